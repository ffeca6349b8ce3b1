/*
 * Shows a mood screen for the user whose id is stored under "_id" in UtilsSP. After the base
 * activity's onCreate, the back button and title are shown, and then initData sends two
 * independent requests. One fills the header's background, avatar and sex icon. The other builds
 * the mood list and makes each row open DetailInfoAc with its DataBean and mark 0. The two
 * callbacks share no state, so the order in which they arrive does not matter.
 */
package com.qualevex.gl.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.adapter.MyMoodAdapter;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util_string.AConstants;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的心情
 */
@ContentView(R.layout.activity_my_mood)
public class MyMoodAC extends BaseActivityf {
    @ViewInject(R.id.m_z)
    private TextView titleText;
    @ViewInject(R.id.r_z)
    private TextView rightText;
    @ViewInject(R.id.mymood_listview)
    private ListView lvMood;
    @ViewInject(R.id.rl_mymood_background)
    private ImageView mybackground;
    @ViewInject(R.id.iv_mymood_sex)
    private ImageView myMoodSex;
    @ViewInject(R.id.iv_mymood_icon)
    private ImageView myMoodIcon;
    @ViewInject(R.id.l_bz)
    private LinearLayout layoutBack;
    private MyMoodAdapter myMoodAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected views below are used right after this call, so it must come first.
        super.onCreate(savedInstanceState);
        // Both the back layout and the title are made visible here; their visibility is not left
        // to the shared layout.
        layoutBack.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("我的心情");
        initData();
    }

    /**
     * Only the back layout is registered, so every click that reaches here closes this screen and
     * returns to the previous one.
     */
    @Event({R.id.l_bz})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_bz:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Both requests read "_id" with an empty default, so the requests are still sent when no id
     * has been saved.
     */
    private void initData() {
        // 获取背景和性别、头像
        UtilsHttpData.getMyInfo(UtilsSP.getString(this, "_id", ""),
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
                        // Each image URL is the PIC_GET_URL prefix followed by the file name that
                        // the profile response returns.
                        x.image().bind(mybackground, AConstants.PIC_GET_URL + result.getRes().getData().getBeijingimage());
                        x.image().bind(myMoodIcon, AConstants.PIC_GET_URL + result.getRes().getData().getIcon());
                        // Only "1" selects the male icon; any other value falls through to the
                        // female one.
                        if (result.getRes().getData().getSex().equals("1")) {
                            myMoodSex.setBackgroundResource(R.drawable.sex_man);
                        } else {
                            myMoodSex.setBackgroundResource(R.drawable.sex_woman);
                        }

                    }
                });
        // 获取心情列表
        UtilsHttpData.getMyAll(UtilsSP.getString(this, "_id", ""),
                new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

                    @Override
                    public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
                        // The list is captured as final so that the click listener reads the same
                        // list the adapter displays.
                        final List<DataBean> data = result.getRes().getData();
                        // A new adapter is built each time this callback succeeds, replacing any
                        // earlier one.
                        myMoodAdapter = new MyMoodAdapter(MyMoodAC.this, data);
                        lvMood.setAdapter(myMoodAdapter);
                        lvMood.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row is found by the id argument rather than position, which
                                // relies on the adapter's item ids matching indexes into data.
                                DataBean en = data.get((int) id);
                                Intent intent = new Intent();
                                intent.setClass(MyMoodAC.this, DetailInfoAc.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("en", en);
                                intent.putExtras(bundle);
                                // The mark is 0 here and 1 in MyYuZhanFr, which lets the receiving
                                // screen tell the two callers apart.
                                intent.putExtra("mark", 0);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

}

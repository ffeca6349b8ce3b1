/*
 * Shows the profile of the user whose id arrives in the "_id" extra. onCreate hides the add-image
 * and more-mood controls, and also the follow and chat row when the id is the signed-in user's
 * own. Then it starts three independent requests whose callbacks fill the views: profile
 * (setData), follow state, and mood pictures. The follow button sends a contact request over
 * EaseMob on a background thread and also records the follow on the server. The chat button opens
 * a single chat with this user and closes the screen.
 */
package com.qualevex.gl.activity.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.vv.sdk.utils.UtilJump;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.personal.MyGamesAc;
import com.qualevex.gl.activity.personal.MyMoodAC;
import com.qualevex.gl.adapter.MyUserInfoImageAdapter;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.hx.activity.ChatActivity;
import com.qualevex.gl.util.UtilsHttpData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人用户信息
 */
@ContentView(R.layout.main_personal_my_info)
public class UserInfoAc extends BaseActivityf {

    @ViewInject(value = R.id.personl_head)
    private ImageView personl_head; // 头像

    @ViewInject(value = R.id.personl_user_name)
    private TextView personl_user_name; // 用户名字

    @ViewInject(value = R.id.personl_regist_time)
    private TextView personl_regist_time; // 注册时间

    @ViewInject(value = R.id.personl_sex)
    private ImageView personl_sex; // 性别
    // 我的心情
    @ViewInject(R.id.mood_gridview)
    private GridView mood_image;

    // 查看更多心情
    @ViewInject(value = R.id.personl_next)
    private ImageView personl_next;

    @ViewInject(value = R.id.personl_user_autograph)
    private TextView personl_user_autograph; // 描述

    @ViewInject(value = R.id.personl_user_corps)
    private TextView personl_user_corps; // 所属战队

    @ViewInject(value = R.id.personl_user_guanzhu)
    private TextView personl_user_guanzhu; // 关注

    @ViewInject(value = R.id.personl_user_duihua)
    private TextView personl_user_duihua; // 对话

    @ViewInject(value = R.id.l_bz)
    private LinearLayout l_bz; // 返回
    @ViewInject(value = R.id.m_z)
    private TextView m_z; // 名字

    /**
     * Id of the user being shown; every request and button here uses it.
     */
    private String _id;

    @ViewInject(value = R.id.personl_user)
    private LinearLayout personl_user; // 关注和用户对话
    @ViewInject(value = R.id.personl_btn_my_game)
    private Button personl_btn_my_game;


    private MyUserInfoImageAdapter myUserInfoImageAdapter;
    /**
     * Profile photos shown in person_gridview; setData appends to it.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    @ViewInject(value = R.id.iv_personinfo_add_image)
    private ImageView person_add_image; // 上传图片按钮
    /**
     * Up to three mood picture sources shown in mood_image.
     */
    private ArrayList<String> moodList = new ArrayList<String>();

    @ViewInject(value = R.id.noScrollgridview)
    private GridView person_gridview;
    private ViewGroup.LayoutParams laParams;
    @ViewInject(value = R.id.personl_beijingimage)
    private ImageView personl_beijingimage;
    /**
     * Injected from the same id as personl_beijingimage, so both fields refer to one view.
     */
    @ViewInject(value = R.id.personl_beijingimage)
    private ImageView person_bejingimage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        l_bz.setVisibility(View.VISIBLE);
        m_z.setVisibility(View.VISIBLE);
        // The extra must be present, because the next line calls equals on it.
        _id = getIntent().getStringExtra("_id");
        personl_btn_my_game.setText("他的游戏");

        // Compares with the signed-in id in preferences; the follow and chat row is hidden on your
        // own profile.
        if (_id.equals(UtilsSP.get(this, "_id", ""))) {
            personl_user.setVisibility(View.GONE);
        }


        // These controls belong to the owner's profile screen and are always hidden here.
        person_add_image.setVisibility(View.GONE);
        personl_next.setVisibility(View.GONE);
        data();
        loadMood();
    }


    @Event(value = {R.id.personl_user_guanzhu, R.id.l_bz, R.id.personl_user_duihua, R.id.personl_next, R.id.personl_btn_my_game})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.personl_user_guanzhu: // 关注
                guanZhu();

                break;
            case R.id.personl_user_duihua: // 对话

                // chatType 1 opens a single chat, and the peer is addressed by this user's id.
                Intent intent = new Intent(this, ChatActivity.class);
                // it is single chat
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", _id);

                startActivity(intent);
                finish();
                break;
            case R.id.personl_next: // 心情

                UtilJump.jump2Act(this, MyMoodAC.class);
                break;

            case R.id.personl_btn_my_game: // 我的游戏

                // MyGamesAc receives the viewed user's id under "extra".
                Intent intent2 = new Intent(this, MyGamesAc.class);
                intent2.putExtra("extra", _id);
                startActivity(intent2);

                break;

            case R.id.l_bz: // 返回

                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 关注按钮
     */
    private void guanZhu() {
        // The contact request runs on its own thread and a failure is only logged. The server
        // follow below is sent whatever that result is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMContactManager.getInstance().addContact(UserInfoAc.this._id, "加个好友呗");
                } catch (EaseMobException e) {
                    e.printStackTrace();

                }
            }
        }).start();

        // Arguments are the followed user's id, then the signed-in user's id. Result "1" changes
        // the label and toasts success, "0" toasts failure, and any other value changes nothing.
        UtilsHttpData.upGuanZhu(_id,
                UtilsSP.getString(this, "_id", ""),
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResBean<DataBean>> response) {
                        String guanzhu = response.getRes().getData().getResult();
                        if (guanzhu.equals("0")) {
                            showToast("关注失败");
                        } else if (guanzhu.equals("1")) {
                            personl_user_guanzhu.setText("已关注");
                            showToast("关注成功");
                        }
                    }
                });

    }

    /**
     * 加载心情图片（最多三张）
     */
    private void loadMood() {
        UtilsHttpData.getMyAll(_id,
                new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResArrayBean<DataBean>> response) {

                        List<DataBean> data = response.getRes().getData();
                        // The loop visits every record but keeps only indexes 0 to 2, so five
                        // moods yield the first three picture sources.
                        for (int i = 0; i < data.size(); i++) {
                            if (i <= 2) {
                                moodList.add(data.get(i).getSrc());
                            }

                        }
                        // The adapter is built only once the response has arrived, so the grid
                        // stays empty until then.
                        myUserInfoImageAdapter = new MyUserInfoImageAdapter(UserInfoAc.this, moodList);
                        mood_image.setAdapter(myUserInfoImageAdapter);
                    }
                });
    }


    /**
     * 得到需要的数据
     */
    private void data() {
        // This request and getGuanZhu below start together, and their callbacks can finish in
        // either order.
        UtilsHttpData.getMyInfo(_id,
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResBean<DataBean>> response) {
                        setData(response.getRes().getData());
                    }
                });
        UtilsHttpData.getGuanZhu(_id,
                UtilsSP.getString(this, "_id", ""),
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResBean<DataBean>> response) {
                        // Same codes as in guanZhu: "0" shows 未关注 and "1" shows 已关注; other values
                        // leave the label unchanged.
                        String guanzhu = response.getRes().getData().getResult();
                        if (guanzhu.equals("0")) {
                            personl_user_guanzhu.setText("未关注");
                        } else if (guanzhu.equals("1")) {
                            personl_user_guanzhu.setText("已关注");
                        }
                    }
                });
    }

    /**
     * 设置数据
     */
    protected void setData(DataBean result) {

        m_z.setText(result.getNick());
        personl_user_name.setText(result.getNick());
        // retime is in seconds; appending "000" turns it into milliseconds as text, so
        // "1500000000" becomes "1500000000000" before miaoToTime formats it.
        personl_regist_time.setText(miaoToTime(result.getRetime() + "000"));
        String headimage = result.getIcon();
        GetSrcToView.getIcon(headimage, personl_head);
        // "1" shows the male icon and anything else the female one.
        if ("1".equals(result.getSex())) { // 男
            personl_sex.setImageResource(R.drawable.sex_man);
        } else {// 女
            personl_sex.setImageResource(R.drawable.sex_woman);
        }
        // 描述
        String mood = result.getMood();
        // A null or empty signature is shown as 无, and so is an empty team name below.
        if (mood != null && !mood.equals("")) {
            personl_user_autograph.setText(mood);
        } else {
            personl_user_autograph.setText("无");
        }
        // 所属战队
        String zdname = result.getZdname();
        if (zdname != null && !zdname.equals("")) {
            personl_user_corps.setText(zdname);
        } else {
            personl_user_corps.setText("无");
        }
        //照片
        List<String> myimage = result.getMyimage() != null ? result.getMyimage() : new ArrayList<String>();
        for (int i = 0; i < myimage.size(); i++) {
            imageList.add(myimage.get(i).toString());
        }
        laParams = person_gridview.getLayoutParams();
        // Each photo gets 320 pixels and its own column, so four photos make a grid 1280 pixels
        // wide in a single row.
        laParams.width = imageList.size() * 320;
        person_gridview.setNumColumns(imageList.size());
        person_gridview.setLayoutParams(laParams);

        myUserInfoImageAdapter = new MyUserInfoImageAdapter(this, imageList);
        person_gridview.setAdapter(myUserInfoImageAdapter);
        //背景图片
        String beijingimage = result.getBeijingimage();
        // The background image is loaded only when the profile names one; otherwise the layout's
        // image stays.
        if (beijingimage != null && !beijingimage.equals("")) {
            //得到图片
            GetSrcToView.getPic(beijingimage, personl_beijingimage);
        }
    }



    /**
     * 毫秒时间戳转日期
     */
    public static String miaoToTime(String time) {
        // 实例化Long类型
        long millis = Long.parseLong(time);

        // 转换日期Date数据类型
        Date dateValue = new Date(millis);

        // Formats in the device's default time zone, so the same timestamp can show a different
        // day on another device. time must be decimal digits, or Long.parseLong throws
        // NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(dateValue);
        return date;

    }

}

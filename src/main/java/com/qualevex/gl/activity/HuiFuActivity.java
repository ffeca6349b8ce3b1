/*
 * Lists the current user's replies for one of three topic groups and opens the detail screen of a
 * tapped item. The launching intent supplies optype, "0", "1" or "2". That value picks the list
 * out of the getHuiFu response, is sent with getTieZi, and reaches DetailInfoAc as mark. The user
 * id comes from UtilsSP key "_id", with an empty string as default. Network results arrive through
 * IDataResultImpl callbacks that fill list, adapter and t_id, and the l_bz view closes the screen.
 */
package com.qualevex.gl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.adapter.HuiFuAD;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.DataHFBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huifu)
public class HuiFuActivity extends BaseActivityf {

    @ViewInject(R.id.l_bz)
    private LinearLayout l_bz;

    @ViewInject(R.id.m_z)
    private TextView m_z;

    @ViewInject(R.id.listview_huifu)
    private ListView listview;

    private List<DataBean> list;
    private HuiFuAD adapter;
    private Intent intent;
    /**
     * Set on each item click just before getTieZi runs; it holds the id of the tapped entry.
     */
    private String t_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        l_bz.setVisibility(View.VISIBLE);
        m_z.setVisibility(View.VISIBLE);
        m_z.setText("评论");

        intent = getIntent();
        // optype must be present, because both callbacks call equals on it and a missing extra
        // makes that call throw a NullPointerException.
        final String optype = intent.getStringExtra("optype");
        UtilsHttpData.getHuiFu(UtilsSP.getString(this, "_id", ""), optype, new IDataResultImpl<CommonBean<ResBean<DataHFBean<DataBean>>>>() {
            @Override
            public void onSuccessData(final CommonBean<ResBean<DataHFBean<DataBean>>> result) {
                LogUtil.i("getHuiFu===>>"+result.toString());

                // Any value other than 0, 1 or 2 leaves list as it was (null on first load) when
                // it is handed to HuiFuAD.
                if (optype.equals("0")){
                    list = result.getRes().getData().getToptic_qj();
                }else if (optype.equals("1")){
                    list = result.getRes().getData().getToptic_gr();
                }else if (optype.equals("2")){
                    list = result.getRes().getData().getToptic_zd();
                }
                adapter = new HuiFuAD(HuiFuActivity.this, list);
                listview.setAdapter(adapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The row position indexes the same list chosen above, so the id comes
                        // from the entry shown at that row.
                        if (optype.equals("0")){
                            t_id = result.getRes().getData().getToptic_qj().get(position).getT_id();
                        }else if (optype.equals("1")){
                            t_id = result.getRes().getData().getToptic_gr().get(position).getT_id();
                        }else if (optype.equals("2")){
                            t_id = result.getRes().getData().getToptic_zd().get(position).getT_id();
                        }
                        UtilsHttpData.getTieZi(t_id,optype, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                            @Override
                            public void onSuccessData(CommonBean<ResBean<DataBean>> response) {

                                LogUtil.i("CommonBean<ResBean>++==>>"+ response.toString());
                                // A new local Intent, separate from the field holding the launch
                                // intent.
                                Intent intent =new Intent(HuiFuActivity.this, DetailInfoAc.class);
                                // mark carries optype as an int, for example "2" becomes 2;
                                // parseInt throws for a non-numeric value.
                                intent.putExtra("mark",Integer.parseInt(optype));
                                DataBean dataBean=response.getRes().getData();
                                intent.putExtra("en",dataBean);
                                startActivity(intent);

                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * xUtils binds this handler to clicks on l_bz, and tapping it closes the screen.
     */
    @Event(value ={R.id.l_bz } )
    private void onClick(View view){
      switch (view.getId()){
          case  R.id.l_bz:
              finish();
              break;
      }


    }

}

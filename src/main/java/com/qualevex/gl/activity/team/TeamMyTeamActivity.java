/*
 * Lists the teams returned by myTeam for the stored user id "_id" and offers a create button.
 * onCreate sets up the header and calls data. The reply fills list, sets the adapter and sets flag
 * to 1 when at least one team came back. The create button opens SelectGameActivity with index 1
 * only while flag is 0; otherwise it shows a toast. Tapping a row opens TeamDetailAc with that
 * DataBean under "en".
 */
package com.qualevex.gl.activity.team;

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
import com.qualevex.gl.activity.general.SelectGameActivity;
import com.qualevex.gl.adapter.corpsMyCorpsAD;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.util.UtilsHttpData;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_team_myteam)
public class TeamMyTeamActivity extends BaseActivityf {
	@ViewInject(R.id.main_corps_mycorps_lv)
	private ListView main_corps_mycorps_lv;
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.r_z)
	private TextView r_z;
	@ViewInject(R.id.m_z)
	private TextView m_z;

	private corpsMyCorpsAD ad;
	private List<DataBean> list;
	/**
	 * Stays 0 until a reply holding at least one team arrives, so a tap on create before any reply
	 * still opens the game picker.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view();
	}

	private void view() {
		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		r_z.setVisibility(View.VISIBLE);

		m_z.setText(R.string.my_corps);
		r_z.setText(R.string.create_corps);
		data();
	}

	@Event(value = { R.id.l_bz, R.id.r_z })
	private void click(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.l_bz:
			finish();
			break;
		// 创建战队
		case R.id.r_z:
			// A flag of 1 means the last reply held at least one team.
			if (flag == 0) {
				Intent intent = new Intent();
				intent.putExtra("index", 1);
				intent.setClass(this, SelectGameActivity.class);
				startActivity(intent);
			} else {
				showToast("只能创建一个战队");
			}

			break;
		}
	}

	/**
	 * 获取数据
	 * */
	private void data() {

		UtilsHttpData
				.myTeam(UtilsSP.getString(this, "_id", ""),
						new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

							@Override
							public void onSuccessData(
									CommonBean<ResArrayBean<DataBean>> result) {
								// 给集合赋值
								list = result.getRes().getData();
								// 给listview设置适配器
								ad = new corpsMyCorpsAD(
										TeamMyTeamActivity.this, list);
								main_corps_mycorps_lv.setAdapter(ad);
								// 判断是否创建过战队
								// 0=未创建,1=已创建
								if (list.size() != 0) {
									flag = 1;
								}
							}
						});
	}

	/**
	 * item点击
	 * */
	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.main_corps_mycorps_lv)
	private void item_click(AdapterView<?> parent, View view, int position,
			long id) {
		// id is taken as the index into list, which the data reply set together with the adapter
		// built over it.
		DataBean en = list.get((int) id);

		Intent intent = new Intent();
		intent.setClass(this, TeamDetailAc.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("en", en);

		intent.putExtras(bundle);
		startActivity(intent);
	}

}

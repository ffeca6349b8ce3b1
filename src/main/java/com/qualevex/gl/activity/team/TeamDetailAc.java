/*
 * Shows one team that arrives as a serialized DataBean under "en". It fills in the team's name,
 * icon, id, member count and description, and loads the member icons into a grid. The join button
 * is hidden for the team owner. For anyone else, the server's membership state sets its text.
 * Applying sends a chat group join request on a worker thread and, in parallel, records the
 * applying state on the server. Tapping main_team_detail_iv_black opens the member list for this
 * team.
 */
package com.qualevex.gl.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.adapter.MyUserInfoImageAdapter;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.Res;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.util.UtilsHttpData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_team_detail)
public class TeamDetailAc extends BaseActivityf {
	@ViewInject(R.id.l_bz) private LinearLayout l_bz;
	@ViewInject(R.id.m_z) private TextView m_z;
	@ViewInject(R.id.main_team_detail_iv_black)private ImageView main_team_detail_iv_black;
	@ViewInject(R.id.main_team_detail_iv_icon)private ImageView main_team_detail_iv_icon;
	@ViewInject(R.id.main_team_detail_tv_z_id)private TextView main_team_detail_tv_z_id;
	@ViewInject(R.id.main_team_detail_tv_member)private TextView main_team_detail_tv_member;
	@ViewInject(R.id.main_team_detail_tv_dec)private TextView main_team_detail_tv_dec;
	@ViewInject(R.id.main_team_detail_tv_apply)private TextView main_team_detail_tv_apply;
	@ViewInject(R.id.main_team_detail_ll_member_icon)private LinearLayout main_team_detail_ll_member_icon;
	@ViewInject(R.id.team_details_gridview) private GridView main_team_details_gridview;
	MyUserInfoImageAdapter myUserInfoImageAdapter;
	/**
	 * Read once in view() and then used by click and join, so the "en" extra must be present.
	 */
	private DataBean en;
	private ArrayList<String> memberList = new ArrayList<String>();
	/**
	 * Accumulates member icon URLs for the grid; it is never cleared.
	 */
	private ArrayList<String> iconList = new ArrayList<String>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view();
	}

	@Event({ R.id.l_bz, R.id.main_team_detail_tv_apply,R.id.main_team_detail_iv_black }) private void click(View v) {
		switch (v.getId()) {
		case R.id.l_bz:
			finish();
			break;
		/*查看全部人员*/
		case R.id.main_team_detail_iv_black:
			Intent intent = new Intent();
			intent.setClass(this, TeamMumberActivity.class);
			// The team id is passed under the key "index".
			intent.putExtra("index", en.getZ_id());
			startActivity(intent);
			break;
		case R.id.main_team_detail_tv_apply:
			join();
			break;
		}
	}

	private void join() {
		// The group request runs on its own thread, and the server update below is sent at the
		// same time without waiting for it.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().applyJoinToGroup(en.getZ_id(),"求加入");// 需要申请和验证才能加入的，等待群主同意
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
		/*数据库关系状态 3申请中*/
		UtilsHttpData.exitTeam("3", UtilsSP.getString(this, "_id", ""), en.getZ_id(),
				new IDataResultImpl<CommonBean<Res>>() {
					@Override
					public void onSuccessData(CommonBean<Res> bean) {
						// The button text changes only when the server call succeeds, whatever the
						// outcome of the group request.
						main_team_detail_tv_apply.setText("已申请加入战队");
					}
		});
		
	}

	private void view() {
		en = (DataBean) getIntent().getSerializableExtra("en");
		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		m_z.setText(en.getName());
		GetSrcToView.getPic(en.getIcon(), main_team_detail_iv_icon);
		main_team_detail_tv_z_id.setText(en.getZ_id());
		// The member count shown is the size of the memberlist carried in en, not a fresh server
		// value.
		main_team_detail_tv_member.setText(en.getMemberlist().size() + "");
		main_team_detail_tv_dec.setText(en.getDes());

		// The owner is detected by comparing the team's u_id with the stored user id; owners get
		// no join button and no server check.
		if (en.getU_id().equals(UtilsSP.getString(this, "_id", ""))) {
			LogUtil.i("en.getU_id()==" + en.getU_id() + "_id=="
					+ UtilsSP.getString(this, "_id", ""));
			main_team_detail_tv_apply.setVisibility(View.GONE);
		} else {
			// 判断自己是否加入战队,获取服务器验证
			UtilsHttpData.isJoinTeam(UtilsSP.getString(this, "_id", ""), en.getZ_id(), 
					new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
						@Override
						public void onSuccessData(CommonBean<ResBean<DataBean>> bean) {
							// 0 means not applied, 1 means already applied, and 2 hides the
							// button; any other value leaves the layout's text.
							String result = bean.getRes().getData().getResult();
							if (result.equals("0")) {
								main_team_detail_tv_apply.setText("申请加入战队");
							} else if (result.equals("1")) {
								main_team_detail_tv_apply.setText("您已申请加入战队");
							} else if (result.equals("2")) {
								main_team_detail_tv_apply.setVisibility(View.GONE);
							}
						}
			});
		}
		
		/**加载图标*/
		UtilsHttpData.getTeamMunberInfo(en.getZ_id(), UtilsSP.getString(this, "_id", ""),new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>(){
			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> bean) {
				List<DataBean> data = bean.getRes().getData();
				// A new adapter is set on every pass, and the last one holds all icons. With 3
				// members, three adapters are set and the final one shows 3 icons.
				for (int i = 0; i < data.size(); i++) {
					iconList.add(data.get(i).getIcon());
					myUserInfoImageAdapter = new MyUserInfoImageAdapter(getApplicationContext(), iconList);
					main_team_details_gridview.setAdapter(myUserInfoImageAdapter);
				}
			}
		});
	}

}

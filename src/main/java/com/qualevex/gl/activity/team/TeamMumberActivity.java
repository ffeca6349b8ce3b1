/*
 * Shows the team member list returned by getTeamMunberInfo. onCreate reads the team id from the
 * launch extras under "index" and requests the list with it and the stored user id "_id". The
 * reply fills the list view with a new TeamMumberAdapter, and the back bar closes the screen.
 */
package com.qualevex.gl.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.adapter.TeamMumberAdapter;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.util.UtilsHttpData;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 成员
 */
@ContentView(R.layout.team_mumber)
public class TeamMumberActivity extends BaseActivityf {
	TeamMumberAdapter adapter;
	private @ViewInject(R.id.l_bz) LinearLayout l_bz;
	private @ViewInject(R.id.m_z) TextView m_z;

	private @ViewInject(R.id.team_mumber_lv) ListView team_mumber_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		l_bz.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		m_z.setText("战队成员");
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The launching intent must carry extras holding a string under "index"; getExtras returns
		// null when there are none.
		String z_id = b.getString("index");
		data(z_id);
	}

	@Event(value = { R.id.l_bz })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.l_bz:
			finish();
			break;

		}

	}

	private void data(String z_id) {
		UtilsHttpData.getTeamMunberInfo(
				z_id,
				UtilsSP.getString(TeamMumberActivity.this, "_id", ""),
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> result) {
						List<DataBean> data = result.getRes().getData();
						// The adapter is made only on reply, so the list stays empty until the
						// request answers.
						adapter = new TeamMumberAdapter(
								TeamMumberActivity.this, data);
						team_mumber_lv.setAdapter(adapter);

					}

				});
	}

}

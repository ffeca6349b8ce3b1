/*
 * Lists the team match posts from getTeamYueTie in a pull-to-refresh list, with a badge showing
 * the unread count stored under "Toptic_zd". data() and select() replace the shared list and build
 * a new adapter, while a pull-up appends the next page to that same list. onResume may load a
 * filtered list through select() or drop the post whose id is stored under "t_id". Each pull also
 * starts FinishRefresh, which stops the spinner after a fixed delay. list and ad are shared by all
 * these callbacks and stay null until the first answer arrives.
 */
package com.qualevex.gl.activity.pk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.HuiFuActivity;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.adapter.yuezhanMercenaryAD;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsNetWork;
import com.qualevex.gl.util.UtilsPull;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.zhanwei_lv)
public class YueTeamFragment extends BaseFragmentf {
	@ViewInject(R.id.zhanwei_lv)
	private PullToRefreshListView zhanwei_lv;
	/**
	 * Rebuilt whenever list is replaced; paging keeps it and only notifies it.
	 */
	yuezhanMercenaryAD ad;
	/**
	 * Null until the first successful load; replaced by data() and select(), extended in place by
	 * PullUpToRefresh.
	 */
	List<DataBean> list;

	@ViewInject(R.id.ll_unread_msg)
	private LinearLayout ll_unread_msg;
	@ViewInject(R.id.tv_yueyong_unread)
	private TextView tv_yueyong_unread;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The count is stored as a string, and the default "0" leaves the badge hidden; a value
		// Integer.parseInt rejects throws here.
		int number = Integer.parseInt((String) UtilsSP.get(getActivity(), "Toptic_zd", "0"));
		if (number > 0) {
			ll_unread_msg.setVisibility(View.VISIBLE);
			tv_yueyong_unread.setText(number + "");
		}
		// Requests the first page before the pull listener is attached.
		data();
		UtilsPull.setParams(zhanwei_lv);
		zhanwei_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no connection only the toast is shown; the request is still sent.
				if (!UtilsNetWork.isConnected(getActivity())) {
					showToast("请检查网络");
				}
				reFresh();
				data();
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!UtilsNetWork.isConnected(getActivity())) {
					showToast("请检查网络");
				}
				reFresh();
				// The argument 1 pages from the last item's time.
				PullUpToRefresh(1);
				new FinishRefresh().execute();
			}
		});
	}

	/**
	 * This only ever shows the badge, so a count of 0 leaves it as it is; the badge click is what
	 * hides it.
	 */
	public void reFresh() {
		int number = Integer.parseInt((String) UtilsSP.get(getActivity(), "Toptic_zd", "0"));
		if (number > 0) {
			ll_unread_msg.setVisibility(View.VISIBLE);
			tv_yueyong_unread.setText(number + "");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		reFresh();
		// The default "6" means no filter is pending; any other value is parsed, sent once to
		// selectTeamTie, and removed so the next resume skips it.
		String position = UtilsSP.getString(getActivity(), "zhanDuiPosition", "6");
		if (!position.equals("6")) {
			select(Integer.parseInt(position));
			UtilsSP.remove(getActivity(), "zhanDuiPosition");
		}
		// "0" means there is nothing to drop. The key is not cleared here, so the matching post is
		// dropped again on every resume. A list not yet loaded has nothing to drop.
		String t_id = UtilsSP.getString(getActivity(), "t_id", "0");
		if (!t_id.equals("0") && list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get_id().equals(t_id)) {
					list.remove(i);
				}
			}
			ad = new yuezhanMercenaryAD(getActivity(), list);
			zhanwei_lv.setAdapter(ad);
		}
	}

	/**
	 * Replaces list and rebuilds the adapter without checking the response code as data() does.
	 */
	private void select(int position) {
		UtilsHttpData.selectTeamTie(position, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				list = result.getRes().getData();
				ad = new yuezhanMercenaryAD(getActivity(), list);
				zhanwei_lv.setAdapter(ad);
			}
		});
	}

	/**
	 * i == 0 pages from the first item's time, otherwise from the last item's time, so list must
	 * be non-empty. New items are appended in place to the list the adapter holds, and the adapter
	 * is told, since the answer may come after FinishRefresh.
	 */
	protected void PullUpToRefresh(int i) {
		String uptime;
		// 列表未加载或为空时无法取得分页时间
		if (list == null || list.isEmpty()) {
			return;
		}
		if (i == 0) {
			uptime = list.get(0).getTime();
			Log.i("uptime", uptime);
		} else {
			uptime = list.get(list.size() - 1).getTime();
		}
		UtilsHttpData.loadTeamYueTie(uptime, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				if (result.getRes().getCode().equals("0")) {
					if (!result.getRes().getData().isEmpty()) {
						list.addAll(result.getRes().getData());
						ad.notifyDataSetChanged();
					}
				} else {
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	/**
	 * A response code of "0" replaces list and the adapter; any other code shows the server's
	 * description and keeps the current rows.
	 */
	private void data() {
		UtilsHttpData.getTeamYueTie(new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				if (result.getRes().getCode().equals("0")) {
					list = result.getRes().getData();
					ad = new yuezhanMercenaryAD(getActivity(), list);
					zhanwei_lv.setAdapter(ad);
				} else {
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	/**
	 * The row id is used as the list index, and the post goes to DetailInfoAc as the serializable
	 * "en" with mark 2.
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.zhanwei_lv)
	private void item_click(AdapterView<?> parent, View view, int position, long id) {

		DataBean en = list.get((int) id);
		Intent intent = new Intent();
		intent.setClass(getActivity(), DetailInfoAc.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("en", en);
		intent.putExtras(bundle);
		intent.putExtra("mark", 2);
		startActivity(intent);
	}

	@Event({ R.id.ll_unread_msg })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_unread_msg:
			Intent intent = new Intent(getActivity(), HuiFuActivity.class);
			UtilsSP.remove(getActivity(), "Toptic_zd");
			intent.putExtra("optype", "2");
			ll_unread_msg.setVisibility(View.INVISIBLE);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends the pull spinner after a fixed 500 ms, whether or not the request has answered. It then
	 * redraws the adapter, once the first answer has made one.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			zhanwei_lv.onRefreshComplete();
			if (ad != null) {
				ad.notifyDataSetChanged();
			}
		}
	}

}

/*
 * Shows a pull-to-refresh list of DataBean posts from UtilsHttpData, with an unread badge and a
 * tap-through to a detail screen. getdata and select replace the shared list and rebuild the
 * adapter, while pull-up appends a page and notifies the adapter it already has. The list is null
 * until the first load callback returns, so the onResume filter and pull-up both check it first.
 * Each pull gesture starts a FinishRefresh task that ends the refresh indicator after a short
 * delay. The unread count comes from the shared-preference key "Toptic_gr" and is cleared when the
 * badge is tapped.
 */
package com.qualevex.gl.activity.pk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
public class YueYongFragment extends BaseFragmentf{
	@ViewInject(R.id.zhanwei_lv)
	private PullToRefreshListView zhanwei_lv;
	/**
	 * Replaced whole by getdata and select, and appended to by PullUpToRefresh.
	 */
	List<DataBean> list;
	/**
	 * Rebuilt each time list is replaced, so it always wraps the current list object.
	 */
	yuezhanMercenaryAD ad;
	@ViewInject(R.id.ll_unread_msg)
	private LinearLayout ll_unread_msg;
	@ViewInject(R.id.tv_yueyong_unread)
	private TextView tv_yueyong_unread;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The badge is set up before the first load so it shows while the request is pending.
		reFresh();
		getdata();
		UtilsPull.setParams(zhanwei_lv);


		zhanwei_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// A missing connection only shows a toast; the reload is still attempted.
				if (!UtilsNetWork.isConnected(getActivity())) {
					showToast("请检查网络");
				}
				reFresh();
				getdata();
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (!UtilsNetWork.isConnected(getActivity())) {
					showToast("请检查网络");
				}
				reFresh();
				// Tag 1 pages from the last item's time, so new results are added after what is
				// shown.
				PullUpToRefresh(1);
				new FinishRefresh().execute();
			}
		});
	}

	public void reFresh() {
		// The count is stored as a string and parsed here; the default "0" leaves the badge as it
		// is, and only onClick hides it.
		int number = Integer.parseInt((String) UtilsSP.get(getActivity(),
				"Toptic_gr", "0"));
		if (number > 0) {
			ll_unread_msg.setVisibility(View.VISIBLE);
			tv_yueyong_unread.setText(number + "");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		reFresh();
		// "6" marks that no selection is pending; the key is removed after use so the filter runs
		// once.
		String position = UtilsSP.getString(getContext(), "yongBingPosition", "6");
		if (!position.equals("6")) {
			select(Integer.parseInt(position));
			UtilsSP.remove(getActivity(), "yongBingPosition");
		}
		// Entries whose id matches t_id are dropped and a new adapter is set; t_id stays in
		// preferences, so this repeats on each resume.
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
	 * Sleeps 500 ms on a worker thread, then ends the refresh animation and redraws the list on
	 * the UI thread.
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
		protected void onPostExecute(Void aVoid) {
			zhanwei_lv.onRefreshComplete();
			// 第一次回复之前还没有适配器
			if (ad != null) {
				ad.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Tag 0 uses the first item's time as the paging key, and any other tag uses the last item's
	 * time.
	 */
	protected void PullUpToRefresh(int tag) {
		String uptime = "";
		// 列表未加载或为空时无法取得分页时间
		if (list == null || list.isEmpty()) {
			return;
		}
		// tag 0: time of the first item, otherwise time of the last item
		if (tag == 0) {
			uptime = list.get(0).getTime();
			Log.i("uptime", uptime);
		} else {
			uptime = list.get(list.size() - 1).getTime();
		}
		// A success with an empty page leaves the list unchanged; a non-"0" code shows the
		// server's description.
		UtilsHttpData.loadYongYueTie(uptime,new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				if(result.getRes().getCode().equals("0")){
					if(!result.getRes().getData().isEmpty()){
						list.addAll(result.getRes().getData());
						ad.notifyDataSetChanged();
					}
				}else{
					showToast(result.getRes().getDes());
				}
			}
		});
	}
	
	/**
	 * Replaces the whole list with the server's results for the given position, e.g. a pending "2"
	 * from onResume calls select(2).
	 */
	private void select(int position) {
		UtilsHttpData.selectYongTie(position,new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				if(result.getRes().getCode().equals("0")){
					list = result.getRes().getData();
					ad = new yuezhanMercenaryAD(getActivity(), list);
					zhanwei_lv.setAdapter(ad);
				}else{
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	/**
	 * Unlike select, the result code is not checked before the data is used.
	 */
	private void getdata() {
		UtilsHttpData.getYongYueTie( new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

			@Override
			public void onSuccessData(
					CommonBean<ResArrayBean<DataBean>> result) {
				list = result.getRes().getData();
				ad = new yuezhanMercenaryAD(getActivity(), list);
				zhanwei_lv.setAdapter(ad);
			}
		});
	}

	@Event(value=R.id.zhanwei_lv,type=AdapterView.OnItemClickListener.class)
	private void item_click(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, indexes list; the item goes to DetailInfoAc serialized under
		// "en", with mark 1.
		DataBean en = list.get((int) id);
		Intent intent = new Intent();
		intent.setClass(getActivity(), DetailInfoAc.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("en", en);
		intent.putExtras(bundle);
		intent.putExtra("mark",1);
		startActivity(intent);
	}

	@Event(R.id.ll_unread_msg)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_unread_msg:
			Intent intent = new Intent(getActivity(), HuiFuActivity.class);
			// Removing the count first means the next reFresh finds the default "0" and does not
			// show the badge again.
			UtilsSP.remove(getActivity(), "Toptic_gr");
			intent.putExtra("optype", "1");
			ll_unread_msg.setVisibility(View.INVISIBLE);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}

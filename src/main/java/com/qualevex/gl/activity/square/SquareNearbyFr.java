/*
 * Shows nearby users in a pull-to-refresh list. When the view is created, it asks the server for
 * people near the stored coordinates. Each successful reply replaces both the data list and the
 * adapter. Pulling down repeats the request. Pulling up fetches nothing and only ends the refresh
 * indicator after a short delay. Tapping a row opens the user info screen for that entry's _id.
 */
package com.qualevex.gl.activity.square;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.UserInfoAc;
import com.qualevex.gl.adapter.squareNearbyAD;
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

/** 广场附近的人 */
@ContentView(R.layout.zhanwei_lv)
public class SquareNearbyFr extends BaseFragmentf {

	@ViewInject(R.id.zhanwei_lv) private PullToRefreshListView zhanwei_lv;
	/**
	 * Rebuilt on every successful request and null until the first one succeeds, so FinishRefresh
	 * checks it before notifying.
	 */
	private squareNearbyAD ad;
	/**
	 * Shared with item_click, which reads the row entry from it by index. It is replaced, not
	 * appended to, on each reply.
	 */
	private List<DataBean> list;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		data();
		UtilsPull.setParams(zhanwei_lv);

		zhanwei_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The toast is only a warning: the request below is still issued while
						// offline.
						if (!UtilsNetWork.isConnected(getActivity())) {
							showToast("请检查网络");
						}
						data();
						// The indicator is closed on a fixed delay, independent of whether the
						// request above has answered yet.
						new FinishRefresh().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!UtilsNetWork.isConnected(getActivity())) {
							showToast("请检查网络");
						}
						// Pull-up has no paging here, so it only closes the indicator.
						new FinishRefresh().execute();
					}

				});
	}

	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A 500 ms pause so the pull animation is visible before onRefreshComplete runs on
				// the main thread.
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

	/**
	 * Each coordinate is read from "lng"/"lat" first, then falls back to "zlng"/"zlat", then to an
	 * empty string.
	 */
	private void data() {
		/**获取附近的人*/
		UtilsHttpData.getNear(
				UtilsSP.getString(getActivity(), "lng", UtilsSP.getString(getActivity(), "zlng", "")),
				UtilsSP.getString(getActivity(), "lat", UtilsSP.getString(getActivity(), "zlat", "")),
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>(){
					@Override
					public void onSuccessData(CommonBean<ResArrayBean<DataBean>> t) {
						list = t.getRes().getData();
						ad = new squareNearbyAD(getActivity(), list);
						zhanwei_lv.setAdapter(ad);
					}
		});
	}

	@Event(value = R.id.zhanwei_lv, type = ListView.OnItemClickListener.class)
	private void item_click(AdapterView<?> adapterView, View view, int position, long id) {
		// The entry is looked up by the id argument, not by position, so the adapter's item ids
		// must equal indices into list.
		DataBean en = list.get((int) id);
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserInfoAc.class);
		intent.putExtra("_id", en.get_id());
		startActivity(intent);
	}
}

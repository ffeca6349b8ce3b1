/*
 * Shows mood posts in a pull-to-refresh list, loading the first page with getMoodTie and later
 * pages with loadMoodTie keyed on the time of the last loaded post. The field list is shared: data
 * replaces it and rebuilds the adapter, paging appends to the same list, and onResume removes the
 * post whose id is stored under "t_id". FinishRefresh waits 500 ms off the UI thread, then ends
 * the refresh animation and notifies the adapter, which is when appended rows appear. A positive
 * unread count in "Toptic_qj" shows a banner that opens the reply screen.
 */
package com.qualevex.gl.activity.square;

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
import com.qualevex.gl.adapter.squareMoodAD;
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
public class SquareMoodFr extends BaseFragmentf {

	@ViewInject(R.id.zhanwei_lv)
	private PullToRefreshListView zhanwei_lv;
	@ViewInject(R.id.ll_unread_msg)
	private LinearLayout ll_unread_msg;
	@ViewInject(R.id.tv_yueyong_unread)
	private TextView tv_yueyong_unread;
	private squareMoodAD ad;
	private List<DataBean> list;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		reFresh();
		data();
		UtilsPull.setParams(zhanwei_lv);
		zhanwei_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When offline this only shows a toast; the requests below are still sent.
				if(!UtilsNetWork.isConnected(getActivity())){
					showToast("请检查网络");
				}
				reFresh();
				data();
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!UtilsNetWork.isConnected(getActivity())){
					showToast("请检查网络");
				}
				reFresh();
				// Passing 1 pages from the last item's time; 0 would use the first item's time
				// instead.
				PullUpToRefresh(1);
				new FinishRefresh().execute();
			}
		});
	}
	public void reFresh(){
		// The count is stored as a string and defaults to "0"; a count of 0 or less leaves the
		// banner as it is, because this method never hides it.
		int number=Integer.parseInt((String) UtilsSP.get(getActivity(), "Toptic_qj", "0"));
		if(number>0){
			ll_unread_msg.setVisibility(View.VISIBLE);
			tv_yueyong_unread.setText(number+"");
		}
	}

	protected void PullUpToRefresh(int i) {
		// 列表未加载或为空时无法取得分页时间
		if(list==null||list.isEmpty()){
			return;
		}
		String uptime;
		if(i==0){
			uptime= list.get(0).getTime();
			Log.i("uptime", uptime);
		}else{
			uptime= list.get(list.size()-1).getTime();
		}
		UtilsHttpData.loadMoodTie(uptime,
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> response) {
						if (response.getRes().getCode().equals("0")) {
							if (!response.getRes().getData().isEmpty()) {
								// Appends to the same list the adapter holds; the adapter is
								// notified later by FinishRefresh, not here.
								list.addAll(response.getRes().getData());
							}
						} else {
							showToast(response.getRes().getDes());
						}
					}
				});
	}
	private void data() {
		UtilsHttpData
		.getMoodTie(
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> response) {
						if (response.getRes().getCode().equals("0")) {
							// A successful first-page load replaces the list and builds a new
							// adapter, so any paged rows are dropped.
							list=response.getRes().getData();
							ad=new squareMoodAD(getActivity(),list);
							zhanwei_lv.setAdapter(ad);
						} else {
							showToast(response.getRes().getDes());
						}
					}
				});
	}

	@Event(value={R.id.zhanwei_lv},type=AdapterView.OnItemClickListener.class)
	private void item_click(AdapterView<?> parent, View view, int position,long id){
		// The row is looked up by its id rather than by position.
		DataBean en=list.get((int)id);
		Intent intent=new Intent();
		intent.setClass(getActivity(), DetailInfoAc.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("en", en);
		intent.putExtras(bundle);
		intent.putExtra("mark", 0);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		reFresh();
		
		String t_id = UtilsSP.getString(getActivity(), "t_id", "0");
		// "0" means no post to remove, and the list must already be loaded; the adapter is rebuilt
		// after removal.
		if(!t_id.equals("0")&&list!=null){
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).get_id().equals(t_id)){
				list.remove(i);
			}
		}
		 ad = new squareMoodAD(getActivity(), list);
		zhanwei_lv.setAdapter(ad);
		}
	}
	
	@Event(R.id.ll_unread_msg)
	private void onClick(View view){
		switch (view.getId()) {
			case R.id.ll_unread_msg:
				Intent intent=new Intent(getActivity(), HuiFuActivity.class);
				// Clearing the key stops reFresh from showing the banner again until a new count
				// is stored.
				UtilsSP.remove(getActivity(), "Toptic_qj");
				intent.putExtra("optype", "0");
				ll_unread_msg.setVisibility(View.INVISIBLE);
				startActivity(intent);
			default:
				break;
			}
	}
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A fixed delay that gives the pull gesture time to show before the refresh is
				// marked complete.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void aVoid) {
			zhanwei_lv.onRefreshComplete();
			if (ad != null) {
				ad.notifyDataSetChanged();
			}
		}
	}

}

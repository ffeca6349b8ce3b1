/*
 * Drives the team tab, which shows a paged ad banner with dots above a team collection that can be
 * shown as a grid or as a list, plus search, filter and pull-to-refresh. onViewCreated starts the
 * ad and recommend requests and attaches the refresh and search listeners. Each reply callback
 * then fills or replaces the shared list and rebuilds the adapters over it. The grid, the list,
 * item_click and PullUpToRefresh all read that same list, and mode records which of the two views
 * is visible. onResume applies a filter index found in shared preferences.
 */
package com.qualevex.gl.activity.team;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.SelectGameActivity;
import com.qualevex.gl.adapter.corpsModeSwitchAD;
import com.qualevex.gl.adapter.corpsRecommendAD;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ad.AdBean;
import com.qualevex.gl.bean.ad.DataAdBean;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsNetWork;
import com.qualevex.gl.util.UtilsPull;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fields marked ViewInject are filled from the layout named in ContentView, and the code first
 * reads them in onViewCreated.
 */
@ContentView(R.layout.main_teamfr)
public class TeamFr extends BaseFragmentf {
	@ViewInject(R.id.corps_viewpager)
	private ViewPager corps_viewpager;

	@ViewInject(R.id.corps_gridview)
	private PullToRefreshGridView corps_gridview;
	@ViewInject(R.id.corps_listview)
	private PullToRefreshListView corps_listview;

	@ViewInject(R.id.corps_recommend_corps)
	private TextView corps_recommend_corps;
	@ViewInject(R.id.corps_mode_switch)
	private TextView corps_mode_switch;
	@ViewInject(R.id.corps_search_et)
	private EditText corps_search_et;
	@ViewInject(R.id.corps_ll_points)
	private LinearLayout corps_ll_points;

	@ViewInject(R.id.corps_search_biao1)
	private ImageView corps_search_biao1;

	@ViewInject(R.id.corps_search_biao)
	private ImageView corps_search_biao;

	/**
	 * Header labels: click uses l_z to open the user's teams and r_z to open the filter screen,
	 * while m_z only shows the title.
	 */
	@ViewInject(R.id.l_z)
	private TextView l_z;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.r_z)
	private TextView r_z;

	/**
	 * Both adapters are rebuilt over list whenever a recommend or filter reply replaces it, so
	 * they and item_click index the same list object.
	 */
	private corpsRecommendAD gridAdapter;
	private corpsModeSwitchAD listAdapter;
	/**
	 * 0 while the grid is shown and 1 while the list is shown; the switch button toggles it and
	 * every Recommend reply sets it back to 0.
	 */
	private int mode;
	/**
	 * Null until the first reply; replaced by recommend, filter and sech replies and grown in
	 * place by PullUpToRefresh.
	 */
	private List<DataBean> list;
	/**
	 * One image view per ad, in reply order; MyPageAdapter pages over exactly these views.
	 */
	private List<ImageView> listAD;

	/**
	 * Index of the highlighted dot, kept so onPageSelected can grey it out when another page is
	 * chosen.
	 */
	private int prePosition = 0;

	private AdBean adBean;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		l_z.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		r_z.setVisibility(View.VISIBLE);
		// The search icon stays hidden until the box holds text.
		corps_search_biao1.setVisibility(View.GONE);
		l_z.setText(R.string.my_corps);
		m_z.setText(R.string.corps);
		r_z.setText(R.string.shaixuan);
		// Grid is the starting view, matching the default mode of 0.
		corps_listview.setVisibility(View.GONE);

		// Each request reports back through its own callback, so these calls do not wait on one
		// another; load only attaches listeners.
		getAD();

		Recommend();

		load();

		watchSearchInput();
	}

	/**
	 * 监听输入内容并显示搜索图标
	 */
	private void watchSearchInput() {
		// Only onTextChanged acts: the icon shows while the box is non-empty, and clicking it runs
		// the fuzzy search in click.
		corps_search_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					corps_search_biao1.setVisibility(View.VISIBLE);
				} else {
					corps_search_biao1.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Shows the matches by name in a 200-pixel-wide drop-down under the search box; picking one
	 * clears the box, closes the popup and opens TeamDetailAc with that DataBean under "en".
	 */
	protected void showSearchPopup(final List<DataBean> data) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.team_pop, null);

		final PopupWindow popupWindow = new PopupWindow(getActivity()
				.findViewById(R.id.team_fr), 200,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.bg_White_gray1));
		popupWindow.setBackgroundDrawable(dw);

		// 设置PopupWindow的View
		popupWindow.setContentView(contentView);
		// 设置PopupWindow 弹出窗体可获取焦点
		popupWindow.setFocusable(true);

		popupWindow.showAsDropDown(corps_search_et);

		ListView listView = contentView.findViewById(R.id.list);

		if (corps_search_et.getText().toString().length() >= 0) {
			// Names are copied in result order, so an adapter position maps straight back to the
			// same index in data.
			String[] name = new String[data.size()];
			for (int i = 0; i < data.size(); i++) {
				name[i] = data.get(i).getName();
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1, name);

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					corps_search_et.setText("");

					popupWindow.dismiss();
					// ArrayAdapter gives each item an id equal to its position, so id picks the
					// matching DataBean.
					DataBean en = data.get((int) id);

					Intent intent = new Intent();
					intent.setClass(getActivity(), TeamDetailAc.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("en", en);

					intent.putExtras(bundle);
					startActivity(intent);

				}
			});
		}

	}

	@Event({ R.id.corps_search_biao1,
			R.id.corps_recommend_corps, R.id.corps_mode_switch, R.id.l_z,
			R.id.r_z })
	private void click(View v) {
		switch (v.getId()) {
		// 模糊搜索
		case R.id.corps_search_biao1:
			if (corps_search_et.getText().toString().length() >= 0) {

				// Sends the box text and the stored user id "_id" (empty string if unset); a
				// non-empty reply opens the popup, an empty one shows a toast.
				UtilsHttpData.searchTeam(
						corps_search_et.getText().toString(),
						UtilsSP.getString(getActivity(), "_id", ""),
						new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
							@Override
							public void onSuccessData(
									CommonBean<ResArrayBean<DataBean>> result) {
								if (result.getRes().getData().size() != 0) {
									showSearchPopup(result.getRes().getData());
								} else {
									Toast.makeText(getActivity(), "此战队不存在",
											1000).show();
								}
							}
						});
			}
			break;
		// 推荐
		case R.id.corps_recommend_corps:
			Recommend();
			break;
		// 列表切换
		case R.id.corps_mode_switch:
			// Each switch builds a fresh adapter over the current list for the view being made
			// visible.
			if (mode == 0) {
				corps_listview.setVisibility(View.VISIBLE);
				corps_gridview.setVisibility(View.GONE);
				listAdapter = new corpsModeSwitchAD(getActivity(), list);
				corps_listview.setAdapter(listAdapter);
				mode = 1;
			} else {
				corps_listview.setVisibility(View.GONE);
				corps_gridview.setVisibility(View.VISIBLE);
				gridAdapter = new corpsRecommendAD(getActivity(), list);
				corps_gridview.setAdapter(gridAdapter);
				mode = 0;
			}
			break;
		case R.id.l_z:
			startActivity(new Intent(getActivity(), TeamMyTeamActivity.class));
			break;
		// 筛选
		case R.id.r_z:
			Intent intent = new Intent();
			// SelectGameActivity gets index 2 here, while TeamMyTeamActivity passes 1 when
			// creating a team.
			intent.putExtra("index", 2);
			intent.setClass(getActivity(), SelectGameActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 筛选
	 * 
	 * @param position
	 */
	private void select(int position) {

		// Requests teams for the given filter index and the stored user id.
		UtilsHttpData
				.selectTeam(
						position,
						UtilsSP.getString(getActivity(), "_id", ""),
						new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

							@Override
							public void onSuccessData(
									CommonBean<ResArrayBean<DataBean>> result) {

								// A filter result replaces list, so both views get new adapters
								// on it, as in Recommend.
								list = result.getRes().getData();
								listAdapter = new corpsModeSwitchAD(getActivity(), list);
								corps_listview.setAdapter(listAdapter);
								gridAdapter = new corpsRecommendAD(getActivity(), list);
								corps_gridview.setAdapter(gridAdapter);
							}

						});

	}

	/**
	 * 推荐战队
	 */
	private void Recommend() {
		// Loads recommended teams; the reply forces grid mode and rebuilds both adapters over the
		// new list, dropping any filter or paging results. Pull-down refresh also calls this.
		UtilsHttpData
				.tuiJianTeam(
						UtilsSP.getString(getActivity(), "_id", ""),
						new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

							@Override
							public void onSuccessData(
									CommonBean<ResArrayBean<DataBean>> result) {
								mode = 0;
								corps_listview.setVisibility(View.GONE);
								corps_gridview.setVisibility(View.VISIBLE);
								list = result.getRes().getData();
								listAdapter = new corpsModeSwitchAD(getActivity(), list);
								corps_listview.setAdapter(listAdapter);
								gridAdapter = new corpsRecommendAD(getActivity(), list);
								corps_gridview.setAdapter(gridAdapter);
							}

						});

	}

	/**
	 * 搜索战队
	 */

	private void sech() {
		// Unlike the icon search, this opens the first match directly instead of offering a
		// picker; an empty box only shows a toast.
		if (UtilsString.stringNoNull(corps_search_et.getText().toString())) {

			UtilsHttpData
					.searchTeam(
							corps_search_et.getText().toString(),
							UtilsSP.getString(getActivity(), "_id", ""),
							new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

								@Override
								public void onSuccessData(
										CommonBean<ResArrayBean<DataBean>> result) {
									list = result.getRes().getData();
									if (list.size() == 0) {
										showToast("没有此队");
									} else {
										DataBean en = list.get(0);

										Intent intent = new Intent();
										intent.setClass(getActivity(),
												TeamDetailAc.class);

										Bundle bundle = new Bundle();
										bundle.putSerializable("en", en);

										intent.putExtras(bundle);
										startActivity(intent);
									}
								}
							});
		} else {
			showToast("搜索不能为空");
		}
		// Cleared as soon as the request is sent, not when the reply comes.
		corps_search_et.setText("");
	}

	@Event(type = AdapterView.OnItemClickListener.class, value = { R.id.corps_gridview,
			R.id.corps_listview })
	private void item_click(AdapterView<?> parent, View view, int position,
			long id) {
		// Shared by grid and list, whose adapters are both built over list; id is taken as the
		// index into list.
		DataBean en = list.get((int) id);

		Intent intent = new Intent();
		intent.setClass(getActivity(), TeamDetailAc.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("en", en);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A stored value other than the default "6" is applied as a filter index once, then
		// removed so the next resume does not apply it again.
		String position = UtilsSP.getString(getActivity(), "position", "6");
		if (!position.equals("6")) {
			select(Integer.parseInt(position));
			UtilsSP.remove(getActivity(), "position");
		}
	}

	/**
	 * Fetches the banner ads; the reply adds one dot per ad, then builds one image view per ad,
	 * binding its picture through xUtils, and only then sets the pager adapter, which reads
	 * listAD.
	 */
	private void getAD() {
		UtilsHttpData.getAd(new IDataResultImpl<AdBean>() {

			@Override
			public void onSuccessData(AdBean result) {
				adBean = result;
				List<DataAdBean> data = adBean.getData();
				initPoint(data.size());
				final List<String> picurl = new ArrayList<String>();
				final List<String> adurl = new ArrayList<String>();
				int i;
				for (i = 0; i < data.size(); i++) {
					picurl.add(data.get(i).getImage());
					adurl.add(data.get(i).getUrl());
				}

				listAD = new ArrayList<ImageView>();

				for (i = 0; i < data.size(); i++) {
					final ImageView now_pic = new ImageView(getActivity());
					now_pic.setScaleType(ImageView.ScaleType.FIT_XY);
					x.image().bind(now_pic, picurl.get(i));
					listAD.add(now_pic);
					// i is handed over as a final parameter so each click handler keeps its own
					// index into adurl.
					setAdClickListener(i, now_pic, adurl);
				}

				corps_viewpager.setAdapter(new MyPageAdapter());
			}

		});

	}

	/**
	 * Opens TeamAdActivity with the ad's url under "aduri".
	 */
	protected void setAdClickListener(final int index, final ImageView adImage,
			final List<String> adurl) {
		adImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("aduri", adurl.get(index));
				intent.setClass(getActivity(), TeamAdActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化 点
	 * 
	 * @param count
	 */
	private void initPoint(final int count) {

		// Each dot is a 20x20 grey image with 10-pixel margins on every side.
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);
			dot.setBackgroundResource(R.drawable.button_gray);
			params.setMargins(10, 10, 10, 10);
			dot.setLayoutParams(params);
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			corps_ll_points.addView(dot);
		}
		// Highlights the first dot, matching page 0 and the starting prePosition of 0.
		corps_ll_points.getChildAt(0).setBackgroundResource(
				R.drawable.button_yellow);
		setPointListener();

	}

	/**
	 * 设置焦点滑动监听器
	 */
	private void setPointListener() {
		corps_viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// The new dot turns yellow and the old one grey; for example, moving from
						// page 0 to 2 lights dot 2, greys dot 0 and sets prePosition to 2.
						corps_ll_points.getChildAt(position)
								.setBackgroundResource(R.drawable.button_yellow);
						corps_ll_points.getChildAt(prePosition)
								.setBackgroundResource(R.drawable.button_gray);
						prePosition = position;

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	/**
	 * 下拉刷新
	 */
	private void load() {
		// Both views get the same handlers: pulling down reloads recommendations, and pulling up
		// pages on from the last loaded item's time.
		UtilsPull.setParams(corps_gridview);
		UtilsPull.setParams(corps_listview);
		corps_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The network check only shows a toast; the request is sent either way.
						if (!UtilsNetWork.isConnected(getActivity())) {
							showToast("请检查网络");
						}
						Recommend();
						// Ends the refresh animation after a fixed 500 ms instead of when the
						// reply arrives.
						new FinishRefresh().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!UtilsNetWork.isConnected(getActivity())) {
							showToast("请检查网络");
						}
						PullUpToRefresh(1);
						new FinishRefresh().execute();
					}
				});
		corps_gridview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (!UtilsNetWork.isConnected(getActivity())) {
							showToast("请检查网络");
						}
						Recommend();
						new FinishRefresh().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (!UtilsNetWork.isConnected(getActivity())) {
							showToast("请检查网络");
						}
						PullUpToRefresh(1);
						new FinishRefresh().execute();
					}
				});
	}

	/**
	 * 0 takes the time of the first item and any other value the last; an empty list loads nothing.
	 */
	protected void PullUpToRefresh(int i) {
		// 列表未加载或为空时无法取得分页时间
		if (list == null || list.isEmpty()) {
			return;
		}
		// Example: with three teams loaded and i = 1, the time of list.get(2) becomes the paging
		// point.
		String time;
		if (i == 0) {
			time = list.get(0).getTime();
		} else {
			time = list.get(list.size() - 1).getTime();
		}
		UtilsHttpData.loadTeam(UtilsSP.getString(getActivity(), "_id", ""),
				time, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> result) {
						// Appended in place and both views told, since the reply may come
						// after FinishRefresh.
						list.addAll(result.getRes().getData());
						gridAdapter.notifyDataSetChanged();
						listAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Sleeps 500 ms off the main thread, then on the main thread ends the refresh animation on
	 * both views and notifies both adapters, once the first reply has made them.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An interruption is ignored, and onPostExecute still runs.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			corps_listview.onRefreshComplete();
			corps_gridview.onRefreshComplete();
			// 第一次回复之前还没有适配器（gridAdapter 有了 listAdapter 也就有了）
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/*
	 * 
	 * viewpager适配器
	 * 
	 */
	class MyPageAdapter extends PagerAdapter {
		/**
		 * Pages are the prebuilt views in listAD, so the count is always the number of ads from
		 * the last reply.
		 */
		@Override
		public int getCount() {
			return listAD.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the view itself, so identity is enough to match a page to
			// its view.
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = listAD.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Removes the same view instance that was added, so it can be added again when the
			// page comes back.
			container.removeView(listAD.get(position));
		}
	}
}

/*
 * Fills item_mymood rows from a list of DataBean records, each showing a date, text, a picture, a
 * city, and praise and comment counts. Child views are found once per inflated row by xUtils
 * injection into a ViewHolder, which rides on the view's tag. Recycled rows reuse that holder and
 * get every field rebound for their new position.
 */
package com.qualevex.gl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsDate;
import com.qualevex.gl.R;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.help.GetSrcToView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyMoodAdapter extends BaseAdapter {
	/**
	 * Shared by reference with the caller and must be non-null, since getCount calls size() on it
	 * directly.
	 */
	private List<DataBean> moodList;
	private Context context;
	private LayoutInflater inflater;

	public MyMoodAdapter(Context context, List<DataBean> list) {
		super();
		this.moodList = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return moodList.size();
	}

	@Override
	public Object getItem(int position) {
		return moodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mymood, parent, false);
			// xUtils sets each @ViewInject field of the holder to the child view with that id.
			// This happens only here, on a newly inflated row.
			x.view().inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The date text is whatever UtilsDate.getDateAgo returns for the record's time value.
		viewHolder.tvDate.setText(UtilsDate.getDateAgo(moodList.get(position)
				.getTime()));
		viewHolder.tvContent.setText(moodList.get(position).getTxt());
		// The picture source is handed to GetSrcToView.getPic together with the target ImageView.
		GetSrcToView.getPic(moodList.get(position).getSrc(), viewHolder.img);
		viewHolder.tvLocation.setText(moodList.get(position).getCity());
		viewHolder.imgDianZan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		viewHolder.tvDianZanNum
		.setText(moodList.get(position).getPraise());
		viewHolder.imgPingLun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		viewHolder.tvPingLunNum
		.setText(moodList.get(position).getPlnum());
		return convertView;
	}

	/**
	 * Each field is filled by the x.view().inject call in getView from the id in its annotation,
	 * so the ids must exist in item_mymood.
	 */
	class ViewHolder {
		@ViewInject(R.id.item_mymood_date)
		private TextView tvDate;
		@ViewInject(R.id.item_mymood_content)
		private TextView tvContent;
		@ViewInject(R.id.item_mymood_image)
		private ImageView img;
		@ViewInject(R.id.item_mymood_location)
		private TextView tvLocation;
		@ViewInject(R.id.item_mymood_dianzan)
		private ImageView imgDianZan;
		@ViewInject(R.id.item_mymood_dianzan_num)
		private TextView tvDianZanNum;
		@ViewInject(R.id.item_mymood_pinglun)
		private ImageView imgPingLun;
		@ViewInject(R.id.item_mymood_pinglun_num)
		private TextView tvPingLunNum;
	}
}

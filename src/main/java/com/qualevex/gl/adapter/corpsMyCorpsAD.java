/*
 * Feeds a list view with one row per DataBean, showing its icon, name and description. getView
 * inflates item_corps_my only when no recycled row is offered. xUtils then fills the ViewHolder
 * fields from their @ViewInject ids, and the holder is stored in the row's tag so recycled rows
 * skip the view lookups. The adapter keeps the caller's list reference, so the owner changes that
 * list and then calls notifyDataSetChanged.
 */
package com.qualevex.gl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevex.gl.R;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.help.GetSrcToView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的战队：图标、名称、宣言
 */
public class corpsMyCorpsAD extends BaseAdapter {
	Context mContext;
	List<DataBean> list;

	public corpsMyCorpsAD(Context ctx, List<DataBean> l) {
		this.mContext = ctx;
		this.list = l;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is ever requested.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_corps_my, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// The tag set at first inflation holds this row's holder, so the three views are
			// reused without another lookup.
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each call, because a recycled row still shows the previous
		// item's values.
		DataBean en = list.get(position);
		GetSrcToView.getPic(en.getIcon(), holder.item_corps_my_iv_icon);
		holder.item_corps_my_tv_name.setText(en.getName());
		holder.item_corps_my_tv_des.setText(en.getDes());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_corps_my_iv_icon)
		private ImageView item_corps_my_iv_icon;
		@ViewInject(R.id.item_corps_my_tv_name)
		private TextView item_corps_my_tv_name;
		@ViewInject(R.id.item_corps_my_tv_des)
		private TextView item_corps_my_tv_des;
	}
}

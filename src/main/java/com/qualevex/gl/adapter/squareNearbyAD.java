/*
 * Row adapter for nearby users: each DataBean becomes an item_nearby row with avatar, nick, sex
 * icon and city. A row is inflated and injected by xUtils only when there is no view to recycle,
 * and its ViewHolder rides in the tag. Avatars go through GetSrcToView.getIcon rather than the
 * getPic call the team adapters use.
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
 * 附近的人：头像、昵称、性别、城市
 */
public class squareNearbyAD extends BaseAdapter {
	Context mContext;
	List<DataBean> list;

	public squareNearbyAD(Context ctx, List<DataBean> l) {
		this.mContext = ctx;
		this.list = l;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_nearby, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// Recycled rows carry their holder in the tag set at first inflation.
			holder = (ViewHolder) convertView.getTag();
		}

		// All four views are refreshed for each position. The sex check uses "1".equals, so a null
		// sex gives no exception, and any value other than "1" shows the woman drawable.
		DataBean en = list.get(position);
		GetSrcToView.getIcon(en.getIcon(), holder.item_nearby_iv_icon);
		holder.item_nearby_tv_nick.setText(en.getNick());
		// "1" 为男
		holder.item_nearby_iv_sex.setImageResource("1".equals(en.getSex()) ? R.drawable.sex_man : R.drawable.sex_woman);
		holder.item_nearby_tv_city.setText(en.getCity());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_nearby_iv_icon)
		private ImageView item_nearby_iv_icon;
		@ViewInject(R.id.item_nearby_tv_nick)
		private TextView item_nearby_tv_nick;
		@ViewInject(R.id.item_nearby_iv_sex)
		private ImageView item_nearby_iv_sex;
		@ViewInject(R.id.item_nearby_tv_city)
		private TextView item_nearby_tv_city;
	}
}

/*
 * Binds DataBean records to main_square_mood_listitem rows showing avatar, sex, nickname, time,
 * text, city, praise and comment counts, and an optional picture. Rows are inflated only when no
 * recycled view is given, and xUtils injects their children into a ViewHolder kept as the tag.
 * Each bind resets every icon, visibility and click listener, so nothing from a recycled row's
 * earlier item remains. Tapping the avatar starts UserInfoAc for that record's user.
 */
package com.qualevex.gl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsDate;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.UserInfoAc;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.help.GetSrcToView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页里的心情广场适配器
 */
public class squareMoodAD extends BaseAdapter {
	Context mContext;
	List<DataBean> list;

	public squareMoodAD(Context ctx, List<DataBean> l) {
		this.mContext = ctx;
		this.list = l;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never reached.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.main_square_mood_listitem, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The record is read once and reused for every field of the row.
		DataBean en = list.get(position);

		holder.main_square_mood_item_tv_nick.setText(en.getNick());
		holder.main_square_mood_item_tv_time.setText(UtilsDate.getDateAgo(en.getTime()));
		holder.main_square_mood_item_tv_txt.setText(en.getTxt());
		holder.main_square_mood_item_tv_city.setText(en.getCity());
		
		// The match is on exact text. "0" gives icon_undianzan, while "5" or "00" give
		// icon_dianzaned. getPraise() must be non-null.
		if (en.getPraise().equals("0")) {
			holder.main_square_mood_item_image_praise.setImageResource(R.drawable.icon_undianzan);
		} else {
			holder.main_square_mood_item_image_praise.setImageResource(R.drawable.icon_dianzaned);
		} 
		holder.main_square_mood_item_tv_praise.setText(en.getPraise());
		
		// Exactly "0" selects icon_pinglun and any other text icon_pingluned. getPlnum() must be
		// non-null.
		if (en.getPlnum().equals("0")) {
			holder.main_square_mood_item_image_plnum.setImageResource(R.drawable.icon_pinglun);
		} else {
			holder.main_square_mood_item_image_plnum.setImageResource(R.drawable.icon_pingluned);
		}
		holder.main_square_mood_item_tv_plnum.setText(en.getPlnum());
		
		GetSrcToView.getIcon(en.getIcon(),holder.main_square_mood_item_iv_icon);

		// Both null and empty src hide the image. The VISIBLE branch restores
		// rows recycled from a hidden item.
		if (en.getSrc() == null || en.getSrc().equals("")) {
			holder.main_square_mood_item_iv_src.setVisibility(View.GONE);
		} else {
			holder.main_square_mood_item_iv_src.setVisibility(View.VISIBLE);
			// 图片加载
			GetSrcToView.getPic(en.getSrc(),holder.main_square_mood_item_iv_src);
		}
		// Only exactly "1" selects sex_man. Any other value, for example "0", "2" or "", selects
		// sex_woman. getSex() must be non-null.
		if (en.getSex().equals("1")) {
			holder.main_square_mood_item_iv_sex.setImageResource(R.drawable.sex_man);
		} else {
			holder.main_square_mood_item_iv_sex.setImageResource(R.drawable.sex_woman);
		}

		// A new listener set on each bind replaces the one a recycled row carried. It captures the
		// final position and reads the list again at tap time, so the _id extra is getU_id of
		// whatever record sits at that position when tapped.
		holder.main_square_mood_item_iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataBean en = list.get(position);
				Intent intent = new Intent();
				intent.setClass(mContext, UserInfoAc.class);
				intent.putExtra("_id", en.getU_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Filled by x.view().inject in getView from each annotation's id, so every id must exist in
	 * main_square_mood_listitem.
	 */
	class ViewHolder {
		@ViewInject(R.id.main_square_mood_item_iv_icon)
		private ImageView main_square_mood_item_iv_icon;
		@ViewInject(R.id.main_square_mood_item_iv_sex)
		private ImageView main_square_mood_item_iv_sex;
		@ViewInject(R.id.info)
		private LinearLayout info;
		@ViewInject(R.id.main_square_mood_item_tv_nick)
		private TextView main_square_mood_item_tv_nick;
		@ViewInject(R.id.main_square_mood_item_tv_time)
		private TextView main_square_mood_item_tv_time;
		@ViewInject(R.id.main_square_mood_item_tv_txt)
		private TextView main_square_mood_item_tv_txt;
		@ViewInject(R.id.main_square_mood_item_tv_city)
		private TextView main_square_mood_item_tv_city;
		@ViewInject(R.id.main_square_mood_item_image_praise)
		private ImageView main_square_mood_item_image_praise;
		@ViewInject(R.id.main_square_mood_item_tv_praise)
		private TextView main_square_mood_item_tv_praise;
		@ViewInject(R.id.main_square_mood_item_image_plnum)
		private ImageView main_square_mood_item_image_plnum;
		@ViewInject(R.id.main_square_mood_item_tv_plnum)
		private TextView main_square_mood_item_tv_plnum;
		@ViewInject(R.id.main_square_mood_item_iv_src)
		private ImageView main_square_mood_item_iv_src;
	}
}

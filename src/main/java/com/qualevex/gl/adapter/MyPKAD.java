/*
 * Binds DataBean records to rows of main_personal_my_yuezhan_listitem, showing date, text, city,
 * praise and comment counts and an optional picture. Rows are inflated only when no recycled view
 * is offered. Their child views are injected by xUtils into a ViewHolder kept as the view's tag.
 * Every bind resets the icons and the picture's visibility, because a recycled row still carries
 * the previous item's state.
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

/**
 * PK适配器
 */
public class MyPKAD extends BaseAdapter {
	Context mContext;
	List<DataBean> list;

	public MyPKAD(Context ctx, List<DataBean> l) {
		this.mContext = ctx;
		this.list = l;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never asked for one.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.main_personal_my_yuezhan_listitem, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The record is fetched once and reused for all fields below.
		DataBean en = list.get(position);
		holder.my_pk_listitem_tv_date.setText(UtilsDate.getDateAgo(en.getTime()));
		holder.my_pk_listitem_tv_txt.setText(en.getTxt());
		holder.my_pk_listitem_tv_city.setText(en.getCity());
		
		holder.my_pk_listitem_tv_praise.setText(en.getPraise());
		// The match is on exact text. "0" selects icon_undianzan, while "12" or even "00" select
		// icon_dianzaned. getPraise() must be non-null, as equals is called on it.
		if (en.getPraise().equals("0")) {
			holder.my_pk_listitem_image_praise.setBackgroundResource(R.drawable.icon_undianzan);
		} else {
			holder.my_pk_listitem_image_praise.setBackgroundResource(R.drawable.icon_dianzaned);
		}
		
		holder.my_pk_listitem_tv_plnum.setText(en.getPlnum());
		// Same rule for comments: exactly "0" gives icon_pinglun, any other text gives
		// icon_pingluned. getPlnum() must be non-null.
		if (en.getPlnum().equals("0")) {
			holder.my_pk_listitem_image_plnum.setBackgroundResource(R.drawable.icon_pinglun);
		} else {
			holder.my_pk_listitem_image_plnum.setBackgroundResource(R.drawable.icon_pingluned);
		}
		
		// View.GONE hides the image and frees its space. The else branch must set View.VISIBLE
		// again, because a recycled row may have been hidden for an earlier item.
		if (en.getSrc().equals("")) {
			holder.my_pk_listitem_iv_src.setVisibility(View.GONE);
		} else {
			// Reached only for a non-empty src. getSrc() must be non-null above, because equals is
			// called on it directly.
			holder.my_pk_listitem_iv_src.setVisibility(View.VISIBLE);
			GetSrcToView.getPic(en.getSrc(), holder.my_pk_listitem_iv_src);
		}
		
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.my_pk_listitem_tv_date)
		private TextView my_pk_listitem_tv_date;
		@ViewInject(R.id.my_pk_listitem_tv_txt)
		private TextView my_pk_listitem_tv_txt;
		@ViewInject(R.id.my_pk_listitem_iv_src)
		private ImageView my_pk_listitem_iv_src;
		@ViewInject(R.id.my_pk_listitem_tv_city)
		private TextView my_pk_listitem_tv_city;
		@ViewInject(R.id.my_pk_listitem_tv_praise)
		private TextView my_pk_listitem_tv_praise;
		@ViewInject(R.id.my_pk_listitem_tv_plnum)
		private TextView my_pk_listitem_tv_plnum;
		@ViewInject(R.id.my_pk_listitem_image_plnum)
		private ImageView my_pk_listitem_image_plnum;
		@ViewInject(R.id.my_pk_listitem_image_praise)
		private ImageView my_pk_listitem_image_praise;
	}
}

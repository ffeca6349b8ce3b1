/*
 * Fills pl_item rows from a list of DataBean records, each showing an avatar, a nickname, text and
 * a time. A row is inflated only when no recycled view is given, and xUtils injects its child
 * views into a ViewHolder stored as the tag. Every bind rewrites all four views.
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
 * 评论适配器
 */
public class plAD extends BaseAdapter {
	Context mContext;
	List<DataBean> plen;

	public plAD(Context ctx, List<DataBean> l) {
		this.mContext = ctx;
		this.plen = l;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView and getItem are never called for it.
		return plen == null ? 0 : plen.size();
	}

	@Override
	public Object getItem(int position) {
		return plen.get(position);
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
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.pl_item, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.pl_item_tv_nick.setText(plen.get(position).getNick());
		holder.pl_item_tv_txt.setText(plen.get(position).getTxt());
		// The time text is the result of UtilsDate.getDateAgo for the record's time value.
		holder.pl_item_tv_time.setText(UtilsDate.getDateAgo(plen.get(position).getTime()));
		// The icon source and target view go to GetSrcToView.getIcon, which fills the avatar.
		GetSrcToView.getIcon(plen.get(position).getIcon(),holder.pl_item_iv_icon);
		
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.pl_item_iv_icon)
		private ImageView pl_item_iv_icon;
		@ViewInject(R.id.pl_item_tv_nick)
		private TextView pl_item_tv_nick;
		@ViewInject(R.id.pl_item_tv_time)
		private TextView pl_item_tv_time;
		@ViewInject(R.id.pl_item_tv_txt)
		private TextView pl_item_tv_txt;
	}
}

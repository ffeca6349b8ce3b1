/*
 * Shows one icon per string in the list, reusing rows through a view holder stored as the row's
 * tag. A null list counts as empty; the list is held as given, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.qualevex.gl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualevex.gl.R;
import com.qualevex.gl.help.GetSrcToView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帖子详情里点赞人的头像
 */
public class DetailsPhotosAD extends BaseAdapter {
	Context mContext;
	List<String> list;

	public DetailsPhotosAD(Context ctx, List<String> l) {
		this.mContext = ctx;
		this.list = l;
	}

	@Override
	public int getCount() {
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
		// The holder is filled once when a row is inflated; reused rows read it back from the tag
		// instead of looking the view up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_detail_photo, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GetSrcToView.getIcon(list.get(position), holder.item_detail_photo_iv);
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_detail_photo_iv)
		private ImageView item_detail_photo_iv;
	}
}

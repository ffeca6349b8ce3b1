/*
 * Shows one row per DataBean with its icon, loaded through GetSrcToView.getIcon, and its nick.
 * Rows are reused through a view holder stored as the tag, and a null list counts as empty; the
 * list is read as given, so callers change it and call notifyDataSetChanged.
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
 * 战队成员：头像和昵称
 */
public class TeamMumberAdapter extends BaseAdapter {
	Context mContext;
	List<DataBean> list;

	public TeamMumberAdapter(Context ctx, List<DataBean> l) {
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
		// The holder is filled once on inflation; reused rows read it back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_team_member, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataBean en = list.get(position);
		GetSrcToView.getIcon(en.getIcon(), holder.item_team_member_iv_icon);
		// Both icon and nick are set on every call, so a reused row shows the current member and
		// not the previous one.
		holder.item_team_member_tv_nick.setText(en.getNick());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.item_team_member_iv_icon)
		private ImageView item_team_member_iv_icon;
		@ViewInject(R.id.item_team_member_tv_nick)
		private TextView item_team_member_tv_nick;
	}
}

/*
 * Binds a list of DataBean records to item_huifu rows for a ListView. Each row shows an avatar, a
 * nickname, text, a formatted time and a second image. getView inflates a row only when no
 * recycled view is given, keeps its child views in a ViewHolder stored as the view's tag, and then
 * rebinds every field from the record at that position.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HuiFuAD extends BaseAdapter {
	/**
	 * Held by reference and must be non-null, since getCount calls size() on it with no guard.
	 */
	private List<DataBean> list;
	private Context context;
	private LayoutInflater inflater;

	public HuiFuAD(Context context, List<DataBean> list) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with attachToRoot false resolves the row's XML layout params against
			// the list and leaves attaching the row to the ListView.
			convertView = inflater.inflate(R.layout.item_huifu, parent, false);
			viewHolder.photo = convertView
					.findViewById(R.id.item_huifu_photo);
			viewHolder.nick=convertView
					.findViewById(R.id.item_huifu_nick);
			viewHolder.content=convertView
					.findViewById(R.id.item_huifu_context);
			viewHolder.time=convertView
					.findViewById(R.id.item_huifu_time);
			viewHolder.image=convertView
					.findViewById(R.id.item_huifu_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetSrcToView.getIcon(list.get(position).getIcon(), viewHolder.photo);
		viewHolder.nick.setText(list.get(position).getNick());
		viewHolder.content.setText(list.get(position).getTxt());
		// Appending "000" turns a seconds value into milliseconds as text, so "1500000000" becomes
		// "1500000000000" before parsing.
		viewHolder.time.setText(miaoToTime(list.get(position).getTime()+"000"));
		GetSrcToView.getIcon(list.get(position).getP_icon(), viewHolder.image);
		return convertView;
	}

	class ViewHolder {

		private ImageView photo;
		private TextView nick;
		private TextView content;
		private TextView time;
		private ImageView image;
	
	}
    /**
     * Parses the text as epoch milliseconds and formats it in the default time zone and locale.
     * Non-numeric or overflowing text makes Long.parseLong throw NumberFormatException.
     */
    public static String miaoToTime(String time){
		
		
		// 将其强制转换为Long类型
		long millis = Long.parseLong(time);
		Date d = new Date(millis);
		// "yyyy-MM-dd HH:mm:ss"是我们显示在用户手机上的格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间
		String date = sdf.format(d);
		return date;
	}
}

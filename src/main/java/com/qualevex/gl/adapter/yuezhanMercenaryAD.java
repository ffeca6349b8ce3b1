/*
 * Binds DataBean records to main_pk_member_listitem rows showing time, nickname, text, city, a
 * logo picked from the record's flag, praise and comment counts, avatar and sex. Rows are inflated
 * only when no recycled view is offered, and xUtils injects their children into a ViewHolder kept
 * as the tag. Before the text is set, getView asks limitToThreeLines to watch the next layout pass
 * and shorten text longer than three lines. Tapping the avatar starts UserInfoAc for the record's
 * user.
 */
package com.qualevex.gl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsDate;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.UserInfoAc;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.util_string.CharArray;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 约战佣兵适配器
 */
public class yuezhanMercenaryAD extends BaseAdapter {
	Context mContext;
	List<DataBean> list;

	public yuezhanMercenaryAD(Context ctx, List<DataBean> l) {
		this.mContext = ctx;
		this.list = l;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never called.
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
					R.layout.main_pk_member_listitem, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataBean en = list.get(position);

		holder.yuezhan_mercenary_item_tv_time.setText(UtilsDate.getDateAgo(en
				.getTime()));
		holder.yuezhan_mercenary_item_tv_nick.setText(en.getNick());
		limitToThreeLines(holder.yuezhan_mercenary_item_tv_txt);
		// limitToThreeLines() has already registered a one-shot layout listener. This text is what it measures
		// on the next layout pass, so the listener must be added before or around this setText,
		// never after layout.
		holder.yuezhan_mercenary_item_tv_txt
		.setText(en.getTxt());
		holder.yuezhan_mercenary_item_tv_city.setText(en.getCity());
		holder.yuezhan_mercenary_item_tv_praise.setText(en.getPraise());
		// Only the last character of the flag is used. "t2" gives "2", so flag is 2 and the logo
		// is logoDra[1]. The flag must be non-empty and end in a digit from 1 to logoDra's length,
		// or substring, parseInt or the array index throws.
		String flagNum = en.getFlag().substring(en.getFlag().length() - 1);
		int flag = Integer.parseInt(flagNum);
		holder.yuezhan_mercenary_item_iv_log
				.setImageResource(CharArray.logoDra[flag - 1]);

		// The match is on exact text: "0" selects icon_undianzan and any other text
		// icon_dianzaned. getPraise() must be non-null.
		if (en.getPraise().equals("0")) {
			holder.yuezhan_mercenary_item_image_praise
					.setImageResource(R.drawable.icon_undianzan);
		} else {
			holder.yuezhan_mercenary_item_image_praise
					.setImageResource(R.drawable.icon_dianzaned);
		}
		holder.yuezhan_mercenary_item_tv_praise.setText(en.getPraise());
		// Exactly "0" selects icon_pinglun and anything else icon_pingluned. getPlnum() must be
		// non-null.
		if (en.getPlnum().equals("0")) {
			holder.yuezhan_mercenary_item_image_plnum
					.setImageResource(R.drawable.icon_pinglun);
		} else {
			holder.yuezhan_mercenary_item_image_plnum
					.setImageResource(R.drawable.icon_pingluned);
		}
		holder.yuezhan_mercenary_item_tv_plnum.setText(en.getPlnum());

		GetSrcToView.getIcon(en.getIcon(), holder.yuezhan_mercenary_item_iv_icon);

		// Only exactly "1" selects sex_man. Every other value, including "0" or "", selects
		// sex_woman. getSex() must be non-null.
		if (en.getSex().equals("1")) {
			holder.yuezhan_mercenary_item_iv_sex
					.setImageResource(R.drawable.sex_man);
		} else {
			holder.yuezhan_mercenary_item_iv_sex
					.setImageResource(R.drawable.sex_woman);
		}

		// Replaces any listener from a recycled row. The captured position is read against the
		// list at tap time, and that record's getU_id goes into the "_id" extra for UserInfoAc.
		holder.yuezhan_mercenary_item_iv_icon
				.setOnClickListener(new View.OnClickListener() {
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
	// After layout, cuts the text to three lines ending with "..."
	private void limitToThreeLines(final TextView textView) {
		// The listener fires after the next layout, when the TextView has a Layout and a line
		// count to check.
		ViewTreeObserver vto = textView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The observer is fetched again from the view, so the one in use now is used.
				// Removing the listener before anything else makes the cut run once, even though
				// the setText below causes another layout.
				ViewTreeObserver vto = textView.getViewTreeObserver();
				vto.removeGlobalOnLayoutListener(this);
				if (textView.getLineCount()>3) {
					// getLineEnd(2) is the offset just past the third line, as lines count from 0.
					// Three characters are dropped to make room for "...": if the third line ends
					// at 90, the first 87 characters plus "..." make 90.
					int lineEndIndex = textView.getLayout().getLineEnd(2);
					String text = textView.getText().subSequence(0, lineEndIndex-3) + "...";
					textView.setText(text);
				}
			}
		});
	}
	/**
	 * Filled by x.view().inject in getView, so each annotated id must exist in
	 * main_pk_member_listitem.
	 */
	class ViewHolder {
		@ViewInject(R.id.yuezhan_mercenary_item_iv_icon)
		private ImageView yuezhan_mercenary_item_iv_icon;
		@ViewInject(R.id.yuezhan_mercenary_item_iv_log)
		private ImageView yuezhan_mercenary_item_iv_log;
		@ViewInject(R.id.yuezhan_mercenary_item_iv_sex)
		private ImageView yuezhan_mercenary_item_iv_sex;
		@ViewInject(R.id.yuezhan_mercenary_item_tv_nick)
		private TextView yuezhan_mercenary_item_tv_nick;
		@ViewInject(R.id.yuezhan_mercenary_item_tv_time)
		private TextView yuezhan_mercenary_item_tv_time;
		@ViewInject(R.id.yuezhan_mercenary_item_tv_txt)
		private TextView yuezhan_mercenary_item_tv_txt;
		@ViewInject(R.id.yuezhan_mercenary_item_tv_city)
		private TextView yuezhan_mercenary_item_tv_city;
		@ViewInject(R.id.yuezhan_mercenary_item_image_praise)
		private ImageView yuezhan_mercenary_item_image_praise;
		@ViewInject(R.id.yuezhan_mercenary_item_tv_praise)
		private TextView yuezhan_mercenary_item_tv_praise;
		@ViewInject(R.id.yuezhan_mercenary_item_image_plnum)
		private ImageView yuezhan_mercenary_item_image_plnum;
		@ViewInject(R.id.yuezhan_mercenary_item_tv_plnum)
		private TextView yuezhan_mercenary_item_tv_plnum;
		@ViewInject(R.id.pk_ll)
		private LinearLayout pk_ll;
	}
}

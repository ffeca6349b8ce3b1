/*
 * Shows the user's chat contacts, leaving out two reserved entries of the contact map, and opens a
 * chat when a row is tapped. The list holds user names only, is rebuilt on each resume from the
 * helper's contact list, and backs both the adapter and the click handler.
 */
package com.qualevex.gl.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.hx.Constant;
import com.qualevex.gl.hx.DemoHXSDKHelper;
import com.qualevex.gl.hx.activity.ChatActivity;
import com.qualevex.gl.hx.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系人列表（不含"申请与通知"和"群聊"两项），点一行进入聊天
 *
 */
@ContentView(R.layout.hx_fragment_contacts)
public class ContactlistFragment extends BaseFragmentf {

	@ViewInject(R.id.hx_contacts_list)
	private ListView listView;

	/** 联系人的 username */
	private final List<String> contacts = new ArrayList<String>();
	/**
	 * Created in onViewCreated, which runs before the first onResume that calls refresh.
	 */
	private ContactAdapter adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new ContactAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 添加联系人后回来时刷新
		refresh();
	}

	private void refresh() {
		contacts.clear();
		// Rows follow the key set's iteration order and are not sorted.
		for (String username : DemoHXSDKHelper.getInstance().getContactList().keySet()) {
			// Entries named by these two constants never reach the adapter.
			if (!username.equals(Constant.NEW_FRIENDS_USERNAME) && !username.equals(Constant.GROUP_USERNAME)) {
				contacts.add(username);
			}
		}
		// Must follow the rebuild so the ListView never reads a list whose size changed without
		// notice.
		adapter.notifyDataSetChanged();
	}

	@Event(value = R.id.hx_contacts_list, type = AdapterView.OnItemClickListener.class)
	private void itemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("chatType", 1);
		// The row position indexes contacts directly, matching getItem.
		intent.putExtra("userId", contacts.get(position));
		startActivity(intent);
	}

	private class ContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reused rows get their avatar and nick overwritten below, so stale content does not
			// stay.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hx_row_contact, parent, false);
			}
			String username = contacts.get(position);
			UserUtils.setUserAvatar(getActivity(), username,
					convertView.findViewById(R.id.hx_row_contact_avatar));
			UserUtils.setUserNick(username, convertView.findViewById(R.id.hx_row_contact_nick));
			return convertView;
		}
	}
}

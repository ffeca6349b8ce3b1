/*
 * Lists chat conversations that have at least one message, newest first, rebuilding the list from
 * the chat manager's conversation map on every resume. The adapter and the click handler read the
 * same list that refresh fills, and tapping a row opens a chat with that conversation's user name.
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

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.hx.activity.ChatActivity;
import com.qualevex.gl.hx.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 会话列表：每个有消息的会话一行（对方昵称、头像、最后一条消息），最新的在前
 *
 */
@ContentView(R.layout.hx_fragment_conversation)
public class ChatAllHistoryFragment extends BaseFragmentf {

	@ViewInject(R.id.hx_conversation_list)
	private ListView listView;

	/**
	 * Final so the adapter, refresh and the click handler all share one instance; any change to it
	 * must be followed by notifyDataSetChanged.
	 */
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// refresh in onResume relies on this adapter, which is set here because onViewCreated runs
		// before onResume.
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从聊天界面回来时刷新
		refresh();
	}

	private void refresh() {
		conversations.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Skipping conversations without a last message also keeps the comparator below from
			// getting a null message.
			if (conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage().getMsgTime();
				// Sorts descending by time: a message at 2000 ms comes before one at 1000 ms.
				// Comparing instead of subtracting avoids overflow when the long difference is
				// cast to int.
				return ta > tb ? -1 : (ta < tb ? 1 : 0);
			}
		});
		adapter.notifyDataSetChanged();
	}

	@Event(value = R.id.hx_conversation_list, type = AdapterView.OnItemClickListener.class)
	private void itemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("chatType", 1);
		// The row position indexes conversations directly, matching what getItem returns for that
		// row.
		intent.putExtra("userId", conversations.get(position).getUserName());
		startActivity(intent);
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused; avatar, nick and message are set on every
			// call, so a recycled row never keeps the previous user's data.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hx_row_conversation, parent, false);
			}
			EMConversation conversation = conversations.get(position);
			UserUtils.setUserAvatar(getActivity(), conversation.getUserName(),
					convertView.findViewById(R.id.hx_row_conversation_avatar));
			UserUtils.setUserNick(conversation.getUserName(),
					convertView.findViewById(R.id.hx_row_conversation_nick));
			((TextView) convertView.findViewById(R.id.hx_row_conversation_message))
					.setText(ChatActivity.getMessageText(conversation.getLastMessage()));
			return convertView;
		}
	}
}

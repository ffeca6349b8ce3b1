/*
 * One-to-one text chat screen. onCreate reads the peer's id from the "userId" extra, shows the
 * peer's nick in the title and binds MessageAdapter to that peer's EMConversation. The adapter
 * reads conversation.getAllMessages() on every call, so refresh only has to notify and scroll to
 * the end. Sending builds a text message, hands it to EMChatManager and refreshes. Tapping a file
 * message opens ShowNormalFileActivity with the message's file body.
 */
package com.qualevex.gl.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.peldevo.gx_sdk.string.UtilsString;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseHXAc;
import com.qualevex.gl.hx.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 单聊界面：extra "userId" 为对方 _id（调用方都传 "chatType" 1，即单聊）
 *
 */
@ContentView(R.layout.hx_activity_chat)
public class ChatActivity extends BaseHXAc {

	@ViewInject(R.id.hx_chat_title)
	private TextView titleView;

	@ViewInject(R.id.hx_chat_list)
	private ListView listView;

	@ViewInject(R.id.hx_chat_input)
	private EditText inputView;

	private String toChatUsername;
	private EMConversation conversation;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so titleView and listView are already injected.
		toChatUsername = getIntent().getStringExtra("userId");
		UserUtils.setUserNick(toChatUsername, titleView);
		// The conversation is keyed by the peer's id, the same value used as the receipt when
		// sending.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Refreshing here shows messages that arrived while the screen was hidden.
		super.onResume();
		// 期间可能收到新消息
		refresh();
	}

	private void refresh() {
		// No data is copied, since the adapter reads the conversation directly, so notifying is
		// enough.
		adapter.notifyDataSetChanged();
		// 滚到最新一条
		if (adapter.getCount() > 0) {
			// Selects the last index, for example index 4 when there are 5 messages.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	@Event(R.id.hx_chat_send)
	private void send(View v) {
		String text = UtilsString.getString(inputView);
		// 空消息不发送
		if (text.length() == 0) {
			return;
		}
		// The message is built in three steps: text body, receipt set to the peer's id, then
		// sending; the null callback means no send status is reported here.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, null);
		// The input is cleared, and the list is refreshed so the new message shows.
		inputView.setText("");
		refresh();
	}

	/** 文件消息：下载并打开 */
	@Event(value = R.id.hx_chat_list, type = AdapterView.OnItemClickListener.class)
	private void itemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows map one to one onto getAllMessages(), so the clicked position is the message index.
		EMMessage message = conversation.getAllMessages().get(position);
		if (message.getType() == EMMessage.Type.FILE) {
			Intent intent = new Intent(this, ShowNormalFileActivity.class);
			// The file body goes to ShowNormalFileActivity in the "msgbody" extra.
			intent.putExtra("msgbody", (FileMessageBody) message.getBody());
			startActivity(intent);
		}
	}

	/**
	 * 消息显示的文字：文本消息为其内容，文件消息为文件名
	 */
	public static String getMessageText(EMMessage message) {
		// Every message that is not FILE is read as a TextMessageBody.
		if (message.getType() == EMMessage.Type.FILE) {
			return ((FileMessageBody) message.getBody()).getFileName();
		}
		return ((TextMessageBody) message.getBody()).getMessage();
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is read live from the conversation, so it grows as messages are added.
			return conversation.getAllMessages().size();
		}

		@Override
		public Object getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating with parent but without attaching gives the row the list's layout
				// params.
				convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.hx_row_chat, parent, false);
			}
			// There is no view holder, so the text view is looked up on every call.
			TextView textView = convertView.findViewById(R.id.hx_row_chat_text);
			textView.setText(getMessageText(conversation.getAllMessages().get(position)));
			return convertView;
		}
	}
}

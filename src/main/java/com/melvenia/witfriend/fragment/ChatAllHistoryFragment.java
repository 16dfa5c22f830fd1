package com.melvenia.witfriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.melvenia.witfriend.R;
import com.melvenia.witfriend.adapter.MyBaseAdapter;
import com.melvenia.witfriend.demain.PhoneInfo;
import com.melvenia.witfriend.util.PhoneDBManger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The chat tab's first page: the conversations that hold messages, the latest first, each with its
 * last message, under the friend's name (the phone of one who is no friend). A row opens the
 * conversation.
 */
public class ChatAllHistoryFragment extends Fragment {

	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;
	private PhoneDBManger friends;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chatallhistory, container, false);
		friends = new PhoneDBManger(getActivity());
		ListView listView = (ListView) view.findViewById(R.id.chat_history_list);
		listView.setEmptyView(view.findViewById(R.id.chat_history_empty));
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String userName = conversations.get(position).getUserName();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", userName);
				intent.putExtra("nickname", nameOf(userName));
				startActivity(intent);
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Reloads the conversations; before the page has its view there is nothing to show. */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		conversations.clear();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			if (!c.getAllMessages().isEmpty()) {
				conversations.add(c);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(last(b).getMsgTime(), last(a).getMsgTime());
			}
		});
		adapter.notifyDataSetChanged();
	}

	private String nameOf(String userName) {
		PhoneInfo friend = friends.findInfoByUserName(userName);
		return friend == null ? userName : friend.getRealName();
	}

	private static EMMessage last(EMConversation c) {
		return c.getAllMessages().get(c.getAllMessages().size() - 1);
	}

	private class ConversationAdapter extends MyBaseAdapter<EMConversation, View> {

		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		ConversationAdapter() {
			super(getActivity(), conversations);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_chat_history, parent, false);
			}
			EMConversation c = conversations.get(position);
			((TextView) convertView.findViewById(R.id.chat_history_name)).setText(nameOf(c.getUserName()));
			((TextView) convertView.findViewById(R.id.chat_history_message)).setText(last(c).getText());
			((TextView) convertView.findViewById(R.id.chat_history_time)).setText(format.format(new Date(last(c).getMsgTime())));
			return convertView;
		}
	}
}

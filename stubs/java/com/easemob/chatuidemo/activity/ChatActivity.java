// Plain stand-in for the Easemob demo UI's chat screen (chat service that cannot be had here):
// it shows one conversation (extras userId, nickname) and keeps what is typed in it.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.melvenia.witfriend.R;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity implements View.OnClickListener {

    private EMConversation conversation;
    private final List<String> lines = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String nickname = getIntent().getStringExtra("nickname");
        ((TextView) findViewById(R.id.register_text_top)).setText(nickname);
        conversation = EMChatManager.getInstance().getConversation(getIntent().getStringExtra("userId"));
        for (EMMessage m : conversation.getAllMessages()) {
            lines.add(m.getText());
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        edit = (EditText) findViewById(R.id.chat_edit);
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.register_button_top).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_button_top) {
            finish();
            return;
        }
        String text = edit.getText().toString().trim();
        if (text.length() > 0) {
            conversation.addMessage(new EMMessage(EMChatManager.getInstance().getCurrentUser(), text));
            lines.add(text);
            adapter.notifyDataSetChanged();
            edit.setText("");
        }
    }
}

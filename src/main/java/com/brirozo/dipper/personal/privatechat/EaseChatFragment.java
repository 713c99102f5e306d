/*
 * Shows a one-to-one chat backed by the IM client's chat manager. onCreateView works out the
 * partner's IM name and wires the list and the send button. refresh rebuilds the shown rows from
 * the stored conversation rather than appending to them. Sent messages and incoming messages both
 * end in refresh. The message listener is attached only between onResume and onPause, so incoming
 * messages redraw the list only while the chat is in front, and onResume catches up on anything
 * that arrived meanwhile.
 */
package com.brirozo.dipper.personal.privatechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.PrivateChatUserBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.widget.chatrow.EaseChatRow;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user: args "user" (PrivateChatUserBean, from the conversation lists) or "toUser"
 * (UserBean, from a user's page or the live room), and "isInDialog" (the host titles the chat, so
 * the fragment's own title bar stays hidden). The partner's IM name is "test" + id, as LoginUtils
 * names every user. Shown messages are marked read, and the unread badges are told
 * ("com.dipperlive.clearunread").
 */
public class EaseChatFragment extends Fragment {
    /**
     * Partner's IM name, set once in onCreateView; it is both the key for fetching the
     * conversation and the receiver of every sent message.
     */
    private String mToUsername;
    /**
     * Adapter's backing list; refresh clears and refills it, so row positions index the latest
     * conversation snapshot.
     */
    private final List<EMMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;
    private ListView mListView;
    private EditText mEditMessage;

    /**
     * Listener class from ChatUserListFragment, given this fragment and a Runnable that calls
     * refresh; it is added in onResume and removed in onPause.
     */
    private final EMMessageListener mMessageListener = new ChatUserListFragment.NewMessageListener(this, new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ease_chat, container, false);
        Bundle args = getArguments();
        String nickname;
        // "user" is checked first, so if both "user" and "toUser" are set, the PrivateChatUserBean
        // wins.
        if (args.getSerializable("user") != null) {
            PrivateChatUserBean user = (PrivateChatUserBean) args.getSerializable("user");
            mToUsername = "test" + user.getId();
            nickname = user.getUser_nicename();
        } else {
            UserBean user = (UserBean) args.getSerializable("toUser");
            // A UserBean with id 0 falls back to its uid: id 0 with uid 25 gives "test25", while
            // id 7 gives "test7" whatever the uid is.
            mToUsername = "test" + (user.getId() != 0 ? String.valueOf(user.getId()) : user.getUid());
            nickname = user.getUser_nicename();
        }
        // Defaults to false, so a caller that omits the flag gets the fragment's own title bar
        // with the partner's nickname.
        if (args.getBoolean("isInDialog", false)) {
            view.findViewById(R.id.rl_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_page_title)).setText(nickname);
        }
        mListView = (ListView) view.findViewById(R.id.list_messages);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        mEditMessage = (EditText) view.findViewById(R.id.edit_message);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces reaches sendTextMessage as "" and is
                // dropped there.
                sendTextMessage(mEditMessage.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing right after registering picks up messages that arrived while the fragment was
        // paused and no listener was attached.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onPause();
    }

    /**
     * Hands the message to the chat manager without waiting for the send result, then clears the
     * input and calls refresh so the new message shows at once.
     */
    private void sendTextMessage(String text) {
        if (text.isEmpty()) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, mToUsername));
        mEditMessage.setText("");
        refresh();
    }

    /** Shows the conversation's messages, newest at the bottom, and marks them read. */
    private void refresh() {
        // Guards calls that come before onCreateView has built the adapter and list.
        if (mAdapter == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToUsername);
        mMessages.clear();
        if (conversation != null) {
            // The read mark and broadcast happen only when something was unread, so reopening an
            // already read chat sends no broadcast.
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                getActivity().sendBroadcast(new Intent(ChatUserListFragment.ACTION_CLEAR_UNREAD));
            }
            mMessages.addAll(conversation.getAllMessages());
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls to the newest row; this is skipped when the list is empty, because size() - 1
        // would then be -1.
        if (!mMessages.isEmpty()) {
            mListView.setSelection(mMessages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused only if it is an EaseChatRow; setUpView rebinds it to this
            // position's message.
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : new EaseChatRow(getContext());
            row.setUpView(getItem(position));
            return row;
        }
    }
}

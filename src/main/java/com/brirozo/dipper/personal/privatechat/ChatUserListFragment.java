package com.brirozo.dipper.personal.privatechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.PrivateChatUserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.Call;

/**
 * The partners of the signed-in user's conversations that belong in one tab, newest conversation
 * first, each with the last message and the unread count. The partners' names come from
 * User.getPmUserInfo. With the arg "showid" (a live room's anchor) that user is listed too. The list
 * reloads on new messages and redraws its counts when unread messages are cleared.
 */
abstract class ChatUserListFragment extends Fragment {
    static final String ACTION_CLEAR_UNREAD = "com.dipperlive.clearunread";

    private final List<PrivateChatUserBean> mUsers = new ArrayList<>();
    private ChatUserAdapter mAdapter;
    private TextView mTvNoData;
    private int mLoadGen;

    /** Whether the user belongs in this tab. */
    abstract boolean accepts(PrivateChatUserBean user);

    abstract void onUserClick(PrivateChatUserBean user);

    private final EMMessageListener mMessageListener = new NewMessageListener(this, new Runnable() {
        @Override
        public void run() {
            load();
        }
    });

    private final BroadcastReceiver mClearUnreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_chat_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatUserAdapter();
        recyclerView.setAdapter(mAdapter);
        mTvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        IntentFilter filter = new IntentFilter(ACTION_CLEAR_UNREAD);
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(mClearUnreadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mClearUnreadReceiver, filter);
        }
        load();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        getContext().unregisterReceiver(mClearUnreadReceiver);
        super.onPause();
    }

    /** Asks the server about every partner; the list is shown once all have answered. */
    private void load() {
        final int gen = ++mLoadGen;
        Set<String> names = new LinkedHashSet<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
        String showId = getArguments() == null ? null : getArguments().getString("showid");
        if (!StringUtils.isEmpty(showId)) {
            names.add("test" + showId);
        }
        names.remove(EMClient.getInstance().getCurrentUser());
        final List<PrivateChatUserBean> found = new ArrayList<>();
        final int[] pending = {names.size()};
        if (names.isEmpty()) {
            show(found);
        }
        for (String name : names) {
            DipperLiveApi.getPmUserInfo(DipperLiveApplication.getInstance().getLoginUid(),
                    Integer.parseInt(name.substring("test".length())), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            answered();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (gen != mLoadGen || getActivity() == null) {
                                return;
                            }
                            String info = ApiUtils.checkIsSuccess(response, getActivity());
                            if (info != null) {
                                PrivateChatUserBean user = new Gson().fromJson(info, PrivateChatUserBean.class);
                                if (accepts(user)) {
                                    found.add(user);
                                }
                            }
                            answered();
                        }

                        private void answered() {
                            if (gen == mLoadGen && --pending[0] == 0) {
                                show(found);
                            }
                        }
                    });
        }
    }

    private void show(List<PrivateChatUserBean> users) {
        if (mAdapter == null) {
            return;
        }
        Collections.sort(users, new Comparator<PrivateChatUserBean>() {
            @Override
            public int compare(PrivateChatUserBean a, PrivateChatUserBean b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        mUsers.clear();
        mUsers.addAll(users);
        mAdapter.notifyDataSetChanged();
        mTvNoData.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs action on the fragment's UI thread whenever new messages arrive (while the fragment has an
     * activity); the other message events are not used.
     */
    static class NewMessageListener implements EMMessageListener {
        private final Fragment mFragment;
        private final Runnable mAction;

        NewMessageListener(Fragment fragment, Runnable action) {
            mFragment = fragment;
            mAction = action;
        }

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (mFragment.getActivity() != null) {
                mFragment.getActivity().runOnUiThread(mAction);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    }

    private static EMConversation conversationOf(PrivateChatUserBean user) {
        return EMClient.getInstance().chatManager().getConversation("test" + user.getId());
    }

    private static long lastTime(PrivateChatUserBean user) {
        EMConversation conversation = conversationOf(user);
        return conversation == null || conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().getMsgTime();
    }

    private class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_private_chat_user, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PrivateChatUserBean user = mUsers.get(position);
            Glide.with(getContext()).load(user.getAvatar()).crossFade()
                    .bitmapTransform(new CropCircleTransformation(getContext())).into(holder.avatar);
            holder.nickName.setText(user.getUser_nicename());
            EMConversation conversation = conversationOf(user);
            EMMessage last = conversation == null ? null : conversation.getLastMessage();
            holder.lastMessage.setText(last == null ? "" : last.getBody().getMessage());
            int unread = conversation == null ? 0 : conversation.getUnreadMsgCount();
            holder.unreadNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unreadNum.setText(String.valueOf(unread));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClick(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView nickName;
            final TextView lastMessage;
            final TextView unreadNum;

            ViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.img_user_avatar);
                nickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
                lastMessage = (TextView) itemView.findViewById(R.id.tv_last_message);
                unreadNum = (TextView) itemView.findViewById(R.id.tv_unread_num);
            }
        }
    }
}

/*
 * Narrows the shared chat-user list to partners whose isattention is anything but "1". Row clicks
 * are forwarded to a host-supplied listener.
 */
package com.brirozo.dipper.personal.privatechat;

import com.brirozo.dipper.data.PrivateChatUserBean;

/**
 * The private-chat tab "not followed": the partners that the signed-in user does not follow.
 */
public class NoAttentionFragment extends ChatUserListFragment {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(PrivateChatUserBean userBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    boolean accepts(PrivateChatUserBean user) {
        // This is the exact negation of FriendFragment.accepts, so a user with null isattention
        // lands here and each user appears in exactly one tab.
        return !"1".equals(user.getIsattention());
    }

    @Override
    void onUserClick(PrivateChatUserBean user) {
        // With no listener set, a click does nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(user);
        }
    }
}

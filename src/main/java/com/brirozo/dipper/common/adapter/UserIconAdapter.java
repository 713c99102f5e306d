/*
 * Binds a list of users to RecyclerView rows. Each row is inflated from item_live_user_icon and
 * shows the user's avatar, loaded by Glide into its AvatarView. The list is held by reference, so
 * callers change it and then notify the adapter.
 */
package com.brirozo.dipper.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.widget.AvatarView;

import java.util.List;

/**
 * The round avatars of the users in a live room, for its horizontal user list.
 */
public class UserIconAdapter extends RecyclerView.Adapter<UserIconAdapter.ViewHolder> {

    private Context mContext;
    private List<UserBean> mUsers;

    public UserIconAdapter(Context context, List<UserBean> users) {
        mContext = context;
        mUsers = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_user_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads asynchronously and drops an earlier load into a recycled view, so a fast
        // scroll does not leave a previous user's avatar showing.
        Glide.with(mContext).load(mUsers.get(position).getAvatar()).into(holder.mUhead);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return mUsers == null ? 0 : mUsers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AvatarView mUhead;

        ViewHolder(View itemView) {
            super(itemView);
            mUhead = (AvatarView) itemView.findViewById(R.id.av_user_head);
        }
    }
}

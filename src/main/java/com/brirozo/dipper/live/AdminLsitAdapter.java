/*
 * Feeds a RecyclerView with one row per user, each showing a circle-cropped avatar and a nickname,
 * and sends both row actions back to a single listener that the owning screen supplies. The
 * adapter keeps the list object it is given and does not copy it. setData only swaps that
 * reference, so whoever changes the data must also refresh the adapter. Both click handlers call
 * the listener directly, so it has to be set before any row can be tapped.
 */
package com.brirozo.dipper.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 场控列表: avatar and name of each admin; tapping the row opens the user's page, "移除" removes the admin.
 */
public class AdminLsitAdapter extends RecyclerView.Adapter<AdminLsitAdapter.ViewHolder> {

    /**
     * Callbacks from the owning screen: one opens a user's page when a row is tapped, and the
     * other receives the adapter position of the row whose remove button was tapped.
     */
    public interface OnItemClickListener {
        void showOtherHomePage(Context context, String uid);

        void removeAdmin(int position);
    }

    private Context mContext;
    private List<UserBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public AdminLsitAdapter(Context context, List<UserBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<UserBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_admin_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserBean user = mList.get(position);
        // Glide loads the avatar asynchronously into the ImageView. A new request on a recycled
        // view replaces the earlier one for that view, so a reused row does not show the previous
        // user's avatar.
        Glide.with(mContext).load(user.getAvatar()).crossFade()
                .bitmapTransform(new CropCircleTransformation(mContext)).into(holder.avatar);
        holder.name.setText(user.getUser_nicename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.showOtherHomePage(mContext, user.getUid());
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct if rows moved after binding. It is NO_POSITION (-1) while a layout
                // pass is pending.
                mOnItemClickListener.removeAdmin(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView remove;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_user_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            remove = (TextView) itemView.findViewById(R.id.tv_remove_admin);
        }
    }
}

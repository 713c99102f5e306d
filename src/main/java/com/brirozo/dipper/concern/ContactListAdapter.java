/*
 * Feeds a RecyclerView with one row per ContactBean and forwards taps to an optional
 * OnItemClickListener. onBindViewHolder fills the row's avatar (cropped to a circle by Glide), its
 * names and its follow label, and sets new listeners on each bind. Both listeners read the
 * holder's adapter position at tap time, not the position it was bound at. The list reference is
 * stored as passed in, and nothing is forwarded while no listener is set.
 */
package com.brirozo.dipper.concern;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ContactBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Rows of address-book contacts who have an account: avatar, nickname, the name in the address
 * book and a follow button. The button and a tap on the row go to the listener.
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    /**
     * Row callbacks: a tap on the follow label passes the view and the adapter position, and a tap
     * on the row passes the contact's uid.
     */
    public interface OnItemClickListener {
        void onAttentionClick(View view, int position);

        void showOtherHomePage(Context context, String uid);
    }

    private Context context;
    private List<ContactBean> mContacts;
    private OnItemClickListener mOnItemClickListener;

    public ContactListAdapter(Context context, List<ContactBean> contacts) {
        this.context = context;
        this.mContacts = contacts;
    }

    /**
     * Only swaps the list, so the caller must notify the adapter itself for the rows to redraw.
     */
    public void setData(List<ContactBean> contacts) {
        mContacts = contacts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ContactBean contact = mContacts.get(position);
        Glide.with(context).load(contact.getAvatar())
                .crossFade().bitmapTransform(new CropCircleTransformation(context)).into(holder.avatar);
        holder.nickName.setText(contact.getUser_nicename());
        holder.trueName.setText(contact.getTrueName());
        // Only an isattention of exactly "1" shows the followed label. null or any other value,
        // e.g. "0", shows the follow label.
        holder.attention.setText("1".equals(contact.getIsattention()) ? "已关注" : "关注");
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when tapped, so a row that has moved since binding
                    // reports its current index.
                    mOnItemClickListener.onAttentionClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) means the row is being removed or awaits layout, and skipping
                // it keeps mContacts.get from being called with -1.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.showOtherHomePage(context, mContacts.get(holder.getAdapterPosition()).getUid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mContacts == null ? 0 : mContacts.size();
    }

    /**
     * Holds the four row views, found once for each inflated item_contact_list layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickName;
        TextView trueName;
        TextView attention;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_user_avatar);
            nickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            trueName = (TextView) itemView.findViewById(R.id.tv_true_name);
            attention = (TextView) itemView.findViewById(R.id.tv_attention_state);
        }
    }
}

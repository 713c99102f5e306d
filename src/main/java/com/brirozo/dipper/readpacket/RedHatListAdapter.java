/*
 * Shows one row per GetRedHatBean: the avatar, loaded by Glide and cropped to a circle, then the
 * nickname and the redhat text. The list is held by reference, from the constructor or from
 * setData, and setData redraws every row. A null list shows as empty.
 */
package com.brirozo.dipper.readpacket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.GetRedHatBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 红包领取列表: who took a share and how much.
 */
public class RedHatListAdapter extends RecyclerView.Adapter<RedHatListAdapter.ViewHolder> {

    private Context mContext;
    private List<GetRedHatBean> mList;

    public RedHatListAdapter(Context context, List<GetRedHatBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the reference rather than copying the list, so later changes to the passed list
     * show up on the next bind.
     */
    public void setData(ArrayList<GetRedHatBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attach false, so the row gets the RecyclerView's layout
        // params while RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_red_hat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from RecyclerView and lies within getItemCount, so mList is non-null
        // here.
        GetRedHatBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getAvatar()).crossFade()
                .bitmapTransform(new CropCircleTransformation(mContext)).into(holder.avatar);
        holder.name.setText(bean.getUser_nicename());
        holder.redhat.setText(bean.getRedhat());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView redhat;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_user_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            redhat = (TextView) itemView.findViewById(R.id.tv_red_hat);
        }
    }
}

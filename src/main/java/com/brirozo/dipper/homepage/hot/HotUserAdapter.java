/*
 * Shows a list of UserBean entries as cards in a RecyclerView, inflating item_hot_recycler for
 * every row. onBindViewHolder fills the nickname, city, title, avatar and a badge with a watcher
 * count, then sets an avatar click that opens either the live viewer or a moment player. Entries
 * with id 0 are still bound, but their whole card is hidden. The list reference is held as given,
 * so the caller and adapter share it; setData swaps it and redraws all rows.
 */
package com.brirozo.dipper.homepage.hot;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.UIHelper;

import java.util.List;

public class HotUserAdapter  extends RecyclerView.Adapter<HotUserAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null: getItemCount then reports no rows, while the other methods read it without a
     * check.
     */
    private List<UserBean> data;

    public List<UserBean> getData() {
        return data;
    }
    /**
     * Stores the reference as passed and calls notifyDataSetChanged, so every visible row is
     * rebound and no per-item animation runs.
     */
    public void setData(List<UserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public HotUserAdapter(Context context, List<UserBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Position checks against the list size; with 4 entries, isFooter is true only at 5, hasFooter
     * only at 4, and isHeader only at 0.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }
    public boolean hasHeader() {
        return false;
    }
    public boolean isFooter(int position) {
        return position == data.size()+1;
    }
    public boolean hasFooter(int positon) {
        return positon == data.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_recycler, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes data directly, so it must be below data.size().
        final UserBean user = data.get(position);
        // An id of 0 marks a placeholder: its card is set to GONE, but the badge and click code
        // below still run for it.
        if (user.getId() == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because recycled holders may carry GONE from a
            // placeholder they showed before.
            holder.view.setVisibility(View.VISIBLE);
            holder.tvLiveNick.setText(user.getUser_nicename());
            // A null or empty city falls back to the default_address string.
            if (user.getCity() == null || "".equals(user.getCity())) {
                holder.tvLiveLocal.setText(context.getResources().getString(R.string.default_address));
            } else {
                holder.tvLiveLocal.setText(user.getCity());
            }
            holder.tvTitle.setText(user.getTitle());
            // Glide loads a non-empty avatar URL with a cross-fade; otherwise the head_bg drawable
            // is shown.
            if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                Glide.with(context).load(user.getAvatar()).crossFade().into(holder.ivLiveUserPic);
            } else {
                holder.ivLiveUserPic.setImageResource(R.drawable.head_bg);
            }
        }
        // islive is compared as a string: exactly "0" selects backmark_shouye with the short
        // suffix on the count. Any other value, null included, selects livemark_shouye and the
        // longer suffix.
        if ("0".equals(user.getIslive())) {
            holder.ivIslive.setImageResource(R.drawable.backmark_shouye);
            holder.tvWatchNum.setText(user.getNums() + "人");
        } else {
            holder.ivIslive.setImageResource(R.drawable.livemark_shouye);
            holder.tvWatchNum.setVisibility(View.VISIBLE);
            holder.tvWatchNum.setText(user.getNums() + "人观看");
        }
        // The listener captures the final user, so a recycled holder's click refers to the entry
        // last bound to it. The click tests for exactly "1": an islive of "2" shows the livemark
        // badge but opens the moment player.
        holder.ivLiveUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(user.getIslive())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("USER_INFO", user);
                    UIHelper.showLookLiveActivity(context, bundle);
                } else {
                    // Only record_url, taken from the user's url, is set on the MomentBean passed
                    // to the player.
                    MomentBean momentBean = new MomentBean();
                    momentBean.setRecord_url(user.getUrl());
                    UIHelper.openMomentPlayActivity(context, momentBean);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the item root in view so binding can hide or show the whole card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tv_hot_anchor)
        TextView tvLiveNick;
        @BindView(R.id.tv_live_local)
        TextView tvLiveLocal;
        @BindView(R.id.tv_watch_num)
        TextView tvWatchNum;
        @BindView(R.id.tv_live_title)
        TextView tvTitle;
        @BindView(R.id.iv_islive)
        ImageView ivIslive;
        @BindView(R.id.iv_user_pic)
        ImageView ivLiveUserPic;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through the matching ViewBinding class, which throws if a
            // required view is missing from itemView.
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}

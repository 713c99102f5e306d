/*
 * Shows users as a horizontal-style strip of circle-cropped avatars with nicknames, and opens a
 * user's home page on tap. The list is replaced wholesale by setData, and each bind reads the user
 * at its position fresh, so recycled rows always show and open the current user.
 */
package com.brirozo.dipper.homepage.search;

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
import com.brirozo.dipper.utils.UIHelper;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The guess-you-like strip: one avatar and nickname per user; tapping one opens that user's page.
 */
public class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeAdapter.ViewHolder> {
    private Context context;
    private List<UserBean> data;

    public GuessLikeAdapter(Context context, List<UserBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the reference and redraws every row; null is allowed and empties the strip.
     */
    public void setData(List<UserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guess_like, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener below can capture this row's user.
        final UserBean user = data.get(position);
        holder.name.setText(user.getUser_nicename());
        // The avatar is cropped to a circle and faded in; Glide ties the load to the context given
        // to the adapter.
        Glide.with(context).load(user.getAvatar()).crossFade()
                .bitmapTransform(new CropCircleTransformation(context)).into(holder.avatar);
        // A new listener is set on every bind, so a recycled row never opens the user it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is opened by the String uid, not the int id.
                UIHelper.showOtherHomePage(context, user.getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Static and caching both lookups, so findViewById runs once per created row, not once per
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_guess_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_guess_name);
        }
    }
}

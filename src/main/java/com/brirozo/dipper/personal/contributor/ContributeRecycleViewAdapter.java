/*
 * Shows a fan-contribution board as RecyclerView rows. The list handed to the constructor or to
 * setData is what getItemCount and onBindViewHolder read, and each row is a ViewHolder whose views
 * Butter Knife fills from item_contribute_user. A row's rank comes from its position, not from the
 * data, so the list must already be in board order.
 */
package com.brirozo.dipper.personal.contributor;

import android.content.Context;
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
import com.brirozo.dipper.data.ContributeBean;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 粉丝贡献榜列表：名次、头像、昵称、性别、等级和贡献的星币
 */
public class ContributeRecycleViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ContributeBean.ListBean> mList;

    public ContributeRecycleViewAdapter(Context context, List<ContributeBean.ListBean> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Replaces the list that later counts and binds read; null is allowed and gives no rows.
     */
    public void setData(List<ContributeBean.ListBean> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contribute_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContributeBean.ListBean info = mList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rank is 1-based: position 0 shows "1" and position 4 shows "5".
        viewHolder.rank.setText(String.valueOf(position + 1));
        // Loads the avatar URL, cropped to a circle and faded in.
        Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.level.setText("Lv." + info.getLevel());
        // A sex value that StringUtils.isOddNum accepts shows the male_wo icon; anything else
        // shows female_wo.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        } else {
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }
        // A total of "120" reads "贡献120星币".
        viewHolder.coin.setText("贡献" + info.getTotal() + "星币");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return null != mList ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView rank;
        @BindView(R.id.img_user_avatar)
        ImageView avatar;
        @BindView(R.id.tv_nick_name)
        TextView nickName;
        @BindView(R.id.iv_sex_pic)
        ImageView sex;
        @BindView(R.id.tv_level)
        TextView level;
        @BindView(R.id.tv_coin)
        TextView coin;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; a row layout without one of these ids
            // fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}

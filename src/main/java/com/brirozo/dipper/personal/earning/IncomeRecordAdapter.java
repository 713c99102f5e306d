/*
 * Turns a list of income records into rows that show the sender's round avatar, nickname, decoded
 * signature, send time and gift name. The adapter holds the list reference rather than a copy, so
 * GetIncomeRecordActivity fills that list and calls setData to redraw. ButterKnife.bind in each
 * holder's constructor fills the view fields.
 */
package com.brirozo.dipper.personal.earning;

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
import com.brirozo.dipper.data.IncomeBean;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Function:个人中心获得收益的明细列表适配器
 */
public class IncomeRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<IncomeBean> mRecordList;

    public IncomeRecordAdapter(Context context, List<IncomeBean> list) {
        this.mContext = context;
        this.mRecordList = list;
    }

    /**
     * Swaps the list reference and redraws every row. Passing the same list again only forces a
     * redraw.
     */
    public void setData(List<IncomeBean> gifts) {
        this.mRecordList = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new IncomeRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_income_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeRecordViewHolder viewHolder = (IncomeRecordViewHolder) holder;
        IncomeBean incomeBean = mRecordList.get(position);
        // Glide loads the avatar URL asynchronously into the recycled ImageView, crops it to a
        // circle and fades it in.
        Glide.with(mContext).load(incomeBean.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(mContext)).into(viewHolder.imgAvatar);
        viewHolder.tvNickName.setText(incomeBean.getUser_nicename());
        // The signature goes through StringUtils.urlDecode before it is shown.
        viewHolder.tvSignature.setText(StringUtils.urlDecode(incomeBean.getSignature()));
        viewHolder.tvSendTime.setText(incomeBean.getAddtime());
        // The gift name always gets a fixed prefix text in front of it.
        viewHolder.tvGiftName.setText("送出"+incomeBean.getGiftname());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of causing a failure.
        return mRecordList == null ? 0 : mRecordList.size();
    }

    public class IncomeRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.tv_gift_gname)
        TextView tvGiftName;
        @BindView(R.id.img_user_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_signature)
        TextView tvSignature;
        public IncomeRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

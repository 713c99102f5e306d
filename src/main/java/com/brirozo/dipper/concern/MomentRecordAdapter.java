/*
 * Lists MomentBean entries in a RecyclerView, each with a cover image, a watch count and a play
 * icon. onBindViewHolder reads the entry's type: "0" opens the play screen through UIHelper, any
 * other type hands taps to the listener from setOnItemClickListener, and "1" also hides the count
 * and icon. setData only swaps the list reference, so callers must call a notify method
 * themselves.
 */
package com.brirozo.dipper.concern;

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
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.ReportPopupwindow;

import java.util.List;

public class MomentRecordAdapter extends RecyclerView.Adapter {
    private List<MomentBean> mMomentBeanList;
    private Context context;
    private MomentBean mMomentBean;
    List<MomentBean.Comment> comments;
    private ReportPopupwindow mPopupWidnwo;
    private String mMomentType;

    /**
     * The list is kept by reference, not copied; momentType is stored but not read in this class.
     */
    public MomentRecordAdapter(Context context, List<MomentBean> data, String momentType) {
        mMomentBeanList = data;
        this.context = context;
        mMomentType = momentType;
    }

    public void setData(List<MomentBean> list) {
        mMomentBeanList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MomentViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_moment_record, parent, false));
    }

    /**
     * True only one past the last entry, a position getItemCount never reports.
     */
    public boolean isFooter(int position) {
        return position == mMomentBeanList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogUtil.d("MomentAdapter", mMomentBeanList.size() + "");
        MomentViewHolder viewHolder = (MomentViewHolder) holder;
        // Overwritten on every bind; the click handlers read the entry from the list by position
        // instead.
        mMomentBean = mMomentBeanList.get(position);
        Glide.with(context).load(mMomentBean.getDefault_image()).crossFade().into(viewHolder.ivLivePic);
        // An empty count shows "0 人"; otherwise the count gets "人" appended.
        if (!StringUtils.isEmpty(mMomentBean.getNums())) {
            viewHolder.tvWatchNum.setText(mMomentBean.getNums() + "人");
        } else {
            viewHolder.tvWatchNum.setText("0 人");
        }
        // A null type throws here, since equals is called on it.
        if (mMomentBean.getType().equals("1")) {
            viewHolder.imgPlay.setVisibility(View.GONE);
            viewHolder.tvWatchNum.setVisibility(View.GONE);
        } else {
            viewHolder.imgPlay.setVisibility(View.VISIBLE);
            viewHolder.tvWatchNum.setVisibility(View.VISIBLE);
        }

        if (mMomentBean.getType().equals("0")) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.openMomentPlayActivity(context, mMomentBeanList.get(position));
                }
            });
        } else {
            // Rows bound while no listener is set get no click handler from this branch.
            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position, mMomentBeanList.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMomentBeanList != null ? mMomentBeanList.size() : 0;
    }

    public class MomentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_pic)
        ImageView ivLivePic;
        @BindView(R.id.tv_watch_num)
        TextView tvWatchNum;
        @BindView(R.id.iv_islive)
        ImageView imgPlay;

        public MomentViewHolder(View itemView) {
            super(itemView);
            // Fills ivLivePic, tvWatchNum and imgPlay from the item view by their ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MomentBean momentBean);
    }

    public OnItemClickListener mOnItemClickListener;

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}

/*
 * Supplies a swipe-menu list with one row per user. Each row is inflated from item_slide_list and
 * wrapped in a DefaultViewHolder, whose view fields are bound by ButterKnife. At bind time the row
 * is filled from the UserBean at that position, and the adapter's click listener is handed to the
 * holder. A row click then reports the holder's adapter position to that listener. The user list
 * is held by reference and replaced as a whole.
 */
package com.brirozo.dipper.personal.setting;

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
import com.brirozo.dipper.common.listener.OnItemClickListener;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.StringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SlideListViewAdapter extends SwipeMenuAdapter<SlideListViewAdapter.DefaultViewHolder> {

    private List<UserBean> mUserList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public SlideListViewAdapter(Context context, List<UserBean> userList) {
        mUserList = userList;
        this.context = context;
    }

    /**
     * Rows pick up this listener only when they are next bound. Rows already on screen keep the
     * one they were given until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the reference. Nothing here tells the list to redraw, so the caller has to
     * trigger a refresh.
     */
    public void setData(List<UserBean> list) {
        mUserList = list;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The parent supplies layout params only, because attachToRoot is false. The list attaches
        // the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_slide_list, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // The position indexes mUserList directly, so the list must not shrink between the count
        // and the bind.
        final UserBean info = mUserList.get(position);
        Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context))
                .into(holder.avatar);
        holder.nickName.setText(info.getUser_nicename());
        // For example, a level of 5 shows as "Lv.5".
        holder.level.setText("Lv." + info.getLevel());
        // When StringUtils.isOddNum is true for the sex value, the male_wo icon is shown; any
        // other result gives female_wo.
        if (StringUtils.isOddNum(info.getSex())) {
            holder.sex.setImageResource(R.drawable.male_wo);
        } else {
            holder.sex.setImageResource(R.drawable.female_wo);
        }
        holder.experience.setText("经验值：" + info.getExperience());
        // The listener is reassigned on every bind, so recycled holders always carry the adapter's
        // current listener.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        return mUserList == null?0:mUserList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_user_avatar)
        ImageView avatar;
        @BindView(R.id.tv_nick_name)
        TextView nickName;
        @BindView(R.id.iv_sex_pic)
        ImageView sex;
        @BindView(R.id.tv_level)
        TextView level;
        @BindView(R.id.tv_experience)
        TextView experience;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
                // being removed. That value is passed on unchecked.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}

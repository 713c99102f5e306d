/*
 * A RecyclerView adapter that draws a list of UserBean entries as rows with a round-cropped
 * avatar, nickname, level, sex icon, experience and an invite button. The list is held by
 * reference and replaced wholesale through setData, which redraws every row. onBindViewHolder
 * fills a row from the item at its position. If a listener was set before the row was bound, the
 * invite button passes the context and the row's current item to
 * OnItemClickListener.showOtherHomePage. Each ViewHolder binds its views through ButterKnife.
 */
package com.brirozo.dipper.live;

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
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MicUserListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so a caller that mutates the same list sees the change after
     * the next notify or rebind.
     */
    private List<UserBean> mUserList;
    /**
     * Overwritten on every bind, so it only ever holds the most recently bound item.
     */
    private UserBean info;
    private Context context;

    private OnItemClickListener mOnItemClickListener; // item点击事件

    public MicUserListAdapter(Context context, List<UserBean> userList) {
        this.context = context;
        mUserList = userList;
    }

    /**
     * Swaps the list and redraws all rows. Passing the list already held also works, because
     * notifyDataSetChanged rebinds everything.
     */
    public void setData(List<UserBean> data) {
        this.mUserList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is passed so the
        // row's layout params come from it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mic_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        info = mUserList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        LogUtil.d(TAG, "名字" + info.getNickname() + "是否关注了" + info.getIsattention());
        Glide.with(context)
                .load(info.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.level.setText("Lv."+info.getLevel());
        // A sex value for which StringUtils.isOddNum returns true gets the male icon. Any other
        // value gets the female icon.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        }else {
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }
        viewHolder.experience.setText("经验值："+info.getExperience());
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured at bind time. The click looks it up again in
                    // whatever list is current when the tap happens.
                    LogUtil.d(TAG, "点击时的position" + position);
                    LogUtil.d(TAG, "点击的用户id" + mUserList.get(position).getUid());
                    mOnItemClickListener.showOtherHomePage(context, mUserList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data arrives.
        return mUserList != null ? mUserList.size() : 0;
    }

    /**
     * 通过接口回调来实现RecyclerView的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter's context and the user at the clicked row's bound position.
         */
        void showOtherHomePage(Context mContext, UserBean user);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public static final String TAG = "UserListRecycleAdapter";

    public class ViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.tv_invite)
        TextView tvInvite;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

}

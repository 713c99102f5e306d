/*
 * RecyclerView adapter for the live-alert list. onCreateViewHolder inflates item_live_alert, and
 * onBindViewHolder fills avatar, name, level, sex icon and push toggle from the UserBean at that
 * position. It also wires row and toggle taps to an OnItemClickListener. The list is held by
 * reference, so the owner can change it in place and call setData to redraw.
 */
package com.brirozo.dipper.personal.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LiveAlertRecycleViewAdapter extends RecyclerView.Adapter {
    public static final String TAG = "LiveAlertRecycleViewAdapter";
    private Context context;
    private List<UserBean> mUserList;
    /**
     * Holds the item bound most recently; each bind overwrites it.
     */
    private UserBean info;
    private OnItemClickListener mOnItemClickListener;


    public LiveAlertRecycleViewAdapter(Context context, List<UserBean> userList) {
        this.context = context;
        this.mUserList = userList;
    }

    /**
     * Replaces the list reference and redraws every row; passing the same list just refreshes the
     * rows.
     */
    public void setData(List<UserBean> data) {
        this.mUserList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        info = mUserList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        LogUtil.d(TAG, "名字" + info.getNickname() + "是否关注了" + info.getIsattention());
        // Loads the avatar with Glide, with a cross-fade, cropped to a circle.
        Glide
                .with(context).load(info.getAvatar()).crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.level.setText("Lv." + info.getLevel());
        // An odd sex value picks the male icon and any other value the female one.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        } else {
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }
        // The toggle is off only when ifpush is exactly "0"; null or any other value shows it as
        // on.
        if ("0".equals(mUserList.get(position).getIfpush())){
            viewHolder.toggleButton.setChecked(false);
        }else {
            viewHolder.toggleButton.setChecked(true);
        }

        // Without a listener, taps do nothing. Rows bound before setOnItemClickListener get no
        // handlers until they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "点击时的position" + position);
                    LogUtil.d(TAG, "点击的用户id" + mUserList.get(position).getUid());
                    // Passes touid, not the uid logged just above.
                    mOnItemClickListener.showOtherHomePage(context, mUserList.get(position).getTouid());
                }
            });
            viewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ToggleButton has already flipped itself by the time this runs; the
                    // listener decides the state it ends up in.
                    mOnItemClickListener.setLiveAlert(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mUserList != null ? mUserList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_avatar)
        ImageView avatar;
        @BindView(R.id.tv_nick_name)
        TextView nickName;
        @BindView(R.id.iv_sex_pic)
        ImageView sex;
        @BindView(R.id.tv_level)
        TextView level;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        @BindView(R.id.switch_live)
        ToggleButton toggleButton;

        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    public interface OnItemClickListener {
        void setLiveAlert(View view,int position);
        void showOtherHomePage(Context context, String uid);
    }

}

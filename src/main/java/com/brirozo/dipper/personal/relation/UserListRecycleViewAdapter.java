/*
 * Adapter for the user rows of a relation list. It reads the list it is given, which the owning
 * fragment shares, and binds the avatar, name, level, sex icon, experience and follow icon for
 * each position. Taps go to an OnItemClickListener: the follow area reports its icon view and the
 * position, and the rest of the row reports the uid so the caller can open that user's page.
 */
package com.brirozo.dipper.personal.relation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserListRecycleViewAdapter extends RecyclerView.Adapter {
    private List<UserBean> mUserList;
    private Context context;
    public static final String TAG = "UserListRecycleAdapter";
    private OnItemClickListener mOnItemClickListener;

    public UserListRecycleViewAdapter(Context context, List<UserBean> list) {
        this.context = context;
        this.mUserList = list;
    }
    /**
     * Replaces only the list reference; the caller must still notify the adapter for a change to
     * show.
     */
    public void setData(List<UserBean> data){
        mUserList = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relation_user, parent, false));
    }
    /**
     * Last row bound, overwritten on every bind, so it is shared by all rows rather than tied to
     * one holder.
     */
    private UserBean info;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        info = mUserList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        LogUtil.d(TAG, "名字" + info.getNickname()+"是否关注了"+info.getIsattention());
        // The avatar is drawn cropped to a circle with a cross-fade.
        Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.level.setText("Lv." + info.getLevel());
        // An odd sex code shows the male icon; any other value shows the female one.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        } else {
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }
        //经验值
        viewHolder.experience.setText("经验值：" + info.getExperience());
        // The viewer's own row hides the follow icon, and the uid text must parse as an int.
        // Otherwise "1" shows the followed icon and any other value the add icon.
        if (DipperLiveApplication.getInstance().getLoginUid() == Integer.parseInt(info.getUid()) ) {
            viewHolder.isAttention.setVisibility(View.GONE);
        } else if("1".equals(info.getIsattention())) {
            viewHolder.isAttention.setVisibility(View.VISIBLE);
            viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);
        } else {
            viewHolder.isAttention.setVisibility(View.VISIBLE);
            viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);
        }

        // Listeners are only attached when one was set before this bind. The fragment sets it
        // right after building the adapter.
        if (mOnItemClickListener != null) {
            viewHolder.rlAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG,"点击的position"+position+"uid"+info.getUid() );
                    // position is the one captured when this row was bound.
                    mOnItemClickListener.onAttentionClick(viewHolder.isAttention, position);
                }
            });
            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "点击时的position" + position);
                    LogUtil.d(TAG, "点击的用户id" + mUserList.get(position).getUid());
                    mOnItemClickListener.showOtherHomePage(context,mUserList.get(position).getUid());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != mUserList ? mUserList.size() : 0;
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
        @BindView(R.id.tv_experience)
        TextView experience;
        @BindView(R.id.img_attention)
        ImageView isAttention;
        @BindView(R.id.rl_is_attention)
        RelativeLayout rlAttention;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * onAttentionClick gets the follow icon view and the row position; showOtherHomePage gets the
     * row's uid.
     */
    public interface OnItemClickListener {
        void onAttentionClick(View view,int position);

        void showOtherHomePage(Context context, String uid);
    }
}

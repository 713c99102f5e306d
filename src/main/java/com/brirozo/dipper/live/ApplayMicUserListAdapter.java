/*
 * Shows the users who asked to join the mic, one row per UserBean, with avatar, nickname, level, a
 * sex icon and experience. The list is held by reference and replaced through setData, which
 * redraws every row. Each row's invite button passes the user at that position to
 * OnItemClickListener.agree, and its ignore button passes only the position to ignore. Click
 * handlers are attached during binding and only when a listener is set, so setOnItemClickListener
 * has to be called before rows are bound.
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

public class ApplayMicUserListAdapter extends RecyclerView.Adapter {
    public static final String TAG = "UserListRecycleAdapter";
    private Context context;
    private List<UserBean> mUserList;
    /**
     * Holds the user of the row bound most recently; it is overwritten on every onBindViewHolder
     * call.
     */
    private UserBean info;

    public interface OnItemClickListener {
        //不同意连麦
        void ignore(Context context, int position);

        //同意连麦
        void agree(Context context, UserBean userBean);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list object itself, so the caller's later changes show up once a notify
     * call redraws the rows.
     */
    public ApplayMicUserListAdapter(Context context, List<UserBean> data) {
        this.context = context;
        mUserList = data;
    }


    public void setData(List<UserBean> data) {
        this.mUserList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        info = mUserList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        //用户头像
        Glide.with(context).
                load(info.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(viewHolder.avatar);
        //用户昵称
        viewHolder.nickName.setText(info.getUser_nicename());
        //用户等级
        viewHolder.level.setText("Lv." + info.getLevel());
        //用户性别
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        } else {
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }
        //用户经验值
        viewHolder.experience.setText("经验值：" + info.getExperience());


        // Each handler captures the position from this bind and reads mUserList at that index on
        // click, so it depends on a rebind such as notifyDataSetChanged after the list changes.
        if (mOnItemClickListener != null) {
            //连麦邀请同意按钮
            viewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d(TAG, "点击时的position" + position);
                    LogUtil.d(TAG, "点击的用户id" + mUserList.get(position).getUid());
                    mOnItemClickListener.agree(context, mUserList.get(position));
                }
            });

            //忽略按钮（删除这个人）
            viewHolder.tvIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore receives the index rather than the user, so the receiver has to find
                    // the entry in its own list.
                    mOnItemClickListener.ignore(context, position);
                }
            });

        }
    }


    /**
     * ButterKnife.bind fills the annotated fields through the generated ViewBinding, and view
     * keeps the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tv_invite)
        TextView tvInvite;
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
        @BindView(R.id.tv_ignore_apply)
        TextView tvIgnore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mUserList != null ? mUserList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}

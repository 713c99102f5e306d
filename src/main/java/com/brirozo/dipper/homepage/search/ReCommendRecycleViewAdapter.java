/*
 * Shows recommended users as rows that each hold a round-cropped avatar, a nickname, a level, a
 * sex icon, a decoded signature and a follow icon. Clicks on the follow area and on the row are
 * passed to an OnItemClickListener. The adapter renders whatever list it was last given through
 * the constructor or setData.
 */
package com.brirozo.dipper.homepage.search;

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
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 类描述：推荐用户列表
 */

public class ReCommendRecycleViewAdapter extends RecyclerView.Adapter {
    public static final String TAG = "ReCommendRecycleViewAdapter";
    private Context context;
    private List<UserBean> mUserList;
    /**
     * Overwritten with the user at the position being bound on every onBindViewHolder call.
     */
    private UserBean info;
    private OnItemClickListener mOnItemClickListener;

    public ReCommendRecycleViewAdapter(Context context, List<UserBean> userList) {
        this.context = context;
        mUserList = userList;
    }

    /**
     * Only swaps the list reference; the caller's list object is used directly.
     */
    public void setData(List<UserBean> data) {
        mUserList = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relation_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        info = mUserList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        LogUtil.d(TAG, "名字" + info.getNickname() + "是否关注了" + info.getIsattention());
        Glide.with(context).load(info.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.level.setText("Lv." + info.getLevel());
        // The male icon is used when StringUtils.isOddNum reports the sex value as odd, and the
        // female icon is used otherwise.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        } else {
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }

        // The signature is URL-decoded before it is shown.
        viewHolder.experience.setText(StringUtils.urlDecode(info.getSignature()));

        // Only the exact string "1" counts as followed, and any other value, null included, shows
        // the add-follow icon.
        if ("1".equals(info.getIsattention())) {

            viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);

        } else {
            viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);
        }
        // Click handlers are attached only if a listener was set before the row is bound. Rows
        // bound earlier get no handlers until they are bound again.
        if (mOnItemClickListener != null) {

            viewHolder.rlAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d(TAG, "点击的position" + position + "uid" + info.getUid());
                    // Passes the follow ImageView so the listener can change its icon, together
                    // with the bound position.
                    mOnItemClickListener.onAttentionClick(viewHolder.isAttention, position);
                }
            });
            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LogUtil.d(TAG, "点击时的position" + position);
                    LogUtil.d(TAG, "点击的用户id" + mUserList.get(position).getUid());
                    // Reads the uid from the list at the bound position when the click happens.
                    mOnItemClickListener.showOtherHomePage(context, mUserList.get(position).getUid());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mUserList != null ? mUserList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_is_attention)
        RelativeLayout rlAttention;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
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
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching generated ViewBinding class.
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    /**
     * Callbacks for a click on the follow area and for opening a user's home page by uid.
     */
    public interface OnItemClickListener {
        void onAttentionClick(View view, int position);

        void showOtherHomePage(Context context, String uid);
    }
}

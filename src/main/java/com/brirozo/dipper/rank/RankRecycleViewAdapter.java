/*
 * Shows a ranked list of RankBean users in a RecyclerView. The first three places each get their
 * own holder class, and all later places share one. The view type is the row position itself:
 * onCreateViewHolder picks the holder class from it, and onBindViewHolder fills the matching
 * holder from rankInfoList. The score label depends on levelType, and the follow icon is hidden on
 * the logged-in user's own row. Taps go to an OnItemClickListener, which must be registered before
 * rows are bound to take effect.
 */
package com.brirozo.dipper.rank;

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
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.RankBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RankRecycleViewAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RankRecylerView";
    /**
     * Used for Glide loads and passed to showOtherHomePage. Row inflation uses the parent's
     * context instead.
     */
    private Context context;
    private List<RankBean> rankInfoList;
    /**
     * Scratch slot for the entry being bound. Each branch of onBindViewHolder reassigns it before
     * reading, so it carries nothing between calls.
     */
    RankBean info;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Ranking kind fixed at construction. level, income, duration, fans, pay, share and like each
     * select a score label, and any other value leaves the score text as it was.
     */
    String levelType;
    /**
     * Logged-in user's id, read once when the adapter is built and turned into a String by
     * concatenation. A later login change is not seen by this adapter.
     */
    String uid =""+DipperLiveApplication.getInstance().getLoginUid();

    public RankRecycleViewAdapter(Context context, List<RankBean> list, String type) {
        this.context = context;
        rankInfoList = list;
        levelType = type;
    }

    /**
     * Only swaps the list reference and calls no notify method, so RecyclerView must be told
     * separately to refresh rows.
     */
    public void setData(List<RankBean> rankName) {
        rankInfoList = rankName;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, e.g. position 7 has type 7. RecyclerView therefore reuses
        // a holder only for a row at the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 each get a dedicated holder, and every larger type gets
        // FourthViewHolder. attachToRoot is false so RecyclerView attaches the row itself while
        // the parent's layout params still apply.
        if (viewType == 0) {
            FirstViewHolder holder = new FirstViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_level_first, parent, false));
            return holder;
        } else if (viewType == 1) {
            SecondViewHolder holder = new SecondViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_level_secend, parent, false));
            return holder;
        } else if (viewType == 2) {
            ThirdViewHolder holder = new ThirdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_level_fourth, parent, false));
            return holder;
        } else {
            FourthViewHolder holder = new FourthViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_level_third, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Four separate ifs, one per holder kind. The cast in each must match the class
        // onCreateViewHolder created for that type, or it throws ClassCastException.
        if (getItemViewType(position) == 0) {
            FirstViewHolder viewHolder = (FirstViewHolder) holder;
            info = rankInfoList.get(position);
            // A null entry leaves the row as it was and skips click wiring.
            if (info == null) {
                return;
            }
            LogUtil.d(TAG, "名字" + info.getName() + "是否关注了" + info.getIsattention());
            // Glide loads the avatar asynchronously and crops it to a circle before it reaches the
            // ImageView.
            Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avator);
            viewHolder.nickName.setText(info.getName());
            viewHolder.level.setText("Lv." + info.getLevel());
            // StringUtils.isOddNum on the sex value chooses male_wo when it reports true, and
            // female_wo otherwise.
            if (StringUtils.isOddNum(info.getSex())) {
                viewHolder.sex.setImageResource(R.drawable.male_wo);
            } else {
                viewHolder.sex.setImageResource(R.drawable.female_wo);
            }
            // Only the label prefix changes with levelType. The number shown is always getMoney().
            if ("level".equals(levelType)) {
                viewHolder.experience.setText("贡献星币：" + info.getMoney());
            } else if ("income".equals(levelType)) {
                viewHolder.experience.setText("宇宙币：" + info.getMoney());
            } else if ("duration".equals(levelType)) {
                viewHolder.experience.setText("直播时长：" + info.getMoney());
            } else if ("fans".equals(levelType)) {
                viewHolder.experience.setText("粉丝数量：" + info.getMoney());
            } else if ("pay".equals(levelType)) {
                viewHolder.experience.setText("送出星币：" + info.getMoney());
            } else if ("share".equals(levelType)) {
                viewHolder.experience.setText("分享次数：" + info.getMoney());
            } else if ("like".equals(levelType)) {
                viewHolder.experience.setText("获得点赞：" + info.getMoney());
            }
            // Only the exact string 1 shows the followed icon. null or any other value shows
            // add_guanzhu.
            if ("1".equals(info.getIsattention())) {
                viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);
            } else {
                viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);
            }
            // Hides the follow icon on the current user's own row. An empty uid on the entry keeps
            // the icon visible here.
            if (!StringUtils.isEmpty(rankInfoList.get(position).getUid()) && uid.equals(rankInfoList.get(position).getUid())) {
                viewHolder.isAttention.setVisibility(View.GONE);
            } else {
                viewHolder.isAttention.setVisibility(View.VISIBLE);
            }

            // Handlers are attached only if a listener exists at bind time. A listener registered
            // later reaches existing rows only once they are rebound.
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                viewHolder.isAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time, not a live adapter position.
                        mOnItemClickListener.onAttentionClick(v, position);
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d(TAG, "点击时的position" + position);
                        LogUtil.d(TAG, "点击的用户id" + rankInfoList.get(position).getUid());
                        // The uid is read from rankInfoList when the tap happens. If setData
                        // swapped the list in between, the entry at that index in the new list is
                        // opened.
                        mOnItemClickListener.showOtherHomePage(RankRecycleViewAdapter.this.context, rankInfoList.get(position).getUid());
                    }
                });
            }
        }
        if (getItemViewType(position) == 1) {
            SecondViewHolder viewHolder = (SecondViewHolder) holder;
            info = rankInfoList.get(position);
            if (info == null) {
                return;
            }
            Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avator);
            viewHolder.nickName.setText(info.getName());
            viewHolder.level.setText("Lv." + info.getLevel());
            if (StringUtils.isOddNum(info.getSex())) {
                viewHolder.sex.setImageResource(R.drawable.male_wo);
            } else {
                viewHolder.sex.setImageResource(R.drawable.female_wo);
            }
            if ("level".equals(levelType)) {
                viewHolder.experience.setText("贡献星币：" + info.getMoney());
            } else if ("income".equals(levelType)) {
                viewHolder.experience.setText("宇宙币：" + info.getMoney());
            } else if ("duration".equals(levelType)) {
                viewHolder.experience.setText("直播时长：" + info.getMoney());
            } else if ("fans".equals(levelType)) {
                viewHolder.experience.setText("粉丝数量：" + info.getMoney());
            } else if ("pay".equals(levelType)) {
                viewHolder.experience.setText("送出星币：" + info.getMoney());
            } else if ("share".equals(levelType)) {
                viewHolder.experience.setText("分享次数：" + info.getMoney());
            } else if ("like".equals(levelType)) {
                viewHolder.experience.setText("获得点赞：" + info.getMoney());
            }
            // Reads the follow flag through rankInfoList. Since info was just taken from the same
            // index, it is the same entry.
            if ("1".equals(rankInfoList.get(position).getIsattention())) {
                viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);
            } else {
                viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);

            }
            // No emptiness check in this branch. A null uid on the entry simply compares unequal
            // and leaves the icon visible.
            if (uid.equals(info.getUid())) {
                viewHolder.isAttention.setVisibility(View.GONE);
            } else {
                viewHolder.isAttention.setVisibility(View.VISIBLE);
            }
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                viewHolder.isAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onAttentionClick(v, position);
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d(TAG, "点击时的position" + position);
                        LogUtil.d(TAG, "点击的用户id" + rankInfoList.get(position).getUid());
                        mOnItemClickListener.showOtherHomePage(RankRecycleViewAdapter.this.context, rankInfoList.get(position).getUid());
                    }
                });
            }

        }

        // Third place uses ThirdViewHolder. Its img_medal view is not touched here, so it shows
        // whatever the layout defines.
        if (getItemViewType(position) == 2) {
            ThirdViewHolder viewHolder = (ThirdViewHolder) holder;
            info = rankInfoList.get(position);
            if (info == null) {
                return;
            }
            Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avator);
            viewHolder.nickName.setText(info.getName());
            viewHolder.level.setText("Lv." + info.getLevel());
            if (StringUtils.isOddNum(info.getSex())) {
                viewHolder.sex.setImageResource(R.drawable.male_wo);
            } else {
                viewHolder.sex.setImageResource(R.drawable.female_wo);
            }
            if ("level".equals(levelType)) {
                viewHolder.experience.setText("贡献星币：" + info.getMoney());
            } else if ("income".equals(levelType)) {
                viewHolder.experience.setText("宇宙币：" + info.getMoney());
            } else if ("duration".equals(levelType)) {
                viewHolder.experience.setText("直播时长：" + info.getMoney());
            } else if ("fans".equals(levelType)) {
                viewHolder.experience.setText("粉丝数量：" + info.getMoney());
            } else if ("pay".equals(levelType)) {
                viewHolder.experience.setText("送出星币：" + info.getMoney());
            } else if ("share".equals(levelType)) {
                viewHolder.experience.setText("分享次数：" + info.getMoney());
            } else if ("like".equals(levelType)) {
                viewHolder.experience.setText("获得点赞：" + info.getMoney());
            }
            if ("1".equals(info.getIsattention())) {
                viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);
            } else {
                viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);

            }
            if (uid.equals(info.getUid())) {
                viewHolder.isAttention.setVisibility(View.GONE);
            } else {
                viewHolder.isAttention.setVisibility(View.VISIBLE);
            }
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                viewHolder.isAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onAttentionClick(v, position);
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d(TAG, "点击时的position" + position);
                        LogUtil.d(TAG, "点击的用户id" + rankInfoList.get(position).getUid());
                        mOnItemClickListener.showOtherHomePage(RankRecycleViewAdapter.this.context, rankInfoList.get(position).getUid());
                    }
                });
            }
        }

        // Every position from 3 up lands here, e.g. position 5 has type 5, which is a
        // FourthViewHolder.
        if (getItemViewType(position) > 2) {
            FourthViewHolder viewHolder = (FourthViewHolder) holder;
            // Written before the null check, so a null entry still shows its place. Position 5
            // shows 6.
            viewHolder.tvPosition.setText((position + 1) + "");
            info = rankInfoList.get(position);
            if (info == null) {
                return;
            }
            Glide.with(context).load(info.getAvatar()).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avator);
            viewHolder.nickName.setText(info.getName());
            viewHolder.level.setText("Lv." + info.getLevel());
            if (StringUtils.isOddNum(info.getSex())) {
                viewHolder.sex.setImageResource(R.drawable.male_wo);
            } else {
                viewHolder.sex.setImageResource(R.drawable.female_wo);
            }

            if ("level".equals(levelType)) {
                viewHolder.experience.setText("贡献星币：" + info.getMoney());
            } else if ("income".equals(levelType)) {
                viewHolder.experience.setText("宇宙币：" + info.getMoney());
            } else if ("duration".equals(levelType)) {
                viewHolder.experience.setText("直播时长：" + info.getMoney());
            } else if ("fans".equals(levelType)) {
                viewHolder.experience.setText("粉丝数量：" + info.getMoney());
            } else if ("pay".equals(levelType)) {
                viewHolder.experience.setText("送出星币：" + info.getMoney());
            } else if ("share".equals(levelType)) {
                viewHolder.experience.setText("分享次数：" + info.getMoney());
            } else if ("like".equals(levelType)) {
                viewHolder.experience.setText("获得点赞：" + info.getMoney());
            }
            if ("1".equals(info.getIsattention())) {
                viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);
            } else {
                viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);
            }
            // uid.equals on a null entry uid yields false, so the icon stays visible for such
            // rows.
            if (uid.equals(info.getUid())) {
                viewHolder.isAttention.setVisibility(View.GONE);
            } else {
                viewHolder.isAttention.setVisibility(View.VISIBLE);
            }
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                viewHolder.isAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onAttentionClick(v, position);
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d(TAG, "点击时的position" + position);
                        LogUtil.d(TAG, "点击的用户id" + rankInfoList.get(position).getUid());
                        // Same click path as the top rows: the entry is looked up by the captured
                        // index when tapped.
                        mOnItemClickListener.showOtherHomePage(RankRecycleViewAdapter.this.context, rankInfoList.get(position).getUid());
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // Both branches yield size(), so the count always equals the list's length, 0 for an empty
        // list.
        return rankInfoList.size() == 0 ? 0 : rankInfoList.size();
    }

    /**
     * ItemViewholder
     */
    public class FirstViewHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the same row view as itemView.
         */
        View view;
        @BindView(R.id.img_user_avatar)
        ImageView avator;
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

        public FirstViewHolder(final View itemView) {
            super(itemView);
            // Fills the annotated fields from the row. This must finish before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    public class SecondViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.img_user_avatar)
        ImageView avator;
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

        public SecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    /**
     * Same fields as the top two holders plus img_medal, which only the third-place row layout has
     * to provide.
     */
    public class ThirdViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.img_user_avatar)
        ImageView avator;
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
        @BindView(R.id.img_medal)
        ImageView img_medal;

        public ThirdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    /**
     * Shared by every row from fourth place down. tvPosition shows the rank number that
     * onBindViewHolder computes from the position.
     */
    public class FourthViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.img_user_avatar)
        ImageView avator;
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
        @BindView(R.id.tv_position)
        TextView tvPosition;



        public FourthViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;

        }
    }


    /**
     * Callbacks for the follow icon and for a tap on the whole row. The row callback receives the
     * adapter's context and the tapped entry's uid string.
     */
    public interface OnItemClickListener {
        void onAttentionClick(View v, int position);

        void showOtherHomePage(Context context, String UserId);
    }

    /**
     * Replaces any earlier listener. It applies only to rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}

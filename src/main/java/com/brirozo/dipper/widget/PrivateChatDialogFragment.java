/*
 * Shows the private-message panel as a dialog docked at the bottom of the screen. Two tabs,
 * friends and not-followed users, sit in a ViewPager. Picking a user in either list calls
 * openChatDedailFragment, which hides the tabs and shows an EaseChatFragment in frame_mess. The
 * back button returns from a chat to the lists, or closes the dialog from the lists. The ignore
 * button marks every conversation read and broadcasts that. onResume fixes the width, bottom
 * gravity and a 270 dp height, and changeWidowHeight later resizes from the values onResume
 * stored.
 */
package com.brirozo.dipper.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gxz.PagerSlidingTabStrip;
import com.hyphenate.chat.EMClient;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.data.PrivateChatUserBean;
import com.brirozo.dipper.personal.privatechat.EaseChatFragment;
import com.brirozo.dipper.personal.privatechat.FriendFragment;
import com.brirozo.dipper.personal.privatechat.NoAttentionFragment;
import com.brirozo.dipper.utils.DensityUtils;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatDialogFragment extends DialogFragment {
    private static final String TAG = "DialogFragment";
    @BindView(R.id.ll_private_chat)
    LinearLayout llPrivateChat;
    @BindView(R.id.frame_mess)
    FrameLayout frameLayoutMess;
    @BindView(R.id.chat_tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.chat_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title_nick_name)
    TextView tvTitleName;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    public ArrayList<String> nameList;
    private Unbinder unbinder;
    /**
     * Both list listeners open the chat inside this dialog by passing isInDialog as true.
     */
    public FriendFragment.OnItemClickListener onItemClickListener = new FriendFragment.OnItemClickListener() {
        @Override
        public void onItemClick(PrivateChatUserBean userBean) {
            openChatDedailFragment(userBean, true);
        }
    };
    public NoAttentionFragment.OnItemClickListener noAttentionClickListener = new NoAttentionFragment.OnItemClickListener() {
        @Override
        public void onItemClick(PrivateChatUserBean userBean) {
            openChatDedailFragment(userBean, true);
        }

    };
    String mShowId;
    List<Fragment> mFragments;
    FriendFragment mFriendFragment;
    NoAttentionFragment mNoAttentionFragment;

    Window window;
    int screenWidth;
    /**
     * Stored by onResume for changeWidowHeight. screenHeight is the DisplayMetrics height, not
     * reduced by the status bar as in the other dialogs.
     */
    int screenHeight;
    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The starting height is 270 dp converted to pixels, and changeWidowHeight grows from the
        // same 270 dp base.
        window.setLayout(screenWidth, DensityUtils.dip2px(getContext(),270));
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLp);
        LogUtil.d(TAG,"宽度："+window.getAttributes().width+"高度："+window.getAttributes().height);
    }

    @OnClick(R.id.tv_ignore)
    public void ignoreUnreadMessage() {
        // Marks every conversation read through the Hyphenate EMClient, then sends the
        // com.dipperlive.clearunread broadcast for any receiver that keeps its own unread counts.
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
        Intent intent = new Intent("com.dipperlive.clearunread");
        getActivity().sendBroadcast(intent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_private_chat, container);
        if (getArguments() != null) {
            mShowId = getArguments().getString("showid");
        }
        unbinder = ButterKnife.bind(this, view);
        mFragments = new ArrayList<>();
        mFriendFragment = new FriendFragment();
        mFriendFragment.setOnItemClickListener(onItemClickListener);
        mNoAttentionFragment = new NoAttentionFragment();
        // The tab fragments receive this dialog's arguments only when StringUtils.isEmpty reports
        // showid as not empty; otherwise they get none.
        if (!StringUtils.isEmpty(mShowId)) {
            mFriendFragment.setArguments(getArguments());
            mNoAttentionFragment.setArguments(getArguments());
        }
        mFragments.add(mFriendFragment);
        mFragments.add(mNoAttentionFragment);
        mNoAttentionFragment.setOnItemClickListener(noAttentionClickListener);
        nameList = new ArrayList<>();
        nameList.add("好友");
        nameList.add("未关注");
        // The cast holds because mFragments was created as an ArrayList above. Tab titles and
        // fragments are matched by index: 好友 to FriendFragment, 未关注 to NoAttentionFragment.
        mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), nameList, (ArrayList<Fragment>) mFragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        setTabsConfig();
        mViewPager.setCurrentItem(0);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }


    @OnClick(R.id.img_back)
    public void backToLastView(View view) {
        // There are three cases. With the lists showing, back closes the dialog. With a chat
        // showing, back restores the tabs, list and ignore button and hides the name title. With
        // neither showing, it also closes.
        if (mViewPager.getVisibility() == View.VISIBLE) {
            dismiss();
            return;
        }
        if (frameLayoutMess.getVisibility() == View.VISIBLE) {
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            frameLayoutMess.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            tvTitleName.setVisibility(View.GONE);
            tvIgnore.setVisibility(View.VISIBLE);
            return;
        }

        dismiss();
    }

    /**
     * Stores the user under the key user and the flag under isInDialog, switches the views to chat
     * mode and titles the panel with the user's nickname. It then replaces whatever chat was in
     * frame_mess, so only one chat fragment lives there at a time.
     */
    public void openChatDedailFragment(PrivateChatUserBean userBean, boolean isInDialog) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userBean);
        bundle.putBoolean("isInDialog", isInDialog);
        EaseChatFragment chatFragment = new EaseChatFragment();
        chatFragment.setArguments(bundle);
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        frameLayoutMess.setVisibility(View.VISIBLE);
        tvTitleName.setVisibility(View.VISIBLE);
        tvIgnore.setVisibility(View.GONE);
        tvTitleName.setText(userBean.getUser_nicename());
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.frame_mess, chatFragment);
        trans.commit();
    }

    private void setTabsConfig() {
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.yellow_3));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        // Underline height 0 removes the full-width underline, leaving the 2-high black indicator
        // to mark the selected tab.
        mPagerSlidingTabStrip.setUnderlineHeight(0);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setIndicatorHeight(2);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.black));
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.black));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.black));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(11);
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setZoomMax(0);
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The height grows by half the given amount in dp. For example, 100 gives 270 + 50 = 320 dp.
     * Once that height in pixels exceeds the stored screen height, the window takes the full screen height.
     */
    public void changeWidowHeight(float height) {
        // Reads window, screenWidth and screenHeight stored by onResume, so this must only run
        // after the dialog has been resumed. The width always stays the stored screen width.
        LogUtil.d(TAG,"改变的高度为："+height);
        // The dp value is converted to pixels for the comparison, and the same conversion is done
        // again for the layout, so both use the same pixel height.
        int changeHeight = DensityUtils.dip2px(getContext(),270+height/2);
        if(changeHeight>screenHeight){
            window.setLayout(screenWidth, screenHeight);
        }else{
            window.setLayout(screenWidth, DensityUtils.dip2px(getContext(),270+height/2));
        }
        LogUtil.d(TAG,"改变后宽度："+window.getAttributes().width+"高度："+window.getAttributes().height);
    }
}

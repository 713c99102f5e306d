/*
 * A dialog that puts two tabs over a ViewPager: mic-link requests (MicProposerListFragment) and
 * the audience (MicUserListFragment). It needs a "chatServer" Serializable argument and hands it
 * to both child pages. onCreateView binds the views, builds the pages, labels and tab strip, and
 * drops the title bar. onResume then stretches the window to full screen width and to screen
 * height minus the status bar, anchored to the top over a transparent background. Tapping the back
 * image dismisses the dialog, and onDestroy releases the view bindings.
 */
package com.brirozo.dipper.live;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

public class MicUserListDialogFragemnt extends DialogFragment {

    private static final String TAG = "Mic";

    @BindView(R.id.mic_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.mic_tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.tv_title_nick_name)
    TextView tvTitleName;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    @BindView(R.id.ll_live_mic)
    LinearLayout llPrivateChat;

    List<Fragment> mFragments;
    MicProposerListFragment mMicProposerListFragment;
    MicUserListFragment mMicUserListFragment;
    private Unbinder unbinder;
    public ArrayList<String> nameList;
    Window window;
    private ChatServer mChatServer;

    int screenWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_mic, container);
        // The arguments must be set and hold "chatServer". With no arguments Bundle,
        // getArguments() returns null and this line throws NullPointerException.
        mChatServer = (ChatServer)getArguments().getSerializable("chatServer");
        unbinder = ButterKnife.bind(this, view);
        mFragments = new ArrayList<>();
        this.mMicUserListFragment = new MicUserListFragment();
        this.mMicProposerListFragment = new MicProposerListFragment();
        // A single Bundle instance is given to both child fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatServer", mChatServer);
        this.mMicProposerListFragment.setArguments(bundle);
        this.mMicUserListFragment.setArguments(bundle);
        // The add order sets the page order and must line up with nameList: index 0 is requests,
        // index 1 is the audience.
        mFragments.add(this.mMicProposerListFragment);
        mFragments.add(this.mMicUserListFragment);
        nameList = new ArrayList<>();
        nameList.add("连麦申请");
        nameList.add("观众列表");
        // The child fragment manager ties the pages' lifecycle to this dialog rather than to the
        // activity.
        mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), nameList, (ArrayList)mFragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        setTabsConfig();
        // Opens on the requests tab.
        mViewPager.setCurrentItem(0);
        // 去掉标题栏
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        // dialog 的大小和宽高
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Example: a 1920 px screen with a 72 px status bar gives a height of 1848.
        float screenHeight = TDevice.getScreenHeight() - TDevice.getStatusBarHeight();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The cast truncates any fraction. Width is the full screen width in pixels.
        window.setLayout(screenWidth, (int)screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        // Top gravity pushes the window to the top of the screen, and its height already leaves
        // out the status bar.
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
        LogUtil.d(TAG, "宽度：" + window.getAttributes().width + "高度：" + window.getAttributes().height);
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields and the back-button listener. Calling unbind a second time
        // would throw IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.img_back)
    public void back(){
        dismiss();
    }

    /**
     * Equal-width tabs with white dividers, no underline, a 2-high yellow indicator under the
     * current tab, a distinct colour for the selected tab's text, and no fade or zoom while
     * swiping.
     */
    private void setTabsConfig() {
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        mPagerSlidingTabStrip.setUnderlineHeight(0); // 底部的横线高度
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.white)); // 底部的横线颜色
        mPagerSlidingTabStrip.setIndicatorHeight(2);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.yellow_5));
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.yellow_3));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.text_gray8));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(11);
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setZoomMax(0);  //设置缩放比例
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true); // 设置平滑过渡
    }

}

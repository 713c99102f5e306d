/*
 * Shows a full-width dialog with two tabs, each a fragment that sends to the user passed in the
 * arguments. onCreateView binds the views and builds one Bundle holding the ChatServer and that
 * user. It hands the Bundle to both tab fragments and wires them into a ViewPager with a styled
 * tab strip. onResume then sizes the window to the screen width and to the screen height minus the
 * status bar, pinned to the top. The tabs dismiss this dialog themselves once a send succeeds.
 */
package com.brirozo.dipper.readpacket;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.TDevice;

import java.util.ArrayList;
import java.util.List;

public class SendReadPacketDialogFragment extends DialogFragment {
    private static final String TAG = "ReadPacket";
    @BindView(R.id.mic_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.mic_tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.tv_title_nick_name)
    TextView tvTitleName;

    private ChatServer mChatServer;
    private UserBean mUser;
    List<Fragment> mFragments;
    SendPacket2AnchorFragment sendPacket2AnchorFragment;
    SendPacket2GroupFragment sendPacket2GroupFragment;

    Window window;


    Unbinder unbinder;

    int screenWidth;

    public ArrayList<String> nameList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_send_read_packet, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Both "chatServer" and "user" must be in the arguments; they are handed on unchanged to
        // the tabs.
        mChatServer = (ChatServer) getArguments().getSerializable("chatServer");
        mUser = (UserBean) getArguments().getSerializable("user");
        mFragments = new ArrayList<>();
        sendPacket2AnchorFragment = new SendPacket2AnchorFragment();
        sendPacket2GroupFragment = new SendPacket2GroupFragment();
        // One Bundle is shared by both tabs, which only read from it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatServer", mChatServer);
        bundle.putSerializable("user", mUser);
        sendPacket2AnchorFragment.setArguments(bundle);
        sendPacket2GroupFragment.setArguments(bundle);
        mFragments.add(sendPacket2AnchorFragment);
        mFragments.add(sendPacket2GroupFragment);

        // Tab titles, kept in the same order as mFragments, which is passed to the adapter
        // alongside them.
        nameList = new ArrayList<>();
        nameList.add("送主播");
        nameList.add("群红包");

        // The child fragment manager makes this dialog the tabs' parent fragment, which is what
        // their success path casts and dismisses. The cast works because mFragments was created as
        // an ArrayList.
        mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), nameList, (ArrayList<Fragment>) mFragments));

        mPagerSlidingTabStrip.setViewPager(mViewPager);

        setTabsConfig();

        mViewPager.setCurrentItem(0);

        // requestFeature has to run before the dialog's content is set, and onCreateView comes
        // before that in the DialogFragment lifecycle.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized in onResume, when the dialog window exists; the transparent drawable
        // replaces the window's default background.
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels; // 屏幕宽（像素）
        // For example, a screen 1920 high with a 72-pixel status bar gives a height of 1848, so a
        // 1080-wide screen yields a 1080 x 1848 window.
        float screenHeight = TDevice.getScreenHeight()- TDevice.getStatusBarHeight(); // 屏幕高减去状态栏高度（像素）
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(screenWidth, (int) screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        // Anchors the shortened window at the top edge instead of centring it.
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
        LogUtil.d(TAG, "宽度：" + window.getAttributes().width + "高度：" + window.getAttributes().height);
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy, so the bound fields stay set until the fragment itself
        // is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.img_back)
    public void back() {
        this.dismiss();
    }

    /**
     * Styles the tab strip: tabs stretch to fill the width, there is no underline, and a 2-unit
     * indicator uses yellow_5. The selected tab neither fades nor zooms. It is called once, after
     * setViewPager.
     */
    private void setTabsConfig() {
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        mPagerSlidingTabStrip.setUnderlineHeight(0);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setIndicatorHeight(2);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.yellow_5));
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.yellow_3));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.text_gray8));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(11);
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setZoomMax(0);
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true);
    }
}

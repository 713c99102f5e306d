/*
 * Hosts an EaseChatFragment for a private chat in a title-less dialog docked to the bottom of the
 * screen. onCreateView marks the arguments with isInDialog, titles the page with the target user's
 * nickname and adds the chat fragment. onResume records the screen size and sets a 270 dp height,
 * and changeWidowHeight later grows that height from those stored values. ButterKnife bindings are
 * released in onDestroy.
 */
package com.brirozo.dipper.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.personal.privatechat.EaseChatFragment;
import com.brirozo.dipper.utils.DensityUtils;
import com.brirozo.dipper.utils.LogUtil;

public class AtUserPrivateChatDialogFragment extends DialogFragment {

    Window window;
    Unbinder unbinder;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contribute, container, false);
        // Arguments are required and must hold a UserBean under "toUser". The same Bundle object,
        // now with isInDialog set to true, is handed to the chat fragment.
        Bundle bundle = getArguments();
        bundle.putSerializable("toUser", bundle.getSerializable("toUser"));
        bundle.putBoolean("isInDialog",true);
        unbinder = ButterKnife.bind(this, view);
        rl_back.setVisibility(View.VISIBLE);
        UserBean userBean = (UserBean) bundle.getSerializable("toUser");
        tv_page_title.setText(userBean.getUser_nicename());
        EaseChatFragment easeChatFragment = new EaseChatFragment();
        easeChatFragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        // This is skipped when a restored chat fragment is already present, so a recreation does
        // not add a second one.
        if (fragmentManager.findFragmentById(R.id.frame_contribute) == null) {
            fragmentManager.beginTransaction().add(R.id.frame_contribute, easeChatFragment).commit();
        }
        Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        dismiss();
    }

    int screenWidth;

    int screenHeight;

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The size is kept in fields because changeWidowHeight uses it as the full-screen
        // fallback.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The width matches the display and the height is a fixed 270 dp, and BOTTOM gravity holds
        // the window against the lower edge.
        window.setLayout(screenWidth, DensityUtils.dip2px(getContext(), 270));
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLp);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * This must not run before onResume, because window is null until then. If 270 plus half of
     * height, in dp, exceeds screenHeight in pixels, the window fills the screen. Otherwise half of
     * height is added in dp. For example, height 100 gives dip2px(270 + 50) = 320dp.
     */
    public void changeWidowHeight(float height){
        LogUtil.d("AtUser","改变的高度为："+height);
        // changeHeight is the dip2px result and screenHeight comes from display metrics, and the
        // window takes the smaller of the two; for example, 960 against 1920 keeps 960, while 2100
        // against 1920 is capped at 1920.
        int changeHeight = DensityUtils.dip2px(getContext(), 270+height/2);
        if (changeHeight > screenHeight){
            window.setLayout(screenWidth, screenHeight);
        }else {
            window.setLayout(screenWidth, DensityUtils.dip2px(getContext(), 270+height/2));
        }


        LogUtil.d("AtUser","宽度："+window.getAttributes().width+"高度："+window.getAttributes().height);

    }
}

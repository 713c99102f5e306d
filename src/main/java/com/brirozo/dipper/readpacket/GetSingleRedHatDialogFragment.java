/*
 * Dialog shown to a viewer after claiming a red packet. It reads a RedHatBean from the user
 * argument and fills in the circular avatar, sender name, message and claimed amount, with no
 * network call. onResume sizes the window to the full width and to the screen height below the
 * status bar, pinned to the top, and the back button dismisses it.
 */
package com.brirozo.dipper.readpacket;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.TDevice;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 观众收到红包或幸运星后领取成功弹窗
 */

public class GetSingleRedHatDialogFragment extends DialogFragment {

    @BindView(R.id.img_avatar)
    ImageView avatar;
    @BindView(R.id.tv_user_name)
    TextView name;
    @BindView(R.id.tv_msg)
    TextView message;
    @BindView(R.id.tv_get_cash_num)
    TextView money;
    int screenWidth;
    Unbinder unbinder;
    Window window;
    RedHatBean redHatBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_anchor_packet, null);
        unbinder = ButterKnife.bind(this, view);

        // The arguments must carry a RedHatBean under user; nothing else is read from them.
        redHatBean = (RedHatBean) getArguments().getSerializable("user");
        // CropCircleTransformation crops the loaded avatar to a circle, and crossFade fades it in
        // when it arrives.
        Glide.with(this).load(redHatBean.getAvator())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(getActivity()))
                .into(avatar);
        name.setText(redHatBean.getFromUserName());
        message.setText(redHatBean.getMsg());
        money.setText(redHatBean.getMoney());
        // Requested before DialogFragment sets the content view, which happens after onCreateView
        // returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        float screenHeight = TDevice.getScreenHeight() - TDevice.getStatusBarHeight();

        // A transparent background is set first, then a size of full width by screen height minus
        // status bar, aligned to the top.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(screenWidth, (int) screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
        LogUtil.d("11", "宽度：" + window.getAttributes().width + "高度：" + window.getAttributes().height);

    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife bindings made in onCreateView, leaving the bound view fields
        // null.
        unbinder.unbind();
        super.onDestroy();


    }

    @OnClick(R.id.tv_back)
    public void back() {
        // Bound to the back view through OnClick; it closes the dialog.
        dismiss();
    }
}

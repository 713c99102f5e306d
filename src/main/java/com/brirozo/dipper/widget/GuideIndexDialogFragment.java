/*
 * Shows a guide overlay of three mask images that the user taps through in turn: hot, then search,
 * then live. Each click hides the tapped image and reveals the next, and the last one closes the
 * dialog. onResume sizes the dialog to the screen below the status bar on a transparent
 * background. onDestroy releases the ButterKnife binding made in onCreateView.
 */
package com.brirozo.dipper.widget;

import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirozo.dipper.R;
import com.brirozo.dipper.utils.TDevice;

/**
 *  @类说明: 首页引导提示
 */
public class GuideIndexDialogFragment extends DialogFragment {
    /** 热门引导蒙版 */
    @BindView(R.id.img_hot)
    ImageView mImamgeHot;
    /** 搜索引导蒙版 */
    @BindView(R.id.img_search)
    ImageView mImageSearch;
    /** 开播引导蒙版 */
    @BindView(R.id.img_live)
    ImageView mImageLive;

    Window window;
    Unbinder unbinder;

    @OnClick({R.id.img_hot, R.id.img_search, R.id.img_live})
    public void onClick(View view) {
        switch (view.getId()) {
            //热门引导
            case R.id.img_hot:
                mImamgeHot.setVisibility(View.GONE);
                mImageSearch.setVisibility(View.VISIBLE);
                break;

            //搜索框蒙版引导
            case R.id.img_search:
                mImageSearch.setVisibility(View.GONE);
                mImageLive.setVisibility(View.VISIBLE);
                break;

            //开播蒙版引导
            case R.id.img_live:
                mImageLive.setVisibility(View.GONE);
                //让dialog退出时触发onDestroy操作
                dismiss();
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide,container,false);
        unbinder = ButterKnife.bind(this, view);
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the size, background and gravity are applied again each time
        // the dialog returns to the foreground.
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Full screen height minus the status bar, combined with top gravity below, places the
        // dialog directly under the status bar and covering the rest of the screen.
        float screenHeight = TDevice.getScreenHeight()-TDevice.getStatusBarHeight();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(screenWidth, (int) screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}

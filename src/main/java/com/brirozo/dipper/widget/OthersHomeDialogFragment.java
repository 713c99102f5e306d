/*
 * Hosts another user's profile page, an OthersFragment, inside a dialog that fills the screen
 * below the status bar. The dialog's own arguments are handed to that child fragment as they are.
 * The window is sized, made transparent and pinned to the top on each resume.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirozo.dipper.R;
import com.brirozo.dipper.personal.OthersFragment;
import com.brirozo.dipper.utils.TDevice;

/**
 *  @类说明: 访问他人主页时进入的Dialog
 */
public class OthersHomeDialogFragment extends DialogFragment {
    Unbinder unbinder;
    Window window;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_title, container, false);
        unbinder = ButterKnife.bind(this, view);
        // After recreation the child fragment manager has already restored the OthersFragment, so
        // a new one is added only when the container is empty; otherwise the page would be stacked
        // twice.
        if (getChildFragmentManager().findFragmentById(R.id.frame_contribute) == null) {
            OthersFragment othersFragment = new OthersFragment();
            othersFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.frame_contribute, othersFragment).commit();
        }
        // Requested here because the feature must be set before DialogFragment puts the content
        // into the dialog, which happens after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // Screen height minus the status bar, with top gravity below, places the dialog directly
        // under the status bar.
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

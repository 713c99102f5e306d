/*
 * Shows MyPacketFragment in a title-less dialog that covers the screen below the status bar.
 * onCreateView inflates the container and adds the child fragment with the dialog's own arguments.
 * onResume then sizes and pins the window each time the dialog resumes.
 */
package com.brirozo.dipper.watchlive;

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

import com.brirozo.dipper.R;
import com.brirozo.dipper.personal.MyPacketFragment;
import com.brirozo.dipper.utils.TDevice;

public class MyPacketDialogFragment extends DialogFragment {

    Window window;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_title, container, false);
        MyPacketFragment myPacketFragment = new MyPacketFragment();
        // The dialog's arguments pass through unchanged to the inner fragment.
        myPacketFragment.setArguments(getArguments());
        FragmentManager fragmentManager = getChildFragmentManager();
        // After a recreation the child manager has already restored the fragment, so adding it
        // again would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.frame_contribute) == null) {
            fragmentManager.beginTransaction().add(R.id.frame_contribute, myPacketFragment).commit();
        }
        Dialog dialog = getDialog();
        // requestFeature must run before the dialog's content is set, and onCreateView runs before
        // that happens.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        // For example, a 1920 px screen with a 72 px status bar gives a 1848 px tall window
        // anchored at the top.
        float screenHeight = TDevice.getScreenHeight() - TDevice.getStatusBarHeight();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout((int) screenWidth, (int) screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

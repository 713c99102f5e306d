/*
 * Shows the fan contribution ranking from FansContributeFragment in a full-width, title-less
 * dialog with a fixed page title and a back row that dismisses it. onCreateView binds the views
 * with ButterKnife and adds the child fragment with this dialog's arguments. onResume sizes the
 * window to the screen minus the status bar and pins it to the top, and onDestroy releases the
 * bindings.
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
import com.brirozo.dipper.personal.contributor.FansContributeFragment;
import com.brirozo.dipper.utils.TDevice;

public class ContributeDialogFragment extends DialogFragment {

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
        // Binding must come before the rl_back and tv_page_title calls below, because those fields
        // are null until then.
        unbinder = ButterKnife.bind(this, view);
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("粉丝贡献榜");
        FansContributeFragment fansContributeFragment = new FansContributeFragment();
        fansContributeFragment.setArguments(getArguments());
        FragmentManager fragmentManager = getChildFragmentManager();
        // A child fragment restored after a recreation is reused instead of adding a duplicate.
        if (fragmentManager.findFragmentById(R.id.frame_contribute) == null) {
            fragmentManager.beginTransaction().add(R.id.frame_contribute, fansContributeFragment).commit();
        }
        Dialog dialog = getDialog();
        // Requesting no title works here because the dialog's content view is attached only after
        // onCreateView returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        // For example, a 2340 px screen height with an 80 px status bar sets the window to 2260
        // px; the float values are truncated to int for setLayout.
        float screenHeight = TDevice.getScreenHeight() - TDevice.getStatusBarHeight();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout((int) screenWidth, (int) screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
    }

    @Override
    public void onDestroy() {
        // Unbinding before super clears the view references this fragment holds.
        unbinder.unbind();
        super.onDestroy();
    }
}

/*
 * Shows a dialog that sits at the bottom of the screen and holds an AdminListFragment under a
 * title bar with a back button. onCreateView inflates the layout, binds its views and adds the
 * list as a child fragment. onResume then sizes the dialog window. onDestroy releases the view
 * bindings that onCreateView created.
 */
package com.brirozo.dipper.live;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirozo.dipper.R;
import com.brirozo.dipper.utils.DensityUtils;

public class MyAdminDialogFragment extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;
    Window window;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_admin, container, false);
        // Binding has to happen before rl_back and tv_page_title are used on the next lines,
        // because both stay null until then. The Unbinder is kept so that onDestroy can release
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("场控列表");
        AdminListFragment adminListFragment = new AdminListFragment();
        // The child fragment manager ties the list's lifecycle to this dialog, and the list is
        // placed in the frame_contribute container.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.frame_contribute, adminListFragment)
                .commit();
        // Removes the dialog's own title area, so the layout's title bar is the only one shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Tapping iv_back closes the whole dialog.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized here because by the time onResume runs the dialog has been shown and
        // its window exists.
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Color 0 makes the background transparent, so no default dialog frame shows around the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The width is the full screen width in pixels, and the height is 270 dp converted to
        // pixels by DensityUtils.
        window.setLayout(screenWidth, DensityUtils.dip2px(getContext(), 270));
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLp);
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields before the fragment itself is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}

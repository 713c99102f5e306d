/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId without
 * attaching it, binds views with ButterKnife, then calls initView and initData before returning
 * the view. onDestroyView undoes the binding. Wait dialogs are shown through the host activity
 * when it implements DialogControl, as BaseActivity does.
 */
package com.brirozo.dipper.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.dipper.common.interf.BaseFragmentInterface;
import com.brirozo.dipper.common.interf.DialogControl;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId, binds its views, then initView and initData.
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentInterface {

    protected LayoutInflater mInflater;

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // false: the FragmentManager adds the returned view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // It is nulled after one unbind because a second unbind would throw.
            mUnbinder = null;
        }
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    /** Fragments that take clicks override this. */
    public void onClick(View v) {
    }

    public ProgressDialog showWaitDialog(String message) {
        // If there is no DialogControl host, or getActivity is null because the fragment is
        // detached, nothing is shown and null is returned.
        return getActivity() instanceof DialogControl
                ? ((DialogControl) getActivity()).showWaitDialog(message) : null;
    }

    public void hideWaitDialog() {
        if (getActivity() instanceof DialogControl) {
            ((DialogControl) getActivity()).hideWaitDialog();
        }
    }
}

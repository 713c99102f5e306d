package com.brirozo.dipper.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.common.interf.DialogControl;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds its views, then hands on to initOnCreating.
 */
public abstract class BaseActivity extends FragmentActivity implements DialogControl {

    protected LayoutInflater mInflater;

    private ProgressDialog mWaitDialog;

    protected abstract int getLayoutId();

    protected abstract void initOnCreating();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mInflater = getLayoutInflater();
        if (!hasActionBar()) {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init(savedInstanceState);
        initOnCreating();
    }

    protected void init(Bundle savedInstanceState) {
    }

    /** Whether the screen keeps its title bar (the live rooms have none). */
    protected boolean hasActionBar() {
        return true;
    }

    protected void showToast2(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public ProgressDialog showWaitDialog(String msg) {
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
        }
        mWaitDialog.setMessage(msg);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog("");
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}

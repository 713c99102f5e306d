/*
 * Base for the app's screens. onCreate registers the activity with AppManager, drops the title bar
 * unless hasActionBar allows it, sets the layout from getLayoutId and binds views with
 * ButterKnife. It then runs init and initOnCreating in that order, and onDestroy hides the wait
 * dialog and unregisters the activity. It implements DialogControl with one lazily created
 * ProgressDialog, which BaseFragment reaches through its host activity. uploadPicture sends a
 * picked image as base64 text and hands the returned address to a listener.
 */
package com.brirozo.dipper.common.base;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.common.interf.DialogControl;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.ImageUtils;
import com.brirozo.dipper.utils.MiPictureHelper;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import okhttp3.Call;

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
        // requestWindowFeature must come before setContentView, or the platform throws, so this
        // check runs first.
        if (!hasActionBar()) {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        setContentView(getLayoutId());
        // Binding needs the content view, so it follows setContentView. init and initOnCreating
        // can then use the bound fields.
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
        // Dismissing the dialog before the window goes keeps it from outliving its activity.
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Told the address of a picture that uploadPicture sent to the server. */
    protected interface OnPictureUploaded {
        void onUploaded(String url);
    }

    /** Sends a picked picture to the server (Upload.uploadBase64) and hands on the address it answers. */
    protected void uploadPicture(Uri uri, final OnPictureUploaded listener) {
        // An empty path means the URI gave no readable file. The upload stops before any dialog
        // appears.
        String path = MiPictureHelper.getPath(this, uri);
        if (StringUtils.isEmpty(path)) {
            DipperLiveApplication.showToastAppMsg(this, "图像不存在，上传失败");
            return;
        }
        showWaitDialog("正在上传照片...");
        // The data-URI prefix always declares image/png, whatever the picked file's format.
        DipperLiveApi.updatePortrait("data:image/png;base64," + ImageUtils.bitmapToString(path), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                DipperLiveApplication.showToastAppMsg(BaseActivity.this, "上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // Both callbacks dismiss the wait dialog first, so it never stays up once the
                // request has ended.
                hideWaitDialog();
                // When checkUrlSuccess returns null, the listener is not called.
                String result = ApiUtils.checkUrlSuccess(response, BaseActivity.this);
                if (result != null) {
                    // If the reply's JSON has no "url" string, the error is only logged and the
                    // listener is not called.
                    try {
                        listener.onUploaded(new JSONObject(result).getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public ProgressDialog showWaitDialog(String msg) {
        // One dialog is made per activity and reused, so a second show only changes the message of
        // the one already shown.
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
        // Shows the dialog with an empty message.
        return showWaitDialog("");
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}

/*
 * Contract for showing a wait ProgressDialog with a text message, a string resource or no message,
 * and for hiding it.
 */
package com.brirozo.dipper.common.interf;

import android.app.ProgressDialog;

public interface DialogControl {
    /**
     * 显示等待进度条
     */
    ProgressDialog showWaitDialog(String msg);

    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog();

    void hideWaitDialog();
}

/*
 * Callback pair for a dialog's confirm and cancel actions; each gets the clicked View and its
 * Dialog.
 */
package com.brirozo.dipper.common.interf;

import android.app.Dialog;
import android.view.View;

/**
 * dialog 回调
 */
public interface DialogInface {
    void determineDialog(View view, Dialog dialog);
    void cancelDialog(View view, Dialog dialog);
}

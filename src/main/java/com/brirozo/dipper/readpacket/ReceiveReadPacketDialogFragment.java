package com.brirozo.dipper.readpacket;

import android.support.v4.app.DialogFragment;

/**
 * 用户通知主播收 到红包和幸运星弹窗
 */

public class ReceiveReadPacketDialogFragment extends DialogFragment {
}

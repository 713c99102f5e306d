package com.brirozo.dipper.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.interf.DialogInface;

public class DialogHelp {

    /**
     * A yes/no question over a yellow line. The buttons hand the dialog to the callback, which
     * closes it; the dialog cannot be cancelled otherwise, because callers dim their window until
     * one of the buttons is pressed.
     */
    public static void showConfirmDialogYellowLine(LayoutInflater inflater, Context context, String msg,
                                                   final DialogInface dialogInface) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_confirm_yellow_line, null);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(msg);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInface.cancelDialog(v, dialog);
            }
        });
        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInface.determineDialog(v, dialog);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks for the password of the room of user uid (type "enter"). OK closes the dialog and hands
     * over the text field; Cancel closes it and reports the refusal.
     */
    public static void showEditTextDialog(boolean cancelable, Context context, String uid, String type,
                                          final OnDialogClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_enter_room_password);
        final EditText editText = (EditText) view.findViewById(R.id.edit_dialog_input);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegetiveClick();
            }
        });
        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPositiveClick(editText);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Asks to pay the ticket of a paid room (type "enterRoom"). Pay reports onPositiveClick with
     * no text field, Cancel onNegetiveClick; both close the dialog.
     */
    public static void showAlertDialog(Context context, String type, String ticket, boolean cancelable,
                                       final OnDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.dialog_pay_room, ticket))
                .setPositiveButton(R.string.dialog_pay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick(null);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegetiveClick();
                    }
                })
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Shows a message with an OK button, and returns the dialog already shown.
     */
    public static AlertDialog getMessageDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    /**
     * A spinner with a message, not yet shown.
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(message);
        return waitDialog;
    }

    public interface OnDialogClickListener {
        void onPositiveClick(EditText editText);

        void onNegetiveClick();
    }
}

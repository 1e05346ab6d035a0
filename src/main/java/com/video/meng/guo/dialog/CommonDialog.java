/*
 * Builds and shows a system AlertDialog in one static call. The positive button goes to
 * onEnterClick and the negative button to onCancelClick. Each button calls the listener directly,
 * so it must not be null. Closing the dialog any other way calls neither method.
 */
package com.video.meng.guo.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Confirm dialog with an OK and a cancel button.
 */
public class CommonDialog {

    public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText,
                                         OnDialogEnterClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, (dialog, which) -> listener.onEnterClick())
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancelClick())
                .show();
    }

    public interface OnDialogEnterClickListener {
        void onEnterClick();

        void onCancelClick();
    }
}

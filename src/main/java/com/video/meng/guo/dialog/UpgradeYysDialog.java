/*
 * Shows a fixed confirmation message with two buttons, both set up in the constructor. The
 * positive button calls updateYys only if a listener has been set, so confirming before
 * setListener just closes the dialog. The negative button has no handler and only dismisses.
 */
package com.video.meng.guo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.video.meng.guo.R;

/**
 * Asks the user to confirm spending points on the operator upgrade.
 */
public class UpgradeYysDialog extends AlertDialog {

    private OnYysClickListener listener;

    public UpgradeYysDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.yys_upgrade_msg));
        setButton(BUTTON_POSITIVE, context.getString(R.string.yys_ok), (dialog, which) -> {
            if (listener != null) {
                listener.updateYys();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.yys_cancel), (DialogInterface.OnClickListener) null);
    }

    public void showDialog() {
        show();
    }

    public void setListener(OnYysClickListener listener) {
        this.listener = listener;
    }

    public interface OnYysClickListener {
        void updateYys();
    }
}

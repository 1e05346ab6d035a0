/*
 * Built the same way as UpgradeYysDialog, but with the recharge message and a positive button that
 * calls recharge on the listener. Without a listener, that button only closes the dialog. The
 * negative button has no handler at all.
 */
package com.video.meng.guo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.video.meng.guo.R;

/**
 * Tells the user the points are not enough to become an operator; "去充值" hands on to recharge.
 */
public class YysRechargeDialog extends AlertDialog {

    /**
     * Optional, since the positive button checks it for null before calling it.
     */
    private RechargeListener listener;

    public YysRechargeDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.yys_recharge_msg));
        setButton(BUTTON_POSITIVE, context.getString(R.string.yys_go_recharge), (dialog, which) -> {
            if (listener != null) {
                listener.recharge();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.yys_cancel), (DialogInterface.OnClickListener) null);
    }

    public void showDialog() {
        show();
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }

    public interface RechargeListener {
        void recharge();
    }
}

/*
 * Collects one line of danmu text and hands it to the registered SendDanmuListener, which does the
 * actual sending. Blank input keeps the dialog open and shows a toast. Otherwise the listener is
 * called first, and the dialog is dismissed afterwards.
 */
package com.video.meng.guo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.video.meng.guo.R;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;

/**
 * Edit box for a danmu; send hands the text to the listener.
 */
public class SendDanmuDialog extends DialogFragment {

    /**
     * A plain field that is not part of the fragment's saved state, so the host has to set it
     * again if the dialog is recreated.
     */
    private SendDanmuListener sendDanmuListener;

    public void setSendDanmuListener(SendDanmuListener listener) {
        sendDanmuListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_send, container, false);
        EditText etInput = view.findViewById(R.id.et_input);
        etInput.setHint("发个弹幕吧");
        view.findViewById(R.id.tv_input_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            if (StringUtils.isNullOrBlank(content)) {
                ToastUtil.showMsgToast("请输入弹幕内容");
                return;
            }
            // Called without a null check, so setSendDanmuListener must run before the user can
            // tap send.
            sendDanmuListener.sendDanmu(content);
            dismiss();
        });
        return view;
    }

    public interface SendDanmuListener {
        void sendDanmu(String content);
    }
}

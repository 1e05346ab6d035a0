/*
 * Posts a new top-level comment from a single edit box. The send tap checks for text, then for
 * login, and then calls publishComment with the video id from the arguments and a parent id of 0.
 * The dialog closes only when the server answers with code 1; any other answer leaves the text in
 * place.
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

import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.MsgBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;

/**
 * Edit box for a new comment on the video "vedioId".
 */
public class CommentPublishDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_send, container, false);
        EditText etInput = view.findViewById(R.id.et_input);
        view.findViewById(R.id.tv_input_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            // The trim above makes whitespace-only input count as blank, so it is rejected without
            // a request.
            if (StringUtils.isNullOrBlank(content)) {
                ToastUtil.showMsgToast("请输入评论内容");
                return;
            }
            if (!CommonUtil.isLogin(getContext())) {
                CommonUtil.toLoginPage(getContext());
                return;
            }
            String token = UserInfoManager.getInstance(getContext()).getToken();
            // The argument key is spelled vedioId, so callers must use exactly that key; a missing
            // key reads as 0.
            OkHttpTask.publishComment(getContext(), token, getArguments().getInt("vedioId"), content, 0, new OkHttpRequestManager.ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    MsgBean bean = new Gson().fromJson(result, MsgBean.class);
                    ToastUtil.showMsgToast(bean.getMsg());
                    if (bean.getCode() == 1) {
                        // dismissAllowingStateLoss lets the dialog close even when the callback
                        // arrives after the host has saved its state, where plain dismiss would
                        // throw.
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.showMsgToast(errorMsg);
                }
            });
        });
        return view;
    }
}

/*
 * Reads both fields and rejects blank input before any request is made. Otherwise it posts them
 * through OkHttpTask.login. When the body's code is 1 and it carries a result, the token and
 * profile are stored in UserInfoManager, the raw body is cached through CommonUtil.setMyInfoData,
 * and the screen closes. Any other code, or a failed request, only shows the message and leaves
 * the screen open.
 */
package com.video.meng.guo.login;

import android.widget.EditText;

import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.MyInfoBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;

/**
 * Sign-in with user name and password; keeps the token and the user on success.
 */
public class LoginActivity extends BaseActivity {
    private EditText etUserName, etPassword;

    @Override
    public int getView() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_password);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Both values are trimmed, so input of only spaces counts as blank, and a password is sent
        // without its leading or trailing spaces.
        String name = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (StringUtils.isNullOrBlank(name) || StringUtils.isNullOrBlank(password)) {
            ToastUtil.showMsgToast(R.string.login_empty);
            return;
        }
        OkHttpTask.login(this, name, password, new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // One parse reads the profile fields and the top-level token together.
                LoginRsp rsp = new Gson().fromJson(result, LoginRsp.class);
                if (rsp.getCode() == 1 && rsp.getResult() != null) {
                    UserInfoManager manager = UserInfoManager.getInstance(LoginActivity.this);
                    manager.setToken(rsp.token);
                    manager.setUserName(rsp.getResult().getUser_name());
                    manager.setIsVIP(rsp.getResult().isVIP());
                    // The numeric uid is stored as a string.
                    manager.setUId(String.valueOf(rsp.getResult().getUid()));
                    manager.setHeadImg(rsp.getResult().getAvater());
                    // The raw login body is cached as the user's info, as MainActivity does with
                    // the user/info response.
                    CommonUtil.setMyInfoData(LoginActivity.this, result);
                    ToastUtil.showMsgToast(rsp.getMsg());
                    finish();
                } else {
                    ToastUtil.showMsgToast(rsp.getMsg());
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
    }

    /**
     * Adds only the token; Gson fills it from the matching top-level key of the login body.
     */
    private static class LoginRsp extends MyInfoBean {
        String token;
    }
}

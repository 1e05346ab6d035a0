/*
 * Lets a user request a film by name, with an optional note. The edit boxes are bound in initView
 * and read by submit, so initView must have run before the submit button is used. Submit checks
 * the name and posts both texts with the stored token through filmFeedback. Any response that
 * reaches onReqSuccess has its server message toasted and then closes the screen.
 */
package com.video.meng.guo.feedback;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.base.BaseActivity;
import com.video.meng.guo.base.BasePresenter;
import com.video.meng.guo.bean.MsgBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;

/**
 * Film request: a film name (required) and a note posted to the server.
 */
public class NeedFilmFeedBackActivity extends BaseActivity {

    private EditText etFilmName;
    private EditText etFilmNote;

    @Override
    public int getView() {
        return R.layout.activity_need_film_feedback;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.video.xifan.R.id.tv_title)).setText(R.string.feedback_title);
        etFilmName = findViewById(R.id.et_film_name);
        etFilmNote = findViewById(R.id.et_film_note);
    }

    @Override
    public void initListener() {
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(view -> submit());
    }

    private void submit() {
        String name = etFilmName.getText().toString().trim();
        // The note may be empty; only a blank name stops the request.
        if (StringUtils.isNullOrBlank(name)) {
            ToastUtil.showMsgToast(R.string.feedback_empty_name);
            return;
        }
        String token = UserInfoManager.getInstance(this).getToken();
        OkHttpTask.filmFeedback(this, token, name, etFilmNote.getText().toString().trim(), new OkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                ToastUtil.showMsgToast(new Gson().fromJson(result, MsgBean.class).getMsg());
                // Closes after any response that reaches onReqSuccess, without checking the code;
                // a failed request keeps the screen open and toasts the error.
                finish();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showMsgToast(errorMsg);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls OkHttpTask directly.
        return null;
    }
}

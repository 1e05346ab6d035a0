/*
 * Renders one comment from its fragment arguments and lets the user reply to it. Everything comes
 * from the Bundle: avatar, name, time and text, an optional comma-separated string of picture URLs
 * and an optional JSON array of replies, plus the video id, comment id and window height. Existing
 * replies and new ones both go through addReply into the same llSub container, so a reply the
 * server accepts shows up at the bottom without a reload.
 */
package com.video.meng.guo.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.CommentBean;
import com.video.meng.guo.bean.MsgBean;
import com.video.meng.guo.http.OkHttpRequestManager;
import com.video.meng.guo.http.OkHttpTask;
import com.video.meng.guo.manager.UserInfoManager;
import com.video.meng.guo.utils.CommonUtil;
import com.video.meng.guo.utils.DimenUtil;
import com.video.meng.guo.utils.StringUtils;
import com.video.meng.guo.utils.ToastUtil;

/**
 * A comment with its pictures and replies, and a box to reply to it.
 */
public class CommentDetailDialog extends DialogFragment {

    /**
     * Assigned in onCreateView before the first reply is added; addReply writes into it.
     */
    private LinearLayout llSub;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.dialog_comment_detail, container, false);
        Glide.with(this).load(args.getString("user_portrait")).apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.icon_comment_avatar).error(R.mipmap.icon_comment_avatar).into((ImageView) view.findViewById(R.id.iv_detail_avatar));
        ((TextView) view.findViewById(R.id.tv_detail_name)).setText(args.getString("name"));
        ((TextView) view.findViewById(R.id.tv_detail_time)).setText(args.getString("time"));
        ((TextView) view.findViewById(R.id.tv_detail_content)).setText(args.getString("content"));
        if (args.getString("imgStr") != null) {
            LinearLayout llImgs = view.findViewById(R.id.ll_detail_imgs);
            // Each comma-separated part becomes its own 80dp square image; for example,
            // "a.jpg,b.jpg" gives two images in that order.
            for (String url : args.getString("imgStr").split(",")) {
                ImageView imageView = new ImageView(getContext());
                llImgs.addView(imageView, new LinearLayout.LayoutParams(DimenUtil.dip2px(80), DimenUtil.dip2px(80)));
                Glide.with(this).load(url).placeholder(R.drawable.icon_popwindow_mguo).into(imageView);
            }
        }
        llSub = view.findViewById(R.id.ll_detail_sub);
        if (args.getString("sub") != null) {
            // The replies arrive as a JSON array string, which Gson parses straight into a SubBean
            // array.
            for (CommentBean.SubBean sub : new Gson().fromJson(args.getString("sub"), CommentBean.SubBean[].class)) {
                addReply(sub.getName(), sub.getContent());
            }
        }
        EditText etInput = view.findViewById(R.id.et_input);
        // Puts the comment author's name in the hint, so the box shows whom the reply is for.
        etInput.setHint("回复 " + args.getString("name"));
        view.findViewById(R.id.tv_input_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            // Blank text stops here with a toast, before the login check or any request.
            if (StringUtils.isNullOrBlank(content)) {
                ToastUtil.showMsgToast("请输入回复内容");
                return;
            }
            // A user who is not logged in is sent to the login page, and nothing is posted.
            if (!CommonUtil.isLogin(getContext())) {
                CommonUtil.toLoginPage(getContext());
                return;
            }
            UserInfoManager user = UserInfoManager.getInstance(getContext());
            // Passes this comment's id as the parent id, which makes the post a reply;
            // CommentPublishDialog passes 0 for a top-level comment.
            OkHttpTask.publishComment(getContext(), user.getToken(), args.getInt("videoId"), content, args.getInt("id"), new OkHttpRequestManager.ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    MsgBean bean = new Gson().fromJson(result, MsgBean.class);
                    // The server message is toasted whatever the code, so a rejected reply is
                    // reported too.
                    ToastUtil.showMsgToast(bean.getMsg());
                    // Only code 1 adds the reply locally, under the current user's name, and
                    // clears the box; the dialog stays open for further replies.
                    if (bean.getCode() == 1) {
                        addReply(user.getUserName(), content);
                        etInput.setText("");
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

    private void addReply(String name, String content) {
        TextView textView = new TextView(getContext());
        textView.setText(name + "：" + content);
        textView.setTextColor(getResources().getColor(R.color.color_white));
        textView.setPadding(0, DimenUtil.dip2px(6), 0, DimenUtil.dip2px(6));
        llSub.addView(textView);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The height comes from the arguments, so the caller must put an int "height" in the
        // Bundle; a missing key reads as 0.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getArguments().getInt("height"));
    }
}

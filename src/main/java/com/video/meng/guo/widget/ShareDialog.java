/*
 * Builds a titleless share sheet entirely in code: one equal-width white label per platform in a
 * single horizontal row, anchored to the bottom of the screen at full width. Tapping a label
 * dismisses the dialog and then passes that platform's key and its index to the listener.
 * OnShareListener is declared for share results.
 */
package com.video.meng.guo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.utils.DimenUtil;

/**
 * Bottom sheet with the share platforms; a pick closes it and is handed on with the platform name.
 */
public class ShareDialog extends Dialog {

    /**
     * Parallel arrays where index i gives both the key passed on and the label shown. The loop is
     * bounded by PLATFORMS, so NAMES needs at least as many entries.
     */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    public ShareDialog(Context context, OnItemClickListener<String> onPlatformClick) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.color.color_main);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // The lambda below needs an effectively final copy of the index.
            int position = i;
            TextView textView = new TextView(context);
            textView.setText(NAMES[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.color_white));
            textView.setPadding(0, DimenUtil.dip2px(20), 0, DimenUtil.dip2px(20));
            textView.setOnClickListener(v -> {
                // The dialog is closed before the listener runs, so the listener may open other UI
                // without this sheet on top.
                dismiss();
                onPlatformClick.onItemClick(PLATFORMS[position], position);
            });
            // Zero width with weight 1 splits the row equally, so each of the five labels gets a
            // fifth of it.
            layout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnShareListener {
        void onComplete(String platform);

        void onError();
    }
}

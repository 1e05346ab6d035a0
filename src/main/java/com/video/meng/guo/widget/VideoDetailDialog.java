/*
 * Shows a titleless, full-width dialog inflated from dialog_video_detail. The two setters fill its
 * text views from a detail bean and an actor list, and both return the dialog, so they can be
 * chained before show().
 */
package com.video.meng.guo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.video.meng.guo.R;
import com.video.meng.guo.bean.VideoActor;
import com.video.meng.guo.bean.VideoDetailBean;

import java.util.List;

/**
 * A video's name, score, type, actors and introduction.
 */
public class VideoDetailDialog extends Dialog {

    public VideoDetailDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video_detail);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public VideoDetailDialog setVideoDetail(VideoDetailBean bean) {
        // A null bean leaves every field as it was. With a bean, the score line reads, for
        // example, "评分 8.6  ·type  msg". Only the exact lowercase <p> and </p> tags are stripped
        // from the introduction.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_detail_title)).setText(bean.getName());
            ((TextView) findViewById(R.id.tv_detail_score)).setText(String.format("评分 %s  ·%s  %s", bean.getScore(), bean.getType(), bean.getMsg()));
            ((TextView) findViewById(R.id.tv_detail_info)).setText(bean.getInfo().replace("<p>", "").replace("</p>", ""));
        }
        return this;
    }

    public VideoDetailDialog setNewData(List<VideoActor> actors) {
        // Each actor becomes a "role：name" line. trim() drops the final newline, and a null or
        // empty list leaves the actors view blank.
        StringBuilder builder = new StringBuilder();
        if (actors != null) {
            for (VideoActor actor : actors) {
                builder.append(actor.getRole()).append("：").append(actor.getName()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_detail_actors)).setText(builder.toString().trim());
        return this;
    }
}

/*
 * Binds comment rows in a RecyclerView from a list set by setCommentList, loading the avatar as a
 * circle through Glide and showing the reply count and the like count. Taps on the like text and
 * on the reply area go to one OnClickListener with the row's bean. The like tap also flips the
 * row's enabled state locally and recomputes the shown count without changing the bean.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.CommentBean;

import java.util.List;

/**
 * Comment rows: avatar, name, time, content, like (ll_zan enabled = not yet liked) and replies.
 */
public class CommentShowAdapter extends RecyclerView.Adapter<CommentShowAdapter.CommentHolder> {

    private Context mContext;
    private List<CommentBean.ListBean> commentList;
    /**
     * Must be set before any tap, since both click handlers call it without a null check.
     */
    private OnClickListener onClickListener;

    public CommentShowAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list reference and redraws every row; a list must be set before the
     * adapter is asked for its count.
     */
    public void setCommentList(List<CommentBean.ListBean> list) {
        commentList = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        CommentBean.ListBean bean = commentList.get(position);
        Glide.with(mContext).load(bean.getUser_portrait()).apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.icon_comment_avatar).error(R.mipmap.icon_comment_avatar).into(holder.ivAvatar);
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText(bean.getTime());
        holder.tvContent.setText(bean.getContent());
        // The reply count is the size of sub, so sub must not be null for a bound row.
        holder.tvAnswer.setText(String.format("回复 %s", bean.getSub().size()));
        // Enabled means not yet liked, so a comment already liked shows its like area disabled.
        holder.llZan.setEnabled(!bean.isIs_zan());
        holder.tvZan.setText(String.format("赞 %s", bean.getZan()));
        holder.tvZan.setOnClickListener(v -> {
            // The listener gets llZan before the toggle below, so it reads the state from before
            // this tap.
            onClickListener.onClick(holder.llZan, bean);
            holder.llZan.setEnabled(!holder.llZan.isEnabled());
            // Shown count is zan plus one if now liked, minus one if liked when loaded. Example:
            // zan 10, is_zan false: the first tap disables and shows 10+1-0=11, and a second tap
            // shows 10 again. With is_zan true, one tap enables and shows 10+0-1=9.
            holder.tvZan.setText(String.format("赞 %s", bean.getZan() + (holder.llZan.isEnabled() ? 0 : 1) - (bean.isIs_zan() ? 1 : 0)));
        });
        // Passes the reply area as the view, while the like tap passes llZan, so the listener can
        // tell the two taps apart by view.
        holder.llAnswer.setOnClickListener(v -> onClickListener.onClick(v, bean));
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvZan;
        TextView tvAnswer;
        View llZan;
        View llAnswer;

        CommentHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_comment_avatar);
            tvName = itemView.findViewById(R.id.tv_comment_name);
            tvTime = itemView.findViewById(R.id.tv_comment_time);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
            tvZan = itemView.findViewById(R.id.tv_zan);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            llZan = itemView.findViewById(R.id.ll_zan);
            llAnswer = itemView.findViewById(R.id.ll_answer);
        }
    }

    public interface OnClickListener {
        void onClick(View view, CommentBean.ListBean bean);
    }
}

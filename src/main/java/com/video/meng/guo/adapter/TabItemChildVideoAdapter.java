/*
 * Shows TabVideoBean.DataBean items as video cards in a RecyclerView. Callers replace or append
 * the list, and either call redraws every row. onBindViewHolder sizes the cover from the screen
 * width, loads it through Glide, shows a badge for known qingXidu labels and picks score or update
 * text by showFlag. onViewRecycled cancels the Glide load of a reused holder, and clicks go to the
 * listener from setOnItemClickListener.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.video.meng.guo.Icontract.OnItemClickListener;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.TabVideoBean;
import com.video.meng.guo.utils.DimenUtil;

import java.util.ArrayList;

public class TabItemChildVideoAdapter extends RecyclerView.Adapter<TabItemChildVideoAdapter.TVViewHolder> {

    //屏幕宽度
    private int screenWidth;
    /**
     * Starts empty rather than null. getItemCount and addAllDataList still check for null because
     * setAllDataList may store a null list.
     */
    private ArrayList<TabVideoBean.DataBean> videoList = new ArrayList<>();
    private OnItemClickListener<TabVideoBean.DataBean> onItemClickListener;
    private Context mContext;
    /**
     * Chooses the bottom label in onBindViewHolder. 1 and any unlisted value show the score. 0, 2
     * and 4 show qingXidu or the section count. 3 formats the section by its digit count.
     */
    private int showFlag;

    public TabItemChildVideoAdapter(Context context, int showFlag, int screenWidth) {
        this.mContext = context;
        this.showFlag = showFlag;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later appends through addAllDataList
     * also change the caller's list. Passing null leaves zero items.
     */
    public void setAllDataList(ArrayList<TabVideoBean.DataBean> list) {
        this.videoList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, or adopts the given list if none is held. notifyDataSetChanged rebinds
     * every row, not only the new ones.
     */
    public void addAllDataList(ArrayList<TabVideoBean.DataBean> list) {
        if (videoList != null) {
            videoList.addAll(list);
        } else {
            videoList = list;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row its layout params from the
        // RecyclerView without attaching it yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_child_video, parent, false);
        return new TVViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull TVViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing cancels the load still running for this ImageView, so an old item's image
        // cannot land on the row after it is rebound to another item.
        if (holder.imvCover != null) {
            Glide.with(mContext).clear(holder.imvCover);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TVViewHolder holder, int position) {
        TabVideoBean.DataBean dataBean = videoList.get(position);
        String qingXidu = dataBean.getQingxidu();
        // A zero id means the label is null or not one of the four known labels. The badge is then
        // hidden, which also removes a badge left from the row's previous item.
        int defaultId = getDrawableIdByQingXiDu(qingXidu);
        if (defaultId == 0) {
            holder.tvQxd.setVisibility(View.GONE);
        } else {
            holder.tvQxd.setVisibility(View.VISIBLE);
            holder.tvQxd.setBackgroundResource(defaultId);
            holder.tvQxd.setText(qingXidu);
        }

        // CenterCrop runs before RoundedCorners, so the 4 dp corners are cut from the final
        // cropped bitmap. These loads skip the memory cache, while the disk cache keeps both
        // source and transformed images.
        RoundedCorners roundedCorners = new RoundedCorners(DimenUtil.dip2px(4));
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();

        // When screenWidth is zero, the cover keeps the height set in the layout.
        if (screenWidth != 0) {
            int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.itemWidth);
            // Four times the itemWidth dimension is taken off the screen width, and the rest is
            // split three ways. With screenWidth 1080 and itemWidth 12 px, width is (1080 - 48) /
            // 3 = 344.
            int width = (int) ((screenWidth - 4 * itemWidth) / 3f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.flCover.getLayoutParams();
            // Height is width times 5.5/4, so 344 gives 473. Only the height changes. The cast
            // needs flCover's parent to be a LinearLayout, or it throws ClassCastException.
            layoutParams.height = (int) (width * 5.5 / 4.0);
            holder.flCover.setLayoutParams(layoutParams);
        }

        Glide.with(mContext).load(dataBean.getImg()).placeholder(R.mipmap.ic_place_holder_video_h).error(R.mipmap.ic_place_holder_video_h).apply(options).into(holder.imvCover);
        holder.tvTitle.setText(dataBean.getName());

        Log.e("更新集数调试", "showFlag = " + showFlag + " ---- " + dataBean.toString());
        // Every branch sets the visibility of both tvUpdateCount and tvScore, because a recycled
        // row may still carry the other state from its last item.
        switch (showFlag) {
            case 0:
            case 2:
            case 4: {
                //有清晰度时显示清晰度，否则显示更新至第几集
                if (!TextUtils.isEmpty(qingXidu)) {
                    Log.e("更新集数调试", "qingXidu = " + qingXidu);
                    holder.tvUpdateCount.setText(qingXidu);
                } else {
                    Log.e("更新集数调试", "更新至%s集 = " + dataBean.getSection());
                    holder.tvUpdateCount.setText(String.format("更新至%s集", dataBean.getSection()));
                }
                holder.tvUpdateCount.setVisibility(View.VISIBLE);
                holder.tvScore.setVisibility(View.GONE);
            }
            break;
            case 1: {
                //显示评分
                holder.tvScore.setText(String.valueOf(dataBean.getScore()));
                holder.tvScore.setVisibility(View.VISIBLE);
                holder.tvUpdateCount.setVisibility(View.GONE);
            }
            break;
            case 3: {
                //section 按位数拆成日期形式显示第几期
                String section = String.valueOf(dataBean.getSection());
                if (section.length() >= 8) {
                    // A section of eight or more characters splits into four, two and the rest, so
                    // 12345678 shows as 1234-56-78期.
                    holder.tvUpdateCount.setText(String.format("%s-%s-%s期", section.substring(0, 4), section.substring(4, 6), section.substring(6)));
                } else if (section.length() >= 4) {
                    // A section of four to seven characters splits into two and the rest, so
                    // 123456 becomes 12-3456期. Shorter sections fall back to the same text as
                    // flags 0, 2 and 4.
                    holder.tvUpdateCount.setText(String.format("%s-%s期", section.substring(0, 2), section.substring(2)));
                } else {
                    if (!TextUtils.isEmpty(qingXidu)) {
                        Log.e("更新集数调试", "qingXidu = " + qingXidu);
                        holder.tvUpdateCount.setText(qingXidu);
                    } else {
                        Log.e("更新集数调试", "更新至%s集 = " + dataBean.getSection());
                        holder.tvUpdateCount.setText(String.format("更新至%s集", dataBean.getSection()));
                    }
                }
                holder.tvUpdateCount.setVisibility(View.VISIBLE);
                holder.tvScore.setVisibility(View.GONE);
            }
            break;
            default: {
                holder.tvScore.setText(String.valueOf(dataBean.getScore()));
                holder.tvScore.setVisibility(View.VISIBLE);
                holder.tvUpdateCount.setVisibility(View.GONE);
            }
            break;
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // applies. dataBean and position are the ones captured at this bind.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(dataBean, position);
            }
        });
    }

    //根据清晰度取角标背景，未知清晰度返回0
    private int getDrawableIdByQingXiDu(String qingXidu) {
        // The null check comes first because switching on a null String throws
        // NullPointerException.
        if (qingXidu == null) {
            return 0;
        }
        switch (qingXidu) {
            case "超清":
                return R.drawable.a_qxd_chaoqing;
            case "高清":
                return R.drawable.a_qxd_gaoqing;
            case "积分":
                return R.drawable.a_qxd_jifen;
            case "蓝光":
                return R.drawable.a_qxd_languang;
            default:
                return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TabVideoBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, using the IDs in the annotations.
     * The fields stay non-private so the binding class in this package can assign them.
     */
    static class TVViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_cover)
        FrameLayout flCover;
        @BindView(R.id.imv_cover)
        ImageView imvCover;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_update_count)
        TextView tvUpdateCount;
        @BindView(com.video.xifan.R.id.tv_title)
        TextView tvTitle;
        //清晰度
        @BindView(R.id.tv_qingxidu)
        TextView tvQxd;

        private TVViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Shows a list of HotVideoBean items. Each row has a cover image, a title, a quality badge, a
 * corner label and an optional rank icon. Callers build it with a display mode (showFlag), a
 * screen width and a rank switch, then supply data through setAllDataList or addAllDataList; each
 * of these triggers a full rebind. onBindViewHolder reads the item at the position, sizes the
 * cover from the screen width, loads the image with Glide and picks the corner text by showFlag,
 * while onViewRecycled cancels that Glide load. Clicks go to the listener from
 * setOnItemClickListener with the item and its bind-time position.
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
import com.video.meng.guo.bean.HomeTypeRsp;
import com.video.meng.guo.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class TabChildTypeAdapter extends RecyclerView.Adapter<TabChildTypeAdapter.TVViewHolder> {

    private Context mContext;
    /**
     * This can become null through setAllDataList(null). getItemCount treats null as empty, and
     * addAllDataList then adopts the next list it is given.
     */
    private List<HomeTypeRsp.HotVideoBean> videoList = new ArrayList<>();
    /**
     * Chooses the bottom-right label in onBindViewHolder: 0, 2 or 4 show quality or episode text,
     * 3 shows an issue number, and any other value shows the score.
     */
    private int  showFlag;
    /**
     * Pixel width used to size covers. A value of 0 keeps the layout's own cover height.
     */
    private int  screenWidth;
    private boolean isShowIndex = false;
    private OnItemClickListener<HomeTypeRsp.HotVideoBean> onItemClickListener;

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    // 设置整个TV集数列表
    public void setAllDataList(List<HomeTypeRsp.HotVideoBean> videoList) {
        // The caller's list is stored by reference, so later changes the caller makes to it appear
        // at the next bind.
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    // 添加所有TV集数列表
    public void addAllDataList(ArrayList<HomeTypeRsp.HotVideoBean> list) {
        if (videoList != null) {
            // Appends into the current list object, which may be the caller's list from
            // setAllDataList. The list argument must not be null.
            videoList.addAll(list);
        } else {
            videoList = list;
        }
        notifyDataSetChanged();
    }

    // 初始话适配器
    public TabChildTypeAdapter(Context context, int showFlag, int screenWidth, boolean isShowIndex) {
        this.mContext = context;
        this.showFlag = showFlag;
        this.screenWidth = screenWidth;
        this.isShowIndex = isShowIndex;
    }

    @NonNull
    @Override
    public TVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_child_video, parent, false);
        return new TVViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull TVViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.imvCover != null) {
            // Cancels any pending Glide load for the cover and releases its image, so a recycled
            // row cannot later receive the previous item's picture.
            Glide.with(mContext).clear(holder.imvCover);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TVViewHolder holder, int position) {
        HomeTypeRsp.HotVideoBean hotVideoBean = videoList.get(position);
        // 清晰度
        String qingXidu = hotVideoBean.getQingxidu();
        // 0 means no badge. Only the four quality labels matched below (ultra HD, HD, points,
        // Blu-ray) map to a background drawable.
        int imgId = 0;
        if (qingXidu != null) {
            switch (qingXidu) {
                case "超清":
                    imgId = R.drawable.a_qxd_chaoqing;
                    break;
                case "高清":
                    imgId = R.drawable.a_qxd_gaoqing;
                    break;
                case "积分":
                    imgId = R.drawable.a_qxd_jifen;
                    break;
                case "蓝光":
                    imgId = R.drawable.a_qxd_languang;
                    break;
                default:
            }
        }
        // The badge is hidden for a null or unmatched label. Visibility is set in both branches
        // because the holder may be recycled from a row that had the other state.
        if (imgId == 0) {
            holder.tvQxd.setVisibility(View.GONE);
        } else {
            holder.tvQxd.setVisibility(View.VISIBLE);
            holder.tvQxd.setBackgroundResource(imgId);
            holder.tvQxd.setText(qingXidu);
        }
        // 加载图片设置
        RoundedCorners roundedCorners = new RoundedCorners(DimenUtil.dip2px(4f));
        // skipMemoryCache makes every bind read from disk cache or network. DiskCacheStrategy.ALL
        // keeps both the source image and the cropped, rounded result on disk.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), roundedCorners)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        if (screenWidth != 0) {
            // Four gaps across three columns. With screenWidth 1080 and itemWidth 10px, the gap
            // total is 40, coverWidth is (1080-40)/3 = 346, and the height below becomes 346*5.5/4
            // = 475.
            int gapWidth = mContext.getResources().getDimensionPixelSize(R.dimen.itemWidth) * 4;
            int coverWidth = (int) ((screenWidth - gapWidth) / 3f);
            // This cast requires fl_cover's parent in item_tab_child_video to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.flCover.getLayoutParams();
            layoutParams.height = (int) (coverWidth * (5.5) / 4d);
            holder.flCover.setLayoutParams(layoutParams);
        }
        Glide.with(mContext)
                .load(hotVideoBean.getImg())
                .placeholder(R.mipmap.ic_place_holder_video_h)
                .error(R.mipmap.ic_place_holder_video_h)
                .apply(requestOptions)
                .into(holder.imvCover);
        // 标题
        holder.tvTitle.setText(hotVideoBean.getName());
        // 右下角显示内容:showFlag 为 0、2、4 显示更新集数，为 3 显示期数，其他显示评分
        Log.e("更新集数调试", "showFlag = " + showFlag + " ---- " + hotVideoBean.toString());
        // A non-empty quality label takes priority over the episode text. For example, section 12
        // with no label shows 更新至12集.
        if (showFlag == 0 || showFlag == 2 || showFlag == 4) {
            if (!TextUtils.isEmpty(qingXidu)) {
                Log.e("更新集数调试", "qingXidu = " + qingXidu);
                holder.tvUpdateCount.setText(qingXidu);
            } else {
                Log.e("更新集数调试", "更新至%s集 = " + hotVideoBean.getSection());
                holder.tvUpdateCount.setText(String.format("更新至%s集", hotVideoBean.getSection()));
            }
            holder.tvUpdateCount.setVisibility(View.VISIBLE);
            holder.tvScore.setVisibility(View.GONE);
        } else if (showFlag == 3) {
            String section = String.valueOf(hotVideoBean.getSection());
            // Long sections are split as issue numbers: 12345678 becomes 1234-56-78期 and 123456
            // becomes 12-3456期. Anything shorter than 4 characters falls back to the same
            // quality-or-episode text as the branch above.
            if (section.length() >= 8) {
                holder.tvUpdateCount.setText(String.format("%s-%s-%s期", section.substring(0, 4), section.substring(4, 6), section.substring(6)));
            } else if (section.length() >= 4) {
                holder.tvUpdateCount.setText(String.format("%s-%s期", section.substring(0, 2), section.substring(2)));
            } else {
                if (!TextUtils.isEmpty(qingXidu)) {
                    Log.e("更新集数调试", "qingXidu = " + qingXidu );
                    holder.tvUpdateCount.setText(qingXidu);
                } else {
                    Log.e("更新集数调试", "更新至%s集 = " + hotVideoBean.getSection());
                    holder.tvUpdateCount.setText(String.format("更新至%s集", hotVideoBean.getSection()));
                }
            }
            holder.tvUpdateCount.setVisibility(View.VISIBLE);
            holder.tvScore.setVisibility(View.GONE);
        } else {
            // Score mode hides the update label, which a recycled row might otherwise still show.
            holder.tvScore.setText(String.valueOf(hotVideoBean.getScore()));
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvUpdateCount.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. It reads onItemClickListener at click time, so a
        // listener set after binding still gets clicks, and position is the value captured at this
        // bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(hotVideoBean, position);
            }
        });
        // The icon is made visible first, so a holder that was hidden earlier shows its rank icon
        // again for positions 0 to 5.
        if (isShowIndex) {
            holder.ivIndex.setVisibility(View.VISIBLE);
            // Only the first six positions have a rank icon; later ones hide it.
            switch (position) {
                case 0:
                    holder.ivIndex.setImageResource(R.mipmap.icon_index_1);
                    break;
                case 1:
                    holder.ivIndex.setImageResource(R.mipmap.icon_index_2);
                    break;
                case 2:
                    holder.ivIndex.setImageResource(R.mipmap.icon_index_3);
                    break;
                case 3:
                    holder.ivIndex.setImageResource(R.mipmap.icon_index_4);
                    break;
                case 4:
                    holder.ivIndex.setImageResource(R.mipmap.icon_index_5);
                    break;
                case 5:
                    holder.ivIndex.setImageResource(R.mipmap.icon_index_6);
                    break;
                default:
                    holder.ivIndex.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.ivIndex.setVisibility(View.GONE);
        }
    }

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
        @BindView(R.id.tv_qingxidu)
        TextView tvQxd;
        @BindView(R.id.ivIndex)
        ImageView ivIndex;

        private TVViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This may be set before or after data arrives. Rows already bound pick it up, because their
     * click handlers read the field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener<HomeTypeRsp.HotVideoBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

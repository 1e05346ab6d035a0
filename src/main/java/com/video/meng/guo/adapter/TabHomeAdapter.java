/*
 * Feeds a ListView with TabHomeBean.RsBean rows, all drawn from one layout that shows a category
 * label, a title and an optional large image. Data comes through the constructor, setDataList or
 * addAllDataList, and each setter calls notifyDataSetChanged. getView reuses a row's
 * ViewHolderWorks from its tag, labels the row by the bean's type, and loads the image with Glide
 * only when the bean has one.
 */
package com.video.meng.guo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.video.meng.guo.R;
import com.video.meng.guo.bean.TabHomeBean;

import java.util.ArrayList;

public class TabHomeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<TabHomeBean.RsBean> dataList;
	/**
	 * getItemViewType returns the bean's type directly, so every type must lie in 0..14 for the
	 * ListView's view recycler.
	 */
	private static final int TYPE_COUNT = 15;

	public void setDataList(ArrayList<TabHomeBean.RsBean> dataList) {
		// An existing list is refilled in place. The first call stores the caller's list directly,
		// and later setDataList calls change that same object; given that object again, it is kept.
		if (this.dataList != null && this.dataList != dataList) {
			// A null argument here makes addAll throw, whereas a null stored list simply adopts
			// the argument.
			this.dataList.clear();
			this.dataList.addAll(dataList);
		} else {
			this.dataList = dataList;
		}
		this.notifyDataSetChanged();
	}

	public void addAllDataList(ArrayList<TabHomeBean.RsBean> dataList) {
		if (this.dataList != null) {
			// Appends into the stored list, which may be the caller's own list from the
			// constructor or from the first setDataList call.
			this.dataList.addAll(dataList);
		} else {
			this.dataList = dataList;
		}
		this.notifyDataSetChanged();
	}

	public TabHomeAdapter(Context context, ArrayList<TabHomeBean.RsBean> dataList) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}


	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolderWorks viewHolderWorks;
		// Every type uses the same layout, so any convertView handed back carries a
		// ViewHolderWorks tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tab_home_merge_works, null);
			viewHolderWorks = new ViewHolderWorks(convertView);
			convertView.setTag(viewHolderWorks);
		} else {
			viewHolderWorks = (ViewHolderWorks) convertView.getTag();
		}
		TabHomeBean.RsBean rsBean = dataList.get(position);
		// 标识：1设计作品 ，2设计案例 ，9采购需求 ，10主题元素 ，11设计报告
		switch (type) {
			case 1:
				viewHolderWorks.tvType.setText("设计作品");
				break;
			case 2:
				viewHolderWorks.tvType.setText("设计案例");
				break;
			case 9:
				viewHolderWorks.tvType.setText("采购需求");
				break;
			case 10:
				viewHolderWorks.tvType.setText("主题元素");
				break;
			case 11:
				viewHolderWorks.tvType.setText("设计报告");
				break;
		}
		viewHolderWorks.tvTitle.setText(rsBean.getTitle());
		// Rows without an image hide the ImageView so the row collapses to text. Rows with one set
		// it visible again, because views are recycled.
		if (!TextUtils.isEmpty(rsBean.getBigImg())) {
			viewHolderWorks.imvWorks.setVisibility(View.VISIBLE);
			Glide.with(mContext)
					.load(rsBean.getBigImg())
					.placeholder(R.mipmap.img_load_bg_l)
					.error(R.mipmap.img_load_bg_l)
					.fitCenter()
					.dontAnimate()
					.into(viewHolderWorks.imvWorks);
		} else {
			viewHolderWorks.imvWorks.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolderWorks {
		@BindView(R.id.imv_works)
		ImageView imvWorks;
		@BindView(com.video.xifan.R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_type)
		TextView tvType;

		ViewHolderWorks(View view) {
			ButterKnife.bind(this, view);
		}
	}


}

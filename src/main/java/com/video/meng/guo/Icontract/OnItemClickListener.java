package com.video.meng.guo.Icontract;

/**
 * Item click of the lists: the item's data and its position.
 */
public interface OnItemClickListener<T> {
    /**
     * The adapters here pass the position captured when the row was bound.
     */
    void onItemClick(T data, int position);
}

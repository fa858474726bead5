package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item whose type picks its layout in a
 * BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}

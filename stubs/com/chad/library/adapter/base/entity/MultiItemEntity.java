// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that tells
// BaseMultiItemQuickAdapter which of its registered layouts shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type the item was registered under with addItemType. */
    int getItemType();
}

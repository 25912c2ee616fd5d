/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.9 (JitPack only). Own code: an item whose sub
 * items BaseQuickAdapter.expand/collapse insert after it and take out again.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

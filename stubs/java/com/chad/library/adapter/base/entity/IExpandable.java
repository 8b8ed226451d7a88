// Stand-in for BaseRecyclerViewAdapterHelper v2's IExpandable: an item whose sub-items the adapter inserts on expand and removes on collapse.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

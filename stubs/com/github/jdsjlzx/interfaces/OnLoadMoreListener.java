/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served): told when the list has been scrolled to its end. */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}

/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served): told when a pull or a forced refresh starts. */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}

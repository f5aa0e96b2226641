/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served): clicks on the wrapped adapter's items; position is the index in the wrapped adapter. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}

/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served): reads and sets the load-more footer of an LRecyclerView's LRecyclerViewAdapter. */
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

public class RecyclerViewStateUtils {

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof LRecyclerViewAdapter)) {
            return null;
        }
        View footer = ((LRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }

    /**
     * Sets the footer state and shows the footer. Nothing changes while the wrapped adapter holds
     * fewer than pageSize items (a single short page needs no footer). In the NetWorkError state a
     * click on the footer runs errorListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing()) {
            return;
        }
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof LRecyclerViewAdapter)) {
            return;
        }
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = footerOf(recyclerView);
        if (footer == null) {
            return;
        }
        footer.setState(state);
        footer.setVisibility(View.VISIBLE);
        if (state == LoadingFooter.State.NetWorkError) {
            footer.setOnClickListener(errorListener);
        }
    }

    /** Sets the footer state, whatever the number of items. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /** The footer state; Normal when the list has no footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }
}

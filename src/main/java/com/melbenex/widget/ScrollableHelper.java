package com.melbenex.widget;

import android.view.View;

/**
 * Links a scrolling header layout to the page below it: the page is a ScrollableContainer that
 * names the view whose scrolling the header follows.
 */
public class ScrollableHelper {

    private ScrollableHelper() {
    }

    public interface ScrollableContainer {
        /**
         * The page's scrolling view (a list or a scroll view).
         */
        View getScrollableView();
    }
}

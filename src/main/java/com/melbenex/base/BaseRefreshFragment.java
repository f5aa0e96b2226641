/*
 * Abstract fragment base requiring subclasses to start and end a refresh, and to serve as a
 * scrollable container.
 */
package com.melbenex.base;

import com.melbenex.widget.ScrollableHelper;

public abstract class BaseRefreshFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     *  刷新内容
     */
    public abstract void pullToRefresh();

    /**
     * 结束刷新
     */
    public abstract void refreshComplete();
}

package com.melbenex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments. The first onCreateView inflates {@link #getLayoutId()}, binds the
 * ButterKnife fields and hands the root view to {@link #initView(View, Bundle)}; a later one (a
 * pager rebuilding a page it had let go) hands back that same root, so initView runs once per
 * fragment. mActivity is the hosting BaseActivity (null in any other host). {@link #onVisible()}
 * runs each time the fragment becomes the page the user sees in a pager, and on resume while it
 * is that page.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    private Unbinder mUnbinder;
    private View mRoot;
    /**
     * initView registered the fragment on EventBus. Pages that unregister in onDestroyView are
     * registered again when their root is handed back, as initView did for the first one.
     */
    private boolean mSubscriber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, mRoot);
            initView(mRoot, savedInstanceState);
            mSubscriber = EventBus.getDefault().isRegistered(this);
        } else {
            if (mRoot.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
            if (mSubscriber && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return mRoot;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件; view is the inflated root.
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers set the hint before the view exists; onResume covers that first showing.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    /**
     * 对用户可见时调用
     */
    protected void onVisible() {
    }

    /**
     * The bindings are kept until the fragment itself goes, not only its view: a pager destroys an
     * off-screen page's view while that page's request is still out, and the fragments' replies
     * write to their bound views (MinsNumFragment, for one). The root they bind is handed back
     * when the pager shows the page again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                // a subclass bound the same fields again and unbound them itself
            }
            mUnbinder = null;
        }
    }
}

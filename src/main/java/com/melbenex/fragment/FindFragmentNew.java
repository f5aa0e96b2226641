/*
 * Builds the discovery screen from one pager of ten child fragments and a tab strip bound to it,
 * with two header shortcuts that jump to pages 0 and 1 and show their state through
 * onPageSelected. ActivityPageFragment and CirclePageFragment extend PagedListFragment, which
 * posts one request per page, turns each reply into rows with rowsOf and keeps its own page
 * counter, refresh flag and footer state. Subclasses only supply the adapter, the address for a
 * page, the row class, and how to count, add and clear rows.
 */
package com.melbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.melbenex.R;
import com.melbenex.adapter.FindAdapter;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.adapter.HotActAdapter;
import com.melbenex.base.BaseFragment;
import com.melbenex.beans.FindBean;
import com.melbenex.beans.HotActBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.MomentOrHotActivity;
import com.melbenex.ui.SearchSoleUserActivity;
import com.melbenex.ui.SearchVideoActivity;
import com.melbenex.ui.error.ErrorLayout;
import com.melbenex.utils.UserInfoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主页----------发现 (the third bottom tab). Under the same header as the live page (search, shoot,
 * the 活动 / 热榜 shortcuts) it shows a row of entries (此刻流行, 一周热榜, 推荐题主) and a tabbed pager
 * of the discovery lists: activities in progress, the weekly hot list, friends' activity, live
 * rooms, topics, V-guests, V-stations, Duck, 崇拜 and 遇见.
 */
public class FindFragmentNew extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Page positions of the two header shortcuts.
     */
    private static final int PAGE_ACTIVITY = 0;
    /**
     * Both constants must match the order pages are added in initView, 活动 first and 热榜 second;
     * reordering that list alone would make the shortcuts jump to and highlight the wrong tab.
     */
    private static final int PAGE_WEEK_HOT = 1;

    private ViewPager vp_scroll;
    private ImageView hotIndex;
    private ImageView sinPlayIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        vp_scroll = (ViewPager) view.findViewById(R.id.vp_scroll);
        hotIndex = (ImageView) view.findViewById(R.id.hot_index);
        sinPlayIndex = (ImageView) view.findViewById(R.id.sinPlay_index);
        ((TextView) view.findViewById(R.id.video_txt)).setText("发现");

        // One listener serves all seven tappable header views and hands them to onViewClick, which
        // switches on the view id.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        view.findViewById(R.id.search_layout).setOnClickListener(clicks);
        view.findViewById(R.id.record_layout).setOnClickListener(clicks);
        hotIndex.setOnClickListener(clicks);
        sinPlayIndex.setOnClickListener(clicks);
        view.findViewById(R.id.find_entry_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.find_moment_text).setOnClickListener(clicks);
        view.findViewById(R.id.find_hot_text).setOnClickListener(clicks);
        view.findViewById(R.id.find_sole_user_text).setOnClickListener(clicks);

        // pages and titles are filled in step, so index i of one always names index i of the
        // other; a new page needs its title added at the same position.
        List<Fragment> pages = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        pages.add(new ActivityPageFragment());
        titles.add("活动");
        pages.add(WeekHotFragment.newInstance());
        titles.add("热榜");
        pages.add(new CirclePageFragment());
        titles.add("动态");
        pages.add(new LiveListFragment());
        titles.add("直播");
        pages.add(new TemplateSubjectFragment());
        titles.add("话题");
        pages.add(new VGuestFragment());
        titles.add("V客");
        pages.add(new VstationFragment());
        titles.add("V站");
        pages.add(new DuckFragment());
        titles.add("鸭鸭");
        // The last two pages are the same fragment class, told apart only by the "from" argument,
        // "crazy" or "meet".
        pages.add(crazyOrMeet("crazy"));
        titles.add("崇拜");
        pages.add(crazyOrMeet("meet"));
        titles.add("遇见");

        vp_scroll.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), pages, titles));
        vp_scroll.addOnPageChangeListener(this);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tab_find);
        tabs.setVisibility(View.VISIBLE);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setupWithViewPager(vp_scroll);
        vp_scroll.setCurrentItem(PAGE_ACTIVITY);
        // Page 0 is already current on a fresh pager, so setCurrentItem may not fire
        // onPageSelected; calling it directly sets the shortcut icons for the first page.
        onPageSelected(PAGE_ACTIVITY);
    }

    /**
     * The "from" value goes into a Bundle set through setArguments, so it survives the system
     * recreating the fragment.
     */
    private static Fragment crazyOrMeet(String from) {
        Fragment fragment = new CrazyOrMeetFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), SearchVideoActivity.class));
                break;
            case R.id.record_layout:
                // Recording starts only for a logged-in user while mActivity is set; otherwise
                // this method does nothing more. The two empty strings and the user id are passed
                // on unchanged.
                if (UserInfoUtils.isLogin(getActivity()) && mActivity != null) {
                    mActivity.cameraAndAudio("", "", UserInfoUtils.getUid(getActivity()));
                }
                break;
            // The shortcuts only switch pages; their icons change in onPageSelected, which the
            // pager calls on the switch.
            case R.id.hot_index:
                vp_scroll.setCurrentItem(PAGE_ACTIVITY);
                break;
            case R.id.sinPlay_index:
                vp_scroll.setCurrentItem(PAGE_WEEK_HOT);
                break;
            case R.id.find_moment_text:
                startActivity(new Intent(getActivity(), MomentOrHotActivity.class).putExtra("from", "moment"));
                break;
            case R.id.find_hot_text:
                startActivity(new Intent(getActivity(), MomentOrHotActivity.class).putExtra("from", "hot"));
                break;
            case R.id.find_sole_user_text:
                startActivity(new Intent(getActivity(), SearchSoleUserActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The shortcut of the page shown (活动 or 热榜) takes its "click" look; on other pages both
     * shortcuts look idle.
     */
    @Override
    public void onPageSelected(int position) {
        // Example: position 3 (直播) makes both tests false, so both shortcuts show their idle
        // icons.
        hotIndex.setImageResource(position == PAGE_ACTIVITY ? R.drawable.find_activity_click_icon : R.drawable.find_activity_nor_icon);
        sinPlayIndex.setImageResource(position == PAGE_WEEK_HOT ? R.drawable.week_hot_click_icon : R.drawable.week_hot_nor_icon);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The rows of a page reply, whatever the reply wraps them in: status 1 with data being the
     * list, or data.list. Null for any other status or an unreadable reply.
     */
    static <T> List<T> rowsOf(String response, Class<T> rowClass) {
        // Null marks an unusable reply (empty, unparsable, or a status other than 1); an empty
        // list marks a good reply with no rows, which callers treat as the last page.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject reply;
        // Malformed JSON makes fastjson throw a runtime exception; catching it turns a bad body
        // into a failed page instead of an exception inside the callback.
        try {
            reply = JSON.parseObject(response);
        } catch (RuntimeException e) {
            return null;
        }
        // getIntValue gives 0 for a missing status, so a reply without one counts as a failure.
        if (reply == null || reply.getIntValue("status") != 1) {
            return null;
        }
        Object data = reply.get("data");
        // Example: {"status":1,"data":{"list":[a,b]}} and {"status":1,"data":[a,b]} both reach the
        // array step below and give two rows.
        if (data instanceof JSONObject) {
            data = ((JSONObject) data).get("list");
        }
        if (data instanceof JSONArray) {
            return JSON.parseArray(((JSONArray) data).toJSONString(), rowClass);
        }
        // A status-1 reply whose data is absent, or neither an array nor an object holding one
        // under list, gives an empty list, so paging ends instead of reporting an error.
        return new ArrayList<T>();
    }

    /**
     * A page that lists server rows a page at a time: pull to reload from page 1, scroll to the
     * bottom for the next page. An empty first page shows "暂无数据"; a failed request shows the
     * error layout while nothing is listed (tap to retry) and a retry footer otherwise.
     */
    public abstract static class PagedListFragment<T> extends BaseFragment {
        /**
         * Passed only to the footer helper; no page size is sent to the server, since url(page)
         * alone decides what one page holds.
         */
        private static final int REQUEST_COUNT = 10;

        private LRecyclerView mRecyclerView;
        private LRecyclerViewAdapter mLRecyclerViewAdapter;
        private ErrorLayout mErrorLayout;
        /**
         * Next page to request, starting at 1; it grows only after a page with rows, so a failed
         * page is requested again on retry.
         */
        private int pageCount = 1;
        /**
         * Set by pull-to-refresh and cleared by finishRefresh when the reply or error arrives;
         * while set, the next usable reply clears the old rows before adding.
         */
        private boolean isRefresh = false;

        /**
         * Retry from the error footer: shows the loading footer and asks for the same page again,
         * because pageCount was not advanced on failure.
         */
        private final View.OnClickListener mFooterClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadData();
            }
        };

        /**
         * Called once in initView before any load; the subclasses here keep the adapter they
         * create, so their row methods act on it.
         */
        protected abstract RecyclerView.Adapter createAdapter();

        protected abstract String url(int page);

        protected abstract Class<T> rowClass();

        protected abstract int rowCount();

        protected abstract void addRows(List<T> rows);

        protected abstract void clearRows();

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_item;
        }

        @Override
        protected void initView(View view, Bundle savedInstanceState) {
            mRecyclerView = (LRecyclerView) view.findViewById(R.id.list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mErrorLayout = (ErrorLayout) view.findViewById(R.id.error_layout);
            mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(createAdapter());
            mRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts at page 1 but leaves the old rows on screen while
                    // the request runs.
                    pageCount = 1;
                    isRefresh = true;
                    loadData();
                }
            });
            mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                    // Ignores a scroll to the bottom while a page is loading or after the last
                    // one; without this a second request for the same page could add its rows
                    // twice.
                    if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    loadData();
                }
            });
            mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorLayout.setErrorType(ErrorLayout.NETWORK_LOADING);
                    loadData();
                }
            });
            loadData();
        }

        private void loadData() {
            // The page number is read when the request is built; pageCount changes only in
            // onResponse after rows arrive.
            OkHttpUtils.post().url(url(pageCount)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A null activity means the fragment is detached; the reply is dropped, since
                    // the footer and toast calls below need it.
                    if (getActivity() == null) {
                        return;
                    }
                    finishRefresh();
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                    if (rowCount() == 0) {
                        mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    if (getActivity() == null) {
                        return;
                    }
                    List<T> rows = rowsOf(response, rowClass());
                    // A null result is handled like a network error; if the body parses and has a
                    // message, it is also shown as a toast.
                    if (rows == null) {
                        finishRefresh();
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
                        if (rowCount() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NETWORK_ERROR);
                        }
                        String message = TextUtils.isEmpty(response) ? null : messageOf(response);
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Rows are cleared only here, after a usable reply, so a failed refresh keeps
                    // the old list in place.
                    if (isRefresh) {
                        clearRows();
                    }
                    // finishRefresh resets isRefresh, so it must run after the check above or a
                    // refresh would never clear the old rows.
                    finishRefresh();
                    if (rows.isEmpty()) {
                        // On an empty page the rows already shown stay, and the footer turns to
                        // TheEnd, which stops later scroll loads until a reply with rows sets it
                        // back to Normal.
                        if (rowCount() == 0) {
                            mErrorLayout.setErrorType(ErrorLayout.NODATA);
                            mErrorLayout.setErrorMessage("暂无数据");
                        }
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                    } else {
                        mErrorLayout.setErrorType(ErrorLayout.HIDE_LAYOUT);
                        // Example: page 1 returns 10 rows, pageCount becomes 2, and the next
                        // scroll to the bottom asks for page 2.
                        pageCount++;
                        addRows(rows);
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Stops the refresh spinner only for a pull-to-refresh load; other loads did not start it.
         */
        private void finishRefresh() {
            if (isRefresh) {
                isRefresh = false;
                mRecyclerView.refreshComplete();
            }
        }

        /**
         * Reads the message field for the toast; a body that does not parse, or has no message,
         * gives null and so no toast.
         */
        private static String messageOf(String response) {
            try {
                JSONObject reply = JSON.parseObject(response);
                return reply == null ? null : reply.getString("message");
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /**
     * 活动: the activities in progress, ended and announced (AdressApi.activityIngList). A card
     * opens the activity page; the participants picture of a running one opens its entries.
     */
    public static class ActivityPageFragment extends PagedListFragment<HotActBean.DataBean.ListBean> {
        private HotActAdapter adapter;

        @Override
        protected RecyclerView.Adapter createAdapter() {
            adapter = new HotActAdapter(getActivity());
            return adapter;
        }

        @Override
        protected String url(int page) {
            return AdressApi.activityIngList(page);
        }

        @Override
        protected Class<HotActBean.DataBean.ListBean> rowClass() {
            return HotActBean.DataBean.ListBean.class;
        }

        @Override
        protected int rowCount() {
            // PagedListFragment reads this count only to compare it with 0.
            return adapter.getItemCount();
        }

        @Override
        protected void addRows(List<HotActBean.DataBean.ListBean> rows) {
            adapter.addAll(rows);
        }

        @Override
        protected void clearRows() {
            adapter.clear();
        }
    }

    /**
     * 动态: what the people I follow published, liked, commented and collected
     * (AdressApi.getCircleList). A person's header opens their page, a video its detail.
     */
    public static class CirclePageFragment extends PagedListFragment<FindBean.DataBean> {
        private FindAdapter adapter;

        @Override
        protected RecyclerView.Adapter createAdapter() {
            adapter = new FindAdapter(getActivity());
            return adapter;
        }

        @Override
        protected String url(int page) {
            // The user id is read for every page request, not stored, so each request uses the id
            // current at that moment.
            return AdressApi.getCircleList(UserInfoUtils.getUid(getActivity()), page);
        }

        @Override
        protected Class<FindBean.DataBean> rowClass() {
            return FindBean.DataBean.class;
        }

        @Override
        protected int rowCount() {
            return adapter.getDataList().size();
        }

        @Override
        protected void addRows(List<FindBean.DataBean> rows) {
            adapter.addAll(rows);
        }

        @Override
        protected void clearRows() {
            adapter.clear();
        }
    }
}

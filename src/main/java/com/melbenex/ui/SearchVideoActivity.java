/*
 * Runs a search screen with several parts. Each change to the search field requests suggestion
 * strings from the server and shows them in a list. Pressing the search button, or tapping a
 * history, suggestion or hot-search row (each fills the field and clicks the button), stores the
 * query as a SearchHistoryBean row and passes it to both fragments of a two-page ViewPager. The
 * text watcher switches the visibility of the history block, the suggestion list and the button,
 * and setHistoryList, the search branch, delectHistory and the clear dialog keep the history
 * adapter in step with the database table. initView creates db, the adapters and the fragments
 * that every later call depends on, and it ends by loading hot searches once.
 */
package com.melbenex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.melbenex.R;
import com.melbenex.adapter.FragmentPagerAdapter;
import com.melbenex.adapter.HotSearchAdapter;
import com.melbenex.adapter.MohuSearchAdapter;
import com.melbenex.adapter.SearchHistotyAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.HotSearchBean;
import com.melbenex.beans.OptionBean;
import com.melbenex.beans.SearchHistoryBean;
import com.melbenex.fragment.SearchFengzhongFragment;
import com.melbenex.fragment.SearchVideoFragment;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.MyAlertDialog;
import com.melbenex.utils.UserInfoUtils;
import com.melbenex.view.CustomLinearLayoutView;
import com.melbenex.view.GridViewForScrollView;
import com.melbenex.view.ListViewForScrollView;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the ViewPager's page-change listener, so a swipe updates tab colors and underlines in
 * onPageSelected, while tab taps go through widgetClick.
 */
public class SearchVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private TextView videoTab;
    private TextView tizhuTab;
    private ImageView videoLine;
    private ImageView tizhuLine;
    private GridViewForScrollView mHot_List;

    private EditText search_edittext;
    private TextView tvRightComplete;
    private ImageView search_delect;
    /**
     * Created in initView before setHistoryList runs, and holds the SearchHistoryBean table that
     * every history operation reads or writes.
     */
    private DbUtils db;
    private AutoRelativeLayout history_layout;
    private ListViewForScrollView mHistoryList;

    /**
     * Result of the last setHistoryList query; the clear dialog empties it along with the adapter.
     */
    private List<SearchHistoryBean> mSearchHistoryList;

    /**
     * Suggestion list filled by getOption; shown while the field has text, hidden on empty text,
     * on search and when the keyboard listener reports state 0.
     */
    private ListViewForScrollView mMoHuList;
    private MohuSearchAdapter mMohuSearchAdapter;

    /**
     * Both fragments are created in initViewPager, and the search branch calls startSearch on
     * each, so they must exist before the first search click.
     */
    private SearchVideoFragment hotVideoFragment;
    private SearchFengzhongFragment hotFenZhongFragment;
    private HotSearchAdapter mHotAdapter;
    private SearchHistotyAdapter mSearchAdapter;
    private CustomLinearLayoutView rootLayout;

    private AutoRelativeLayout hot_search_layout;
    private AutoRelativeLayout search_after_layout;

    /**
     * Block wrapping the history list, shown only when history has rows and the field is empty
     * with no search results showing.
     */
    private AutoRelativeLayout history_item_layout;

    @Override
    public int bindLayout() {
        return (R.layout.activity_search);
    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        // The ids given `this` as click listener here and below are the cases handled in
        // widgetClick.
        view.findViewById(R.id.llLeftGoBack).setOnClickListener(this);
        view.findViewById(R.id.clear_search_layout).setOnClickListener(this);
        search_delect = (ImageView) view.findViewById(R.id.search_delect);
        search_delect.performClick();
        tvRightComplete = (TextView) view.findViewById(R.id.tvRightComplete);
        search_edittext = (EditText) view.findViewById(R.id.tvCenterTitle);
        mHistoryList = (ListViewForScrollView) view.findViewById(R.id.history_list);
        history_layout = (AutoRelativeLayout) view.findViewById(R.id.history_layout);
        history_item_layout = (AutoRelativeLayout) view.findViewById(R.id.history_item_layout);
        mHot_List = (GridViewForScrollView) view.findViewById(R.id.hot_list);
        search_after_layout = (AutoRelativeLayout) view.findViewById(R.id.search_after_layout);
        mMoHuList = (ListViewForScrollView) findViewById(R.id.mohu_list);
        hot_search_layout = (AutoRelativeLayout) view.findViewById(R.id.hot_search_layout);

        tvRightComplete.setOnClickListener(this);
        search_delect.setOnClickListener(this);
        // Registered before the intent key is applied, so the setText further down also fires the
        // watcher and its suggestion request.
        search_edittext.addTextChangedListener(watcher);

        // db has to exist before setHistoryList below, which queries it immediately.
        db = DbUtils.create(this);
        mSearchAdapter = new SearchHistotyAdapter(this);
        mMohuSearchAdapter = new MohuSearchAdapter(this);
        mHistoryList.setAdapter(mSearchAdapter);
        mMoHuList.setAdapter(mMohuSearchAdapter);
        setHistoryList();

        mPager = (ViewPager) view.findViewById(R.id.view_pager);
        videoTab = (TextView) view.findViewById(R.id.video_txt);
        tizhuTab = (TextView) view.findViewById(R.id.tizhu_txt);
        videoLine = (ImageView) view.findViewById(R.id.video_line);
        tizhuLine = (ImageView) view.findViewById(R.id.tizhu_line);
        view.findViewById(R.id.video_layout).setOnClickListener(this);
        view.findViewById(R.id.user_layout).setOnClickListener(this);
        videoTab.setOnClickListener(this);
        tizhuTab.setOnClickListener(this);
        // Called before the intent-driven performClick below, so the fragments that the search
        // branch uses already exist.
        initViewPager();


        rootLayout = (CustomLinearLayoutView) findViewById(R.id.rootLayout);
        // Only state 0 is handled: it hides the suggestion list; every other state leaves the
        // views as they are.
        rootLayout.setKeyBordStateListener(new CustomLinearLayoutView.KeyBordStateListener() {
            @Override
            public void stateChange(int state) {
                switch (state) {
                    case 0:
                        // keyboard hidden
                        mMoHuList.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        // setText comes before performClick on purpose: the watcher shows suggestions for the new
        // text, then the search branch hides them and searches that same text, not the previous
        // one.
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView v = (TextView) view.findViewById(R.id.history_text);
                search_edittext.setText(v.getText().toString());
                tvRightComplete.performClick();
            }
        });

        mMoHuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView v = (TextView) view.findViewById(R.id.history_text);
                search_edittext.setText(v.getText().toString());
                tvRightComplete.performClick();
            }
        });
        // Hot rows put their text in R.id.num rather than history_text, so the lookup differs from
        // the two lists above.
        mHot_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView v = (TextView) view.findViewById(R.id.num);
                search_edittext.setText(v.getText().toString());
                tvRightComplete.performClick();

            }
        });
        // A launch with a "key" extra searches right away; a missing extra leaves the screen on
        // history and hot searches.
        if (getIntent() != null && getIntent().getStringExtra("key") != null) {
            String key = this.getIntent().getStringExtra("key");
            search_edittext.setText(key);
            tvRightComplete.performClick();
            search_edittext.setFocusable(true);
            search_edittext.setFocusableInTouchMode(true);
            search_edittext.requestFocus();
            search_edittext.requestFocusFromTouch();
        }
        // Runs last, whether or not an intent search was started above.
        loadHotData();
    }

    //加载热门搜索
    private void loadHotData() {
        // A network error hides the hot-search section entirely.
        OkHttpUtils.post().url(AdressApi.getHotSearch()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hot_search_layout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                HotSearchBean hotSearchBean = JSON.parseObject(response, HotSearchBean.class);
                // The grid gets an adapter only for status 1 with a non-empty list; any other
                // status or an empty list hides the section.
                if (hotSearchBean.getStatus() == 1) {
                    if (hotSearchBean.getData().getHotSearch().size() != 0) {
                        mHotAdapter = new HotSearchAdapter(SearchVideoActivity.this, hotSearchBean.getData().getHotSearch());
                        mHot_List.setAdapter(mHotAdapter);
                    } else {
                        hot_search_layout.setVisibility(View.GONE);
                    }
                } else {
                    hot_search_layout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideInput(Context context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED); // 显示输入法
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Returns the current field text, an empty string when nothing is typed.
     */
    public String getEditText() {
        return search_edittext.getText().toString();
    }

    private void initViewPager() {
        // List order fixes page indices: 0 is hotVideoFragment and 1 is hotFenZhongFragment, the
        // indices used by widgetClick and onPageSelected.
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        hotVideoFragment = new SearchVideoFragment();
        hotFenZhongFragment = new SearchFengzhongFragment();
        mFragmentList.add(hotVideoFragment);
        mFragmentList.add(hotFenZhongFragment);
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(this);
        // With only two pages, a limit of 2 keeps both pages retained while the user switches
        // tabs.
        mPager.setOffscreenPageLimit(2);
        videoTab.setOnClickListener(this);
        tizhuTab.setOnClickListener(this);
    }

    /**
     * Rebuilds the adapter from the table; orderBy with true sorts by id descending, so the newest
     * query comes first, the same order the search branch keeps with add(0, ...).
     */
    private void setHistoryList() {
        try {
            mSearchAdapter.clear();
            mSearchHistoryList = db.findAll(Selector.from(SearchHistoryBean.class).orderBy("id", true));
            // The adapter was already cleared above, so a null or empty result leaves it empty as
            // well as hiding the block.
            if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
                history_item_layout.setVisibility(View.GONE);
            } else {
                history_item_layout.setVisibility(View.VISIBLE);
                mSearchAdapter.addAll(mSearchHistoryList);
                mSearchAdapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_delect:
                // Setting empty text fires the watcher's empty branch, which reloads history and
                // disables the search button.
                search_edittext.setText("");
                break;
            case R.id.llLeftGoBack:
                //关闭搜索
                MobUtils.onEvent(this, "b_search_close");
                finish();
                break;
            // Both ids select page 0; the underline is set here directly, and onPageSelected sets
            // the colors when the page actually changes.
            case R.id.video_layout:
            case R.id.video_txt:
                MobUtils.onEvent(this, "b_search_video");
                mPager.setCurrentItem(0);
                videoLine.setVisibility(View.VISIBLE);
                tizhuLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvRightComplete:
                //点击搜索
                MobUtils.onEvent(this, "b_search_search");
                // An empty field only shows a toast; no history row is written and neither
                // fragment is asked to search.
                if (!"".equals(search_edittext.getText().toString())) {
                    mMoHuList.setVisibility(View.GONE);
                    //搜索按钮 隐藏软键盘
                    hideInput(this, search_edittext);
                    //替换热门搜索
                    search_after_layout.setVisibility(View.VISIBLE);

                    SearchHistoryBean historyBean = new SearchHistoryBean();
                    historyBean.setSearchTxt(search_edittext.getText().toString());
                    SearchHistoryBean bean;
                    try {
                        //搜索时判断数据库是否存在该数据
                        bean = db.findFirst(Selector.from(SearchHistoryBean.class).where("searchTxt", "=", search_edittext.getText().toString()));
                        if (bean == null) {
                            // Inserts the row and fills in its generated id on historyBean before
                            // it is put at the top of the adapter.
                            db.saveBindingId(historyBean);
                            mSearchAdapter.add(0, historyBean);
                            mSearchAdapter.notifyDataSetChanged();
                            history_item_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Runs even when the history write failed; the second fragment also receives
                    // the user id from UserInfoUtils.
                    hotVideoFragment.startSearch(search_edittext.getText().toString());
                    hotFenZhongFragment.startSearch(search_edittext.getText().toString(), UserInfoUtils.getUid(this));
                } else {
                    Toast.makeText(SearchVideoActivity.this, "请输入搜索的关键词", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.clear_search_layout:
                MyAlertDialog mMyAlertDialog = new MyAlertDialog(this).builder()
                        .setMsg("确定删除所有历史消息？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                mMyAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Deletes every stored row; when the table is already empty, nothing
                            // changes, including the adapter and the block's visibility.
                            List<SearchHistoryBean> list = db.findAll(SearchHistoryBean.class);
                            if (list != null && list.size() > 0) {
                                db.deleteAll(list);
                                if (mSearchHistoryList != null) {
                                    mSearchHistoryList.clear();
                                }
                                mSearchAdapter.clear();
                                mSearchAdapter.notifyDataSetChanged();
                                history_item_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mMyAlertDialog.show();
                break;
            case R.id.user_layout:
            case R.id.tizhu_txt:
                MobUtils.onEvent(this, "b_search_fzh");
                mPager.setCurrentItem(1);
                videoLine.setVisibility(View.INVISIBLE);
                tizhuLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * postion must be the adapter index of the row whose text is str: the database row is found by
     * text, and the adapter row is removed by index only when that database row exists.
     */
    public void delectHistory(int postion, String str) {
        try {
            SearchHistoryBean bean = db.findFirst(Selector.from(SearchHistoryBean.class).where("searchTxt", "=", str));
            if (bean != null) {
                db.delete(bean);
                mSearchAdapter.remove(postion);
                mSearchAdapter.notifyDataSetChanged();
            }
            // Re-reads the table after the delete, so the block is hidden once the last row is
            // gone even if str matched nothing.
            List<SearchHistoryBean> searchHistoryBeanList = db.findAll(SearchHistoryBean.class);
            if (searchHistoryBeanList == null || searchHistoryBeanList.size() == 0) {
                history_item_layout.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 fall through and leave the tabs unchanged.
        switch (position) {
            case 0:
                videoTab.setTextColor(Color.parseColor("#f85959"));
                tizhuTab.setTextColor(Color.parseColor("#333333"));
                videoLine.setVisibility(View.VISIBLE);
                tizhuLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                videoTab.setTextColor(Color.parseColor("#333333"));
                tizhuTab.setTextColor(Color.parseColor("#f85959"));
                videoLine.setVisibility(View.INVISIBLE);
                tizhuLine.setVisibility(View.VISIBLE);
                break;
        }
    }



    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Drives the screen's mode from the field content; only onTextChanged does any work.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Empty text: reload history, hide suggestions and disable the search button.
            // setHistoryList sets the block's visibility first and the check below overrides it.
            // Example: after a search, clearing the field keeps history hidden even with three
            // saved rows, because search_after_layout is visible.
            if (charSequence.toString().length() == 0) {
                search_delect.setVisibility(View.GONE);
                setHistoryList();
                mMoHuList.setVisibility(View.GONE);
                tvRightComplete.setTextColor(Color.parseColor("#999999"));
                tvRightComplete.setEnabled(false);
                int visibility = search_after_layout.getVisibility();
                if (visibility == View.VISIBLE) {
                    history_item_layout.setVisibility(View.GONE);
                } else if (mSearchAdapter.getCount() > 0) {
                    history_item_layout.setVisibility(View.VISIBLE);
                }

            } else {
                // Non-empty text: every keystroke sends a new suggestion request, and each
                // response replaces the list as it arrives.
                search_delect.setVisibility(View.VISIBLE);
                history_item_layout.setVisibility(View.GONE);
                mMoHuList.setVisibility(View.VISIBLE);
                tvRightComplete.setTextColor(Color.parseColor("#007aff"));
                tvRightComplete.setEnabled(true);
                getOption(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    private void getOption(String key) {

        // The key goes into the URL built by AdressApi.getOptionList; the callback runs once per
        // request.
        OkHttpUtils.post().url(AdressApi.getOptionList(key)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("lzl", "失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                OptionBean bean = JSON.parseObject(response, OptionBean.class);
                // A status other than 1, or a missing list or result, returns early and leaves the
                // previous suggestions on screen.
                if (bean.getStatus() == 1) {
                    if (bean.getData().getList() == null || bean.getData().getList().getResult() == null)
                        return;
                } else {
                    return;
                }

                // A non-empty result replaces the suggestions; an empty result clears the list,
                // which stays visible but has no rows.
                if (bean.getData().getList().getResult().size() > 0) {
                    mMohuSearchAdapter.clear();
                    ArrayList<String> arrayList = (ArrayList<String>) bean.getData().getList().getResult();
                    mMohuSearchAdapter.addAll(arrayList);
                    mMohuSearchAdapter.notifyDataSetChanged();
                } else {
                    mMohuSearchAdapter.clear();
                    mMohuSearchAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once in onCreate, before the onResume and onPause calls below pass this activity to
        // MobUtils.
        MobUtils.openActivityDurationTrack(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobUtils.onPause(this);
    }
}

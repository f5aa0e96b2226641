/*
 * Topic search screen: a search field with a clear icon and a search button, a saved history list,
 * a grid of hot searches fetched over HTTP, and a one-page ViewPager whose SearchThemeFragment
 * shows results. initView wires the views, loads history from the local xUtils database and starts
 * the hot-search request, while the TextWatcher switches the button and history panel as the text
 * changes. A search can be typed, picked from history or hot items, or passed in the "key" intent
 * extra. It is stored once per distinct text and handed to the fragment's startSearch. History
 * rows are removed one at a time through delectHistory or all together after a confirmation
 * dialog.
 */
package com.melbenex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.melbenex.adapter.SearchThemeHistotyAdapter;
import com.melbenex.base.BaseActivity;
import com.melbenex.beans.HotSearchBean;
import com.melbenex.beans.SearchThemeHistoryBean;
import com.melbenex.fragment.SearchThemeFragment;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.MobUtils;
import com.melbenex.utils.MyAlertDialog;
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
 * Description :话题搜索
 */

public class SearchThemeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView tvRightComplete;
    private ImageView search_delect;
    private EditText search_edittext;
    private CustomLinearLayoutView rootLayout;
    private ViewPager mPager;
    /**
     * The only page of the pager, kept so a search can call startSearch on it directly.
     */
    private SearchThemeFragment hotVideoFragment;
    private ListViewForScrollView mHistoryList;
    private AutoRelativeLayout history_layout;
    private AutoRelativeLayout history_item_layout;
    private AutoRelativeLayout search_after_layout;
    private AutoRelativeLayout hot_search_layout;
    private SearchThemeHistotyAdapter mSearchAdapter;

    /**
     * Local database holding one SearchThemeHistoryBean row per distinct query.
     */
    private DbUtils db;
    /**
     * Last list loaded by setHistoryList, cleared together with the adapter when all history is
     * deleted.
     */
    private List<SearchThemeHistoryBean> mSearchHistoryList;
    private GridViewForScrollView mHot_List;
    private HotSearchAdapter mHotAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_theme;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.llLeftGoBack).setOnClickListener(this);
        view.findViewById(R.id.clear_search_layout).setOnClickListener(this);
        search_delect = ((ImageView) view.findViewById(R.id.search_delect));
        search_delect.performClick();
        tvRightComplete = ((TextView) view.findViewById(R.id.tvRightComplete));
        search_edittext = ((EditText) view.findViewById(R.id.tvCenterTitle));
        mHistoryList = (ListViewForScrollView) view.findViewById(R.id.history_list);
        history_layout = (AutoRelativeLayout) view.findViewById(R.id.history_layout);
        history_item_layout = (AutoRelativeLayout) view.findViewById(R.id.history_item_layout);
        mHot_List = (GridViewForScrollView) view.findViewById(R.id.hot_list);
        search_after_layout = (AutoRelativeLayout) view.findViewById(R.id.search_after_layout);
        hot_search_layout = (AutoRelativeLayout) view.findViewById(R.id.hot_search_layout);
        // 监听事件
        tvRightComplete.setOnClickListener(this);
        search_delect.setOnClickListener(this);
        // The watcher is attached before db and mSearchAdapter exist, and its empty-text branch
        // calls setHistoryList, which uses both.
        search_edittext.addTextChangedListener(watcher);

        // db and the adapter are created before setHistoryList runs on the next lines, because it
        // reads one and fills the other.
        db = DbUtils.create(this);
        mSearchAdapter = new SearchThemeHistotyAdapter(this);
        mHistoryList.setAdapter(mSearchAdapter);
        setHistoryList();
        mPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The pager must be set up before the intent-extra search below, since a search calls
        // startSearch on hotVideoFragment.
        initViewPager();
        rootLayout = (CustomLinearLayoutView) findViewById(R.id.rootLayout);
        rootLayout.setKeyBordStateListener(new CustomLinearLayoutView.KeyBordStateListener() {
            @Override
            public void stateChange(int state) {
                // Keyboard state changes need no handling here.
            }
        });
        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the query from the row's history_text view, fills the field and simulates
                // a tap on the search button so it runs like a typed search.
                TextView v = (TextView) view.findViewById(R.id.history_text);
                search_edittext.setText(v.getText().toString());
                tvRightComplete.performClick();
            }
        });
        mHot_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same path as a history tap, but the query comes from the hot item's num view.
                TextView v = (TextView) view.findViewById(R.id.num);
                search_edittext.setText(v.getText().toString());
                tvRightComplete.performClick();
            }
        });
        if (getIntent() != null) {
            if (getIntent().getStringExtra("key") != null) {
                String key = getIntent().getStringExtra("key");
                // setText with non-empty text fires the watcher first, which enables
                // tvRightComplete and hides the history panel before the simulated click runs the
                // search.
                search_edittext.setText(key);
                tvRightComplete.performClick();
                search_edittext.setFocusable(true);
                search_edittext.setFocusableInTouchMode(true);
                search_edittext.requestFocus();
                search_edittext.requestFocusFromTouch();
            }
        }

        loadHotData();
    }

    /**
     * Fetches the hot-search list. The whole hot section is hidden on a network error, on a status
     * other than 1, or on an empty list, and the grid gets an adapter only when items arrive.
     */
    private void loadHotData() {

        OkHttpUtils
                .post()
                .url(AdressApi.getHotThemeSearch())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hot_search_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        HotSearchBean hotSearchBean = JSON.parseObject(response, HotSearchBean.class);
                        if (hotSearchBean.getStatus() == 1) {
                            if(hotSearchBean.getData().getHotSearch().size()!=0) {
                                mHotAdapter = new HotSearchAdapter(SearchThemeActivity.this, hotSearchBean.getData().getHotSearch());
                                mHot_List.setAdapter(mHotAdapter);
                            }else{
                                hot_search_layout.setVisibility(View.GONE);
                            }
                        } else {
                            hot_search_layout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 强制隐藏输入法
     *
     * @param context
     * @param view
     */
    private void hideInput(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Shows the keyboard with SHOW_FORCED, then hides it using the view's window token.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public String getEditText() {
        return search_edittext.getText().toString();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear icon, reloads history and greys out and disables the
            // search button. History is shown again only while the results layout is hidden.
            if (s.toString().length() == 0) {
                search_delect.setVisibility(View.GONE);
                setHistoryList();
                tvRightComplete.setTextColor(Color.parseColor("#999999"));
                tvRightComplete.setEnabled(false);
                int visibility = search_after_layout.getVisibility();
                if (visibility == View.VISIBLE) {
                    history_item_layout.setVisibility(View.GONE);
                } else {
                    history_item_layout.setVisibility(View.VISIBLE);
                }

            } else {
                // Any non-empty text shows the clear icon, hides the history panel and enables the
                // search button.
                search_delect.setVisibility(View.VISIBLE);
                history_item_layout.setVisibility(View.GONE);
                tvRightComplete.setTextColor(Color.parseColor("#007aff"));
                tvRightComplete.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 初始化ViewPager
    private void initViewPager() {
        ArrayList<Fragment> mFragmentList;
        mFragmentList = new ArrayList<Fragment>();
        hotVideoFragment = new SearchThemeFragment();
        mFragmentList.add(hotVideoFragment);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                mFragmentList));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(this);
        mPager.setOffscreenPageLimit(1);
    }

    /**
     * Rebuilds the history adapter from the database, ordered by id with the descending flag set.
     * It shows the history panel only when at least one row exists and hides it for a null or
     * empty result. A DbException is only printed, which leaves the adapter cleared.
     */
    private void setHistoryList() {
        try {
            mSearchAdapter.clear();
            mSearchHistoryList = db.findAll(Selector.from(SearchThemeHistoryBean.class).orderBy("id", true));
            if (mSearchHistoryList != null) {
                if (mSearchHistoryList.size() != 0) {
                    history_item_layout.setVisibility(View.VISIBLE);
                    mSearchAdapter.addAll(mSearchHistoryList);
                    mSearchAdapter.notifyDataSetChanged();
                } else {
                    history_item_layout.setVisibility(View.GONE);
                }
            } else {
                history_item_layout.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.search_delect: {
                // Clearing the text fires the watcher's empty branch, which restores the history
                // view and disables the search button.
                search_edittext.setText("");
                break;
            }
            case R.id.llLeftGoBack: {
                MobUtils.onEvent(this, "b_search_close");
                finish();
                break;
            }
            case R.id.tvRightComplete: {
                MobUtils.onEvent(this, "b_search_search");
                // An empty field only shows a toast. Otherwise the keyboard is hidden and the
                // results layout is shown, which also keeps the history panel hidden the next time
                // the text is emptied.
                if (!"".equals(search_edittext.getText().toString())) {
                    hideInput(this, search_edittext);// 强制隐藏输入法
                    search_after_layout.setVisibility(View.VISIBLE);
                    SearchThemeHistoryBean bean = new SearchThemeHistoryBean();
                    bean.setSearchTxt(search_edittext.getText().toString());
                    try {
                        // A duplicate check by exact text. A query seen before is neither saved
                        // again nor moved, while a new one is saved and put at adapter position 0
                        // so it heads the list.
                        SearchThemeHistoryBean bean1 = db.findFirst(Selector.from(SearchThemeHistoryBean.class).where("searchTxt", "=", search_edittext.getText().toString()));
                        if (bean1 == null) {
                            db.saveBindingId(bean);
                            mSearchAdapter.add(0, bean);
                            mSearchAdapter.notifyDataSetChanged();
                            history_item_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The search is sent to the fragment even when the history save failed or the
                    // query was already stored.
                    hotVideoFragment.startSearch((search_edittext.getText().toString()));
                } else {
                    Toast.makeText(this, "请输入搜索的关键词", 1).show();
                }
                break;
            }
            case R.id.clear_search_layout: {


                // The negative button's listener has an empty body, and only the positive button
                // deletes anything.
                MyAlertDialog dialog = new MyAlertDialog(this).builder()
                        .setMsg("确定删除所有历史消息？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Deletes every stored row, then clears both the cached list and the
                            // adapter and hides the history panel. Nothing changes when the table
                            // is already empty.
                            List<SearchThemeHistoryBean> list = db.findAll(SearchThemeHistoryBean.class);
                            if (list != null && list.size() > 0) {
                                db.deleteAll(list);
                                if (mSearchHistoryList != null) mSearchHistoryList.clear();
                                mSearchAdapter.clear();
                                mSearchAdapter.notifyDataSetChanged();
                                history_item_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();


                break;
            }
        }
    }

    /**
     * Removes the row whose text matches searchText and the adapter item at postion. The adapter
     * removal runs only if a database row was found, and it assumes postion is that item's index.
     * The table is then queried again so the panel hides once no history is left.
     */
    public void delectHistory(int postion, String searchText) {
        try {
            SearchThemeHistoryBean bean = db.findFirst(Selector.from(SearchThemeHistoryBean.class).where("searchTxt", "=", searchText));
            if (bean != null) {
                db.delete(bean);
                mSearchAdapter.remove(postion);
                mSearchAdapter.notifyDataSetChanged();
            }
            List<SearchThemeHistoryBean> list = db.findAll(SearchThemeHistoryBean.class);
            if (list == null || list.size() == 0) {
                history_item_layout.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Left empty because the pager never has more than one page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate runs first, then MobUtils.openActivityDurationTrack is called
        // with false.
        super.onCreate(savedInstanceState);
        MobUtils.openActivityDurationTrack(false);
    }
}

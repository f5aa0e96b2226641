package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.melbenex.beans.SearchHistoryBean;

import com.melbenex.ui.MainActivity;
import com.melbenex.ui.SearchVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

/** J63–J81: search, themes, templates, music, activities, participants and votes. */
public class ThemeJobsTest extends AppTestCase {

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }


    /** Clicks the first visible view under root whose text is the given one. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(root));
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row at the position of an AdapterView as a tap would. */
    private static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static List<SearchHistoryBean> history(Activity screen) throws Exception {
        List<SearchHistoryBean> rows = DbUtils.create(screen).findAll(SearchHistoryBean.class);
        return rows == null ? new ArrayList<SearchHistoryBean>() : rows;
    }

    private static SearchVideoActivity openSearch() {
        MainActivity main = startMain();
        main.findViewById(R.id.search_layout).performClick();
        return follow(main, SearchVideoActivity.class);
    }

    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.tvCenterTitle)).setText(text);
        screen.findViewById(R.id.tvRightComplete).performClick();
    }

    @Test
    public void j63_searchVideosFromTheHomeSearchBar() throws Exception {
        SearchVideoActivity screen = openSearch();
        search(screen, "猫咪");
        waitUntil("the matching video", shows(screen, "小明:猫咪的一天"));
        assertFalse(visibleTexts(screen.getWindow().getDecorView()).contains("小明:城市夜景延时"));
    }

    @Test
    public void j64_searchCreatorsOnTheSecondTab() throws Exception {
        SearchVideoActivity screen = openSearch();
        search(screen, "阿花");
        screen.findViewById(R.id.tizhu_txt).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil("the creator and her signature", shows(screen, "旅行中"));
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("阿花"));
    }

    @Test
    public void j65_suggestionsHotSearchesAndHistoryWithoutDuplicates() throws Exception {
        final SearchVideoActivity screen = openSearch();
        waitUntil("the most searched keyword", shows(screen, "海边"));
        ((EditText) screen.findViewById(R.id.tvCenterTitle)).setText("猫");
        final ListView suggestions = (ListView) screen.findViewById(R.id.mohu_list);
        waitUntil("a suggestion", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getAdapter().getCount() == 1;
            }
        });
        clickRow(suggestions, 0);
        waitUntil("the suggested video", shows(screen, "小明:猫咪的一天"));
        assertEquals("猫咪的一天", history(screen).get(0).getSearchTxt());
        search(screen, "猫咪的一天");
        assertEquals(1, history(screen).size());
        waitUntil("the second search on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().findAll("searches", "keyword", "猫咪的一天").size() == 2;
            }
        });

        screen.findViewById(R.id.clear_search_layout).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(history(screen).isEmpty());
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndSaysWhenNothingMatches() throws Exception {
        SearchVideoActivity screen = openSearch();
        search(screen, "");
        assertEquals("请输入搜索的关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BACKEND.store().findAll("searches", "keyword", "").size());
        search(screen, "火星探险");
        waitUntil("the no-result message", shows(screen, "暂无搜索结果"));
    }
}

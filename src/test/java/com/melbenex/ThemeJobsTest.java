/*
 * Robolectric tests of searching (videos, creators, themes, friends), of the shooting themes and
 * templates behind the centre button, of template music previews and downloads, and of the find
 * tab's topics, activities, participants and votes. Helpers build MainActivity, reach a screen by
 * tapping views and pick up the started activity with open, which waits until that activity's
 * intent is queued and drops other intents queued ahead of it. Views are found by their exact
 * visible text through findText and rowShowing, so lookups depend on the texts the BACKEND store
 * serves, and its tables are read directly to confirm what requests wrote. Tests that need an
 * account call logIn before the screen is built, and some remove files or votes from the store
 * first.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.melbenex.beans.SearchHistoryBean;

import com.melbenex.fragment.FindFragmentNew;
import com.melbenex.fragment.TemplateSubjectFragment;
import com.melbenex.ui.ActDetailsActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.ParticipateInActPeopleActivity;
import com.melbenex.ui.record.PreviewFullRecordActivity;
import com.melbenex.utils.CommonTools;
import com.alibaba.fastjson.JSONObject;
import com.melbenex.ui.MagnanimityActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.MyFriendActivity;
import com.melbenex.ui.SearchFriendActivity;
import com.melbenex.ui.SearchSoleUserActivity;
import com.melbenex.ui.SearchThemeActivity;
import com.melbenex.ui.ShowTemplateActivity;
import com.melbenex.ui.TemplateMusicActivity;
import com.melbenex.ui.TemplateMusicTypeActivity;
import com.melbenex.ui.TranslucentDownloadTemplateActivity;
import com.melbenex.ui.ThemeDetailsActivity;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.MusicManager;
import com.melbenex.ui.SearchVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

/** Search, themes, templates, music, activities, participants and votes. */
public class ThemeJobsTest extends AppTestCase {

    /**
     * ButterKnife's click debounce is a static flag re-enabled by a runnable posted to the main
     * looper; a test that ends before that runnable runs would leave every @OnClick of the next
     * test disabled (the looper is reset between tests). Re-enable it before each test.
     */
    private static MainActivity startMain() {
        // Runs MainActivity through setup; every helper that starts from the main screen builds a
        // fresh one here.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Condition that rescans the decor view on each call and needs one view whose whole text
     * equals the given one.
     */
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
            // The failure lists every visible text, so a failing test shows what was on screen.
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(root));
        }
        // performClick runs only this view's own listener; when the text sits inside a clickable
        // parent, the parent has to be clicked instead, as findPage does.
        view.performClick();
    }

    private static View findText(View view, String text) {
        // A view that is INVISIBLE or GONE ends the search for its whole subtree, so texts under a
        // hidden parent are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The walk is depth first in child order and returns the first view whose full text equals
        // the given one, so with duplicate texts the earliest in the tree wins.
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
        // A row view is built fresh from the adapter for that position and passed with the
        // adapter's item id to performItemClick, which calls the list's OnItemClickListener;
        // position must be below the adapter's count.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static List<SearchHistoryBean> history(Activity screen) throws Exception {
        // A null result from the xUtils database is turned into an empty list, so callers can use
        // size, get and isEmpty without a check.
        List<SearchHistoryBean> rows = DbUtils.create(screen).findAll(SearchHistoryBean.class);
        return rows == null ? new ArrayList<SearchHistoryBean>() : rows;
    }


    /** The list row (child of a RecyclerView) that shows the text. */
    private static View rowShowing(View root, String text) {
        // The text must sit inside a RecyclerView row; the climb stops at the row view that is the
        // RecyclerView's direct child, which holds the row's own clickable parts.
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text + " in " + visibleTexts(root));
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // equals is called on the expected text, so having no toast yet gives false rather
                // than an exception.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static void grantStorageAndCamera() {
        // The four permissions are granted on the application, so checks for storage, camera and
        // microphone access succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info set, code that asks ConnectivityManager for the current
        // network sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** MagnanimityActivity opened by the centre button, its template pages loaded. */
    private static MagnanimityActivity openThemes() throws Exception {
        MainActivity main = startMain();
        // fabu_layout is the centre button; the wait on a known music template ensures the
        // template pages have loaded before the screen is returned.
        main.findViewById(R.id.fabu_layout).performClick();
        MagnanimityActivity themes = open(main, MagnanimityActivity.class);
        waitUntil("the music templates", shows(themes, "晴天合唱"));
        return themes;
    }

    private static Callable<Boolean> showsAll(final Activity activity, final String... texts) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True only once every given text is visible in the same scan; their order is not
                // checked.
                return visibleTexts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(texts));
            }
        };
    }

    private static Callable<Boolean> hasStarted(final Activity from, final Class<?> next) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // other starts on the way (a service, a system intent) are passed over
                Intent intent;
                // peekNextStartedActivity leaves the head of the queue in place, so a matching
                // intent stays queued for follow; each intent that does not match, including one
                // with no component such as an implicit intent, is dropped with
                // getNextStartedActivity before looking again.
                while ((intent = shadowOf(from).peekNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && next.getName().equals(intent.getComponent().getClassName())) {
                        return true;
                    }
                    shadowOf(from).getNextStartedActivity();
                }
                // The queue is empty here, so a later call can still find an intent started in the
                // meantime.
                return false;
            }
        };
    }

    private static SearchVideoActivity openSearch() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.search_layout).performClick();
        return open(main, SearchVideoActivity.class);
    }

    /** follow(), passing over other starts (services, system intents) queued before. */
    private static <T extends Activity> T open(Activity from, Class<T> next) throws Exception {
        // The wait leaves the wanted intent at the head of the queue when follow is called.
        waitUntil(next.getSimpleName() + " to start", hasStarted(from, next));
        return follow(from, next);
    }

    /**
     * Types the keyword into tvCenterTitle and taps tvRightComplete; any screen with both ids can
     * be passed, and an empty string exercises the empty-keyword check.
     */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.tvCenterTitle)).setText(text);
        screen.findViewById(R.id.tvRightComplete).performClick();
    }

    @Test
    public void searchVideosFromTheHomeSearchBar() throws Exception {
        SearchVideoActivity screen = openSearch();
        search(screen, "猫咪");
        // Result rows join author and title as "小明:猫咪的一天"; the other video must not show, so the
        // results are filtered by the keyword.
        waitUntil("the matching video", shows(screen, "小明:猫咪的一天"));
        assertFalse(visibleTexts(screen.getWindow().getDecorView()).contains("小明:城市夜景延时"));
    }

    @Test
    public void searchCreatorsOnTheSecondTab() throws Exception {
        SearchVideoActivity screen = openSearch();
        search(screen, "阿花");
        // tizhu_txt moves the result pager to page 1, checked right after the tap; the signature
        // is awaited because it arrives with the search reply.
        screen.findViewById(R.id.tizhu_txt).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil("the creator and her signature", shows(screen, "旅行中"));
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("阿花"));
    }

    @Test
    public void suggestionsHotSearchesAndHistoryWithoutDuplicates() throws Exception {
        final SearchVideoActivity screen = openSearch();
        // The hot keywords load when the screen opens, and the wait makes sure they are in before
        // any typing.
        waitUntil("the most searched keyword", shows(screen, "海边"));
        ((EditText) screen.findViewById(R.id.tvCenterTitle)).setText("猫");
        // Typing 猫 without submitting fills mohu_list; the wait needs exactly one suggestion row.
        final ListView suggestions = (ListView) screen.findViewById(R.id.mohu_list);
        waitUntil("a suggestion", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getAdapter().getCount() == 1;
            }
        });
        // Tapping the suggestion searches its full text and records it as the newest history row.
        clickRow(suggestions, 0);
        waitUntil("the suggested video", shows(screen, "小明:猫咪的一天"));
        assertEquals("猫咪的一天", history(screen).get(0).getSearchTxt());
        // A repeated search must leave one history row while the server still receives it twice,
        // so local history drops duplicates and the server keeps every search.
        search(screen, "猫咪的一天");
        assertEquals(1, history(screen).size());
        waitUntil("the second search on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().findAll("searches", "keyword", "猫咪的一天").size() == 2;
            }
        });

        // Clearing history asks for confirmation; 确定 is found in the latest dialog's window and
        // tapped, after which the table must be empty.
        screen.findViewById(R.id.clear_search_layout).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(history(screen).isEmpty());
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndSaysWhenNothingMatches() throws Exception {
        SearchVideoActivity screen = openSearch();
        // An empty keyword is refused with a toast before any request, so the store has no search
        // with an empty keyword.
        search(screen, "");
        assertEquals("请输入搜索的关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BACKEND.store().findAll("searches", "keyword", "").size());
        // A keyword that matches nothing ends in the no-result text.
        search(screen, "火星探险");
        waitUntil("the no-result message", shows(screen, "暂无搜索结果"));
    }

    @Test
    public void centreButtonOpensShootingThemesByCategory() throws Exception {
        MagnanimityActivity themes = openThemes();
        List<String> texts = visibleTexts(themes.getWindow().getDecorView());
        // The texts are passed as the assertion message so a failure shows the whole screen.
        assertTrue(texts.toString(), texts.contains("音乐") && texts.contains("大杂烩"));
        assertTrue(texts.contains("山谷民谣"));
        ViewPager pager = (ViewPager) themes.findViewById(R.id.view_pager);
        // One page per category; the pager starts on the music page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("音乐", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void musicTemplatePreviewDownloadsAndPlaysItsMusic() throws Exception {
        grantStorageAndCamera();
        playEverything();
        MagnanimityActivity themes = openThemes();
        // ll_top_music inside the template's row is its preview button.
        rowShowing(themes.getWindow().getDecorView(), "晴天合唱").findViewById(R.id.ll_top_music).performClick();
        // The preview file is expected at this path under the app's external files directory;
        // playing that exact path marks success, and a length of 4096 shows the whole body was
        // written.
        final File music = new File(themes.getExternalFilesDir(null), "2or3m/s1-example.mp3");
        waitUntil("the preview playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return music.getAbsolutePath().equals(MusicManager.getInstance().getCurrentPlayingPath());
            }
        });
        assertEquals(4096, music.length());
    }

    @Test
    public void musicPreviewOfAFileGoneFromTheServerSaysDownloadFailed() throws Exception {
        grantStorageAndCamera();
        // The file row is deleted first so downloading this template's music fails.
        BACKEND.store().remove("files", "name", "s2-example.mp3");
        MagnanimityActivity themes = openThemes();
        rowShowing(themes.getWindow().getDecorView(), "山谷民谣").findViewById(R.id.ll_top_music).performClick();
        waitUntil("the failure toast", toastIs("下载失败"));
    }

    @Test
    public void varietyTemplatesOnTheirOwnTab() throws Exception {
        MagnanimityActivity themes = openThemes();
        ((ViewPager) themes.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second category page loads after the switch, so its first title is awaited and the
        // second then asserted at once.
        waitUntil("the variety templates", shows(themes, "办公室喜剧"));
        assertTrue(visibleTexts(themes.getWindow().getDecorView()).contains("三段式短剧"));
    }

    @Test
    public void collectATemplateThenSeeItUnderCollected() throws Exception {
        logIn("13800138000", "abc123");
        final MagnanimityActivity themes = openThemes();
        // rr_collection collects the template; a collections row keyed "1:2" is awaited before the
        // filter is opened.
        rowShowing(themes.getWindow().getDecorView(), "山谷民谣").findViewById(R.id.rr_collection).performClick();
        waitUntil("the collection on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("collections", "key", "1:2") != null;
            }
        });
        // The collected filter is tapped by its label; the list reloads, so the wait checks both
        // that the collected template shows and that the other one does not.
        clickText(themes.getWindow().getDecorView(), "我的收藏");
        waitUntil("only the collected template", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(themes.getWindow().getDecorView());
                return texts.contains("山谷民谣") && !texts.contains("晴天合唱");
            }
        });
    }

    @Test
    public void collectingWhileLoggedOutDoesNothing() throws Exception {
        // The row count is taken first, so the check holds whatever rows earlier tests left.
        int before = BACKEND.store().table("collections").size();
        MagnanimityActivity themes = openThemes();
        rowShowing(themes.getWindow().getDecorView(), "晴天合唱").findViewById(R.id.rr_collection).performClick();
        // Logged out, the tap must start LoginActivity and write nothing to collections.
        waitUntil("the login screen", hasStarted(themes, LoginActivity.class));
        assertEquals(before, BACKEND.store().table("collections").size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // room for every slot
    public void shootWithATemplateDownloadsItsFilesAndOpensCompose() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        MagnanimityActivity themes = openThemes();
        // ll_record_music shoots with the template: ComposeActivity must get subjectid "1" and
        // show its title and slots.
        rowShowing(themes.getWindow().getDecorView(), "晴天合唱").findViewById(R.id.ll_record_music).performClick();
        ComposeActivity compose = open(themes, ComposeActivity.class);
        assertEquals("1", compose.getIntent().getStringExtra("subjectid"));
        waitUntil("the template's slots", showsAll(compose, "晴天合唱", "s1-music", "s1-clip"));
        // Each of the template's three files must have been served at least once, read from the
        // downloads counter of its files row.
        for (String name : new String[]{"s1-music.mp3", "s1-lyric.lrc", "s1-clip.mp4"}) {
            assertTrue(name, BACKEND.store().find("files", "name", name).getIntValue("downloads") >= 1);
        }
    }

    @Test
    public void shootingATemplateOfflineAsksToCheckTheNetwork() throws Exception {
        logIn("13800138000", "abc123");
        MagnanimityActivity themes = openThemes();
        // The device goes offline only after the themes have loaded, so the tap is refused at once
        // with the network toast.
        goOffline();
        rowShowing(themes.getWindow().getDecorView(), "晴天合唱").findViewById(R.id.ll_record_music).performClick();
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeShootDownloadsTheFreeThemeAndOpensCompose() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        MagnanimityActivity themes = openThemes();
        // iv_free starts a free shoot, which must reach ComposeActivity with isfree true and
        // subjectid "4".
        themes.findViewById(R.id.iv_free).performClick();
        ComposeActivity compose = open(themes, ComposeActivity.class);
        assertTrue(compose.getIntent().getBooleanExtra("isfree", false));
        assertEquals("4", compose.getIntent().getStringExtra("subjectid"));
        waitUntil("the free theme's slot", showsAll(compose, "free-bg"));
    }

    @Test
    public void searchThemesFromHotSearchesAndShootOne() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        MagnanimityActivity themes = openThemes();
        themes.findViewById(R.id.search_btn).performClick();
        SearchThemeActivity search = open(themes, SearchThemeActivity.class);
        // The grid's adapter can still be null before the reply, so the check tests for that
        // before counting two entries.
        final GridView hot = (GridView) search.findViewById(R.id.hot_list);
        waitUntil("the hot theme searches", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getAdapter() != null && hot.getAdapter().getCount() == 2;
            }
        });
        clickRow(hot, 0);
        waitUntil("the matching theme", shows(search, "山谷民谣"));
        // Tapping a hot entry searches its keyword; the store must then hold exactly three
        // searches for 民谣.
        assertEquals(3, BACKEND.store().findAll("searches", "keyword", "民谣").size());
        rowShowing(search.getWindow().getDecorView(), "山谷民谣").findViewById(R.id.item_layout).performClick();
        waitUntil("the compose screen", hasStarted(search, ComposeActivity.class));
        // hasStarted left the matching intent at the head of the queue, so getNextStartedActivity
        // returns it and its themetitle can be read.
        assertEquals("山谷民谣", shadowOf(search).getNextStartedActivity().getStringExtra("themetitle"));
    }

    @Test
    public void searchThemesRefusesAnEmptyKeyword() throws Exception {
        // Built directly with no extras; the empty title field alone triggers the refusal.
        SearchThemeActivity search = Robolectric.buildActivity(SearchThemeActivity.class).setup().get();
        search.findViewById(R.id.tvRightComplete).performClick();
        assertEquals("请输入搜索的关键词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFriendsByNickname() throws Exception {
        logIn("13800138000", "abc123");
        // MyFriendActivity has no opener in the app (dropped screen): started directly
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        // 添加好友 is found by its text and tapped to open friend search.
        clickText(friends.getWindow().getDecorView(), "添加好友");
        final SearchFriendActivity search = open(friends, SearchFriendActivity.class);
        search(search, "老王");
        waitUntil("the friend found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // in the result list, not the search field
                return visibleTexts(search.findViewById(R.id.list)).contains("老王");
            }
        });
        search(search, "");
        // An empty nickname gets a toast of its own wording, not the one video search uses.
        assertEquals("请输入搜索的好友昵称", ShadowToast.getTextOfLatestToast());
        search(search, "火星来客");
        waitUntil("the no-result message", shows(search, "暂无搜索结果"));
        // After the unmatched search the earlier result is gone from the screen.
        assertFalse(visibleTexts(search.getWindow().getDecorView()).contains("老王"));
    }

    @Test
    public void recommendedCreatorsFromTheFindTabFilteredLocally() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_attention).performClick();
        waitUntil("the find tab", shows(main, "独播题主"));
        main.findViewById(R.id.find_sole_user_text).performClick();
        final SearchSoleUserActivity sole = open(main, SearchSoleUserActivity.class);
        waitUntil("the creators of originals", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(sole.getWindow().getDecorView());
                // Only creators of originals are listed, so 老王 must be absent.
                return texts.contains("小明") && texts.contains("阿花") && !texts.contains("老王");
            }
        });
        ((EditText) sole.findViewById(R.id.search_edit)).setText("花");
        // No search is submitted; the list follows the typed text.
        waitUntil("only the matching creator", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(sole.getWindow().getDecorView());
                return texts.contains("阿花") && !texts.contains("小明");
            }
        });
    }

    @Test
    public void templateDetailShowsItsVideos() throws Exception {
        MagnanimityActivity themes = openThemes();
        // ll_how_music opens the template detail, which shows its title and then the videos shot
        // with it.
        rowShowing(themes.getWindow().getDecorView(), "晴天合唱").findViewById(R.id.ll_how_music).performClick();
        ShowTemplateActivity detail = open(themes, ShowTemplateActivity.class);
        waitUntil("the template's title", shows(detail, "晴天合唱"));
        waitUntil("a video shot with it", shows(detail, "晴天合唱翻唱"));
    }

    @Test
    public void templateDetailOfAMissingTemplateSaysSoAndCloses() throws Exception {
        // Built directly with subjectid "999"; the server's message is toasted and the screen
        // finishes itself.
        final ShowTemplateActivity detail = Robolectric.buildActivity(ShowTemplateActivity.class,
                new Intent().putExtra("subjectid", "999")).setup().get();
        waitUntil("the server's message", toastIs("该主题已下架"));
        assertTrue(detail.isFinishing());
    }

    /** The page of the find tab (the 3rd main tab) that is of the given class, once shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T findPage(MainActivity main, String tab, Class<T> page) throws Exception {
        // tab_attention opens the find tab, and its tab titles must show before one is tapped.
        main.findViewById(R.id.tab_attention).performClick();
        waitUntil("the find tab", shows(main, tab));
        // the tab of that title, tapped
        ((View) findText(main.getWindow().getDecorView(), tab).getParent()).performClick();
        // The title's text view is not the clickable part, so its parent was tapped; idling the
        // main looper then runs the pending fragment work so the page is attached.
        shadowOf(Looper.getMainLooper()).idle();
        // The first child fragment of FindFragmentNew that is of the requested class is returned;
        // the isInstance check is what backs the unchecked cast.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragmentNew) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child)) {
                        return (T) child;
                    }
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " on the find tab");
    }

    /** The activities/topics page (话题) of the find tab, its list loaded. */
    private static View openTopics(MainActivity main) throws Exception {
        final View topics = findPage(main, "话题", TemplateSubjectFragment.class).getView();
        waitUntil("the activities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(topics).contains("夏日短片挑战");
            }
        });
        return topics;
    }

    private static ThemeDetailsActivity openActivityDetail(String name, String count) throws Exception {
        MainActivity main = startMain();
        // rl_root_subject is the clickable root of a topic row.
        rowShowing(openTopics(main), name).findViewById(R.id.rl_root_subject).performClick();
        ThemeDetailsActivity detail = open(main, ThemeDetailsActivity.class);
        // The participant text, such as "2人参与", is awaited so the detail's reply has arrived
        // before the screen is returned.
        waitUntil("the participants count", shows(detail, count));
        return detail;
    }

    @Test
    public void activitiesListOnTheFindTab() throws Exception {
        List<String> texts = visibleTexts(openTopics(startMain()));
        assertTrue(texts.contains("2个作品"));
        assertTrue(texts.contains("城市记忆"));
    }

    @Test
    public void activityDetailShowsItsEntriesAndLeadsToMusic() throws Exception {
        ThemeDetailsActivity detail = openActivityDetail("夏日短片挑战", "2人参与");
        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("拍下你的夏天"));
        assertTrue(texts.contains("阿花"));
        waitUntil("the hottest entry", shows(detail, "夏天的冰棍"));
        // tv_right starts TemplateMusicActivity; its intent is read without building that screen,
        // with typeid 11 as an int and activityid "1" as a string.
        detail.findViewById(R.id.tv_right).performClick();
        Intent music = shadowOf(detail).getNextStartedActivity();
        assertEquals(TemplateMusicActivity.class.getName(), music.getComponent().getClassName());
        assertEquals(11, music.getIntExtra("typeid", 0));
        assertEquals("1", music.getStringExtra("activityid"));
    }

    @Test
    public void leavingAnActivityDetailBeforeItsReplyIsQuiet() throws Exception {
        MainActivity main = startMain();
        rowShowing(openTopics(main), "城市记忆").findViewById(R.id.rl_root_subject).performClick();
        waitUntil("ThemeDetailsActivity to start", hasStarted(main, ThemeDetailsActivity.class));
        // The detail intent is taken off the queue and built here so the test controls its whole
        // lifecycle.
        Intent detail = shadowOf(main).getNextStartedActivity();
        // the server answers once the screen is closed
        synchronized (BACKEND.store()) {
            // Create to destroy runs inside a block synchronized on the store, and settleRequests
            // runs after the lock is released; the test has no assertion, so it passes as long as
            // nothing throws.
            Robolectric.buildActivity(ThemeDetailsActivity.class, detail).setup().pause().stop().destroy();
        }
        settleRequests();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // room for every slot
    public void joinAnActivityFromItsDetailShootsItsTemplate() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        ThemeDetailsActivity detail = openActivityDetail("夏日短片挑战", "2人参与");
        // tv_left joins the activity; one with a template opens ComposeActivity with activityid 1
        // as an int and shows that template's slots.
        detail.findViewById(R.id.tv_left).performClick();
        ComposeActivity compose = open(detail, ComposeActivity.class);
        assertEquals(1, compose.getIntent().getIntExtra("activityid", -1));
        waitUntil("the template's slots", showsAll(compose, "夏日挑战模板", "s5-part1", "s5-music"));
    }

    /** The row of the activity on the find tab's 活动 page. */
    private static View activityCard(MainActivity main, final String name) throws Exception {
        // The wait makes sure the cards have loaded, since rowShowing fails at once when the text
        // is absent.
        final View page = findPage(main, "活动", FindFragmentNew.ActivityPageFragment.class).getView();
        waitUntil("the activity card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(page).contains(name);
            }
        });
        return rowShowing(page, name);
    }

    private static ActDetailsActivity openCampaign(String name) throws Exception {
        MainActivity main = startMain();
        // hot_act_img on the card opens the campaign page.
        activityCard(main, name).findViewById(R.id.hot_act_img).performClick();
        return open(main, ActDetailsActivity.class);
    }

    private static Callable<Boolean> showsInOrder(final Activity screen, final String first, final String second) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(screen.getWindow().getDecorView());
                // contains(first) is needed because indexOf gives -1 for a missing text; a missing
                // second text also gives -1 and makes the order false, so both must show.
                return texts.contains(first) && texts.indexOf(first) < texts.indexOf(second);
            }
        };
    }

    @Test
    public void campaignPageListsEntriesNewestOrMostVoted() throws Exception {
        ActDetailsActivity campaign = openCampaign("夏日短片挑战");
        waitUntil("the newest entry first", showsInOrder(campaign, "小明", "老王"));
        // nor switches to most voted, and the same two names must swap places.
        campaign.findViewById(R.id.nor).performClick();
        waitUntil("the most voted entry first", showsInOrder(campaign, "老王", "小明"));
    }

    @Test
    public void campaignPageOfAnUnknownActivityShowsTheServerMessage() throws Exception {
        // Built directly with activityid "99"; only the server's message toast is checked.
        Robolectric.buildActivity(ActDetailsActivity.class, new Intent().putExtra("activityid", "99")
                .putExtra("actName", "?").putExtra("isdel", "0").putExtra("imageurl", "")).setup();
        waitUntil("the server's message", toastIs("活动不存在"));
    }

    @Test
    public void joinFromTheCampaignPageOpensTheRecorder() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        ActDetailsActivity campaign = openCampaign("夏日短片挑战");
        waitUntil("the entries", shows(campaign, "老王"));
        // Logged in, add_activity starts PreviewFullRecordActivity with activityid 1 as an int
        // extra.
        campaign.findViewById(R.id.add_activity).performClick();
        waitUntil("the record preview", hasStarted(campaign, PreviewFullRecordActivity.class));
        assertEquals(1, shadowOf(campaign).getNextStartedActivity().getIntExtra("activityid", -1));
    }

    @Test
    public void joiningAnEndedActivityShowsWhyAndLoggedOutAsksToLogIn() throws Exception {
        ActDetailsActivity ended = openCampaign("城市记忆");
        // Logged out, joining leads to LoginActivity.
        ended.findViewById(R.id.add_activity).performClick();
        waitUntil("the login screen", hasStarted(ended, LoginActivity.class));

        logIn("13800138000", "abc123");
        final ActDetailsActivity endedAgain = openCampaign("城市记忆");
        waitUntil("the (empty) entry list", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The private field bean is read by reflection because no visible text marks when
                // the reply for this activity has arrived.
                java.lang.reflect.Field bean = ActDetailsActivity.class.getDeclaredField("bean");
                bean.setAccessible(true);
                return bean.get(endedAgain) != null;
            }
        });
        ended = endedAgain;
        ended.findViewById(R.id.add_activity).performClick();
        // With the details loaded and a session, joining the ended activity toasts the server's
        // remark.
        waitUntil("the server's remark", toastIs("活动已结束"));
    }

    private static ParticipateInActPeopleActivity openParticipants() throws Exception {
        MainActivity main = startMain();
        // act_people on the card opens the participant list.
        activityCard(main, "夏日短片挑战").findViewById(R.id.act_people).performClick();
        ParticipateInActPeopleActivity people = open(main, ParticipateInActPeopleActivity.class);
        waitUntil("the participants", shows(people, "老王"));
        return people;
    }

    @Test
    public void participantsOfAnActivityFilteredLocally() throws Exception {
        final ParticipateInActPeopleActivity people = openParticipants();
        assertTrue(visibleTexts(people.getWindow().getDecorView()).contains("小明"));
        ((EditText) people.findViewById(R.id.search_edit)).setText("王");
        waitUntil("only the matching participant", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(people.getWindow().getDecorView());
                return texts.contains("老王") && !texts.contains("小明");
            }
        });
    }

    @Test
    public void voteForAnEntryOnceOnly() throws Exception {
        final String device = CommonTools.getDeviceId(RuntimeEnvironment.getApplication());
        // Votes are keyed by this device's id plus ":1"; any such row is removed first so the
        // first vote can succeed.
        BACKEND.store().remove("votes", "key", device + ":1");
        ParticipateInActPeopleActivity people = openParticipants();
        rowShowing(people.getWindow().getDecorView(), "老王").findViewById(R.id.vote_imge).performClick();
        // Voting asks for confirmation in an AlertDialog, and its positive button sends the vote.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the vote on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject vote = BACKEND.store().find("votes", "key", device + ":1");
                return vote != null && "302".equals(vote.getString("videoid"));
            }
        });
        waitUntil("the thanks", toastIs("投票成功！"));
        // A second vote, even for another entry, is refused with a toast right after the tap, and
        // the store still holds a single vote row.
        rowShowing(people.getWindow().getDecorView(), "小明").findViewById(R.id.vote_imge).performClick();
        assertEquals("您已投过票了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BACKEND.store().findAll("votes", "key", device + ":1").size());
    }

    @Test
    public void voteOnAnEntrysVideoPageOnceOnly() throws Exception {
        final String device = CommonTools.getDeviceId(RuntimeEnvironment.getApplication());
        BACKEND.store().remove("votes", "key", device + ":1");
        logIn("13800138000", "abc123");
        MainActivity main = startMain();
        // Opens the video page of entry 302 from the main screen through the app's own helper.
        CommonTools.openVideoDetaisl(main, 302, "", 0, 0, -1);
        com.melbenex.ui.VideoDetailsActivity details = open(main, com.melbenex.ui.VideoDetailsActivity.class);
        waitUntil("the entry's page", shows(details, "夏天的冰棍"));
        click(details.findViewById(R.id.vote_layout));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the vote in the activity on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject vote = BACKEND.store().find("votes", "key", device + ":1");
                return vote != null && "302".equals(vote.getString("videoid"));
            }
        });
        // the page opened again knows the device has voted
        CommonTools.openVideoDetaisl(main, 302, "", 0, 0, -1);
        com.melbenex.ui.VideoDetailsActivity again = open(main, com.melbenex.ui.VideoDetailsActivity.class);
        waitUntil("the entry's page", shows(again, "夏天的冰棍"));
        // the name can show before the page's own details (with the vote flag) have arrived
        settleRequests();
        click(again.findViewById(R.id.vote_layout));
        // The reopened page refuses with its own wording, and no vote row is added.
        assertEquals("您已经投过票了！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BACKEND.store().findAll("votes", "key", device + ":1").size());
    }

    @Test
    public void musicCategoryTileListsOnlyItsTemplates() throws Exception {
        MagnanimityActivity themes = openThemes();
        // The category tile 民谣 is itself a RecyclerView row, so the row is what gets tapped.
        rowShowing(themes.getWindow().getDecorView(), "民谣").performClick();
        final TemplateMusicTypeActivity folk = open(themes, TemplateMusicTypeActivity.class);
        waitUntil("the folk template alone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(folk.getWindow().getDecorView());
                return texts.contains("山谷民谣") && !texts.contains("晴天合唱");
            }
        });
    }

    @Test
    public void templateWhoseFileIsGoneSaysThemeDownloadFailed() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        // Removing one of the files of theme "3" makes its download fail, after which the screen
        // toasts and finishes.
        BACKEND.store().remove("files", "name", "s3-part2.mp4");
        // TranslucentDownloadTemplateActivity has no opener in the app: started directly
        TranslucentDownloadTemplateActivity download = Robolectric.buildActivity(TranslucentDownloadTemplateActivity.class,
                new Intent().putExtra("subjectid", "3")).setup().get();
        waitUntil("the failure toast", toastIs("主题下载失败"));
        assertTrue(download.isFinishing());
    }

    @Test
    public void participantsOfAnActivityWithNoEntriesSayNoData() throws Exception {
        // an ended activity's card hides its participants picture: the list is started as HotActAdapter does
        ParticipateInActPeopleActivity people = Robolectric.buildActivity(ParticipateInActPeopleActivity.class, new Intent()
                .putExtra("from", 2).putExtra("activityId", "2").putExtra("videoId", 0)).setup().get();
        // An activity with no entries leaves the list empty and shows 暂无数据.
        waitUntil("the empty list", shows(people, "暂无数据"));
    }

    @Test
    public void freeShootAsksToLogInThenNeedsTheNetwork() throws Exception {
        MagnanimityActivity themes = openThemes();
        themes.findViewById(R.id.iv_free).performClick();
        // Logged out, the free shoot opens login; the second half repeats it with a session but
        // offline.
        waitUntil("the login screen", hasStarted(themes, LoginActivity.class));

        logIn("13800138000", "abc123");
        themes = openThemes();
        goOffline();
        themes.findViewById(R.id.iv_free).performClick();
        waitUntil("the network hint", toastIs("请检查您的网络设置"));
    }

    @Test
    public void joiningAnActivityWithoutATemplateOpensTheRecorderDirectly() throws Exception {
        grantStorageAndCamera();
        logIn("13800138000", "abc123");
        ThemeDetailsActivity detail = openActivityDetail("城市记忆", "0人参与");
        detail.findViewById(R.id.tv_left).performClick();
        // hasStarted is called once, not awaited, so the recorder must already be queued when the
        // tap returns.
        assertTrue(hasStarted(detail, AliyunVideoRecorder.class).call());
    }
}

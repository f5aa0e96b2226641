/*
 * Exercises the home and discovery feeds, feed-row actions and the video details page against the
 * backend store, which all tests in the JVM share. Each test starts MainActivity with Robolectric
 * and reaches a page fragment by searching the nested fragment managers. It finds rows by
 * scrolling the RecyclerView one position at a time and laying it out by hand, because a list
 * binds only rows that have been laid out. Asynchronous work is awaited through waitUntil, using
 * Callable predicates that read view text or look up store rows. The tables in TABLES are copied
 * before each test and put back after it, and a few tests also undo their own inserts or system
 * properties in finally blocks.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.fragment.CrazyOrMeetFragment;
import com.melbenex.fragment.DuckFragment;
import com.melbenex.fragment.FindFragmentNew;
import com.melbenex.fragment.NearbyFragment;
import com.melbenex.fragment.OriginalFragment;
import com.melbenex.fragment.RecommendFragment;
import com.melbenex.fragment.VGuestFragment;
import com.melbenex.fragment.VstationFragment;
import com.melbenex.fragment.WeekHotFragment;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.MomentOrHotActivity;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.ui.WebActivity;
import com.melbenex.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The home feeds, the discovery feeds, feed-row actions and the video page. Run on a tall
 * phone screen, so the video page's comment list (with its header) gets room below the player.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class FeedJobsTest extends AppTestCase {
    /** The stand-in's tables these tests change; put back after each test (one server per JVM). */
    private static final String[] TABLES = {"videos", "likes", "follows", "history", "views", "ads"};
    /**
     * Snapshot of each table in TABLES, filled by saveTables before each test and read back by
     * restoreTables after it.
     */
    private final Map<String, List<JSONObject>> saved = new HashMap<>();

    @Before
    public void saveTables() {
        for (String name : TABLES) {
            List<JSONObject> copy = new ArrayList<>();
            for (JSONObject row : BACKEND.store().table(name)) {
                // Each row is cloned because tests edit found rows in place with put; without the
                // clone, such an edit would also alter the snapshot, and the restore would keep
                // it.
                copy.add((JSONObject) row.clone());
            }
            saved.put(name, copy);
        }
    }

    @After
    public void restoreTables() {
        for (String name : TABLES) {
            // Works in place on the list that table returns: it is emptied and then refilled from
            // the snapshot. Rows inserted or removed during the test are undone along with edits.
            BACKEND.store().table(name).clear();
            BACKEND.store().table(name).addAll(saved.get(name));
        }
    }

    // ---- helpers ----

    private static MainActivity startMain() {
        // setup() brings the activity to resumed, so its fragments are attached when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first fragment of the class anywhere under the activity (pages are child fragments). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Fails the test with the class name instead of returning null, so a missing page shows up
        // as an assertion error at the point of lookup.
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " is not attached");
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first search: a fragment is checked before its children, and the first match in
        // manager order wins. Null entries are skipped, and a fragment of the right class with no
        // view is passed over but its children are still searched.
        for (Fragment f : manager.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecyclerView listOf(Fragment page) {
        View list = page.getView().findViewById(R.id.list);
        // Pages use one of two ids for their list; R.id.list is tried first and R.id.list_layout
        // is the fallback.
        return (RecyclerView) (list != null ? list : page.getView().findViewById(R.id.list_layout));
    }

    /** The row (item view) of the list showing the text, scrolled onto the screen; null if none. */
    private static View row(RecyclerView list, String text) {
        // Each position is scrolled to and laid out before its holder is requested, because a
        // holder exists only for a bound position. The first position whose visible texts contain
        // the text is returned. A list with no match costs one layout per item.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && visibleTexts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View waitForRow(final RecyclerView list, final String text) throws Exception {
        // A one-element array carries the found view out of the anonymous Callable, since the
        // captured local must be final.
        final View[] found = new View[1];
        waitUntil("a row showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = row(list, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * Predicate for waitUntil that checks whether any visible text under root contains the text.
     */
    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(root).contains(text);
            }
        };
    }

    /**
     * Matches the whole text exactly, so a banner that only contains the expected words does not
     * pass.
     */
    private static Callable<Boolean> textIs(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    private static Callable<Boolean> holds(final String table, final String field, final Object value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lookup runs while holding the store's monitor, so it does not interleave
                // with other code that locks the same object.
                synchronized (BACKEND.store()) {
                    return BACKEND.store().find(table, field, value) != null;
                }
            }
        };
    }

    /**
     * Inverse of holds: true once no row with the field value remains, which is used to wait for a
     * like or follow to be taken back.
     */
    private static Callable<Boolean> lacks(final String table, final String field, final Object value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (BACKEND.store()) {
                    return BACKEND.store().find(table, field, value) == null;
                }
            }
        };
    }

    /** Lays the view out again at its size (as the next frame would). */
    private static void layOut(View view) {
        // Pending main-looper work, such as adapter updates, runs first. The view is then measured
        // exactly at its current size and laid out at its current bounds, so newly bound rows get
        // positions without any size change.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Lays a dialog's window out at the screen size. */
    private static View layOutDialog(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Width exactly 400 and height at most 2400, the numbers of the test class's screen
        // qualifier, so the sheet is sized to its content before its views are searched and
        // clicked.
        decor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    /** A finger dragging the list down from its top by the distance, then lifting. */
    private static void pull(RecyclerView list, int distance) {
        // Starts from the top so that the drag pulls past the first row. The down event is at y
        // 10, moves are every 20 px, and the up event is at the full distance. For 600, that is
        // moves at 10, 30 and so on up to 590 (thirty events), then the up event at 600. Event
        // times grow with y.
        list.scrollToPosition(0);
        layOut(list);
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 10; y <= distance; y += 20) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + distance + 10, MotionEvent.ACTION_UP, 50, distance, 0));
    }

    /** The home feed's recommended page, once its first rows show. */
    private static RecyclerView recommended(MainActivity main) throws Exception {
        // Waits for a seeded title so that the first page is known to be loaded before the list is
        // used.
        RecyclerView list = listOf(fragment(main, RecommendFragment.class));
        waitForRow(list, "地铁里的音乐人");
        return list;
    }

    /** The discovery tab (FindFragmentNew) turned to the page with the title. */
    private static Fragment findPage(MainActivity main, String title, Class<? extends Fragment> type) throws Exception {
        // The tab_attention click switches to the discovery tab. The loop selects every page whose
        // title matches; with duplicates the last one wins, and with no match the pager stays
        // where it was.
        main.findViewById(R.id.tab_attention).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FindFragmentNew find = fragment(main, FindFragmentNew.class);
        ViewPager pager = (ViewPager) find.getView().findViewById(R.id.vp_scroll);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i);
            }
        }
        // Idling lets the pager create and attach the selected page before the search. The search
        // returns the first attached fragment of the type, so with two CrazyOrMeetFragments it may
        // not be the page just selected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment(main, type);
    }

    private static VideoDetailsActivity openFromFeed(MainActivity main, String name) throws Exception {
        View row = waitForRow(recommended(main), name);
        // The row's icon_layout is its opening target; follow then expects a VideoDetailsActivity
        // started from MainActivity.
        row.findViewById(R.id.icon_layout).performClick();
        return follow(main, VideoDetailsActivity.class);
    }

    private static void waitLoaded(VideoDetailsActivity details, String name) throws Exception {
        // The page counts as loaded once the comment list, which carries the video header, shows
        // the video's name.
        waitUntil("the video page of " + name, shows(details.findViewById(R.id.comment_list), name));
    }

    // ---- home feeds ----

    @Test
    public void recommendedFeedLoadsMoreRefreshesAndSaysWhenNothingIsNew() throws Exception {
        // Covers three stages in order: load more at the bottom, pull to refresh, and a refresh
        // from the strip that finds nothing new.
        MainActivity main = startMain();
        RecommendFragment page = fragment(main, RecommendFragment.class);
        final RecyclerView list = recommended(main);
        TextView banner = (TextView) page.getView().findViewById(R.id.refresh_num_textview);
        // load more: the oldest videos come on the next page
        waitUntil("the next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each attempt goes back to the top and scrolls far past the end, so the list
                // reaches its last row again on every poll until the next page has arrived.
                list.scrollToPosition(0);
                layOut(list);
                list.scrollBy(0, 100000);
                return row(list, "城市夜景延时") != null;
            }
        });
        // pull down: the refresh puts the cursor's next batch on top, with the "tap to refresh"
        // strip under its last row; that strip then finds nothing new
        pull(list, 600);
        // The expected count is the undeleted videos beyond the eight already shown, capped at
        // eight. For example, 12 undeleted videos give min(8, 4) = 4, so the banner must read the
        // text with 4 in it.
        int secondPage = Math.min(8, BACKEND.store().findAll("videos", "videoisdel", 0).size() - 8);
        waitUntil("the update count", textIs(banner, "根据您的喜好  为您完成" + secondPage + "条更新"));
        final View[] top = new View[1];
        // The oldest undeleted video is expected as the row at the top of the new batch, and that
        // row must show its refresh_layout strip.
        final String oldest = oldestVideoName();
        waitUntil("the new batch on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                top[0] = row(list, oldest);
                return top[0] != null && top[0].findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE;
            }
        });
        // Tapping the strip asks for another batch; with nothing new left, the banner switches to
        // the no-updates text.
        top[0].findViewById(R.id.refresh_layout).performClick();
        waitUntil("no updates", textIs(banner, "暂无更新,休息一会儿"));
        // the last page shown is kept for the next start
        assertTrue(UserInfoUtils.getHomeData(main).contains("山间徒步记"));
    }

    /**
     * Linear scan by publishdate; on a tie the earlier row in the table is kept. It throws a
     * NullPointerException if no undeleted video exists.
     */
    private static String oldestVideoName() {
        com.alibaba.fastjson.JSONObject oldest = null;
        for (com.alibaba.fastjson.JSONObject v : BACKEND.store().findAll("videos", "videoisdel", 0)) {
            if (oldest == null || v.getLongValue("publishdate") < oldest.getLongValue("publishdate")) {
                oldest = v;
            }
        }
        return oldest.getString("videoname");
    }

    @Test
    public void originalsFeedShowsOnlyOriginalsAndSaysWhenNothingIsNew() throws Exception {
        MainActivity main = startMain();
        // The tv_vlaike tab opens the originals page.
        main.findViewById(R.id.tv_vlaike).performClick();
        OriginalFragment page = fragment(main, OriginalFragment.class);
        RecyclerView list = listOf(page);
        waitForRow(list, "猫咪的一天");
        // A non-original seeded title must not be in the list.
        assertNull(row(list, "山间徒步记"));
        final TextView banner = (TextView) page.getView().findViewById(R.id.refresh_num_textview);
        final RecyclerView rows = list;
        // Scrolling to the end again on each poll makes the page ask past its last original until
        // the banner reports no updates.
        waitUntil("no updates past the last original", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.scrollToPosition(0);
                layOut(rows);
                rows.scrollBy(0, 100000);
                return "暂无更新,休息一会儿".equals(banner.getText().toString());
            }
        });
        // The last original must still be in the list after the empty load.
        assertNotNull(row(list, "城市夜景延时"));
    }

    @Test
    public void nearbyFeedListsVideosWithinTheCityNearestFirst() throws Exception {
        MainActivity main = startMain();
        // The tv_yiyaya tab opens the nearby page.
        main.findViewById(R.id.tv_yiyaya).performClick();
        RecyclerView list = listOf(fragment(main, NearbyFragment.class));
        View first = waitForRow(list, "城市夜景延时");
        // The nearest video comes first, with its view count and a distance of 0.0km.
        assertTrue(visibleTexts(first).contains("1000次观看 · 0.0km"));
        assertNull("Shanghai is not in the same city", row(list, "街头美食探店"));
    }

    @Test
    public void nearbyFeedFarFromEveryVideoSaysNoData() throws Exception {
        // The coordinates are set as system properties before MainActivity starts. The finally
        // block clears them even if the wait fails, so later tests in the same JVM start without
        // them.
        System.setProperty("melbenex.location.lat", "43.82");
        System.setProperty("melbenex.location.lng", "87.61");
        try {
            MainActivity main = startMain();
            main.findViewById(R.id.tv_yiyaya).performClick();
            NearbyFragment page = fragment(main, NearbyFragment.class);
            waitUntil("the no-data panel", shows(page.getView().findViewById(R.id.error_layout), "暂无数据"));
        } finally {
            System.clearProperty("melbenex.location.lat");
            System.clearProperty("melbenex.location.lng");
        }
    }

    // ---- discovery feeds ----

    @Test
    public void vGuestFeedShowsTheVUsersVideos() throws Exception {
        MainActivity main = startMain();
        // The discovery tab is turned to its page titled V客 before the list is read.
        RecyclerView list = listOf(findPage(main, "V客", VGuestFragment.class));
        waitForRow(list, "周末做蛋糕");
        assertNull("小明 is no V user", row(list, "地铁里的音乐人"));
    }

    @Test
    public void vStationPagesOnScrollAndARowOpensItsVideo() throws Exception {
        // Ten extra videos with ids 70 to 79 are added for user 2, with playcount going from 10
        // down to 1. For i = 9 that gives id 79 with playcount 1, the least played, which is the
        // one expected on the second page. restoreTables removes them afterwards because videos is
        // in TABLES.
        for (int i = 0; i < 10; i++) {
            // 阿花 (a V user): her least played videos fill V站's second page
            JSONObject video = new JSONObject();
            video.put("videoid", 70 + i);
            video.put("userid", 2);
            video.put("videoname", "阿花的小片" + i);
            video.put("videourl", "media/" + (70 + i) + ".mp4");
            video.put("playcount", 10 - i);
            video.put("publishdate", 1500000000000L);
            video.put("videoisdel", 0);
            BACKEND.store().insert("videos", video);
        }
        MainActivity main = startMain();
        final RecyclerView list = listOf(findPage(main, "V站", VstationFragment.class));
        waitForRow(list, "山间徒步记");
        // Each poll scrolls further toward the end so that reaching the last row loads the next
        // page.
        waitUntil("the second page after a scroll to the last row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.scrollBy(0, 100000);
                return row(list, "阿花的小片9") != null;
            }
        });
        // Counts the rows that show a first-page title, so the test fails if the second page
        // repeats page 1 instead of appending to it.
        int shown = 0;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && visibleTexts(holder.itemView).contains("山间徒步记")) {
                shown++;
            }
        }
        assertEquals("page 1 shows once", 1, shown);
        View row = row(list, "山间徒步记");
        // A V站 row opens through its R.id.layout view, not icon_layout.
        row.findViewById(R.id.layout).performClick();
        VideoDetailsActivity details = follow(main, VideoDetailsActivity.class);
        // That row must pass video id 2 as the video_id int extra.
        assertEquals(2, details.getIntent().getIntExtra("video_id", 0));
        waitLoaded(details, "山间徒步记");
    }

    @Test
    public void crazyAndMeetGridsShowEveryonesAndNearbyVideos() throws Exception {
        MainActivity main = startMain();
        RecyclerView crazy = listOf(findPage(main, "崇拜", CrazyOrMeetFragment.class));
        waitForRow(crazy, "地铁里的音乐人，两三分钟看完");
        Fragment meetPage = findPage(main, "遇见", CrazyOrMeetFragment.class);
        // both grids are CrazyOrMeetFragments; the meet one is the last attached
        RecyclerView meet = null;
        // Every fragment in the grid's own manager is checked. The last one whose from argument is
        // meet and which has a view is kept, and getArguments is expected to be non-null for each
        // CrazyOrMeetFragment.
        for (Fragment f : meetPage.getFragmentManager().getFragments()) {
            if (f instanceof CrazyOrMeetFragment && "meet".equals(f.getArguments().get("from")) && f.getView() != null) {
                meet = listOf(f);
            }
        }
        assertNotNull(meet);
        View near = waitForRow(meet, "城市夜景延时，两三分钟看完");
        // The nearby row must show a distance of 0.0km.
        assertTrue(visibleTexts(near).contains("0.0km"));
    }

    @Test
    public void crazyGridLoadsItsSecondPageOnScroll() throws Exception {
        // Ids start at the store's next free videoid, so the inserts do not collide with seeded
        // rows.
        int first = BACKEND.store().nextId("videos", "videoid");
        for (int i = 0; i < 35; i++) {
            // newer than every seeded video, so they fill 崇拜's first page of 35
            JSONObject video = new JSONObject();
            video.put("videoid", first + i);
            video.put("userid", 1);
            video.put("videoname", "新片" + i);
            video.put("videodescribe", "新片" + i);
            video.put("videourl", "media/" + (first + i) + ".mp4");
            // The publishdate of each insert is later than any seeded date, and each insert is one
            // unit newer than the previous, so these 35 rows fill the first page.
            video.put("publishdate", 1600000000000L + i);
            video.put("videoisdel", 0);
            BACKEND.store().insert("videos", video);
        }
        try {
            MainActivity main = startMain();
            final RecyclerView crazy = listOf(findPage(main, "崇拜", CrazyOrMeetFragment.class));
            // The newest insert is waited for as the sign that the first page has shown.
            waitForRow(crazy, "新片34");
            waitUntil("the second page after a scroll to the last row", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A seeded title appearing after the scroll proves that the second page was
                    // requested and appended.
                    crazy.scrollBy(0, 100000);
                    return row(crazy, "城市夜景延时，两三分钟看完") != null;
                }
            });
        } finally {
            // The inserts are removed by id in finally even when the test fails; the After restore
            // runs as well.
            for (int i = 0; i < 35; i++) {
                BACKEND.store().remove("videos", "videoid", first + i);
            }
        }
    }

    @Test
    public void duckFeedShowsTheVideosThatAreNotOriginals() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = listOf(findPage(main, "鸭鸭", DuckFragment.class));
        waitForRow(list, "雨中的咖啡馆");
        // An original seeded title must not appear in this feed.
        assertNull(row(list, "地铁里的音乐人"));
    }

    @Test
    public void weekHotAndMomentListsRankTheVideos() throws Exception {
        MainActivity main = startMain();
        RecyclerView hot = listOf(findPage(main, "热榜", WeekHotFragment.class));
        waitForRow(hot, "城市夜景延时");
        FindFragmentNew find = fragment(main, FindFragmentNew.class);
        // find_moment_text opens the moment ranking in its own MomentOrHotActivity, whose list has
        // the list_layout id.
        find.getView().findViewById(R.id.find_moment_text).performClick();
        MomentOrHotActivity moment = follow(main, MomentOrHotActivity.class);
        RecyclerView list = (RecyclerView) moment.findViewById(R.id.list_layout);
        waitForRow(list, "城市夜景延时");
    }

    // ---- feed rows ----

    @Test
    public void adsOpenTheirTargetAndARowAdCanBeDismissed() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = recommended(main);
        // the head banner (a video ad) opens its video
        RecommendFragment page = fragment(main, RecommendFragment.class);
        list.scrollToPosition(0);
        // After the scroll to the top, idling lets the header bind before its visibility is
        // polled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View head = page.getView().findViewById(R.id.head_img);
        waitUntil("the head ad", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head.getVisibility() == View.VISIBLE;
            }
        });
        head.performClick();
        VideoDetailsActivity details = follow(main, VideoDetailsActivity.class);
        // The head ad links to video 4, passed as the video_id extra.
        assertEquals(4, details.getIntent().getIntExtra("video_id", 0));
        // the picture ad row opens its page in the web view
        View ad = waitForRow(list, "夏日新品 限时优惠");
        // Clicking the picture ad row's item_layout must open WebActivity.
        ad.findViewById(R.id.item_layout).performClick();
        follow(main, WebActivity.class);
        // "不感兴趣" removes the row
        ad.findViewById(R.id.delect_ad_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.getWindow().getDecorView(), "不感兴趣");
        waitUntil("the ad row gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "夏日新品 限时优惠") == null;
            }
        });
    }

    @Test
    public void aHeadAdWhoseLinkIsNoVideoIdOpensNothing() throws Exception {
        // Ad 1's row is edited in place to a url that is no video id; the ads table in TABLES puts
        // it back after the test.
        BACKEND.store().find("ads", "adid", 1).put("adurl", "summer-sale");
        MainActivity main = startMain();
        recommended(main);
        final View head = fragment(main, RecommendFragment.class).getView().findViewById(R.id.head_img);
        waitUntil("the head ad", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head.getVisibility() == View.VISIBLE;
            }
        });
        // Earlier starts are cleared first, so the null check below sees only what the click
        // started.
        drainStarts(main);
        head.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playingInlineLogsTheViewOnTheServer() throws Exception {
        playEverything();
        MainActivity main = startMain();
        View row = waitForRow(recommended(main), "地铁里的音乐人");
        // The play count is read before playback, so the assertion after the view is logged
        // expects exactly one more.
        final int before = BACKEND.store().find("videos", "videoid", 10).getIntValue("playcount");
        final fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard player =
                (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard) row.findViewById(R.id.jc_video);
        player.startButton.performClick();
        waitUntil("the view logged", holds("views", "videoid", 10));
        assertEquals(before + 1, BACKEND.store().find("videos", "videoid", 10).getIntValue("playcount"));
    }

    @Test
    public void likeAndUnlikeAVideoFromTheFeed() throws Exception {
        logIn("13800138000", "abc123");
        MainActivity main = startMain();
        View row = waitForRow(recommended(main), "周末做蛋糕");
        TextView count = (TextView) row.findViewById(R.id.tv_like_count);
        // The count text changes at once on the click, while the store row comes later, hence the
        // waits. Keys join two ids with a colon; here the first id is 1 and the second is the
        // video, 9.
        assertEquals("0", count.getText().toString());
        row.findViewById(R.id.like_layout).performClick();
        assertEquals("1", count.getText().toString());
        waitUntil("the like stored", holds("likes", "key", "1:9"));
        row.findViewById(R.id.like_layout).performClick();
        assertEquals("0", count.getText().toString());
        waitUntil("the like taken back", lacks("likes", "key", "1:9"));
    }

    @Test
    public void followFromTheFeedAndUnfollowOnTheVideoPage() throws Exception {
        logIn("13800138000", "abc123");
        MainActivity main = startMain();
        RecyclerView list = recommended(main);
        // The logged-in user's own video must hide its follow button.
        assertEquals("own video: no follow button", View.GONE, row(list, "地铁里的音乐人").findViewById(R.id.iv_add).getVisibility());
        View row = waitForRow(list, "周末做蛋糕");
        View add = row.findViewById(R.id.iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The button hides as soon as it is clicked; the follows row with key "1:3" is waited for
        // afterwards.
        assertEquals(View.GONE, add.getVisibility());
        waitUntil("the follow stored", holds("follows", "key", "1:3"));

        row.findViewById(R.id.icon_layout).performClick();
        VideoDetailsActivity details = follow(main, VideoDetailsActivity.class);
        waitLoaded(details, "周末做蛋糕");
        // ugc_focuson is looked up from the window root reached through the comment list, and
        // clicking it takes the follow back.
        details.findViewById(R.id.comment_list).getRootView().findViewById(R.id.ugc_focuson).performClick();
        waitUntil("the follow taken back", lacks("follows", "key", "1:3"));
    }

    @Test
    public void theRowPlayersLikeAndFollowGoThroughTheMainScreen() throws Exception {
        logIn("13800138000", "abc123");
        MainActivity main = startMain();
        View row = waitForRow(recommended(main), "周末做蛋糕");
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard player =
                (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard) row.findViewById(R.id.jc_video);
        // the player's own like and follow (shown in fullscreen) post VideoLikeEvents to MainActivity
        player.likeView.performClick();
        waitUntil("the like stored", holds("likes", "key", "1:9"));
        player.followView.performClick();
        waitUntil("the follow stored", holds("follows", "key", "1:3"));
        player.likeView.performClick();
        waitUntil("the like taken back", lacks("likes", "key", "1:9"));
    }

    @Test
    public void followNeedsALogin() throws Exception {
        MainActivity main = startMain();
        View row = waitForRow(recommended(main), "周末做蛋糕");
        row.findViewById(R.id.iv_add).performClick();
        follow(main, LoginActivity.class);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_add).getVisibility());
        // The follows table must keep its single seeded row, meaning no follow was stored without
        // a login.
        assertEquals(1, BACKEND.store().table("follows").size());
    }

    @Test
    public void shareSheetCopiesTheLinkAndAPlatformShareIsCancelled() throws Exception {
        MainActivity main = startMain();
        VideoDetailsActivity details = openFromFeed(main, "周末做蛋糕");
        waitLoaded(details, "周末做蛋糕");
        details.findViewById(R.id.comment_list).getRootView().findViewById(R.id.share_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The dialog is laid out first so that its views have sizes before click searches and
        // clicks them.
        layOutDialog(sheet);
        click(sheet.getWindow().getDecorView(), "朋友圈");
        // After the platform share button, idling runs the cancelled share so the sheet is still
        // showing for the copy option.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(sheet.getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must end in the video id, 9. The sheet must show the copy toast and then
        // be dismissed.
        assertEquals("https://www.videoapp.example/share/9", clipboard.getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void rowOpensItsVideoUploaderActivityAndTemplate() throws Exception {
        // Video 9's row is edited in place before start, so the feed row carries an activity and a
        // subject; restoreTables undoes the edit.
        JSONObject video = BACKEND.store().find("videos", "videoid", 9);
        video.put("activityid", 7);
        video.put("activityname", "周末烘焙季");
        video.put("subjectid", 12);
        MainActivity main = startMain();
        View row = waitForRow(recommended(main), "周末做蛋糕");
        // Starts from the app's launch are cleared, so each getNextStartedActivity below returns
        // the start caused by the preceding click.
        drainStarts(main);
        row.findViewById(R.id.user_icon).performClick();
        UserDetailsActivityNew profile = follow(main, UserDetailsActivityNew.class);
        assertEquals("3", profile.getIntent().getStringExtra("userId"));
        // the row's player (fullscreen avatar) goes through MainActivity's VideoEvent
        ((fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard) row.findViewById(R.id.jc_video)).avatarView.performClick();
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
        TextView activity = (TextView) row.findViewById(R.id.tv_style);
        assertEquals("周末烘焙季", activity.getText().toString());
        activity.performClick();
        android.content.Intent theme = shadowOf(main).getNextStartedActivity();
        assertEquals(com.melbenex.ui.ThemeDetailsActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(7, theme.getIntExtra("activityid", 0));
        // the template disc needs a login
        row.findViewById(R.id.cd_layout).performClick();
        follow(main, LoginActivity.class);
        row.findViewById(R.id.icon_layout).performClick();
        VideoDetailsActivity details = follow(main, VideoDetailsActivity.class);
        assertEquals(9, details.getIntent().getIntExtra("video_id", 0));
        waitLoaded(details, "周末做蛋糕");

        logIn("13800138000", "abc123");
        row.findViewById(R.id.cd_layout).performClick();
        android.content.Intent template = shadowOf(main).getNextStartedActivity();
        assertEquals(com.melbenex.ui.ShowTemplateActivity.class.getName(), template.getComponent().getClassName());
        // The subject is stored as the int 12 but must arrive as the string extra "12".
        assertEquals("12", template.getStringExtra("subjectid"));
    }

    private static void drainStarts(Activity activity) {
        // Pops every start recorded for the activity until none are left; the loop body is empty
        // on purpose.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what start-up opened (the permission request)
        }
    }

    // ---- the video page ----

    @Test
    public void aVideoThatFailsToLoadShowsTheErrorAndCannotBeLikedOrShared() throws Exception {
        logIn("13800138000", "abc123");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("video_id", 999).putExtra("video_url", "");
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait; its exact text is checked afterwards.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("视频不存在或已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(details.findViewById(R.id.error_layout)).size() > 0);
        int likes = BACKEND.store().table("likes").size();
        // the like and share of a page whose video never loaded do nothing
        View root = details.getWindow().getDecorView();
        layOut(root);
        TextView count = (TextView) root.findViewById(R.id.like_size);
        // like_size may be absent from the failed page, in which case both sides of the comparison
        // are empty strings.
        String before = count == null ? "" : count.getText().toString();
        if (root.findViewById(R.id.like_layout) != null) {
            root.findViewById(R.id.like_layout).performClick();
        }
        details.findViewById(R.id.ugc_share).performClick();
        // No share sheet may open for a video that never loaded.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, count == null ? "" : count.getText().toString());
        assertEquals(likes, BACKEND.store().table("likes").size());
    }

    @Test
    public void videoPagePlaysItsAdFirstAndRecordsTheWatchOnLeaving() throws Exception {
        // Uses a second account, so the watch record below must carry user 2 with video 10 in its
        // key.
        logIn("13900139000", "pass888");
        playEverything();
        MainActivity main = startMain();
        VideoDetailsActivity details = openFromFeed(main, "地铁里的音乐人");
        waitLoaded(details, "地铁里的音乐人");
        View ad = details.findViewById(R.id.ad_video);
        assertEquals("the paster ad plays before the video", View.VISIBLE, ad.getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.video).getVisibility());
        View root = details.findViewById(R.id.comment_list).getRootView();
        assertTrue(visibleTexts(root).contains("小明"));
        // the ad's "details" opens the advertiser's page
        fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayerStandard adPlayer =
                (fm.jiecao.jcvideoplayer_lib.AdVideoPlayer.JCVideoPlayerStandard) ad;
        // The ad player's detailView opens the advertiser's page in WebActivity.
        adPlayer.detailView.performClick();
        WebActivity web = follow(details, WebActivity.class);
        assertNotNull(web);
        // Leaving the page with back is what must write the watch record to history.
        details.onBackPressed();
        waitUntil("the watch record", holds("history", "key", "2:10"));
    }

    @Test
    public void aSeriesEpisodePageLikesAndShares() throws Exception {
        logIn("13800138000", "abc123");
        // Video 5 is turned into episode 1 of season 1 of series 1; restoreTables undoes the edit
        // after the test.
        JSONObject episode = BACKEND.store().find("videos", "videoid", 5);
        episode.put("videotype", 2);
        episode.put("teleplayid", 1);
        episode.put("season", 1);
        episode.put("maxseason", "1");
        episode.put("number", 1);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("video_id", 5).putExtra("video_type", 2).putExtra("video_url", "");
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        waitLoaded(details, "海边日落");
        // the episode list can show the name before the episode's own details have arrived
        settleRequests();
        View root = details.findViewById(R.id.comment_list).getRootView();
        root.findViewById(R.id.like_layout).performClick();
        waitUntil("the like stored", holds("likes", "key", "1:5"));
        root.findViewById(R.id.share_layout).performClick();
        // The latest dialog must be the share sheet, and it must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadersOtherVideosPlayOnAndAutoplayCanBeSwitchedOff() throws Exception {
        MainActivity main = startMain();
        VideoDetailsActivity details = openFromFeed(main, "周末做蛋糕");
        waitLoaded(details, "周末做蛋糕");
        View root = details.findViewById(R.id.comment_list).getRootView();
        RecyclerView others = (RecyclerView) root.findViewById(R.id.user_video_list);
        View next = waitForRow(others, "老城区的早晨");
        // Only the same uploader's videos may be listed.
        assertNull("other uploaders' videos are not listed", row(others, "雨中的咖啡馆"));
        // Autoplay starts as "1" and the button switches it to "0".
        assertEquals("1", UserInfoUtils.isAutoPlay(details));
        root.findViewById(R.id.autoplay_btn).performClick();
        assertEquals("0", UserInfoUtils.isAutoPlay(details));
        next.findViewById(R.id.collect_layout).performClick();
        // The next video loads into the same page, so the wait checks that ugc_content in the same
        // root changes to the next title.
        waitUntil("the next video's page", textIs((TextView) root.findViewById(R.id.ugc_content), "老城区的早晨"));
    }

    /** Clicks the text, or the nearest of its parents that listens for clicks (list items). */
    private static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest ancestor with a click listener and stops at the top of the view
        // tree. If no view listens, the topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View root, String text) {
        // Depth-first, pre-order search; the first TextView whose whole text equals the text is
        // returned, or null if none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

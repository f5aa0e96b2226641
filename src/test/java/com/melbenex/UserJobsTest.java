/*
 * Robolectric tests that drive the app's user screens (profiles, video grids, collections, watch
 * history, posts, follow lists, chats and message pages, comments and likes) against the BACKEND
 * store, which each test seeds with rows and later reads to check what the server saw. A test
 * signs in with logIn, either builds a screen directly from an Intent or walks there from
 * MainActivity's Me tab or tab-1 pages, then clicks views found by id or by their visible text. It
 * then waits through waitUntil for a screen text, a toast or a store row to change. The private
 * helpers turn screen state into Callable<Boolean> conditions and walk view trees to find a text,
 * its clickable ancestor or its list row. Tests share the store, ACache entries, the EMClient
 * login and the process-wide EventBus, and the @After hook empties the EventBus between tests.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.melbenex.ui.CollectActivity;
import com.melbenex.ui.EvaluateMyEvaluateActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.MessageActivity;
import com.melbenex.ui.MyAttentionActivity;
import com.melbenex.ui.MyCommentActivity;
import com.melbenex.ui.MyFriendActivity;
import com.melbenex.ui.MyFriendApplyActivity;
import com.melbenex.ui.MyLikeActivity;
import com.melbenex.ui.PraiseMeActivity;
import com.melbenex.ui.PtActivity;
import com.melbenex.ui.RebateActivity;
import com.melbenex.ui.TestEasyUiActivity;
import com.melbenex.ui.TextTopicDetailsActivity;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.ui.my.MyVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** User pages, follow lists, messages, comments and likes (a tall screen, so whole lists lay out). */
@Config(qualifiers = "w360dp-h2400dp")
public class UserJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    @org.junit.Rule
    public org.junit.rules.TestName name = new org.junit.rules.TestName();

    /**
     * Runs before every test and prints the test's name, so console output from the app can be
     * split by test.
     */
    @org.junit.Before
    public void mark() {
        System.out.println("TEST " + name.getMethodName());
    }

    /**
     * The screens of a test stay registered on the process-wide EventBus (several never
     * unregister); they must not receive the next test's events.
     */
    @org.junit.After
    public void forgetSubscribers() throws Exception {
        // greenrobot EventBus keeps each subscriber as a key of its private typesBySubscriber map,
        // so reflection on that map is the way to reach every registered subscriber;
        // getDeclaredField throws if the field is absent, which fails the test in its @After step.
        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        java.lang.reflect.Field field = bus.getClass().getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        java.util.Map<?, ?> subscribers = (java.util.Map<?, ?>) field.get(bus);
        // The keys are copied into a new list first because unregister removes entries from the
        // same map, and removing while iterating the live key set would throw
        // ConcurrentModificationException.
        for (Object subscriber : new java.util.ArrayList<Object>(subscribers.keySet())) {
            bus.unregister(subscriber);
        }
    }

    /**
     * setup() takes the activity through create, start and resume (including visible), so its
     * views are laid out; each call builds a new MainActivity rather than reusing one.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The condition is evaluated again on every poll, so it sees texts that appear after later
     * layout or network replies. It needs an exact match with a whole visible text: "分钟ID: 100001"
     * matches only a TextView whose full text is that string, and showsPart is the variant for
     * substrings.
     */
    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** Some visible text contains the part. */
    private static Callable<Boolean> showsPart(final Activity activity, final String part) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns on the first visible text that contains the part, so with part "风景真美" a
                // row text that merely embeds the comment is enough.
                for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                    if (text.contains(part)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** Main activity on the tab-1 page whose top label has the id. */
    private static MainActivity tab1Page(final int labelId) throws Exception {
        // The tab_hot click inflates the tab-1 pages later, so the label is polled until it
        // exists; clicking it before that point would dereference a null view.
        final MainActivity main = startMain();
        main.findViewById(R.id.tab_hot).performClick();
        waitUntil("the tab-1 page labels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(labelId) != null;
            }
        });
        main.findViewById(labelId).performClick();
        // The caller gets the activity back so it can wait for the content of the page the label
        // selected.
        return main;
    }

    private static Callable<Boolean> toasted(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast counts: a matching toast that a later toast replaced
                // no longer satisfies the wait. A null latest toast compares as false instead of
                // throwing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * A one-off snapshot of the visible texts, used in plain asserts once a waitUntil has already
     * seen the screen settle.
     */
    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The visible TextView with exactly this text, or null. */
    private static TextView findText(View root, String text) {
        // A view that is INVISIBLE or GONE prunes its whole subtree, so texts inside hidden
        // layouts or off-screen pages are never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the full text; the search is depth-first in child order and returns the
        // first visible match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the nearest view up from it that has a click listener. */
    private static void tap(View root, String text) {
        // The assert gives a readable failure instead of a NullPointerException when the text is
        // missing or hidden.
        View view = findText(root, text);
        assertNotNull("no visible text " + text, view);
        // Text labels usually carry no listener themselves, so the walk climbs to the first
        // ancestor with one. If none has one, the climb stops at the outermost View, whose parent
        // is not a View, and performClick runs on that view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Same as above, searching the whole window of the activity.
     */
    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The row (item view) that holds the text, for finding its buttons. */
    private static View rowOf(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no visible text " + text, view);
        // The climb stops at the direct child of a RecyclerView or ListView, which is the item
        // view; without any list ancestor it ends at the window's outermost view, and findViewById
        // on it then searches the whole window.
        while (view.getParent() instanceof View
                && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Dialog latestDialog() {
        // ShadowDialog records the last dialog shown; the result is null if no dialog has been
        // shown yet.
        return ShadowDialog.getLatestDialog();
    }

    /** Logged in as 小明 (1), Me tab, then the given row of the Me tab; returns the main activity. */
    private static MainActivity meRow(int rowId) throws Exception {
        // User 1's credentials; the wait on the nick makes sure the Me tab has loaded its user
        // data before the row is clicked, since the rows may depend on it.
        logIn("13800138000", "abc123");
        MainActivity main = startMain();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("the Me tab", shows(main, "小明"));
        // The row's click starts another activity, which callers pick up with follow.
        main.findViewById(rowId).performClick();
        return main;
    }

    private static UserDetailsActivityNew myProfile() throws Exception {
        // On the Me tab the out_video row leads to the user's own UserDetailsActivityNew page.
        return follow(meRow(R.id.out_video), UserDetailsActivityNew.class);
    }

    private static Intent intent(Class<?> screen) {
        // An explicit Intent with the application context, so screens can be built without a
        // launching activity.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static void follows(int who, int whom, long time) {
        // One row per follow edge; for example follows(1, 3, t) stores key "1:3", userid 1 and
        // target 3.
        JSONObject row = new JSONObject();
        row.put("key", who + ":" + whom);
        row.put("userid", who);
        row.put("target", whom);
        row.put("time", time);
        BACKEND.store().insert("follows", row);
    }

    /** Signs in to the IM stand-in as the app does after a login (user id, password "000000"). */
    private static void imLogin(final String uid) throws Exception {
        // The accounts for users 1, 2 and 3 and the helper account fz1 all use password "000000";
        // each createAccount is attempted on every call, and its failure is swallowed so the
        // method can run in any number of tests.
        for (String id : new String[]{"1", "2", "3", "fz1"}) {
            try {
                EMClient.getInstance().createAccount(id, "000000");
            } catch (Exception alreadyThere) {
                // registered by an earlier test
            }
        }
        // the app may sign itself in on another thread meanwhile (a login after start-up): retry
        for (int attempt = 0; attempt < 5 && !uid.equals(EMClient.getInstance().getCurrentUser()); attempt++) {
            // Up to five rounds: each round logs out, logs in as uid and waits for an answer; the
            // loop condition re-reads the current user, so a round that ends with the right user
            // stops the loop.
            EMClient.getInstance().logout(true);
            // A one-element array because the anonymous callback can only write to an effectively
            // final local; onError sets it too, so a failed login ends the wait and the loop
            // decides whether to retry.
            final boolean[] done = new boolean[1];
            EMClient.getInstance().login(uid, "000000", new com.hyphenate.EMCallBack() {
                @Override
                public void onSuccess() {
                    done[0] = true;
                }

                @Override
                public void onError(int code, String error) {
                    done[0] = true;
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            waitUntil("IM login answer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done[0];
                }
            });
        }
        // Fails the test if five rounds still end with another user signed in.
        assertEquals(uid, EMClient.getInstance().getCurrentUser());
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void myProfileFromMeShowsHeaderFromTheServer() throws Exception {
        // Reached from the Me tab, so the page is the signed-in user's own profile.
        UserDetailsActivityNew profile = myProfile();
        // The number line comes from the server reply, so waiting for it means the whole header
        // has been filled.
        waitUntil("the number", shows(profile, "分钟ID: 100001"));
        List<String> texts = texts(profile);
        assertTrue(texts.contains("小明"));
        // Both name and signature are exact visible texts in the header.
        assertTrue(texts.contains("爱拍短片"));
        // own page: no follow / message buttons
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.btn_layout).getVisibility());
    }

    @Test
    public void anotherUsersProfileShowsFollowStateAndUnknownUserIsDataError() throws Exception {
        // The follow edge from user 1 to user 3 is stored before the profile is built, so the
        // header's first load already sees it.
        logIn("13800138000", "abc123");
        follows(1, 3, 1500000000000L);
        UserDetailsActivityNew profile = Robolectric.buildActivity(UserDetailsActivityNew.class,
                intent(UserDetailsActivityNew.class).putExtra("userId", "3").putExtra("type", "0")).setup().get();
        // Once user 3's number is shown, the follow state is in the same reply and can be asserted
        // at once.
        waitUntil("老王's header", shows(profile, "分钟ID: 100003"));
        assertTrue(texts(profile).contains("已关注"));

        // User id 99 is expected to have no user row, so the profile load returns no data and the
        // screen shows the data-error toast.
        Robolectric.buildActivity(UserDetailsActivityNew.class,
                intent(UserDetailsActivityNew.class).putExtra("userId", "99").putExtra("type", "0")).setup();
        waitUntil("the data error toast", toasted("数据异常"));
    }

    @Test
    public void myVideosThenDraftsAndATranscodingVideoDoesNotOpen() throws Exception {
        UserDetailsActivityNew profile = myProfile();
        // The newest video is listed; the older one is expected to be missing from this first
        // page.
        waitUntil("my newest video", shows(profile, "刚上传的海边骑行"));
        assertFalse(texts(profile).contains("周末做蛋糕"));
        // rowOf gives the item view for the title, so findViewById reaches that row's own video
        // root instead of another row's.
        rowOf(profile.getWindow().getDecorView(), "刚上传的海边骑行").findViewById(R.id.ll_fzh_video_root).performClick();
        // The transcoding toast is checked at once without waiting, so the click must show it
        // synchronously rather than after a request.
        assertEquals("正在转码,3分钟后,请下拉刷新", ShadowToast.getTextOfLatestToast());

        // Switches the profile's list to the drafts.
        profile.findViewById(R.id.rl_draft_user_details_video).performClick();
        waitUntil("the draft", shows(profile, "没剪完的旅行片"));
        rowOf(profile.getWindow().getDecorView(), "没剪完的旅行片").findViewById(R.id.ll_fzh_video_root).performClick();
        Intent next;
        // getNextStartedActivity pops intents in start order, so this drains every intent started
        // earlier (for example the profile itself) until it reaches one for ReleaseVideoActivity;
        // null means none matched. The ternary guards intents that have no component.
        do {
            next = shadowOf(profile).getNextStartedActivity();
        } while (next != null && !com.melbenex.ui.release.ReleaseVideoActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        assertNotNull("the draft opens the publish screen", next);
        // The draft's name travels to the publish screen in the draft_videoname extra.
        assertEquals("没剪完的旅行片", next.getStringExtra("draft_videoname"));
    }

    @Test
    public void deleteMyVideoAfterConfirm() throws Exception {
        // Video 50 belongs to user 1 and has videoisdel 0, so the profile lists it.
        JSONObject mine = new JSONObject();
        mine.put("videoid", 50);
        mine.put("userid", 1);
        mine.put("videoname", "不想要的一段");
        mine.put("videopic", "");
        mine.put("videourl", "media/50.mp4");
        mine.put("publishdate", 1600000000000L);
        mine.put("videoisdel", 0);
        BACKEND.store().insert("videos", mine);
        final UserDetailsActivityNew profile = myProfile();
        waitUntil("my video", shows(profile, "不想要的一段"));
        rowOf(profile.getWindow().getDecorView(), "不想要的一段").findViewById(R.id.tv_video_delete).performClick();
        // The delete button opens an AlertDialog; ShadowAlertDialog returns the latest one, which
        // is the confirmation.
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这条视频吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The server side is a soft delete: the row stays in "videos" and its videoisdel flag
        // becomes 1.
        waitUntil("the server deleted it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("videos", "videoid", 50).getIntValue("videoisdel") == 1;
            }
        });
        // The row leaves the screen only after the reply, so its removal is polled separately.
        waitUntil("the row gone", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !texts(profile).contains("不想要的一段");
            }
        });
    }

    @Test
    public void pinMyVideoFromTheMoreSheetPutsItFirst() throws Exception {
        final UserDetailsActivityNew profile = myProfile();
        waitUntil("my video", shows(profile, "地铁里的音乐人"));
        // The more button opens a sheet dialog, and the sheet may be shown after the click
        // returns.
        rowOf(profile.getWindow().getDecorView(), "地铁里的音乐人").findViewById(R.id.v_video_more).performClick();
        waitUntil("the more sheet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = latestDialog();
                // The dialog must be showing and hold a visible "置顶" text, so a stale dialog from
                // before is not tapped.
                return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "置顶") != null;
            }
        });
        tap(latestDialog().getWindow().getDecorView(), "置顶");
        waitUntil("pinned on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check on videoid 10 ties the listed title to video 10; pinning sets its
                // sortorder to 1.
                return BACKEND.store().find("videos", "videoid", 10).getIntValue("sortorder") == 1;
            }
        });
        waitUntil("the pinned toast", toasted("置顶成功"));
    }

    @Test
    public void myVideoGridDeletesTheTickedAndAsksWhenNoneTicked() throws Exception {
        // A fresh user 9 with a single video, so the grid's contents and the deleted row are known
        // to this test.
        JSONObject user = new JSONObject();
        user.put("userid", 9);
        user.put("usernumber", "100009");
        user.put("usermobile", "13600136000");
        user.put("password", "grid999");
        user.put("usernick", "小九");
        user.put("usertype", "1");
        BACKEND.store().insert("users", user);
        JSONObject video = new JSONObject();
        video.put("videoid", 60);
        video.put("userid", 9);
        video.put("videoname", "小九的第一条");
        video.put("videopic", "");
        video.put("videourl", "media/60.mp4");
        video.put("publishdate", 1500000000000L);
        video.put("videoisdel", 0);
        BACKEND.store().insert("videos", video);
        // User 9's credentials, as stored in the row above.
        logIn("13600136000", "grid999");
        final MyVideoActivity grid = Robolectric.buildActivity(MyVideoActivity.class, intent(MyVideoActivity.class)).setup().get();
        final android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) grid.findViewById(R.id.recyclerview);
        waitUntil("my video in the grid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test treats more than two adapter items as the grid having loaded user 9's
                // video.
                return list.getAdapter().getItemCount() > 2;
            }
        });
        // 编辑 switches the grid into selection mode, which shows the choose and delete controls.
        tap(grid, "编辑");
        grid.findViewById(R.id.delete_choose).performClick();
        // With nothing ticked, the delete click only shows this toast at once.
        assertEquals("请选择删除的视频", ShadowToast.getTextOfLatestToast());
        // Ticks every video in the grid.
        grid.findViewById(R.id.all_choose_layout).performClick();
        // ButterKnife lets one click through per main-looper turn
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.findViewById(R.id.delete_choose).performClick();
        waitUntil("deleted on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Again a soft delete: videoisdel becomes 1 on video 60.
                return BACKEND.store().find("videos", "videoid", 60).getIntValue("videoisdel") == 1;
            }
        });
        waitUntil("the confirmation", toasted("删除成功"));

        // an account the server no longer knows: its refusal carries no data and is shown
        com.melbenex.utils.ACache.get(RuntimeEnvironment.getApplication()).put("uid", "999");
        Robolectric.buildActivity(MyVideoActivity.class, intent(MyVideoActivity.class)).setup();
        // The server refuses user 999, and this toast is the refusal text the screen shows.
        waitUntil("the refusal", toasted("用户不存在"));
    }

    @Test
    public void privateMessageFromAProfileOpensTheChatAndSends() throws Exception {
        // The IM login as user 1 must come before the chat opens, since the message is sent from
        // the signed-in IM account.
        logIn("13800138000", "abc123");
        imLogin("1");
        UserDetailsActivityNew profile = Robolectric.buildActivity(UserDetailsActivityNew.class,
                intent(UserDetailsActivityNew.class).putExtra("userId", "2").putExtra("type", "0")).setup().get();
        waitUntil("阿花's header", shows(profile, "分钟ID: 100002"));
        // On another user's profile the send-message control opens the chat screen.
        profile.findViewById(R.id.ll_sendmessage_user_details_video).performClick();
        TestEasyUiActivity chat = follow(profile, TestEasyUiActivity.class);
        // The chat title shows the profile owner's name.
        assertTrue(texts(chat).contains("阿花"));
        ((EditText) chat.findViewById(R.id.edit_text)).setText("你好阿花");
        chat.findViewById(R.id.confirm).performClick();
        // The sent text appears in the chat's own list.
        waitUntil("my message in the chat", shows(chat, "你好阿花"));
        // The conversation is keyed by the peer's id "2"; its last message must be the text just
        // sent.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("2");
        assertEquals("你好阿花", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void loggedOutPrivateMessageOpensLogin() throws Exception {
        // A login_type of "0" in ACache is the logged-out state for these tests.
        com.melbenex.utils.ACache.get(RuntimeEnvironment.getApplication()).put("login_type", "0");
        UserDetailsActivityNew profile = Robolectric.buildActivity(UserDetailsActivityNew.class,
                intent(UserDetailsActivityNew.class).putExtra("userId", "2").putExtra("type", "0")).setup().get();
        // The header still loads while logged out.
        waitUntil("阿花's header", shows(profile, "分钟ID: 100002"));
        profile.findViewById(R.id.ll_sendmessage_user_details_video).performClick();
        // follow then checks that the message control started LoginActivity instead of a chat.
        follow(profile, LoginActivity.class);
    }

    // ------------------------------------------------------------------ collections, history

    @Test
    public void aUsersPublicCollectionsAndACollectionsVideos() throws Exception {
        // User 1 views user 2's profile.
        logIn("13800138000", "abc123");
        UserDetailsActivityNew profile = Robolectric.buildActivity(UserDetailsActivityNew.class,
                intent(UserDetailsActivityNew.class).putExtra("userId", "2").putExtra("type", "0")).setup().get();
        // The collection tab of another user's profile.
        profile.findViewById(R.id.rbtn_userdetail_collection).performClick();
        waitUntil("阿花's public collection", shows(profile, "阿花的旅行"));
        // The second collection is expected to be hidden from other users, so it must not be
        // listed.
        assertFalse(texts(profile).contains("阿花的私藏"));
        tap(profile, "阿花的旅行");
        // Tapping a collection opens CollectActivity with that collection's videos.
        CollectActivity various = follow(profile, CollectActivity.class);
        waitUntil("its videos", shows(various, "海边日落"));
        assertTrue(texts(various).contains("山间徒步记"));
        // The manage control is absent when the collection belongs to someone else.
        assertFalse(texts(various).contains("管理"));
    }

    @Test
    public void deleteMyCollectionAfterNoneSelectedIsRefused() throws Exception {
        // Me tab row for the user's own collections.
        CollectActivity mine = follow(meRow(R.id.text_various_my), CollectActivity.class);
        waitUntil("my collection", shows(mine, "小明的城市"));
        tap(mine, "编辑");
        mine.findViewById(R.id.delect_all_text).performClick();
        // With nothing selected the delete control only shows this toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // choose_layout ticks the collection before the second delete.
        mine.findViewById(R.id.choose_layout).performClick();
        mine.findViewById(R.id.delect_all_text).performClick();
        waitUntil("the collection gone on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Collections are deleted outright: collection 23's row is gone from "various".
                return BACKEND.store().find("various", "variousid", 23) == null;
            }
        });
    }

    @Test
    public void manageMyCollectionRemovesAVideoAndTogglesPrivacy() throws Exception {
        logIn("13800138000", "abc123");
        // Collection 40 is owned by user 1, public (isconceal 0), and holds video 4.
        JSONObject mine = new JSONObject();
        mine.put("variousid", 40);
        mine.put("variousname", "小明的猫");
        mine.put("createuserid", 1);
        mine.put("isconceal", 0);
        mine.put("updatetime", 1500000000000L);
        BACKEND.store().insert("various", mine);
        JSONObject entry = new JSONObject();
        entry.put("variousid", 40);
        entry.put("videoid", 4);
        entry.put("addtime", 1500000000000L);
        BACKEND.store().insert("variousvideos", entry);
        // The extras describe the collection to the screen: its id, name, owner and privacy flag,
        // plus the "from" value 2 used for this entry path.
        CollectActivity various = Robolectric.buildActivity(CollectActivity.class, intent(CollectActivity.class)
                .putExtra("from", 2).putExtra("variousId", "40").putExtra("variousName", "小明的猫")
                .putExtra("variousUserId", "1").putExtra("variousIsConceal", 0)).setup().get();
        waitUntil("its videos", shows(various, "猫咪的一天"));
        // 管理 opens a dialog; its 编辑 item turns on selection mode.
        tap(various, "管理");
        tap(latestDialog().getWindow().getDecorView(), "编辑");
        // Ticks the collection's videos before deleting.
        various.findViewById(R.id.choose_layout).performClick();
        various.findViewById(R.id.delect_all_text).performClick();
        waitUntil("the videos left the collection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Removing videos deletes their link rows, so no "variousvideos" row remains for
                // collection 40.
                return BACKEND.store().findAll("variousvideos", "variousid", 40).isEmpty();
            }
        });

        tap(various, "管理");
        // A fresh 管理 dialog, this time for the 修改权限 item, which opens the permission dialog that
        // latestDialog reads next.
        tap(latestDialog().getWindow().getDecorView(), "修改权限");
        latestDialog().findViewById(R.id.rl_permission_private).performClick();
        waitUntil("hidden on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Choosing private sets isconceal to 1 on the collection row.
                return BACKEND.store().find("various", "variousid", 40).getIntValue("isconceal") == 1;
            }
        });
        waitUntil("the confirmation", toasted("更新权限成功"));
    }

    @Test
    public void watchHistoryDeleteAll() throws Exception {
        // Me tab row for watch history, shown in CollectActivity.
        CollectActivity history = follow(meRow(R.id.my_history), CollectActivity.class);
        waitUntil("a watched video", shows(history, "海边日落"));
        assertTrue(texts(history).contains("街头美食探店"));
        tap(history, "编辑");
        history.findViewById(R.id.delect_all_text).performClick();
        // Same flow as collections: no selection gives the 请选择 toast, then tick and delete.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        history.findViewById(R.id.choose_layout).performClick();
        history.findViewById(R.id.delect_all_text).performClick();
        waitUntil("history emptied on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every history row of user 1 is removed, not only one.
                return BACKEND.store().findAll("history", "userid", "1").isEmpty();
            }
        });
    }

    // ------------------------------------------------------------------ posts

    @Test
    public void myPostsFromMeMyTopic() throws Exception {
        // The my_topic row opens the profile on its posts page.
        final UserDetailsActivityNew profile = follow(meRow(R.id.my_topic), UserDetailsActivityNew.class);
        waitUntil("my text post", shows(profile, "周末去拍了日落，下周剪出来"));
        // Page index 2 of the profile pager is the posts page.
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.vp_userdetails)).getCurrentItem());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_gambit_userdetails_community).getVisibility());
        // its three comments: the latest two, and the link with the count
        List<String> row = visibleTexts(rowOf(profile.getWindow().getDecorView(), "周末去拍了日落，下周剪出来"));
        assertTrue(row.toString(), row.contains("小明(作者) 回复 阿花：下周就剪好") && row.contains("阿花：等你的片子"));
        // The post has three comments, but only the two newest are inlined, and the oldest is
        // reachable through the count link.
        assertTrue(row.toString(), row.contains("查看所有3条评论") && !row.contains("阿花：日落一定很美"));
        // the text post opens its topic
        rowOf(profile.getWindow().getDecorView(), "周末去拍了日落，下周剪出来").findViewById(R.id.ll_root_item_fzh_community).performClick();
        TextTopicDetailsActivity topic = follow(profile, TextTopicDetailsActivity.class);
        waitUntil("the topic", shows(topic, "周末去拍了日落，下周剪出来"));
    }

    @Test
    public void pinThenDeleteMyPost() throws Exception {
        // Post 41 owned by user 1 starts unpinned (sort 0).
        JSONObject post = new JSONObject();
        post.put("gambitid", 41);
        post.put("userid", 1);
        post.put("content", "要删掉的一条话题");
        post.put("sort", 0);
        post.put("createtime", 1500200000000L);
        BACKEND.store().insert("gambits", post);
        UserDetailsActivityNew profile = follow(meRow(R.id.my_topic), UserDetailsActivityNew.class);
        waitUntil("my text post", shows(profile, "要删掉的一条话题"));
        // The share control opens an options dialog for this post.
        rowOf(profile.getWindow().getDecorView(), "要删掉的一条话题").findViewById(R.id.share_layout_community).performClick();
        tap(latestDialog().getWindow().getDecorView(), "置顶");
        waitUntil("pinned on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Pinning sets the post's sort to 1.
                return BACKEND.store().find("gambits", "gambitid", 41).getIntValue("sort") == 1;
            }
        });
        // The dialog is opened again, because the pin choice closes the earlier one; latestDialog
        // then returns the new one.
        rowOf(profile.getWindow().getDecorView(), "要删掉的一条话题").findViewById(R.id.share_layout_community).performClick();
        tap(latestDialog().getWindow().getDecorView(), "删除");
        waitUntil("deleted on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Deleting removes the post row outright.
                return BACKEND.store().find("gambits", "gambitid", 41) == null;
            }
        });
    }

    // ------------------------------------------------------------------ recommended, summary, old profile

    @Test
    public void recommendedAuthorsAndSummaryRelatedUsers() throws Exception {
        // Signs in as another account (user 2, per the followed/related checks below).
        logIn("13900139000", "pass888");
        UserDetailsActivityNew profile = Robolectric.buildActivity(UserDetailsActivityNew.class,
                intent(UserDetailsActivityNew.class).putExtra("userId", "2").putExtra("type", "0")).setup().get();
        // The recommend tab lists authors that user 2 follows.
        profile.findViewById(R.id.rbtn_userdetail_recommend).performClick();
        waitUntil("the author 阿花 follows", shows(profile, "小明"));
        // The summary tab lists related authors.
        profile.findViewById(R.id.rbtn_userdetail_summary).performClick();
        waitUntil("a related author", shows(profile, "老王"));
    }

    @Test
    public void oldProfileShowsUserAndSendsAFriendRequest() throws Exception {
        // Signs in as user 3, who follows user 2 from the next line on.
        logIn("13700137000", "qwe456");
        follows(3, 2, 1500000000000L);
        // User 2's like of video 9, with key "2:9" in the same who:what form as follows.
        JSONObject like = new JSONObject();
        like.put("key", "2:9");
        like.put("userid", 2);
        like.put("videoid", 9);
        like.put("time", 1600000000000L);
        BACKEND.store().insert("likes", like);
        final MainActivity main = startMain();
        // tab_attention shows the feeds of followed users; the 动态 tab is among them.
        main.findViewById(R.id.tab_attention).performClick();
        waitUntil("the 动态 tab", shows(main, "动态"));
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) main.findViewById(R.id.tab_find);
        // There is no break, so every tab titled 动态 is selected in turn and the last one wins.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("动态".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        // User 2's like shows up in user 3's circle feed as this text.
        waitUntil("阿花's like in the circle feed", shows(main, "赞了视频"));
        // The top of the feed row opens the liker's old-style profile, PtActivity.
        rowOf(main.getWindow().getDecorView(), "赞了视频").findViewById(R.id.rl_top).performClick();
        PtActivity pt = follow(main, PtActivity.class);
        waitUntil("阿花's name", shows(pt, "阿花"));
        // add_friend opens a dialog with a text box for the request message.
        pt.findViewById(R.id.add_friend).performClick();
        Dialog ask = latestDialog();
        EditText says = findEdit(ask.getWindow().getDecorView());
        says.setText("我是小明");
        // The dialog is searched for 确定, and tap climbs to the clickable button around it.
        tap(ask.getWindow().getDecorView(), "确定");
        waitUntil("the request on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("friendrequests", "context", "我是小明") != null;
            }
        });
        // The request row stores the target user in reuserid as the string "2".
        assertEquals("2", BACKEND.store().find("friendrequests", "context", "我是小明").getString("reuserid"));
    }

    /**
     * Depth-first search for the first EditText; unlike findText it does not skip hidden views.
     */
    private static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) root).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ follows

    @Test
    public void myFansFromMe() throws Exception {
        // Me tab row for the fans list.
        MyAttentionActivity fans = follow(meRow(R.id.out_fans), MyAttentionActivity.class);
        waitUntil("my fan", shows(fans, "阿花"));
    }

    @Test
    public void oldProfileFansCountOpensTheFansList() throws Exception {
        logIn("13700137000", "qwe456");
        // The older profile screen, built for user 1 while signed in as user 3.
        com.melbenex.ui.UserDetailsActivity old = Robolectric.buildActivity(com.melbenex.ui.UserDetailsActivity.class,
                intent(com.melbenex.ui.UserDetailsActivity.class).putExtra("userId", "1")).setup().get();
        // The signature proves the user data has loaded before the fans count is clicked.
        waitUntil("小明's signature", shows(old, "爱拍短片"));
        old.findViewById(R.id.tv_fans).performClick();
        MyAttentionActivity fans = follow(old, MyAttentionActivity.class);
        waitUntil("小明's fan", shows(fans, "阿花"));
    }

    @Test
    public void messageScreenFollowRowSendsMyUserId() throws Exception {
        logIn("13800138000", "abc123");
        imLogin("1");
        // The follow edge gives the following list one entry, user 2.
        follows(1, 2, 1500000000000L);
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, intent(MessageActivity.class)).setup().get();
        // The message screen's follow row opens MyAttentionActivity with the signed-in user's id.
        tap(message, "关注提醒");
        MyAttentionActivity following = follow(message, MyAttentionActivity.class);
        waitUntil("the user I follow", shows(following, "阿花"));
    }

    @Test
    public void accountsIFollowOnTab1Page0() throws Exception {
        logIn("13700137000", "qwe456");
        MainActivity main = tab1Page(R.id.fzh_text);
        // The page view is taken now and reused in the poll below, so the check reads the same
        // fragment instance that existed before the follow.
        final View page = FeedJobsTest.fragment(main, com.melbenex.fragment.MinsNumFragment.class).getView();
        // a follow from a home feed row reaches the 分钟号 page already built
        click(main.findViewById(R.id.tab_main));
        waitUntil("小明's video on the home feed", shows(main, "地铁里的音乐人"));
        // iv_add is the follow button on this video's home-feed row.
        click(rowOf(main.getWindow().getDecorView(), "地铁里的音乐人").findViewById(R.id.iv_add));
        click(main.findViewById(R.id.tab_hot));
        waitUntil("小明 in my follows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches only the captured page, not the whole window, so the follow must reach
                // that fragment.
                return visibleTexts(page).contains("小明");
            }
        });
        // back to 关注 and again to 分钟号: the pager rebuilds the page it had let go (钟聊, then this one)
        click(main.findViewById(R.id.attention_text));
        // Going through the other labels makes the pager release and later rebuild the 分钟号 page,
        // so the last wait checks a fresh build.
        click(main.findViewById(R.id.zx_text));
        click(main.findViewById(R.id.fzh_text));
        waitUntil("小明 in my follows again", shows(main, "小明"));
    }

    @Test
    public void followedUsersVideosOnTab1Page1() throws Exception {
        logIn("13900139000", "pass888");
        MainActivity main = tab1Page(R.id.attention_text);
        // User 2 follows user 1, so user 1's newest video is in the follow feed, and the older one
        // is not on the first page.
        waitUntil("小明's newest video", shows(main, "地铁里的音乐人"));
        assertFalse(texts(main).contains("周末做蛋糕"));
        // 分钟号 then 关注: the pager rebuilds 钟聊, which it had let go
        click(main.findViewById(R.id.fzh_text));
        click(main.findViewById(R.id.attention_text));
        waitUntil("小明's newest video again", shows(main, "地铁里的音乐人"));
    }

    @Test
    public void loggedOutFollowFeedShowsTheNoDataPanel() throws Exception {
        // Logged out via ACache, so the follow feed has no data to show.
        com.melbenex.utils.ACache.get(RuntimeEnvironment.getApplication()).put("login_type", "0");
        MainActivity main = tab1Page(R.id.attention_text);
        final View panel = main.findViewById(R.id.nodata_layout);
        waitUntil("the no-data panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown also requires every ancestor to be visible, so a panel that is visible
                // inside a hidden page does not pass.
                return panel.getVisibility() == View.VISIBLE && panel.isShown();
            }
        });
    }

    // ------------------------------------------------------------------ messages

    @Test
    public void conversationOnTab1Page2OpensTheChat() throws Exception {
        logIn("13800138000", "abc123");
        // Signs in as user 2 first so the message is sent from user 2 to user 1.
        imLogin("2");
        EMMessage hello = EMMessage.createTxtSendMessage("小明你好", "1");
        EMClient.getInstance().chatManager().sendMessage(hello);
        // Then switches to user 1, whose conversation list should now contain it.
        imLogin("1");
        MainActivity main = tab1Page(R.id.zx_text);
        waitUntil("the conversation", shows(main, "小明你好"));
        View row = rowOf(main.getWindow().getDecorView(), "小明你好");
        // rowOf stops at the list's child, so the row's parent is the ListView itself.
        ListView list = (ListView) row.getParent();
        // The row is opened through the list's item-click path (position from getPositionForView),
        // not through a click listener on the row.
        list.performItemClick(row, list.getPositionForView(row), 0);
        TestEasyUiActivity chat = follow(main, TestEasyUiActivity.class);
        assertTrue(texts(chat).contains("小明你好"));
    }

    @Test
    public void customerServiceRowOpensChatWithFz1() throws Exception {
        logIn("13800138000", "abc123");
        imLogin("1");
        MainActivity main = tab1Page(R.id.zx_text);
        waitUntil("the helper row", shows(main, "分钟小助手"));
        // The helper row is a fixed entry in the conversation list.
        tap(main, "分钟小助手");
        TestEasyUiActivity chat = follow(main, TestEasyUiActivity.class);
        // The helper chat is with the IM account fz1, passed in the userId extra.
        assertEquals("fz1", chat.getIntent().getStringExtra("userId"));
        assertTrue(texts(chat).contains("分钟小助手"));
    }

    @Test
    public void officialMessagesOpenTheRebatePage() throws Exception {
        logIn("13800138000", "abc123");
        imLogin("1");
        // MainActivity is started before the message arrives, and only then does the test wait for
        // a notification.
        startMain();
        // 阿花 writes to 小明: the chat notification opens the message screen
        EMMessage hello = EMMessage.createTxtSendMessage("有空吗", "1");
        // setFrom marks the message as coming from user 2 although the client is signed in as user
        // 1, so it arrives as incoming.
        hello.setFrom("2");
        EMClient.getInstance().chatManager().sendMessage(hello);
        final android.app.NotificationManager notes = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitUntil("the chat notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the notification manager has posted at least one notification.
                return !shadowOf(notes).getAllNotifications().isEmpty();
            }
        });
        // The message screen is built from the Intent saved in the first notification's
        // PendingIntent, so the test exercises what the notification would open.
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(shadowOf(notes).getAllNotifications().get(0).contentIntent).getSavedIntent()).setup().get();
        tap(message, "官方消息");
        RebateActivity rebate = follow(message, RebateActivity.class);
        // The official messages page loads OFFICIAL_HTML, passed as the url extra.
        assertEquals(com.melbenex.setting.AdressApi.OFFICIAL_HTML, rebate.getIntent().getStringExtra("url"));
        assertTrue(texts(rebate).contains("SK-II神仙水大小红瓶面部护肤套装"));
        // The same message screen also opens the rebate reminders page.
        tap(message, "返利提醒");
        rebate = follow(message, RebateActivity.class);
        assertTrue(texts(rebate).contains("返利规则"));

        // the rebate detail tabs: opened only by the rebate title's right button, which
        // RebateActivity hides (no right icon or text), so no control on screen reaches them
        com.melbenex.ui.RebateDetailActivty detail = Robolectric.buildActivity(com.melbenex.ui.RebateDetailActivty.class,
                intent(com.melbenex.ui.RebateDetailActivty.class)).setup().get();
        android.webkit.WebView page = findWeb(detail.getWindow().getDecorView());
        assertNotNull(page);
        // The last URL loaded into the detail page's WebView.
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The first tab asks for typeid 1 and appends the signed-in user's id as userid.
        assertTrue(loaded, loaded.startsWith(com.melbenex.setting.AdressApi.REBATE_HTML + "?typeid=1&"));
        assertTrue(loaded, loaded.contains("userid=1"));
    }

    /**
     * Depth-first search for the first WebView, with no visibility check.
     */
    private static android.webkit.WebView findWeb(View root) {
        if (root instanceof android.webkit.WebView) {
            return (android.webkit.WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void friendRequestAgreedMakesAFriend() throws Exception {
        // User 1's new-friends list shows a request from user 3.
        logIn("13800138000", "abc123");
        imLogin("1");
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, intent(MessageActivity.class)).setup().get();
        tap(message, "新朋友");
        MyFriendApplyActivity apply = follow(message, MyFriendApplyActivity.class);
        waitUntil("老王's request", shows(apply, "老王"));
        // Agreeing turns the row into 已同意 and stores the friends row with key "1:3".
        apply.findViewById(R.id.confirm).performClick();
        waitUntil("agreed", shows(apply, "已同意"));
        assertNotNull(BACKEND.store().find("friends", "key", "1:3"));

        // User 1's friends list then shows user 3 next to user 2.
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, intent(MyFriendActivity.class)).setup().get();
        waitUntil("老王 among my friends", shows(friends, "老王"));
        assertTrue(texts(friends).contains("阿花"));
    }

    // ------------------------------------------------------------------ comments and likes

    @Test
    public void myCommentsFromMeAndEmpty() throws Exception {
        // Comment 901 is user 1's on video 2; showsPart is used below because the row text may
        // include more than the comment.
        JSONObject c = new JSONObject();
        c.put("evaluateid", 901);
        c.put("videoid", 2);
        c.put("userid", 1);
        c.put("content", "风景真美");
        c.put("adddate", 1500100000000L);
        BACKEND.store().insert("comments", c);
        MyCommentActivity mine = follow(meRow(R.id.my_comment), MyCommentActivity.class);
        waitUntil("my comment", showsPart(mine, "风景真美"));

        // Switches to user 3 for the empty case.
        logIn("13700137000", "qwe456");
        // findAll returns user 3's comment rows and they are removed from the table's list, so
        // user 3 has no comments at all.
        BACKEND.store().table("comments").removeAll(BACKEND.store().findAll("comments", "userid", 3));
        MyCommentActivity none = Robolectric.buildActivity(MyCommentActivity.class, intent(MyCommentActivity.class)).setup().get();
        // With no rows the screen shows its empty note.
        waitUntil("the empty note", shows(none, "暂无评论"));
    }

    @Test
    public void commentsOnMyVideos() throws Exception {
        logIn("13800138000", "abc123");
        EvaluateMyEvaluateActivity onMine = Robolectric.buildActivity(EvaluateMyEvaluateActivity.class,
                intent(EvaluateMyEvaluateActivity.class)).setup().get();
        // The comment another user left on one of user 1's videos.
        waitUntil("阿花's comment on my video", shows(onMine, "拍得真好"));
    }

    @Test
    public void videosILikedAndEmpty() throws Exception {
        logIn("13900139000", "pass888");
        MyLikeActivity liked = Robolectric.buildActivity(MyLikeActivity.class, intent(MyLikeActivity.class)).setup().get();
        // The liked list shows each video's author, so a video user 2 liked shows up as its
        // author's name.
        waitUntil("the author of the video 阿花 liked", shows(liked, "小明"));

        // User 3 has no likes, so the list shows its empty note.
        logIn("13700137000", "qwe456");
        MyLikeActivity none = Robolectric.buildActivity(MyLikeActivity.class, intent(MyLikeActivity.class)).setup().get();
        waitUntil("the empty note", shows(none, "暂无点赞"));
    }

    @Test
    public void whoLikedMyVideos() throws Exception {
        logIn("13800138000", "abc123");
        PraiseMeActivity praise = Robolectric.buildActivity(PraiseMeActivity.class, intent(PraiseMeActivity.class)).setup().get();
        // The praise list names the user who liked one of user 1's videos.
        waitUntil("阿花 liked my video", shows(praise, "阿花"));
    }
}

/*
 * Drives the app's comment, collection, report, tip, series, branching and short-video screens end
 * to end under Robolectric against the backend from AppTestCase, checking both what the screens
 * show and the rows the backend store holds afterwards. A test usually logs in through logIn,
 * opens a video page from the home feed or through CommonTools, finds views by their visible text,
 * taps them, and then polls with waitUntil, because replies arrive on OkHttp threads. Dialogs are
 * reached as ShadowDialog's latest dialog and started screens through follow, so a step that opens
 * another dialog or screen changes what later helper calls see. The store is read, and sometimes
 * seeded, directly, and counts taken before and after a refused action prove that it wrote
 * nothing.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.ui.CommentDetailsActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.ui.live.ChooiseFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Comments and threads, @-mentions, collections, reports, tips, series, branching and UGC videos. */
public class CommentJobsTest extends AppTestCase {
    /** Seeded: video 3 by 老王 with comments by 阿花 (replied to by 老王) and by 小明. */
    private static final String VIDEO = "街头美食探店";

    // ------------------------------------------------------------------ helpers

    private static Callable<Boolean> shows(final View root, final String text) {
        // Builds a waitUntil condition that is true once some visible TextView under root reads
        // exactly text; the tree is walked again on every poll, so views that a reply adds later
        // are seen.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(root).contains(text);
            }
        };
    }

    /**
     * Same exact-text check as the View form, but over the activity's whole decor view, so dialogs
     * attached to other windows are not searched.
     */
    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    private static Callable<Boolean> showsPart(final Activity activity, final String part) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                    if (text.contains(part)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Compares only the latest toast: if another toast replaces the expected one before a poll
     * runs, the condition never turns true and waitUntil times out. The comparison runs as
     * text.equals(...), so it is false rather than throwing while no toast has been shown.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. An invisible or gone view
     * returns null at once, so nothing under a hidden parent is found, even where the child itself
     * is marked visible.
     */
    private static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the full string only: searching for "第2期" does not find a view that reads "周末厨房
        // 第2期".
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

    /**
     * Scrolls every shown RecyclerView under root by dy pixels. The if/else means a RecyclerView's
     * own children are not visited, so a list nested inside another list is not scrolled
     * separately.
     */
    private static void scrollLists(View root, int dy) {
        if (root instanceof RecyclerView && root.isShown()) {
            root.scrollBy(0, dy);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollLists(((ViewGroup) root).getChildAt(i), dy);
            }
        }
    }

    /** The nearest ancestor of the view (or the view) that holds a view with the id. */
    private static View inRow(View view, int id) {
        // Climbs from the view toward the root and runs findViewById at each level, so the first
        // ancestor whose subtree holds the id wins. That is how a row's text leads to the delete
        // button or tap area of the same row rather than of another row. The walk stops when the
        // parent is not a View, such as the view root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " near " + view);
    }

    /** The list row (a child of a RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        View v = view;
        // Precondition: the view lies inside a RecyclerView item. The loop has no other stop, so
        // the parent must eventually be a RecyclerView.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the screen's lists until the text shows, and returns its view. */
    private static TextView scrollTo(Activity activity, String text) throws Exception {
        return scrollTo(activity.getWindow().getDecorView(), text);
    }

    private static TextView scrollTo(View root, String text) throws Exception {
        // Up to 60 rounds: the first 30 scroll down by 400 px and the last 30 scroll up by 400 px,
        // so text placed above the starting position can also be reached.
        for (int i = 0; i < 60; i++) {
            // The condition is always true, so this call only idles the main looper once, letting
            // replies and layout posted since the last scroll run before the search.
            waitUntil("the screen to settle", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return true;
                }
            });
            TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            // Round 0 to 29 give 400 and round 30 to 59 give -400; the sleep below leaves time for
            // HTTP threads to deliver more rows between rounds.
            scrollLists(root, i < 30 ? 400 : -400);
            Thread.sleep(50);
        }
        throw new AssertionError("never showed " + text + ": " + visibleTexts(root));
    }

    /** Opens the video's page from its row in the recommended home feed (a tap on the row's picture). */
    private static VideoDetailsActivity openFromFeed(String videoName) throws Exception {
        return openFromFeed(videoName, "老王");
    }

    private static VideoDetailsActivity openFromFeed(String videoName, String author) throws Exception {
        // A fresh MainActivity per call; the feed is ready once a row reading "地铁里的音乐人" shows, and
        // only then is it searched for the wanted video.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the recommended feed", shows(main, "地铁里的音乐人"));
        // The row's text is only used to find its icon_layout, which is the part of the row that
        // starts the details screen.
        inRow(scrollTo(main, videoName), R.id.icon_layout).performClick();
        VideoDetailsActivity details = follow(main, VideoDetailsActivity.class);
        try {
            // Adds the screen's visible texts to the timeout message, so a failure shows what the
            // page held instead of the author.
            waitUntil("the video's author", shows(details, author));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " " + visibleTexts(details.getWindow().getDecorView()));
        }
        return details;
    }

    /** Taps the collection with the name in the 合辑 sheet's list. */
    private static void pickCollection(android.widget.ListView list, String name) {
        // Walks the adapter rather than the on-screen children, so collections scrolled out of
        // view can still be picked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items are matched by type first because the adapter may hold items other than
            // collections, then by their collection name.
            if (item instanceof com.melbenex.beans.VariousBean.Data.Various
                    && name.equals(((com.melbenex.beans.VariousBean.Data.Various) item).getVariousname())) {
                // A fresh row view is built with getView and passed to performItemClick, with the
                // position also used as the id, because the list need not have laid out that row
                // yet.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no collection " + name);
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a clear message instead of a NullPointerException when the tap that should
        // have opened a dialog opened none.
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Types into the open comment sheet and taps its 发送. */
    private static void send(String text) {
        // Precondition: the comment sheet is the most recent dialog; if a tap opened another
        // dialog after it, the ids below are looked up in the wrong window.
        Dialog sheet = latestDialog();
        EditText input = (EditText) sheet.findViewById(R.id.pinglun_edittext);
        input.setText(text);
        sheet.findViewById(R.id.confirm).performClick();
    }

    private static List<JSONObject> comments(String field, Object value) {
        return BACKEND.store().findAll("comments", field, value);
    }

    // ------------------------------------------------------------------ comments, threads and mentions

    @Test
    public void readCommentsOpenAThreadAndDeleteOwnComment() throws Exception {
        // Logs in as the account whose own comment is deleted further down; the home feed and the
        // details page read the stored user info when they load.
        logIn("13800138000", "abc123");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        TextView hers = scrollTo(details, "看饿了");
        // A reply appears in the list as "<author> 回复 <target>：<text>"; this line checks that form
        // before the thread is opened.
        scrollTo(details, "老王 回复 阿花：欢迎来吃");

        // the thread of 阿花's comment
        rowOf(hers).performClick();
        // follow takes the first intent for that class which details asked to start, so the tap
        // above must have started the thread screen.
        CommentDetailsActivity thread = follow(details, CommentDetailsActivity.class);
        waitUntil("the reply in the thread", shows(thread, "欢迎来吃"));
        // The thread shows the parent comment as well as its reply.
        assertTrue(visibleTexts(thread.getWindow().getDecorView()).contains("看饿了"));

        // 小明 deletes his own comment; only his row offers 删除
        TextView mine = scrollTo(details, "这家店在哪里？");
        inRow(mine, R.id.text_delect).performClick();
        // Polls the backend store directly, so the delete is known to have reached the server
        // before the list is checked.
        waitUntil("the comment gone on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("comments", "evaluateid", 12) == null;
            }
        });
        waitUntil("the list without it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(details.getWindow().getDecorView(), "这家店在哪里？") == null;
            }
        });
        // After the delete, the remaining comment by another user still has its delete button
        // GONE, which shows the delete control is only for the author's own rows.
        assertEquals(View.GONE, inRow(findText(details.getWindow().getDecorView(), "看饿了"), R.id.text_delect).getVisibility());
    }

    @Test
    public void postACommentAndAReplyInItsThread() throws Exception {
        logIn("13900139000", "pass888");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        // pinglun_text opens the comment sheet as a dialog, which send then fills in.
        details.findViewById(R.id.pinglun_text).performClick();
        send("好吃吗");
        waitUntil("the post accepted", toast("评论成功！"));
        scrollTo(details, "好吃吗");
        // Reads the stored row back to check who posted it and on which video, not just that the
        // list shows the text.
        JSONObject posted = BACKEND.store().find("comments", "content", "好吃吗");
        assertEquals(2, posted.getIntValue("userid"));
        assertEquals(3, posted.getIntValue("videoid"));

        // a reply from the thread of 阿花's own comment
        rowOf(scrollTo(details, "看饿了")).performClick();
        CommentDetailsActivity thread = follow(details, CommentDetailsActivity.class);
        waitUntil("the thread", shows(thread, "欢迎来吃"));
        // pinglin_all_layout in the thread screen opens the reply sheet; the reply goes to the
        // thread's parent comment.
        thread.findViewById(R.id.pinglin_all_layout).performClick();
        send("明天再去");
        scrollTo(thread, "明天再去");
        // pid 11 is the id of the comment whose thread was opened, the same id the server-side
        // delete check below sends as evaluates.
        assertEquals(11, BACKEND.store().find("comments", "content", "明天再去").getIntValue("pid"));
    }

    @Test
    public void mentionAFriendFromTheCommentBox() throws Exception {
        logIn("13900139000", "pass888");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        details.findViewById(R.id.pinglun_text).performClick();
        EditText input = (EditText) latestDialog().findViewById(R.id.pinglun_edittext);
        input.setText("一起去吃");
        // Typing "@" is what starts the friend picker, for a result; append keeps the text already
        // typed in front of it.
        input.append("@");

        // The picker is started for a result, so it is read from the started-for-result queue
        // rather than through follow.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ChooiseFriendActivity.class.getName(), pick.getComponent().getClassName());
        ChooiseFriendActivity chooser = Robolectric.buildActivity(ChooiseFriendActivity.class, pick).setup().get();
        TextView friend = scrollTo(chooser, "小明");
        inRow(friend, R.id.chooise_layout).performClick();
        chooser.findViewById(R.id.confirm_chooise_friend).performClick();
        // The picker reports success with result code 99 when its confirm button is tapped.
        assertEquals(99, shadowOf(chooser).getResultCode());
        // Robolectric does not route results between separately built activities, so the picker's
        // result is handed back to the details page by hand.
        shadowOf(details).receiveResult(pick, 99, shadowOf(chooser).getResultIntent());

        // The chosen friend's name is appended after the "@" with a trailing space, giving
        // "一起去吃@小明 ".
        assertEquals("一起去吃@小明 ", input.getText().toString());
        latestDialog().findViewById(R.id.confirm).performClick();
        waitUntil("the post accepted", toast("评论成功！"));
        // The mentioned users are stored as ids, each followed by a comma, so one mention gives
        // "1,".
        assertEquals("1,", BACKEND.store().find("comments", "content", "一起去吃@小明 ").getString("atusers"));
    }

    // ------------------------------------------------------------------ rules the comment jobs rest on

    @Test
    public void blankCommentIsRefusedAndLoggedOutCommentAsksToLogIn() throws Exception {
        // No logIn here, so the page is opened logged out.
        VideoDetailsActivity details = openFromFeed(VIDEO);
        // Counts the stored comments now, so the end of the test can prove that neither tap wrote
        // one.
        int before = BACKEND.store().table("comments").size();
        details.findViewById(R.id.pinglun_text).performClick();
        // Three spaces are refused like an empty comment, so the text is trimmed before the empty
        // check.
        send("   ");
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) latestDialog().findViewById(R.id.pinglun_edittext);
        input.setText("我也想去");
        Thread.sleep(1100); // the sheet drops a second tap within a second
        latestDialog().findViewById(R.id.confirm).performClick();
        // A logged-out send starts the login screen instead of posting; follow fails if no
        // LoginActivity intent was started.
        follow(details, LoginActivity.class);
        // The sheet stays open after the redirect, so the typed text is not lost.
        assertTrue(latestDialog().isShowing());
        assertEquals(before, BACKEND.store().table("comments").size());
    }

    @Test
    public void feedCommentSheetListsTheRowsCommentsAndOpensAThread() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the recommended feed", shows(main, "地铁里的音乐人"));
        // comment_layout in a feed row opens that video's comment sheet as a dialog over the feed,
        // without the details page.
        inRow(scrollTo(main, VIDEO), R.id.comment_layout).performClick();
        View sheet = latestDialog().getWindow().getDecorView();
        // The sheet's list is searched within the dialog's own window, which scrollTo on the
        // activity would not reach.
        rowOf(scrollTo(sheet, "看饿了")).performClick();
        // The thread screen is started from the main screen, because the sheet belongs to it.
        CommentDetailsActivity thread = follow(main, CommentDetailsActivity.class);
        waitUntil("the reply in the thread", shows(thread, "欢迎来吃"));
    }

    @Test
    public void mentionPickerOfSomeoneWhoFollowsNobodySaysNoData() throws Exception {
        logIn("13800138000", "abc123");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        details.findViewById(R.id.pinglun_text).performClick();
        ((EditText) latestDialog().findViewById(R.id.pinglun_edittext)).append("@");
        ChooiseFriendActivity chooser = follow(details, ChooiseFriendActivity.class);
        // The picker shows "暂无数据" when the list is empty.
        waitUntil("the empty state", shows(chooser, "暂无数据"));
    }

    @Test
    public void onlyTheAuthorOfACommentCanDeleteIt() throws Exception {
        logIn("13800138000", "abc123");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        // The delete control of another user's comment is GONE in the list.
        assertEquals(View.GONE, inRow(scrollTo(details, "看饿了"), R.id.text_delect).getVisibility());
        // the server refuses it too: 小明 asking to delete 阿花's comment
        okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.melbenex.setting.AdressApi.delEvaluate())
                .post(new okhttp3.FormBody.Builder().add("userid", "1").add("evaluates", "11").build()).build()).execute();
        // status 0 is the refusal; the comment row must still be in the store.
        assertEquals(0, com.alibaba.fastjson.JSON.parseObject(reply.body().string()).getIntValue("status"));
        assertNotNull(BACKEND.store().find("comments", "evaluateid", 11));
    }

    // ------------------------------------------------------------------ collections, reports and tips

    @Test
    public void addTheVideoToACollectionAndToANewOne() throws Exception {
        logIn("13800138000", "abc123");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        // Scrolls until the text "varuous" is on screen so the collection entry below can be
        // tapped.
        scrollTo(details, "varuous");
        details.findViewById(R.id.varuous_layout).performClick();
        final android.widget.ListView list = (android.widget.ListView) latestDialog().findViewById(R.id.listview);
        waitUntil("小明's collections", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the sheet fills its list 300 ms after the reply
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return list.getAdapter() != null && list.getAdapter().getCount() >= 1;
            }
        });
        pickCollection(list, "我的旅行");
        waitUntil("the video added", toast("添加成功"));
        // Checks whether any of the video's collection links points at collection 1; with |= the
        // order of the stored rows does not matter.
        boolean held = false;
        for (JSONObject entry : BACKEND.store().findAll("variousvideos", "videoid", 3)) {
            held |= entry.getIntValue("variousid") == 1;
        }
        assertTrue(held);

        // 新建: a new collection that starts with this video
        details.findViewById(R.id.varuous_layout).performClick();
        // various_layout in the sheet is the 新建 entry, which opens the create-collection screen.
        latestDialog().findViewById(R.id.various_layout).performClick();
        com.melbenex.ui.VariousActivity create = follow(details, com.melbenex.ui.VariousActivity.class);
        ((EditText) create.findViewById(R.id.feedback_address)).setText("吃遍全城");
        findText(create.getWindow().getDecorView(), "确定").performClick();
        waitUntil("the collection created", toast("创建合辑成功"));
        // A created collection closes its screen.
        assertTrue(create.isFinishing());
        JSONObject made = BACKEND.store().find("various", "variousname", "吃遍全城");
        assertEquals(1, made.getIntValue("createuserid"));
        // The new collection's first link is to video 3, the video whose page opened the sheet.
        assertEquals(3, BACKEND.store().findAll("variousvideos", "variousid", made.get("variousid")).get(0).getIntValue("videoid"));
    }

    @Test
    public void reportTheVideoFromItsShareSheet() throws Exception {
        VideoDetailsActivity details = openFromFeed(VIDEO);
        details.findViewById(R.id.ugc_share).performClick();
        // The share sheet is a dialog; its 举报 entry is found inside that dialog's window and
        // tapped through its row.
        final View sheet = latestDialog().getWindow().getDecorView();
        waitUntil("the share sheet", shows(sheet, "举报"));
        rowOf(findText(sheet, "举报")).performClick();
        com.melbenex.ui.ReportActivity report = follow(details, com.melbenex.ui.ReportActivity.class);
        // four numbered kinds, each label inside the row that takes the tap
        int[] rows = {R.id.type_layout_one, R.id.type_layout_two, R.id.type_layout_three, R.id.type_layout_four};
        for (int i = 0; i < rows.length; i++) {
            // visibleTexts of each row, turned into a string, must be exactly one label, such as
            // "[类型1]" for the first row, so no row holds a second visible text.
            assertEquals("[类型" + (i + 1) + "]", visibleTexts(report.findViewById(rows[i])).toString());
        }
        report.findViewById(R.id.type_layout_two).performClick();
        // The tapped row's label switches to the colour 0xfff85959, which is how the selected kind
        // is shown.
        assertEquals(0xfff85959, ((TextView) report.findViewById(R.id.type_layout_two).findViewById(R.id.type_text_two)).getCurrentTextColor());
        ((EditText) report.findViewById(R.id.feedback_edittext)).setText("标题党");
        findText(report.getWindow().getDecorView(), "提交").performClick();
        waitUntil("the report's answer", toast("举报成功！"));
        assertTrue(report.isFinishing());
        JSONObject sent = BACKEND.store().find("reports", "videoid", 3);
        // Checks the stored type code and the typed text of the report.
        assertEquals("11", sent.getString("types"));
        assertEquals("标题党", sent.getString("content"));
    }

    @Test
    public void tipTheAuthorStaysUnpaidWithAlipayAndWeChat() throws Exception {
        logIn("13900139000", "pass888");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        details.findViewById(R.id.tv_reward).performClick();
        com.melbenex.ui.RewardActivity reward = follow(details, com.melbenex.ui.RewardActivity.class);
        EditText money = (EditText) reward.findViewById(R.id.et_money_reward);

        // videoid is matched as the string "3" here; the new order is expected at index before,
        // right after the existing ones in store order.
        final int before = BACKEND.store().findAll("tip_orders", "videoid", "3").size();
        int tipsBefore = BACKEND.store().table("rewards").size();
        money.setText("6.66");
        reward.findViewById(R.id.rl_pay_ali).performClick();
        // With no real payment made, the Alipay attempt ends with the "打赏失败" toast, but the order
        // has been created by then.
        waitUntil("Alipay's answer", toast("打赏失败"));
        List<JSONObject> orders = BACKEND.store().findAll("tip_orders", "videoid", "3");
        assertEquals(before + 1, orders.size());
        // The amount is stored as the typed string "6.66" and the order is not marked paid.
        assertEquals("6.66", orders.get(before).getString("payrmb"));
        assertFalse(orders.get(before).getBooleanValue("paid"));

        money.setText("10");
        reward.findViewById(R.id.rl_pay_wechat).performClick();
        // The WeChat path gives no toast at this point, so the wait is on the order count reaching
        // before + 2.
        waitUntil("the WeChat order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().findAll("tip_orders", "videoid", "3").size() == before + 2;
            }
        });
        // WeChat hands back to the app through WXPayEntryActivity, which posts this event
        de.greenrobot.event.EventBus.getDefault().post(new com.melbenex.eventtype.RewardEventWX());
        // After the return event the app asks for the order's state and shows "订单未支付".
        waitUntil("the order query's answer", toast("订单未支付"));
        assertTrue(reward.isFinishing());
        // nothing was paid: the ranking still holds only the seeded tips
        assertEquals(tipsBefore, BACKEND.store().table("rewards").size());
        // Every tip order in the store, not just this test's, is still unpaid.
        for (JSONObject order : BACKEND.store().table("tip_orders")) {
            assertFalse(order.getBooleanValue("paid"));
        }
    }

    @Test
    public void tipRankingWithMyOwnRank() throws Exception {
        // Inserts two tips to user 3 on video 3 before the page loads, so they are part of the
        // ranking when it is fetched.
        for (int tipper : new int[] {1, 9}) {
            // two smaller tips, so the ranking has a fourth row
            JSONObject tip = new JSONObject();
            tip.put("fromuserid", tipper);
            tip.put("touserid", 3);
            tip.put("videoid", 3);
            tip.put("money", tipper == 1 ? "5.00" : "1.00");
            BACKEND.store().insert("rewards", tip);
        }
        logIn("13700137000", "qwe456");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        final VideoDetailsActivity page = details;
        // The tip strip only shows once the page's data has arrived; tapping it earlier would
        // start nothing.
        waitUntil("the tip strip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View strip = page.findViewById(R.id.reward_layout);
                return strip != null && strip.isShown();
            }
        });
        details.findViewById(R.id.reward_layout).performClick();
        com.melbenex.ui.RewardListActivity ranking = follow(details, com.melbenex.ui.RewardListActivity.class);
        waitUntil("the ranking", shows(ranking, "阿花"));
        TextView myMoney = (TextView) ranking.findViewById(R.id.tv_money_reward);
        // The own-rank row at the top shows the logged-in account's total as "¥ 8.80" and its
        // name.
        assertEquals("¥ 8.80", myMoney.getText().toString());
        assertEquals("老王", ((TextView) ranking.findViewById(R.id.tv_name_reward)).getText().toString());
        View myRow = ranking.findViewById(R.id.rl_my_reward);
        assertTrue(myRow.isShown());
        // Every view of the own-rank row must be a direct child of rl_my_reward, so hiding that
        // one row hides them all.
        for (int id : MY_RANK_VIEWS) {
            assertSame(myRow, ranking.findViewById(id).getParent());
        }
        RecyclerView rows = (RecyclerView) ranking.findViewById(R.id.rv_reward_list);
        // Scrolls to the last row, then idles so the RecyclerView lays it out before its children
        // are read.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        boolean fourthShown = false;
        // Looks through the laid-out rows for a shown rank label reading "4"; any such row is
        // enough.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View rank = rows.getChildAt(i).findViewById(R.id.tv_rank_reward);
            fourthShown |= rank != null && rank.isShown() && "4".equals(((TextView) rank).getText().toString());
        }
        assertTrue("the fourth tipper's rank number", fourthShown);
    }

    /** The views of the ranking's own-rank row. */
    private static final int[] MY_RANK_VIEWS = {R.id.iv_rank_icon_reward, R.id.tv_rank_reward, R.id.iv_rank_hat_reward,
            R.id.iv_verify_reward, R.id.civ_avatar_reward, R.id.tv_name_reward, R.id.tv_money_reward};

    @Test
    public void tipAmountIsCheckedAndTheRankingHidesMyRowWhenLoggedOut() throws Exception {
        logIn("13900139000", "pass888");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        details.findViewById(R.id.tv_reward).performClick();
        com.melbenex.ui.RewardActivity reward = follow(details, com.melbenex.ui.RewardActivity.class);
        int orders = BACKEND.store().table("tip_orders").size();
        // A tap with an empty amount is refused with "请输入金额" before any order is made.
        reward.findViewById(R.id.rl_pay_ali).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) reward.findViewById(R.id.et_money_reward)).setText("0.0.1");
        reward.findViewById(R.id.rl_pay_wechat).performClick();
        assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
        // Neither refused tap created an order.
        assertEquals(orders, BACKEND.store().table("tip_orders").size());

        Intent intent = new Intent(details, com.melbenex.ui.RewardListActivity.class).putExtra("videoid", 3);
        // login_type "0" in ACache marks the user as logged out; it is set before the ranking is
        // built so the screen reads it when it starts.
        com.melbenex.utils.ACache.get(details).put("login_type", "0");
        com.melbenex.ui.RewardListActivity ranking = Robolectric.buildActivity(com.melbenex.ui.RewardListActivity.class, intent).setup().get();
        waitUntil("the ranking", shows(ranking, "阿花"));
        // Logged out, the own-rank row is GONE, and each of its views is therefore not shown.
        assertEquals(View.GONE, ranking.findViewById(R.id.rl_my_reward).getVisibility());
        for (int id : MY_RANK_VIEWS) {
            assertFalse(ranking.findViewById(id).isShown());
        }
    }

    @Test
    public void aVideoCannotBeAddedTwiceToACollectionAndANameIsNeeded() throws Exception {
        logIn("13800138000", "abc123");
        // 我的旅行 already holds 猫咪的一天
        VideoDetailsActivity details = openFromFeed("猫咪的一天", "小明");
        scrollTo(details, "varuous");
        details.findViewById(R.id.varuous_layout).performClick();
        final android.widget.ListView list = (android.widget.ListView) latestDialog().findViewById(R.id.listview);
        waitUntil("小明's collections", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the sheet fills its list 300 ms after the reply
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return list.getAdapter() != null && list.getAdapter().getCount() >= 1;
            }
        });
        // Counts the collection links before the pick, so the refusal can be shown to have added
        // none.
        int held = BACKEND.store().table("variousvideos").size();
        pickCollection(list, "我的旅行");
        waitUntil("the refusal", toast("该视频已在合辑中"));
        assertEquals(held, BACKEND.store().table("variousvideos").size());
        // After the refusal the sheet stays open, so its 新建 entry can be tapped next.
        assertTrue(latestDialog().isShowing());

        latestDialog().findViewById(R.id.various_layout).performClick();
        com.melbenex.ui.VariousActivity create = follow(details, com.melbenex.ui.VariousActivity.class);
        ((EditText) create.findViewById(R.id.feedback_address)).setText("  ");
        findText(create.getWindow().getDecorView(), "确定").performClick();
        assertEquals("合辑名字不能为空", ShadowToast.getTextOfLatestToast());
        // The refused create leaves the screen open.
        assertFalse(create.isFinishing());
    }

    // ------------------------------------------------------------------ series, branching and UGC videos

    /** Opens a video's page the way the app's 65 callers do, from the running main screen. */
    private static VideoDetailsActivity openVideo(int videoId, int videoType) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the app's own helper with the main screen as the starting context, so the details
        // intent is built exactly as the app builds it.
        com.melbenex.utils.CommonTools.openVideoDetaisl(main, videoId, "", 0, videoType, -1);
        // The helper starts the page from main, so the intent is taken from main's started
        // activities.
        return follow(main, VideoDetailsActivity.class);
    }

    @Test
    public void pickAnEpisodeOfAVarietySeries() throws Exception {
        VideoDetailsActivity details = openVideo(101, 2);
        // The series header shows the updated and total episode counts before the list is used.
        waitUntil("the series title", shows(details, "更新至3集，共3集"));
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("周末厨房 第1期"));
        TextView second = scrollTo(details, "第2期");
        // Tapping view_frame in an episode's row switches the page to that episode.
        inRow(second, R.id.view_frame).performClick();
        waitUntil("episode 2 playing", shows(details, "周末厨房 第2期"));
        // The content line under the player changes to the picked episode's title.
        assertEquals("周末厨房 第2期", ((TextView) details.findViewById(R.id.ugc_content)).getText().toString());
    }

    @Test
    public void dramaEpisodeNumbersShowAndTheTappedOneIsKept() throws Exception {
        VideoDetailsActivity details = openVideo(111, 1);
        waitUntil("the series title", shows(details, "更新至2集，共2集"));
        final android.widget.GridView grid = (android.widget.GridView) details.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Builds the second cell with the adapter itself, since the grid may not have laid out its
        // children yet.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("2", ((TextView) second.findViewById(R.id.num)).getText().toString());
        grid.performItemClick(second, 1, 1);
        // Tapping position 1 stores "2" under VIDEO_POSTION, one more than the position.
        assertEquals("2", com.melbenex.utils.ACache.get(details).getAsString(VideoDetailsActivity.VIDEO_POSTION));
    }

    @Test
    public void chooseTheWayThroughABranchingVideoToItsEnding() throws Exception {
        VideoDetailsActivity details = openVideo(201, 3);
        waitUntil("the first step", shows(details, "迷路的周末"));
        details.findViewById(R.id.show_dialog).performClick();
        Dialog choice = latestDialog();
        waitUntil("the question", shows(choice.getWindow().getDecorView(), "主角接下来去哪？"));
        // Confirming with no option ticked is refused with "您还未选择".
        choice.findViewById(R.id.confirm).performClick();
        assertEquals("您还未选择", ShadowToast.getTextOfLatestToast());
        choose(choice, 0);
        // Picking the first option loads the next step of the story, whose title is then shown on
        // the page.
        waitUntil("the forest step", shows(details, "迷路的周末：森林"));

        details.findViewById(R.id.show_dialog).performClick();
        Dialog next = latestDialog();
        waitUntil("the next question", shows(next.getWindow().getDecorView(), "起雾了，怎么办？"));
        choose(next, 0);
        waitUntil("the ending", shows(details, "迷路的周末：回家"));
        // At the ending step, show_dialog opens a dialog with result_text instead of another
        // question.
        details.findViewById(R.id.show_dialog).performClick();
        TextView result = (TextView) latestDialog().findViewById(R.id.result_text);
        assertEquals("结局：平安回家", result.getText().toString());
    }

    /** Ticks the option at the position of the choice sheet and confirms it. */
    private static void choose(Dialog choice, int position) {
        // The option row is built with getView rather than taken from the list, so the tap works
        // even before the list is laid out; it relies on the adapter wiring item_layout's click in
        // getView.
        android.widget.ListView options = (android.widget.ListView) choice.findViewById(R.id.listview);
        View row = options.getAdapter().getView(position, null, options);
        row.findViewById(R.id.item_layout).performClick();
        // Confirm must follow the tick; confirming with nothing ticked only shows a toast.
        choice.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void shortUgcVideoShowsItsCommentsAndTakesAReply() throws Exception {
        logIn("13700137000", "qwe456");
        // The screen takes its video id and url as string extras.
        Intent intent = new Intent().putExtra("video_id", "3").putExtra("video_url", "media/3.mp4");
        // Sets the component so the intent names the activity it is built for.
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), com.melbenex.ui.ShortVideoDetalisActivity.class.getName());
        com.melbenex.ui.ShortVideoDetalisActivity ugc = Robolectric.buildActivity(com.melbenex.ui.ShortVideoDetalisActivity.class, intent).setup().get();
        // The author's line is the author's name and the video's text joined by ":".
        waitUntil("the author's line", shows(ugc, "老王:街头美食探店，两三分钟看完"));
        TextView hers = scrollTo(ugc, "看饿了");
        // Tapping a comment row here opens the reply sheet directly instead of a thread screen,
        // which is why send follows at once.
        rowOf(hers).performClick();
        send("谢谢捧场");
        waitUntil("the reply accepted", toast("评论成功！"));
        JSONObject reply = BACKEND.store().find("comments", "content", "谢谢捧场");
        // The reply stores the replied-to user id as the string "2" and the poster's id as the
        // number 3.
        assertEquals("2", reply.getString("replayuserid"));
        assertEquals(3, reply.getIntValue("userid"));
        scrollTo(ugc, "谢谢捧场");
    }

    @Test
    public void unknownShortVideoShowsTheServerMessage() throws Exception {
        // An id the backend holds no video for, with an empty url.
        Intent intent = new Intent().putExtra("video_id", "999").putExtra("video_url", "");
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), com.melbenex.ui.ShortVideoDetalisActivity.class.getName());
        // The activity is only set up; the test needs nothing from it but the toast.
        Robolectric.buildActivity(com.melbenex.ui.ShortVideoDetalisActivity.class, intent).setup();
        // The toast shows the server's own message for the missing video.
        waitUntil("the server's message", toast("视频不存在或已删除"));
    }
}

/*
 * Drives the app's live-room screens under Robolectric against the in-process backend store
 * (BACKEND) and the Hyphenate chat client, then checks what reaches the store and the screen.
 * Static helpers build up state: logInWithChat adds the chat login to the session, openLiveList
 * reaches the running rooms, and watch enters 老王's room as 小明; anchorScreen and startBroadcast do
 * the same for the broadcaster 阿花. Each test acts on views and then polls with waitUntil, because
 * server calls and chat messages arrive asynchronously. Several tests change shared store rows
 * (wallets, follows, a room's livestate) and put them back so later tests still see the seeded
 * values.
 */
package com.melbenex;

import static com.melbenex.QualificationJobsTest.clickRowWith;
import static com.melbenex.WalletJobsTest.findText;
import static com.melbenex.WalletJobsTest.shows;
import static com.melbenex.WalletJobsTest.toast;
import static com.melbenex.WalletJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.live.LoveValueListActivity;
import com.melbenex.ui.live.ui.WatchLiveActivity;
import com.melbenex.view.EaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Live rooms: the list, watching with chat, likes, follow, gifts, user card, ranks; broadcasting and moderating. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class LiveJobsTest extends AppTestCase {

    /**
     * ButterKnife's debouncing listener clears this static flag on a click and sets it back only
     * from a posted task, so a click whose reset never ran would swallow the next one; forcing it
     * to true before each test keeps every first click in the test live.
     */
    @Before
    public void rearmButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is a private static field, so it is opened by reflection and set with a null
        // target.
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Logs in as the app does after a successful login: the session, then Hyphenate
     * (EaseUtils.easeLogin, which creates the chat account on first use); returns MainActivity.
     */
    static MainActivity logInWithChat(String phone, String password) throws Exception {
        // The chat account is named by the numeric user id, so the id is kept as a string to
        // compare with Hyphenate's current user.
        final String uid = String.valueOf(logIn(phone, password).getUserid());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // When the chat client is already signed in as this user, easeLogin is skipped; otherwise
        // it is started and finishes on its own thread.
        if (!uid.equals(EMClient.getInstance().getCurrentUser())) {
            EaseUtils.easeLogin(uid, main);
        }
        // The chat login completes asynchronously, so this polls until the client reports this
        // user as signed in.
        waitUntil("the chat login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uid.equals(EMClient.getInstance().getCurrentUser());
            }
        });
        return main;
    }

    /** MainActivity → 3rd tab (发现) → 直播 page, showing the running rooms. */
    static MainActivity openLiveList(MainActivity main) throws Exception {
        // This button brings up the discovery page, whose tab strip holds the 直播 tab the wait
        // below looks for.
        main.findViewById(R.id.tab_attention).performClick();
        waitUntil("the discovery tabs", shows(main, "直播"));
        // a TabLayout tab selects itself in performClick (no click listener)
        View tab = findText(main.findViewById(R.id.tab_find), "直播");
        // findText returns the label; a TabLayout holds a strip whose children are the tab views,
        // so climbing until the grandparent is the TabLayout lands on the tab view itself, the one
        // whose performClick selects it.
        while (!(tab.getParent().getParent() instanceof android.support.design.widget.TabLayout)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // 老城区夜游 is the title of a running room in the seeded store, so its appearance means the
        // list has loaded.
        waitUntil("the running room", shows(main, "老城区夜游"));
        return main;
    }

    /** 小明 opens 老王's room from the live list. */
    static WatchLiveActivity watch() throws Exception {
        // These are 小明's credentials; the audience and wallet checks below treat him as user 1.
        MainActivity main = openLiveList(logInWithChat("13800138000", "abc123"));
        // The list row listens on its layout, so clickRowWith climbs from the title to the
        // clickable row.
        clickRowWith(main.getWindow().getDecorView(), "老城区夜游");
        final WatchLiveActivity room = waitFor(main, WatchLiveActivity.class);
        waitUntil("the anchor's name", shows(room, "老王"));
        // The welcome line comes back through the chat room, so seeing it means 小明 has joined the
        // room and not only opened the screen.
        waitUntil("the chat-room welcome", showsPart(room, "小明 来了"));
        return room;
    }

    /** Whether a visible text of the screen contains the part (chat lines read "name text"). */
    static Callable<Boolean> showsPart(final Activity activity, final String part) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // visibleTexts gives a list; its toString joins every text into one string, so a
                // part of any single text matches, such as 小明 来了 inside a longer chat line.
                return visibleTexts(activity.getWindow().getDecorView()).toString().contains(part);
            }
        };
    }

    /** waitUntil for a text part, printing what the screen shows when it never comes. */
    static void waitShows(Activity activity, String part) throws Exception {
        // The wait's own failure only names the part, so on failure the current screen texts are
        // added to the message.
        try {
            waitUntil(part, showsPart(activity, part));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows " + visibleTexts(activity.getWindow().getDecorView()));
        }
    }

    static JSONObject wallet(int userid) {
        // The wallet row is the live store object, so a put on it changes what the server answers;
        // fzbsum is held as a string.
        return BACKEND.store().find("wallets", "userid", userid);
    }

    @Test
    public void liveListShowsRunningRoomsOnlyAndCachesTheGifts() throws Exception {
        MainActivity main = openLiveList(logInWithChat("13800138000", "abc123"));
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        // 海边看日落 is a seeded room that is not running, so the list must leave it out.
        assertFalse(texts.contains("海边看日落"));
        // Loading the list also stores the gift list under GiftListJson, which the gift sheet
        // reads later.
        assertNotNull(com.melbenex.utils.ACache.get(main).getAsString("GiftListJson"));
    }

    @Test
    public void watchJoinsTheRoomAndLeavingExitsIt() throws Exception {
        WatchLiveActivity room = watch();
        // Entering the room adds an audience row for user 1, 小明.
        assertNotNull(BACKEND.store().find("audience", "userid", 1));
        assertTrue(visibleTexts(room.getWindow().getDecorView()).contains("分钟号 100003"));
        // Closing finishes the screen at once, but the exit call to the server is asynchronous,
        // hence the poll for the audience row to vanish.
        room.findViewById(R.id.live_close).performClick();
        assertTrue(room.isFinishing());
        waitUntil("the exit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("audience", "userid", 1) == null;
            }
        });
    }

    @Test
    public void endedRoomRefusesEntry() throws Exception {
        logIn("13800138000", "abc123");
        // The intent is built by hand with room 2, which the server reports as ended, so the
        // screen must refuse entry and finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchLiveActivity.class)
                .putExtra("anchorid", "2").putExtra("liveid", "2").putExtra("LiveUrl", "rtmp://play.stand-in/fz/live-2");
        final WatchLiveActivity room = Robolectric.buildActivity(WatchLiveActivity.class, intent).setup().get();
        waitUntil("the ended answer", toast("直播已结束"));
        assertTrue(room.isFinishing());
    }

    /** Sends a chat line from the room's message box and waits for it in the chat. */
    static void say(WatchLiveActivity room, String text) throws Exception {
        // live_message opens the input box and confirm sends; the own line appears as name,
        // full-width colon, text.
        room.findViewById(R.id.live_message).performClick();
        ((EditText) room.findViewById(R.id.pinglun_edittext)).setText(text);
        room.findViewById(R.id.confirm).performClick();
        waitUntil("my chat line", showsPart(room, "小明：" + text));
    }

    @Test
    public void chatAndLikeReachTheRoom() throws Exception {
        WatchLiveActivity room = watch();
        say(room, "主播晚上好");
        // This button sends a like; its chat line can land below the visible rows, so the list is
        // scrolled to its last item, because a RecyclerView binds only rows on screen and
        // visibleTexts reads only those.
        room.findViewById(R.id.out_live_message).performClick();
        android.support.v7.widget.RecyclerView chat = (android.support.v7.widget.RecyclerView) room.findViewById(R.id.live_message_list);
        chat.scrollToPosition(chat.getAdapter().getItemCount() - 1);
        waitShows(room, "点亮了屏幕");
    }

    @Test
    public void followTheAnchorFromTheRoom() throws Exception {
        WatchLiveActivity room = watch();
        assertTrue(room.findViewById(R.id.tv_attention).isShown());
        room.findViewById(R.id.tv_attention).performClick();
        waitUntil("the follow on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A follow is stored under the key 1:3, user 1 following anchor 3 (老王); the follow
                // button hides once the server answers.
                return BACKEND.store().find("follows", "key", "1:3") != null;
            }
        });
        assertFalse(room.findViewById(R.id.tv_attention).isShown());
        waitUntil("the follow line", showsPart(room, "关注了主播"));
        // Removing the follow lets later tests see the follow button again in the same room.
        BACKEND.store().remove("follows", "key", "1:3");
    }

    /** Opens the gift sheet and sends the gift at the position once. */
    static Dialog sendGift(WatchLiveActivity room, final int position) throws Exception {
        // The gift button shows a dialog sheet whose grid fills only when the gifts load, so the
        // wait needs more than position items.
        room.findViewById(R.id.live_gift).performClick();
        final Dialog sheet = ShadowDialog.getLatestDialog();
        waitUntil("the gifts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = findGrid(sheet.getWindow().getDecorView());
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > position;
            }
        });
        GridView grid = findGrid(sheet.getWindow().getDecorView());
        // The cell is built from the adapter because the grid may not have laid out that child
        // yet; performItemClick passes it to the item listener to select the gift.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        sheet.findViewById(R.id.send_gitf).performClick();
        return sheet;
    }

    static GridView findGrid(View root) {
        // Depth-first search that returns the first shown GridView, skips hidden ones and yields
        // null when none is found.
        if (root instanceof GridView && root.isShown()) {
            return (GridView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) root).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void giftSpendsCoinsTheServerCounts() throws Exception {
        WatchLiveActivity room = watch();
        sendGift(room, 0);
        waitUntil("the coins spent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The seeded balance is 520 and the first gift (鲜花) costs 10, so the server must
                // answer 510 once it counts the gift.
                return "510".equals(wallet(1).getString("fzbsum"));
            }
        });
        waitUntil("the gift line", showsPart(room, "送了一个鲜花"));
        // Restores the balance and drops the last giftsends row, the one this send added, so other
        // tests start from the seed.
        wallet(1).put("fzbsum", "520");
        BACKEND.store().table("giftsends").remove(BACKEND.store().table("giftsends").size() - 1);
    }

    @Test
    public void unaffordableGiftIsRefusedByTheServer() throws Exception {
        // With 100 coins the second gift in the grid is more than 小明 can pay, so the server must
        // refuse it and leave both the balance and the giftsends count as they were.
        wallet(1).put("fzbsum", "100");
        try {
            WatchLiveActivity room = watch();
            int before = BACKEND.store().table("giftsends").size();
            sendGift(room, 1);
            waitUntil("the refusal", toast("分钟币余额不足，请充值"));
            assertEquals("100", wallet(1).getString("fzbsum"));
            assertEquals(before, BACKEND.store().table("giftsends").size());
        } finally {
            // The seed value is restored even when an assertion fails.
            wallet(1).put("fzbsum", "520");
        }
    }

    @Test
    public void anchorCardShowsTheServersProfile() throws Exception {
        WatchLiveActivity room = watch();
        // The anchor area opens 老王's card; its 关注 text shows only once the profile has loaded, and
        // a card for someone else shows the message entry.
        room.findViewById(R.id.live_user_layout).performClick();
        final Dialog card = ShadowDialog.getLatestDialog();
        waitUntil("the anchor's signature", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(card.getWindow().getDecorView()).contains("关注");
            }
        });
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("老王"));
        assertTrue(card.findViewById(R.id.message_layout).isShown());
        card.dismiss();

        // one's own card, from one's own chat line: no 关注 and no 消息
        say(room, "我也在");
        // Clicking one's own chat line opens the card for its sender, here 小明, which must hide
        // both the follow and the message controls.
        findText(room.getWindow().getDecorView(), "小明：我也在").performClick();
        final Dialog own = ShadowDialog.getLatestDialog();
        waitUntil("my own profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(own.getWindow().getDecorView()).contains("小明");
            }
        });
        assertFalse(own.findViewById(R.id.tv_attention_btn).isShown());
        assertFalse(own.findViewById(R.id.message_layout).isShown());
    }

    @Test
    public void rankingsListTheGivers() throws Exception {
        WatchLiveActivity room = watch();
        // The love-value count opens the ranking screen of givers, where 阿花 is listed; the
        // hour-rank button shows a dialog listing 老王.
        room.findViewById(R.id.love_num_layout).performClick();
        LoveValueListActivity ranks = waitFor(room, LoveValueListActivity.class);
        waitShows(ranks, "阿花");

        room.findViewById(R.id.tv_hour_rank).performClick();
        final Dialog hour = ShadowDialog.getLatestDialog();
        waitUntil("老王 on the hour list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(hour.getWindow().getDecorView()).contains("老王");
            }
        });
    }

    /** 阿花 opens the broadcast screen (no opener in the app) with camera and microphone granted. */
    static com.melbenex.ui.live.ui.AnchorLiveActivity anchorScreen() throws Exception {
        // 阿花 is user 2 in the chat checks below; granting the permissions first lets the screen
        // start the camera and microphone without a prompt.
        logInWithChat("13900139000", "pass888");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built directly since the app has no screen that opens it.
        return Robolectric.buildActivity(com.melbenex.ui.live.ui.AnchorLiveActivity.class).setup().get();
    }

    /** Starts 阿花's broadcast with the title; returns the new room as the server holds it. */
    static JSONObject startBroadcast(com.melbenex.ui.live.ui.AnchorLiveActivity anchor, final String title) throws Exception {
        ((EditText) anchor.findViewById(R.id.edit_steam_headline)).setText(title);
        // The start button checks the title, asks the server to create the room and then joins its
        // chat room.
        anchor.findViewById(R.id.btn_start_live).performClick();
        // A one-element array lets the anonymous Callable hand the found row back, since captured
        // locals must be final.
        final JSONObject[] live = new JSONObject[1];
        waitUntil("the new room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The room is found by its title, so each test that broadcasts uses its own title.
                live[0] = BACKEND.store().find("lives", "title", title);
                return live[0] != null;
            }
        });
        waitShows(anchor, "分钟号 100002");
        // The returned row is the store's own object, so callers end the room by setting livestate
        // to 1 on it.
        final String room = live[0].getString("chatroomid");
        waitUntil("the anchor in the chat room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                com.hyphenate.chat.EMChatRoom chat = EMClient.getInstance().chatroomManager().getChatRoom(room);
                // The anchor counts as in the chat room once user 2 is among its members.
                return chat != null && chat.getMemberList().contains("2");
            }
        });
        return live[0];
    }

    /** What 小明's app sends to the room from his own device when he comes in (type 14 "来了"). */
    static void viewerComesIn(String roomId) {
        // Sends, through this device's chat client, a type 14 message marked as from user 1, 小明,
        // the way his app announces him; the anchor screen adds him to its member row from it.
        com.hyphenate.chat.EMMessage message = com.hyphenate.chat.EMMessage.createTxtSendMessage("来了", roomId);
        message.setChatType(com.hyphenate.chat.EMMessage.ChatType.ChatRoom);
        message.setFrom("1");
        message.setAttribute(EaseUtils.EASE_NICK_NAME, "小明");
        message.setAttribute(EaseUtils.EASE_USER_ICON, "");
        message.setAttribute(EaseUtils.EASE_CHAT_TYPE, "14");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void startBroadcastNeedsATitleThenPushesAndOpensTheRoom() throws Exception {
        com.melbenex.ui.live.ui.AnchorLiveActivity anchor = anchorScreen();
        anchor.findViewById(R.id.btn_start_live).performClick();
        // Starting without a title only gives this toast and creates no room.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        JSONObject live = startBroadcast(anchor, "阿花的晚间直播");
        // livestate 0 is a running room; ending it sets 1, as the test of ending checks.
        assertEquals(0, live.getIntValue("livestate"));
        assertEquals(2, live.getIntValue("anchorid"));
        // the tools popup: this device has no flash
        anchor.findViewById(R.id.live_gift).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_flashlight).performClick();
        waitUntil("no flash", toast("没有闪光灯"));
        // ending from the room is tested in endBroadcastAsksThenEndsTheRoomAndShowsTheSummary; end this one on the server
        live.put("livestate", 1);
    }

    @Test
    public void anchorMakesAViewerControllerAndKicksHimWithTheLiveId() throws Exception {
        com.melbenex.ui.live.ui.AnchorLiveActivity anchor = anchorScreen();
        final JSONObject live = startBroadcast(anchor, "阿花的管理测试");
        viewerComesIn(live.getString("chatroomid"));
        // The member row is filled from chat messages, so exactly one child means 小明 has been
        // added.
        final android.support.v7.widget.RecyclerView members = (android.support.v7.widget.RecyclerView) anchor.findViewById(R.id.rv_room_member);
        waitUntil("小明 in the member row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return members.getChildCount() == 1;
            }
        });
        // Tapping his avatar opens his card, whose 管理 menu holds the controller and kick entries.
        members.getChildAt(0).findViewById(R.id.id_index_gallery_item_image).performClick();
        final Dialog card = ShadowDialog.getLatestDialog();
        waitUntil("小明's card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(card.getWindow().getDecorView()).contains("小明");
            }
        });
        clickManage(card, "设为场控");
        waitUntil("the controller on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Making him controller stores a liveadmins row for this room's liveid.
                return BACKEND.store().find("liveadmins", "liveid", live.get("liveid")) != null;
            }
        });
        // the anchor's 管理 list (popup → iv_setting → LiveManagerDialog) shows the new controller
        card.dismiss();
        // The anchor's 管理 list is reached through the tools popup's setting icon, which opens a
        // dialog of controllers.
        anchor.findViewById(R.id.live_gift).performClick();
        View tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tools.findViewById(R.id.iv_setting).performClick();
        final Dialog managers = ShadowDialog.getLatestDialog();
        waitUntil("小明 on the manager list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(managers.getWindow().getDecorView()).contains("小明");
            }
        });
        managers.dismiss();
        clickManage(card, "踢人");
        waitUntil("the kick on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject kick = BACKEND.store().find("kicks", "userid", 1);
                // The kick must carry the current room's liveid, not only the user.
                return kick != null && kick.getIntValue("liveid") == live.getIntValue("liveid");
            }
        });
        // Ends the room on the server so later tests see no extra running room.
        live.put("livestate", 1);
    }

    /** The card's 管理 menu, then the item. */
    static void clickManage(Dialog card, String item) {
        // tv_setting opens the 管理 menu as a new dialog; the entry's label has no listener, so the
        // climb finds the clickable row.
        card.findViewById(R.id.tv_setting).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View entry = findText(sheet, item);
        assertNotNull(item + " in " + visibleTexts(sheet), entry);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
    }

    @Test
    public void endBroadcastAsksThenEndsTheRoomAndShowsTheSummary() throws Exception {
        com.melbenex.ui.live.ui.AnchorLiveActivity anchor = anchorScreen();
        // not live yet: closing asks nothing
        anchor.findViewById(R.id.live_close).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        JSONObject live = startBroadcast(anchor, "阿花的收尾直播");
        anchor.findViewById(R.id.live_close).performClick();
        // Once live, closing asks for confirmation first; only the positive button ends the room
        // on the server and shows the end summary.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出直播吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The store row is polled directly, since the server sets its livestate to 1 when the room
        // ends.
        final JSONObject ended = live;
        waitUntil("the room ended on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ended.getIntValue("livestate") == 1;
            }
        });
        assertTrue(anchor.findViewById(R.id.tv_gohome_anchor_live_end).isShown());
    }

    /** What 老王's app (the anchor of room1, on his own device) sends to the room. */
    static void anchorSends(String text, int type, String toUserId, String toNick) {
        // Sends into room1 a message marked as from user 3, 老王, with the chat type as a string
        // attribute; the target user's id and nick are added only when a target is given.
        com.hyphenate.chat.EMMessage message = com.hyphenate.chat.EMMessage.createTxtSendMessage(text, "room1");
        message.setChatType(com.hyphenate.chat.EMMessage.ChatType.ChatRoom);
        message.setFrom("3");
        message.setAttribute(EaseUtils.EASE_NICK_NAME, "老王");
        message.setAttribute(EaseUtils.EASE_USER_ICON, "");
        message.setAttribute(EaseUtils.EASE_CHAT_TYPE, String.valueOf(type));
        if (toUserId != null) {
            message.setAttribute(EaseUtils.EASE_CHAT_TO_USERID, toUserId);
            message.setAttribute(EaseUtils.EASE_NICK_TO_NAME, toNick);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void mutedViewerCannotChat() throws Exception {
        WatchLiveActivity room = watch();
        // Type 15 targeting user 1 mutes 小明; after the mute line the input still opens, but
        // sending only gives a toast and adds no chat line.
        anchorSends("禁言", 15, "1", "小明");
        waitShows(room, "小明 被禁言了");
        room.findViewById(R.id.live_message).performClick();
        ((EditText) room.findViewById(R.id.pinglun_edittext)).setText("还能说话吗");
        room.findViewById(R.id.confirm).performClick();
        assertEquals("您已经被禁言了！", ShadowToast.getTextOfLatestToast());
        assertFalse(visibleTexts(room.findViewById(R.id.live_message_list)).toString().contains("还能说话吗"));
    }

    @Test
    public void anchorEndingTheLiveShowsTheEndOverlay() throws Exception {
        final WatchLiveActivity room = watch();
        // Type 22 is the anchor's end message; the watch screen shows its end overlay with the
        // anchor's nick.
        anchorSends("直播已结束", 22, null, null);
        waitUntil("the end overlay", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return room.findViewById(R.id.rl_live_end_watch).isShown();
            }
        });
        assertEquals("老王", ((android.widget.TextView) room.findViewById(R.id.tv_nick_watch_live_end)).getText().toString());
    }
}

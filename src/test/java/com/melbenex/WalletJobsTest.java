/*
 * Drives the wallet screens under Robolectric against the fake server store in BACKEND, and checks
 * both what the screens show and what the store holds after each action. Small helpers find a
 * visible view by its exact text, click it or its list row, and build polling conditions for
 * waitUntil, because the screens load their data asynchronously. A test logs in, opens
 * MyWalletActivity, and moves on by clicking. Each next screen is built from the Intent the
 * previous activity started. Tests that change a wallet record put the seeded value back at the
 * end, so later tests see the expected figures.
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
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.ui.BenefitActivity;
import com.melbenex.ui.BindAliPayActivity;
import com.melbenex.ui.EarningsAndExpenseActivity;
import com.melbenex.ui.EncashActivity;
import com.melbenex.ui.EncashResultActivty;
import com.melbenex.ui.MinutesActivity;
import com.melbenex.ui.MyWalletActivity;
import com.melbenex.ui.RechargeActivity;
import com.melbenex.ui.RechargeAndWithdrawActivity;
import com.melbenex.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** The coin wallet, recharge (unpaid), records, Alipay binding, withdraw, minute-coin income. */
public class WalletJobsTest extends AppTestCase {

    /**
     * ButterKnife's click debounce is a static flag re-armed by a post to the main looper; a test
     * that ends right after a click leaves it disarmed for the next test in the same sandbox.
     */
    @org.junit.Before
    public void rearmButterKnifeClicks() throws Exception {
        // The field is private and static, so reflection opens it and the set is made on null.
        // Without this reset, the first performClick of the next test could be swallowed.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * The window's visible texts are read again on each poll, so the condition turns true once an
     * asynchronous update has drawn the text.
     */
    static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /**
     * Only the latest toast is compared, so a later toast hides an earlier match. Calling equals
     * on the expected text keeps a null (no toast yet) from failing and just yields false.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Clicks the first visible view under root whose text is the given one. */
    static void clickText(View root, String text) {
        // Matches are exact and found depth first, so the first match in child order is the one
        // clicked.
        View view = findText(root, text);
        if (view == null) {
            // The message lists every visible text, to show what the screen held instead.
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(root));
        }
        view.performClick();
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        View view = findText(list, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
        }
        // The match is a TextView deep inside the item, but the row click is handled by the list's
        // direct child. Climbing to that child makes the click reach the row's handler, which a
        // click on the inner text would not.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree: no child is searched, so text inside
        // a hidden container never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditTexts and buttons are TextViews too, so they can match. The text must equal the
        // given one exactly, with no trimming.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first hit wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View latestDialog() {
        // The assert fails with a message when no dialog has been shown. The decor view is
        // returned so clickText can search the dialog's buttons.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    static MyWalletActivity openWallet() throws Exception {
        // setup runs the full lifecycle up to a visible, resumed activity, so its requests have
        // already started.
        return Robolectric.buildActivity(MyWalletActivity.class).setup().get();
    }

    static JSONObject wallet(int userid) {
        // The single wallet record of the user, read from the fake server's "wallets" table by
        // userid.
        return BACKEND.store().find("wallets", "userid", userid);
    }

    static RechargeActivity openRecharge(MyWalletActivity wallet) throws Exception {
        // The click starts RechargeActivity, and follow builds it from the started Intent.
        wallet.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        final RecyclerView list = (RecyclerView) recharge.findViewById(R.id.money_list);
        // The packages arrive asynchronously. Waiting until there are exactly three items keeps
        // callers from clicking an empty list.
        waitUntil("the coin packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        return recharge;
    }

    @Test
    public void walletShowsTheBalancesTheServerHolds() throws Exception {
        logIn("13800138000", "abc123");
        MyWalletActivity wallet = openWallet();
        // Waiting on one figure first means the later one-shot checks run after the balances have
        // been drawn.
        waitUntil("the withdrawable amount", shows(wallet, "268.50"));
        List<String> texts = visibleTexts(wallet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("520"));
        assertTrue(texts.toString(), texts.contains("388.50"));
    }

    @Test
    public void sessionTakenElsewhereAsksToLogInAgain() throws Exception {
        logIn("13800138000", "abc123");
        // Overwriting the cached token after login makes the next wallet request carry a session
        // the server does not hold.
        ACache.get(RuntimeEnvironment.getApplication()).put("user_token", "taken-over");
        MyWalletActivity wallet = openWallet();
        waitUntil("the off-site login dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("您的账号已在其他设备登录，请重新登录",
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Besides the dialog, the cached login type must be back at "0".
        assertEquals("0", ACache.get(wallet).getAsString("login_type"));
    }

    @Test
    public void rechargeListsPackagesAndCopiesTheUsersMinuteNumber() throws Exception {
        logIn("13800138000", "abc123");
        RechargeActivity recharge = openRecharge(openWallet());
        // The shown number must be the logged-in user's own.
        waitUntil("the minute number", shows(recharge, "100001"));
        assertTrue(visibleTexts(recharge.getWindow().getDecorView()).contains("赠送30分钟币"));
        // The click opens a dialog. Its copy button is found by label in the latest dialog and
        // clicked.
        recharge.findViewById(R.id.ll_fzh_layout).performClick();
        clickText(latestDialog(), "复制");
        ClipboardManager clipboard = (ClipboardManager) recharge.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", String.valueOf(clipboard.getText()));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packagesRefusedForAnUnknownUserShowTheServersMessage() throws Exception {
        // logged out: the cache holds the device's id, which the server does not know
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Besides the server's toast, the list must stay at zero items.
        waitUntil("the refusal", toast("用户不存在"));
        assertEquals(0, ((RecyclerView) recharge.findViewById(R.id.money_list)).getAdapter().getItemCount());
    }

    @Test
    public void buyingCoinsWithAlipayStaysUnpaid() throws Exception {
        logIn("13800138000", "abc123");
        RechargeActivity recharge = openRecharge(openWallet());
        final RecyclerView list = (RecyclerView) recharge.findViewById(R.id.money_list);
        // Without a measure and layout pass the RecyclerView creates no row views, and clickRow
        // would find nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The order count is taken first, so the check is relative to the seeded orders.
        int ordersBefore = BACKEND.store().findAll("orders", "userid", 1).size();
        clickRow(list, "300分钟币");
        clickText(latestDialog(), "支付宝支付");
        // The Alipay payment fails under test, yet an order has already been created.
        waitUntil("the failed payment", toast("充值失败"));
        List<JSONObject> orders = BACKEND.store().findAll("orders", "userid", 1);
        assertEquals(ordersBefore + 1, orders.size());
        JSONObject order = orders.get(orders.size() - 1);
        // The newest order keeps status 0 at a price of 30 for the 300-coin package, and fzbsum
        // stays at 520, so nothing was credited.
        assertEquals(0, order.getIntValue("status"));
        assertEquals("30", order.getString("payrmb"));
        assertEquals("520", wallet(1).getString("fzbsum"));
    }

    @Test
    public void weChatOrderIsCreatedButNeverPaid() throws Exception {
        logIn("13800138000", "abc123");
        RechargeActivity recharge = openRecharge(openWallet());
        final RecyclerView list = (RecyclerView) recharge.findViewById(R.id.money_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The count is final so the anonymous Callable below can read it.
        final int ordersBefore = BACKEND.store().findAll("orders", "userid", 1).size();
        clickRow(list, "60分钟币");
        clickText(latestDialog(), "微信支付");
        // The WeChat path gives no toast at this point, so the wait is on the store gaining the
        // new order.
        waitUntil("the WeChat order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().findAll("orders", "userid", 1).size() == ordersBefore + 1;
            }
        });
        // WeChat never completes here; when it comes back (cancelled), WXPayEntryActivity posts
        // RechargeEvent and the app asks the server, which finds the order unpaid
        com.melbenex.eventtype.RechargeEvent back = new com.melbenex.eventtype.RechargeEvent();
        // Posting a RechargeEvent with the WeChat pay type on the default EventBus makes the app
        // ask the server about the order.
        back.setPayType(RechargeActivity.PAY_TYPE_WX);
        de.greenrobot.event.EventBus.getDefault().post(back);
        waitUntil("the unpaid answer", toast("订单未支付"));
        assertEquals("520", wallet(1).getString("fzbsum"));
    }

    @Test
    public void walletRecordsListWhatTheServerHolds() throws Exception {
        logIn("13800138000", "abc123");
        RechargeActivity recharge = openRecharge(openWallet());
        // The label is searched only inside the title bar view.
        clickText(recharge.findViewById(R.id.title_recharge), "充值明细");
        RechargeAndWithdrawActivity recharges = follow(recharge, RechargeAndWithdrawActivity.class);
        waitUntil("the paid recharge", shows(recharges, "充值330分钟币"));

        MyWalletActivity wallet = openWallet();
        // Both included layouts use the same ll_xiangqing id. Searching inside each container
        // first picks the right one.
        wallet.findViewById(R.id.gl_earnings).findViewById(R.id.ll_xiangqing).performClick();
        EarningsAndExpenseActivity earnings = follow(wallet, EarningsAndExpenseActivity.class);
        waitUntil("the tip from 阿花", shows(earnings, "阿花"));
        assertTrue(visibleTexts(earnings.getWindow().getDecorView()).contains("打赏了你的视频"));

        wallet.findViewById(R.id.gl_withdraw).findViewById(R.id.ll_xiangqing).performClick();
        // follow takes the next Intent the wallet started.
        RechargeAndWithdrawActivity withdraws = follow(wallet, RechargeAndWithdrawActivity.class);
        waitUntil("no withdrawals yet", shows(withdraws, "暂无数据"));
    }

    @Test
    public void bindAlipayThenWithdrawScreenOpens() throws Exception {
        logIn("13800138000", "abc123");
        MyWalletActivity wallet = openWallet();
        waitUntil("the balance", shows(wallet, "268.50"));
        wallet.findViewById(R.id.tv_withdraw).performClick();
        // waitFor skips any other screens the wallet started on the way.
        BindAliPayActivity bind = waitFor(wallet, BindAliPayActivity.class);
        bind.findViewById(R.id.tv_submit_bind_alipay).performClick();
        // Submitting an empty field gives the prompt synchronously and starts nothing.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_aliid_bind_alipay)).setText("xiaoming@example.com");
        bind.findViewById(R.id.tv_submit_bind_alipay).performClick();
        // With an account entered, the withdraw screen starts and the store holds the account.
        EncashActivity encash = waitFor(bind, EncashActivity.class);
        assertEquals("xiaoming@example.com", wallet(1).getString("alipayaccount"));
        assertTrue(visibleTexts(encash.getWindow().getDecorView()).contains("xiaoming@example.com"));

        // change it from the withdraw screen
        encash.findViewById(R.id.tv_change_alipay_account_encash).performClick();
        BindAliPayActivity change = follow(encash, BindAliPayActivity.class);
        ((EditText) change.findViewById(R.id.et_aliid_bind_alipay)).setText("xm2@example.com");
        change.findViewById(R.id.tv_submit_bind_alipay).performClick();
        // The wait is on the stored account rather than on a screen change.
        waitUntil("the changed account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "xm2@example.com".equals(wallet(1).getString("alipayaccount"));
            }
        });
        // User 1 goes back to having no account, so the bind flow starts from the empty prompt
        // again.
        wallet(1).put("alipayaccount", "");
    }

    /** Waits for the activity to start the screen (skipping other screens it started), then starts it. */
    static <T extends Activity> T waitFor(final Activity from, final Class<T> next) throws Exception {
        // A one-element array lets the anonymous Callable hand out the matching Intent.
        final Intent[] started = new Intent[1];
        waitUntil(next.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                // getNextStartedActivity consumes each Intent. Intents that don't match are
                // dropped for good, so a later follow or waitFor won't see them.
                while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                    // An implicit Intent has no component and is skipped.
                    if (intent.getComponent() != null && next.getName().equals(intent.getComponent().getClassName())) {
                        started[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        });
        // The activity is built from the started Intent, so it receives the extras its caller put
        // in.
        return Robolectric.buildActivity(next, started[0]).setup().get();
    }

    @Test
    public void withdrawWithTheSmsCodeLeavesAPendingRecord() throws Exception {
        logIn("13900139000", "pass888");
        MyWalletActivity wallet = openWallet();
        // User 2 starts with 150.00 withdrawable.
        waitUntil("the balance", shows(wallet, "150.00"));
        wallet.findViewById(R.id.tv_withdraw).performClick();
        EncashActivity encash = waitFor(wallet, EncashActivity.class);
        EditText amount = (EditText) encash.findViewById(R.id.et_encashmoney_encash);
        EditText code = (EditText) encash.findViewById(R.id.et_verificationcode_encash);

        // 99 is below the minimum of 100.0, so the toast names the minimum.
        amount.setText("99");
        encash.findViewById(R.id.tv_encash_encash).performClick();
        assertEquals("最少100.0元", ShadowToast.getTextOfLatestToast());
        // 150.01 is one cent above the 150.00 balance, so the toast names the maximum.
        amount.setText("150.01");
        encash.findViewById(R.id.tv_encash_encash).performClick();
        assertEquals("最多150.00元", ShadowToast.getTextOfLatestToast());

        // two codes went out just now: this one needs the image captcha, read from its picture
        AccountJobsTest.sentTwice("13900139000");
        encash.findViewById(R.id.tv_verificationcode_encash).performClick();
        AccountJobsTest.answerCaptcha("13900139000");
        // The code record appears in the store once the SMS request has gone through.
        waitUntil("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("codes", "phone", "13900139000") != null;
            }
        });
        amount.setText("120");
        // The code is read from the store, so the entered value is the one the server issued.
        code.setText(BACKEND.store().find("codes", "phone", "13900139000").getString("code"));
        encash.findViewById(R.id.tv_encash_encash).performClick();
        EncashResultActivty result = waitFor(encash, EncashResultActivty.class);
        // 150.00 minus the 120 withdrawn leaves 30.00.
        assertEquals("30.00", wallet(2).getString("actualmoney"));
        List<JSONObject> withdraws = BACKEND.store().findAll("withdraws", "userid", 2);
        assertEquals("120.00", withdraws.get(withdraws.size() - 1).getString("money"));
        // The newest withdrawal is recorded with status 0, as a pending record.
        assertEquals(0, withdraws.get(withdraws.size() - 1).getIntValue("status"));
        assertTrue(visibleTexts(result.getWindow().getDecorView()).toString().contains("ahua@example.com"));
        // The balance goes back to 150.00 for the other tests of user 2.
        wallet(2).put("actualmoney", "150.00");
    }

    @Test
    public void wrongSmsCodeIsRefusedAndNothingIsWithdrawn() throws Exception {
        logIn("13900139000", "pass888");
        MyWalletActivity wallet = openWallet();
        waitUntil("the balance", shows(wallet, "150.00"));
        wallet.findViewById(R.id.tv_withdraw).performClick();
        EncashActivity encash = waitFor(wallet, EncashActivity.class);
        ((EditText) encash.findViewById(R.id.et_encashmoney_encash)).setText("100");
        ((EditText) encash.findViewById(R.id.et_verificationcode_encash)).setText("0000");
        // The count is taken before submitting, so no new record can be checked for.
        int before = BACKEND.store().findAll("withdraws", "userid", 2).size();
        encash.findViewById(R.id.tv_encash_encash).performClick();
        waitUntil("the refusal", toast("验证码错误"));
        // The refusal leaves the balance at 150.00, with no new withdrawal record.
        assertEquals("150.00", wallet(2).getString("actualmoney"));
        assertEquals(before, BACKEND.store().findAll("withdraws", "userid", 2).size());
    }

    @Test
    public void minuteCoinIncomeAndTheUsersOwnVideoEarnings() throws Exception {
        logIn("13900139000", "pass888");
        // The screen is built directly, without going through the wallet.
        MinutesActivity minutes = Robolectric.buildActivity(MinutesActivity.class).setup().get();
        waitUntil("the convertible amount", shows(minutes, "¥150.00"));
        assertTrue(visibleTexts(minutes.getWindow().getDecorView()).contains("75"));
        minutes.findViewById(R.id.image_supervise).performClick();
        BenefitActivity benefit = follow(minutes, BenefitActivity.class);
        // The first RecyclerView in the window is taken, found depth first.
        final RecyclerView list = findRecycler(benefit.getWindow().getDecorView());
        // 阿花 (user 2) earned tips on two of her videos, 小明 (user 1) on one: the page lists hers
        waitUntil("the earnings of 阿花's videos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // dataCount leaves out the wrapper's header and footer, so two means two data
                // rows.
                return dataCount(list) == 2;
            }
        });
        // a row: the video, its tips (one), their sum and the time of the latest
        List<String> texts = earningsRow(list, "山间徒步记");
        // The row shows one tip summing 8.80.
        assertTrue(texts.toString(), texts.contains("1") && texts.contains("8.80"));
        // The last visible text of the row is the time, checked by its date prefix.
        assertTrue(texts.toString(), texts.get(texts.size() - 1).startsWith("2017-7-16 "));

        // 老王's video was tipped twice (the tips the ranking counts): their sum and the later time
        logIn("13700137000", "qwe456");
        MinutesActivity his = Robolectric.buildActivity(MinutesActivity.class).setup().get();
        his.findViewById(R.id.image_supervise).performClick();
        texts = earningsRow(findRecycler(follow(his, BenefitActivity.class).getWindow().getDecorView()), "街头美食探店");
        // Two tips are counted, summing 28.80.
        assertTrue(texts.toString(), texts.contains("2") && texts.contains("28.80"));
        assertTrue(texts.toString(), texts.get(texts.size() - 1).startsWith("2017-7-15 "));
    }

    /** The visible texts of the earnings list's row for the video, once it shows. */
    private static List<String> earningsRow(final RecyclerView list, final String video) throws Exception {
        waitUntil("the row of " + video, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row appears only once the asynchronous earnings have been bound.
                return findText(list, video) != null;
            }
        });
        View row = findText(list, video);
        // The climb goes up to the list's direct child, so the whole row is read, not just the
        // title view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // All visible texts of the row are returned in depth-first order.
        return visibleTexts(row);
    }

        static RecyclerView findRecycler(View root) {
        // Unlike findText, visibility is not checked here.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows of the list's inner adapter (LRecyclerViewAdapter wraps it with header and footer). */
    static int dataCount(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The LRecyclerViewAdapter is unwrapped so header and footer are not counted.
        if (adapter instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) {
            adapter = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        // -1 when there is no adapter at all, so a missing adapter is never mistaken for an empty
        // list.
        return adapter == null ? -1 : adapter.getItemCount();
    }
}

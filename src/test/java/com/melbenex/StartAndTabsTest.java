/*
 * Robolectric tests that build MainActivity against the backend held in BACKEND and check startup,
 * the bottom tab bar, the paged home feed and the Me tab by reading the texts visible in the
 * window. Each test builds its own MainActivity with startMain, and anything set before that call
 * (cached login fields, a logIn) is what the activity reads when it starts. Results that come back
 * over the network are awaited through waitUntil, while page switches caused by a tap alone are
 * asserted right after the click.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.setting.AdressApi;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Start, the bottom tabs, the home feed pages and the Me tab. */
public class StartAndTabsTest extends AppTestCase {

    /**
     * Runs MainActivity through setup so its views and first requests exist before the test
     * touches them; each call yields a new instance.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds a condition that rescans the whole decor view on each call; List.contains uses
     * equals, so a text inside a longer string does not count.
     */
    private static Callable<Boolean> shows(final android.app.Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    @Test
    public void startFillsServerConfigShowsFeedAndExpiredSessionAsksToLogInAgain() throws Exception {
        // A logged-in type with a token the backend must reject is cached before the activity
        // starts, so its first authenticated request is answered as expired.
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("login_type", "2");
        cache.put("uid", "1");
        cache.put("user_token", "expired-token");

        MainActivity main = startMain();
        waitUntil("the newest video in the recommended feed", shows(main, "地铁里的音乐人"));
        // the server config filled the OSS settings, pointing uploads at the stand-in
        assertEquals("fz-images", AdressApi.OSS_IMAGE_BUCKET);
        // The expected prefix is the backend's base URL with the loopback address written as
        // localhost.
        assertTrue(AdressApi.OSS_ENDPOINT.startsWith(BACKEND.baseUrl().replace("127.0.0.1", "localhost")));
        assertFalse(BACKEND.store().findAll("starts", "opentype", "1").isEmpty());

        waitUntil("the session-expired dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // By the time the dialog shows, its message must match exactly and login_type must already
        // be reset to "0".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录超时，请重新登录", shadowOf(dialog).getMessage().toString());
        assertEquals("0", cache.getAsString("login_type"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        follow(main, LoginActivity.class);
    }

    @Test
    public void bottomTabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity main = startMain();
        // Tabs are tapped in turn; tab_attention is tapped with no check of its content.
        click(main.findViewById(R.id.tab_hot));
        waitUntil("the 钟聊 page title", shows(main, "钟聊"));
        click(main.findViewById(R.id.tab_attention));
        click(main.findViewById(R.id.tab_my));
        waitUntil("the Me tab", shows(main, "联系客服"));
        click(main.findViewById(R.id.tab_main));
        waitUntil("the home feed", shows(main, "推荐"));

        // Only ACTION_DOWN events are sent: the first shows the press-again toast and leaves the
        // activity running, the second finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homePagesSwitchBetweenOriginalsRecommendedAndNearby() throws Exception {
        MainActivity main = startMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.sole_pager);
        assertNotNull(pager);
        // The pager opens on page 1; tv_vlaike selects 0, tv_yiyaya 2 and recomend_text 1, each
        // checked right after the tap.
        assertEquals(1, pager.getCurrentItem());
        click(main.findViewById(R.id.tv_vlaike));
        assertEquals(0, pager.getCurrentItem());
        // Only this fragment's own view is scanned, so the match must come from the originals
        // page.
        final android.support.v4.app.Fragment originals = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitUntil("the newest original video on the originals page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(originals.getView()).contains("地铁里的音乐人");
            }
        });
        click(main.findViewById(R.id.tv_yiyaya));
        assertEquals(2, pager.getCurrentItem());
        click(main.findViewById(R.id.recomend_text));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void meTabShowsTheAccountOnceLoggedInAndAPlaceholderBefore() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.tab_my));
        waitUntil("the logged-out placeholder", shows(main, "登录"));

        logIn("13800138000", "abc123");
        // The activity is built again after logIn so the new session is read when it starts.
        main = startMain();
        click(main.findViewById(R.id.tab_my));
        // Nickname and user number are read back from the users row of the logged-in mobile
        // number.
        final JSONObject me = BACKEND.store().find("users", "usermobile", "13800138000");
        waitUntil("the nickname", shows(main, me.getString("usernick")));
        final TextView fans = (TextView) main.findViewById(R.id.fanscount);
        // fanscount is filled by a later reply, so the test waits for the text "1".
        waitUntil("the fan count from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(fans.getText().toString());
            }
        });
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("分钟ID:" + me.getString("usernumber")));
    }
}

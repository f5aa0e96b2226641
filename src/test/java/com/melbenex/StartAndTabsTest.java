package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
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

/** J01–J04: start, the bottom tabs, the home feed pages and the Me tab. */
public class StartAndTabsTest extends AppTestCase {

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Callable<Boolean> shows(final android.app.Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    @Test
    public void j01_startFillsServerConfigShowsFeedAndExpiredSessionAsksToLogInAgain() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("login_type", "2");
        cache.put("uid", "1");
        cache.put("user_token", "expired-token");

        MainActivity main = startMain();
        waitUntil("the newest video in the recommended feed", shows(main, "地铁里的音乐人"));
        // the server config filled the OSS settings, pointing uploads at the stand-in
        assertEquals("fz-images", AdressApi.OSS_IMAGE_BUCKET);
        assertTrue(AdressApi.OSS_ENDPOINT.startsWith(BACKEND.baseUrl().replace("127.0.0.1", "localhost")));
        assertFalse(BACKEND.store().findAll("starts", "opentype", "1").isEmpty());

        waitUntil("the session-expired dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录超时，请重新登录", shadowOf(dialog).getMessage().toString());
        assertEquals("0", cache.getAsString("login_type"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(main, LoginActivity.class);
    }

    @Test
    public void j02_bottomTabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_hot).performClick();
        waitUntil("the 钟聊 page title", shows(main, "钟聊"));
        main.findViewById(R.id.tab_attention).performClick();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("the Me tab", shows(main, "联系客服"));
        main.findViewById(R.id.tab_main).performClick();
        waitUntil("the home feed", shows(main, "推荐"));

        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void j03_homePagesSwitchBetweenOriginalsRecommendedAndNearby() throws Exception {
        MainActivity main = startMain();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.sole_pager);
        assertNotNull(pager);
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tv_vlaike).performClick();
        assertEquals(0, pager.getCurrentItem());
        waitUntil("an original video", shows(main, "猫咪的一天"));
        main.findViewById(R.id.tv_yiyaya).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.recomend_text).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void j04_meTabShowsTheAccountOnceLoggedInAndAPlaceholderBefore() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("the logged-out placeholder", shows(main, "登录"));

        logIn("13800138000", "abc123");
        main = startMain();
        main.findViewById(R.id.tab_my).performClick();
        final TextView fans = (TextView) main.findViewById(R.id.fanscount);
        final JSONObject me = BACKEND.store().find("users", "usermobile", "13800138000");
        waitUntil("the nickname", shows(main, me.getString("usernick")));
        waitUntil("the fan count from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(fans.getText().toString());
            }
        });
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("分钟ID:" + me.getString("usernumber")));
    }
}

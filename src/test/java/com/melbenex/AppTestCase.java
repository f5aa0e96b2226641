package com.melbenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melbenex.beans.LoginBean;
import com.melbenex.setting.AdressApi;
import com.melbenex.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the job tests: the backend stand-in runs on a loopback port before the app's classes
 * load (AdressApi reads melbenex.host once), and the app starts from its manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final BackendServer BACKEND = BackendServer.start();

    /** Runs before the sandbox creates the application, so AdressApi sees the stand-in's address. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * ButterKnife's click debounce is static: a test that ended before its re-enable ran would
     * leave every @OnClick of the next test dead.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Lets the replies a test left in flight reach its own screens, not the next test's set-up
     * (a toast shown there fails that test).
     */
    @After
    public void settleRequests() throws Exception {
        okhttp3.Dispatcher requests = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in as the app does after LoginActivity's request succeeds: the stand-in's login reply,
     * parsed into LoginBean and stored by UserInfoUtils.setUserInfo (login type "2", password).
     */
    protected static LoginBean.DataBean logIn(String phone, String password) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AdressApi.login())
                .post(new okhttp3.FormBody.Builder().add("phone", phone).add("password", password)
                        .add("code", "").add("deviceid", "test").build())
                .build()).execute();
        LoginBean bean = JSON.parseObject(response.body().string(), LoginBean.class);
        if (bean.getStatus() != 1) {
            throw new AssertionError("stand-in refused the login: " + bean.getMessage());
        }
        UserInfoUtils.setUserInfo(RuntimeEnvironment.getApplication(), bean.getData(), "2");
        return bean.getData();
    }

    /** Every media file here plays (15 s long). */
    protected static void playEverything() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(15000, 0);
            }
        });
    }

    /** Idles the main looper until the condition holds (real HTTP runs on other threads meanwhile). */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Taps the view and lets the main looper run what the tap posted (ButterKnife's click
     * listeners ignore a second tap until the looper has run once).
     */
    protected static void click(View view) {
        if (view == null) {
            throw new AssertionError("no such view on screen");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Map<Activity, List<Intent>> STARTED = new WeakHashMap<>();

    /**
     * The first intent (in the order they were started) for that activity class among those the
     * given one asked to start; the others stay for later calls.
     */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        List<Intent> seen = STARTED.get(from);
        if (seen == null) {
            seen = new ArrayList<>();
            STARTED.put(from, seen);
        }
        List<Intent> newest = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            newest.add(0, next);
        }
        seen.addAll(newest);
        for (Intent intent : seen) {
            if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                seen.remove(intent);
                return intent;
            }
        }
        throw new AssertionError("expected " + expected.getSimpleName() + " to start, started: " + seen);
    }

    /** Starts the activity of that class among those the given one asked to start, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

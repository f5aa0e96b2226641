/*
 * Drives the app's screens for shooting, composing, publishing, themes, text topics and cloud
 * production orders, one Robolectric test per flow, against the backend that AppTestCase exposes
 * as BACKEND. Each test logs in, builds the first screen, and follows each screen the app starts
 * by reading the shadow's started intents and building the next activity from that intent. Network
 * results arrive asynchronously, so each later step waits with waitUntil on a toast, a visible
 * text or a row in BACKEND's store. Results are then checked both on screen and in the store's
 * tables, and uploaded objects are matched by key in its oss table. Shared state outside each
 * activity, such as the ACache draft key, ButterKnife's click switch, the EventBus default
 * instance and the registered media provider, is set up or reset by the tests that depend on it.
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
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.melbenex.beans.LoginBean;
import com.melbenex.ui.ActDetailsActivity;
import com.melbenex.ui.MagnanimityActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.record.PreviewFullRecordActivity;
import com.melbenex.ui.release.ReleaseVideoActivity;
import com.melbenex.ui.videocompose.ComposeActivity;
import com.melbenex.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shooting, composing and publishing, themes and topics, cloud production orders. A tall
 * screen, so the lists below the order screens' headers have room for their rows.
 */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class CreateJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    /**
     * ButterKnife's click listeners share one static switch that a click turns off until the main
     * looper runs again; a test that ends right after a click leaves it off for the next test.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        // The field is private and static, so it is read by reflection and set with a null
        // receiver; without this, the first click of a test can be dropped silently whenever the
        // previous test ended on a click.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** open(), passing over intents for other apps (album, media scan) started before. */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Started intents are held in a queue and each call removes one, so the loop below
        // discards every implicit intent, one with no component, until it reaches an explicit one
        // or the queue is empty.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // Only the first explicit intent is compared; if it names another class, the test fails
        // here instead of building the wrong screen, and the message shows what was actually
        // started.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // setup() takes the new activity through create, start and resume, so its views exist and
        // its first requests have been sent before the caller touches it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Builds the home screen fresh on every call; each test gets its own instance and nothing is
     * reused between calls.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void grantRecordPermissions() {
        // The permissions are granted on the shadow application, so runtime checks for camera,
        // microphone and storage pass in every activity built after this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returned as a condition for waitUntil, so the toast is checked again on each poll rather
     * than once; ShadowToast.showedToast matches any toast shown so far, not only the latest one.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        };
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the texts again from the whole decor view on every call, so rows added
                // later by an adapter are seen once they are laid out.
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** Waits for the activity to start another one, and returns that intent. */
    private static Intent nextStarted(final Activity from) throws Exception {
        // A one-element array lets the anonymous condition store the intent it found, because a
        // local captured by an inner class cannot be reassigned.
        final Intent[] next = new Intent[1];
        waitUntil("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll consumes intents from the queue, so an intent skipped here cannot be
                // read again by a later helper.
                next[0] = shadowOf(from).getNextStartedActivity();
                while (next[0] != null && next[0].getComponent() == null) {
                    // an intent for another app (album, media scan)
                    next[0] = shadowOf(from).getNextStartedActivity();
                }
                // True as soon as any explicit intent appears; callers check which class it names
                // themselves.
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static void clickButton(Activity activity, String text) {
        // Views are visited parent first and then children in order, so the first Button whose
        // label matches in that order is clicked, and later duplicates are ignored.
        for (android.view.View view : allViews(activity.getWindow().getDecorView())) {
            // contentEquals compares against the label as a CharSequence, so styled or spannable
            // text still matches when its characters are the same.
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                view.performClick();
                return;
            }
        }
        // Fails at once if no such button exists, so a renamed label shows up as this error and
        // not as a later timeout.
        throw new AssertionError("no button " + text);
    }

    /**
     * Collects the tree depth first with the root at index 0; views that are not ViewGroups end up
     * as leaves.
     */
    private static List<android.view.View> allViews(android.view.View root) {
        List<android.view.View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(allViews(group.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * From the home tab's quick record button through the record preview and the recorder to a
     * take; returns the release screen MainActivity opens for it.
     */
    private static ReleaseVideoActivity shootFromHome(MainActivity main) throws Exception {
        // Permissions are granted before the click so that the preview and recorder screens find
        // them already held.
        grantRecordPermissions();
        main.findViewById(R.id.record_layout).performClick();
        // The quick record button starts the full-screen record preview from the home screen.
        PreviewFullRecordActivity preview = open(main, PreviewFullRecordActivity.class);
        preview.findViewById(R.id.rl_surfaceview).performClick();
        // The preview starts the recorder for a result, so the intent is taken from the for-result
        // queue and reused below to route the result back.
        Intent recorderIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, recorderIntent).setup().get();
        // The recorder is driven by its own button labels, start and then finish; finishing sets
        // its result and closes it, which the next assertion checks.
        clickButton(recorder, "开始录制");
        clickButton(recorder, "完成");
        assertTrue(recorder.isFinishing());
        Intent take = shadowOf(recorder).getResultIntent();
        // Delivering the recorder's result code and intent to the preview is what makes the home
        // screen start the release screen for the take.
        shadowOf(preview).receiveResult(recorderIntent, shadowOf(recorder).getResultCode(), take);
        return open(main, ReleaseVideoActivity.class);
    }

    // ------------------------------------------------------------------ the publish button and quick recording

    @Test
    public void centreButtonResumesADraftOrStartsAShootAndQuickRecordTakesAVideo() throws Exception {
        // Logging in first gives the home screen a user, so the centre button offers the saved
        // draft instead of sending the user to log in.
        logIn("13800138000", "abc123");
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "draft_clip.mp4");
        // The clip must exist on disk for the draft to be resumed; its three bytes are never read
        // as video here.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // The draft JSON lists one clip of 3000 ms by absolute path with an empty subject id,
        // under the same cache key the compose screen reads and writes.
        cache.put("fenzhongxiujson", "{\"list\":[{\"filePath\":\"" + clip.getAbsolutePath() + "\",\"duration\":3000}],\"subjectid\":\"\"}");

        MainActivity main = startMain();
        main.findViewById(R.id.fabu_layout).performClick();
        // The centre button finds the draft and asks whether to continue it; the assertion pins
        // the exact question text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，上次未完成录制的视频，是否要继续?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent resume = nextStarted(main);
        assertEquals(ComposeActivity.class.getName(), resume.getComponent().getClassName());
        // The draft is passed on to the compose screen as the same JSON string extra, so the clip
        // path must appear in it.
        assertTrue(resume.getStringExtra("fenzhongxiujson").contains(clip.getAbsolutePath()));

        // the same draft once its clip is gone: discarded, and a fresh shoot starts
        assertTrue(clip.delete());
        // Same draft, same button, but with its clip deleted the yes choice now leads to the theme
        // screen.
        main.findViewById(R.id.fabu_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent fresh = nextStarted(main);
        assertEquals(MagnanimityActivity.class.getName(), fresh.getComponent().getClassName());
        // The missing-file toast and the emptied cache entry show that the draft was discarded,
        // not merely skipped.
        waitUntil("the missing-file toast", toast("本地缓存文件被删除!"));
        assertEquals("", cache.getAsString("fenzhongxiujson"));

        // quick record: the stand-in recorder writes a take, made without the unlicensed effects
        ReleaseVideoActivity release = shootFromHome(main);
        // The release screen carries the take as a serialized VideoResultBean under the key
        // video_info; its path points at the file the recorder wrote.
        String video = ((com.aliyun.demo.editor.VideoResultBean) release.getIntent().getSerializableExtra("video_info")).getVideo_path();
        String written = new String(Files.readAllBytes(new File(video).toPath()), StandardCharsets.UTF_8);
        // The recorder writes its settings into the take as text, so the effects flag can be read
        // back straight from the file's bytes.
        assertTrue(written.contains("effects=false"));
    }

    // ------------------------------------------------------------------ publishing

    @Test
    public void aTakeIsUploadedToOssAndPublished() throws Exception {
        // The logged-in user's id is kept to check who the published video belongs to.
        LoginBean.DataBean me = logIn("13800138000", "abc123");
        MainActivity main = startMain();
        ReleaseVideoActivity release = shootFromHome(main);
        // The row count before publishing lets the test check that exactly one video row is added.
        final int videosBefore = BACKEND.store().table("videos").size();

        ((EditText) release.findViewById(R.id.comment_edittext)).setText("晚霞里的城市");
        release.findViewById(R.id.release_btn_layout).performClick();
        // The success toast appears only after the upload and the publish request have finished,
        // so the store is read only once it has appeared.
        waitUntil("the published toast", toast("上传成功，视频转码中，3分钟后在个人首页手动刷新本视频"));

        // The newest row is the last one in the table, which is the video just published.
        JSONObject video = BACKEND.store().table("videos").get(BACKEND.store().table("videos").size() - 1);
        assertEquals(videosBefore + 1, BACKEND.store().table("videos").size());
        assertEquals("晚霞里的城市", video.getString("videoname"));
        assertEquals(me.getUserid(), video.getString("userid"));
        // the take's bytes are in the stand-in's object store under the key the video URL names
        String videoUrl = video.getString("videourl");
        JSONObject stored = null;
        // A video URL ends with a slash and then its object key; the loop keeps the last oss
        // object whose key matches, and null means the take was never uploaded.
        for (JSONObject object : BACKEND.store().table("oss")) {
            if (videoUrl.endsWith("/" + object.getString("key"))) {
                stored = object;
            }
        }
        assertNotNull("uploaded object for " + videoUrl, stored);
        // 4096 is the byte size of a recorded take, the same size take() below writes, so the
        // whole file was uploaded.
        assertEquals(4096, stored.getIntValue("size"));
        // After publishing, the release screen returns to the home screen.
        assertEquals(MainActivity.class.getName(), nextStarted(release).getComponent().getClassName());
    }

    /** Clicks the nearest clickable view holding the text (a list row's own view). */
    private static void clickText(Activity activity, String text) {
        // Only views currently shown count, so texts in hidden tabs or collapsed rows are passed
        // over.
        for (android.view.View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                    && view.isShown()) {
                android.view.View target = view;
                // Walks up from the text to the first ancestor with a click listener, usually the
                // row itself; if none has one, the walk stops at the root and that view is
                // clicked, to no effect.
                while (!target.hasOnClickListeners() && target.getParent() instanceof android.view.View) {
                    target = (android.view.View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * missing from the activity.
     */
    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ publishing rules

    @Test
    public void aTakeSavedAsADraftStaysOnTheServerOutOfTheFeeds() throws Exception {
        // The draft flow uses the same login and shooting path as publishing; only the final
        // button differs.
        logIn("13800138000", "abc123");
        ReleaseVideoActivity release = shootFromHome(startMain());
        ((EditText) release.findViewById(R.id.comment_edittext)).setText("草稿里的黄昏");
        // 朋友圈, then QQ, then 朋友圈 again: 朋友圈 is the one chosen
        for (int platform : new int[] {R.id.image_release_wecat, R.id.image_release_qq, R.id.image_release_wecat}) {
            // Idling the main looper after each click turns ButterKnife's click switch back on, so
            // the next platform click is not swallowed.
            release.findViewById(platform).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The chosen platform is shown by its selected icon, so the drawable's resource id tells
        // which one is on after the three clicks.
        assertEquals(R.drawable.share_image_wecat_true,
                shadowOf(((android.widget.ImageView) release.findViewById(R.id.image_release_wecat)).getDrawable()).getCreatedFromResId());
        // The draft button uploads the take too, then stores the row in videodrafts instead of
        // videos.
        release.findViewById(R.id.rl_draft_release).performClick();
        waitUntil("the draft toast", toast("已存入草稿，视频转码中，3分钟后在个人首页手动刷新本视频"));
        JSONObject draft = BACKEND.store().find("videodrafts", "videoname", "草稿里的黄昏");
        assertNotNull(draft);
        // A non-empty URL shows the take was uploaded before the draft row was written.
        assertFalse(draft.getString("videourl").isEmpty());
        // No row in videos means the draft stays out of the public feeds.
        assertNull(BACKEND.store().find("videos", "videoname", "草稿里的黄昏"));
    }

    /**
     * Covers two rules of the release screen: the title length check that runs before any upload,
     * and the theme carried from the record preview to the release screen and then to that theme's
     * page.
     */
    @Test
    public void shortTitlesAreRefusedAndAShootForAThemeReturnsToTheTheme() throws Exception {
        logIn("13800138000", "abc123");
        grantRecordPermissions();
        // the record preview as a theme's join button opens it (BaseActivity.cameraAndAudioTask)
        Intent join = new Intent(RuntimeEnvironment.getApplication(), PreviewFullRecordActivity.class);
        join.putExtra("activityid", 101);
        join.putExtra("activityname", "城市漫步");
        // The home screen is built after the preview so that the release screen it starts can be
        // read from its queue with open(main, ...).
        PreviewFullRecordActivity preview = Robolectric.buildActivity(PreviewFullRecordActivity.class, join).setup().get();
        MainActivity main = startMain();
        preview.findViewById(R.id.rl_surfaceview).performClick();
        Intent recorderIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, recorderIntent).setup().get();
        clickButton(recorder, "开始录制");
        clickButton(recorder, "完成");
        shadowOf(preview).receiveResult(recorderIntent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        ReleaseVideoActivity release = open(main, ReleaseVideoActivity.class);
        // The theme's name reaches the release screen's theme label from the preview's extras,
        // through the recorder's result.
        assertEquals("城市漫步", text(release, R.id.tv_title_subject_release));

        // Counting videos first lets the test show that the refused title caused no upload and no
        // new row.
        int videosBefore = BACKEND.store().table("videos").size();
        ((EditText) release.findViewById(R.id.comment_edittext)).setText("四个字呀");
        release.findViewById(R.id.release_btn_layout).performClick();
        // A four-character title is below the five-character minimum the toast names, so it is
        // refused at once and synchronously, and the latest toast can be read without waiting.
        assertEquals("视频名称不能少于5五个字", ShadowToast.getTextOfLatestToast());
        assertEquals(videosBefore, BACKEND.store().table("videos").size());

        ((EditText) release.findViewById(R.id.comment_edittext)).setText("街角的咖啡店");
        // The loop body is empty on purpose: each call removes one started intent, so the queue is
        // empty before publishing and nextStarted sees only what publishing starts.
        while (shadowOf(release).getNextStartedActivity() != null) {
            // screens started before the publish
        }
        // ButterKnife's click listeners take one click per main-looper turn
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A six-character title passes the check, and publishing then returns to the theme instead
        // of the home screen.
        release.findViewById(R.id.release_btn_layout).performClick();
        Intent next = nextStarted(release);
        assertEquals("com.melbenex.ui.ActDetailsActivity", next.getComponent().getClassName());
        // The id given as the int 101 comes back on the theme intent as the string "101", and the
        // saved video row stores it the same way.
        assertEquals("101", next.getStringExtra("activityid"));
        assertEquals("城市漫步", next.getStringExtra("actName"));
        JSONObject video = BACKEND.store().find("videos", "videoname", "街角的咖啡店");
        assertEquals("101", video.getString("activityid"));

        // the theme's page, and its award link
        final ActDetailsActivity theme = Robolectric.buildActivity(ActDetailsActivity.class, next).setup().get();
        // The theme's page header is a WebView; its loaded URL shows which theme's page was
        // requested.
        final WebView page = (WebView) theme.findViewById(R.id.head_web);
        waitUntil("the theme's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page URL must carry activityid=101 from the intent; waitUntil is needed
                // because the screen loads it after its own setup.
                return "https://www.videoapp.example/activity/info.html?activityid=101".equals(shadowOf(page).getLastLoadedUrl());
            }
        });
        // Calling the WebViewClient directly stands in for the page following its award link,
        // whose scheme the screen handles itself by opening another screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://goAward");
        // The award link opens a web screen whose url extra is the award page.
        assertEquals("https://www.videoapp.example/activity/award.html", nextStarted(theme).getStringExtra("url"));
    }

    // ------------------------------------------------------------------ themes attached to a video

    @Test
    public void aThemeIsAttachedFromTheListOrASearchAndRemoved() throws Exception {
        // A theme picker opened from the release screen loads the full list first, so the search
        // result can be told apart by a missing entry.
        logIn("13800138000", "abc123");
        ReleaseVideoActivity release = shootFromHome(startMain());
        release.findViewById(R.id.tv_title_subject_release).performClick();
        final com.melbenex.ui.release.AddThemeActivity themes = open(release, com.melbenex.ui.release.AddThemeActivity.class);
        waitUntil("the theme list", shows(themes, "城市漫步"));

        themes.findViewById(R.id.tv_search).performClick();
        // Searching with an empty key is refused with a toast before any request is sent.
        assertEquals("请输入搜索的关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) themes.findViewById(R.id.search_key)).setText("美食");
        themes.findViewById(R.id.tv_search).performClick();
        // The search has replaced the list only when the match is shown and an entry from the full
        // list is gone; either check alone could pass on a half-updated list.
        waitUntil("the search result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(themes.getWindow().getDecorView());
                return texts.contains("美食日记") && !texts.contains("城市漫步");
            }
        });
        // Choosing a row closes the picker and writes the theme's name into the release screen's
        // label.
        clickText(themes, "美食日记");
        assertTrue(themes.isFinishing());
        assertEquals("美食日记", text(release, R.id.tv_title_subject_release));
        // The remove button is visible only while a theme is attached.
        assertTrue(release.findViewById(R.id.rl_del_subject_release).isShown());

        release.findViewById(R.id.rl_del_subject_release).performClick();
        // Removing the theme puts back the default label and hides the remove button again.
        assertEquals("添加主题", text(release, R.id.tv_title_subject_release));
        assertFalse(release.findViewById(R.id.rl_del_subject_release).isShown());
    }

    /**
     * A search for a name with no theme offers to create it; creating it attaches the new theme to
     * the video, and a second creation with the same name is refused by the server.
     */
    @Test
    public void aSearchedNameThatIsNoThemeYetIsStartedAndAttached() throws Exception {
        // The second account is used, so the new theme's owner is user 2, as asserted below.
        logIn("13900139000", "pass888");
        ReleaseVideoActivity release = shootFromHome(startMain());
        release.findViewById(R.id.tv_title_subject_release).performClick();
        final com.melbenex.ui.release.AddThemeActivity themes = open(release, com.melbenex.ui.release.AddThemeActivity.class);
        waitUntil("the theme list", shows(themes, "城市漫步"));
        ((EditText) themes.findViewById(R.id.search_key)).setText("夜跑打卡");
        themes.findViewById(R.id.tv_search).performClick();
        // The offer text appears only when the search found no theme with that name.
        waitUntil("the offer to start the theme", shows(themes, "点击发起"));
        clickText(themes, "点击发起");
        com.melbenex.ui.ReleaseSubjectActivity start = open(themes, com.melbenex.ui.ReleaseSubjectActivity.class);
        // The create screen is opened with the searched name already filled in.
        assertEquals("夜跑打卡", text(start, R.id.et_title_release_subject));
        ((EditText) start.findViewById(R.id.et_description_release_subject)).setText("每晚十点，一起跑");
        clickText(start, "确定");
        // Both the create screen and the picker close after the server accepts, and the release
        // screen then shows the new theme.
        waitUntil("the new theme attached", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "夜跑打卡".equals(text(release, R.id.tv_title_subject_release));
            }
        });
        assertTrue(start.isFinishing());
        assertTrue(themes.isFinishing());
        JSONObject theme = BACKEND.store().find("activities", "activityname", "夜跑打卡");
        assertEquals("每晚十点，一起跑", theme.getString("activitydescribe"));
        assertEquals(2, theme.getIntValue("userid"));

        // the same name again: the server refuses, and the screen says why
        Intent again = new Intent(RuntimeEnvironment.getApplication(), com.melbenex.ui.ReleaseSubjectActivity.class);
        again.putExtra("activityname", "夜跑打卡");
        again.putExtra("activitytype", "1");
        com.melbenex.ui.ReleaseSubjectActivity twice = Robolectric.buildActivity(com.melbenex.ui.ReleaseSubjectActivity.class, again).setup().get();
        clickText(twice, "确定");
        waitUntil("the refusal", toast("主题已存在"));
        // On refusal the screen stays open, so the user can change the name.
        assertFalse(twice.isFinishing());
    }

    // ------------------------------------------------------------------ text topics

    @Test
    public void aTextTopicIsPosted() throws Exception {
        // Reaches the topic editor from the Me tab through the user's own profile, where the
        // topics list also shows the result.
        logIn("13800138000", "abc123");
        // Me → 我的话题: the own profile's 圈子 tab, whose button opens the topic editor
        MainActivity main = startMain();
        main.findViewById(R.id.tab_my).performClick();
        // The Me tab has loaded once the profile name is shown; clicking earlier would find the
        // topic button without its data.
        waitUntil("the Me tab", shows(main, "小明"));
        main.findViewById(R.id.my_topic).performClick();
        final com.melbenex.ui.UserDetailsActivityNew profile = follow(main, com.melbenex.ui.UserDetailsActivityNew.class);
        // An existing topic of this user must be listed before posting, so the reload below can be
        // checked against it.
        waitUntil("my text post", shows(profile, "周末去拍了日落，下周剪出来"));
        profile.findViewById(R.id.iv_gambit_userdetails_community).performClick();
        com.melbenex.ui.release.ReleaseTopicActivity topic = follow(profile, com.melbenex.ui.release.ReleaseTopicActivity.class);

        ((EditText) topic.findViewById(R.id.feedback_edittext)).setText("   ");
        topic.findViewById(R.id.release_btn_layout).performClick();
        assertEquals("话题内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) topic.findViewById(R.id.feedback_edittext)).setText("周末去哪儿拍日落？");
        topic.findViewById(R.id.release_btn_layout).performClick();
        // Posting closes the editor; the new row belongs to user 1, the first account.
        waitUntil("the posted toast", toast("发布成功"));
        assertTrue(topic.isFinishing());
        JSONObject gambit = BACKEND.store().find("gambits", "content", "周末去哪儿拍日落？");
        assertEquals(1, gambit.getIntValue("userid"));
        // the 圈子 list reloads with the new topic among the old ones
        waitUntil("the new topic on my profile", shows(profile, "周末去哪儿拍日落？"));
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("周末去拍了日落，下周剪出来"));
    }

    // ------------------------------------------------------------------ cloud production

    /** The 云制作 tab of MainActivity: MaterialActivity hosting MaterialFragment, the user's orders. */
    private static com.melbenex.ui.material.MaterialActivity openOrders() {
        // A new home screen is built on each call, so logging in again and reopening shows the
        // newly logged-in user's orders.
        MainActivity main = startMain();
        click(main.findViewById(R.id.tab_material));
        return follow(main, com.melbenex.ui.material.MaterialActivity.class);
    }

    /**
     * tv_left on the orders screen holds the user's period count, either bought periods or the
     * free trial; the condition compares its whole text.
     */
    private static Callable<Boolean> leftText(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((android.widget.TextView) activity.findViewById(R.id.tv_left)).getText().toString());
            }
        };
    }

    /**
     * Two accounts: one with orders and bought periods, and one with no order that never bought,
     * who sees the free trial and a guide instead of a list.
     */
    @Test
    public void myOrdersListWithPeriodsOrTheFreeTrialAndTheGuideWhenEmpty() throws Exception {
        logIn("13800138000", "abc123");
        com.melbenex.ui.material.MaterialActivity orders = openOrders();
        // Both the finished and the open order are listed, and the open one shows its upcoming
        // status.
        waitUntil("the orders", shows(orders, "毕业旅行"));
        assertTrue(visibleTexts(orders.getWindow().getDecorView()).contains("家庭聚会"));
        assertTrue(visibleTexts(orders.getWindow().getDecorView()).contains("即将制作"));
        // The expected text is built from the store's editsum for user 1, so the check follows the
        // store's data instead of a fixed count.
        waitUntil("the bought periods", leftText(orders, "制作期数："
                + BACKEND.store().find("material_accounts", "userid", 1).getIntValue("editsum") + " 期"));
        // The guide stays hidden while the user has orders.
        assertFalse(orders.findViewById(R.id.ll_guide_material).isShown());

        // 老王 has no order yet and never bought: the free trial and the guide
        logIn("13700137000", "qwe456");
        com.melbenex.ui.material.MaterialActivity empty = openOrders();
        waitUntil("the free trial", leftText(empty, "免费体验：0 期"));
        assertTrue(empty.findViewById(R.id.ll_guide_material).isShown());
        // The first user's order must not be shown to the second user.
        assertFalse(visibleTexts(empty.getWindow().getDecorView()).contains("毕业旅行"));
    }

    /**
     * Opens the finished order, checks its files, product and rating prompt, rates it, and then
     * reopens it to find the rating shown instead of the prompt.
     */
    @Test
    public void orderProgressFilesProductsThenRatingOnce() throws Exception {
        logIn("13800138000", "abc123");
        com.melbenex.ui.material.MaterialActivity orders = openOrders();
        waitUntil("the orders", shows(orders, "毕业旅行"));
        clickText(orders, "毕业旅行");
        com.melbenex.ui.material.MaterialDetailsActivity details = open(orders, com.melbenex.ui.material.MaterialDetailsActivity.class);
        // The status text appears once the order's details load; its files load in a separate
        // list, so it is waited for separately.
        waitUntil("the finished order", shows(details, "待评价"));
        waitUntil("the order's files", shows(details, "海边日落"));
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("剪成三分钟，配轻快的音乐"));
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("毕业旅行·成片"));
        assertTrue(visibleTexts(details.getWindow().getDecorView()).contains("给本次制作做个评价吧"));
        for (android.view.View view : allViews(details.getWindow().getDecorView())) {
            // Finds the product's title and clicks the row view found through its parent; the loop
            // does not stop, so every matching title is clicked.
            if (view instanceof android.widget.TextView && "毕业旅行·成片".contentEquals(((android.widget.TextView) view).getText())) {
                ((android.view.View) view.getParent()).findViewById(R.id.details_list_item).performClick();
            }
        }
        com.melbenex.ui.material.MaterialCompleteVideoActivity product = open(details, com.melbenex.ui.material.MaterialCompleteVideoActivity.class);
        // The product screen gets the video URL on the backend's base URL, named after order 1.
        assertEquals(BACKEND.baseUrl() + "app/files/material-1-product.mp4", product.getIntent().getStringExtra("video_url"));

        clickText(details, "给本次制作做个评价吧");
        com.melbenex.ui.material.MaterialEvaluteActivity rate = open(details, com.melbenex.ui.material.MaterialEvaluteActivity.class);
        clickText(rate, "提交");
        // Submitting with no text is refused with a toast before the rating is read.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar) rate.findViewById(R.id.rb_srat)).setRating(4);
        ((EditText) rate.findViewById(R.id.feedback_edittext)).setText("节奏很好，音乐也对");
        clickText(rate, "提交");
        waitUntil("the rating saved", toast("评价成功！"));
        // A saved rating closes the rating screen and stores one row for order 1.
        assertTrue(rate.isFinishing());
        JSONObject rating = BACKEND.store().find("materialevaluates", "materialid", 1);
        assertEquals("节奏很好，音乐也对", rating.getString("content"));

        // the order now shows the rating instead of asking for one
        com.melbenex.ui.material.MaterialDetailsActivity again = Robolectric.buildActivity(
                com.melbenex.ui.material.MaterialDetailsActivity.class, details.getIntent()).setup().get();
        waitUntil("the rated order", shows(again, "查看评价"));
        clickText(again, "查看评价");
        com.melbenex.ui.material.LookMaterialEvaluteActivity look = open(again, com.melbenex.ui.material.LookMaterialEvaluteActivity.class);
        waitUntil("the rating", shows(look, "节奏很好，音乐也对"));
        // The rating bar shows the saved four stars, compared within 0.01 because it is a float.
        assertEquals(4f, ((android.widget.RatingBar) look.findViewById(R.id.rb_srat)).getRating(), 0.01f);
    }

    /**
     * A payment that is refused leaves an unpaid order row and no change to the period count, and
     * it posts no refresh event.
     */
    @Test
    public void buyingPeriodsStaysUnpaidAndChangesNothing() throws Exception {
        LoginBean.DataBean me = logIn("13800138000", "abc123");
        // The period count before buying, for the check at the end.
        int periods = BACKEND.store().find("material_accounts", "userid", 1).getIntValue("editsum");
        com.melbenex.ui.material.MaterialActivity orders = openOrders();
        waitUntil("the orders", shows(orders, "毕业旅行"));
        orders.findViewById(R.id.tv_pay).performClick();
        com.melbenex.ui.RechargeMaterialActivity buy = open(orders, com.melbenex.ui.RechargeMaterialActivity.class);
        waitUntil("the goods", shows(buy, "¥269/3期"));
        buy.findViewById(R.id.rl_pay_ali).performClick();
        // Paying before choosing a package is refused with a toast.
        assertEquals("请选择充值期数", ShadowToast.getTextOfLatestToast());

        final boolean[] refreshed = {false};
        // EventBus looks up subscriber methods by the name onEventMainThread, so this anonymous
        // object receives RefreshMaterialEvent; the flag records whether one was posted.
        Object probe = new Object() {
            @SuppressWarnings("unused")
            public void onEventMainThread(com.melbenex.eventtype.RefreshMaterialEvent event) {
                refreshed[0] = true;
            }
        };
        // The default bus is shared by every test, so the probe is unregistered in finally even if
        // an assertion fails.
        de.greenrobot.event.EventBus.getDefault().register(probe);
        try {
            clickText(buy, "¥269/3期");
            // Idling after the package click re-enables ButterKnife's clicks, so the pay click is
            // handled.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            buy.findViewById(R.id.rl_pay_ali).performClick();
            waitUntil("the payment refused", toast("充值失败"));
            List<JSONObject> mine = BACKEND.store().findAll("material_orders", "userid", me.getUserid());
            // The newest order for this user is the one just created by the refused payment.
            JSONObject order = mine.get(mine.size() - 1);
            // Goods id "2" is the package that was clicked, and paid stays false.
            assertEquals("2", order.getString("goodsid"));
            assertFalse(order.getBooleanValue("paid"));
            assertFalse(refreshed[0]);
            assertEquals(periods, BACKEND.store().find("material_accounts", "userid", 1).getIntValue("editsum"));
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(probe);
        }
    }

    // ------------------------------------------------------------------ picking and uploading files

    /**
     * The device's gallery: a media provider listing one video (60 s) and one picture, files the
     * picker reads.
     */
    private static void galleryWithAVideoAndAPicture() throws Exception {
        // The files live in the app's external files directory, so writing them needs no extra
        // permission in the test.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        final File video = new File(dir, "team_day.mp4");
        final File picture = new File(dir, "group_photo.jpg");
        // 300 × 1024 = 307,200 bytes filled with 7, so the video has a known non-zero size.
        byte[] videoBytes = new byte[300 * 1024];
        java.util.Arrays.fill(videoBytes, (byte) 7);
        Files.write(video.toPath(), videoBytes);
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4});
        // The provider answers queries for the media authority, standing in for the device's media
        // store with exactly one row for videos and one for images.
        android.content.ContentProvider gallery = new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor takes the caller's projection, so the picker gets the columns it
                // asked for in its own order.
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
                String path = uri.getPath();
                // Only the path tail is compared, so both the external and internal media URIs get
                // a row.
                if (path.endsWith("/video/media")) {
                    cursor.addRow(row(projection, 11, video, "公司团建.mp4", 60000));
                } else if (path.endsWith("/images/media")) {
                    cursor.addRow(row(projection, 12, picture, "合影.jpg", 0));
                }
                return cursor;
            }

            private Object[] row(String[] projection, long id, File file, String name, int duration) {
                // Columns the provider does not know are filled with null, and a cursor read of
                // them gives null or 0.
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": values[i] = id; break;
                        case "_data": values[i] = file.getAbsolutePath(); break;
                        case "_display_name": values[i] = name; break;
                        case "_size": values[i] = file.length(); break;
                        // lastModified is in milliseconds, and the media store's date_modified is
                        // in seconds, hence the division by 1000.
                        case "date_modified": values[i] = file.lastModified() / 1000; break;
                        case "width": values[i] = 720; break;
                        case "height": values[i] = 1280; break;
                        // Durations are in milliseconds: 60000 for the video, 0 for the picture.
                        case "duration": values[i] = duration; break;
                        default: values[i] = null;
                    }
                }
                return values;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return null;
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // Registering under the media authority sends every resolver query for media URIs to this
        // provider for the rest of the test.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", gallery);
    }

    /** Picks the gallery items with these names through the picker that the button opens. */
    private static void pick(com.melbenex.ui.material.UploadMaterialActivity upload, int button, String... names) throws Exception {
        // The button may first start other screens, so the picker's for-result intent is searched
        // for by class name below.
        upload.findViewById(button).performClick();
        final Intent[] started = new Intent[1];
        waitUntil("the picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(upload).getNextStartedActivityForResult();
                // Drops every for-result intent that is implicit or not for the image picker,
                // leaving the picker's intent or null.
                while (next != null && (next.intent.getComponent() == null || !next.intent.getComponent().getClassName().endsWith("ImagePickerActivity"))) {
                    next = shadowOf(upload).getNextStartedActivityForResult();
                }
                started[0] = next == null ? null : next.intent;
                return next != null;
            }
        });
        // The picker is built from the exact intent the upload screen sent, so it gets the same
        // mode and limits.
        final Activity picker = Robolectric.buildActivity(com.melbenex.imagepickers.ui.ImagePickerActivity.class, started[0]).setup().get();
        final android.widget.GridView grid = (android.widget.GridView) allViews(picker.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.GridView).findFirst().get();
        // The gallery grid fills after its query, so items are read only once the adapter has at
        // least one.
        waitUntil("the gallery", () -> grid.getAdapter().getCount() > 0);
        for (String name : names) {
            // Each name is matched against every item by display name; every matching item is
            // clicked, so a name that matches two items selects both.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                MediaProbe item = new MediaProbe(grid.getAdapter().getItem(i));
                if (name.equals(item.name)) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        for (android.view.View view : allViews(picker.getWindow().getDecorView())) {
            // The confirm button's label begins with its count in brackets, so it is matched by
            // prefix; it returns the selection and closes the picker.
            if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith("完成(")) {
                view.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        // Sends the picker's result back to the upload screen, as the system would after the
        // picker closes.
        shadowOf(upload).receiveResult(started[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Reads an adapter item's display name; the cast fails if the grid's items are not
     * MediaDataBean.
     */
    private static final class MediaProbe {
        final String name;

        MediaProbe(Object item) {
            name = ((com.melbenex.imagepickers.data.MediaDataBean) item).getMediaDisplayName();
        }
    }

    /**
     * Opens the upload screen from the cloud production entry on the Me tab, waiting for that
     * entry to be shown first.
     */
    private static com.melbenex.ui.material.UploadMaterialActivity openUploadFromMe(MainActivity main) throws Exception {
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("the Me tab", shows(main, "云制作"));
        clickText(main, "云制作");
        return open(main, com.melbenex.ui.material.UploadMaterialActivity.class);
    }

    /**
     * Picks one video and one picture, renames the picture and removes it, and checks that only
     * the video remains both on screen and in the upload list.
     */
    @Test
    public void filesArePickedRenamedAndRemovedBeforeUpload() throws Exception {
        logIn("13800138000", "abc123");
        galleryWithAVideoAndAPicture();
        grantRecordPermissions();
        com.melbenex.ui.material.UploadMaterialActivity upload = openUploadFromMe(startMain());
        // The video is picked first, so it is row 0 and the picture is row 1 below.
        pick(upload, R.id.iv_select_video_upload_material, "公司团建.mp4");
        pick(upload, R.id.iv_select_pic_upload_material, "合影.jpg");
        // Idling lets the list draw both rows before their texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Rows show names without their extensions, which is why the check uses the bare names.
        waitUntil("both files listed", () -> visibleTexts(upload.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("公司团建", "合影")));

        // rename the picture, then remove it
        clickNth(upload, R.id.ll_material_edit, 1);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) rename.findViewById(R.id.et_name_editname);
        name.setText("大合影");
        rename.findViewById(R.id.tv_confirm_editname).performClick();
        waitUntil("the new name", shows(upload, "大合影"));
        clickNth(upload, R.id.ll_del_material, 1);
        waitUntil("the picture removed", () -> !visibleTexts(upload.getWindow().getDecorView()).contains("大合影"));
        assertTrue(visibleTexts(upload.getWindow().getDecorView()).contains("公司团建"));
        // The upload list is a singleton shared with the screen, and after the removal it holds
        // only the video.
        assertEquals(1, com.melbenex.utils.OSSResumableUploadUtils.OSSResumableUploadUtils.getInstance().getUploadList().size());
    }

    /** Clicks the view with this id in the list row that shows the text. */
    private static void clickInRow(Activity activity, String text, int id) {
        for (android.view.View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                android.view.View row = view;
                // Walks up from the text until an ancestor contains the id, which is the row
                // holding both; if none does, the root is reached and the click below throws.
                while (row.getParent() instanceof android.view.View && row.findViewById(id) == null) {
                    row = (android.view.View) row.getParent();
                }
                row.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Clicks the view with this id in the n-th row (0-based) that has one. */
    private static void clickNth(Activity activity, int id, int n) {
        // Counts only views that are shown and carry the id, in the tree's parent-first order, so
        // n is the row's position on screen.
        int seen = 0;
        for (android.view.View view : allViews(activity.getWindow().getDecorView())) {
            if (view.getId() == id && view.isShown()) {
                if (seen++ == n) {
                    view.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + n);
    }

    /**
     * Checks the upload screen's rules in order (nothing picked, then no video) before a full
     * submit that creates the order, uploads each file and spends one period.
     */
    @Test
    public void anOrderIsCreatedItsFilesUploadedToOssAndSubmitted() throws Exception {
        logIn("13800138000", "abc123");
        galleryWithAVideoAndAPicture();
        grantRecordPermissions();
        int periods = BACKEND.store().find("material_accounts", "userid", 1).getIntValue("editsum");
        com.melbenex.ui.material.UploadMaterialActivity upload = openUploadFromMe(startMain());
        upload.findViewById(R.id.tv_upload_material).performClick();
        // Submitting with nothing picked is refused at once.
        assertEquals("您还没有选择任何素材", ShadowToast.getTextOfLatestToast());

        pick(upload, R.id.iv_select_pic_upload_material, "合影.jpg");
        ((EditText) upload.findViewById(R.id.et_video_title_upload_material)).setText("团建纪念");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        upload.findViewById(R.id.tv_upload_material).performClick();
        // A picture alone is refused: an order needs at least one video.
        assertEquals("素材目录中至少包含一个视频", ShadowToast.getTextOfLatestToast());

        pick(upload, R.id.iv_select_video_upload_material, "公司团建.mp4");
        ((EditText) upload.findViewById(R.id.et_cut_details)).setText("欢快一点");
        assertEquals("1496", text(upload, R.id.tv_textlength_upload_material));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling before the submit turns clicks back on after the earlier ones.
        upload.findViewById(R.id.tv_upload_material).performClick();
        waitUntil("the order submitted", toast("上传完成"));

        JSONObject order = BACKEND.store().find("materials", "title", "团建纪念");
        assertEquals("欢快一点", order.getString("requirement"));
        // A submitted order spends one period: periods − 1 after the submit.
        assertEquals(periods - 1, BACKEND.store().find("material_accounts", "userid", 1).getIntValue("editsum"));
        // Both picked files become rows of the new order, and each file URL ends with the key of
        // an uploaded object.
        List<JSONObject> files = BACKEND.store().findAll("materialfiles", "materialid", order.get("materialid"));
        assertEquals(2, files.size());
        for (JSONObject file : files) {
            boolean stored = false;
            for (JSONObject object : BACKEND.store().table("oss")) {
                // |= keeps the flag true once any object matches, so the check passes wherever
                // that object is in the table.
                stored |= file.getString("fileurl").endsWith("/" + object.getString("key"));
            }
            assertTrue("uploaded " + file.getString("fileurl"), stored);
        }
    }

    // ------------------------------------------------------------------ starting, editing and deleting an order

    /** Clicks the item with this text in the latest dialog (an action sheet). */
    private static void clickInDialog(String text) {
        // The latest dialog is the action sheet just opened; its items are plain TextViews, so
        // they are found by text.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        for (android.view.View view : allViews(dialog.getWindow().getDecorView())) {
            if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    /**
     * Creates a new order from the cover screen: name and picture are checked in that order, then
     * the order row and its cover file are created and the upload screen is opened with mode 501.
     */
    @Test
    public void aNewOrderIsStartedWithANameAndCoverPictures() throws Exception {
        logIn("13900139000", "pass888");
        grantRecordPermissions();
        // User 2's order count before, to show exactly one new order.
        int ordersBefore = BACKEND.store().findAll("materials", "userid", 2).size();
        startMain();
        // The cover upload needs the object store key that the home screen loads from the server,
        // so the test waits until that static field is filled.
        waitUntil("the server config", () -> !android.text.TextUtils.isEmpty(com.melbenex.setting.AdressApi.OSS_KEYSECRET));
        com.melbenex.ui.material.UploadMaterialCoverActivity cover = Robolectric.buildActivity(
                com.melbenex.ui.material.UploadMaterialCoverActivity.class).setup().get();
        cover.findViewById(R.id.tv_submit_upload_material_cover).performClick();
        // The name is checked before the picture, so with neither given the name toast comes
        // first.
        assertEquals("请输入栏目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) cover.findViewById(R.id.et_columnname_upload_material_cover)).setText("宝宝成长记");
        cover.findViewById(R.id.tv_submit_upload_material_cover).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "baby.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 9, 9, 9});
        // The first cover slot asks the album for a picture; the result is delivered below as a
        // file URI, as an album would return it.
        cover.findViewById(R.id.iumc_first).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(cover).getNextStartedActivityForResult();
        shadowOf(cover).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        cover.findViewById(R.id.tv_submit_upload_material_cover).performClick();

        Intent next = nextStarted(cover);
        assertEquals(com.melbenex.ui.material.UploadMaterialActivity.class.getName(), next.getComponent().getClassName());
        // Mode 501 marks the upload screen as opened for a new order; the edit flow below opens it
        // with 500.
        assertEquals(501, next.getIntExtra("from", 0));
        assertEquals("宝宝成长记", next.getStringExtra("columnName"));
        List<JSONObject> orders = BACKEND.store().findAll("materials", "userid", 2);
        assertEquals(ordersBefore + 1, orders.size());
        JSONObject order = orders.get(orders.size() - 1);
        // The new order's id is passed on, so the upload screen adds files to this order.
        assertEquals(order.getIntValue("materialid"), next.getIntExtra("materialID", 0));
        assertEquals("宝宝成长记", order.getString("title"));
        JSONObject file = BACKEND.store().findAll("materialfiles", "materialid", order.get("materialid")).get(0);
        boolean stored = false;
        for (JSONObject object : BACKEND.store().table("oss")) {
            // The cover picture has 5 bytes (two header bytes and three 9s), so an object of size
            // 5 with the file URL's key shows it was uploaded whole.
            stored |= file.getString("fileurl").endsWith("/" + object.getString("key")) && object.getIntValue("size") == 5;
        }
        assertTrue("cover picture in the object store", stored);
    }

    /**
     * Edits the open order (title and one file name) through the upload screen in mode 500, then
     * deletes it from the same details screen along with its files.
     */
    @Test
    public void anOpenOrderIsEditedThenDeleted() throws Exception {
        logIn("13800138000", "abc123");
        com.melbenex.ui.material.MaterialActivity orders = openOrders();
        waitUntil("the orders", shows(orders, "家庭聚会"));
        clickText(orders, "家庭聚会");
        com.melbenex.ui.material.MaterialDetailsActivity details = open(orders, com.melbenex.ui.material.MaterialDetailsActivity.class);
        // The edit action is shown only on an open order, so waiting for it also shows the order's
        // status has loaded.
        waitUntil("the open order", shows(details, "修改"));

        clickText(details, "修改");
        clickInDialog("编辑");
        final com.melbenex.ui.material.UploadMaterialActivity edit = open(details, com.melbenex.ui.material.UploadMaterialActivity.class);
        assertEquals(500, edit.getIntent().getIntExtra("from", 0));
        // The edit screen loads the order's existing files and fills the title from the order.
        waitUntil("the order's file", shows(edit, "切蛋糕"));
        assertEquals("家庭聚会", ((EditText) edit.findViewById(R.id.et_video_title_upload_material)).getText().toString());
        clickNth(edit, R.id.ll_material_edit, 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name_editname)).setText("切蛋糕啦");
        rename.findViewById(R.id.tv_confirm_editname).performClick();
        ((EditText) edit.findViewById(R.id.et_video_title_upload_material)).setText("家庭聚会2017");
        // Idling before the submit re-enables clicks after the rename.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tv_upload_material).performClick();
        // The saved title on order 2 marks the edit as finished; file 3 then carries the new name.
        waitUntil("the edit saved", () -> "家庭聚会2017".equals(BACKEND.store().find("materials", "materialid", 2).getString("title")));
        assertEquals("切蛋糕啦", BACKEND.store().find("materialfiles", "materialfileid", 3).getString("filename"));

        // The details screen is still open under the edit screen, so deleting goes through the
        // same action sheet.
        clickText(details, "修改");
        clickInDialog("删除");
        waitUntil("the order deleted", toast("删除成功！"));
        assertTrue(details.isFinishing());
        assertNull(BACKEND.store().find("materials", "materialid", 2));
        // Deleting an order also deletes its file rows.
        assertTrue(BACKEND.store().findAll("materialfiles", "materialid", 2).isEmpty());
    }

    // ------------------------------------------------------------------ recording and merging template slots

    /** From the centre button's themes, the template on that page shot (its files downloaded) to the compose screen. */
    private static ComposeActivity shootTemplate(MainActivity main, int page, String title, int recordButton) throws Exception {
        // The centre button with no draft opens the theme screen, whose pager holds one page per
        // template kind.
        main.findViewById(R.id.fabu_layout).performClick();
        MagnanimityActivity themes = open(main, MagnanimityActivity.class);
        ((android.support.v4.view.ViewPager) themes.findViewById(R.id.view_pager)).setCurrentItem(page);
        waitUntil("the template", shows(themes, title));
        // The record button on the chosen page starts the compose screen once the template's files
        // are downloaded, so nextStarted waits for it.
        themes.findViewById(recordButton).performClick();
        ComposeActivity compose = (ComposeActivity) Robolectric.buildActivity(ComposeActivity.class,
                nextStarted(themes)).setup().get();
        // The compose screen shows the template's title when its slots are ready.
        waitUntil("the template's slots", shows(compose, title));
        return compose;
    }

    /** Completes the compose screen: the editor opened on the merge shows its summary, then hands the video on. */
    private static String mergeAndEdit(ComposeActivity compose) throws Exception {
        // Completing starts the editor through a custom action; other intents started before it
        // are skipped.
        compose.findViewById(R.id.tv_complete_compose).performClick();
        final Intent[] edit = new Intent[1];
        waitUntil("the editor", () -> {
            Intent next = shadowOf(compose).getNextStartedActivity();
            while (next != null && !"com.fengzhongkeji.action.translucentedit".equals(next.getAction())) {
                next = shadowOf(compose).getNextStartedActivity();
            }
            edit[0] = next;
            return next != null;
        });
        // The action must resolve to an activity declared in the manifest, or a real device would
        // fail to open the editor.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(edit[0], 0));
        com.aliyun.qupai.editor.TranslucentEditActivity editor = Robolectric.buildActivity(
                com.aliyun.qupai.editor.TranslucentEditActivity.class, edit[0]).setup().get();
        // The editor's first visible text is its summary of clip count and total length, returned
        // for the caller to check.
        String summary = visibleTexts(editor.getWindow().getDecorView()).get(0);
        // The next button finishes the editor, and the home screen then opens the release screen.
        clickButton(editor, "下一步");
        assertTrue(editor.isFinishing());
        return summary;
    }

    /**
     * The music template's page 0 has a 30 s music slot to record and a 15 s clip from the
     * template; completing with the slot empty is refused, and after recording the merge is 45 s.
     */
    @Test
    public void aTemplateSlotIsRecordedToItsLengthThenMergedAndHandedToPublishing() throws Exception {
        logIn("13800138000", "abc123");
        grantRecordPermissions();
        MainActivity main = startMain();
        ComposeActivity compose = shootTemplate(main, 0, "晴天合唱", R.id.ll_record_music);
        List<String> slots = visibleTexts(compose.getWindow().getDecorView());
        assertTrue(slots.toString(), slots.containsAll(java.util.Arrays.asList("s1-music", "s1-clip")));
        compose.findViewById(R.id.tv_complete_compose).performClick();
        // One slot is still empty, so completing is refused with a count of 1.
        assertEquals("亲，你还有1段视频还没录完哦", ShadowToast.getTextOfLatestToast());

        // the music slot (30 s of the template) is recorded to its music
        clickNth(compose, R.id.rl_record_compose, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult take = shadowOf(compose).getNextStartedActivityForResult();
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, take.intent).setup().get();
        // The recorder's first text names the theme recording and its 30-second limit, taken from
        // the slot.
        assertTrue(visibleTexts(recorder.getWindow().getDecorView()).get(0).startsWith("主题录制 30秒\n"));
        clickButton(recorder, "开始录制");
        clickButton(recorder, "完成");
        final String path = shadowOf(recorder).getResultIntent().getStringExtra(AliyunVideoRecorder.EXTRA_VIDEO_PATH);
        // Filling the slot also saves the draft to the cache, so the take's path in the saved JSON
        // shows both happened.
        waitUntil("the slot filled and the draft saved", () -> {
            String saved = ACache.get(RuntimeEnvironment.getApplication()).getAsString("fenzhongxiujson");
            return saved != null && saved.contains(path);
        });
        // The recorder records exactly the slot's length: duration=30000 ms.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).contains("duration=30000\n"));

        // the take and the template's 15 s clip merge to 45 s
        assertEquals("编辑 2段 45秒", mergeAndEdit(compose));
        ReleaseVideoActivity release = open(main, ReleaseVideoActivity.class);
        com.aliyun.demo.editor.VideoResultBean video = (com.aliyun.demo.editor.VideoResultBean) release.getIntent().getSerializableExtra("video_info");
        assertEquals("1", video.getThemeId());
        // The release bean holds 45 s as 45 × 10^9, nanoseconds, and the theme id "1".
        assertEquals(45000000000L, video.getDuration());
    }

    /**
     * A variety template on page 1 needs no recording, so it merges straight away to its one 10 s
     * clip.
     */
    @Test
    public void aVarietyTemplateMergesToTheLengthOfItsClips() throws Exception {
        logIn("13800138000", "abc123");
        grantRecordPermissions();
        MainActivity main = startMain();
        ComposeActivity compose = shootTemplate(main, 1, "办公室喜剧", R.id.ll_record_template_variety);
        assertEquals("编辑 1段 10秒", mergeAndEdit(compose));
        ReleaseVideoActivity release = open(main, ReleaseVideoActivity.class);
        // 10 s as 10 × 10^9 in the release bean's duration, the same unit as the 45 s case.
        assertEquals(10000000000L, ((com.aliyun.demo.editor.VideoResultBean) release.getIntent().getSerializableExtra("video_info")).getDuration());
    }

    /**
     * A draft slot of type 5 with no file path can be neither previewed nor recorded; both buttons
     * answer with a toast and nothing is started.
     */
    @Test
    public void aDraftSlotWithoutMusicIsNotRecordedAndNoExampleIsShown() throws Exception {
        logIn("13800138000", "abc123");
        grantRecordPermissions();
        String draft = "{\"themetitle\":\"毕业季\",\"subjectid\":\"5\",\"list\":["
                + "{\"fileName\":\"结尾\",\"mimeType\":\"video/mp4\",\"filePath\":\"\",\"itemType\":5,\"duration\":10000,\"detailid\":8}]}";
        Intent resume = new Intent(RuntimeEnvironment.getApplication(), ComposeActivity.class).putExtra("fenzhongxiujson", draft);
        final ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, resume).setup().get();
        waitUntil("the slot", shows(compose, "结尾"));
        // tv_right opens the template's example; with none in the draft it only shows a toast.
        compose.findViewById(R.id.tv_right).performClick();
        assertEquals("暂无示例", ShadowToast.getTextOfLatestToast());
        clickNth(compose, R.id.rl_record_compose, 0);
        assertEquals("数据异常,请重启应用", ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so the recorder was never opened.
        assertNull(shadowOf(compose).getNextStartedActivityForResult());
    }

    // ------------------------------------------------------------------ importing clips

    /** A stand-in take of the given length, as the recorder writes it. */
    private static File take(String name, long ms) throws Exception {
        // Written in the app's files directory, the same kind of location a recorder writes takes
        // to.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        byte[] bytes = new byte[4096];
        // The header holds a text line and a duration line in ms; for take("free1.mp4", 5000) the
        // second line is duration=5000, and the rest of the 4096 bytes stays zero.
        byte[] head = ("stand-in recording\nduration=" + ms + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, head.length);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * A free draft with one clip and an add slot: a gallery clip is imported and removed again,
     * then going back and agreeing deletes the draft from the cache.
     */
    @Test
    public void clipsAreImportedFromTheGalleryRemovedAndTheDraftDroppedOnBack() throws Exception {
        logIn("13800138000", "abc123");
        galleryWithAVideoAndAPicture();
        grantRecordPermissions();
        File clip = take("free1.mp4", 5000);
        String draft = "{\"themetitle\":\"自由拍\",\"free\":true,\"list\":["
                + "{\"fileName\":\"片段1\",\"mimeType\":\"video/mp4\",\"filePath\":\"" + clip.getAbsolutePath() + "\",\"itemType\":2,\"duration\":5},"
                + "{\"fileName\":\"添加\",\"mimeType\":\"\",\"filePath\":\"\",\"itemType\":3}]}";
        // The draft is also in the cache, so the test can check that backing out clears it.
        ACache.get(RuntimeEnvironment.getApplication()).put("fenzhongxiujson", draft);
        final ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ComposeActivity.class).putExtra("fenzhongxiujson", draft)).setup().get();
        waitUntil("the clips", shows(compose, "片段1"));

        // The add slot's button starts the importer for a result through a custom action, among
        // other started intents.
        clickNth(compose, R.id.rl_add_import_compose, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult importing = shadowOf(compose).getNextStartedActivityForResult();
        while (!"com.fengzhongkeji.action.import".equals(importing.intent.getAction())) {
            importing = shadowOf(compose).getNextStartedActivityForResult();
        }
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(importing.intent, 0));
        com.aliyun.qupai.importer.MediaImportActivity gallery = Robolectric.buildActivity(
                com.aliyun.qupai.importer.MediaImportActivity.class, new Intent(importing.intent)).setup().get();
        clickText(gallery, "公司团建.mp4");
        clickButton(gallery, "导入");
        // The importer's result adds the picked clip to the compose list under its file name.
        shadowOf(compose).receiveResult(importing.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        waitUntil("the imported clip", shows(compose, "公司团建.mp4"));

        // the imported clip is removed again with its ✕
        clickInRow(compose, "公司团建.mp4", R.id.iv_del_compose);
        // the list's removal animation
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // After the animation has run, the imported clip is gone and the draft's own clip is still
        // listed.
        waitUntil("the clip removed", () -> !visibleTexts(compose.getWindow().getDecorView()).contains("公司团建.mp4"));
        assertTrue(visibleTexts(compose.getWindow().getDecorView()).contains("片段1"));

        // Back with a draft open asks whether to delete the unfinished video.
        compose.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，是否要删除未完成的视频?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(compose.isFinishing());
        // Agreeing closes the screen and sets the draft key to an empty string; it is not removed.
        assertEquals("", ACache.get(RuntimeEnvironment.getApplication()).getAsString("fenzhongxiujson"));
    }
}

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
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.melbenex.beans.LoginBean;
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

/** J82–J97: shooting, composing and publishing, themes and topics, cloud production orders. */
public class CreateJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void grantRecordPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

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
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** Waits for the activity to start another one, and returns that intent. */
    private static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static void clickButton(Activity activity, String text) {
        for (android.view.View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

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
        grantRecordPermissions();
        main.findViewById(R.id.record_layout).performClick();
        PreviewFullRecordActivity preview = follow(main, PreviewFullRecordActivity.class);
        preview.findViewById(R.id.rl_surfaceview).performClick();
        Intent recorderIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, recorderIntent).setup().get();
        clickButton(recorder, "开始录制");
        clickButton(recorder, "完成");
        assertTrue(recorder.isFinishing());
        Intent take = shadowOf(recorder).getResultIntent();
        shadowOf(preview).receiveResult(recorderIntent, shadowOf(recorder).getResultCode(), take);
        return follow(main, ReleaseVideoActivity.class);
    }

    // ------------------------------------------------------------------ J82

    @Test
    public void j82_centreButtonResumesADraftOrStartsAShootAndQuickRecordTakesAVideo() throws Exception {
        logIn("13800138000", "abc123");
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "draft_clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        cache.put("fenzhongxiujson", "{\"list\":[{\"filePath\":\"" + clip.getAbsolutePath() + "\",\"duration\":3000}],\"subjectid\":\"\"}");

        MainActivity main = startMain();
        main.findViewById(R.id.fabu_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，上次未完成录制的视频，是否要继续?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent resume = nextStarted(main);
        assertEquals(ComposeActivity.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getStringExtra("fenzhongxiujson").contains(clip.getAbsolutePath()));

        // the same draft once its clip is gone: discarded, and a fresh shoot starts
        assertTrue(clip.delete());
        main.findViewById(R.id.fabu_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent fresh = nextStarted(main);
        assertEquals(MagnanimityActivity.class.getName(), fresh.getComponent().getClassName());
        waitUntil("the missing-file toast", toast("本地缓存文件被删除!"));
        assertEquals("", cache.getAsString("fenzhongxiujson"));

        // quick record: the stand-in recorder writes a take, made without the unlicensed effects
        ReleaseVideoActivity release = shootFromHome(main);
        String video = ((com.aliyun.demo.editor.VideoResultBean) release.getIntent().getSerializableExtra("video_info")).getVideo_path();
        String written = new String(Files.readAllBytes(new File(video).toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("effects=false"));
    }

    // ------------------------------------------------------------------ J86

    @Test
    public void j86_aTakeIsUploadedToOssAndPublished() throws Exception {
        LoginBean.DataBean me = logIn("13800138000", "abc123");
        MainActivity main = startMain();
        ReleaseVideoActivity release = shootFromHome(main);
        final int videosBefore = BACKEND.store().table("videos").size();

        ((EditText) release.findViewById(R.id.comment_edittext)).setText("晚霞里的城市");
        release.findViewById(R.id.release_btn_layout).performClick();
        waitUntil("the published toast", toast("上传成功，视频转码中，3分钟后在个人首页手动刷新本视频"));

        JSONObject video = BACKEND.store().table("videos").get(BACKEND.store().table("videos").size() - 1);
        assertEquals(videosBefore + 1, BACKEND.store().table("videos").size());
        assertEquals("晚霞里的城市", video.getString("videoname"));
        assertEquals(me.getUserid(), video.getString("userid"));
        // the take's bytes are in the stand-in's object store under the key the video URL names
        String videoUrl = video.getString("videourl");
        JSONObject stored = null;
        for (JSONObject object : BACKEND.store().table("oss_objects")) {
            if (videoUrl.endsWith("/" + object.getString("key"))) {
                stored = object;
            }
        }
        assertNotNull("uploaded object for " + videoUrl, stored);
        assertEquals(4096, stored.getIntValue("size"));
        assertEquals(MainActivity.class.getName(), nextStarted(release).getComponent().getClassName());
    }
}

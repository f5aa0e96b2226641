/*
 * onCreate reads the snap param, the music path, the theme length and the detail id from the
 * intent, and decides whether effects are on. One button toggles on mStartTime between startTake
 * and finishTake. finishTake picks the take's length, then writes the file through outputFile and
 * writeTake. It reports the take twice, as an EventBus event and as the activity result, and then
 * closes. If the write fails, the button is reset so a new take can begin.
 */
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.demo.recorder.util.STLicenseUtils;
import com.aliyun.quview.VideoThemeResultBean;
import com.aliyun.struct.snap.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import de.greenrobot.event.EventBus;

/**
 * The recording screen. There is no camera here: the screen stands in for one. "开始录制" starts
 * a take, "完成" ends it and writes the take as a small file; its length is the time between the
 * two taps, held within the limits of the AliyunSnapVideoParam (a theme take always lasts the
 * theme's length). The result goes back as a VideoThemeResultBean on the EventBus (from 1 for a
 * free take, -1 with the detail id for a theme slot) and as this activity's result (RESULT_OK with
 * EXTRA_VIDEO_PATH, EXTRA_DURATION and EXTRA_DETAIL_ID). Face effects need the effects licence,
 * which STLicenseUtils refuses, so takes are made without them.
 */
public class AliyunVideoRecorder extends Activity {

    private static final String TAG = "AliyunVideoRecorder";

    /**
     * These keys are shared with callers through the start helpers below.
     */
    public static final String EXTRA_PARAM = "aliyun_snap_param";
    public static final String EXTRA_MUSIC_PATH = "music_path";
    public static final String EXTRA_LRC_PATH = "lrc_path";
    public static final String EXTRA_THEME_DURATION = "theme_duration";
    public static final String EXTRA_DETAIL_ID = "detailid";

    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final String EXTRA_DURATION = "duration";

    /** A take recorded freely, inserted as a new clip. */
    public static final int FROM_FREE = 1;
    /** A take recorded for a theme slot (detail id). */
    public static final int FROM_THEME = -1;

    /**
     * These limits, in ms, apply when the param is missing or gives zero or less.
     */
    private static final int DEFAULT_MIN_DURATION = 2000;
    private static final int DEFAULT_MAX_DURATION = 30000;
    /**
     * Every written take is exactly this many bytes.
     */
    private static final int FILE_SIZE = 4096;

    private AliyunSnapVideoParam mParam;
    private String mMusicPath;
    private int mThemeDuration;
    private int mDetailId;
    private boolean mEffectsOn;

    /**
     * This holds the elapsed-realtime value when the take began, or -1 while no take is running.
     * The button uses the sign to choose between starting and finishing.
     */
    private long mStartTime = -1;
    private TextView mStatusView;
    private Button mRecordButton;

    /**
     * Opens the recorder for a free take; the result comes back to activity with requestCode.
     */
    public static void startRecord(Activity activity, AliyunSnapVideoParam param, int requestCode) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This does the same as startRecord, with the arguments in another order.
     */
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        startRecord(activity, param, requestCode);
    }

    /**
     * Opens the recorder for a theme slot: the take runs to the music and lasts duration ms.
     */
    public static void startThemeRecord(Activity activity, AliyunSnapVideoParam param, String musicPath,
                                        String lrcPath, int duration, int detailId, int requestCode) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_MUSIC_PATH, musicPath);
        intent.putExtra(EXTRA_LRC_PATH, lrcPath);
        intent.putExtra(EXTRA_THEME_DURATION, duration);
        intent.putExtra(EXTRA_DETAIL_ID, detailId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The param is read as a Serializable. Anything else, or no extra at all, leaves mParam
        // null; every later use checks for that and falls back to defaults.
        Object param = intent.getSerializableExtra(EXTRA_PARAM);
        mParam = param instanceof AliyunSnapVideoParam ? (AliyunSnapVideoParam) param : null;
        mMusicPath = intent.getStringExtra(EXTRA_MUSIC_PATH);
        mThemeDuration = intent.getIntExtra(EXTRA_THEME_DURATION, 0);
        // The default is -1 when the caller gave no id, as with free takes, and it is still put in
        // the result.
        mDetailId = intent.getIntExtra(EXTRA_DETAIL_ID, -1);
        boolean beautyWanted = mParam != null && mParam.getBeautyStatus();
        // The && skips the licence check unless beauty is wanted. The shown
        // STLicenseUtils.checkLicense returns false, so mEffectsOn stays false and the toast below
        // appears whenever beauty is asked for.
        mEffectsOn = beautyWanted && STLicenseUtils.checkLicense(this);
        setContentView(buildContent());
        if (beautyWanted && !mEffectsOn) {
            Toast.makeText(this, "美颜特效未授权，将不使用特效录制", Toast.LENGTH_SHORT).show();
        }
    }

    private View buildContent() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        mStatusView = new TextView(this);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setText(describe());
        column.addView(mStatusView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mRecordButton = new Button(this);
        mRecordButton.setText("开始录制");
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartTime < 0) {
                    startTake();
                } else {
                    finishTake();
                }
            }
        });
        column.addView(mRecordButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button close = new Button(this);
        close.setText("取消");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        return root;
    }

    private String describe() {
        StringBuilder text = new StringBuilder();
        // Seconds here round down by integer division; for example, 15500 ms shows as 15秒.
        if (isThemeTake()) {
            text.append("主题录制 ").append(mThemeDuration / 1000).append("秒");
            if (!TextUtils.isEmpty(mMusicPath)) {
                text.append("\n").append(new File(mMusicPath).getName());
            }
        } else {
            text.append("录制 ").append(minDuration() / 1000).append("-").append(maxDuration() / 1000).append("秒");
        }
        if (mParam != null) {
            text.append("\n").append(mParam.getCameraType()).append(" / ").append(mParam.getVideoQuality());
        }
        return text.toString();
    }

    private boolean isThemeTake() {
        // A theme take is one opened with a positive theme duration. startRecord never sets that
        // extra, so its takes are always free takes.
        return mThemeDuration > 0;
    }

    private int minDuration() {
        return mParam != null && mParam.getMinDuration() > 0 ? mParam.getMinDuration() : DEFAULT_MIN_DURATION;
    }

    private int maxDuration() {
        int max = mParam != null && mParam.getMaxDuration() > 0 ? mParam.getMaxDuration() : DEFAULT_MAX_DURATION;
        // The maximum never falls below the minimum, so the clamp in finishTake stays well
        // defined. For example, min 5000 with max 3000 gives max 5000, and every free take then
        // lasts exactly 5000 ms.
        return Math.max(max, minDuration());
    }

    private void startTake() {
        // elapsedRealtime does not change when the wall clock is set, so the measured length stays
        // correct.
        mStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText("完成");
        mStatusView.setText("录制中…");
    }

    /**
     * Ends the take: writes the file, reports it and closes.
     */
    private void finishTake() {
        long duration;
        if (isThemeTake()) {
            duration = mThemeDuration;
        } else {
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            // For example, with min 2000 and max 30000, a tap after 800 ms gives 2000, after 12 s
            // gives 12000, and after 45 s gives 30000. A theme take ignores the elapsed time
            // entirely.
            duration = Math.min(Math.max(elapsed, minDuration()), maxDuration());
        }
        File file = outputFile();
        try {
            writeTake(file, duration);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            // Setting mStartTime back to -1 returns the button to its start state, so the next tap
            // begins a fresh take.
            mStartTime = -1;
            mRecordButton.setText("开始录制");
            return;
        }

        VideoThemeResultBean result = new VideoThemeResultBean();
        result.setVideo_path(file.getAbsolutePath());
        result.setThumb_path("");
        result.setDuration(duration);
        // After a successful write this is FILE_SIZE bytes.
        result.setVideo_size(file.length());
        int[] size = videoSize();
        result.setVideo_w(size[0]);
        result.setVideo_h(size[1]);
        result.setMusicFilePath(mMusicPath);
        if (isThemeTake()) {
            result.setFrom(FROM_THEME);
            result.setDetailid(mDetailId);
        } else {
            result.setFrom(FROM_FREE);
        }
        // The event carries the same path and duration as the activity result built below.
        EventBus.getDefault().post(result);

        Intent data = new Intent();
        data.putExtra(EXTRA_VIDEO_PATH, file.getAbsolutePath());
        data.putExtra(EXTRA_DURATION, duration);
        // For a free take this is the default -1.
        data.putExtra(EXTRA_DETAIL_ID, mDetailId);
        setResult(RESULT_OK, data);
        finish();
    }

    private File outputFile() {
        File dir = getExternalFilesDir("record");
        if (dir == null) {
            dir = new File(getFilesDir(), "record");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * Output size from the param's resolution mode (0: 360p, 1: 480p, 2: 540p, else 720p) and
     * ratio mode (0: 3:4, 1: 1:1, else 9:16), width first.
     */
    private int[] videoSize() {
        // Without a param the defaults are resolution 3 and ratio 2, which gives 720 wide at 9:16,
        // so 720x1280.
        int resolution = mParam != null ? mParam.getResolutionMode() : 3;
        int width;
        switch (resolution) {
            case 0:
                width = 360;
                break;
            case 1:
                width = 480;
                break;
            case 2:
                width = 540;
                break;
            default:
                width = 720;
                break;
        }
        int ratio = mParam != null ? mParam.getRatioMode() : 2;
        int height;
        if (ratio == 0) {
            // This uses integer math. For example, 360 at 3:4 gives 480, 540 at 9:16 gives 960,
            // and 480 at 9:16 gives 853 (7680 / 9 rounded down).
            height = width * 4 / 3;
        } else if (ratio == 1) {
            height = width;
        } else {
            height = width * 16 / 9;
        }
        return new int[]{width, height};
    }

    /**
     * The stand-in take: a header naming what was recorded, padded to a fixed size.
     */
    private void writeTake(File file, long duration) throws IOException {
        // The header records the duration, the music path (empty if none) and whether effects were
        // on.
        String header = "stand-in recording\nduration=" + duration + "\nmusic=" + (mMusicPath == null ? "" : mMusicPath)
                + "\neffects=" + mEffectsOn + "\n";
        byte[] bytes = new byte[FILE_SIZE];
        byte[] head = header.getBytes(Charset.forName("UTF-8"));
        // The rest of the buffer stays zero bytes, and a header longer than FILE_SIZE is cut off.
        System.arraycopy(head, 0, bytes, 0, Math.min(head.length, bytes.length));
        FileOutputStream out = new FileOutputStream(file);
        try {
            // FileOutputStream replaces any existing file at this path.
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}

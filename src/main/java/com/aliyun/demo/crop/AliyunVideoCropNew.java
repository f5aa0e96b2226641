/*
 * Lets the user pick the kept part of a video and hands that range back to the caller. onCreate
 * reads the path, the action and the length, then starts mStart and mEnd at the whole clip or at a
 * valid earlier range before building the screen. clipDuration reads the length from the file's
 * metadata and falls back to the length the caller gave. Both seek bars write into mStart and mEnd
 * through one shared listener, and showRange echoes the values. complete checks the range and
 * builds the result, and for most actions it copies the file through outputFile and copy.
 */
package com.aliyun.demo.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Picks the part of a clip to keep. Two bars set the start and the end (preset from "starttime" /
 * "endtime" when "iscropped"); "完成" returns RESULT_CROPPED with "filepath" (the clip),
 * "starttime", "endtime" and "duration" in milliseconds. With "action" 1 only the range is
 * returned and the clip is cut when the video is composed; with any other action the clip is
 * also copied to "output_path" (or a file of its own), returned as "crop_path".
 */
public class AliyunVideoCropNew extends Activity {

    private static final String TAG = "AliyunVideoCropNew";

    public static final int RESULT_CROPPED = 20002;
    public static final int ACTION_RANGE_ONLY = 1;
    /**
     * This is the shortest range, in milliseconds, that complete accepts. The bars let the end
     * fall below the start, so this check is the one place an empty or inverted range is rejected.
     */
    private static final long MIN_RANGE = 1000;

    private String mVideoPath;
    /**
     * This is the clip length in milliseconds. Both bars use it as their maximum, so a bar's
     * progress is always a time in ms.
     */
    private long mDuration;
    private int mAction;
    private long mStart;
    private long mEnd;

    private SeekBar mStartBar;
    private SeekBar mEndBar;
    private TextView mRangeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("video_path");
        mAction = intent.getIntExtra("action", 0);
        mDuration = clipDuration(mVideoPath, intent.getIntExtra("video_duration", 0));
        mStart = 0;
        mEnd = mDuration;
        if (intent.getBooleanExtra("iscropped", false)) {
            long start = intent.getLongExtra("starttime", 0);
            long end = intent.getLongExtra("endtime", mDuration);
            // The earlier range is kept only if it lies inside this clip. Otherwise the whole clip
            // stays selected; for example, an endtime of 12000 on a 10000 ms clip is dropped.
            if (start >= 0 && end > start && end <= mDuration) {
                mStart = start;
                mEnd = end;
            }
        }
        setContentView(buildContent());
        // showRange writes to mRangeView, so it must run after buildContent.
        showRange();
    }

    /**
     * The clip's own length when it can be read; otherwise the length the caller gave, where
     * values under 1000 are taken as seconds.
     */
    private static long clipDuration(String path, int given) {
        // Metadata is tried only for an existing regular file; a null path or a missing file goes
        // straight to the given length.
        if (path != null && new File(path).isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A zero length falls through to the given length. An unparsable one also does,
                // because its NumberFormatException lands in the catch below.
                if (value != null && Long.parseLong(value) > 0) {
                    return Long.parseLong(value);
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot read the length of " + path + ": " + e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        }
        if (given <= 0) {
            return 0;
        }
        // For example, given 30 becomes 30000 ms and given 1500 stays 1500 ms. A value of 999 is
        // read as 999 s.
        return given < 1000 ? given * 1000L : given;
    }

    private View buildContent() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setBackgroundColor(Color.BLACK);
        // This is 16 dp converted to pixels for the current screen density.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);

        mRangeView = new TextView(this);
        mRangeView.setTextColor(Color.WHITE);
        column.addView(mRangeView);

        // SeekBar only takes an int maximum, so lengths over Integer.MAX_VALUE ms are clamped.
        int max = (int) Math.min(Integer.MAX_VALUE, mDuration);
        mStartBar = new SeekBar(this);
        mStartBar.setMax(max);
        mStartBar.setProgress((int) mStart);
        column.addView(mStartBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mEndBar = new SeekBar(this);
        mEndBar.setMax(max);
        mEndBar.setProgress((int) mEnd);
        column.addView(mEndBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // One listener serves both bars and tells them apart by identity. It does not keep the
        // start below the end; complete checks that instead.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == mStartBar) {
                    mStart = progress;
                } else {
                    mEnd = progress;
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(listener);
        mEndBar.setOnSeekBarChangeListener(listener);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        buttons.addView(cancel);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        buttons.addView(done);
        column.addView(buttons);
        return column;
    }

    private void showRange() {
        // Times are shown in seconds with one decimal, and Locale.US keeps a dot as the separator.
        // A negative span shows as 0; for example, start 5000 and end 3000 shows "5.0s - 3.0s
        // (0.0s)".
        mRangeView.setText(String.format(Locale.US, "%.1fs - %.1fs  (%.1fs)", mStart / 1000f, mEnd / 1000f,
                Math.max(0, mEnd - mStart) / 1000f));
    }

    private void complete() {
        if (mVideoPath == null) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Because the difference is negative when the end is before the start, this one check also
        // refuses inverted ranges.
        if (mEnd - mStart < MIN_RANGE) {
            Toast.makeText(this, "裁剪时长不能少于1秒", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("filepath", mVideoPath);
        data.putExtra("starttime", mStart);
        data.putExtra("endtime", mEnd);
        data.putExtra("duration", mEnd - mStart);
        // Any action other than 1 copies the file, including the default 0 when no action was
        // passed. The whole file is copied, and the range travels only in the extras.
        if (mAction != ACTION_RANGE_ONLY) {
            File out = outputFile();
            try {
                copy(new File(mVideoPath), out);
            } catch (IOException e) {
                Log.e(TAG, "cannot copy " + mVideoPath, e);
                Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                // On failure no result is set and finish is not called, so the screen stays open
                // for another try.
                return;
            }
            data.putExtra("crop_path", out.getAbsolutePath());
        }
        setResult(RESULT_CROPPED, data);
        finish();
    }

    private File outputFile() {
        String given = getIntent().getStringExtra("output_path");
        // A caller-given path is used as it is; copy creates any missing parent directories.
        if (given != null) {
            return new File(given);
        }
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files directory is used then.
        File dir = getExternalFilesDir("crop");
        if (dir == null) {
            dir = new File(getFilesDir(), "crop");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is built from the current time in milliseconds.
        return new File(dir, "crop_" + System.currentTimeMillis() + ".mp4");
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The nested finally blocks close the input even if the copy or closing the output throws.
        // FileOutputStream truncates an existing target file, so it is overwritten.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}

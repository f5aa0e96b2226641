/*
 * Stand-in for the Aliyun short-video SDK's editor screen (not available), which the app opens
 * with the action com.fengzhongkeji.action.translucentedit after VideoComposeUtils.mergeVideo. No
 * rendering: the screen names the project's clips; "下一步" writes the merged video where the app
 * asked (video_path: the clips' bytes one after another), then reports it as the real editor does,
 * a VideoResultBean of type 0 on the EventBus (MainActivity opens the release screen for it), and
 * closes. Its length is the project's known length plus, for a take of the recorder stand-in, the
 * length written in that take. Opening the screen ends the compose screen's "merging" state
 * ("HideLoading").
 */
package com.aliyun.qupai.editor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.demo.editor.VideoResultBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import de.greenrobot.event.EventBus;

public class TranslucentEditActivity extends Activity {

    private JSONArray mClips = new JSONArray();
    private JSONObject mVideoParam = new JSONObject();
    private long mDurationMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONObject project = new JSONObject(getIntent().getStringExtra("project_json_path"));
            mClips = project.getJSONArray("clips");
            mVideoParam = project.optJSONObject("videoParam") == null ? new JSONObject() : project.getJSONObject("videoParam");
            mDurationMs = project.optLong("duration");
            for (int i = 0; i < mClips.length(); i++) {
                JSONObject clip = mClips.getJSONObject(i);
                if ("video".equals(clip.optString("type")) && clip.optLong("endTime") <= clip.optLong("startTime")) {
                    mDurationMs += recordedLength(clip.optString("path"));
                }
            }
        } catch (JSONException | RuntimeException e) {
            Toast.makeText(this, "工程文件无法读取", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        EventBus.getDefault().post("HideLoading");
        setContentView(buildContent());
    }

    private View buildContent() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setBackgroundColor(Color.BLACK);
        TextView summary = new TextView(this);
        summary.setTextColor(Color.WHITE);
        summary.setText("编辑 " + mClips.length() + "段 " + mDurationMs / 1000 + "秒");
        column.addView(summary);
        Button next = new Button(this);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export();
            }
        });
        column.addView(next);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        column.addView(cancel);
        return column;
    }

    private void export() {
        File out = new File(getIntent().getStringExtra("video_path"));
        try {
            FileOutputStream os = new FileOutputStream(out);
            try {
                byte[] chunk = new byte[8192];
                for (int i = 0; i < mClips.length(); i++) {
                    FileInputStream in = new FileInputStream(mClips.getJSONObject(i).getString("path"));
                    try {
                        int n;
                        while ((n = in.read(chunk)) != -1) {
                            os.write(chunk, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                os.close();
            }
        } catch (IOException | JSONException e) {
            Toast.makeText(this, "合成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoResultBean result = new VideoResultBean();
        result.setType(0);
        result.setVideo_path(out.getAbsolutePath());
        result.setThumb_path("");
        // the release screen reads the length in nanoseconds
        result.setDuration(mDurationMs * 1000000L);
        result.setVideo_size(out.length());
        result.setVideo_w(mVideoParam.optInt("outputWidth"));
        result.setVideo_h(mVideoParam.optInt("outputHeight"));
        result.setThemeId(getIntent().getStringExtra("subjectid"));
        result.setActIdFromActDetail(getIntent().getIntExtra("activityid", -1));
        result.setActNameFromActDetail(getIntent().getStringExtra("activityname"));
        result.setFirstTempVideoPath(getIntent().getStringExtra("first_video_path"));
        result.setFirstTempIsVideo(getIntent().getBooleanExtra("first_is_video", true));
        result.setFenzhongxiu(getIntent().getBooleanExtra("first_is_fenzhongxiu", false));
        EventBus.getDefault().post(result);
        finish();
    }

    /** The length a take of the recorder stand-in names in its header ("duration=<ms>"), else 0. */
    private static long recordedLength(String path) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                if (!"stand-in recording".equals(reader.readLine())) {
                    return 0;
                }
                String line = reader.readLine();
                return line != null && line.startsWith("duration=") ? Long.parseLong(line.substring(9).trim()) : 0;
            } finally {
                reader.close();
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Stand-in for the Aliyun short-video SDK's import screen (not available), which the app opens
 * with the action com.fengzhongkeji.action.import (request code 2000). It lists the device's
 * videos and pictures from the media store; a tap selects or unselects one, "导入" hands the
 * selection back as the real screen does: result code 2000 with a "list" of MediaInfo (videos
 * with their length, pictures as 5-second stills). Nothing is transcoded.
 */
package com.aliyun.qupai.importer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.demo.importer.media.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaImportActivity extends Activity {
    public static final int RESULT_IMPORTED = 2000;
    private static final int IMAGE_DURATION = 5000;

    private final List<MediaInfo> mMedia = new ArrayList<>();
    private final ArrayList<MediaInfo> mChosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaInfo.TYPE_VIDEO);
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaInfo.TYPE_IMAGE);
        setContentView(buildContent());
    }

    private void load(Uri uri, int type) {
        String[] projection = type == MediaInfo.TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                MediaInfo info = new MediaInfo();
                info.id = cursor.getInt(0);
                info.filePath = path;
                info.title = cursor.getString(2);
                info.addTime = cursor.getLong(3);
                info.type = type;
                // The MIME type and thumbnail are not read from the media store here. Each video
                // is labelled video/mp4 with an empty thumbnail path, and each picture is labelled
                // image/jpeg with itself as thumbnail, whatever the actual file format.
                info.mimeType = type == MediaInfo.TYPE_VIDEO ? "video/mp4" : "image/jpeg";
                info.duration = type == MediaInfo.TYPE_VIDEO ? cursor.getInt(4) : IMAGE_DURATION;
                info.thumbnailPath = type == MediaInfo.TYPE_IMAGE ? path : "";
                mMedia.add(info);
            }
        } finally {
            cursor.close();
        }
    }

    private View buildContent() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        Button done = new Button(this);
        done.setText("导入");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChosen.isEmpty()) {
                    Toast.makeText(MediaImportActivity.this, "请选择要导入的视频或图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_IMPORTED, new Intent().putParcelableArrayListExtra("list", mChosen));
                finish();
            }
        });
        column.addView(done);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (mMedia.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到视频或图片");
            rows.addView(empty);
        }
        for (final MediaInfo info : mMedia) {
            final TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setText(info.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChosen.remove(info)) {
                        row.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        mChosen.add(info);
                        row.setBackgroundColor(Color.LTGRAY);
                    }
                }
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        column.addView(scroll);
        return column;
    }
}

/*
 * Turns a list of picked images and video clips into an editing project on a background thread,
 * then opens the video editing screen with that project. Both mergeVideo overloads build the same
 * fixed 1280x720 video settings and add each item to an import instance in list order. They then
 * ask the importer for the project configuration string, build an output file name under the app's
 * external "2or3m" folder, and launch an implicit intent carrying those values; the second
 * overload adds a free flag and a log line. clearCache deletes that same folder, but only when no
 * JSON is cached under the key it checks, so the folder and that cache key are state shared by
 * composing and cleanup.
 */
package com.melbenex.ui.videocompose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.melbenex.ThreadPoll.RunnableWithPriority;
import com.melbenex.ThreadPoll.ThreadPoolManager;
import com.melbenex.application.FZApplication;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CacheUtils;
import com.melbenex.utils.CommonTools;
import com.melbenex.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

/**
 * Static helpers only, with no fields, so every call works from its arguments plus the application
 * context.
 */
public class VideoComposeUtils {


    /**
     * 将一组图片与视频合成一个project_json字符串，然后跳转到视频编辑页面
     */
    public static void mergeVideo(final Activity activity, final List<ComposeMediaInfo> list, final String subjectid, final String musicPath, final int bgmratio, final int activityId, final String activityName) {
        // The work runs on the shared pool at HIGH priority, so mergeVideo returns at once and the
        // caller gets no result or error; the arguments are final because the anonymous task
        // captures them.
        ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
            @Override
            public void run() {

                AliyunIImport importEditor = AliyunImportCreator.getImportInstance(FZApplication.getContext());
                // The same param object is set on the importer and later put in the intent as
                // "video_param", so any change here reaches both the generated project and the
                // editing screen.
                AliyunVideoParam param = new AliyunVideoParam();
                param.setVideoQuality(VideoQuality.SSD);
                param.setHWAutoSize(true);
                param.setScaleMode(ScaleMode.LB);
                param.setBitrate(2000);//码率
                param.setFrameRate(30);//帧率

                //输出分辨率，
                param.setOutputHeight(720);
                // Width 1280 by height 720 is a landscape 16:9 frame; it, the 2000 bitrate and the
                // 30 fps above are the same for every project, whatever the source media.
                param.setOutputWidth(1280);

                importEditor.setVideoParam(param);


                // Items are added in list order, which becomes their order in the project; the i
                // == 0 branch and the else branch make the same addVideo and addImage calls.
                for (int i = 0; i < list.size(); i++) {
                    ComposeMediaInfo composeMediaInfo = list.get(i);
                    if (composeMediaInfo.getItemType() == 2) {
                    }

                    if (i==0){
                        //判断图片还是视频
                        if (composeMediaInfo.isVideo()) {
                            //获取规定截取的视频片段时长
                            int specialDuration = composeMediaInfo.getDuration();//单位ms
                            //获取视频原始时长
                            int videoDurationReal = CommonTools.getVideoDuration(composeMediaInfo.getFilePath());//单位ms
                            int offset = 0;
                            // offset is how much longer the real video is than the requested
                            // duration, e.g. real 20000 ms against requested 15000 gives 5000; a
                            // shorter or equal video gives 0.
                            if (videoDurationReal > specialDuration) {
                                offset = videoDurationReal - specialDuration;
                            } else {
                                offset = 0;
                            }
                            LogUtil.e("zhqw", "VideoComposeUtils videoDurationReal : " + videoDurationReal);

                            //如果实际视频时长不足规定时长 重置specialDuration
                            specialDuration = videoDurationReal > specialDuration ? specialDuration : videoDurationReal;

                            // specialDuration now holds the smaller of the two values, e.g.
                            // requested 15000 and real 9000 leave 9000; it is only logged, and the
                            // addVideo calls below take their bounds from the item instead.
                            LogUtil.e("zhqw", "VideoComposeUtils duration : " + specialDuration);

                            // A cropped item passes its stored start and end times as the clip
                            // bounds, while an uncropped one passes 0 for both, so isCropped()
                            // alone decides which bounds are used.
                            if (composeMediaInfo.isCropped()) {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        composeMediaInfo.getStartTime(),
                                        composeMediaInfo.getEndTime(),
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            } else {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        0,
                                        0,
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            }
                        } else {
                            // Every image gets start 0 and the fixed value 5 * 1000 = 5000 as its
                            // third argument, whatever the item's own duration.
                            importEditor.addImage(composeMediaInfo.getFilePath(), 0, 5 * 1000, AliyunDisplayMode.DEFAULT);
                        }
                    }else {
                        //判断图片还是视频
                        if (composeMediaInfo.isVideo()) {
                            //获取规定截取的视频片段时长
                            int specialDuration = composeMediaInfo.getDuration();//单位ms
                            //获取视频原始时长
                            int videoDurationReal = CommonTools.getVideoDuration(composeMediaInfo.getFilePath());//单位ms
                            LogUtil.e("zhqw", "VideoComposeUtils videoDurationReal : " + videoDurationReal);
                            int offset = 0;
                            // Same offset rule as for the first item: real 12000 ms against
                            // requested 10000 gives 2000, otherwise 0.
                            if (videoDurationReal > specialDuration) {
                                offset = videoDurationReal - specialDuration;
                            } else {
                                offset = 0;
                            }
                            //如果实际视频时长不足规定时长 重置specialDuration
                            specialDuration = videoDurationReal > specialDuration ? specialDuration : videoDurationReal;
                            LogUtil.e("zhqw", "VideoComposeUtils duration : " + specialDuration);
                            if (composeMediaInfo.isCropped()) {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        composeMediaInfo.getStartTime(),
                                        composeMediaInfo.getEndTime(),
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            } else {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        0,
                                        0,
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            }
                        } else {
                            importEditor.addImage(composeMediaInfo.getFilePath(), 0, 5 * 1000, AliyunDisplayMode.DEFAULT);
                        }
                    }
                }
                // Builds the project from all clips added above; an empty result ends the task
                // here, so no folder is created, no intent is sent and the caller is not told.
                String project_json = importEditor.generateProjectConfigure();

                if (TextUtils.isEmpty(project_json)) {
                    return;
                }

                //该存放视频的文件夹 /storage/emulated/0/Android/data/com.melbenex/files/2or3m
                String outputDirPath = FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "2or3m";
                File file = new File(outputDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //合成视频存放路径 /storage/emulated/0/Android/data/com.melbenex/files/2or3m/  123.mp4
                String videoPath = outputDirPath + File.separator + System.currentTimeMillis() + new Random(100).nextInt() + ".mp4";

                //跳转到视频编辑页面
                Intent intent = new Intent("com.fengzhongkeji.action.translucentedit");
                intent.putExtra("video_path", videoPath);
                intent.putExtra("music_path", musicPath);
                intent.putExtra("video_param", param);
                // The generated configuration text itself goes under this key, not the path of a
                // file that holds it.
                intent.putExtra("project_json_path", project_json);

                intent.putExtra("subjectid", subjectid);
                intent.putExtra("bgmratio", bgmratio);
                intent.putExtra("activityid", activityId);
                intent.putExtra("activityname", activityName);
                // These extras read list.get(0), so the list must hold at least one item whenever
                // the project string is non-empty.
                intent.putExtra("first_video_path", list.get(0).getFilePath());
                // Uses the MIME type prefix rather than isVideo(): "video/mp4" gives true and
                // "image/jpeg" gives false.
                intent.putExtra("first_is_video", list.get(0).getMimeType().startsWith("video"));//第一个素材类型 是视频还是图片 fale:图片 true:视频
                // True only when the first item's item type is 5.
                intent.putExtra("first_is_fenzhongxiu", list.get(0).getItemType() == 5);


                // Runs on the pool thread after all the steps above; nothing is handed back to the
                // mergeVideo caller.
                activity.startActivity(intent);

            }
        });
    }

    /**
     * 将一组图片与视频合成一个project_json字符串，然后跳转到视频编辑页面
     */
    public static void mergeVideo(final Activity activity, final List<ComposeMediaInfo> list,
                                  final String subjectid, final String musicPath,
                                  final int bgmratio, final int activityId,
                                  final String activityName, final boolean isFrees) {
        // Same flow as the first overload; the differences are the logged project string and the
        // extra "isfree" flag taken from isFrees.
        ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.HIGH) {
            @Override
            public void run() {

                AliyunIImport importEditor = AliyunImportCreator.getImportInstance(FZApplication.getContext());
                AliyunVideoParam param = new AliyunVideoParam();
                param.setVideoQuality(VideoQuality.SSD);
                param.setHWAutoSize(true);
                param.setScaleMode(ScaleMode.LB);
                param.setBitrate(2000);//码率
                param.setFrameRate(30);//帧率

                //输出分辨率，
                param.setOutputHeight(720);
                param.setOutputWidth(1280);

                importEditor.setVideoParam(param);


                for (int i = 0; i < list.size(); i++) {
                    ComposeMediaInfo composeMediaInfo = list.get(i);
                    if (composeMediaInfo.getItemType() == 2) {
                    }

                    if (i == 0) {
                        //判断图片还是视频
                        if (composeMediaInfo.isVideo()) {
                            //获取规定截取的视频片段时长
                            int specialDuration = composeMediaInfo.getDuration();//单位ms
                            //获取视频原始时长
                            int videoDurationReal = CommonTools.getVideoDuration(composeMediaInfo.getFilePath());//单位ms
                            int offset = 0;
                            // Same offset rule as in the first overload: real 30000 ms against
                            // requested 10000 gives 20000, otherwise 0.
                            if (videoDurationReal > specialDuration) {
                                offset = videoDurationReal - specialDuration;
                            } else {
                                offset = 0;
                            }
                            LogUtil.e("zhqw", "VideoComposeUtils videoDurationReal : " + videoDurationReal);

                            //如果实际视频时长不足规定时长 重置specialDuration
                            specialDuration = videoDurationReal > specialDuration ? specialDuration : videoDurationReal;

                            LogUtil.e("zhqw", "VideoComposeUtils duration : " + specialDuration);

                            if (composeMediaInfo.isCropped()) {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        composeMediaInfo.getStartTime(),
                                        composeMediaInfo.getEndTime(),
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            } else {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        0,
                                        0,
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            }
                        } else {
                            importEditor.addImage(composeMediaInfo.getFilePath(), 0, 5 * 1000, AliyunDisplayMode.DEFAULT);
                        }
                    } else {
                        //判断图片还是视频
                        if (composeMediaInfo.isVideo()) {
                            //获取规定截取的视频片段时长
                            int specialDuration = composeMediaInfo.getDuration();//单位ms
                            //获取视频原始时长
                            int videoDurationReal = CommonTools.getVideoDuration(composeMediaInfo.getFilePath());//单位ms
                            LogUtil.e("zhqw", "VideoComposeUtils videoDurationReal : " + videoDurationReal);
                            int offset = 0;
                            if (videoDurationReal > specialDuration) {
                                offset = videoDurationReal - specialDuration;
                            } else {
                                offset = 0;
                            }
                            //如果实际视频时长不足规定时长 重置specialDuration
                            specialDuration = videoDurationReal > specialDuration ? specialDuration : videoDurationReal;
                            LogUtil.e("zhqw", "VideoComposeUtils duration : " + specialDuration);
                            if (composeMediaInfo.isCropped()) {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        composeMediaInfo.getStartTime(),
                                        composeMediaInfo.getEndTime(),
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            } else {
                                importEditor.addVideo(composeMediaInfo.getFilePath(),
                                        0,
                                        0,
                                        0,
                                        AliyunDisplayMode.DEFAULT);
                            }
                        } else {
                            importEditor.addImage(composeMediaInfo.getFilePath(), 0, 5 * 1000, AliyunDisplayMode.DEFAULT);
                        }
                    }
                }
                // Same empty check as in the first overload: on an empty string nothing after it
                // runs.
                String project_json = importEditor.generateProjectConfigure();

                if (TextUtils.isEmpty(project_json)) {
                    return;
                }

                // On success the whole configuration string is written to the error log, so the
                // log line grows with the number of clips.
                LogUtil.e("zhqw", "project_json : " + project_json);
                //该存放视频的文件夹 /storage/emulated/0/Android/data/com.melbenex/files/2or3m
                String outputDirPath = FZApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "2or3m";
                File file = new File(outputDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //合成视频存放路径 /storage/emulated/0/Android/data/com.melbenex/files/2or3m/  123.mp4
                String videoPath = outputDirPath + File.separator + System.currentTimeMillis() + new Random(100).nextInt() + ".mp4";

                //跳转到视频编辑页面
                Intent intent = new Intent("com.fengzhongkeji.action.translucentedit");
                intent.putExtra("video_path", videoPath);
                intent.putExtra("music_path", musicPath);
                intent.putExtra("video_param", param);
                intent.putExtra("project_json_path", project_json);

                intent.putExtra("subjectid", subjectid);
                intent.putExtra("bgmratio", bgmratio);
                intent.putExtra("activityid", activityId);
                intent.putExtra("activityname", activityName);
                // Only this overload sends "isfree", so a screen opened through the first overload
                // finds no such extra and gets whatever default it reads it with.
                intent.putExtra("isfree", isFrees);//是否免费
                intent.putExtra("first_video_path", list.get(0).getFilePath());
                intent.putExtra("first_is_video", list.get(0).getMimeType().startsWith("video"));//第一个素材类型 是视频还是图片 fale:图片 true:视频
                intent.putExtra("first_is_fenzhongxiu", list.get(0).getItemType() == 5);


                activity.startActivity(intent);

            }
        });
    }


    /**
     * Deletes the "2or3m" output folder on the pool at IMMEDIATE priority, but only when the
     * ACache entry under "fenzhongxiujson" is missing or empty; a stored entry keeps the folder.
     */
    public static void clearCache() {

        ThreadPoolManager.getInstance().addTask(new RunnableWithPriority(RunnableWithPriority.Priority.IMMEDIATE) {
            @Override
            public void run() {
                // Any exception from the cache read or the deletion is caught and dropped, so
                // clearCache gives no sign of failure.
                try {
                    String jsonstring = ACache.get(FZApplication.getContext()).getAsString("fenzhongxiujson");

                    if (TextUtils.isEmpty(jsonstring)) {
                        File externalFilesDir = FZApplication.getContext().getExternalFilesDir(null);
                        // getExternalFilesDir can return null when external storage is not
                        // available; in that case, or when the folder does not exist, nothing is
                        // deleted.
                        if (externalFilesDir == null || !externalFilesDir.exists()) {
                            return;
                        }

                        String path = externalFilesDir.getAbsolutePath() + File.separator + "2or3m";
                        // Passes the folder path as a string; what gets removed inside it is up to
                        // CacheUtils.deleteCacheByFile.
                        CacheUtils.deleteCacheByFile(path);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Reads the whole stream as text, line by line, and joins the lines with no separator, so
     * "a\nb\n" comes back as "ab"; the reader uses the platform default charset.
     */
    private static String getStringFromInputStream(InputStream inputStream) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(inputStream));
            // An IOException stops the loop and the text read so far is returned; a null stream
            // makes the InputStreamReader constructor throw a NullPointerException, which this
            // method does not catch.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped InputStream, so the
                    // caller cannot read from it afterwards; a failure while closing is ignored.
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        // Returns an empty string when the stream has no data or the first read fails.
        return sb.toString();

    }
}

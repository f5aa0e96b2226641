/*
 * Stand-in for the Aliyun short-video SDK (not served): the import project. Nothing is decoded or
 * rendered; the project lists the clips that exist on disk, in the order added, with the output
 * settings, and generateProjectConfigure() writes that list out as the project's JSON
 * configuration ({"videoParam":{...},"clips":[{"type":"video"|"image","path",...}],"duration"}).
 */
package com.aliyun.qupai.import_core;

import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

class ImportProject implements AliyunIImport {

    private final JSONArray clips = new JSONArray();
    private AliyunVideoParam param = new AliyunVideoParam();
    private long knownDuration;

    @Override
    public void setVideoParam(AliyunVideoParam param) {
        if (param != null) {
            this.param = param;
        }
    }

    @Override
    public int addVideo(String path, long startTime, long endTime, long overlapDuration, AliyunDisplayMode mode) {
        if (!exists(path)) {
            return -1;
        }
        try {
            JSONObject clip = new JSONObject();
            clip.put("type", "video");
            clip.put("path", path);
            clip.put("startTime", startTime);
            clip.put("endTime", endTime);
            clip.put("overlapDuration", overlapDuration);
            clip.put("displayMode", String.valueOf(mode));
            clips.put(clip);
            // Nothing is probed in this stub, so a clip given as 0 and 0 (the whole video) adds
            // nothing to the duration written out.
            if (endTime > startTime) {
                knownDuration += endTime - startTime;
            }
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    @Override
    public int addImage(String path, long overlapDuration, long duration, AliyunDisplayMode mode) {
        if (!exists(path)) {
            return -1;
        }
        try {
            JSONObject clip = new JSONObject();
            clip.put("type", "image");
            clip.put("path", path);
            clip.put("duration", duration);
            clip.put("overlapDuration", overlapDuration);
            clip.put("displayMode", String.valueOf(mode));
            clips.put(clip);
            knownDuration += Math.max(0, duration);
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    private static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * This stub returns the JSON text itself, built in memory; the Aliyun SDK instead writes the
     * project configuration to a file and returns that file's path.
     */
    @Override
    public String generateProjectConfigure() {
        if (clips.length() == 0) {
            return "";
        }
        try {
            JSONObject videoParam = new JSONObject();
            videoParam.put("outputWidth", param.getOutputWidth());
            videoParam.put("outputHeight", param.getOutputHeight());
            videoParam.put("bitrate", param.getBitrate());
            videoParam.put("frameRate", param.getFrameRate());
            videoParam.put("videoQuality", String.valueOf(param.getVideoQuality()));
            videoParam.put("scaleMode", String.valueOf(param.getScaleMode()));
            videoParam.put("hwAutoSize", param.isHWAutoSize());
            JSONObject project = new JSONObject();
            project.put("videoParam", videoParam);
            project.put("clips", new JSONArray(clips.toString()));
            project.put("duration", knownDuration);
            return project.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}

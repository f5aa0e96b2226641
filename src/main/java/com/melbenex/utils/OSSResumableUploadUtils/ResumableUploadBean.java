package com.melbenex.utils.OSSResumableUploadUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

/**
 * One file in OSSResumableUploadUtils' queue: its place in the queue (index), the local path,
 * the picker's id for it (fileID), name, size in bytes, duration in ms (0 for a picture) and
 * type (0 picture, 1 video). ossUrl is set once the file is on OSS (completeOSS), completeServer
 * once the server has recorded it; task is the running OSS upload, kept so it can be cancelled.
 */
public class ResumableUploadBean {

    private int index;
    private String path;
    private String ossUrl;
    private boolean completeOSS;
    private boolean completeServer;
    private OSSAsyncTask<ResumableUploadResult> task;
    private String fileID;
    private String fileName;
    private long fileSize;
    private int duration;
    private int fileType;

    public ResumableUploadBean() {
    }

    public ResumableUploadBean(int index, String path, String ossUrl, boolean completeOSS,
                               OSSAsyncTask<ResumableUploadResult> task, String fileID, String fileName,
                               long fileSize, int duration, int fileType) {
        this.index = index;
        this.path = path;
        this.ossUrl = ossUrl;
        this.completeOSS = completeOSS;
        this.task = task;
        this.fileID = fileID;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.duration = duration;
        this.fileType = fileType;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public boolean isCompleteOSS() {
        return completeOSS;
    }

    public void setCompleteOSS(boolean completeOSS) {
        this.completeOSS = completeOSS;
    }

    public void setCompleteServer(boolean completeServer) {
        this.completeServer = completeServer;
    }

    public OSSAsyncTask<ResumableUploadResult> getTask() {
        return task;
    }

    public void setTask(OSSAsyncTask<ResumableUploadResult> task) {
        this.task = task;
    }

    public String getFileID() {
        return fileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }
}

package com.melbenex.beans;

import android.net.Uri;

/**
 * One picture of an identity check or a material cover: its slot name ("Hand", "Front",
 * "License", "Authentication" or an index), the local picture (uri, null until picked) and the
 * OSS address it was uploaded to (ossUri, null or empty until the upload succeeds). filename,
 * filesize and time describe the file for the material upload list.
 */
public class QualificationImageBean {

    private String name;
    private Uri uri;
    private String ossUri;
    private boolean uploaded;
    private String filename;
    private String filesize;
    private String time;

    public QualificationImageBean(String name, Uri uri, String ossUri, boolean uploaded) {
        this.name = name;
        this.uri = uri;
        this.ossUri = ossUri;
        this.uploaded = uploaded;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getOssUri() {
        return ossUri;
    }

    public void setOssUri(String ossUri) {
        this.ossUri = ossUri;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

package com.melbenex.ui.videocompose;

import com.aliyun.demo.importer.media.MediaInfo;

/**
 * One row of the compose screen: a clip or picture the user picked (itemType 2, built from the
 * importer's MediaInfo) or a slot of a theme template (itemType 1, 3, 4 or 5; 5 also carries the
 * music and lyric paths). duration is in ms; startTime and endTime bound the part kept after a
 * trim, and cropped says whether a trim was made. detailid is the template item's id on the
 * server (-1 for none).
 * The list is saved as a draft through ComposeMediaInfoJson with fastjson, so every field has a
 * getter and a setter and there is a no-argument constructor.
 */
public class ComposeMediaInfo {

    private String filePath;
    private String thumbnailPath;
    private String mimeType;
    private String description;
    private long startTime;
    private long endTime;
    private int duration;
    private int resolution;
    private long createTime;
    private boolean selected;
    private int rotation;
    private int itemType;
    private boolean animFlag;
    private String musicPath;
    private String lrcPath;
    private int detailid;
    private String fileName;
    private boolean cropped;

    public ComposeMediaInfo() {
    }

    public ComposeMediaInfo(String filePath, String thumbnailPath, String mimeType, String description,
                            long startTime, int duration, int resolution, long createTime, boolean selected,
                            int rotation, int itemType, boolean animFlag, String musicPath, String lrcPath,
                            int detailid, String fileName) {
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.mimeType = mimeType;
        this.description = description;
        this.startTime = startTime;
        this.duration = duration;
        this.resolution = resolution;
        this.createTime = createTime;
        this.selected = selected;
        this.rotation = rotation;
        this.itemType = itemType;
        this.animFlag = animFlag;
        this.musicPath = musicPath;
        this.lrcPath = lrcPath;
        this.detailid = detailid;
        this.fileName = fileName;
    }

    /**
     * A row for a file picked in the importer: path, cover, MIME type, title, start, duration,
     * date and rotation are copied from the MediaInfo. It is not tied to a template item
     * (detailid -1).
     */
    public ComposeMediaInfo(MediaInfo mediaInfo, int itemType) {
        this(mediaInfo.filePath, mediaInfo.thumbnailPath, mediaInfo.mimeType, mediaInfo.title,
                mediaInfo.startTime, mediaInfo.duration, 0, mediaInfo.addTime, false,
                mediaInfo.rotation, itemType, false, "", "", -1, mediaInfo.title);
    }

    /**
     * True when the MIME type starts with "video" (template slots are all "video/mp4"); false for
     * pictures and for a null type. Derived, so fastjson writes it but never reads it back.
     */
    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isAnimFlag() {
        return animFlag;
    }

    public void setAnimFlag(boolean animFlag) {
        this.animFlag = animFlag;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    /** As JSON: the draft (ComposeMediaInfoJson.toString) writes its clips with this and reads them back with fastjson. */
    @Override
    public String toString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}

package com.melbenex.imagepickers.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video handled by the image picker: from the device's media store (id, path,
 * name, size, date, duration, size in pixels) or, for material already uploaded, the values the
 * server gave. type 0 is a picture and 1 a video; durations are milliseconds; lastModified is in
 * seconds. Parcelable, as the picker screen returns a list of them in its result intent.
 */
public class MediaDataBean implements Parcelable {
    private String imageId;
    private String mediaPath;
    private String mediaDisplayName;
    private long mediaSize;
    private long lastModified;
    private int duration;
    private int type;
    private int width;
    private int height;
    private String thumbnailPath;
    private boolean complete;
    private boolean fromServer;
    private String mediaSizeFromServer;
    private String mediaLastModifiedFromServer;
    private String coverUrlFromServer;
    private long materialFileIDFromServer;
    private String fileUrlFromServer;

    public MediaDataBean() {
    }

    protected MediaDataBean(Parcel in) {
        imageId = in.readString();
        mediaPath = in.readString();
        mediaDisplayName = in.readString();
        mediaSize = in.readLong();
        lastModified = in.readLong();
        duration = in.readInt();
        type = in.readInt();
        width = in.readInt();
        height = in.readInt();
        thumbnailPath = in.readString();
        complete = in.readByte() != 0;
        fromServer = in.readByte() != 0;
        mediaSizeFromServer = in.readString();
        mediaLastModifiedFromServer = in.readString();
        coverUrlFromServer = in.readString();
        materialFileIDFromServer = in.readLong();
        fileUrlFromServer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(mediaPath);
        dest.writeString(mediaDisplayName);
        dest.writeLong(mediaSize);
        dest.writeLong(lastModified);
        dest.writeInt(duration);
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(thumbnailPath);
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeByte((byte) (fromServer ? 1 : 0));
        dest.writeString(mediaSizeFromServer);
        dest.writeString(mediaLastModifiedFromServer);
        dest.writeString(coverUrlFromServer);
        dest.writeLong(materialFileIDFromServer);
        dest.writeString(fileUrlFromServer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaDataBean> CREATOR = new Creator<MediaDataBean>() {
        @Override
        public MediaDataBean createFromParcel(Parcel in) {
            return new MediaDataBean(in);
        }

        @Override
        public MediaDataBean[] newArray(int size) {
            return new MediaDataBean[size];
        }
    };

    /** The media-store id ("image_12", "video_7"); the upload queue uses it to skip duplicates. */
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaDisplayName() {
        return mediaDisplayName;
    }

    public void setMediaDisplayName(String mediaDisplayName) {
        this.mediaDisplayName = mediaDisplayName;
    }

    /** Bytes. */
    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    /** Seconds since 1970. */
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /** Milliseconds; 0 for pictures. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** 0 picture, 1 video. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public String getMediaSizeFromServer() {
        return mediaSizeFromServer;
    }

    public void setMediaSizeFromServer(String mediaSizeFromServer) {
        this.mediaSizeFromServer = mediaSizeFromServer;
    }

    public String getMediaLastModifiedFromServer() {
        return mediaLastModifiedFromServer;
    }

    public void setMediaLastModifiedFromServer(String mediaLastModifiedFromServer) {
        this.mediaLastModifiedFromServer = mediaLastModifiedFromServer;
    }

    public String getCoverUrlFromServer() {
        return coverUrlFromServer;
    }

    public void setCoverUrlFromServer(String coverUrlFromServer) {
        this.coverUrlFromServer = coverUrlFromServer;
    }

    public long getMaterialFileIDFromServer() {
        return materialFileIDFromServer;
    }

    public void setMaterialFileIDFromServer(long materialFileIDFromServer) {
        this.materialFileIDFromServer = materialFileIDFromServer;
    }

    /**
     * The id as the server's JSON gives it; text that is not a number counts as 0.
     */
    public void setMaterialFileIDFromServer(String materialFileIDFromServer) {
        long id = 0;
        if (materialFileIDFromServer != null) {
            try {
                id = Long.parseLong(materialFileIDFromServer.trim());
            } catch (NumberFormatException e) {
                id = 0;
            }
        }
        this.materialFileIDFromServer = id;
    }

    public String getFileUrlFromServer() {
        return fileUrlFromServer;
    }

    public void setFileUrlFromServer(String fileUrlFromServer) {
        this.fileUrlFromServer = fileUrlFromServer;
    }

    @Override
    public String toString() {
        return "MediaDataBean{id=" + imageId + ", path=" + mediaPath + ", name=" + mediaDisplayName
                + ", size=" + mediaSize + ", type=" + type + ", duration=" + duration + "}";
    }
}

/*
 * Carries one picked media file's details between screens by writing its ten fields to a Parcel
 * and reading them back through CREATOR. The Parcel constructor has to read in exactly the order
 * writeToParcel writes: the four strings, then the numbers. Otherwise values land in the wrong
 * fields.
 */
package com.aliyun.demo.importer.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked media file (video or image) as the import screen hands it back in the "list"
 * extra. Times are in milliseconds; type is TYPE_VIDEO or TYPE_IMAGE.
 */
public class MediaInfo implements Parcelable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String filePath;
    public String thumbnailPath;
    public String mimeType;
    public String title;
    public long startTime;
    public int duration;
    public int id;
    public int type;
    public long addTime;
    public int rotation;

    public MediaInfo() {
    }

    /**
     * The read order must match writeToParcel field by field. A new field has to be added at the
     * same place in both methods.
     */
    protected MediaInfo(Parcel in) {
        filePath = in.readString();
        thumbnailPath = in.readString();
        mimeType = in.readString();
        title = in.readString();
        startTime = in.readLong();
        duration = in.readInt();
        id = in.readInt();
        type = in.readInt();
        addTime = in.readLong();
        rotation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(thumbnailPath);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeInt(duration);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeLong(addTime);
        dest.writeInt(rotation);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public String toString() {
        // Only the path, MIME type, duration and type are shown, which keeps log lines short.
        return "MediaInfo{filePath='" + filePath + "', mimeType='" + mimeType + "', duration=" + duration
                + ", type=" + type + "}";
    }
}

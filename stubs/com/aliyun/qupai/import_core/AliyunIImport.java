/* Stand-in for the Aliyun short-video SDK (not served): collects the clips of a compose project. */
package com.aliyun.qupai.import_core;

import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunVideoParam;

public interface AliyunIImport {

    void setVideoParam(AliyunVideoParam param);

    /**
     * Adds a video clip; start and end time in ms (0 and 0: the whole video).
     * @return 0, or -1 when the file is missing (the clip is not added)
     */
    int addVideo(String path, long startTime, long endTime, long overlapDuration, AliyunDisplayMode mode);

    /**
     * Adds a still image shown for {@code duration} ms.
     * @return 0, or -1 when the file is missing (the image is not added)
     */
    int addImage(String path, long overlapDuration, long duration, AliyunDisplayMode mode);

    /** The project configuration (JSON) of the clips added so far; "" when there are none. */
    String generateProjectConfigure();
}

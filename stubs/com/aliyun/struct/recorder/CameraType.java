/* Stand-in for the Aliyun short-video SDK (not served): recording camera. */
package com.aliyun.struct.recorder;

public enum CameraType {
    FRONT, BACK
}

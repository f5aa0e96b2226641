/* Stand-in for the Aliyun short-video SDK (not served): flash mode of the recorder. */
package com.aliyun.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO
}

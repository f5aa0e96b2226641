/* Stand-in for the Aliyun short-video SDK (not served): how a clip fills the output frame. */
package com.aliyun.struct.common;

public enum AliyunDisplayMode {
    DEFAULT, FILL
}

/* Stand-in for the Aliyun short-video SDK (not served): output quality levels, best first. */
package com.aliyun.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}

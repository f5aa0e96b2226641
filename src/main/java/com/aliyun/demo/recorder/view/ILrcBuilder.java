/*
 * Turns raw lyric text into a list of timed lyric rows.
 */
package com.aliyun.demo.recorder.view;

import com.aliyun.demo.recorder.view.impl.LrcRow;

import java.util.List;

public interface ILrcBuilder {
    List<LrcRow> getLrcRows(String rawLrc);
}

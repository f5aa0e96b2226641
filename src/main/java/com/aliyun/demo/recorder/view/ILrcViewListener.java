/*
 * Callback for a lyric view seek, giving the new row index and row.
 */
package com.aliyun.demo.recorder.view;

import com.aliyun.demo.recorder.view.impl.LrcRow;

public interface ILrcViewListener {

	public void onLrcSeeked(int newPosition, LrcRow row);

}

package com.aliyun.demo.recorder.view;

import com.aliyun.demo.recorder.view.impl.LrcRow;

import java.util.List;

public interface ILrcView {

	/**
	 * 设置歌词监听器
	 * 
	 * @param l
	 */
	void setListener(ILrcViewListener l);

	/**
	 * 将歌词滚动到指定的毫秒数位置
	 * 
	 * @param timeMills
	 */
	public void seekLrcToTime(long timeMills);

	/**
	 * 设置歌词数据
	 * 
	 * @param mLrcRows
	 */
	void setLrc(List<LrcRow> mLrcRows);

	/**
	 * LrcView resets the highlight to the first row here.
	 */
	void setHeightRow();
}

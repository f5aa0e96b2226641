/*
 * Single-method contract: implementers return a String through getTarget.
 */
package com.melbenex.beans;

public interface IIndexTargetInterface
{
	/**
	 * 显示指定频道的页面标识
	 */
	String getTarget();
}

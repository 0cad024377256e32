/*
 * One visible action in the more dialog: its action id plus its icon and label resource ids.
 */
package com.ss.android.article.base.app;

public class DetailMoreItem {
	/** 操作id */
	public int actionId;
	/** 图标ID */
	public int iconRes;
	/** 名称ID */
	public int labelRes;
}

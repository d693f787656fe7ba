/*
 * Holds list styling from configuration: title, cover picture, margins, tabs, divider and
 * background.
 */
package com.alsavo.commons.config;

import android.content.Context;

/**
 * 列表样式配置
 */
public class DDListConfig {
	public int style;
	public Title title;
	public IndexPic indexPic;
	public int marginLeft;
	public int marginRight;
	public DDColumn column;
	public int listPaddingTop;
	public Divider divider;
	/**
	 * Boxed, so an absent count stays null.
	 */
	public Integer eachLineCount;
	public DDColor background;

	public static class Title {
		public int textSize;
		public DDColor textColor;
		public int maxLines;
	}

	public static class IndexPic {
		public boolean isVisiable;
		public boolean defaultIsVisiable;
		public int width;
		public int height;
		public int leftTopRadius;
	}

	public static class Divider {
		public int height;
	}

	/**
	 * Only title and indexPic are checked; other parts may still be null.
	 */
	public boolean isValid() {
		return title != null && indexPic != null;
	}

	/**
	 * The context is not read; a null background gives opaque white.
	 */
	public int getBackgroundColor(Context context) {
		return background == null ? 0xffffffff : background.getColor();
	}
}

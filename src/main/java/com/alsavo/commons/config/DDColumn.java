/*
 * Holds tab styling read from configuration.
 */
package com.alsavo.commons.config;

/**
 * 栏目（tab）配置
 */
public class DDColumn {
	public boolean isVisiable;
	public int cursorType;
	public DDColor bg;
	public int height;
	public DDColor cursorColor;
	public boolean isSplit;
	public int space;
	public int textSize;
	public DDColor textColor;

	/**
	 * Without a configured color the text is opaque 0xff333333; a configured but empty color gives
	 * transparent.
	 */
	public int getTextColor() {
		return textColor == null ? 0xff333333 : textColor.getColor();
	}
}

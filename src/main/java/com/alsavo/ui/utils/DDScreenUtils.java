/*
 * Scales a size given for a 320-wide screen, truncating the result; for example, WIDTH 480 turns
 * 14 into 21.
 */
package com.alsavo.ui.utils;

/**
 * 配置中的尺寸以 320 宽的屏幕为准，按实际屏宽换算为像素
 */
public class DDScreenUtils {
	public static int WIDTH = 320;

	public static int to320(int size) {
		return size * WIDTH / 320;
	}
}

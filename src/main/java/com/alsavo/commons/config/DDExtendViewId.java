/*
 * Holds mutable static starting ids for left, right and center extended-field views.
 */
package com.alsavo.commons.config;

/**
 * 扩展字段视图的 id：左、右、中各自从起始值依次递增
 */
public class DDExtendViewId {
	public static int LEFT_ID = 400;
	public static int Right_ID = 500;
	public static int CENTER_ID = 600;
}

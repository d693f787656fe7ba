/*
 * Holds the style of one extended field from configuration: icon, text, value, padding, margin,
 * corner and stroke settings.
 */
package com.alsavo.commons.config;

/**
 * 扩展字段配置
 */
public class DDExtendFeild {
	public String type;
	public String style;
	public String text;
	public String indexContent;
	public String appendValue;
	public String icon;
	public String iconHeight;
	public float whScale;
	public String iconTextSpace;
	public String dateFormat;
	public String textSize;
	public DDColor textColor;
	public String valueSize;
	public DDColor valueColor;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	public String marginLeft;
	public String marginRight;
	/**
	 * Boxed, so an absent value stays null, unlike whScale, which defaults to 0.
	 */
	public Float picHWScale;
	public int picCornerRadius;
	public DDColor layoutNorBg;
	public DDColor layoutPreBg;
	public int cornerRadius;
	public int strokeWidth;
	public DDColor strokeColor;
}

/*
 * Wraps a configured color string and turns it into an int or a drawable.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 配置中的颜色：aColor 形如 #AARRGGBB
 */
public class DDColor {
	public String aColor;

	public int getColor() {
		// Null or empty text gives transparent; any other text goes to Color.parseColor, which
		// throws IllegalArgumentException on an unknown format.
		return aColor == null || aColor.length() == 0 ? Color.TRANSPARENT : Color.parseColor(aColor);
	}

	public Drawable getDrawable(Context context) {
		return new ColorDrawable(getColor());
	}
}

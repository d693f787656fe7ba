/*
 * Gives the module's configured theme color, or a fixed default when the module or its color is
 * null.
 */
package com.alsavo.ui.utils;

import com.alsavo.commons.config.DDModule;

public class DDThemeColorUtils {
	public static final int DEFAULT_THEME_COLOR = 0xff2196f3;

	public static int getThemeColor(DDModule module) {
		return module == null || module.themeColor == null ? DEFAULT_THEME_COLOR : module.themeColor.getColor();
	}
}

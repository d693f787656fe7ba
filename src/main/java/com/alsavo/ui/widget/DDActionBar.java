/*
 * Builds a title bar as a single TextView with centered white text on the given color.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * 容器顶部的标题栏
 */
public class DDActionBar extends TextView {
	private static final int BAR_HEIGHT = 44;

	public DDActionBar(Context context, String title, int color) {
		super(context);
		setText(title);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(color);
	}

	public int getBarHeight() {
		// The height is not applied to the view here; callers get 44 scaled by to320.
		return DDScreenUtils.to320(BAR_HEIGHT);
	}
}

/*
 * ImageView subclass with only the two-argument constructor that layout inflation uses, so it
 * cannot be created in code from a Context alone.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DDImageView extends ImageView {
	public DDImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

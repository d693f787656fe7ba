/*
 * A TextView that is styled from a title config and can hide itself when given empty text.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.utils.DDScreenUtils;

public class DDTextView extends TextView {
	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按标题配置设置字号、颜色和行数
	 */
	public void init(DDListConfig.Title title) {
		if (title == null) {
			return;
		}
		// Only positive sizes and line counts and a non-null color are applied, so zero or null
		// fields keep the XML attributes.
		if (title.textSize > 0) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, DDScreenUtils.to320(title.textSize));
		}
		if (title.textColor != null) {
			setTextColor(title.textColor.getColor());
		}
		if (title.maxLines > 0) {
			setMaxLines(title.maxLines);
			setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	/**
	 * @param goneIfEmpty 值为空时是否隐藏
	 */
	public void setValue(String value, boolean goneIfEmpty) {
		setText(value);
		// The text is set even when the view is hidden; with goneIfEmpty false the view is shown
		// even for null text.
		setVisibility(goneIfEmpty && TextUtils.isEmpty(value) ? GONE : VISIBLE);
	}
}

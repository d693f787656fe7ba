/*
 * A TextView that shows a label followed by a value, each with its own size and color from a
 * DDExtendFeild config, and can build a stroked, optionally rounded background that changes when
 * pressed or selected. Radius, stroke color and stroke width come from the setters and are read
 * only when getBackgroundSelector builds its drawables, so they must be set before that call. The
 * config from the two-argument constructor is read by setValues; with the one-argument constructor
 * it stays null, every span attempt fails and is logged, and plain text is shown.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.log.MLog;

public class DDExtendTextViewBase extends TextView {
	/**
	 * Used as given in pixels; no screen scaling is applied to these.
	 */
	private int mRadius;
	private int mStrokeColor;
	private int mStrokeWidth;
	protected Context mContext;
	private DDExtendFeild mFeildConfig;

	public DDExtendTextViewBase(Context context) {
		super(context);
		mContext = context;
	}

	public DDExtendTextViewBase(Context context, DDExtendFeild feildConfig) {
		super(context);
		mContext = context;
		mFeildConfig = feildConfig;
	}

	public void setRadius(int r) {
		mRadius = r;
	}

	public void setStrokeColor(int c) {
		mStrokeColor = c;
	}

	public void setStrokeWidth(int w) {
		mStrokeWidth = w;
	}

	public DDExtendFeild getFeildConfig() {
		return mFeildConfig;
	}

	/**
	 * xml selector
	 */
	public StateListDrawable getBackgroundSelector(DDColor normal_color, DDColor pressed_color) {
		// Any exception while building the states, such as a malformed color string, makes this
		// return null instead of a partly built selector.
		StateListDrawable drawable;
		try {
			drawable = new StateListDrawable();
			Drawable dnormal = parseToDrawable(normal_color);
			Drawable dpress = parseToDrawable(pressed_color);
			// The catch-all empty state set is added after pressed and selected so it applies only
			// when neither matches.
			drawable.addState(new int[] { android.R.attr.state_pressed }, dpress);
			drawable.addState(new int[] { android.R.attr.state_selected }, dpress);
			drawable.addState(new int[] {}, dnormal);
		} catch (Exception e) {
			drawable = null;
		}
		return drawable;
	}

	private Drawable parseToDrawable(DDColor bg) {
		GradientDrawable gd = new GradientDrawable();
		if (mRadius > 0) {
			gd.setCornerRadius(mRadius);
		}
		gd.setStroke(mStrokeWidth, mStrokeColor);
		// A missing background color falls back to transparent, leaving only the stroke visible.
		if (bg != null && !TextUtils.isEmpty(bg.aColor)) {
			gd.setColor(Color.parseColor(bg.aColor));
		} else {
			gd.setColor(Color.TRANSPARENT);
		}
		return gd;
	}

	public View getView() {
		return this;
	}

	/**
	 * 显示 字段名 + 字段值，两部分分别使用配置的字号和颜色
	 * 
	 * @param extendText
	 * @param extendValue
	 */
	public void setValues(String extendText, String extendValue) {

		// Invalid markers (empty, "null", "[]", "{}") become empty strings so they are neither
		// shown nor styled.
		if (isInValid(extendText)) {
			extendText = "";
		}
		if (isInValid(extendValue)) {
			extendValue = "";
		}
		// When both parts are empty the current text is left as it is.
		if (!TextUtils.isEmpty(extendText) || !TextUtils.isEmpty(extendValue)) {
			String extendFeildValue = extendText + extendValue;
			SpannableString msp = new SpannableString(extendFeildValue.trim());

			// Example: label "Price: " and value "12" give "Price: 12"; the label span covers 0 to
			// 7 with textSize and textColor, and the value span 7 to 9 with valueSize and
			// valueColor.
			if (!TextUtils.isEmpty(extendText)) {
				try {
					msp.setSpan(new AbsoluteSizeSpan(Integer.parseInt(getFeildConfig().textSize), true), 0, extendText.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					MLog.logE("exendfeild setValues-extendText-AbsoluteSizeSpan error");
				}
				try {
					msp.setSpan(new ForegroundColorSpan(getFeildConfig().textColor.getColor()), 0, extendText.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					MLog.logE("exendfeild setValues-extendText-ForegroundColorSpan error");
				}
			}

			if (!TextUtils.isEmpty(extendValue)) {
				try {
					// The value span starts where the label ends, or at 0 when there is no label,
					// and runs to the end of the value.
					msp.setSpan(new AbsoluteSizeSpan(Integer.parseInt(getFeildConfig().valueSize), true),
							TextUtils.isEmpty(extendText) ? 0 : extendText.length(), TextUtils.isEmpty(extendText) ? extendValue.length()
									: extendText.length() + extendValue.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					MLog.logE("exendfeild setValues-extendValue-AbsoluteSizeSpan error");
				}
				try {
					msp.setSpan(new ForegroundColorSpan(getFeildConfig().valueColor.getColor()), TextUtils.isEmpty(extendText) ? 0 : extendText
							.length(), TextUtils.isEmpty(extendText) ? extendValue.length() : extendText.length() + extendValue.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					MLog.logE("exendfeild setValues-extendValue-ForegroundColorSpan error");
				}
			}

			this.setText(msp);
		}
	}

	/**
	 * 判断字符串是否无效
	 * 
	 * @param str
	 *            ：源字符串
	 * @return true:无效
	 */
	private static boolean isInValid(String str) {
		// Treats literal "null", "[]" and "{}" like an empty string, so serialized empty values
		// are not displayed.
		if (TextUtils.isEmpty(str) || str.length() <= 0 || (TextUtils.equals("null", str)) || (TextUtils.equals("[]", str))
				|| (TextUtils.equals("{}", str))) {
			return true;
		}
		return false;
	}
}

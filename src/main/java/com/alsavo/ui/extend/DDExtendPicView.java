/*
 * Builds a horizontal row made of an icon-and-label TextView followed by a fixed-size ImageView,
 * styled entirely from a DDExtendFeild config, and fills it from a JSON image description.
 * getExtendFieldView must run first: it stores the config and location, creates both children,
 * applies the pressed/selected background and padding, and assigns RelativeLayout params that
 * chain this view after earlier ones through the shared static counters in DDExtendViewId.
 * setValue then parses the JSON into a DDImage, decides visibility, writes the styled label and,
 * when appendValue is set, loads the image with rounded corners. Whenever data is missing the row
 * takes the visibility stored by setEmptyGoneOrInvisiable, GONE by default.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendViewId;
import com.alsavo.context.DDApplication;
import com.alsavo.image.DDImageLoader;
import com.alsavo.log.MLog;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.utils.DDJsonUtils;
import com.alsavo.utils.DDStringUtils;

/**
 * 图片型扩展字段：左侧icon+文字，右侧图片
 */
public class DDExtendPicView extends LinearLayout {
	private Context mContext;
	private TextView mTvIconText;
	private ImageView mIvValue;
	private DDExtendFeild mExtendFeildConfig;
	private int mLocation;
	/**
	 * Visibility applied whenever setValue has nothing to show; passed straight to setVisibility,
	 * so it should be View.GONE or View.INVISIBLE.
	 */
	private int GONE_INVISIABLE = View.GONE;

	public DDExtendPicView(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Must be called before setValue; it reads config fields directly, and calling it a second
	 * time adds another pair of children and advances the static id counters again.
	 */
	public View getExtendFieldView(DDExtendFeild config, int location) {
		mExtendFeildConfig = config;
		mLocation = location;

		mTvIconText = new TextView(mContext);// 左侧头字符
		setTextViewIcon();
		this.addView(mTvIconText, getTextParams());

		mIvValue = new ImageView(mContext);

		mIvValue.setPadding(mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeWidth,
				mExtendFeildConfig.strokeWidth);// 防止边框被盖住
		mIvValue.setScaleType(ImageView.ScaleType.FIT_XY);

		this.addView(mIvValue, getValueImageParams());

		setBackground();// 背景selector

		this.setPadding(DDScreenUtils.to320(mExtendFeildConfig.paddingLeft), DDScreenUtils.to320(mExtendFeildConfig.paddingTop),
				DDScreenUtils.to320(mExtendFeildConfig.paddingRight), DDScreenUtils.to320(mExtendFeildConfig.paddingBottom));
		this.setLayoutParams(getParams());

		return this;
	}

	private LinearLayout.LayoutParams getTextParams() {
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		return textParams;
	}

	/**
	 * 设置文字左侧的图标
	 */
	private void setTextViewIcon() {
		if (!DDStringUtils.isEmpty(mExtendFeildConfig.icon)) {
			// iconHeight and iconTextSpace must be numeric strings, since Integer.valueOf throws
			// on anything else and nothing here catches it. Example: with a scaled height of 30
			// and whScale 1.5 the width is 45; a whScale of 0 or less keeps the icon square.
			int iconHeight = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.iconHeight) - 2);

			// 图标的宽 = 图标高 * whScale，取整
			int iconWith = (int) ((mExtendFeildConfig.whScale > 0) ? (iconHeight * mExtendFeildConfig.whScale) : iconHeight);
			Drawable drawable = DDApplication.getDrawable(mExtendFeildConfig.icon, DDConfig.appConfig.appInfo.guid);

			if (drawable != null) {
				// Negative sizes are clamped to 0 so setBounds never receives an inverted box.
				iconWith = iconWith < 0 ? 0 : iconWith;
				iconHeight = iconHeight < 0 ? 0 : iconHeight;
				drawable.setBounds(0, 0, iconWith, iconHeight);

				mTvIconText.setCompoundDrawables(drawable, null, null, null);

				int iconTextSpace = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.iconTextSpace) - 2);
				mTvIconText.setCompoundDrawablePadding(iconTextSpace < 0 ? 0 : iconTextSpace);
			}
		}
	}

	private LinearLayout.LayoutParams getValueImageParams() {
		// Height comes from valueSize and width from height / picHWScale; for example a scaled
		// height of 60 with picHWScale 2 gives a 30 by 60 image.
		int height = DDScreenUtils.to320(Integer.parseInt(mExtendFeildConfig.valueSize));
		int width = 0;
		try {
			width = (int) (height / mExtendFeildConfig.picHWScale);
		} catch (Exception e) {
		}
		// If the division throws or truncates to 0, the image falls back to a square of side
		// height.
		if (width == 0) {
			width = height;
		}

		LinearLayout.LayoutParams picLayoutParams = new LinearLayout.LayoutParams(width, height);
		picLayoutParams.gravity = Gravity.CENTER;// 中心点
		return picLayoutParams;
	}

	@SuppressWarnings("deprecation")
	private void setBackground() {
		try {
			// A malformed color string or a null strokeColor throws inside getBackgroundSelector,
			// which then returns null, so the view ends up with no background rather than
			// crashing.
			this.setBackgroundDrawable(getBackgroundSelector(mExtendFeildConfig.layoutNorBg, mExtendFeildConfig.layoutPreBg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param value
	 *            图片的JSON字符串
	 */
	public void setValue(String value) {
		// Guards against setValue running before getExtendFieldView has stored a config.
		if (mExtendFeildConfig == null) {
			setVisibility(GONE_INVISIABLE);
			return;
		}

		// Empty input and the literal placeholders "null", "[]" and "{}" are all treated as no
		// image.
		if (isInValid(value)) {
			setVisibility(GONE_INVISIABLE);
			return;
		}

		DDImage imgBean = DDJsonUtils.parseBean(value, DDImage.class);
		if (imgBean == null) {
			setVisibility(GONE_INVISIABLE);
			return;
		}

		String imgUrl = imgBean.getImageUrl(100);
		if (TextUtils.isEmpty(imgUrl)) {
			this.setVisibility(GONE_INVISIABLE);
			return;
		}
		this.setVisibility(View.VISIBLE);

		String fieldTextStr = getFieldTextByConfig(mExtendFeildConfig);

		// With no appendValue only the label is written and the method returns before any image
		// load; the row stays visible as long as label text or an icon exists.
		if (TextUtils.isEmpty(mExtendFeildConfig.appendValue)) {// 没有附加值：文字和icon都为空则隐藏
			if (TextUtils.isEmpty(fieldTextStr) && TextUtils.isEmpty(mExtendFeildConfig.icon)) {
				this.setVisibility(GONE_INVISIABLE);
				return;
			} else {
				if (!TextUtils.isEmpty(fieldTextStr)) {
					setText(fieldTextStr);
				}
				return;
			}
		} else {
			// The corner radius is scaled with to320 like the other sizes before the transform is
			// built.
			setText(fieldTextStr);
			Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext,
					DDScreenUtils.to320(mExtendFeildConfig.picCornerRadius));
			DDImageLoader.loadImage(mContext, imgUrl, mIvValue, transform);
		}

	}

	/**
	 * Invalid text leaves the previous label unchanged. The size span uses the dip flag, so
	 * textSize is in density-independent pixels; a failing span is logged and skipped while the
	 * other is still applied.
	 */
	private void setText(String textStr) {
		if (!isInValid(textStr)) {
			SpannableString msp = new SpannableString(textStr);
			try {
				msp.setSpan(new AbsoluteSizeSpan(Integer.parseInt(mExtendFeildConfig.textSize), true), 0, textStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				MLog.logE("exendfeild setValues-extendText-AbsoluteSizeSpan error");
			}
			try {
				msp.setSpan(new ForegroundColorSpan(mExtendFeildConfig.textColor.getColor()), 0, textStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				MLog.logE("exendfeild setValues-extendText-ForegroundColorSpan error");
			}
			mTvIconText.setText(msp);
		}
	}

	/**
	 * Each call consumes one id from the static DDExtendViewId counters, so the order in which
	 * rows are built decides which neighbour each one anchors to.
	 */
	public RelativeLayout.LayoutParams getParams() {
		RelativeLayout.LayoutParams normalLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		normalLp.leftMargin = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.marginLeft));
		normalLp.rightMargin = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.marginRight));
		normalLp.alignWithParent = true;
		// 位置：0 左，1 中，2 右；各位置的第一个视图贴边，其余依次排在前一个旁边
		if (mLocation == 0) {
			this.setId(DDExtendViewId.LEFT_ID);
			// At LEFT_ID 400 the view aligns to the parent's left edge; otherwise it is placed
			// right of id LEFT_ID - 1, the view that took the previous left id.
			if (DDExtendViewId.LEFT_ID == 400) {
				normalLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				normalLp.addRule(RelativeLayout.RIGHT_OF, DDExtendViewId.LEFT_ID - 1);
			}
			DDExtendViewId.LEFT_ID++;
		} else if (mLocation == 2) {
			this.setId(DDExtendViewId.Right_ID);
			// Mirrors the left case: at 500 it aligns right, otherwise it goes left of the
			// previous right view, so right-side rows stack leftwards.
			if (DDExtendViewId.Right_ID == 500) {
				normalLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				normalLp.addRule(RelativeLayout.LEFT_OF, DDExtendViewId.Right_ID - 1);
			}
			DDExtendViewId.Right_ID++;
		} else if (mLocation == 1) {
			this.setId(DDExtendViewId.CENTER_ID);
			// Center rows chain left to right like left rows, starting from the parent's left edge
			// at 600.
			if (DDExtendViewId.CENTER_ID == 600) {
				normalLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				normalLp.addRule(RelativeLayout.RIGHT_OF, DDExtendViewId.CENTER_ID - 1);
			}
			DDExtendViewId.CENTER_ID++;
		}
		normalLp.addRule(RelativeLayout.CENTER_VERTICAL);
		return normalLp;
	}

	/**
	 * 值为空时的可见性：GONE 或 INVISIBLE
	 * 
	 * @param gi
	 */
	public void setEmptyGoneOrInvisiable(int gi) {
		GONE_INVISIABLE = gi;
	}

	public int getEmptyGoneOrInvisiable() {
		return GONE_INVISIABLE;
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
		// are never shown.
		if (TextUtils.isEmpty(str) || str.length() <= 0 || (TextUtils.equals("null", str)) || (TextUtils.equals("[]", str))
				|| (TextUtils.equals("{}", str))) {
			return true;
		}
		return false;
	}

	/**
	 * Example: text "Size" with no indexContent gives "Size " (a single space separator); text
	 * "Size" with indexContent ":" gives "Size:"; no text and no indexContent gives "".
	 */
	private static String getFieldTextByConfig(DDExtendFeild config) {
		String fieldText = config.text;// 不为空，则放text
		if (TextUtils.isEmpty(fieldText)) {
			fieldText = "";
		}
		String indexContent = config.indexContent;
		if (TextUtils.isEmpty(indexContent)) {
			if (TextUtils.isEmpty(fieldText)) {
				indexContent = "";
			} else {
				indexContent = " ";
			}
		}
		return fieldText + indexContent;
	}

	/**
	 * xml selector
	 */
	public StateListDrawable getBackgroundSelector(DDColor normal_color, DDColor pressed_color) {
		StateListDrawable drawable;
		try {
			drawable = new StateListDrawable();
			Drawable dnormal = parseToDrawable(normal_color);
			Drawable dpress = parseToDrawable(pressed_color);
			// StateListDrawable uses the first matching state set, so the empty set, which matches
			// everything, is added last as the default; pressed and selected share one drawable.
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
		// The corner radius is scaled with to320 but the stroke width stays in raw pixels, the
		// same value used as the image's padding.
		if (mExtendFeildConfig.cornerRadius > 0) {
			gd.setCornerRadius(DDScreenUtils.to320(mExtendFeildConfig.cornerRadius));
		}
		gd.setStroke(mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeColor.getColor());
		// A missing color fills transparent; Color.parseColor throws on a malformed string, which
		// getBackgroundSelector turns into a null selector.
		if (bg != null && !TextUtils.isEmpty(bg.aColor)) {
			gd.setColor(Color.parseColor(bg.aColor));
		} else {
			gd.setColor(Color.TRANSPARENT);
		}
		return gd;
	}

}

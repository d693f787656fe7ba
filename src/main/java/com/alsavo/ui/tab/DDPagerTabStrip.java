/*
 * Lists one clickable title per ViewPager page in a horizontal scroll row and draws an indicator
 * on the selected one. setViewPager rebuilds the tabs from the adapter titles and installs a pager
 * listener that forwards every event to the optional delegate. Swipes and tab clicks both end in
 * select, which sets each tab's selected state and the index onDraw reads. The styling setters
 * only affect tabs built by a later setViewPager call.
 */
package com.alsavo.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * ViewPager 的栏目条：每页一个标题，点击切换页面，选中页下方画指示器
 */
public class DDPagerTabStrip extends HorizontalScrollView {
	/** 指示器样式：下划线 */
	public static final int INDICATOR_LINE = 0;
	/** 指示器样式：整个栏目的色块 */
	public static final int INDICATOR_BLOCK = 1;

	private final LinearLayout mTabsContainer;
	private final Paint mPaint = new Paint();
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegate;
	private int mIndicatorStyle = INDICATOR_LINE;
	private boolean mShouldExpand;
	private int mTabPadding = 24;
	private int mTextSize = 14;
	private ColorStateList mTextColor = ColorStateList.valueOf(0xff333333);
	private int mCurrent;

	public DDPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// ViewGroups skip onDraw by default, so without this the indicator is never drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setIndicatorStyle(int style) {
		mIndicatorStyle = style;
	}

	public void setIndicatorColor(int color) {
		mPaint.setColor(color);
	}

	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
	}

	public void setTabPadding(int padding) {
		mTabPadding = padding;
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	/**
	 * 普通栏目用 color，选中栏目用指示器颜色
	 */
	public void setTabTextColor(int color) {
		// The paint color is read now, so setIndicatorColor must be called first or selected tabs
		// keep the paint's earlier color.
		mTextColor = new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { mPaint.getColor(), color });
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegate = listener;
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// ViewPager keeps a single listener here, so a listener set on the pager later would
		// replace this one and stop tab updates; page events should go through
		// setOnPageChangeListener.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (mDelegate != null) {
					mDelegate.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (mDelegate != null) {
					mDelegate.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mDelegate != null) {
					mDelegate.onPageScrollStateChanged(state);
				}
			}
		});
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// The pager must already have an adapter; with a count of zero no tabs are built.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DDScreenUtils.to320(mTextSize));
			tab.setTextColor(mTextColor);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// Expanded tabs get width 0 and weight 1, so they split the width equally; otherwise
			// each tab is as wide as its text plus padding.
			mTabsContainer.addView(tab, mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		mCurrent = position;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			mTabsContainer.getChildAt(i).setSelected(i == position);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getChildAt returns null when mCurrent is out of range, for example when there are no
		// tabs.
		View tab = mTabsContainer.getChildAt(mCurrent);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		// The line style covers the bottom 2 scaled units, and the block style covers the full
		// height; because onDraw runs before the children draw, the block sits behind the tab
		// text.
		int top = mIndicatorStyle == INDICATOR_BLOCK ? 0 : height - DDScreenUtils.to320(2);
		canvas.drawRect(tab.getLeft(), top, tab.getRight(), height, mPaint);
	}
}

/*
 * Extends the deprecated Gallery widget without changing its behavior, adding only the
 * XML-inflation constructor.
 */
package com.alsavo.ui.recycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向分页的视图组：适配器的视图排成一行，滑动翻页，选中项居中
 */
@SuppressWarnings("deprecation")
public class DDRecyclerViewPager extends Gallery {
	public DDRecyclerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

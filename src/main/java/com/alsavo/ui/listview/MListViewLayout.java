/*
 * Supplies a scroll view that lays adapter rows into equal-width columns, placing each row in
 * whichever column is currently shortest. It listens for adapter changes and rebuilds every column
 * from scratch each time, between the shared refresh header and load-more footer.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * 瀑布流列表布局
 */
public class MListViewLayout extends DDListLayoutBase<MListViewLayout.DDWaterFallView> {

	public MListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DDWaterFallView createListView(Context context, DDRefreshParts parts) {
		return new DDWaterFallView(context, parts);
	}

	/**
	 * 多列列表：适配器的每一行放进当前最短的一列
	 */
	public static class DDWaterFallView extends ScrollView implements DDRefreshList {
		private final DDRefreshParts mParts;
		/**
		 * Vertical stack of the header, the column row and the footer inside the scroll view.
		 */
		private final LinearLayout mContent;
		private final LinearLayout mColumns;
		private BaseAdapter mAdapter;
		private int mColumnNum = 2;
		private int mSpace;
		private final DataSetObserver mObserver = new DataSetObserver() {

			@Override
			public void onChanged() {
				layoutItems();
			}
		};

		DDWaterFallView(Context context, DDRefreshParts parts) {
			super(context);
			mParts = parts;
			mContent = new LinearLayout(context);
			mContent.setOrientation(LinearLayout.VERTICAL);
			mColumns = new LinearLayout(context);
			mContent.addView(parts.header);
			mContent.addView(mColumns);
			mContent.addView(parts.footer);
			addView(mContent);
			setClipToPadding(false);
		}

		/**
		 * The space is truncated to whole pixels; the columns are rebuilt at once.
		 */
		public void setColumnNum(int columnNum, float space) {
			mColumnNum = columnNum;
			mSpace = (int) space;
			layoutItems();
		}

		public void setListSpace(int top, int bottom) {
			mContent.setPadding(0, top, 0, bottom);
		}

		public void setAdapter(BaseAdapter adapter) {
			if (mAdapter != null) {
				mAdapter.unregisterDataSetObserver(mObserver);
			}
			mAdapter = adapter;
			// Registering the observer makes every notifyDataSetChanged rebuild the layout.
			adapter.registerDataSetObserver(mObserver);
			layoutItems();
		}

		public BaseAdapter getMyAdapter() {
			return mAdapter;
		}

		@Override
		public DDRefreshParts getRefreshParts() {
			return mParts;
		}

		private int getColumnWidth() {
			// For example, width 720, no padding, space 10 and two columns give (720 - 10) / 2 =
			// 355; mColumnNum must be at least 1.
			return (DDScreenUtils.WIDTH - getPaddingLeft() - getPaddingRight() - mSpace * (mColumnNum - 1)) / mColumnNum;
		}

		private void layoutItems() {
			int width = getColumnWidth();
			int[] heights = new int[mColumnNum];
			// Old columns and their items are discarded on each rebuild.
			mColumns.removeAllViews();
			for (int c = 0; c < mColumnNum; c++) {
				LinearLayout column = new LinearLayout(getContext());
				column.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = c == 0 ? 0 : mSpace;
				mColumns.addView(column, lp);
			}
			for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
				int shortest = 0;
				for (int c = 1; c < mColumnNum; c++) {
					// Strict less-than sends ties to the lower column index, so the first rows
					// fill from left to right.
					if (heights[c] < heights[shortest]) {
						shortest = c;
					}
				}
				LinearLayout column = (LinearLayout) mColumns.getChildAt(shortest);
				// No convertView is passed, so every row view is created anew.
				View item = mAdapter.getView(i, null, column);
				// Measured at the exact column width so its height is known before placement.
				item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.topMargin = column.getChildCount() == 0 ? 0 : mSpace;
				column.addView(item, lp);
				// Heights track measured height plus gap: rows of 200 and 150 leave the columns at
				// 200 and 150, so the third row goes right.
				heights[shortest] += item.getMeasuredHeight() + lp.topMargin;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			mParts.onTouch(ev, getScrollY() == 0);
			return super.onTouchEvent(ev);
		}
	}
}

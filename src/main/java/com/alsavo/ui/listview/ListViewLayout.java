/*
 * Supplies a ListView that hosts the shared refresh header and load-more footer.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewLayout extends DDListLayoutBase<ListViewLayout.DDListView> {

	public ListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DDListView createListView(Context context, DDRefreshParts parts) {
		return new DDListView(context, parts);
	}

	/**
	 * 带下拉刷新头和加载更多尾的 ListView
	 */
	public static class DDListView extends ListView implements DDRefreshList {
		private final DDRefreshParts mParts;
		private BaseAdapter mAdapter;

		DDListView(Context context, DDRefreshParts parts) {
			super(context);
			mParts = parts;
			// Header and footer are non-selectable and are added before any adapter.
			addHeaderView(parts.header, null, false);
			addFooterView(parts.footer, null, false);
			// Lets rows scroll into the padding area.
			setClipToPadding(false);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// Keeps the caller's adapter, since ListView wraps it once headers exist; an adapter
			// that is not a BaseAdapter throws ClassCastException.
			mAdapter = (BaseAdapter) adapter;
			super.setAdapter(adapter);
		}

		public BaseAdapter getMyAdapter() {
			return mAdapter;
		}

		@Override
		public DDRefreshParts getRefreshParts() {
			return mParts;
		}

		public void setPadding(int top, int bottom) {
			setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// At the top means the list is empty, or the first row is visible and not scrolled
			// above the top padding.
			mParts.onTouch(ev, getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop()));
			return super.onTouchEvent(ev);
		}
	}
}

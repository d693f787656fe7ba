/*
 * Frame layout that stacks a subclass-built list view under a cover layer for the loading, failure
 * and empty states. Pull-to-refresh and the load-more footer both call the registered
 * DataLoadListener, with isRefresh true for refresh and false for more. showData and showFailure
 * hide the refresh header and switch the cover layer.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.ui.widget.DDCoverLayer;

/**
 * 列表布局：列表视图与其上的加载/失败/无内容提示层；向 DataLoadListener 要数据
 */
public abstract class DDListLayoutBase<V extends View> extends FrameLayout {
	protected final DDRefreshParts mParts;
	private final V mListView;
	private final DDCoverLayer mCoverLayer;
	@SuppressWarnings("rawtypes")
	private DataLoadListener mListener;

	public DDListLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The parts are made first because createListView attaches their header and footer.
		mParts = new DDRefreshParts(context, new Runnable() {

			@Override
			public void run() {
				load(true);
			}
		}, new Runnable() {

			@Override
			public void run() {
				load(false);
			}
		});
		mListView = createListView(context, mParts);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mCoverLayer = new DDCoverLayer(context, null);
		// Added last, so it draws above the list.
		addView(mCoverLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Retrying from the failure or empty state shows loading again and reloads from the first
		// page.
		OnClickListener reload = new OnClickListener() {

			@Override
			public void onClick(View v) {
				firstLoad();
			}
		};
		mCoverLayer.setFailureClickLisntener(reload);
		mCoverLayer.setEmptyClickListener(reload);
	}

	protected abstract V createListView(Context context, DDRefreshParts parts);

	public V getListView() {
		return mListView;
	}

	/**
	 * Must be set before any load, since load calls the listener directly.
	 */
	@SuppressWarnings("rawtypes")
	public void setListLoadCall(DataLoadListener listener) {
		mListener = listener;
	}

	@SuppressWarnings("unchecked")
	private void load(boolean isRefresh) {
		mListener.onLoadData(this, isRefresh);
	}

	public void firstLoad() {
		mCoverLayer.showLoading();
		load(true);
	}

	public void updateRefreshTime(String millis) {
		// The text must hold decimal milliseconds, or parseLong throws NumberFormatException.
		mParts.setRefreshTime(Long.parseLong(millis));
	}

	public void showData(boolean hasData) {
		mParts.hideRefreshProgress();
		if (hasData) {
			mCoverLayer.hideAll();
		} else {
			mCoverLayer.showEmpty();
		}
	}

	public void showFailure() {
		mParts.hideRefreshProgress();
		mCoverLayer.showFailure();
	}

	public void setProgressBarColor(int color) {
		mCoverLayer.setProgressBarColor(color);
		mParts.setProgressColor(color);
	}
}

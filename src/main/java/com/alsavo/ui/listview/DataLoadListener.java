package com.alsavo.ui.listview;

public interface DataLoadListener<T> {
	/**
	 * @param isRefresh true 取第一页并替换，false 取下一页并追加
	 */
	void onLoadData(T t, boolean isRefresh);
}

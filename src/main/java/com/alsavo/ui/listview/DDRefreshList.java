/*
 * Gives list views shared refresh-header and footer controls through default methods that delegate
 * to their DDRefreshParts.
 */
package com.alsavo.ui.listview;

/**
 * 带刷新头和加载更多尾的列表视图
 */
public interface DDRefreshList {
	DDRefreshParts getRefreshParts();

	default void showRefreshProgress() {
		getRefreshParts().showRefreshProgress();
	}

	default void setPullLoadEnable(boolean enable) {
		getRefreshParts().setPullLoadEnable(enable);
	}

	default void setFooterBg(int color) {
		getRefreshParts().footer.setBackgroundColor(color);
	}
}

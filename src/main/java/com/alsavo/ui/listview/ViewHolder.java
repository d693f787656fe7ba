/*
 * Base for list-row holders; it binds data into the holder view and keeps an optional video view
 * and adapter.
 */
package com.alsavo.ui.listview;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * 列表项：holder 为列表行的视图
 */
public abstract class ViewHolder {
	public View holder;
	protected View videoView;
	protected BaseAdapter baseAdapter;

	public abstract void setData(int position, Object data);

	public void setVideoView(View videoView) {
		this.videoView = videoView;
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}
}

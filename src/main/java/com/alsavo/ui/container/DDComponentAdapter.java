/*
 * Keeps list rows as one-content component beans and notifies observers on each change; subclasses
 * supply getView.
 */
package com.alsavo.ui.container;

import android.widget.BaseAdapter;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组件列表的适配器：每行是一条内容（组件配置 + 该内容）
 */
public abstract class DDComponentAdapter extends BaseAdapter {
	private final List<DDComponentBean> mItems = new ArrayList<DDComponentBean>();

	/**
	 * @param isRefresh true 替换全部，false 追加
	 */
	public void appendData(DDComponentBean componentBean, boolean isRefresh) {
		if (isRefresh) {
			mItems.clear();
		}
		for (DDContentBean content : componentBean.list) {
			// Each row shares the incoming config but holds a single content, which
			// DDComponentBase.setData reads as list.get(0).
			mItems.add(new DDComponentBean(componentBean.config, Collections.singletonList(content)));
		}
		// Observers react here; the waterfall view, for example, rebuilds all its columns.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when rows are replaced.
		return position;
	}
}

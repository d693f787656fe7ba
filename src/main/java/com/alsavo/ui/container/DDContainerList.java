/*
 * Specialises the pager base for plain scrolling lists, where each page is a ListViewLayout that
 * the base requests through getListLayout and then feeds through the load callbacks. Refreshes
 * show a progress indicator, replace the adapter data and stop any inline video, while failures
 * show a toast and the failure view. A scroll listener and the lifecycle hooks pause playback once
 * the playing row leaves the screen or the screen is paused or stopped.
 */
package com.alsavo.ui.container;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.sina.sinavideo.sdk.VDVideoViewController;

import org.json.JSONArray;

public class DDContainerList extends DDContainerListPagerBase<ListViewLayout> {
	@Override
	protected String getContainerType() {
		// Key used by DDComponentController to look up the item view types and classes for rows in
		// this container.
		return "list_container";
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return super.getContentView(inflater);
	}

	@Override
	protected void onLoadDataStart(ListViewLayout listView, boolean isRefresh) {
		if (isRefresh) {
			listView.getListView().showRefreshProgress();
		}
	}

	@Override
	protected void onLoadDataSuccess(ListViewLayout listView, boolean isRefresh,
			DDComponentBean componentBean, boolean isComponentList) {
		// getListLayout installs a DDComponentAdapter on every layout it creates, so the cast
		// holds for pages built here.
		DDComponentAdapter adapter = (DDComponentAdapter) listView.getListView().getMyAdapter();
		if (isRefresh) {
			listView.updateRefreshTime("" + System.currentTimeMillis());
			checkIfPlaying2Pause();
		}
		adapter.appendData(componentBean, isRefresh);

		listView.showData(true);
		// Further pages are offered only for component lists whose last response filled a page:
		// with size 20, a response of 20 keeps pull-load on and one of 12 turns it off.
		listView.getListView().setPullLoadEnable(
				isComponentList && componentBean.getCount() >= size);
	}

	@Override
	protected void onLoadDataFail(ListViewLayout layout, NetCode code) {
		DDToast.showToast(mContext, code.msg);
		layout.showFailure();
	}

	@Override
	protected JSONArray getLoadDataParams(ListViewLayout t) {
		Object tag = t.getTag();
		// The tag holds the node's JSONArray parameters, or null for a page without columns;
		// anything else is treated as no parameters.
		if (!(tag instanceof JSONArray)) {
			tag = null;
		}
		return (JSONArray) tag;
	}

	@Override
	protected ListViewLayout getListLayout(Object tag, int index, int paddingTop,
			int paddingBottom) {
		ListViewLayout listViewLayout;
		// Reuses the layout already built for this index, since the base assigns the new list to
		// itemViews only after all pages are built.
		if (null != itemViews && itemViews.size() > index) {
			listViewLayout = itemViews.get(index);
		} else {
			listViewLayout = new ListViewLayout(mContext, null);
			listViewLayout.setListLoadCall(this);
			listViewLayout.getListView().setAdapter(getAdapter());
			listViewLayout.getListView().setPullLoadEnable(false);
		}
		listViewLayout.setTag(tag);
		listViewLayout.getListView().setFooterBg(
				listConfig.getBackgroundColor(mContext));
		listViewLayout.getListView().setPadding(paddingTop, paddingBottom);
		listViewLayout.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
		listViewLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// curPlaypostion plus one is compared with list positions: with curPlaypostion 3,
				// a first visible item of 5 pauses but 4 does not, and a last visible position of
				// 3 also pauses.
				if (curPlaypostion != -1) {
					if (firstVisibleItem != 0 && curPlaypostion + 1 <= firstVisibleItem
							&& curPlaypostion + 1 != firstVisibleItem) {
						checkIfPlaying2Pause();
					}
					if (curPlaypostion + 1 > view.getLastVisiblePosition()) {
						checkIfPlaying2Pause();
					}
				}
			}
		});
		return listViewLayout;
	}

	@Override
	protected void firstLoad(ListViewLayout t) {
		t.firstLoad();
	}

	@Override
	public void setVideoView(ViewHolder h) {
		h.setVideoView(((DDUIApplication) mContext.getApplicationContext()).videoContainer);
	}

	@Override
	public void setBaseAdapter(ViewHolder h, DDComponentAdapter adapter) {
		h.setBaseAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		checkIfPlaying2Pause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the shared player only while it is playing.
		if (VDVideoViewController.getInstance(mContext) != null
				&& VDVideoViewController.getInstance(mContext).getIsPlaying()) {
			VDVideoViewController.getInstance(mContext).onStop();
		}
	}
}

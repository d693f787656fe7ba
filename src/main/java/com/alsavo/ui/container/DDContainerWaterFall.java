/*
 * Implements a waterfall-style paged list container on top of the list-pager base class. For each
 * page position it either reuses a cached MListViewLayout or builds a new one, configuring its
 * columns, spacing, padding, footer colour and adapter, and storing the request params as the
 * view's tag. The base class then drives the load callbacks. On start a refresh shows the progress
 * indicator. On success the data is appended to the adapter and pull-to-load is enabled or
 * disabled. On failure a toast shows the message and the layout switches to its failure state.
 */
package com.alsavo.ui.container;

import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.MListViewLayout;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;

import org.json.JSONArray;

public class DDContainerWaterFall extends DDContainerListPagerBase<MListViewLayout> {
    @Override
    protected String getContainerType() {
        return "waterfall_container";
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return super.getContentView(inflater);
    }

    @Override
    protected void onLoadDataStart(MListViewLayout listView, boolean isRefresh) {
        // Only a refresh shows the progress indicator, so loading further pages does not.
        if (isRefresh) {
            listView.getListView().showRefreshProgress();
        }
    }

    @Override
    protected void onLoadDataSuccess(final MListViewLayout listView, boolean isRefresh, DDComponentBean componentBean, boolean isComponentList) {
        // The list's adapter must be a DDComponentAdapter, or this cast throws ClassCastException.
        DDComponentAdapter adapter = (DDComponentAdapter) listView.getListView().getMyAdapter();
        if (isRefresh) {
            // The refresh time is passed as a millisecond timestamp turned into a string.
            listView.updateRefreshTime(System.currentTimeMillis() + "");
        }
        adapter.appendData(componentBean, isRefresh);
        listView.showData(true);
        // more pages are only expected when a full page of 20 items came back
        listView.getListView().setPullLoadEnable(isComponentList && componentBean.getCount() >= size);
    }

    @Override
    protected void onLoadDataFail(MListViewLayout listView, NetCode code) {
        DDToast.showToast(mContext, code.msg);
        listView.showFailure();
    }

    @Override
    protected JSONArray getLoadDataParams(MListViewLayout listView) {
        // The params are the tag set when the layout was built in getListLayout; a null or
        // non-JSONArray tag yields null.
        Object params = listView.getTag();
        if (params != null && params instanceof JSONArray) {
            return (JSONArray) params;
        }
        return null;
    }

    @Override
    protected MListViewLayout getListLayout(Object params, int position, int paddingTop, int paddingBottom) {
        MListViewLayout convertView = null;
        // A cached layout for this position is returned as is, so the params and padding arguments
        // do not affect it.
        if (itemViews != null && position < itemViews.size()) {
            convertView = itemViews.get(position);
        } else {
            convertView = new MListViewLayout(mContext, null);
            convertView.setListLoadCall(this);
            // The divider height is scaled with to320 and used as column spacing; with no divider
            // the spacing is zero.
            convertView.getListView().setColumnNum(getColumnsNumber(), listConfig.divider != null ? DDScreenUtils.to320(listConfig.divider.height) : 0.0F);
            convertView.getListView().setListSpace(paddingTop, 0);
            convertView.getListView().setPadding(DDScreenUtils.to320(listConfig.marginLeft), 0,
                    DDScreenUtils.to320(listConfig.marginRight), paddingBottom);
            convertView.getListView().setFooterBg(listConfig.getBackgroundColor(mContext));
            convertView.getListView().setAdapter(getAdapter());
            // Pull-to-load starts disabled, and stays that way until a successful load turns it
            // on.
            convertView.getListView().setPullLoadEnable(false);
            convertView.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
            convertView.setTag(params);
        }
        return convertView;
    }

    @Override
    protected void firstLoad(MListViewLayout convertView) {
        convertView.firstLoad();
    }

    protected int getColumnsNumber() {
        // Falls back to two columns when eachLineCount is unset.
        return listConfig.eachLineCount == null ? 2 : listConfig.eachLineCount.intValue();
    }
}

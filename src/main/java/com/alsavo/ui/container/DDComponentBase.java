/*
 * Base list-row holder: it stores the list config, sets row padding and background, and on each
 * bind reads the row's config and content, showing the corner label when the content has one.
 * Subclasses return margins from initMargins, which getViewHolder captures through initConstructor
 * before initView applies them. getTitle and getCover work only after setData has stored the
 * config and content.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.utils.DDJsonUtils;

/**
 * 组件列表项：子类在 initConstructor 中生成 holder，在 setData 中显示一条内容
 */
public abstract class DDComponentBase extends ViewHolder {
	protected Context mContext;
	protected DDListConfig mListConfig;
	protected int position;
	protected DDComponentConfig mComponentConfig;
	protected DDContentBean mContentBean;
	@InjectByName
	protected View indexpic_layout;
	/** 图片角上的角标 */
	@InjectByName
	protected TextView tv_corner;
	/**
	 * Left, top, right, bottom from initMargins; null until initConstructor runs, so initView must
	 * come later.
	 */
	private int[] mMargins;

	public DDComponentBase(Context mContext, DDModule module, DDListConfig mListConfig) {
		this.mContext = mContext;
		this.mListConfig = mListConfig;
	}

	/**
	 * @return 列表项的边距：左、上、右、下
	 */
	protected abstract int[] initMargins();

	public void initConstructor() {
		mMargins = initMargins();
	}

	protected void initView() {
		holder.setPadding(mMargins[0], mMargins[1], mMargins[2], mMargins[3]);
		holder.setBackgroundColor(mListConfig.getBackgroundColor(mContext));
	}

	/**
	 * 角标最宽为图片（无图时为列表项）宽度的一半
	 */
	protected void initCornerViews(int picWidth, int picHeight, int itemWidth, int itemHeight) {
		// A picture 300 wide caps the label at 150; with picture width 0 and an item 320 wide, the
		// cap is 160.
		tv_corner.setMaxWidth((picWidth > 0 ? picWidth : itemWidth) / 2);
	}

	public DDComponentBase getViewHolder(int position, int listUIStartPos) {
		this.position = position;
		initConstructor();
		return this;
	}

	@Override
	public void setData(int position, Object data) {
		this.position = position;
		DDComponentBean bean = (DDComponentBean) data;
		mComponentConfig = bean.config;
		mContentBean = bean.list.get(0);
		// The field name comes from getMapping with these two arguments; an absent field gives
		// null.
		String corner = mContentBean.getValue(mComponentConfig.getMapping("view_corner", "corner"));
		tv_corner.setText(corner);
		// Null or empty text hides the label so it takes no space.
		tv_corner.setVisibility(TextUtils.isEmpty(corner) ? View.GONE : View.VISIBLE);
	}

	protected String getTitle(DDContentBean bean) {
		return bean.getValue(mComponentConfig.getMapping("view_title", "title"));
	}

	protected DDImage getCover() {
		return DDJsonUtils.parseBean(mContentBean.getValue(mComponentConfig.getMapping("view_indexpic", "indexpic")), DDImage.class);
	}
}

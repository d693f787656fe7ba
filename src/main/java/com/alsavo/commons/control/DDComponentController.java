/*
 * Maps container types to their item view names and builds the matching list-item holder.
 */
package com.alsavo.commons.control;

import android.content.Context;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.component.v2.CmpItemView1;
import com.alsavo.ui.listview.ViewHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各容器类型可用的列表项视图；每种视图占两个视图类型（奇偶行）
 */
public class DDComponentController {
	/**
	 * Filled once in the static block; containerType must be one of its keys for the lookups
	 * below.
	 */
	private static final Map<String, List<String>> ITEM_VIEWS = new HashMap<String, List<String>>();

	static {
		ITEM_VIEWS.put("list_container", Arrays.asList("item1"));
		ITEM_VIEWS.put("waterfall_container", Arrays.asList("item1"));
	}

	public static int getCmpItemViewCount(String containerType) {
		// One item view per registered container gives a count of 2.
		return ITEM_VIEWS.get(containerType).size() * 2;
	}

	public static int getCmpItemViewIndex(String containerType, String ui, int style) {
		// style is not read; item1 gives 0, and a name not in the list gives -1 * 2 = -2.
		return ITEM_VIEWS.get(containerType).indexOf(ui) * 2;
	}

	public static ViewHolder getCmpItemView(String containerType, String ui, int style, Context context, DDModule module,
			DDListConfig listConfig) {
		// Only item1 yields a holder; any other name returns null.
		if ("item1".equals(ui)) {
			return new CmpItemView1(context, module, listConfig);
		}
		return null;
	}
}

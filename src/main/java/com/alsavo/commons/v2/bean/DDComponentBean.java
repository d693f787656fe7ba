/*
 * Pairs a component config with parsed content items, and parses an API response body into that
 * pair.
 */
package com.alsavo.commons.v2.bean;

import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件数据：组件配置与其内容
 */
public class DDComponentBean {
	public DDComponentConfig config;
	public List<DDContentBean> list;

	public DDComponentBean(DDComponentConfig config, List<DDContentBean> list) {
		this.config = config;
		this.list = list;
	}

	/**
	 * 解析接口应答 {"list": [...]}，无法解析时返回 null
	 */
	public static DDComponentBean parse(String json, DDComponentConfig config) {
		try {
			// getJSONArray throws JSONException if the body is not an object or lacks an array
			// under list; the catch turns that into null.
			return new DDComponentBean(config, DDContentBean.parse(new JSONObject(json).getJSONArray("list")));
		} catch (JSONException e) {
			return null;
		}
	}

	public int getCount() {
		return list.size();
	}

	public List<DDContentBean> getNodeList() {
		return list;
	}

	public int getComponentStyle() {
		// Reads the nested style value, falling back to 0 when the config has no style object.
		return config.style == null ? 0 : config.style.style;
	}
}

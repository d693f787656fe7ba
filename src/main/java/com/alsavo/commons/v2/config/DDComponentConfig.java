/*
 * Describes a component tree and answers questions about it by position among the children: the
 * last child is the list, and the one before it counts as a node only when its component_ui is
 * "node". The request template and node defaults are held as Gson arrays and handed out as
 * org.json arrays, with malformed text turning into an empty array instead of an exception.
 * getParamters fills the template with one node's field values so it can be sent as a request for
 * that node's list.
 */
package com.alsavo.commons.v2.config;

import com.alsavo.commons.config.DDListConfig;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件配置：子组件中最后一个是列表（component_ui 如 "item1"），
 * 其前可有一个栏目节点组件（component_ui 为 "node"），再前为头部组件
 */
public class DDComponentConfig {
	public static final String UI_NODE = "node";

	public String id;
	public List<DDComponentConfig> children;
	public String component_ui;
	public DDListConfig style;
	public Map<String, String> mapping;
	public JsonArray nodeDefault;
	public JsonArray paramters;

	/**
	 * Returns the last child, or this config itself when there are no children, so a leaf config
	 * is its own list. Example: children [header, node, list] give list.
	 */
	public DDComponentConfig getComponentList() {
		if (children == null || children.isEmpty()) {
			return this;
		}
		return children.get(children.size() - 1);
	}

	/**
	 * Needs at least two children and looks only at the second-to-last one. Example: [node, list]
	 * gives node, while [header, list] or a single child gives null.
	 */
	public DDComponentConfig getCmpNodeConfig() {
		if (children != null && children.size() > 1) {
			DDComponentConfig c = children.get(children.size() - 2);
			if (UI_NODE.equals(c.component_ui)) {
				return c;
			}
		}
		return null;
	}

	public boolean hasNode() {
		return getCmpNodeConfig() != null;
	}

	/**
	 * Comparing from the constant side means a null component_ui still counts as a list. The
	 * result is false only when the list position holds a node.
	 */
	public boolean isComponentList() {
		return !UI_NODE.equals(getComponentList().component_ui);
	}

	public JSONArray getNodeDefault() {
		// A missing default becomes "[]", so callers always get an array, possibly of length 0.
		return toJSONArray(nodeDefault == null ? "[]" : nodeDefault.toString());
	}

	/**
	 * 用节点的字段值填充请求模板中的 {字段名}
	 */
	public JSONArray getParamters(Map<String, String> maps) {
		// No template gives null, not an empty array, so callers must check for it.
		if (paramters == null) {
			return null;
		}
		String template = paramters.toString();
		for (Map.Entry<String, String> e : maps.entrySet()) {
			// quote escapes the value as a JSON string, and substring strips the outer quotes, so
			// each placeholder must sit inside a string literal. Example: n1 becomes "n1" and then
			// n1, while {"k":1} goes in as {\"k\":1} and reads back as the original text.
			// Placeholders with no matching key are left as they are.
			String value = JSONObject.quote(e.getValue());
			template = template.replace("{" + e.getKey() + "}", value.substring(1, value.length() - 1));
		}
		return toJSONArray(template);
	}

	public String getMapping(String key, String defaultValue) {
		// The default is used when there is no mapping at all, when the key is absent, or when it
		// maps to null.
		String value = mapping == null ? null : mapping.get(key);
		return value == null ? defaultValue : value;
	}

	private static JSONArray toJSONArray(String json) {
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}

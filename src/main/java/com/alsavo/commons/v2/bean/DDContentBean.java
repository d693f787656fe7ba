/*
 * Turns a JSON array of objects into content beans that keep every field as a string.
 */
package com.alsavo.commons.v2.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一条内容：id 与各字段（对象字段保存为其 JSON）
 */
public class DDContentBean {
	public String id;
	public Map<String, String> maps = new HashMap<String, String>();

	public String getValue(String key) {
		return maps.get(key);
	}

	public static List<DDContentBean> parse(JSONArray array) {
		List<DDContentBean> list = new ArrayList<DDContentBean>();
		// A null array yields an empty list; entries that are not objects are skipped.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			DDContentBean bean = new DDContentBean();
			// optString yields an empty string when id is absent; the loop below also keeps id in
			// maps.
			bean.id = obj.optString("id");
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// String.valueOf stores nested objects as their JSON text and a JSON null as the
				// text null.
				bean.maps.put(key, String.valueOf(obj.opt(key)));
			}
			list.add(bean);
		}
		return list;
	}
}

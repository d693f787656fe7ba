/*
 * Wraps org.json and a shared Gson so that parse failures return a value instead of throwing.
 */
package com.alsavo.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DDJsonUtils {
	private static final Gson GSON = new Gson();

	public static String parseJsonBykey(String json, String key) {
		try {
			// optString returns "" for a missing key, so a missing key and invalid JSON look the
			// same to the caller.
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	public static <T> T parseBean(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (RuntimeException e) {
			return null;
		}
	}
}

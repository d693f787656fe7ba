/*
 * Lazily creates a single wrapper over the dd_setting preferences and reads the stored
 * coordinates.
 */
package com.alsavo.ui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.context.DDApplication;

/**
 * 应用设置（SharedPreferences "dd_setting"）：定位的纬度 loc_lat、经度 loc_lon
 */
public class DDSettingSharePreference {
	private static DDSettingSharePreference sp;
	private final SharedPreferences prefs;

	private DDSettingSharePreference(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Synchronized so concurrent first calls create one instance; it needs DDApplication.instance
	 * to be set.
	 */
	public static synchronized DDSettingSharePreference getSp() {
		if (sp == null) {
			sp = new DDSettingSharePreference(DDApplication.instance.getSharedPreferences("dd_setting", Context.MODE_PRIVATE));
		}
		return sp;
	}

	public String getLocLat() {
		// Values are strings; an unset key yields an empty string.
		return prefs.getString("loc_lat", "");
	}

	public String getLocLon() {
		return prefs.getString("loc_lon", "");
	}
}

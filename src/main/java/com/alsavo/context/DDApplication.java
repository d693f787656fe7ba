/*
 * Keeps the running Application in a static field so static helpers can reach assets and
 * preferences.
 */
package com.alsavo.context;

import android.app.Application;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 框架的 Application：持有应用实例，读取应用资源
 */
public class DDApplication extends Application {
	public static DDApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any static helper runs; getDrawable and DDSettingSharePreference.getSp depend
		// on it.
		instance = this;
	}

	/**
	 * 应用 assets 中 guid 目录下的图标，找不到时返回 null
	 */
	public static Drawable getDrawable(String icon, String guid) {
		try {
			// For example, guid abc and icon home.png open abc/home.png; the stream is closed even
			// if decoding throws.
			InputStream in = instance.getAssets().open(guid + "/" + icon);
			try {
				return Drawable.createFromStream(in, icon);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}

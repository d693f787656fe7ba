/*
 * Loads the app configuration and the screen width at process start, before any activity runs.
 */
package com.alsavo.ui.context;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.context.DDApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * UI 模块的 Application：载入应用配置（assets/app_config.json），记下屏幕宽度
 */
public class DDUIApplication extends DDApplication {
	/** 列表内播放视频的容器，同一时刻只在一行中 */
	public View videoContainer;

	@Override
	public void onCreate() {
		// Runs first so DDApplication.instance is set.
		super.onCreate();
		try {
			InputStreamReader reader = new InputStreamReader(getAssets().open("app_config.json"), "UTF-8");
			DDConfig.appConfig = new Gson().fromJson(reader, DDConfig.class);
			reader.close();
		} catch (IOException e) {
			// A missing or unreadable file stops startup instead of leaving appConfig null.
			throw new IllegalStateException("app_config.json", e);
		}
		// The waterfall view reads this to size its columns.
		DDScreenUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;
		videoContainer = new FrameLayout(this);
	}

	public static View getView(int layoutId) {
		// With a null parent, the layout_ attributes of the inflated root are not applied.
		return LayoutInflater.from(instance).inflate(layoutId, null);
	}
}

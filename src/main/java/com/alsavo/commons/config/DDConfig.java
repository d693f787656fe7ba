/*
 * Root of the app configuration, deserialized by Gson in DDUIApplication.onCreate.
 */
package com.alsavo.commons.config;

import java.util.List;

/**
 * 应用配置（assets/app_config.json），由 DDUIApplication 启动时载入
 */
public class DDConfig {
	/**
	 * Set once at startup; readers assume it is non-null.
	 */
	public static DDConfig appConfig;

	public AppInfo appInfo;
	public String apiUrl;
	public String xiutanUrl;
	public List<DDModule> modules;

	public static class AppInfo {
		public String guid;
	}
}

/*
 * Describes one configured module; containers pick it by index from DDConfig.appConfig.modules.
 */
package com.alsavo.commons.config;

import com.alsavo.commons.v2.config.DDComponentConfig;

/**
 * 应用配置中的一个模块：容器类型、主题色、列表配置和组件树
 */
public class DDModule {
	public String id;
	public String title;
	/**
	 * DDLauncherActivity reads this: waterfall_container picks the waterfall fragment, and any
	 * other value picks the list.
	 */
	public String container;
	public DDColor themeColor;
	public int uiPaddingBottom;
	public DDListConfig listConfig;
	public DDComponentConfig component;
}

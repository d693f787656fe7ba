/*
 * Hosts the container fragment for one configured module in a root FrameLayout.
 */
package com.alsavo.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.ui.container.DDContainerBase;
import com.alsavo.ui.container.DDContainerList;
import com.alsavo.ui.container.DDContainerWaterFall;

/**
 * 启动页：显示应用配置中一个模块（extra module_index，默认 0）的容器
 */
public class DDLauncherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		// The id lets the fragment manager place the fragment in this view and later restore it
		// there.
		root.setId(R.id.container);
		setContentView(root);
		// After recreation the fragment manager restores the existing fragment, so adding it again
		// would duplicate it.
		if (savedInstanceState == null) {
			int index = getIntent().getIntExtra(DDContainerBase.EXTRA_MODULE_INDEX, 0);
			// The index must fall within modules, or get throws IndexOutOfBoundsException.
			Fragment container = "waterfall_container".equals(DDConfig.appConfig.modules.get(index).container)
					? new DDContainerWaterFall() : new DDContainerList();
			Bundle args = new Bundle();
			// Passes the same index on so the fragment reads the same module.
			args.putInt(DDContainerBase.EXTRA_MODULE_INDEX, index);
			container.setArguments(args);
			getFragmentManager().beginTransaction().add(root.getId(), container).commit();
		}
	}
}

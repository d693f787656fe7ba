package com.alsavo.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.stubs.DDStubServer;
import com.alsavo.ui.container.DDContainerBase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stand-in server on a free loopback port and points the app config at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DDTestBase {
	protected DDStubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so each test gets its own server.
		server = new DDStubServer(0, "stubs/data/components.json");
		DDConfig.appConfig.apiUrl = server.baseUrl();
		DDConfig.appConfig.xiutanUrl = server.baseUrl() + "/xiutan";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 50 ms looper time make the 10 s limit; the real sleep gives server threads
		// time to answer.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		// Checked again after the loop, so a timeout fails here and not in a later assertion.
		assertTrue(condition.getAsBoolean());
	}

	/** The launcher activity showing the module at that index of the app config. */
	protected static ActivityController<DDLauncherActivity> launch(int module) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDLauncherActivity.class)
				.putExtra(DDContainerBase.EXTRA_MODULE_INDEX, module);
		return Robolectric.buildActivity(DDLauncherActivity.class, intent).setup();
	}

	/** The URL of the picture that Glide loads into the view. */
	protected static Object glideModel(ImageView view) throws Exception {
		// Glide keeps its request in the view tag; its model field holds the URL being loaded.
		Object request = view.getTag();
		Field model = request.getClass().getDeclaredField("model");
		model.setAccessible(true);
		return model.get(request);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		// Depth first, with the parent before its children, so index 0 is the topmost match.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}
}

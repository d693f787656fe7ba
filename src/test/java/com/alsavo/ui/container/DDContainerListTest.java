/*
 * Launches the list modules through DDTestBase.launch and exercises the container on screen. It
 * covers load-more and pull-to-refresh on module 0, the failure cover and tap-to-reload, and
 * module 1, where each node gets its own tab and list and switching tabs or stopping the activity
 * pauses video playback.
 */
package com.alsavo.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.stubs.DDStubServer;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.ui.DDLauncherActivity;
import com.alsavo.ui.DDTestBase;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.tab.DDPagerTabStrip;
import com.alsavo.ui.widget.DDCoverLayer;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DDContainerListTest extends DDTestBase {

	private static List<ListViewLayout.DDListView> lists(Activity activity, int count) throws Exception {
		// Waits until exactly count lists exist, so the caller gets them all and not just those
		// built so far.
		waitFor(() -> find(activity.getWindow().getDecorView(), ListViewLayout.DDListView.class).size() == count);
		return find(activity.getWindow().getDecorView(), ListViewLayout.DDListView.class);
	}

	private static Set<String> ids(ListViewLayout.DDListView list) {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < list.getMyAdapter().getCount(); i++) {
			// Each adapter row holds a DDComponentBean whose first list entry is that row's item,
			// so one id per row is collected.
			ids.add(((DDComponentBean) list.getMyAdapter().getItem(i)).list.get(0).id);
		}
		return ids;
	}

	@Test
	public void pagesLoadsMoreAndRefreshes() throws Exception {
		ListViewLayout.DDListView list = lists(launch(0).get(), 1).get(0);
		waitFor(() -> list.getMyAdapter().getCount() == 20);
		// getAdapter wraps the row adapter, and its last view is the load-more footer.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());

		footer.performClick();
		// Clicking the footer appends page 2, so 20 + 5 = 25 rows. Since 5 is less than a full
		// page, the footer is expected to hide.
		waitFor(() -> list.getMyAdapter().getCount() == 25);
		assertTrue(ids(list).contains("a25"));
		assertEquals(View.GONE, footer.getVisibility());

		// A down at y 10 and an up at y 300 a moment later make a 290-pixel pull, which is
		// expected to reload page 1 and replace the rows, so a25 disappears.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
		waitFor(() -> list.getMyAdapter().getCount() == 20);
		assertFalse(ids(list).contains("a25"));
	}

	@Test
	public void failureShowsToastAndLayerAndATapReloads() throws Exception {
		// The server is stopped before launch so that the very first load fails.
		server.stop();
		Activity activity = launch(0).get();
		ListViewLayout.DDListView list = lists(activity, 1).get(0);
		DDCoverLayer cover = find((View) list.getParent(), DDCoverLayer.class).get(0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		TextView failure = (TextView) cover.getChildAt(0);
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertEquals(View.VISIBLE, failure.getVisibility());

		// A new server gets a new free port, so apiUrl must be pointed at it before the tap. The
		// @After method then stops this new instance through the reassigned field.
		server = new DDStubServer(0, "stubs/data/components.json");
		DDConfig.appConfig.apiUrl = server.baseUrl();
		failure.performClick();
		waitFor(() -> list.getMyAdapter().getCount() == 20);
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void nodesMakeTabsEachWithItsNodesListAndPausingVideo() throws Exception {
		ActivityController<DDLauncherActivity> controller = launch(1);
		List<ListViewLayout.DDListView> lists = lists(controller.get(), 2);
		waitFor(() -> lists.get(0).getMyAdapter().getCount() == 2 && lists.get(1).getMyAdapter().getCount() == 2);
		// Node lists may be built in any order, so their id sets are compared as a set of sets.
		Set<Set<String>> nodeItems = new HashSet<Set<String>>();
		nodeItems.add(ids(lists.get(0)));
		nodeItems.add(ids(lists.get(1)));
		assertTrue(nodeItems.contains(new HashSet<String>(java.util.Arrays.asList("v1", "v2"))));
		assertTrue(nodeItems.contains(new HashSet<String>(java.util.Arrays.asList("v3", "v4"))));
		// Reflection checks that each row's ViewHolder is bound to the adapter of its own list,
		// not to one shared between tabs.
		Field baseAdapter = ViewHolder.class.getDeclaredField("baseAdapter");
		baseAdapter.setAccessible(true);
		for (ListViewLayout.DDListView list : lists) {
			Object row = list.getMyAdapter().getView(0, null, list).getTag();
			assertSame(list.getMyAdapter(), baseAdapter.get(row));
		}

		// The strip's first child holds one view per node, in node order.
		ViewGroup tabs = (ViewGroup) find(controller.get().getWindow().getDecorView(), DDPagerTabStrip.class).get(0).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("娱乐", ((TextView) tabs.getChildAt(1)).getText().toString());

		VDVideoViewController video = VDVideoViewController.getInstance(controller.get());
		VDVideoView videoView = new VDVideoView(controller.get(), null);
		VDVideoListInfo info = new VDVideoListInfo();
		info.addVideoInfo(new VDVideoInfo());
		info.mVideoInfoList.get(0).mPlayUrl = server.baseUrl() + "/v.mp4";
		videoView.open(controller.get(), info);
		videoView.play(0);
		assertTrue(video.getIsPlaying());
		// Selecting the other tab is expected to stop the video that was playing.
		tabs.getChildAt(1).performClick();
		waitFor(() -> tabs.getChildAt(1).isSelected());
		assertFalse(video.getIsPlaying());

		videoView.play(0);
		// Pausing and stopping the activity is expected to stop playback as well.
		controller.pause().stop();
		assertFalse(video.getIsPlaying());
	}
}

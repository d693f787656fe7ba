/*
 * Launches module 2, a waterfall list, and checks how its 20 first-page items spread over the
 * configured columns. It also checks that load-more adds the 5 remaining items, and that removing
 * eachLineCount gives 2 columns. The second test changes the shared module config before
 * launching.
 */
package com.alsavo.ui.container;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.ui.DDTestBase;
import com.alsavo.ui.listview.MListViewLayout;

import org.junit.Test;

public class DDContainerWaterFallTest extends DDTestBase {

	private static ViewGroup columns(Activity activity) throws Exception {
		waitFor(() -> !find(activity.getWindow().getDecorView(), MListViewLayout.DDWaterFallView.class).isEmpty());
		MListViewLayout.DDWaterFallView view = find(activity.getWindow().getDecorView(), MListViewLayout.DDWaterFallView.class).get(0);
		waitFor(() -> view.getMyAdapter().getCount() == 20);
		// The column views sit in child 1 of the waterfall's first child; the footer is child 2 of
		// that same parent.
		return (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(1);
	}

	private static int rows(ViewGroup columns) {
		int rows = 0;
		for (int c = 0; c < columns.getChildCount(); c++) {
			int inColumn = ((ViewGroup) columns.getChildAt(c)).getChildCount();
			// No column may fall far behind: with 3 columns each needs at least 20 / 3 - 1 = 5
			// rows, and with 2 columns at least 9. The bound stays based on 20 even after
			// load-more.
			assertEquals(true, inColumn >= 20 / columns.getChildCount() - 1);
			rows += inColumn;
		}
		return rows;
	}

	@Test
	public void rowsStandInTheConfiguredColumnsAndLoadMoreAddsAPage() throws Exception {
		Activity activity = launch(2).get();
		ViewGroup columns = columns(activity);
		assertEquals(3, columns.getChildCount());
		assertEquals(20, rows(columns));

		MListViewLayout.DDWaterFallView view = (MListViewLayout.DDWaterFallView) columns.getParent().getParent();
		View footer = ((ViewGroup) columns.getParent()).getChildAt(2);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitFor(() -> view.getMyAdapter().getCount() == 25);
		assertEquals(25, rows(columns));
	}

	@Test
	public void twoColumnsWithoutEachLineCount() throws Exception {
		// Without eachLineCount the waterfall is expected to use 2 columns.
		DDConfig.appConfig.modules.get(2).listConfig.eachLineCount = null;
		ViewGroup columns = columns(launch(2).get());
		assertEquals(2, columns.getChildCount());
		assertEquals(20, rows(columns));
	}
}

/*
 * Starts the launcher activity against the local test server and checks that its first list shows
 * the first page of 20 rows, with the expected first title. Each step waits on the last one
 * because the data arrives asynchronously.
 */
package com.alsavo.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.widget.DDTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DDLauncherActivityTest extends DDTestBase {

	@Test
	public void showsFirstModulesListWithTheFirstPage() throws Exception {
		final Activity activity = Robolectric.setupActivity(DDLauncherActivity.class);
		// The list view does not exist until the launcher has built its module, so it is looked up
		// only after this wait.
		waitFor(() -> !find(activity.getWindow().getDecorView(), ListViewLayout.DDListView.class).isEmpty());
		ListViewLayout.DDListView list = find(activity.getWindow().getDecorView(), ListViewLayout.DDListView.class).get(0);
		// 20 rows is one full first page; the adapter may still be null while loading.
		waitFor(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 20);
		waitFor(() -> !find(list, DDTextView.class).isEmpty());
		for (TextView title : find(list, DDTextView.class)) {
			System.out.println("launcher shows: " + title.getText());
		}
		assertEquals("资讯 1", find(list, DDTextView.class).get(0).getText().toString());
	}
}

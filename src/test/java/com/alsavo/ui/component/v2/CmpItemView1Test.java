/*
 * Builds CmpItemView1 rows for the first configured module and checks how the list style and
 * position pick the layout, and how title and picture data fill it. item() writes the style into
 * the shared module config, so each case sets it before building the row.
 */
package com.alsavo.ui.component.v2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.DDTestBase;
import com.alsavo.ui.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CmpItemView1Test extends DDTestBase {
	/**
	 * This is the live app config object, so the style changes made here affect it globally.
	 */
	private final DDModule module = DDConfig.appConfig.modules.get(0);

	private CmpItemView1 item(int style, int position) {
		module.listConfig.style = style;
		CmpItemView1 item = new CmpItemView1(RuntimeEnvironment.getApplication(), module, module.listConfig);
		// getViewHolder inflates holder for the given position; the second argument is passed as 0
		// in all cases here.
		item.getViewHolder(position, 0);
		return item;
	}

	@Test
	public void layoutFollowsStyleAndPosition() {
		// style, position, layout cmp_item_1_N
		int[][] cases = { { 0, 0, 1 }, { 1, 0, 2 }, { 2, 0, 3 }, { 3, 0, 4 }, { 4, 0, 1 }, { 4, 1, 2 }, { 5, 0, 3 }, { 5, 1, 4 }, { 9, 0, 1 } };
		for (int[] c : cases) {
			LinearLayout holder = (LinearLayout) item(c[0], c[1]).holder;
			String at = "style " + c[0] + " position " + c[1];
			assertEquals(at, c[2] >= 3 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL, holder.getOrientation());
			assertEquals(at, R.id.tv_title, holder.getChildAt(c[2] % 2 == 1 ? 1 : 0).getId());
		}
	}

	@Test
	public void showsTitleAndPictureAndHidesAMissingPicture() throws Exception {
		CmpItemView1 item = item(0, 0);
		String pic = "{\"host\":\"" + server.baseUrl() + "/\",\"dir\":\"pics/\",\"filename\":\"a.jpg\"}";
		item.setData(0, new DDComponentBean(module.component.getComponentList(),
				DDContentBean.parse(new JSONArray("[{\"id\":\"a\",\"title\":\"标题\",\"indexpic\":" + pic + "}]"))));
		View picLayout = item.holder.findViewById(R.id.indexpic_layout);
		assertEquals("标题", ((TextView) item.holder.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.VISIBLE, picLayout.getVisibility());
		assertEquals(100, picLayout.getLayoutParams().width);
		assertEquals(server.baseUrl() + "/pics/100x70/a.jpg", glideModel((ImageView) item.holder.findViewById(R.id.iv_indexpic)));

		// The same holder is reused for an item without indexpic, so the picture area must be
		// hidden again rather than keep its earlier state.
		item.setData(1, new DDComponentBean(module.component.getComponentList(),
				DDContentBean.parse(new JSONArray("[{\"id\":\"b\",\"title\":\"无图\"}]"))));
		assertEquals(View.GONE, picLayout.getVisibility());
	}
}

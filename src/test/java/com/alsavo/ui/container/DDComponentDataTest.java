/*
 * Drives DDContainerBase.loadComponentData against the local test server for the news module (a
 * list only) and the video module (node list plus list). It checks paging, node filtering, falling
 * back to the last good answer when the server is gone, and an error for an unknown id. It also
 * pins down the DDComponentConfig position and template rules on the same configs.
 */
package com.alsavo.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.DDTestBase;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.Test;

public class DDComponentDataTest extends DDTestBase {
	private final DDContainerBase container = new DDContainerList();
	private final DDComponentConfig news = DDConfig.appConfig.modules.get(0).component;
	private final DDComponentConfig videos = DDConfig.appConfig.modules.get(1).component;
	/**
	 * Slot 0 receives onSuccess. Slot 1 receives onCache or onError, whichever comes, so the tests
	 * can tell the three outcomes apart.
	 */
	private final Object[] result = new Object[2];

	private ObjectRCB<DDComponentBean> record() {
		// Both slots are cleared for each new request, so a wait cannot pass on an earlier
		// request's result.
		result[0] = result[1] = null;
		return new ObjectRCB<DDComponentBean>() {
			public void onSuccess(DDComponentBean bean) {
				result[0] = bean;
			}

			public void onCache(DDComponentBean bean) {
				result[1] = bean;
			}

			public void onError(NetCode code) {
				result[1] = code;
			}
		};
	}

	@Test
	public void pagesAndFiltersByNode() throws Exception {
		// With a page size of 20, page 2 holding 5 items starting at a21 means the server has 25
		// news items: a1 to a20, then a21 to a25.
		container.loadComponentData("news", news, null, 2, 20, record());
		waitFor(() -> result[0] != null);
		DDComponentBean page2 = (DDComponentBean) result[0];
		assertEquals(5, page2.getCount());
		assertEquals("a21", page2.list.get(0).id);
		assertSame(news.getComponentList(), page2.config);

		// The overload without paging fetches the node list itself; the test then expects the node
		// at index 1 to carry the name later shown on the second tab.
		container.loadComponentData("video_nodes", videos, null, record());
		waitFor(() -> result[0] != null);
		assertEquals("娱乐", ((DDComponentBean) result[0]).getNodeList().get(1).getValue("name"));

		// The node's template filled with id n2 becomes the request, so only that node's videos
		// come back, starting with v3.
		JSONArray params = videos.getCmpNodeConfig().getParamters(Collections.singletonMap("id", "n2"));
		container.loadComponentData(params, videos, "n2", 1, 20, record());
		waitFor(() -> result[0] != null);
		assertEquals("v3", ((DDComponentBean) result[0]).list.get(0).id);
	}

	@Test
	public void fallsBackToTheLastGoodAnswerElseErrs() throws Exception {
		container.loadComponentData("news", news, null, 1, 20, record());
		waitFor(() -> result[0] != null);
		// With the server stopped, repeating a request that once succeeded is expected to return
		// the earlier answer through onCache and never call onSuccess.
		server.stop();
		container.loadComponentData("news", news, null, 1, 20, record());
		waitFor(() -> result[1] != null);
		assertNull(result[0]);
		assertEquals("a1", ((DDComponentBean) result[1]).list.get(0).id);

		// Page 2 was never fetched successfully in this test, so there is nothing to fall back on
		// and onError must bring a non-empty message.
		container.loadComponentData("news", news, null, 2, 20, record());
		waitFor(() -> result[1] != null);
		assertTrue(((NetCode) result[1]).msg.length() > 0);
	}

	@Test
	public void unknownComponentErrs() throws Exception {
		container.loadComponentData("nothing", news, null, 1, 20, record());
		waitFor(() -> result[1] != null);
		assertTrue(result[1] instanceof NetCode);
	}

	@Test
	public void componentConfigRules() throws Exception {
		assertEquals("news", news.getComponentList().id);
		assertNull(news.getCmpNodeConfig());
		assertTrue(news.isComponentList());
		assertEquals("videos", videos.getComponentList().id);
		assertEquals("video_nodes", videos.getCmpNodeConfig().id);
		assertTrue(videos.hasNode());
		// Filling with n1 shows that the value lands inside the string literal without extra
		// quotes.
		assertEquals("[{\"id\":\"videos\",\"node\":\"n1\"}]",
				videos.getCmpNodeConfig().getParamters(Collections.singletonMap("id", "n1")).toString());
		String object = "{\"k\":1}"; // a node field that holds an object keeps its JSON text
		// Quotes in the value are escaped into the template and read back unchanged when the array
		// is parsed.
		assertEquals(object, videos.getCmpNodeConfig().getParamters(Collections.singletonMap("id", object)).getJSONObject(0).getString("node"));
		assertNull(videos.getComponentList().getParamters(Collections.singletonMap("id", "n1")));
		assertEquals("name", videos.getCmpNodeConfig().getMapping("view_title", "title"));
		assertEquals("title", news.getComponentList().getMapping("view_title", "title"));
		assertEquals(0, videos.getCmpNodeConfig().getNodeDefault().length());
	}
}

/*
 * Starts HorizontalVideoPlayerActivity with a data_url extra and watches its VideoView through
 * Robolectric. HTML pages are served from the local test server to check that videos found on a
 * page play in order, that an m3u8 address plays directly, that the page itself plays when the
 * server is down, and that an empty address toasts and finishes.
 */
package com.alsavo.ui.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.alsavo.ui.DDTestBase;
import com.sina.sinavideo.sdk.VDVideoViewController;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class HorizontalVideoPlayerActivityTest extends DDTestBase {
	private Activity activity;

	private String page(String html) {
		// Adds a handler to the test server's HTTP server that serves this HTML as UTF-8 with its
		// exact byte length.
		server.http.createContext("/page.html", ex -> {
			byte[] body = html.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		return server.baseUrl() + "/page.html";
	}

	private ShadowVideoView start(String dataUrl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalVideoPlayerActivity.class)
				.putExtra("data_url", dataUrl).putExtra("data_title", "片");
		activity = Robolectric.buildActivity(HorizontalVideoPlayerActivity.class, intent).setup().get();
		// null is returned when the activity finished during setup, so a caller that expects it to
		// finish must not use the result.
		return activity.isFinishing() ? null : shadowOf(find(activity.getWindow().getDecorView(), VideoView.class).get(0));
	}

	@Test
	public void playsThePagesVideosAsAPlaylistPartByPart() throws Exception {
		// The first video has a long file name, and the second comes from an anchor href rather
		// than a video tag.
		String first = server.baseUrl() + "/v/" + "long-name-".repeat(12) + "1.mp4";
		String second = server.baseUrl() + "/v/2.m3u8";
		ShadowVideoView video = start(page("<video src=\"" + first + "\"></video><a href='" + second + "'>2</a>") + "*");
		waitFor(() -> first.equals(video.getVideoURIString()));
		System.out.println("player plays: " + video.getVideoURIString());
		assertTrue(VDVideoViewController.getInstance(activity).getIsPlaying());
		// Completing the first video is expected to move straight on to the second URL on the
		// page.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(second, video.getVideoURIString());
		System.out.println("then plays: " + video.getVideoURIString());
	}

	@Test
	public void anM3u8AloneIsPlayedDirectly() {
		String m3u8 = server.baseUrl() + "/live.m3u8";
		// The m3u8 address has the marker in front, and the player is expected to use it as it
		// stands, without any wait.
		assertEquals(m3u8, start("*" + m3u8).getVideoURIString());
	}

	@Test
	public void withTheServiceDownThePageItselfIsPlayed() throws Exception {
		String page = page("<p>no video</p>");
		// The page is registered before the server stops, so the player falls back to playing the
		// page URL itself.
		server.stop();
		ShadowVideoView video = start(page + "*");
		waitFor(() -> page.equals(video.getVideoURIString()));
	}

	@Test
	public void anEmptyUrlToastsAndFinishes() {
		// With an empty address, start returns null, so only the toast and the finishing state are
		// checked.
		start("");
		assertEquals("无视频地址", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}

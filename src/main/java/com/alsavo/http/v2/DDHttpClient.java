/*
 * Runs GET requests on a two-thread pool, reads the whole body as UTF-8 text, and posts either the
 * body or an error to the main thread through a Handler.
 */
package com.alsavo.http.v2;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET 请求：在后台线程执行，结果回到主线程
 */
public class DDHttpClient {
	/**
	 * At most two requests run at once; further ones wait in the pool's queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void get(final String url, final ObjectRCB<String> callback) {
		EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					final String body = read(url);
					// Posting to MAIN keeps callback code on the UI thread.
					MAIN.post(new Runnable() {

						@Override
						public void run() {
							callback.onSuccess(body);
						}
					});
				} catch (final IOException e) {
					// Only IOException reaches onError; HttpURLConnection raises it for timeouts
					// and for responses of 400 and above.
					MAIN.post(new Runnable() {

						@Override
						public void run() {
							callback.onError(new NetCode("网络请求失败：" + e.getMessage()));
						}
					});
				}
			}
		});
	}

	private static String read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connect step waits up to 5 seconds, and each read up to 10 seconds.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs whether reading succeeded or threw.
			conn.disconnect();
		}
	}
}

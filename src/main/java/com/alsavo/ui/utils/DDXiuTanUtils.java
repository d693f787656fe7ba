/*
 * Asks the configured sniffing service for the video behind a page URL and reports the result
 * through one of three callbacks; if the activity is finishing when the response arrives, no
 * callback runs.
 */
package com.alsavo.ui.utils;

import android.app.Activity;
import android.net.Uri;

import com.alsavo.commons.bean.DDXiutanBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.http.v2.DDHttpClient;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.utils.DDJsonUtils;

/**
 * 视频嗅探：请求嗅探服务找出网页中的视频地址
 */
public class DDXiuTanUtils {

	public interface XiuTan {
		void onSuccess(DDXiutanBean data);

		void onFail();

		void onConnectFail();
	}

	public static void parseViodeUrl(final Activity activity, String url, final XiuTan callback) {
		// Uri.encode escapes the page URL so that its own query characters cannot break the outer
		// query.
		String request = DDConfig.appConfig.xiutanUrl + "?url=" + Uri.encode(url);
		DDHttpClient.get(request, new ObjectRCB<String>() {

			@Override
			public void onSuccess(String body) {
				if (activity.isFinishing()) {
					return;
				}
				DDXiutanBean bean = DDJsonUtils.parseBean(body, DDXiutanBean.class);
				// Malformed JSON yields a null bean, and a bean without a download field also
				// counts as a failure.
				if (bean == null || bean.download == null) {
					callback.onFail();
				} else {
					callback.onSuccess(bean);
				}
			}

			@Override
			public void onError(NetCode code) {
				if (!activity.isFinishing()) {
					callback.onConnectFail();
				}
			}
		});
	}
}

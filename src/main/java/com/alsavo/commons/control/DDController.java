/*
 * Opens a link by sending an ACTION_VIEW intent for its parsed URI, and quietly gives up when no
 * installed activity handles it.
 */
package com.alsavo.commons.control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DDController {
	/**
	 * 打开链接（http(s)、sms:、tel:、mailto:）
	 */
	public static void switchWindow(Context context, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// An activity started from a context that is not an Activity needs its own task, so this
		// flag lets callers pass any Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no handler for the scheme, the failure is only printed and the call returns
			// normally.
			e.printStackTrace();
		}
	}
}

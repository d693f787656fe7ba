/*
 * Thin wrappers over Toast; showToast builds a short toast and shows it at once.
 */
package com.alsavo.ui.dialog;

import android.content.Context;
import android.widget.Toast;

public class DDToast {
	public static void showToast(Context context, String msg) {
		makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static Toast makeText(Context context, String msg, int duration) {
		return Toast.makeText(context, msg, duration);
	}
}

/*
 * Builds an image URL from host, an optional dir, an optional size segment, an optional filepath
 * and the filename.
 */
package com.alsavo.commons.bean;

import android.text.TextUtils;

/**
 * 图片：host + dir + 尺寸 + filepath + filename
 */
public class DDImage {
	public String host;
	public String dir;
	public String filepath;
	public String filename;

	public String getImageUrl(int width) {
		return getImageUrl(width, 0);
	}

	public String getImageUrl(int width, int height) {
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(filename)) {
			return "";
		}
		// The size segment appears when either side is positive: width 200 and height 0 give
		// 200x0/, so host h/, dir d/ and filename a.jpg yield h/d/200x0/a.jpg.
		String size = width > 0 || height > 0 ? width + "x" + height + "/" : "";
		return host + (dir == null ? "" : dir) + size + (filepath == null ? "" : filepath) + filename;
	}
}

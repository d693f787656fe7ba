/*
 * Treats null, blank text and the exact literal "null" as empty; " null" with a leading space is
 * not treated as empty.
 */
package com.alsavo.utils;

public class DDStringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}

/*
 * Holds the error message passed to a request callback's onError.
 */
package com.alsavo.http.v2.res;

public class NetCode {
	public String msg;

	public NetCode(String msg) {
		this.msg = msg;
	}
}

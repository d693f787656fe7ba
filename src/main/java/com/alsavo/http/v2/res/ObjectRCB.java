/*
 * Receives the outcome of a request on the main thread.
 */
package com.alsavo.http.v2.res;

/**
 * 请求回调（主线程）：成功、失败，以及失败时取到的上次成功的缓存
 */
public abstract class ObjectRCB<T> {
	public abstract void onSuccess(T t);

	public abstract void onError(NetCode code);

	/**
	 * By default, cached data is handled exactly like fresh data.
	 */
	public void onCache(T t) {
		onSuccess(t);
	}
}

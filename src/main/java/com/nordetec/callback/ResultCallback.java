/*
 * Single-method callback receiving one result of type T, as AsyncLoadTask uses it.
 */
package com.nordetec.callback;

public interface ResultCallback<T> {

	void onResult(T result);
	
}

/*
 * Callback reporting a view together with its typed ResultData.
 */
package com.nordetec.base;

import android.view.View;

public interface ItemResultListener<T> {

	void onItemResult(View view, ResultData<T> data);
	
}

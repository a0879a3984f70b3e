/*
 * Runs a symptom search when the keyboard's search action fires. Blank text shows a toast;
 * otherwise the text is stored as searchKeyword and searchSymptoms is called.
 */
package com.nordetec.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;

class SymptomInputActionListener implements TextView.OnEditorActionListener {
	final AddSymptomActivity activity;
	final EditText editText;

	SymptomInputActionListener(AddSymptomActivity activity, EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (ValueUtil.isBlankOrNull(editText.getText().toString())) {
				AppUtil.showToast(activity, "请输入内容");
			} else {
				activity.searchKeyword = editText.getText().toString();
				activity.searchSymptoms();
				handled = true;
			}
		}
		// Returns true only when a search starts. Blank input and other actions return false, so
		// the event is not consumed.
		return handled;
	}
}

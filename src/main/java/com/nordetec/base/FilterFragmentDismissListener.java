/*
 * Fragment version of the filter dismiss handling. It restores the activity window's opacity
 * through the parent, then unchecks the first given checkbox.
 */
package com.nordetec.base;

import android.widget.CheckBox;

/**
 * Fragment筛选分类弹窗关闭监听
 * 
 *
 */
class FilterFragmentDismissListener extends FragmentPopDismissListener {
	final BaseFilterPopFragment filterFragment;
	final CheckBox[] checkBoxes;

	FilterFragmentDismissListener(BaseFilterPopFragment fragment, CheckBox[] checkBoxes) {
		super(fragment);
		this.filterFragment = fragment;
		this.checkBoxes = checkBoxes;
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
		// The array must hold at least one checkbox; later entries are left as they are.
		checkBoxes[0].setChecked(false);
	}

}

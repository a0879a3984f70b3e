package com.nordetec.base;

/**
 * Base of a screen with one paged list: page is the next page to load.
 */
public abstract class BaseXListActivity extends BaseActivity {

	int page = 1;

	/**
	 * Package-private abstract, so only subclasses inside com.nordetec.base can implement it.
	 */
	abstract void loadData(RefreshType refreshType);

}

package com.nordetec.base;

/**
 * Why a list loads: the first time, a pull to refresh, or the next page.
 */
public enum RefreshType {
	FIRSTLOAD, REFRESH, LOADMORE
}

package com.nordetec.fragment;

/**
 * FIRSTLOAD for the initial load, REFRESH for a reload from page 1, LOADMORE to append the next
 * page.
 */
public enum RefreshType {

    FIRSTLOAD, REFRESH, LOADMORE

}

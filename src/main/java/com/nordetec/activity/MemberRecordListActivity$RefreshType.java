package com.nordetec.activity;

/**
 * Tells the load callback whether to show the first load, replace the list or append a page.
 */
public enum MemberRecordListActivity$RefreshType {
    FIRSTLOAD, REFRESH, LOADMORE
}

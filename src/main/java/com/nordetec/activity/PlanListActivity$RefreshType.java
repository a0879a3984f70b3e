package com.nordetec.activity;

/**
 * Tells the list callback whether to replace the items (first load, refresh) or append them (load
 * more).
 */
public enum PlanListActivity$RefreshType {
        FIRSTLOAD,
        REFRESH,
        LOADMORE
    }

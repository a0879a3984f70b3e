package com.nordetec.activity;

/** 产品页刷新类型 */
public enum BrokerProductRefreshType {

    /**
     * FIRSTLOAD is the first fill; REFRESH restarts from page 1; LOADMORE appends.
     */
    FIRSTLOAD,

    REFRESH,

    LOADMORE,

}

package com.nordetec.activity;

/** 收欠款列表刷新类型 */
public enum BrokerReceivedPaymentsRefreshType {

    /**
     * FIRSTLOAD is the start-up fill; REFRESH reloads page 1; LOADMORE appends.
     */
    FIRSTLOAD,

    REFRESH,

    LOADMORE

}

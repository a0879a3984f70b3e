package com.nordetec.activity;

public enum SelBrokerShopActivity$RefreshType {
        FIRSTLOAD, REFRESH, LOADMORE
    }

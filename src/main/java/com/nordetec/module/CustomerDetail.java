/*
 * Parses a single customer-detail object from JSON into two Integer counts and a customerInfo
 * string. The shopCustomer reference is never read from JSON; it stays null unless setShopCustomer
 * is called after parsing.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情
 */

public class CustomerDetail extends BaseModel {
    private Integer countProgram;
    private Integer countLog;
    private ShopCustomer shopCustomer;
    private String customerInfo;

    /**
     * Reads countProgram, countLog and customerInfo. An exception from any read is logged and
     * makes the whole result null.
     */
    public static CustomerDetail fromJson(JSONObject j) {
        CustomerDetail c = null;
        try {
            c = new CustomerDetail();
            c.setCountProgram(ValueUtil.getInt(j, "countProgram"));
            c.setCountLog(ValueUtil.getInt(j, "countLog"));
            // customerInfo is stored as a String and is not parsed any further here.
            c.setCustomerInfo(ValueUtil.getString(j, "customerInfo"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            c = null;
        }
        return c;
    }

    /**
     * Returns null for blank input, for text that is not a JSON object, and for a fromJson
     * failure; otherwise it returns one populated CustomerDetail.
     */
    public static CustomerDetail parse(String json) {
        CustomerDetail result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            try {
                if (!ValueUtil.isBlankOrNull(json)) {
                    result = fromJson(new JSONObject(json));
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }

    public void setShopCustomer(ShopCustomer shopCustomer) {
        this.shopCustomer = shopCustomer;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCountProgram(Integer countProgram) {
        this.countProgram = countProgram;
    }

    public Integer getCountProgram() {
        return countProgram;
    }

    public void setCountLog(Integer countLog) {
        this.countLog = countLog;
    }

    public Integer getCountLog() {
        return countLog;
    }

    public ShopCustomer getShopCustomer() {
        return shopCustomer;
    }
}

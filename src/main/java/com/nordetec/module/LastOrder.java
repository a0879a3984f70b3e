/*
 * Parses one order record from a JSON object: id, type, creation time, two related names, and two
 * BigDecimal amounts, achievement and repayment. parse guards against blank text and builds the
 * JSONObject, then fromJson copies each key through ValueUtil. A failure at either step returns
 * null.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class LastOrder extends BaseModel {
    private String createTime;
    private String aboutMan;
    private Integer id;
    /**
     * Amounts are read with ValueUtil.getDecimal into BigDecimal, so decimal values are kept
     * exactly.
     */
    private BigDecimal repayment;
    private BigDecimal achievement;
    private Integer type;
    private String aboutName;

    /**
     * Reads achievement first and repayment last, but each key is independent of the others. Any
     * exception is logged and the partly built object is replaced by null.
     */
    public static LastOrder fromJson(JSONObject j) {
        LastOrder l = null;
        try {
            l = new LastOrder();
            l.setAchievement(ValueUtil.getDecimal(j, "achievement"));
            l.setCreateTime(ValueUtil.getString(j, "createTime"));
            l.setAboutMan(ValueUtil.getString(j, "aboutMan"));
            l.setId(ValueUtil.getInt(j, "id"));
            l.setAboutName(ValueUtil.getString(j, "aboutName"));
            l.setType(ValueUtil.getInt(j, "type"));
            l.setRepayment(ValueUtil.getDecimal(j, "repayment"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            l = null;
        }
        return l;
    }

    public void setAchievement(BigDecimal achievement) {
        this.achievement = achievement;
    }

    public void setRepayment(BigDecimal repayment) {
        this.repayment = repayment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getAchievement() {
        return achievement;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public void setAboutMan(String aboutMan) {
        this.aboutMan = aboutMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAboutName(String aboutName) {
        this.aboutName = aboutName;
    }

    public String getAboutMan() {
        return aboutMan;
    }


    /**
     * Blank text gives null without parsing. Text that is not a JSON object makes the constructor
     * throw JSONException, which is caught and also gives null.
     */
    public static LastOrder parse(String json) {
        LastOrder result = null;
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

    public Integer getId() {
        return id;
    }

    public String getAboutName() {
        return aboutName;
    }

    public BigDecimal getRepayment() {
        return repayment;
    }
}

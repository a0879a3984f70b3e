/*
 * Parses the home screen's summary figures from one JSON object: seven Integer counts and three
 * BigDecimal sums. parse guards against blank text, builds a JSONObject and delegates to fromJson,
 * which reads each key through ValueUtil. A failure at any step yields null instead of a partly
 * filled object.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页视图
 */

public class HomeData extends BaseModel {
    /**
     * These are Integer fields, so each may be null; callers must check before unboxing.
     */
    private Integer beforeVisitNum;
    private Integer operationNum;
    private Integer afterVisitNum;
    private Integer compactNum;

    private Integer countMeansNum;
    private Integer countBuyedNum;
    private Integer countRoute;
    /**
     * The three sums are read with ValueUtil.getDecimal into BigDecimal, so decimal amounts are
     * held exactly rather than as binary floating point.
     */
    private BigDecimal sumAllRefund;
    private BigDecimal sumRepayment;
    private BigDecimal sumAchievement;

    /**
     * Counts are read with ValueUtil.getInt and sums with getDecimal. If any read throws, the
     * message is logged and null is returned.
     */
    public static HomeData fromJson(JSONObject j) {
        HomeData h = null;
        try {
            h = new HomeData();
            h.setBeforeVisitNum(ValueUtil.getInt(j, "beforeVisitNum"));
            h.setOperationNum(ValueUtil.getInt(j, "operationNum"));
            h.setAfterVisitNum(ValueUtil.getInt(j, "afterVisitNum"));
            h.setCompactNum(ValueUtil.getInt(j, "compactNum"));
            h.setCountMeansNum(ValueUtil.getInt(j, "countMeansNum"));
            h.setCountBuyedNum(ValueUtil.getInt(j, "countBuyedNum"));
            h.setCountRoute(ValueUtil.getInt(j, "countRoute"));
            h.setSumRepayment(ValueUtil.getDecimal(j, "sumRepayment"));
            h.setSumAchievement(ValueUtil.getDecimal(j, "sumAchievement"));
            h.setSumAllRefund(ValueUtil.getDecimal(j, "sumAllRefund"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            h = null;
        }
        return h;
    }

    /**
     * Blank text returns null without parsing. Text that is not a JSON object makes new JSONObject
     * throw JSONException, and that also returns null.
     */
    public static HomeData parse(String json) {
        HomeData result = null;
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

    public void setSumAllRefund(BigDecimal sumAllRefund) {
        this.sumAllRefund = sumAllRefund;
    }

    public void setSumRepayment(BigDecimal sumRepayment) {
        this.sumRepayment = sumRepayment;
    }

    public void setSumAchievement(BigDecimal sumAchievement) {
        this.sumAchievement = sumAchievement;
    }

    public BigDecimal getSumAllRefund() {
        return sumAllRefund;
    }

    public void setCountMeansNum(Integer countMeansNum) {
        this.countMeansNum = countMeansNum;
    }

    public BigDecimal getSumAchievement() {
        return sumAchievement;
    }

    public void setCountBuyedNum(Integer countBuyedNum) {
        this.countBuyedNum = countBuyedNum;
    }

    public void setCountRoute(Integer countRoute) {
        this.countRoute = countRoute;
    }

    public void setBeforeVisitNum(Integer beforeVisitNum) {
        this.beforeVisitNum = beforeVisitNum;
    }

    public void setOperationNum(Integer operationNum) {
        this.operationNum = operationNum;
    }

    public void setAfterVisitNum(Integer afterVisitNum) {
        this.afterVisitNum = afterVisitNum;
    }

    public void setCompactNum(Integer compactNum) {
        this.compactNum = compactNum;
    }
}

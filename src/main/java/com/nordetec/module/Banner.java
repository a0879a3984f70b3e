/*
 * Parses banner entries, each made of the strings pName, pValue and pDesc, from the "bannerInfo"
 * array of a JSON object, mapping each element through fromJson. On any parse error the list
 * parser returns null rather than a partial list.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Banner extends BaseModel {
    private String pName;
    private String pValue;
    private String pDesc;

    /**
     * Copies the three keys through ValueUtil. Any exception is logged and turns the result into
     * null.
     */
    public static Banner fromJson(JSONObject j) {
        Banner b = null;
        try {
            b = new Banner();
            b.setPName(ValueUtil.getString(j, "pName"));
            b.setPValue(ValueUtil.getString(j, "pValue"));
            b.setPDesc(ValueUtil.getString(j, "pDesc"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            b = null;
        }
        return b;
    }

    /**
     * Returns null for blank input. Otherwise it holds one list slot per array element, including
     * any null from fromJson.
     */
    public static List<Banner> parseBannerList(String json) {
        List<Banner> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<Banner>();
            try {
                JSONObject data = new JSONObject(json);
                JSONArray array = data.getJSONArray("bannerInfo");
                for (int i = 0; i < array.length(); i++) {
                    Banner p = new Banner();
                    JSONObject j = new JSONObject();
                    p = fromJson(array.getJSONObject(i));
                    result.add(p);
                }
            } catch (JSONException e) {
                // Malformed JSON, a missing or non-array "bannerInfo", or a non-object element
                // discards the banners already added and yields null.
                result = null;
            }
        }
        return result;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getPName() {
        return pName;
    }

    public void setPValue(String pValue) {
        this.pValue = pValue;
    }

    public String getPValue() {
        return pValue;
    }

    public void setPDesc(String pDesc) {
        this.pDesc = pDesc;
    }

    public String getPDesc() {
        return pDesc;
    }
}

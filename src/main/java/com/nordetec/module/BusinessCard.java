/*
 * Maps card records from JSON into BusinessCard objects with contact, company, image, QR code,
 * poster and audit fields. fromJson copies seventeen keys one by one through ValueUtil and turns
 * any failure into a logged null. parseCardList applies fromJson to every element of the
 * "myCardList" array inside a top-level JSON object. Apart from parsing, the class only stores
 * values through plain getters and setters; nothing is checked or derived.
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

/**
 * Card data read from JSON; templateCode is never set by fromJson, so it stays null unless
 * setTemplateCode is called.
 */
public class BusinessCard extends BaseModel {

    private String createTime;
    private String modifyTime;
    private String companyDesc;
    private String templateCode;
    private String headImage;
    private String signature;
    private String qrCode;
    private String bgImage;
    /**
     * status, empId, type, isValid and id are Integer rather than int, so each can hold null.
     * Unboxing one without a check can throw NullPointerException.
     */
    private Integer status;
    private Integer empId;
    private String telephone;
    private String company;
    private String name;
    private Integer type;
    private Integer isValid;
    private Integer id;
    private String creatorName;
    private String poster;

    /**
     * Reads the keys in an order unrelated to the field order. Each key is looked up on its own,
     * so reordering the calls changes nothing. If any lookup throws, the message is logged and
     * null is returned, never a partly filled card.
     */
    public static BusinessCard fromJson(JSONObject j) {
        BusinessCard b = null;
        try {
            b = new BusinessCard();
            b.setCreatorName(ValueUtil.getString(j, "creatorName"));
            b.setEmpId(ValueUtil.getInt(j, "empId"));
            b.setSignature(ValueUtil.getString(j, "signature"));
            b.setCompanyDesc(ValueUtil.getString(j, "companyDesc"));
            b.setHeadImage(ValueUtil.getString(j, "headImage"));
            b.setIsValid(ValueUtil.getInt(j, "isValid"));
            b.setTelephone(ValueUtil.getString(j, "telephone"));
            b.setBgImage(ValueUtil.getString(j, "bgImage"));
            b.setType(ValueUtil.getInt(j, "type"));
            b.setModifyTime(ValueUtil.getString(j, "modifyTime"));
            b.setQrCode(ValueUtil.getString(j, "qrCode"));
            b.setCreateTime(ValueUtil.getString(j, "createTime"));
            b.setName(ValueUtil.getString(j, "name"));
            b.setCompany(ValueUtil.getString(j, "company"));
            b.setId(ValueUtil.getInt(j, "id"));
            b.setPoster(ValueUtil.getString(j, "poster"));
            b.setStatus(ValueUtil.getInt(j, "status"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            b = null;
        }
        return b;
    }

    /**
     * Expects an object whose "myCardList" key is an array of card objects. Blank input returns
     * null, and an empty array returns an empty list.
     */
    public static List<BusinessCard> parseCardList(String json) {
        List<BusinessCard> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<BusinessCard>();
            try {
                JSONObject data = new JSONObject(json);
                JSONArray array = data.getJSONArray("myCardList");
                for (int i = 0; i < array.length(); i++) {
                    BusinessCard p = new BusinessCard();
                    JSONObject j = new JSONObject();
                    // The element goes straight into the list, so a null from fromJson takes that
                    // position and list indexes stay aligned with the JSON array.
                    p = fromJson(array.getJSONObject(i));
                    result.add(p);
                }
            } catch (JSONException e) {
                // Any JSONException, whether from malformed text, a missing or non-array
                // "myCardList" or a non-object element, throws away the cards already collected.
                // Callers then see null, not a partial list.
                result = null;
            }
        }
        return result;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setEmpId(Integer empId) {
        this.empId = empId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPoster() {
        return poster;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}

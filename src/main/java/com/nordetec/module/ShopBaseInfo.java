/*
 * Holds seven values (creator, address, createTime, shopName, remark, status, imgUrl) read from
 * one JSON object. fromJson turns the string into a JSONObject and passes it to fromJsonObject,
 * which reads each key through ValueUtil. Blank input, malformed JSON and any exception while
 * reading all give null instead of an object.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopBaseInfo extends BaseModel {
	private Integer creator;

	private String address;

	private String createTime;

	private String shopName;

	private String remark;

	private Integer status;

	private String imgUrl;

	/**
	 * Any exception is caught, its message is logged and null is returned, so callers never
	 * receive a half-filled object.
	 */
	public static ShopBaseInfo fromJsonObject(JSONObject object) {
		ShopBaseInfo shopBaseInfo = null;
		try {
			shopBaseInfo = new ShopBaseInfo();
			shopBaseInfo.setCreator(ValueUtil.getInt(object, "creator"));
			shopBaseInfo.setAddress(ValueUtil.getString(object, "address"));
			shopBaseInfo.setCreateTime(ValueUtil.getString(object, "createTime"));
			shopBaseInfo.setShopName(ValueUtil.getString(object, "shopName"));
			shopBaseInfo.setRemark(ValueUtil.getString(object, "remark"));
			shopBaseInfo.setStatus(ValueUtil.getInt(object, "status"));
			shopBaseInfo.setImgUrl(ValueUtil.getString(object, "imgUrl"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			shopBaseInfo = null;
		}
		return shopBaseInfo;
	}

	/**
	 * A null result covers both blank input and malformed JSON, because the JSONException is
	 * swallowed without logging.
	 */
	public static ShopBaseInfo fromJson(String json) {
		ShopBaseInfo result = null;

		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				result = fromJsonObject(new JSONObject(json));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setCreator(Integer creator) {
		this.creator = creator;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

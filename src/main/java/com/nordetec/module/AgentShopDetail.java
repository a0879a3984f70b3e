/*
 * Holds three counts and three nested objects read from JSON in two stages. First, fromJson stores
 * the shopDetail, shopBaseInfo and lastOrder values as strings, along with the counts. The typed
 * ShopDetail, ShopBaseInfo and LastOrder fields stay null until a caller parses those strings and
 * passes the results to their setters. fromJsonString returns null for blank text or malformed
 * JSON.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentShopDetail extends BaseModel {
	
	/**
	 * Holds the string form of the "shopDetail" key. getShopDetail returns only the typed field
	 * and never a value derived from this string.
	 */
	private String shopDetailJson;
	
	private String shopBaseInfoJson;
	
	private String lastOrderJson;
	
	/**
	 * Read through ValueUtil.getInt from "meansNum", while allNum and buyedNum come from their
	 * keys of the same name.
	 */
	private Integer meansNum;
	
	private Integer allNum;
	
	private Integer buyedNum;
	
	private ShopDetail shopDetail;
	
	private ShopBaseInfo shopBaseInfo;
	
	private LastOrder lastOrder;
	
	public Integer getMeansNum() {
		return meansNum;
	}
	
	public Integer getAllNum() {
		return allNum;
	}

	public Integer getBuyedNum() {
		return buyedNum;
	}
	
	public ShopDetail getShopDetail() {
		return shopDetail;
	}
	
	public ShopBaseInfo getShopBaseInfo() {
		return shopBaseInfo;
	}

	public LastOrder getLastOrder() {
		return lastOrder;
	}
	
	public void setMeansNum(Integer meansNum) {
		this.meansNum = meansNum;
	}

	public void setAllNum(Integer allNum) {
		this.allNum = allNum;
	}

	public void setBuyedNum(Integer buyedNum) {
		this.buyedNum = buyedNum;
	}
	
	public void setShopDetail(ShopDetail shopDetail) {
		this.shopDetail = shopDetail;
	}

	public void setShopBaseInfo(ShopBaseInfo shopBaseInfo) {
		this.shopBaseInfo = shopBaseInfo;
	}
	
	public void setLastOrder(LastOrder lastOrder) {
		this.lastOrder = lastOrder;
	}
	
	public void setShopDetailJson(String shopDetailJson) {
		this.shopDetailJson = shopDetailJson;
	}

	public void setShopBaseInfoJson(String shopBaseInfoJson) {
		this.shopBaseInfoJson = shopBaseInfoJson;
	}

	public void setLastOrderJson(String lastOrderJson) {
		this.lastOrderJson = lastOrderJson;
	}

	public String getShopDetailJson() {
		return shopDetailJson;
	}

	public String getShopBaseInfoJson() {
		return shopBaseInfoJson;
	}

	public String getLastOrderJson() {
		return lastOrderJson;
	}

	/**
	 * If reading any of the six keys throws, the method logs the message and returns null instead
	 * of a partial model.
	 */
	public static AgentShopDetail fromJson(JSONObject json) {
		AgentShopDetail model = null;
		try {
			model = new AgentShopDetail();
			model.setShopDetailJson(ValueUtil.getString(json, "shopDetail"));
			model.setShopBaseInfoJson(ValueUtil.getString(json, "shopBaseInfo"));
			model.setLastOrderJson(ValueUtil.getString(json, "lastOrder"));
			model.setMeansNum(ValueUtil.getInt(json, "meansNum"));
			model.setAllNum(ValueUtil.getInt(json, "allNum"));
			model.setBuyedNum(ValueUtil.getInt(json, "buyedNum"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			model = null;
		}
		return model;
	}
	
	public static AgentShopDetail fromJsonString(String json) {
		AgentShopDetail model = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				// fromJson handles its own failures, so only the JSONObject constructor can reach
				// the catch below.
				model = AgentShopDetail.fromJson(new JSONObject(json));
			}
		} catch (JSONException e) {
		}

		return model;
	}

}

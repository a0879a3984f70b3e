/*
 * Represents one repayment record. fromJson copies the pay type, time, image URL, shop name and
 * ids, plus the amount as a BigDecimal, and parseList converts a bare JSON array of such records.
 * Unlike the list parsers of the other models, parseList does not go through parseResponse, so the
 * input must already be the array text.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Repayment extends BaseModel {
	private Integer id;
	private String payType;
	private String createTime;
	private String imageUrl;
	private String shopName;
	private Integer shopId;
	/**
	 * Read through ValueUtil.getDecimal and kept as BigDecimal, so this class does no
	 * floating-point arithmetic on the amount.
	 */
	private BigDecimal repayment;

	public void setRepayment(BigDecimal repayment) {
		this.repayment = repayment;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayType() {
		return payType;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Integer getId() {
		return id;
	}

	public BigDecimal getRepayment() {
		return repayment;
	}

	/**
	 * Any exception while reading is logged by its message, and the method returns null instead of
	 * a partly filled record.
	 */
	public static Repayment fromJson(JSONObject json) {
		Repayment repayment = null;
		try {
			repayment = new Repayment();
			repayment.setPayType(ValueUtil.getString(json, "payType"));
			repayment.setCreateTime(ValueUtil.getString(json, "createTime"));
			repayment.setImageUrl(ValueUtil.getString(json, "imageUrl"));
			repayment.setShopName(ValueUtil.getString(json, "shopName"));
			repayment.setId(ValueUtil.getInt(json, "id"));
			repayment.setShopId(ValueUtil.getInt(json, "shopId"));
			repayment.setRepayment(ValueUtil.getDecimal(json, "repayment"));

		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			repayment = null;
		}
		return repayment;
	}

	/**
	 * Blank input returns null, and so does text that is not a JSON array or that holds a
	 * non-object element. Each object element yields one entry, which is null when fromJson fails.
	 */
	public static List<Repayment> parseList(String listJson) {
		List<Repayment> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				JSONArray jsonArray = new JSONArray(listJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					Repayment repayment = new Repayment();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					repayment = fromJson(jsonObject);
					list.add(repayment);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}
}

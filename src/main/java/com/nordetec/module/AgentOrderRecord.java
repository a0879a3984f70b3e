/*
 * Carries one order record in both directions. fromJson, fromJsonString and fromJsonList build
 * records from server JSON, while the alias setters fill the same fields for sending. Several
 * setters share fields: setDuty writes aboutMan, setContactName aboutName, setDescription remark,
 * setPayment achievement, setDebt repayment, setItemIds ids, setProductCounts values and setImages
 * imageUrl, so whichever setter runs last wins. The parent, repayments and products fields are not
 * filled by the parsers, so they stay null until their own setters run.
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

/**
 * 订单记录
 */
public class AgentOrderRecord extends BaseModel {
	
	private Integer type;
	
	private Integer shopId;
	
	private Integer recordId;
	
	private String aboutMan;
	
	private String aboutName;
	
	private String remark;
	
	/**
	 * Read through ValueUtil.getDecimal, so money stays a BigDecimal and sums avoid binary
	 * floating-point rounding.
	 */
	private BigDecimal achievement;
	
	private BigDecimal repayment;
	
	private String nextTime;
	
	private String imageUrl;
	
	private String ids;
	
	/**
	 * Pairs with ids by position: ids "3,7" with values "2,1" means 2 of product 3 and 1 of
	 * product 7.
	 */
	private String values;
	
	private String payType;
	
	private String createTime;
	
	private String empName;
	
	/**
	 * Filled from the JSON key "id", while recordId comes from its own "recordId" key, so the two
	 * hold separate numbers.
	 */
	private Integer orderId;
	
	private String shopName;
	
	private String recordInfo;
	
	/**
	 * Keeps the server's value for this key as a string. fromJson does not turn it into the
	 * repayments list, which stays null until setRepayments is called, and productList is handled
	 * the same way.
	 */
	private String repaymentList;
	
	private String productList;
	
	private AgentOrderRecord parent;
	
	private List<Repayment> repayments;
	
	private List<Product> products;
	
	private Integer creator;
	
	private Integer isValid;

	public String getShopName() {
		return shopName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPayType() {
		return payType;
	}
	
	public BigDecimal getAchievement() {
		return achievement;
	}

	public Integer getShopId() {
		return shopId;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getType() {
		return type;
	}
	
	public Integer getRecordId() {
		return recordId;
	}

	public String getAboutName() {
		return aboutName;
	}

	public String getAboutMan() {
		return aboutMan;
	}

	public BigDecimal getRepayment() {
		return repayment;
	}
	
	public String getNextTime() {
		return nextTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIds() {
		return ids;
	}
	public String getValues() {
		return values;
	}
	
	public Integer getOrderId() {
		return orderId;
	}

	public void setCreator(Integer creator) {
		this.creator = creator;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setAchievement(BigDecimal achievement) {
		this.achievement = achievement;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}

	public void setAboutName(String aboutName) {
		this.aboutName = aboutName;
	}

	public void setAboutMan(String aboutMan) {
		this.aboutMan = aboutMan;
	}
	
	public void setRecordInfo(String recordInfo) {
		this.recordInfo = recordInfo;
	}

	public void setRepaymentList(String repaymentList) {
		this.repaymentList = repaymentList;
	}
	
	public void setProductList(String productList) {
		this.productList = productList;
	}

	public void setRepayment(BigDecimal repayment) {
		this.repayment = repayment;
	}

	public void setParent(AgentOrderRecord parent) {
		this.parent = parent;
	}

	public void setRepayments(List<Repayment> repayments) {
		this.repayments = repayments;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setValues(String values) {
		this.values = values;
	}

	/** 对接人, sent as aboutMan. */
	public void setDuty(String duty) {
		this.aboutMan = duty;
	}

	/** 姓名, sent as aboutName. */
	public void setContactName(String contactName) {
		this.aboutName = contactName;
	}

	/**
	 * Writes remark, the same field that setRemark and the "remark" key in fromJson fill.
	 */
	public void setDescription(String description) {
		this.remark = description;
	}

	/** 应收, sent as achievement. */
	public void setPayment(BigDecimal payment) {
		this.achievement = payment;
	}

	/** What stays owed of the payment set before, sent as repayment. */
	public void setDebt(BigDecimal debt) {
		this.repayment = debt;
	}

	/** Comma-separated product ids, sent as ids. */
	public void setItemIds(String itemIds) {
		this.ids = itemIds;
	}

	/** The count of each of those products, comma-separated in the same order, sent as values. */
	public void setProductCounts(String productCounts) {
		this.values = productCounts;
	}

	/** The uploaded receipt image URLs, comma-separated, sent as imageUrl. */
	public void setImages(String images) {
		this.imageUrl = images;
	}
	/**
	 * Reads 18 keys, but not ids, values, imageUrl, nextTime or the three object fields, so a
	 * parsed record holds null in those fields.
	 */
	public static AgentOrderRecord fromJson(JSONObject json) {
		AgentOrderRecord model = null;
		try {
			model = new AgentOrderRecord();
			model.setAchievement(ValueUtil.getDecimal(json, "achievement"));
			model.setCreateTime(ValueUtil.getString(json, "createTime"));
			model.setEmpName(ValueUtil.getString(json, "empName"));
			model.setAboutMan(ValueUtil.getString(json, "aboutMan"));
			model.setRemark(ValueUtil.getString(json, "remark"));
			model.setOrderId(ValueUtil.getInt(json, "id"));
			model.setShopId(ValueUtil.getInt(json, "shopId"));
			model.setRecordId(ValueUtil.getInt(json, "recordId"));
			model.setAboutName(ValueUtil.getString(json, "aboutName"));
			model.setType(ValueUtil.getInt(json, "type"));
			model.setRepayment(ValueUtil.getDecimal(json, "repayment"));
			model.setShopName(ValueUtil.getString(json, "shopName"));
			model.setRecordInfo(ValueUtil.getString(json, "recordInfo"));
			model.setRepaymentList(ValueUtil.getString(json, "repaymentList"));
			model.setProductList(ValueUtil.getString(json, "productList"));
			model.setCreator(ValueUtil.getInt(json, "creator"));
			model.setIsValid(ValueUtil.getInt(json, "isValid"));
			model.setPayType(ValueUtil.getString(json, "payType"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			model = null;
		}
		return model;
	}
	
	/**
	 * Blank or null text and malformed JSON both yield null. A parse error here is swallowed
	 * without logging, unlike the failures inside fromJson.
	 */
	public static AgentOrderRecord fromJsonString(String json) {
		AgentOrderRecord model = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				model = AgentOrderRecord.fromJson(new JSONObject(json));
			}
		} catch (JSONException e) {
		}

		return model;
	}
	
	/**
	 * Returns null for blank text or for any JSONException, such as text that is not an array or
	 * an element that is not an object, so one bad element discards the whole list. The text "[]"
	 * yields an empty list.
	 */
	public static List<AgentOrderRecord> fromJsonList(String json) {
		List<AgentOrderRecord> models = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				models = new ArrayList<>();
				JSONArray arr = new JSONArray(json);
				AgentOrderRecord model = new AgentOrderRecord();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jobj = new JSONObject();
					jobj = arr.getJSONObject(i);
					// fromJson returns null when it fails, and that null is added as it is, so the
					// list can hold null entries; two objects in give two entries out, and either
					// of them may be null.
					model = AgentOrderRecord.fromJson(jobj);
					models.add(model);
				}
			}
		} catch (JSONException e) {
			// Replaces the partly filled list with null rather than returning the records read
			// before the error.
			models = null;
		}

		return models;
	}

	public AgentOrderRecord getParent() {
		return parent;
	}

	public List<Repayment> getRepayments() {
		return repayments;
	}

	public List<Product> getProducts() {
		return products;
	}

	public String getRecordInfo() {
		return recordInfo;
	}

	public String getRepaymentList() {
		return repaymentList;
	}

	public String getProductList() {
		return productList;
	}
	

}

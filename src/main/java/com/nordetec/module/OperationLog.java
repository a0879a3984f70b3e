/*
 * Holds one operation-log entry built from server JSON: fromJson copies thirteen keys into the
 * fields through the setters, and parseList turns a whole response into a list of entries.
 * parseList passes the text through the inherited parseResponse, reads getData() as the text of a
 * JSON object and walks its "list" array, calling fromJson once per element. fromJson returns null
 * on any exception, while parseList returns null only on a JSONException.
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

public class OperationLog extends BaseModel {
	private Integer customerId;
	private Integer shopId;
	private String imgUrl; // 图片路径
	private String content;
	private Integer todayNum;
	private Integer allNum;
	private String empName;
	private String createTime;
	private String shopName;
	private String customerName;
	private String nextTime;
	private Integer customerType;// 客户类型
	private String customerLevel;// 分类

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}

	public void setCustomerLevel(String customerLevel) {
		this.customerLevel = customerLevel;
	}

	public Integer getCustomerType() {
		return customerType;
	}

	public void setTodayNum(Integer todayNum) {
		this.todayNum = todayNum;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getCustomerLevel() {
		return customerLevel;
	}

	public void setAllNum(Integer allNum) {
		this.allNum = allNum;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Any exception thrown while reading a key is logged by its message, and the method returns
	 * null instead of a partly filled entry.
	 */
	public static OperationLog fromJson(JSONObject json) {
		OperationLog operationLog = null;
		try {
			operationLog = new OperationLog();
			operationLog.setCustomerId(ValueUtil.getInt(json, "customerId"));
			operationLog.setShopId(ValueUtil.getInt(json, "shopId"));
			operationLog.setImgUrl(ValueUtil.getString(json, "imgUrl"));
			operationLog.setContent(ValueUtil.getString(json, "content"));
			operationLog.setTodayNum(ValueUtil.getInt(json, "todayNum"));
			operationLog.setAllNum(ValueUtil.getInt(json, "allNum"));
			operationLog.setEmpName(ValueUtil.getString(json, "empName"));
			operationLog.setShopName(ValueUtil.getString(json, "shopName"));
			operationLog.setCustomerName(ValueUtil.getString(json, "customerName"));
			operationLog.setCreateTime(ValueUtil.getString(json, "createTime"));
			operationLog.setNextTime(ValueUtil.getString(json, "nextTime"));
			operationLog.setCustomerType(ValueUtil.getInt(json, "customerType"));
			operationLog.setCustomerLevel(ValueUtil.getString(json, "customerLevel"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			operationLog = null;
		}
		return operationLog;
	}

	/**
	 * Returns null for blank or null input and also when a JSONException occurs; an empty list
	 * comes back only when the "list" array is empty. Each element's fromJson result is added as
	 * is, so an element that fails to convert becomes a null entry rather than being skipped. A
	 * JSONException after some elements also discards the entries already added, because the whole
	 * list is replaced by null.
	 */
	public static List<OperationLog> parseList(String listJson) {
		List<OperationLog> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				BaseModel baseModel = parseResponse(new JSONObject(listJson));
				// getData() must hold the text of a JSON object; the entries sit in the array
				// under its "list" key.
				JSONObject json = new JSONObject(baseModel.getData());
				JSONArray jsonArray = json.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					OperationLog operationLog = new OperationLog();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					operationLog = fromJson(jsonObject);
					list.add(operationLog);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}
}

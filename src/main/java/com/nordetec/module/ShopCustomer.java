/*
 * Represents a customer record parsed from JSON, readable through its own getters and through the
 * CustomerInfo interface. Three entry points feed fromJsonObject: fromJson for one object string,
 * listFromJson for an object wrapping an array under "list", and listFromJsonArray for a bare
 * top-level array. fromJsonObject reads each key via ValueUtil and returns null if any read
 * throws. The string parsers also return null on blank input or a JSONException.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.model.CustomerInfo;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCustomer extends BaseModel implements CustomerInfo {

	private Integer id;
	private Integer empId;
	private Integer shopId;
	private Integer symptom;
	private Integer customerType;
	private Integer isValid;
	private String customerCode;
	private String nextTime;
	private String customerLevel;
	private String shopName;
	private String customerName;
	private String telephone;
	private String sex;
	private String remark;
	private String age;
	private String customerInfo;
	private String imgUrl;

	/**
	 * Returns null rather than a partly filled customer when any ValueUtil read throws; the
	 * exception message is logged with an empty first argument.
	 */
	public static ShopCustomer fromJsonObject(JSONObject object) {
		ShopCustomer shopCustomer = null;
		try {
			shopCustomer = new ShopCustomer();
			shopCustomer.setId(ValueUtil.getInt(object, "id"));
			shopCustomer.setEmpId(ValueUtil.getInt(object, "empId"));
			shopCustomer.setCustomerName(ValueUtil.getString(object, "customerName"));
			shopCustomer.setSex(ValueUtil.getString(object, "sex"));
			shopCustomer.setCustomerCode(ValueUtil.getString(object, "customerCode"));
			shopCustomer.setTelephone(ValueUtil.getString(object, "telephone"));
			shopCustomer.setShopName(ValueUtil.getString(object, "shopName"));
			shopCustomer.setRemark(ValueUtil.getString(object, "remark"));
			shopCustomer.setIsValid((ValueUtil.getInt(object, "isValid")));
			shopCustomer.setShopId(ValueUtil.getInt(object, "shopId"));
			shopCustomer.setCustomerInfo(ValueUtil.getString(object, "customerInfo"));
			shopCustomer.setAge(ValueUtil.getString(object, "age"));
			shopCustomer.setCustomerType(ValueUtil.getInt(object, "customerType"));
			shopCustomer.setCustomerLevel(ValueUtil.getString(object, "customerLevel"));
			shopCustomer.setSymptom(ValueUtil.getInt(object, "symptom"));
			shopCustomer.setNextTime(ValueUtil.getString(object, "nextTime"));
			shopCustomer.setImgUrl(ValueUtil.getString(object, "imgUrl"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			shopCustomer = null;
		}
		return shopCustomer;
	}

	public static ShopCustomer fromJson(String json) {
		ShopCustomer result = null;

		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				result = fromJsonObject(new JSONObject(json));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Accepts text like {"list":[{...}]}. A bare array such as [{...}] fails at new JSONObject
	 * with JSONException and gives null; listFromJsonArray handles that shape. Blank input gives
	 * null, while {"list":[]} gives an empty list.
	 */
	public static List<ShopCustomer> listFromJson(String json) {
		List<ShopCustomer> result = null;

		if (!ValueUtil.isBlankOrNull(json)) {

			result = new ArrayList<ShopCustomer>();

			try {
				JSONObject jo = new JSONObject(json);

				JSONArray ja = jo.getJSONArray("list");

				for (int i = 0; i < ja.length(); i++) {

					ShopCustomer item = new ShopCustomer();

					JSONObject object = new JSONObject();

					object = ja.getJSONObject(i);

					// A null from fromJsonObject is still added, so on success the list length
					// matches the array length and entries may be null.
					item = fromJsonObject(object);

					result.add(item);
				}
			} catch (JSONException e) {
				// One bad element discards the whole list, including customers already added.
				result = null;
			}
		}

		return result;

	}

	/**
	 * Same as listFromJson, except the text itself must be a JSON array, e.g. [{...},{...}] yields
	 * two customers. An object at the top level raises JSONException and gives null.
	 */
	public static List<ShopCustomer> listFromJsonArray(String json) {
		List<ShopCustomer> result = null;

		if (!ValueUtil.isBlankOrNull(json)) {

			result = new ArrayList<ShopCustomer>();

			try {
				JSONArray ja = new JSONArray(json);

				for (int i = 0; i < ja.length(); i++) {

					ShopCustomer item = new ShopCustomer();

					JSONObject object = new JSONObject();

					object = ja.getJSONObject(i);

					item = fromJsonObject(object);

					result.add(item);
				}
			} catch (JSONException e) {
				result = null;
			}
		}

		return result;

	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Integer getCustomerType() {
		return customerType;
	}

	public void setCustomerType(Integer customerType) {
		this.customerType = customerType;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setSymptom(Integer symptom) {
		this.symptom = symptom;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAge() {
		return age;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setCustomerLevel(String customerLevel) {
		this.customerLevel = customerLevel;
	}

	public String getCustomerLevel() {
		return customerLevel;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCustomerInfo(String customerInfo) {
		this.customerInfo = customerInfo;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getId() {
		return id;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getSex() {
		return sex;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * CustomerInfo's id is the record's own id field, so getCustomerId and getId return the same
	 * value.
	 */
	@Override
	public Integer getCustomerId() {
		return id;
	}

	/**
	 * The CustomerInfo phone is the telephone field, so setTelephone changes what both
	 * getTelephone and getCustomerPhone return.
	 */
	@Override
	public String getCustomerPhone() {
		return telephone;
	}

}

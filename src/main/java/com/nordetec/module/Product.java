/*
 * Maps product JSON into Product objects and offers three list parsers for three response shapes.
 * parseList unwraps the inherited parseResponse envelope and reads the "list" array inside the
 * data object; parseDataList reads a top-level "data" array; parseArray takes a bare JSON array.
 * Each parser hands every element to fromJson, which also passes the raw "symptom" string to
 * Symptom.listFromJson. Program.fromJson reuses parseArray for its embedded product list.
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

public class Product extends BaseModel {
	private String typeName;
	private Integer productId;
	private String productName;
	private String symptomIds;
	private String symptom;
	private Integer typeId;
	private String productCode;
	/**
	 * Starts at 1, and fromJson never sets it, so a parsed product reports quantity 1 until
	 * setQuantity is called.
	 */
	private Integer quantity=1;
	private String productImg;
	private Integer buyNum;
	private List<Symptom> symptoms;

	public void setSymptoms(List<Symptom> symptoms) {
		this.symptoms = symptoms;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Integer getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(Integer buyNum) {
		this.buyNum = buyNum;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public void setSymptomIds(String symptomIds) {
		this.symptomIds = symptomIds;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductImg() {
		return productImg;
	}

	/** The uploaded image URLs, comma-separated, sent as productImg. */
	public void setImages(String images) {
		this.productImg = images;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<Symptom> getSymptoms() {
		return symptoms;
	}

	public String getSymptomIds() {
		return symptomIds;
	}

	public String getProductName() {
		return productName;
	}

	public Integer getProductId() {
		return productId;
	}

	/**
	 * Returns the same value as getProductId; both come from the JSON "id" key in fromJson.
	 */
	public Integer getId() {
		return productId;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The product id is read from "id", not "productId". The same "symptom" string is stored raw
	 * and also converted into the symptoms list. An exception from that conversion, or from any
	 * other read, is logged and makes the whole product null.
	 */
	public static Product fromJson(JSONObject json) {
		Product product = null;
		try {
			product = new Product();
			product.setTypeName(ValueUtil.getString(json, "typeName"));
			product.setProductId(ValueUtil.getInt(json, "id"));
			product.setProductName(ValueUtil.getString(json, "productName"));
			product.setSymptom(ValueUtil.getString(json, "symptom"));
			product.setSymptoms(Symptom.listFromJson(ValueUtil.getString(json, "symptom")));
			product.setTypeId(ValueUtil.getInt(json, "typeId"));
			product.setProductCode(ValueUtil.getString(json, "productCode"));
			product.setProductImg(ValueUtil.getString(json, "productImg"));
			product.setBuyNum(ValueUtil.getInt(json, "buyNum"));

		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			product = null;
		}
		return product;
	}

	public static List<Product> parseList(String listJson) {
		List<Product> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				BaseModel baseModel = parseResponse(new JSONObject(listJson));
				JSONObject json = new JSONObject(baseModel.getData());
				JSONArray jsonArray = json.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					Product product = new Product();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					product = fromJson(jsonObject);
					list.add(product);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}
	
	/**
	 * Expects the array directly under a top-level "data" key, with no parseResponse step. Blank
	 * input or a JSONException gives null, and an element that fromJson cannot convert becomes a
	 * null entry.
	 */
	public static List<Product> parseDataList(String listJson) {
		List<Product> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				JSONObject json = new JSONObject(listJson);
				JSONArray jsonArray = json.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					Product product = new Product();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					product = fromJson(jsonObject);
					list.add(product);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}

	/**
	 * Expects the input text itself to be a JSON array of product objects. Blank input returns
	 * null rather than an empty list, so a Program whose productList is blank ends up with null
	 * products.
	 */
	public static List<Product> parseArray(String listJson) {
		List<Product> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				JSONArray jsonArray = new JSONArray(listJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					Product product = new Product();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					product = fromJson(jsonObject);
					list.add(product);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}

}

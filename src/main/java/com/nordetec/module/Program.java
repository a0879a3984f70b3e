/*
 * Holds a care program built from JSON, together with the products it includes. fromJson copies
 * the scalar keys and turns the "productList" string into a List<Product> through
 * Product.parseArray. parseJson wraps fromJson for a single JSON text. parseList unwraps the
 * parseResponse envelope and converts each element of the "list" array inside the data object.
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
 * Care-program model. productList is never set by fromJson, so after parsing it stays null unless
 * setProductList is called.
 */
public class Program extends BaseModel {
	private String createTime;
	private String programName;
	private String empName;
	private String sex;
	private Integer id;
	private String symptomName;
	private Integer symptomId;
	private Integer customerId;
	private String usage;
	private String notes;
	private Integer type;
	private String customerName;
	private String productList;

	/**
	 * Filled by fromJson from the "productList" JSON string, and kept separate from the
	 * productList string field.
	 */
	private List<Product> products;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setProductList(String productList) {
		this.productList = productList;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setSymptomId(Integer symptomId) {
		this.symptomId = symptomId;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getProductList() {
		return productList;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getType() {
		return type;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getSymptomId() {
		return symptomId;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getUsage() {
		return usage;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public String getNotes() {
		return notes;
	}

	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getProgramName() {
		return programName;
	}

	public Integer getId() {
		return id;
	}

	public String getSymptomName() {
		return symptomName;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	/**
	 * Product.parseArray catches its own JSONException and returns null, so a blank or malformed
	 * productList leaves products null without failing the program. Only exceptions that escape,
	 * such as one from a key read, are logged here and turn the result into null.
	 */
	public static Program fromJson(JSONObject json) {
		Program program = null;
		try {
			program = new Program();
			program.setCreateTime(ValueUtil.getString(json, "createTime"));
			program.setProgramName(ValueUtil.getString(json, "programName"));
			program.setEmpName(ValueUtil.getString(json, "empName"));
			program.setSex(ValueUtil.getString(json, "sex"));
			program.setId(ValueUtil.getInt(json, "id"));
			program.setSymptomName(ValueUtil.getString(json, "symptomName"));
			program.setSymptomId(ValueUtil.getInt(json, "symptomId"));
			program.setCustomerId(ValueUtil.getInt(json, "customerId"));
			program.setUsage(ValueUtil.getString(json, "usage"));
			program.setNotes(ValueUtil.getString(json, "notes"));
			program.setType(ValueUtil.getInt(json, "type"));
			program.setCustomerName(ValueUtil.getString(json, "customerName"));
			program.setProducts(Product.parseArray(ValueUtil.getString(json, "productList")));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			program = null;
		}
		return program;
	}

	/**
	 * Returns null for blank text or a JSONException while building the object, without logging.
	 * Errors inside fromJson are logged there and also return null.
	 */
	public static Program parseJson(String jsonString) {
		Program program = null;
		if (!ValueUtil.isBlankOrNull(jsonString)) {
			try {
				if (!ValueUtil.isBlankOrNull(jsonString)) {
					program = fromJson(new JSONObject(jsonString));
				}
			} catch (JSONException e) {
				// parse error
			}
		}
		return program;
	}

	/**
	 * The raw response goes through parseResponse, getData() must be JSON object text with a
	 * "list" array, and fromJson converts each element. Blank input or a JSONException gives null,
	 * and an element that fails to convert becomes a null entry.
	 */
	public static List<Program> parseList(String listJson) {
		List<Program> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				BaseModel baseModel = parseResponse(new JSONObject(listJson));
				JSONObject json = new JSONObject(baseModel.getData());
				JSONArray jsonArray = json.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					Program program = new Program();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					program = fromJson(jsonObject);
					list.add(program);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}
}

/*
 * Reads a salesperson's employee id, name and telephone from JSON. parseJson turns text into a
 * JSONObject and fromJson copies the three keys, and either step yields null on failure.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleMan extends BaseModel {
	private Integer empId;
	private String empName;
	private String telephone;

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Any exception during the reads is logged by its message, and the result is null.
	 */
	public static SaleMan fromJson(JSONObject json) {
		SaleMan saleMan = null;
		try {
			saleMan = new SaleMan();
			saleMan.setEmpId(ValueUtil.getInt(json, "empId"));
			saleMan.setEmpName(ValueUtil.getString(json, "empName"));
			saleMan.setTelephone(ValueUtil.getString(json, "telephone"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			saleMan = null;
		}
		return saleMan;
	}

	/**
	 * Blank input or a JSONException yields null without logging.
	 */
	public static SaleMan parseJson(String jsonString) {
		SaleMan saleMan = null;
		if (!ValueUtil.isBlankOrNull(jsonString)) {
			try {
				if (!ValueUtil.isBlankOrNull(jsonString)) {
					saleMan = fromJson(new JSONObject(jsonString));
				}
			} catch (JSONException e) {
				// parse error
			}
		}
		return saleMan;
	}

}

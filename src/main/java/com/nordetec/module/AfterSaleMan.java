/*
 * Holds four values parsed from JSON. fromJsonString returns null for blank text or invalid JSON,
 * and fromJson sets all four fields through their setters.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleMan extends BaseModel {

	private Integer empId;

	private String empName;

	private String telephone;//手机号码

	/**
	 * Read with ValueUtil.getInt from the key of the same name.
	 */
	private Integer waitLuodiNum;

	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setWaitLuodiNum(Integer waitLuodiNum) {
		this.waitLuodiNum = waitLuodiNum;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	/**
	 * If reading any key throws, the exception is logged with an empty tag and the result becomes
	 * null rather than a partly filled model.
	 */
	public static AfterSaleMan fromJson(JSONObject json) {
		AfterSaleMan model = null;
		try {
			model = new AfterSaleMan();
			model.setEmpId(ValueUtil.getInt(json, "empId"));
			model.setEmpName(ValueUtil.getString(json, "empName"));
			model.setTelephone(ValueUtil.getString(json, "telephone"));
			model.setWaitLuodiNum(ValueUtil.getInt(json, "waitLuodiNum"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			model = null;
		}
		return model;
	}
	
	public static AfterSaleMan fromJsonString(String json) {
		AfterSaleMan model = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				model = AfterSaleMan.fromJson(new JSONObject(json));
			}
		} catch (JSONException e) {
		}

		return model;
	}

}

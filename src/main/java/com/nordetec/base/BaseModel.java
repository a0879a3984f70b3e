package com.nordetec.base;

import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The server's reply envelope: success, code, message and data, where data is kept as the raw JSON
 * text of its value. Also the base of the module classes.
 */
public class BaseModel implements Serializable {

	private boolean success;
	/**
	 * Boxed, so it may be null; comparing it with an int unboxes it.
	 */
	private Integer code;
	private String message;
	private String data;
	/**
	 * parseResponse never fills this; only setTotalPage does.
	 */
	private Integer totalPage;

	/**
	 * Never returns null: blank or malformed text gives a failed reply whose message says so.
	 */
	public static BaseModel parseJson(String json) {
		try {
			return parseResponse(new JSONObject(json));
		} catch (Exception e) {
			// The "" prefix makes a null exception message log as text.
			LogUtils.error("BaseModel", "" + e.getMessage());
			// A new model has success false, so callers take their failure branch and show this
			// message.
			BaseModel model = new BaseModel();
			model.setMessage("数据解析失败");
			return model;
		}
	}

	public static BaseModel parseResponse(JSONObject json) {
		BaseModel model = new BaseModel();
		model.setSuccess(ValueUtil.isTrue(ValueUtil.getBoolean(json, "success")));
		model.setCode(ValueUtil.getInt(json, "code"));
		model.setMessage(ValueUtil.getString(json, "message"));
		// Kept as text; a nested object or array has to be parsed again by whoever reads it.
		model.setData(ValueUtil.getString(json, "data"));
		return model;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

}

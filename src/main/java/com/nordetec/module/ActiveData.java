/*
 * Holds one record parsed from server JSON. fromJsonString checks that the text is not blank and
 * parses it into a JSONObject. fromJson then copies each key into its field through a setter.
 * Blank or null text, or text that is not valid JSON, yields null instead of throwing. If any read
 * inside fromJson throws, the partly filled model is dropped and null is returned as well. This
 * class declares only setters, so the values are written here and read elsewhere.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveData extends BaseModel {

	private Integer shopCheck;

	private Integer workMonth;

	private String statusMonth;

	/**
	 * Timestamps such as this one, updateTime, signTime, quitTime, appointTime and specialTime are
	 * kept as the raw JSON strings, and no date parsing happens in this class.
	 */
	private String createTime;

	/**
	 * Written only by setQuyu, from the JSON key "quyu".
	 */
	private Integer region;

	private String followName;

	private Integer consumerMonth;

	private String openNumber;

	private Integer punchMonth;

	private Integer punchDay;

	private Integer visitTimes;

	private Integer workDay;
	/** 签到地址 */
	private String signAddress;

	private String subShopName;

	/**
	 * This field is a String, unlike consumerMonth, which is an Integer, so fromJson reads it with
	 * ValueUtil.getString.
	 */
	private String consumerDay;

	private Integer subShopId;

	private String quitAddress;

	private String appointInfo;

	private Integer isDistribute;

	private Integer appointStatus;

	/**
	 * Filled from the JSON key "id", not from a key named activeId.
	 */
	private Integer activeId;

	private Integer shopId;

	private Integer distributedId;

	private String appointTime;

	private String signTime;

	private String changeReason;

	private String specialTime;

	private String concelReason;

	private String quitTime;

	private Integer followEmpId;

	private String updateTime;

	private Integer isFinish;

	private Integer status;

	/**
	 * Stored as received, because fromJson does not check the form of the URL.
	 */
	private String signPicUrl;

	private String quitPicUrl;

	/**
	 * Integer flags such as isSign, isFinish and isDistribute hold whatever number the JSON
	 * carries, or whatever ValueUtil.getInt gives for a missing key. Nothing here limits them to 0
	 * or 1.
	 */
	private Integer isSign;

	private String statusDay;

	/**
	 * Sets every one of the 37 fields from its key, using ValueUtil.getString for text and
	 * ValueUtil.getInt for whole numbers. The order of the calls does not matter, because no
	 * setter reads another field.
	 */
	public static ActiveData fromJson(JSONObject json) {
		ActiveData model = null;
		try {
			model = new ActiveData();
			model.setSignAddress(ValueUtil.getString(json, "signAddress"));
			model.setSubShopName(ValueUtil.getString(json, "subShopName"));
			model.setConsumerDay(ValueUtil.getString(json, "consumerDay"));
			model.setSubShopId(ValueUtil.getInt(json, "subShopId"));
			model.setQuitAddress(ValueUtil.getString(json, "quitAddress"));
			model.setAppointInfo(ValueUtil.getString(json, "appointInfo"));
			model.setIsDistribute(ValueUtil.getInt(json, "isDistribute"));
			model.setAppointStatus(ValueUtil.getInt(json, "appointStatus"));
			model.setActiveId(ValueUtil.getInt(json, "id"));
			model.setShopId(ValueUtil.getInt(json, "shopId"));
			model.setDistributedId(ValueUtil.getInt(json, "distributedId"));
			model.setAppointTime(ValueUtil.getString(json, "appointTime"));
			model.setSignTime(ValueUtil.getString(json, "signTime"));
			model.setChangeReason(ValueUtil.getString(json, "changeReason"));
			model.setSpecialTime(ValueUtil.getString(json, "specialTime"));
			model.setConcelReason(ValueUtil.getString(json, "concelReason"));
			model.setQuitTime(ValueUtil.getString(json, "quitTime"));
			model.setFollowEmpId(ValueUtil.getInt(json, "followEmpId"));
			model.setUpdateTime(ValueUtil.getString(json, "updateTime"));
			model.setIsFinish(ValueUtil.getInt(json, "isFinish"));
			model.setStatus(ValueUtil.getInt(json, "status"));
			model.setSignPicUrl(ValueUtil.getString(json, "signPicUrl"));
			model.setQuitPicUrl(ValueUtil.getString(json, "quitPicUrl"));
			model.setIsSign(ValueUtil.getInt(json, "isSign"));
			model.setStatusDay(ValueUtil.getString(json, "statusDay"));
			model.setShopCheck(ValueUtil.getInt(json, "shopCheck"));
			model.setWorkMonth(ValueUtil.getInt(json, "workMonth"));
			model.setStatusMonth(ValueUtil.getString(json, "statusMonth"));
			model.setCreateTime(ValueUtil.getString(json, "createTime"));
			model.setQuyu(ValueUtil.getInt(json, "quyu"));
			model.setFollowName(ValueUtil.getString(json, "followName"));
			model.setConsumerMonth(ValueUtil.getInt(json, "consumerMonth"));
			model.setOpenNumber(ValueUtil.getString(json, "openNumber"));
			model.setPunchMonth(ValueUtil.getInt(json, "punchMonth"));
			model.setPunchDay(ValueUtil.getInt(json, "punchDay"));
			model.setVisitTimes(ValueUtil.getInt(json, "visitTimes"));
			model.setWorkDay(ValueUtil.getInt(json, "workDay"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			model = null;
		}
		return model;
	}

	/**
	 * Returns null for blank or null text and for malformed JSON, whose JSONException is
	 * swallowed. Otherwise it returns whatever fromJson returns, which may itself be null.
	 */
	public static ActiveData fromJsonString(String json) {
		ActiveData model = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				// fromJson handles its own failures, so only the JSONObject constructor can reach
				// the catch below.
				model = ActiveData.fromJson(new JSONObject(json));
			}
		} catch (JSONException e) {
		}

		return model;
	}

	public void setSignAddress(String signAddress) {
		this.signAddress = signAddress;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setSubShopName(String subShopName) {
		this.subShopName = subShopName;
	}

	public void setSubShopId(Integer subShopId) {
		this.subShopId = subShopId;
	}

	public void setConsumerDay(String consumerDay) {
		this.consumerDay = consumerDay;
	}

	public void setIsDistribute(Integer isDistribute) {
		this.isDistribute = isDistribute;
	}

	public void setQuitAddress(String quitAddress) {
		this.quitAddress = quitAddress;
	}

	public void setAppointStatus(Integer appointStatus) {
		this.appointStatus = appointStatus;
	}

	public void setAppointInfo(String appointInfo) {
		this.appointInfo = appointInfo;
	}

	public void setActiveId(Integer activeId) {
		this.activeId = activeId;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public void setDistributedId(Integer distributedId) {
		this.distributedId = distributedId;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public void setFollowEmpId(Integer followEmpId) {
		this.followEmpId = followEmpId;
	}

	public void setSpecialTime(String specialTime) {
		this.specialTime = specialTime;
	}

	public void setIsFinish(Integer isFinish) {
		this.isFinish = isFinish;
	}

	public void setConcelReason(String concelReason) {
		this.concelReason = concelReason;
	}

	public void setIsSign(Integer isSign) {
		this.isSign = isSign;
	}

	public void setQuitTime(String quitTime) {
		this.quitTime = quitTime;
	}

	public void setShopCheck(Integer shopCheck) {
		this.shopCheck = shopCheck;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setWorkMonth(Integer workMonth) {
		this.workMonth = workMonth;
	}

	public void setSignPicUrl(String signPicUrl) {
		this.signPicUrl = signPicUrl;
	}

	/**
	 * Writes to region, and it is the only setter here whose name does not match the field it
	 * writes.
	 */
	public void setQuyu(Integer quyu) {
		this.region = quyu;
	}

	public void setQuitPicUrl(String quitPicUrl) {
		this.quitPicUrl = quitPicUrl;
	}

	public void setConsumerMonth(Integer consumerMonth) {
		this.consumerMonth = consumerMonth;
	}

	public void setStatusDay(String statusDay) {
		this.statusDay = statusDay;
	}

	public void setPunchMonth(Integer punchMonth) {
		this.punchMonth = punchMonth;
	}

	public void setStatusMonth(String statusMonth) {
		this.statusMonth = statusMonth;
	}

	public void setPunchDay(Integer punchDay) {
		this.punchDay = punchDay;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setVisitTimes(Integer visitTimes) {
		this.visitTimes = visitTimes;
	}

	public void setFollowName(String followName) {
		this.followName = followName;
	}

	public void setWorkDay(Integer workDay) {
		this.workDay = workDay;
	}

	public void setOpenNumber(String openNumber) {
		this.openNumber = openNumber;
	}

}

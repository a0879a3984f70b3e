/*
 * Holds one shop record read from JSON, with text, Integer and BigDecimal values taken through
 * ValueUtil. fromJson parses a single JSON object string, and listFromJson parses an object whose
 * "list" key holds an array. Both pass each JSONObject to fromJsonObject, which sets every field
 * except statusFlag. Failures are reported by returning null rather than throwing, so callers must
 * null-check both a single result and the entries of a list. The getters and setters store and
 * return fields with no checks.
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

public class Shop extends BaseModel {

	private String address;
	private String statusMonth;
	private String followName;
	private String parlourName;
	private String shopName;
	/**
	 * Coordinates stay as the strings read from JSON, so any numeric use must parse them first.
	 */
	private String longitude;
	private String latitude;
	/**
	 * achievement, shopMoney and danjia are the only BigDecimal fields, and they are read with
	 * ValueUtil.getDecimal instead of getInt or getString.
	 */
	private BigDecimal achievement;
	private BigDecimal shopMoney;
	private BigDecimal danjia;
	private String imgUrl;
	private Integer customerCount;
	private String area;
	private Integer distributedId;
	private Integer accountId;
	private Integer shopCheck;
	private Integer shopId;
	private Integer appointStatus;
	private String city;// "上海",
	private String endTime;// 2016-04-29 15:59:59",
	private Integer isChannel;// 0,
	private String giveAway;// null,
	private Integer isPass;// 1,
	private Integer duration;// 360,
	private String shopCode;
	private Integer exceptionStatus;// 0,
	private String refuse;// null,
	private String province;// "上海",
	private Integer isFree;
	private String shopAccount;
	private String business;// "渠道",
	private String shopOwner;
	private String updateTime;// 2016-04-30 14:30:32",
	private String currentRate;// "8",
	private String beginDate;// 2016-05-04 08:00:00",
	private Integer shopStatus;// 1,
	private String zongbuAddress;
	private String openNumber;// 1",
	private Integer isLink;// 0,
	private Integer isFinish;// 1,
	private Integer isValid;// 0,
	private String statusMonthText;// 2016-05",
	private String renewLevel;// n,
	private String baseInfo;
	private Integer id;// 16,
	private String remark;// 备注",
	private String modifyTime;// 2016-04-02 14:02:02",
	private String empName;
	private Integer adviserNum;// 0,
	private Integer beauticianNum;// 0,
	private Integer status;// 0,
	private String nextTime;// 2016-04-02 14:02:02",
	/**
	 * fromJsonObject never sets this, so it stays null on every parsed shop until setStatusFlag is
	 * called.
	 */
	private Integer statusFlag;

	/**
	 * Parses a string holding one JSON object. When ValueUtil.isBlankOrNull accepts the input,
	 * nothing is parsed and null is returned. Malformed text raises JSONException, which is
	 * swallowed, so it also gives null; a null result therefore does not say which of the two
	 * happened.
	 */
	public static Shop fromJson(String json) {
		Shop result = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				result = fromJsonObject(new JSONObject(json));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Expects an object that wraps the shops in a "list" array, e.g. {"list":[{...},{...}]} yields
	 * two shops. Blank input gives null, whereas {"list":[]} gives an empty list, so callers can
	 * tell missing input from no shops.
	 */
	public static List<Shop> listFromJson(String json) {
		List<Shop> result = null;
		if (!ValueUtil.isBlankOrNull(json)) {
			result = new ArrayList<Shop>();
			try {
				JSONObject jo = new JSONObject(json);
				// getJSONArray throws JSONException if "list" is absent or not an array, and
				// getJSONObject does the same for a non-object element; either way the catch below
				// discards the whole list.
				JSONArray ja = jo.getJSONArray("list");
				for (int i = 0; i < ja.length(); i++) {
					Shop item = new Shop();
					JSONObject object = new JSONObject();
					object = ja.getJSONObject(i);
					// A null from fromJsonObject is still added, so on success the list may hold
					// null entries and its size equals the array length.
					item = fromJsonObject(object);
					result.add(item);
				}
			} catch (JSONException e) {
				// Shops parsed before the failing element are dropped too, so the result is all or
				// nothing.
				result = null;
			}
		}
		return result;
	}

	/**
	 * Builds a Shop by reading each key on its own, so the order of the setter calls carries no
	 * meaning. A field added to the class stays null on parsed shops unless a setter call is added
	 * here. Any exception during the reads is caught, its message is logged and null is returned,
	 * so a partly filled shop never reaches the caller.
	 */
	public static Shop fromJsonObject(JSONObject object) {
		Shop shop = null;
		try {
			shop = new Shop();

			shop.setDistributedId(ValueUtil.getInt(object, "distributedId"));

			shop.setAccountId(ValueUtil.getInt(object, "accountId"));

			shop.setShopCheck(ValueUtil.getInt(object, "shopCheck"));

			shop.setAddress(ValueUtil.getString(object, "address"));
			shop.setStatusMonth(ValueUtil.getString(object, "statusMonth"));
			shop.setFollowName(ValueUtil.getString(object, "followName"));
			shop.setShopName(ValueUtil.getString(object, "shopName"));
			shop.setParlourName(ValueUtil.getString(object, "parlourName"));
			shop.setShopId(ValueUtil.getInt(object, "shopId"));
			shop.setAppointStatus(ValueUtil.getInt(object, "appointStatus"));
			// This value comes from the snake_case key "shop_money", unlike the camelCase keys
			// around it.
			shop.setShopMoney(ValueUtil.getDecimal(object, "shop_money"));
			shop.setCity(ValueUtil.getString(object, "city"));
			shop.setEndTime(ValueUtil.getString(object, "endTime"));
			shop.setIsChannel(ValueUtil.getInt(object, "isChannel"));
			shop.setGiveAway(ValueUtil.getString(object, "giveAway"));
			shop.setIsPass(ValueUtil.getInt(object, "isPass"));
			shop.setDuration(ValueUtil.getInt(object, "duration"));

			shop.setShopCode(ValueUtil.getString(object, "shopCode"));
			shop.setExceptionStatus(ValueUtil.getInt(object, "exceptionStatus"));
			shop.setRefuse(ValueUtil.getString(object, "refuse"));
			shop.setProvince(ValueUtil.getString(object, "province"));
			shop.setIsFree(ValueUtil.getInt(object, "isFree"));
			shop.setShopAccount(ValueUtil.getString(object, "shopAccount"));
			shop.setBusiness(ValueUtil.getString(object, "business"));
			shop.setShopOwner(ValueUtil.getString(object, "shopOwner"));
			shop.setUpdateTime(ValueUtil.getString(object, "updateTime"));
			// currentRate is stored as the string from getString and is not converted to a number
			// here.
			shop.setCurrentRate(ValueUtil.getString(object, "currentRate"));
			shop.setBeginDate(ValueUtil.getString(object, "beginDate"));
			shop.setDanjia(ValueUtil.getDecimal(object, "danjia"));
			// shopStatus is read from the "status" key, the same key setStatus uses below, so both
			// fields start equal and differ only if a setter later changes one.
			shop.setShopStatus(ValueUtil.getInt(object, "status"));
			shop.setZongbuAddress(ValueUtil.getString(object, "zongbuAddress"));
			shop.setOpenNumber(ValueUtil.getString(object, "openNumber"));
			shop.setIsLink(ValueUtil.getInt(object, "isLink"));
			shop.setIsFinish(ValueUtil.getInt(object, "isFinish"));
			shop.setIsValid(ValueUtil.getInt(object, "isValid"));
			// statusMonthText is filled from the same "statusMonth" key as statusMonth, so after
			// parsing the two hold identical text.
			shop.setStatusMonthText(ValueUtil.getString(object, "statusMonth"));
			shop.setRenewLevel(ValueUtil.getString(object, "renewLevel"));
			shop.setBaseInfo(ValueUtil.getString(object, "baseInfo"));
			// id and shopId are read from separate keys and nothing here ties one to the other.
			shop.setId(ValueUtil.getInt(object, "id"));
			shop.setLongitude(ValueUtil.getString(object, "longitude"));
			shop.setLatitude(ValueUtil.getString(object, "latitude"));
			shop.setRemark(ValueUtil.getString(object, "remark"));
			shop.setModifyTime(ValueUtil.getString(object, "modifyTime"));
			shop.setEmpName(ValueUtil.getString(object, "empName"));
			shop.setAdviserNum(ValueUtil.getInt(object, "adviserNum"));
			shop.setBeauticianNum(ValueUtil.getInt(object, "beauticianNum"));
			shop.setArea(ValueUtil.getString(object, "area"));
			shop.setStatus(ValueUtil.getInt(object, "status"));
			shop.setNextTime(ValueUtil.getString(object, "nextTime"));
			shop.setImgUrl(ValueUtil.getString(object, "imgUrl"));
			shop.setAchievement(ValueUtil.getDecimal(object, "achievement"));
			shop.setCustomerCount(ValueUtil.getInt(object, "customerCount"));
		} catch (Exception e) {
			// Only the exception message is passed, with an empty first argument, so the stack
			// trace is not handed to the logger.
			LogUtils.error("", e.getMessage());
			shop = null;
		}
		return shop;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setStatusMonth(String statusMonth) {
		this.statusMonth = statusMonth;
	}

	public void setFollowName(String followName) {
		this.followName = followName;
	}

	public void setParlourName(String parlourName) {
		this.parlourName = parlourName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public BigDecimal getAchievement() {
		return achievement;
	}

	public void setAchievement(BigDecimal achievement) {
		this.achievement = achievement;
	}

	public void setShopMoney(BigDecimal shopMoney) {
		this.shopMoney = shopMoney;
	}

	public void setDanjia(BigDecimal danjia) {
		this.danjia = danjia;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Integer getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(Integer customerCount) {
		this.customerCount = customerCount;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setDistributedId(Integer distributedId) {
		this.distributedId = distributedId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public void setShopCheck(Integer shopCheck) {
		this.shopCheck = shopCheck;
	}

	public void setAppointStatus(Integer appointStatus) {
		this.appointStatus = appointStatus;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIsChannel(Integer isChannel) {
		this.isChannel = isChannel;
	}

	public void setGiveAway(String giveAway) {
		this.giveAway = giveAway;
	}

	public void setIsPass(Integer isPass) {
		this.isPass = isPass;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setExceptionStatus(Integer exceptionStatus) {
		this.exceptionStatus = exceptionStatus;
	}

	public void setRefuse(String refuse) {
		this.refuse = refuse;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setIsFree(Integer isFree) {
		this.isFree = isFree;
	}

	public void setShopAccount(String shopAccount) {
		this.shopAccount = shopAccount;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setShopOwner(String shopOwner) {
		this.shopOwner = shopOwner;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setCurrentRate(String currentRate) {
		this.currentRate = currentRate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setShopStatus(Integer shopStatus) {
		this.shopStatus = shopStatus;
	}

	public void setZongbuAddress(String zongbuAddress) {
		this.zongbuAddress = zongbuAddress;
	}

	public void setOpenNumber(String openNumber) {
		this.openNumber = openNumber;
	}

	public void setIsLink(Integer isLink) {
		this.isLink = isLink;
	}

	public void setIsFinish(Integer isFinish) {
		this.isFinish = isFinish;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public void setStatusMonthText(String statusMonthText) {
		this.statusMonthText = statusMonthText;
	}

	public void setRenewLevel(String renewLevel) {
		this.renewLevel = renewLevel;
	}

	public void setBaseInfo(String baseInfo) {
		this.baseInfo = baseInfo;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setAdviserNum(Integer adviserNum) {
		this.adviserNum = adviserNum;
	}

	public Integer getAdviserNum() {
		return adviserNum;
	}

	public void setBeauticianNum(Integer beauticianNum) {
		this.beauticianNum = beauticianNum;
	}

	public Integer getBeauticianNum() {
		return beauticianNum;
	}

	/**
	 * status and shopStatus are separate fields; setting one leaves the other unchanged.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setStatusFlag(Integer statusFlag) {
		this.statusFlag = statusFlag;
	}

	public Integer getStatusFlag() {
		return statusFlag;
	}

}

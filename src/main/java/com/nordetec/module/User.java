/*
 * The signed-in agent. fromJsonString copies each known key of a JSON object into a field through
 * ValueUtil; blank text, text that is not a JSON object and any other failure in the try block all
 * give null. It leaves the inherited reply fields of BaseModel unset. The remaining members are
 * plain getters and setters, except that setType and setGender write companyType and sex under
 * other names.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONObject;

/**
 * The signed-in agent. userInfo and userJson hold nested user objects as JSON text.
 */
public class User extends BaseModel {

	private String name;
	private String phone;
	private String token;
	private String nickname;
	private String role;
	private String shopName;
	private String companyName;
	private String companyType;
	private String headImage;
	private String describe;
	private String mainService;
	private String majorBusiness;
	private String remark;
	private String avatarUrl;
	private String userInfo;
	private String userJson;
	/**
	 * These stay null when their key is missing, unlike cardNum below.
	 */
	private Integer userId;
	private Integer accountId;
	private Integer sex;
	/**
	 * A primitive, so it is never null; it holds 0 when the reply has no card count.
	 */
	private int cardNum;

	/**
	 * Null for blank or malformed text.
	 */
	public static User fromJsonString(String json) {
		// Blank text returns null before parsing, so nothing is logged for it.
		if (ValueUtil.isBlankOrNull(json)) {
			return null;
		}
		try {
			// This throws JSONException for text that is not a JSON object; the catch below turns
			// that into null.
			JSONObject object = new JSONObject(json);
			User user = new User();
			user.name = ValueUtil.getString(object, "name");
			user.phone = ValueUtil.getString(object, "phone");
			user.token = ValueUtil.getString(object, "token");
			user.nickname = ValueUtil.getString(object, "nickname");
			user.role = ValueUtil.getString(object, "role");
			user.shopName = ValueUtil.getString(object, "shopName");
			user.companyName = ValueUtil.getString(object, "companyName");
			user.companyType = ValueUtil.getString(object, "companyType");
			user.headImage = ValueUtil.getString(object, "headImage");
			user.describe = ValueUtil.getString(object, "describe");
			user.mainService = ValueUtil.getString(object, "mainService");
			user.majorBusiness = ValueUtil.getString(object, "majorBusiness");
			user.remark = ValueUtil.getString(object, "remark");
			user.avatarUrl = ValueUtil.getString(object, "avatarUrl");
			user.userInfo = ValueUtil.getString(object, "userInfo");
			user.userJson = ValueUtil.getString(object, "userJson");
			user.userId = ValueUtil.getInt(object, "userId");
			user.accountId = ValueUtil.getInt(object, "accountId");
			user.sex = ValueUtil.getInt(object, "sex");
			Integer cardNum = ValueUtil.getInt(object, "cardNum");
			// getInt can give null, and unboxing that into the int field would throw
			// NullPointerException, so a missing cardNum becomes 0.
			user.cardNum = cardNum == null ? 0 : cardNum;
			return user;
		} catch (Exception e) {
			LogUtils.error("User", e.getMessage());
			return null;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRole() {
		return role;
	}

	public String getShopName() {
		return shopName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getDescribe() {
		return describe;
	}

	public String getMainService() {
		return mainService;
	}

	public String getMajorBusiness() {
		return majorBusiness;
	}

	public void setMajorBusiness(String majorBusiness) {
		this.majorBusiness = majorBusiness;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public String getUserJson() {
		return userJson;
	}

	/**
	 * The company type, 厂家 or 经销商.
	 */
	public void setType(String type) {
		// The same field that getCompanyType returns.
		this.companyType = type;
	}

	public Integer getUserId() {
		return userId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	/**
	 * May be null when the reply had no sex, so unboxing it into an int would throw.
	 */
	public Integer getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * Another name for the sex field.
	 */
	public void setGender(int gender) {
		this.sex = gender;
	}

	public int getCardNum() {
		return cardNum;
	}

}

/*
 * Collects one detail reply into a single object: nested SaleMan, Shop, ActiveData, AfterSaleMan
 * and a Member list, plus counts, times and ids. fromJson parses the text and hands it to
 * fromJsonObject. fromJsonObject builds each nested part by reading its key as a string and
 * passing it to that type's own parser, while the member list is built from the whole object. If
 * any step throws, the whole detail becomes null; blank input and malformed JSON also give null.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetail extends BaseModel {

	// 经理
	private SaleMan saleMan;

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	private Shop shop;

	public void setActiveData(ActiveData activeData) {
		this.activeData = activeData;
	}

	private ActiveData activeData;

	public void setAfterSaleMan(AfterSaleMan afterSaleMan) {
		this.afterSaleMan = afterSaleMan;
	}

	private AfterSaleMan afterSaleMan;

	public void setAchievement(BigDecimal achievement) {
		this.achievement = achievement;
	}

	private BigDecimal achievement;
	private Integer beauticianNum;// 美容顾问数量
	private String nextTime;// 下次拜访时间 2016-05-0cm8:30:00
	private String achieveTime;// 业绩归属时间 2016-05-05 08:18:16
	private String repayTime;// 回款时间 2016-05-05 08:18:20
	private String area;// 市北区
	private Integer empId;// 822,

	private Integer id;
	private Integer adviserNum;// 美容顾问人数
	private Integer shopId;// 680

	private Integer linkman;

	private Integer compact;

	private Integer customer;

	private Integer repayment;

	private List<Member> members;

	public void setMembers(List<Member> members) {
		this.members = members;
	}

	// 构建对象
	public static ShopDetail fromJsonObject(JSONObject object) {
		ShopDetail shopDetail = null;
		try {
			// Every step sits inside one try, so an exception at any point ends in the catch and
			// discards the whole object; the order of the steps does not change the result.
			shopDetail = new ShopDetail();

			// saleMan, shop, activeData and afterSaleMan are fetched with ValueUtil.getString and
			// then re-parsed, so each nested parser receives JSON text, not a JSONObject.
			shopDetail.setSaleMan(SaleMan.parseJson(ValueUtil.getString(object, "saleMan")));

			// Shop.fromJson swallows JSONException and returns null, so an unparseable or blank
			// "shop" value leaves shop null without failing the detail.
			shopDetail.setShop(Shop.fromJson(ValueUtil.getString(object, "shop")));

			shopDetail.setActiveData(ActiveData.fromJsonString(ValueUtil.getString(object, "activeData")));

			shopDetail.setAfterSaleMan(AfterSaleMan.fromJsonString(ValueUtil.getString(object, "afterSaleMan")));

			// Member.parseMemberList gets the whole reply object rather than the value of one key.
			shopDetail.setMembers(Member.parseMemberList(object));

			shopDetail.setLinkman(ValueUtil.getInt(object, "linkman"));
			shopDetail.setCompact(ValueUtil.getInt(object, "compact"));
			shopDetail.setCustomer(ValueUtil.getInt(object, "customer"));

			shopDetail.setArea(ValueUtil.getString(object, "area"));
			shopDetail.setEmpId(ValueUtil.getInt(object, "empId"));
			shopDetail.setAchieveTime(ValueUtil.getString(object, "achieveTime"));
			shopDetail.setBeauticianNum(ValueUtil.getInt(object, "beauticianNum"));
			shopDetail.setRepayTime(ValueUtil.getString(object, "repayTime"));
			shopDetail.setAchievement(ValueUtil.getDecimal(object, "achievement"));
			shopDetail.setAdviserNum(ValueUtil.getInt(object, "adviserNum"));
			shopDetail.setNextTime(ValueUtil.getString(object, "nextTime"));

			shopDetail.setId(ValueUtil.getInt(object, "id"));

			shopDetail.setShopId(ValueUtil.getInt(object, "shopId"));
			shopDetail.setRepayment(ValueUtil.getInt(object, "repayment"));
		} catch (Exception e) {
			// Exceptions from the nested parsers land here too, so one failing part makes the
			// whole ShopDetail null; only the message is logged.
			LogUtils.error("", e.getMessage());
			shopDetail = null;
		}
		return shopDetail;
	}

	/**
	 * Blank input returns null without parsing, and malformed text also gives null because the
	 * JSONException is swallowed.
	 */
	public static ShopDetail fromJson(String json) {
		ShopDetail result = null;

		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				result = fromJsonObject(new JSONObject(json));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setEmpId(Integer empId) {
		this.empId = empId;
	}

	public void setAchieveTime(String achieveTime) {
		this.achieveTime = achieveTime;
	}

	public Integer getBeauticianNum() {
		return beauticianNum;
	}

	public void setBeauticianNum(Integer beauticianNum) {
		this.beauticianNum = beauticianNum;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public BigDecimal getAchievement() {
		return achievement;
	}

	public void setAdviserNum(Integer adviserNum) {
		this.adviserNum = adviserNum;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public Integer getAdviserNum() {
		return adviserNum;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public Integer getShopId() {
		return shopId;
	}

	public void setRepayment(Integer repayment) {
		this.repayment = repayment;
	}

	public Integer getRepayment() {
		return repayment;
	}

	public void setCustomer(Integer customer) {
		this.customer = customer;
	}

	public void setCompact(Integer compact) {
		this.compact = compact;
	}

	public void setLinkman(Integer linkman) {
		this.linkman = linkman;
	}

	public void setSaleMan(SaleMan saleMan) {
		this.saleMan = saleMan;
	}
}

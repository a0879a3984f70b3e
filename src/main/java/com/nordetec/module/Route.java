/*
 * Holds a route or visit entry read from JSON, plus local schedule data that only the setters
 * fill. fromJson copies sixteen keys, and parseJson handles the text of one JSON object. parseList
 * and parseRouteInfoList both go through the inherited parseResponse and read getData() as a JSON
 * object; they differ only in whether the array sits under "list" or "routeInfo". Each converter
 * returns null on failure instead of throwing a JSONException.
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
 * Route or visit model. sequence, location, note, status, timestamp, content, the day and the four
 * count fields are not filled by fromJson, so after parsing they stay at 0 or null until their
 * setters are called.
 */
public class Route extends BaseModel {
	private Integer shopId;
	private Integer id;
	private String title;
	private String startTime;
	private String endTime;
	private String remark;
	private String shopName;
	private String time;
	private Integer flag;
	private String event;
	private Integer customerId;
	private String customerName;
	private String eventType;
	private String routeTime;// 拜访时间
	private String routePeople;// 拜访人
	private String routeInfo;// 拜访内容
	/**
	 * sequence, status and timestamp are primitives, so an unset value reads 0, not null, and
	 * cannot be told apart from a real 0.
	 */
	private int sequence;
	private String location;//地点
	private String note;
	private int status;
	private long timestamp;
	private String content;// 离线日程内容
	/**
	 * year and month, like day, stay at the int default 0 after fromJson; only their setters
	 * change them.
	 */
	private int year;
	private int month;// 从0起
	private int day;
	private int visitCount;//访问量
	private int callCount;//电话数量
	private int sendCount;//短信数量
	private int replyCount;//回复数量


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public void setCallCount(int callCount) {
		this.callCount = callCount;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public void setRouteInfo(String routeInfo) {
		this.routeInfo = routeInfo;
	}

	public String getRouteInfo() {
		return routeInfo;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setRouteTime(String routeTime) {
		this.routeTime = routeTime;
	}

	public String getEventType() {
		return eventType;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setRoutePeople(String routePeople) {
		this.routePeople = routePeople;
	}

	public String getRouteTime() {
		return routeTime;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getRoutePeople() {
		return routePeople;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEvent() {
		return event;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTime() {
		return time;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getSequence() {
		return sequence;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getNote() {
		return note;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getStatus() {
		return status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public int getCallCount() {
		return callCount;
	}

	public int getSendCount() {
		return sendCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public Integer getId() {
		return id;
	}

	public String getShopName() {
		return shopName;
	}

	public String getTitle() {
		return title;
	}

	public Integer getShopId() {
		return shopId;
	}

	/**
	 * Each key goes to the field of the same name. An exception on any key is logged and the
	 * method returns null, dropping the keys already read.
	 */
	public static Route fromJson(JSONObject json) {
		Route route = null;
		try {
			route = new Route();
			route.setTitle(ValueUtil.getString(json, "title"));
			route.setShopId(ValueUtil.getInt(json, "shopId"));
			route.setId(ValueUtil.getInt(json, "id"));
			route.setStartTime(ValueUtil.getString(json, "startTime"));
			route.setEndTime(ValueUtil.getString(json, "endTime"));
			route.setRemark(ValueUtil.getString(json, "remark"));
			route.setShopName(ValueUtil.getString(json, "shopName"));
			route.setTime(ValueUtil.getString(json, "time"));
			route.setFlag(ValueUtil.getInt(json, "flag"));
			route.setEvent(ValueUtil.getString(json, "event"));
			route.setCustomerId(ValueUtil.getInt(json, "customerId"));
			route.setEventType(ValueUtil.getString(json, "eventType"));
			route.setRouteTime(ValueUtil.getString(json, "routeTime"));
			route.setRoutePeople(ValueUtil.getString(json, "routePeople"));
			route.setRouteInfo(ValueUtil.getString(json, "routeInfo"));
			route.setCustomerName(ValueUtil.getString(json, "customerName"));

		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			route = null;
		}
		return route;
	}

	/**
	 * Blank text or a JSONException while building the JSONObject gives null with no log; errors
	 * inside fromJson are logged there.
	 */
	public static Route parseJson(String jsonString) {
		Route route = null;
		if (!ValueUtil.isBlankOrNull(jsonString)) {
			try {
				if (!ValueUtil.isBlankOrNull(jsonString)) {
					route = fromJson(new JSONObject(jsonString));
				}
			} catch (JSONException e) {
				// parse error
			}
		}
		return route;
	}

	/**
	 * Reads the "list" array inside the data object of the parseResponse envelope. Blank input or
	 * a JSONException gives null; otherwise there is one entry per element, null for any element
	 * fromJson cannot convert.
	 */
	public static List<Route> parseList(String listJson) {
		List<Route> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				// getData() must be the text of a JSON object; otherwise building it throws a
				// JSONException and the method returns null.
				BaseModel baseModel = parseResponse(new JSONObject(listJson));
				JSONObject json = new JSONObject(baseModel.getData());
				JSONArray jsonArray = json.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					Route route = new Route();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					route = fromJson(jsonObject);
					list.add(route);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}

	/**
	 * Same path as parseList, but the array comes from the "routeInfo" key of the data object. If
	 * that key is missing, getJSONArray throws a JSONException, so the method returns null rather
	 * than an empty list.
	 */
	public static List<Route> parseRouteInfoList(String listJson) {
		List<Route> list = null;
		if (!ValueUtil.isBlankOrNull(listJson)) {
			list = new ArrayList<>();
			try {
				BaseModel baseModel = parseResponse(new JSONObject(listJson));
				JSONObject json = new JSONObject(baseModel.getData());
				JSONArray jsonArray = json.getJSONArray("routeInfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					Route route = new Route();
					JSONObject jsonObject = new JSONObject();
					jsonObject = jsonArray.getJSONObject(i);
					route = fromJson(jsonObject);
					list.add(route);
				}
			} catch (JSONException e) {
				list = null;
			}
		}
		return list;
	}

}

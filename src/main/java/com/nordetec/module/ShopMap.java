/*
 * Holds two strings, mapSql and page, read from a JSON object. fromJson parses text and delegates
 * to fromJsonObject, and both return null on blank input, malformed JSON or any failed read.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMap extends BaseModel {
	private String mapSql;
	private String page;

	public static ShopMap fromJsonObject(JSONObject object) {
		ShopMap shopMap = null;
		try {
			shopMap = new ShopMap();
			shopMap.setMapSql(ValueUtil.getString(object, "mapSql"));
			// page is kept as the raw string from getString and is not converted to a number here.
			shopMap.setPage(ValueUtil.getString(object, "page"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			shopMap = null;
		}
		return shopMap;
	}

	public static ShopMap fromJson(String json) {
		ShopMap result = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				result = fromJsonObject(new JSONObject(json));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	public void setMapSql(String mapSql) {
		this.mapSql = mapSql;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}

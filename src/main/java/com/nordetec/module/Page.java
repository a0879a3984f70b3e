/*
 * Reads a paging block from JSON. parseJson turns text into a JSONObject and hands it to fromJson,
 * which copies the row and page counts, the first and last flags, the page size and the raw "list"
 * value into fields. Either step yields null on failure.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for a paging block. The "totalPage" key is stored through the overridden setTotalPage into
 * this class's own totalPage field.
 */
public class Page extends BaseModel {
	private Integer totalRow;
	private Integer pageNumber;
	private Boolean firstPage;
	private Boolean lastPage;
	private Integer totalPage;
	private Integer pageSize;
	private String list;

	public void setFirstPage(Boolean firstPage) {
		this.firstPage = firstPage;
	}

	public void setLastPage(Boolean lastPage) {
		this.lastPage = lastPage;
	}

	/**
	 * This override writes only this class's totalPage field.
	 */
	@Override
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public void setList(String list) {
		this.list = list;
	}

	public Integer getTotalRow() {
		return totalRow;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getList() {
		return list;
	}

	public void setTotalRow(Integer totalRow) {
		this.totalRow = totalRow;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * The "list" value is kept as whatever string ValueUtil.getString returns and is not parsed
	 * into items here. Any exception while reading is logged and the method returns null.
	 */
	public static Page fromJson(JSONObject json) {
		Page page = null;
		try {
			page = new Page();
			page.setTotalRow(ValueUtil.getInt(json, "totalRow"));
			page.setPageNumber(ValueUtil.getInt(json, "pageNumber"));
			page.setFirstPage(ValueUtil.getBoolean(json, "firstPage"));
			page.setLastPage(ValueUtil.getBoolean(json, "lastPage"));
			page.setTotalPage(ValueUtil.getInt(json, "totalPage"));
			page.setPageSize(ValueUtil.getInt(json, "pageSize"));
			page.setList(ValueUtil.getString(json, "list"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			page = null;
		}
		return page;
	}

	/**
	 * Returns null for blank input and when the text is not a valid JSON object. That
	 * JSONException is swallowed without logging, unlike the exceptions caught inside fromJson.
	 */
	public static Page parseJson(String jsonString) {
		Page page = null;
		if (!ValueUtil.isBlankOrNull(jsonString)) {
			try {
				if (!ValueUtil.isBlankOrNull(jsonString)) {
					JSONObject jsonObject = new JSONObject(jsonString);
					page = fromJson(jsonObject);
				}
			} catch (JSONException e) {
				// parse error
			}
		}
		return page;
	}

}

/*
 * Holds the values of one JSON object: version and minVersion numbers, releaseLevel, description,
 * url, content, updateType, id and createTime. It implements Serializable itself. fromJson has no
 * blank check and catches every Exception, so any failure while parsing gives null. fromJsonObject
 * reads each key through ValueUtil and returns null if any read throws.
 */
package com.nordetec.module;

import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class UpdateInfo implements Serializable {

	private Integer id;// 45,
	private String createTime;// "2016-05-16 07:23:32",
	private String enabled;// null,
	private Integer updateType;// 1,
	private String content;// null,
	private Integer version;// 14,
	private Integer releaseLevel;// 3,
	private String description;// "1.修复已知bug,升级体验\n2.优了一些小功能.",
	private Integer minVersion;// 13,
	private String url;

	public static UpdateInfo fromJsonObject(JSONObject object) {
		UpdateInfo updateInfo = null;
		try {
			updateInfo = new UpdateInfo();
			updateInfo.setDescription(ValueUtil.getString(object, "description"));
			// These two keys use hyphens ("min-version", "release-level") while the rest are
			// camelCase, so renaming either side must keep them in step.
			updateInfo.setMinVersion(ValueUtil.getInt(object, "min-version"));
			updateInfo.setReleaseLevel(ValueUtil.getInt(object, "release-level"));
			updateInfo.setUrl(ValueUtil.getString(object, "url"));
			updateInfo.setVersion(ValueUtil.getInt(object, "version"));
			// enabled is set to the fixed text "true" whatever the JSON holds; no "enabled" key is
			// read.
			updateInfo.setEnabled("true");
			updateInfo.setId(ValueUtil.getInt(object, "id"));
			updateInfo.setContent(ValueUtil.getString(object, "content"));
			updateInfo.setUpdateType(ValueUtil.getInt(object, "updateType"));
			updateInfo.setCreateTime(ValueUtil.getString(object, "createTime"));
		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			updateInfo = null;
		}
		return updateInfo;
	}

	public static UpdateInfo fromJson(String json) {
		UpdateInfo result = null;
		try {
			// There is no isBlankOrNull check here; catching Exception rather than only
			// JSONException is what turns empty or unparseable input into a null result.
			result = fromJsonObject(new JSONObject(json));
		} catch (Exception e) {
		}
		return result;
	}

	public String getContent() {
		return content;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setUpdateType(Integer updateType) {
		this.updateType = updateType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Integer getVersion() {
		return version;
	}

	public void setReleaseLevel(Integer releaseLevel) {
		this.releaseLevel = releaseLevel;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getUrl() {
		return url;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMinVersion(Integer minVersion) {
		this.minVersion = minVersion;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

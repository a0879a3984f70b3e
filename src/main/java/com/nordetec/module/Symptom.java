/*
 * Holds one symptom entry (id, symptomId, symptomName, parentId, profile, img and a separately set
 * name) parsed from JSON. fromJson handles one object string and listFromJson handles a bare
 * top-level array. Both pass each JSONObject to fromJsonObject, which reads keys via ValueUtil and
 * returns null if any read throws.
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

public class Symptom extends BaseModel {
	private Integer id;

	private Integer symptomId;

	private String symptomName;

	private String name;

	private Integer parentId;

	private String profile;

	private String img;

	/**
	 * name is never filled here, so it stays null unless setName is called.
	 */
	public static Symptom fromJsonObject(JSONObject object) {
		Symptom symptom = null;
		try {
			symptom = new Symptom();

			symptom.setSymptomName(ValueUtil.getString(object, "symptomName"));

			symptom.setId(ValueUtil.getInt(object, "id"));

			symptom.setImg(ValueUtil.getString(object, "img"));
			symptom.setProfile(ValueUtil.getString(object, "profile"));
			symptom.setSymptomId(ValueUtil.getInt(object, "symptomId"));
			symptom.setParentId(ValueUtil.getInt(object, "parentId"));

		} catch (Exception e) {
			LogUtils.error("", e.getMessage());
			symptom = null;
		}
		return symptom;
	}

	public static Symptom fromJson(String json) {
		Symptom result = null;
		try {
			if (!ValueUtil.isBlankOrNull(json)) {
				result = fromJsonObject(new JSONObject(json));
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Unlike Shop.listFromJson, this expects a plain array such as [{...},{...}], not an object
	 * with a "list" key; a top-level object raises JSONException and gives null. Blank input also
	 * gives null, while [] gives an empty list.
	 */
	public static List<Symptom> listFromJson(String json) {
		List<Symptom> result = null;
		if (!ValueUtil.isBlankOrNull(json)) {

			result = new ArrayList<Symptom>();

			try {
				JSONArray ja = new JSONArray(json);

				for (int i = 0; i < ja.length(); i++) {
					Symptom item = new Symptom();
					JSONObject object = new JSONObject();
					object = ja.getJSONObject(i);
					// A failed element is added as null, keeping list positions aligned with array
					// indexes.
					item = fromJsonObject(object);
					result.add(item);
				}

			} catch (JSONException e) {
				// Any bad element discards the whole list, including entries already parsed.
				result = null;
			}
		}
		return result;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;

	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;

	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setSymptomId(Integer symptomId) {
		this.symptomId = symptomId;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getProfile() {
		return profile;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setSymptomName(String symptomName) {
		this.symptomName = symptomName;
	}

	public Integer getSymptomId() {
		return symptomId;

	}

	public Integer getId() {
		return id;
	}

	public String getSymptomName() {
		return symptomName;
	}

}

/*
 * Parses notes, each with a creation time, employee name, id, content and image URL, from JSON.
 * parseNoteList expects the text of a bare JSON array, not an object wrapping one, and maps each
 * element through fromJson.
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

public class Note extends BaseModel {
    private String createTime;
    private String empName;
    private Integer id;
    private String content;
    private String imgUrl;

    /**
     * Copies the five keys through ValueUtil. Any exception is logged and null is returned in
     * place of a partial note.
     */
    public static Note fromJson(JSONObject j) {
        Note c = null;
        try {
            c = new Note();
            c.setCreateTime(ValueUtil.getString(j, "createTime"));
            c.setEmpName(ValueUtil.getString(j, "empName"));
            c.setId(ValueUtil.getInt(j, "id"));
            c.setContent(ValueUtil.getString(j, "content"));
            c.setImgUrl(ValueUtil.getString(j, "imgUrl"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            c = null;
        }
        return c;
    }

    /**
     * Blank text gives null and an empty array gives an empty list. A null from fromJson stays in
     * its slot, so positions match the JSON array.
     */
    public static List<Note> parseNoteList(String json) {
        List<Note> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<Note>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    Note c = new Note();
                    JSONObject j = new JSONObject();
                    c = fromJson(array.getJSONObject(i));
                    result.add(c);
                }
            } catch (JSONException e) {
                // Malformed text, a non-array top level or a non-object element discards the notes
                // already added and returns null.
                result = null;
            }
        }
        return result;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

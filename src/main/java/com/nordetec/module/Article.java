/*
 * Turns server JSON into Article objects holding an image URL, summary text, read and reply
 * counts, id, source, title and time. fromJson maps one JSON object field by field through
 * ValueUtil. The two list parsers differ only in which array key of the top-level object they
 * read, "selectedList" or "list", before handing each element to fromJson. Both return null for
 * blank input or any JSONException, so callers must check for null before iterating.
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

public class Article extends BaseModel {
    private String imgUrl;
    private String simpleText;
    private Integer readNum;
    private Integer replyNum;
    private Integer id;
    private String source;
    private String title;
    private String time;

    /**
     * Builds one Article from the keys imgUrl, simpleText, readNum, replyNum, id, source, title
     * and time. If anything inside throws, the message is logged and null is returned instead of a
     * half-filled object.
     */
    public static Article fromJson(JSONObject j) {
        Article a = null;
        try {
            a = new Article();
            a.setImgUrl(ValueUtil.getString(j, "imgUrl"));
            a.setSimpleText(ValueUtil.getString(j, "simpleText"));
            a.setReadNum(ValueUtil.getInt(j, "readNum"));
            a.setReplyNum(ValueUtil.getInt(j, "replyNum"));
            a.setId(ValueUtil.getInt(j, "id"));
            a.setSource(ValueUtil.getString(j, "source"));
            a.setTitle(ValueUtil.getString(j, "title"));
            a.setTime(ValueUtil.getString(j, "time"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            a = null;
        }
        return a;
    }

    /**
     * Expects a JSON object whose "selectedList" key holds an array of article objects. An empty
     * array yields an empty list, while blank input yields null.
     */
    public static List<Article> parseSelectedList(String json) {
        List<Article> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<Article>();
            try {
                JSONObject data = new JSONObject(json);
                JSONArray array = data.getJSONArray("selectedList");
                for (int i = 0; i < array.length(); i++) {
                    Article p = new Article();
                    JSONObject j = new JSONObject();
                    // A null returned by fromJson is added as-is, so the list keeps one slot per
                    // array element.
                    p = fromJson(array.getJSONObject(i));
                    result.add(p);
                }
            } catch (JSONException e) {
                // Malformed text, a missing or non-array "selectedList" key, or a non-object
                // element drops every article parsed so far and returns null.
                result = null;
            }
        }
        return result;
    }

    /**
     * Same flow as parseSelectedList but reads the "list" key; a failure at any element returns
     * null rather than a partial list.
     */
    public static List<Article> parseList(String json) {
        List<Article> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<Article>();
            try {
                JSONObject data = new JSONObject(json);
                JSONArray array = data.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Article p = new Article();
                    JSONObject j = new JSONObject();
                    p = fromJson(array.getJSONObject(i));
                    result.add(p);
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSimpleText() {
        return simpleText;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }

    public void setSimpleText(String simpleText) {
        this.simpleText = simpleText;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Wraps the "list" array of a JSON object as a list of Knowledge entries, each parsed by
 * Knowledge.fromJson.
 */
package com.nordetec.module;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手册列表
 */

public class KnowledgeList extends BaseModel {
    private List<Knowledge> knowledges;

    /**
     * Blank input returns null. Otherwise a KnowledgeList is always returned, even when parseList
     * fails and knowledges ends up null.
     */
    public static KnowledgeList parse(String json) {
        KnowledgeList k = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            if (!ValueUtil.isBlankOrNull(json)) {
                List<Knowledge> knowledges = parseList(json);
                k = new KnowledgeList();
                k.setKnowledges(knowledges);
            }
        }
        return k;
    }

    /**
     * Has no blank check of its own and relies on parse for that. The result list is created only
     * after "list" is found. On JSONException the stack trace is printed and null is returned.
     */
    public static List<Knowledge> parseList(String json) {
        List<Knowledge> result = null;
        try {
            JSONObject data = new JSONObject(json);
            JSONArray array = data.getJSONArray("list");
            result = new ArrayList<Knowledge>();
            for (int i = 0; i < array.length(); i++) {
                Knowledge p = Knowledge.fromJson(array.getJSONObject(i));
                result.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public void setKnowledges(List<Knowledge> knowledges) {
        this.knowledges = knowledges;
    }

    public List<Knowledge> getKnowledges() {
        return knowledges;
    }
}

/*
 * Member model that parses from JSON and also travels between Android components as a Parcelable.
 * fromJson reads empName, telephone, id and priority. parseMemberList takes an already parsed
 * object with a "memberList" array. parseList starts from raw response text, unwraps it through
 * BaseModel.parseResponse and reads the "list" array of its data. writeToParcel and CREATOR must
 * stay in step field by field.
 */
package com.nordetec.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Member extends BaseModel implements Parcelable {
    private String empName;
    private Integer id;
    private String telephone;
    private Integer priority;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: empName, id, telephone,
     * priority. A new field must be added at the same position in both places, or later values are
     * read from the wrong slot.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            Member m = new Member();
            m.empName = in.readString();
            // readValue restores the boxed Integer written by writeValue, so a null id or priority
            // survives the round trip. The class loader argument is not needed for an Integer
            // value.
            m.id = (Integer) in.readValue(null);
            m.telephone = in.readString();
            m.priority = (Integer) in.readValue(null);
            return m;
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(empName);
        dest.writeValue(id);
        dest.writeString(telephone);
        dest.writeValue(priority);
    }

    public static Member fromJson(JSONObject j) {
        Member m = null;
        try {
            m = new Member();
            m.setEmpName(ValueUtil.getString(j, "empName"));
            m.setTelephone(ValueUtil.getString(j, "telephone"));
            m.setId(ValueUtil.getInt(j, "id"));
            m.setPriority(ValueUtil.getInt(j, "priority"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            m = null;
        }
        return m;
    }

    /**
     * Takes a parsed object rather than text. A null object gives null, and so does a missing or
     * non-array "memberList" or a non-object element.
     */
    public static List<Member> parseMemberList(JSONObject data) {
        List<Member> result = null;
        if (data != null) {
            result = new ArrayList<Member>();
            try {
                JSONArray array = data.getJSONArray("memberList");
                for (int i = 0; i < array.length(); i++) {
                    Member m = new Member();
                    JSONObject j = new JSONObject();
                    m = Member.fromJson(array.getJSONObject(i));
                    result.add(m);
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public static List<Member> parseList(String json) {
        List<Member> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<Member>();
            try {
                // The response envelope is parsed by BaseModel.parseResponse, and its getData()
                // text is parsed again as a JSON object before "list" is read.
                BaseModel b = BaseModel.parseResponse(new JSONObject(json));
                JSONObject data = new JSONObject(b.getData());
                JSONArray array = data.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    Member p = new Member();
                    JSONObject j = new JSONObject();
                    p = fromJson(array.getJSONObject(i));
                    result.add(p);
                }
            } catch (JSONException e) {
                // Only JSONException is caught here, and the members collected so far are dropped.
                result = null;
            }
        }
        return result;
    }
}

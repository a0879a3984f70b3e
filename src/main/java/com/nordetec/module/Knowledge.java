/*
 * Parses a manual entry from JSON: name, id, a note text, a symptom text and a nested symptom
 * list. fromJson takes the "symptomList" value as a string and hands it to parseSymptomList.
 * parseSymptomList parses that string as a JSON array and maps each element through
 * symptomFromJson. Parsing never fills the notes list or the selected symptom; they are set later
 * through their setters.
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

public class Knowledge extends BaseModel {
    private String name;
    private Integer id;

    private String noteText;
    private String symptomText;
    private List<Symptom> symptoms;
    private List<Note> notes;
    /**
     * Nothing in this class links selectedSymptom to the symptoms list or checks that it is one of
     * its elements.
     */
    private Symptom selectedSymptom;

    public static Knowledge fromJson(JSONObject j) {
        Knowledge c = null;
        try {
            c = new Knowledge();
            c.setName(ValueUtil.getString(j, "name"));
            c.setId(ValueUtil.getInt(j, "id"));
            // The JSON keys are "note" and "symptom", not the field names noteText and
            // symptomText.
            c.setNoteText(ValueUtil.getString(j, "note"));
            c.setSymptomText(ValueUtil.getString(j, "symptom"));
            // parseSymptomList catches its own JSONException and returns null for blank text. A
            // malformed, missing or non-array symptomList therefore leaves symptoms null without
            // failing the whole Knowledge.
            c.setSymptoms(parseSymptomList(ValueUtil.getString(j, "symptomList")));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            c = null;
        }
        return c;
    }

    /**
     * The "name" key is stored through setName, not setSymptomName.
     */
    public static Symptom symptomFromJson(JSONObject j) {
        Symptom c = null;
        try {
            c = new Symptom();
            c.setName(ValueUtil.getString(j, "name"));
            c.setId(ValueUtil.getInt(j, "id"));
            c.setParentId(ValueUtil.getInt(j, "parentId"));
        } catch (Exception e) {
            LogUtils.error("", e.getMessage());
            c = null;
        }
        return c;
    }

    /**
     * Returns null for blank input or for text that is not a JSON object; otherwise it returns
     * whatever fromJson gives, which is itself null on failure.
     */
    public static Knowledge parse(String json) {
        Knowledge result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            try {
                if (!ValueUtil.isBlankOrNull(json)) {
                    result = fromJson(new JSONObject(json));
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Expects the text of a JSON array, not an object. Blank text gives null and an empty array
     * gives an empty list. Any JSONException discards the symptoms parsed so far and gives null,
     * and a null from symptomFromJson is kept in its slot.
     */
    public static List<Symptom> parseSymptomList(String json) {
        List<Symptom> result = null;
        if (!ValueUtil.isBlankOrNull(json)) {
            result = new ArrayList<Symptom>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    Symptom c = new Symptom();
                    JSONObject j = new JSONObject();
                    c = symptomFromJson(array.getJSONObject(i));
                    result.add(c);
                }
            } catch (JSONException e) {
                result = null;
            }
        }
        return result;
    }

    public void setSelectedSymptom(Symptom selectedSymptom) {
        this.selectedSymptom = selectedSymptom;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public void setSymptoms(List<Symptom> symptoms) {
        this.symptoms = symptoms;
    }

    public void setSymptomText(String symptomText) {
        this.symptomText = symptomText;
    }

    public String getSymptomText() {
        return symptomText;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoteText() {
        return noteText;
    }

    public Symptom getSelectedSymptom() {
        return selectedSymptom;
    }

    public List<Symptom> getSymptoms() {
        return symptoms;
    }

    public String getName() {
        return name;
    }
}

package com.nordetec.module;

import com.nordetec.base.BaseModel;

/**
 * Feedback content, contact and remark holder; it has no JSON parsing of its own. The screen's
 * setters fill the fields as ApiParams.feedbackParams sends them: content as imgUrl, contact as
 * content, remark as telephone.
 */
public class Feedback extends BaseModel {
    private String content;
    private String contact;
    private String remark;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setPhotos(String photos) {
        this.content = photos;
    }

    public void setAdvise(String advise) {
        this.contact = advise;
    }

    public void setPhone(String phone) {
        this.remark = phone;
    }
}

package com.nordetec.module;

import com.nordetec.base.BaseModel;

/**
 * Feedback imgUrl, content and telephone holder; it has no JSON parsing of its own. The screen's
 * setters fill the fields as ApiParams.feedbackParams sends them.
 */
public class Feedback extends BaseModel {
    private String imgUrl;
    private String content;
    private String telephone;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setPhotos(String photos) {
        this.imgUrl = photos;
    }

    public void setAdvise(String advise) {
        this.content = advise;
    }

    public void setPhone(String phone) {
        this.telephone = phone;
    }
}

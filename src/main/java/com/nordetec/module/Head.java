/*
 * Holds an avatar choice: a fixed table of 13 drawable resource ids with a parallel table of 13
 * labels, plus the chosen index, a name and a selected flag. It has no JSON parsing; callers fill
 * the fields through the setters.
 */
package com.nordetec.module;

import com.nordetec.R;
import com.nordetec.base.BaseModel;

public class Head extends BaseModel {
    /**
     * Each Head instance builds its own copy of this array. getHeadImages returns that array
     * itself, so writes through it change this instance only.
     */
    private Integer[] headImages = {
            R.mipmap.icon_smart_girl,
            R.mipmap.icon_lovely_girl,
            R.mipmap.icon_quiet_refined_girl,
            R.mipmap.icon_regal_girl,
            R.mipmap.icon_tender_girl,
            R.mipmap.icon_courtly_girl,
            R.mipmap.icon_quiet_girl,
            R.mipmap.icon_virtuous_decent_girl,
            R.mipmap.icon_baseball_boy,
            R.mipmap.icon_undertone_boy,
            R.mipmap.icon_handsome_boy,
            R.mipmap.icon_delicate_beauty_boy,
            R.mipmap.icon_me_head
    };

    /**
     * Same length as headImages, so any index valid for one array is valid for the other.
     */
    private String[] headLabels = {
            "聪明伶俐",
            "活泼可爱",
            "温情少女",
            "温文尔雅",
            "文静女子",
            "贤惠得体",
            "娴静脱俗",
            "雍容华贵",
            "棒球小子",
            "低调宅男",
            "俊朗少年",
            "玉树临风",
            "头像-默认"
    };

    private Integer headIndex;
    private String headName;

    private Boolean selected;

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setHeadIndex(Integer headIndex) {
        this.headIndex = headIndex;
    }

    public Integer[] getHeadImages() {
        return headImages;
    }

    public String[] getHeadLabels() {
        return headLabels;
    }

    public Integer getHeadIndex() {
        return headIndex;
    }

    public String getHeadName() {
        return headName;
    }

    public Boolean getSelected() {
        return selected;
    }
}

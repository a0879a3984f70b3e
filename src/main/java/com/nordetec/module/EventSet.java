/*
 * Plain Serializable holder of an event's type, name, status and count, filled through setters. It
 * has no JSON parsing and does not extend BaseModel.
 */
package com.nordetec.module;

import java.io.Serializable;

/**
 * 事件设置
 */
public class EventSet  implements Serializable {
    private int eventType; //事件类型
    private String eventName; //事件名称
    private int eventStatus; //事件状态
    private int eventCount; //事件数量

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

}

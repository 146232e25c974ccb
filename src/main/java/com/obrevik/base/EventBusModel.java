/*
 * Event payload for EventBus: one type plus at most one value. Each constructor fills the type and
 * a single payload field, and the other fields keep their defaults (null, or 0 for code). There
 * are no setters, so an event is fixed once built.
 */
package com.obrevik.base;

/**
 * The event posted on EventBus: subscribers switch on type and read whichever of content, code or
 * object the poster filled in.
 */
public class EventBusModel {
    private EventBusConfig type;
    private String content;
    private int code;
    private Object object;

    public EventBusModel(EventBusConfig type) {
        this.type = type;
    }

    public EventBusModel(EventBusConfig type, String content) {
        this.type = type;
        this.content = content;
    }

    public EventBusModel(EventBusConfig type, int code) {
        this.type = type;
        this.code = code;
    }

    /**
     * A String argument binds to the String constructor instead, so only non-String values land in
     * object.
     */
    public EventBusModel(EventBusConfig type, Object object) {
        this.type = type;
        this.object = object;
    }

    public EventBusConfig getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}

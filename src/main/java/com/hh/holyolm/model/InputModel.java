package com.hh.holyolm.model;

/**
 * One fill-in field of a work record, found again in task.xml by its id.
 */
public class InputModel {
    /**
     * Saved as the id attribute of its 填写项 element, with value as the element's text.
     */
    String id;
    String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

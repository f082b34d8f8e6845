/*
 * Holds one work record: a type string, an OptionGroup, and a list of input elements typed as
 * Object, so readers must check or cast each element. Every field starts null.
 */
package com.hh.holyolm.model;

import java.util.List;

public class WorkRecordModel {
    List<Object> inputEles;
    OptionGroup optionGroup;
    String type;

    public OptionGroup getOptionGroup() {
        return optionGroup;
    }

    public void setOptionGroup(OptionGroup optionGroup) {
        this.optionGroup = optionGroup;
    }

    public List<Object> getInputEles() {
        return inputEles;
    }

    public void setInputEles(List<Object> inputEles) {
        this.inputEles = inputEles;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

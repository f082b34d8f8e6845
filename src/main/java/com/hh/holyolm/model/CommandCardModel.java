/*
 * A plain holder for one command card. The list row shows type, window, subject, number, version
 * and name, and packagePath is passed to ExecTaskActivity as PkgPath. xmlFile only has a setter
 * here.
 */
package com.hh.holyolm.model;

/**
 * One command card of the command-card library; packagePath is the card's template package
 * folder.
 */
public class CommandCardModel {
    /**
     * Shown in order, the six row fields read for example 定检|A检|机械|ZL-001|B|起落架定检.
     */
    String type;
    String window;
    String subject;
    String number;
    String version;
    String xmlFile;
    /**
     * Holds a full folder path, for example <libs>/command/tpl for a card whose package is tpl.
     */
    String packagePath;
    String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setXmlFile(String xmlFile) {
        this.xmlFile = xmlFile;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

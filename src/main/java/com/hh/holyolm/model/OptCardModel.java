/*
 * A plain holder for one operation card. number, version and name identify and label the card,
 * while dir names its package folder and pdfFile the PDF kept there. Each field stays null until
 * its setter runs.
 */
package com.hh.holyolm.model;

/**
 * One operation card: its number, version and name, and the PDF file inside its package folder.
 */
public class OptCardModel {
    String number;
    String version;
    String pdfFile;
    String dir;
    String name;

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

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

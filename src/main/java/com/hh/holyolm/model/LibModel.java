package com.hh.holyolm.model;

/**
 * One published library file as the library server lists it; Gson fills the fields from the
 * server's JSON by name.
 */
public class LibModel {
    /**
     * These names must match the server's JSON keys, or Gson leaves the fields null.
     */
    String filename;
    String downloadurl;

    public String getFilename() {
        return filename;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}

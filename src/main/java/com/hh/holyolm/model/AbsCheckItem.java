package com.hh.holyolm.model;

import java.util.List;

/**
 * Common base of both check item kinds; callers can read the work record list and the fields that
 * SaveTaskXML writes back without knowing which kind they hold.
 */
public abstract  class AbsCheckItem {
    public abstract List<WorkRecordModel>getRecordList();
    public abstract String getSeq();
    public abstract String getIsComplete();
    public abstract String getWorker();
    public abstract String getChecker();
    public abstract PhotoGroupModel getPhotoGroup();

}

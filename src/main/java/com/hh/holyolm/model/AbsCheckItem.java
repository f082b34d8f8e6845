package com.hh.holyolm.model;

import java.util.List;

/**
 * Common base of both check item kinds; callers can read the work record list without knowing
 * which kind they hold.
 */
public abstract  class AbsCheckItem {
    public abstract List<WorkRecordModel>getRecordList();

}

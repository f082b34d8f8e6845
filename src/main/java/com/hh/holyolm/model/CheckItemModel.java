/*
 * Holds one check item of the first kind as plain mutable fields with getters and setters and no
 * other logic. Because it extends AbsCheckItem, code that holds only the base type can still read
 * its seq, completion flag, worker, checker, record list and photo group. Beyond those shared
 * values it carries method, special condition, attention and warning text, a card list, and
 * several seq/name string pairs. Every field, including both lists, starts null until a setter
 * runs.
 */
package com.hh.holyolm.model;

import java.util.List;

public class CheckItemModel  extends AbsCheckItem {
    /**
     * Every field here is package-private, so classes in this package can read or write it
     * directly without the setters.
     */
    String seq;
    String checkContent;
    String worker;
    String checker;
    String isComplete;
    String checkMethod;
    String specialCond;
    String specialMethod;
    String specialTask;
    String attention;
    String warning;
    String secondaryName;

    /**
     * There is no default list, so getRecordList returns null until setRecordList is called;
     * callers going through AbsCheckItem should check for null before iterating.
     */
    List<WorkRecordModel> recordList;
    List<OptCardModel> cardList;
    PhotoGroupModel photoGroup;
    /**
     * The fields from here down come in seq/name pairs (checkOppSeq with checkOpp, checkRegionSeq
     * with checkRegion, checkSeqSeq with checkSeq). Nothing in this class keeps the two halves of
     * a pair in step.
     */
    String checkOppSeq;
    String checkOpp;
    String checkRegionSeq;
    String checkRegion;
    String checkSeqSeq;
    String checkSeq;
    String mainSeq;
    String secondarySeq;

    /**
     * Also implements the AbsCheckItem accessor and returns null until setPhotoGroup runs.
     */
    public PhotoGroupModel getPhotoGroup() {
        return photoGroup;
    }

    public void setPhotoGroup(PhotoGroupModel photoGroup) {
        this.photoGroup = photoGroup;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Overrides the abstract accessor and returns the stored reference itself, so changes a caller
     * makes to the list are seen through this item.
     */
    @Override
    public List<WorkRecordModel> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WorkRecordModel> recordList) {
        this.recordList = recordList;
    }

    public List<OptCardModel> getCardList() {
        return cardList;
    }

    public void setCardList(List<OptCardModel> cardList) {
        this.cardList = cardList;
    }

    public String getCheckOppSeq() {
        return checkOppSeq;
    }

    public void setCheckOppSeq(String checkOppSeq) {
        this.checkOppSeq = checkOppSeq;
    }

    public String getCheckOpp() {
        return checkOpp;
    }

    public void setCheckOpp(String checkOpp) {
        this.checkOpp = checkOpp;
    }

    public String getCheckRegionSeq() {
        return checkRegionSeq;
    }

    public void setCheckRegionSeq(String checkRegionSeq) {
        this.checkRegionSeq = checkRegionSeq;
    }

    public String getCheckRegion() {
        return checkRegion;
    }

    public void setCheckRegion(String checkRegion) {
        this.checkRegion = checkRegion;
    }

    public String getCheckSeqSeq() {
        return checkSeqSeq;
    }

    public void setCheckSeqSeq(String checkSeqSeq) {
        this.checkSeqSeq = checkSeqSeq;
    }

    public String getCheckSeq() {
        return checkSeq;
    }

    public void setCheckSeq(String checkSeq) {
        this.checkSeq = checkSeq;
    }

    public String getMainSeq() {
        return mainSeq;
    }

    public void setMainSeq(String mainSeq) {
        this.mainSeq = mainSeq;
    }

    public String getSecondarySeq() {
        return secondarySeq;
    }

    public void setSecondarySeq(String secondarySeq) {
        this.secondarySeq = secondarySeq;
    }

    public String getCheckMethod() {
        return checkMethod;
    }

    public void setCheckMethod(String checkMethod) {
        this.checkMethod = checkMethod;
    }

    public String getSpecialCond() {
        return specialCond;
    }

    public void setSpecialCond(String specialCond) {
        this.specialCond = specialCond;
    }

    public String getSpecialMethod() {
        return specialMethod;
    }

    public void setSpecialMethod(String specialMethod) {
        this.specialMethod = specialMethod;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public String getSpecialTask() {
        return specialTask;
    }

    public void setSpecialTask(String specialTask) {
        this.specialTask = specialTask;
    }

}

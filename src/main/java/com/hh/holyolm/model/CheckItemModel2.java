/*
 * Holds one check item of the second kind as plain getters and setters with no other logic. It has
 * the same five shared strings, record list, card list and photo group as CheckItemModel. In place
 * of CheckItemModel's method and placement fields it has item type, source, releasing department,
 * failure type, failure system, failure and work text. Extending AbsCheckItem lets both kinds be
 * handled through the base type.
 */
package com.hh.holyolm.model;

import java.util.List;

public class CheckItemModel2 extends AbsCheckItem {

    String seq;
    String checkContent;
    String worker;
    String checker;
    String isComplete;

    /**
     * These seven fields exist only in this kind; code reading an item through AbsCheckItem cannot
     * reach them without a cast to CheckItemModel2.
     */
    String itemType;
    String itemSrc;
    String releaseDept;
    String failureType;
    String failureSys;
    String failure;
    String workOpp;

    /**
     * Both lists start null rather than empty, and nothing in this class creates them.
     */
    List<WorkRecordModel> recordList;
    List<OptCardModel> cardList;
    PhotoGroupModel photoGroup;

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
     * Overrides the base accessor and hands back the stored list itself, not a copy, so edits made
     * through it change this item.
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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemSrc() {
        return itemSrc;
    }

    public void setItemSrc(String itemSrc) {
        this.itemSrc = itemSrc;
    }

    public String getReleaseDept() {
        return releaseDept;
    }

    public void setReleaseDept(String releaseDept) {
        this.releaseDept = releaseDept;
    }

    public String getFailureType() {
        return failureType;
    }

    public void setFailureType(String failureType) {
        this.failureType = failureType;
    }

    public String getFailureSys() {
        return failureSys;
    }

    public void setFailureSys(String failureSys) {
        this.failureSys = failureSys;
    }

    public String getFailure() {
        return failure;
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }

    public String getWorkOpp() {
        return workOpp;
    }

    public void setWorkOpp(String workOpp) {
        this.workOpp = workOpp;
    }
}

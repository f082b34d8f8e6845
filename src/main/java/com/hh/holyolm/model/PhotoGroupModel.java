package com.hh.holyolm.model;

import java.util.List;

/**
 * The photo group of a check item: its number, the photo count and one item per photo asked for.
 */
public class PhotoGroupModel {
    String id;
    /**
     * Only a setter exists. itemList is set separately, so its size is not kept equal to picNum
     * here.
     */
    int picNum;
    /**
     * Null until setItemList is called.
     */
    List<PhotoItemModel> itemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public List<PhotoItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<PhotoItemModel> itemList) {
        this.itemList = itemList;
    }
}

package com.hh.holyolm.model;

/**
 * One photo asked for: its description, the sample photo and the actual photo with its source,
 * both as paths relative to the task package.
 */
public class PhotoItemModel {
    String seq;
    String desc;
    String samplePic;
    /**
     * A path relative to the task package, such as "result/<photo name>.jpg".
     */
    String actualPic;
    /**
     * "拍摄" for a camera shot or "相册" for a gallery pick. It is saved as the 来源 attribute of 实际照片.
     */
    String actualPicSrc;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSamplePic() {
        return samplePic;
    }

    public void setSamplePic(String samplePic) {
        this.samplePic = samplePic;
    }

    public String getActualPic() {
        return actualPic;
    }

    public void setActualPic(String actualPic) {
        this.actualPic = actualPic;
    }

    public String getActualPicSrc() {
        return actualPicSrc;
    }

    public void setActualPicSrc(String actualPicSrc) {
        this.actualPicSrc = actualPicSrc;
    }
}

/*
 * Holds the detail of one course, all as strings: descriptive text, where and by whom it is
 * offered, pricing in several forms, group-buy terms, and user state such as collection and likes.
 * Nothing is parsed or derived here. Numbers and times stay strings, so any sum, comparison or
 * date check needs parsing first.
 */
package com.garteno.hdcCustomer.model;

public class CourseDetailInfo {

    private String title;
    private String image;
    private String nationName;
    private String schoolName;
    private String typeName;
    private String teachers;
    private String createDate;
    private String summary;
    private String feeType;
    private String feeTypeStr;
    private String fee;
    private String feeCoin;
    private String groupBuyFee;
    private String groupPeopleCount;
    /**
     * Kept as a string, so comparing it with the current time needs parsing in whatever format the
     * data uses.
     */
    private String endTime;
    private String collectionFlag;
    private String likeNum;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getNationName() {
        return nationName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTeachers() {
        return teachers;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getFeeTypeStr() {
        return feeTypeStr;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeCoin() {
        return feeCoin;
    }

    public String getGroupBuyFee() {
        return groupBuyFee;
    }

    public String getGroupPeopleCount() {
        return groupPeopleCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCollectionFlag() {
        return collectionFlag;
    }

    public String getLikeNum() {
        return likeNum;
    }
}

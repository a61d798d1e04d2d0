/*
 * Read-only row for a favorites list: course id, image, title, creation date, nation and school
 * names, fee type text and coin fee, all strings. No constructor or setter assigns the private
 * fields, so each getter returns null unless the fields are filled from outside by reflection.
 */
package com.garteno.hdcCustomer.model;

public class FavoriteListInfo {

    private String courseId;
    private String image;
    private String title;
    private String createDate;
    private String nationName;
    private String schoolName;
    private String feeTypeStr;
    private String feeCoin;

    public String getCourseId() {
        return courseId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNationName() {
        return nationName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getFeeTypeStr() {
        return feeTypeStr;
    }

    public String getFeeCoin() {
        return feeCoin;
    }
}

/*
 * Holds the detail of one case, all as strings. Counts such as viewCount and likeNum are also
 * strings, so any arithmetic needs parsing first.
 */
package com.garteno.hdcCustomer.model;

public class CaseDetailInfo {

    private String title;
    private String coverImage;
    private String schoolName;
    private String publishTime;
    private String viewCount;
    private String detail;
    private String collectionFlag;
    private String likeNum;

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getDetail() {
        return detail;
    }

    public String getCollectionFlag() {
        return collectionFlag;
    }

    public String getLikeNum() {
        return likeNum;
    }
}

/*
 * Read-only detail of one news item: id, title, cover list, origin, publish time, body, collection
 * flag and like count. It also holds the id, image, name and publish time of a related course. All
 * values are strings and stay null until filled.
 */
package com.garteno.hdcCustomer.model;

public class NewsInfo {

    private String newsId;
    private String title;
    /**
     * A single string despite the name, so any splitting into several covers is left to callers.
     */
    private String coverList;
    private String origin;
    private String publishTime;
    private String detail;
    /**
     * The flag is held as text, so checks on it are string comparisons that must handle null.
     */
    private String collectionFlag;
    /**
     * Like count is text, so parse it before doing arithmetic.
     */
    private String likeNum;
    /**
     * The four course fields are filled independently of the news fields and may be null on their
     * own.
     */
    private String courseId;
    private String courseImage;
    private String courseName;
    private String coursePubTime;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverList() {
        return coverList;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPublishTime() {
        return publishTime;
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

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePubTime() {
        return coursePubTime;
    }
}

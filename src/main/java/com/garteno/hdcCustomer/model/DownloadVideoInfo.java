/*
 * Mutable record of one downloadable video: course, nation, detail type, video id, URL, title,
 * image and watch time, all held as strings. Every field has a setter, so callers build an
 * instance step by step. All fields except the URL also have getters.
 */
package com.garteno.hdcCustomer.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field makes copies written earlier fail to read back.
 */
public class DownloadVideoInfo implements Serializable {

    private String courseId;
    private String nationId;
    private String detailType;
    private String videoId;
    private String videoUrl;
    private String title;
    private String image;
    /**
     * Watch time is kept as text, so any arithmetic on it needs parsing first.
     */
    private String watchTime;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getNationId() {
        return nationId;
    }

    public void setNationId(String nationId) {
        this.nationId = nationId;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}

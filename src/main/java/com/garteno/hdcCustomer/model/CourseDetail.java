/*
 * Aggregates the parts of one course view: a CourseDetailInfo, video and favorite lists, a
 * CourseBtnInfo of button flags, and a FirstVideo. The class only stores references and
 * initializes no field, so each getter returns null until its setter is called. Lists come back as
 * the very objects passed in, so a change made through either reference is seen through both.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class CourseDetail{

    private CourseDetailInfo courseInfo;
    private List<VideoListInfo> videoList;
    private List<FavoriteListInfo> favoriteList;
    /**
     * Button and status flags for this course, kept as the separate CourseBtnInfo object rather
     * than folded into courseInfo.
     */
    private CourseBtnInfo courseBtnInfo;
    private FirstVideo firstVideo;

    public CourseDetailInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseDetailInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public List<VideoListInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListInfo> videoList) {
        this.videoList = videoList;
    }

    public List<FavoriteListInfo> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoriteListInfo> favoriteList) {
        this.favoriteList = favoriteList;
    }

    public CourseBtnInfo getCourseBtnInfo() {
        return courseBtnInfo;
    }

    public void setCourseBtnInfo(CourseBtnInfo courseBtnInfo) {
        this.courseBtnInfo = courseBtnInfo;
    }

    public FirstVideo getFirstVideo() {
        return firstVideo;
    }

    public void setFirstVideo(FirstVideo firstVideo) {
        this.firstVideo = firstVideo;
    }
}

/*
 * Read-only details of one live session: title, cover, summary, teacher, planned time, status,
 * play URL, viewer count, fee data and three flags. All of them are strings and stay null until
 * filled.
 */
package com.garteno.hdcCustomer.model;

public class LiveBaseInfo {

    private String title;
    private String cover;
    private String summary;
    private String teacherName;
    /**
     * Planned time stays text, so ordering or comparing times needs parsing first.
     */
    private String planTime;
    private String status;
    private String playUrl;
    private String viewerCount;
    /**
     * followStatus, enrollFlag and refundBtnFlag are strings, not booleans, so tests on them are
     * text comparisons that must handle null.
     */
    private String followStatus;
    private String enrollFlag;
    /**
     * Fee and fee type are separate strings with no cross-check here.
     */
    private String fee;
    private String feeType;
    private String refundBtnFlag;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getSummary() {
        return summary;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPlanTime() {
        return planTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getViewerCount() {
        return viewerCount;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public String getEnrollFlag() {
        return enrollFlag;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getRefundBtnFlag() {
        return refundBtnFlag;
    }
}

/*
 * One page of live sessions with a last-page flag. Each entry carries id, cover, title, publish
 * time, status, school, teacher, two count fields, fee type name and follow time as strings.
 * Status is the only field with a setter, so it can be changed in place after loading while every
 * other field keeps its first value.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class LiveAnnoucList {

    /**
     * Primitive boolean, so it is false until filled, and an unfilled page reads as having more
     * pages.
     */
    private boolean isLastPage;
    private List<LiveAnnoucInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<LiveAnnoucInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing LiveAnnoucList instance to be
     * created.
     */
    public class LiveAnnoucInfo {

        private String liveId;
        private String cover;
        private String title;
        private String publishTime;
        private String status;
        private String schoolName;
        private String teacher;
        /**
         * seeCount and viewerCount are two separate strings, and neither is derived from the other
         * here.
         */
        private String seeCount;
        private String viewerCount;
        private String feeTypeName;
        private String followTime;

        public String getLiveId() {
            return liveId;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Replaces the status text without any check, so any string, including null, is accepted.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getSeeCount() {
            return seeCount;
        }

        public String getViewerCount() {
            return viewerCount;
        }

        public String getFeeTypeName() {
            return feeTypeName;
        }

        public String getFollowTime() {
            return followTime;
        }
    }
}

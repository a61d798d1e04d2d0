/*
 * One page of course entries with a flag for the last page. Each entry keeps course id, series
 * type, user and nation ids, image, title, creation date and fee data, all as strings. Callers
 * parse numbers or dates themselves and must cope with null or malformed text.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class LifeCourseList {

    /**
     * Primitive boolean, so it is false until filled, and an unfilled page reads as not the last
     * one.
     */
    private boolean isLastPage;
    private List<LifeCourseListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it alter this
     * page.
     */
    public List<LifeCourseListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so creating an entry requires an enclosing LifeCourseList instance.
     */
    public class LifeCourseListInfo {

        private String courseId;
        private String seriesType;
        private String userId;
        private String nationId;
        private String image;
        private String title;
        private String createDate;
        /**
         * Fee type, fee and coin fee are three independent strings, and nothing here checks that
         * they agree.
         */
        private String feeType;
        private String fee;
        private String feeCoin;

        public String getCourseId() {
            return courseId;
        }

        public String getSeriesType() {
            return seriesType;
        }

        public String getUserId() {
            return userId;
        }

        public String getNationId() {
            return nationId;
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

        public String getFeeType() {
            return feeType;
        }

        public String getFee() {
            return fee;
        }

        public String getFeeCoin() {
            return feeCoin;
        }
    }
}

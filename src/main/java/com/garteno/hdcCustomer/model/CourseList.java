/*
 * Represents one page of courses with a flag for the final page. Each entry holds string fields
 * only, including two image fields (image, courseImage) and two title fields (title, courseName).
 * Each field is read through its own getter, and nothing here fills one of a pair from the other.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class CourseList {

    /**
     * When not filled, keeps the Java default false, which reads as more pages following.
     */
    private boolean isLastPage;
    private List<CourseInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<CourseInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CourseList.
     */
    public class CourseInfo {

        private String courseId;
        private String seriesType;
        private String nationId;
        private String image;
        private String title;
        private String createDate;
        private String feeType;
        private String feeTypeStr;
        private String feeCoin;
        private String courseImage;
        private String courseName;

        public String getCourseId() {
            return courseId;
        }

        public String getSeriesType() {
            return seriesType;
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

        public String getFeeTypeStr() {
            return feeTypeStr;
        }

        public String getFeeCoin() {
            return feeCoin;
        }

        public String getCourseImage() {
            return courseImage;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}

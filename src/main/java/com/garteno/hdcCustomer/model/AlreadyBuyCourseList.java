/*
 * Represents one page of purchased courses: the entries plus a flag telling whether this is the
 * final page. Each entry is a set of strings describing one course and its enrollment, readable
 * only through getters.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class AlreadyBuyCourseList {

    /**
     * When not filled, keeps the Java default false, which reads as more pages following.
     */
    private boolean isLastPage;
    private List<AlreadyBuyCourseListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<AlreadyBuyCourseListInfo> getList() {
        return list;
    }

    public class AlreadyBuyCourseListInfo {

        private String courseId;
        private String nationId;
        private String seriesType;
        private String image;
        private String title;
        private String enrollTime;

        public String getCourseId() {
            return courseId;
        }

        public String getNationId() {
            return nationId;
        }

        public String getSeriesType() {
            return seriesType;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getEnrollTime() {
            return enrollTime;
        }
    }
}

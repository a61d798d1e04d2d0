/*
 * One page of plan courses with a last-page flag. Each entry holds course id, image, title,
 * creation date, nation name and fee type as strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class PlanCourseList {

    private boolean isLastPage;
    private List<PlanCourseListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<PlanCourseListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing PlanCourseList instance.
     */
    public class PlanCourseListInfo {

        private String courseId;
        private String image;
        private String title;
        private String createDate;
        private String nationName;
        /**
         * Fee type is free text here, and nothing in this class limits its values.
         */
        private String feeType;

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

        public String getFeeType() {
            return feeType;
        }
    }
}

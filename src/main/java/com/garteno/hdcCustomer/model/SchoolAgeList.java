/*
 * Education levels with their school ages: a status string and a list of levels. Each level has a
 * code, a name and a nested list of school-age code and name pairs. Reading a school age means
 * walking data, then a level's schoolAgeList.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class SchoolAgeList {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each level needs an enclosing SchoolAgeList instance.
     */
    public class DataBean {

        private String eduLevelCode;
        private String eduLevelName;
        /**
         * Null until filled, so callers should check it before iterating.
         */
        private List<SchoolAgeListBean> schoolAgeList;

        public String getEduLevelCode() {
            return eduLevelCode;
        }

        public String getEduLevelName() {
            return eduLevelName;
        }

        public List<SchoolAgeListBean> getSchoolAgeList() {
            return schoolAgeList;
        }

        /**
         * Inner class of an inner class, so creating one needs a DataBean, which in turn needs a
         * SchoolAgeList.
         */
        public class SchoolAgeListBean {

            private String schoolAgeCode;
            private String schoolAgeName;

            public String getSchoolAgeCode() {
                return schoolAgeCode;
            }

            public String getSchoolAgeName() {
                return schoolAgeName;
            }
        }
    }
}

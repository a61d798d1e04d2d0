/*
 * A list of schools without a paging flag. Each entry holds id, two name fields, image, detail and
 * a collection flag as strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class SchoolList {

    private List<SchoolInfo> list;

    public List<SchoolInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each school needs an enclosing SchoolList instance.
     */
    public class SchoolInfo {

        private String schoolId;
        /**
         * name and schoolName are two independent fields, and nothing here says which one is
         * filled.
         */
        private String name;
        private String schoolName;
        private String image;
        private String detail;
        /**
         * The collection flag is text, so tests on it are string comparisons that must handle
         * null.
         */
        private String collectionFlag;

        public String getSchoolId() {
            return schoolId;
        }

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getImage() {
            return image;
        }

        public String getDetail() {
            return detail;
        }

        public String getCollectionFlag() {
            return collectionFlag;
        }
    }
}

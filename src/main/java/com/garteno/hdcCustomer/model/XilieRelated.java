/*
 * Holds one page of related items: a flag telling whether this is the last page, and a list of
 * RelatedInfo entries whose fields are all strings. The shown code has getters only and no
 * setters.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class XilieRelated {

    private boolean isLastPage;
    private List<RelatedInfo> list;

    /**
     * False means more pages may follow this one.
     */
    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Returns null while the field is unassigned, because it has no initializer.
     */
    public List<RelatedInfo> getList() {
        return list;
    }

    /**
     * An inner, non-static class, so each RelatedInfo instance needs an enclosing XilieRelated
     * instance.
     */
    public class RelatedInfo {

        private String courseId;
        private String seriesType;
        private String nationId;
        private String image;
        private String title;
        /**
         * Kept as text and never parsed here.
         */
        private String createDate;
        private String nationName;
        private String schoolName;
        private String feeTypeStr;
        private String feeCoin;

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

        public String getNationName() {
            return nationName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getFeeTypeStr() {
            return feeTypeStr;
        }

        public String getFeeCoin() {
            return feeCoin;
        }
    }
}

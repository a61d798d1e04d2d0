/*
 * One page of mixed search results with a last-page flag. Each entry carries six id fields, two
 * name fields, four image fields and two date fields, all strings. The class has no marker saying
 * which of them an entry fills, so a caller tells entries apart by testing them for null.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class SearchAll {

    private boolean isLastPage;
    private List<SearchAllInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<SearchAllInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each result needs an enclosing SearchAll instance.
     */
    public class SearchAllInfo {

        /**
         * Six separate id fields with no type marker, and nothing here guarantees that exactly one
         * is set.
         */
        private String liveId;
        private String courseId;
        private String caseId;
        private String scholarshipId;
        private String schoolId;
        private String newsId;
        /**
         * title and name are held side by side, and either may be null.
         */
        private String title;
        private String name;
        /**
         * cover, image, coverImage and coverList are four separate image fields. A caller picking
         * one may need to fall back through the others when it is null.
         */
        private String cover;
        private String image;
        private String coverImage;
        private String coverList;
        /**
         * publishTime and createDate are separate date strings, and either may be null.
         */
        private String publishTime;
        private String createDate;

        public String getLiveId() {
            return liveId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCaseId() {
            return caseId;
        }

        public String getScholarshipId() {
            return scholarshipId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getImage() {
            return image;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getCoverList() {
            return coverList;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}

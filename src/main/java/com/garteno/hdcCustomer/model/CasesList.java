/*
 * Represents one page of case summaries with a flag for the final page. Each entry holds an id,
 * text and image path as strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class CasesList {

    /**
     * When not filled, keeps the Java default false, which reads as more pages following.
     */
    private boolean isLastPage;
    private List<CasesListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<CasesListInfo> getList() {
        return list;
    }

    public class CasesListInfo {

        private String caseId;
        private String title;
        private String coverImage;
        private String summary;
        private String publishTime;

        public String getCaseId() {
            return caseId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getSummary() {
            return summary;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}

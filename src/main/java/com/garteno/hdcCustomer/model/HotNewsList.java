/*
 * One page of hot news: a last-page flag and a list of entries, each with id, title, cover list,
 * origin and publish time as strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class HotNewsList {

    /**
     * A primitive boolean, so it reads false when never filled, and such a page looks as if more
     * pages follow.
     */
    private boolean isLastPage;
    private List<HotNewsListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<HotNewsListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing HotNewsList instance to be created.
     */
    public class HotNewsListInfo {

        private String newsId;
        private String title;
        private String coverList;
        private String origin;
        private String publishTime;

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverList() {
            return coverList;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}

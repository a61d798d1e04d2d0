/*
 * Read-only news reference with id, title and cover list, all strings null until filled.
 */
package com.garteno.hdcCustomer.model;

public class ReleationListInfo {

    private String newsId;
    private String title;
    private String coverList;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverList() {
        return coverList;
    }
}

/*
 * Read-only video item with id, title, play URL and download URL, all strings null until filled.
 */
package com.garteno.hdcCustomer.model;

public class SecondList {

    private String videoId;
    private String title;
    private String videoUrl;
    private String downloadUrl;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

/*
 * Read-only video entry: id, image, play and download URLs and sort number, all strings.
 */
package com.garteno.hdcCustomer.model;

public class VideoListInfo {

    private String videoId;
    private String videoImage;
    private String videoUrl;
    private String downloadUrl;
    /**
     * The sort number is text, so ordering by it as a string puts "10" before "9". Parse it to an
     * integer before sorting.
     */
    private String sortNo;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSortNo() {
        return sortNo;
    }
}

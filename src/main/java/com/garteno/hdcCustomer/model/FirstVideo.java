/*
 * Holds one videoImage string, which is set and read back unchanged.
 */
package com.garteno.hdcCustomer.model;

public class FirstVideo {
    private String videoImage;

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}

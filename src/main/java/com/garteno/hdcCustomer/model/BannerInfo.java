/*
 * Describes one banner: an image path plus a link type and link target, all strings with getters
 * only.
 */
package com.garteno.hdcCustomer.model;

public class BannerInfo {

    private String image;
    private String linkType;
    private String linkObject;

    public String getImage() {
        return image;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkObject() {
        return linkObject;
    }
}

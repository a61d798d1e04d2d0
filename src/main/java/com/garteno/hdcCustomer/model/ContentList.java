/*
 * Holds one image path string, read through its getter.
 */
package com.garteno.hdcCustomer.model;

public class ContentList {

    private String image;

    public String getImage() {
        return image;
    }
}

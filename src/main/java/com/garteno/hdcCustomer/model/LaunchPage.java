/*
 * Holds one image string for the launch page, read-only and null until filled.
 */
package com.garteno.hdcCustomer.model;

public class LaunchPage {

    private String image;

    public String getImage() {
        return image;
    }
}

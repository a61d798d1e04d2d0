/*
 * Carries one text field, content, read through its getter.
 */
package com.garteno.hdcCustomer.model;

public class AboutUs {

    private String content;

    public String getContent() {
        return content;
    }
}

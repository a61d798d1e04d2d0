/*
 * Read-only pair of tag id and tag name, both null until filled.
 */
package com.garteno.hdcCustomer.model;

public class TagNameInfo {

    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}

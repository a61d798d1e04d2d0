/*
 * Read-only pair of a nation id and nation name, both null until filled.
 */
package com.garteno.hdcCustomer.model;

public class IntentNationInfo {

    private String nationId;
    private String nationName;

    public String getNationId() {
        return nationId;
    }

    public String getNationName() {
        return nationName;
    }
}

/*
 * Read-only holder of one speciality name, null until filled.
 */
package com.garteno.hdcCustomer.model;

public class IntentSpecialityInfo {

    private String specialityName;

    public String getSpecialityName() {
        return specialityName;
    }
}

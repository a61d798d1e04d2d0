/*
 * Carries a single verifyStatus string, which its setter stores and its getter returns unchanged.
 */
package com.garteno.hdcCustomer.model;

public class ApplyForLecturer {

    private String verifyStatus;

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}

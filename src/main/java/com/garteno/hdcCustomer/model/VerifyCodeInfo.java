/*
 * Read-only pair of a user id and a verify code, both null until filled.
 */
package com.garteno.hdcCustomer.model;

public class VerifyCodeInfo {

    private String userId;
    private String verifyCode;

    public String getUserId() {
        return userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}

/*
 * Holds phone number, email, flag and user id as Strings.
 */
package com.garteno.hdcCustomer.model.request;

public class VerifyCodeRequest {
    public String phoneNo;
    public String email;
    public String flag;
    public String userId;
}

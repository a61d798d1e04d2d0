/*
 * Holds phone number, password, verify code, device and registration fields and two linked account
 * ids, all as Strings.
 */
package com.garteno.hdcCustomer.model.request;

public class LoginRequest {
    public String phoneNo;
    public String password;
    public String openId1;
    public String registrationId;
    public String deviceType;
    public String flag;
    public String unionId;
    public String verifyCode;
}

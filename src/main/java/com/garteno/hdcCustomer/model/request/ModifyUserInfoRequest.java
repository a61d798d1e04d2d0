/*
 * Collects profile fields for a user update. Every field is a String except image, so values such
 * as birthday and school age stay unparsed text.
 */
package com.garteno.hdcCustomer.model.request;

import java.io.File;

public class ModifyUserInfoRequest {
    public String userType;
    public String intentNation;
    public String sex;
    public String schoolAge;
    public String school;
    public String educationalLevel;
    public String fundPreparation;
    public String intentSpeciality;
    public String phoneNo;
    public String email;
    public String openId1;
    public String registrationId;
    public String deviceType;
    public String userName;
    public String birthday;
    public String unionId;
    public String flag;
    /**
     * The only non-String field; a File holds a path to a local file, not its bytes.
     */
    public File image;
    public String city;
    public String nickName;
    public String userId;
    public String verifyCode;
}

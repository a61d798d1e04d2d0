/*
 * Read-only user profile: identity and contact fields, personal details, education level and
 * school age as code and name pairs, fund preparation, lists of intended nations and specialities,
 * membership data, push flag, lecturer identity and verify status. All scalar values are strings.
 * The two lists hold IntentNationInfo and IntentSpecialityInfo records, which are themselves
 * read-only.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class UserInfo {

    private String userId;
    private String nickName;
    /**
     * nickName and userName are separate fields, and neither is derived from the other here.
     */
    private String userName;
    private String image;
    private String phoneNo;
    private String email;
    /**
     * Sex and birthday are free text, with no format or range check.
     */
    private String sex;
    private String birthday;
    private String city;
    private String school;
    private String userType;
    /**
     * Each code has a matching name field kept alongside it, but nothing here keeps the pair
     * consistent.
     */
    private String educationalLevel;
    private String educationalLevelName;
    /**
     * School age follows the same code and name pattern as the education level.
     */
    private String schoolAge;
    private String schoolAgeName;
    private String fundPreparation;
    /**
     * Both list getters return the stored lists themselves, which stay null until filled. Check
     * them before iterating, and note that changing a returned list changes this profile.
     */
    private List<IntentNationInfo> intentNationList;
    private List<IntentSpecialityInfo> intentSpecialityList;
    /**
     * isVip is a string, not a boolean, so tests on it are text comparisons that must handle null.
     */
    private String isVip;
    /**
     * Expiry time is text, so comparing it with the current time needs parsing first.
     */
    private String vipExpireTime;
    /**
     * pushFlag, lecturerIdentity and verifyStatus are plain strings with no enforced set of
     * values.
     */
    private String pushFlag;
    private String lecturerIdentity;
    private String verifyStatus;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getSchool() {
        return school;
    }

    public String getUserType() {
        return userType;
    }

    public String getEducationalLevel() {
        return educationalLevel;
    }

    public String getEducationalLevelName() {
        return educationalLevelName;
    }

    public String getSchoolAge() {
        return schoolAge;
    }

    public String getSchoolAgeName() {
        return schoolAgeName;
    }

    public String getFundPreparation() {
        return fundPreparation;
    }

    public List<IntentNationInfo> getIntentNationList() {
        return intentNationList;
    }

    public List<IntentSpecialityInfo> getIntentSpecialityList() {
        return intentSpecialityList;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public String getLecturerIdentity() {
        return lecturerIdentity;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }
}

/*
 * Carries plan details as plain public String fields, including age and sex, which are held as
 * text rather than numbers.
 */
package com.garteno.hdcCustomer.model.request;

public class AddPlanInfoRequest {
    public String age;
    public String fundPreparation;
    public String name;
    public String nationId;
    public String phoneNo;
    public String planRequire;
    public String school;
    public String sex;
    public String specialityId;
    public String userId;
}

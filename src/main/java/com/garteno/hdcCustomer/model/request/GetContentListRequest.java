/*
 * Extends PagerRequest, so each instance also carries page 1, page size 10 and a keyword by
 * default. Its many optional String fields are grouped by blank lines and stay null unless set.
 */
package com.garteno.hdcCustomer.model.request;

/**
 * The inherited page size field is spelled pagesize, unlike pageSize in GetCourseListRequest.
 */
public class GetContentListRequest extends PagerRequest {
    public String type;
    public String clientType;
    public String userId;
    public String objectId;
    public String collectionFlag;
    public String expireTime;
    public String likeFlag;
    public String publicFlag;
    public String schoolId;

    public String phoneNo;
    public String name;
    public String nationId;
    public String planningId;
    public String question;

    public String videoId;
    public String newsId;
    public String caseId;
    public String scholarshipId;

    public String bannerId;
    public String flag;

    public String userName;
    public String contact;
    public String email;
    public String password;
    public String verifyCode;
    public String openId1;
    public String unionId;
    public String deviceType;

    public String orderId;
}

/*
 * Holds paging and filter values for a course list query, declaring its own paging fields instead
 * of extending PagerRequest.
 */
package com.garteno.hdcCustomer.model.request;

public class GetCourseListRequest {
    /**
     * Paging defaults to page 1 with ten items per page.
     */
    public int current = 1;
    public int pageSize = 10;


    public String keyWord;
    public String typeFlag;
    public String objectId;
    public String schoolId;
    public String nationId;
    public String content;
    public String liveId;
    public String userId;
    public String typeId;

    public String timeFlag;
    public String hotFlag;
    public String flag;
    public String question;
    public String title;
    public String courseId;
    public String type;
}

/*
 * Adds type, nation and user filters to PagerRequest's paging fields and keyword.
 */
package com.garteno.hdcCustomer.model.request;

public class GetSchoolListRequest extends PagerRequest {
    public String type;
    public String nationId;
    public String keyWord;
    public String userId;
}

/*
 * Pages live announcements filtered by type, title and user, starting at page 1 with size 10.
 */
package com.garteno.hdcCustomer.model.request;

public class GetLiveAnnoucListRequest {
    public int current = 1;
    public int pageSize = 10;
    public String annoucType;
    public String title;
    public String userId;
}

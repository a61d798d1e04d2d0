/*
 * Base paging request for its subclasses: page 1 with ten items unless changed, plus an optional
 * keyword.
 */
package com.garteno.hdcCustomer.model.request;

public class PagerRequest {
    public int current = 1;
    public int pagesize = 10;
    public String keyWord;
}

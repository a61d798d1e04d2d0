/*
 * Describes an order to commit; payment amount and VIP months are Strings, so no numeric range is
 * enforced here.
 */
package com.garteno.hdcCustomer.model.request;

public class CommitOrderRequest {
    public String objectId;
    public String payType;
    public String operateType;
    public String type;
    public String vipMonths;
    public String payAmount;
    public String userId;
}

/*
 * Holds user, object, type and refund account name, id and serial number fields, all as Strings.
 */
package com.garteno.hdcCustomer.model.request;

public class RefundRequest {
    public String userId;
    public String refundAlipayId;
    public String refundAlipayName;
    public String refundSerialNo;
    public String objectId;
    public String type;
}

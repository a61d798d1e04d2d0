/*
 * Names an order, payment type, operate type and user, all as Strings.
 */
package com.garteno.hdcCustomer.model.request;

public class GetPayInfoRequest {
    public String orderId;
    public String paymentType;
    public String operateType;
    public String userId;
}

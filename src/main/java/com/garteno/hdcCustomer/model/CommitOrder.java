/*
 * Carries the id of a submitted order as a string, read through its getter.
 */
package com.garteno.hdcCustomer.model;

public class CommitOrder {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}

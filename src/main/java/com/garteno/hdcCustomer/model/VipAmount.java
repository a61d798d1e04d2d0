/*
 * Carries a single vipAmount string, which is stored and returned unchanged.
 */
package com.garteno.hdcCustomer.model;

public class VipAmount {

    private String vipAmount;

    public String getVipAmount() {
        return vipAmount;
    }

    public void setVipAmount(String vipAmount) {
        this.vipAmount = vipAmount;
    }
}

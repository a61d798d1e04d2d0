/*
 * Holds a vipSummary text and three amount strings that are told apart only by their suffixes 1, 3
 * and 6. The fields are declared in the order 3, 6, 1, but no code here depends on that order.
 */
package com.garteno.hdcCustomer.model;

public class VipMsg {

    private String vipSummary;
    /**
     * Amounts stay Strings, so a value such as "30" must be parsed before it can be added or
     * compared as a number.
     */
    private String vipAmount3;
    private String vipAmount6;
    private String vipAmount1;

    public String getVipSummary() {
        return vipSummary;
    }

    public void setVipSummary(String vipSummary) {
        this.vipSummary = vipSummary;
    }

    public String getVipAmount3() {
        return vipAmount3;
    }

    public void setVipAmount3(String vipAmount3) {
        this.vipAmount3 = vipAmount3;
    }

    public String getVipAmount6() {
        return vipAmount6;
    }

    public void setVipAmount6(String vipAmount6) {
        this.vipAmount6 = vipAmount6;
    }

    public String getVipAmount1() {
        return vipAmount1;
    }

    public void setVipAmount1(String vipAmount1) {
        this.vipAmount1 = vipAmount1;
    }
}

/*
 * Holds one bindFlag string; its value is neither checked nor interpreted here.
 */
package com.garteno.hdcCustomer.model;

public class ThirdPartyBindFlag {

    private String bindFlag;

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }
}

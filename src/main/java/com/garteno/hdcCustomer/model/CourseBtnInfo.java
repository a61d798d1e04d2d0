/*
 * Holds six string fields of button and purchase-status flags for a course. No method here reads
 * or interprets them: each setter stores its argument and each getter returns it.
 */
package com.garteno.hdcCustomer.model;

public class CourseBtnInfo {
    /**
     * Like the other flags this is a String, not a number, so comparing it against a value such as
     * "1" needs equals rather than ==; no set of values is documented for it here.
     */
    private String packBtnFlag;
    /**
     * No value set is documented for this flag here; callers decide what its strings mean.
     */
    private String enrollBtnFlag;
    /**
     * buyStatus : 0/1
     * 购买状态 0：未购买1：已购买
     */
    private String buyStatus;
    /**
     * Same handling as the other undocumented flags: stored as a String and interpreted only by
     * callers.
     */
    private String refundBtnFlag;
    /**
     * replenishBtnFlag : 缴费验证按钮标志
     *                  0 : 不显示，1 : 显示
     */
    private String replenishBtnFlag;
    /**
     * seeFlag: 课程答疑字段
     */
    private String seeFlag;

    public String getPackBtnFlag() {
        return packBtnFlag;
    }

    public void setPackBtnFlag(String packBtnFlag) {
        this.packBtnFlag = packBtnFlag;
    }

    public String getEnrollBtnFlag() {
        return enrollBtnFlag;
    }

    public void setEnrollBtnFlag(String enrollBtnFlag) {
        this.enrollBtnFlag = enrollBtnFlag;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getRefundBtnFlag() {
        return refundBtnFlag;
    }

    public void setRefundBtnFlag(String refundBtnFlag) {
        this.refundBtnFlag = refundBtnFlag;
    }

    public String getReplenishBtnFlag() {
        return replenishBtnFlag;
    }

    public void setReplenishBtnFlag(String replenishBtnFlag) {
        this.replenishBtnFlag = replenishBtnFlag;
    }

    public String getSeeFlag() {
        return seeFlag;
    }

    public void setSeeFlag(String seeFlag) {
        this.seeFlag = seeFlag;
    }
}

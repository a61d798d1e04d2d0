/*
 * Aggregates four parts of one response: a MyCoin holding a coin string, a MyContDay holding a
 * continuityDay string, a list of DateInfo date and coinValue pairs, and a list of RechargeInfo
 * entries. All four nested types are non-static inner classes, so each instance is tied to an
 * enclosing MyJifen and cannot be created without one. Every value, including amounts and counts,
 * is a String that callers must parse before any arithmetic.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class MyJifen {

    private MyCoin myCoin;
    private MyContDay myContDay;
    private List<DateInfo> dateInfoList;
    private List<RechargeInfo> rechargeList;

    public List<RechargeInfo> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeInfo> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public MyCoin getMyCoin() {
        return myCoin;
    }

    public void setMyCoin(MyCoin myCoin) {
        this.myCoin = myCoin;
    }

    public MyContDay getMyContDay() {
        return myContDay;
    }

    public void setMyContDay(MyContDay myContDay) {
        this.myContDay = myContDay;
    }

    public List<DateInfo> getDateInfoList() {
        return dateInfoList;
    }

    public void setDateInfoList(List<DateInfo> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    /**
     * Wraps a single coin string; RechargeInfo has its own separate coin field, and no code here
     * links the two.
     */
    public class MyCoin {

        private String coin;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }

    /**
     * continuityDay is a String, so a count such as 5 arrives as "5" and must be parsed before it
     * can be compared or added.
     */
    public class MyContDay {

        private String continuityDay;

        public String getContinuityDay() {
            return continuityDay;
        }

        public void setContinuityDay(String continuityDay) {
            this.continuityDay = continuityDay;
        }
    }

    /**
     * Pairs one date with one coinValue; dateInfoList keeps whatever order its setter received.
     */
    public class DateInfo {

        private String date;
        private String coinValue;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCoinValue() {
            return coinValue;
        }

        public void setCoinValue(String coinValue) {
            this.coinValue = coinValue;
        }
    }

    /**
     * One entry identified by rechargeId. payAmount, coin, preferential and preCoin are kept as
     * separate strings, and no method here derives any of them from another.
     */
    public class RechargeInfo {

        private String rechargeId;
        private String payAmount;
        private String coin;
        private String preferential;
        private String preCoin;

        public String getRechargeId() {
            return rechargeId;
        }

        public void setRechargeId(String rechargeId) {
            this.rechargeId = rechargeId;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getPreferential() {
            return preferential;
        }

        public void setPreferential(String preferential) {
            this.preferential = preferential;
        }

        public String getPreCoin() {
            return preCoin;
        }

        public void setPreCoin(String preCoin) {
            this.preCoin = preCoin;
        }
    }
}

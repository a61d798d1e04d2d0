/*
 * One page of payment orders with a last-page flag. Each entry holds order id, title, type, pay
 * type, amount and order time as strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class MyPaymentList {

    private boolean isLastPage;
    private List<MyPaymentListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<MyPaymentListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each order needs an enclosing MyPaymentList instance.
     */
    public class MyPaymentListInfo {

        private String orderId;
        private String title;
        private String type;
        private String payType;
        /**
         * Amount is text, so parse it before summing or comparing, and handle null or malformed
         * values.
         */
        private String payAmount;
        private String orderTime;

        public String getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getOrderTime() {
            return orderTime;
        }
    }
}

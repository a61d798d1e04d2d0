/*
 * One page of scholarships with a last-page flag. Each entry holds id, title, cover and coupon
 * images, amount, start and end dates, stock and sold counts, use status, detail, summary, pay
 * address, expiry and sold-out markers and enroll status, all as strings. Nothing here derives one
 * value from another, so the markers are never recomputed from dates or counts.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class ScholarList {

    private boolean isLastPage;
    private List<ScholarListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<ScholarListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing ScholarList instance.
     */
    public class ScholarListInfo {

        private String scholarshipId;
        private String title;
        private String coverImage;
        private String couponImage;
        /**
         * Amount is text, so parse it before arithmetic and handle null or malformed values.
         */
        private String amount;
        /**
         * Dates are strings, so comparing them as text is only right when both use the same
         * fixed-width format.
         */
        private String startDate;
        private String endDate;
        /**
         * Inventory and soldCount are separate strings. Remaining stock, for example 100 minus 40
         * giving 60, must be computed by parsing both.
         */
        private String inventory;
        private String soldCount;
        private String useStatus;
        private String detail;
        private String summary;
        private String payAddress;
        /**
         * isExpire and isSoldout are strings, not booleans, so tests on them are text comparisons
         * that must handle null.
         */
        private String isExpire;
        private String isSoldout;
        private String enrollStatus;

        public String getScholarshipId() {
            return scholarshipId;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getCouponImage() {
            return couponImage;
        }

        public String getAmount() {
            return amount;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getInventory() {
            return inventory;
        }

        public String getSoldCount() {
            return soldCount;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public String getDetail() {
            return detail;
        }

        public String getSummary() {
            return summary;
        }

        public String getPayAddress() {
            return payAddress;
        }

        public String getIsExpire() {
            return isExpire;
        }

        public String getIsSoldout() {
            return isSoldout;
        }

        public String getEnrollStatus() {
            return enrollStatus;
        }
    }
}

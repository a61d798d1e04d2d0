/*
 * One page of plans with a last-page flag. Each entry holds plan and user ids, the person's name,
 * image, age, school, nation and phone, fund preparation, the requirement and feedback texts,
 * request time, status and two flags. All of them are strings that stay null until filled.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class MyPlanList {

    private boolean isLastPage;
    private List<MyPlanListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<MyPlanListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so creating an entry requires an enclosing MyPlanList instance.
     */
    public class MyPlanListInfo {

        private String planningId;
        private String userId;
        private String name;
        private String image;
        /**
         * Age is text, so numeric checks or sorting need parsing first. Sorted as text, "9" comes
         * after "10".
         */
        private String age;
        private String school;
        private String nationName;
        /**
         * The phone number is kept as given, with no format check here.
         */
        private String phoneNo;
        private String fundPreparation;
        private String planRequire;
        private String planFeedback;
        private String requireTime;
        /**
         * Status is a free string, and this class enforces no set of allowed values.
         */
        private String status;
        /**
         * publicFlag and collectionFlag are strings rather than booleans, so tests on them are
         * text comparisons that must handle null.
         */
        private String publicFlag;
        private String collectionFlag;

        public String getPlanningId() {
            return planningId;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getAge() {
            return age;
        }

        public String getSchool() {
            return school;
        }

        public String getNationName() {
            return nationName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getFundPreparation() {
            return fundPreparation;
        }

        public String getPlanRequire() {
            return planRequire;
        }

        public String getPlanFeedback() {
            return planFeedback;
        }

        public String getRequireTime() {
            return requireTime;
        }

        public String getStatus() {
            return status;
        }

        public String getPublicFlag() {
            return publicFlag;
        }

        public String getCollectionFlag() {
            return collectionFlag;
        }
    }
}

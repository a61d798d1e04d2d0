/*
 * One page of nations with a last-page flag. Each entry holds nation id, name, main and flag
 * images, summary, and separate video and download URLs, all strings null until filled.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class NationList {

    private boolean isLastPage;
    private List<NationInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<NationInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing NationList instance.
     */
    public class NationInfo {

        private String nationId;
        private String name;
        private String image;
        private String flagImage;
        private String summary;
        /**
         * Play and download URLs are independent fields, so one being set says nothing about the
         * other.
         */
        private String videoUrl;
        private String downloadUrl;

        public String getNationId() {
            return nationId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getFlagImage() {
            return flagImage;
        }

        public String getSummary() {
            return summary;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}

/*
 * One page of collected items with a last-page flag. Each entry holds an object id together with
 * type and series type strings, plus nation id, image, title and collection time, all null until
 * filled.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class MyCollectionList {

    private boolean isLastPage;
    private List<MyCollectionListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<MyCollectionListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing MyCollectionList instance.
     */
    public class MyCollectionListInfo {

        /**
         * The id is a plain string, and nothing here checks it against type or seriesType.
         */
        private String objectId;
        private String type;
        private String seriesType;
        private String nationId;
        private String image;
        private String title;
        private String collectionTime;

        public String getObjectId() {
            return objectId;
        }

        public String getType() {
            return type;
        }

        public String getSeriesType() {
            return seriesType;
        }

        public String getNationId() {
            return nationId;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getCollectionTime() {
            return collectionTime;
        }
    }
}

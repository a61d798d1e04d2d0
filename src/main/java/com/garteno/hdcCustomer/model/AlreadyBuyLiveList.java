/*
 * Pages a list of AlreadyBuyLiveListInfo entries together with a last-page flag. Each entry keeps
 * nine strings, stored and returned exactly as given with no parsing. Callers must therefore
 * convert fields such as viewerCount, enrollTime and planTime themselves before any numeric or
 * date use.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class AlreadyBuyLiveList {

    /**
     * The accessors are isLastPage() and setLastPage(), so code that maps by bean property sees
     * lastPage while code that maps by field sees isLastPage; the value stays false until set.
     */
    private boolean isLastPage;
    /**
     * Null until setList is called, and the getter hands back the stored reference, so edits made
     * through it change this object's list.
     */
    private List<AlreadyBuyLiveListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public List<AlreadyBuyLiveListInfo> getList() {
        return list;
    }

    public void setList(List<AlreadyBuyLiveListInfo> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: creating one needs an enclosing AlreadyBuyLiveList, as in outer.new
     * AlreadyBuyLiveListInfo(), and each instance keeps a hidden reference to that outer object.
     */
    public class AlreadyBuyLiveListInfo{
        //直播id
        private String liveId;
        //公开课封面
        private String image;
        //公开课标题
        private String title;
        //购买时间
        private String enrollTime;
        //直播类型
        private String type;
        //计划直播时间
        private String planTime;
        //公开课讲师名
        private String userName;
        //公开课浏览数
        private String viewerCount;
        //公开课国标名
        private String nationName;

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEnrollTime() {
            return enrollTime;
        }

        public void setEnrollTime(String enrollTime) {
            this.enrollTime = enrollTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPlanTime() {
            return planTime;
        }

        public void setPlanTime(String planTime) {
            this.planTime = planTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Kept as a String, so a count such as "120" must be parsed, for example with
         * Integer.parseInt, before arithmetic; a non-numeric value would throw
         * NumberFormatException at that point.
         */
        public String getViewerCount() {
            return viewerCount;
        }

        public void setViewerCount(String viewerCount) {
            this.viewerCount = viewerCount;
        }

        public String getNationName() {
            return nationName;
        }

        public void setNationName(String nationName) {
            this.nationName = nationName;
        }
    }
}

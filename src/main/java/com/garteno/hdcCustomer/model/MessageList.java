/*
 * One page of messages with a last-page flag. Each entry holds title, content and push time as
 * strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class MessageList {

    private boolean isLastPage;
    private List<MessageInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<MessageInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each message needs an enclosing MessageList instance.
     */
    public class MessageInfo {

        private String title;
        private String content;
        private String pushTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPushTime() {
            return pushTime;
        }
    }
}

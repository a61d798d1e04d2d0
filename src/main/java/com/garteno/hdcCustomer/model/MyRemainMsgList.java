/*
 * One page of left messages with a last-page flag. Each entry holds the live title, message
 * content, reply and message time as strings.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class MyRemainMsgList {

    private boolean isLastPage;
    private List<MyRemainMsgListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public List<MyRemainMsgListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing MyRemainMsgList instance.
     */
    public class MyRemainMsgListInfo {

        private String liveTitle;
        private String content;
        /**
         * Reply is a separate string from content and may be null on its own.
         */
        private String reply;
        private String messageTime;

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getMessageTime() {
            return messageTime;
        }
    }
}

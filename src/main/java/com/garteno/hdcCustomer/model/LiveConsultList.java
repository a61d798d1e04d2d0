/*
 * Holds a list of question and reply string pairs. Unlike the paged list models, it has no
 * last-page flag.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class LiveConsultList {

    private List<LiveConsultListInfo> list;

    public List<LiveConsultListInfo> getList() {
        return list;
    }

    /**
     * Non-static inner class, so each pair needs an enclosing LiveConsultList instance.
     */
    public class LiveConsultListInfo {
        private String question;
        private String reply;

        public String getQuestion() {
            return question;
        }

        public String getReply() {
            return reply;
        }
    }
}

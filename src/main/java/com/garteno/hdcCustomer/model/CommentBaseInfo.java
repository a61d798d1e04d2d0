/*
 * Holds the author, time, text and reply of one comment as plain strings, readable only through
 * getters and never set here.
 */
package com.garteno.hdcCustomer.model;

public class CommentBaseInfo {

    private String image;
    private String userName;
    private String commentTime;
    private String title;
    private String content;
    private String reply;

    public String getImage() {
        return image;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }
}

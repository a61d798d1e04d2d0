/*
 * Holds the fields for posting a course comment: text content, tag ids and nine separately
 * numbered image file fields.
 */
package com.garteno.hdcCustomer.model.request;

import java.io.File;

public class AddCourseCommentRequest {
    public String objectId;
    public String userId;
    public String content;
    public String tagIds;
    public File image1;
    public File image2;
    public File image3;
    public File image4;
    public File image5;
    public File image6;
    public File image7;
    public File image8;
    public File image9;
}

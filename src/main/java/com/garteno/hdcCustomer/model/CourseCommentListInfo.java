/*
 * Bundles one comment's CommentBaseInfo with its tag list and with a list of ContentList items
 * held in the field named imageList. Each accessor stores or returns the reference as given, so
 * any of these may be null or shared with the caller.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class CourseCommentListInfo {
    private CommentBaseInfo baseInfo;
    private List<TagNameInfo> tagNameList;
    private List<ContentList> imageList;

    public CommentBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(CommentBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<TagNameInfo> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List<TagNameInfo> tagNameList) {
        this.tagNameList = tagNameList;
    }

    public List<ContentList> getImageList() {
        return imageList;
    }

    public void setImageList(List<ContentList> imageList) {
        this.imageList = imageList;
    }
}

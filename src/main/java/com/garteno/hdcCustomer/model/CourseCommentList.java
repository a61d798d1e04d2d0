/*
 * One page of course comments: a list of CourseCommentListInfo plus a flag read by isLastPage and
 * written by setLastPage. The list stays null until setList runs.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class CourseCommentList {

    private boolean isLastPage;
    private List<CourseCommentListInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public List<CourseCommentListInfo> getList() {
        return list;
    }

    public void setList(List<CourseCommentListInfo> list) {
        this.list = list;
    }
}

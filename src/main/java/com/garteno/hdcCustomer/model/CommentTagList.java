/*
 * Wraps one list of TagNameInfo items; the getter returns the same list reference the setter
 * stored.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class CommentTagList {

    private List<TagNameInfo> list;

    public List<TagNameInfo> getList() {
        return list;
    }

    public void setList(List<TagNameInfo> list) {
        this.list = list;
    }
}

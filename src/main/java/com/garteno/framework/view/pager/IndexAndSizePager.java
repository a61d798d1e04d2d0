/*
 * Pages by index and size: the next index is the current plus one, and the size passes through.
 */
package com.garteno.framework.view.pager;

/**
 * 分页器，使用页码和展示总数构建
 */
public abstract class IndexAndSizePager extends BasePager {

    @Override
    public int handlePageIndex(int currPageIndex, int pageSize) {
        return currPageIndex + 1;
    }

    @Override
    protected int handlePage(int currPageIndex, int pageSize) {
        return pageSize;
    }
}

/*
 * Tracks paging for a list: loadPage requests the next zero-based page index, or page 0 on reset,
 * and finishLoad advances only after a successful load. Subclasses map the index to the two values
 * passed to load.
 */
package com.garteno.framework.view.pager;

/**
 * 分页器：记录下一次要加载的页，加载成功后前进一页
 */
public abstract class BasePager {
    private static final int DEFAULT_PAGE_SIZE = 10;

    private int pageIndex;
    private int loadingIndex;

    /**
     * @param reset true从第一页重新加载，false加载下一页
     */
    public void loadPage(boolean reset) {
        if (reset) {
            pageIndex = 0;
        }
        loadingIndex = pageIndex;
        // Example: after one success pageIndex is 1, so loadPage(false) passes handlePageIndex(1,
        // 10) and handlePage(1, 10) to load.
        load(handlePageIndex(loadingIndex, getPageSize()), handlePage(loadingIndex, getPageSize()));
    }

    /**
     * @param success 本次加载是否取到数据，取到则下次加载下一页
     */
    public void finishLoad(boolean success) {
        if (success) {
            // Advancing from the loaded index makes repeated finishLoad(true) calls set the same
            // next page rather than skipping ahead.
            pageIndex = loadingIndex + 1;
        }
    }

    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    public abstract void load(int current, int pageSize);

    public abstract int handlePageIndex(int currPageIndex, int pageSize);

    protected abstract int handlePage(int currPageIndex, int pageSize);
}

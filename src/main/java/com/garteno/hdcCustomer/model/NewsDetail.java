/*
 * Pairs one NewsInfo with a list of ReleationListInfo items. The accessors store and return the
 * references unchanged, so either may be null.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class NewsDetail {

    private NewsInfo newsInfo;
    private List<ReleationListInfo> releationList;

    public NewsInfo getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    public List<ReleationListInfo> getReleationList() {
        return releationList;
    }

    public void setReleationList(List<ReleationListInfo> releationList) {
        this.releationList = releationList;
    }
}

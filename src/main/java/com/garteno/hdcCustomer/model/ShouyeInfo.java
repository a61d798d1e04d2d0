/*
 * Aggregates the lists for one screen payload: banners, news, and entries typed by nested classes
 * of CourseList, ScholarList, LiveAnnoucList, CasesList and LifeCourseList. Three fields share the
 * element type CourseList.CourseInfo, so code that accepts a List<CourseList.CourseInfo> can take
 * any of them, and only the field used tells them apart. Nothing is initialized, so each getter
 * returns null until its setter runs, and every list is held by reference.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class ShouyeInfo {

    private List<BannerInfo> bannerList;
    /**
     * One of the three lists typed List<CourseList.CourseInfo>, along with projectCourseList and
     * commonCourseList; passing the wrong list to one of their setters compiles without error,
     * since the types match.
     */
    private List<CourseList.CourseInfo> boutiqueCourseList;
    private List<CourseList.CourseInfo> projectCourseList;
    private List<NewsInfo> newsList;
    /**
     * The field is named scholarshipList while its element type is ScholarList.ScholarListInfo;
     * the accessors follow the field name.
     */
    private List<ScholarList.ScholarListInfo> scholarshipList;
    /**
     * The element type comes from LiveAnnoucList, while the field and its accessors spell it
     * liveAnnounce.
     */
    private List<LiveAnnoucList.LiveAnnoucInfo> liveAnnounceList;
    private List<CourseList.CourseInfo> commonCourseList;
    private List<CasesList.CasesListInfo> caseList;
    private List<LifeCourseList.LifeCourseListInfo> lifeCourseList;

    public List<CourseList.CourseInfo> getBoutiqueCourseList() {
        return boutiqueCourseList;
    }

    public void setBoutiqueCourseList(List<CourseList.CourseInfo> boutiqueCourseList) {
        this.boutiqueCourseList = boutiqueCourseList;
    }

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CourseList.CourseInfo> getProjectCourseList() {
        return projectCourseList;
    }

    public void setProjectCourseList(List<CourseList.CourseInfo> projectCourseList) {
        this.projectCourseList = projectCourseList;
    }

    public List<NewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsInfo> newsList) {
        this.newsList = newsList;
    }

    public List<ScholarList.ScholarListInfo> getScholarshipList() {
        return scholarshipList;
    }

    public void setScholarshipList(List<ScholarList.ScholarListInfo> scholarshipList) {
        this.scholarshipList = scholarshipList;
    }

    public List<LiveAnnoucList.LiveAnnoucInfo> getLiveAnnounceList() {
        return liveAnnounceList;
    }

    public void setLiveAnnounceList(List<LiveAnnoucList.LiveAnnoucInfo> liveAnnounceList) {
        this.liveAnnounceList = liveAnnounceList;
    }

    public List<CourseList.CourseInfo> getCommonCourseList() {
        return commonCourseList;
    }

    public void setCommonCourseList(List<CourseList.CourseInfo> commonCourseList) {
        this.commonCourseList = commonCourseList;
    }

    public List<CasesList.CasesListInfo> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<CasesList.CasesListInfo> caseList) {
        this.caseList = caseList;
    }

    public List<LifeCourseList.LifeCourseListInfo> getLifeCourseList() {
        return lifeCourseList;
    }

    public void setLifeCourseList(List<LifeCourseList.LifeCourseListInfo> lifeCourseList) {
        this.lifeCourseList = lifeCourseList;
    }

}

/*
 * Combines one LiveBaseInfo with a list of SchoolList.SchoolInfo and a list of
 * CourseList.CourseInfo, the same nested types that NationDetailInfo and ShouyeInfo use, so items
 * built for those classes fit these lists too. Each field is null until set and is held by
 * reference.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class ZhiBoDetail {

    private LiveBaseInfo liveBaseInfo;
    private List<SchoolList.SchoolInfo> schoolList;
    private List<CourseList.CourseInfo> courseList;

    public LiveBaseInfo getLiveBaseInfo() {
        return liveBaseInfo;
    }

    public void setLiveBaseInfo(LiveBaseInfo liveBaseInfo) {
        this.liveBaseInfo = liveBaseInfo;
    }

    public List<SchoolList.SchoolInfo> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolList.SchoolInfo> schoolList) {
        this.schoolList = schoolList;
    }

    public List<CourseList.CourseInfo> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseList.CourseInfo> courseList) {
        this.courseList = courseList;
    }
}

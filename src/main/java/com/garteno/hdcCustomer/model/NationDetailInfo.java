/*
 * Combines one NationList.NationInfo with a list of SchoolList.SchoolInfo entries, reusing nested
 * types from those classes; both are plain references that stay null until set.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class NationDetailInfo {
    private NationList.NationInfo nationInfo;
    private List<SchoolList.SchoolInfo> schoolList;

    public NationList.NationInfo getNationInfo() {
        return nationInfo;
    }

    public void setNationInfo(NationList.NationInfo nationInfo) {
        this.nationInfo = nationInfo;
    }

    public List<SchoolList.SchoolInfo> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolList.SchoolInfo> schoolList) {
        this.schoolList = schoolList;
    }
}

/*
 * One page of specialities: a SpecialityInfo list plus a last-page flag. Each SpecialityInfo, a
 * non-static inner class, carries type, id and name strings, none of which is validated here.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class SpecialityList {

    /**
     * The field is isLastPage but the accessors are isLastPage() and setLastPage(), so code that
     * maps by field name sees isLastPage while code that maps by bean property sees lastPage.
     */
    private boolean isLastPage;
    private List<SpecialityInfo> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public List<SpecialityInfo> getList() {
        return list;
    }

    public void setList(List<SpecialityInfo> list) {
        this.list = list;
    }

    /**
     * Needs an enclosing SpecialityList to be created, since it is not static; specialityType is a
     * free string, and no set of values for it is defined here.
     */
    public class SpecialityInfo {

        private String specialityType;
        private String specialityId;
        private String specialityName;

        public String getSpecialityType() {
            return specialityType;
        }

        public void setSpecialityType(String specialityType) {
            this.specialityType = specialityType;
        }

        public String getSpecialityId() {
            return specialityId;
        }

        public void setSpecialityId(String specialityId) {
            this.specialityId = specialityId;
        }

        public String getSpecialityName() {
            return specialityName;
        }

        public void setSpecialityName(String specialityName) {
            this.specialityName = specialityName;
        }
    }
}

/*
 * Models a two-level directory: the outer list holds FirstList entries, and each entry carries an
 * id, a summary, a title and its own list of SecondList children.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class DirectoryList {

    private List<FirstList> list;

    public List<FirstList> getList() {
        return list;
    }

    public void setList(List<FirstList> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so creating a FirstList needs an enclosing DirectoryList instance,
     * as in outer.new FirstList().
     */
    public class FirstList {

        private String childrenId;
        private String summary;
        private String title;
        /**
         * Children of this entry, held by reference and null until set.
         */
        private List<SecondList> list;

        public String getChildrenId() {
            return childrenId;
        }

        public void setChildrenId(String childrenId) {
            this.childrenId = childrenId;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SecondList> getList() {
            return list;
        }

        public void setList(List<SecondList> list) {
            this.list = list;
        }
    }}

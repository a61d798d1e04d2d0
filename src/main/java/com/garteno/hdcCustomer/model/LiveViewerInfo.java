/*
 * Viewer data for a live session: a viewer count and live status as strings, one nested teacher
 * record, and a list of viewer entries with image and user name. The nested types are inner
 * classes of this one and are reached through its getters.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class LiveViewerInfo {

    /**
     * The count is text and may differ from the size of viewerList, since nothing here ties the
     * two together.
     */
    private String viewerCount;
    private String liveStatus;
    /**
     * A single nested object that stays null until filled, so callers must check it before reading
     * teacher fields.
     */
    private TeacherInfo teacherInfo;
    private List<ViewerListInfo> viewerList;

    public String getViewerCount() {
        return viewerCount;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public List<ViewerListInfo> getViewerList() {
        return viewerList;
    }

    /**
     * Non-static inner class, so creating one requires an enclosing LiveViewerInfo instance.
     */
    public class TeacherInfo {

        private String teacherName;
        private String teacherImage;
        /**
         * canMessage is a string, not a boolean, so tests on it are text comparisons.
         */
        private String canMessage;

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherImage() {
            return teacherImage;
        }

        public String getCanMessage() {
            return canMessage;
        }
    }

    public class ViewerListInfo {

        private String image;
        private String userName;

        public String getImage() {
            return image;
        }

        public String getUserName() {
            return userName;
        }
    }
}

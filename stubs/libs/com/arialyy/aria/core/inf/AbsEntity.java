// Stand-in for Aria's AbsEntity (com.arialyy.aria): a download task's state, size and progress.
package com.arialyy.aria.core.inf;

public abstract class AbsEntity {
    /** -1 other, 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running, 7 cancelled. */
    private volatile int state = -1;
    private volatile long fileSize, currentProgress;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    /** 17 single HTTP download, 18 group, 19 FTP. */
    public abstract int getTaskType();

    public abstract String getKey();
}

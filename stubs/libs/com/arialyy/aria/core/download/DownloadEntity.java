// Stand-in for Aria's DownloadEntity (com.arialyy.aria): one URL saved to one file.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsEntity;

import java.io.File;

public class DownloadEntity extends AbsEntity {
    String url;
    String filePath;

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return new File(filePath).getName();
    }

    @Override
    public int getTaskType() {
        return url.startsWith("ftp") ? 19 : 17;
    }

    @Override
    public String getKey() {
        return url;
    }
}

// Stand-in for Aria's DownloadGroupEntity (com.arialyy.aria): several URLs saved into one folder, under an alias.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadGroupEntity extends AbsEntity {
    String groupName;
    String alias;
    List<String> urls = new ArrayList<>();
    List<String> subFileNames = new ArrayList<>();
    String dirPath;

    public String getAlias() {
        return alias;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getTaskType() {
        return 18;
    }

    @Override
    public String getKey() {
        return groupName;
    }
}

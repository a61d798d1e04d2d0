// Stand-in for playerbase's ReceiverGroup (com.kk.taurus.playerbase): covers and the values they share.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {
    private final GroupValue groupValue = new GroupValue();
    private final Map<String, BaseCover> covers = new LinkedHashMap<>();
    OnReceiverEventListener listener;

    public void addReceiver(String key, BaseCover cover) {
        covers.put(key, cover);
        cover.group = this;
        cover.onReceiverBind();
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public List<BaseCover> getCovers() {
        return new ArrayList<>(covers.values());
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.listener = listener;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : covers.values()) {
            cover.onPlayerEvent(eventCode, bundle);
        }
    }
}

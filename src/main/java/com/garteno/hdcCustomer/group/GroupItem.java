package com.garteno.hdcCustomer.group;

import java.util.HashMap;
import java.util.Map;

/**
 * A group header placed above the adapter position where the group starts, with named values
 * for drawing it.
 */
public class GroupItem {
    private int startPosition;
    private Map<String, Object> data = new HashMap<>();

    public GroupItem(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}

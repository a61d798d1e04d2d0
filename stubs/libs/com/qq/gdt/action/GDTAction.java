// Stand-in for GDT's user-action SDK (com.qq.gdt.action): ad actions are dropped.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String secretKey) {
    }

    public static void logAction(String actionType) {
    }
}

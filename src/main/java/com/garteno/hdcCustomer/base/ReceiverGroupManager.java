package com.garteno.hdcCustomer.base;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * 播放器覆盖层组管理：手势层在下，控制器在上
 */
public class ReceiverGroupManager {

    public static final String KEY_GESTURE_COVER = "gesture_cover";
    public static final String KEY_CONTROLLER_COVER = "controller_cover";

    private static ReceiverGroupManager instance;

    public static ReceiverGroupManager get() {
        if (instance == null) {
            instance = new ReceiverGroupManager();
        }
        return instance;
    }

    /**
     * Each call makes a new group with its own GroupValue; callers pass null for groupValue and
     * put their values into getGroupValue() afterwards.
     */
    public ReceiverGroup getReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup();
        // The gesture cover goes first so that the controller's buttons lie above it and get
        // their clicks.
        receiverGroup.addReceiver(KEY_GESTURE_COVER, new GestureCover(context));
        receiverGroup.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context));
        return receiverGroup;
    }
}

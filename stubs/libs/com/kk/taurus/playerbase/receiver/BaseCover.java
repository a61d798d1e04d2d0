// Stand-in for playerbase's BaseCover (com.kk.taurus.playerbase): a view laid over the video that hears player events.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseCover {
    private final Context context;
    private final View view;
    ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
        view = onCreateCoverView(context);
    }

    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        return view;
    }

    public final Context getContext() {
        return context;
    }

    /** Called once the cover is in a group. */
    public void onReceiverBind() {
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    protected final GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    /** Sends a request (back, orientation, pause...) to the video view's event handler. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null && group.listener != null) {
            group.listener.onReceiverEvent(eventCode, bundle);
        }
    }
}

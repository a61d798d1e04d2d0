package com.garteno.hdcCustomer.view.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/** A finger on the rows of a list whose rows slide open to a delete button (DeleteRecyclerView). */
final class SwipeRows {
    private static final int WIDTH = 1080;

    private SwipeRows() {
    }

    /** A tap near the row's left edge. */
    static void tap(RecyclerView list, int position) {
        float y = middle(list, position);
        touch(list, MotionEvent.ACTION_DOWN, 40, y);
        touch(list, MotionEvent.ACTION_UP, 40, y);
    }

    /** Slides the row to the left, then taps the delete button it uncovers. */
    static void delete(RecyclerView list, int position) {
        float y = middle(list, position);
        touch(list, MotionEvent.ACTION_DOWN, 900, y);
        touch(list, MotionEvent.ACTION_MOVE, 700, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_UP, 200, y);
        touch(list, MotionEvent.ACTION_DOWN, WIDTH - 20, y);
        touch(list, MotionEvent.ACTION_UP, WIDTH - 20, y);
    }

    private static float middle(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, WIDTH, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return (row.getTop() + row.getBottom()) / 2f;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

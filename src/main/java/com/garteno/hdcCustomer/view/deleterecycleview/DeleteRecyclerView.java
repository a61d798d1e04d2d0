/*
 * Swipe-to-delete is built on raw touch dispatch. dispatchTouchEvent keeps per-gesture state (down
 * point, touched row, tap and swipe flags) and moves rows by setting translationX. mOpenView
 * records the single row left open. dispatchDraw paints the delete strip into the space a slid row
 * uncovers. Taps are turned into listener calls only on the up event.
 */
package com.garteno.hdcCustomer.view.deleterecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list whose rows slide left to reveal a delete button drawn behind them. A tap on that button
 * reports onDeleteClick; a tap elsewhere on a row reports onItemClick, unless it lands on a
 * clickable view inside the row. While a row is open, the next touch only closes it.
 */
public class DeleteRecyclerView extends RecyclerView {
    private OnItemClickListener mListener;
    /**
     * This is the platform touch slop in pixels. A move farther than this from the down point on
     * either axis ends the chance of a tap. A horizontal move this far can start a swipe.
     */
    private int mTouchSlop;
    /**
     * The delete button's width, 80 dp in pixels, is also the farthest a row can slide. At density
     * 3 that is 240 px.
     */
    private int mDeleteWidth;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTouchView; // 手指按下的条目
    private View mOpenView;  // 已滑开的条目
    private float mDownX, mDownY;
    /**
     * mSwiping means a horizontal drag is moving mTouchView. mTapping means the gesture can still
     * end as a tap. Both reset on every down.
     */
    private boolean mSwiping, mTapping;

    public DeleteRecyclerView(Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mDeleteWidth = (int) (80 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Sized in sp through scaledDensity, so the label follows the user's font scale.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSwiping = false;
                mTapping = true;
                mTouchView = rowAt(y);
                // Touching any row other than the open one spends the whole gesture on closing it.
                // With mTouchView null no swipe can start, and with mTapping false no click is
                // reported. The down still reaches the list, so the list can scroll.
                if (mOpenView != null && mOpenView != mTouchView) {
                    close();
                    mTapping = false;
                    mTouchView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                float dy = y - mDownY;
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mTapping = false;
                }
                // A swipe starts at most once per gesture. It needs a touched row and a horizontal
                // move that passes the slop and outweighs the vertical move. After that the parent
                // may no longer intercept, and the rows and list get a cancel.
                if (!mSwiping && mTouchView != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    cancelChildren(e);
                }
                if (mSwiping) {
                    // An open row starts from -mDeleteWidth, and the result is clamped to
                    // [-mDeleteWidth, 0]. With 240 px, a closed row dragged dx = -300 stops at
                    // -240, and an open row dragged dx = +100 sits at -140. Returning true keeps
                    // the move from scrolling the list.
                    float start = mTouchView == mOpenView ? -mDeleteWidth : 0;
                    mTouchView.setTranslationX(Math.max(-mDeleteWidth, Math.min(0, start + dx)));
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    // Releases snap at the halfway point. With 240 px, a row released at -130
                    // opens and one at -100 closes, which also clears mOpenView if it was this
                    // row.
                    if (mTouchView.getTranslationX() < -mDeleteWidth / 2f) {
                        open(mTouchView);
                    } else {
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                        }
                        mTouchView.setTranslationX(0);
                        invalidate();
                    }
                    return true;
                }
                // With no listener, or after a move past the slop, the up goes to the list
                // unchanged.
                if (mTapping && mTouchView != null && mListener != null) {
                    int position = getChildAdapterPosition(mTouchView);
                    if (mTouchView == mOpenView) {
                        // getRight ignores translation, so the last mDeleteWidth pixels before the
                        // row's laid-out right edge are where the button is drawn. Any tap on the
                        // open row closes it. The cancel keeps the row's own views from treating
                        // the up as a click.
                        boolean onDelete = x >= mTouchView.getRight() - mDeleteWidth;
                        close();
                        cancelChildren(e);
                        if (onDelete && position != NO_POSITION) {
                            mListener.onDeleteClick(position);
                        }
                        return true;
                    }
                    // The touch point is converted to row coordinates. The up is dispatched first
                    // so the row finishes its own press. When a clickable child lies under the
                    // finger, the event falls through to the list and that child handles it
                    // without onItemClick.
                    if (position != NO_POSITION && !clickableUnder(mTouchView, x - mTouchView.getLeft(), y - mTouchView.getTop())) {
                        boolean handled = super.dispatchTouchEvent(e);
                        mListener.onItemClick(mTouchView, position);
                        return handled;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // A cancelled swipe puts the row back where it was before the gesture.
                    mTouchView.setTranslationX(mTouchView == mOpenView ? -mDeleteWidth : 0);
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A scrolled row may be reused for another item, so an open row closes first.
        if (state == SCROLL_STATE_DRAGGING) {
            close();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The strips are drawn after the children, into the space each slid row has uncovered. A
        // row being swiped that is not the open one gets its own strip.
        super.dispatchDraw(canvas);
        drawDelete(canvas, mOpenView);
        if (mSwiping && mTouchView != mOpenView) {
            drawDelete(canvas, mTouchView);
        }
    }

    private void drawDelete(Canvas canvas, View row) {
        if (row == null || row.getTranslationX() >= 0) {
            return;
        }
        // Includes translationY so the strip follows rows moved by item animations.
        float top = row.getTop() + row.getTranslationY();
        float bottom = row.getBottom() + row.getTranslationY();
        mPaint.setColor(0xFFE53935);
        // The strip runs from the row's shown right edge to its laid-out right edge, so it widens
        // as the row slides, up to mDeleteWidth.
        canvas.drawRect(row.getRight() + row.getTranslationX(), top, row.getRight(), bottom, mPaint);
        mPaint.setColor(Color.WHITE);
        // The text is centred in the full button area. Subtracting half of descent plus ascent
        // (ascent is negative) puts the glyphs on the vertical centre. For example, ascent -40 and
        // descent 10 place the baseline 15 px below centre.
        canvas.drawText("删除", row.getRight() - mDeleteWidth / 2f, (top + bottom) / 2f - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
    }

    private void open(View row) {
        // Keeps a single open row: a different open row snaps shut without animation.
        if (mOpenView != null && mOpenView != row) {
            mOpenView.setTranslationX(0);
        }
        row.setTranslationX(-mDeleteWidth);
        mOpenView = row;
        invalidate();
    }

    private void close() {
        if (mOpenView != null) {
            mOpenView.setTranslationX(0);
            mOpenView = null;
            invalidate();
        }
    }

    /**
     * The row whose height spans y, regardless of how far it is slid.
     */
    private View rowAt(float y) {
        // Checks children from last to first, so where rows overlap, the one drawn on top wins. It
        // returns null for a y between or below rows.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (y >= child.getTop() + child.getTranslationY() && y < child.getBottom() + child.getTranslationY()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether a clickable view inside the given view lies under x, y (in that view's coordinates).
     */
    private boolean clickableUnder(View view, float x, float y) {
        // Only descendants count, not the view itself, so a clickable row root alone does not
        // block onItemClick. Bounds come from layout positions, ignoring translation and scroll.
        // Invisible and gone children are skipped.
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                if (child.isClickable() || clickableUnder(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the gesture for the rows and the list's own scrolling, so no click follows.
     */
    private void cancelChildren(MotionEvent e) {
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sent through super so this class's own ACTION_CANCEL branch is skipped and mSwiping
        // stays set. recycle returns the copy to the event pool.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}

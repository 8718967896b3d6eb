package com.dalrolio.ecg.chatui.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that slides its content left to reveal a delete view. The first child is the content
 * and fills the row; the second is the delete view, laid out past the right edge and brought in
 * by scrolling. One row is open at a time and getViewCache() answers it (null when none). While a
 * row is open, a touch on any row only closes it, except a touch on the open row's delete view,
 * which goes through and closes the row when it ends.
 */
public class SwipeLayout extends FrameLayout {
    private static SwipeLayout sViewCache;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    private boolean mClosing;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static SwipeLayout getViewCache() {
        return sViewCache;
    }

    private int getDeleteWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        getChildAt(0).layout(0, 0, width, bottom - top);
        getChildAt(1).layout(width, 0, width + getDeleteWidth(), bottom - top);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mDragging && sViewCache == this) {
            close();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean onDelete = sViewCache == this && ev.getX() + getScrollX() >= getWidth();
            boolean closing = sViewCache != null && !onDelete;
            if (closing) {
                sViewCache.close();
            }
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownScrollX = getScrollX();
            mDragging = false;
            mClosing = closing;
            return closing;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && startDrag(ev)) {
            int x = (int) (mDownScrollX - (ev.getX() - mDownX));
            scrollTo(Math.max(0, Math.min(getDeleteWidth(), x)), 0);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            if (getScrollX() > getDeleteWidth() / 2) {
                scrollTo(getDeleteWidth(), 0);
                sViewCache = this;
            } else {
                close();
            }
        } else if (action == MotionEvent.ACTION_UP && !mClosing) {
            performClick(); // a tap on the row itself, not taken by a child
        }
        return true;
    }

    /**
     * A mostly sideways move past the touch slop starts a drag, which the list may not take over.
     */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    private void close() {
        scrollTo(0, 0);
        if (sViewCache == this) {
            sViewCache = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }
}

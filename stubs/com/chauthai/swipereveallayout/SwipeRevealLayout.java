// Stand-in for the SwipeRevealLayout library (not served by the Maven registry).
// Holds two children: the first is the layout underneath (e.g. a delete button), kept at the right
// edge; the second is the main layout on top. Dragging the main layout to the left reveals the one
// underneath; on release it snaps open (past half the hidden width) or closed.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final int mTouchSlop;
    private SwipeListener mSwipeListener;
    // ViewBinderHelper's own listener, apart from the app's.
    SwipeListener mBinderListener;
    private boolean mOpen;
    private float mDownX, mDownY, mStartOffset;
    private boolean mDragging;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    /** Shows the layout underneath. The change is immediate: there is no animation here. */
    public void open(boolean animation) {
        settle(true);
    }

    public void close(boolean animation) {
        settle(false);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int hiddenWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View under = getChildAt(0);
            int width = under.getMeasuredWidth();
            int r = right - left - getPaddingRight();
            under.layout(r - width, under.getTop(), r, under.getBottom());
            mainView().setTranslationX(mOpen ? -width : 0);
        }
    }

    private void slideTo(float offset) {
        int max = hiddenWidth();
        offset = Math.max(0, Math.min(max, offset));
        mainView().setTranslationX(-offset);
        if (max > 0) {
            if (mSwipeListener != null) mSwipeListener.onSlide(this, offset / max);
        }
    }

    /** Sets the state without telling any listener (ViewBinderHelper.bind restoring a row). */
    void show(boolean open) {
        mOpen = open;
        if (getChildCount() >= 2) {
            mainView().setTranslationX(open ? -hiddenWidth() : 0);
        }
    }

    private void settle(boolean open) {
        boolean changed = open != mOpen;
        show(open);
        if (!changed) {
            return;
        }
        if (open) {
            if (mBinderListener != null) mBinderListener.onOpened(this);
            if (mSwipeListener != null) mSwipeListener.onOpened(this);
        } else {
            if (mBinderListener != null) mBinderListener.onClosed(this);
            if (mSwipeListener != null) mSwipeListener.onClosed(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private void track(MotionEvent event) {
        if (getChildCount() < 2) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mStartOffset = -mainView().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    slideTo(mStartOffset - dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle(-mainView().getTranslationX() > hiddenWidth() / 2f);
                }
                mDragging = false;
                break;
        }
    }
}

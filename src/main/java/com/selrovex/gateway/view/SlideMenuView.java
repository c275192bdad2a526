/*
 * Swipe-to-reveal row: horizontal drags become the layout's scrollX. Scrolling slides the content
 * left and brings the menu child, which is laid out just past the right edge, into view.
 * onInterceptTouchEvent records the down point and claims the gesture once the horizontal move
 * beats both the touch slop and the vertical move. onTouchEvent then scrolls by each move's delta,
 * clamped to the menu width, and on release settles open or closed through the Scroller, which
 * computeScroll advances frame by frame. The listener hears down, open and close.
 */
package com.selrovex.gateway.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A row with a hidden menu. Child 0 is the content; child 1, the menu, sits just beyond the right
 * edge and is revealed by swiping the content left once openTouch() has been called. Releasing
 * past half the menu width opens it, otherwise it closes.
 */
public class SlideMenuView extends FrameLayout {
    private Scroller scroller;
    private int touchSlop;
    private boolean canTouch;
    private float downX, downY, lastX;
    private OnStatusChangedListener onStatusChangedListener;

    public SlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * FrameLayout first places the menu inside the frame; this moves it to start at getWidth(), so
     * it is off-screen at scrollX 0 and fully shown at scrollX equal to its measured width. Needs
     * at least two children.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getChildAt(1);
        menu.layout(getWidth(), menu.getTop(), getWidth() + menu.getMeasuredWidth(), menu.getBottom());
    }

    /**
     * Enables swiping.
     */
    public void openTouch() {
        canTouch = true;
    }

    public void setOnStatusChangedListner(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    /**
     * onClose fires at once, before the animation ends, and also when the menu was already closed.
     */
    public void closeMenu() {
        smoothScrollTo(0);
        if (onStatusChangedListener != null) onStatusChangedListener.onClose(this);
    }

    private void openMenu() {
        smoothScrollTo(getChildAt(1).getWidth());
        if (onStatusChangedListener != null) onStatusChangedListener.onOpen(this);
    }

    /**
     * Animates from the current scrollX. The Scroller only computes positions, so invalidate is
     * needed for computeScroll to apply them.
     */
    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    /**
     * Each draw pass advances the Scroller, scrolls there and invalidates again for the next
     * frame, until the animation is over.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX gets its baseline here because the moves after interception reach
                // onTouchEvent, which scrolls by the change from lastX; without it the first move
                // would jump.
                downX = lastX = ev.getX();
                downY = ev.getY();
                if (onStatusChangedListener != null) onStatusChangedListener.onDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Direction is not checked, so right swipes are claimed too and clamping absorbs
                // them. Example with a slop of 8: a move of 20 px across and 5 px down is claimed,
                // while 20 across and 30 down stays with the child views.
                if (canTouch && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    // Keeps the parent, such as a scrolling list, from taking the gesture back
                    // mid-swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until openTouch, touches fall to FrameLayout's own handling.
        if (!canTouch) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers X, so scrollX grows: scrollX 40 with lastX 200 and
                // the finger now at 180 gives 60. With a 120 px menu, 130 clamps to 120 and −10 to
                // 0.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, getChildAt(1).getWidth())), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer half: a 121 px menu gives 60, so scrollX 61 opens and 60 closes.
                if (getScrollX() > getChildAt(1).getWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnStatusChangedListener {
        void onOpen(SlideMenuView menuView);

        void onClose(SlideMenuView menuView);

        void onDown(SlideMenuView menuView);
    }
}

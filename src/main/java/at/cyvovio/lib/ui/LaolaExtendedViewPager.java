/*
 * Lets the owner switch touch paging on and off at run time; while it is off, both touch hooks
 * answer false before the superclass sees the event.
 */
package at.cyvovio.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by touch can be switched off; setCurrentItem still works.
 */
public class LaolaExtendedViewPager extends ViewPager {

    private boolean swipingEnabled = true;

    public LaolaExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwiping() {
        swipingEnabled = true;
    }

    public void disableSwiping() {
        swipingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so a disabled pager never passes the event to ViewPager and so
        // neither intercepts children's touches nor starts a drag.
        return swipingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onTouchEvent(event);
    }
}

package de.valterio.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically. Touch X and Y are swapped for the base class, and each page
 * is moved along Y instead of X.
 */
public class VerticalViewPager extends ViewPager {
    /**
     * The distance in pixels, measured on the swapped X axis, a release must travel from the
     * touch-down point to count as a swipe.
     */
    private static final float SWIPE_X_MIN_THRESHOLD = 50;
    float x = 0;
    float mStartDragX = 0;
    private boolean mEnableSwiping = true;

    private void init() {
        // The majority of the magic happens here
        setPageTransformer(true, new VerticalPageTransformer());
        // The easiest way to get rid of the overscroll drawing that happens on the left and right
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                // At position 0.5 the X translation of -0.5 width cancels the horizontal slide.
                // The Y translation of 0.5 height puts the page half a screen lower.
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // While swiping is disabled or there is no adapter, the event is not consumed.
        if (!mEnableSwiping || getAdapter() == null)
            return false;

        if (getCurrentItem() < 0 && getCurrentItem() >= getAdapter().getCount()) {
            mStartDragX = 0;
        } else {
            swapXY(ev);
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                mStartDragX = ev.getX();
                // x is the swapped touch-down point saved in onInterceptTouchEvent. A release more
                // than 50 further down goes to the previous page; more than 50 further up goes to
                // the next.
                if (x < mStartDragX && mStartDragX - x > SWIPE_X_MIN_THRESHOLD && getCurrentItem() > 0) {
                    setCurrentItem(getCurrentItem() - 1, true);
                    return true;
                } else if (x > mStartDragX && x - mStartDragX > SWIPE_X_MIN_THRESHOLD && getCurrentItem() < getAdapter().getCount() - 1) {
                    mStartDragX = 0;
                    setCurrentItem(getCurrentItem() + 1, true);
                    return true;
                }
            }
        }

        // swapXY undoes itself when applied twice, so ev reaches super with the coordinates it had
        // after the earlier swap.
        swapXY(ev);
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (mEnableSwiping) {
            boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                // Stored in swapped coordinates for the comparison on ACTION_UP.
                x = ev.getX();
            }
            swapXY(ev); // return touch coordinates to original reference frame for any child views
            return intercept;
        }

        return false;
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // On a 1080x1920 view, a touch at (540, 960) becomes (540, 960 * 1080 / 1920 = 540)... on
        // X, and 540 / 1080 * 1920 = 960 on Y. Before layout, width and height are 0 and the float
        // division yields NaN or infinity.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    public void enableSwiping(boolean enable) {
        mEnableSwiping = enable;
    }
}

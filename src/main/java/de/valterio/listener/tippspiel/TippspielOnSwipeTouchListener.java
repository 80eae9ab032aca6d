package de.valterio.listener.tippspiel;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Eine Implementation, die Wischgesten auf einem Element erkennt.
 */
public class TippspielOnSwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private Logger LOGGER = Logger.getLogger(TippspielOnSwipeTouchListener.class.getName());

    public TippspielOnSwipeTouchListener(Context ctx) {
        // The inner listener calls onSwipeLeft and onSwipeRight on this instance. They do nothing
        // by default, so subclasses override them.
        this.gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector reports whether the event was consumed. Because onDown always returns true,
        // the detector keeps receiving the rest of the gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Wird gerufen, wenn eine Wischgeste von rechts nach links erkannt wurde.
     */
    public void onSwipeLeft() {
    }

    /**
     * Wird gerufen, wenn eine Wischgeste von links nach rechts erkannt wurde.
     */
    public void onSwipeRight() {
    }

    /**
     * Simple GestureListener.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distance is in pixels and velocity in pixels per second. Both checks must be exceeded.
         */
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        /**
         * Braucht es, damit {@code onFling()} erkannt wird.
         *
         * @param e - MotionEvent
         * @return immer true
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Event, um einen Fling zu erkennen. Startet onSwipeLeft/Right.
         *
         * @param down      Startpunkt der Bewegung
         * @param up        Endpunkt der Bewegung
         * @param velocityX velocity (stärke) des Flings
         * @param velocityY velocity (stärke) des Flings
         */
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up,
                               float velocityX, float velocityY) {
            // Exceptions, including those from the swipe callbacks, are logged and the fling is
            // then reported as not handled.
            try {
                // Up minus down, so a positive value means the finger moved right. For example,
                // down at x=50 and up at x=220 gives 170, which is over 100, so a fast enough
                // fling counts as a right swipe.
                float distanceX = up.getX() - down.getX();
                float distanceY = up.getY() - down.getY();

                //Die Distanz muss grösser sein als der Threshhold
                if ((Math.abs(distanceX) > Math.abs(distanceY))
                        && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    //Links nach rechts
                    if (distanceX > 0) {
                        TippspielOnSwipeTouchListener.this.onSwipeRight();
                    }
                    //Rechts nach links
                    else {
                        TippspielOnSwipeTouchListener.this.onSwipeLeft();
                    }
                    // False is returned for mostly vertical or too short or too slow flings.
                    return true;
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Exception", e);
            }
            return false;
        }
    }
}

package com.cyrerex.camera.activities.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Describe swipe listener
 */
class DiscloseSwipeListener implements View.OnTouchListener {

    /**
     * The main activity
     */
    final DiscloseMainActivity activity;

    /**
     * Swipe listener parameters
     */
    private float downX, upX;

    /**
     * The constructor
     *
     * @param activity The main activity
     */
    DiscloseSwipeListener(DiscloseMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Event: On receives touch event
     *
     * @param view  The current view
     * @param event The touch event
     * @return The event result
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                // Consuming ACTION_DOWN is required; otherwise Android stops delivering this
                // gesture and ACTION_UP never arrives.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                // Positive when the finger moved left, negative when it moved right.
                float deltaX = downX - upX;

                // A swipe must cover more than 40% of the screen width
                if (Math.abs(deltaX) > activity.getResources().getDisplayMetrics().widthPixels * 0.4F) {
                    // Both directions trigger the same action.
                    if (0.0f > deltaX || 0.0f < deltaX) {
                        onSwipe();
                        return true;
                    }
                }
                // A release that is too short is not consumed.
                return false;
            }
        }
        return false;
    }

    /**
     * Action : On swipe
     */
    private void onSwipe() {
        DiscloseMainActivity.handleSwipe(activity);
    }
}

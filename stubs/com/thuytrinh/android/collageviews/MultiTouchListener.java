// Stand-in for the collage views library's touch listener, written for this app.
// Moves the touched view with one finger.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private float mLastX;
    private float mLastY;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No pinch scaling or rotation here, unlike the library's listener.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // move the view by how far the finger went since the last event
                v.setTranslationX(v.getTranslationX() + event.getRawX() - mLastX);
                v.setTranslationY(v.getTranslationY() + event.getRawY() - mLastY);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
        }
        return true;
    }
}

/*
 * Gesture callbacks shared as a singleton: drags scroll and pinches scale whatever view
 * setContentView last gave it, and a flag records that either happened until onUp reads and clears
 * it. setContentView must be called before drags reach onScroll; onScaleBegin refuses a pinch
 * while no view is set.
 */
package com.solverel.solverel.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the folio's content view: a pinch scales it, a drag scrolls it.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private View _contentView;
    private boolean _gestureInProgress = false;

    @Inject
    public FolioViewGestureListener() {
    }

    public void setContentView(View contentView) {
        _contentView = contentView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        _gestureInProgress = true;
        // Rounding drops sub-pixel movement, so many tiny drags can add up to less than the finger
        // moved.
        _contentView.scrollBy(Math.round(distanceX), Math.round(distanceY));
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        _gestureInProgress = true;
        // Scales multiply, so factors of 1.1 then 1.1 leave the view at 1.21; no bounds are
        // applied.
        _contentView.setScaleX(_contentView.getScaleX() * detector.getScaleFactor());
        _contentView.setScaleY(_contentView.getScaleY() * detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return _contentView != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Ends the gesture when the last finger lifts.
     *
     * @return whether a drag or pinch was in progress.
     */
    public boolean onUp(MotionEvent event) {
        boolean ended = _gestureInProgress;
        _gestureInProgress = false;
        return ended;
    }
}

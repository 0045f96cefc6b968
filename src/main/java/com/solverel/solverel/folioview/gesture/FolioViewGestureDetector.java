/*
 * Wraps the platform GestureDetector together with a scale detector so that pinch gestures take
 * priority over ordinary gestures. Every touch event goes to the scale detector first, and the
 * base detector only sees events when no two-finger scale is in progress. Two flags, kept per
 * gesture and backed by a main-thread handler, track whether a pointer is down and whether scaling
 * has just happened. The scaling flag stays set until the next ACTION_DOWN, or until 100 ms after
 * ACTION_UP.
 */
package com.solverel.solverel.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {

    private FolioViewGestureListener _gestureListener;
    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;

    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };
    private FolioViewScaleGestureDetector _scaleGestureDetector;

    //one handler for all events, so a pending reset can be removed again
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
        // The null check runs after super because Java requires super to be the first statement.
        if (listener == null) throw new IllegalArgumentException("Listener must not be null.");
        setIsLongpressEnabled(false);
        _gestureListener = listener;
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;

        // The scale detector gets every event, including those the base detector handles, so its
        // in-progress state stays current.
        _scaleGestureDetector.onTouchEvent(ev);

        //Scaling has priority
        if (_scaleGestureDetector.isInProgress() && ev.getPointerCount() == 2) {
            // The flag stays true after the pinch ends, so callers can still tell that the gesture
            // was a scale until the reset runs.
            _isScaling = true;
            consumed = true;
        } else {
            // With one finger, or with three fingers during a pinch, the event goes to the base
            // detector instead.
            consumed |= super.onTouchEvent(ev);
        }

        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            _dpsHandlingPointer = true;
            _isScaling = false; //reset any scale when a new gesture begins!
            _mainHandler.removeCallbacks(_resetIsScaling); //any pending scale resets need to be cancelled as well
        } else if (action == MotionEvent.ACTION_UP) {
            // The listener's onUp result is ORed into the return value.
            consumed |= _gestureListener.onUp(ev);
            _dpsHandlingPointer = false;
            _mainHandler.postDelayed(_resetIsScaling, 100); //reset isScaling 100 millis after the last finger left the screen
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancel posts no reset, so _isScaling stays as it is until the next ACTION_DOWN.
            _dpsHandlingPointer = false;
        }

        return consumed;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    /**
     * The next DOWN, UP or CANCEL event overwrites a value set here.
     */
    public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
        _dpsHandlingPointer = dpsHandlingPointer;
    }

    public boolean isScaling() {
        return _isScaling;
    }
}

/*
 * A ScaleGestureDetector that sends its pinch callbacks to a FolioViewGestureListener.
 */
package com.solverel.solverel.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

public class FolioViewScaleGestureDetector extends ScaleGestureDetector {

    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}

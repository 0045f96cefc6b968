/*
 * Reads the device's current orientation from the injected context's resource configuration.
 */
package com.solverel.solverel.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.solverel.solverel.model.Orientation;

import javax.inject.Inject;

public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        int orientation = _context.getResources().getConfiguration().orientation;
        // Only ORIENTATION_LANDSCAPE gives LANDSCAPE. Portrait, square and undefined
        // configurations all give PORTRAIT.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }
}

/*
 * Tells whether the banner image is present among the app's assets by trying to open it.
 */
package com.solverel.solverel.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AssetUtils {
    /**
     * The entitlement banner image that the publisher ships in the app's assets.
     */
    public static final String BANNER_ASSET = "banner.png";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    /**
     * Opening works only if the asset exists. Try-with-resources closes the stream at once, and
     * any IOException counts as absent.
     */
    public boolean evaluateBannerAvailability() {
        try (InputStream banner = _context.getAssets().open(BANNER_ASSET)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Shows a banner image read from the app's assets and opens the authentication dialog when tapped.
 * The image is decoded once, in the constructor that layout inflation calls.
 */
package com.solverel.solverel.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solverel.solverel.auth.AuthenticationFragment;
import com.solverel.solverel.utils.AssetUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The publisher's entitlement banner above the covers. A tap opens the sign-in dialog.
 */
public class EntitlementBannerView extends ImageView implements View.OnClickListener {

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        // try-with-resources closes the asset stream whether decoding succeeds or not; a missing
        // asset leaves the view without an image.
        try (InputStream banner = context.getAssets().open(AssetUtils.BANNER_ASSET)) {
            setImageBitmap(BitmapFactory.decodeStream(banner));
        } catch (IOException e) {
            setImageDrawable(null);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Casts the context to Activity, so the view must sit in an Activity to reach its fragment
        // manager.
        new AuthenticationFragment().show(((Activity) getContext()).getFragmentManager(), AuthenticationFragment.TAG);
    }
}

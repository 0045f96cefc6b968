/*
 * Web view for a folio's HTML content, with JavaScript turned on and a ReadingApiMediator bound to
 * this view, exposed to pages as window.nativeBridge.
 */
package com.solverel.solverel.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.solverel.solverel.jsapi.ReadingApiMediator;

/**
 * Shows a folio's HTML content, which reaches the reading API through window.nativeBridge.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class HtmlAssetView extends WebView {
    public static final String BRIDGE_NAME = "nativeBridge";

    public HtmlAssetView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Added in the constructor, so the bridge exists before any page loads.
        addJavascriptInterface(new ReadingApiMediator(this), BRIDGE_NAME);
    }
}

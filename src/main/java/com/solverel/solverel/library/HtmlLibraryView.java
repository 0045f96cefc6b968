package com.solverel.solverel.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.solverel.solverel.jsapi.LibraryApiMediator;

/**
 * Shows the HTML library page, which talks to the viewer through the object it finds as
 * window.nativeBridge.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class HtmlLibraryView extends WebView {
    public static final String BRIDGE_NAME = "nativeBridge";
    public static final String LIBRARY_PAGE = "file:///android_asset/library.html";

    public HtmlLibraryView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LibraryApiMediator(this), BRIDGE_NAME);
        loadUrl(LIBRARY_PAGE);
    }
}

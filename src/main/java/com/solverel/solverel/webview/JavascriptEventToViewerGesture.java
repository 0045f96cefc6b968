/*
 * Declares JavascriptEventToViewerGesture as an empty class with no members.
 */
package com.solverel.solverel.webview;

public class JavascriptEventToViewerGesture {
}

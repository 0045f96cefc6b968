/*
 * Declares WebViewUtils as a class with an empty body.
 */
package com.solverel.solverel.web;

public class WebViewUtils {
}

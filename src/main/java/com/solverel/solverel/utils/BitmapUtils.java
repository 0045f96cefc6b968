/*
 * Declares BitmapUtils as a class with an empty body.
 */
package com.solverel.solverel.utils;

public class BitmapUtils {
}

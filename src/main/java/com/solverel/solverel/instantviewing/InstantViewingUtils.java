/*
 * Declares a plain class with no fields or methods of its own.
 */
package com.solverel.solverel.instantviewing;

public class InstantViewingUtils {
}

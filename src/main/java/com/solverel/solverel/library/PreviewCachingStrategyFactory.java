/*
 * Declares an empty class that holds no state and no behaviour.
 */
package com.solverel.solverel.library;

public class PreviewCachingStrategyFactory {
}

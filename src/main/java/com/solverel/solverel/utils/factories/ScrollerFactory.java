/*
 * Declares ScrollerFactory as a class with an empty body.
 */
package com.solverel.solverel.utils.factories;

public class ScrollerFactory {
}

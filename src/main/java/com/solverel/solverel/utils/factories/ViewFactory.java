/*
 * Declares ViewFactory as an empty class with no members.
 */
package com.solverel.solverel.utils.factories;

public class ViewFactory {
}

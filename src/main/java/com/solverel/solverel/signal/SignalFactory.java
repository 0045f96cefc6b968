/*
 * Declares SignalFactory as an empty class without fields or methods.
 */
package com.solverel.solverel.signal;

public class SignalFactory {
}

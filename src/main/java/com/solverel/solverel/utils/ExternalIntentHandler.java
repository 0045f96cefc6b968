/*
 * Declares ExternalIntentHandler as an empty class with no members.
 */
package com.solverel.solverel.utils;

public class ExternalIntentHandler {
}

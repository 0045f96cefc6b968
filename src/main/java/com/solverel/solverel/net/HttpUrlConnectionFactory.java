/*
 * Declares HttpUrlConnectionFactory as an empty class with no members.
 */
package com.solverel.solverel.net;

public class HttpUrlConnectionFactory {
}

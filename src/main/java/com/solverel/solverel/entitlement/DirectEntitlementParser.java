/*
 * Declares a plain class with no fields or methods of its own.
 */
package com.solverel.solverel.entitlement;

public class DirectEntitlementParser {
}

/*
 * Declares a class that has no members beyond its default constructor.
 */
package com.solverel.solverel.content.delegates;

public class ContentLifecycleDelegateFactory {
}

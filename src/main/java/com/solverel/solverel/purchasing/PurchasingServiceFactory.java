/*
 * Declares PurchasingServiceFactory as a class with an empty body.
 */
package com.solverel.solverel.purchasing;

public class PurchasingServiceFactory {
}

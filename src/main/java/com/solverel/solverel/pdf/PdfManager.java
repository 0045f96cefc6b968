/*
 * Declares PdfManager as an empty class without fields or methods.
 */
package com.solverel.solverel.pdf;

public class PdfManager {
}

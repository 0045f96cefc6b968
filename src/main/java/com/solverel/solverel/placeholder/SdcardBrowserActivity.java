/*
 * Declares SdcardBrowserActivity as an empty class with no members.
 */
package com.solverel.solverel.placeholder;

public class SdcardBrowserActivity {
}

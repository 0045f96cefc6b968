/*
 * Checked exception that wraps the cause of a failed entitlement request.
 */
package com.solverel.solverel.entitlement.exceptions;

public class EntitlementException extends Exception {

    public EntitlementException(Throwable cause) {
        super(cause);
    }
}

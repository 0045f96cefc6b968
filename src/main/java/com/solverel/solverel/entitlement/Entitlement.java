package com.solverel.solverel.entitlement;

/**
 * A product the user is entitled to, as the entitlement server lists it.
 */
public class Entitlement {
    public String productId;
    public String type;
    public String subscriberId;
    public String subscriberType;
}

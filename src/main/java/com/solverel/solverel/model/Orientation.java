/*
 * Two screen orientations; DeviceUtils maps every non-landscape configuration to PORTRAIT.
 */
package com.solverel.solverel.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}

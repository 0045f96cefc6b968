package com.solverel.solverel.debug.log;

/**
 * The areas of the viewer that write to the log. Each name is used as the log tag.
 */
public enum DpsLogCategory {
    JS_BRIDGE, AUTHENTICATION, OPERATION, PERSISTENCE
}

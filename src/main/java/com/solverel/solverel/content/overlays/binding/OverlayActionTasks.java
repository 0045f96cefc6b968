/*
 * Groups two nested static classes, OpenLinkActionTask and ParallelActionTask, neither with
 * members.
 */
package com.solverel.solverel.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}

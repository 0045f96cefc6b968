package com.solverel.solverel.library.preview;

/**
 * Why a preview is loaded, and its place among the loads of that reason: a later load comes
 * first.
 */
public class PreviewLoadPriority {
    public enum LoadReason {
        IN_VIEW
    }

    public final LoadReason reason;
    public final int order;

    PreviewLoadPriority(LoadReason reason, int order) {
        this.reason = reason;
        this.order = order;
    }

    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _reason;
        private int _next = 0;

        public PreviewLoadPriorityGenerator(LoadReason reason) {
            _reason = reason;
        }

        public synchronized PreviewLoadPriority next() {
            return new PreviewLoadPriority(_reason, _next++);
        }
    }
}

/*
 * Static logging helpers over android.util.Log: each method formats its message with String.format
 * and uses the category's enum name as the tag. The private constructor keeps the class from being
 * instantiated.
 */
package com.solverel.solverel.debug.log;

import android.util.Log;

/**
 * Writes formatted messages to the Android log, tagged with their category.
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), String.format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf turns a null message into the text "null", while the throwable itself is
        // still passed so its stack trace is logged.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), String.format(format, args), throwable);
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), String.format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), String.format(format, args), throwable);
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), String.format(format, args));
    }
}

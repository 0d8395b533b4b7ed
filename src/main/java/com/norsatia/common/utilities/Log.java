/*
 * Forwards tag and message to the matching android.util.Log level only when LOG is true; with LOG
 * false every call produces no output.
 */
package com.norsatia.common.utilities;

public class Log {
    /**
     * Callers still build their message strings before this flag is checked.
     */
    private static final boolean LOG = false;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LOG) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG) {
            android.util.Log.w(tag, msg);
        }
    }
}

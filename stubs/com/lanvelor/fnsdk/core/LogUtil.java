package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * Stand-in for the FN SDK core (not served): the core's log, under tag "fnsdk".
 */
public class LogUtil {
    public static void i(String msg) {
        Log.i("fnsdk", msg);
    }

    public static void log(String msg) {
        i(msg);
    }
}

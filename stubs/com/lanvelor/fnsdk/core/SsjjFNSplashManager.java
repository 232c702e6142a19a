package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Stand-in for the FN SDK core (not served): the splash screen, only logged here.
 */
public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        LogUtil.i("showSplash");
    }
}

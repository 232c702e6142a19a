package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Stand-in for the FN SDK core (not served): what a platform's special API adapter implements.
 */
public abstract class SsjjFNSpecialAdapter {
    public abstract boolean isSurportApi(String funcName);

    public abstract void init(Activity activity, SsjjFNAdapter adapterSelf);

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);
}

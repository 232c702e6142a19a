package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Stand-in for the FN SDK core (not served): hands special API calls to the platform's special
 * adapter that the host registered; a name it does not support fails with CODE_NOT_SUPPORT.
 */
public class SsjjFNSpecial {
    public static final int CODE_NOT_SUPPORT = -1;
    private static final SsjjFNSpecial instance = new SsjjFNSpecial();
    private SsjjFNSpecialAdapter specialAdapter;

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public void setSpecialAdapter(Activity activity, SsjjFNSpecialAdapter specialAdapter, SsjjFNAdapter adapter) {
        this.specialAdapter = specialAdapter;
        specialAdapter.init(activity, adapter);
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        if (specialAdapter != null && specialAdapter.isSurportApi(funcName)) {
            specialAdapter.invoke(activity, funcName, params, listener);
        } else if (listener != null) {
            listener.onCallback(CODE_NOT_SUPPORT, "not supported: " + funcName, null);
        }
    }
}

package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK core (not served): the end of an adapter's init.
 */
public interface SsjjFNInitListener {
    void onSucceed();
}

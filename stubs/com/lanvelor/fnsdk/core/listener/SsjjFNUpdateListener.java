package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK core (not served): the answer of an update check.
 */
public interface SsjjFNUpdateListener {
    void onNotNeedUpdate();
}

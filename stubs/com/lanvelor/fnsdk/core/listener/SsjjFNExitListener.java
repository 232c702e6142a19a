package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK core (not served): the end of an exit.
 */
public interface SsjjFNExitListener {
    void onCompleted();
}

package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the FN SDK core (not served): the answer to a special API call.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams data);
}

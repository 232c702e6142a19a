package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

/**
 * Stand-in for the FN SDK core (not served): the order server's answer.
 */
public interface SsjjFNOrderListener {
    void onException(SsjjFNException e);

    void onCompleted(Bundle values);
}

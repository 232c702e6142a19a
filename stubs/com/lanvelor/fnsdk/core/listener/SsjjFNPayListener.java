package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK core (not served): the outcome of a payment.
 */
public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String msg);
}

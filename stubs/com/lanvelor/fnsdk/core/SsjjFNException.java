package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the FN SDK core (not served): a failure the core reports to a listener.
 */
public class SsjjFNException extends Exception {
    public SsjjFNException(String message) {
        super(message);
    }
}

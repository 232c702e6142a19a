package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the FN SDK core (not served): the parameters of a special API call.
 */
public class SsjjFNParams {
}

package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the FN SDK core (not served): the product that a pay call buys.
 */
public class SsjjFNProduct {
    public String uid;
    public String serverId;
    public String callbackInfo;
    public String price;
    public String productName;
}

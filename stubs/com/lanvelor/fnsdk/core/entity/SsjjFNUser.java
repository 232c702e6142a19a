package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the FN SDK core (not served): a signed-in user as the core hands it to the game.
 */
public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}

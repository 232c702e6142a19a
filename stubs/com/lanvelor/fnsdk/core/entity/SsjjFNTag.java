package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the FN SDK core (not served): names of the functions an adapter may support.
 */
public class SsjjFNTag {
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
    public static final String FUNC_switchUser = "switchUser";
}

/*
 * Global static settings; the tests expect adapter init to set the platform id and tag.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {
	public static String fn_gameId;
	public static String fn_platformId;
	public static String fn_platformTag;
}

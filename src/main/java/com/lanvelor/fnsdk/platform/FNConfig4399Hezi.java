/*
 * Static settings read by FNAdapter4399Hezi: the platform ids copied into FNConfig, the 4399 game
 * key, and the display and payment options used to build OperateCenterConfig and in startPay.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig4399Hezi {
	public static String fn_gameId = "YOUR_FN_GAME_ID";
	public static String fn_platformId = "176";
	public static String fn_platformTag = "4399hezi";

	public static String gameKey = "YOUR_4399_GAME_KEY";

	// 显示模式
	public static int orientation = 0;

	// 弹窗显示样式: 1-4
	public static int popLogoStyle = 1;

	// 浮窗位置: 1-左, 2-上, 3-右, 4-下
	public static int popWinPosition = 1;

	// 是否支持多区服
	public static boolean supportExcess = false;

	// 是否开启调试
	public static boolean debugEnabled = false;

	/**
	 * Passed to OperateCenterConfig.Builder.setSMEnable during init.
	 */
	public static boolean smEnable = true;
}

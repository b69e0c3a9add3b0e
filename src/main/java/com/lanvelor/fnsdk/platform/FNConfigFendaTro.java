/*
 * Holds the channel's static settings: the orientation flag, plus the game id, platform id and tag
 * that FNAdapterFendaTro copies into FNConfig.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigFendaTro {
	public static boolean isLandscape  = false;//true=横屏 false=竖屏
	/**
	 * 游戏唯一标识
	 * */
	public static String fn_gameId = "1550740739680790";
	/**
	 * 渠道id
	 * */
	public static String fn_platformId = "872";
	/**
	 * 渠道标识
	 * */
	public static String fn_platformTag = "fendatro";

}

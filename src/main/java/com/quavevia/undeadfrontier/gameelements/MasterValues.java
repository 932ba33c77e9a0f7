/*
 * Keeps process-wide settings in static fields, filled through static setters and read anywhere
 * through static getters, with no instance state. The three int switches are exposed as booleans
 * where any nonzero value counts as enabled. Until a setter runs, every switch reads false, both
 * limits read 0, and the version array and both app strings read null. Callers that read before
 * the values are loaded must cope with these defaults.
 */
package com.quavevia.undeadfrontier.gameelements;

public class MasterValues {

	/**
	 * Stored by reference, so getServerGameVersions hands back this same array, or null before
	 * setGameServerVersions runs.
	 */
	private static int[] gameServerVersions  = null;

	private static int enableTapjoyOfferWall = 0;
	private static int enableTapjoyAdds      = 0;

	private static int offerWallLevelLimit      = 0;
	private static int offerWallLevelChunkLimit = 0;

	private static int enableChartBoost         = 0;
	private static String chartBoostAppID       = null;
	private static String chartBoostAppSignature   = null;

	public static void setGameServerVersions(int[] gameServerVer) {
		gameServerVersions = gameServerVer;
	}

	public static int[] getServerGameVersions() {
		return gameServerVersions;
	}

	public static void setEnableTapjoyOfferWall(int enableTapjoyOfferWall) {
		MasterValues.enableTapjoyOfferWall = enableTapjoyOfferWall;
	}

	/**
	 * Takes the flag as an int and tests it only against zero, so 1, 2 or -1 all read as enabled.
	 */
	public static boolean isEnabledTapjoyOfferWall() {
		return enableTapjoyOfferWall!=0;
	}

	public static void setEnableTapjoyAdds(int enableTapjoyAdds) {
		MasterValues.enableTapjoyAdds = enableTapjoyAdds;
	}

	public static boolean isEnableTapjoyAdds() {
		return enableTapjoyAdds!=0;
	}

	public static void setOfferWallLevelLimit(int offerWallLevelLimit) {
		MasterValues.offerWallLevelLimit = offerWallLevelLimit;
	}

	public static int getOfferWallLevelLimit() {
		return offerWallLevelLimit;
	}

	public static void setOfferWallLevelChunkLimit(int offerWallLevelChunkLimit) {
		MasterValues.offerWallLevelChunkLimit = offerWallLevelChunkLimit;
	}

	public static int getOfferWallLevelChunkLimit() {
		return offerWallLevelChunkLimit;
	}

	public static void setEnableChartBoost(int enableChartBoost) {
		MasterValues.enableChartBoost = enableChartBoost;
	}

	public static boolean isChartBoostEnabled() {
		return enableChartBoost!=0;
	}

	public static void setChartBoostAppID(String chartBoostAppID) {
		MasterValues.chartBoostAppID = chartBoostAppID;
	}

	public static String getChartBoostAppID() {
		return chartBoostAppID;
	}

	public static void setChartBoostAppSignature(String chartBoostAppSignature) {
		MasterValues.chartBoostAppSignature = chartBoostAppSignature;
	}

	public static String getChartBoostAppSignature() {
		return chartBoostAppSignature;
	}
}

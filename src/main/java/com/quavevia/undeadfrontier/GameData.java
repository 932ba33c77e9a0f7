/*
 * Holds saved game settings in memory: audio toggles, a registration and a social id, an image
 * version, a notification opt-out, and the three daily reward fields. GameDailyReward reads and
 * writes those reward fields through the shared decoder, then hands the object to the data writer.
 * Every field has a plain getter and setter with no checks.
 */
package com.quavevia.undeadfrontier;

public class GameData {
	private boolean musiq;
	private boolean sound;

	private String gameRegistration;
	private String facebookId;

	private int currentImageVersion;

	private long rewardStartTime;
	/**
	 * GameDailyReward treats -1 as no streak yet, 0 as a first launch, and 1 to 6 as the current
	 * day.
	 */
	private int rewardedDay;
	private boolean initialDisplay;
	private boolean disableNotifications;

	/**
	 * Arguments map to fields by position; rewardsStartTime fills rewardStartTime, and the
	 * notification flag is stored through its setter.
	 */
	public GameData(boolean musiq, boolean sound, String gameRegistration,
			String facebookId, int currentImageVersion, long rewardsStartTime,
			int rewardedDay, boolean initialDisplay, boolean disableNotifications) {

		this.musiq = musiq;
		this.sound = sound;
		this.gameRegistration = gameRegistration;
		this.facebookId = facebookId;
		this.currentImageVersion = currentImageVersion;
		this.rewardStartTime = rewardsStartTime;
		this.rewardedDay = rewardedDay;
		this.initialDisplay = initialDisplay;
		this.setNotificationsDisabled(disableNotifications);

	}

	// ----------------Getter Setters for the Class-----------------------//

	public boolean isMusiq() {
		return musiq;
	}

	public void setMusiq(boolean musiq) {
		this.musiq = musiq;
	}

	public boolean isSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public String getGameRegistration() {
		return gameRegistration;
	}

	public void setGameRegistration(String gameRegistration) {
		this.gameRegistration = gameRegistration;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public int getCurrentImageVersion() {
		return currentImageVersion;
	}

	public void setCurrentImageVersion(int currentImageVersion) {
		this.currentImageVersion = currentImageVersion;
	}

	public long getRewardStartTime() {
		return this.rewardStartTime;
	}

	public void setRewardStartTime(long rewardStartTime) {
		this.rewardStartTime = rewardStartTime;
	}

	public int getRewardedDay() {
		return this.rewardedDay;
	}

	public void setRewardedDay(int rewardedDay) {
		this.rewardedDay = rewardedDay;
	}

	public boolean isInitialDisplay() {
		return this.initialDisplay;
	}

	public void setInitialDisplay(boolean initialDisplay) {
		this.initialDisplay = initialDisplay;
	}

	public void setNotificationsDisabled(boolean disableNotifications) {
		this.disableNotifications = disableNotifications;

	}
	
	public boolean isNotificationsDisabled(){
		return this.disableNotifications;
	}

}

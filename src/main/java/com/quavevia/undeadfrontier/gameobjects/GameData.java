package com.quavevia.undeadfrontier.gameobjects;

/**
 * This class holds the game data settings.
 *
 */
public class GameData {

	// music related information
	private boolean musiq;
	private boolean sound;
	/**
	 * Like the fields below, stored as given without validation; the string fields may be null.
	 */
	private boolean disableNotifications;

	// host information
	private String gameRegistration;
	private String facebookId;

	private int currentImageVersion;
	private long rewardStartTime;
	private int rewardedDay;
	private boolean initialDisplay;

    /**
     * Constructor
     * @param musiq
     * @param sound
     * @param gameRegistration
     * @param facebookId
     * @param currentImageVersion
     * @param rewardStartTime
     * @param rewardedDay
     * @param initialDisplay
     * @param disableNotifications
     */
	public GameData(boolean musiq, boolean sound, String gameRegistration
			, String facebookId, int currentImageVersion, long rewardStartTime
			, int rewardedDay, boolean initialDisplay, boolean disableNotifications) {

		// The boolean parameters sit at positions 1, 2, 8 and 9, so swapping two of them in a call
		// still compiles and silently mixes up the settings.
		this.musiq = musiq;
		this.sound = sound;
		this.gameRegistration = gameRegistration;
		this.facebookId = facebookId;

		this.currentImageVersion = currentImageVersion;
		this.rewardStartTime = rewardStartTime;
		this.rewardedDay = rewardedDay;
		this.initialDisplay = initialDisplay;
		// Only this field goes through its setter, so logic added to setNotificationsDisabled also
		// runs at construction; the other fields bypass their setters.
		setNotificationsDisabled(disableNotifications);
	}

	/**
	 * Gets the current status of the
	 * background music.
	 * @return
	 */
	public boolean isMusiq() {
		return musiq;
	}

	/**
	 * Sets the status of the music effect.
	 * @param musiq
	 */
	public void setMusiq(boolean musiq) {
		this.musiq = musiq;
	}

	/**
	 * Gets the status of the current sound flag.
	 * @return
	 */
	public boolean isSound() {
		return sound;
	}

	/**
	 * Sets the status of the sound effect.
	 * @param sound
	 */
	public void setSound(boolean sound) {
		this.sound = sound;
	}

	/**
	 * Gets the Game Registration ID assigned.
	 * @return
	 */
	public String getGameRegistration() {
		return gameRegistration;
	}

	/**
	 * Sets the game registration ID.
	 * @param gameRegistration
	 */
	public void setGameRegistration(String gameRegistration) {
		this.gameRegistration = gameRegistration;
	}

	/**
	 * Gets the facebook ID of the current host.
	 * @return
	 */
	public String getFacebookId() {
		return facebookId;
	}

	/**
	 * Sets the facebook ID on the stored host.
	 * @param facebookId
	 */
	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	/**
	 * Gets the stored version code for the host.
	 * @return
	 */
	public int getCurrentImageVersion() {

		return currentImageVersion;
	}

	/**
	 * Sets the stored image version code.
	 * @param currentImageVersion
	 */
	public void setCurrentImageVersion(int currentImageVersion) {
		this.currentImageVersion = currentImageVersion;
	}

	/**
	 * Returns the saved reward start time.
	 * @return
	 */
	public long getRewardStartTime() {
		return rewardStartTime;
	}

	/**
	 * Sets the reward start time.
	 * @param rewardStartTime
	 */
	public void setRewardStartTime(long rewardStartTime) {
		this.rewardStartTime = rewardStartTime;
	}

	/**
	 * Gets the rewarded day count.
	 * @return
	 */
	public int getRewardedDay() {
		return rewardedDay;
	}

	/**
	 * Sets the rewarded day count.
	 * @param rewardedDay
	 */
	public void setRewardedDay(int rewardedDay) {
		this.rewardedDay = rewardedDay;
	}

	/**
	 * Returns the initial display flag.
	 * @return
	 */
	public boolean isInitialDisplay() {

		return initialDisplay;
	}

	/**
	 * Sets the initial display flag.
	 * @param initialDisplay
	 */
	public void setInitialDisplay(boolean initialDisplay) {

		this.initialDisplay = initialDisplay;
	}

	/**
	 * Sets the storage variable for the disabled notifications.
	 * @param disableNotifications
	 */
    public void setNotificationsDisabled(boolean disableNotifications) {

        this.disableNotifications = disableNotifications;
    }

    /**
     * Returns true or false, signifying whether notifications are currently disabled.
     * @return
     */
	public boolean isNotificationsDisabled() {

		return disableNotifications;
	}
}

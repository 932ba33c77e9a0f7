package com.quavevia.undeadfrontier.gameelements.social;

import android.graphics.Bitmap;

import com.quavevia.common.anim.XCubeSprite;

/**
 * This is the sole class that stores a specific user for the current
 * visiting session.
 *
 */
public class GuestSession {

	// host data
	private String userId = null;
	private String name = null;
	/**
	 * Starts as (byte) 0xff, which reads back as -1 from getUserGender, but both constructors
	 * overwrite it with the caller's value.
	 */
	private byte gender = (byte) 0xff;
	private String imagePath = null;
	private String imageName = null;
	private long rank = 0;
	private int score = 0;
	private short level = 0;
	private int cash = 0;
	private long coins = 0;

	private short happiness = 0;
    /**
     * Stays 0 when the eleven-argument constructor is used; only the twelve-argument constructor
     * and setCheckInStatus change it.
     */
    private byte checkIns = 0;

    //Guest profile picture related
    public Bitmap profileImageBitmap = null;
    /**
     * Neither constructor sets the bitmap or the sprite, so both stay null until their setters are
     * called.
     */
    private XCubeSprite profilePicSprite  = null;

    /**
     * Constructor.
     * @param user_id
     * @param user_name
     * @param path
     * @param gender_value
     * @param user_rank
     * @param coins_value
     * @param cash_value
     * @param level_value
     * @param user_score
     * @param count
     * @param image_name
     */
    public GuestSession(String user_id, String user_name, String path, byte gender_value, long user_rank
    		, long coins_value, int cash_value, short level_value, int user_score, short count, String image_name) {

    	// All values go through the setters, so a check added to a setter also applies at
    	// construction. Nothing is validated, and null strings are stored as given.
    	setUserId(user_id);
    	setUserName(user_name);
    	setImagePath(path);
    	setUserGender(gender_value);
    	setUserRank(user_rank);
    	setUserCoins(coins_value);
    	setUserCash(cash_value);
    	setUserLevel(level_value);
    	setUserScore(user_score);
    	setHappinessCount(count);
    	setImageName(image_name);
    }

    /**
     * Constructor
     * @param user_id
     * @param user_name
     * @param path
     * @param gender_value
     * @param user_rank
     * @param coins_value
     * @param cash_value
     * @param level_value
     * @param user_score
     * @param count
     * @param image_name
     * @param checkin_value
     */
    public GuestSession(String user_id, String user_name, String path, byte gender_value, long user_rank
    		, long coins_value, int cash_value, short level_value, int user_score, short count
    		, String image_name, byte checkin_value) {

    	// Same assignments as the eleven-argument constructor, plus the check-in value.
    	setUserId(user_id);
    	setUserName(user_name);
    	setImagePath(path);
    	setUserGender(gender_value);
    	setUserRank(user_rank);
    	setUserCoins(coins_value);
    	setUserCash(cash_value);
    	setUserLevel(level_value);
    	setUserScore(user_score);
    	setHappinessCount(count);
    	setImageName(image_name);
    	setCheckInStatus(checkin_value);
    }

    /**
     * Sets the userId of player.
     * @param user_id
     */
    public void setUserId(String user_id) {

    	userId = user_id;
    }

    /**
     * Sets the user name of player.
     * @param user_name
     */
    public void setUserName(String user_name) {

    	name = user_name;
    }

    /**
     * Sets the image path location.
     * @param path
     */
    public void setImagePath(String path) {

    	imagePath = path;
    }

    public void setImageName(String image_name) {

    	imageName = image_name;
    }

    /**
     * Sets the gender of host player.
     * @param gender_value
     */
    public void setUserGender(byte gender_value) {

    	gender = gender_value;
    }

    /**
     * Sets the ranking of host player.
     * @param user_rank
     */
    public void setUserRank(long user_rank) {

    	rank = user_rank;
    }

    /**
     * Sets the coins related to player.
     * @param coins_value
     */
    public void setUserCoins(long coins_value) {

    	coins = coins_value;
    }

    /**
     * Sets the cash amount of player.
     * @param cash_value
     */
    public void setUserCash(int cash_value) {

    	cash = cash_value;
    }

    /**
     * Sets the level of player.
     * @param level_value
     */
    public void setUserLevel(short level_value) {

    	level = level_value;
    }

    /**
     * Sets the user score.
     * @param user_score
     */
    public void setUserScore(int user_score) {

    	score = user_score;
    }

    /**
     * Sets the guest happiness count.
     * @param count
     */
    public void setHappinessCount(short count) {

        happiness = count;
    }

    /**
     * Gets the UserId
     * @return
     */
    public String getUserId() { return userId; }

    /**
     * Gets the user name.
     * @return
     */
    public String getUserName() {

    	return name;
    }

    /**
     * Returns the image path location.
     * @return
     */
    public String getImagePath() {

    	return imagePath;
    }

    public String getImageName() {

    	return imageName;
    }

    /**
     * Gets the rank score.
     * @return
     */
    public long getUserRank() {

    	return rank;
    }

    /**
     * Gets the coins amount.
     * @return
     */
    public long getUserCoins() {

    	return coins;
    }

    /**
     * Gets the user gender.
     * @return
     */
    public byte getUserGender() {

    	return gender;
    }

    /**
     * Gets the user score.
     * @return
     */
    public int getUserScore() {

    	return score;
    }

    /**
     * Gets the user level.
     * @return
     */
    public short getUserLevel() {

    	return level;
    }

    /**
     * Gets the user cash amount.
     * @return
     */
    public int getUserCash() {

    	return cash;
    }

    /**
     * Gets the guest happiness count.
     * @return
     */
    public short getHappinessCount() {

        return happiness;
    }

    public byte getCheckInStatus() {

        return checkIns;
    }

    public void setCheckInStatus(byte checkin) {

        checkIns = checkin;
    }

    public Bitmap getProfileImage() {

        return profileImageBitmap;
    }

    public void setProfileImage(Bitmap image) {

        profileImageBitmap = image;
    }

    public XCubeSprite getProfilePicSprite() {

        return profilePicSprite;
    }

    public void setProfilePicSprite(XCubeSprite sprite) {

        profilePicSprite = sprite;
    }
}

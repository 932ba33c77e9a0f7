/*
 * Describes one tower type extending GameElements: footprint, collection timing, defender
 * capacity, range and four sets of defender positions. The constructor hands shared values such as
 * label, code, cost, icon and sprite to setters not declared here and keeps the tower-specific
 * values in this class. Defender positions are kept per floor (0 and 1), each in a normal and a
 * flipped form. getDefenderAngle picks one by floor, flip flag and index. groupCode is static, so
 * the last tower built sets it for every instance.
 */
package com.quavevia.undeadfrontier.gameelements;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeSprite;

public class Towers extends GameElements {

	/**
	 * Byte codes 0 and 1 for collection state; this class only declares them and never reads them.
	 */
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 0;
	public static final byte STATE_COLLECTION = 1;

	/**
	 * Static, but written by the instance method setGroupCode, so each new tower overwrites the
	 * value that every other instance and getGroupCode see.
	 */
	private static String groupCode;
	private int height;
	private int width;
	private int collectionTime;
	private int maxRange;

	private int maxDefenders;
	private int collectionSpeedUp;

	private Point[] groundFloorAngles;
	private Point[] firstFloorAngles;

	private Point[] groundFloorAnglesFlipped;
	private Point[] firstFloorAnglesFlipped;

	private String categoryCode;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	/**
	 * maxRange is the last argument and feeds setMaxRange. maxDefenders is assigned directly
	 * rather than through setMaxDefenders, which has the same effect.
	 */
	public Towers(String groupCode, String groupLabel, int groupStatus, long groupLastReset,int groupViz,
			String label, String code, int status, int parent, int questId, String unlockedByQuestId, int levelId, int height, int width, int collectionTime, int maxDefenders,
			Point[] groundFloorAngles, Point[] firstFloorAngles, Point[] groundFloorAnglesFlipped, Point[] firstFloorAnglesFlipped,
			Cost[] cost, boolean objPresent, XCubeSprite icon, XCubeSprite spriteSheet, int unlockCost, UnlockLevels[] unlockLevel,int addRangeCost,int addDefenderCost,int additionalDefenderCost,int maxRange) { 

		setGroupCode(groupCode);
		setGroupLabel(groupLabel);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);
		setGroupVisibility(groupViz);
		setLabel(label);
		setCode(code);
		setStatus(status);
		setParent(parent);
		setQuestId(questId);
		setLevelId(levelId);
		setUnlockedByQuestId(unlockedByQuestId);
		setBundleId(bundleId);
		setHeight(height);
		setWidth(width);
		setCollectionTime(collectionTime);
		this.maxDefenders = maxDefenders;
		setCollectionSpeedUp(collectionSpeedUp);
		setGroundFloorAngles(groundFloorAngles);
		setFirstFloorAngles(firstFloorAngles);
		setGroundFloorAnglesFlipped(groundFloorAnglesFlipped);
		setFirstFloorAnglesFlipped(firstFloorAnglesFlipped);
		setCost(cost);
		setObjPresent(objPresent);
		setIcon(icon);
		setSprite(spriteSheet);
		setUnlockCost(unlockCost);
		setUnlockLevel(unlockLevel);
		setMaxRange(maxRange);
	}

	public void setGroupCode(String groupCode) {
		Towers.groupCode = groupCode;
	}

	public static String getGroupCode() {
		return groupCode;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Returns this tower's own stored height in place of the GameElements version, and getWidth
	 * does the same for width.
	 */
	@Override
	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public void setCollectionTime(int collectionTime) {
		this.collectionTime = collectionTime;
	}

	public int getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionSpeedUp(int collectionSpeedUp) {
		this.collectionSpeedUp = collectionSpeedUp;
	}

	public int getCollectionSpeedUp() {
		return collectionSpeedUp;
	}

	public Point[] getGroundFloorAngles() {
		return groundFloorAngles;
	}

	public void setGroundFloorAngles(Point[] groundFloorAngles) {
		this.groundFloorAngles = groundFloorAngles;
	}

	public Point[] getFirstFloorAngles() {
		return firstFloorAngles;
	}

	public void setFirstFloorAngles(Point[] firstFloorAngles) {
		this.firstFloorAngles = firstFloorAngles;
	}

	public Point[] getGroundFloorAnglesFlipped() {
		return groundFloorAnglesFlipped;
	}

	public void setGroundFloorAnglesFlipped(Point[] groundFloorAnglesFlipped) {
		this.groundFloorAnglesFlipped = groundFloorAnglesFlipped;
	}

	public Point[] getFirstFloorAnglesFlipped() {
		return firstFloorAnglesFlipped;
	}

	public void setFirstFloorAnglesFlipped(Point[] firstFloorAnglesFlipped) {
		this.firstFloorAnglesFlipped = firstFloorAnglesFlipped;
	}

	// Falls back to the other floor's angles when this floor has none
	public Point getDefenderAngle(int floorId, int angleIndex, boolean flip){
		Point angle = null;
		// Example: floorId 1, flip true, angleIndex 2, with firstFloorAnglesFlipped null, returns
		// groundFloorAnglesFlipped[2]. Any floorId other than 0 or 1 matches neither case and
		// returns null. An angleIndex outside the chosen array throws
		// ArrayIndexOutOfBoundsException. If both arrays for that flip state are null, a
		// NullPointerException results.
		switch(floorId){
		case 0:
			if(flip){
				if(groundFloorAnglesFlipped != null)
					angle = groundFloorAnglesFlipped[angleIndex];
				else angle = firstFloorAnglesFlipped[angleIndex];
			}else{
				if(groundFloorAngles != null)
					angle = groundFloorAngles[angleIndex];
				else angle = firstFloorAngles[angleIndex];
			}
			break;
		case 1:
			if(flip){
				if(firstFloorAnglesFlipped != null)
					angle = firstFloorAnglesFlipped[angleIndex];
				else angle = groundFloorAnglesFlipped[angleIndex];
			}else{
				if(firstFloorAngles != null)
					angle = firstFloorAngles[angleIndex];
				else angle = groundFloorAngles[angleIndex];
			}
			break;
		}
		return angle;
	}

	/**
	 * Unlike getDefenderAngle, this has no fallback and no flipped form. It returns the raw array
	 * for floor 0 or 1, which may be null, and null for any other floorId.
	 */
	public Point[] getDefenderAngles(int floorId){
		Point[] angles = null;
		switch(floorId){
		case 0: angles = groundFloorAngles;
		break;
		case 1: angles = firstFloorAngles;
		break;
		}
		return angles;
	}

	public int getMaxDefenders(){
		return maxDefenders;
	}

	public void setMaxDefenders(int maxDefenders){
		this.maxDefenders = maxDefenders;
	}

	public void setMaxRange(int maxRange) {
		this.maxRange = maxRange;
	}

	public int getMaxRange() {
		return this.maxRange;
	}
}

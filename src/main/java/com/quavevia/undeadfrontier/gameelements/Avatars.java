/*
 * Describes one avatar type: group and identity fields, size and collection timing, costs for
 * adding range and defenders, and a defender cap. It also keeps four arrays of screen points for
 * defender positions, for the ground and first floor, each with a flipped variant.
 * getDefenderAngle picks one point by floor, slot index and flip flag, falling back to the other
 * floor's array when the requested one is null. getDefenderAngles returns a whole unflipped array.
 * The group code is static and shared by all Avatars.
 */
package com.quavevia.undeadfrontier.gameelements;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeSprite;

public class Avatars extends GameElements {
	
	//state variable
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 0;
	public static final byte STATE_COLLECTION = 1;
	
	private int height;
	private int width;
	private int collectionTime;
	/**
	 * Static, so the group code written by the latest constructor or setGroupCode call is what
	 * getGroupCode reports for every avatar.
	 */
	private static String groupCode;
	private int collectionSpeedUp;
	private int addRangeCost;
	private int addDefenderCost;
	private int additionalDefenderCost;
	private int maxDefenders;
	/**
	 * These four arrays are indexed by defender slot. When one floor's array is null,
	 * getDefenderAngle reads the other floor's array at the same index, so an index a caller uses
	 * for one floor must also fit the array it falls back to.
	 */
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
	 * Here group_code comes before group_label, the reverse of the Animals and Crops constructors,
	 * so callers building several element kinds must keep the argument order straight per class.
	 */
	public Avatars(String group_code, String group_label, int group_status,
			long last_reset, int groupVisibility, String label, String code, int status,
			int parent, int quest_id, String unlockedByQuestId, int level_id,Cost[] cost, boolean obj_present,XCubeSprite icon, XCubeSprite spriteSheet, UnlockLevels[] unlockLevel) {
		
		setGroupCode(group_code);
		setGroupLabel(group_label);
		setGroupStatus(group_status);
		setGroupLastReset(last_reset);
		setGroupVisibility(groupVisibility);
		setLabel(label);
		setCode(code);
		setStatus(status);
		setParent(parent);
		setQuestId(quest_id);
		setLevelId(level_id);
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
		setObjPresent(obj_present);
		setIcon(icon);
		setSprite(spriteSheet);
		setUnlockCost(unlockCost);
		setUnlockLevel(unlockLevel);
		setAddRangeCost(addRangeCost);
		setAddDefenderCost(addDefenderCost);
		setAdditionalDefenderCost(additionalDefenderCost);
	}

	public void setGroupCode(String group_code) {
		Avatars.groupCode = group_code;
	}

	public static String getGroupCode() {
		return groupCode;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
		
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
	
	public void setCollectionTime(int collectionTime) {
		this.collectionTime = collectionTime;
	}

	public int getCollectionTime() {
		return this.collectionTime;
	}
	
	public void setCollectionSpeedUp(int collectionSpeedUp) {
		this.collectionSpeedUp = collectionSpeedUp;
	}

	public int getCollectionSpeedUp() {
		return this.collectionSpeedUp;
	}
	
	public int getAddRangeCost() {
		return this.addRangeCost;
	}
	
	public void setAddRangeCost(int addRangeCost) {
		this.addRangeCost=addRangeCost;
	}	
	
	public int getAddDefenderCost() {
		return this.addDefenderCost;
	}
	
	public void setAddDefenderCost(int addDefenderCost) {
		this.addDefenderCost=addDefenderCost;
	}	

	public int getAdditionalDefenderCost() {
		return this.additionalDefenderCost;
	}
	
	public void setAdditionalDefenderCost(int additionalDefenderCost) {
		this.additionalDefenderCost=additionalDefenderCost;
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

	/**
	 * Floor 0 prefers the ground-floor arrays and floor 1 the first-floor arrays, choosing the
	 * flipped pair when toggleFlip is true. If the preferred array is null, the other floor's
	 * array is read at the same index. Example: floor 1, toggleFlip false, firstFloorAngles null,
	 * angleIndex 2 returns groundFloorAngles[2]. Any floor other than 0 or 1 returns null. Both
	 * arrays null, or an index past the array end, makes the access throw.
	 */
	public Point getDefenderAngle(int floor, int angleIndex, boolean toggleFlip) {
		//check which floor do we have to calculate for
		Point angle = null;
		switch(floor){
			//ground floor
			case 0:
				if(!toggleFlip)
					angle = groundFloorAngles == null ? firstFloorAngles[angleIndex]:groundFloorAngles[angleIndex];
				else
					angle = groundFloorAnglesFlipped == null ? firstFloorAnglesFlipped[angleIndex]:groundFloorAnglesFlipped[angleIndex];
		
			break;
			
			//first floor
			case 1:
				if(!toggleFlip)
					angle = firstFloorAngles == null ? groundFloorAngles[angleIndex]:firstFloorAngles[angleIndex];
				else
					angle = firstFloorAnglesFlipped == null ? groundFloorAnglesFlipped[angleIndex]:firstFloorAnglesFlipped[angleIndex];
			break;
		}
		
		return angle;
	}
	
	/**
	 * Unlike getDefenderAngle, this has no fallback and ignores the flipped arrays. Floor 0 or 1
	 * returns that floor's array as stored, which may be null, and any other floor returns null.
	 */
	public Point[] getDefenderAngles(int floor){
		//check which floor is requested
		Point[] angles = null;
		switch(floor){
			case 0:
				angles = this.groundFloorAngles;
			break;
			
			case 1:
				angles = this.firstFloorAngles;
			break;
		}
		return angles;
	}

	public int getMaxDefenders() {
		return this.maxDefenders;
	}
	
	public void setMaxDefenders(int maxDefenders) {
		this.maxDefenders=maxDefenders;
	}	
	
}

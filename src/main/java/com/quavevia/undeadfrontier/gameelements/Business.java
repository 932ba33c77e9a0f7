/*
 * Describes one business building type: identity and quest links, size, construction and
 * collection timing, servings, defender slots with per-floor position arrays, resistance and range
 * limits, bunker stage and a door point. The byte constants name the phases a placed business
 * moves through, from construction and restocking to collection, repair and adding defenders.
 * getDefenderAngle chooses a defender position by floor, slot and flip flag, falling back to the
 * other floor's array. getDefenderAngles returns one floor's unflipped array. The group code is
 * static and shared by all Business objects.
 */
package com.quavevia.undeadfrontier.gameelements;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeSprite;

public class Business extends GameElements {
	//state variables
	//under construction
	public static final byte STATE_CONSTRUCTION = 0;
	//needs a restock
	public static final byte STATE_RESTOCK = 1;
	//waiting for collection
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 2;
	//ready for collection
	public static final byte STATE_COLLECTION = 3;
	//time not over
	public static final byte STATE_SPEEDUP_PROGRESS = 4;
	//shop needs repair
	public static final byte STATE_REPAIR_PROGRESS = 5;
	//defenders can be added
	public static final byte STATE_ADD_DEFENDER = 6;
	
	private String paths;
	private int height;
	private int width;
	private int buildingDuration;
	private int collectionTime;
	private int servings;
	private int constructionSteps;
	private int maxDefenders;
	private int resistance;
	/**
	 * Static, so the last Business constructed, or the last setGroupCode call, sets the group code
	 * every Business reports.
	 */
	private static String groupCode;
	private int maxRange;
	private int maxResistance;
	private int bunkerStage;
	private Point[] groundFloorAngles;
	private Point[] firstFloorAngles;
	private Point[] groundFloorAnglesFlipped;
	private Point[] firstFloorAnglesFlipped;
	/**
	 * getFloorCount and setFloorCount read and write this field, and the constructor fills it from
	 * its floorCount argument.
	 */
	private int groundFloorCount;
	private int defaultDefenderCost;
	private Point doorPoint;
	
	/**
	 * Most values are assigned straight to fields, and several of those fields are inherited from
	 * GameElements. paths is not among the arguments, so it stays null until setPaths is called.
	 */
	public Business(String group_code, String group_label, int group_status,
			long last_reset, int groupVisibility, String label, String code, int status, int quest_id,String unlockedByQuestId,
			int level_id, int height, int width, int collectionTime,
			int servings, int unlockPopulation, int constructionSteps, int maxDefenders, 
			int collectionTimeSeconds, Point[] groundFloorAngles, Point[] firstFloorAngles, 
			Point[] groundFloorAnglesFlipped, Point[] firstFloorAnglesFlipped,
			int floorCount, int resistance, Cost[] cost, boolean objPresent,XCubeSprite icon, 
			XCubeSprite sprite, int buildingDuration, int unlockCost, UnlockLevels[] unlockLevel,
			int rangeCost, int resistancecost, int addDefenderCost, int defaultDefenderCost, 
			int additionalDefenderCost, int maxRange, int maxResistance, int bunkerStage,
			Point doorPoint) {
		setGroupLabel(group_label);
		setGroupCode(group_code);
		 setGroupStatus(group_status);
		 setGroupLastReset(last_reset);
		 setGroupVisibility(groupVisibility);
		 this.label = label;
		 this.code = code;
		 this.status = status;
		 this.questId = quest_id;
		 this.unlockedByQuestId = unlockedByQuestId;
		 this.levelId = level_id;
		 this.height = height;
		 this.width = width;
		 this.collectionTime = collectionTime;
		 this.servings =  servings;
		 this.constructionSteps =  constructionSteps;
		 this.maxDefenders =  maxDefenders;
		 this.groundFloorAngles = groundFloorAngles;
		 this.firstFloorAngles = firstFloorAngles;
		 this.groundFloorAnglesFlipped = groundFloorAnglesFlipped;
		 this.firstFloorAnglesFlipped = firstFloorAnglesFlipped;
		 this.groundFloorCount = floorCount;
		 setResistance(resistance);
		 setCost(cost);
		 setObjPresent(objPresent);
		 this.icon = icon;
		 // The sheet is stored without building an XCubeAnimation, unlike Animals.setSprite, so no
		 // animation object exists for a business at this point.
		 this.spriteSheet = sprite;
		 setBuildingDuration(buildingDuration);
		 setUnlockCost(unlockCost);
		 setUnlockLevel(unlockLevel);
		 setMaxRange(maxRange);
		 setMaxResistance(maxResistance);
		 setDefaultDefenderCost(defaultDefenderCost);
		 setBunkerStage(bunkerStage);
		 setDoorPoint(doorPoint);
 	}
	
	public int getDefaultDefenderCost() {
		return defaultDefenderCost;
	}

	public void setDefaultDefenderCost(int defaultDefenderCost) {
		this.defaultDefenderCost = defaultDefenderCost;
	}
	
	public void setGroupCode(String group_code) {
		Business.groupCode = group_code;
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

	public void setConstructionSteps(int constructionSteps) {
		this.constructionSteps = constructionSteps;
	}

	public int getConstructionSteps() {
		return this.constructionSteps;
	}
	
	public void setPaths(String paths) {
		this.paths = paths;
	}

	public String getPaths() {
		return this.paths;
	}
	
	public void setCollectionTime(int collectionTime) {
		this.collectionTime = collectionTime;
	}

	public int getCollectionTime() {
		return this.collectionTime;
	}
	
	public void setServing(int serving) {
		this.servings = serving;
	}

	public int getServings() {
		return this.servings;
	}
	
	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	public int getResistance() {
		return this.resistance;
	}
	
	public void setBuildingDuration(int buildingDuration) {
		this.buildingDuration = buildingDuration;
	}

	public int getBuildingDuration() {
		return buildingDuration;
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
	 * Floor 0 prefers the ground-floor arrays and floor 1 the first-floor arrays; toggleFlip
	 * selects the flipped pair. A null preferred array falls back to the other floor's array at
	 * the same index. Example: floor 0, toggleFlip true, groundFloorAnglesFlipped null, angleIndex
	 * 1 returns firstFloorAnglesFlipped[1]. A floor outside 0 and 1 yields null. Both arrays null,
	 * or an index beyond the array length, throws on access.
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
	 * No fallback and no flipped arrays here. Floor 0 or 1 returns that floor's stored array,
	 * which may be null, and any other floor returns null.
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

	public void setFloorCount(int floorCount) {
		this.groundFloorCount = floorCount;
	}
	
	public int getFloorCount(){
		return this.groundFloorCount;
	}

	public int getMaxDefenders() {
		return this.maxDefenders;
	}
	
	public void setMaxDefenders(int maxDefenders) {
		this.maxDefenders=maxDefenders;
	}
	
	public void setMaxRange(int maxRange) {
		
		this.maxRange = maxRange;
	}

	public int getMaxRange() {
		return maxRange;
	}
	
	public void setMaxResistance(int maxResistance) {
		
		this.maxResistance = maxResistance;
	}

	public int getMaxResitance() {
		return maxResistance;
	}
	
	public void setBunkerStage(int bunkerStage) {
		
		this.bunkerStage = bunkerStage;
	}

	public int getBunkerStage() {
		return bunkerStage;
	}

	public Point getDoorPoint() {
		return doorPoint;
	}

	public void setDoorPoint(Point doorPoint) {
		this.doorPoint = doorPoint;
	}
}

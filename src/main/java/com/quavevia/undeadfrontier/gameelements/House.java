/*
 * Holds one building entry. The constructor sends group data, ids, costs, sprites and unlock
 * levels to the GameElements setters. It keeps the building's own values in House fields:
 * footprint, collection time, population, defenders, resistance, range, bunker stage and door
 * point. Defender placement points are kept in four arrays: ground and first floor, each in a
 * plain and a flipped version. getDefenderAngle picks among them by floor and flip, and falls back
 * to the other floor when an array is missing. The group code is static, so all houses share the
 * last value set.
 */
package com.quavevia.undeadfrontier.gameelements;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeSprite;

public class House extends GameElements {

    /**
     * Byte state codes 0 to 5 for a building; Expansions declares the same names with the same
     * values.
     */
    public static final byte STATE_CONSTRUCTION = 0;
    public static final byte STATE_ADD_DEFENDER = 1;
    public static final byte STATE_COLLECTION_TIME_INPROGRESS = 2;
    public static final byte STATE_COLLECTION = 3;
    public static final byte STATE_SPEEDUP_PROGRESS = 4;
    public static final byte STATE_REPAIR_PROGRESS = 5;
	

	private int height;
	private int width;
	private int collectionTime;
	private int population;
	private int unlockPopulation;
	private int constructionSteps;
	private int groundFloorCount;
	private int maxDefenders;
	private int buildingDuration;

	private int maxRange;
	private int bunkerStage;
	private int maxResistance;
	
	
	private int resistance; 
	private int defaultDefenderCost;
	
	/**
	 * Holds the point passed to the constructor; getDoorPoint returns that same object, so changes
	 * made through the returned reference are seen here.
	 */
	private Point doorPoint;

	
	private int collectionSpeedUp;

	/**
	 * getDefenderAngle indexes each array by angleIndex. A floor may leave its arrays null and use
	 * the other floor's arrays instead.
	 */
	private Point groundFloorAngles[], firstFloorAngles[],
			groundFloorAnglesFlipped[], firstFloorAnglesFlipped[];

	/**
	 * This is the class's own field, separate from the base categoryCode, and the constructor does
	 * not set it; only setCategoryCode fills it.
	 */
	private String categoryCode;

	public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

	/**
	 * Parameters start with groupCode and then groupLabel, the reverse of the Decor constructor,
	 * so callers must follow this class's order.
	 */
	public House(String groupCode, String groupLabel,
			int groupStatus, long groupLastReset, int groupVisibility,
			String label, String code, int status, int parent, int questId, String unlockedByQuestId,
			int levelId, int height, int width, int collectionTime,
			int population, int unlockPopulation, int constructionSteps,
			int maxDefenders, Point[] groundFloorAngles,
			Point[] firstFloorAngles, Point[] groundFloorAnglesFlipped,
			Point[] firstFloorAnglesFlipped, int groundFloorCount,
			int resistance, Cost[] cost, boolean objPresent, XCubeSprite icon,
			XCubeSprite spriteSheet, int buildingDuration, int unlockCost,
			UnlockLevels[] unlockLevel, int addRangeCost,
			int addResistanceCost, int addDefenderCost,
			int defaultDefenderCost, int additionalDefenderCost,
			int maxRange, int maxResistance, int bunkerStage, Point doorPoint) {
		setGroupCode(groupCode);
		setGroupLabel(groupLabel);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);
		setGroupVisibility(groupVisibility);
		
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
		setPopulation(population);
		setUnlockPopulation(unlockPopulation);
		setConstructionSteps(constructionSteps);
		this.maxDefenders = maxDefenders;
		setCollectionSpeedUp(collectionSpeedUp);
		setGroundFloorAngles(groundFloorAngles);
		setFirstFloorAngles(firstFloorAngles);
		setGroundFloorAnglesFlipped(groundFloorAnglesFlipped);
		setFirstFloorAnglesFlipped(firstFloorAnglesFlipped);
		this.groundFloorCount = groundFloorCount;

		setResistance(resistance);
		setCost(cost);
		setObjPresent(objPresent);
		setIcon(icon);
		setSprite(spriteSheet);
		setBuildingDuration(buildingDuration);
		setUnlockCost(unlockCost);
		setUnlockLevel(unlockLevel);
		setMaxRange( maxRange);
		setMaxResistance( maxResistance);
		setDefaultDefenderCost( defaultDefenderCost);
		setBunkerStage( bunkerStage);
		
		setDoorPoint( doorPoint);
	}

	
	public void setDefaultDefenderCost(int defaultDefenderCost) {
		this.defaultDefenderCost = defaultDefenderCost;
	}
	
	public int getDefaultDefenderCost() {
		return defaultDefenderCost;
	}

	
	private static String groupCode;
	
	public void setGroupCode(String code) {
		groupCode = code;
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
		return collectionTime;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public int getPopulation() {
		return population;
	}

	public void setUnlockPopulation(int unlockPopulation) {
		this.unlockPopulation = unlockPopulation;
	}

	public int getUnlockPopulation() {
		return unlockPopulation;
	}

	public void setConstructionSteps(int step) {
		constructionSteps = step;
	}

	public int getConstructionSteps() {
		return constructionSteps;
	}

	public void setCollectionSpeedUp(int collectionSpeedUp) {
		this.collectionSpeedUp = collectionSpeedUp;
	}

	public int getCollectionSpeedUp() {
		return collectionSpeedUp;
	}

	public int getResistance() {
		return resistance;
	}

	public void setResistance(int resistance) {
		this.resistance = resistance;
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
	 * floorId 0 reads the ground-floor arrays and 1 reads the first-floor arrays, taking the
	 * flipped array when flip is true. If the chosen array is null, the matching array of the
	 * other floor is used. For example, floor 1 with flip true and a null firstFloorAnglesFlipped
	 * returns groundFloorAnglesFlipped[angleIndex]. Any other floorId returns null, and an
	 * angleIndex outside the array throws.
	 */
	public Point getDefenderAngle(int floorId, int angleIndex, boolean flip) {
		Point locToReturn = null;
		
		switch (floorId) {
		case 0:
			// Flip must be handled for the same floor too
			locToReturn = flip ? (groundFloorAnglesFlipped == null ? firstFloorAnglesFlipped[angleIndex]
					: groundFloorAnglesFlipped[angleIndex])
					: (groundFloorAngles == null ? firstFloorAngles[angleIndex]
							: groundFloorAngles[angleIndex]);
			break;
		case 1:
			locToReturn = flip ? (firstFloorAnglesFlipped == null ? groundFloorAnglesFlipped[angleIndex]
					: firstFloorAnglesFlipped[angleIndex])
					: (firstFloorAngles == null ? groundFloorAngles[angleIndex]
							: firstFloorAngles[angleIndex]);
			break;
		}
		return locToReturn;
	}

	/**
	 * Unlike getDefenderAngle, this returns only the unflipped array and has no fallback. It gives
	 * null for a floor without an array or for any floorId other than 0 or 1.
	 */
	public Point[] getDefenderAngles(int floorId) {
		Point[] locToReturn = null;
		switch (floorId) {
		case 0:
			locToReturn = groundFloorAngles;
			break;
		case 1:
			locToReturn = firstFloorAngles;
			break;
		}
		return locToReturn;
	}

	/**
	 * The count is stored in groundFloorCount, which the constructor also assigns directly.
	 */
	public void setFloorCount(int groundFloorCount) {
		this.groundFloorCount = groundFloorCount;
	}

	public int getFloorCount() {
		return groundFloorCount;
	}

	public int getMaxDefenders() {
		return maxDefenders;
	}

	public void setMaxDefenders(int maxDefenders) {
		this.maxDefenders = maxDefenders;
	}
	
	
	
	public void setMaxRange( int maxRange) {
		this.maxRange = maxRange;
	}
	
	public int getMaxRange() {
		return maxRange;
	}
	
	
	public void setMaxResistance( int maxResistance) {
		this.maxResistance = maxResistance;
	}
	
	public int getMaxResitance() {
		return maxResistance;
	}
	
	public void setBunkerStage( int bunkerStage) {
		this.bunkerStage = bunkerStage;
	}
	
	public int getBunkerStage( ) {
		return this.bunkerStage;
	}

	public Point getDoorPoint() {
		return doorPoint;
	}


	public void setDoorPoint(Point doorPoint) {
		this.doorPoint = doorPoint;
	}

}

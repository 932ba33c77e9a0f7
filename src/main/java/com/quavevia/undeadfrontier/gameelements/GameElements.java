/*
 * Base class for items such as houses, decor, expansions, free gems and inventory. It stores their
 * shared data and exposes it through plain accessors: group values, label, code, status, quest and
 * level ids, cost table, unlock levels, sprites and the count placed on the map. Subclasses supply
 * width and height. To read a cost row, first choose an entry with setCostIndex, then call
 * getValue or getValueArray. isMaxObjPlacedOnMap compares the placed count with the count of the
 * last unlock level.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

public abstract class GameElements {

	protected String groupLabel;
	protected int groupStatus;
	protected long groupLastReset;
	protected int groupVisibility;

	protected String categoryCode;
	protected String label;
	protected String code;
	protected int status;
	protected int parent;
	protected int questId;
	protected int levelId;
	protected int bundleId;
	protected int currentLevelCount;
	protected int unlockLevelIndex;
	protected boolean isLocked = false;
	protected boolean maxCountReached = false;
	protected boolean unlockedOnce = false;
	protected int objectsCountOnMap = 0;
	protected int unlockCost;
	protected UnlockLevels[] unlockLevel;
	protected boolean objPresent;
	protected String unlockedByQuestId;
	protected XCubeSprite icon;
	protected byte index;
	protected XCubeSprite spriteSheet;
	protected XCubeSprite originalSpriteSheet;
	protected Cost cost[];
	protected String imageName = null;

	public void setGroupLabel(String label) {
		groupLabel = label;
	}

	public String getGroupLabel() {
		return groupLabel;
	}

	public void setGroupStatus(int status) {
		groupStatus = status;
	}

	public int getGroupStatus() {
		return groupStatus;
	}

	public void setGroupLastReset(long lastReset) {
		groupLastReset = lastReset;
	}

	public long getGroupLastReset() {
		return groupLastReset;
	}

	public void setGroupVisibility(int visibility) {
		groupVisibility = visibility;
	}

	public int getGroupVisibility() {
		return groupVisibility;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Trims on every read, so a label stored with padding comes back without it. label must be set
	 * first, or this throws NullPointerException.
	 */
	public String getLabel() {
		return label.trim();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public int getParent() {
		return parent;
	}

	public void setQuestId(int questId) {
		this.questId = questId;
	}

	public int getQuestId() {

		return questId;
	}

	public void setUnlockedByQuestId(String unlockedByQuestId) {
		this.unlockedByQuestId = unlockedByQuestId;
	}

	public String getUnlockedByQuestId() {
		return unlockedByQuestId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setBundleId(int bundleId) {
		this.bundleId = bundleId;
	}

	public int getBundleId() {
		return bundleId;
	}

	public void setCost(Cost[] cost) {
		this.cost = cost;
	}

	public void setUnlockLevel(UnlockLevels[] unlockLevel) {
		this.unlockLevel = unlockLevel;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setObjPresent(boolean objPresent) {
		this.objPresent = objPresent;
	}

	public boolean isObjPresent() {
		return objPresent;
	}

	public void setIcon(XCubeSprite icon) {
		this.icon = icon;
	}

	public XCubeSprite getIcon() {
		return icon;
	}

	public void setSprite(XCubeSprite spriteSheet) {
		this.spriteSheet = spriteSheet;
	}

	public XCubeSprite getSprite() {
		return spriteSheet;
	}
	

	public void setOriginalImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getOriginalImageName() {
		return this.imageName;
	}
	public void setOriginalSprite(XCubeSprite originalSpriteSheet) {
		this.originalSpriteSheet = originalSpriteSheet;
	}

	public XCubeSprite getOriginalSprite() {
		return originalSpriteSheet;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * Reads the Cost entry chosen by setCostIndex, not one chosen by level, and treats its array
	 * as rows of 7 values. For example, row 2, col 3 gives element 2*7+3 = 17. cost must be set
	 * and the index in range, or the array access throws.
	 */
	public int getValue(int level, int row, int col) {
		int[] tempcost = cost[index].getCost();
		return tempcost[row * 7 + col];
	}

	/**
	 * Selects the entry the same way as getValue: level is not read, and the array comes from
	 * cost[index].
	 */
	public int[] getValueArray(int level) {
		return cost[index].getCost();
	}

	/**
	 * Selects which Cost entry getValue and getValueArray read; it is 0 until set.
	 */
	public void setCostIndex(byte index) {
		this.index = index;
	}

	public byte getCostIndex() {
		return index;

	}

	public Cost[] getCost() {
		return cost;
	}

	public UnlockLevels[] getUnlockLevel() {
		return unlockLevel;
	}
	

	public void setUnlockLevelIndex( int i) {
		unlockLevelIndex = i;
	}
	
	public int getUnlockLevelIndex( ) {
		return unlockLevelIndex;
	}
	

	public void setUnlockCost(int unlockCost) {
		this.unlockCost = unlockCost;
	}

	public int getUnlockCost() {
		return unlockCost;
	}
	
	/**
	 * Callers keep this count up to date; here only isMaxObjPlacedOnMap reads it.
	 */
	public void setObjectsCountOnMap(int objectsCountOnMap) {
		this.objectsCountOnMap = objectsCountOnMap;
	}
	
	public int getObjectsCountOnMap() {
		return objectsCountOnMap;
	}
	
	/**
	 * True once the count on the map reaches or passes the count of the last unlock level; for
	 * example, 5 placed with a last count of 5 gives true. unlockLevel must be non-null and
	 * non-empty, otherwise the lookup throws.
	 */
	public boolean isMaxObjPlacedOnMap() {
		
		return ( getObjectsCountOnMap()>= ( getUnlockLevel() [ getUnlockLevel().length-1 ].getCount() ) ) ? true : false; 
	}
	
	/**
	 * Always false at this level.
	 */
	public boolean isAllForcedUnlockObjPlaced() {
		return false;
	}

    
}

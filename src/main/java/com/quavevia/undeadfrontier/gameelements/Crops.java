/*
 * Describes one crop type: group and identity fields, quest and level links, plot size, growth
 * time before collection, spoil time, unlock cost, and the cost and cost type for a withered crop.
 * The byte constants number a plot's life from empty through seeding, half grown, harvest and
 * withered, plus menu and speed-up states. The group code is static and shared by all Crops.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

public class Crops extends GameElements {
	
	//states
	public static final byte STATE_EMPTY_PLOT = 0;
	public static final byte STATE_SEEDING_STATE = 1;
	public static final byte STATE_HALF_GROWN = 2;
	public static final byte STATE_HARVEST = 3;
	/**
	 * Same value 3 as STATE_HARVEST, so the two compare equal and either name matches a
	 * harvest-ready plot.
	 */
	public static final byte collectionState = 3;
	public static final byte STATE_WITHERED = 4;
	public static final byte STATE_HARVESTMENU = 5;
	public static final byte STATE_NEWCROPMENU = 6;
    public static final byte STATE_SPEEDUP_CROP = 7;
	
	public static final int waitingTime = 1000;
	
	private int height;
	private int width;
	private int collectionTime;
	private int spoilTime;
	/**
	 * This field is what this class's setUnlockCost and getUnlockCost read and write, and the
	 * constructor's setUnlockCost call resolves to the method declared here, so the unlock cost is
	 * stored in this field.
	 */
	private int unlockCost;
	private static String groupCode;
	private int witherdCost;
	private String witherdCostType;
	
	public Crops(
			String group_label, String group_code, int group_status,
			long last_reset, int groupVisibility, String label, String code, int status, int parent, 
			int quest_id, String unlockedByQuestId, int level_id, int height, int width, 
			int collectionTime, int spoilTime, int unlock_cost, Cost[] cost,boolean obj_present,
			XCubeSprite icon,XCubeSprite spritesheet,int witherdCost, String witherdCostType, UnlockLevels[] unlockLevel) {
		
		 setGroupLabel(group_label);
		 setGroupCode(group_code);
		 setGroupStatus(group_status);
		 setGroupLastReset(last_reset);
		 setGroupVisibility(groupVisibility);
		 setLabel(label);
		 setCode(code);
		 setStatus(status);
		 setParent(parent);
		 setQuestId(quest_id);
		 setUnlockedByQuestId(unlockedByQuestId);
		 setLevelId(level_id);
		 setHeight(height);
		 setWidth(width);
		 setCollectionTime(collectionTime);
		 setSpoilTime(spoilTime);
		 setUnlockCost(unlock_cost);
		 setCost(cost);
		 setObjPresent(obj_present);
		 this.icon = icon;
		 // The sheet is stored directly and no animation object is built from it here.
		 this.spriteSheet = spritesheet;
		 setWitherdCost(witherdCost);
		 setWitherdCostType(witherdCostType);
		 setUnlockLevel(unlockLevel);
	}
	
	public void setGroupCode(String group_code) {
		Crops.groupCode = group_code;
	}

	public static String getGroupCode() {
		return groupCode;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return this.height;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return this.width;
	}
	
	public void setSpoilTime(int spoilTime) {
		this.spoilTime = spoilTime;
	}

	public int getSpoilTime() {
		return this.spoilTime;
	}
	
	public void setCollectionTime(int collectionTime) {
		this.collectionTime = collectionTime;
	}

	public int getCollectionTime() {
		return this.collectionTime;
	}
	
	public void setUnlockCost(int unlock_cost) {
		this.unlockCost = unlock_cost;
	}

	public int getUnlockCost() {
		return this.unlockCost;
	}
	
	public void setWitherdCost(int witherdCost) {
		this.witherdCost = witherdCost;
	}
	
	public int getWitherdCost() {
		return this.witherdCost;
	}
	
	public void setWitherdCostType(String witherdCostType) {
		this.witherdCostType = witherdCostType;
	}
	
	public String getWitherdCostType() {
		return this.witherdCostType;
	}
}

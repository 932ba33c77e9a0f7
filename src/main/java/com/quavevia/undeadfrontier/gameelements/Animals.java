/*
 * Holds the fixed description of one animal type. The long positional constructor supplies group
 * fields, identity, quest and level links, size, collection timing, range, a percentage increment,
 * costs, icon and sprite sheet. Most values go through setters inherited from GameElements or
 * declared here. The sprite setter also builds the animation that getAnim hands out. The group
 * code sits in a static field, so every Animals instance shares it.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;

public class  Animals extends GameElements {
	
	//state variable
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 0;
	public static final byte STATE_COLLECTION = 1;
	
	private XCubeAnimation spriteAnim;
	private String categoryCode;
	
	private int height;
	private int width;
	private int collectionTime;
	private int range;
	private int pIncrement;
	/**
	 * Static, so one value serves every Animals object: the most recently constructed animal, or
	 * the latest setGroupCode call, decides what getGroupCode returns for all of them.
	 */
	private static String groupCode;
		
	//update time of the animation
	public final long ANIMAL_ANIM_TIME = 1000;
	
	public Animals(
			String group_label, String group_code, int group_status,
			long last_reset, int groupVisibility, 
			String label, String code, int status, int parent,
			int quest_id,String unlockedByQuestId, int level_id,int height,int width, 
			int collectionTime, int range, int pIncrement, Cost[] cost, boolean obj_present,
			XCubeSprite icon, XCubeSprite spriteSheet, int unlock_cost, UnlockLevels[] unlockLevel){
		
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
		setRange(range);
		setPercentageIncrement(pIncrement);
		setCost(cost);
		setObjPresent(obj_present);
		// setSprite also builds the animation that getAnim returns when the sheet is not null.
		this.icon = icon;
		setSprite(spriteSheet);
		setUnlockLevel(unlockLevel);
		setUnlockCost(unlock_cost);
	}

	public void setGroupCode(String group_code) {
		Animals.groupCode = group_code;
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
	
	/**
	 * A new XCubeAnimation is built only when the sheet is non-null. Passing null clears
	 * spriteSheet but leaves spriteAnim as it was, so getAnim returns an animation from an earlier
	 * sheet, or null if none was ever set.
	 */
	public void setSprite(XCubeSprite temp){
		this.spriteSheet = temp;
		if (this.spriteSheet != null)
			spriteAnim = new XCubeAnimation(this.spriteSheet);
	}
	
	public XCubeAnimation getAnim(){
		return spriteAnim;
	}
	
	public void setRange(int range) {
		this.range = range;
	}

	public int getRange() {
		return range;
	}
	
	public void setPercentageIncrement(int pIncrement) {
		this.pIncrement = pIncrement;
	}

	public int getPercentageIncrement() {
		return pIncrement;
	}
}

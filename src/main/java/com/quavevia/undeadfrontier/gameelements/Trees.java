package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

// CLASS TO HANDLE THE TREE IN THE MAP
public class Trees extends GameElements {
		
	// CONSTRUCTIONS STATES
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 0;
	/**
	 * THESE VALUES START AT 0 AND SO OVERLAP TOWNBUILDINGS, WHERE 0 IS STATE_CONSTRUCTION AND
	 * COLLECTION IS 3. CHECK THE ELEMENT TYPE BEFORE READING A STATE.
	 */
	public static final byte STATE_COLLECTION = 1;
		
	// GROUP CODE FOR THIS ELEMENT 		
	private static String groupCode;		
		
	// BUILDING HEIGHT
	private int height;
	
	// BUILDING WIDTH
	private int width;
		
	// TIME IT TAKES TO COLLECT
	private int collectionTime;
											
	// COST TO UNLOCK THIS ELEMENTS
	private int unlockCost;	
	
	/*
	 * SETTERS AND GETTERS
	 * 
	 */		
	
	// SET THE GROUP CODE FOR THAT ELEMENT
	public void setGroupCode(String code) {
		// GROUPCODE IS STATIC: ALL TREES SHARE ONE GROUP CODE, AND EACH CONSTRUCTOR CALL REPLACES
		// IT.
		Trees.groupCode = code;
	}
	
	// GET THE GROUP CODE FOR THAT ELEMENT
	public static String getGroupCode() {
		return groupCode;
	}
	
	// SET HEIGHT OF BUILDING
	public void setHeight(int height) {	
		this.height = height;
	}

	// GET HEIGHT OF BUILDING
	@Override
	public int getHeight() {
		return height;
	}
	
	// SET WIDTH OF BUILDING
	public void setWidth(int width) {
		this.width = width;
	}
	
	// GET WIDTH OF BUILDING
	@Override
	public int getWidth() {
		return width;
	}
	
	// SET THE COLLECTION TIME FOR BUILDINGS
	public void setCollectionTime(int collectionTime){
		this.collectionTime = collectionTime;
	}
	
	// GET THE COLLECTION TIME FOR A BUILDING
	public int getCollectionTime(){
		return collectionTime;
	}
	
	// SET THE UNLOCK COST OF THAT ELEMENT
	@Override
	public void setUnlockCost(int cost){
		// THIS OVERRIDE KEEPS THE VALUE IN THIS CLASS'S OWN FIELD, AND getUnlockCost BELOW READS
		// THE SAME FIELD, SO CHANGE BOTH TOGETHER.
		unlockCost = cost;
	}
	
	// GET THE UNLOCK COST OF THAT ELEMENT
	@Override
	public int getUnlockCost(){
		return unlockCost;
	}
	
	// CONSTRUCTOR 
	public Trees (
			
	// GROUP DATA	
	String groupLabel,String groupCode,int groupStatus,long groupLastReset,int groupVisiblity,
	// BASIC DATA
	String label,
	String code,
	int status,
	int parent,
	int questId,
	String unlockedByQuestId,
	int levelId,
	int height,
	int width,
	int collectionTime,
	int unlockCost,
	
	// COST OF PRODUCING THAT ELEMENT		
	Cost cost[],					
	boolean obj_present,		
	XCubeSprite icon,
	XCubeSprite spriteSheet,
	
	// UNLOCK LEVELS THAT THE BUILDING CAN HAVE
	UnlockLevels[] unlockLevel
	){
		
		// SET THE GROUP ITEM VALUES
		setGroupLabel(groupLabel);		
		setGroupCode(groupCode);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);	
		setGroupVisibility(groupVisiblity);	
					
		// SET THE ELEMENT PROPERTIES			
		setLabel(label);
		setCode(code);
		setStatus(status);
		setParent(parent);
		setQuestId(questId);
		setUnlockedByQuestId(unlockedByQuestId);
		setLevelId(levelId);
		
		setHeight(height);
		setWidth(width);
				
		// SET THE PROPERTIES FOR BUILDINGS		
		setCollectionTime(collectionTime);
		setUnlockCost(unlockCost);
					
		// ITEM PROPERTIES
		setCost(cost);	
		setObjPresent(obj_present);		
		this.icon = icon;
		this.spriteSheet = spriteSheet;
			
		setUnlockLevel(unlockLevel);
		setUnlockCost(unlockCost);
		
	}
	
}

/*
 * Holds one inventory entry with a slot count and a cost table. It keeps its own code, status,
 * level id and group label and overrides the base accessors for them. The constructor's setCost
 * call stores the costs in the base array that getCost and getValue read. The group code is static
 * and shared by all instances, and width and height are 0.
 */
package com.quavevia.undeadfrontier.gameelements;

public class Inventory extends GameElements {
	
	private static String groupCode;
	/**
	 * Per instance, so the constructor or setCode changes getCode for this Inventory only.
	 */
	private  String code;
	private int status;
	private int levelId;
	private int  slots ;
    private String groupLabel;
	private Cost cost[];
	
	public Inventory( String groupCode, String code, String groupLabel,int status, int levelId, int slots, Cost[] cost) {
		Inventory.groupCode = groupCode;
		this.code = code;
		this.groupLabel = groupLabel;
		this.status = status;
		this.levelId = levelId;
		this.slots = slots;
		setCost( cost);
	}
	
	public void setGroupCode(String code) {
		groupCode = code;
	}
	
	public static String getGroupCode() {
		return groupCode;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * The group label is kept per instance here, unlike the static group label in FreeGems.
	 */
	public void setGroupLabel(String label) {
		this.groupLabel = label;
	}
	
	public String getGroupLabel( ) {
		return groupLabel;
	}
	
	public void setStatus( int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setLevelId( int levelId) {
		this.levelId = levelId;
	}
	
	public int getLevelId( ) {
		return levelId;
	}
	
	public void setSlots(int slots) {
		this.slots = slots;
	}
	
	public int getSlots() {
		return slots;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}
	

}

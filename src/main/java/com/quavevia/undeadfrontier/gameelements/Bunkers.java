/*
 * Holds a bunker type's codes, labels, status, size and icon. The code, label and status fields
 * here are this class's own, separate from the same-named ones in GameElements, and the overriding
 * getters and setters below read and write only these copies. Width and height are fixed once
 * constructed, since no setters exist for them.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

public class Bunkers extends GameElements{
	
	private String groupLabel;
	private int status;
	private int width;
	private int height;
	private String label;
	/**
	 * groupCode is static, so all Bunkers share it. Building another bunker or
	 * calling setGroupCode changes getGroupCode for every instance.
	 */
	private static String groupCode;
	private String code;
	
	/**
	 * Only the icon goes through an inherited setter. Every other value is written straight into
	 * this class's own fields, including the static group code shared by all Bunkers.
	 */
	public Bunkers(String group_code, String code, String group_label, int group_status, 
			String label, int status, XCubeSprite icon, XCubeSprite spritesheet, int width, int height) {
		super();
		
		Bunkers.groupCode = group_code;
		this.code = code;
		this.groupLabel = group_label;
		this.status = status;
		this.width = width;
		this.height = height;
		this.label = label;
		setIcon(icon);
	}
	

	public void setGroupCode(String group_code) {
		Bunkers.groupCode = group_code;
	}

	public static String getGroupCode() {
		return groupCode;
	}
	
	public void setCode(String itemCode) {
		code = itemCode;
	}

	public String getCode() {
		return code;
	}
	
	public void setLabel(String itemLabel) {
		label = itemLabel;
	}
		
	public String getLabel() {
		return label;
	}

	public void setGroupLabel(String group_label) {
		groupLabel = group_label;
	}
	
	public String getGroupLabel() {
		return groupLabel;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}	
}

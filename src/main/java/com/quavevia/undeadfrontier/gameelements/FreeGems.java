/*
 * Holds one free-gems offer. It keeps its own copies of label, code, status, description, icon and
 * the other fields, and overrides the matching accessors, so those calls read and write FreeGems
 * fields rather than the GameElements ones. Its group label, status, last reset, visibility and
 * code are static. All FreeGems instances therefore share the group values from the latest
 * constructor or setter call. No size is tracked, so width and height are 0.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

public class FreeGems extends GameElements {

	private String name;
    private static String groupCode;
    private static String groupLabel;
	private String code;
	private String label;
	private String description;
	private int status;
	private int parent;
	private int quantity;
	private long lastReset;
	private int levelId;
	private boolean isLocked = false;
	private boolean objPresent;
	private XCubeSprite icon;
	private String sprite_id1;
    private static int groupStatus;
    private static long groupLastReset;
    private static int groupVisibility;

	public FreeGems(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, String label, String code, String sprite_id1,
			int status, int parent, String description, String categoryCode, boolean objPresent, XCubeSprite icon) {
		setGroupLabel(groupLabel);
		setGroupCode(groupCode);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);
		setGroupVisibility(groupVisibility);
		setLabel(label);
		setCode(code);
		setSprite_id1(sprite_id1);
		setStatus(status);
		setParent(parent);
		setLastReset(lastReset);
		setLevelId(levelId);
		setObjPresent(objPresent);
		setIcon(icon);	
		setDescription(description);
	}
	
	public static void setGroupCode(String code) {
		groupCode = code;
	}
	
	public static String getGroupCode() {
		return groupCode;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Unlike GameElements.getLabel, this returns the label untrimmed. It returns null when no
	 * label was set, instead of throwing.
	 */
	public String getLabel() {
		return label;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
	
	/**
	 * sprite_id1 is a plain string kept alongside the icon sprite; no sprite is loaded from it
	 * here.
	 */
	public void setSprite_id1(String s) {
		this.sprite_id1 = s;
	}

	public String getSprite_id1() {
		return this.sprite_id1;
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

	
	public void setLastReset(long lastReset) {
		this.lastReset = lastReset;
	}

	public long getLastReset() {
		return lastReset;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int getLevelId() {
		return levelId;
	}

	/**
	 * This is the class's own locked flag, false by default, separate from the one in
	 * GameElements.
	 */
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

	/**
	 * This override keeps the icon in the class's own field, so the base icon field stays unset.
	 */
	@Override
	public void setIcon(XCubeSprite icon) {
		this.icon = icon;
	}

	@Override
	public XCubeSprite getIcon() {
		return icon;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	
	/**
	 * Writes the static group label, which replaces it for every FreeGems instance. The
	 * per-instance groupLabel of GameElements is not touched.
	 */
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

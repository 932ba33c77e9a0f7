/*
 * Holds the data for one decor item. The constructor passes the group values, text, quest and
 * level ids, cost table, icon, sprite sheet and unlock data to the setters inherited from
 * GameElements. It keeps the footprint size, decorRange and percentageIncrement in its own fields,
 * and width and height fill in the two abstract size methods of the base class. The group code is
 * static, so every Decor shares the value from the most recent constructor or setGroupCode call.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

public class Decor extends GameElements {
	
	private int height;
	private int width;
	/**
	 * Parameters start with groupLabel and then groupCode, the reverse of the House constructor,
	 * so callers must follow each class's own order.
	 */
	public Decor(String groupLabel, String groupCode, int groupStatus,
			long groupLastReset, int groupVisibility, String label, String code,
			int status, int parent, String description, int questId, String unlockedByQuestId,
			int bundleId, int levelId, int height, int width, int decorRange, int percentageIncrement,
			String categoryCode,Cost[] cost, boolean objPresent, XCubeSprite icon,
			XCubeSprite spriteSheet, int unlockCost, UnlockLevels[] unlockLevel) {
		setGroupLabel(groupLabel);
		setGroupCode(groupCode);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);
		setGroupVisibility(groupVisibility);
		
		setDescription(description);
		setLabel(label);
		setCode(code);
		setStatus(status);
		setParent(parent);
		setQuestId(questId);
		setUnlockedByQuestId(unlockedByQuestId);
		setBundleId(bundleId);
		setLevelId(levelId);
		setHeight(height);
		setWidth(width);
		setDecorRange(decorRange);
		setPercentageIncrement(percentageIncrement);

		setCost(cost);
		setObjPresent(objPresent);
		setIcon(icon);
		// The sheet goes into the base spriteSheet field that getSprite reads. The original sheet
		// and image name are not set here.
		setSprite(spriteSheet);
		setUnlockCost(unlockCost);
		setUnlockLevel(unlockLevel);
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
    private int decorRange;
    private int percentageIncrement;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getWidth() {
		return width;
	}

    public void setDecorRange(int decorRange) {
        this.decorRange = decorRange;
    }

    public int getDecorRange() {
        return decorRange;
    }

    public void setPercentageIncrement(int percentageIncrement) {
        this.percentageIncrement = percentageIncrement;
    }

    public int getPercentageIncrement() {
        return percentageIncrement;
    }

}

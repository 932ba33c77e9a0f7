/*
 * Describes one map expansion entry. The constructor fills the base fields, mostly by direct
 * assignment, and then derives a numeric expansion id from the label. setExpansionId has to run
 * after label is assigned, because it reads the label. Expansions have no footprint, so width and
 * height are 0, and the static group code is shared by all instances.
 */
package com.quavevia.undeadfrontier.gameelements;

public class Expansions extends GameElements {

	private static String groupCode;
	private final String[] expansions = { "First", "Second", "Third", "Fourth" };
	private int expansionId = 0;

	public Expansions(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, String label, String code, int status, int parent, int questId,
			String unlockedByQuestId, int levelId, Cost[] cost, boolean objPresent, UnlockLevels[] unlockLevel) {
		setGroupLabel(groupLabel);
		setGroupCode(groupCode);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);
		setGroupVisibility(groupVisibility);

		this.label = label;
		this.code = code;
		this.status = status;
		this.parent = parent;
		this.questId = questId;
		this.unlockedByQuestId = unlockedByQuestId;
		this.levelId = levelId;

		setCost(cost);
		setObjPresent(objPresent);
		setUnlockCost(unlockCost);
		setUnlockLevel(unlockLevel);
		setExpansionId();
	}
	
	public void setGroupCode(String code) {
		groupCode = code;
	}
	
	public static String getGroupCode() {
		return groupCode;
	}

	/**
	 * Checks "First" to "Fourth" in order and keeps the position plus one of the first word found
	 * in the trimmed label; the match is case sensitive. For example, "Second Expansion" gives 2.
	 * A label with none of these words leaves the id at 0.
	 */
	public void setExpansionId() {
		for (byte i = 0; i < expansions.length; i++) {
			if (label.trim().contains(expansions[i])) {
				expansionId = i + 1;
				break;
			}
		}
	}

	public int getExpansionId() {
		return expansionId;
	}
	public static final byte STATE_CONSTRUCTION = 0;
	public static final byte STATE_ADD_DEFENDER = 1;
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 2;
	public static final byte STATE_COLLECTION = 3;
	public static final byte STATE_SPEEDUP_PROGRESS = 4;
	public static final byte STATE_REPAIR_PROGRESS = 5;
	

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}
	

}

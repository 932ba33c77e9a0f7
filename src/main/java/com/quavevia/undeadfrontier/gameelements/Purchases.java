/*
 * Holds one purchasable entry built from a long list of values: label, codes, quest and bundle
 * links, cost type, quantity, price, display text and an icon sprite. The constructor routes every
 * value through its setter. The five group values are static, so all instances share them. Each
 * construction overwrites them, and the static getters return whatever the most recently built
 * instance passed in. The lock flag is not a constructor argument: it starts false and changes
 * only through setLocked.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

public class Purchases {

	/**
	 * These five fields are static, so the class holds one value for each, shared by every
	 * instance.
	 */
	private static String groupLabel;
	private static String groupCode;
	private static int groupStatus;
	private static long groupLastReset;
	private static int groupVisibility;
	/**
	 * Starts false for each new instance, and setLocked is the only way it changes.
	 */
	private boolean isLocked=false;

	private String label;
	private String code;
	private String sprite_id1;
	private int status;
	private int parent;
	private int questId;
	private int unlockedByQuestId;
	private int bundleId;
	private long lastReset;
	private int levelId;
	private String costType;
	private String identifier;
	private String name;
	private int quantity;
	private String text;
	private boolean flag;
	private String tag;
	private int bestValue;
	private float purchaseCost;
	private String categoryCode;
	private boolean objPresent;
	private XCubeSprite icon;

	/**
	 * The first five arguments go to static setters, so building a second Purchases replaces the
	 * group values seen through the first one. For example, build A with groupCode "x" and then B
	 * with "y": getGroupCode now returns "y" no matter which instance the caller has in hand. The
	 * remaining arguments go to per-instance setters.
	 */
	public Purchases(String groupLabel, String groupCode, int groupStatus,long groupLastReset,int groupViz, String label, String code, String sprite_id1, int status, int parent, int questId, int unlockedByQuestId, int bundleId, long lastReset, int levelId, String costType, String identifier, String name, int quantity, String text, boolean flag, String tag, int bestValue, String categoryCode, float purchaseCost,boolean obj_present, XCubeSprite icon) {

		setGroupLabel(groupLabel);
		setGroupCode(groupCode);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);
		setGroupVisibility(groupViz);

		setLabel(label);
		setCode(code);
		setSprite_id1(sprite_id1);
		setStatus(status);
		setParent(parent);
		setQuestId(questId);
		setUnlockedByQuestId(unlockedByQuestId);
		setBundleId(bundleId);
		setLastReset(lastReset);
		setLevelId(levelId);
		setCostType(costType);
		setIdentifier(identifier);
		setName(name);
		setQuantity(quantity);
		setText(text);
		setFlag(flag);
		setTag(tag);
		setBestValue(bestValue);
		setPurchaseCost(purchaseCost);
		setObjPresent(obj_present);
		setIcon(icon);
	}

	/**
	 * This static setter writes the shared value, so it affects every instance, not just one.
	 */
	public static void setGroupLabel(String groupLabel) {
		Purchases.groupLabel = groupLabel;
	}

	public static String getGroupLabel() {
		return groupLabel;
	}

	public static void setGroupCode(String groupCode) {
		Purchases.groupCode = groupCode;
	}

	public static String getGroupCode() {
		return groupCode;
	}

	public static void setGroupStatus(int groupStatus) {
		Purchases.groupStatus = groupStatus;
	}

	public static int getGroupStatus() {
		return groupStatus;
	}

	public static void setGroupLastReset(long groupLastReset) {
		Purchases.groupLastReset = groupLastReset;
	}

	public static long getGroupLastReset() {
		return groupLastReset;
	}

	public static void setGroupVisibility(int groupViz) {
		groupVisibility = groupViz;
	}

	public static int getGroupVisibility() {
		return groupVisibility;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setSprite_id1(String sprite_id1) {
		this.sprite_id1 = sprite_id1;
	}

	public String getSprite_id1() {
		return sprite_id1;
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

	public void setUnlockedByQuestId(int unlockedByQuestId) {
		this.unlockedByQuestId = unlockedByQuestId;
	}

	public int getUnlockedByQuestId() {
		return unlockedByQuestId;
	}

	public void setBundleId(int bundleId) {
		this.bundleId = bundleId;
	}

	public int getBundleId() {
		return bundleId;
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

	public void setCostType(String costType) {
		this.costType=costType;
	}

	public String getCostType() {
		return costType;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setBestValue(int bestValue) {
		this.bestValue = bestValue;
	}

	public int getBestValue() {
		return bestValue;
	}

	public void setPurchaseCost(float purchaseCost) {
		this.purchaseCost = purchaseCost;
	}

	public float getPurchaseCost() {
		return purchaseCost;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setObjPresent(boolean obj_present){
		objPresent = obj_present;
	}

	public boolean isObjPresent(){
		return objPresent;
	}

	public void setIcon(XCubeSprite icon) {
		this.icon = icon;
	}

	public XCubeSprite getIcon() {
		return icon;
	}
}

/*
 * Holds one level's record: an id, label and points value plus three int arrays for income and
 * bonus ranges. Getters read the income array by fixed slot, and a debug dump logs every field
 * through Log.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.utils.Log;

public class Levels {

	/**
	 * These are slot indexes into income: getGold reads slot 0, getGems slot 1 and getGoods slot
	 * 2. The income array therefore needs at least three entries, or those getters throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int COINS 		= 0;
	public static final int CASH  		= 1;
	public static final int GOODS   	= 2;

	private int id;

	private String label;
	private int points;

	private int[] income;
	private int[] bonusFrom;
	private int[] bonusTo;

	/**
	 * The arrays are stored as passed, not copied, so later changes to the caller's arrays show up
	 * in this level.
	 */
	public Levels(int id, String label, int points, int[] income, int[] bonusFrom, int[] bonusTo) {
		this.id = id;
		this.label = label;
		this.points = points;
		this.income = income;
		this.bonusFrom = bonusFrom;
		this.bonusTo = bonusTo;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}

	public void setIncome(int[] income) {
		this.income = income;
	}

	public int[] getIncome() {
		return income;
	}

	public void setBonusFrom(int[] bonusFrom) {
		this.bonusFrom = bonusFrom;
	}

	public int[] getBonusFrom() {
		return bonusFrom;
	}

	public void setBonusTo(int[] bonusTo) {
		this.bonusTo = bonusTo;
	}

	public int[] getBonusTo() {
		return bonusTo;
	}

	public int getGold() {
		return income[COINS];
	}

	public int getGems() {
		return income[CASH];
	}

	public int getGoods() {
		return income[GOODS];
	}

	public void debug(){
		Log.print("---------------LEVEL---------------");
		Log.print("ID:"+id);
		Log.print("Label:"+label);
		Log.print("Points:"+points);

		Log.print("Points:"+points);

		Log.print("::INCOME::");
		debug2D(income);
		Log.print("::BONUS FROM::");
		debug2D(bonusFrom);
		Log.print("::BONUS TO::");
		debug2D(bonusTo);
	}

	/**
	 * Logs each element on its own line prefixed with ">". A null array throws
	 * NullPointerException here, so debug needs income, bonusFrom and bonusTo all set.
	 */
	private void debug2D(int[] cost){
		for (int i = 0; i < cost.length; i++) {
			Log.print(">"+cost[i]);
		}
	}
}

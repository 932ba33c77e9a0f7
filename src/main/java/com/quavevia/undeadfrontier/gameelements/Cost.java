package com.quavevia.undeadfrontier.gameelements;

/**
 * The cost tier of an entity from a level on: the cost values of GameInfo, flattened as
 * property row * 7 + value column.
 */
public class Cost {

	private int level;
	private int[] cost;

	public Cost(int level, int[] cost) {
		this.level = level;
		this.cost = cost;
	}

	public int getLevel() {
		return level;
	}

	public int[] getCost() {
		return cost;
	}
}

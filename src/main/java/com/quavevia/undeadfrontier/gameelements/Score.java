/*
 * Holds the player's running totals: coins, goods, level, population and its limit, xp, gems and a
 * zombie kill count. These are set through the constructor and plain setters. setLevel is the only
 * setter that does more than store a value: it also reports the new level to the Apsalar SDK.
 * debugScore logs the totals through Log.
 */
package com.quavevia.undeadfrontier.gameelements;

import com.apsalar.sdk.Apsalar;
import com.quavevia.common.utils.Log;
import com.quavevia.common.utils.StringUtils;

public class Score {

	private int coins;
	private int goods;
	private int level;
	private int populationLimit;
	private int xp;
	private int population;
	private int gems;

	private int zombieDeadCount=0;

	/**
	 * Copies the values straight into the fields and does not call setLevel, so building a Score
	 * sends no analytics event. The gold argument is stored as coins.
	 */
	public Score(int gold, int goods, int level, int populationLimit, int xp,int population, int gems,int zombieDeadCount){
		this.coins = gold;
		this.goods = goods;
		this.level = level;
		this.populationLimit = populationLimit;
		this.xp = xp;
		this.population = population;
		this.gems = gems;
		this.zombieDeadCount = zombieDeadCount;
	}

	public void setCoins(int gold) {
		this.coins = gold;
	}

	public int getCoins() {
		return coins;
	}

	public void setGoods(int goods) {
		this.goods = goods;
	}

	public int getGoods() {
		return goods;
	}

	/**
	 * Each call fires an event, even when the level has not changed, so repeated calls with the
	 * same level send repeated events. The event name is built from the pattern and the level
	 * through StringUtils.getString.
	 */
	public void setLevel(int level) {
		this.level = level;
		//Tracking level and session number for Apsalar
		String aLevel = StringUtils.getString("level_~", level);
		Apsalar.event(aLevel,"session_number","test value to be updated");
	}

	public int getLevel() {
		return level;
	}

	public void setPopulationLimit(int populationLimit) {
		this.populationLimit = populationLimit;
	}

	public int getPopulationLimit() {
		return populationLimit;
	}

	public void setXp(int xp) {
		this.xp = xp;
	}

	public int getXp() {
		return xp;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public int getPopulation() {
		return population;
	}

	public void setGems(int cash) {
		this.gems = cash;
	}

	public int getGems() {
		return gems;
	}

	public void setZombieDeadCount(int zombieDeadCount) {
		this.zombieDeadCount = zombieDeadCount;
	}

	public int getZombieDeadCount() {
		return zombieDeadCount;
	}

	/**
	 * zombieDeadCount is not part of this log output.
	 */
	public void debugScore(){
		Log.print("_________________SCORE______________");

		Log.print("gold:"+coins);
		Log.print("goods:"+goods);
		Log.print("level:"+level);
		Log.print("populationLimit:"+populationLimit);
		Log.print("xp:"+xp);
		Log.print("population:"+population);
		Log.print("gems:"+gems);
	}
}

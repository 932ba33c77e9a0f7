package com.quavevia.undeadfrontier.gameelements;

/**
 * ONE ROW OF A WAVE: A ZOMBIE TYPE, ITS BASE HEALTH AND HOW MANY TO SEND. WAVES.getZombieCount
 * ADDS UP THE COUNT OF EVERY ENTITY IN A WAVE.
 */
public class WaveEntities {
	
	// WAVE ID THIS ENTITY BELONGS TO
	private int waveId;
	
	// UNIC CODE FOR THAT ENTITY
	private String code;
	
	// ZOMBIE TYPE
	private String zombieType;
	
	// BASE HEALTH FOR THE ZOMBIE
	private int health;
	
	// ZOMBIE NUMBERS FOR THAT TYPE IN THAT WAVE
	private int count;
	
	/*
	 * 
	 * SETTERS AND GETTERS
	 * 
	 */ 
	
	// GET WAVE ID
	public int getWaveId() {
		return this.waveId;
	}
	
	// SET WAVE ID
	public void setWaveId(int waveId) {
		this.waveId = waveId;
	}

	// SET THE ZOMBIE TYPE IN THAT WAVE
	public void setZombieType(String type){
		this.zombieType = type;
	} 
	
	// RETURN THE ZOMBIE COUNT FOR THAT TYPE IN THAT WAVE
	public int getCount(){
		return count;
	}
	
	// SET THE ZOMBIE COUNT FOR THAT TYPE IN THAT WAVE
	public void setCount(int count){
		this.count = count;
	}
	
	// GET THE ZOMBIE BASE HEALTH AMOUNT
	public int getHealth(){
		return this.health;
	}
	
	// SET THE ZOMBIE BASE HEALTH AMOUNT
	public void setHealth(int value){
		this.health = value;
	}

	// SET THE CODE 
	public void setCode(String code){
		this.code = code;
	}
	
	// GET THE CODE
	public String getCode(){
		return code;
	}
	
	// CREATE ONE WAVE ENTITY OBJECT
	public WaveEntities (int waveId, String code, String zombieType,int health, int count){
		
		// VALUES ARE STORED WITHOUT ANY CHECK, SO A ZERO OR NEGATIVE COUNT IS KEPT AND GOES
		// STRAIGHT INTO THE WAVE TOTAL.
		this.waveId = waveId;
		this.code = code;
		this.zombieType = zombieType;
		this.health = health;
		this.count = count;
		
	}
}

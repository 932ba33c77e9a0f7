package com.quavevia.undeadfrontier.gameelements;

public class Waves {

// INCOME TYPES
public final byte CASH = 0;		
/**
 * THESE BYTES ARE POSITIONS IN income[], FOR EXAMPLE income[COINS] IS THE COIN AMOUNT. THEY ARE
 * INSTANCE FIELDS, NOT STATIC, SO THEY CAN ONLY BE READ THROUGH A WAVES OBJECT.
 */
public final byte COINS = 1;
public final byte GOODS = 2;
public final byte POINTS = 3;

// INCOME TYPES
public final byte RANGE = 4;		
/**
 * THESE CONTINUE THE SAME NUMBERING AFTER POINTS, SO AN INCOME ARRAY THAT IS INDEXED WITH TIME
 * NEEDS AT LEAST 7 ELEMENTS.
 */
public final byte RESISTANCE = 5;
public final byte TIME = 6;
	
// WAVE ID
private int id; 

// GUI LABEL FOR THE WAVE		
private String label;

// FROM LEVEL XX
private int fromLevel;

// TO LEVEL XX
private int toLevel;

// PRE DEFENSE TIME BEFORE ATTACKS START HAPPENING
private int preDefenseTime;

// WAVE STATUS 
private int status;

// WAVE ZOMBIES INFO ATTACHED TO THAT WAVE
private WaveEntities[] waveEntities;

// TRUE OR FALSE IF THE WAVE HAS BEEN COMPLETED
private boolean isCompleted;

// HAS THE ORDER THAT ZOMBIES WILL BE ATTACKING THE CITY
private String[] waveOrder;

// HAS ONE ELEMENT PER POSSIBLE INCOME VALUE FROM THE TYPE LIST THIS CLASS HAS ON THE TOP
private int income[];

// NUMBER OF ZOMBIES THAT NEEDS TO COMPLETELY EXIT OUT OF MAP FOR THE WAVE TO BE COMPLETED
private int exitCount;

// WAVES CONSTRUCTOR
public Waves(int id,String label,int fromLevel,int toLevel,int preDefenseTime,int status,String[] waveOrder,WaveEntities[] waveEntities,int[] income,int exitCount ) {
	
	this.id = id;
	this.label = label;
	this.fromLevel = fromLevel;
	this.toLevel = toLevel;
	this.preDefenseTime = preDefenseTime;
	this.status = status;	
	setWaveOrder(waveOrder);
	this.waveEntities = waveEntities;
	// EVERY WAVE STARTS NOT COMPLETED, WHATEVER THE GIVEN STATUS. ONLY setCompleted CHANGES THIS
	// FLAG.
	this.isCompleted = false;
	// THE ARRAYS ARE KEPT BY REFERENCE, NOT COPIED, SO THE CALLER MUST NOT REUSE THEM FOR ANOTHER
	// WAVE.
	this.income = income; 
	this.exitCount = exitCount;
	
}

/*
 * GENERIC SETTERS AND GETTERS FUNCTIONS
 * 
 */ 
 

// THIS IS THE WAVE ID
public int getId() {
	return id;
}

// THIS IS THE WAVE ID
public void setId(int id) {
	this.id = id;
}

// THIS IS THE LABEL DESCRIPION FOR THE WAVE TO BE SHOWN ON GUI IF NECESSARY
public String getLabel() {
	return label;
}

// THIS IS THE LABEL DESCRIPION FOR THE WAVE TO BE SHOWN ON GUI IF NECESSARY
public void setLabel(String label) {
	this.label = label;
}

// THIS IS THE FIRST LEVEL THAT THE WAVE SHOULD TRIGGER
public int getFromLevel() {
	return fromLevel;
}

// THIS IS THE FIRST LEVEL THAT THE WAVE SHOULD TRIGGER
public void setFromLevel(int fromLevel) {
	this.fromLevel = fromLevel;
}

// THIS IS THE LAST LEVEL THAT THE WAVE SHOULD TRIGGER
public int getToLevel() {
	return toLevel;
}

// THIS IS THE LAST LEVEL THAT THE WAVE SHOULD TRIGGER
public void setToLevel(int toLevel) {
	this.toLevel = toLevel;
}

// TIME COUNTDOWN BEFORE ATTACK ACTUALLY HAPPENS
public int getPreDefenseTime() {
	return preDefenseTime;
}

// TIME COUNTDOWN BEFORE ATTACK ACTUALLY HAPPENS
public void setPreDefenseTime(int preDefenseTime) {
	this.preDefenseTime = preDefenseTime;
}

// KEEP THE WAVE STATUS
public int getStatus() {
	return status;
}

// KEEP THE WAVE STATUS
public void setStatus(int status) {
	this.status = status;
}

// GET THE LIST OF ENTITIES THAT COMPOSE THAT WAVE
public WaveEntities[] getWaveEntities() {
	return waveEntities;
}

// SET THE LIST OF ENTITIES THAT COMPOSE THAT WAVE
public void setWaveEntities(WaveEntities[] waveEntities) {
	this.waveEntities = waveEntities;
}

// GET THE NUMBER OF OF ZOMBIE IN THAT WAVE SUMMIN FROM THE ENTITIES IN THAT WAVE
public int getZombieCount(){
	// FOR EXAMPLE, ENTITIES WITH COUNTS 5 AND 3 GIVE 8. AN EMPTY ARRAY GIVES 0, BUT A NULL ARRAY
	// OR A NULL ENTRY THROWS. THE SUM IS WORKED OUT AGAIN ON EVERY CALL.
	int result = 0;
	for ( int i = 0; i < waveEntities.length; i++ ) result += waveEntities[i].getCount();
	return result;	
}

// SET WHETHER THE WAVE HAS BEEN COMPLETED OR NOT
public void setCompleted ( boolean isCompleted ){
	this.isCompleted = isCompleted; 
}

// THIS RETURNS TRUE OR FALSE DEPENDING IF THE WAVE HAS BEEN COMPLETED
public boolean isCompleted () {
	
	return isCompleted;
	
}

// SET THE ORDER FOR ZOMBIES TO BE SPAWNED
public void setWaveOrder( String[] waveOrder ){
	this.waveOrder = waveOrder;
}

// GET THE ORDER FOR ZOMBIES TO BE SPAWNED
public String[] getWaveOrder(){
	return waveOrder;
}

// SET THE INCOME AS PER LIST OF TYPE DESCRIBED ON THE TOP OF THE FILE - IN THE SAME ORDER
public void setIncome ( int[] income ) {
	this.income = income;
}

// RETURN THE INCOME AS PER LIST OF TYPE DESCRIBED ON THE TOP OF THE FILE - IN THE SAME ORDER
public int[] getIncome (){
	return income;
}

// RETURN THE EXITCOUNT VALUE (NUMBER OF ZOMBIES THAT NEED TO REACH THE EDGE SO THAT WAVE COMPLETES)
public int getExitCount(){
	return exitCount; 
}

// SET THE EXIT VALUE (NUMBER OF ZOMBIES THAT NEED TO REACH THE EDGE SO THAT WAVE COMPLETES)
public void setExitCount(int exitCount){
	this.exitCount = exitCount;
}

}

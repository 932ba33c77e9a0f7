package com.quavevia.undeadfrontier.gameelements;

// RESPONSABLE TO CONTAIN THE UNLOCK LEVELS FOR A GAME DEFINITION AND THE MAPPING BETWEEN THE LEVEL OBJECT COUNT TO UNLOCK AN ITEM
public class UnlockLevels {

	// LEVEL ID
	private int levelID;
	
	// HOW MANY OBJECTS WITHIN THAT LEVEL NEEDED TO BE ALREADY BUILT TO UNLOCK WHAT IS SELECTED 
	private int count;
	
	/*
	 * SETTERS AND GETTERS
	 * 
	 */		
		
	// GET THE LEVEL ID
	public int getLevelId() {
		return levelID;
	}
	
	// SET THE LEVEL ID 
	public void setLevelId(int levelID) {
		this.levelID = levelID;
	}

	// GET THE COUNT NEEDED TO UNLOCK SOMETHING IN THAT LEVELID
	public int getCount() {
		return count;
	}
	
	// SET THE COUNT NEEDED TO UNLOCK SOMETHING IN THAT LEVEL ID
	public void setCount(int count) {
		this.count = count;
	}

	// CONSTRUCTOR 
	public UnlockLevels(int levelId,int count) {
		// EACH ENTRY PAIRS A LEVEL WITH HOW MANY OBJECTS OF THAT LEVEL MUST ALREADY BE BUILT. FOR
		// EXAMPLE, (3, 2) MEANS TWO LEVEL 3 OBJECTS.
		setLevelId(levelId);
		setCount(count);
	}
	

}

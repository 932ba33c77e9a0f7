package com.quavevia.undeadfrontier.gameelements;

import com.quavevia.common.anim.XCubeSprite;

// CLASS TO HANDLE THE ZOMBIES PROCESSING FOR ANY EXTERNAL DATA - UI NOT INCLUDED HERE
public class Zombies extends GameElements {
	
		// ZOMBIES HAS FIELDS TO STORE THE GROUP CODE AND THE CATEGORY CODE 
		private static String groupCode;
		private String categoryCode;	
		private int width,height;
		private int walkCycle;
		// DAMAGE PER HIT OF THE ZOMBIE
		private int damagePerHit;
		
		/*
		 * GENERIC SETTER FUNCTIONS
		 * 
		 */
		
		public static String getGroupCode() {
				return groupCode;
		}
		
		/**
		 * GROUPCODE IS STATIC, SO ONE GROUP CODE IS SHARED BY ALL ZOMBIES AND EACH CONSTRUCTOR
		 * CALL REPLACES IT.
		 */
		public static void setGroupCode ( String code ) {
				groupCode = code;
		}
		
		public String getCategoryCode () {
				return this.categoryCode;
		}
		
		public void setCategoryCode(String code) {
				this.categoryCode = code; 
		} 
		
		// RETURN ZOMBIE WIDTH
		@Override
		public int getWidth() {
				return this.width;
		}
		
		// RETURN ZOMBIE HEIGHT		
		@Override
		public int getHeight() {
				return this.height;
		}
		
		// SET ZOMBIE WIDTH
		public void setWidth(int value) {
				this.width = value;
		}
		
		// SET ZOMBIE HEIGHT		
		public void setHeight(int value) {
				this.height= value;
		}
		
		// ZOMBIE DAMAGE PER HIT 
		public int getDamagePerHit(){
				return this.damagePerHit;
		}
		
		// SET ZOMBIE DAMAGE PER HIT
		public void setDamagePerHit(int value){
				this.damagePerHit = value;
		}

		
		// RETURN ZOMBIE WALK CYCLE
		public int getWalkCycle() {
				return walkCycle;
				
		} 
		
		// SET ZOMBIE WALK CYCLE
		public void setWalkCycle(int value) {
				this.walkCycle = value;
				
		}
		
		// CONSTRUCTOR 
		public Zombies (
		// GROUP DATA
		String groupCode,String groupLabel,int groupStatus,long groupLastReset,int groupVisibility,
		// BASIC DATA
		String label,
		String code,
		int status,
		int parent,
		int questId,		
		String unlockedByQuestId,
		int levelId,
		Cost cost[],					
		boolean objPresent,
		XCubeSprite icon,
		XCubeSprite spriteSheet, 				
		// UNLOCK LEVELS THAT THE ZOMBIE CAN HAVE
		UnlockLevels[] unlockLevel,
		// ZOMBIE DAMAGE PER HIT
		int damagePerHit ,
		// WALK CYCLE OF THE ZOMBIE
		int walkCycle
		){
				
				// SET THE GROUP ITEM VALUES
				setGroupCode(groupCode);
				// THIS CONSTRUCTOR TAKES groupCode BEFORE groupLabel, THE REVERSE OF TOWNBUILDINGS
				// AND TREES. ARGUMENT LISTS CANNOT BE COPIED BETWEEN THEM UNCHANGED, BECAUSE BOTH
				// ARE STRINGS AND A SWAP WOULD STILL COMPILE.
				setGroupLabel(groupLabel);		
				setGroupStatus(groupStatus);
				setGroupLastReset(groupLastReset);	
				setGroupVisibility(groupVisibility);	
						
				// SET THE ELEMENT PROPERTIES			
				setLabel(label);
				setCode(code);
				setStatus(status);
				setParent(parent);
				setQuestId(questId);
				setLevelId(levelId);		
				setUnlockedByQuestId(unlockedByQuestId);
				setBundleId(bundleId);
				setHeight(height);
				setWidth(width);		
				
				// ITEM PROPERTIES
				setCost(cost);	
				setObjPresent(objPresent);		
				setIcon(icon);
				setSprite(spriteSheet);
				
				setUnlockCost(unlockCost);	
				setUnlockLevel(unlockLevel);
				// DAMAGE PER HIT AND WALK CYCLE ARE STORED EXACTLY AS GIVEN, WITH NO RANGE CHECK.
				setDamagePerHit(damagePerHit);
				setWalkCycle(walkCycle);
		}
		
}

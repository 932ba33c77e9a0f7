package com.quavevia.undeadfrontier.gameelements;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeSprite;

// CLASS TO HANDLE THE TOWN BUILDINGS
public class TownBuildings extends GameElements {
	
	// CONSTRUCTIONS STATES
	public static final byte STATE_CONSTRUCTION = 0;
	public static final byte STATE_ADD_DEFENDER = 1;
	/**
	 * THE COLLECTION STATES ARE 2 AND 3 HERE BUT 0 AND 1 IN TREES. A STATE BYTE ONLY MEANS
	 * SOMETHING TOGETHER WITH THE ELEMENT TYPE, SO DO NOT COMPARE STATES ACROSS CLASSES.
	 */
	public static final byte STATE_COLLECTION_TIME_INPROGRESS = 2;
	public static final byte STATE_COLLECTION = 3;
	public static final byte STATE_SPEEDUP_PROGRESS = 4;
	public static final byte STATE_REPAIR_PROGRESS = 5;
	
	// GROUP CODE FOR THIS ELEMENT 		
	private static String groupCode;		
		
	// BUILDING HEIGHT
	private int height;
	
	// BUILDING WIDTH
	private int width;
		
	// TIME IT TAKES FOR A BUILDING TO COLLECT
	private int collectionTime;	
	
	// NUMBER OF CONSTRUCTION STEPS
	private int constructionSteps;
	
	// MAX NUMBER OF DEFENDERS THAT BUILDING CAN HOST
	private int maxDefenders;
	
	// THESE CONTAINS THE POSITION ON THE GROUND FLOOR WHERE A DEFENDER CAN STAND FLIPED / NOT FLIPED
	private Point[] groundFloorAngles;	
	/**
	 * THE FLIPPED TABLE IS INDEXED LIKE THE UNFLIPPED ONE. getDefenderAngle USES THE SAME angleId
	 * FOR BOTH, SO BOTH TABLES MUST HOLD THE SAME ANGLES IN THE SAME ORDER.
	 */
	private Point[] groundFloorAnglesFlipped;		
	
	// THESE CONTAINS THE POSITION ON THE FIRST FLOOR WHERE A DEFENDER CAN STAND FLIPED / NOT FLIPED
	private Point[] firstFloorAngles;
	private Point[] firstFloorAnglesFlipped;
	
	// RESISTANCE OF THE BUILDING
	private int resistance;	
	
	// MAX POPULATION OF THE BUILDING
	private int maxPopulation;
	
	// NUMBER OF FLOOR LEVELS FOR THAT BUILDING
	private int groundFloorCount;
	
	// TIME IT TAKES TO BUILD THAT BUILDING	
	private int buildingDuration;	
		
	// MAX RANGE THAT BUILDING CAN BE UPGRADED TO
	private int maxRange;	
	
	// MAX RESITANCE THAT BUILDING CAN BE UPGRADED TO 
	private int maxResistance;	
	
	// COST FOR ADDING DEFAULT DEFENDER		
	private int defaultDefenderCost;
	
	// STAGE OF THE BUNKER
	private int bunkerStage;
	
	// THIS CONTAINS THE COORDINATES WHERE THE DOOR POINT SHOULD BE DRAWN
	private Point doorPoint;
	
	/*
	 * SETTERS AND GETTERS
	 * 
	 */	
		
	public int getDefaultDefenderCost(){
		return defaultDefenderCost;
	}
	
	public void setDefaultDefenderCost(int defaultDefenderCost){
		this.defaultDefenderCost = defaultDefenderCost;
	}		
				
	// SET THE GROUP CODE FOR THAT ELEMENT
	public void setGroupCode(String code) {
		// GROUPCODE IS STATIC, SO THIS SETS ONE VALUE SHARED BY EVERY TOWNBUILDINGS OBJECT. THE
		// LAST BUILDING CONSTRUCTED DECIDES WHAT getGroupCode RETURNS FOR ALL OF THEM.
		TownBuildings.groupCode = code;
	}
	
	// GET THE GROUP CODE FOR THAT ELEMENT
	public static String getGroupCode() {
		return groupCode;
	}
	
	// SET HEIGHT OF BUILDING
	public void setHeight(int height) {	
		this.height = height;
	}

	// GET HEIGHT OF BUILDING
	@Override
	public int getHeight() {
		return height;
	}
	
	// SET WIDTH OF BUILDING
	public void setWidth(int width) {
		this.width = width;
	}
	
	// GET WIDTH OF BUILDING
	@Override
	public int getWidth() {
		return width;
	}
	
	// SET THE COLLECTION TIME FOR BUILDINGS
	public void setCollectionTime(int collectionTime){
		this.collectionTime = collectionTime;
	}
	
	// GET THE COLLECTION TIME FOR A BUILDING
	public int getCollectionTime(){
		return collectionTime;
	}
								
	// SET THE MAX POPULATION FOR BUILDINGS
	public void setMaxPopulation(int population){
		maxPopulation = population;
	}
	
	// GET THE MAX POPULATION FOR BUILDINGS
	public int getMaxPopulation(){
		return maxPopulation;
	}
	
	// GET THE NUMBER OF CONSTRUCTION STEPS 
	public int getConstructionSteps(){
		return constructionSteps;
	}
	
	// SET THE NUMBER OF CONSTRUCTION STEPS 
	public void setConstructionSteps(int step){
		constructionSteps = step;
	}
	
	// SET THE RESISTANCE FOR BUILDINGS	
	public void setResistance(int resistance){					
		this.resistance = resistance;
	}
	
	// GET THE RESISTANCE THE BUILDING HAS	
	public int getResistance(){
		return resistance;
	}
	
	// SET THE TIME THIS BUILDING TAKES TO BE BUILT
	public void setBuildingDuration(int buildingDuration){
		this.buildingDuration = buildingDuration;
	}
	
	// GET THE TIME THIS BUILDING TAKES TO BE BUILT
	public int getBuildingDuration(){
		return buildingDuration;
	}
		
	// GET THE GROUND FLOOR ANGLES AS THE DEFENDER CAN STAND ON THEM
	public Point[] getGroundFloorAngles(){
		return groundFloorAngles;
	}
	
	// SET THE GROUND FLOOR ANGLES AS THE DEFENDER CAN STAND ON THEM
	public void setGroundFloorAngles(Point[] angles){
		// THE CALLER'S ARRAY IS KEPT, NOT COPIED, SO LATER CHANGES TO IT SHOW UP HERE. LEAVING
		// THIS NULL MAKES getDefenderAngle USE THE FIRST FLOOR TABLE FOR FLOOR 0.
		groundFloorAngles=angles;
	}
	
	// GET THE FIRST FLOOR ANGLES
	public Point[] getFirstFloorAngles(){
		return firstFloorAngles;
	}
	
	// SET THE FIRST FLOOR ANGLES
	public void setFirstFloorAngles(Point[] angles){
		firstFloorAngles = angles;
	}
	
	// GET THE FLIPPED GROUND FLOOR ANGLES
	public Point[] getGroundFloorAnglesFlipped(){
		return groundFloorAnglesFlipped;
	}
	
	// SET THE FLIPPED GROUND FLOOR ANGLES
	public void setGroundFloorAnglesFlipped(Point[] angles){
		groundFloorAnglesFlipped = angles;
	}	
	
	// GET THE FLIPPED FIRST FLOOR ANGLES
	public Point[] getFirstFloorAnglesFlipped(){
		return firstFloorAnglesFlipped;
	}
	
	// SET THE FLIPPED FIRST FLOOR ANGLES
	public void setFirstFloorAnglesFlipped(Point[] angles){
		firstFloorAnglesFlipped = angles;
	}
	
	// RETURN A PARTICULAR POINT BASED IN THE FLOOR NUMBER, ANGLE ID AND FLIP OR NOT
	// FALLS BACK TO THE OTHER FLOOR'S TABLE WHEN THE REQUESTED ONE IS MISSING
	public Point getDefenderAngle(int floorId, int angleId, boolean isFlipped){
		
		// ANY floorId OTHER THAN 0 OR 1 MATCHES NO CASE, SO POS STAYS NULL AND NULL IS RETURNED.
		Point pos = null;
		
		switch ( floorId){
			
			case 0 :
				
				// FLOOR 0 READS THE GROUND TABLE, OR THE FIRST FLOOR TABLE IF THE GROUND ONE IS
				// NULL. IF BOTH ARE NULL, OR angleId IS OUTSIDE THE CHOSEN ARRAY, THIS THROWS
				// INSTEAD OF RETURNING NULL.
				if ( isFlipped == false ) pos = groundFloorAngles == null ? firstFloorAngles[angleId] : groundFloorAngles[angleId];
				else pos = groundFloorAnglesFlipped == null ? firstFloorAnglesFlipped[angleId] : groundFloorAnglesFlipped[angleId];
				
			break;
				
			case 1 :
				
				// MIRROR OF FLOOR 0, SO A BUILDING WITH ONLY GROUND FLOOR ANGLES STILL ANSWERS FOR
				// FLOOR 1. THE FLIPPED AND UNFLIPPED TABLES FALL BACK ON THEIR OWN: ONE MAY FALL
				// BACK WHILE THE OTHER DOES NOT.
				if ( isFlipped == false ) pos = firstFloorAngles == null ? groundFloorAngles[angleId] : firstFloorAngles[angleId];
				else pos = firstFloorAnglesFlipped == null ? groundFloorAnglesFlipped[angleId] : firstFloorAnglesFlipped[angleId];
				
			break;
		}
		
		return pos;
	}
	
	// RETURN THE ANGLES TABLE BASED ON floorId
	public Point[] getDefenderAngles( int floorId ) {
		
		// UNLIKE getDefenderAngle THERE IS NO FALLBACK AND NO FLIPPED CHOICE. A NULL TABLE, OR A
		// floorId OTHER THAN 0 OR 1, RETURNS NULL, AND CALLERS MUST CHECK FOR IT.
		Point[] pos = null;
		
		switch ( floorId){
			
			case 0 :
				
				pos = groundFloorAngles;
				
			break;
				
			case 1 :
				
				pos = firstFloorAngles;
				
			break;
		}
		
		return pos;
	}
	
	// SET THE NUMBER OF FLOORS THAT BUILDING HAS
	public void setFloorCount(int floorCount){
		groundFloorCount = floorCount;
	}
	
	// GET THE NUMBER OF FLOORS FOR THAT BUILDING
	public int getFloorCount(){
		return groundFloorCount;
	}
	
	// GET THE MAX NUMBER OF DEFENDERS THAT BUILDING CAN HOST
	public int getMaxDefenders(){
		return maxDefenders;
	}
	
	// SET THE MAX NUMBER OF DEFENDERS THAT BUILDING CAN HOST
	public void setMaxDefenders(int maxDefenders){
		this.maxDefenders = maxDefenders;
	}

	// SET MAX RANGE THAT BUILDING CAN REACH
	public void setMaxRange(int maxRange){
		this.maxRange = maxRange;
	}
	
	// GET THE MAX RANGE THAT CAN TAKE WHEN UPGRADING	
	public int getMaxRange(){
		return maxRange;
	}
	
	// SET MAX RESISTANCE FOR THAT BUILDING
	public void setMaxResistance(int max){
		maxResistance = max;	
	}
	
	// THE MAX RESISTANCE THAT THAT BUILDING CAN REACH
	public int getMaxResitance(){
		return maxResistance;
	}
	
	// SET THE STAGE OF BUNKER CONDITION
	public void setBunkerStage(int stage){
		bunkerStage = stage;
	}
		
	// GET THE STAGE OF BUNKER CONDITION
	public int getBunkerStage(){
		return bunkerStage;
	}
	
	// GET THE DOORPOINT POSSITION
	public Point getDoorPoint() {
		return this.doorPoint;
	}
	
	// SET THE DOORPOINT POSSITION
	public void setDoorPoint(Point doorPoint) {		
		this.doorPoint = doorPoint;
	}
	
	// CONSTRUCTOR 
	public TownBuildings (String groupLabel,String groupCode,int groupStatus,long groupLastReset,int groupVisibility,
			String label,String code,int status,int parent,int questId,String unlockedByQuestId,int levelId,				
			int height,int width,
			int collectionTime,
			int maxPopulation,	
			int constructionSteps,
			int maxDefenders,
			
			// STATIC AND NOT FLIPPED ANGLES FOR DEFENDER TO SIT ON
			Point[] groundFloorAngles, 
			Point[] firstFloorAngles,
			
			// STATIC AND FLIPPED ANGLES FOR DEFENDER TO SIT ON
			Point[] groundFloorAnglesFlipped, 
			Point[] firstFloorAnglesFlipped,
			
			// NUMBER OF FLOORS FOR THAT BUILDING
			int groundFloorCount,	
									
			// RESISTANCE OF THE BUILDING
			int resistance,
			
			// COST OF PRODUCING THAT ELEMENT		
			Cost cost[],					
			boolean obj_present,		
			XCubeSprite icon,
			XCubeSprite spriteSheet,
			int buildingDuration,
			int unlockCost,
			
			// UNLOCK LEVELS THAT THE BUILDING CAN HAVE
			UnlockLevels[] unlockLevel,
			
			// ADD RANGE COST COST 
			int addRangeCost,	
			// ADD RESISTANCE COST 
			int addResistanceCost,
			// ADD DEFENDER COST				
			int addDefenderCost,
			// ADD DEFAULT DEFENDER COST 
			int defaultDefenderCost,
			// ADD DEFENDER COST FOR A SPECIFIC DEFENDER				
			int additionalDefenderCost,
			// UPGRADE MAX RANGE TO 
			int maxRange,
			
			// UPGRADE MAX RESISTANCE TO 
			int maxResistance,
			
			// STAGE OF THE BUNKER
			int bunkerStage,
			
			// DOOR POINT
			Point dooPoint) {
		
		// SET THE GROUP ITEM VALUES
		setGroupLabel(groupLabel);		
		// THIS GOES INTO THE STATIC FIELD, SO CONSTRUCTING THIS BUILDING REPLACES THE GROUP CODE
		// SEEN THROUGH EVERY OTHER TOWNBUILDINGS.
		setGroupCode(groupCode);
		setGroupStatus(groupStatus);
		setGroupLastReset(groupLastReset);	
		setGroupVisibility(groupVisibility);	
					
		// SET THE ELEMENT PROPERTIES			
		this.label=label;
		this.code=code;
		this.status=status;
		this.parent=parent;
		this.questId=questId;
		this.unlockedByQuestId=unlockedByQuestId;
		this.levelId=levelId;
		this.height=height;
		this.width=width;
				
		// SET THE PROPERTIES FOR BUILDINGS		
		this.height=height;
		this.collectionTime=collectionTime;
		this.constructionSteps=constructionSteps;
		this.maxDefenders=maxDefenders;
		
		// SET THE ANGLES THAT CAN BE USED BY DEFENDERS WHEN ATTACHED
		setGroundFloorAngles(groundFloorAngles);		
		setFirstFloorAngles(firstFloorAngles);		
		setGroundFloorAnglesFlipped(groundFloorAnglesFlipped);
		setFirstFloorAnglesFlipped(firstFloorAnglesFlipped);
			
		// HOW MANY FLOORS THAT BUILDING HAS
		setFloorCount(groundFloorCount);
		
		// RESISTANCE OF THE BUILDING
		setResistance(resistance);
		
		// MAX POPULATION OF THE BUILDING
		setMaxPopulation(maxPopulation);
								
		// ITEM PROPERTIES
		setCost(cost);	
		setObjPresent(obj_present);		
		this.icon = icon;
		this.spriteSheet = spriteSheet;
		
		// BUILD TIME AND UNLOCK VALUES
		setBuildingDuration(buildingDuration);
		setUnlockCost(unlockCost);
		setUnlockLevel(unlockLevel);		
		
		// UPGRADE LIMITS
		setMaxRange(maxRange);
		setMaxResistance(maxResistance);		
		setDefaultDefenderCost(defaultDefenderCost);
		
		setBunkerStage(bunkerStage);
				
		// THE POINT IS STORED AS GIVEN, NOT COPIED. IF THE CALLER CHANGES THAT POINT LATER, THIS
		// BUILDING'S DOOR POSITION CHANGES TOO.
		setDoorPoint(dooPoint);
	}
	

}

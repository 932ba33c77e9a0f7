/*
 * Rebuilds a saved game from a session JSON file. decode reads and parses the file into
 * gameSessionObject, and decodeSession must follow it. decodeSession resets the map and applies,
 * in a fixed order, map expansion, scalar variables, wave progress, placed objects, roads and
 * unlock indices, then spawns civilians and drops the JSON. Placed objects collect in displayObjs,
 * which road decoding searches by session id and civilian spawning walks and appends to. The order
 * matters: tutorialState must be set before objects are built, objects must exist before roads
 * link to them, and on-map counts must be filled before unlock indices are computed.
 */
package com.quavevia.undeadfrontier.sessionparser;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Road;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSessionDecoder implements GameConstants, StringConstants{
	private Game game;
	private ArrayList<DisplayObjects> displayObjs = new ArrayList<DisplayObjects>();
	/**
	 * Holds the construction time until decodeVariables replaces it with the saved value.
	 */
	public long gameExitTime = System.currentTimeMillis();
	public int tutorialState = 0;
	public int bakeryStatus = 1;
	private JSONObject gameSessionObject;
	private long zombieAttackRemainingTime = 0;
	private int wavesPageId = 1;
	public int inAppDoneAtLevel = 0;
	public int inventorySlotsCnt = 0;
	
	public GameSessionDecoder(Game game){
		this.game = game;
	}
	
	/**
	 * The location is matched without regard to case, and any other value reads the
	 * GameSession.json bundled as an internal asset. Only JSON parse errors are caught here.
	 */
	public void decode(String location) {
		try {
			FileHandle handler; 
			if(location.equalsIgnoreCase("uploads"))
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "uploads" + File.separator + "GameSession" + ".json");
			else if(location.equalsIgnoreCase("users"))
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "users" + File.separator + "GameSession" + ".json");
			else if(location.equalsIgnoreCase("guest"))
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "guest" + File.separator + "GameSession" + ".json");
			else
				handler = Gdx.files.internal("GameSession" + ".json");
			// If parsing fails, the field keeps its previous value, which is null at first and
			// after a finished decodeSession.
			gameSessionObject = new JSONObject(handler.readString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs a successful decode first, because every step reads gameSessionObject and only
	 * JSONException is caught.
	 */
	public void decodeSession(){
		game.gManager.map.initGameMap();
		decodeGameMap();
		decodeVariables();
		decodeZombiesInfo();
		decodePlaceObject();
		decodeRoadObject();
		decodeObjectsLockInfo();
		generateCivilians();
		// Clearing the JSON makes getJson return null afterwards, so a second decodeSession needs
		// a new decode.
		gameSessionObject = null;
	}
	
	public JSONObject getJson(){
		return gameSessionObject;
	}
	
	public void decodeVariables() {
		try {
			// These three keys are required: a missing one throws and leaves it and every later
			// field at its default.
			gameExitTime = gameSessionObject.getLong("gameExitTime");
			tutorialState = gameSessionObject.getInt("tutorialState");
			bakeryStatus = gameSessionObject.getInt("bakeryStatus");
			// Older saves may lack these keys, so they are read only when present and otherwise
			// stay 0.
			if(gameSessionObject.has("inAppDoneAtLevel"))
				inAppDoneAtLevel = gameSessionObject.getInt("inAppDoneAtLevel");
			if(gameSessionObject.has("inventorySlotsCnt"))
				inventorySlotsCnt = gameSessionObject.getInt("inventorySlotsCnt");
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void decodeZombiesInfo() {
		try {
			setWavesPageId(gameSessionObject.getInt("wavesPageId"));
			int zombieWaveCompleted = gameSessionObject.getInt("waveCompletedId");
			zombieAttackRemainingTime = gameSessionObject.getLong("zombieAttackRemainingTime");
			
			// Marks each non-null wave as completed until it reaches the wave whose id equals
			// waveCompletedId, which is left unmarked. For example, with wave ids 1, 2, 3 and
			// waveCompletedId 3, waves 1 and 2 are marked. If no id matches, every non-null wave
			// is marked.
			if(game.gLoading.gWaveDecoder.getWaves() != null){
				for(int i = 0; i < game.gLoading.gWaveDecoder.getWaves().length; i++){
					if(game.gLoading.gWaveDecoder.getWaves()[i] != null){
						if(game.gLoading.gWaveDecoder.getWaves()[i].getId() == zombieWaveCompleted)
							break;
						else
							game.gLoading.gWaveDecoder.getWaves()[i].setCompleted(true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public long getZombieAttackRemainingTime(){
		return zombieAttackRemainingTime;
	}
	
	public int getWavesPageId() {
		return wavesPageId;
	}

	public void setWavesPageId(int wavesPageId) {
		this.wavesPageId = wavesPageId;
	}

	private void decodePlaceObject()
	{
		try
		{
			JSONArray placeArray = gameSessionObject.getJSONArray("placeObject");
			// Resets the civilian count before any objects are built, so generateCivilians counts
			// up from zero.
			Civilian.resetCivilianCount();
			for(int index = 0; index < placeArray.length(); ++index) {
				DisplayObjects dObj = getDisplayObject(placeArray.getJSONObject(index));
				// getDisplayObject leaves the object null when a required key is missing, and such
				// entries are dropped here.
				if(dObj.getObj() != null)
					displayObjs.add(dObj);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void decodeRoadObject()
	{
		try
		{
			// Runs after decodePlaceObject so that findPlaceObj can link each road to an
			// already-placed object.
			JSONArray roadArray = gameSessionObject.getJSONArray("road");
			for(int i = 0; i < roadArray.length(); ++i)
				game.gManager.gRoad.roadObjects.add(getRoadObject(roadArray.getJSONObject(i)));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets each element's unlock index to the number of unlock levels whose count is strictly
	 * below the element's on-map count. For example, level counts 0, 2, 5 with 3 on the map give
	 * index 2. The counts come from setObjectCount during decodePlaceObject.
	 */
	private void decodeObjectsLockInfo(){
		for(byte group = 0; group <= 12; group++) {
			if (group == 10 || group == 11) { continue; }	// groups 10 and 11 are skipped
			
			try{
				for(int index = 0; index < game.gManager.ui.getEntityElementCount(group); index++) {
					GameElements obj = game.gManager.ui.getEntityObj(group, index);
					int unlockLevelIndex = 0;
					for(int i = 0; i < obj.getUnlockLevel().length; i++){
						if(obj.getObjectsCountOnMap() > obj.getUnlockLevel()[i].getCount())	unlockLevelIndex++;
					}
					obj.setUnlockLevelIndex(unlockLevelIndex);
				}
			} catch(Exception e){
				e.printStackTrace();
				// Any exception returns from the whole method, not just the current group, so
				// later groups keep their old indices.
				return;
			}			
		}
	}
	
	private void generateCivilians(){
		game.loadCharacters();
		game.gLoading.giDecoder.loadAvatarsSheet();
		
		// The size is re-read on each pass, so civilians appended below are visited too, but they
		// carry type 1 and fail the type 0 check.
		for(int i = 0; i < getDiplayObj().size() ; i++){
			PlacableObject pObj = getDiplayObj().get(i).getObj();
			if (getDiplayObj().get(i).getType() == 0) {
				if (pObj.getEntityGroupIndex() == 0) {
					House house = game.gLoading.giDecoder.getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
					// Only houses whose construction status exceeds the house's step count spawn
					// civilians.
					if(pObj.getConstructionStatus() > house.getConstructionSteps()){
						Point srcPoint = new Point(0,0);  
						srcPoint = game.gManager.gameSocial.gamePlacedObj.updateDoorPoint(pObj);
						
						// There must be room for two more civilians under the maximum before any
						// are made. If a destination comes back null, only one is created and
						// counted.
						if(Civilian.getCivilianCount() + 2 <= Civilian.getMaxCivilians() && srcPoint != null){
							for(int civil = 0; civil < 2; civil++){
								Point destPoint = game.gManager.gameSocial.gamePlacedObj.getRandomDest(null, srcPoint, false, new Point(0,0));
								if(srcPoint != null && destPoint != null){
									// civil * 5.0F passes 0 for the first civilian and 5 for the
									// second.
									Civilian civilian = new Civilian(game, Civilian.nextCivilian(), civil * 5.0F, srcPoint, destPoint);
									civilian.setSourceHouse(pObj);
									Civilian.updateCivilianCount((byte) 1);
									civilian.setFadeIn(true);
									DisplayObjects newDisplayObj  = new DisplayObjects((byte) 1, civilian);
									getDiplayObj().add(newDisplayObj);
									game.civilianList.add(newDisplayObj);
								} 
							}
						}
					} 
				}
			}	
		}
		// Runs once after all spawning, so it sees every door point set while placing objects.
		game.gManager.gameSocial.gamePlacedObj.updateValidDoorPoints();
	}
	
	/**
	 * Returns null if any required key is missing.
	 */
	private Road getRoadObject(JSONObject obj)
	{
		int sessionId;
		int parentSessionID;
		JSONArray jPath;
		Road gObj = null;
		try
		{
			sessionId = obj.getInt("sessionID");
			parentSessionID = obj.getInt("parentId");
			jPath = obj.getJSONArray("path");
			ArrayList<Point> path = new ArrayList<Point>();
			for(int i = 0; i < jPath.length(); ++i)
				path.add(getPoint(jPath.getString(i)));

			int junctionIndex = obj.getInt("junctionIndex");
			// The map is updated with the path before the Road is created.
			game.gManager.map.updateRoad(3660, path);
			// May be null when no placed object has this session id.
			PlacableObject pObj = findPlaceObj(sessionId);
			gObj = new Road(sessionId, parentSessionID, path, junctionIndex, pObj);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return gObj;
	}

	/**
	 * Searches placed objects only (type 0), returning the first whose grid-derived session id
	 * matches, or null if none does.
	 */
	private PlacableObject findPlaceObj(int sessionId)
	{
		PlacableObject obj = null;	
		for(int i = 0; i < displayObjs.size(); i++)
		{
			if(displayObjs.get(i).getType() == 0 && getSesssionId(displayObjs.get(i).getObj()) == sessionId)
			{
				obj = displayObjs.get(i).getObj();
				break;
			}
		}
		return obj;
	}
	
	/**
	 * Reads the digits between '(' and the first ',' and between that ',' and ')'. For example
	 * "(12,34)" gives Point(12, 34). Non-numeric text throws NumberFormatException, which is not a
	 * JSONException.
	 */
	private Point getPoint(String ptnStr)
	{
		int x = Integer.parseInt(ptnStr.substring(ptnStr.indexOf("(") + 1, ptnStr.indexOf(",")));
		int y = Integer.parseInt(ptnStr.substring(ptnStr.indexOf(",") + 1, ptnStr.indexOf(")")));
		return new Point(x, y);
	}
	
	private void decodeGameMap()
	{
		try
		{
			JSONObject jObj = gameSessionObject.getJSONObject("map");
			// The same expanded value sets the current expansion and rebuilds the map, and
			// expansion is stored separately. This runs right after initGameMap.
			game.gManager.map.setCurrenExp(jObj.getInt("expanded"));
			game.gManager.map.updateGameMap(jObj.getInt("expanded"));
			game.gManager.map.setMapExpansion(jObj.getInt("expansion"));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	private DisplayObjects getDisplayObject(JSONObject obj)
	{
		PlacableObject pObj = null;
		try
		{	
			// The group and item codes are resolved to indices, and the visibility flag picks the
			// array the item index comes from.
			String entityGroupCode = obj.getString("entityGroupCode");
			String entityItemCode = obj.getString("entityItemCode");
			byte entityGroupIndex = game.gLoading.giDecoder.getGroupIndex(entityGroupCode);
			boolean visiblity = game.gLoading.giDecoder.getObjectArrayVisiblity(entityGroupIndex, entityItemCode);
			int entityItemIndex = game.gLoading.giDecoder.getObjectIndex(entityGroupIndex, entityItemCode, visiblity);
			
			// Every required key is read before the object is built, so a missing key leaves pObj
			// null and the returned wrapper holds null.
			int objectState = obj.getInt("objectState");
			int flip = obj.getInt("flip");
			int constructionStatus = obj.getInt("constructionStatus");
			long constructionTime = obj.getLong("objectConstructionTime");
			int resistance = obj.getInt("resistance");
			int maxResistance = obj.getInt("maxResistance");
			int resistanceIncToMax = 0;
			if(obj.has("resistanceIncToMax"))
				resistanceIncToMax = obj.getInt("resistanceIncToMax");
			int range = obj.getInt("defenceRange");
			long zombiAttackTime = obj.getLong("zombiattacktime");
			int objRepairTime = obj.getInt("objrepairtime");
			long objTime = obj.getLong("objectTime");
			int objDefenderCount = obj.getInt("defenderCount");
			int decorPercentage = obj.getInt("decorPercentage");
			// The saved sessionId is turned into a grid cell: x is the row and y is the column.
			Point gridLoc = game.gManager.map.getRowNCol(obj.getInt("sessionId"));
			boolean isInInventory = false;
			if(obj.has("isInInventory"))
				isInInventory = obj.getBoolean("isInInventory");
			
			game.gLoading.giDecoder.loadObjectSheet(entityGroupIndex, entityItemIndex);
			int spriteWidth = game.gManager.ui.getEntitySpriteWidth(entityGroupIndex, entityItemIndex);
			int spriteHeight = game.gManager.ui.getEntitySpriteHeight(entityGroupIndex, entityItemIndex);
			pObj = new PlacableObject(entityGroupIndex, entityItemIndex, spriteWidth, spriteHeight);
			int gridWidth = game.gManager.ui.getEntityElementGridWidth(pObj);
			int gridHeight = game.gManager.ui.getEntityElementGridHeight(pObj);			
			
			// Draw Y sits 52 pixels plus the sprite height above the map point. Draw X moves 25
			// pixels left per grid column of height. Example: a point at y 400 with spriteHeight 80 gives
			// drawY 268.
			Point point = game.gManager.map.getXY(gridLoc.x - gridWidth, gridLoc.y - gridHeight);
			pObj.setRow(gridLoc.x);
			pObj.setColumn(gridLoc.y);
			pObj.setDrawX(point.x - (gridHeight * 25));
			pObj.setDrawY(point.y - 26 - 26 - spriteHeight);
			// The computed draw position is also stored as the original position.
			pObj.setOriginalDrawX(pObj.getDrawX());
			pObj.setOriginalDrawY(pObj.getDrawY());
			pObj.setObjectStatus((byte) objectState);
			pObj.setFlip((byte) flip);
			pObj.setConstructionStatus(constructionStatus);
			pObj.setConstructionTimer(constructionTime);
			pObj.setVisible(visiblity);
			pObj.setResistance(resistance);
			pObj.setResistanceIncToMax(resistanceIncToMax);
			pObj.setMaxResistance(maxResistance);
			pObj.setRange(range);
			pObj.setAttackStartTime(zombiAttackTime);
			pObj.setRepairTime(objRepairTime);
			pObj.setTimer(objTime);
			pObj.setDefenderCount(objDefenderCount);
			pObj.setDecorPercentage(decorPercentage);
			pObj.setDefenderAnimAdded(false);
			pObj.moveToInventory(isInInventory);
			// Bumps the item's on-map count, which decodeObjectsLockInfo later turns into an
			// unlock index.
			setObjectCount(entityGroupIndex, entityItemIndex, visiblity);
			// Groups 0, 2 and 6 get a door point when loaded.
			if (entityGroupIndex == 0 || entityGroupIndex == 2 || entityGroupIndex == 6 ) {
				game.gManager.gameSocial.gamePlacedObj.updateDoorPoint(pObj);
			}
			// Group 3 objects saved in status 5 are reset to status 0 on load.
			if (entityGroupIndex == 3 && pObj.getObjectStatus() == 5) {
				pObj.setObjectStatus((byte) 0);
			}
			// Relies on decodeVariables having run first, so tutorialState holds the saved value.
			if (entityGroupIndex == 0 && entityItemIndex == 0) {
				if (tutorialState == 5)
					pObj.setObjectTapped(true);
			}
			// Objects held in the inventory are not registered under a session id.
			if(!pObj.isInInventory())
				game.gManager.ui.updateSessionId(pObj, pObj.getSessionId());
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return new DisplayObjects((byte) 0, pObj);
	}
	
	/**
	 * The +1 and -1 cancel, so the result is row * 60 + column. For example, row 2 and column 5
	 * give 125.
	 */
	public int getSesssionId(PlacableObject obj) {
		int col = obj.getColumn() + 1;
		int row = obj.getRow() + 1;
		int session_id = (row - 1) * 60 + (col - 1);
		return session_id;
	}

	public ArrayList<DisplayObjects> getDiplayObj()
	{
		return displayObjs;
	}
	
	/**
	 * Counts only groups 0 to 6 and 12, and other groups are ignored. A group 3 item also adds one
	 * to business item 0 in the visible array.
	 */
	private void setObjectCount(int group, int index, boolean visible){
		switch(group){
				case 0 :
					House house = game.gLoading.giDecoder.getHouseObj(visible, index);
					house.setObjectsCountOnMap(house.getObjectsCountOnMap() + 1);
					break;
				case 1 :
					Decor decor = game.gLoading.giDecoder.getDecorObj(visible, index);
					decor.setObjectsCountOnMap(decor.getObjectsCountOnMap() + 1);
					break;
				case 2 :
					Business business = game.gLoading.giDecoder.getBusinessObj(visible, index);
					business.setObjectsCountOnMap(business.getObjectsCountOnMap() + 1);
					break;
				case 3 :
					Crops crop = game.gLoading.giDecoder.getCropsObj(visible, index);
					crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() + 1);
					//add business farmplot index
					Business businessFarmPlot = game.gLoading.giDecoder.getBusinessObj(true, 0);
					businessFarmPlot.setObjectsCountOnMap(businessFarmPlot.getObjectsCountOnMap() + 1);
					break;
				case 4 :
					Trees tree = game.gLoading.giDecoder.getTreesObj(visible, index);
					tree.setObjectsCountOnMap(tree.getObjectsCountOnMap() + 1);
					break;
				case 5 :
					Animals animal = game.gLoading.giDecoder.getAnimalsObj(visible, index);
					animal.setObjectsCountOnMap(animal.getObjectsCountOnMap() + 1);
					break;
				case 6 :					
					TownBuildings townBuilding = game.gLoading.giDecoder.getTownBuildingsObj(visible, index);
					townBuilding.setObjectsCountOnMap(townBuilding.getObjectsCountOnMap() + 1);
					break;
				case 12 :
					Towers towers = game.gLoading.giDecoder.getTowersObj(visible, index);
					towers.setObjectsCountOnMap(towers.getObjectsCountOnMap() + 1);
					break;
		}
	}
}

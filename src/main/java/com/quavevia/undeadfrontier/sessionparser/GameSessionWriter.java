/*
 * Serializes the current game session into one JSON object and hands it to a JSONFileWriter under
 * the name "GameSession" in the users folder below the game root. write walks the display objects
 * and the road list, turning each kept placeable object and road into a JSON entry through
 * getPlaceObject and getRoadObject. It then adds session-wide values such as exit time, tutorial
 * state, next wave id and the map expansion from getGameMap. Unless notifications are disabled in
 * the UI, it also queues local notifications into the shared GameNotifications list: one per
 * running construction, business or crop timer, plus two reminders timed from exit.
 */
package com.quavevia.undeadfrontier.sessionparser;

import android.graphics.Point;

import com.quavevia.common.network.JSONFileWriter;
import com.quavevia.common.utils.GameNotifications;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameTutorial;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Notifications;
import com.quavevia.undeadfrontier.gameelements.Road;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSessionWriter implements StringConstants,GameConstants {
	
	/**
	 * Built fresh at the start of each write and set to null once it has been handed to the file
	 * writer, so it holds data only while a write is running.
	 */
	private JSONObject gameSessionObject;
	private JSONArray jObjectsLockInfo = new JSONArray();
	/**
	 * Read once, in the constructor, to create the file writer; changing it afterwards does not
	 * move where sessions are written.
	 */
	private String SESSION_FOLDER = Game.LOCATION_GAME_ROOT + "users";
	private Game game;
	JSONFileWriter fileWriter;

	public GameSessionWriter(Game game) {
		this.game = game;
		fileWriter = new JSONFileWriter(SESSION_FOLDER);
	}
	
	public void write(ArrayList<DisplayObjects> dispObject){
		gameSessionObject = new JSONObject();
		
		//============================Places Array===============================
		
		JSONArray jPlaceArray = new JSONArray();
		// Only entries of type 0 are saved. Because && binds tighter than ||, an object is kept if
		// it is in the inventory, or if its row and column both lie from 0 up to the current
		// expansion value, inclusive. For example, with expansion 5 an object at (5,3) is kept,
		// while one at (6,3) or (-1,0) is dropped unless it is in the inventory.
		for(int index = 0; index < dispObject.size(); index++){
			
			if(dispObject.get(index).getType() == 0){
				int row = dispObject.get(index).getObj().getRow();
				int col = dispObject.get(index).getObj().getColumn();
				if(row >= 0 && col >= 0 && row <= game.gManager.map.getCurrentExp() && col <= game.gManager.map.getCurrentExp() || 
						dispObject.get(index).getObj().isInInventory()){	
					jPlaceArray.put(getPlaceObject(dispObject.get(index).getObj()));
					// Notification timers are queued per object while the array is built, so they
					// pass the same filter as the saved objects.
					if(!game.gManager.ui.isNotificationsDisabled()) setObjectsNotifications(dispObject.get(index).getObj());
				}
			}
		}
		//============================Road Array==================================
		
		JSONArray jRoadArray = new JSONArray();
		// Roads are saved without any filtering, in list order.
		for(int i = 0 ; i < game.gManager.gRoad.roadObjects.size() ; i++)
		{
			jRoadArray.put(getRoadObject(game.gManager.gRoad.roadObjects.get(i)));
		}
		
		//==============================JSON====================================
		
		try {
			gameSessionObject.put("placeObject", jPlaceArray);
			gameSessionObject.put("gameExitTime", game.getCurrentTimeInMills());
			gameSessionObject.put("inAppDoneAtLevel", game.gLoading.giSessionDecoder.inAppDoneAtLevel);
			gameSessionObject.put("inventorySlotsCnt", game.gManager.ui.uiInventory.getTotalSlots());
			if(game.gManager.ui.getCurrentLevel() == GameTutorial.TUTORIAL_LEVEL)
				gameSessionObject.put("tutorialState", game.gManager.tutorial.getState());
			// outside the tutorial level the tutorial is stored as completed
			else gameSessionObject.put("tutorialState", 11);
			gameSessionObject.put("bakeryStatus", game.gManager.tutorial.getBakeryStatus());
			gameSessionObject.put("wavesPageId", game.gLoading.giSessionDecoder.getWavesPageId());
			
			// When waves are loaded, the stored id is that of the first buffered wave the score
			// level still falls under and that is not completed. getNextWave also updates its
			// completed count as a side effect of this call. With no wave buffer, the id defaults
			// to 1.
			if(game.gLoading.gWaveDecoder.getWaves() != null){
				Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gLoading.gScoreDecoder.getScore().getLevel());
				gameSessionObject.put("waveCompletedId", wave.getId());
			}
			else gameSessionObject.put("waveCompletedId", 1);
			
			gameSessionObject.put("zombieAttackRemainingTime", game.gManager.gameSocial.getDefenceRemainingTimer());
			gameSessionObject.put("map", getGameMap(game.gManager.map.getCurrentExp()));
			gameSessionObject.put("road", jRoadArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The game-wide reminders are queued after the per-object ones and before the file is
		// written.
		if(!game.gManager.ui.isNotificationsDisabled()) setGameNotifications();
		fileWriter.write("GameSession", gameSessionObject);
		gameSessionObject = null;
	}
	/**
	 * Looks up the item definition for the object's entity group (0 house, 2 business, 3 crops, 6
	 * town building) and queues a notification at the system clock plus the remaining time. Any
	 * exception is logged, and no notification is added for that object.
	 */
	private void setObjectsNotifications(PlacableObject pObj) {
		try
		{
			switch(pObj.getEntityGroupIndex()){
			
				case 0:
					House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());
					if(pObj.getObjectStatus() == 0)
					{
						// Remaining ms is the full build duration, minus the time since the
						// construction timer, minus the time credited for finished steps, where
						// each step is duration/steps minutes. For example, 60 min, 4 steps,
						// status 2 and 20 min elapsed give 3600000 - 1200000 - 1*15*60000 =
						// 1500000. If too much time has passed, the result goes negative and the
						// notification time falls before now.
						long remainingTime = ((house.getBuildingDuration()*60000) - (game.getCurrentTimeInMills()-pObj.getConstructionTimer())) - 
									((pObj.getConstructionStatus()-1)*(house.getBuildingDuration()/house.getConstructionSteps()*60000));
						Notifications n = new Notifications((byte) 1, "Construction Complete", System.currentTimeMillis()+remainingTime);
						GameNotifications.getNotificationList().add(n);
					}
					break;
					
				case 2:
					Business business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(),pObj.getEntityItemIndex());
					if(pObj.getObjectStatus() == 0)
					{
						long remainingTime = ((business.getBuildingDuration()*60000) - (game.getCurrentTimeInMills()-pObj.getConstructionTimer())) - 
									((pObj.getConstructionStatus()-1)*(business.getBuildingDuration()/business.getConstructionSteps()*60000));
						Notifications n = new Notifications((byte) 1, "Construction Complete", System.currentTimeMillis()+remainingTime);
						GameNotifications.getNotificationList().add(n);
					}
					else if(pObj.getObjectStatus() == 2)
					{
						// A business in status 2 counts down its collection time from the object's
						// timer. For example, 30 min collection with 10 min elapsed leaves 1800000
						// - 600000 = 1200000 ms.
						long remainingTime = business.getCollectionTime()*60000 - (game.getCurrentTimeInMills()-pObj.getTimer()) ;
						Notifications n = new Notifications((byte) 1, "Business is ready for Collection", System.currentTimeMillis()+remainingTime);
						GameNotifications.getNotificationList().add(n);
					}
					break;
					
				case 3:
					Crops crop = game.gLoading.giDecoder.instance().getCropsObj(pObj.isVisible(),pObj.getEntityItemIndex());
					if(pObj.getConstructionStatus()==1)
					{
						long remainingTime = crop.getCollectionTime()*60000 - (game.getCurrentTimeInMills()-pObj.getTimer());
						Notifications n = new Notifications((byte) 1, "The Crops are ready to be harvested.", System.currentTimeMillis()+remainingTime);
						GameNotifications.getNotificationList().add(n);
					}
					else if(pObj.getConstructionStatus()==2)
					{
						// Status 2 uses half the collection time. For example, a 40 min crop with
						// 5 min elapsed leaves 1200000 - 300000 = 900000 ms.
						long remainingTime = crop.getCollectionTime()*60000/2 - (game.getCurrentTimeInMills()-pObj.getTimer());
						Notifications n = new Notifications((byte) 1, "The Crops are ready to be harvested.", System.currentTimeMillis()+remainingTime);
						GameNotifications.getNotificationList().add(n);
					}
					break;
					
				case 6:
					TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(),pObj.getEntityItemIndex());
					if(pObj.getObjectStatus() == 0)
					{
						// Uses the same step-credited build formula as houses.
						long remainingTime = ((townBuilding.getBuildingDuration()*60000) - (game.getCurrentTimeInMills()-pObj.getConstructionTimer())) - 
									((pObj.getConstructionStatus()-1)*(townBuilding.getBuildingDuration()/townBuilding.getConstructionSteps()*60000));
						Notifications n = new Notifications((byte) 1, "Construction Complete", System.currentTimeMillis()+remainingTime);
						GameNotifications.getNotificationList().add(n);
					}
					break;
				
				default:
					break;
			}
		}catch(Exception e)
		{
			Log.print("exp::::" + e);
		}
	}
	/**
	 * Both reminders are timed from the game clock at exit, not from the system clock used for the
	 * per-object notifications.
	 */
	private void setGameNotifications() {
		try
		{
			// 24 hours after exit
			Notifications cowboyMissing = new Notifications((byte) 0, "Our Cowboy has gone missing. Please send him back.", game.getCurrentTimeInMills()+86400000L);
			GameNotifications.getNotificationList().add(cowboyMissing);
		
			// 32 hours after exit
			Notifications townMissing = new Notifications((byte) 0, "The town is missing its Cowboy. Saddle back.", game.getCurrentTimeInMills()+115200000L);
			GameNotifications.getNotificationList().add(townMissing);
			
		}catch(Exception e)
		{
			Log.print("exp::::" + e);
		}
	}
	/**
	 * Each path point is stored as a string such as "(3,7)" rather than as a nested object, so a
	 * reader must parse the text back into coordinates.
	 */
	private JSONObject getRoadObject(Road obj) {
		JSONObject jObj = new JSONObject();
		JSONArray jPath = new JSONArray();

		try {
			jObj.put("sessionID", obj.getSessionId());
			jObj.put("parentId", obj.getParentSessionId());
			
			for(int i = 0 ; i < obj.getPath().size() ; i++ )
			{
				String point = "(" + obj.getPath().get(i).x + "," + obj.getPath().get(i).y + ")";
				jPath.put(point);
			}
			jObj.put("junctionIndex", obj.getJunctionIndex());
			jObj.put("path", jPath);
		
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jObj;
	}
	/**
	 * Group and item indices are converted to codes through the item decoder, so the saved data
	 * refers to codes rather than runtime indices. Inventory objects get sessionId -1 because they
	 * have no map cell.
	 */
	private JSONObject getPlaceObject(PlacableObject obj) {
		JSONObject jobj = new JSONObject();
		
		try {
			jobj.put("entityGroupCode",
					game.gLoading.giDecoder.getGroupCode(obj
							.getEntityGroupIndex()));
			jobj.put("entityItemCode",
					game.gLoading.giDecoder.getObjectCode(
							obj.getEntityGroupIndex(),
							obj.getEntityItemIndex(), obj.isVisible()));
			jobj.put("constructionStatus", obj.getConstructionStatus());
			jobj.put("objectState", obj.getObjectStatus());
			jobj.put("flip", obj.getFlip());
			if(!obj.isInInventory())jobj.put("sessionId", game.gManager.map.getSessionId(obj.getRow(), obj.getColumn()));
			else jobj.put("sessionId", -1);
			jobj.put("objectConstructionTime", obj.getConstructionTimer());
			jobj.put("resistance",obj.getResistance());
			jobj.put("maxResistance",obj.getMaxResistance());
			jobj.put("defenceRange",obj.getRange());
			jobj.put("zombiattacktime", obj.getAttackStartTime());
			jobj.put("objrepairtime", obj.getRepairTime());
			jobj.put("objectTime",obj.getTimer());
			jobj.put("defenderCount",obj.getDefenderCount());
			jobj.put("decorPercentage",obj.getDecorPercentage());
			jobj.put("isInInventory", obj.isInInventory());
			jobj.put("resistanceIncToMax", obj.getResistanceIncToMax());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jobj;
	}

	/**
	 * The object is created before any put, so a failed put returns a partly filled object rather
	 * than null.
	 */
	private JSONObject getGameMap(int expanded) {
		JSONObject jObj = null;
		try {
			jObj = new JSONObject();
			jObj.put("expanded", expanded);
			jObj.put("expansion", game.gManager.map.getMapExpansion());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}
}

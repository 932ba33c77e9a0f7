package com.quavevia.undeadfrontier;

import android.graphics.Point;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class GamePlacedObjects implements GameConstants, StringConstants{

	
	public SpriteDecoder menuUiDecoder;
	
	ArrayList<PlacableObject> doorPoints;

	CollectionObjects cObj;
	public Game game;
	
	/**
	 * Each set bit in the four type fields adds its own collection object, so one call can queue
	 * several. Bits map to kinds as 1→0, 2→1, 4→2, 8→3, each with its own cost slot and icon
	 * module.
	 */
	public void addCollections(PlacableObject pObj, final int[] cost)
	{
		Game game = this.game;
		GameManager screen = game.gManager;

		if((pObj.getIncomeType() & 1) == 1)   //Income
		{
			int width = menuUiDecoder.getModuleWidth(25);
			int height = menuUiDecoder.getModuleHeight(25);
			int costValue = cost[14];
			cObj = new CollectionObjects((byte)0,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 1) == 1)   //CYCLIC Income
		{
			int width = menuUiDecoder.getModuleWidth(25);
			int height = menuUiDecoder.getModuleHeight(25);
			int costValue = cost[42];
			cObj = new CollectionObjects((byte)0,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		// Cost and unlock entries use the shorter constructor with no icon size, unlike the income
		// entries above.
		if((pObj.getRecurringCostType() & 1) == 1)
		{
			int costValue = cost[28];
			cObj = new CollectionObjects((byte)0,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 1) == 1)
		{
			int costValue = cost[35];
			cObj = new CollectionObjects((byte)0,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getIncomeType() & 8) == 8)
		{
			int width = menuUiDecoder.getModuleWidth(31);
			int height = menuUiDecoder.getModuleHeight(31);
			int costValue = cost[17];
			cObj = new CollectionObjects((byte)3,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 8) == 8)
		{
			int width = menuUiDecoder.getModuleWidth(31);
			int height = menuUiDecoder.getModuleHeight(31);
			int costValue = cost[45];
			cObj = new CollectionObjects((byte)3,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 8) == 8)
		{
			int costValue = cost[31];
			cObj = new CollectionObjects((byte)3,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 8) == 8)
		{
			int costValue = cost[38];
			cObj = new CollectionObjects((byte)3,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getIncomeType() & 2) == 2)
		{
			int width = menuUiDecoder.getModuleWidth(19);
			int height = menuUiDecoder.getModuleHeight(19);
			int costValue = cost[15];
			cObj = new CollectionObjects((byte)1,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 2) == 2)
		{
			int percentInc = pObj.getDecorPercentage();
			int width = menuUiDecoder.getModuleWidth(19);
			int height = menuUiDecoder.getModuleHeight(19);
			// recurring income raised by the object's decoration percentage
			int costValue = cost[43] * percentInc / 100 + cost[43];
			cObj = new CollectionObjects((byte)1,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 2) == 2)
		{
			int costValue = cost[29] ;
			cObj = new CollectionObjects((byte)1,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 2) == 2)
		{
			int costValue = cost[36];
			cObj = new CollectionObjects((byte)1,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getIncomeType() & 4) == 4)
		{
			int width = menuUiDecoder.getModuleWidth(22);
			int height = menuUiDecoder.getModuleHeight(22);
			int costValue = cost[16];
			cObj = new CollectionObjects((byte)2,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 4) == 4)
		{
			int width = menuUiDecoder.getModuleWidth(22);
			int height = menuUiDecoder.getModuleHeight(22);
			int costValue = cost[44];
			cObj = new CollectionObjects((byte)2,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 4) == 4)
		{
			int costValue = cost[30];
			cObj = new CollectionObjects((byte)2,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 4) == 4)
		{
			int costValue = cost[37];
			cObj = new CollectionObjects((byte)2,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		// The type fields are reset only after every check above has read them.
		pObj.resetIncomeType();
		pObj.resetRecurringIncomeType();
		pObj.resetRecurringCostType();
		pObj.resetUnlockCostType();
		pObj.setAnim(null);

		int entityGroup = pObj.getEntityGroupIndex();
		String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(),pObj.isVisible());
		// Only groups 0, 2, 3, 4, 5, 6 and 12 change status here. Groups 0 and 6 follow the same
		// rule. Group 2 steps from 0 or 3 to 1, and only from 1 to 2 with the timer restarted.
		switch(entityGroup)
		{

		case 0:
		{
			if(pObj.getObjectStatus() == 3)
				game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			if(pObj.getObjectStatus() != 1)
			{
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
		}
		break;
		case 2:
		{
			if(pObj.getObjectStatus() == 0 || pObj.getObjectStatus() == 3)
			{
				if(pObj.getObjectStatus() == 3)
					game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
				pObj.setObjectStatus((byte)1);
			}
			else if(pObj.getObjectStatus() == 1)
			{
				game.gManager.ui.uiQManger.checkQuestComplete(code, 2);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
		}
		break;
		case 3:
		{
			game.gManager.ui.uiQManger.checkQuestComplete(code, 3);
			pObj.constructionStatus = 0;
			pObj.setConstructionStatus(pObj.constructionStatus);
			pObj.setObjectStatus((byte)0);
		}
		break;
		case 4:
		{
			if(pObj.getObjectStatus() == 1)
			{
				game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			}

			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setConstructionStatus(1);
			pObj.setObjectStatus((byte)0);
		}
		break;
		case 5:
		{
			game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)0);
		}
		break;
		case 6:
		{
			if(pObj.getObjectStatus() == 3)
				game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			if(pObj.getObjectStatus() != 1)
			{
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
		}
		break;
		case 12:
		{
			game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)0);
		}
		break;
		}

	}

	/**
	 * Rebuilds the door list from scratch. Only type 0 display objects in groups 0, 2 and 6 can
	 * have a door, and one whose door falls off the grid gets a null door point.
	 */
	public void updateValidDoorPoints()
	{
		doorPoints.clear();
		for(int i=0;i< game.gLoading.giSessionDecoder.getDiplayObj().size(); i++)
		{
			if( ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(i)).getType() == 0)
			{
				PlacableObject pObj =  ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(i)).getObj();
				switch(pObj.getEntityGroupIndex())
				{
				case 0:
				case 2:
				case 6:
				{
					Point doorPnt = updateDoorPoint(pObj);

					if(doorPnt != null)
					{
						doorPoints.add(pObj);
						pObj.setDoorPoint(new Point(doorPnt));
					}
					else
						pObj.setDoorPoint(null);
				}
				break;
				}
			}
		}
	}

	/**
	 * A door counts as near when it is within 20 cells on both axes, which is a square and not a
	 * circle. A current point with -1 on either axis yields an empty list.
	 */
	public ArrayList<PlacableObject> getNearByHouses(Point curPoint)
	{
		ArrayList<PlacableObject> nearByHouses = new ArrayList<PlacableObject>();
		for(int i=0;i<doorPoints.size();i++)
		{
			PlacableObject pObj = doorPoints.get(i);
			Point doorPnt = pObj.getDoorPoint();
			if(curPoint.x == -1 || curPoint.y == -1) continue;
			if((Math.abs(doorPnt.x - curPoint.x) <= 20) && (Math.abs(doorPnt.y - curPoint.y) <= 20))
				nearByHouses.add(pObj);

		}
		return nearByHouses;
	}

	/**
	 * With no door point in the data, or a group outside 0, 2 and 6, the door defaults to (0,1)
	 * with zero size. A nonzero flip swaps the door's x and y.
	 */
	public Point updateDoorPoint(PlacableObject pObj)
	{
		int width =0;
		int height = 0;
		int entityGroup = pObj.getEntityGroupIndex();
		Point serverDoorPnt = new Point(0,1);
		switch(entityGroup)
		{
		case 0:
		{
			House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
			width = house.getWidth();
			height = house.getHeight();
			serverDoorPnt = house.getDoorPoint();
		}
		break;
		case 2:
		{
			Business bussiness = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
			width = bussiness.getWidth();
			height = bussiness.getHeight();
			serverDoorPnt = bussiness.getDoorPoint();
		}
		break;
		case 6:
		{
			TownBuildings twnBuildings = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
			width = twnBuildings.getWidth();
			height = twnBuildings.getHeight();
			serverDoorPnt = twnBuildings.getDoorPoint();
		}
		break;
		}
		if(serverDoorPnt == null)
			serverDoorPnt = new Point(0,1);
		Point defaultDoorPnt = new Point(serverDoorPnt.x,serverDoorPnt.y);
		if(pObj.getFlip() != 0)
		{
			defaultDoorPnt = new Point(serverDoorPnt.y,serverDoorPnt.x);
		}
		// For example, row 10, width 3 and door x 0 give 11 - 3 = 8. Column 10, height 3 and door
		// y 1 give 11 - 2 = 9.
		int row = (pObj.getRow() +1)- (width -defaultDoorPnt.x);
		int col = (pObj.getColumn() + 1) - (height - defaultDoorPnt.y);


		// A door left of or above the grid returns null without touching the stored door point.
		if(row < 0 || col <0)
			return null;
		Point doorPnt = new Point(row, col);
		pObj.setDoorPoint(doorPnt);
		// Returns a copy, so the caller cannot change the stored point through it.
		return new Point(doorPnt);
	}

	public void updateCivilianDoorPoints(PlacableObject pObj)
	{
		// Objects of type 0 leave civilians untouched.
		if(pObj.getObjectType() == 0) return;
		int entityGroup = pObj.getEntityGroupIndex();
		switch(entityGroup)
		{
		case 0:
		case 2:
		case 6:
		{
			for(int i=0;i<game.civilianList.size();i++)
			{
				Civilian civi = game.civilianList.get(i).getCivilian();
				if(civi.getSourceHouse() == pObj)
				{
					// Civilians from this building restart at its door, or at a random source if
					// it has none. Civilians headed here turn back from where they stand.
					if(pObj.getDoorPoint() != null)
					{
						civi.setSource(new Point(pObj.getDoorPoint()));
						civi.setRandomDest();
					}
					else
						civi.setRandomSource();
					civi.setSpawnTime(GameUtils.getRandomFromRange(1, 20));
				}
				else if(civi.getDestHouse() == pObj)
				{
					civi.setSource(civi.getCurrentpos());
					civi.setEnteringHouse(false);
					civi.setRandomDest();

				}
			}
		}
		break;
		}
	}

	/**
	 * Like the door update, except civilians from this building always get a random source.
	 */
	public void deleteDoorPoint(PlacableObject pObj)
	{
		int entityGroup = pObj.getEntityGroupIndex();
		switch(entityGroup)
		{
		case 0:
		case 2:
		case 6:
		{
			for(int i=0;i<game.civilianList.size();i++)
			{
				Civilian civi = game.civilianList.get(i).getCivilian();
				if(civi.getSourceHouse() == pObj)
					civi.setRandomSource();
				else if(civi.getDestHouse() == pObj)
				{
					civi.setSource(civi.getCurrentpos());
					civi.setEnteringHouse(false);
					civi.setRandomDest();
				}
			}
		}
		break;
		}
	}
	
	public void addPopulation(PlacableObject pObj)
	{
		if(pObj.getEntityGroupIndex() == 0)
		{
			House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
			// Population grows only once construction is past its last step. It grows even when no
			// civilians can be spawned.
			if(pObj.getConstructionStatus() > house.getConstructionSteps())
			{
				int population = game.gLoading.gScoreDecoder.getScore().getPopulation() + house.getPopulation();
				game. gLoading.gScoreDecoder.getScore().setPopulation(population);
				Point srcPoint = pObj.getDoorPoint();
				// Two civilians are spawned at once, so there must be room for both under the cap,
				// and the house must have a door.
				if(Civilian.getCivilianCount() +2 <= Civilian.getMaxCivilians() && srcPoint != null)
				{
					// Characters are loaded before spawning in defence mode or in UI states 5, 7,
					// 14 or 15 coming from game state 3. They are unloaded afterwards under the
					// same condition.
					if(game.gManager.ui.isDefenceMode() || ((game.gManager.ui.getUiState() == 5 || 
							game.gManager.ui.getUiState() == 7 ||
							game.gManager.ui.getUiState() == 14 || 
							game.gManager.ui.getUiState() == 15) && 
							game.gManager.ui.getLastGameState() == 3))
							game.loadCharacters();
					for(int civil =0; civil < 2;civil++)
					{
						Point destPoint = getRandomDest(null, srcPoint, false, new Point());
						// A spawn is skipped when no empty destination cell is found.
						if(srcPoint == null || destPoint == null)
							continue;
						Civilian civilian = new Civilian(game, Civilian.nextCivilian(),civil *5,
								srcPoint,destPoint);
						civilian.setSourceHouse(pObj);
						Civilian.updateCivilianCount((byte)1);

						DisplayObjects newDisplayObj = new DisplayObjects((byte)1,civilian);
						game.gLoading.giSessionDecoder.getDiplayObj().add(newDisplayObj);
						game.civilianList.add(newDisplayObj);
					}
					if(!game.gManager.ui.isDefenceMode() && ((game.gManager.ui.getUiState() != 5 && 
							game.gManager.ui.getUiState() != 7 &&
							game.gManager.ui.getUiState() != 14 && 
							game.gManager.ui.getUiState() != 15) || 
							game.gManager.ui.getLastGameState() != 3)) return;
					game.unLoadCharacters();
				}
			}
		}
		else if(pObj.getEntityGroupIndex() == 6)
		{
			TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
			int populationLimit =  game. gLoading.gScoreDecoder.getScore().getPopulationLimit() + townBuilding.getMaxPopulation();
			game. gLoading.gScoreDecoder.getScore().setPopulationLimit(populationLimit);
		}
	}
	
	public Point getRandomDest(Civilian civilian, Point currPoint, boolean enterHouse, Point lastPoint) {
		byte index = -1;
		int mapExpansion = (byte) (GameMap.DEFAULT_EXPANSION_CONSTANT - 1);
		Point newPoint = new Point(mapExpansion,mapExpansion);
		ArrayList<PlacableObject> doorPnts = new ArrayList<PlacableObject>();

		if(enterHouse)
			doorPnts = getNearByHouses(currPoint) ;
		// A nearby door is chosen only when more than two are in range. Otherwise the target is an
		// empty cell, which may be null.
		if(doorPnts.size() > 2 && enterHouse)
		{
			// pick a random nearby door, retrying while it matches both the current and the last point
			do
			{
				index =(byte) GameUtils.getRandom(doorPnts.size());
				newPoint.set(doorPnts.get(index).getDoorPoint().x,doorPnts.get(index).getDoorPoint().y);
			}
			while(newPoint.x == currPoint.x && newPoint.y == currPoint.y && newPoint.x == lastPoint.x && newPoint.y == lastPoint.y);
		}
		else
		{
			newPoint =  getEmptyCell(currPoint);
			index = -1;
		}
		if(civilian != null)
		{
			// Index -1 means the target is a plain cell, so no destination house is recorded.
			if(index == -1)
				civilian.setDestHouse(null);
			else
				civilian.setDestHouse(doorPnts.get(index));
		}
		return newPoint;
	}

	/**
	 * Searches a window of ±10 cells around the point, clamped to 0 and the current expansion
	 * minus one. For example, (5,12) with expansion 20 gives rows 0..15 and columns 2..19.
	 */
	private Point getEmptyCell(Point curPoint) {
		int row =curPoint.x - 10;
		int col = curPoint.y - 10;
		int maxRow = curPoint.x + 10;
		int maxCol = curPoint.y +10;
		if(row < 0 ) row = 0;
		if(col < 0) col = 0;
		if(maxRow > game.gManager.map.getCurrentExp() -1) maxRow =game.gManager.map.getCurrentExp() -1;
		if(maxCol > game.gManager.map.getCurrentExp() -1) maxCol =game.gManager.map.getCurrentExp() -1;
		int iniRow = GameUtils.getRandomFromRange(row,maxRow);
		int iniCol = GameUtils.getRandomFromRange(col, maxCol);
		// An even start row scans down from the far corner, excluding the start row and column. An
		// odd one scans up, excluding the max row and column. Null means no empty cell was found.
		if(iniRow % 2 == 0)
		{
			for(int i=maxRow;i>iniRow;i--)
			{
				for(int j=maxCol;j>iniCol;j--)
				{
					if(game.gManager.map.isCellEmpty(i, j))
						return new Point(i,j);
				}
			}
		}
		else
		{
			for(int i=iniRow;i<maxRow;i++)
			{
				for(int j=iniCol;j<maxCol;j++)
				{
					if(game.gManager.map.isCellEmpty(i, j))
						return new Point(i,j);
				}
			}
		}
		return null;
	}
	
	

	/**
	 * Construction counts as done only when its status is strictly greater than the step count.
	 * Groups other than 0, 2 and 6 always report false.
	 */
	public boolean isConstructionDone(PlacableObject pObj)
	{
		int entityGroup = pObj.getEntityGroupIndex();
		switch(entityGroup)
		{
		case 0:
		{
			House house = game.gLoading.giDecoder.getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());

			if(pObj.getConstructionStatus() > house.getConstructionSteps())
				return true;
		}
		break;
		case 2:
		{
			Business business = game.gLoading.giDecoder.getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());

			if(pObj.getConstructionStatus() > business.getConstructionSteps())
				return true;
		}
		break;
		case 6:
		{
			TownBuildings tBuildings = game.gLoading.giDecoder.getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());

			if(pObj.getConstructionStatus() > tBuildings.getConstructionSteps())
				return true;
		}
		break;
		}
		return false;
	}
}

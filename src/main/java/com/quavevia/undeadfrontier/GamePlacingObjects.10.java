package com.quavevia.undeadfrontier;

import android.graphics.Point;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

// Placing objects: registering their income and cost collections, tracking door points for
// houses, businesses and town buildings, updating civilians' routes to and from doors, and
// finding empty cells and random destinations.
public class GamePlacingObjects implements GameConstants, StringConstants{

/**
 * Holds only houses, businesses and town buildings whose door point was valid at the last rebuild.
 * getNearByHouses reads each door point without a null check.
 */
ArrayList<PlacableObject> doorPoints;

public Game game;
public SpriteDecoder menuUiDecoder;

CollectionObjects cObj;



public void addCollections(PlacableObject pObj,int [] cost){
	int entityGrpIndex;
	String code;
	GameScreen screen=game.screen;
	// one collection object per resource bit set in the income, recurring income,
	// recurring cost and unlock cost types
	if((pObj.getIncomeType()&1)==1){
		cObj=new CollectionObjects((byte)0, pObj, menuUiDecoder.getModuleWidth(25), menuUiDecoder.getModuleHeight(25), (byte)0,(byte)0, cost[14]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&1)==1){
		cObj=new CollectionObjects((byte)0, pObj, menuUiDecoder.getModuleWidth(25), menuUiDecoder.getModuleHeight(25), (byte)0,(byte)0, cost[42]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&1)==1){
		cObj=new CollectionObjects((byte)0, (byte)0,pObj, (byte)2, cost[28]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&1)==1){
		cObj=new CollectionObjects((byte)0, (byte)0,pObj, (byte)2, cost[35]);
		screen.collectionObjs.add(cObj);
	}

	if((pObj.getIncomeType()&8)==8){
		cObj=new CollectionObjects((byte)3, pObj, menuUiDecoder.getModuleWidth(31), menuUiDecoder.getModuleHeight(31), (byte)0,(byte)0, cost[17]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&8)==8){
		cObj=new CollectionObjects((byte)3, pObj, menuUiDecoder.getModuleWidth(31), menuUiDecoder.getModuleHeight(31), (byte)0,(byte)0, cost[45]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&8)==8){
		cObj=new CollectionObjects((byte)3, (byte)0,pObj, (byte)2, cost[31]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&8)==8){
		cObj=new CollectionObjects((byte)3, (byte)0,pObj, (byte)2, cost[38]);
		screen.collectionObjs.add(cObj);
	}

	if((pObj.getIncomeType()&2)==2){
		cObj=new CollectionObjects((byte)1, pObj, menuUiDecoder.getModuleWidth(19), menuUiDecoder.getModuleHeight(19), (byte)0,(byte)0, cost[15]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&2)==2){
		// recurring income raised by the decoration percentage
		int percentInc=pObj.getDecorPercentage();
		// Integer arithmetic with the multiply before the divide: cost 200 at 15 percent gives
		// 200*15/100+200 = 230, and any fraction is dropped.
		cObj=new CollectionObjects((byte)1, pObj, menuUiDecoder.getModuleWidth(19), menuUiDecoder.getModuleHeight(19), (byte)0,(byte)0, cost[43]*percentInc/100+cost[43]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&2)==2){
		cObj=new CollectionObjects((byte)1, (byte)0,pObj, (byte)2, cost[29]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&2)==2){
		cObj=new CollectionObjects((byte)1, (byte)0,pObj, (byte)2, cost[36]);
		screen.collectionObjs.add(cObj);
	}

	if((pObj.getIncomeType()&4)==4){
		cObj=new CollectionObjects((byte)2, pObj, menuUiDecoder.getModuleWidth(22), menuUiDecoder.getModuleHeight(22), (byte)0,(byte)0, cost[16]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&4)==4){
		cObj=new CollectionObjects((byte)2, pObj, menuUiDecoder.getModuleWidth(22), menuUiDecoder.getModuleHeight(22), (byte)0,(byte)0, cost[44]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&4)==4){
		cObj=new CollectionObjects((byte)2, (byte)0,pObj, (byte)2, cost[30]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&4)==4){
		cObj=new CollectionObjects((byte)2, (byte)0,pObj, (byte)2, cost[37]);
		screen.collectionObjs.add(cObj);
	}

	// The type masks are cleared once their collections are queued, so calling this again for the
	// same object adds no duplicates.
	pObj.resetIncomeType();
	pObj.resetRecurringIncomeType();
	pObj.resetRecurringCostType();
	pObj.resetUnlockCostType();

	pObj.setAnim(null);

	entityGrpIndex=pObj.getEntityGroupIndex();
	code=game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(),pObj.getEntityItemIndex(),pObj.isVisible());
	// Each group moves its object to a new status and starts its timer. The quest check uses the
	// item code and a group-specific second argument.
	switch (entityGrpIndex)
	{
	case 0:
		if(pObj.getObjectStatus()==3){
			game.qManger.checkQuestComplete(code,1);
		}
		if(pObj.getObjectStatus()!=1){
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)2);
		}
		break;
	case 2:
		if(pObj.getObjectStatus()!=0 && pObj.getObjectStatus()!=3){
			if(pObj.getObjectStatus()==1){
				game.qManger.checkQuestComplete(code,2);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
			break;
		}
		if(pObj.getObjectStatus()==3){
			game.qManger.checkQuestComplete(code,1);
		}
		pObj.setObjectStatus((byte)1);
		break;
	case 3:
		game.qManger.checkQuestComplete(code,3);

		pObj.constructionStatus=0;
		pObj.setConstructionStatus(pObj.constructionStatus);
		pObj.setObjectStatus((byte)0);
		break;
	case 4:
		if(pObj.getObjectStatus()==1){
			game.qManger.checkQuestComplete(code,1);
		}
		pObj.setTimer(game.getCurrentTimeInMills());

		pObj.setConstructionStatus(1);
		pObj.setObjectStatus((byte)0);
		break;
	case 5:
		game.qManger.checkQuestComplete(code,1);

		pObj.setTimer(game.getCurrentTimeInMills());
		pObj.setObjectStatus((byte)0);
		break;
	case 6:
		if(pObj.getObjectStatus()==3){
			game.qManger.checkQuestComplete(code,1);
		}
		if(pObj.getObjectStatus()!=1){
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)2);
		}
		break;
	case 12:
		game.qManger.checkQuestComplete(code,1);

		pObj.setTimer(game.getCurrentTimeInMills());
		pObj.setObjectStatus((byte)0);
		break;
	default:
		break;
	}
}

public void updateValidDoorPoints(){
	PlacableObject pObj;
	// Rebuilt from scratch each time, so objects that lost their door drop out. Their stored door
	// is also cleared below.
	doorPoints.clear();
	for(int i=0;i<game.gLoading.giSessionDecoder.getDiplayObj().size();i++){
		if(((DisplayObjects)game.gLoading.giSessionDecoder.getDiplayObj().get(i)).getType()==0)
		{
			pObj=((DisplayObjects)game.gLoading.giSessionDecoder.getDiplayObj().get(i)).getObj();
			switch (pObj.getEntityGroupIndex()) {
			case 0:
			case 2:
			case 6:
				Point doorPnt=updateDoorPoint(pObj);
				if(doorPnt!=null){
					doorPoints.add(pObj);
					pObj.setDoorPoint(new Point(doorPnt));
				}else{
					pObj.setDoorPoint(null);
				}
				break;
			default:
				break;
			}
		}
	}
}

public Point updateDoorPoint(PlacableObject pObj){
	int wt=0;
	int ht=0;
	House house;
	Business bussiness;
	TownBuildings twnBuildings;

	int entityGrpIndex=pObj.getEntityGroupIndex();
	switch (entityGrpIndex) {
	
	case 0:
		house=game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());
		wt=house.getWidth();
		ht=house.getHeight();
		break;
	case 2:
		bussiness=game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(),pObj.getEntityItemIndex());
		wt=bussiness.getWidth();
		ht=bussiness.getHeight();
		break;
	case 6:
		twnBuildings=game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(),pObj.getEntityItemIndex());
		wt=twnBuildings.getWidth();
		ht=twnBuildings.getHeight();
		break;
	default:
		break;
	}
	Point serverDoorPnt=new Point(0,1);
	Point defaultDoorPnt=new Point(serverDoorPnt.x,serverDoorPnt.y);
	// A flipped object swaps the door offset, so (0,1) becomes (1,0).
	if(pObj.getFlip()!=0){
		defaultDoorPnt=new Point(serverDoorPnt.y,serverDoorPnt.x);
	}

	// With no flip, row 5, width 3, column 7 and height 2, this gives door (5+1-3, 7+1-1) = (3,7).
	// Groups other than 0, 2 and 6 keep width and height at 0.
	int xPnt=(pObj.getRow()+1)-(wt-defaultDoorPnt.x);
	int yPnt=(pObj.getColumn()+1)-(ht-defaultDoorPnt.y);
	// A negative coordinate means no door. In that case the object's stored door point is left as
	// it was.
	if(xPnt>=0 && yPnt>=0){
		Point doorPnt=new Point(xPnt,yPnt);
		pObj.setDoorPoint(doorPnt);
		// The object keeps its own instance, and the caller gets a separate copy.
		return new Point(doorPnt);
	}
	return null;
}

public void updateCivilianDoorPoints(PlacableObject hObj){
	Civilian civi;
	int entityGrpIndex;
	// Objects of type 0 leave civilian routes untouched.
	if(hObj.getObjectType()!=0)
	{
		entityGrpIndex=hObj.getEntityGroupIndex();
		switch (entityGrpIndex) {
		case 0:
		case 2:
		case 6:
			for(int i=0;i<game.civilianList.size();i++){
				civi=game.civilianList.get(i).getCivilian();
				// Civilians that start at this building restart from its door, or from a random
				// source if it has none, after a random spawn delay of 1 to 20.
				if(civi.getSourceHouse()==hObj){
					if(hObj.getDoorPoint()!=null){
						civi.setSource(new Point(hObj.getDoorPoint()));
						civi.setRandomDest();
					}else{
						civi.setRandomSource();
					}
					civi.setSpawnTime(GameUtils.getRandomFromRange(1, 20));
				}
				else if(civi.getDestHouse()==hObj){
					civi.setSource(civi.getCurrentpos());
					civi.setEnteringHouse(false);
					civi.setRandomDest();
				}
			}
			break;
		default:
			break;
		}
	}
}

public void deleteDoorPoint(PlacableObject hObj){
	Civilian civi;
	int entityGrpIndex;
	entityGrpIndex=hObj.getEntityGroupIndex();
	switch (entityGrpIndex) {

	case 0:
	case 2:
	case 6:

		// Unlike updateCivilianDoorPoints, this runs for every object type.
		for(int i=0;i<game.civilianList.size();i++){
			civi=game.civilianList.get(i).getCivilian();
			if(civi.getSourceHouse()==hObj){
				civi.setRandomSource();
			}
			else if(civi.getDestHouse()==hObj){
				civi.setSource(civi.getCurrentpos());
				civi.setEnteringHouse(false);
				civi.setRandomDest();
			}
		}
		break;
	default:
		break;
	}
}

public ArrayList<PlacableObject> getNearByHouses(Point curPoint){
	ArrayList<PlacableObject> nearByHouses=new ArrayList<PlacableObject>();
	Point doorPnt;
	PlacableObject pObj;
	int dist=20;
	for(int i=0;i<doorPoints.size();i++){
		pObj=doorPoints.get(i);
		doorPnt=pObj.getDoorPoint();
		// An x or y of -1 means no position, and then nothing matches. Otherwise a door counts as
		// near when it lies within 20 cells on both axes, a square rather than a circle.
		if(curPoint.x!=-1 && curPoint.y!=-1 &&
				(Math.abs(doorPnt.x-curPoint.x))<=dist && (Math.abs(doorPnt.y-curPoint.y))<=dist){
			nearByHouses.add(pObj);
		}
	}
	return nearByHouses;
}

public Point getRandomDest(Civilian civilian,Point currPoint,boolean enterHouse,Point lastPoint){
	byte index;
	int maxMin=(byte)(GameMap.DEFAULT_EXPANSION_CONSTANT-1);
	Point newPoint=new Point(maxMin,maxMin);
	ArrayList<PlacableObject> doorPnts=new ArrayList<PlacableObject>();
	if(enterHouse){
		doorPnts=getNearByHouses(currPoint);
	}
	// A house is picked only when more than two are nearby. Otherwise the destination is an empty
	// cell and the civilian's destination house is cleared.
	if(doorPnts.size()>2 && enterHouse){
		do
		{
			index=(byte)GameUtils.getRandom(doorPnts.size());
			newPoint.set(doorPnts.get(index).getDoorPoint().x,doorPnts.get(index).getDoorPoint().y);
		}while(newPoint.x==currPoint.x && newPoint.y==currPoint.y && 
				(newPoint.x==lastPoint.x && newPoint.y==lastPoint.y));
	}
	else{
		index=-1;
		// This can be null when no empty cell is found.
		newPoint=getEmptyCell(currPoint);

	}
	if(civilian!=null){
		if(index==-1)
		{
			civilian.setDestHouse(null);
		}else{
			civilian.setDestHouse(doorPnts.get(index));
		}
	}

	return newPoint;
}

private Point getEmptyCell(Point curPoint){
	// Search window of 10 cells on each side, clamped to the map. From (3,30) on a map of 35 it
	// spans rows 0 to 13 and columns 20 to 34.
	int row=curPoint.x-10;
	int col=curPoint.y-10;
	int maxRow=curPoint.x+10;
	int maxCol=curPoint.y+10;
	if(row<0){
		row=0;
	}
	if(col<0){
		col=0;
	}
	if(maxRow>(game.screen.map.getCurrentExp()-1)){
		maxRow=game.screen.map.getCurrentExp()-1;
	}
	if(maxCol>(game.screen.map.getCurrentExp()-1)){
		maxCol=game.screen.map.getCurrentExp()-1;
	}
	
	int iniRow=GameUtils.getRandomFromRange(row, maxRow);
	int iniCol=GameUtils.getRandomFromRange(col, maxCol);
	Log.print("iniRow:::::"+(iniRow)+":::iniCol:::"+(iniCol)+":::maxRow:::"+(maxRow)+":::maxCol:::"+(maxCol));
	// scan downward from the far corner on even start rows, upward from the start otherwise
	if(iniRow%2==0){
		// Starting at the far corner and stopping before iniRow and iniCol, this branch never
		// returns the start row or column. The other branch never returns maxRow or maxCol.
		for(int i=maxRow;i>iniRow;i--){
			for(int j=maxCol;j>iniCol;j--){
				if(game.screen.map.isCellEmpty(i, j)){
					return new Point(i, j);
				}
			}
		}
	}else{
		for(int i=iniRow;i<maxRow;i++){
			for(int j=iniCol;j<maxCol;j++){
				if(game.screen.map.isCellEmpty(i, j)){
					return new Point(i, j);
				}
			}
		}
	}
	// Returned when no empty cell exists in the scanned part of the window.
	return null;
}


}

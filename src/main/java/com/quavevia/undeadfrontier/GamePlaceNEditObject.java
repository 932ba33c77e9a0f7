/*
 * Handles placing a new map object and moving, flipping, committing or deleting an object already
 * on the tile map, plus the edit-mode bar shown on the score strip. placeObject creates temp_obj
 * at the screen centre, and updateInput routes each touch. Event 1 decides whether the object is
 * held. Event 2 moves it or the camera. Event 0 revalidates and passes to updateEditMode, which
 * finishes edit mode, picks an object to edit, or sends accept-frame taps to
 * respondtoAcceptobject. All steps share temp_obj, editPlacedObject, renderTempObject,
 * tempObjectHold and wrong_move, which the render methods also read. An objectType of 0 marks a
 * new object, 1 an existing object being moved, and -1 a committed one.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.font.Font;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class GamePlaceNEditObject implements GameConstants, StringConstants {
	private Game game;
	int temp_obj_x = 20;
	int temp_obj_y = 100;
	int temp_obj_col,temp_obj_row, temp_obj_width=0, temp_obj_height=0;
	/**
	 * Index into the session display list, read in updateEditMode to fetch the display entry for
	 * an object picked by a tap.
	 */
	public int editPlacedObjectId;
	/**
	 * Display entry of the placed object being edited; resetEditObject puts it back where it was
	 * if the edit is abandoned.
	 */
	public DisplayObjects editPlacedObject;
	public boolean entityobjectentrydone=false;
	/**
	 * temp_obj is the object currently under placement; its objectType tells new (0), edited (1)
	 * or committed (-1) apart.
	 */
	public PlacableObject temp_obj=null, tempObjLocked=null, newCrop=null;
	private XCubeSprite grid;
	/**
	 * Static flip toggle, flipped by accept-frame module 40 and applied to temp_obj when module 41
	 * commits it.
	 */
	public static boolean temp_flip=false;
	/**
	 * Module id last hit in the accept frame; -1 means no module was hit.
	 */
	public byte acceptobjectresponseid =-1;
	/**
	 * True while an object is under placement; it gates drawing, dragging and the accept-frame
	 * checks.
	 */
	public boolean renderTempObject=false;
	/**
	 * Screen position of the accept frame, rewritten by renderTempAcceptObject on each draw and
	 * read by checkAcceptObjectResponse, so the hit test uses wherever the frame was last drawn.
	 */
	public static int accept_x;
	public static int accept_y; 
	/**
	 * Set by setTempObectHold; while true, event 2 drags the object instead of panning the camera.
	 */
	public boolean tempObjectHold=false; 
	public int etempobj_x, etempobj_y; 
	/**
	 * Draw point and flip saved when an object is picked for editing, so that resetEditObject can
	 * restore them.
	 */
	public Point editPlacedObjectInitialDrawPt = new Point();
	public byte editPlacedObjectInitialFilp = -1;
	public boolean gridvalidPos=false;
	
	private boolean isComplete = false;
	/**
	 * True when the current cells are not a legal spot; it turns the grid red, shows the warning
	 * text and blocks module 41 from committing.
	 */
	public boolean wrong_move=false;
    private XCubeSprite scoreEdit;
    public XCubeAnimation scoreEditAnim;
	private int scorebarStartX;
	private Rect msgRect;
	private Rect  doneRect;
	int cursor_width, cursor_height;
	
	/**
	 * Door points of the last two road updates; updateRoadData only asks the road code to validate
	 * once both are non-null.
	 */
	private Point prevDoorPt = new Point(-1,-1), currDoorPt = new Point(0,0);
	/**
	 * Road-group objects lying inside the moving decor's range, refilled by isDecorMove.
	 */
	public ArrayList<PlacableObject> decorEffected = new ArrayList<PlacableObject>();
	
	
	/**
	 * Reuses the game's score sprite for the edit bar, so the bar's animation and rectangles share
	 * that sprite's frames. The message and done rectangles are shifted right by scorebarStartX to
	 * line up with the bar.
	 */
	public GamePlaceNEditObject(Game game){
		this.game= game;
		grid = new XCubeSprite("gridtiles", true);
	    scoreEdit = game.score;
		scorebarStartX = game.gManager.ui.scorebarStartX;
		scoreEditAnim =new XCubeAnimation(scoreEdit, 5, scorebarStartX, 0, -1, -1, -1, (byte)0, true, 1);
	    
		msgRect = scoreEdit.getDecoder().getFrameModule(-1, 1);
		msgRect.left+=scorebarStartX;
		
		doneRect = scoreEdit.getDecoder().getFrameModule(51, 1);
		doneRect.left+=scorebarStartX;
	}
	public void render(){
	
	}

	/**
	 * Returns true only when updateEditMode consumed an event-0 touch. Event 1 does the hold hit
	 * test only in edit or place-temp UI states. Event 2 pans the camera unless the object is
	 * held.
	 */
	public boolean updateInput(GameTouchEvent evt, GameTouchEvent pre_evt) {
		boolean ret=false;
		switch(evt.getEvent()){
		case 0 :
			if(renderTempObject){
				// Road-group objects are revalidated through the road code: a new object uses
				// temp_obj, and an edited one uses its placed display object. Other groups only
				// redo the cell check.
				if(game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
					if(temp_obj.getObjectType()==0){
						updateRoadData(temp_obj);
					}else if(temp_obj.getObjectType()==1){
						updateRoadData(editPlacedObject.getObj());
					}
				}
				else{
					wrong_move=updateWrongMove();
					
				}
			}
			ret = updateEditMode(evt);
			break;
		case 1 :
			if(game.gManager.ui.getUiState()==GameUI.UI_STATE_EDIT ||game.gManager.ui.getUiState()==GameUI.UI_STATE_PLACE_TEMP_OBJ){
				if(renderTempObject){
					setTempObectHold(evt);
				}
			}
			break;
		case 2 :
			if(!tempObjectHold){
				game.gManager.updateCamera(evt);
			}
			else if(renderTempObject && tempObjectHold){
				moveObject(evt);
			}
			
			break;


		default :

			break;
		}
		return ret;
	}

	/**
	 * Converts the touch to world space (screen × zoom + camera position) and tests it against the
	 * object's box. The box starts at the snapped draw position of the footprint's first cell. It
	 * is (gridWidth+1)×50 wide and as tall as the larger of (gridHeight+1)×26 and the sprite
	 * height. With width 2, height 2 and a sprite 60 high, the box is 150 by max(78, 60) = 78.
	 * Bounds are strict, so a touch exactly on an edge does not count as a hold.
	 */
	public void setTempObectHold(GameTouchEvent evt) {
		int x=(int) (evt.getX() * game.camera.zoom + game.camera.position.x);
		int y=(int) (evt.getY() * game.camera.zoom + game.camera.position.y);
		int entity_w = game.gManager.ui.getEntityElementGridWidth(temp_obj);
		int entity_h = game.gManager.ui.getEntityElementGridHeight(temp_obj);
		int entitySpt_h=game.gManager.ui.getEntitySpriteHeight(temp_obj.getEntityGroupIndex(), temp_obj.getEntityItemIndex());
		int temp_x;
		int temp_y;
		temp_x = game.gManager.map.getXY(temp_obj.getRow() - entity_w, temp_obj.getColumn()-entity_h).x;
		temp_y = game.gManager.map.getXY(temp_obj.getRow() - entity_w, temp_obj.getColumn()-entity_h).y;
		temp_x = temp_x - entity_h*25;
		temp_y = temp_y - 26 - 26 - entitySpt_h;
		int obj_x=temp_x;
		int obj_y=temp_y;
		int obj_w=(entity_w+1) * 50;
		int obj_h;
		if((entity_h+1) * 26 > entitySpt_h){
			obj_h= ( entity_h+1 )* 26;
		}else  {
			obj_h = entitySpt_h;
		}
		
		if(x>obj_x && x<obj_x+obj_w && y>obj_y && y<obj_y+obj_h){
			tempObjectHold=true;
		}else{
			tempObjectHold=false;
		}
		
		
	}


	/**
	 * Centres the sprite on the touch point in world space. With touch x 400, zoom 1, camera x 100
	 * and a sprite 120 wide, the world x is 500 and drawX becomes 440. Row and column are then
	 * derived from the new draw position, so the order of these calls matters.
	 */
	public void moveObject(GameTouchEvent evt) {
		if(tempObjectHold){
			int zoomX=(int) (evt.getX() * game.camera.zoom + game.camera.position.x);
			int zoomY=(int) (evt.getY() * game.camera.zoom + game.camera.position.y);
			if(tempObjectHold){
				int sptHt=game.gManager.ui.getEntitySpriteHeight(temp_obj.getEntityGroupIndex(),temp_obj.getEntityItemIndex());
				int sptWt=game.gManager.ui.getEntitySpriteWidth(temp_obj.getEntityGroupIndex(),temp_obj.getEntityItemIndex());
				int move_x = zoomX-(sptWt>>1);
				int move_y = zoomY-(sptHt>>1) ;
				game.gManager.ui.removeSessionId(3661);
				temp_obj.setDrawX(move_x);
				temp_obj.setDrawY(move_y);
				updateRowNColumn(temp_obj);
				wrong_move=updateWrongMove();
				// The road path preview is cleared on each move; it is rebuilt only when
				// updateRoadData runs on the next event 0.
				temp_obj.getPath().clear();
				if(temp_obj.getEntityGroupIndex()==1){
					isDecorMove();
				}
			}
		}
	   
	}
	/**
	 * Tracks the last two door points and rechecks the cells. When both door points exist and the
	 * cells are free, the object is registered under id 3661 and the road code's calTemp result
	 * becomes wrong_move. Otherwise the cell check result stands.
	 */
	public void updateRoadData(PlacableObject pObj) {
		 prevDoorPt = currDoorPt;
		 currDoorPt = pObj.getDoorPoint();
		 game.gManager.ui.removeSessionId(3661);
		 wrong_move=updateWrongMove();
		 updateRowNColumn(pObj);
		 
		 if(prevDoorPt!=null && currDoorPt!=null){
			 if(!wrong_move){
				 game.gManager.ui.updateSessionId(pObj, 3661);
				 wrong_move = game.gManager.gRoad.calTemp(pObj);
			 }
		 }
		
	}
	/**
	 * Inverts the snapping used when drawing. It moves from the draw corner to the footprint's
	 * reference point (+gridHeight×25 in x, +52 + sprite height in y) and asks the map for that
	 * cell. Row and column are stored as the footprint's last cell, which is why gridWidth and
	 * gridHeight are added. The door point is refreshed because it depends on row and column.
	 */
	public void updateRowNColumn(PlacableObject obj) {
		int sptHt=game.gManager.ui.getEntitySpriteHeight(obj.getEntityGroupIndex(),obj.getEntityItemIndex());
		int gridWt=game.gManager.ui.getEntityElementGridWidth(obj);
		int gridHt=game.gManager.ui.getEntityElementGridHeight(obj);
		int grid_x = obj.getDrawX() + gridHt*25 ;
		int grid_y = obj.getDrawY() + 26 + 26 +sptHt;
		Point loc=game.gManager.map.getGridLocation(grid_x,grid_y);
		obj.setRow(loc.x+gridWt);
		obj.setColumn(loc.y+gridHt);
		game.gManager.gameSocial.gamePlacedObj.updateDoorPoint(obj);
		
	}

	/**
	 * Returns true (invalid) when there is no temp object, when the footprint leaves the 60×60
	 * index range, when a road-group door cell is missing or occupied, or when any footprint cell
	 * is taken or marked 3660.
	 */
	public boolean updateWrongMove() {
		int grid_w=0;
		int grid_h=0;
		int col_end=0;
		int row_end=0;
		if(temp_obj!=null){
			grid_w = game.gManager.ui.getEntityElementGridWidth(temp_obj);
			grid_h = game.gManager.ui.getEntityElementGridHeight(temp_obj);
			col_end=temp_obj.getColumn()+1;
			row_end=temp_obj.getRow()+1;
		}else{
			return true;
		}
		
		//check for map border
		if(col_end<grid_h || row_end<grid_w
		|| col_end>60 || row_end>60){
			return true;
			}
		if(game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
			Point pt=game.gManager.gameSocial.gamePlacedObj.updateDoorPoint(temp_obj);
			if(pt==null || !game.gManager.map.isCellEmpty(pt))return true;
		}
		//check for object collision
		for (int i = row_end-grid_w; i < row_end; i++) {
			for (int j = col_end-grid_h; j < col_end; j++) {
				if(!game.gManager.map.isCellEmpty(i,j) || game.gManager.map.getGameMap()[i][j]==3660){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds the decor footprint from its end cell and its own width and height, then widens it by
	 * the decor range on every side. It collects each placed road-group object whose footprint
	 * overlaps that area under strict inequalities. A decor with range 0 leaves the list empty.
	 */
	private void isDecorMove() {
		if(temp_obj.getEntityGroupIndex()==1){
			int entityItem=temp_obj.getEntityItemIndex();
			Decor decor=game.gLoading.giDecoder.instance().getDecorObj(temp_obj.isVisible(),entityItem);
			decorEffected.clear();
			if(decor.getDecorRange()==0)return;
			Point decorEndRC=new Point(temp_obj.getRow(),temp_obj.getColumn());
			Point decorStartRC=new Point(decorEndRC.x-decor.getWidth(),decorEndRC.y-decor.getHeight());
			// Example: decor ending at row 10, width 1, range 2 gives rows 7..12. An object ending
			// at row 6 with width 2 starts at row 4, and 7 < 6 fails, so it is not affected.
			decorStartRC.set(decorStartRC.x-decor.getDecorRange(), decorStartRC.y-decor.getDecorRange());
			decorEndRC.set(decorEndRC.x+decor.getDecorRange(),  decorEndRC.y+decor.getDecorRange());
			for(int k=0;k<game.gLoading.giSessionDecoder.getDiplayObj().size();k++){
				if(game.gLoading.giSessionDecoder.getDiplayObj().get(k).getType()==0){
					PlacableObject currentObj=game.gLoading.giSessionDecoder.getDiplayObj().get(k).getObj();
					if(game.gManager.ui.isGrpWithRoad(currentObj.getEntityGroupIndex())){
						Point currentObjEndRC=new Point(currentObj.getRow(),currentObj.getColumn());
						int grid_w = game.gManager.ui.getEntityElementGridWidth(currentObj);
						int grid_h = game.gManager.ui.getEntityElementGridHeight(currentObj);
						Point currentObjStartRC=new Point(currentObjEndRC.x-grid_w,currentObjEndRC.y-grid_h);
						if(decorStartRC.x<currentObjEndRC.x && decorEndRC.x>currentObjStartRC.x && decorEndRC.y>currentObjStartRC.y && decorStartRC.y<currentObjEndRC.y){
							decorEffected.add(currentObj);
						}
					}
				}
			}
		}
	}
	/**
	 * Swaps a crop for another crop item and restarts its growth, keeping the sprite's bottom edge
	 * in place. With drawY 100 and an old height of 40, the base is 140; a new height of 60 gives
	 * drawY 80. The new item's sheet is loaded before its height is read.
	 */
	public void replaceNewCrop(PlacableObject oldCrop, int newCropIndex) {
		oldCrop.setConstructionStatus(1);
		oldCrop.setAnim(null);
		oldCrop.setTimer(game.getCurrentTimeInMills());
		oldCrop.setObjectStatus((byte) 1);
		int originalBase=oldCrop.getDrawY()+game.gManager.ui.getEntitySpriteHeight(3, oldCrop.getEntityItemIndex());
		oldCrop.setEntityItemIndex(newCropIndex);
		game.gLoading.giDecoder.loadObjectSheet(3, newCropIndex);
		oldCrop.setDrawY(originalBase-game.gManager.ui.getEntitySpriteHeight(3, oldCrop.getEntityItemIndex()));
		
	}

	private boolean repeatObj = false;
	public boolean tempobjectDone = false;
	/**
	 * @param repeatObj the repeatObj to set
	 */
	public void setRepeatObj(boolean repeatObj) {
		this.repeatObj = repeatObj;
	}

	/**
	 * @return the repeatObj
	 */
	public boolean isRepeatObj() {
		return repeatObj;
	}
	/**
	 * Starts placing a new item. It loads the item's sheet, centres a fresh temp_obj on the world
	 * point under the screen centre, and marks it as new (type 0). It also resets flip, runs the
	 * road or cell validation, and switches to the place-temp UI state. Any previous temp_obj is
	 * replaced, not committed.
	 */
	public void placeObject(int objGrp, int itemIndex) {
		game.gLoading.giDecoder.loadObjectSheet(objGrp, itemIndex);
		int obj_width=game.gManager.ui.getEntitySpriteWidth(objGrp, itemIndex);
		int sprit_height=game.gManager.ui.getEntitySpriteHeight(objGrp, itemIndex);
		game.gManager.map.getXY(game.gManager.map.getCurrentExp()>>1, game.gManager.map.getCurrentExp()>>1);
		// Screen centre to world space: camera position plus zoom × half the screen size.
		int temp_x=(int) (game.camera.position.x+game.camera.zoom*(Gdx.graphics.getWidth()>>1));
		int temp_y=(int) (game.camera.position.y+game.camera.zoom*(Gdx.graphics.getHeight()>>1));
		temp_obj = new PlacableObject((byte)objGrp,(byte)itemIndex,obj_width,sprit_height);
		int obj_x=temp_x - obj_width/2;
		int obj_y=temp_y - sprit_height/2;
		temp_obj.setDrawX(obj_x);
		temp_obj.setDrawY(obj_y);
		updateRowNColumn(temp_obj);
		game.gManager.ui.setInitialResistance(temp_obj);
		temp_obj.setObjectType((byte)0);
		if(game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
			updateRoadData(temp_obj);
		}
		renderTempObject=true;
		temp_flip=false;
		wrong_move = updateWrongMove();
		// On repeat placement, the item's unlock level index moves up once the number on the map
		// reaches the current level's count. A crop from a business is checked against group 2's
		// element.
		if(this.isRepeatObj()){
			GameElements obj =game.gManager.ui.getEntityObj(objGrp, itemIndex);
			if(game.gManager.ui.uiStore.newCropFromBusiness){
				obj =game.gManager.ui.getEntityObj(2, itemIndex);
			}
			if(obj.getObjectsCountOnMap()==obj.getUnlockLevel()[obj.getUnlockLevelIndex()].getCount()){
				obj.setUnlockLevelIndex( obj.getUnlockLevelIndex() + 1);
			}
		}
		game.gManager.ui.setUiState(GameUI.UI_STATE_PLACE_TEMP_OBJ);			
	}

	/**
	 * Hit-tests the touch in screen space against the modules of menu frame 1, skipping entry 0.
	 * The frame is offset by accept_x/accept_y, so the result depends on the last call to
	 * renderTempAcceptObject. Returns the first module id whose box strictly contains the touch,
	 * or -1.
	 */
	public byte checkAcceptObjectResponse(GameTouchEvent event) {
		byte moduleId;
		int objX;
		int objY;
		int objWidth;
		int objHeight;
		int x = event.getX();
		int y = event.getY();
		SpriteDecoder decoder = game.menuUi.getDecoder();
		int[][] list = decoder.getFrameModuleList(1);
		int frameX = accept_x;
		int frameY = accept_y;
		for(int i=1; i<list.length; i++){
			objX = frameX + list[i][1];
			objY = frameY + list[i][2];
			objWidth = decoder.getModuleWidth(list[i][0]);
			objHeight = decoder.getModuleHeight(list[i][0]);
			moduleId = (byte) list[i][0];
			if((x>objX && x<objX+objWidth) && (y>objY && y<objY+objHeight)){
				return moduleId;
			}
		}

		return -1;
	}
	
	/**
	 * Deletion happens only if updatePopulation allows it. After that, resale is credited, the
	 * display entry and its door point are removed, and all placement state is cleared. A refusal
	 * leaves the object untouched and returns false.
	 */
	public boolean uiEditDelete(){
		if(updatePopulation()){
			addResale(editPlacedObject.getObj());
			game.gLoading.giSessionDecoder.getDiplayObj().remove(editPlacedObject);
			game.gManager.gameSocial.gamePlacedObj.deleteDoorPoint(editPlacedObject.getObj());
			game.sound.playSound(9);
			setRepeatObj(false);
			tempObjectHold=false;
			renderTempObject=false;
			editPlacedObject=null;
			temp_obj=null;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Adjusts population before a delete. Returns false only for a group-6 building whose removal
	 * would push the population limit below the current population.
	 */
	public boolean updatePopulation() {
		int entityGrp = editPlacedObject.getObj().getEntityGroupIndex();

		switch (entityGrp) {

		case 0:
			// Houses with status 0 contributed no population, so nothing is taken away for them.
			if (editPlacedObject.getObj().getObjectStatus() != 0) {
				int civilianCount = 2;
				House houseTObj = game.gLoading.giDecoder.getHouseObj(
						editPlacedObject.getObj().isVisible(), editPlacedObject
								.getObj().getEntityItemIndex());
				int val = game.gLoading.gScoreDecoder.getScore()
						.getPopulation()
						- houseTObj.getPopulation();
				game.gLoading.gScoreDecoder.getScore().setPopulation(val);
				int count = 0;

				// Normally up to 2 civilians are removed; if the population drops to 0 or below,
				// every civilian in the list is removed.
				if (game.gLoading.gScoreDecoder.getScore()
						.getPopulation() <= 0) {
					civilianCount = game.civilianList.size();
				}

				for (int i = 0; i < game.civilianList.size(); i++) {
					if (count < civilianCount) {
						game.gLoading.giSessionDecoder.getDiplayObj().remove(
								game.civilianList.get(i));
						game.civilianList.remove(i);
						count++;
						// Steps the index back because removing from civilianList shifts the next
						// entry into slot i.
						i--;
						Civilian.updateCivilianCount((byte) -2);
					} else {
						break;
					}
				}
			}
			break;

		case 6:
			TownBuildings tBuilding = game.gLoading.giDecoder
					.getTownBuildingsObj(
							editPlacedObject.getObj().isVisible(),
							editPlacedObject.getObj().getEntityItemIndex());
			int civilianTCount = tBuilding.getMaxPopulation();

			// Example: limit 20 and maxPopulation 8 give 12. With a population of 15 the delete is
			// refused with dialogue 11 and the limit is left unchanged.
			int populationLimit = game.gLoading.gScoreDecoder.getScore()
					.getPopulationLimit()
					- civilianTCount;

			if (populationLimit < game.gLoading.gScoreDecoder.getScore()
					.getPopulation()) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				game.gManager.ui.uiAlert.setCurrentDialogue((byte) 11);
				return false;
			}

			game.gLoading.gScoreDecoder.getScore().setPopulationLimit(
					populationLimit);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Acts on the accept-frame module id. 39 drops a new object, or shows dialogue 28 when editing
	 * an existing one. 40 toggles flip and revalidates. 41 commits a valid position; when
	 * wrong_move is set it does nothing but still reports the event as handled. The game-state
	 * check for 39 keeps a new object from being dropped while game state is 5.
	 */
	public boolean respondtoAcceptobject(byte acceptobjectresponseid,GameTouchEvent event) {
		boolean eventStatus=false;
		int sptHt=game.gManager.ui.getEntitySpriteHeight(temp_obj.getEntityGroupIndex(),temp_obj.getEntityItemIndex());
		game.gManager.ui.getEntityElementGridWidth(temp_obj);
		switch(acceptobjectresponseid){
		case 39  :
			eventStatus=true;
			if(temp_obj.getObjectType() == 1){
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				game.gManager.ui.uiAlert.setCurrentDialogue((byte)28);
			}else if(temp_obj.getObjectType() == 0){
				if(game.getState()!=5){
					if(game.gManager.ui.uiStore.newCropFromBusiness){
						game.gManager.ui.uiStore.setEntityIcon((short)2);
						game.gManager.ui.uiStore.newCropFromBusiness=false;
					}
					game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
					setRepeatObj(false);
					tempObjectHold=false;
					renderTempObject=false;
					editPlacedObject=null;
					temp_obj = null;
				}
			}
			break;

		case 40  :
			temp_flip = !temp_flip;
			if(temp_obj.getObjectType() == 0){
				if(temp_flip){
					temp_obj.setFlip((byte) 1);
				}else{
					temp_obj.setFlip((byte) 0);
				}
			}else if(temp_obj.getObjectType() == 1){
				if(temp_flip){
					editPlacedObject.getObj().setFlip((byte) 1);
				}else{
					editPlacedObject.getObj().setFlip((byte) 0);
				}
			}
			if(game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
				updateRoadData(temp_obj);
			}else{
				wrong_move = updateWrongMove();
			}

			eventStatus=true;
			break;
		case 41  :
			if(!wrong_move){
				
				/* align the draw position with the grid so the object sits on its cells */
				int gridHt=game.gManager.ui.getEntityElementGridHeight(temp_obj);
				int gridwt=game.gManager.ui.getEntityElementGridWidth(temp_obj);
				// Example: a start cell at (300, 200) with gridHeight 2 and a sprite 80 high gives
				// drawX 250 and drawY 200 − 52 − 80 = 68.
				int temp_x = game.gManager.map.getXY(temp_obj.getRow() - gridwt, temp_obj.getColumn()-gridHt).x;
				int temp_y = game.gManager.map.getXY(temp_obj.getRow() - gridwt, temp_obj.getColumn()-gridHt).y;
				temp_x = temp_x - gridHt*25;
				temp_y = temp_y - 26 - 26 - sptHt;
				temp_obj.setDrawX(temp_x);
				temp_obj.setDrawY(temp_y);
				temp_obj.setOriginalDrawX(temp_obj.getDrawX());
				temp_obj.setOriginalDrawY(temp_obj.getDrawY());
				if(temp_flip){
					temp_obj.setFlip((byte) 1);
				}
				
				int unlockGroup = game.gManager.ui.uiStore.newCropFromBusiness?2:temp_obj.getEntityGroupIndex();
				
				GameElements obj = game.gManager.ui.getEntityObj(unlockGroup,temp_obj.getEntityItemIndex());
				if(temp_obj.getObjectType()==0){
					// Group indices outside 0..12 stop the commit here, so the object is never
					// added.
					if(!setEntityobjectStatus()){
						break;
					}
					int construction_type=game.gManager.ui.uiStore.getCostIcon(obj.getValue(game.gManager.ui.getCurrentLevel(), 0 ,1),(byte)1, obj.getValue(game.gManager.ui.getCurrentLevel(), 0 ,2),(byte)2);

					// If the player cannot pay, the commit stops and repeat placement is turned
					// off; nothing is added to the map.
					if(game.gManager.ui.scoreValidations(construction_type,obj.getValue(game.gManager.ui.getCurrentLevel(), 0, construction_type)) == false) {
						this.setRepeatObj(false);
						break;
					}
					setObjectCount();
					temp_obj.setTapX(temp_obj.getDrawX());
					temp_obj.setTapY(temp_obj.getDrawY());
					temp_obj.setTapWidth(temp_obj.getWidth());
					temp_obj.setTapHeight(temp_obj.getHeight());

					
					// Marking the object committed before adding it to the display list stops it
					// from being treated as a temp object afterwards.
					temp_obj.setObjectType((byte)-1);
					game.gLoading.giSessionDecoder.getDiplayObj().add(new DisplayObjects((byte)0,temp_obj));
					
					if( game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
						game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
						if(game.getState()==5){
							temp_obj.setObjectTapped(true);
							game.gManager.tutorial.setState(5);
						}
					}
				}else if(temp_obj.getObjectType() == 1){
					setRepeatObj(false);
					editPlacedObject.getObj().setObjectType((byte)-1);
					// For an edited object, the new snapped position is written to its display
					// entry, and any defender list it held is cleared.
					editPlacedObject.setXY(temp_x, temp_y);
					game.gManager.gameSocial.gamePlacedObj.updateCivilianDoorPoints(editPlacedObject.getObj());
					if(editPlacedObject.getObj().getDefenderList()!=null){
					    editPlacedObject.getObj().setDefendersList(null);
					}			
					if(temp_obj.getEntityGroupIndex()==5 && !game.gManager.ui.uiInventory.tempObjFromInventory){
						temp_obj.getAnimalAnim().setFlip(temp_obj.getFlip(),obj.getSprite().getDecoder().getFrameList()[0][0]);
					}
				}
				if(game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
					game.gManager.gRoad.addTemp(temp_obj);
				}
				game.gManager.ui.updateSessionId(temp_obj, temp_obj.getSessionId());

				setDecorValue();
				wrong_move = updateWrongMove();
				
				eventStatus=true;
				int objGrp = temp_obj.getEntityGroupIndex();
				if(game.gManager.ui.uiStore.newCropFromBusiness){
					objGrp = 2;
				}
				// When repeating, the object code is computed before placeObject replaces temp_obj
				// with the next copy. A completed quest ends the repeat chain.
				if(this.isRepeatObj() && !game.gManager.ui.isObjectLocked(objGrp,temp_obj.getEntityItemIndex())){
					String code = game.gLoading.giDecoder.getObjectCode((byte)objGrp,temp_obj.getEntityItemIndex(),temp_obj.isVisible());
					this.placeObject(temp_obj.getEntityGroupIndex(), temp_obj.getEntityItemIndex());
					if(!game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
					boolean questUpdated = game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
						if(questUpdated){
							this.setRepeatObj(false);
							resetEditObject();
							break;
						}
					}
				}else{
						// Outside edit mode, the session is saved and a quest check runs. If no
						// quest completes, the game returns to the normal game state.
						if(!game.gManager.ui.isEditMode())
						{
							game.writeGameSession();
							String code = game.gLoading.giDecoder.getObjectCode((byte)objGrp,temp_obj.getEntityItemIndex(),temp_obj.isVisible());
							if(!game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
								boolean questUpdated = game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
								if(!questUpdated){
									this.setRepeatObj(false);
									game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
									resetEditObject();
									break;
								}else{
									resetEditObject();
								}
							}else{
								resetEditObject();
							}
						}
						
						if(game.gManager.ui.isEditMode() && !game.gManager.ui.uiInventory.tempObjFromInventory){
							game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
						}
					// An object placed from the inventory adds its population back, and edit mode
					// is closed.
					if(game.gManager.ui.uiInventory.tempObjFromInventory){
						game.gManager.ui.uiInventory.tempObjFromInventory=false;
						game.gManager.gameSocial.gamePlacedObj.addPopulation(temp_obj);
						closeEditMode();
					}
				resetEditObject();
				if(game.gManager.ui.uiStore.newCropFromBusiness){
					game.gManager.ui.uiStore.newCropFromBusiness=false;
					game.gManager.ui.uiStore.setEntityIcon((short)2);
					}
				}

			}
			eventStatus=true;
			break;
		default :
			break;

		}
		
		return eventStatus;
	}
	
	/**
	 * Cancels placement. An edited existing object that did not come from the inventory goes back
	 * to its saved draw point and flip; its row, column, session id and road state are rebuilt. An
	 * inventory object may be returned to the inventory, then its state is cleared. Any other case
	 * just drops the temp object and its edit reference.
	 */
	public void resetEditObject(){
		if(temp_obj!=null && temp_obj.getObjectType() == 1 ){

			if(!game.gManager.ui.uiInventory.tempObjFromInventory){
				editPlacedObject.getObj().setDrawX(editPlacedObjectInitialDrawPt.x);
				editPlacedObject.getObj().setDrawY(editPlacedObjectInitialDrawPt.y);
				editPlacedObject.getObj().setFlip(editPlacedObjectInitialFilp);
				this.updateRowNColumn(editPlacedObject.getObj());
				game.gManager.ui.updateSessionId(editPlacedObject.getObj(), editPlacedObject.getObj().getSessionId());
				editPlacedObject.setXY(editPlacedObjectInitialDrawPt.x , editPlacedObjectInitialDrawPt.y );
				temp_obj.setObjectType((byte)-1);
				game.gManager.ui.removeSessionId(3661);
				if(game.gManager.ui.isGrpWithRoad(editPlacedObject.getObj().getEntityGroupIndex())){
					game.gManager.gRoad.calTemp(editPlacedObject.getObj());
					game.gManager.gRoad.addTemp(editPlacedObject.getObj());
				}
			}else{
				// The object is counted back into the inventory only when not in edit or
				// place-temp state and dialogue 7 or 28 is not showing.
				if(game.gManager.ui.uiAlert.getCurrentDialogue()!=28 
						&& game.gManager.ui.getUiState() != GameUI.UI_STATE_EDIT
						&& game.gManager.ui.getUiState() != GameUI.UI_STATE_PLACE_TEMP_OBJ 
						&& game.gManager.ui.uiAlert.getCurrentDialogue()!=28
						&& game.gManager.ui.uiAlert.getCurrentDialogue()!=7
						){
					temp_obj.moveToInventory(true);
					game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory.getTotalInventoryObjs()+1);
				}
				game.gManager.ui.removeSessionId(editPlacedObject.getObj());
				if(game.gManager.ui.isGrpWithRoad(editPlacedObject.getObj().getEntityGroupIndex())){
					game.gManager.gRoad.updateEditObject(editPlacedObject.getObj());
				}
				resetInventoryObj();
			}
			tempObjectHold = false;
			renderTempObject=false;
		}
		else{
			tempObjectHold = false;
			renderTempObject=false;
			editPlacedObject=null;
			temp_obj=null;
		}
	}
	
	/**
	 * Clears all placement state and the from-inventory flag. It also removes the edited object's
	 * door point when one is being edited.
	 */
	public void resetInventoryObj(){
		if(editPlacedObject!=null ){
			game.gManager.gameSocial.gamePlacedObj.deleteDoorPoint(editPlacedObject.getObj());
		}
		setRepeatObj(false);
		tempObjectHold = false;
		renderTempObject=false;
		editPlacedObject=null;
		temp_obj=null;
		game.gManager.ui.uiInventory.tempObjFromInventory=false;
	}
	
	
	/**
	 * Gives a new object its starting construction state and timers, then records purchase
	 * analytics with the cost for the current level. Returns false, with no changes, for group
	 * indices outside 0..12.
	 */
	public boolean setEntityobjectStatus(){
		int entityGroupIndex = temp_obj.getEntityGroupIndex();
		if(entityGroupIndex >= 0 &&  entityGroupIndex <= 12){
			int currentLevel = game.gManager.ui.getCurrentLevel();
			GameElements obj = game.gManager.ui.getEntityObj(entityGroupIndex,temp_obj.getEntityItemIndex());
			temp_obj.setAnim(null);
			temp_obj.setConstructionWorkerDirection((byte)-1);
			temp_obj.setConstructionStatus(1);
			temp_obj.setObjectStatus((byte)0);
			temp_obj.setConstructionTimer(game.getCurrentTimeInMills());
			temp_obj.setTimer(game.getCurrentTimeInMills());
			if(entityGroupIndex == 5 ){
				temp_obj.setAnimalTimer(0l);
			}else if(entityGroupIndex == 3 ){	
				// Crops get the shared loading animation. A crop from a business starts at
				// construction 0 with status 6, the status addResale later checks.
				temp_obj.setAnim(game.gManager.gameSocial.gamePlacedObj.loadingAnim);
				if(game.gManager.ui.uiStore.newCropFromBusiness){
					temp_obj.setConstructionStatus(0);
					temp_obj.setObjectStatus((byte)6);
				}else{
					temp_obj.setTimer(game.getCurrentTimeInMills());
					temp_obj.setConstructionStatus(1);
					temp_obj.setObjectStatus((byte)1);
				}
			}
			
			// The cost type comes from getCostIcon, weighing this level's values for types 1 and
			// 2; the value of the chosen type is what gets reported.
			int construction_type=game.gManager.ui.uiStore.getCostIcon(obj.getValue(currentLevel, 0 ,1),(byte)1, obj.getValue(currentLevel, 0 ,2),(byte)2);
			String pItem = StringUtils.getString("purchase_~", obj.getLabel());
			Apsalar.event(pItem, 
					"base_amt_coins",game.gLoading.gScoreDecoder.getScore().getCoins(), 
					"sale_amt_coins", obj.getValue(currentLevel, 0 ,construction_type),
					"player_level", game.gManager.ui.getCurrentLevelforDisplay(),
					"game_unlock", 0);
			game.skAnalytics.generateEvent(3, 
					"name=Purchase&"
					+ "itemName="+obj.getLabel()
					+"&category="+game.gManager.ui.getGroupName((byte) entityGroupIndex)
					+"&level="+game.gManager.ui.getCurrentLevelforDisplay()
					+"&currencyType=coins"
					+"&amount="+obj.getValue(currentLevel, 0 ,construction_type)
					+"&subCategory="+"coins");
	  
		}else{
			return false;
		}
		return true;
	}
	
	/**
	 * Adds the placed object to its type's on-map count; a crop planted from a business
	 * is counted on the business object instead.
	 */
	private void setObjectCount(){
		int entityGroupIndex = temp_obj.getEntityGroupIndex();
		GameElements obj = game.gManager.ui.getEntityObj(entityGroupIndex,temp_obj.getEntityItemIndex());
		int count = obj.getObjectsCountOnMap()+1;
		obj.setObjectsCountOnMap(count);
		// The element count is raised and then lowered again, so only the business count changes
		// in the end.
		if(game.gManager.ui.uiStore.newCropFromBusiness){
			Business businessFarmPlot = game.gLoading.giDecoder.getBusinessObj(temp_obj.isVisible(), temp_obj.getEntityItemIndex());
			businessFarmPlot.setObjectsCountOnMap(businessFarmPlot.getObjectsCountOnMap()+1);
			obj.setObjectsCountOnMap(obj.getObjectsCountOnMap()-1);
		}
	}

	/**
	 * Houses, businesses and town buildings get their own decor percentage. A decor object
	 * refreshes the percentage of every display object that shares a group and item with any
	 * object in its range, not only the objects in range.
	 */
	private void setDecorValue(){
		 switch (temp_obj.getEntityGroupIndex()) {
		case 0:
		case 2:
		case 6:
			int percentage = game.gManager.gameSocial.gamePlacedObj.isDecorValueExist(temp_obj);
			temp_obj.setDecorPercentage(percentage);
			break;

		case 1:
			isDecorMove();
			for(int m=0;m<decorEffected.size();m++){
				// Point is used here only as a (group, item) pair, so equals matches objects of
				// the same kind.
				Point decorInfo = new Point(decorEffected.get(m).getEntityGroupIndex(),decorEffected.get(m).getEntityItemIndex());
				for(int index=0;index < game.gLoading.giSessionDecoder.getDiplayObj().size();index++){
					PlacableObject currentObj=	game.gLoading.giSessionDecoder.getDiplayObj().get(index).getObj();
					if(currentObj!=null){
						Point currentObjInfo = new Point ( currentObj.getEntityGroupIndex(), currentObj.getEntityItemIndex());
						if ( currentObjInfo.equals(decorInfo)){
							percentage = game.gManager.gameSocial.gamePlacedObj.isDecorValueExist(currentObj);
							currentObj.setDecorPercentage(percentage);	
						}
					}
				}
			}
			break;
		}
	}
	/**
	 * Recomputes the decor percentage of each placed road-group object, for example after a decor
	 * has moved or been removed.
	 */
	public void removeDecorValue(){
		for(int k=0;k<game.gLoading.giSessionDecoder.getDiplayObj().size();k++){
			if(game.gLoading.giSessionDecoder.getDiplayObj().get(k).getType()==0){
				PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(k).getObj();
				if(game.gManager.ui.isGrpWithRoad(pObj.getEntityGroupIndex())){
					int percentage = game.gManager.gameSocial.gamePlacedObj.isDecorValueExist(pObj);
					pObj.setDecorPercentage(percentage);
				}
			}
		}
	}
	/**
	 * Credits the value at column 3, type 1 for this level through a collection object, lowers
	 * on-map counts, records a sell event and plays a sound.
	 */
	public void addResale(PlacableObject pObj){
	int currentLevel = game.gManager.ui.getCurrentLevel();
	Business business;
	GameElements obj = game.gManager.ui.getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
	int resaleCost = obj.getValue(currentLevel, 3 ,1);

	String evt = StringUtils.getString("sell_~", game.gManager.ui.getGroupName((byte)pObj.getEntityGroupIndex()));
	Apsalar.event(evt,"item_name",obj.getLabel(),"amount", resaleCost,"player_level", game.gManager.ui.getCurrentLevelforDisplay());
	switch (pObj.getEntityGroupIndex()) {
		case 0:
		case 2:
		case 6:
		// Houses, businesses and town buildings yield a collection only while their resistance is
		// above 0; their count drops either way.
		if(pObj.getResistance()>0){
			game.gManager.gameSocial.collectionObjs.add(new CollectionObjects((byte)1, (byte)0, pObj, (byte)1, resaleCost));
		}
		obj.setObjectsCountOnMap(obj.getObjectsCountOnMap()-1);
		break;
		case 3:
			business = game.gLoading.giDecoder.instance().getBusinessObj(true, 0);
			// Crops are priced from business item 0. A status-6 crop was counted only on the
			// business, so only that count drops. Other crops lower both counts.
			if(pObj.getObjectStatus()==6){
				business.setObjectsCountOnMap(business.getObjectsCountOnMap()-1);
			}else{
				obj.setObjectsCountOnMap(obj.getObjectsCountOnMap()-1);
				business.setObjectsCountOnMap(business.getObjectsCountOnMap()-1);
			}
			resaleCost = business.getValue(currentLevel, 3 ,1);
			game.gManager.gameSocial.collectionObjs.add(new CollectionObjects((byte)1, (byte)0, pObj, (byte)1, resaleCost));
			break;
		default:
		game.gManager.gameSocial.collectionObjs.add(new CollectionObjects((byte)1, (byte)0, pObj, (byte)1, resaleCost));
		obj.setObjectsCountOnMap(obj.getObjectsCountOnMap()-1);
	}
	game.sound.playSound(9);
}
	
	/**
	 * Draws the object under placement at its snapped grid position rather than its raw draw
	 * position, so it visibly jumps from cell to cell while dragged. It draws the road path
	 * preview for valid road-group objects, then the footprint grid (frame 1 if valid, 2 if not),
	 * then the sprite frame chosen by group and objectType.
	 */
	public void renderTempObject(SpriteBatch batch) {

		if(renderTempObject){
			int entityGroup=temp_obj.getEntityGroupIndex();
			int entityItem=temp_obj.getEntityItemIndex();
			byte flip=temp_obj.getFlip();
			int obj_x,obj_y;
			int obj_frame = 0;

			Point pt;
			int sptHt=game.gManager.ui.getEntitySpriteHeight(temp_obj.getEntityGroupIndex(),temp_obj.getEntityItemIndex());
			game.gManager.ui.getEntityElementGridWidth(temp_obj);
			int gridWt=game.gManager.ui.getEntityElementGridWidth(temp_obj);
			int gridHt=game.gManager.ui.getEntityElementGridHeight(temp_obj);
			int temp_x = game.gManager.map.getXY(temp_obj.getRow() - gridWt, temp_obj.getColumn()-gridHt).x;
			int temp_y= game.gManager.map.getXY(temp_obj.getRow() - gridWt, temp_obj.getColumn()-gridHt).y;
			obj_x = temp_x - gridHt*25 ;
			obj_y = temp_y - 26 - 26 - sptHt;

			int gridID=1;
			cursor_width=50;
			cursor_height=26;
			if(game.gManager.ui.isGrpWithRoad(temp_obj.getEntityGroupIndex())){
				if(!wrong_move){
			for (int i = 0; i < temp_obj.getPath().size(); i++) {
				pt = game.gManager.map.getXY(temp_obj.getPath().get(i));
				pt.x = pt.x - 25;
				pt.y = pt.y - 52;
				game.gManager.map.getRoadSprite().drawModule(batch,2,pt.x,pt.y,0,0,0,(byte)0);
			}
				}
			}
			if(wrong_move){
				gridID=2;
			}
			switch(entityGroup){
			case 0 :
				House houseTObj = game.gLoading.giDecoder.instance().getHouseObj(temp_obj.isVisible(),entityItem);
				if(temp_obj.getObjectType()==1){
					// For an edited object, the frame follows the construction stage. A finished
					// construction-worker animation (state 2) is reset and detached so it does not
					// stay on the object.
					obj_frame = game.gManager.ui.getFrameOnIndex(houseTObj.getSprite(), temp_obj.getConstructionStatus()-1,0);
					if(temp_obj.getAnim()!=null){
						if(temp_obj.getAnim().getAnimationState()==2){
							if(temp_obj.getAnim().getXCubeSprite()==game.constructionWorker ){
								temp_obj.getAnim().setAnimationState((byte)0);
								temp_obj.setAnim(null);
							}
						}
					}
				}else if(temp_obj.getObjectType()==0){
					obj_frame = houseTObj.getSprite().getDecoder().getFrameList().length;		
				}
				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				houseTObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;
				
			case 2 :
				Business businessTObj = game.gLoading.giDecoder.instance().getBusinessObj(temp_obj.isVisible(),entityItem);
				if(temp_obj.getObjectType()==1){
					obj_frame = game.gManager.ui.getFrameOnIndex(businessTObj.getSprite(), temp_obj.getConstructionStatus()-1, 0);
					if(temp_obj.getAnim()!=null){
						if(temp_obj.getAnim().getAnimationState()==2){
							if(temp_obj.getAnim().getXCubeSprite()==game.constructionWorker ){
								temp_obj.getAnim().setAnimationState((byte)0);
								temp_obj.setAnim(null);
							}
						}
					}
				}else if(temp_obj.getObjectType()==0){
					obj_frame = businessTObj.getSprite().getDecoder().getFrameList().length;		
				}

				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				businessTObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;
				
			case 5 :
				Animals animalsTObj = game.gLoading.giDecoder.instance().getAnimalsObj(temp_obj.isVisible(),entityItem);
				obj_frame = animalsTObj.getSprite().getDecoder().getFrameList().length;

				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				animalsTObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);

			
				break;
				
			case 3:
				Crops cropsTObj = game.gLoading.giDecoder.instance().getCropsObj(temp_obj.isVisible(),entityItem);
				if(temp_obj.getObjectType()==1){
					// Crops index the frame by construction status directly, without the −1 used
					// for the other groups.
					obj_frame = game.gManager.ui.getFrameOnIndex(cropsTObj.getSprite(),temp_obj.getConstructionStatus(), 0);
				}else if(temp_obj.getObjectType()==0){
					obj_frame = game.gManager.ui.getFrameOnIndex(cropsTObj.getSprite(),0, 0);

				}
				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				cropsTObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;
				
			case 4 :
				Trees treesObj = game.gLoading.giDecoder.instance().getTreesObj(temp_obj.isVisible(),entityItem);
				if(temp_obj.getObjectType()==1){
					obj_frame = game.gManager.ui.getFrameOnIndex(treesObj.getSprite(),temp_obj.getConstructionStatus()-1, 0);
				}else if(temp_obj.getObjectType()==0){
					obj_frame = treesObj.getSprite().getDecoder().getFrameList().length;		
				}
				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				treesObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;

			case 6:
				TownBuildings townBObj = game.gLoading.giDecoder.instance().getTownBuildingsObj(temp_obj.isVisible(),entityItem);
				if(temp_obj.getObjectType()==1){
					obj_frame = game.gManager.ui.getFrameOnIndex(townBObj.getSprite(), temp_obj.getConstructionStatus()-1,0);
					if(temp_obj.getAnim()!=null){
						if(temp_obj.getAnim().getAnimationState()==2){
							if(temp_obj.getAnim().getXCubeSprite()==game.constructionWorker ){
								temp_obj.getAnim().setAnimationState((byte)0);
								temp_obj.setAnim(null);
							}
						}
					}
				}else if(temp_obj.getObjectType()==0){
					obj_frame = townBObj.getSprite().getDecoder().getFrameList().length;		
				}
				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				townBObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;
				
			case 1 :
				Decor decor = game.gLoading.giDecoder.instance().getDecorObj(temp_obj.isVisible(), entityItem);
				obj_frame = decor.getSprite().getDecoder().getFrameList().length;		
				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				decor.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;
				
			case 12 :
				Towers towerObj = game.gLoading.giDecoder.instance().getTowersObj(temp_obj.isVisible(),entityItem);
				// Towers always show the frame at the last index of their frame list.
				obj_frame = game.gManager.ui.getFrameOnIndex(towerObj.getSprite(), towerObj.getSprite().getDecoder().getFrameList().length-1,0);
				drawGrid(batch,grid,gridID,temp_obj.getRow(),temp_obj.getColumn(),gridWt,gridHt,1,true);
				towerObj.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip,(byte) 0);
				break;
				
			default :
				break;
			}
		}
	}

	/**
	 * Converts the object to screen space ((world − camera) / zoom) and centres menu frame 1 above
	 * it. With a sprite 150 wide and a frame 100 wide, the frame sits 25 pixels in.
	 */
	public void renderTempAcceptObject(SpriteBatch uiBatch) {
		Font font = game.fontTrebuchetBold_18;
		String msg = "Can't place here.";
		if(renderTempObject){
			float camZoom = game.camera.zoom;
			int sptHt=(int) (game.gManager.ui.getEntitySpriteHeight(temp_obj.getEntityGroupIndex(),temp_obj.getEntityItemIndex())/camZoom);
			int sptWt=(int) (game.gManager.ui.getEntitySpriteWidth(temp_obj.getEntityGroupIndex(),temp_obj.getEntityItemIndex())/camZoom);

			int obj_x=(int) ((temp_obj.getDrawX()-game.camera.position.x)/camZoom);
			int obj_y=(int) ((temp_obj.getDrawY()-game.camera.position.y)/camZoom);

			int width = game.gManager.gameSocial.gamePlacedObj.menuUiDecoder.getFrameWidth(1);
			int msgHeight = font.getFontHeight();
			int dest_y;
			if(temp_obj.getObjectType()==0){
				dest_y = game.gManager.ui.scoreRegions[0].getY()+game.score.getDecoder().getFrameHeight(53);
			}else{
				dest_y = game.gManager.ui.scoreRegions[0].getY()+game.score.getDecoder().getFrameHeight(32);
			}
			// The frame sits one frame height above the object. It is clamped to no higher than
			// the score region's top plus a frame height, and to no lower than the object's
			// bottom. Example: obj_y 40, frame height 60, floor 70 → −20 rises to 70; a bottom of
			// 140 leaves it at 70.
			accept_y=obj_y- game.gManager.gameSocial.gamePlacedObj.menuUiDecoder.getFrameHeight(1);
			accept_x=obj_x + ((sptWt-game.gManager.gameSocial.gamePlacedObj.menuUiDecoder.getFrameWidth(1))>>1);
			if(accept_y<dest_y)accept_y=dest_y;
			if(accept_y>obj_y+sptHt)accept_y=obj_y+sptHt;
			
			if(wrong_move){
				// The font colour is set back to black after drawing, because the same font object
				// is used elsewhere.
				game.fontTrebuchetBold_18.setColor(Color.RED);
				game.fontTrebuchetBold_18.drawWrapped(uiBatch, msg, accept_x, (accept_y - msgHeight), width, BitmapFont.HAlignment.CENTER);
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
			}
			game.menuUi.drawFrame(uiBatch, 1, accept_x, accept_y, (byte)0);
		}

		
	}
	
	/**
	 * Walks rows from startRow+range down to startRow−width−range+1, and the same for columns.
	 * Footprint cells get gridId; the surrounding ring of width range gets 3 when gridId is 1, or
	 * 4 when it is 2. With width 2, height 2 and range 1, that is 16 cells, 4 in the footprint.
	 * Each call in this class passes drawOverBounds true, so no cell is skipped.
	 */
	public void drawGrid(SpriteBatch batch, XCubeSprite grid, int gridId, int startRow, int startCol, int width, int height, int range, boolean drawOverBounds){
		int x;
		int y;
		int trans_gridId=-1;
		if(gridId==1 )trans_gridId=3;
		if(gridId==2 )trans_gridId=4;
		for(int row=startRow+range; row>startRow-width-range; row--){
			for(int col=startCol+range; col>startCol-height-range; col--){
				if(!drawOverBounds){
					if(row<0 || row>=game.gManager.map.getCurrentExp() || col<0 || col>=game.gManager.map.getCurrentExp()) continue;
					// within bounds only the border around the footprint is drawn
					if(row<=startRow && col<=startCol && row>startRow-width && col>startCol-height){
						continue;
					}
				}
				x= game.gManager.map.getXY(row,col).x - 25;
				y= game.gManager.map.getXY(row,col).y - 52;
				if(row<=startRow && col<=startCol && row>startRow-width && col>startCol-height){
						grid.drawFrame(batch,gridId,x,y, (byte) 0);
				}else{
					grid.drawFrame(batch,trans_gridId,x,y, (byte) 0);
				}
			}
		}

		
	}
	/**
	 * Draws the edit bar animation. Once setDone(true) was called and the animation returns to
	 * state 0, the UI goes back to the game state. The hint text follows the hyperframe of the
	 * current frame once the frame id passes 53.
	 */
	public void renderEditModePopup(SpriteBatch batch){
		scoreEditAnim.drawAnim(batch);
		if(isDone() && scoreEditAnim.getAnimationState()==0){
			game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
			setDone(false);
		}
		if(scoreEditAnim.getCurrentFrameID()>53){
			Rect currentMsgRect = scoreEdit.getDecoder().getHyperFrame(1, scoreEditAnim.getCurrentFrameID());
			game.fontTrebuchetBold_18.setColor(0.54509807f, 0.27058825f, 0.07450981f, 1);
			game.fontTrebuchetBold_18.drawWrapped(batch, "Drag objects to place them anywhere.", msgRect.left+currentMsgRect.left,msgRect.top+currentMsgRect.top, msgRect.right, BitmapFont.HAlignment.CENTER);
		}
	}

	public void setDone(boolean isComplete) {
		this.isComplete  = isComplete;
	}

	public boolean isDone() {
		return isComplete;
	}
	
	/**
	 * Refreshes decor values and saves the session before playing the bar's animation in reverse.
	 * The done flag lets renderEditModePopup leave edit state when that animation stops.
	 */
	private void closeEditMode(){
		game.gManager.gameSocial.gamePlaceNEditObj.removeDecorValue();
		game.writeGameSession();
		scoreEditAnim.setReverseAnim();
		setDone(true);
	}
	
	/**
	 * Ignores input in edit state while the bar is still animating. On event 0 it hit-tests the
	 * done button; the hyperframe's right and bottom are used as width and height. Otherwise, with
	 * nothing under placement, the tapped object is picked; with an object under placement, the
	 * tap goes to the accept frame.
	 */
	public boolean updateEditMode(GameTouchEvent evt){
		int eventX=evt.getX();
		int eventY=evt.getY();
		if(game.gManager.ui.getUiState() == GameUI.UI_STATE_EDIT && scoreEditAnim.getAnimationState()!=0)return false;
		switch(evt.getEvent()){
			case 0 :
				Rect editModeDone = scoreEdit.getDecoder().getHyperFrame(1, scoreEditAnim.getCurrentFrameID());
			
				if(game.gManager.ui.getUiState() ==GameUI.UI_STATE_EDIT 
						&& eventX>=scorebarStartX+editModeDone.left
						&& eventX<=scorebarStartX+editModeDone.left+editModeDone.right
						&&	eventY>=editModeDone.top
						&& eventY<= editModeDone.top+editModeDone.bottom){
					// On done with a pending inventory object: if one is shown and being edited,
					// it is returned to the inventory, and its door point and road data are
					// updated. The inventory state is cleared either way.
					if(game.gManager.ui.uiInventory.tempObjFromInventory){
						if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject)
							if(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject != null){
								game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().moveToInventory(true);
								game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory.getTotalInventoryObjs()+1);
								game.gManager.gameSocial.gamePlacedObj.deleteDoorPoint(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj());
								if(game.gManager.ui.isGrpWithRoad(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex())){
									game.gManager.gRoad.updateEditObject(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj());
								}
							}
						game.gManager.gameSocial.gamePlaceNEditObj.resetInventoryObj();
						game.gManager.ui.uiInventory.tempObjFromInventory=false;
					}
					// An invalid position blocks finishing: dialogue 7 is shown and the done flag
					// is cleared. A valid one is committed through module 41 before edit mode
					// closes.
					if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && game.gManager.gameSocial.gamePlaceNEditObj.wrong_move){
						this.setDone(false);
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
						game.gManager.ui.uiAlert.setCurrentDialogue((byte)7);
					}else if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject){
						game.gManager.gameSocial.gamePlaceNEditObj.respondtoAcceptobject((byte)41,evt);
						closeEditMode();
					}else {
						closeEditMode();
					}
					game.gManager.gameSocial.gamePlacedObj.updateValidDoorPoints();
					return true;
				}
				else if(game.gManager.ui.getUiState() == GameUI.UI_STATE_ALERT){
					break;
				}
				else if(!game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject){

					// checkObjectTaping supplies the picked object. Its display entry, draw point
					// and flip are saved before any move, so resetEditObject can undo the edit.
					game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = 
							game.gManager.gameSocial.checkObjectTaping(evt,true);
					if(game.gManager.gameSocial.gamePlaceNEditObj.temp_obj!=null){
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject=game.gLoading.giSessionDecoder.getDiplayObj().get(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectId);
						game.gManager.gameSocial.gamePlaceNEditObj.tempObjectHold = true;
						game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject=true;
						game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.setObjectType((byte)1);
						game.gManager.gameSocial.gamePlaceNEditObj.wrong_move = game.gManager.gameSocial.gamePlaceNEditObj.updateWrongMove();
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectInitialDrawPt.x=game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getDrawX();
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectInitialDrawPt.y=game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getDrawY();
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectInitialFilp=game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getFlip();
						
						break;
					}else if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject){
						game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj();
						game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.setObjectType((byte)1);
					
					}
				
				}
				else if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject ){
					// The accept-frame hit uses the last drawn frame position. A true result from
					// respondtoAcceptobject means the tap was consumed.
					game.gManager.gameSocial.gamePlaceNEditObj.acceptobjectresponseid = 
							game.gManager.gameSocial.gamePlaceNEditObj.checkAcceptObjectResponse(evt);
					if(game.gManager.gameSocial.gamePlaceNEditObj.respondtoAcceptobject(game.gManager.gameSocial.gamePlaceNEditObj.acceptobjectresponseid,evt)){
						return true;
					}
				}
				break;
		}// end switch
		return false;
	}
}

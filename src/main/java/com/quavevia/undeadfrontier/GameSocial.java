/*
 * Routes touches on the town map and the HUD, and draws the defence countdown. Each check method
 * tests a touch against a HUD region, a pickup or a placed object, returns whether it used the
 * touch, and changes UI state, object status and analytics events to match. checkObjectTaping
 * walks the display list and hands each hit to a handler for its entity group. Those handlers
 * cache cost figures in fields that getCurrentRepairCost and the upgrade path read later. The crop
 * menu takes two taps: checkCropsTapping stores cropMenuObject, and the next checkCropMenuTapping
 * acts on it and then clears it. renderDefenceClock and checkDefenceTimerTapping use the same icon
 * geometry.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

/**
 * Holds tap-routing state that lasts between touches: the open scoreboard bubble, the pending crop
 * menu, the crop ids last recorded, and the cost figures cached from the most recently tapped
 * object.
 */
public class GameSocial implements GameConstants, StringConstants {

	
	/**
	 * inTime is cleared when the defence clock is tapped. DefenceAlert is set by that same tap and
	 * cleared again by setDefenceWaveTimer.
	 */
	public boolean inTime = false;
	public boolean DefenceAlert = false;
    /**
     * Pickups that checkCollectionObjectTaping tests in list order. Their bounds are compared
     * against world coordinates, not screen coordinates.
     */
    public ArrayList<CollectionObjects> collectionObjs = new ArrayList<>();
    /**
     * defenceStartTime holds what setDefenceWaveTimer writes, which is the start time plus the
     * wave interval, not the raw start. The disInfectTime field is separate from the local of the
     * same name in getDisInfectTime, and that method never writes it.
     */
    public long defenceStartTime = 0, disInfectTime = 0;
    public final int NO_CROP = -1;

	/**
	 * Cost, repair cost and repair time come from the tapped object's table row and are cached by
	 * the group handlers. Readers such as getCurrentRepairCost therefore see values for the last
	 * object a handler processed.
	 */
	private int objectCost;
	private int objectRepairCost;
	private int objectRepairTime;
	private int rangeUnlockCost;
	/**
	 * Milliseconds left before the next wave. getDefenceRemainingTimer and the clock read it, and
	 * setDefenceWaveTimer resets it to zero.
	 */
	public long remaingTimeForDefence;
	private int resistanceUnlockCost;
	/**
	 * Stamped with the current time whenever checkScoreboardTapping opens a different scoreboard
	 * region.
	 */
	public long scoreBubbleTimer;
	/**
	 * Unlock levels start at 0 and unlock values start at -1. This class only stores and returns
	 * them through the accessors at the end.
	 */
	private int rangeUnlockLevel = 0;
	private int resistanceUnlockLevel = 0;
	private int defenderUnlockLevel = 0;
	private int resistanceUnlockValue = -1;
	private int rangeUnlockValue = -1;
	/**
	 * Holds index 0 to 4 of the open scoreboard region, or -1 when none is open. Only
	 * checkScoreboardTapping changes it in this class.
	 */
	public byte scoreTapped = -1;
	/**
	 * Set by buyTouch each time the store opens from a scoreboard buy region. Nothing in this
	 * class sets it back to false.
	 */
	public boolean purchaseTapped = false;
	/**
	 * Display-list indices recorded by checkCropsTapping, where -1 means none. All three are reset
	 * to -1 at the start of every crop tap, so at most one crop tap's ids are held at a time.
	 */
	private int harvestCropObjectID	= -1;
	private int newCropObjectID	= -1;
	private int witheredCropObjectID = -1;
	/**
	 * The object the upgrade region acts on in checkObjectTaping. It must be non-null whenever
	 * gamePlacedObj.UpgradeTouchRegion is non-null, because that path uses it directly.
	 */
	public PlacableObject upGradeObject	= null;
	/**
	 * The crop whose menu is open. It is non-null only between the tap in checkCropsTapping that
	 * opens the menu and the checkCropMenuTapping call that handles or dismisses it.
	 */
	PlacableObject cropMenuObject = null;
	
	public	Game game										= null;
	public	GamePlaceNEditObject gamePlaceNEditObj			= null;
	public	GamePlacedObjects gamePlacedObj					= null;
	public	GamePlacedObjectsCollections gamePlacedObjCollections = null;
	
	
	/**
	 * All three helper fields start as null, so each helper is created here, and all three share
	 * the same Game.
	 */
	public GameSocial(Game game){
		this.game = game;
		if( gamePlaceNEditObj == null)
            gamePlaceNEditObj	= new GamePlaceNEditObject(game);
		if( gamePlacedObj == null )
			gamePlacedObj		= new GamePlacedObjects(game);
		if( gamePlacedObjCollections == null )
		    gamePlacedObjCollections	= new GamePlacedObjectsCollections(game);
	}
	
	/**
	 * Hit-tests the defence countdown icon, only after the tutorial level is complete. It must use
	 * the same position formula as renderDefenceClock, or the drawn icon and its touch area drift
	 * apart. On a hit it drops any object being edited, opens alert dialogue 9, and logs the
	 * countdown text and the next wave id.
	 */
	public boolean checkDefenceTimerTapping(GameTouchEvent evt){
		
		if(game.gManager.tutorial.isTutorialLevelComplete()){
			
			// The icon is right-aligned: its left edge is the screen width minus the width of
			// module 52. That same width also serves as the hit height, so the touch area is
			// square.
			int x = Gdx.graphics.getWidth() - game.score.getDecoder().getModuleWidth(52);
			// Rects here keep width and height in right and bottom. The icon sits one icon-gap
			// below the last utility icon. Example: the second-to-last icon has top 100 and height
			// 40, and the last icon has top 150 and height 40. That gives 150 + 40 + (150 - (100 +
			// 40)) = 200.
			int y = game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1].top +game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1].bottom 
			+ (game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1].top - (game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 2].top + game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 2].bottom));
			
			// The bounds are strict, so a touch exactly on an edge is not consumed.
			if(evt.getX() > x && evt.getX() < x + game.score.getDecoder().getModuleWidth(52)
					&& evt.getY() > y && evt.getY() < y + game.score.getDecoder().getModuleWidth(52)){
				
				inTime = false;
				DefenceAlert = true;
		    	// Any object being moved or edited is reset before the alert opens over the map.
		    	gamePlaceNEditObj.resetEditObject();
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				game.gManager.ui.uiAlert.setCurrentDialogue((byte) 9);
				
				// Formats the same remaining-time value that renderDefenceClock draws.
				String time = GameUtils.convertTimer(getDefenceRemainingTimer());
				
				Apsalar.event("fight_before_time", 
			    		"player_level", game.gManager.ui.getCurrentLevelforDisplay(),
			    		"countdown_timer",time,
			    		"zombie_wave_number",""+game.gLoading.gWaveDecoder.getNextWave(game.gLoading.gScoreDecoder.getScore().getLevel()).getId());
				return true;
			} 
		}

		return false;
	}
	
	/**
	 * The store strip takes touches right of the store region's left edge and inside a bottom band
	 * of height getStoreHeight, measured from the screen height. Touch y therefore grows downward
	 * here. It returns false while storeRegion is null.
	 */
	public boolean checkStoreTapping(GameTouchEvent evt){
	
		//Store
		if(game.gManager.ui.storeRegion != null && evt.getX() >= game.gManager.ui.storeRegion.getX() && evt.getY() >= Gdx.graphics.getHeight() - game.gManager.ui.getStoreHeight()){
			
			game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
			
			//Show me
			if(game.gManager.ui.uiQManger.isShowMe()){	
			    GameUIQuest.showme.updateInput(evt);
			}
			
		    return true;
		}
		
		return false;
		
	}
	
	/**
	 * touchQuest holds one Rect per quest icon, with right and bottom used as width and height.
	 * With no quests the method returns false without reading any rect.
	 */
	public boolean checkQuestTapping(GameTouchEvent evt){
		
		if(game.gManager.ui.uiQManger.touchQuest.length > 0){
			
			boolean isQuest = false;
			
			int x = evt.getX();
			int y = evt.getY();
			Rect temp = game.gManager.ui.uiQManger.touchQuest[0];
			//QuestBox
			if(x <= (temp.left + temp.right)){
				for(int i = 0;i< game.gManager.ui.uiQManger.touchQuest.length;i++){
					
					Rect touchQuest = game.gManager.ui.uiQManger.touchQuest[i];
					// The bounds are inclusive. The first matching rect in array order wins, and
					// its index, cast to byte, becomes the current quest.
					if(x >= touchQuest.left && x <= touchQuest.left + touchQuest.right &&
							y >= touchQuest.top && y <= touchQuest.top + touchQuest.bottom){
						
						game.sound.playSound(19);
						isQuest = true;
						game.gManager.ui.setUiState(GameUI.UI_STATE_QUEST);
						game.gManager.ui.uiQManger.setCurrentQuestIndex((byte)i);
						
						break;
					}		    		
				}
				
				return isQuest;
			}

		}
		
		return false;
		
	}
	
	/**
	 * Handles the top score strip, whose height is taken from region 0. Scoreboard regions respond
	 * only in game mode. Buy regions 0 to 2 always respond, and region 3 only in a narrower case.
	 * The method returns true if either kind consumed the tap.
	 */
	public boolean checkScoreboardTapping(GameTouchEvent evt){
		
		//ScoreBoard
        boolean isConsume = false;
        int x = evt.getX();
        int y = evt.getY();
        if(y <= game.gManager.ui.scoreRegions[0].getHeight()){
            boolean validTap = false;   
            // Regions 0 to 4 must exist. Tapping the open region again closes it. Tapping another
            // region opens it and restarts the bubble timer. Overlapping regions are all visited,
            // so the last one hit decides scoreTapped.
            if(game.gManager.ui.isGameMode()){
	            for(byte i = 0;i<= 4;i++){
					if(x >= game.gManager.ui.scoreRegions[i].getX() && x <= game.gManager.ui.scoreRegions[i].getX() + game.gManager.ui.scoreRegions[i].getWidth()
					         		 && y >= game.gManager.ui.scoreRegions[i].getY() && y <= game.gManager.ui.scoreRegions[i].getY() + game.gManager.ui.scoreRegions[i].getHeight()){
					     	validTap = true;
					     	if(scoreTapped == i){
					        	scoreTapped = -1;
					        }else{
					        	scoreTapped = i;
					            scoreBubbleTimer = game.getCurrentTimeInMills(); 
					        }
					     	isConsume = true;
				       }
	            }
            }

            // scoreTapped already reflects the toggle above. So buy region 3 opens the store only
            // when region 2 is open after this tap. Hits on indices above 3 are ignored.
            for(byte i = 0;i< game.gManager.ui.buyTouchRegions.length;i++){ 
            	if(x >= game.gManager.ui.buyTouchRegions[i].getX() && x <=  game.gManager.ui.buyTouchRegions[i].getX() +  game.gManager.ui.buyTouchRegions[i].getWidth()
	                && y >=  game.gManager.ui.buyTouchRegions[i].getY() && y <=  game.gManager.ui.buyTouchRegions[i].getY() +  game.gManager.ui.buyTouchRegions[i].getHeight()){
					if(i == 2){	
						isConsume = true;
						buyTouch();
					}
					else if(i == 3 && scoreTapped == 2){
						isConsume = true;
						buyTouch();
					}else if(i == 0 || i == 1){
						isConsume = true;
						buyTouch();
					}
				}
            	
            }
            
            // Any tap in the strip that hits no scoreboard region closes the open one. This
            // includes taps outside game mode, where validTap never becomes true.
            if(!validTap)
            	scoreTapped = -1;
       }

		return isConsume;
	}
	
	/**
	 * Opens the store on its gems view. Every buy region in checkScoreboardTapping calls this.
	 */
	public void buyTouch(){
	  purchaseTapped = true;
	  // The store refreshes its tabs on opening, which can select the first tab; gems are chosen after.
	  game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
	  game.gManager.ui.uiStore.setEntityIcon((short) 10);
	  game.gManager.ui.uiStore.setEntityElementPadding( 0);
	  game.gManager.ui.uiStore.setEntityIconPadding(game.gManager.ui.uiStore.getFrameHeight() * -2); 
	  game.gManager.ui.uiStore.setEntityIconIndex(7);
	  // Reads the last game state after setUiState has run and writes the same value back.
	  short dummyPrevUiState = game.gManager.ui.getLastGameState();
	  game.gManager.ui.setLastGameState(dummyPrevUiState);
	}
	
	/**
	 * Second step of the crop menu: it handles the tap that follows the menu opening, and returns
	 * false at once when no menu is open. Status 4 offers remove and clean-up. Status 5 offers
	 * move, plant-over and replace-with-previous. A tap on an option returns true and leaves
	 * cropMenuObject set. Any other tap clears the menu object and the three option regions, then
	 * returns false so other handlers can take the touch.
	 */
	public boolean checkCropMenuTapping(GameTouchEvent evt) {
		int x = evt.getX();
		int y = evt.getY();

		if(cropMenuObject == null)
			return false;
		
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(cropMenuObject.isVisible(), cropMenuObject.getEntityItemIndex()) ;
		
		switch(cropMenuObject.getObjectStatus()){
			case 4:
				if(gamePlacedObj.cropMenuOption1TouchRegion != null && x >= gamePlacedObj.cropMenuOption1TouchRegion.getX() && x <= gamePlacedObj.cropMenuOption1TouchRegion.getX() + gamePlacedObj.cropMenuOption1TouchRegion.getWidth()
						&& y >= gamePlacedObj.cropMenuOption1TouchRegion.getY() && y <=  gamePlacedObj.cropMenuOption1TouchRegion.getY() + gamePlacedObj.cropMenuOption1TouchRegion.getHeight() ){
					//Remove
		    		crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() - 1);
		    		cropMenuObject.setConstructionStatus(0);
		    		cropMenuObject.setObjectStatus((byte) 0);
		    		return true;
				}else if(gamePlacedObj.cropMenuOption2TouchRegion != null && x >= gamePlacedObj.cropMenuOption2TouchRegion.getX() && x <= gamePlacedObj.cropMenuOption2TouchRegion.getX() + gamePlacedObj.cropMenuOption2TouchRegion.getWidth()
						&& y >= gamePlacedObj.cropMenuOption2TouchRegion.getY() && y <=  gamePlacedObj.cropMenuOption2TouchRegion.getY() + gamePlacedObj.cropMenuOption2TouchRegion.getHeight() ){
		    		//Cleanup
		    		if(crop.getWitherdCostType().equalsIgnoreCase("cash")){
		    			if(!game.gManager.ui.scoreValidations(2, crop.getWitherdCost())){
		    					return true;
		    			}	
		    			Apsalar.event("gems_used", 
		    				"item_name",crop.getLabel(),
		    				"item_group", game.gManager.ui.getGroupName((byte) 3),
		    				"amount",crop.getWitherdCost());	
		    		}else if(crop.getWitherdCostType().equalsIgnoreCase("coins")){
		    			if(!game.gManager.ui.scoreValidations(1, crop.getWitherdCost()))
		    				return true;
		    		}
		    		// This event always reports currencyType=coins, whatever the crop's withered
		    		// cost type is.
		    		game.skAnalytics.generateEvent(3, "name=Recovery&itemName="+ crop.getLabel()+
		    				"&category="+game.gManager.ui.getGroupName((byte) 3)+
		    				"&currencyType=coins" +
		    				"&amount=" + crop.getWitherdCost());
		    		// Clean-up restarts the timer and sets construction and object status to 3,
		    		// the status that checkCropsTapping treats as ready to collect.
		    		cropMenuObject.setTimer(game.getCurrentTimeInMills());
		    		cropMenuObject.setObjectTapped(false);
		    		cropMenuObject.setConstructionStatus(3);
		    		cropMenuObject.setObjectStatus((byte) 3);
		    		return true;
				}
				break;
			case 5:
				// Move sets the crop back to status 0 and opens the crop store. The current store
				// icon is saved as the previous entity state unless it is already 3.
				if(gamePlacedObj.cropMenuOption1TouchRegion != null && x >= gamePlacedObj.cropMenuOption1TouchRegion.getX() && x <= gamePlacedObj.cropMenuOption1TouchRegion.getX() + gamePlacedObj.cropMenuOption1TouchRegion.getWidth()
						&& y >= gamePlacedObj.cropMenuOption1TouchRegion.getY() && y <=  gamePlacedObj.cropMenuOption1TouchRegion.getY() + gamePlacedObj.cropMenuOption1TouchRegion.getHeight() ){
		    		//Move and Edit Selected
		    		game.sound.playSound(21);
		    		cropMenuObject.setObjectStatus((byte) 0);
		    		game.gManager.ui.updateObjectLock(3);
		    		game.gManager.ui.setPreviousIndex(game.gManager.ui.uiStore.getEntityIconIndex());
		    		if(game.gManager.ui.uiStore.getEntityIcon() != 3)
		    			game.gManager.ui.setPreviouseEntityState(game.gManager.ui.uiStore.getEntityIcon());
		    		
		    		game.gManager.ui.uiStore.setEntityIcon((short) 3);
		    		game.gManager.ui.setUiState(GameUI.UI_STATE_CROPS);
		    		return true;
				}else if(gamePlacedObj.cropMenuOption2TouchRegion != null && x >= gamePlacedObj.cropMenuOption2TouchRegion.getX() && x <= gamePlacedObj.cropMenuOption2TouchRegion.getX() + gamePlacedObj.cropMenuOption2TouchRegion.getWidth()
						&& y >= gamePlacedObj.cropMenuOption2TouchRegion.getY() && y <=  gamePlacedObj.cropMenuOption2TouchRegion.getY() + gamePlacedObj.cropMenuOption2TouchRegion.getHeight() ){
		    		//Plant Over Selected
					int index = game.gManager.ui.uiStore.getCostIcon(crop.getValue(game.gManager.ui.getCurrentLevel(),0,1), (byte) 1, crop.getValue(game.gManager.ui.getCurrentLevel(),0,2), (byte) 2);
					// Planting needs the crop unlocked and the price validated. On success the
					// crop restarts at status 1 with a fresh timer and adds one to the on-map
					// count. On failure nothing changes, but the tap is still consumed.
					if((cropMenuObject.getObjectStatus() == 5 && 
							!game.gManager.ui.isObjectLocked(3, cropMenuObject.getEntityItemIndex()) &&
							game.gManager.ui.scoreValidations(index,crop.getValue(game.gManager.ui.getCurrentLevel(),0,index)))){
						
						game.sound.playSound(21);
						cropMenuObject.setAnim(null);
						cropMenuObject.setTimer(game.getCurrentTimeInMills());
						cropMenuObject.setConstructionStatus(1);
						cropMenuObject.setObjectStatus((byte) 1);
						crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() + 1);
					}
					
		    		return true;
				}else if(gamePlacedObj.cropMenuOption3TouchRegion != null && gamePlacedObj.getPrevCropHarvestId() != -1 && x >= gamePlacedObj.cropMenuOption3TouchRegion.getX() && x <= gamePlacedObj.cropMenuOption3TouchRegion.getX() + gamePlacedObj.cropMenuOption3TouchRegion.getWidth()
						&& y >= gamePlacedObj.cropMenuOption3TouchRegion.getY() && y <=  gamePlacedObj.cropMenuOption3TouchRegion.getY() + gamePlacedObj.cropMenuOption3TouchRegion.getHeight() ){
		    		//Replace With Previous Crop Selected.
		    		int index = game.gManager.ui.uiStore.getCostIcon(game.gManager.ui.getEntityObj(3, gamePlacedObj.getPrevCropHarvestId()).getValue(game.gManager.ui.getCurrentLevel(),0,1), (byte) 1, game.gManager.ui.getEntityObj(3, gamePlacedObj.getPrevCropHarvestId()).getValue(game.gManager.ui.getCurrentLevel(),0,2), (byte) 2);
		    		if(!game.gManager.ui.isObjectLocked(3, gamePlacedObj.getPrevCropHarvestId()) && 
		    				game.gManager.ui.scoreValidations(index,game.gManager.ui.getEntityObj(3, gamePlacedObj.getPrevCropHarvestId()).getValue(game.gManager.ui.getCurrentLevel(), 0, index))){
		    			game.sound.playSound(21);
		    			gamePlaceNEditObj.replaceNewCrop(cropMenuObject, gamePlacedObj.getPrevCropHarvestId());
		    		}
		    		return true;
				}
				// A status-5 tap that hits none of the options closes the menu by resetting status
				// to 0. In status 4 the status is left unchanged.
				cropMenuObject.setObjectStatus((byte) 0);
			break;
		}

		// Clears the menu and all three option regions so the next tap routes normally.
		cropMenuObject.setObjectTapped(false);
		cropMenuObject = null;
		gamePlacedObj.cropMenuOption1TouchRegion = null;
		gamePlacedObj.cropMenuOption2TouchRegion = null;
		gamePlacedObj.cropMenuOption3TouchRegion = null;
			
		return false;
	}
	
	public void setHarvestCropObjectID(int id) {harvestCropObjectID = id;}
	public int getHarvestCropObjectID() { return harvestCropObjectID; }
	public void setNewCropObjectID(int id) {newCropObjectID = id;}
	public int getNewCropObjectID() { return newCropObjectID; }
	public void setWitheredCropObjectID(int id) {witheredCropObjectID = id;}
	public int getWitheredCropObjectID() { return witheredCropObjectID; }
	
	/**
	 * Hit test for a triangular footprint with its apex at the top centre and its base along the
	 * bottom edge. Points outside the bounding box are rejected first, then points above the left
	 * or right sloped edge. The slope is an integer quotient. Example: drawX 0, drawY 0, width
	 * 100, height 50. The apex is (50,0) and the base corners are (0,50) and (100,50). The slope
	 * is (0-50)/(50-0) = -1, so at x=25 the edge is at y=25 and any y below 25 is rejected.
	 */
	private boolean isObjectTouched(int x,int y,PlacableObject pObj)	{
        Point top           = new Point(pObj.getDrawX() + pObj.getWidth() / 2, pObj.getDrawY());
        Point left          = new Point(pObj.getDrawX(), pObj.getDrawY() + pObj.getHeight());
        Point right         = new Point(pObj.getDrawX() + pObj.getWidth(), pObj.getDrawY() + pObj.getHeight());
        if ((y < top.y || y > left.y) || x < left.x || x > right.x){
            return false;
        }
        if (x < top.x){
            if (y < top.y - (top.y - left.y) / (top.x - left.x) * (top.x - x)){
                return false;
            }
        }else{
            if (y < top.y - (top.y - right.y) / (right.x - top.x) * (x - top.x)){
                return false;
            }
        }
        return true;
	}
	
	/**
	 * Rectangle test on the object's tap bubble with strict bounds. Callers pass screen or world
	 * coordinates depending on which bubble they mean.
	 */
	private boolean isBubbleTouched(int x,int y,PlacableObject obj){
		return (x > obj.getTapX() && x < obj.getTapX() + obj.getTapWidth() && y > obj.getTapY() && y < obj.getTapY() + obj.getTapHeight());
	}
	
	/**
	 * Handles a tap on the speed-up region that gamePlacedObj recorded, and returns false when
	 * that region is null or missed. On a hit it closes the popup, clears the animation and the
	 * region before any payment check. It returns true for groups 0, 2, 3, 4, 5, 6 and 12, and
	 * false for any other group after those resets. Every price is checked in currency 2.
	 */
	private boolean isSpeedUp(PlacableObject obj, int x, int y){
		if(gamePlacedObj.speedUpTouchRegion != null && x > gamePlacedObj.speedUpTouchRegion.getX() && x < gamePlacedObj.speedUpTouchRegion.getX() + gamePlacedObj.speedUpTouchRegion.getWidth()
				&& y > gamePlacedObj.speedUpTouchRegion.getY() && y < gamePlacedObj.speedUpTouchRegion.getY() + gamePlacedObj.speedUpTouchRegion.getHeight()){
			obj.setObjectTapped(false);
			obj.setAnim(null);
			gamePlacedObj.speedUpTouchRegion = null;
			Score scoreObj = game.gLoading.gScoreDecoder.getScore();
			
			switch(obj.getEntityGroupIndex()){
				case 0:
					// Groups 0, 2 and 6 can only be sped up at status 0. At any other status the
					// tap is consumed with no charge.
					if(obj.getObjectStatus() == 0){ 
						House house = game.gLoading.giDecoder.getHouseObj(obj.isVisible(), obj.getEntityItemIndex()); 

						int cashForPurchase = house.getValue(game.gManager.ui.getCurrentLevel(), 1,2);
						if(game.gManager.ui.scoreValidations(2, cashForPurchase)){
							
							// Remaining build time in ms. Start from the duration in minutes times
							// 60000, subtract the time since construction started, then subtract
							// the steps already completed. Example: duration 60, 4 steps, status
							// 2, 5 minutes elapsed gives 3,600,000 - 300,000 - 1 × 15 × 60,000 =
							// 2,400,000.
							long remainingTime = ((house.getBuildingDuration() * 60000) - (game.getCurrentTimeInMills()-obj.getConstructionTimer())) - ((obj.getConstructionStatus() -1) * ((house.getBuildingDuration()/house.getConstructionSteps()) * 60000)); 
							Apsalar.event("speed_up", 
				            		"item_name",house.getLabel(),
				            		"item_group", game.gManager.ui.getGroupName((byte) 0),
				            		"player_level", game.gManager.ui.getCurrentLevelforDisplay(),
				            		"base_amt_gems",(scoreObj.getGems() + cashForPurchase), 
				            		"sale_amt_gems",cashForPurchase,
				            		"hours_saved",GameUtils.getHours(remainingTime),
				            		"total_time",GameUtils.getHours((house.getBuildingDuration()*60000)));
							Apsalar.event("gems_used", 
			            		"item_name",house.getLabel(),
			            		"item_group",game.gManager.ui.getGroupName((byte) 0),
			            		"amount",cashForPurchase);	
							game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ house.getLabel()+
									"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
									"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
									"&currencyType=coins" +
									"&amount=" + cashForPurchase);
			            	
							
							// The speed factor is 32 divided by the steps left, counting the
							// current one. Example: 4 steps at construction status 2 gives 32/3 =
							// 10 by integer division. Status 4 then marks the object as sped up.
							obj.setSpeedUpConstruction(32 /((house.getConstructionSteps() + 1) - obj.getConstructionStatus()));	
							obj.setObjectStatus((byte) 4);
							
						}
			    	}
					return true;
				case 2:
					if(obj.getObjectStatus() == 0){
						Business business = game.gLoading.giDecoder.getBusinessObj(obj.isVisible(), obj.getEntityItemIndex());
						
						int cashForPurchase = business.getValue(game.gManager.ui.getCurrentLevel(), 1,2);
						if(game.gManager.ui.scoreValidations(2, cashForPurchase)){
							
							long remainingTime = ((business.getBuildingDuration() * 60000) - (game.getCurrentTimeInMills()-obj.getConstructionTimer())) - ((obj.getConstructionStatus() -1) * ((business.getBuildingDuration()/business.getConstructionSteps()) * 60000)); 
							Apsalar.event("speed_up", 
				            		"item_name",business.getLabel(),
				            		"item_group", game.gManager.ui.getGroupName((byte) 2),
				            		"player_level", game.gManager.ui.getCurrentLevelforDisplay(),
				            		"base_amt_gems",(scoreObj.getGems() + cashForPurchase), 
				            		"sale_amt_gems",cashForPurchase,
				            		"hours_saved",GameUtils.getHours(remainingTime),
				            		"total_time",GameUtils.getHours((business.getBuildingDuration() * 60000)));
							Apsalar.event("gems_used", 
			            		"item_name",business.getLabel(),
			            		"item_group",game.gManager.ui.getGroupName((byte) 2),
			            		"amount",cashForPurchase);
							game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ business.getLabel()+
									"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
									"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
									"&currencyType=coins" +
									"&amount=" + cashForPurchase);
			            	
							obj.setSpeedUpConstruction(32 / ((business.getConstructionSteps() + 1) - obj.getConstructionStatus()));
							obj.setObjectStatus((byte) 4);
						}
			    	}
					return true;		
				case 3:
					obj.setObjectTapped(false);
					Crops crop = game.gLoading.giDecoder.getCropsObj(obj.isVisible(), obj.getEntityItemIndex());
			    	
					// Crops pay the row 1, column 2 price. The factor 32 / (3 - status) is set
					// only while status is below 3, so status 1 gives 16 and status 2 gives 32.
					// Status 7 follows either way.
					if(game.gManager.ui.scoreValidations(2, crop.getValue(game.gManager.ui.getCurrentLevel(), 1,2))){
			        	
						Apsalar.event("gems_used", 
			            		"item_name",crop.getLabel(),
			            		"item_group",game.gManager.ui.getGroupName((byte) 3),
			            		"amount",crop.getValue(game.gManager.ui.getCurrentLevel(), 1,2));	
						game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ crop.getLabel()+
								"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
								"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
								"&currencyType=coins" +
								"&amount=" + crop.getValue(game.gManager.ui.getCurrentLevel(), 1,2));
		            	
			        	if(3 - obj.getObjectStatus() > 0)
			        		obj.setSpeedUpConstruction(32 / (3 - obj.getObjectStatus()));
		    			obj.setObjectStatus((byte) 7);
		        	}
					return true;				
				case 4:
					obj.setObjectTapped(false);
					Trees tree = game.gLoading.giDecoder.getTreesObj(obj.isVisible(), obj.getEntityItemIndex());
			    	
					if(game.gManager.ui.scoreValidations(2, tree.getValue(game.gManager.ui.getCurrentLevel(), 1,2))){
			            	
						// The gems_used event uses group 3's name for trees, animals and towers.
						// The skAnalytics event uses the object's own group.
						Apsalar.event("gems_used", 
			                "item_name",tree.getLabel(),
			                "item_group",game.gManager.ui.getGroupName((byte) 3),
			                "amount", tree.getValue(game.gManager.ui.getCurrentLevel(), 1,2));	
						game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ tree.getLabel()+
								"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
								"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
								"&currencyType=coins" +
								"&amount=" + tree.getValue(game.gManager.ui.getCurrentLevel(), 1,2));
						
			        	// A paid tree speed-up jumps to construction 2 and status 1. Whether or
			        	// not payment passes, the tap is consumed.
			        	obj.setConstructionStatus(2);
			        	obj.setObjectStatus((byte) 1);
			    		return true;
					}
					return true;
				case 5:
					obj.setObjectTapped(false);
					Animals animal = game.gLoading.giDecoder.getAnimalsObj(obj.isVisible(), obj.getEntityItemIndex());
			    	
					if(game.gManager.ui.scoreValidations(2, animal.getValue(game.gManager.ui.getCurrentLevel(), 1,2))){
			        	Apsalar.event("gems_used", 
			                "item_name",animal.getLabel(),
			                "item_group",game.gManager.ui.getGroupName((byte) 3),
			                "amount", animal.getValue(game.gManager.ui.getCurrentLevel(), 1,2));	
			        	game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ animal.getLabel()+
								"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
								"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
								"&currencyType=coins" +
								"&amount=" + animal.getValue(game.gManager.ui.getCurrentLevel(), 1,2));
		            	// Animals, and towers below, go straight to status 1 once the price
		            	// validates.
		            	obj.setObjectStatus((byte) 1);
			    		return true;

					}
					return true;
				case 6:
					if(obj.getObjectStatus() == 0){
						
						TownBuildings townbuilding = game.gLoading.giDecoder.getTownBuildingsObj(obj.isVisible(), obj.getEntityItemIndex());
			            
						int cashForPurchase = townbuilding.getValue(game.gManager.ui.getCurrentLevel(), 1,2);
						if(game.gManager.ui.scoreValidations(2, cashForPurchase)){
				            
							long remainingTime = ((townbuilding.getBuildingDuration() * 60000) - (game.getCurrentTimeInMills()-obj.getConstructionTimer())) - ((obj.getConstructionStatus() -1) * ((townbuilding.getBuildingDuration()/townbuilding.getConstructionSteps()) * 60000)); 
			            
							Apsalar.event("speed_up", 
				            		"item_name",townbuilding.getLabel(),
				            		"item_group", game.gManager.ui.getGroupName((byte) 6),
				            		"player_level", game.gManager.ui.getCurrentLevelforDisplay(),
				            		"base_amt_gems",(scoreObj.getGems() + cashForPurchase), 
				            		"sale_amt_gems",cashForPurchase,
				            		"hours_saved",GameUtils.getHours(remainingTime),
				            		"total_time",GameUtils.getHours((townbuilding.getBuildingDuration() * 60000)));
							Apsalar.event("gems_used", 
			            		"item_name",townbuilding.getLabel(),
			            		"item_group",game.gManager.ui.getGroupName((byte) 6),
			            		"amount",cashForPurchase);	
			            	
							game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ townbuilding.getLabel()+
									"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
									"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
									"&currencyType=coins" +
									"&amount=" + cashForPurchase);
			            	
							obj.setSpeedUpConstruction(32 / ((townbuilding.getConstructionSteps() + 1) - obj.getConstructionStatus()));
							obj.setObjectStatus((byte) 4);
						}
			    	}
					
					return true;
				case 12:
					obj.setObjectTapped(false);
					Towers towers = game.gLoading.giDecoder.getTowersObj(obj.isVisible(), obj.getEntityItemIndex());
			    	
					if(game.gManager.ui.scoreValidations(2, towers.getValue(game.gManager.ui.getCurrentLevel(), 1,2))){
			        	Apsalar.event("gems_used", 
			                "item_name",towers.getLabel(),
			                "item_group",game.gManager.ui.getGroupName((byte) 3),
			                "amount", towers.getValue(game.gManager.ui.getCurrentLevel(), 1,2));	
			        	game.skAnalytics.generateEvent(3, "name=Speed Up&itemName="+ towers.getLabel()+
								"&category="+game.gManager.ui.getGroupName(obj.getEntityGroupIndex())+
								"&level="+ game.gManager.ui.getCurrentLevelforDisplay() +
								"&currencyType=coins" +
								"&amount=" + towers.getValue(game.gManager.ui.getCurrentLevel(), 1,2));
		            	obj.setObjectStatus((byte) 1);
			    		return true;
					}
					return true;
			}
		
		}
		return false;
	}
	
	/**
	 * Screen x and y are used for UI bubbles and the upgrade button. worldX and worldY are world
	 * coordinates, derived from the camera's zoom and position, for map hit tests.
	 */
	public PlacableObject checkObjectTaping(GameTouchEvent evt, boolean updateObject){
		// Screen coordinates are kept for the UI bubble and upgrade region. The world values scale
		// by zoom and add the camera position. Example: zoom 2, camera x 100 and touch x 30 give
		// world x 160.
		int x = evt.getX();
		int y = evt.getY();
		int worldX = (int)((evt.getX() * game.camera.zoom) + game.camera.position.x);
		int worldY = (int)((evt.getY() * game.camera.zoom) + game.camera.position.y);
		
		// Only touch-down events (event 0) are handled. The list is walked from last to first, so
		// the last matching entry wins. The method returns the handled object, or null when
		// nothing was hit, a civilian took the touch or a busy animation blocked it.
		if(evt.getEvent() == 0){ 
			for(int i = game.gLoading.giSessionDecoder.getDiplayObj().size() -1;i >= 0;i--){
				// In game mode civilians get the touch first. A civilian that handles the event
				// ends the whole search with null.
				if(game.gManager.ui.isGameMode()){
					if(game.gLoading.giSessionDecoder.getDiplayObj().get(i).getType() == 1){
						Civilian civi = game.gLoading.giSessionDecoder.getDiplayObj().get(i).getCivilian();
						if(civi.processEventsOnCivilian(game, evt))
							return null;
					}
				}
				if(game.gLoading.giSessionDecoder.getDiplayObj().get(i).getType() == 0){
					if(!(game.gLoading.giSessionDecoder.getDiplayObj().get(i).getObj().isInInventory())){
						PlacableObject obj = game.gLoading.giSessionDecoder.getDiplayObj().get(i).getObj();
						int entityGroup = obj.getEntityGroupIndex();
						
						// The footprint and map bubble are tested in world coordinates, and the UI
						// bubble in screen coordinates. An object hit by none of the three is
						// skipped.
						boolean isTappedOnObj = isObjectTouched(worldX, worldY, obj);
						boolean isTappedOnMapBubble = isBubbleTouched(worldX, worldY, obj);
						boolean isTappedOnUIBubble = isBubbleTouched(x, y, obj);
						
						if(!(isTappedOnObj || isTappedOnUIBubble || isTappedOnMapBubble))
							continue;
						
						if(!(obj.isInInventory())){
				            
							// An animation in state 2 with any sprite other than the construction
							// worker blocks interaction and ends the search with null.
							if(obj.getAnim() != null ){
								if(obj.getAnim().getAnimationState() == 2 && 
										obj.getAnim().getXCubeSprite() != game.constructionWorker)
									return null;
							}
							
							// Any object tap during the tutorial turns off the show-me hint.
							if(!game.gManager.tutorial.isTutorialLevelComplete())
								GameUIQuest.enableShowMe(false);
							
							// With updateObject set, the tap selects the object for editing. Its
							// session id is removed, road-linked groups update the road layer, and
							// the list index is stored for gamePlaceNEditObj.
							if(updateObject){
				            	if(!(obj.isInInventory())){ 
					              	game.gManager.ui.removeSessionId(obj);
					                if(game.gManager.ui.isGrpWithRoad(entityGroup))
					                	game.gManager.gRoad.updateEditObject(obj);
				                	this.gamePlaceNEditObj.editPlacedObjectId = i;
									return obj;
				                }
				            	return null;
							}else{
								//Upgrade Tapped
								if(game.gManager.ui.isGrpWithDefenders(entityGroup)){
								 	if(gamePlacedObj.UpgradeTouchRegion != null && x > gamePlacedObj.UpgradeTouchRegion.getX() && x <  gamePlacedObj.UpgradeTouchRegion.getX() + gamePlacedObj.UpgradeTouchRegion.getWidth()
											&& y > gamePlacedObj.UpgradeTouchRegion.getY() && y <  gamePlacedObj.UpgradeTouchRegion.getY() + gamePlacedObj.UpgradeTouchRegion.getHeight()){
											
										gamePlacedObj.UpgradeTouchRegion = null;
										
										if(upGradeObject.isZombified()){
											// getCurrentRepairCost reads objectRepairCost as
											// cached by the last group handler. The value is
											// therefore only right if that handler ran for this
											// object.
											if(game.gManager.ui.scoreValidations(2, getCurrentRepairCost(upGradeObject))){
												GameElements elementObj = game.gManager.ui.getEntityObj(upGradeObject.getEntityGroupIndex(), upGradeObject.getEntityItemIndex());
												
												Apsalar.event("gems_used", 
									            		"item_name",elementObj.getLabel(),
									            		"item_group",game.gManager.ui.getGroupName((byte)entityGroup),
									            		"amount",getCurrentRepairCost(upGradeObject));	
												if(upGradeObject.getEntityGroupIndex() == 0){
													upGradeObject.setObjectStatus((byte) 5);
												}else if(upGradeObject.getEntityGroupIndex() == 2){
													upGradeObject.setObjectStatus((byte) 5);
												}else if(upGradeObject.getEntityGroupIndex() == 6){
													upGradeObject.setObjectStatus((byte) 5);
												}
									    		
												upGradeObject.setAnim(null);
					            				
							            		Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
						            		    Apsalar.event("repairs_made", 
						                        "item_group",game.gManager.ui.getGroupName(upGradeObject.getEntityGroupIndex()),
						                        "item_name",  elementObj.getLabel(),
						                        "player_level",  game.gManager.ui.getCurrentLevelforDisplay(),
						                        "currency_type", "cash",
						                        "amount", getCurrentRepairCost(upGradeObject),				                        
						                        "zombie_wave_number",wave.getId());
												
											}
										}
										else
											game.gManager.ui.setUiState(GameUI.UI_STATE_UPGRADE);
										upGradeObject.setObjectTapped(false);
										return upGradeObject;
									}
								}
								// Speed-up is reachable only through the UI bubble. When isSpeedUp
								// returns false, dispatch carries on to the group handler.
								if(isTappedOnUIBubble && isSpeedUp(obj,x,y)){
									return obj;
								}
					            // Every branch returns obj, including groups without a handler. A
					            // hit object therefore always ends the search.
					            switch(entityGroup){
									case 0:
										checkHouseTapping(obj,isTappedOnUIBubble);
							    		return obj;
				 					case 2:
				 						checkBusinessTapping(obj,isTappedOnUIBubble);
				 			    		return obj;
				 					case 6:
				 						checkCommunityTapping(obj,isTappedOnUIBubble);
				 			    		return obj;
				 					case 3:
				 						checkCropsTapping(obj, i, isTappedOnUIBubble);
				 			    		return obj;
				 					case 4:
				 						checkTreesTapping(obj);
				 			    		return obj;
				 					case 5:
				 						checkAnimalsTapping(obj);
				 			    		return obj;
				 					case 12:
				 						checkTowersTapping(obj, isTappedOnUIBubble);
				 			    		return obj;
				 					default:
				 						return obj;
				                }
							}
				        }
					}	
				}
			}
		}

		return null;
	}
	
	/**
	 * First caches cost, repair cost and repair time from the house's row for the current level,
	 * and refreshes range, resistance and defender cost info. It then reacts by status, but only
	 * in game mode, in defence mode, or at tutorial state 7 in game state 5. It does nothing while
	 * a temporary placement object is being drawn.
	 */
	private void checkHouseTapping(PlacableObject obj, boolean isBubbleTouched){
		House house = game.gLoading.giDecoder.getHouseObj(obj.isVisible(), obj.getEntityItemIndex()); 
		setObjectCost(house.getValue(game.gManager.ui.getCurrentLevel(), 0,1));
		setObjectRepairCost(house.getValue(game.gManager.ui.getCurrentLevel(), 8,2));
		obj.setRepairTime(house.getValue(game.gManager.ui.getCurrentLevel(), 7, 4));
		// Houses store the repair time both on the object and in the cached field. Business and
		// community handlers store it only on the object.
		setObjectRepairTime(house.getValue(game.gManager.ui.getCurrentLevel(), 7,4));				    		
		game.gRangeResistLocking.getCostInfo(obj,(byte) 10);
		game.gRangeResistLocking.getCostInfo(obj,(byte) 9);
		game.gRangeResistLocking.setDefenderCostInfo(game.gManager.ui.getDefenderCost(obj));
		
		if(game.gManager.ui.isGameMode() || game.gManager.ui.isDefenceMode() || (game.getState() == 5 && game.gManager.tutorial.getState() == 7)){
			
			if(!gamePlaceNEditObj.renderTempObject){
				
				switch(obj.getObjectStatus()){
			    	case 0:
			    		// At status 0 a tap toggles the popup. Opening it stamps the display timer
			    		// and drops the shared loading animation if that is the one attached.
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
							if(obj.getAnim() == gamePlacedObj.loadingAnim)
								obj.setAnim(null);
			    		}
			    	break;
			    	case 1:
			    		// A bubble tap that adds a defender moves the house to status 2 with a
			    		// fresh timer. At tutorial state 7 it also advances the tutorial to state
			    		// 8.
			    		if(isBubbleTouched){
			    			if(game.gManager.ui.addDefender(obj)){
					    		if(game.getState() == 5 && game.gManager.tutorial.getState() == 7){
							    	game.gManager.tutorial.setState(8);
					    		}
						    	obj.setObjectStatus((byte) 2);
						    	obj.setTimer(game.getCurrentTimeInMills());
			    			}
				    	}
			    	break;
			    	case 2:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
			    		}	
						break;	        
					case 3:
						// In defence mode, or when zombified in game mode, a tap toggles the
						// popup. In game mode at full resistance the house also collects. For each
						// of the 4 columns in row 6 with a nonzero value, setRecurringIncomeType
						// gets 1<<i, so columns 0 to 3 give 1, 2, 4 and 8. Only column 1 plays a
						// sound and logs.
						if(game.gManager.ui.isDefenceMode() || (obj.isZombified() && game.gManager.ui.isGameMode())){
				    		obj.setDisplayTimer(game.getCurrentTimeInMills());
					    	if(obj.isObjectTapped()){
								obj.setObjectTapped(false);
				    		}else{
				    			obj.setDisplayTimer(game.getCurrentTimeInMills());
								obj.setObjectTapped(true);
				    		}
						}
						// Both blocks can run on one tap, so a zombified house at full resistance
						// in game mode always ends up tapped.
						if(game.gManager.ui.isGameMode() && obj.getResistance() == obj.getMaxResistance()){	
				    		obj.setObjectTapped(true);
						    for(byte i=0;i<4;i++){
						    	if(house.getValue(game.gManager.ui.getCurrentLevel(), 6,i) != 0){
						    		if(i == 1){
										game.sound.playSound(1);
						        		Apsalar.event("collect_houses", "item_name",  house.getLabel(),
				                                 "amount",  house.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						        	}
						    		obj.setRecurringIncomeType((byte)(1<<i));
						    	}
						    }
						}
					break;
				}
			}
		}	
	
		
	}
	
	/**
	 * Towers refresh only cost type 10 and the defender cost. At status 1 in game mode they
	 * collect like houses at status 3, with no full-resistance condition, and they log under the
	 * house collection event name.
	 */
	private void checkTowersTapping(PlacableObject obj, boolean isBubbleTouched){
		Towers towers = game.gLoading.giDecoder.getTowersObj(obj.isVisible(), obj.getEntityItemIndex()); 
		setObjectCost(towers.getValue(game.gManager.ui.getCurrentLevel(), 0,1));
		game.gRangeResistLocking.getCostInfo(obj,(byte) 10);
		game.gRangeResistLocking.setDefenderCostInfo(game.gManager.ui.getDefenderCost(obj));
	    		
		if(game.gManager.ui.isGameMode() || game.gManager.ui.isDefenceMode()){
			
			if(!gamePlaceNEditObj.renderTempObject){
				
				switch(obj.getObjectStatus()){
			    	case 0:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
			    		}
			    	break;
			    	case 1:
						if(game.gManager.ui.isDefenceMode()){
				    		obj.setDisplayTimer(game.getCurrentTimeInMills());
					    	if(obj.isObjectTapped()){
								obj.setObjectTapped(false);
				    		}else{
				    			obj.setDisplayTimer(game.getCurrentTimeInMills());
								obj.setObjectTapped(true);
				    		}
						}
						if(game.gManager.ui.isGameMode()){	
				    		obj.setObjectTapped(true);
						    for(byte i=0;i<4;i++){
						    	if(towers.getValue(game.gManager.ui.getCurrentLevel(), 6,i) != 0){
						    		if(i == 1){
										game.sound.playSound(1);
						        		Apsalar.event("collect_houses", "item_name",  towers.getLabel(),
				                                 "amount",  towers.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						        	}
						    		obj.setRecurringIncomeType((byte)(1<<i));
						    	}
						    }
						}
					break;
				}
			}
		}	
		
	}
	
	/**
	 * Works like the house handler without the tutorial case and without caching repair time.
	 * Status 6 is extra, and status 1 has a three-way choice.
	 */
	private void checkBusinessTapping(PlacableObject obj, boolean isBubbleTouched){
		Business business = game.gLoading.giDecoder.getBusinessObj(obj.isVisible(), obj.getEntityItemIndex()); 
		setObjectCost(business.getValue(game.gManager.ui.getCurrentLevel(), 0,1));
		setObjectRepairCost(business.getValue(game.gManager.ui.getCurrentLevel(), 8,2));
		obj.setRepairTime(business.getValue(game.gManager.ui.getCurrentLevel(), 7, 4));
		game.gRangeResistLocking.getCostInfo(obj,(byte) 10);
		game.gRangeResistLocking.getCostInfo(obj,(byte) 9);
		game.gRangeResistLocking.setDefenderCostInfo(game.gManager.ui.getDefenderCost(obj));
	    			
		if(game.gManager.ui.isGameMode() || game.gManager.ui.isDefenceMode()){
			
			if(!gamePlaceNEditObj.renderTempObject){
				switch(obj.getObjectStatus()){
			    	case 0:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
							if(obj.getAnim() == gamePlacedObj.loadingAnim)
								obj.setAnim(null);
			    		}
			    	break;
			    	case 1:
			    		// At status 1, defence mode or a zombified building toggles the popup.
			    		// Plain game mode opens it only when validation of value 31 of the level's
			    		// array in currency 3 passes. Any other mode closes it.
			    		if(game.gManager.ui.isDefenceMode() || (obj.isZombified() && game.gManager.ui.isGameMode())){
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    			if(obj.isObjectTapped()){
			    				obj.setObjectTapped(false);
			    			}else{
			    				obj.setObjectTapped(true);
			    				obj.setDisplayTimer(game.getCurrentTimeInMills());
			    			}
			    		}else if(game.gManager.ui.isGameMode()){
			    			if(game.gManager.ui.scoreValidations(3, business.getValueArray(game.gManager.ui.getCurrentLevel())[31])){
			    				obj.setObjectTapped(true);
			    			}
			    		}else{
			    			obj.setObjectTapped(false);
			    		}
			    	break;
			    	case 2:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setObjectTapped(true);
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    		}
			    	break;
			    	case 3:
						if(game.gManager.ui.isDefenceMode() || (obj.isZombified() && game.gManager.ui.isGameMode())){
				    		obj.setDisplayTimer(game.getCurrentTimeInMills());
					    	if(obj.isObjectTapped()){
								obj.setObjectTapped(false);
				    		}else{
				    			obj.setObjectTapped(true);
				    			obj.setDisplayTimer(game.getCurrentTimeInMills());
				    		}
						}
						if(game.gManager.ui.isGameMode() && obj.getResistance() == obj.getMaxResistance()){	
				    		obj.setObjectTapped(true);

						    for(byte i=0;i<4;i++){
						    	if(business.getValue(game.gManager.ui.getCurrentLevel(), 6,i) != 0){
						    		if(i == 1){
										game.sound.playSound(1);
						        		Apsalar.event("collect_business", "item_name",  business.getLabel(),
				                                 "amount",  business.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						        	}
						    		obj.setRecurringIncomeType((byte)(1<<i));
						    	}
						    }
						}
					break;
					// A bubble tap at status 6 that adds a defender returns the business to status
					// 1.
					case 6:
						if(isBubbleTouched){
					    	if(game.gManager.ui.addDefender(obj))
					    		obj.setObjectStatus((byte) 1);
						}
					break;
		    	}
			}
		}
	}
	
	/**
	 * Same flow as the house handler, without the tutorial condition, and logging under the
	 * community event name.
	 */
	public void checkCommunityTapping(PlacableObject obj, boolean isBubbleTouched){
		TownBuildings townbuilding = game.gLoading.giDecoder.getTownBuildingsObj(obj.isVisible(), obj.getEntityItemIndex()); 
		setObjectCost(townbuilding.getValue(game.gManager.ui.getCurrentLevel(), 0,1));
		setObjectRepairCost(townbuilding.getValue(game.gManager.ui.getCurrentLevel(), 8,2));
		obj.setRepairTime(townbuilding.getValue(game.gManager.ui.getCurrentLevel(), 7, 4));

		game.gRangeResistLocking.getCostInfo(obj,(byte) 10);
		game.gRangeResistLocking.getCostInfo(obj,(byte) 9);
		game.gRangeResistLocking.setDefenderCostInfo(game.gManager.ui.getDefenderCost(obj));
		
		if(game.gManager.ui.isGameMode() || game.gManager.ui.isDefenceMode()){
			if(!gamePlaceNEditObj.renderTempObject){
				switch(obj.getObjectStatus()){
			    	case 0:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
							if(obj.getAnim() == gamePlacedObj.loadingAnim)
								obj.setAnim(null);
			    		}
			    	break;
			    	case 1:
			    		if(isBubbleTouched){
			    			if(game.gManager.ui.addDefender(obj)){
						    	obj.setObjectStatus((byte) 2);
						    	obj.setTimer(game.getCurrentTimeInMills());
			    			}
				    	}
			    	break;
			    	case 2:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
			    			obj.setObjectTapped(true);
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    		}
						break;	        
					case 3:
						if(game.gManager.ui.isDefenceMode() || (obj.isZombified() && game.gManager.ui.isGameMode())){
				    		obj.setDisplayTimer(game.getCurrentTimeInMills());
					    	if(obj.isObjectTapped()){
								obj.setObjectTapped(false);
				    		}else{
				    			obj.setObjectTapped(true);
				    			obj.setDisplayTimer(game.getCurrentTimeInMills());
				    		}
						}
						if(game.gManager.ui.isGameMode() && obj.getResistance() == obj.getMaxResistance()){	
				    		obj.setObjectTapped(true);
						    for(byte i=0;i<4;i++){
						    	if(townbuilding.getValue(game.gManager.ui.getCurrentLevel(), 6,i) != 0){
						    		if(i == 1){
										game.sound.playSound(1);
						        		Apsalar.event("collect_community", "item_name",  townbuilding.getLabel(),
				                                 "amount",  townbuilding.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						        	}
						    		obj.setRecurringIncomeType((byte)(1<<i));
						    	}
						    }
						}
					break;
				}
			}
		}	
	}
	
	/**
	 * Acts in game mode only and not during placement. Status 0 toggles the popup, and status 1
	 * collects from row 6 using the same bit scheme as the buildings.
	 */
	private void checkAnimalsTapping(PlacableObject obj){
		Animals animal = game.gLoading.giDecoder.getAnimalsObj(obj.isVisible(), obj.getEntityItemIndex()); 
	    			
		if(game.gManager.ui.isGameMode()){
			if(!gamePlaceNEditObj.renderTempObject){
				switch(obj.getObjectStatus()){
			    	case 0:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
							obj.setObjectTapped(true);
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    		}
			    	break;
					case 1:
						if(game.gManager.ui.isGameMode()){	
				    		obj.setObjectTapped(true);
						    for(byte i=0;i<4;i++){
						    	if(animal.getValue(game.gManager.ui.getCurrentLevel(), 6,i) != 0){
						    		if(i == 1){
										game.sound.playSound(1);
						        		Apsalar.event("collect_community", "item_name",  animal.getLabel(),
				                                 "amount",  animal.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						        	}
						    		obj.setRecurringIncomeType((byte)(1<<i));
						    	}
						    }
						}
					break;
				}
			}
		}	
	}
	
	/**
	 * Trees follow exactly the same status 0 and status 1 flow as animals, including the
	 * collection event name.
	 */
	private void checkTreesTapping(PlacableObject obj){
		Trees tree = game.gLoading.giDecoder.getTreesObj(obj.isVisible(), obj.getEntityItemIndex()); 
	    			
		if(game.gManager.ui.isGameMode()){
			if(!gamePlaceNEditObj.renderTempObject){
				switch(obj.getObjectStatus()){
			    	case 0:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
							obj.setObjectTapped(true);
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    		}
			    	break;
					case 1:
						if(game.gManager.ui.isGameMode()){	
				    		obj.setObjectTapped(true);
						    for(byte i=0;i<4;i++){
						    	if(tree.getValue(game.gManager.ui.getCurrentLevel(), 6,i) != 0){
						    		if(i == 1){
										game.sound.playSound(1);
						        		Apsalar.event("collect_community", "item_name",  tree.getLabel(),
				                                 "amount",  tree.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						        	}
						    		obj.setRecurringIncomeType((byte)(1<<i));
						    	}
						    }
						}
					break;
				}
			}
		}	
	}
	
	/**
	 * The index is the object's display-list position, recorded into the crop id fields. Every
	 * call first resets all three ids and, when acting, clears cropMenuObject. So only the status
	 * 0 and status 4 branches leave a pending menu for checkCropMenuTapping.
	 */
	private void checkCropsTapping(PlacableObject obj, int index, boolean isBubbleTouched){
		setHarvestCropObjectID(-1);
		setNewCropObjectID(-1);
		setWitheredCropObjectID(-1);
		
		Crops crop = game.gLoading.giDecoder.getCropsObj(obj.isVisible(), obj.getEntityItemIndex()); 
		
		if(game.gManager.ui.isGameMode()){
			if(!gamePlaceNEditObj.renderTempObject){
				cropMenuObject = null;
				switch(obj.getObjectStatus()){
			    	case 0:
			    		// Status 0 opens the menu: status 5, previous harvest recorded, menu
			    		// object and harvest id set, harvest menu shown.
			    		obj.setObjectStatus((byte) 5);
				    	gamePlacedObj.setPreviousCropHarvestID(obj);
						cropMenuObject = obj;
						setHarvestCropObjectID(index);
						gamePlacedObj.setHarvestMenu(true);
			    	break;
		        	case 1:
			    		gamePlacedObj.setHarvestMenu(false);
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
							obj.setObjectTapped(true);
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    		}
			    	break;
				case 2:
			    		if(obj.isObjectTapped()){
							obj.setObjectTapped(false);
			    		}else{
							obj.setObjectTapped(true);
			    			obj.setDisplayTimer(game.getCurrentTimeInMills());
			    		}
			    	break;
				case 3:
			    		// Collecting at status 3 sets income bits from row 2 but logs the amount
			    		// from row 6. Only column 3 is logged, and the sound plays once however
			    		// many columns are nonzero.
			    		if(game.gManager.ui.isGameMode()){	
			    			obj.setAnim(null);
				    		obj.setObjectTapped(true);
						    for(byte i=0;i<4;i++){
						    	if(crop.getValue(game.gManager.ui.getCurrentLevel(), 2,i) != 0){
						    		obj.setIncomeType((byte)(1<<i));
			                   		if(i == 3){
			                    		Apsalar.event("collect_crops", "item_name",  crop.getLabel(),
			                                     "amount",  crop.getValue(game.gManager.ui.getCurrentLevel(), 6,i));
						    		}
						    	}
						    }
							game.sound.playSound(3);
			        	}
			    	break;
					case 4:
			    		// At status 4 a tap toggles the popup. Opening it also sets the menu
			    		// object and the withered id, so the next tap goes through the status 4
			    		// options in checkCropMenuTapping.
			    		if(game.gManager.ui.isGameMode()){	
			    			obj.setAnim(null);
				    		if(obj.isObjectTapped()){
					    		obj.setObjectTapped(false);
					    	
				    		}else{
				    			cropMenuObject = obj;
								setWitheredCropObjectID(index);
				    			obj.setObjectTapped(true);
				    			obj.setDisplayTimer(game.getCurrentTimeInMills());
				    		}
			        	}
					break;
					case 6:
						// At status 6 a bubble tap opens the crop store to plant at this index.
						// The store icon is saved unless it is already 3, and the lock refresh
						// runs after the state switch.
						if(isBubbleTouched){
							game.sound.playSound(21);
							setNewCropObjectID(index);
					    	game.gManager.ui.setPreviousIndex(game.gManager.ui.uiStore.getEntityIconIndex());
				    		if(game.gManager.ui.uiStore.getEntityIcon() != 3)
				    			game.gManager.ui.setPreviouseEntityState(game.gManager.ui.uiStore.getEntityIcon());
				    		
				            game.gManager.ui.uiStore.setEntityIcon((short) 3);
				            
				            game.gManager.ui.setUiState(GameUI.UI_STATE_CROPS);
				            game.gManager.ui.updateObjectLock(3);
						}
					break;
				}
			}
		}	
	}
	
	/**
	 * Touch-down only. Hit tests use world coordinates and strict bounds, and the first pickup hit
	 * in list order decides. Types 0 to 3 change status 0 to 1, or are consumed unchanged if
	 * already changed. Other types are not consumed, and the search moves on.
	 */
	public boolean checkCollectionObjectTaping(GameTouchEvent evt){
		int x = (int)((evt.getX() * game.camera.zoom) + game.camera.position.x);
		int y = (int)((evt.getY() * game.camera.zoom) + game.camera.position.y);

		if(evt.getEvent() == 0){
			for(int i=0;i<collectionObjs.size();i++){
				
				CollectionObjects obj = collectionObjs.get(i); 
				
				int obj_x = obj.getX();
				int obj_y = obj.getY();
				int obj_w = obj.getWidth();
				int obj_h = obj.getHeight();

				if(x > obj_x &&
					x < (obj_x + obj_w) &&
					y > obj_y &&
					y < (obj_y + obj_h)){
					
					switch(obj.getType()){
						case 0:
							
							if(obj.getStatus() == 0){
								obj.setStatus((byte) 1);
							}
							
							return true;
						case 1:
							
							if(obj.getStatus() == 0){
				        		obj.setStatus((byte) 1);
				        	}
							
							return true;
							
						case 2:
							if(obj.getStatus() == 0){
					        	obj.setStatus((byte) 1);
					        }
							return true;
				        case 3:
				        	if(obj.getStatus() == 0){
				        		obj.setStatus((byte) 1);
				        	}
							return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the time left to disinfect, in ms. The percentage of resistance lost is applied to
	 * the repair time in minutes and converted to ms, then the time since the attack started is
	 * subtracted. The result goes negative once that time has passed. The local shadows the field,
	 * which stays unchanged.
	 */
	public long getDisInfectTime(PlacableObject pObj){
		int resistancePercentage = GameUtils.calculatePercentage(pObj.getMaxResistance(), pObj.getResistance());
		resistancePercentage = 100 - resistancePercentage; 
		int disInfectTime = GameUtils.getPercentage(resistancePercentage, pObj.getRepairTime());
		return (disInfectTime * 60000) - (game.getCurrentTimeInMills() - pObj.getAttackStartTime());
	}
	
	/**
	 * Cost depends on the resistance tier: from 80% up to just below max it is a quarter of
	 * objectRepairCost, from 40% a third, from 20% a half, and at or below 20% the full cost. Full
	 * resistance costs 0. With a cost of 10 the tiers give ceil(2.5)=3, ceil(3.33)=4, 5 and 10.
	 * Division is in float and rounded up.
	 */
	public int getCurrentRepairCost(PlacableObject pObj){
		float FIRST_PERCENT = 4.0f;
		float SECOND_PERCENT = 3.0f;
		float THIRD_PERCENT = 2.0f;
		int currentRepairCost = 0;
		
		if(pObj.getResistance() >= GameUtils.getPercentage(80, pObj.getMaxResistance()) && pObj.getResistance() < pObj.getMaxResistance()){	
			currentRepairCost = (int)(Math.ceil(getObjectRepairCost() / FIRST_PERCENT));
		}
		else if(pObj.getResistance() >= GameUtils.getPercentage(40, pObj.getMaxResistance()) && pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance())){
			currentRepairCost = (int)(Math.ceil(getObjectRepairCost() / SECOND_PERCENT));
		}
		else if(pObj.getResistance() >= GameUtils.getPercentage(20, pObj.getMaxResistance()) && pObj.getResistance() < GameUtils.getPercentage(40, pObj.getMaxResistance())){
			currentRepairCost = (int)(Math.ceil(getObjectRepairCost() / THIRD_PERCENT));
		}
		else if(pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance())){
			currentRepairCost = (int)Math.round(getObjectRepairCost());
		}
		return currentRepairCost;
	}
	
	/**
	 * Stores the wave's due time, which is the start plus the interval. It also zeroes the
	 * remaining time and clears the alert flag until the next tap on the clock.
	 */
	public void setDefenceWaveTimer(long defenceStartTime, long nextwaveTime){
		this.defenceStartTime = defenceStartTime + nextwaveTime;	
		remaingTimeForDefence = 0;
		DefenceAlert = false;
	}
	
	public long getDefenceRemainingTimer(){
		return remaingTimeForDefence;
	}
	
	/**
	 * Draws only when storeRegion is set and the tutorial level is complete. The icon position
	 * must match checkDefenceTimerTapping.
	 */
	public void renderDefenceClock(SpriteBatch batch){
		
		if(game.gManager.ui.storeRegion != null && game.gManager.tutorial.isTutorialLevelComplete()){
			String time = GameUtils.convertTimer(game.gManager.gameSocial.getDefenceRemainingTimer());
			
		    int x =  Gdx.graphics.getWidth() - game.score.getDecoder().getModuleWidth(52),
			y =	game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1].top +game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1].bottom 
			+ (game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1].top - (game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 2].top + game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 2].bottom));
		    
		    // switch to the battle music for the last ten seconds
		    if(game.gManager.gameSocial.getDefenceRemainingTimer() < 10000L && !game.sound.isMusicPlaying(1)){
		    	game.sound.stopMusic();
				game.sound.playMusic((byte) 1, true);
		    }
			
			// Module 52 is drawn above 30 s and module 97 otherwise. The position and the hit test
			// always use module 52's size.
			byte ZOMBIE_ICON;
			if(game.gManager.gameSocial.getDefenceRemainingTimer() > 30000L)
				ZOMBIE_ICON =  52	;
			else
				ZOMBIE_ICON =  97	;
			
			game.score.drawModule(batch, ZOMBIE_ICON, x ,y , 0, 0, 0,(byte)0);
			
			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			// Text is centred in a right-aligned box as wide as "00:00:00", placed one module
			// height below the icon's y. Zero or negative time shows the zero placeholder.
			if(game.gManager.gameSocial.getDefenceRemainingTimer() > 0)
				game.fontTrebuchetBold_14.drawWrapped(batch, time +"", 
						Gdx.graphics.getWidth() - game.fontTrebuchetBold_14.getWidth("00:00:00"),
						game.score.getDecoder().getModuleHeight(52) + y, 
						game.fontTrebuchetBold_14.getWidth("00:00:00"), 
						BitmapFont.HAlignment.CENTER);
			else
				game.fontTrebuchetBold_14.drawWrapped(batch, "00:00:00", 
						Gdx.graphics.getWidth() - game.fontTrebuchetBold_14.getWidth("00:00:00"),
						game.score.getDecoder().getModuleHeight(52) + y, 
						game.fontTrebuchetBold_14.getWidth("00:00:00"), 
						BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_14.reset();	
		}
	}
	
	public int getObjectCost() {
		return objectCost;
	}

	public void setObjectCost(int objectCost) {
		this.objectCost = objectCost;
	}

	/**
	 * Written by the house, business and community handlers. getCurrentRepairCost reads it for its
	 * tiered price.
	 */
	public void setObjectRepairCost(int objectRepairCost) {
		this.objectRepairCost = objectRepairCost;
	}

	public int getObjectRepairCost() {
		return objectRepairCost;
	}

	/**
	 * Only the house handler writes this cached repair time.
	 */
	public void setObjectRepairTime(int objectRepairTime) {
		this.objectRepairTime = objectRepairTime;
	}

	public int getObjectRepairTime() {
		return objectRepairTime;
	}

	public void setResistanceUnlockCost(int resistanceUnlockCost) {
		this.resistanceUnlockCost = resistanceUnlockCost;
	}

	public int getResistanceUnlockCost() {
		return resistanceUnlockCost;
	}

	public void setResistanceUnlockLevel(int resistanceUnlockLevel) {
		this.resistanceUnlockLevel = resistanceUnlockLevel;
	}

	public int getResistanceUnlockLevel() {
		return resistanceUnlockLevel;
	}

	public void setResistanceUnlockValue(int resistanceUnlockValue) {
		this.resistanceUnlockValue = resistanceUnlockValue;
	}

	public int getResistanceUnlockValue() {
		return resistanceUnlockValue;
	}

	public void setRangeUnlockValue(int rangeUnlockValue) {
		this.rangeUnlockValue = rangeUnlockValue;
	}

	public int getRangeUnlockValue() {
		return rangeUnlockValue;
	}

	public void setRangeUnlockLevel(int rangeUnlockLevel) {
		this.rangeUnlockLevel = rangeUnlockLevel;
	}

	public int getRangeUnlockLevel() {
		return rangeUnlockLevel;
	}

	public void setRangeUnlockCost(int rangeUnlockCost) {
		this.rangeUnlockCost = rangeUnlockCost;
	}

	public int getRangeUnlockCost() {
		return rangeUnlockCost;
	}

	public void setDefenderUnlockLevel(int defenderUnlockLevel) {
		this.defenderUnlockLevel = defenderUnlockLevel;
	}

	public int getDefenderUnlockLevel() {
		return defenderUnlockLevel;
	}
	

}

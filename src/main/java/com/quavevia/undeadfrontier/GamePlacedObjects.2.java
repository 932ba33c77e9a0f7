package com.quavevia.undeadfrontier;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Draws each placed house and the bubbles above it. The house sprite and the menuUi and
 * constructionWorker sprites are shared, so every tint, alpha or sprite swap is undone before a
 * render method returns.
 */
public class GamePlacedObjects implements GameConstants,StringConstants{
	private short MAX_ALPHAVALUE=255;
	
	public Game game;
	private XCubeSprite menuUi;
	private XCubeSprite constructionWorker; 
	public SpriteDecoder menuUiDecoder;
	
	private Rect loadingRect;
	private int loadingbarWidth;
	private int loadingbarHeight;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private int houseHealthBarWidth;
	private int houseHealthBarHeight;
	private Rect addDefenderTxtRect;
	private Rect addDefenderArea;
	private Rect collectTextArea;
	private Rect collectIconArea;
	private Rect loadingBarTextArea;
	
	/**
	 * Draws one house: tinted by resistance, with defenders attached in defence mode, then driven
	 * by objectStatus (0 constructing, 2 earning, 3 ready to collect).
	 */
	private void renderHouse(SpriteBatch batch, PlacableObject pObj){
		int obj_x=pObj.getDrawX();
		int obj_y=pObj.getDrawY();
		byte flip=pObj.getFlip();
		int frameId;
		boolean updated=false;
		House house=game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());

		// Defenders are added only once, when the list is still null. "updated" is true only on
		// that frame.
		if(game.gManager.ui.isDefenceMode() && pObj.getDefenderList()==null){
			game.gManager.gameDefence.addDefenders(pObj);
			updated=true;
		}
		if(isInBunkerMode(pObj)){
			// Bunker mode swaps the sprite and moves the draw position, so the coordinates are
			// read again.
			frameId=changeToBunker(pObj);
			obj_x=pObj.getDrawX();
			obj_y=pObj.getDrawY();
		}else{
			frameId=game.gManager.ui.getFrameOnIndex(
					house.getSprite(),pObj.getConstructionStatus()-1, 0);
		}
		
		//----------reset hyper anims
		house.getSprite().clearAllHyperAnim(frameId);
		
		//--------- if defence mode attach defender anims and render.
		if(game.gManager.ui.isDefenceMode() && 
				house.getSprite().getHyperAnimCount(frameId)!=0 && updated){
			Defender[] defenderList=pObj.getDefenderList();
			if(defenderList!=null && pObj.getResistance()>0){
				for(int i=0;i<defenderList.length;++i){
					Defender defender=defenderList[i];
					house.getSprite().setHyperAnim(defender
							.getCurrAnim(), frameId);
					if(pObj.getObjectStatus()!=0){
						house.getSprite().drawFrame(batch,frameId,obj_x,obj_y, flip,(byte) 0);
					}
				}
			}
		}
		
		if( game.gManager.ui.isDefenceMode()
				|| (game.gManager.ui.getUiState()==7
				&& game.gManager.ui.getLastGameState()==3)){
			Defender[] defenderList=pObj.getDefenderList();
			
			// setting defender anims
			if(defenderList!=null && pObj.getResistance()>0){
				for(int i=0;i<defenderList.length;++i){
					Defender defender=defenderList[i];
					house.getSprite().setHyperAnim(defender
							.getCurrAnim(), frameId);
				}
			}
			
			// The health bar is shown only once construction has passed its last step. Example:
			// bar width 100, resistance 30 of 60 gives a fill of 50. getMaxResistance() must not
			// be zero here.
			if(pObj.getConstructionStatus()>house.getConstructionSteps()){
				int healthBarX=pObj.getDrawX()+pObj.getWidth()/2-houseHealthBarWidth/2;
				int healthBarY=pObj.getDrawY()-houseHealthBarHeight;
				int currHealthWidth=pObj.getResistance()*houseHealthBarWidth/pObj.getMaxResistance();
				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0,0,0,(byte)0);
				menuUi.drawModule(batch, 50, healthBarX,healthBarY,(float)0, (float)0, currHealthWidth,
						houseHealthBarHeight,0);

			}
		}

		// darken the house as its resistance drops
		if(pObj.getResistance()<GameUtils.
			getPercentage(80, pObj.getMaxResistance()) && 
			pObj.getResistance()>GameUtils.
			getPercentage(40, pObj.getMaxResistance())){
			// The tint bands are (40%,80%) at 0.706, (20%,40%] at 0.580, (0,20%] at 0.420 and <=0
			// at 0.290. At 80% or more, no tint is set.
			house.getSprite().setColor(1-0.294117647f,1-0.294117647f,1-0.294117647f);
		}else if(pObj.getResistance()<=GameUtils.
			getPercentage(40, pObj.getMaxResistance()) && 
			pObj.getResistance()>GameUtils.
			getPercentage(20, pObj.getMaxResistance())){
			house.getSprite().setColor(1-0.41960784f,1-0.41960784f,1-0.41960784f);
		}else if(pObj.getResistance()<=GameUtils.
			getPercentage(20, pObj.getMaxResistance()) && 
			pObj.getResistance()>GameUtils.
			getPercentage(0, pObj.getMaxResistance())){
			house.getSprite().setColor(0.41960785f,0.41960785f,0.41960785f);
		}else if(pObj.getResistance()<=0){
			house.getSprite().setColor(1-0.709803922f,1-0.709803922f,1-0.709803922f);
		}
			
		// Status 0 is skipped here because the construction case draws the house itself, in worker
		// order.
		if(pObj.getObjectStatus()!=0){
			house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
		}
		// This tap area covers the whole sprite. The ready state narrows it to the collect icon.
		setObjTappingArea(pObj,obj_x,obj_y,
				pObj.getWidth(),pObj.getHeight());

		switch (pObj.getObjectStatus()) {

		case 0://Being constructed
			if(pObj.getConstructionStatus()<=house.getConstructionSteps()){
				// A worker and sound start only in the first 50 ms of each 10 s window since
				// construction began, and only if no worker is running. Example: 20030 ms elapsed
				// gives 30, so it fires.
				if(!game.gManager.ui.isDefenceMode() && 
						(game.getCurrentTimeInMills()-
						pObj.getConstructionTimer())%10000>=0
						&&(game.getCurrentTimeInMills()-
						pObj.getConstructionTimer())%10000<=50
						&&pObj.getAnim()==null){
					game.sound.playSound(18);
					int wt=house.getWidth();
					int ht=house.getHeight();
				  	setConstructionWorker(pObj,wt,ht);
				}
				
				if(!game.gManager.ui.isDefenceMode() && 
						pObj.getAnim()!=null){
					// For directions 1 and 2, and at stage 1, the house is drawn first so the
					// worker appears in front. Directions 3 and 4 draw the house after the worker.
					if(pObj.getConstructionWorkerDirection()==1||
					   pObj.getConstructionWorkerDirection()==2||
					   pObj.getConstructionStatus()==1){
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
					}
					// Each call lowers alpha by 255/(frames*loops), so the worker fades out over
					// the animation. Example: 10 frames and 3 loops give a step of 8.
					short alpha=(short)(pObj.getConstructonWorkerAlpha()-MAX_ALPHAVALUE/	
							(pObj.getAnim().getFrameCount()*pObj.getAnim().getLoopCount()));
					if(alpha>0){
						constructionWorker.setAlpha(alpha);
						pObj.setConstructonWorkerAlpha(alpha);
						pObj.getAnim().drawAnim(batch);
						if(pObj.getConstructionStatus()!=1){
							if(pObj.getConstructionWorkerDirection()==3 || 
									   pObj.getConstructionWorkerDirection()==4){
								house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
							}
						}
					}else{
						// When the fade ends, the animation and sound are cleared, so the 10 s
						// trigger can start a new worker.
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
						pObj.getAnim().setAnimationState((byte) 0);
						pObj.resetSound();
						pObj.setAnim(null);
					}
					// The shared worker sprite is restored to full alpha for the next house.
					constructionWorker.setAlpha(MAX_ALPHAVALUE);
				}else{
					house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip,(byte)0);
				}
				//setting building stage based on time
				long timeTakenToConstructBlding=game.getCurrentTimeInMills()-
						pObj.getConstructionTimer();
				// The building duration is in minutes and is split evenly over the steps. Example:
				// 30 min over 3 steps is 600000 ms each, so 1300000 ms elapsed gives stage 3.
				long eachStepTime=(long)((house.getBuildingDuration()/(float)
						house.getConstructionSteps())*60000.0f);
				pObj.constructionStatus=(int)(timeTakenToConstructBlding/eachStepTime)+1;
				if(pObj.constructionStatus>house.getConstructionSteps()){
					// Capped at steps+1. That value sends the next frame into the completion
					// branch.
					pObj.constructionStatus=house.getConstructionSteps()+1;
				}
				pObj.setConstructionStatus(pObj.constructionStatus);
			}else{
				// Completion runs once, because status 1 stops this case from matching again.
				pObj.setAnim(null);
				pObj.setObjectStatus((byte) 1);
				addIncome(house.getValueArray(game.gManager.ui.
						getCurrentLevel()),(byte) 2, pObj);
				addCollections(pObj, house.getValueArray(
						game.gManager.ui.getCurrentLevel()));
				
				game.sound.playSound(0);
				addPopulation(pObj);
				
				if(game.getState()==5 &&
					game.gManager.tutorial.getState()==5){
					game.gManager.tutorial.setState(6);
				}
				String code=game.gLoading.giDecoder.getObjectCode(pObj.
						getEntityGroupIndex(), pObj.getEntityItemIndex(),pObj.isVisible());
				game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
			}
			break;
		case 2://Income being generated here
			// The collection time is in minutes. The house becomes ready only in game mode and
			// only if it is not zombified.
			if((game.getCurrentTimeInMills()-
					pObj.getTimer())>=house. getCollectionTime()*60000){
				if(game.gManager.ui.isGameMode() && !pObj.isZombified()){
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 3);
				}
			}
			if(!pObj.isObjectTapped()&& 
					game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject&&
					game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj)){
				renderDecorIcon(batch, pObj, pObj.getWidth()/2+obj_x-collectionIconWidth/2, 
						obj_y-collectionIconHeight);
			}
			break;
			
		case 3:
			// The collect icon appears only at full resistance.
			if(!pObj.isObjectTapped() && (game.gManager.ui.isGameMode() ||
					game.gManager.ui.isPlaceTempObj()) && 
					pObj.getResistance()==pObj.getMaxResistance()){
				if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject&&
						game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj)){
					renderDecorIcon(batch, pObj, pObj.getWidth()/2+obj_x-collectionIconWidth/2, 
							obj_y-collectionIconHeight);
				}else if(pObj.getCollectionIcon()==-1){
					addIncome(house.getValueArray(
							game.gManager.ui.getCurrentLevel()),(byte) 6, pObj);
				}else if(!game.gManager.ui.isPlaceTempObj()){
					pObj.setAnim(null);
					// The tap area moves to the icon, so a tap hits the collect button rather than
					// the house.
					setObjTappingArea(pObj,pObj.getWidth()/2+obj_x-collectionIconWidth/2, 
							obj_y-collectionIconHeight,collectionIconWidth,collectionIconHeight);
					menuUi.drawFrame(batch, 3, pObj.getWidth()/2
							+obj_x-collectionIconWidth/2, obj_y-collectionIconHeight, (byte)0);
					
					// Centres "Collect" on the icon. Example: icon 80 and text 60 give an offset
					// of +10.
					int strX=pObj.getWidth()/2
							+obj_x-collectionIconWidth/2-
							(game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth)/2;
					game.fontJPDBrownOutline_23.draw(batch, "Collect",
							strX, collectTextArea.top+obj_y-collectionIconHeight);
					// The collectIconArea right and bottom act as width and height. The module is
					// centred inside that box.
					int n=pObj.getWidth()/2+obj_x-collectionIconWidth/2+
							collectIconArea.left+(collectIconArea.right-
							menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2;
					int m=obj_y-collectionIconHeight+
							collectIconArea.top+(collectIconArea.bottom-
							menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2;
					menuUi.drawModule(batch, pObj.getCollectionIcon(), n,m,0, 0, 0,(byte) 0);
				}
			}
			break;
		}


		
		// Clears the tint and bunker swap so they do not carry over to the next object drawn with
		// this sprite.
		house.getSprite().setColor(1,1,1);
		house.setSprite(house.getOriginalSprite());
		if(isInBunkerMode(pObj)){
			resetToOriginal(pObj);
		}
	}
	/**
	 * Draws screen-space bubbles, so world positions are shifted by the camera and divided by
	 * zoom. Example: drawX 500, camera x 300 and zoom 2 give 100.
	 */
	private void renderHouseBubbles(SpriteBatch batch,PlacableObject pObj){
		float camZoom=game.camera.zoom;
		House house=game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());
		int frameId=game.gManager.ui.getFrameOnIndex(
				house.getSprite(),pObj.getConstructionStatus()-1, 0);
		int sptHt=(int) (house.getSprite().getDecoder().getFrameHeight(frameId)/camZoom);
		int sptWt=(int) (house.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x=(int) ((pObj.getDrawX()-game.camera.position.x)/camZoom);
		int obj_y=(int) ((pObj.getDrawY()-game.camera.position.y)/camZoom);
		if(isInBunkerMode(pObj)){
			changeToBunker(pObj);
			obj_x=(int) ((pObj.getDrawX()-game.camera.position.x)/camZoom);
			obj_y=(int) ((pObj.getDrawY()-game.camera.position.y)/camZoom);
		}
		switch (pObj.getObjectStatus()) {
		case 0://object being constructed
			if(pObj.isObjectTapped()){
				// A new touch closes the timer bubble, except in game state 5.
				if(GameTouchEvent.isTouched((byte) 1) && game.getState() !=5){
					if(game.getState() !=5){
						pObj.setObjectTapped(false);
					}
				}else{
					// Remaining time can go negative once the building duration has passed.
					long remainingTime=(house.getBuildingDuration()*60000-
							(game.getCurrentTimeInMills()-pObj.getConstructionTimer()));
					renderTimer(batch,remainingTime,pObj,obj_x,obj_y,sptWt,sptHt,house.getLabel(),
							"Builds in ~",true,house.getValue(game.gManager.ui.
									getCurrentLevel(),1,2));
				}
			}
			break;
		case 1://add defender bubble
			{
				int frameX=sptWt/2+obj_x-menuUiDecoder.getFrameWidth(28)/2;
				int frameY=obj_y-menuUiDecoder
						.getFrameHeight(28);
				int frame=28;
				int costType=17;
			
				menuUi.drawFrame(batch, frame, frameX, frameY, (byte) 0);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				game.fontTrebuchetBold_14.drawWrapped(batch, STR_UPGRADE_TEXT[0], 
						addDefenderTxtRect.left+frameX, addDefenderTxtRect.top+frameY,
						addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
				int val=house.getDefaultDefenderCost();
				int n=menuUiDecoder.getModuleWidth(costType);
				
				String costString=new StringBuilder().append(val).toString();
				// Centres the cost text and icon together in frame 28. Example: frame 120, text 30
				// and icon 20 give 35.
				int posx=(menuUiDecoder.getFrameWidth(28)-
						(game.fontTrebuchetBold_14.getWidth(costString)+n))>>1;
				game.fontTrebuchetBold_14.draw(batch, costString, frameX+posx+ n,
						addDefenderTxtRect.top+frameY+addDefenderTxtRect.bottom);
				// The cost icon is raised by a quarter of the font height to sit beside the text.
				menuUi.drawModule(batch, costType,frameX+posx,
						addDefenderTxtRect.top+frameY+addDefenderTxtRect.bottom
						-(game.fontTrebuchetBold_14.getFontHeight()>>2),0,0, 0, (byte) 0);
				// Resets the shared font after its colour was set to white.
				game.fontTrebuchetBold_14.reset();
				setObjTappingArea(pObj, frameX+addDefenderArea.left, frameY+addDefenderArea.top, 
						addDefenderArea.right, addDefenderArea.bottom);
			}
			break;
		case 2://Collections being made here
			if(pObj.isObjectTapped()){
				if(!GameTouchEvent.isTouched((byte) 1)){
					long remainingTime=(house. getCollectionTime()*60000-
						(game.getCurrentTimeInMills()-pObj.getTimer()));
					renderTimer(batch,remainingTime,pObj,obj_x,obj_y,sptWt,sptHt,
							house.getLabel(),"Collect in ~",false,-1);
				}else{
					pObj.setObjectTapped(false);
				}
			}
			break;
			
		case 3:
			if(pObj.isObjectTapped()){
				if(game.gManager.ui.isDefenceMode() ){
					if(!GameTouchEvent.isTouched((byte) 1)){
						long remainingTime=(house.getCollectionTime()*60000-
								(game.getCurrentTimeInMills()-pObj.getTimer()));
						renderTimer(batch,remainingTime,pObj,obj_x,obj_y,sptWt,sptHt,
								house.getLabel(),"Collect in ~",false,-1);
					}else{
						pObj.setObjectTapped(false);
					}
				}else if(!pObj.isZombified() ){
					if(pObj.getAnim()==null){
						pObj.setAnim(new XCubeAnimation(menuUi,
								1,0,0,0,0,24,(byte) 0, false, 1));
					}
					pObj.getAnim().setPosX(sptWt/2+obj_x-loadingbarWidth/2);
					pObj.getAnim().setPosY(obj_y-loadingbarHeight);
					pObj.getAnim().drawAnim(batch);
					
					// While the state is 2, the fill grows with the frame index. Example: frame 6
					// of 24 on width 200 gives 50.
					if(pObj.getAnim().getAnimationState()==2){
						menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+
								loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,(float)0, (float)0, 
								pObj.getAnim().getCurrentFrameIdx()*
								loadingRect.right/pObj.getAnim().getFrameCount(),
								loadingRect.bottom,0);
						game.fontJPDBrownOutline_23.drawWrapped(batch,"Collecting", 
								loadingBarTextArea.left+obj_x+sptWt/2-
								loadingbarWidth/2,loadingBarTextArea.top+obj_y-loadingbarHeight,
								loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
					}
					// When the state returns to 0, collection happens once and the animation is
					// dropped.
					if(pObj.getAnim().getAnimationState()==0){
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
						addCollections(pObj, house.getValueArray(
								game.gManager.ui.getCurrentLevel()));
					}
				}else{
					if(!GameTouchEvent.isTouched((byte) 1)){
						// A zombified house shows a timer at zero instead of collecting.
						long remainingTime=0;
						renderTimer(batch,remainingTime,pObj,obj_x,obj_y,
								sptWt,sptHt,house.getLabel(),"Collect in ~",false,-1);
					}else{
						pObj.setObjectTapped(false);
					}
				}
			}
			break;
			
		//building progress bar
		case 4:
			if(pObj.getAnim()==null){
				pObj.setAnim(new XCubeAnimation(menuUi,
						2,0,0,0,0,24,(byte) 0, false, 1));
			}
			pObj.getAnim().setPosX(sptWt/2+obj_x-loadingbarWidth/2);
			pObj.getAnim().setPosY(obj_y-loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if(pObj.getAnim().getAnimationState()==2){
				menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+
						loadingRect.left,pObj.getAnim().getPosY()+loadingRect.top,(float)0, (float)0, 
						pObj.getAnim().getCurrentFrameIdx()*
						loadingRect.right/pObj.getAnim().getFrameCount(),
						loadingRect.bottom,0);
				game.fontJPDBrownOutline_23.drawWrapped(batch,"Building", 
						loadingBarTextArea.left+obj_x+sptWt/2-
						loadingbarWidth/2,loadingBarTextArea.top+obj_y-loadingbarHeight,
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			// 0 and -1 turn speed-up off. Otherwise, each nonzero frame index divisible by the
			// value advances a stage and doubles the value. Example: starting at 2, stages advance
			// at frames 2, 4 and 8.
			if(pObj.getSpeedUpConstruction()!=0 && 
				pObj.getSpeedUpConstruction()!=-1){
				if(pObj.getConstructionStatus()<house.getConstructionSteps()+1){
					if(pObj.getAnim()!=null){
						if((pObj.getAnim().getCurrentFrameIdx())!=0 &&
							(pObj.getAnim().getCurrentFrameIdx())
							%pObj.getSpeedUpConstruction()==0){
							pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
							pObj.setConstructionStatus(pObj.getConstructionStatus()+1);
						}
					}
				}
			}

			if(pObj.getAnim().getAnimationState()==0){
				
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				// steps+1 with status 0 makes renderHouse run completion on the next frame.
				pObj.setConstructionStatus(house.getConstructionSteps()+1);
				pObj.setObjectStatus((byte) 0);
			}
			break;
			
		//ui repair state
		case 5:

			if(pObj.getAnim()==null){
				pObj.setAnim(new XCubeAnimation(menuUi,
					2,0,0,0,0,24,(byte) 0, false, 1));
			}
			pObj.getAnim().setPosX(sptWt/2+obj_x-loadingbarWidth/2);
			pObj.getAnim().setPosY(obj_y-loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if(pObj.getAnim().getAnimationState()==2){
				menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+
						loadingRect.left,pObj.getAnim().getPosY()+loadingRect.top,(float)0, (float)0, 
						pObj.getAnim().getCurrentFrameIdx()*
						loadingRect.right/pObj.getAnim().getFrameCount(),
						loadingRect.bottom,0);
				game.fontJPDBrownOutline_23.drawWrapped(batch,"Repairing", 
						loadingBarTextArea.left+obj_x+sptWt/2-loadingbarWidth/2,
						loadingBarTextArea.top+obj_y-loadingbarHeight,
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			// if Repairing is Done
			if(pObj.getAnim().getAnimationState()==0){
				// Repair restores full resistance. The house goes back to status 1 with no
				// defenders, otherwise to status 2.
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				if(pObj.getDefenderCount()==0){
					pObj.setObjectStatus((byte) 1);
				}else{
					pObj.setObjectStatus((byte) 2);
				}
			}
		break;

		default:
			break;
		}

		house.setSprite(house.getOriginalSprite());
		if(isInBunkerMode(pObj)){
			resetToOriginal(pObj);
		}
		
	}
	
	
}

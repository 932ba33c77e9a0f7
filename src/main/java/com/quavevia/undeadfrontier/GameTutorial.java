/*
 * Runs a fixed, step-by-step onboarding sequence on top of the game screen. setState switches the
 * step, sends an Apsalar event, and works out where the dialog frame, its wrapped text and any
 * arrows go. render draws that step's frame, text and animated arrows inside its own batch
 * begin/end. updateInput takes touch events and moves to the next step only when the tap that step
 * expects happens. The three methods share tutorialState, renderFrame and renderText, so setState
 * has to run for a step before render can place that step's frame and text correctly.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GameTutorial implements StringConstants, GameConstants{
	/**
	 * isTutorialLevelComplete compares the current level against this with a strict greater-than.
	 */
	public static byte				TUTORIAL_LEVEL				=0;
	private String 					text ;
	private Game					game					=null;
	/**
	 * Step codes. updateInput normally moves through them in ascending order, but setState is
	 * public, so any caller can jump straight to a step.
	 */
	public final byte 				STATE_TUTORIAL_NONE =-1 ;
	public final byte 				STATE_TUTORIAL_WELCOME = 0;
	public final byte 				STATE_TUTORIAL_INTRODUCTION  =1;
	public final byte 				STATE_TUTORIAL_SHOWSTORE = 2;
	public final byte 				STATE_TUTORIAL_STORE_HOUSE_ICON = 3;
	public final byte 				STATE_TUTORIAL_PLACEHOUSE = 4;
	public final byte 				STATE_TUTORIAL_CONSTRUCTION_MESSAGE = 5;
	public final byte 				STATE_TUTORIAL_CONSTRUCTION_COMPLETE = 6;
	public final byte 				STATE_TUTORIAL_ADD_DEFENDER=7;
	public final byte 				STATE_TUTORIAL_QUEST_INTRO=8;
	public final byte 				STATE_TUTORIAL_QUEST_STORY=9;
	public final byte 				STATE_TUTORIAL_QUEST_TASKS=10;
	public final byte 				STATE_TUTORIAL_COMPLETE = 11;
	
	/**
	 * Starts at WELCOME without going through setState, so renderFrame and renderText stay at the
	 * origin until setState is called.
	 */
	private int 					tutorialState = STATE_TUTORIAL_WELCOME;
	/**
	 * setState copies the outgoing step here before it overwrites tutorialState.
	 */
	public int						prevTutorialState = -1;
	/**
	 * This class only stores and returns it; nothing here reads it for tutorial logic.
	 */
	private int						bakeryStatus=1;
	/**
	 * Top-left corner of the dialog frame sprite for the current step.
	 */
	private Point 					renderFrame = new Point();		
	/**
	 * Top-left corner of the wrapped text block, centred inside the frame's text area by
	 * updateRenderTextPos.
	 */
	private Point  					renderText = new Point();
	
	/**
	 * Looping arrow animations from the alert sheet. arrowRight uses the same frame index as
	 * arrowLeft and gets a flip value when the store step is set up.
	 */
	private XCubeAnimation 			arrowLeft ,arrowDown,arrowSlant,arrowRight;
	/**
	 * Holds the tap area of the matched object in the add-defender step, with width and height
	 * stored in right and bottom.
	 */
	Rect							rectAddDefender;
	
	public GameTutorial(Game game) {
		this.game = game;
		renderFrame = new Point();
		renderText = new Point();
		arrowLeft = new XCubeAnimation(game.alertSptSheet, 1, 0, 0, -1, -1, 12,(byte) 0,true,-1);
		arrowDown = new XCubeAnimation(game.alertSptSheet, 2, 0, 0, -1, -1, 12,(byte) 0,true,-1);
		arrowSlant = new XCubeAnimation(game.alertSptSheet, 3, 0, 0, -1, -1, 12,(byte) 0,true,-1);
		arrowRight = new XCubeAnimation(game.alertSptSheet, 1, 0, 0, -1, -1, 12,(byte) 0,true,-1);
		rectAddDefender= new Rect();
	}
	
	/**
	 * Records the previous step, then lays out the new one from the alert sheet's frame sizes and
	 * the screen size. Steps that show text call updateRenderTextPos last, because it reads
	 * renderFrame. QUEST_STORY and QUEST_TASKS lay out nothing, and render draws nothing for them.
	 * CONSTRUCTION_COMPLETE and ADD_DEFENDER send the same analytics event name.
	 */
	public void setState(int state){
		prevTutorialState = tutorialState ;
		tutorialState = state ;
		int frameWt,frameHt ;
		Rect rect ;
		switch(tutorialState){
		case STATE_TUTORIAL_WELCOME:
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(26);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(26);
			// Centres the frame: on an 800-pixel-wide screen a 400-pixel frame gets x =
			// (800-400)>>1 = 200.
			renderFrame.x =  (Gdx.graphics.getWidth()-frameWt)>>1;
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt)>>1; 
			updateRenderTextPos("You're brave enough to come here. Are ya brave enough to stay on?",-33,26);
			break;
		case STATE_TUTORIAL_INTRODUCTION:
			Apsalar.event("tutorial_step1");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(27);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(27);
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt)>>1;
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt)>>1;
			updateRenderTextPos("Build up yer town quickly... time is yer enemy. Introductions can wait. Tap to Continue.",-36,27);
			break;
		case STATE_TUTORIAL_SHOWSTORE:
			Apsalar.event("tutorial_step2");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(28);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(28);
			
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt)>>1;
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt)>>1;
								
			int spriteWidth = game.alertSptSheet.getDecoder().getFrameWidth(29) ;
			
			// Gives arrowRight flip value 1 along with frame 29's width. render repositions it
			// every frame next to the store button.
			arrowRight.setFlip((byte) (1),spriteWidth);
			
			updateRenderTextPos("Tap on the STORE to build Workman's House. Try it now!",-35,28);
			
			break;
		case STATE_TUTORIAL_STORE_HOUSE_ICON:
			Apsalar.event("tutorial_step3");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(32);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(32);
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt)>>1;
			// The frame is centred horizontally and sits on the bottom edge, but render draws only
			// the arrow in this step.
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt);
			
			arrowLeft.setFrameX((Gdx.graphics.getWidth()>>1));
			// Puts the arrow at mid-screen, raised by an eighth of the height: on a 480-pixel
			// screen, y = 240 - 60 = 180.
			arrowLeft.setFrameY((Gdx.graphics.getHeight()>>1)-(Gdx.graphics.getHeight()>>3));
			break;
		case STATE_TUTORIAL_PLACEHOUSE:
			Apsalar.event("tutorial_step4");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(28);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(28);
			renderFrame.x = 0;
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt);
			// Left-aligned and lifted off the bottom by an eighth of the frame height: with a
			// 160-pixel frame, y = H - 160 - 20.
			renderFrame.y -= (frameHt>>3);
			
			updateRenderTextPos("Right On! Now drag the object around until you see the grid in green and tap on green check mark to confirm and start construction.",-35,28);
			break;
		case STATE_TUTORIAL_CONSTRUCTION_MESSAGE:
			Apsalar.event("tutorial_step5");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(32);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(32);
			
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt);
			// Inset from the right and bottom edges by an eighth of the frame's own size.
			renderFrame.x-= (frameWt>>3);
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt);
			renderFrame.y-= (frameHt>>3);
			
			updateRenderTextPos("Construction takes time, but you can speed it up! Tap on the speed up button to finish instantly.",-39,32);
			break;
		case STATE_TUTORIAL_CONSTRUCTION_COMPLETE:
			Apsalar.event("tutorial_step6");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(28);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(28);
			
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt);
			renderFrame.x-= (frameWt>>3);
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt);
			renderFrame.y-= (frameHt>>3);
			
			updateRenderTextPos("You are doing great! Your townfolk need houses, so this is a good start. Tap to continue.",-35,28);
			break;
		case STATE_TUTORIAL_ADD_DEFENDER:
			Apsalar.event("tutorial_step6");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(28);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(28);
			
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt);
			renderFrame.x-= (frameWt>>3);
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt);
			renderFrame.y-= (frameHt>>3);
			
			updateRenderTextPos("You need cowboy to defend yer town. Tap on the Add Cowboy boy button.",-35,28);
			break;
		case STATE_TUTORIAL_QUEST_INTRO:
			Apsalar.event("tutorial_step7");
			frameWt = game.alertSptSheet.getDecoder().getFrameWidth(28);
			frameHt = game.alertSptSheet.getDecoder().getFrameHeight(28);
			
			renderFrame.x = (Gdx.graphics.getWidth()-frameWt)>>1;
			renderFrame.y = (Gdx.graphics.getHeight()-frameHt)>>1; 
			
			// In these Rects, right and bottom hold width and height, so left+right is the icon's
			// right edge.
			rect = Game.getInstance().gManager.ui.uiQManger.touchQuest[0];
			
			int height = game.alertSptSheet.getDecoder().getFrameHeight(29) ;
			
			arrowLeft.setFrameX(rect.left+rect.right);
			// Centres the arrow vertically on the quest icon: top 100, height 80 and arrow 40 give
			// y = 100 + 20 = 120.
			arrowLeft.setFrameY(rect.top+((rect.bottom-height)/2));
			
			updateRenderTextPos("To build up yer town faster, you can take on these special quests. Tap on the quest icon.",-35,28);
			
			break;
		case STATE_TUTORIAL_QUEST_STORY:
			break;
		case STATE_TUTORIAL_QUEST_TASKS:
			break;
		case STATE_TUTORIAL_COMPLETE:
			Apsalar.event("tutorial_complete");
			break;
		}
	}
	
	/**
	 * Looks up the text area (a module of the frame sprite) and measures the string wrapped to
	 * that area's width. It then centres the block both ways inside the area. Example: frame x
	 * 200, area left 30, area width 300, text width 240 gives x = 200 + 30 + 30 = 260.
	 */
	private void updateRenderTextPos(String string,int spriteStringModuleIndex,int spriteIndex) {
		Rect rect = game.alertSptSheet.getDecoder().getFrameModule(spriteStringModuleIndex, spriteIndex);
		BitmapFont.TextBounds bounds = game.fontTrebuchetBold_18.getWrappedBounds(string, rect.right) ;
		renderText.x = renderFrame.x+rect.left +( ((int)(rect.right- bounds.width))>>1);
		renderText.y = renderFrame.y+rect.top+( (int)(rect.bottom-bounds.height)>>1);
	}

	/**
	 * Calls batch.begin and batch.end itself, so the caller must not have the batch already begun.
	 * Each string is repeated from setState and wrapped to the same rect.right width it was
	 * measured with, so editing a message means changing both places.
	 */
	public void render(SpriteBatch batch) {
		batch.begin();
		Rect rect;
		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		switch (tutorialState) {
		case STATE_TUTORIAL_WELCOME:
			game.alertSptSheet.drawFrame(batch, 26, renderFrame.x, renderFrame.y,(byte)0);
			rect = game.alertSptSheet.getDecoder().getFrameModule(-33,26);
			game.fontTrebuchetBold_18.drawWrapped(batch,"You're brave enough to come here. Are ya brave enough to stay on?",renderText.x,renderText.y,rect.right,BitmapFont.HAlignment.CENTER);
			
			// Draws the title in a second font, a quarter of the body font's height above the
			// frame, aligned to the body text's x.
			game.fontJPDBrownOutline_23.drawWrapped(batch, "This is Zombie West", renderText.x, renderFrame.y-(game.fontTrebuchetBold_18.getFontHeight()>>2), rect.right, BitmapFont.HAlignment.CENTER);
			break; 
		case STATE_TUTORIAL_INTRODUCTION:
			game.alertSptSheet.drawFrame(batch, 27, renderFrame.x, renderFrame.y,(byte)0);
			rect = game.alertSptSheet.getDecoder().getFrameModule(-36,27);
			game.fontTrebuchetBold_18.drawWrapped(batch,"Build up yer town quickly... time is yer enemy. Introductions can wait. Tap to Continue.",renderText.x,renderText.y,rect.right,BitmapFont.HAlignment.CENTER);
			break; 
		case STATE_TUTORIAL_SHOWSTORE:
			game.alertSptSheet.drawFrame(batch, 28, renderFrame.x, renderFrame.y,(byte)0);
			int spriteWidth = game.alertSptSheet.getDecoder().getFrameWidth(29) ;
			int spriteHeight = game.alertSptSheet.getDecoder().getFrameHeight(29) ;
			// Repositions the arrow every frame so it follows the store button: it sits one arrow
			// width to the button's left.
			arrowRight.setFrameX(game.gManager.ui.storeRegion.getX()-spriteWidth);
			arrowRight.setFrameY((game.gManager.ui.storeRegion.getY()+(spriteHeight>>1)));
			arrowRight.drawAnim(batch);
			rect = game.alertSptSheet.getDecoder().getFrameModule(-35,28);
			// With no alignment argument, each line is left-aligned inside the block that
			// updateRenderTextPos centred.
			game.fontTrebuchetBold_18.drawWrapped(batch,"Tap on the STORE to build Workman's House. Try it now!",renderText.x,renderText.y,rect.right);
			break;
		case STATE_TUTORIAL_STORE_HOUSE_ICON:
			arrowLeft.drawAnim(batch);
			break;
		case STATE_TUTORIAL_PLACEHOUSE:
			game.alertSptSheet.drawFrame(batch, 28, renderFrame.x, renderFrame.y,(byte)0);
			rect = game.menuUi.getDecoder().getFrameModule(39,1);
			// Centres the down arrow over module 39 of the accept control: accept_x minus half the
			// arrow's width, plus the module's left offset and half its width.
			int x = GamePlaceNEditObject.accept_x-(arrowDown.getCurrentFrameWidth()>>1)+rect.left;
			x+= (game.gManager.gameSocial.gamePlacedObj.menuUiDecoder.getModuleWidth(39)>>1);
			// Puts the arrow's bottom on accept_y so it points down at the check mark.
			int y = GamePlaceNEditObject.accept_y-(arrowDown.getCurrentFrameHeight());
			
			arrowDown.setPosX(x);
			arrowDown.setPosY(y);
			// The arrow is hidden while the placement editor's wrong_move flag is set.
			if(!game.gManager.gameSocial.gamePlaceNEditObj.wrong_move)
				arrowDown.drawAnim(batch);
			rect = game.alertSptSheet.getDecoder().getFrameModule(-35,28);
			game.fontTrebuchetBold_18.drawWrapped(batch,"Right On! Now drag the object around until you see the grid in green and tap on green check mark to confirm and start construction.",renderText.x,renderText.y,rect.right);
			break;
		case STATE_TUTORIAL_CONSTRUCTION_MESSAGE:
			game.alertSptSheet.drawFrame(batch, 32, renderFrame.x, renderFrame.y,(byte)0);
			TouchRegion upgradeMenuTouchRegion = game.gManager.gameSocial.gamePlacedObj.speedUpTouchRegion;
			
			// The speed-up region can be null, for example after the CONSTRUCTION_COMPLETE tap
			// clears it. The arrow is then skipped, but the text is still drawn.
			if(upgradeMenuTouchRegion!=null){
				arrowLeft.setPosX(upgradeMenuTouchRegion.getX()+upgradeMenuTouchRegion.getWidth());
				arrowLeft.setPosY(upgradeMenuTouchRegion.getY());
				arrowLeft.drawAnim(batch);
			}
			rect = game.alertSptSheet.getDecoder().getFrameModule(-39,32);
			game.fontTrebuchetBold_18.drawWrapped(batch,"Construction takes time, but you can speed it up! Tap on the speed up button to finish instantly.",renderText.x,renderText.y,rect.right);
			break;
		case STATE_TUTORIAL_CONSTRUCTION_COMPLETE:
			game.alertSptSheet.drawFrame(batch, 28, renderFrame.x, renderFrame.y,(byte)0);
			rect = game.alertSptSheet.getDecoder().getFrameModule(-35,28);
			game.fontTrebuchetBold_18.drawWrapped(batch,"You are doing great! Your townfolk need houses, so this is a good start. Tap to continue.",renderText.x,renderText.y,rect.right,BitmapFont.HAlignment.CENTER);
			break;
		case STATE_TUTORIAL_ADD_DEFENDER:
			game.alertSptSheet.drawFrame(batch, 28, renderFrame.x, renderFrame.y,(byte)0);
			
			// locate the first placed object of group 0, item 0 to point the arrow at it
			for(int i = game.gLoading.giSessionDecoder.getDiplayObj().size()-1;i>=0;i--){
				if(game.gLoading.giSessionDecoder.getDiplayObj().get(i).getType()==0){
					PlacableObject obj = game.gLoading.giSessionDecoder.getDiplayObj().get(i).getObj();
					if(obj.getEntityGroupIndex()==0 && obj.getEntityItemIndex()==0){
						rectAddDefender = new Rect(obj.getTapX(),obj.getTapY(),obj.getTapWidth(),obj.getTapHeight());
					}
				}
			}
			if(rectAddDefender!=null){
				if(arrowLeft==null) arrowLeft = new XCubeAnimation(game.alertSptSheet, 1, 0, 0, -1, -1, 12,(byte) 0,true,-1);
				// Places the arrow at the object's right edge, using left plus width.
				arrowLeft.setPosX(rectAddDefender.left+rectAddDefender.right);
				arrowLeft.setPosY(rectAddDefender.top);
				arrowLeft.drawAnim(batch);
			}
			
			rect = game.alertSptSheet.getDecoder().getFrameModule(-35,28);
			// x is the text area's left edge rather than renderText.x, because CENTER alignment
			// over width rect.right does the horizontal centring here.
			game.fontTrebuchetBold_18.drawWrapped(batch,"You need cowboy to defend yer town. Tap on the Add Cowboy boy button.",renderFrame.x+rect.left,renderText.y,rect.right,BitmapFont.HAlignment.CENTER);

			
			break;
		case STATE_TUTORIAL_QUEST_INTRO:
			game.alertSptSheet.drawFrame(batch, 28, renderFrame.x, renderFrame.y,(byte)0);
			
			// The quest arrow is hidden while the UI is showing an alert.
			if(game.gManager.ui.getUiState()!=GameUI.UI_STATE_ALERT) arrowLeft.drawAnim(batch);
			rect = game.alertSptSheet.getDecoder().getFrameModule(-35,28);
			game.fontTrebuchetBold_18.drawWrapped(batch,"To build up yer town faster, you can take on these special quests. Tap on the quest icon.",renderText.x,renderText.y,rect.right,BitmapFont.HAlignment.CENTER);
			break;
		case STATE_TUTORIAL_QUEST_STORY:
			break;
		case STATE_TUTORIAL_QUEST_TASKS:
			break;
		case STATE_TUTORIAL_COMPLETE:
			break;
		}
	
		batch.end();
	}
	/**
	 * Only events whose getEvent() is 0 are handled; every other event returns before the step
	 * check. Each step either advances through setState, passes the event to game systems, or
	 * ignores it.
	 */
	public void updateInput(GameTouchEvent evt) {
		int x= evt.getX(),y= evt.getY();
		if(evt.getEvent()!= 0)return ;
		Rect rect;
		switch(tutorialState){
		case STATE_TUTORIAL_WELCOME:
			rect = game.alertSptSheet.getDecoder().getFrameModule(13,26);
			
			// Strict hit test on module 13 of frame 26, using right and bottom as width and
			// height, so taps exactly on an edge do not count.
			if(x >(renderFrame.x+rect.left) && x<(renderFrame.x+rect.left+rect.right) &&y >(renderFrame.y+rect.top) && y<(renderFrame.y+rect.bottom+rect.top))setState(STATE_TUTORIAL_INTRODUCTION);
			break;
		case STATE_TUTORIAL_INTRODUCTION:
			// Any handled tap moves past the introduction.
			setState(STATE_TUTORIAL_SHOWSTORE);
			break;
		case STATE_TUTORIAL_SHOWSTORE:
			// Only checks that the tap lies at or beyond the store region's origin on both axes.
			// It then opens the store and preselects an icon index that depends on whether group
			// slot 0 is 14.
			if(evt.getX()>= game.gManager.ui.storeRegion.getX() && evt.getY()>= game.gManager.ui.storeRegion.getY()){
				game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
				if(game.gManager.ui.uiStore.objGroupingArray[0]!=14){
					game.gManager.ui.uiStore.setEntityIconIndex(0);
				}else{
					game.gManager.ui.uiStore.setEntityIconIndex(1);
				}
				game.gManager.ui.uiStore.setEntityIcon((short) 0);
				game.gManager.ui.updateObjectLock(0);
				setState(STATE_TUTORIAL_STORE_HOUSE_ICON);
			}
			break;
		case STATE_TUTORIAL_STORE_HOUSE_ICON:
			// Passes the event to the normal UI first so the store can update its selection. Only
			// icon 0 with element 0 starts placement and advances; any other selection leaves the
			// step unchanged.
			game.gManager.ui.updateInput(evt, game.gManager.ui_pre_evt);
			int iconIndex =game.gManager.ui.uiStore.getEntityIcon();
			int elementIndex = game.gManager.ui.uiStore.getEntityElement();
			if(iconIndex ==0){//Icon
				if(elementIndex ==0 ){//Essential Group Element 1 a.k.a worksman House
					game.gManager.gameSocial.gamePlaceNEditObj.placeObject(0,0);					
					setState(STATE_TUTORIAL_PLACEHOUSE);
				}	
			}
			break;
		case STATE_TUTORIAL_CONSTRUCTION_MESSAGE:
			TouchRegion upgradeMenuTouchRegion = game.gManager.gameSocial.gamePlacedObj.speedUpTouchRegion;
			// Advances only when the tap is strictly inside the speed-up region and
			// checkObjectTaping also returns an object.
			if(upgradeMenuTouchRegion!=null && x >upgradeMenuTouchRegion.getX() && x<upgradeMenuTouchRegion.getX()+upgradeMenuTouchRegion.getWidth()
					&& y > upgradeMenuTouchRegion.getY() && y<(upgradeMenuTouchRegion.getY()+upgradeMenuTouchRegion.getHeight())){
						if(game.gManager.gameSocial.checkObjectTaping(evt,false)!=null){					
							setState(STATE_TUTORIAL_CONSTRUCTION_COMPLETE);		
						}
			}
			break;
		case STATE_TUTORIAL_CONSTRUCTION_COMPLETE:
			// Clears both touch regions on any tap before moving on, so later steps' arrows no
			// longer find the speed-up region.
			game.gManager.gameSocial.gamePlacedObj.speedUpTouchRegion = null;
			game.gManager.gameSocial.gamePlacedObj.UpgradeTouchRegion = null;
			setState(STATE_TUTORIAL_ADD_DEFENDER);
			break;
		case STATE_TUTORIAL_ADD_DEFENDER:
			// Taps go to object tapping, but nothing here leaves this step.
			game.gManager.gameSocial.checkObjectTaping(evt,false);
			break;
		case STATE_TUTORIAL_QUEST_INTRO:
			// A tap on a quest opens the story. A true result from updateQuestTouch in the story
			// then moves on to the task list.
			if(game.gManager.gameSocial.checkQuestTapping(evt)){
				setState(STATE_TUTORIAL_QUEST_STORY);
			}
			break;
		case STATE_TUTORIAL_QUEST_STORY:
			if(game.gManager.ui.uiQManger.updateQuestTouch(evt)){
				setState(STATE_TUTORIAL_QUEST_TASKS);
			}
			break;
		case STATE_TUTORIAL_QUEST_TASKS:
			// In the task step, touches are only forwarded to the quest UI.
			game.gManager.ui.uiQManger.updateQuestTouch(evt);
			break;
		case STATE_TUTORIAL_COMPLETE:
			break;
		}
	}
	/**
	 * @return true if the current level is past the tutorial level
	 */
	public boolean isTutorialLevelComplete() {
		// With TUTORIAL_LEVEL at 0, level 0 returns false and level 1 returns true.
		return game.gManager.ui.getCurrentLevel()>TUTORIAL_LEVEL;
	}
	public boolean isTutorialComplete(){
		// Depends only on the step, not on the current level.
		return tutorialState==STATE_TUTORIAL_COMPLETE;
	}
	public int getState() {
		return tutorialState;
	}

	public void setBakeryStatus(int bakeryStatus) {
		this.bakeryStatus = bakeryStatus;
	}
	public int getBakeryStatus() {
		return bakeryStatus;
	}
}

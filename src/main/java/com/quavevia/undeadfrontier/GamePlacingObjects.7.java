package com.quavevia.undeadfrontier;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacingObjects implements GameConstants, StringConstants {

	private short MAX_ALPHAVALUE;
	public Game game;

	public SpriteDecoder menuUiDecoder;
	public XCubeSprite menuUi;
	//bubbles
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private Rect loadingBarTextArea;
	//icons
	private Rect collectIconArea;
	private Rect collectTextArea;
	private int collectionIconWidth;
	private int collectionIconHeight;
	
	//	 -----------------------------------------------------------------------------------------------------------------------------
	// bubbles

	private void renderBusinessBubbles(SpriteBatch batch, PlacableObject pObj) {
	
		float camZoom = game.screen.camera.zoom;
		Business business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// Construction status is 1-based, and the frame index is status - 1.
		int frameId = game.ui.getFrameOnIndex(business.getSprite(), pObj.getConstructionStatus() - 1, 0);

	
		// Sprite size and position are turned into screen pixels: offset from the camera, then
		// divided by zoom.
		int sptHt = (int)(business.getSprite().getDecoder().getFrameHeight(frameId)/camZoom), sptWt = (int)(business.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x = (int)((pObj.getDrawX() - game.screen.camera.position.x)/camZoom),
				obj_y = (int)((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
	
		// Bubble Animations
			switch (pObj.getObjectStatus()) {
			case 0:
				if (pObj.isObjectTapped()) {
					// Any touch with id 1 dismisses the timer bubble instead of drawing it.
					if (!GameTouchEvent.isTouched((byte) 1)) {
						// Build time is in minutes. Remaining ms = total - elapsed since the timer
						// - steps already done * step length. For 10 min and 5 steps at status 3:
						// 600000 - elapsed - 2*120000. The step length uses integer minutes, so 10
						// min over 3 steps counts 3 min per step.
						long remainingTime = (business.getBuildingDuration() * 60000)
								- (game.getCurrentTimeInMills() - pObj.getConstructionTimer())
								-
								((pObj.getConstructionStatus() - 1) * (( business.getBuildingDuration() / business.getConstructionSteps()) * 60000));
						// Bakery tutorial case: the build lasts 10000 ms. With integer division
						// the step term is 0 for any duration of a minute or more, so only elapsed
						// time counts.
						if( pObj.getEntityItemIndex() == 1 && game.tutorial.getBakeryStatus() == 2)
							remainingTime = 10000L
									- (game.getCurrentTimeInMills() - pObj.getConstructionTimer())
									-
									((pObj.getConstructionStatus() - 1) * (( 10000 / (business.getBuildingDuration() * 60000))  / business.getConstructionSteps() * 60000));
						
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(), "Builds in ~",
								true, business.getValue(game.ui.getCurrentLevel(), 1, 2) ); 
					} else
						pObj.setObjectTapped(false);
				}
				break;
			case 1:
				if (pObj.isObjectTapped()) {
					if (pObj.isZombified() || game.ui.isDefenceMode()) {
						if (!GameTouchEvent.isTouched((byte) 1)) {
							long remainingTime = (business.getCollectionTime() * 60000)
									- (game.getCurrentTimeInMills() - pObj.getTimer());
							renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
									"Collect in ~",
									false, -1);
						} else
							pObj.setObjectTapped(false);
					} else {
						// Runs every frame while tapped. The delivery animation starts only if
						// this leaves a recurring cost type above 0.
						deductRecurringCost(business.getValueArray(game.ui.getCurrentLevel()), pObj);
						if (pObj.getRecurringCostType() > 0) {
							// The first tapped frame only creates the animation and plays the
							// sound. Drawing starts on the next frame.
							if (pObj.getAnim() == null) {
								pObj.setAnim(new XCubeAnimation(menuUi, 1, 0,
										0, 0, 0, 24, (byte) 0, false, 1));
								game.sound.playSound(2);
							} else {
								pObj.getAnim().setPosX(
										(sptWt - loadingbarWidth) / 2 + obj_x);
								pObj.getAnim().setPosY(obj_y - loadingbarHeight);
								pObj.getAnim().drawAnim(batch);
								// State 2 draws the fill bar. Its width is frame * full width /
								// frame count, multiplied first so it does not truncate to 0.
								// Frame 12 of 24 with width 100 gives 50.
								if (pObj.getAnim().getAnimationState() == 2) {
									menuUi
											.drawModule(
													batch,
													37,
													pObj.getAnim().getPosX() + loadingRect.left,
													pObj.getAnim().getPosY() + loadingRect.top,
													0.0F,
													0.0F,
													pObj.getAnim().getCurrentFrameIdx()
															* loadingRect.right
															/ pObj.getAnim().getFrameCount(),
													loadingRect.bottom, 0);
							
									game.fontJPDBrownOutline_23.drawWrapped(batch, "Delivering",
											 loadingBarTextArea.left
													+ obj_x + (sptWt - loadingbarWidth) / 2,  loadingBarTextArea.top
														+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
								}
								
							}
							// State 0 means the animation ended. The animation is cleared before
							// addCollections so the reward is added once.
							if (pObj.getAnim().getAnimationState() == 0) {
								pObj.setAnim(null);
								pObj.setObjectTapped(false);
								addCollections(pObj, business.getValueArray(game.ui
										.getCurrentLevel()));				
							
							}
						}
					}
				}
				break;
			case 2:
				if (pObj.isObjectTapped()) {
					if (!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (business.getCollectionTime() * 60000)
								- (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
										"Collect in ~",
										false, -1);
					} else
						pObj.setObjectTapped(false);
				}
				break;
			case 3:
				if (pObj.isObjectTapped()) {
					if (game.ui.isDefenceMode()) {
						if (!GameTouchEvent.isTouched((byte) 1)) {
							long remainingTime = (business.getCollectionTime() * 60000)
									- (game.getCurrentTimeInMills() - pObj.getTimer());
							renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
									"Collect in ~",
									false, -1);
						} else
							pObj.setObjectTapped(false);
					} else {
						if (!pObj.isZombified()) {
							if (pObj.getAnim() == null) {
								pObj.setAnim(new XCubeAnimation(menuUi, 1, 0,
										0, 0, 0, 24, (byte) 0, false, 1));
							} else {
								pObj.getAnim().setPosX(
										(sptWt - loadingbarWidth) / 2 + obj_x);
								pObj.getAnim().setPosY(
										 obj_y - loadingbarHeight);
								pObj.getAnim().drawAnim(batch);
								if (pObj.getAnim().getAnimationState() == 2){
									menuUi
											.drawModule(
													batch,
													37,
													pObj.getAnim().getPosX() + loadingRect.left,
													pObj.getAnim().getPosY() + loadingRect.top,
													0.0F,
													0.0F,
													pObj.getAnim().getCurrentFrameIdx()
															* loadingRect.right
															/ pObj.getAnim().getFrameCount(),
													loadingRect.bottom, 0);
									game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
										 loadingBarTextArea.left
												+ obj_x + (sptWt - loadingbarWidth) / 2,  loadingBarTextArea.top
													+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
									
								}
							}
							if (pObj.getAnim().getAnimationState() == 0) {
								pObj.setAnim(null);
								pObj.setObjectTapped(false);
								addCollections(pObj, business.getValueArray(game.ui
										.getCurrentLevel()));								
							}
						} else {
							// A zombified building outside defence mode shows the collect timer
							// with 0 remaining.
							if (!GameTouchEvent.isTouched((byte) 1))
								renderTimer(batch, 0L, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
											"Collect in ~", false, -1);
								
							else
								pObj.setObjectTapped(false);
						}
					}
				}
				break;
			case 4:
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)0,false,1));
				}
				// Centres the bar over the sprite and puts it one bar height above it.
				pObj.getAnim().setPosX((sptWt/2) + obj_x - (loadingbarWidth/2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if(pObj.getAnim().getAnimationState() == 2){
					menuUi.drawModule(batch, 37, 
							pObj.getAnim().getPosX() + loadingRect.left,
							pObj.getAnim().getPosY() + loadingRect.top,
							0.0F, 0.0F, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(),
							loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Building",
							 loadingBarTextArea.left
									+ obj_x + (sptWt/2) - (loadingbarWidth/2),  loadingBarTextArea.top
										+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				//logic for speed up
				if(pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1
						&& pObj.getConstructionStatus() < business.getConstructionSteps() +1 
						&& pObj.getAnim() != null && pObj.getAnim().getCurrentFrameIdx() != 0
						&& pObj.getAnim().getCurrentFrameIdx()% pObj.getSpeedUpConstruction() == 0){
					pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
					pObj.setConstructionStatus(pObj.getConstructionStatus()+1);
				}
				//completed
				if(pObj.getAnim().getAnimationState() == 0){
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					// Finishing always sets the last step, however many speed-up steps fired
					// before.
					pObj.setConstructionStatus(business.getConstructionSteps()+1);
					pObj.setObjectStatus((byte) 0);	
				}
				break;
			case 5:
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)0,false,1));
				}
				pObj.getAnim().setPosX((sptWt/2) + obj_x - (loadingbarWidth/2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if(pObj.getAnim().getAnimationState() == 2){
					menuUi.drawModule(batch, 37, 
							pObj.getAnim().getPosX() + loadingRect.left,
							pObj.getAnim().getPosY() + loadingRect.top,
							0.0F, 0.0F, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(),
							loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing",
							 loadingBarTextArea.left
									+ obj_x + (sptWt/2) - (loadingbarWidth/2),  loadingBarTextArea.top
										+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				// restore resistance at repair steps
				if(pObj.getAnim().getCurrentFrameIdx() != 0
						&& pObj.getAnim().getCurrentFrameIdx() % pObj.getRepairResistance() == 0){
					pObj.setResistance(pObj.getMaxResistance());
				}
				//completed
				if(pObj.getAnim().getAnimationState() == 0){
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					// A repaired building with no defenders goes to status 6, which draws the
					// add-defender prompt.
					if(pObj.getDefenderCount() == 0){
						pObj.setObjectStatus((byte) 6);
					}else{
						pObj.setObjectStatus((byte) 2);
					}
				}
				break;
			case 6: // add defender
				int frameX = (sptWt/2) +obj_x-(menuUiDecoder.getFrameWidth(28)/2);
				int frameY = obj_y - menuUiDecoder.getFrameHeight(28);
				menuUi.drawFrame(batch, 28, frameX, frameY, (byte) 0);
				Rect addDefenderArea = menuUiDecoder.getHyperFrame(6, 28);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				Rect addDefenderTxtRect = menuUi.getDecoder().getFrameModule(-20, 28);
				
				game.fontTrebuchetBold_14.drawWrapped(batch, UPGRADE_TEXT[0], addDefenderTxtRect.left + frameX, addDefenderTxtRect.top+  frameY, addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
				String costStr = ""+business.getDefaultDefenderCost();
				// In these rects right and bottom hold width and height, as in the decoder rects.
				// The cost text and coin module are centred together in the add-defender area. The
				// row starts a quarter of the font height below the label.
				Rect costRect = new Rect(addDefenderArea.left + frameX + (addDefenderArea.right - (game.fontTrebuchetBold_14.getWidth(costStr) + menuUi.getDecoder().getModuleWidth(17)))/2,
						addDefenderTxtRect.top + frameY + addDefenderTxtRect.bottom + (game.fontTrebuchetBold_14.getFontHeight()>>2),
						game.fontTrebuchetBold_14.getWidth(costStr),
						game.fontTrebuchetBold_14.getHeight(costStr));
				game.fontTrebuchetBold_14.draw(batch, costStr, costRect.left + costRect.right, costRect.top);
				// The coin is raised by the same quarter font height to line up with the text.
				menuUi.drawModule(batch, 17, costRect.left, costRect.top-(game.fontTrebuchetBold_14.getFontHeight()>>2), 0, 0, 0, (byte) 0);
				// Undoes the white colour set above so the shared font keeps its default for other
				// callers.
				game.fontTrebuchetBold_14.reset();
				// Sets the tap area to the add-defender area in screen pixels.
				setObjTappingArea(pObj, frameX + addDefenderArea.left, frameY + addDefenderArea.top, addDefenderArea.right, addDefenderArea.bottom);
				break;
			}
		
	}
	
		//	 -----------------------------------------------------------------------------------------------------------------------------
	// icons

	private void renderTrees(SpriteBatch batch, PlacableObject pObj) {
		       
				// Trees are drawn in world coordinates without zoom. Only the bubbles use
				// camera-relative values.
				int obj_x = pObj.getDrawX(), obj_y = pObj.getDrawY();
				byte flip = pObj.getFlip();

				Trees tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
				int frameId = game.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);

				tree.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
				
			
				//tapping areas
				switch (pObj.getObjectStatus()) {
				case 0:
					// Once the collection time in minutes has passed, and only in game mode, the
					// tree moves to status 1 and draws the frame at index 1.
					if((game.getCurrentTimeInMills() - pObj.getTimer()) >= (tree.getCollectionTime()*60000) && game.ui.isGameMode()){
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
							pObj.setConstructionStatus(2);
						pObj.setObjectStatus((byte) 1);
					}
					break;
				case 1:
					if (!pObj.isObjectTapped() && game.ui.isGameMode()) {

						// A tree with no collection icon (-1) is paid out straight away and draws
						// no icon.
						if(pObj.getCollectionIcon() == -1){
							addIncome(tree.getValueArray(game.ui.getCurrentLevel()),(byte) 6, pObj);						
						}else{
							
							pObj.setAnim(null);
							// The tap area and icon frame are centred on the object's width and
							// sit just above its top edge.
							setObjTappingArea(pObj, obj_x + pObj.getWidth()/2 -(collectionIconWidth/2), obj_y -collectionIconHeight,
									collectionIconWidth, collectionIconHeight);
							
						
							menuUi.drawFrame(batch, 3, obj_x + pObj.getWidth()/2 -(collectionIconWidth/2), obj_y -collectionIconHeight, (byte) 0);
							// Centres the "Collect" text on the icon, widening left by half the
							// text overflow.
							int strX = obj_x + pObj.getWidth()/2 -(collectionIconWidth/2)-((game.fontJPDBrownOutline_23.getWidth("Collect")- collectionIconWidth)/2); 
							 game.fontJPDBrownOutline_23.draw(
									 batch, "Collect", strX, collectTextArea.top + obj_y-collectionIconHeight);
							
							renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false,
										obj_x + pObj.getWidth()/2 -(collectionIconWidth/2) + collectIconArea.left + 
											(collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2,
										obj_y -collectionIconHeight  + collectIconArea.top + 
											(collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2,
											collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
							
						}
					
					}
					
					break;
				}
			
	
	}

	private void renderTreesBubbles(SpriteBatch batch, PlacableObject pObj) {
	
		float camZoom = game.screen.camera.zoom;
	
		Trees tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);

	
		int sptHt = (int)(tree.getSprite().getDecoder().getFrameHeight(frameId)/camZoom), sptWt = (int)(tree.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x = (int)((pObj.getDrawX() - game.screen.camera.position.x)/camZoom),
				obj_y = (int)((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
	
		// Bubble Animations
						switch (pObj.getObjectStatus()) {
						case 0:
							if (pObj.isObjectTapped()) {
								if(!GameTouchEvent.isTouched((byte) 1)){
								long remainingTime = (tree.getCollectionTime() * 60000)
										- (game.getCurrentTimeInMills() - pObj.getTimer());
								// Non-positive costs become -1 and are shown without a cost line.
								int costVal = tree.getValue(game.ui.getCurrentLevel(), 1, 2);
								if( costVal <= 0)
									costVal= -1;
								if(costVal <= 0){
									renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, tree.getLabel(), "Collect in ~",
											false, costVal); 
								}else{
									renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, tree.getLabel(), "Collect in ~",
										true, costVal); // cost
								}
							}else
								pObj.setObjectTapped(false);

							}
							break;
						case 1:
							if (pObj.isObjectTapped()) {
								if (pObj.getAnim() == null) {
									pObj.setAnim(new XCubeAnimation(menuUi, 1, 0,
											0, 0, 0, 24, (byte) 0, false, 1));
								}
								pObj.getAnim().setPosX(
										(sptWt/2 +obj_x) - (loadingbarWidth/2));
								pObj.getAnim().setPosY(obj_y - loadingbarHeight);
								pObj.getAnim().drawAnim(batch);
								if (pObj.getAnim().getAnimationState() == 2){
									menuUi
											.drawModule(
													batch,
													37,
													pObj.getAnim().getPosX() + loadingRect.left,
													pObj.getAnim().getPosY() + loadingRect.top,
													0.0F,
													0.0F,
													pObj.getAnim().getCurrentFrameIdx()
															* loadingRect.right
															/ pObj.getAnim().getFrameCount(),
													loadingRect.bottom, 0);
									game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
											 loadingBarTextArea.left
													+ obj_x + (sptWt/2) - (loadingbarWidth/2),  loadingBarTextArea.top
														+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
								}
								if (pObj.getAnim().getAnimationState() == 0) {
									pObj.setObjectTapped(false);
									pObj.setAnim(null);
									addCollections(pObj, tree.getValueArray(game.ui
											.getCurrentLevel()));
								}
							}
							break;
						}
			
		}

	 //	 -----------------------------------------------------------------------------------------------------------------------------
}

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
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacedObjects implements GameConstants, StringConstants {

	private short MAX_ALPHAVALUE = 255;
	public Game game;
	private XCubeSprite menuUi;
	private XCubeSprite constructionWorker;
	public SpriteDecoder menuUiDecoder;
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;
	private Rect addDefenderArea;
	private Rect addDefenderTxtRect;
	private Rect loadingBarTextArea;
	private int houseHealthBarWidth;
	private int houseHealthBarHeight;

	private void renderCommunityBuildings(SpriteBatch batch, PlacableObject pObj) {
		int obj_x = pObj.getDrawX(), obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		boolean updated = false;

		TownBuildings townBuilding = null;
		townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());

		if (game.gManager.ui.isDefenceMode() && pObj.getDefenderList() == null) {
			game.gManager.gameDefence.addDefenders(pObj);
			updated = true;
		}

		int frameId;

		if (isInBunkerMode(pObj)) {
			frameId = changeToBunker(pObj);
			// Draw position changes with the bunker, read it again
			obj_x = pObj.getDrawX();
			obj_y = pObj.getDrawY();
		} else frameId = game.gManager.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus() - 1, 0);

        // The sprite comes from the building type, not from pObj. Defender animations left by
        // another object using the same sprite must be cleared before this object's are attached.
        townBuilding.getSprite().clearAllHyperAnim(frameId);

		// updated is true only on the frame the defenders were just added.
		if (game.gManager.ui.isDefenceMode() && townBuilding.getSprite().getHyperAnimCount(frameId) != 0 && updated) { // Only once on the object load

			Defender[] defenderList = pObj.getDefenderList();
			if (defenderList != null && pObj.getResistance() > 0 ) {
				for (int animIndex = 0; animIndex < defenderList.length; animIndex++) {
					Defender defender = defenderList[animIndex];
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);

					if (pObj.getObjectStatus() != 0)
						townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					}
			}

		}

		if (game.gManager.ui.isDefenceMode() || ( game.gManager.ui.getUiState() == 7  && game.gManager.ui.getLastGameState() == 3 )) {
			Defender[] defenderList = pObj.getDefenderList();
			if (defenderList != null && pObj.getResistance() > 0 ) {
				for (int animIndex = 0; animIndex < defenderList.length; animIndex++) {
					Defender defender = defenderList[animIndex];
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);
				}
			}

			if (pObj.getConstructionStatus() > townBuilding.getConstructionSteps()) {

			int healthBarX = pObj.getDrawX() + pObj.getWidth() / 2 - houseHealthBarWidth / 2;
			int healthBarY = pObj.getDrawY() - houseHealthBarHeight;
				// Fill width is proportional to resistance. Resistance 30 of 120 on a 60 px bar
				// gives 15 px. A max resistance of 0 makes this throw.
				int currHealthWidth = (pObj.getResistance() * houseHealthBarWidth) / pObj.getMaxResistance();
				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte) 0);
				// The second module is clipped to the current health width and drawn over the
				// first.
				menuUi.drawModule(batch, 50, healthBarX, healthBarY, 0, 0, currHealthWidth, houseHealthBarHeight, 0);
			}
		}

		// Damage effect
		if (pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance())
				    && pObj.getResistance() > GameUtils.getPercentage(40, pObj.getMaxResistance())) {
            townBuilding.getSprite().setColor(0.7058824f, 0.7058824f, 0.7058824f);
        } else if (pObj.getResistance() <= GameUtils.getPercentage(40, pObj.getMaxResistance())
                    && pObj.getResistance() > GameUtils.getPercentage(20, pObj.getMaxResistance())) {
            townBuilding.getSprite().setColor(0.5803922f, 0.5803922f, 0.5803922f);
        } else if (pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance())
                    && pObj.getResistance() > GameUtils.getPercentage(0, pObj.getMaxResistance())) {
            townBuilding.getSprite().setColor(0.41960785f, 0.41960785f, 0.41960785f);
        } else if (pObj.getResistance() <= 0) {
            townBuilding.getSprite().setColor(0.2901961f, 0.2901961f, 0.2901961f);
        }

		if (pObj.getObjectStatus() != 0) {
			townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		}

		// TappingArea
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

		switch (pObj.getObjectStatus()) {
			case 0:

				if (pObj.getConstructionStatus() <= townBuilding.getConstructionSteps()) {
					// Construction worker shows up every 10 sec
					if (!game.gManager.ui.isDefenceMode() 
							&& (game.getCurrentTimeInMills() - pObj.getConstructionTimer()) % 10000 >= 0 
							&& (game.getCurrentTimeInMills() - pObj.getConstructionTimer()) % 10000 <= 50 
							&& pObj.getAnim() == null) {
						setConstructionWorker(pObj, townBuilding.getWidth(), townBuilding.getHeight());
						game.sound.playSound(18);
					}
					
					if (!game.gManager.ui.isDefenceMode() && pObj.getAnim() != null) {
					// Current state buildings

						if (pObj.getConstructionWorkerDirection() == 1 
								|| pObj.getConstructionWorkerDirection() == 2) {
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}

					// constructionWorker characters
						short alpha = (short) (pObj.getConstructonWorkerAlpha()- MAX_ALPHAVALUE / (pObj.getAnim().getFrameCount() * pObj.getAnim().getLoopCount()));
						
						if(alpha > 0){
							constructionWorker.setAlpha(alpha);
							pObj.setConstructonWorkerAlpha(alpha);
							pObj.getAnim().drawAnim(batch);
							

						// Draw order sets the layering. For directions 1 and 2 the building is
						// drawn before the worker, and for 3 and 4 after it, so the building
						// covers the worker.
						if (pObj.getConstructionWorkerDirection() == 3
							|| pObj.getConstructionWorkerDirection() == 4) {
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip,(byte) 0);
						}
						} else {
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip,(byte) 0);
							pObj.getAnim().setAnimationState((byte) 0);
							pObj.resetSound();
							pObj.setAnim(null);
						}
						// The worker sprite is one field used for every object, so its alpha is
						// restored after each fade step.
						constructionWorker.setAlpha(MAX_ALPHAVALUE);
						
					} else townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					
					final long timeTakenToConstructBlding = game.getCurrentTimeInMills() - pObj.getConstructionTimer();
									
					// Building duration is in minutes, split evenly over the construction steps
					// and turned into milliseconds. The float division keeps fractions, so 10
					// minutes over 4 steps gives 150000 ms per step, not 120000. A zero duration
					// makes this value zero and the division below throws.
					final long eachStepTime = (long) (((float) townBuilding.getBuildingDuration() / townBuilding.getConstructionSteps()) * 60 * 1000);

					// The step is elapsed time over step length, plus one. With 10-minute steps
					// and 25 minutes gone, that is 2 + 1 = 3. It is capped at steps + 1, which is
					// the finished value the check above tests for on the next frame.
					pObj.constructionStatus = (int) (timeTakenToConstructBlding / eachStepTime) + 1;
					if (pObj.constructionStatus > townBuilding.getConstructionSteps()) {
						pObj.constructionStatus = townBuilding.getConstructionSteps() + 1;
					}
					pObj.setConstructionStatus(pObj.constructionStatus);

					// Finished buildings
				} else {
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 1);

					game.sound.playSound(0);

					addIncome(townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 2, pObj);
					addCollections(pObj, townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()));

					addPopulation(pObj);
		
					String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), pObj.isVisible());
					game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
				}
				break;

			case 2:
				
				// Transform to resource
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= townBuilding.getCollectionTime() * 60 * 1000 && game.gManager.ui.isGameMode() && !pObj.isZombified()) {
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 3);
				}

				// Status Bubble
				if (!pObj.isObjectTapped()) {
					if (game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject
							&& game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj))
		                renderDecorIcon(batch, pObj, ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2), obj_y - collectionIconHeight);
				}
				break;

			case 3:
				if (!pObj.isObjectTapped() && (game.gManager.ui.isGameMode() || game.gManager.ui.isPlaceTempObj() )) {
					if (pObj.getResistance() == pObj.getMaxResistance()) {
						// Build objects showing decor icons
						if (game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject
								&& game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj))
			                renderDecorIcon(batch, pObj, ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2), obj_y - collectionIconHeight);
						else {
							// An icon of -1 means there is no bubble to show, so income is added
							// at once instead.
							if (pObj.getCollectionIcon() == -1) {
								addIncome(townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 6, pObj);
							} else {
								pObj.setAnim(null);
								setObjTappingArea(pObj, (pObj.getWidth() / 2) + obj_x - (collectionIconWidth / 2), obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
								// Collection bubble
								menuUi.drawFrame(batch, 3, ((pObj.getWidth() - collectionIconWidth) / 2) + obj_x, obj_y - collectionIconHeight, (byte) 0);
								menuUi.drawModule(batch, pObj.getCollectionIcon(), ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2) + collectIconArea.left
										+ ((collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2),
										(obj_y - collectionIconHeight) + collectIconArea.top + ((collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2),
										 0,0, 0, (byte) 0);
								// This centers the "Collect" text on the bubble even when the text
								// is wider than the icon.
								int strX = ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2) - (game.fontJPDBrownOutline_23.getWidth("Collect") - collectionIconWidth) / 2;
								game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, (collectTextArea.top + obj_y-collectionIconHeight));
							}
						}
					}
				}
				break;
		}

		// Tint and sprite swap were applied to the type's sprite, so both are undone before any
		// other building of this type is drawn.
		townBuilding.getSprite().setColor(1f, 1f, 1f);
		townBuilding.setSprite(townBuilding.getOriginalSprite());
		
		// This undoes the draw position change made by changeToBunker.
		if(isInBunkerMode(pObj))resetToOriginal(pObj);
	}

	
	private void renderCommunityBuildingsBubbles(SpriteBatch batch, PlacableObject pObj) {	
		float camZoom = game.camera.zoom;
	
		TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus() - 1, 0);
		// Bubbles are drawn in screen space. World positions are offset by the camera and divided
		// by zoom, so at zoom 2 a drawX of 500 with the camera at 300 lands at 100.
		int sptHt = (int) (townBuilding.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (townBuilding.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		int obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom), obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);

		if(isInBunkerMode(pObj)){
		changeToBunker(pObj);
		 // Draw position changes with the bunker, read it again
		obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);
		}
		
		switch (pObj.getObjectStatus()) {
		case 0:
			if (pObj.isObjectTapped()) {
				// A touch of type 1 closes an open info bubble instead of redrawing it.
				if (!GameTouchEvent.isTouched((byte) 1)) {
					// This goes negative once the duration has passed.
					long remainingTime = (townBuilding.getBuildingDuration() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getConstructionTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt,
							townBuilding.getLabel(), "Builds in ~", true,
							townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 1, 2));
				} else pObj.setObjectTapped(false);
			}
			break;

		case 2:
			if (pObj.isObjectTapped()) {
				if (!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (townBuilding.getCollectionTime() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt,
							townBuilding.getLabel(), "Collect in ~", false, -1);
				} else pObj.setObjectTapped(false);
			}
			break;

		case 3:
			if (pObj.isObjectTapped()) {
				if (game.gManager.ui.isDefenceMode()) {
					if (!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (townBuilding.getCollectionTime() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt,
								townBuilding.getLabel(), "Collect in ~", false, -1);
					} else pObj.setObjectTapped(false);
				} else if (!pObj.isZombified()) {
					// The first tap frame only creates the bar. Drawing starts on the next frame,
					// so the state check below always has an animation.
					if (pObj.getAnim() == null) {
						// Progress bar
						pObj.setAnim(new XCubeAnimation(menuUi,1, 0, 0, 0, 0,24, (byte) 0, false,1));
					} else {
						pObj.getAnim().setPosX(((sptWt - loadingbarWidth) / 2) + obj_x);
						pObj.getAnim().setPosY(obj_y - loadingbarHeight);
						pObj.getAnim().drawAnim(batch);

						if (pObj.getAnim().getAnimationState() == 2) {
							// Fill grows with the frame index. Frame 12 of 24 with a 100 px area
							// fills 50 px.
							menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY()+ loadingRect.top, 0, 0,(pObj.getAnim().getCurrentFrameIdx() * loadingRect.right) / pObj.getAnim().getFrameCount(),loadingRect.bottom, 0);
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x+ loadingBarTextArea.left + ((sptWt - loadingbarWidth) / 2), (obj_y + loadingBarTextArea.top -loadingbarHeight),loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
					}

					// State 0 means the bar has finished, so collection happens exactly once and
					// the tap is cleared.
					if (pObj.getAnim().getAnimationState() == 0) {
						pObj.setAnim(null);
						pObj.setObjectTapped(false);
						addCollections(pObj, townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()));
					}
				} else {
					if (!GameTouchEvent.isTouched((byte) 1))
						renderTimer(batch, 0, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(), "Collect in ~", false, -1);
					else
						pObj.setObjectTapped(false);
				}
			}
			break;

		case 4:
			if (pObj.getAnim() == null)
				pObj.setAnim(new XCubeAnimation(menuUi,2, 0, 0, 0, 0,24, (byte) 0, false,1));

			pObj.getAnim().setPosX((sptWt / 2) + obj_x - (loadingbarWidth / 2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);

			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch,37, pObj.getAnim().getPosX()+ loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top,0, 0, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)/ pObj.getAnim().getFrameCount(), loadingRect.bottom,0);

				game.fontJPDBrownOutline_23.drawWrapped(batch, "Building",loadingBarTextArea.left + obj_x + (sptWt/2) - (loadingbarWidth/2), obj_y + loadingBarTextArea.top-loadingbarHeight,loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}

			// Values 0 and -1 turn speed-up off. Each hit doubles the divisor, so with 3 a step is
			// added at bar frames 3, 6, 12 and 24. Steps never go past the finished value.
			if (pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1 && pObj.getConstructionStatus() < townBuilding.getConstructionSteps() + 1) {
				if (pObj.getAnim() != null && pObj.getAnim().getCurrentFrameIdx() != 0&& pObj.getAnim().getCurrentFrameIdx()% pObj.getSpeedUpConstruction() == 0) {
						pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction() << 1);
						pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
					 }
			}

			// Finishing the building bar sets the finished step and returns the object to status
			// 0. The next pass of renderCommunityBuildings then takes its finished branch, which
			// grants income, collections and population and sets status 1.
			if (pObj.getAnim().getAnimationState() == 0) {
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(townBuilding.getConstructionSteps() + 1);
				pObj.setObjectStatus((byte) 0);
			}
			break;

		case 5:
			if (pObj.getAnim() == null)
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0,24, (byte) 0, false,1));

			pObj.getAnim().setPosX((sptWt / 2) + obj_x - (loadingbarWidth / 2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);

			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX() + loadingRect.left,
						pObj.getAnim().getPosY() + loadingRect.top,
						0, 0, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)/ pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
				
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", loadingBarTextArea.left + obj_x + (sptWt / 2) - (loadingbarWidth / 2),
						obj_y + loadingBarTextArea.top-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}

			if (pObj.getAnim().getAnimationState() == 0) {
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
			
				// After repair, resistance is full. Objects without defenders go to status 1, the
				// others to status 2.
				if (pObj.getDefenderCount() == 0) pObj.setObjectStatus((byte) 1);
				else pObj.setObjectStatus((byte) 2);
			}
			break;
		
		case 1:
			int bubbleX = obj_x + ((sptWt / 2) - (menuUiDecoder.getFrameWidth(28) / 2));					
			int bubbleY = obj_y - menuUiDecoder.getFrameHeight(28);

			menuUi.drawFrame(batch, 28, bubbleX, bubbleY, (byte) 0);
			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			
			game.fontTrebuchetBold_14.drawWrapped(batch, STR_UPGRADE_TEXT[0], addDefenderTxtRect.left + bubbleX,addDefenderTxtRect.top + bubbleY,addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
			
			int defenderCost = townBuilding.getDefaultDefenderCost();
			int coinModId = 17;
			int coinFrameWidth = menuUiDecoder.getModuleWidth(coinModId);
			// This centers the cost text and coin icon together in the bubble frame: half of frame
			// width minus both widths.
			int posx = (menuUiDecoder.getFrameWidth(28)	- (game.fontTrebuchetBold_14.getWidth(new StringBuilder().append(defenderCost).toString()) + coinFrameWidth)) >> 1;
			
			game.fontTrebuchetBold_14.draw(batch, new StringBuilder().append(defenderCost).append(" ").toString(), posx + bubbleX + coinFrameWidth, addDefenderTxtRect.top + bubbleY + addDefenderTxtRect.bottom);
			// The coin is raised by a quarter of the font height to line up with the text.
			menuUi.drawModule(batch, coinModId, posx + bubbleX, (addDefenderTxtRect.top + bubbleY + addDefenderTxtRect.bottom) - (game.fontTrebuchetBold_14.getFontHeight() >> 2),	0, 0, 0, (byte) 0);
			// The font color was changed for this bubble, so the font is reset for other callers.
			game.fontTrebuchetBold_14.reset();
			
			// The tap area is moved from the building onto the add-defender button.
			setObjTappingArea(pObj, bubbleX + addDefenderArea.left, bubbleY+ addDefenderArea.top,addDefenderArea.right, addDefenderArea.bottom);
			break;
		}
		
		townBuilding.setSprite(townBuilding.getOriginalSprite());
		if(isInBunkerMode(pObj))resetToOriginal(pObj);
	}

	
}

package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Draws and updates the placed game objects (zombies, civilians, houses and the
 * other placable entities) and their bubbles.
 */
public class GamePlacingObjects implements GameConstants, StringConstants {

	public Game game;
	private short MAX_ALPHAVALUE;
	public XCubeSprite menuUi;
	public XCubeSprite constructionWorker;
	public SpriteDecoder menuUiDecoder;

	private int collectionIconWidth;
	private int collectionIconHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;

	private int zombieHealthBarWidth;
	private int zombieHealthBarHeight;

	private int houseHealthBarWidth;
	private int houseHealthBarHeight;

	/**
	 * Shades the attack range of a placed object, only in defence mode, only for groups that carry
	 * defenders, and only while the object still has resistance left.
	 */
	public void renderRange(SpriteBatch batch, int count) {

		float camX = game.screen.camera.position.x;
		float camY = game.screen.camera.position.y;
		float camWidth = game.screen.camera.zoom * game.screen.camera.getViewportWidth();
		float camHeight = game.screen.camera.zoom * game.screen.camera.getViewportHeight();

		if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
				.getType() == (byte) ((byte) 0)) {
			PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj()
					.get(count).getObj();
			GameElements dObj = game.ui.getEntityObj(pObj.getEntityGroupIndex(),
					pObj.getEntityItemIndex());
			if (game.ui.isDefenceMode()) {
				if (game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
					if (pObj.getResistance() > 0) {
						// The camera position is used as the view's corner, and the view size
						// grows with zoom, so zooming out widens the culling box.
						if (camX <= pObj.getDrawX() + pObj.getWidth()
								&& camX + camWidth >= pObj.getDrawX()
								&& camY <= pObj.getDrawY() + pObj.getHeight()
								&& camY + camHeight >= pObj.getDrawY()) {
							drawGrid(batch, 1, pObj.getRow(), pObj.getColumn(),
									dObj.getWidth(), dObj.getHeight(),
									pObj.getRange(), false);
						}
					}
				}
			}
		}

	}

	public void renderZombies(SpriteBatch batch, int count) {

		if (game.ui.getUiState() == 7 || game.ui.isDefenceMode()) {
			if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
					.getType() == 2) {
				Zombie zombie = game.gLoading.giSessionDecoder
						.getDiplayObj().get(count).getZombie();
				zombie.render(batch);

				// Zombie Health Bars
				if (zombie.isAlive() && zombie.getVisibilty()
						&& zombie.getZombieType() != 3) {
					int barX = zombie.getCenterX() - zombieHealthBarWidth / 2;
					int barY = zombie.getDrawY() - zombieHealthBarHeight;
					// Integer division, so the fill is rounded down; health 30 of 120 on a 40 px
					// bar gives 10 px. The maximum health must not be zero.
					int width = zombie.getHealth() * zombieHealthBarWidth
							/ zombie.getMaxHealth();
					menuUi.drawModule(batch, 48, barX, barY, 0, 0, 0, (byte) 0);
					// The fill is drawn 1 px in from the bar frame's corner, so it sits inside the
					// frame.
					menuUi.drawModule(batch, 47, barX + 1, barY + 1, 0.0F, 0.0F, width,
							zombieHealthBarHeight, 0);

					if (zombie.isSpecialZombie()) {
						int xpX = zombie.getCenterX() - (menuUi.getDecoder().getModuleWidth(23) >> 1);
						int xpY = barY - menuUi.getDecoder().getModuleHeight(23);
						menuUi.drawModule(batch, 23, xpX, xpY, 0, 0, 0, (byte) 0);
					}
				}
			}
		}
	}

	public void renderCivilians(SpriteBatch batch, int count) {

		boolean alive;

		// Civilians are drawn outside defence mode, in game state 6, and either in ui state 0 or
		// in ui state 7 when the last state was not 3.
		alive = (((!game.ui.isDefenceMode() && game.getState() == 6)
				&& ((game.ui.getUiState() == 7 && game.ui.getLastGameState() != 3) || (game.ui.getUiState() == 0)))) ? true
				: false;
		if (alive) {
			if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
					.getType() == 1) {
				Civilian civi = game.gLoading.giSessionDecoder
						.getDiplayObj().get(count).getCivilian();

				civi.render(batch);

			}
		}
	}

	public void renderGameObjects(SpriteBatch batch, int count) {
		game.fontJPDBrownOutline_23.scale(0.73913044F);

		if (game.gLoading.giSessionDecoder.getDiplayObj().get(count).getType() == 0) {
			// Runs before the null check and the camera culling, so it is called for type-0
			// entries that are off screen or not drawn.
			update(game.gLoading.giSessionDecoder.getDiplayObj().get(count));

			float camX = game.screen.camera.position.x;
			float camY = game.screen.camera.position.y;
			float camWidth = game.screen.camera.zoom * game.screen.camera.getViewportWidth();
			float camHeight = game.screen.camera.zoom * game.screen.camera.getViewportHeight();

			PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(count).getObj();

			if (pObj == null || pObj.getObjectType() == 1) {
				return;
			}

			int sptHt = game.ui.getEntitySpriteHeight(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt = game.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());

			// Culls with the entity's sprite size, not the object's footprint, so tall sprites
			// stay drawn while only their top is in view.
			if (pObj.getDrawX() + SptWt >= camX && pObj.getDrawX() <= camX + camWidth && pObj.getDrawY() + sptHt >= camY
					&& pObj.getDrawY() <= camY + camHeight) {
				int entityGroup = pObj.getEntityGroupIndex();
				switch (entityGroup) {
					case 0: {
						renderHouse(batch, pObj);
					}
					break;
					case 1: {
						renderDecors(batch, pObj);
					}
					break;
					case 2: {
						renderBusiness(batch, pObj);
					}
					break;
					case 3: {
						renderCrops(batch, pObj);
					}
					break;
					case 4: {
						renderTrees(batch, pObj);
					}
					break;
					case 5: {
						renderAnimals(batch, pObj);
					}
					break;
					case 6: {
						renderCommunityBuildings(batch, pObj);
					}
					break;
					case 12: {
						renderTowers(batch, pObj);
					}
					break;
					// Groups without a case here are updated but never drawn.
					default: {
					}
				}
			}

		}
		game.fontJPDBrownOutline_23.reset();
	}

	public void renderGameBubbles(SpriteBatch batch, int count) {
		game.fontJPDBrownOutline_23.scale(0.73913044F);
		if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
				.getType() == 0) {

			PlacableObject pObj = game.gLoading.giSessionDecoder
					.getDiplayObj().get(count).getObj();
			if (pObj == null || pObj.getObjectType() == 1) {
				return;
			}

			float camX = game.screen.camera.position.x;
			float camY = game.screen.camera.position.y;
			float camWidth = game.screen.camera.zoom
					* game.screen.camera.getViewportWidth();
			float camHeight = game.screen.camera.zoom
					* game.screen.camera.getViewportHeight();

			int sptHt = game.ui.getEntitySpriteHeight(
					pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt = game.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(),
					pObj.getEntityItemIndex());

			if (pObj.getDrawX() + SptWt >= camX
					&& pObj.getDrawX() <= camX + camWidth
					&& pObj.getDrawY() + sptHt >= camY
					&& pObj.getDrawY() <= camY + camHeight) {
				int entityGroup = pObj.getEntityGroupIndex();
				switch (entityGroup) {
				case 4: {
					renderTreesBubbles(batch, pObj);
				}
					break;
				case 3: {
					renderCropsBubbles(batch, pObj);
				}
					break;
				case 12: {
					renderTowersBubbles(batch, pObj);
				}
					break;
				case 5: {
					renderAnimalsBubbles(batch, pObj);
				}
					break;
				case 0: {
					renderHouseBubbles(batch, pObj);
				}
					break;
				case 6: {
					renderCommunityBuildingsBubbles(batch, pObj);
				}
					break;
				case 2: {
					renderBusinessBubbles(batch, pObj);
				}
					break;
				default: {
				}
				}
			}

		}
		game.fontJPDBrownOutline_23.reset();
	}

	private void renderHouse(SpriteBatch batch, PlacableObject pObj) {
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		House house = game.gLoading.giDecoder.instance().getHouseObj(
				pObj.isVisible(), pObj.getEntityItemIndex());

		int frameId = game.ui.getFrameOnIndex(house.getSprite(), pObj.getConstructionStatus() - 1, 0);
		// Hyper animations are cleared and set again on every call, so defenders only appear on
		// frames where they are set below.
		house.getSprite().clearAllHyperAnim(frameId);



		// Defenders are added once, the first time the frame has hyper animation slots and the
		// object has no defender list yet.
		if (0 != house.getSprite().getHyperAnimCount(frameId) && pObj.getDefenderList() == null) {

			game.defence.addDefenders(pObj);
			if (pObj.getDefenderList() != null && pObj.getResistance() > 0) {
				for (int i = 0; i < pObj.getDefenderList().length; i++) {
					Defender def = pObj.getDefenderList()[i];
					house.getSprite().setHyperAnim(def.getCurrAnim(), frameId);
					if (pObj.getObjectStatus() != 0) {
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					}
				}

			}
		}


		if (game.ui.isDefenceMode() || (game.ui.getUiState() == 7 && game.ui.getLastGameState() == 3)) {

			if (pObj.getDefenderList() != null && pObj.getResistance() > 0) {
				for (int i = 0; i < pObj.getDefenderList().length; i++) {
					Defender def = pObj.getDefenderList()[i];
					house.getSprite().setHyperAnim(def.getCurrAnim(), frameId);
				}
			}

			// The health bar appears only once construction has gone past its last step.
			if (pObj.getConstructionStatus() > house.getConstructionSteps()) {
				int healthBarX = pObj.getDrawX() + pObj.getWidth() / 2 - houseHealthBarWidth / 2;
				int healthBarY = pObj.getDrawY() - houseHealthBarHeight;
				int currHealthWidth = pObj.getResistance() * houseHealthBarWidth / pObj.getMaxResistance();

				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte) 0);
				menuUi.drawModule(batch, 50, healthBarX, healthBarY, 0.0F, 0.0F, currHealthWidth,
						houseHealthBarHeight, 0);
			}
		}

		// Damage tint by resistance: below 80% and above 40% is lightest, then down to 20%, then
		// above 0, then darkest at zero or below. At 80% and above no tint is set here.
		if (pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance())
				&& pObj.getResistance() > GameUtils.getPercentage(40, pObj.getMaxResistance())) {
			(house.getSprite()).setColor(0.7058824f, 0.7058824f, 0.7058824f);
		} else if (pObj.getResistance() <= GameUtils.getPercentage(40, pObj.getMaxResistance())
				&& pObj.getResistance() > GameUtils.getPercentage(20, pObj.getMaxResistance())) {
			(house.getSprite()).setColor(.5803922f, .5803922f,.5803922f);
		} else if (pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance())
				&& pObj.getResistance() > GameUtils.getPercentage(0, pObj.getMaxResistance())) {
			(house.getSprite()).setColor(.41960785f, .41960785f,.41960785f);
		} else if (pObj.getResistance() <= 0) {
			(house.getSprite()).setColor(.2901961f, .2901961f,.2901961f);
		}
		if (pObj.getObjectStatus() != 0) {
			house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		}
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(),
				pObj.getHeight());

		int population;
		switch (pObj.getObjectStatus()) {
			case 0: {
				if (pObj.getConstructionStatus() <= house.getConstructionSteps()) {
					// Worker sound and animation start only when the elapsed time falls in a 50 ms
					// window of every 10 s and no animation is running, so a frame that skips the
					// window waits another 10 s.
					if (!game.ui.isDefenceMode() && (game.getCurrentTimeInMills()
							- pObj.getConstructionTimer()) % 10000 >= 0
							&& (game.getCurrentTimeInMills()
							- pObj.getConstructionTimer()) % 10000 <= 50
							&& null == pObj.getAnim()) {
						game.sound.playSound(18);
						setConstructionWorker(pObj, house.getWidth(),
								house.getHeight());
					}

					if (!game.ui.isDefenceMode() && pObj.getAnim() != null) {

						// For directions 1 and 2, and on the first step, the house is drawn first
						// so the worker shows in front; for directions 3 and 4 it is drawn after,
						// hiding the worker behind it.
						if (pObj.getConstructionWorkerDirection() == 1
								|| pObj.getConstructionWorkerDirection() == 2
								|| pObj.getConstructionStatus() == 1) {
							house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}
						// The worker fades by an equal share per frame; with a maximum of 255 over
						// 10 frames and 2 loops it drops 12 per call and ends after about 22
						// calls.
						short alpha = (short) (pObj
								.getConstructonWorkerAlpha()- (MAX_ALPHAVALUE / (pObj.getAnim().getFrameCount() * pObj.getAnim().getLoopCount())));
						if (alpha > 0) {
							(constructionWorker).setAlpha(alpha);
							pObj.setConstructonWorkerAlpha(alpha);
							(pObj.getAnim()).drawAnim(batch);

							if (pObj.getConstructionStatus() != 1) {
								if (pObj.getConstructionWorkerDirection() == 3
										|| pObj.getConstructionWorkerDirection() == 4) {
									house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
								}
							}
						} else {
							// Once the fade reaches zero the animation is stopped and dropped so a
							// new one can start at the next 10 s window.
							house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
							(pObj.getAnim()).setAnimationState((byte) 0);
							pObj.resetSound();
							pObj.setAnim(null);
						}
						(constructionWorker).setAlpha(MAX_ALPHAVALUE);
					} else {
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					}

					// building duration is given in minutes
					if (game.getCurrentTimeInMills()
							- pObj.getConstructionTimer() >= (((float) house.getBuildingDuration())/ house
							.getConstructionSteps()) * 60000.0F) {
						pObj.setConstructionTimer(game
								.getCurrentTimeInMills());

						// Going past the step count marks construction as complete on the next
						// call.
						pObj.constructionStatus++;
						pObj.setConstructionStatus(pObj.constructionStatus);
					}

				} else {
					// Construction completed

					pObj.setAnim(null);

					population = game.gLoading.gScoreDecoder.getScore()
							.getPopulation()
							+ house.getPopulation();
					game.gLoading.gScoreDecoder.getScore().setPopulation(
							population);
					// Status 1 is set before the rest so this completion block runs only once per
					// house.
					pObj.setObjectStatus((byte) 1);
					addIncome(house.getValueArray(game.ui.getCurrentLevel()),
							(byte) 2, pObj);
					addCollections(pObj, house.getValueArray(game.ui.getCurrentLevel()));
					game.sound.playSound(0);

					Point srcPoint = pObj.getDoorPoint();
					// Two civilians are spawned from the door only if both fit under the cap;
					// otherwise none are.
					if ((Civilian.getCivilianCount() + 2) <= Civilian
							.getMaxCivilians()) {
						if (srcPoint != null) {

							for (int i = 0; i < 2; i++) {
								Point destPoint = getRandomDest(null, srcPoint,
										false, new Point());
								Civilian c = new Civilian(
										game,
										Civilian.nextCivilian(),
										i * 5.0F,
										srcPoint, destPoint);
								c.setSourceHouse(pObj);
								Civilian.updateCivilianCount((byte) 1);
								DisplayObjects cObj = new DisplayObjects(
										(byte) 1, c);
								game.gLoading.giSessionDecoder.getDiplayObj()
										.add(cObj);

								game.civilianList.add(cObj);

							}

						}
					}

					if (game.getState() == 5) {
						if (game.tutorial.getState() == 5) {
							game.tutorial.setState(6);
						}
					}

					String code = game.gLoading.giDecoder.getObjectCode(
							pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(),
							pObj.isVisible());
					game.qManger.checkQuestComplete(code, 0);
				}

			}
			break;
			case 2: {
				// collection time is given in minutes
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= house
						.getCollectionTime() * 60000
						&& game.ui.isGameMode() && !pObj.isZombified()) {
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 3);
				}

				if (!pObj.isObjectTapped() && game.ui.renderTempObject
						&& (game.ui.decorEffected.contains(pObj))) {
					renderDecorIcon(batch, pObj, pObj.getWidth() / 2
							+ obj_x - collectionIconWidth / 2, obj_y
							- collectionIconHeight);

				}

			}
			break;
			case 3: {
				// The collect bubble shows only at full resistance and while not already tapped.
				if (!pObj.isObjectTapped()
						&& (game.ui.isGameMode() || game.ui
								.isPlaceTempObj())
						&& pObj.getResistance() == pObj.getMaxResistance()) {

					if (game.ui.renderTempObject
							&& (game.ui.decorEffected.contains(pObj))) {
						renderDecorIcon(batch, pObj, pObj.getWidth() / 2
								+ obj_x - collectionIconWidth / 2, obj_y
								- collectionIconHeight);
					} else if (pObj.getCollectionIcon() == -1) {
						addIncome(house.getValueArray(game.ui.getCurrentLevel()),
								(byte) 6, pObj);
					} else {
						if (!game.ui.isPlaceTempObj()) {
							pObj.setAnim(null);
							// While the bubble shows, the tap area becomes the bubble instead of
							// the house.
							setObjTappingArea(pObj, pObj.getWidth() / 2
											+ obj_x - collectionIconWidth / 2,
									obj_y - collectionIconHeight,
									collectionIconWidth, collectionIconHeight);

							menuUi.drawFrame(batch, 3,
									pObj.getWidth() / 2 + obj_x
											- collectionIconWidth / 2, obj_y
											- collectionIconHeight, (byte) 0);
							// Centres the text over the icon: a 60 px icon with 80 px text starts
							// the text 10 px left of the icon.
							int strX = pObj.getWidth() / 2
									+ obj_x
									- collectionIconWidth
									/ 2
									- (game.fontJPDBrownOutline_23
											.getWidth("Collect") - collectionIconWidth) / 2;
							game.fontJPDBrownOutline_23
									.draw(batch,
											"Collect",
											strX,
											collectTextArea.top
													+ obj_y
													- collectionIconHeight);
							menuUi.drawModule(
									batch,
									pObj.getCollectionIcon(),
									pObj.getWidth()
											/ 2
											+ obj_x
											- collectionIconWidth
											/ 2
											+ collectIconArea.left
											+ (collectIconArea.right - menuUiDecoder
													.getModuleWidth(pObj
															.getCollectionIcon())) / 2,
									obj_y
											- collectionIconHeight
											+ collectIconArea.top
											+ (collectIconArea.bottom - menuUiDecoder
													.getModuleHeight(pObj
															.getCollectionIcon())) / 2,
									0, 0, 0, (byte) 0);
						}
					}

				}
			}
			break;
			default: {
				break;
			}
		}// End Switch
		// Resets the tint so it does not carry into the next draw of this sprite.
		house.getSprite().setColor(1f, 1f, 1f);

	}

}

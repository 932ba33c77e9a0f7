package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Draws the bubbles and menus shown above placed crops and handles their
 * touch areas.
 */
public class GamePlacingObjects implements GameConstants, StringConstants {

	public Game game;
	public XCubeSprite menuUi;
	public SpriteDecoder menuUiDecoder;
	private Rect loadingRect, loadingBarTextArea;
	private int loadingbarWidth, loadingbarHeight;
	public TouchRegion cropMenuOption1TouchRegion, cropMenuOption2TouchRegion, cropMenuOption3TouchRegion, newCropTouchRegion;
	private int menuSubItemWidth, menuSubItemHeight;
	private short MAX_ALPHAVALUE;
	private int prevCropHarvestId;
	public int[] previousHarvestCrop;

	/**
	 * Draws per-status bubbles above a crop. Statuses 1 to 7 are handled and any other status
	 * draws nothing.
	 */
	private void renderCropsBubbles(SpriteBatch batch, PlacableObject pObj) {
		float camZoom = game.screen.camera.zoom;
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(crop.getSprite(), pObj.getConstructionStatus(), 0);
		// Sprite size is divided by the zoom to get screen pixels. A frame 80 high at zoom 2 gives
		// 40.
		int sptHt = (int) (crop.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (crop.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);

		// Calculating object onscreen starting position coordinates
		int obj_x = (int) ((pObj.getDrawX() - game.screen.camera.position.x) / camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.screen.camera.position.y) / camZoom);

		int currentFrame = 0;
		switch (pObj.getObjectStatus()) {
			case 1: {
				// The animation is created on the first frame and positioned and drawn only from
				// the next frame on.
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
				} else {
					// Centres the loading bar over the sprite and places it just above it. A
					// sprite 100 wide with a bar 60 wide gives an offset of 20.
					pObj.getAnim().setPosX((sptWt - loadingbarWidth) / 2 + obj_x);
					pObj.getAnim().setPosY(obj_y - loadingbarHeight);
					pObj.getAnim().drawAnim(batch);
					if (pObj.getAnim().getAnimID() == 1 && pObj.getAnim().getAnimationState() == 2) {
						// Bar fill width grows with animation progress. Frame 12 of 24 over a
						// width of 200 gives 100. The integer division rounds down.
						menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left,
								pObj.getAnim().getPosY() + loadingRect.top, 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)
										/ pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
						game.fontJPDBrownOutline_23.drawWrapped(batch, "Plowing", loadingBarTextArea.left + obj_x + (sptWt - loadingbarWidth) / 2,
								loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
					}
				}
	
				// The timer bubble shows while the object is tapped and touch 1 is not reported. A
				// new touch clears the tapped flag, so the bubble closes.
				if (pObj.getAnim().getAnimationState() == 0 && pObj.isObjectTapped() && game.ui.isGameMode() == true) {
					if (GameTouchEvent.isTouched((byte) 1) == false) {
						// Collection time is in minutes and the timer holds the start in
						// milliseconds. For 5 minutes with 120000 ms elapsed, 300000 - 120000
						// leaves 180000 ms. The value can go negative once the time has passed.
						long remainingTime = (crop.getCollectionTime() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, crop.getLabel(), "Harvest in ~", true, crop.getValue(
								game.ui.getCurrentLevel(), 1, 2));
					} else {
						pObj.setObjectTapped(false);
					}
				}
				break;
			}
	
			case 2: {
				if (pObj.getAnim() != null) {
					pObj.getAnim().drawAnim(batch);
				}
				if (pObj.isObjectTapped() && game.ui.isGameMode() == true) {
					if (GameTouchEvent.isTouched((byte) 1) == false) {
						// Status 2 counts down only half the collection time from the same timer.
						long remainingTime = ((crop.getCollectionTime() * 60 * 1000) / 2) - (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, crop.getLabel(), "Harvest in ~", true, crop.getValue(
								game.ui.getCurrentLevel(), 1, 2));
					} else {
						pObj.setObjectTapped(false);
					}
				}
				break;
			}
	
			case 3: {
				if (pObj.isObjectTapped()) {
					if (pObj.getAnim() == null) {
						pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
					} else {
						pObj.getAnim().setPosX((sptWt - loadingbarWidth) / 2 + obj_x);
						pObj.getAnim().setPosY(obj_y - loadingbarHeight);
						pObj.getAnim().drawAnim(batch);
						if (pObj.getAnim().getAnimationState() == 2) {
							menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left,
									pObj.getAnim().getPosY() + loadingRect.top, 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)
											/ pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
							
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Harvesting", loadingBarTextArea.left	+ obj_x + (sptWt - loadingbarWidth) / 2, loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);

						}
					}
					// The harvest is recorded and counted only once the animation has finished.
					// Setting the anim to null must come after reading its state here.
					if (pObj.getAnim().getAnimationState() == 0) {
						setPreviousHarvestCrop(pObj.getEntityItemIndex());
						pObj.setAnim(null);
						pObj.setObjectTapped(false);
						crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() - 1);
						addCollections(pObj, crop.getValueArray(game.ui.getCurrentLevel()));
					}
				}
				break;
			}
	
			case 4: {
				if (pObj.isObjectTapped() && game.ui.isGameMode() == true && game.ui.isGameMode()) {
					renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt, sptHt);
				}
				break;
			}
	
			case 5: {
				if (game.ui.isGameMode()) {
					renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt, sptHt);
				}
				break;
			}
	
			case 6: {
				if (game.ui.isGameMode()) {
					currentFrame = 11;
					int frameX = (sptWt / 2 + obj_x) - (menuUiDecoder.getFrameWidth(currentFrame) / 2);
					int frameY = obj_y - menuUiDecoder.getFrameHeight(currentFrame);

					menuUi.drawFrame(batch, currentFrame, frameX, frameY, (byte) 0);

					Rect newCropArea = menuUiDecoder.getHyperFrame(4, currentFrame);
					// The touch region is rebuilt every frame from the hyperframe, which is offset
					// from the frame's screen origin.
					newCropTouchRegion = new TouchRegion(newCropArea.left + frameX, newCropArea.top + frameY, newCropArea.right, newCropArea.bottom);
					// The shared font is scaled here and reset() is called after drawing, so it is
					// paired with that reset.
					game.fontTrebuchetBold_14.scale(1.3333333333333333f);
					game.fontTrebuchetBold_14.setColor(Color.WHITE);
					game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop", newCropArea.left + frameX, newCropArea.top + frameY
							+ (game.fontTrebuchetBold_14.getFontHeight() >> 2), newCropArea.right, BitmapFont.HAlignment.CENTER);
					game.fontTrebuchetBold_14.reset();
					setObjTappingArea(pObj, newCropArea.left + frameX, newCropArea.top + frameY, newCropArea.right, newCropArea.bottom);
				}
				break;
			}
	
			case 7: {
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte) 0, false, 1));
				}
	
				pObj.getAnim().setPosX((sptWt / 2 + obj_x) - (loadingbarWidth / 2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if (pObj.getAnim().getAnimationState() == 2) {
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top,
							0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right) / pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Speeding", loadingBarTextArea.left + obj_x + (sptWt / 2) - (loadingbarWidth / 2), loadingBarTextArea.top
							+ obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
	
				// Speed-up steps the construction status at every multiple of the current step
				// size and then doubles the step. With a step of 4 the status rises at frames 4, 8
				// and 16, and stops at 3. Values 0 and -1 are excluded, which also keeps the
				// modulo from dividing by zero.
				if (pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1 && pObj.getConstructionStatus() < 3 && pObj.getAnim() != null
						&& pObj.getAnim().getCurrentFrameIdx() != 0 && (pObj.getAnim().getCurrentFrameIdx() % pObj.getSpeedUpConstruction()) == 0) {
					pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction() << 1);
					pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
				}
	
				// The object becomes ready to harvest only once the speed-up animation ends:
				// construction status 3, object status 3, and the timer restarted from now.
				if (pObj.getAnim().getAnimationState() == 0) {
					pObj.setAnim(null);
					pObj.setObjectTapped(false);
					pObj.setTimer(game.getCurrentTimeInMills());
					pObj.setConstructionStatus(3);
					pObj.setObjectStatus((byte) 3);
				}
				break;
			}
		}
	}

	/**
	 * Draws the status 4 or 5 crop menu and rebuilds its option touch regions on every call.
	 */
	private void renderCropMenu(SpriteBatch batch, PlacableObject pObj, Crops crop, int obj_x, int obj_y, int sptWt, int sptHt) {

		// Taps on the object's own bounds stay active while its menu is shown.
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		int currentFrame = 23;
		// Frame 27 adds a third "Plant" option and is used only when an earlier harvested crop id
		// is known. Status 4 uses frame 30.
		if (pObj.getObjectStatus() == 5) {
			if (getPrevCropHarvestId() != -1) {
				currentFrame = 27;
			} else {
				currentFrame = 23;
			}
		} else if (pObj.getObjectStatus() == 4) {
			currentFrame = 30;
		}

		int frameX = (sptWt / 2 + obj_x) - (menuUiDecoder.getFrameWidth(currentFrame) / 2);
		int frameY = obj_y - menuUiDecoder.getFrameHeight(currentFrame);

		menuUi.drawFrame(batch, currentFrame, frameX, frameY, (byte) 0);

		int option1MenuX = frameX + menuUiDecoder.getHyperFrameX(6, currentFrame);
		int option1MenuY = frameY + menuUiDecoder.getHyperFrameY(6, currentFrame);

		int option2MenuX = option1MenuX;
		int option2MenuY = frameY + menuUiDecoder.getHyperFrameY(5, currentFrame);

		// The withered menu swaps hyperframes 5 and 6, so option 1 comes from row 5.
		if (pObj.getObjectStatus() == 4) {
			option1MenuX = frameX + menuUiDecoder.getHyperFrameX(5, currentFrame);
			option1MenuY = frameY + menuUiDecoder.getHyperFrameY(5, currentFrame);
			option2MenuX = option1MenuX;
			option2MenuY = frameY + menuUiDecoder.getHyperFrameY(6, currentFrame);
		}

		cropMenuOption1TouchRegion = new TouchRegion(option1MenuX, option1MenuY, menuSubItemWidth, menuSubItemHeight);
		cropMenuOption2TouchRegion = new TouchRegion(option2MenuX, option2MenuY, menuSubItemWidth, menuSubItemHeight);
		game.fontTrebuchetBold_14.setColor(Color.WHITE);
		game.fontTrebuchetBold_14.scale(1.3333333333333333f);
		Rect restoreTxt, restoreCost;

		switch (pObj.getObjectStatus()) {
			case 4: {
				game.fontTrebuchetBold_14.drawWrapped(batch, "Clear", option1MenuX, option1MenuY + (menuSubItemHeight - game.fontTrebuchetBold_14.getFontHeight()) / 2,
						menuSubItemWidth, BitmapFont.HAlignment.CENTER);
				restoreTxt = menuUiDecoder.getFrameModule(-23, currentFrame);
				game.fontTrebuchetBold_14.drawWrapped(batch, "Restore", restoreTxt.left + frameX, restoreTxt.top + frameY , restoreTxt.right, BitmapFont.HAlignment.CENTER);

				restoreCost = menuUiDecoder.getFrameModule(-22, currentFrame);
				game.fontTrebuchetBold_14.drawWrapped(batch, crop.getWitherdCost() + "", restoreCost.left + frameX, restoreCost.top + frameY, restoreCost.right, BitmapFont.HAlignment.CENTER);
				// Icon module 17 is the default. Only "cash", in any case, selects 20.
				int costType= 17;
				if(crop.getWitherdCostType().equalsIgnoreCase("cash")){
					costType = 20;
				}else if(crop.getWitherdCostType().equalsIgnoreCase("coins")){
					costType = 17;
				}
				Rect witheredIconRect = menuUiDecoder.getFrameModule(-24, currentFrame);
				menuUi.drawModule(batch, costType, witheredIconRect.left + frameX, witheredIconRect.top + frameY, 0.0F, 0.0F, witheredIconRect.right, witheredIconRect.bottom, 0);
				break;
			}
			case 5: {
				Rect cropIconRect = menuUiDecoder.getFrameModule(-10, currentFrame);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop", option1MenuX,option1MenuY
						+ (game.fontTrebuchetBold_14.getFontHeight() >> 1),menuSubItemWidth, BitmapFont.HAlignment.CENTER);
				
					game.fontTrebuchetBold_14.drawWrapped(batch, "Repeat", menuUiDecoder.getFrameModule(-11, currentFrame).left + frameX, option2MenuY
							+ (game.fontTrebuchetBold_14.getFontHeight() >> 2), menuUiDecoder.getFrameModule(-11, currentFrame).right, BitmapFont.HAlignment.CENTER);
				if (currentFrame == 27) {
					int option3MenuY = frameY + menuUiDecoder.getFrameModuleY(14, currentFrame);
					cropMenuOption3TouchRegion = new TouchRegion(option2MenuX, option3MenuY, menuSubItemWidth, menuSubItemHeight);
					game.fontTrebuchetBold_14.drawWrapped(batch, "Plant", menuUiDecoder.getFrameModule(-17, currentFrame).left + frameX, option3MenuY
							+ (game.fontTrebuchetBold_14.getFontHeight() >> 2), menuUiDecoder.getFrameModule(-17, currentFrame).right, BitmapFont.HAlignment.LEFT);

					Rect cropPlantIconRect = menuUiDecoder.getFrameModule(-15, currentFrame);
					renderObjIcons(batch, (byte) 3, getPrevCropHarvestId(), false, false, cropPlantIconRect.left + frameX, cropPlantIconRect.top + frameY,
							menuUiDecoder.getFrameModule(-10, currentFrame).right, menuUiDecoder.getFrameModule(-10, currentFrame).bottom, MAX_ALPHAVALUE);
					if (game.ui.isObjectLocked(3, getPrevCropHarvestId()) == true) {
						menuUi.drawFrame(batch, 29, option2MenuX, option3MenuY, (byte) 0);
					}
				}

				renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, cropIconRect.left + frameX, cropIconRect.top + frameY,
						cropIconRect.right, cropIconRect.bottom, MAX_ALPHAVALUE);

				if (game.ui.isObjectLocked(3, pObj.getEntityItemIndex()) == true) {
					menuUi.drawFrame(batch, 29, option2MenuX, option2MenuY, (byte) 0);
				}
				break;
			}
		}
		game.fontTrebuchetBold_14.reset();
	}

	public void setPreviousHarvestCrop(int index) {

		// Stores the index in the first free (-1) slot. If no slot is free the index is dropped.
		// The same index may be stored more than once.
		for (int i = 0; i < previousHarvestCrop.length; i++) {
			if (previousHarvestCrop[i] == -1) {
				previousHarvestCrop[i] = index;
				break;
			}
		}

	}

	public int getPrevCropHarvestId() {
		return prevCropHarvestId;
	}

	/**
	 * Chooses the first stored harvest id that differs from this object's crop, so the menu offers
	 * a different crop.
	 */
	public void setPreviousCropHarvestID(PlacableObject pObj) {

		// This resets to -1 on every call. The result stays -1 when the array is empty or every
		// entry equals this object's item index. An empty (-1) slot met before any other entry
		// also yields -1.
		prevCropHarvestId = -1;
		if (previousHarvestCrop.length != 0)
			for (int m = 0; m < previousHarvestCrop.length; m++) {

				if (previousHarvestCrop[m] == pObj.getEntityItemIndex()) {
					continue;
				} else {
					prevCropHarvestId = previousHarvestCrop[m];
					break;
				}

			}

	}

	/**
	 * Renders the icon of an object of the given group and index.
	 * 
	 * @param batch
	 * @param group
	 * @param index
	 * @param collections
	 * @param collectionsFlyBy
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param alpha
	 */
	public void renderObjIcons(SpriteBatch batch, byte group, int index, boolean collections, boolean collectionsFlyBy, int x, int y, int width, int height,
			short alpha) {
		// Icons with more than one module row take their module ids from the list. Icons with a
		// single row use fixed modules 29 and 31.
		GameElements obj = game.ui.getEntityObj(group, index);
		int module;
		int[][] moduleId = obj.getIcon().getDecoder().getModuleList();
		if (obj.getIcon().getDecoder().getModuleList().length > 1) {
			int i = moduleId[0][0];
			// The fly-by draw uses the given alpha and then puts back MAX_ALPHAVALUE, so later
			// draws of the shared icon are opaque.
			if (collections == true) {
				if (collectionsFlyBy == true) {
					module = moduleId[2][0];
					obj.getIcon().setAlpha(alpha);
					obj.getIcon().drawModule(batch, module, x, y, 0, 0, 0, (byte) 0);
					obj.getIcon().setAlpha(MAX_ALPHAVALUE);
				} else {
					module = moduleId[1][0];
					obj.getIcon().drawModule(batch, module, x, y, 0, 0, 0, (byte) 0);
				}
			} else {
				module = moduleId[2][0];
				// Centres the module in the width by height box. A box 60 wide with a module 40
				// wide draws at x + 10.
				obj.getIcon().drawModule(batch, module, x + (width - obj.getIcon().getDecoder().getModuleWidth(module)) / 2,
						y + (height - obj.getIcon().getDecoder().getModuleHeight(module)) / 2, 0, 0, 0, (byte) 0);
			}
		} else {
			int moduleI;
			if (collections == true) {
				if (collectionsFlyBy == true) {
					moduleI = 29;
					obj.getIcon().setAlpha(alpha);
					obj.getIcon().drawModule(batch, moduleI, x, y, 0, 0, 0, (byte) 0);
					obj.getIcon().setAlpha(MAX_ALPHAVALUE);
				} else {
					moduleI = 31;
					obj.getIcon().drawModule(batch, moduleI, x, y, 0, 0, 0, (byte) 0);
				}
			} else {
				moduleI = 29;
				obj.getIcon().drawModule(batch, moduleI, x + (width - obj.getIcon().getDecoder().getModuleWidth(moduleI)) / 2,
						y + (height - obj.getIcon().getDecoder().getModuleHeight(moduleI)) / 2, 0, 0, 0, (byte) 0);
			}
		}
	}

}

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
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * This class draws placed crops and their in-game menus, and moves each crop through its growth
 * statuses on the frame clock.
 */
public class GamePlacedObjects implements GameConstants, StringConstants {
	public TouchRegion cropMenuOption1TouchRegion;
	public TouchRegion cropMenuOption2TouchRegion;
	public TouchRegion cropMenuOption3TouchRegion;
	public TouchRegion newCropTouchRegion;

	private short MAX_ALPHAVALUE = 255;
	public Game game;

	// menu icon sets
	private XCubeSprite menuUi;
	// decoder for menu ui
	public SpriteDecoder menuUiDecoder;
	// loadingBar
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private int menuSubItemWidth;
	private int menuSubItemHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;
	private Rect loadingBarTextArea;

	/**
	 * This draws the crop sprite and the icon above it, and advances the status once enough time
	 * has passed. It is called once per frame.
	 */
	private void renderCrops(SpriteBatch batch, PlacableObject pObj) {
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(
				pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(crop.getSprite(),
				pObj.getConstructionStatus(), 0);
		crop.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		// The whole object bounds are set first. The in-game branches below call this again with
		// only the icon bounds above the crop.
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(),
				pObj.getHeight());

		// Crop status cycle: 0 unplowed, 1 plowing, 2 growing, 3 ready, 4 withered. Statuses 5 to
		// 7 are handled only in renderCropsBubbles.
		switch (pObj.getObjectStatus()) {
		case 0:
			if (game.gManager.ui.isGameMode()) {
				setObjTappingArea(pObj, obj_x
						+ (pObj.getWidth() - collectionIconWidth) / 2,
						obj_y - collectionIconHeight, collectionIconWidth,
						collectionIconHeight);
				menuUi.drawFrame(batch, 3, obj_x
						+ (pObj.getWidth() - collectionIconWidth) / 2, obj_y
						- collectionIconHeight, (byte) 0);
				int strX = obj_x + pObj.getWidth() / 2
						- collectionIconWidth / 2 - (game.fontJPDBrownOutline_23
						.getWidth("Plow") - collectionIconWidth) / 2;
				game.fontJPDBrownOutline_23.draw(batch, "Plow", strX, obj_y
						- collectionIconHeight + collectTextArea.top);
				menuUi.drawModule(batch, 34, obj_x
						+ (pObj.getWidth() - collectionIconWidth) / 2
						+ collectIconArea.left
						+ (collectIconArea.right - menuUiDecoder
								.getModuleWidth(34)) / 2, (obj_y
						- collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder
						.getModuleHeight(34)) / 2), 0, 0, 0, (byte) 0);
			}
			break;
		case 1:
			if (pObj.getAnim() != null
					&& pObj.getAnim().getAnimationState() == 0) {
				// Growth is split into two equal halves, each timed from the previous timer reset.
				// Collection time is in minutes, so 10 gives 600000 ms in total and 300000 ms per
				// half. This check runs only after the plowing animation has finished.
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= (crop.getCollectionTime()
						* 60 * 1000) / 2) {
					pObj.constructionStatus++;
					pObj.setAnim(null);
					pObj.setConstructionStatus(pObj.constructionStatus);
					pObj.setTimer(game.getCurrentTimeInMills());
					pObj.setObjectStatus((byte) 2);
				}
			}
			break;
		case 2:
			// This is the second half of the growth time, measured from the reset made when status
			// 2 was entered. Clearing the tapped flag makes status 3 show the harvest icon.
			if (game.getCurrentTimeInMills() - pObj.getTimer() >= (crop.getCollectionTime()
					* 60 * 1000) / 2) {
				pObj.constructionStatus++;
				pObj.setConstructionStatus(pObj.constructionStatus);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectTapped(false);
				pObj.setObjectStatus((byte) 3);
			}
			break;
		case 3:
			if (!pObj.isObjectTapped()) {
				if (game.gManager.ui.isGameMode()) {
					pObj.setAnim(null);
					setObjTappingArea(pObj, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, collectionIconWidth,
							collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, (byte) 0);
					int strX = obj_x + pObj.getWidth() / 2
							- collectionIconWidth / 2 - (game.fontJPDBrownOutline_23
							.getWidth("Harvest") - collectionIconWidth) / 2;
					game.fontJPDBrownOutline_23.draw(batch, "Harvest", strX,
							obj_y - collectionIconHeight + collectTextArea.top);
					renderObjIcons(batch, pObj.getEntityGroupIndex(),
							pObj.getEntityItemIndex(), false, false, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2
							+ collectIconArea.left
							+ (collectIconArea.right - menuUiDecoder.getModuleWidth(29)) / 2,
							obj_y
									- collectionIconHeight
									+ collectIconArea.top
									+ (collectIconArea.bottom - menuUiDecoder
											.getModuleHeight(29)) / 2,
							collectIconArea.right, collectIconArea.bottom,
							MAX_ALPHAVALUE);
				}
				// Spoil time is in minutes, so 30 gives 1800000 ms after the crop became ready. It
				// is checked only while the crop is untapped, so a harvest in progress cannot
				// wither.
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= 60 * 1000
						* crop.getSpoilTime()) {
					pObj.constructionStatus++;
					pObj.setConstructionStatus(pObj.constructionStatus);
					pObj.setObjectStatus((byte) 4);
				}
			}
			break;
		case 4:
			if (!pObj.isObjectTapped()) {
				if (game.gManager.ui.isGameMode()) {
					setObjTappingArea(pObj, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, collectionIconWidth,
							collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, (byte) 0);
					int strX = obj_x + pObj.getWidth() / 2
							- collectionIconWidth / 2 - (game.fontJPDBrownOutline_23
							.getWidth("Withered") - collectionIconWidth) / 2;
					game.fontJPDBrownOutline_23.draw(batch, "Withered", strX,
							obj_y - collectionIconHeight + collectTextArea.top);
					renderObjIcons(batch, pObj.getEntityGroupIndex(),
							pObj.getEntityItemIndex(), false, false, obj_x
									+ pObj.getWidth() / 2
									- collectionIconWidth / 2
									+ collectIconArea.left, obj_y
									- collectionIconHeight
									+ collectIconArea.top,
							collectIconArea.right, collectIconArea.bottom,
							MAX_ALPHAVALUE);
				}
			}
			break;
		}
	}

	/**
	 * This draws the screen-space overlays: progress bars, timers and menus. It also starts and
	 * finishes the plowing, harvesting and speed-up animations.
	 */
	private void renderCropsBubbles(SpriteBatch batch, PlacableObject pObj) {
		float camZoom = game.camera.zoom;
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(
				pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(crop.getSprite(),
				pObj.getConstructionStatus(), 0);
		int sptHt = (int) (crop.getSprite().getDecoder()
				.getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (crop.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		// Converts world coordinates to screen coordinates so that bubbles keep a fixed size under
		// zoom. For example, drawX 500, camera x 300 and zoom 2 give 100.
		int obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);

		switch (pObj.getObjectStatus()) {
		case 1:
			// The animation is only created on this call and is first drawn on the next one. The
			// check below can therefore always read getAnim() without a null check.
			if (pObj.getAnim() == null) {
				pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0,
						24, (byte) 0, false, 1));
			} else {
				pObj.getAnim().setPosX(obj_x + (sptWt - loadingbarWidth) / 2);
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if (pObj.getAnim().getAnimID() == 1
						&& pObj.getAnim().getAnimationState() == 2) {
					// The fill width is frame index times bar width divided by frame count. For
					// example, frame 12 of 24 on a 200-wide bar gives 100. Multiplying first keeps
					// early frames from truncating to zero.
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()
							+ loadingRect.left, pObj.getAnim().getPosY()
							+ loadingRect.top, 0, 0, pObj.getAnim()
							.getCurrentFrameIdx()
							* loadingRect.right
							/ pObj.getAnim().getFrameCount(),
							loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Plowing",
							obj_x + (sptWt - loadingbarWidth) / 2
									+ loadingBarTextArea.left, obj_y
									- loadingbarHeight + loadingBarTextArea.top,
							loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
			}
			if (pObj.getAnim().getAnimationState() == 0
					&& pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {
				// A touch with id 1 dismisses the timer bubble instead of drawing it.
				if (!GameTouchEvent.isTouched((byte) 1)) {
					// In status 1 the timer still marks the start of the first half, so the whole
					// collection time is the base of the countdown.
					long remainingTime = (crop.getCollectionTime() * 60 * 1000)
							- (game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y,
							sptWt, sptHt, crop.getLabel(), "Harvest in ~",
							true, crop.getValue(
									game.gManager.ui.getCurrentLevel(), 1, 2));
				} else
					pObj.setObjectTapped(false);
			}
			break;
		case 2:
			if (pObj.getAnim() != null) {
				pObj.getAnim().drawAnim(batch);
			}
			if (pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {
				if (!GameTouchEvent.isTouched((byte) 1)) {
					// In status 2 the timer was reset at the halfway point, so only the second
					// half remains to count down.
					long remainingTime = ((crop.getCollectionTime() * 60 * 1000) / 2)
							- (game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y,
							sptWt, sptHt, crop.getLabel(), "Harvest in ~",
							true, crop.getValue(
									game.gManager.ui.getCurrentLevel(), 1, 2));
				} else
					pObj.setObjectTapped(false);
			}
			break;
		case 3:
			if (pObj.isObjectTapped()) {
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0,
							24, (byte) 0, false, 1));
				} else {
					pObj.getAnim().setPosX(
							obj_x + (sptWt - loadingbarWidth) / 2);
					pObj.getAnim().setPosY(obj_y - loadingbarHeight);
					pObj.getAnim().drawAnim(batch);
					if (pObj.getAnim().getAnimationState() == 2) {
						menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()
								+ loadingRect.left, pObj.getAnim().getPosY()
								+ loadingRect.top, 0, 0, pObj.getAnim()
								.getCurrentFrameIdx()
								* loadingRect.right
								/ pObj.getAnim().getFrameCount(),
								loadingRect.bottom, 0);
						game.fontJPDBrownOutline_23.drawWrapped(
								batch,
								"Harvesting",
								obj_x + (sptWt - loadingbarWidth) / 2
										+ loadingBarTextArea.left, obj_y
										- loadingbarHeight
										+ loadingBarTextArea.top,
								loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
					}
				}
				// State 0 means the harvesting animation has run to its end. The harvest is
				// applied exactly once here, because the animation is then cleared and the tapped
				// flag is reset.
				if (pObj.getAnim().getAnimationState() == 0) {
					setPreviousHarvestCrop(pObj.getEntityItemIndex());
					pObj.setAnim(null);
					pObj.setObjectTapped(false);
					// This keeps the crop's on-map count in step with the harvested plot.
					crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() - 1);
					addCollections(
							pObj,
							crop.getValueArray(game.gManager.ui
									.getCurrentLevel()));
				}
			}
			break;
		case 4:
			if (pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {
				if (game.gManager.ui.isGameMode()) {
					renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt,
							sptHt);
				}
			}
			break;
		case 5:
			if (game.gManager.ui.isGameMode()) {
				renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt, sptHt);
			}
			break;
		case 6:
			if (game.gManager.ui.isGameMode()) {
				int frameX = obj_x + sptWt / 2
						- menuUiDecoder.getFrameWidth(11) / 2;
				int frameY = obj_y - menuUiDecoder.getFrameHeight(11);
				menuUi.drawFrame(batch, 11, frameX, frameY, (byte) 0);
				Rect newCropArea = menuUiDecoder.getHyperFrame(4, 11);
				newCropTouchRegion = new TouchRegion(newCropArea.left + frameX,
						newCropArea.top + frameY, newCropArea.right,
						newCropArea.bottom);
				// The 4/3 scale is paired with reset() below, so that other text drawn with this
				// font keeps its own size.
				game.fontTrebuchetBold_14.scale(4.0f / 3.0f);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop",
						newCropArea.left + frameX, newCropArea.top + frameY
								+ (game.fontTrebuchetBold_14.getFontHeight() >> 2),
						newCropArea.right, BitmapFont.HAlignment.CENTER);
				game.fontTrebuchetBold_14.reset();
				setObjTappingArea(pObj, frameX + newCropArea.left, frameY
						+ newCropArea.top, newCropArea.right, newCropArea.bottom);
			}
			break;
		case 7:
			if (pObj.getAnim() == null) {
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0,
						24, (byte) 0, false, 1));
			}
			pObj.getAnim().setPosX(obj_x + sptWt / 2 - loadingbarWidth / 2);
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX() + loadingRect.left, pObj
								.getAnim().getPosY() + loadingRect.top, 0, 0,
						pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
								/ pObj.getAnim().getFrameCount(),
						loadingRect.bottom, 0);
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Speeding",
						obj_x + sptWt / 2 - loadingbarWidth / 2
								+ loadingBarTextArea.left, obj_y
								- loadingbarHeight + loadingBarTextArea.top,
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			// A speed-up value of 0 or -1 means no step-wise growth. Any other value is a frame
			// interval that doubles after each advance. For example, with 4 the stage advances at
			// frame 4, then at frame 8, then at frame 16, and it stops once the construction
			// status reaches 3.
			if (pObj.getSpeedUpConstruction() != 0
					&& pObj.getSpeedUpConstruction() != -1) {
				if (pObj.getConstructionStatus() < 3) {
					if (pObj.getAnim() != null
							&& pObj.getAnim().getCurrentFrameIdx() != 0
							&& pObj.getAnim().getCurrentFrameIdx()
									% pObj.getSpeedUpConstruction() == 0) {
						pObj.setSpeedUpConstruction(pObj
								.getSpeedUpConstruction() << 1);
						pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
					}
				}
			}
			// When the speed-up animation ends, the crop is forced straight to ready (construction
			// 3, status 3). The timer reset here starts the spoil clock for case 3.
			if (pObj.getAnim().getAnimationState() == 0) {
				pObj.setAnim(null);
				pObj.setObjectTapped(false);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setConstructionStatus(3);
				pObj.setObjectStatus((byte) 3);
			}
		}
	}

	/**
	 * This draws the cleared or withered crop menu and rebuilds the option touch regions for this
	 * frame.
	 */
	private void renderCropMenu(SpriteBatch batch, PlacableObject pObj,
			Crops crop, int obj_x, int obj_y, int sptWt, int sptHt) {
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		int currentFrame = 23;
		// Frame 27 adds a third option that replants the previously harvested crop. It is used
		// only when such a crop exists, which -1 marks as absent. Frame 30 is the withered menu.
		if (pObj.getObjectStatus() == 5) {
			if (getPrevCropHarvestId() == -1) {
				currentFrame = 23;
			} else {
				currentFrame = 27;
			}
		} else if (pObj.getObjectStatus() == 4) {
			currentFrame = 30;
		}
		int frameX = obj_x + sptWt / 2
				- menuUiDecoder.getFrameWidth(currentFrame) / 2;
		int frameY = obj_y - menuUiDecoder.getFrameHeight(currentFrame);
		menuUi.drawFrame(batch, currentFrame, frameX, frameY, (byte) 0);
		int option1MenuX = frameX
				+ menuUiDecoder.getHyperFrameX(6, currentFrame);
		int option1MenuY = frameY
				+ menuUiDecoder.getHyperFrameY(6, currentFrame);
		int option2MenuX = option1MenuX;
		int option2MenuY = frameY
				+ menuUiDecoder.getHyperFrameY(5, currentFrame);

		// The withered menu swaps the option slots. Option 1 takes hyper frame 5 and option 2
		// takes hyper frame 6.
		if (pObj.getObjectStatus() == 4) {
			option1MenuX = frameX
					+ menuUiDecoder.getHyperFrameX(5, currentFrame);
			option1MenuY = frameY
					+ menuUiDecoder.getHyperFrameY(5, currentFrame);
			option2MenuX = option1MenuX;
			option2MenuY = frameY
					+ menuUiDecoder.getHyperFrameY(6, currentFrame);
		}
		cropMenuOption1TouchRegion = new TouchRegion(option1MenuX,
				option1MenuY, menuSubItemWidth, menuSubItemHeight);
		cropMenuOption2TouchRegion = new TouchRegion(option2MenuX,
				option2MenuY, menuSubItemWidth, menuSubItemHeight);
		game.fontTrebuchetBold_14.setColor(Color.WHITE);
		// Scaling here must be undone by the reset() at the end of the method, on every status
		// path.
		game.fontTrebuchetBold_14.scale(4.0f / 3.0f);
		switch (pObj.getObjectStatus()) {
		case 4:
			// "Clear" text
			game.fontTrebuchetBold_14.drawWrapped(batch, "Clear", option1MenuX,
					(menuSubItemHeight - game.fontTrebuchetBold_14
							.getFontHeight()) / 2 + option1MenuY,
					menuSubItemWidth, BitmapFont.HAlignment.CENTER);
			// "Restore" text
			Rect restoreTxt = menuUiDecoder
					.getFrameModule(-23, currentFrame);
			game.fontTrebuchetBold_14.drawWrapped(batch, "Restore",
					restoreTxt.left + frameX, restoreTxt.top + frameY,
					restoreTxt.right, BitmapFont.HAlignment.CENTER);
			// restore cost text
			Rect restoreCost = menuUiDecoder.getFrameModule(-22, currentFrame);
			game.fontTrebuchetBold_14.drawWrapped(batch,
					new StringBuilder().append(crop.getWitherdCost())
							.toString(), restoreCost.left + frameX, restoreCost.top
							+ frameY, restoreCost.right, BitmapFont.HAlignment.CENTER);

			// The cost icon defaults to module 17 unless the cost type reads "cash", ignoring
			// case.
			int costType = 17;
			if (crop.getWitherdCostType().equalsIgnoreCase("cash")) {
				costType = 20;
			} else if (crop.getWitherdCostType().equalsIgnoreCase("coins")) {
				costType = 17;
			}
			// restore cost icon
			Rect witheredIconRect = menuUiDecoder.getFrameModule(-24,
					currentFrame);
			menuUi.drawModule(batch, costType, witheredIconRect.left + frameX,
					witheredIconRect.top + frameY, 0, 0, witheredIconRect.right,
					witheredIconRect.bottom, 0);
			break;
		case 5:
			// crop icon
			Rect cropIconRect = menuUiDecoder.getFrameModule(-10, currentFrame);
			// new crop text
			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop", option1MenuX,
					(game.fontTrebuchetBold_14.getFontHeight() >> 1)
							+ option1MenuY, menuSubItemWidth, BitmapFont.HAlignment.CENTER);
			// repeat text
			game.fontTrebuchetBold_14.drawWrapped(batch,
					"Repeat",
					menuUiDecoder.getFrameModule(-11, currentFrame).left
							+ frameX,
					(game.fontTrebuchetBold_14.getFontHeight() >> 2)
							+ option2MenuY,
					menuUiDecoder.getFrameModule(-11, currentFrame).right,
					BitmapFont.HAlignment.CENTER);
			// option to plant the previously harvested crop
			if (currentFrame == 27) {
				// "Plant" text
				int option3MenuY = frameY
						+ menuUiDecoder.getFrameModuleY(14, currentFrame);
				cropMenuOption3TouchRegion = new TouchRegion(option2MenuX,
						option3MenuY, menuSubItemWidth, menuSubItemHeight);
				game.fontTrebuchetBold_14.drawWrapped(batch, "Plant",
						menuUiDecoder.getFrameModule(-17, currentFrame).left
								+ frameX,
						(game.fontTrebuchetBold_14.getFontHeight() >> 2)
								+ option3MenuY,
						menuUiDecoder.getFrameModule(-17, currentFrame).right,
						BitmapFont.HAlignment.LEFT);
				// plant crop icon
				Rect cropPlantIconRect = menuUiDecoder.getFrameModule(-15,
						currentFrame);
				renderObjIcons(batch, (byte) 3, getPrevCropHarvestId(), false,
						false,
						frameX + cropPlantIconRect.left,
						frameY + cropPlantIconRect.top,
						menuUiDecoder.getFrameModule(-10, currentFrame).right,
						menuUiDecoder.getFrameModule(-10, currentFrame).bottom,
						MAX_ALPHAVALUE);
				// The lock overlay is drawn over the replant option when that crop is locked.
				if (game.gManager.ui.isObjectLocked(3,
						getPrevCropHarvestId())) {
					menuUi.drawFrame(batch, 29, option2MenuX, option3MenuY,
							(byte) 0);
				}
			}
			renderObjIcons(batch, pObj.getEntityGroupIndex(),
					pObj.getEntityItemIndex(), false, false, frameX
							+ cropIconRect.left, frameY + cropIconRect.top,
					cropIconRect.right, cropIconRect.bottom, MAX_ALPHAVALUE);
			// The lock overlay covers the second option (Repeat) when the current crop is locked.
			if (game.gManager.ui.isObjectLocked(3, pObj.getEntityItemIndex())) {
				menuUi.drawFrame(batch, 29, option2MenuX, option2MenuY,
						(byte) 0);
			}
		}
		game.fontTrebuchetBold_14.reset();
	}

}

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

public class GamePlacedObjects implements GameConstants, StringConstants {

	public Game game;
	private short MAX_ALPHAVALUE = 255;
	private XCubeSprite menuUi; 
	public SpriteDecoder menuUiDecoder;

	// Bar Module
	private int loadingbarWidth, loadingbarHeight; // width and height of loading bar module
	private Rect loadingRect; // loading bar area module
	private int collectionIconWidth, collectionIconHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;

	private Rect addDefenderArea;
	private Rect addDefenderTxtRect;
	private Rect loadingBarTextArea;

	private void renderBusinessBubbles(SpriteBatch batch, PlacableObject pObj) {
		float camZoom = game.camera.zoom;
		int sptHt, sptWt, obj_x, obj_y;
		Business business;
		business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// Construction status is 1-based, and the frame index is 0-based.
		int frameId = game.gManager.ui.getFrameOnIndex(business.getSprite(), pObj.getConstructionStatus() - 1, 0);
		sptHt = (int)(business.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		sptWt = (int)(business.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		// convert from world position to camera position
		obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);

		//for bunker mode
		if(isInBunkerMode(pObj)){
			changeToBunker(pObj);
			obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
			obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);
		}


		switch(pObj.getObjectStatus()) {
		case 0: //show construction timer
			if (pObj.isObjectTapped()) {

				// While GameTouchEvent reports touch 1, the bubble closes instead of drawing.
				if(!GameTouchEvent.isTouched((byte) 1)) {
					// Durations are in minutes, so multiply by 60000 to get ms. A 5-minute build
					// with 2 minutes elapsed leaves 300000 - 120000 = 180000 ms. The result goes
					// negative once the time has passed.
					long remainingTime = (business.getBuildingDuration() * 60000) - 
							(game.getCurrentTimeInMills() - pObj.getConstructionTimer());

					if(pObj.getEntityItemIndex() == 1 && 
							game.gManager.tutorial.getBakeryStatus() == 2) {

						// bakery during the tutorial builds in 10 seconds
						remainingTime = (10 * 1000l) - 
								(game.getCurrentTimeInMills() - pObj.getConstructionTimer()) - ((pObj.getConstructionStatus() - 1) * 
										((10000 / ((business.getBuildingDuration()) * 60000) / 
												business.getConstructionSteps()) * 60000));
					}
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
							sptHt, business.getLabel(), "Builds in ~", true, business.getValue(game.gManager.ui.getCurrentLevel(), 1, 2));
				} else {
					pObj.setObjectTapped(false);
				}
			}
			break;

		case 1: //collection update path, gives loading bar 
			if (pObj.isObjectTapped()) {
				if (!pObj.isZombified() && !game.gManager.ui.isDefenceMode()) {

					deductRecurringCost(business.getValueArray(game.gManager.ui.getCurrentLevel()), pObj);

					if (pObj.getRecurringCostType() > 0) 
					{
						if(!(pObj.getAnim() == null)) {


							//set the sprite pos when anim selected
							pObj.getAnim().setPosX(((sptWt-loadingbarWidth)/2)+obj_x);
							pObj.getAnim().setPosY(obj_y - loadingbarHeight);
							pObj.getAnim().drawAnim(batch);
							if (pObj.getAnim().getAnimationState() == 2) {
								// Multiplying before dividing keeps the bar width from truncating
								// to 0. At frame 12 of 24 with loadingRect.right 200, the filled
								// width is 100.
								menuUi.drawModule(batch, 37,  
										pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
										0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
												/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
								game.fontJPDBrownOutline_23.drawWrapped(batch, "Delivering", loadingBarTextArea.left + obj_x+(sptWt-loadingbarWidth)/2,
										loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
							}
						} else {
							// The bar animation is created lazily on the first tapped frame, so
							// the sound plays once per delivery, not every frame.
							pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)(0), false, 1));
							game.sound.playSound(2);
						}

						// State 0 means the bar has finished. Clearing the animation and the tap
						// before collecting means the next tap starts a fresh bar.
						if(pObj.getAnim().getAnimationState() == 0) {
							pObj.setAnim(null);
							pObj.setObjectTapped(false);

							addCollections(pObj, business.getValueArray(game.gManager.ui.getCurrentLevel()));
						}
					}
				} else {
					// show collection timer
					if(!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (business.getCollectionTime() * 60000) - 
								(game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, business.getLabel(), "Collect in ~", false, -1);
					} else {
						pObj.setObjectTapped(false);
					}
				}
			}
			break;

		case 2: //without bar, normal collection update path, without any loading
			if (pObj.isObjectTapped()) {
				if(!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (business.getCollectionTime() * 60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
							sptHt, business.getLabel(), "Collect in ~", false, -1);
				} else {
					pObj.setObjectTapped(false);
				}
			}
			break;

		case 3: //collection object ready
			if (pObj.isObjectTapped()) {
				// In defence mode a ready object only shows its timer and cannot be collected.
				if(game.gManager.ui.isDefenceMode()) {
					if(!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (business.getCollectionTime() * 60000) - 
								(game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, business.getLabel(), "Collect in ~", false, -1);
					} else {
						pObj.setObjectTapped(false);
					}

				} else {
					if (!pObj.isZombified()) {

						if(!(pObj.getAnim() == null)) {

							pObj.getAnim().setPosX(((sptWt-loadingbarWidth)/2)+obj_x);
							pObj.getAnim().setPosY(obj_y - loadingbarHeight);
							pObj.getAnim().drawAnim(batch);

							if (pObj.getAnim().getAnimationState() == 2) {
								menuUi.drawModule(batch, 37,  
										pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
										0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
												/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
								game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", loadingBarTextArea.left + obj_x +(sptWt-loadingbarWidth)/2,
										loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
							}
						} else {
							pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)(0), false, 1));
						}

						if(pObj.getAnim().getAnimationState() == 0) {
							pObj.setAnim(null);
							pObj.setObjectTapped(false);

							addCollections(pObj, business.getValueArray(game.gManager.ui.getCurrentLevel()));
						}
					} else {

						if(!GameTouchEvent.isTouched((byte) 1)) {
							// show collection timer
							long remainingTime = 0;
							renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
									sptHt, business.getLabel(), "Collect in ~", false, -1);
						} else {
							pObj.setObjectTapped(false);
						}
					}
				}
			}
			break;

		case 4: //construction in progress
			if(pObj.getAnim() == null)
			{
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)(0), false, 1));
			}

			pObj.getAnim().setPosX(((sptWt/2)+obj_x)-(loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,  
						pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
						0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
								/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Building", loadingBarTextArea.left + obj_x +(sptWt/2)-(loadingbarWidth/2),
						loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}


			// A speed-up of 0 or -1 leaves the stages alone. Stages never pass the final value,
			// steps + 1.
			if((pObj.getSpeedUpConstruction() != 0) && 
					(pObj.getSpeedUpConstruction() != -1) && 
					(pObj.getConstructionStatus() < 1 + business.getConstructionSteps())) {

				if(pObj.getAnim() != null) {
					if((pObj.getAnim().getCurrentFrameIdx() != 0)  && 
							( pObj.getAnim().getCurrentFrameIdx() % pObj.getSpeedUpConstruction() == 0)) {
						// Doubling the divisor moves the next stage change to a later frame. With
						// 4, stages advance at frames 4, 8 and 16. It also stops one frame from
						// advancing twice while the animation stays on it.
						pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction() << 1);
						pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
					}
				}
			}

			// When the bar ends, construction jumps to the final stage whatever speed-up reached,
			// and the object returns to state 0.
			if(pObj.getAnim().getAnimationState() == 0) {

				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(business.getConstructionSteps() + 1);

				pObj.setObjectStatus((byte) 0);
			}
			break;

		case 5: // repair object
			if(pObj.getAnim() == null) {
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)(0), false, 1));
			}
			pObj.getAnim().setPosX(((sptWt/2)+obj_x)-(loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);

			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,  
						pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
						0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
								/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", loadingBarTextArea.left + obj_x +(sptWt/2)-(loadingbarWidth/2),
						loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}

			// Repair restores full resistance. An object with no defenders then goes to state 6 to
			// prompt for them; otherwise it goes to state 2.
			if(pObj.getAnim().getAnimationState() == 0) {
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				if (pObj.getDefenderCount() == 0) {
					pObj.setObjectStatus((byte) 6);
				} else {
					pObj.setObjectStatus((byte) 2);
				}
			}
			break;

		case 6: // Adding defenders to object
			// The add-defender prompt, frame 28, is centred above the sprite.
			int frameX =  ((sptWt/2)+obj_x) - (menuUiDecoder.getFrameWidth(28) / 2);
			int frameY =  (obj_y) - (menuUiDecoder.getFrameHeight(28));
			menuUi.drawFrame(batch, 28, frameX, frameY, (byte) 0);


			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			game.fontTrebuchetBold_14.drawWrapped(batch, STR_UPGRADE_TEXT[0], addDefenderTxtRect.left + frameX, 
					addDefenderTxtRect.top + frameY, addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);

			int defenderCost = business.getDefaultDefenderCost();

			int costType = 17;
			int coinFrameWidth = (menuUiDecoder.getModuleWidth(costType)); 
			// string in center

			int posx = (((menuUiDecoder.getFrameWidth(28) - ((game.fontTrebuchetBold_14.getWidth(""+ defenderCost) + coinFrameWidth)))) >> 1);

			// Cost text and coin are centred as one unit: posx = (frameWidth - (textWidth +
			// coinWidth)) / 2. For 120 - (30 + 20), posx is 35. The coin is drawn at posx and the
			// text just after it.
			game.fontTrebuchetBold_14.draw(batch, "" + defenderCost + " ", frameX + posx + coinFrameWidth,
					addDefenderTxtRect.top + frameY + addDefenderTxtRect.bottom);

			// The coin is lowered by a quarter of the font height to line up with the text.
			menuUi.drawModule(batch, costType, frameX  + posx, addDefenderTxtRect.top +
					frameY + addDefenderTxtRect.bottom - (game.fontTrebuchetBold_14.getFontHeight() >> 2), 0, 0, 0, (byte) (0));
			// This is paired with the setColor above, so the white colour applies only to this
			// prompt.
			game.fontTrebuchetBold_14.reset();
			// The tap area matches the prompt's button in screen coordinates.
			setObjTappingArea(pObj, frameX + addDefenderArea.left, frameY + addDefenderArea.top, addDefenderArea.right, addDefenderArea.bottom);

			break;
		default:

			break;
		}

		//for bunker mode
		business.setSprite(business.getOriginalSprite());

		// The business sprite is restored for every object before this, so only the
		// bunker-specific state is undone here.
		if(isInBunkerMode(pObj)){
			resetToOriginal(pObj);
		}

	}

	/**
	 * Draws the tree in world coordinates with no zoom division and moves it into the fruiting
	 * state once its time is up.
	 */
	private void renderTrees(SpriteBatch batch, PlacableObject pObj) 
	{ 
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Trees tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);
		tree.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte)(0));

		long timeDiff;

		switch (pObj.getObjectStatus()) {
		case 0:

			// check if collection time is complete
			timeDiff = game.getCurrentTimeInMills() - pObj.getTimer();

			// The change happens only in game mode. Construction status 2 selects the fruiting
			// frame, which is index 1.
			if(timeDiff >= (tree.getCollectionTime()*  60000) && game.gManager.ui.isGameMode()) {

				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(2);
				pObj.setObjectStatus((byte) 1);
			}
			break;

		case 1: //Fruiting complete

			if(!pObj.isObjectTapped() && game.gManager.ui.isGameMode()){

				// With no collection icon (-1), income is added at once and no bubble is drawn.
				// Otherwise a Collect bubble is drawn and its tap area is registered.
				if(pObj.getCollectionIcon() == -1){
					addIncome(tree.getValueArray(game.gManager.ui.getCurrentLevel()), 
							(byte) 6,pObj);
				}else{
					pObj.setAnim(null);

					setObjTappingArea(pObj, pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2	, 
							obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);

					menuUi.drawFrame(batch, 3, pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2, obj_y - collectionIconHeight, (byte)0);

					// Centres "Collect" over the icon. A word 20 px wider than the icon starts 10
					// px to its left.
					int strX = (pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2 - ((game.fontJPDBrownOutline_23.getWidth("Collect") - collectionIconWidth) / 2));
					game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, collectTextArea.top + obj_y -collectionIconHeight);

					renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, (pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2) + 
							collectIconArea.left + (collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2,
							obj_y - collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2, 
							collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);

				}
			}
			break;
		}
	}

	/**
	 * Tree overlays use the same world-to-screen conversion as the business bubbles.
	 */
	private void renderTreesBubbles(SpriteBatch batch, PlacableObject pObj) {
		byte status = pObj.getObjectStatus();
		int sptHt, sptWt, obj_x, obj_y;
		Trees tree;
		float camZoom = game.camera.zoom;

		tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);
		sptHt = (int)(tree.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		sptWt = (int)(tree.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		// convert from world position to camera position
		obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);


		switch(status) {

		case 0:

			if (pObj.isObjectTapped()) {
				if(!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (tree.getCollectionTime() * 60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());
					int costVal = tree.getValue(game.gManager.ui.getCurrentLevel(), 1, 2);	
					// A cost of zero or less shows the timer with no cost attached.
					if(costVal <= 0) {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, tree.getLabel(), "Collect in ~", false, -1);
					} else {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, tree.getLabel(), "Collect in ~", true, costVal);
					}
				} else {
					pObj.setObjectTapped(false);
				}
			}
			break;

		case 1: // loading bar while collecting

			if (pObj.isObjectTapped()) {
				if(pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)(0), false, 1));
				}
				pObj.getAnim().setPosX(((sptWt/2)+obj_x)-(loadingbarWidth/2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if (pObj.getAnim().getAnimationState() == 2) {
					menuUi.drawModule(batch, 37,  
							pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
							0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
									/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", loadingBarTextArea.left + obj_x +(sptWt/2)-(loadingbarWidth/2),
							loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}

				// Collection happens only after the bar animation ends, and the tap is cleared so
				// the bar is not restarted.
				if(pObj.getAnim().getAnimationState() == 0) {
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					addCollections(pObj, tree.getValueArray(game.gManager.ui.getCurrentLevel()));
				}
			}
			break;
		}

	}
}

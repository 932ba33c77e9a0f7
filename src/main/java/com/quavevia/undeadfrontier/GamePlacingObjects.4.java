package com.quavevia.undeadfrontier;

import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Draws placed animals, decor and crops, and moves their objectStatus forward over time.
 */
public class GamePlacingObjects implements GameConstants, StringConstants
{
	private short MAX_ALPHAVALUE;
	public Game game;
	public XCubeSprite menuUi;
	public SpriteDecoder menuUiDecoder;
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private Rect collectTextArea;	
	private Rect collectIconArea;	
	private Rect loadingBarTextArea;
		
	/**
	 * Animal status 0 waits for the collection time and status 1 offers collection. Everything is
	 * drawn in world coordinates.
	 */
	private void renderAnimals(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();

		Animals animal = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		if(pObj.getAnimalAnim() == null)
		{
			pObj.setAnimalAnim(new XCubeAnimation(animal.getAnim().getXCubeSprite()));
			pObj.getAnimalAnim().setAnimID(1);
			pObj.getAnimalAnim().setLoopCount(1);
			pObj.getAnimalAnim().setVisibileAfterStop(true);
			if(pObj.getFlip() == 1)
			{
				pObj.getAnimalAnim().setFlip((byte) 1, animal.getSprite().getDecoder().getFrameList()[0][0]);
			}
		}
		// Restart the animal animation a while after it has stopped
		if(pObj.getAnimalAnim().getAnimationState() == 0)
		{
			// A timer value of 0 means no wait has started, so the first stopped frame records the
			// time. The animation replays 3000 ms later.
			if(pObj.getAnimalTimer() == 0)
			{
				pObj.setAnimalTimer(game.getCurrentTimeInMills());
			}
			if((game.getCurrentTimeInMills()-pObj.getAnimalTimer()) >= 3000)
			{
				pObj.getAnimalAnim().setLoopCount(1);
				pObj.getAnimalAnim().setAnimationState((byte) 1);
				pObj.setAnimalTimer(0);
			}		
		}
		pObj.getAnimalAnim().setPosX(obj_x);
		pObj.getAnimalAnim().setPosY(obj_y);
		pObj.getAnimalAnim().drawAnim(batch);	
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		switch(pObj.getObjectStatus())
		{
		case 0:
		{
			// Collection time is in minutes, so 60000 converts it to milliseconds. For example, 5
			// minutes is 300000 ms. Clearing the tap and the animation makes the collect icon
			// appear in status 1.
			if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (animal.getCollectionTime()*60000) && game.ui.isGameMode())
			{
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setObjectStatus((byte) 1);
			}
		}break;
		case 1:
		{
			if(pObj.isObjectTapped() == false && game.ui.isGameMode())
			{
				// With no collection icon, income is added instead, and nothing is drawn this
				// frame.
				if(pObj.getCollectionIcon() == -1)
				{
					addIncome(animal.getValueArray(game.ui.getCurrentLevel()), (byte) 6, pObj);
				}
				else
				{
					pObj.setAnim(null);
					// This replaces the whole-object tap area set above with the collect icon's
					// area.
					setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) ,obj_y - collectionIconHeight ,collectionIconWidth, collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) , obj_y - collectionIconHeight, (byte) 0);

						// This centres the label over the icon. For example, a 120 wide label over
						// an 80 wide icon starts 20 to the left of the icon.
						int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
								- ((int)(game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth))/2;
						game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, collectTextArea.top+obj_y - collectionIconHeight);
					renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, 
							obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) + collectIconArea.left+(collectIconArea.right-menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2 , 
								obj_y - collectionIconHeight+collectIconArea.top+(collectIconArea.bottom-menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2, 
							collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
				}
			}
		}break;
		}	}
	
	/**
	 * Draws the tapped animal's timer bubble or collecting bar in screen coordinates. The
	 * collection is credited when the bar finishes.
	 */
	private void renderAnimalsBubbles(SpriteBatch batch, PlacableObject pObj)
	{
        float camZoom = game.screen.camera.zoom;
		Animals animal = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(animal.getSprite(), pObj.getConstructionStatus()-1, 0);
		int sptHt = (int) (animal.getSprite().getDecoder().getFrameHeight(frameId)/camZoom);
		int sptWt = (int) (animal.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		// Bubbles are drawn in screen space, so world positions are shifted by the camera and
		// divided by zoom. For example, drawX 500, camera x 300 and zoom 2 give 100.
		int obj_x = (int) ((pObj.getDrawX()-game.screen.camera.position.x)/camZoom);
		int obj_y = (int) ((pObj.getDrawY()-game.screen.camera.position.y)/camZoom);
		
		switch(pObj.getObjectStatus())
		{
		case 0:
		{
			if(pObj.isObjectTapped())
			{
				// The timer bubble stays up only while there is no new touch. Any touch clears the
				// tapped flag.
				if (GameTouchEvent.isTouched((byte) 1) != true) 
				{
					long remainingTime = (animal.getCollectionTime()*60000) - (game.getCurrentTimeInMills()-pObj.getTimer());
					int costVal = animal.getValue(game.ui.getCurrentLevel(), 1, 2);
					// A non-positive cost renders the timer without a cost, passing -1.
					if ( costVal <= 0) {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, animal.getLabel(), "Collect in ~", false, -1);
					} else {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, animal.getLabel(), "Collect in ~", true, costVal);
					}
					
	    		} 
				else 
				{
					pObj.setObjectTapped(false);
				}
			}
		}break;
		case 1:
		{
			if(pObj.isObjectTapped())
			{
				if(pObj.getAnim() == null)
				{
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
				}	
				pObj.getAnim().setPosX(obj_x+sptWt/2-loadingbarWidth/2);
				pObj.getAnim().setPosY(obj_y-loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if(pObj.getAnim().getAnimationState()==2)
				{
					// The bar fill width follows the animation progress. For example, frame 12 of
					// 24 with a 200 wide bar fills 100.
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top, 
							0.0F, 0.0F, pObj.getAnim().getCurrentFrameIdx()*loadingRect.right/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", loadingBarTextArea.left+obj_x+sptWt/2-loadingbarWidth/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				// The tap and animation are reset before crediting the collection, so the next
				// frame does not start another bar or collect twice.
				if(pObj.getAnim().getAnimationState()==0)
				{
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					addCollections(pObj, animal.getValueArray(game.ui.getCurrentLevel()));
				}
			}
		}break;
		}
	}
	
	private void renderDecors(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Decor decor = game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(decor.getSprite(), pObj.getConstructionStatus()-1, 0);
		decor.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
	}
	
	/**
	 * Crop status runs 0 plow, 1 planted, 2 growing, 3 harvestable, 4 withered.
	 */
	private void renderCrops(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(crop.getSprite(), pObj.getConstructionStatus(), 0);
		crop.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		
		switch(pObj.getObjectStatus())
		{
		case 0:
		{
			if(game.ui.isGameMode())
			{
				// In plow state the tap area is moved onto the icon above the crop.
				setObjTappingArea(pObj, obj_x + (pObj.getWidth() - collectionIconWidth)/2, obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
				menuUi.drawFrame(batch, 3, (pObj.getWidth() - collectionIconWidth)/2 + obj_x, obj_y - collectionIconHeight, (byte) 0);

					int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
							- ((int)(game.fontJPDBrownOutline_23.getWidth("Plow")-collectionIconWidth))/2;
					game.fontJPDBrownOutline_23.draw(batch, "Plow", strX, collectTextArea.top+obj_y - collectionIconHeight);
				menuUi.drawModule(batch, 34, 
						collectIconArea.left+obj_x+(pObj.getWidth() - collectionIconWidth)/2 + (collectIconArea.right-menuUiDecoder.getModuleWidth(34))/2,
							collectIconArea.top+obj_y - collectionIconHeight+(collectIconArea.bottom-menuUiDecoder.getModuleHeight(34))/2, 0, 0, 0, (byte) 0);
			}
		}break;
		case 1:
		{
			if(pObj.getAnim() != null)
			{
				if(pObj.getAnim().getAnimationState() == 0)
				{
					// Each of the two growth stages (status 1 to 2, then 2 to 3) waits half the
					// collection time, so together they cover it. For example, a 10 minute crop
					// advances after 300000 ms and again 300000 ms later. The stage only starts
					// once the planting animation has stopped.
					if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (crop.getCollectionTime()*60000/2))
					{
						pObj.constructionStatus++;
						pObj.setAnim(null);
						pObj.setConstructionStatus(pObj.constructionStatus);
						pObj.setTimer(game.getCurrentTimeInMills());
						pObj.setObjectStatus((byte) 2);
					}
				}
			}
		}break;
		case 2:
		{
			// This measures from the timer reset when stage 2 began.
			if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (crop.getCollectionTime()*60000/2))
			{
				pObj.constructionStatus++;
				pObj.setConstructionStatus(pObj.constructionStatus);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectTapped(false);
				pObj.setObjectStatus((byte) 3);
			}
		}break;
		case 3:
		{
			// The harvest prompt and the spoil check run only while the crop is not tapped.
			if(pObj.isObjectTapped() == false)
			{
				if(game.ui.isGameMode())
				{
					pObj.setAnim(null);
					setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) ,obj_y - collectionIconHeight ,collectionIconWidth, collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) , obj_y - collectionIconHeight, (byte) 0);

							int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
									- ((int)(game.fontJPDBrownOutline_23.getWidth("Harvest")-collectionIconWidth))/2;
							game.fontJPDBrownOutline_23.draw(batch, "Harvest", strX, collectTextArea.top+obj_y - collectionIconHeight);
						renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, 
								 collectIconArea.left+obj_x+pObj.getWidth()/2 - collectionIconWidth/2 + (collectIconArea.right-menuUiDecoder.getModuleWidth(29))/2 ,
									 collectIconArea.top+obj_y - collectionIconHeight+(collectIconArea.bottom-menuUiDecoder.getModuleHeight(29))/2, collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
					}
				// Crop withers once the spoil time has passed without a harvest
				if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (crop.getSpoilTime()*60000))
				{
					pObj.constructionStatus++;
					pObj.setConstructionStatus(pObj.constructionStatus);
					pObj.setObjectStatus((byte) 4);
				}
			}
		}break;
		case 4:
		{
			if(pObj.isObjectTapped() == false && game.ui.isGameMode())
			{
				setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) ,obj_y - collectionIconHeight ,collectionIconWidth, collectionIconHeight);
				menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) , obj_y - collectionIconHeight, (byte) 0);

					int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
							- ((int)(game.fontJPDBrownOutline_23.getWidth("Withered")-collectionIconWidth))/2;
					game.fontJPDBrownOutline_23.draw(batch, "Withered", strX, collectTextArea.top+obj_y - collectionIconHeight);
				renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, 
						obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) + collectIconArea.left ,
							obj_y - collectionIconHeight+collectIconArea.top, collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
			}
		}break;
		}	}
	
}

package com.quavevia.undeadfrontier;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacingObjects implements GameConstants, StringConstants
{
	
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
	
	private void renderHouseBubbles(SpriteBatch batch,
			PlacableObject pObj)
	{
		float camZoom = game.screen.camera.zoom;
		House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// The frame is picked by construction status minus one, so status 1 shows the first frame.
		int frameId = game.ui.getFrameOnIndex(house.getSprite(), pObj.getConstructionStatus()-1, 0);
		int sptHt = (int) (house.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (house.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		// World to screen coordinates. Example: drawX 500, camera x 300, zoom 2 gives 100.
		int obj_x = (int) ((pObj.getDrawX() - game.screen.camera.position.x)/camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
		switch (pObj.getObjectStatus())
		{
		case 0: // Building
			if (pObj.isObjectTapped())
			{
				// A touch dismisses the timer bubble except in game state 5. The break skips
				// drawing it this frame.
				if (GameTouchEvent.isTouched((byte) 1) && game.getState() != 5)
				{
					pObj.setObjectTapped(false);
					break;
				}
				
				// Remaining build time in ms: total duration minus elapsed time minus steps
				// already credited. Duration is in minutes, hence the 60000 factor. Example:
				// duration 10, steps 5, status 3 gives 600000 - elapsed - 2*120000. The per-step
				// share uses integer division, so 10/3 counts as 3 minutes per step.
				long remainingTime = (house.getBuildingDuration()*60000)-
						(game.getCurrentTimeInMills() - pObj.getConstructionTimer()) -
						((pObj.getConstructionStatus()-1)*((house.getBuildingDuration()/(house.getConstructionSteps()))*60000));
				
				renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
						house.getLabel(), "Builds in ~", 
						true, house.getValue(game.ui.getCurrentLevel(), 1, 2));
			}
			break;
		
		case 1: // Ready to take defenders
			
			
			// ADD DEFENDERS
			int addDefenderButtonX = (obj_x + sptWt/2) - menuUiDecoder.getFrameWidth(28)/2;
			int addDefenderButtonY = obj_y - menuUiDecoder.getFrameHeight(28);
			
			menuUi.drawFrame(batch, 28, addDefenderButtonX, addDefenderButtonY, (byte) 0);
			Rect addDefenderArea = menuUiDecoder.getHyperFrame( 6, 28);
			game.fontTrebuchetBold_14.setColor(Color.WHITE); 
			
			Rect addDefenderTxtRect = menuUi.getDecoder().getFrameModule(-20, 28);
			game.fontTrebuchetBold_14.drawWrapped(batch, UPGRADE_TEXT[0], addDefenderTxtRect.left + addDefenderButtonX, 
					addDefenderTxtRect.top+addDefenderButtonY, addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
			String costStr = ""+ house.getDefaultDefenderCost();
			// These rects carry width and height in right and bottom, not edges. Here left centres
			// the coin icon plus the cost text inside the button area.
			Rect costRect = new Rect(addDefenderArea.left + addDefenderButtonX + 
					((addDefenderArea.right - (game.fontTrebuchetBold_14.getWidth(costStr)+menuUi.getDecoder().getModuleWidth(17)))/2),					
					addDefenderTxtRect.top+addDefenderButtonY+addDefenderTxtRect.bottom+(game.fontTrebuchetBold_14.getFontHeight()>>2),
					game.fontTrebuchetBold_14.getWidth(costStr),
					game.fontTrebuchetBold_14.getHeight(costStr));
			menuUi.drawModule(batch, 17, costRect.left,
					costRect.top-(game.fontTrebuchetBold_14.getFontHeight()>>2),
					0, 0, 0, (byte) 0);
			game.fontTrebuchetBold_14.draw(batch, costStr , costRect.left+costRect.right, costRect.top);
			game.fontTrebuchetBold_14.reset();
			
			// The tap area becomes the add-defender button, so a tap hits the button rather than
			// the house sprite.
			setObjTappingArea( pObj, addDefenderButtonX+addDefenderArea.left ,
					addDefenderButtonY+addDefenderArea.top, addDefenderArea.right, addDefenderArea.bottom );
			
			break;
			
		case 2: // Collection
			if (pObj.isObjectTapped())
			{
				if (GameTouchEvent.isTouched((byte) 1))
				{
					pObj.setObjectTapped(false);
					break;
				}				
				
				long remainingTime = (house.getCollectionTime()*60000) - 
						(game.getCurrentTimeInMills() - pObj.getTimer());		
				renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
						house.getLabel(), "Collect in ~", 
						false, -1);

			}
			break;
			
		case 3: // Ready to Collect
			if (pObj.isObjectTapped())
			{
				if (game.ui.isDefenceMode())
				{
					if (GameTouchEvent.isTouched((byte) 1))
					{
						pObj.setObjectTapped(false);
						break;
					}				
					
					long remainingTime = (house.getCollectionTime()*60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());		
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							house.getLabel(), "Collect in ~", 
							false, -1);

					break;
				}
				else
				{
					if (!pObj.isZombified())
					{
						// The bar animation is created once and kept on the object. It persists
						// across frames until it finishes.
						if (pObj.getAnim() == null)
						{
							pObj.setAnim(new XCubeAnimation(menuUi, 1,
									0, 0, 0, 0, 24, (byte) 0, false, 1));
						}
						
						pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
						pObj.getAnim().setPosY(obj_y- loadingbarHeight );
						pObj.getAnim().drawAnim(batch);
						if (pObj.getAnim().getAnimationState() == 2)
						{
							// The bar fill grows with animation progress. Example: frame 12 of 24
							// on a 200 px bar draws 100 px.
							menuUi.drawModule(batch, 37,
									pObj.getAnim().getPosX()+loadingRect.left,
									pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
									(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
									loadingRect.bottom, 0);		
							
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
									loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2,
									loadingBarTextArea.top + obj_y- loadingbarHeight, 
									loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
						
						// State 0 is taken as finished. The tap is cleared and the animation
						// dropped before collecting, so collection runs once.
						if (pObj.getAnim().getAnimationState() == 0)
						{
							pObj.setObjectTapped(false);
							pObj.setAnim(null);
							addCollections(pObj, house.getValueArray(game.ui.getCurrentLevel()));
						}
					}
					else
					{
						if (GameTouchEvent.isTouched((byte) 1))
						{
							pObj.setObjectTapped(false);
							break;
						}				
						
						// A zombified house cannot be collected. It shows the timer with zero time
						// left instead.
						long remainingTime = 0;		
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
								house.getLabel(), "Collect in ~", 
								false, -1);

					}
				}
					
				
			}
			break;
		
		case 4:
			if (pObj.getAnim() == null) 
			{
				pObj.setAnim(new XCubeAnimation(menuUi, 2,
						0, 0, 0, 0, 24, (byte) 0, false, 1));
			}
			
			pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2)
			{
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX()+loadingRect.left,
						pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
						(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
						loadingRect.bottom, 0);		
				
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Building", 
						loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2, 
						loadingBarTextArea.top+obj_y - loadingbarHeight, 
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			
			// Speed-up holds a frame interval; 0 and -1 mean no speed-up. Each time the frame
			// index hits a multiple, the interval doubles and one construction step is credited.
			// Example: interval 3 advances at frames 3, 6, 12 and 24, so steps get sparser.
			if (pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1) 
			{
				// Caps the status at steps+1, the same value forced when the animation ends.
				if (pObj.getConstructionStatus() < house.getConstructionSteps()+1)
				{
					if (pObj.getAnim() != null)
					{
						if (pObj.getAnim().getCurrentFrameIdx() != 0 &&
								pObj.getAnim().getCurrentFrameIdx() % pObj.getSpeedUpConstruction() == 0)							
						{
							pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
							pObj.setConstructionStatus(pObj.getConstructionStatus()+1);
						}
					}
				}
			}			
			// When the animation ends, the status is set to the final step and the object drops
			// back to status 0, whatever the speed-up reached.
			if (pObj.getAnim().getAnimationState() == 0)
			{
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(house.getConstructionSteps()+1);
				pObj.setObjectStatus((byte) 0);
			}
			
			break;
			
		case 5: // Building Repair
			if (pObj.getAnim() == null) 
			{
				pObj.setAnim(new XCubeAnimation(menuUi, 2,
						0, 0, 0, 0, 24, (byte) 0, false, 1));
			}
			
			pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2)
			{
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX()+loadingRect.left,
						pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
						(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
						loadingRect.bottom, 0);		
				
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", 
						loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2, 
						loadingBarTextArea.top+obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			
			// Resistance is restored to its maximum on each frame that is a multiple of the repair
			// interval, not gradually.
			if (pObj.getAnim().getCurrentFrameIdx() != 0)
			{
				if (pObj.getAnim().getCurrentFrameIdx() % pObj.getRepairResistance() == 0)
					pObj.setResistance(pObj.getMaxResistance());
			}
			
			if (pObj.getAnim().getAnimationState() == 0)
			{
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				// After a repair, an empty house goes back to taking defenders (1); otherwise it
				// resumes collecting (2).
				if (pObj.getDefenderCount() == 0)
					pObj.setObjectStatus((byte) 1);
				else
					pObj.setObjectStatus((byte) 2);
			}
			
			break;
		}
	}
	
	
	private void renderTowers(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		
		byte flip = pObj.getFlip();
		
		Towers towers = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// Towers always draw the last frame in the sprite's frame list.
		int frameId = game.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length-1, 0);
		
		// Hyper anims on the shared tower sprite are cleared every frame, so defender animations
		// must be attached again before each draw.
		towers.getSprite().clearAllHyperAnim(frameId);
		if (towers.getSprite().getHyperAnimCount(frameId) != 0 )
		{
			// Defenders are added only while the list is still null, which normally means on the
			// first render.
			if (pObj.getDefenderList() == null)
			{
				game.defence.addDefenders(pObj);
				Defender[] defenderList = pObj.getDefenderList();
				if (defenderList != null)
				{
					if (pObj.getResistance() > 0)
					{
						for (int i=0; i<defenderList.length;i++)
						{
							Defender defender = defenderList[i];
							towers.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);							
							towers.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}
					}
				}
			}
		}		
		// In defence mode, or in UI state 7 entered from game state 3, defender animations are
		// attached to the frame so the draw below shows them.
		if (game.ui.isDefenceMode() || 
				(game.ui.getUiState()== 7 && game.ui.getLastGameState() == 3))
		{
			Defender[] defenderList = pObj.getDefenderList();
			if (defenderList != null)
			{
				if (pObj.getResistance() > 0)
				{
					for (int i=0; i<defenderList.length;i++)
					{
						Defender defender = defenderList[i];
						towers.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);											
					}
				}
			}
		}
		towers.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);	
		
			
		// The whole tower is the default tap area. The collect bubble below may replace it for
		// this frame.
		setObjTappingArea(pObj, obj_x,
				obj_y, pObj.getWidth(), pObj.getHeight());
		
		switch(pObj.getObjectStatus())
		{
			case 0: 
				// Collection time is in minutes. Outside game mode the tower stays in status 0
				// even after the time has passed.
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= towers.getCollectionTime()*60000)
				{
					if (game.ui.isGameMode())
					{
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
						pObj.setObjectStatus((byte) 1);
					}
				}
				break;
				
			case 1:
				if (!pObj.isObjectTapped() && (game.ui.isGameMode() || game.ui.isPlaceTempObj()) && 
						pObj.getResistance() == pObj.getMaxResistance())
				{
					// A collection icon of -1 triggers addIncome instead of drawing the collect
					// bubble.
					if (pObj.getCollectionIcon() == -1 )
					{
						addIncome(towers.getValueArray(
								game.ui.getCurrentLevel()), (byte) 6, pObj);						
					}
					else
					{					
						if (!game.ui.isPlaceTempObj())
						{
							pObj.setAnim(null);
							setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) -
									(collectionIconWidth/2),
									obj_y - collectionIconHeight, 
									collectionIconWidth, collectionIconHeight);
							
							menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2)-(collectionIconWidth/2), obj_y - collectionIconHeight, (byte) 0);
							
							// Centres the "Collect" text over the icon. Example: text 80 wide and
							// icon 60 wide shifts it 10 px left of the icon.
							int strX = obj_x + (pObj.getWidth()/2)- (collectionIconWidth/2) - 
									((game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth)/2);
							 
							game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, 
									collectTextArea.top+obj_y - collectionIconHeight);
							
							menuUi.drawModule(batch, pObj.getCollectionIcon(), 
									obj_x+(pObj.getWidth()/2)-(collectionIconWidth/2)+ collectIconArea.left + 
									((collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2), 
									(obj_y - collectionIconHeight) + collectIconArea.top + 
									((collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2), 0, 0, 0, (byte) 0);
						}
					}
				}
				break;
		}
		
		// Resets the tint on the shared sprite so later draws with it are not coloured.
		towers.getSprite().setColor(1.0f, 1.0f, 1.0f);
	}
	
	
	private void renderTowersBubbles(SpriteBatch batch,
			PlacableObject pObj)
	{
		float camZoom = game.screen.camera.zoom;
		Towers towers = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length-1, 0);
		int sptHt = (int) (towers.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (towers.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		int obj_x = (int) ((pObj.getDrawX() - game.screen.camera.position.x)/camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
		
		switch (pObj.getObjectStatus())
		{
		case 0: // Collection
			if (pObj.isObjectTapped())
			{
				if (GameTouchEvent.isTouched((byte) 1))
				{
					pObj.setObjectTapped(false);
					break;
				}				
				
				long remainingTime = (towers.getCollectionTime()*60000) - 
						(game.getCurrentTimeInMills() - pObj.getTimer());
				// Defence mode shows the timer without the speed-up cost.
				if (game.ui.isDefenceMode())
					 renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							 towers.getLabel(), "Collect in ~", 
							false, -1);
				else
				{
					int costVal = towers.getValue(game.ui.getCurrentLevel(), 1, 2);
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							towers.getLabel(), "Collect in ~", 
							true, costVal);
				}
			}
			break;
			
		case 1: // Ready to Collect
			if (pObj.isObjectTapped())
			{
				if (game.ui.isDefenceMode())
				{
					if (GameTouchEvent.isTouched((byte) 1))
					{
						pObj.setObjectTapped(false);
						break;
					}				
					
					long remainingTime = (towers.getCollectionTime()*60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());		
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							towers.getLabel(), "Collect in ~", 
							false, -1);

					break;
				}
				else
				{
					if (!pObj.isZombified())
					{
						if (pObj.getAnim() == null)
						{
							pObj.setAnim(new XCubeAnimation(menuUi, 1,
									0, 0, 0, 0, 24, (byte) 0, false, 1));
						}
						
						pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
						pObj.getAnim().setPosY(obj_y- loadingbarHeight );
						pObj.getAnim().drawAnim(batch);
						if (pObj.getAnim().getAnimationState() == 2)
						{
							menuUi.drawModule(batch, 37,
									pObj.getAnim().getPosX()+loadingRect.left,
									pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
									(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
									loadingRect.bottom, 0);		
							
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
									loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2,
									loadingBarTextArea.top + obj_y- loadingbarHeight, 
									loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
						
						if (pObj.getAnim().getAnimationState() == 0)
						{
							pObj.setObjectTapped(false);
							pObj.setAnim(null);
							addCollections(pObj, towers.getValueArray(game.ui.getCurrentLevel()));
						}
					}
					else
					{
						if (GameTouchEvent.isTouched((byte) 1))
						{
							pObj.setObjectTapped(false);
							break;
						}				
						
						long remainingTime = 0;		
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
								towers.getLabel(), "Collect in ~", 
								false, -1);

					}
				}
					
				
			}
			break;
		
		}
	}
	

}

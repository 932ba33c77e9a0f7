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

public class GamePlacingObjects implements GameConstants, StringConstants
{
	public Game game;
	
	public XCubeSprite menuUi;
	
	//************** Community Buildings **************
	private int houseHealthBarWidth;
	private int houseHealthBarHeight;
	
	public XCubeSprite constructionWorker;
	private short MAX_ALPHAVALUE;
	
	public SpriteDecoder menuUiDecoder;
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;
	private Rect loadingBarTextArea;
	
	
	private void renderCommunityBuildings(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		
		TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// Construction status starts at 1, so status-1 picks the frame. A status above the step
		// count means the building is finished.
		int frameId = game.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus()-1, 0);
		// Hyper-anim slots are cleared on every render and then refilled from the defenders, so
		// they never pile up across frames.
		townBuilding.getSprite().clearAllHyperAnim(frameId);
		
		// Defenders are created once, the first time this frame has hyper-anim slots and the
		// object has no defender list yet.
		if(townBuilding.getSprite().getHyperAnimCount(frameId) !=0 && pObj.getDefenderList() == null)
		{
			game.defence.addDefenders(pObj);
			Defender[] defenderList = pObj.getDefenderList();
			if(defenderList != null && pObj.getResistance()> 0)
			{
				for(int i = 0; i < defenderList.length; i++)
				{
					Defender defender = defenderList[i];
					
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);
					if(pObj.getObjectStatus() != 0)
						townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
				}
			}
		}
		
		if(game.ui.isDefenceMode() || (game.ui.getUiState() == 7 && game.ui.getLastGameState() == 3))
		{
			Defender[] defenderList = pObj.getDefenderList();
			if(defenderList != null && pObj.getResistance() > 0)
			{
				for(int i = 0; i < defenderList.length; i++)
				{
					Defender defender = defenderList[i];
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);
				}
			}
			
			if(pObj.getConstructionStatus() > townBuilding.getConstructionSteps())
			{
				int healthBarX = pObj.getDrawX()+pObj.getWidth()/2-houseHealthBarWidth/2;
				int healthBarY = pObj.getDrawY() - houseHealthBarHeight;
				
				// The bar width scales with remaining resistance. For example, 30 of 120 on a 60
				// px bar gives 15 px.
				int currHealthWidth = (pObj.getResistance() * houseHealthBarWidth) / pObj.getMaxResistance();
				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte) 0);
				menuUi.drawModule(batch, 50, healthBarX, healthBarY, 0.0F, 0.0F, currHealthWidth, houseHealthBarHeight, 0);
			}
		}
		// darken the building as its resistance drops
		if(pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance()) && pObj.getResistance() > GameUtils.getPercentage(40, pObj.getMaxResistance()))
			townBuilding.getSprite().setColor(0.7058824F, 0.7058824F, 0.7058824F);
		else if(pObj.getResistance() <= GameUtils.getPercentage(40, pObj.getMaxResistance()) && pObj.getResistance() > GameUtils.getPercentage(20, pObj.getMaxResistance()))
			townBuilding.getSprite().setColor(0.5803922F, 0.5803922F, 0.5803922F);
		else if(pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance()) && pObj.getResistance() > GameUtils.getPercentage(0, pObj.getMaxResistance()))
			townBuilding.getSprite().setColor(0.41960785F, 0.41960785F, 0.41960785F);
		else if(pObj.getResistance() <= 0)
			townBuilding.getSprite().setColor(0.2901961F, 0.2901961F, 0.2901961F);
		
		if(pObj.getObjectStatus() != 0)
			townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		
		switch(pObj.getObjectStatus())
		{	
			case 0: 
				// Status moves to 1 in the same pass, so income, collections, the population limit
				// and the quest check run only once per completion.
				if(pObj.getConstructionStatus() > townBuilding.getConstructionSteps())
				{
					pObj.setAnim(null);
					
					pObj.setObjectStatus((byte) 1);
					game.sound.playSound(0);
					addIncome(townBuilding.getValueArray(game.ui.getCurrentLevel()), (byte) 2, pObj);
					addCollections(pObj, townBuilding.getValueArray(game.ui.getCurrentLevel()));
					
					int populationLimit = game.gLoading.gScoreDecoder.getScore().getPopulationLimit() + townBuilding.getMaxPopulation();
					game.gLoading.gScoreDecoder.getScore().setPopulationLimit(populationLimit);
					
					String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), pObj.isVisible());
					game.qManger.checkQuestComplete(code, 0);
				}
				else
				{
					// A worker spawns only when the time since the last step falls 0 to 50 ms past
					// a 10-second mark and no worker is showing. If the timer lies in the future,
					// the remainder is negative and nothing spawns.
					if(!game.ui.isDefenceMode() &&  (game.getCurrentTimeInMills()-pObj.getConstructionTimer())%10000 >= 0 && (game.getCurrentTimeInMills()-pObj.getConstructionTimer())%10000 <= 50 && pObj.getAnim() == null)
					{
						setConstructionWorker(pObj, townBuilding.getWidth(), townBuilding.getHeight()); //spawn a construction worker
						game.sound.playSound(18);
					}
					
					if(!game.ui.isDefenceMode() && pObj.getAnim() != null)
					{
						// Draw order gives depth. For directions 1 and 2 the building is drawn
						// first, so the worker appears in front. For directions 3 and 4 the worker
						// is drawn first and the building covers it.
						if(pObj.getConstructionWorkerDirection() == 1 || pObj.getConstructionWorkerDirection() == 2)
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						
						// The fade step spreads the full alpha over every frame of every loop,
						// using integer division. For example, a maximum of 240 with 24 frames and
						// 1 loop fades by 10 per render.
						short alpha = (short) (pObj.getConstructonWorkerAlpha() - MAX_ALPHAVALUE/(pObj.getAnim().getFrameCount()*pObj.getAnim().getLoopCount()));
						if(alpha > 0)
						{
							constructionWorker.setAlpha(alpha);
							pObj.setConstructonWorkerAlpha(alpha);
							
							pObj.getAnim().drawAnim(batch);							
							if(pObj.getConstructionWorkerDirection() == 3|| pObj.getConstructionWorkerDirection() == 4)
								townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}
						else
						{
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
							pObj.getAnim().setAnimationState((byte) 0);
							pObj.resetSound();
							pObj.setAnim(null);
						}
						
						// The worker sprite is one object for all buildings, so its alpha goes
						// back to full after each use; otherwise the next building would draw a
						// faded worker.
						constructionWorker.setAlpha(MAX_ALPHAVALUE);
					}
					else
						townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					
					// Each step lasts the building duration divided by the number of steps, in
					// minutes, then converted to ms. For example, 10 minutes over 5 steps is
					// 120000 ms per step.
					if(game.getCurrentTimeInMills() - pObj.getConstructionTimer() >= (float)townBuilding.getBuildingDuration()/townBuilding.getConstructionSteps()*60000.0F ) //minutes to milliseconds
					{
						pObj.setConstructionTimer(game.getCurrentTimeInMills());
						pObj.constructionStatus += 1; 
						pObj.setConstructionStatus(pObj.constructionStatus);
					}
				}
				break;
				
			case 2:
				// The object becomes ready to collect only in game mode and when it is not
				// zombified. Until then it stays in status 2.
				if((game.getCurrentTimeInMills() - pObj.getTimer()) >= townBuilding.getCollectionTime()*60000)
				{
					if(game.ui.isGameMode() && !pObj.isZombified())
					{
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
						pObj.setObjectStatus((byte) 3);
					}
				}
				
				if(!pObj.isObjectTapped())
				{
					if(game.ui.renderTempObject)
					{
						if(game.ui.decorEffected.contains(pObj))
						{
							obj_x = pObj.getWidth()/2 + obj_x - collectionIconWidth/2;
							obj_y = obj_y - collectionIconHeight;
							renderDecorIcon(batch, pObj, obj_x, obj_y);
						}
					}
				}
				break;
				
			case 3:
				boolean isGame = game.ui.isGameMode() ? true : false;
				// The collect icon shows only at full resistance and when the object is not
				// already tapped.
				if(!pObj.isObjectTapped() && (isGame || game.ui.isPlaceTempObj()) && pObj.getResistance() == pObj.getMaxResistance())
				{
					if(game.ui.renderTempObject && game.ui.decorEffected.contains(pObj))
					{
						obj_x = pObj.getWidth()/2 + obj_x - collectionIconWidth/2;
						obj_y = obj_y - collectionIconHeight;
						renderDecorIcon(batch, pObj, obj_x, obj_y);
					}
					else
					{
						if(pObj.getCollectionIcon() == -1)
							addIncome(townBuilding.getValueArray(game.ui.getCurrentLevel()), (byte) 6, pObj);
						else
						{
							pObj.setAnim(null);
							int tapX = pObj.getWidth()/2 + obj_x - collectionIconWidth/2;
							int tapY = obj_y - collectionIconHeight;
							// This replaces the building tap area set above, so only the collect
							// icon takes taps.
							setObjTappingArea(pObj, tapX, tapY, collectionIconWidth, collectionIconHeight);
							
							menuUi.drawFrame(batch, 3, obj_x+ (pObj.getWidth() - collectionIconWidth)/2, tapY, (byte) 0);
							menuUi.drawModule(batch, pObj.getCollectionIcon(), tapX + collectIconArea.left + (collectIconArea.right-menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2, tapY + collectIconArea.top + (collectIconArea.bottom-menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2, 0, 0, 0, (byte) 0);
							
							int strX = (obj_x+pObj.getWidth()/2 - collectionIconWidth/2) - (game.fontJPDBrownOutline_23.getWidth("Collect") - collectionIconWidth)/2;
							game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, obj_y+collectTextArea.top-collectionIconHeight);
						}
					}
				}
				break;
		}
		// Otherwise the damage tint stays on the sprite and carries into the next draw that uses
		// it.
		townBuilding.getSprite().setColor(1, 1, 1);
	}
	
	private void renderCommunityBuildingsBubbles(SpriteBatch batch, PlacableObject pObj)
	{
		float camZoom = game.screen.camera.zoom;
		TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus()-1, 0);
		
		int sptHt = (int) (townBuilding.getSprite().getDecoder().getFrameHeight(frameId)/camZoom);
		int sptWt = (int) (townBuilding.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		// Screen position is the world position minus the camera position, divided by zoom.
		int obj_x = (int) ((pObj.getDrawX()-game.screen.camera.position.x)/camZoom);	
		int obj_y = (int) ((pObj.getDrawY()-game.screen.camera.position.y)/camZoom);	
		
		Rect costRect, modRect, rectArea;
		switch(pObj.getObjectStatus())
		{	
			case 0: 
			{
				if(!pObj.isObjectTapped())
					break;
				// A new touch while the timer is open closes it instead of redrawing it.
				if(!GameTouchEvent.isTouched((byte) 1))
				{
					// Remaining time is the total duration, minus time spent in the current step,
					// minus the steps already done. For example, 10 min, 5 steps, status 3 and 30
					// s elapsed gives 600000-30000-240000 = 330000 ms. The per-step minutes here
					// use integer division.
					long remainingTime = 1000*60*townBuilding.getBuildingDuration()-(game.getCurrentTimeInMills()-pObj.getConstructionTimer())-((pObj.getConstructionStatus()-1)*(1000*60*(townBuilding.getBuildingDuration()/townBuilding.getConstructionSteps())));
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(),  "Builds in ~", true, townBuilding.getValue(game.ui.getCurrentLevel(), 1, 2));
				}
				else
					pObj.setObjectTapped(false);
			}
			break;
			
			case 1:
			{
				int frameX, frameY;
				frameX = obj_x + sptWt/2 - menuUiDecoder.getFrameWidth(28)/2;
				frameY = obj_y - menuUiDecoder.getFrameHeight(28);
				
				menuUi.drawFrame(batch, 28, frameX, frameY, (byte) 0);
				rectArea = menuUiDecoder.getHyperFrame(6, 28);
				
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				modRect = menuUi.getDecoder().getFrameModule(-20, 28);
				game.fontTrebuchetBold_14.drawWrapped(batch, UPGRADE_TEXT[0], modRect.left + frameX, modRect.top + frameY, modRect.right, BitmapFont.HAlignment.CENTER);
				
				String costStr = String.valueOf(townBuilding.getDefaultDefenderCost());
				// In these rects, right and bottom hold a width and a height, not edge
				// coordinates; the drawing code adds them to left and top.
				costRect = new Rect(rectArea.left + frameX + (rectArea.right-(game.fontTrebuchetBold_14.getWidth(costStr) + menuUi.getDecoder().getModuleWidth(17)))/2, 
									modRect.top + frameY + modRect.bottom + (game.fontTrebuchetBold_14.getFontHeight()>>2),
									game.fontTrebuchetBold_14.getWidth(costStr),  
									game.fontTrebuchetBold_14.getHeight(costStr));
				game.fontTrebuchetBold_14.draw(batch, costStr, costRect.left + costRect.right, costRect.top);
				menuUi.drawModule(batch, 17, costRect.left, costRect.top-(game.fontTrebuchetBold_14.getFontHeight()>>2),0, 0, 0, (byte) 0);
				game.fontTrebuchetBold_14.reset();
				
				setObjTappingArea(pObj, frameX+rectArea.left, frameY+rectArea.top, rectArea.right, rectArea.bottom);
			}
			break;
				
			case 2:
			{
				if(!pObj.isObjectTapped())
					break;
				if(!GameTouchEvent.isTouched((byte) 1))
				{
					long remainingTime = (long) (1000*60*townBuilding.getCollectionTime()-(game.getCurrentTimeInMills()-pObj.getTimer()));
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(), "Collect in ~", false, -1);
				}
				else
					pObj.setObjectTapped(false);
			}
			break;
			
			case 3:
			{
				if(!pObj.isObjectTapped())
					break;
				if(game.ui.isDefenceMode())
				{
					if(!GameTouchEvent.isTouched((byte) 1))
					{
						long remainingTime = (long) (1000*60*townBuilding.getCollectionTime()-(game.getCurrentTimeInMills()-pObj.getTimer()));
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(), "Collect in ~", false, -1);
					}
					else
						pObj.setObjectTapped(false);
					break;
				}
				if(!pObj.isZombified())
				{
					if(pObj.getAnim() == null)
						pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false,1));		
					else
					{
						pObj.getAnim().setPosX(obj_x+(sptWt-loadingbarWidth)/2);
						pObj.getAnim().setPosY(obj_y-loadingbarHeight);
						pObj.getAnim().drawAnim(batch);
						
						if(pObj.getAnim().getAnimationState() == 2)
						{
							// The bar fills in step with the animation. For example, frame 12 of
							// 24 on a 100 px bar draws 50 px.
							menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,
																		 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x+loadingBarTextArea.left+(sptWt-loadingbarWidth)/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
					}
					// Animation state 0 marks the end of collecting; the yield is added only then.
					if(pObj.getAnim().getAnimationState() == 0)
					{
						pObj.setAnim(null);
						pObj.setObjectTapped(false);
						addCollections(pObj, townBuilding.getValueArray(game.ui.getCurrentLevel()));
					}
				}
				else
				{
					if(!GameTouchEvent.isTouched((byte) 1))
						renderTimer(batch, 0, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(),  "Collect in ~", false, -1);
					else
						pObj.setObjectTapped(false);
				}
			}
			break;
				
			case 4:
			{		
				if(pObj.getAnim() == null)
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte) 0, false,1));		
					
				pObj.getAnim().setPosX(obj_x+sptWt/2-loadingbarWidth/2);
				pObj.getAnim().setPosY(obj_y-loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				
				if(pObj.getAnim().getAnimationState() == 2)
				{					
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,
																 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Building", obj_x+loadingBarTextArea.left+sptWt/2-loadingbarWidth/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				
				if(pObj.getSpeedUpConstruction() != 0)
				{
					if(pObj.getSpeedUpConstruction() != -1 &&
					   pObj.getConstructionStatus() < townBuilding.getConstructionSteps()+1 &&
					   pObj.getAnim() != null &&
					   pObj.getAnim().getCurrentFrameIdx() != 0 &&
					   pObj.getAnim().getCurrentFrameIdx()%pObj.getSpeedUpConstruction() == 0)
					{
						// Doubling the divisor after each step stops one frame index from
						// advancing twice. For example, a divisor of 3 over 24 frames adds steps
						// at frames 3, 6 and 12. The status is capped at steps+1; -1 and 0 turn
						// speed-up off.
						pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
						pObj.setConstructionStatus(pObj.getConstructionStatus()+1); 
					}
				}
				
				if(pObj.getAnim().getAnimationState() == 0)
				{
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					// Forcing the status past the last step lets the completion branch of
					// renderCommunityBuildings finish the building on the next render.
					pObj.setConstructionStatus(townBuilding.getConstructionSteps()+1);
					pObj.setObjectStatus((byte) 0);
				}
			}
			break;
			
			case 5:
			{
				if(pObj.getAnim() == null)
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte) 0, false,1));		
				
				pObj.getAnim().setPosX(obj_x+sptWt/2-loadingbarWidth/2);
				pObj.getAnim().setPosY(obj_y-loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				
				if(pObj.getAnim().getAnimationState() == 2)
				{
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,
																 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", obj_x+loadingBarTextArea.left+sptWt/2-loadingbarWidth/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				
				// Resistance is restored in full each time the frame index reaches a multiple of
				// the repair value.
				if(pObj.getAnim().getCurrentFrameIdx() != 0 && pObj.getAnim().getCurrentFrameIdx()%pObj.getRepairResistance() == 0)
					pObj.setResistance(pObj.getMaxResistance());
				
				if(pObj.getAnim().getAnimationState() == 0)
				{
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					// After repair, an object with no defenders goes back to status 1; otherwise
					// it goes to status 2.
					if(pObj.getDefenderCount() == 0)
						pObj.setObjectStatus((byte) 1);
					else
						pObj.setObjectStatus((byte) 2);
				}
			}
			break;
		}
	}
}

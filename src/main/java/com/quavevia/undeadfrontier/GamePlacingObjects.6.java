package com.quavevia.undeadfrontier;

import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacingObjects implements GameConstants, StringConstants
{	
	/**
	 * Full worker opacity; the fade starts from this value.
	 */
	private short MAX_ALPHAVALUE;
	
	public Game game;
	
	// -- XCubes ----------------------------
	public XCubeSprite menuUi;
	public XCubeSprite constructionWorker;
	
	// -- Decoders --------------------------
	public	SpriteDecoder	menuUiDecoder;
	
	private int collectionIconWidth;
	private int collectionIconHeight;
	private Rect collectTextArea, collectIconArea;
	
	private int houseHealthBarWidth;
	private int houseHealthBarHeight;
	
	/**
	 * Draws one business by object status: construction with a fading worker, restock, waiting to
	 * produce, or ready to collect. In defence mode it also shows defenders and the health bar.
	 */
	private void renderBusiness(SpriteBatch aSpriteBatch,PlacableObject BusinesObj)
	{
		// Stores the current frame id
		int frameID;
		
		// Store the house x,y positions
		final int obj_x=BusinesObj.getDrawX();
		final int obj_y=BusinesObj.getDrawY();
		
		// Store the flip state of the houses
		byte houseFlip=BusinesObj.getFlip();		
		
		// Get Business
		final Business businessObj = game.gLoading.giDecoder.instance().getBusinessObj(BusinesObj.isVisible(),BusinesObj.getEntityItemIndex());
		
		
		// Construction status counts from 1, so status 1 shows frame 0.
		frameID=game.ui.getFrameOnIndex(businessObj.getSprite(),(BusinesObj.getConstructionStatus()-1), 0);
		// Defenders are re-attached every render, so old attachments are cleared first.
		businessObj.getSprite().clearAllHyperAnim(frameID);
	
		Defender list[];
		
		// Add the defenders once the frame has slots for them
		if(businessObj.getSprite().getHyperAnimCount(frameID)!=0 && BusinesObj.getDefenderList()==null)
		{
			// Defenders are created once, when the frame has slots and the building has no list
			// yet.
			game.defence.addDefenders(BusinesObj);
							
			list =BusinesObj.getDefenderList();
					
			// Render Defenders
			if(list!=null && BusinesObj.getResistance()>0)
			{	
				for(int i=0 ; i< list.length;i++)
				{	
				    Defender defender = list[i];
					
					businessObj.getSprite().setHyperAnim(defender.getCurrAnim(),frameID);
									
					if(BusinesObj.getObjectStatus()!=0)
					{
						businessObj.getSprite()
						.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
					}	
										
				}
			
			} // if
	
		} 
		
		
		if(game.ui.isDefenceMode() || ((game.ui.getUiState()==7) && game.ui.getLastGameState()==3))
		{
			list = BusinesObj.getDefenderList();
			
			// Render Defenders
			if ((list != null) && (BusinesObj.getResistance() > 0))
			{
				for (int i = 0; i < list.length; i++)
				{
					final Defender defender = list[i];
					businessObj.getSprite().setHyperAnim(defender.getCurrAnim(), frameID);
					
				} // for
				
			} // if
			
	
			// The health bar shows only after the last construction step.
			if (BusinesObj.getConstructionStatus() > businessObj.getConstructionSteps()) 
			{
				final int mouseDefenceBar_x = BusinesObj.getDrawX()+ ((BusinesObj.getWidth() / 2) - (houseHealthBarWidth / 2));
				final int mouseDefenceBar_y = BusinesObj.getDrawY() - houseHealthBarHeight;
				
				// Integer maths, multiplied before dividing so the fill keeps its precision. With
				// resistance 30, max 120 and a 60 px bar, the fill is 15 px. A max resistance of 0
				// throws ArithmeticException.
				final int currHealthWidth = (BusinesObj.getResistance()* houseHealthBarWidth)/ BusinesObj.getMaxResistance();
			
				// Render Mouse Defence Bar
				menuUi.drawModule(aSpriteBatch, 51, mouseDefenceBar_x, mouseDefenceBar_y, 0, 0, 0, (byte) 0);
				menuUi.drawModule(aSpriteBatch, 50, mouseDefenceBar_x,  mouseDefenceBar_y, 0.0f, 0.0f, currHealthWidth, houseHealthBarHeight, 0);
			}
		
		}
		
		
		
		// Darken the building as its resistance drops
			if(BusinesObj.getResistance()<GameUtils.getPercentage(80, BusinesObj.getMaxResistance()) && 
			   BusinesObj.getResistance()>GameUtils.getPercentage(40, BusinesObj.getMaxResistance()))
			{
					// The tint bands are exclusive at their upper bound. With max 100, resistance
					// 80 or more keeps full colour and 79 down to 41 gets this shade.
					businessObj.getSprite().setColor(0.7058824f, 0.7058824f, 0.7058824f);
			}
	  else if(BusinesObj.getResistance()<=GameUtils.getPercentage(40, BusinesObj.getMaxResistance()) && 
			   BusinesObj.getResistance()>GameUtils.getPercentage(20, BusinesObj.getMaxResistance()))
			{
					businessObj.getSprite().setColor(0.5803922f, 0.5803922f, 0.5803922f);
			}
	  else if(BusinesObj.getResistance()<=GameUtils.getPercentage(20, BusinesObj.getMaxResistance()) && 
			   BusinesObj.getResistance()>GameUtils.getPercentage(0, BusinesObj.getMaxResistance()))
			{
					businessObj.getSprite().setColor(0.41960785f, 0.41960785f, 0.41960785f);
			}
	  else if(BusinesObj.getResistance()<=0)
			{
					businessObj.getSprite().setColor(0.2901961f, 0.2901961f, 0.2901961f);
			}
		
			
			
		// Status 0 draws the building inside its own case, so the worker can be layered above or
		// below it.
		if(BusinesObj.getObjectStatus()!=0)
			businessObj.getSprite().drawFrame(aSpriteBatch, frameID,obj_x, obj_y ,houseFlip,(byte)0);
			
			// Set the click area
			setObjTappingArea(BusinesObj,obj_x,obj_y,BusinesObj.getWidth(),BusinesObj.getHeight());	
			
			
			switch(BusinesObj.getObjectStatus())
			{
			case 0:
						
							// If Building is still under construction..
							if(BusinesObj.getConstructionStatus()<=businessObj.getConstructionSteps())
							{
								
								// A worker spawns only in the first 50 ms of each 10 s after the
								// construction timer, and only when none is animating. The >=0
								// test drops negative remainders, which occur when the timer is
								// ahead of the clock.
								if(false==(game.ui.isDefenceMode()))
									if((game.getCurrentTimeInMills()-BusinesObj.getConstructionTimer())%10000L>=0
									 &&(game.getCurrentTimeInMills()-BusinesObj.getConstructionTimer())%10000L<=50 && BusinesObj.getAnim()==null)
									{
										setConstructionWorker(BusinesObj,businessObj.getWidth(),businessObj.getHeight());
										
										game.sound.playSound(18);							
									}
									
								if(false==(game.ui.isDefenceMode()) && BusinesObj.getAnim()!=null)
								{
									// Render Sprite from under the building
									if(BusinesObj.getConstructionWorkerDirection()==1 || 
									   BusinesObj.getConstructionWorkerDirection()==2 ||
									   BusinesObj.getConstructionStatus()==1)
										businessObj.getSprite()
									   .drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
									
									// Each render lowers the alpha by
									// MAX_ALPHAVALUE/(frames*loops), so the fade lasts about one
									// pass of the animation. With MAX_ALPHAVALUE 240, 4 frames and
									// 3 loops, the step is 20.
									final short delta_alphaValue=(short) (BusinesObj.getConstructonWorkerAlpha() - 
											              (MAX_ALPHAVALUE/(BusinesObj.getAnim().getFrameCount()*BusinesObj.getAnim().getLoopCount())));
									
									if(delta_alphaValue>0)
									{
										// Fade the worker out
										constructionWorker.setAlpha(delta_alphaValue);
										BusinesObj.setConstructonWorkerAlpha(delta_alphaValue);
										
										BusinesObj.getAnim().drawAnim(aSpriteBatch);
										
										// Directions 3 and 4 draw the building after the worker so
										// it covers him. Directions 1 and 2, and status 1, drew it
										// before him.
										if(BusinesObj.getConstructionStatus()!=1 && 
										   (BusinesObj.getConstructionWorkerDirection()==3 || 
										    BusinesObj.getConstructionWorkerDirection()==4))
										{
											// The building is rendered after the worker shape...
											businessObj.getSprite()
											.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
										}
									}
									else
									{
										// Worker has faded out, stop its animation
										businessObj.getSprite()
										.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
										
										BusinesObj.getAnim().setAnimationState((byte)0);
										BusinesObj.resetSound();
										// A null anim lets the next 10 s window spawn a new
										// worker.
										BusinesObj.setAnim(null);
								
									}
									
									// constructionWorker is one sprite. Each building's fade lives
									// in its own alpha field, and full alpha is restored here for
									// the next user.
									constructionWorker.setAlpha(MAX_ALPHAVALUE);	
								}
								else
								{
											businessObj.getSprite()
											.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
									
								}
									
								
								// Building duration is given in minutes
								float time = (((float)businessObj.getBuildingDuration()/businessObj.getConstructionSteps())*60000f);
								
								// Shorter construction steps during the bakery tutorial
								if (businessObj.getCode().equalsIgnoreCase("o164") && game.tutorial.getBakeryStatus() == 2)
									time = 10000f/(businessObj.getConstructionSteps());
								
								// Each step takes duration/steps minutes, so 30 minutes over 3
								// steps is 600000 ms. The bakery tutorial uses 10000/steps ms
								// instead. Resetting the timer drops any excess, and at most one
								// step advances per render.
								if(game.getCurrentTimeInMills()-BusinesObj.getConstructionTimer()>=time)
								{
									
									BusinesObj.setConstructionTimer(game.getCurrentTimeInMills());
									BusinesObj.constructionStatus +=1;
									// The field is incremented, then the same value is passed to
									// the setter.
									BusinesObj.setConstructionStatus(BusinesObj.constructionStatus);
									
								}
													
							}
							else
							{
								// Finishing the bakery moves the tutorial from stage 2 to 3.
								if(businessObj.getCode().equalsIgnoreCase("o164") && game.tutorial.getBakeryStatus() == 2)
									game.tutorial.setBakeryStatus(3);
								
								
								BusinesObj.setAnim(null);
								// Construction Over
								game.sound.playSound(0);
								
								// -- Add Income -----------------------------
								addIncome(businessObj.getValueArray(game.ui.getCurrentLevel()),(byte)2,BusinesObj);
								
								// -- Add Collections ------------------------
								addCollections(BusinesObj,businessObj.getValueArray(game.ui.getCurrentLevel()));
								
								// Set player status
								BusinesObj.setObjectStatus((byte)6);
								// Status 6 has no case below and falls into default.
								BusinesObj.setObjectTapped(false);
								
								// Check Quest Status
								String code = game.gLoading.giDecoder
										.getObjectCode(BusinesObj.getEntityGroupIndex(),
												BusinesObj.getEntityItemIndex(),
												BusinesObj.isVisible());
								
								game.qManger.checkQuestComplete(code,0);
							
							}
							

							break;
				case 1:
				
							if(BusinesObj.isObjectTapped()==false && !BusinesObj.isZombified())
							{
								// Render Decor Effect
								if(game.ui.renderTempObject==true && 
								   game.ui.decorEffected.contains(BusinesObj))
									renderDecorIcon(aSpriteBatch,BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight));
								else
								if(game.ui.isGameMode() && !BusinesObj.isZombified())
								{
									BusinesObj.setAnim(null);
									
									// Set the object tapping area
									setObjTappingArea(BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight),collectionIconWidth,collectionIconHeight);
									
									// Render Restock Icon..
									menuUi.drawFrame(aSpriteBatch, 3, (obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2), obj_y-collectionIconHeight, (byte)0);
									
									// Centres the label over the icon. With an 80 px icon and 100
									// px text, the text starts 10 px left of the icon.
									int restockOffSet=obj_x+(BusinesObj.getWidth()/2)-(collectionIconWidth/2)-((game.fontJPDBrownOutline_23.getWidth("Restock")-collectionIconWidth)/2);
									
									game.fontJPDBrownOutline_23.draw(
            								aSpriteBatch,
            								"Restock",
            								restockOffSet,
            								collectTextArea.top+obj_y-collectionIconHeight
            								);
									
									// collectIconArea.right and bottom serve as width and height.
									// The module is centred inside that box, offset from the
									// icon's left and top.
									menuUi.drawModule(aSpriteBatch,29,collectIconArea.left+obj_x+(BusinesObj.getWidth()/2)-(collectionIconWidth/2)+((collectIconArea.right-menuUiDecoder.getModuleWidth(29))/2), collectIconArea.top+obj_y-collectionIconHeight+((collectIconArea.bottom-menuUiDecoder.getModuleHeight(29))/2), 0, 0,0,(byte)0);
								}
							}
							
							break;
				case 2:
			
							 
							// Collection time is in minutes; 5 means 300000 ms.
							if((game.getCurrentTimeInMills()-BusinesObj.getTimer())>=businessObj.getCollectionTime()*60000)
			            	{	// Turn ON Selection..check itsn't temp placing mode
								if(game.ui.isGameMode() && !BusinesObj.isZombified())
								{
			            			BusinesObj.setObjectTapped(false);
			            			BusinesObj.setAnim(null);							
									
			            			// Status 3 shows the collect icon.
			            			BusinesObj.setObjectStatus((byte)3);
								}
							
			            	}
			
							
							// Render Decor Effect
							if(BusinesObj.isObjectTapped()==false && 
							   game.ui.renderTempObject==true && 
							   game.ui.decorEffected.contains(BusinesObj))
								renderDecorIcon(aSpriteBatch,BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight));
							
							break;
				case 3:
							
							// Check the Render Decor Flag..			
							if(BusinesObj.isObjectTapped()==false && 
							  (game.ui.isGameMode() || game.ui.isPlaceTempObj()) && BusinesObj.getResistance()==BusinesObj.getMaxResistance())
								
							{							
								// Render Decor Effect
								if(game.ui.renderTempObject==true && 
								   game.ui.decorEffected.contains(BusinesObj))
									renderDecorIcon(aSpriteBatch,BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight));
								else
								// Buildings without a collection icon produce directly
								{
									// An icon of -1 means income is added with no tap.
									if(BusinesObj.getCollectionIcon()==-1)
										addIncome(businessObj.getValueArray(game.ui.getCurrentLevel()),(byte)6,BusinesObj);
									else
									{
										// Turn ON Selection..check itsn't temp placing mode
										if(!game.ui.isPlaceTempObj())
										{
											BusinesObj.setAnim(null);
											
											// Set the object tapping area
											setObjTappingArea(BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight),collectionIconWidth,collectionIconHeight);
											
											//Render Collection Icon..
											menuUi.drawFrame(aSpriteBatch, 3, obj_x+((BusinesObj.getWidth()-collectionIconWidth)/2), obj_y-collectionIconHeight, (byte)0);
											menuUi.drawModule(aSpriteBatch,BusinesObj.getCollectionIcon(),obj_x+((BusinesObj.getWidth()/2)-(collectionIconWidth/2))+collectIconArea.left+((collectIconArea.right-menuUiDecoder.getModuleWidth(BusinesObj.getCollectionIcon()))/2), obj_y-collectionIconHeight+collectIconArea.top+((collectIconArea.bottom-menuUiDecoder.getModuleHeight(BusinesObj.getCollectionIcon()))/2), 0, 0,0,(byte)0);
											
											int collectLocalisationOffSet=obj_x+(BusinesObj.getWidth()/2)-(collectionIconWidth/2)-((game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth)/2);
											
											game.fontJPDBrownOutline_23.draw(
		            								aSpriteBatch,
		            								"Collect",
		            								collectLocalisationOffSet,
		            								collectTextArea.top+obj_y-collectionIconHeight
		            								);
							
										}	
								
									}
									
								}
								
							}
							
							break;
				default:
							break;
		
							
			}						

			// Clears the damage tint so it does not carry into the next draw of this sprite.
			businessObj.getSprite().setColor(1f, 1f, 1f);
			
	} // render Business
	
	
}

package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.font.Font;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Draws the popups shown over placed objects (timers, speed-up, repair and upgrade buttons), walks
 * the construction worker around a building, and sums decor bonuses.
 */
public class GamePlacedObjects implements GameConstants,StringConstants{

	private XCubeSprite menuUi;
	private XCubeSprite constructionWorker;
	
	/**
	 * Null whenever the matching button was not drawn in the latest renderTimer call.
	 */
	public TouchRegion UpgradeTouchRegion, speedUpTouchRegion;	
	private boolean harvestMenuEnabled = false;
		
	private short MAX_ALPHAVALUE = 255 ;
	PlacableObject previousObj;
	private Rect timerLabelArea,timerStrArea,timerSpeedUpTouch,timerSpeedUpTextRect, timerCostArea,timerRepairRect;
	
	private byte timerPrevFrame;
	public SpriteDecoder menuUiDecoder;
	public  Game game;

		
	private void setConstructionWorker(PlacableObject pObj, int numRows,	int numCols) {

		int x = 0, y = 0;
		int r, c;
		
		int constructionWorkerWidth = constructionWorker.getDecoder().getFrameWidth(1);
		int constructionWorkerHeight = constructionWorker.getDecoder().getFrameHeight(1);
		
		// Move the worker on to the next side of the object
		switch(pObj.getConstructionWorkerDirection())
		{
			case -1:
			case 4:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24,  (byte)0 , false , 20));
				
				r = pObj.getRow() - numRows; 
				c = pObj.getColumn() - numCols/2;
				
				x = game.gManager.map.getXY(r, c).x - 25;
				y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				pObj.setConstructionWorkerDirection((byte)1);
				break;
			case 1:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 1, 0, 0, 0, 0, 24,  (byte)0 , false , 20));
				
				r = pObj.getRow() - numRows/2;
				c = pObj.getColumn() - numCols;
				
				x = game.gManager.map.getXY(r, c).x - 25;
				y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				pObj.setConstructionWorkerDirection((byte)2);
				break;		
			case 2:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24,  (byte)0 , false , 20));
				// Side 2 reuses animation 4 mirrored, with the worker's frame width as the flip
				// pivot.
				pObj.getAnim().setFlip((byte)1,constructionWorkerWidth);
				
				r = pObj.getRow();
				c = pObj.getColumn() -numCols/2;
				
				// Status 1 uses a 26-pixel lift; any other status lifts the worker 52 pixels.
				if(pObj.getConstructionStatus() == 1)
				{
					x = game.gManager.map.getXY(r, c).x - 25 ;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				}
				else
				{
					x = game.gManager.map.getXY(r, c).x ;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 52;
				}
				pObj.setConstructionWorkerDirection((byte)3);
				break;
			case 3:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 2, 0, 0, 0, 0, 24,  (byte)0 , false , 20));				
				r = pObj.getRow()- numRows/2;
				c = pObj.getColumn();
				
				if(pObj.getConstructionStatus() == 1)
				{
					x = game.gManager.map.getXY(r, c).x - 25;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				}
				else
				{
					x = game.gManager.map.getXY(r, c).x - 25;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 52;
				}
				pObj.setConstructionWorkerDirection((byte)4);
				break;
			default:
				break;
		}
		
		// For Animation 
		pObj.getAnim().setPosX(x);
		pObj.getAnim().setPosY(y);		
		// Every move restores the worker to full opacity.
		pObj.setConstructonWorkerAlpha(MAX_ALPHAVALUE);
	}
	
	private void setObjTappingArea(PlacableObject pObj, int x, int y,
			int width, int height) {
		pObj.setTapX(x);
		pObj.setTapY(y);
		pObj.setTapWidth(width);
		pObj.setTapHeight(height);
	}
	
	
	/**
	 * Sums the percentage increments of all placed decor objects whose decor range overlaps the area of the given object.
	 * @param currentObj based upon which decor bonus will be calculated
	 * @return   int containing percentage increment value from the decor effect range
	 */
	public int isDecorValueExist(PlacableObject currentObj)
	{	
		int totalPercentage=0;
		
		//iterate over the  objects for checking the decor value
		for(int k=0;k<game.gLoading.giSessionDecoder.getDiplayObj().size();k++)
		{			
			
			// only placed objects of decor group 1 are checked
			if(((DisplayObjects)game.gLoading.giSessionDecoder.getDiplayObj().get(k)).getType()==0)
			{
				PlacableObject pObj	= ((DisplayObjects)game.gLoading.giSessionDecoder.getDiplayObj().get(k)).getObj();
				if(pObj.getEntityGroupIndex()!=1)
				 continue;
				
				//Decor Display Object
				Decor decor= game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(),pObj.getEntityItemIndex());
				
				//0-down right points end point row - column
				Point decorEndRC=new Point(pObj.getRow(),pObj.getColumn());
				
				//2 -top left up point row - column
				Point decorStartRC=new Point(decorEndRC.x-decor.getWidth(),decorEndRC.y-decor.getHeight());	
				decorStartRC.set(decorStartRC.x-decor.getDecorRange(),decorStartRC.y-decor.getDecorRange());
				decorEndRC.set(decorEndRC.x+decor.getDecorRange(),decorEndRC.y+decor.getDecorRange());
				
				
				//the current object on which menu is clicked or tapped
				
				//1 -down right point end point row - column
				Point currentObjEndRC=new Point(currentObj.getRow(),currentObj.getColumn());				
				
				//3 -top left point row - column
			    int grid_w = game.gManager.ui.getEntityElementGridWidth(currentObj);
		    	int grid_h = game.gManager.ui.getEntityElementGridHeight(currentObj);
		    	Point currentObjStartRC=new Point(currentObjEndRC.x-grid_w,currentObjEndRC.y-grid_h);
		    	
				// the decor range and the object area overlap
		    	if(decorStartRC.x<currentObjEndRC.x && decorEndRC.x>currentObjStartRC.x && decorEndRC.y>currentObjStartRC.y && decorStartRC.y<currentObjEndRC.y)			
				{
		    		// update the existing dis increment value
					totalPercentage=totalPercentage+decor.getPercentageIncrement();
				}
			}
		}//end of for loop for display objects	
		
		return totalPercentage;
	}
	
	private void renderDecorIcon(SpriteBatch batch, PlacableObject pObj, int x,	int y) {

    	 // The icon reflects the object currently being placed, not pObj, and is drawn only while
    	 // that object is in decor group 1.
    	 if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.getEntityGroupIndex()==1 )
		   {
			  Decor decor= game.gLoading.giDecoder.instance().getDecorObj(game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.isVisible(),game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.getEntityItemIndex());
   			   
    		   //font changes for decor range
   			  menuUi.drawFrame(batch, 3, x, y, 0, (byte)0);
  	    	  game.fontTrebuchetBold_18.setColor(Color.BLACK);
  	    	  game.fontTrebuchetBold_18.drawWrapped(batch, new StringBuilder(Integer.toString(decor.getPercentageIncrement())).append("%").toString(),collectIconArea.left+x , collectIconArea.top+y, collectIconArea.right, BitmapFont.HAlignment.CENTER);
	       }	
	}
	
	private Rect collectIconArea;
	
	/**
	 * Chooses the popup frame from speedUp, defender group and zombified state, draws it, and
	 * rebuilds the touch regions.
	 */
	public void renderTimer(SpriteBatch batch, long remainingTime, PlacableObject pObj, int obj_x, int obj_y, int width, int height, String action, String display_entity, boolean speedUp, int cost) {
	    
		byte currentFrame;
		Font tempFont;
		int wrapStringWidth;
		int objX, objY;
		objX = objY = 0;
		String timerStr = null;
		// Both touch regions are cleared on every call, so a button is tappable only in a frame
		// where it was drawn.
		speedUpTouchRegion = null;
		UpgradeTouchRegion = null;
		game.gManager.gameSocial.upGradeObject = pObj;
		// Only one object keeps its tapped flag: switching objects clears the flag on the previous
		// one.
		if(previousObj!=null)
		{
			if(previousObj!=pObj)
			{
				previousObj.setObjectTapped(false);
				previousObj = pObj;
			}
		}
		else previousObj = pObj;
		
		// hide the timer outside game/defence mode or after three seconds, unless in state 5
		if((!game.gManager.ui.isGameMode() && !game.gManager.ui.isDefenceMode()
				|| (game.getCurrentTimeInMills()-pObj.getDisplayTimer())>=3000) && game.getState()!=5)
		{
			pObj.setObjectTapped(false);	
			game.gManager.gameSocial.upGradeObject = null;
			return;
		}
		
		tempFont = game.fontTrebuchetBold_18; 
	    tempFont.scale(1.0f);
		
		int Y_POS = game.gManager.ui.scoreRegions[0].getY()
				+ game.score.getDecoder().getFrameHeight(53);
		
		if(speedUp)
			currentFrame = 24;
		else if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())){
			if(pObj.isZombified()){
				currentFrame = 26;
			}else{
				currentFrame= 24;		
			}	
		}
		else
			currentFrame=25;
		
		
		int frame_module_width = menuUiDecoder.getFrameWidth(currentFrame);
		int frame_module_height = menuUiDecoder.getFrameHeight(currentFrame);
		
		// Centres the popup over the object. Example: obj_x 200, width 100, frame width 80 gives
		// 210.
		objX = width/2 + obj_x - frame_module_width/2;
		objY = obj_y - frame_module_height;
		
		// Clamp first below the score bar, then never below the object's own top. Example: obj_y
		// 40, frame height 60, Y_POS 50 gives -20, then 50, then 40.
		if(objY < Y_POS)				
			objY = Y_POS;
		if(objY > obj_y) 
			objY = obj_y;
		
		// for SpeedUp Of Buildings
		if(speedUp)
		{
			timerLabelArea=menuUiDecoder.getFrameModule(-13, currentFrame);
			timerStrArea=menuUiDecoder.getFrameModule(-14, currentFrame);
			timerCostArea=menuUiDecoder.getFrameModule(-16,currentFrame);
			timerSpeedUpTextRect=menuUiDecoder.getFrameModule(-15, currentFrame);
			timerSpeedUpTouch=menuUiDecoder.getHyperFrame(6,currentFrame);
			timerPrevFrame = currentFrame;
			
			
			menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
			//Draw "Speed Up"
			tempFont.setColor(Color.WHITE);
			tempFont.scale(0.9f);
			tempFont.drawWrapped(batch,"Speed Up",timerSpeedUpTextRect.left+objX , timerSpeedUpTextRect.top+objY+(timerSpeedUpTextRect.bottom-tempFont.getFontHeight())/2, timerSpeedUpTextRect.right, BitmapFont.HAlignment.CENTER);
			//Draw speed up cost
			tempFont.scale(1.0f);
			tempFont.drawWrapped(batch,new StringBuilder().append(cost).toString(),timerCostArea.left+objX , timerCostArea.top+objY+(timerCostArea.bottom-tempFont.getFontHeight())/2, timerCostArea.right, BitmapFont.HAlignment.CENTER);	
			
			speedUpTouchRegion = new TouchRegion(timerSpeedUpTouch.left+objX ,timerSpeedUpTouch.top+objY,timerSpeedUpTouch.right ,timerSpeedUpTouch.bottom);
		}
		//for available and collect button of the defence
		else if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())){
			if(pObj.isZombified()){
				//for repair button		   			
				remainingTime= -1;
				menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);

				timerLabelArea= menuUiDecoder.getFrameModule(-12, currentFrame);
				timerCostArea=menuUiDecoder.getFrameModule(-25, currentFrame);
				timerStrArea=menuUiDecoder.getFrameModule(-19, currentFrame);
				timerRepairRect=menuUiDecoder.getHyperFrame(6,currentFrame);
				timerPrevFrame = currentFrame;
				
				UpgradeTouchRegion = new TouchRegion(timerRepairRect.left+objX,timerRepairRect.top+objY,timerRepairRect.right,timerRepairRect.bottom);
				
				tempFont.setColor(Color.WHITE);
				tempFont.drawWrapped(batch,"Repair's" ,timerRepairRect.left+objX , timerRepairRect.top+objY, timerRepairRect.right, BitmapFont.HAlignment.CENTER);
				tempFont.drawWrapped(batch,new StringBuilder().append(game.gManager.gameSocial.getCurrentRepairCost(pObj)).toString(), timerCostArea.left+objX , timerCostArea.top+objY, timerCostArea.right, BitmapFont.HAlignment.CENTER);
			}
			else{
				tempFont.setColor(Color.WHITE);
				
				// group 12 uses its own frame layout
				if(pObj.getEntityGroupIndex()==12)
				{
					currentFrame= 25;
					
					menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
					
					//for collect button
					if(timerSpeedUpTextRect==null || timerPrevFrame!=currentFrame){
						timerLabelArea= menuUiDecoder.getFrameModule(-17, currentFrame);
						timerSpeedUpTextRect = menuUiDecoder.getFrameModule(-18, currentFrame);
						timerPrevFrame = currentFrame;
					}
					
					menuUi.drawFrame(batch, 6, (menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder.getFrameWidth(6))/2 + objX,  timerSpeedUpTextRect.top+objY, (byte)0);
					tempFont.drawWrapped(batch,"Upgrade" ,(menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder.getFrameWidth(6))/2 + objX , timerSpeedUpTextRect.top+objY+tempFont.getFontHeight()/2, menuUiDecoder.getFrameWidth(6), BitmapFont.HAlignment.CENTER);
				
					UpgradeTouchRegion = new TouchRegion(timerSpeedUpTextRect.left+objX ,timerSpeedUpTextRect.top+objY,timerSpeedUpTextRect.right ,timerSpeedUpTextRect.bottom);
				}
				else
				{
					
					//the collect and available label
					if(timerSpeedUpTouch==null || timerPrevFrame!=currentFrame){
						timerLabelArea= menuUiDecoder.getFrameModule(-13, currentFrame);
						timerStrArea=menuUiDecoder.getFrameModule(-14, currentFrame);
						timerSpeedUpTextRect=menuUiDecoder.getFrameModule(-15, currentFrame);
						timerSpeedUpTouch=menuUiDecoder.getHyperFrame(6,currentFrame);
						timerPrevFrame = currentFrame;
					}
					
					
					menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
					menuUi.drawFrame(batch, 6, timerSpeedUpTouch.left+objX ,timerSpeedUpTouch.top+objY, 0, (byte)0);
					
					tempFont.drawWrapped(batch,"Upgrade" ,timerSpeedUpTextRect.left+objX , timerSpeedUpTextRect.top+objY+tempFont.getFontHeight()/2, timerSpeedUpTextRect.right, BitmapFont.HAlignment.CENTER);
					UpgradeTouchRegion = new TouchRegion(timerSpeedUpTouch.left+objX ,timerSpeedUpTouch.top+objY,timerSpeedUpTouch.right ,timerSpeedUpTouch.bottom);
				
				}
			}
		}
		else// For Building Under Construction/Training/Manufacturing
		{
			//the collect and available label
			timerLabelArea=menuUiDecoder.getFrameModule(-17, currentFrame);
			timerStrArea=menuUiDecoder.getFrameModule(-18, currentFrame);
			timerPrevFrame = currentFrame;
			
			
			menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
		}
		
		// A frame without a label module draws no text and sets no tap area.
		if(timerLabelArea != null)
		{
			//for display the timer
			wrapStringWidth= timerLabelArea.right;
			
			//Draw Time to Complete Training
			if(pObj.isZombified())
			{
				timerStr = StringUtils.getString("Repair's In ~",GameUtils.convertTimer(game.gManager.gameSocial.getDisInfectTime(pObj)));	
			}
			else if(remainingTime != -1 && !game.gManager.ui.isDefenceMode())
			{
				timerStr = StringUtils.getString(display_entity, GameUtils.convertTimer(remainingTime));
			}
			else if(pObj.getEntityGroupIndex() != 12)
				timerStr=StringUtils.getString("Resistance \n ~ / ~", new String[]{new StringBuilder().append(pObj.getResistance()).toString(),new StringBuilder().append(pObj.getMaxResistance()).toString()});
			else
			{
				timerStr = "";
			}
		}
		else 
		{
			return;
		}
		
		
		// The tap area spans the object plus the popup height, starting at the popup's top.
		setObjTappingArea(pObj, obj_x, objY, width, height + menuUiDecoder.getFrameHeight(currentFrame));
		
		//Draw Title for Action
		tempFont.setColor(0.54509807f,0.27058825f,0.07450981f,1f);
		tempFont.drawWrapped(batch, action, timerLabelArea.left+objX , timerLabelArea.top+objY, wrapStringWidth,BitmapFont.HAlignment.CENTER);
		tempFont.setColor(Color.BLACK);
		// Group 12 shows an empty status line, and in defence mode its status area is skipped.
		if(pObj.getEntityGroupIndex() != 12 || !game.gManager.ui.isDefenceMode()){
		    tempFont.drawWrapped(batch,timerStr, timerStrArea.left+objX , timerStrArea.top+objY, timerStrArea.right, BitmapFont.HAlignment.CENTER);
		}
	}
	
	public void addIncome(int[] cost,byte additionType, PlacableObject pObj)
	{
		byte t;
		for(t=0;t<4;t++)
		{
			// cost is read as rows of 7 entries with the first 4 used per row: type 2 reads
			// indices 14-17, type 6 reads 42-45, so the array needs at least 46 entries for type
			// 6.
			if(additionType ==  2 && cost[additionType*7+t] != 0)
				pObj.setIncomeType((byte)(1 << t));
			else if(additionType == 6 && cost[additionType*7+t] != 0)
			{
				// Only entries 1 and 3 choose an icon; entry 3 is applied after entry 1 when both
				// are nonzero.
				if(t==1)
				{
					 pObj.setCollectionIcon((byte)17);	
				}
				else if(t==3)
				{
					pObj.setCollectionIcon((byte)29);
				}
			}
		}
	}
	
	public void deductRecurringCost(int[] cost, PlacableObject pObj)
	{
		byte t;
		for(t=0;t<4;t++)
		{
			// Reads indices 28-31, row 4 of the same 7-wide layout.
			if(cost[t + 28] != 0)
				pObj.setRecurringCostType((byte)(1 << t));
		}
	}

	public boolean getHarvestMenu() {
		return harvestMenuEnabled;
	}
	
	public void setHarvestMenu(boolean harvestMenuEnabled) {
		this.harvestMenuEnabled = harvestMenuEnabled;
	}

	
}

/*
 * Draws a centered upgrade dialog for the object held in gameSocial.upGradeObject and handles taps
 * on it. render places frame 1 of the upgrade sprite in the middle of the screen and shows the
 * object's icon, name and stats. It then draws three option panels from hyperframes 9, 10 and 11,
 * recording in isEnable whether each option is available. updateInput later hit-tests taps against
 * the same centered geometry: the cancel module closes the dialog, and a tap on an enabled panel
 * switches to an alert dialogue. Input only reads flags that render writes, so a tap before the
 * first render finds every option panel inert.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;

public class GameUIUpgrade implements GameConstants, StringConstants{
	
	/**
	 * Option indices; each also selects hyperframe option+9 in renderUpgradeOptions and the
	 * matching slot of isEnable.
	 */
	private final byte UPGRADE_DEFENDER =0;
	private final byte UPGRADE_RESISTANCE =1;
	private final byte UPGRADE_RANGE=2;
	private final byte UPGRADE_OPTIONS_COUNT  =3;
	private Game game;
	
	/**
	 * Availability of each option as last drawn; updateUpgrade ignores taps on a panel whose flag
	 * is false. Every slot starts false.
	 */
	private boolean[]isEnable = new boolean[UPGRADE_OPTIONS_COUNT];	
	
	
	public GameUIUpgrade(Game game){		
		this.game = game;
	}
	
	public void updateInput(GameTouchEvent evt,GameTouchEvent ui_pre_evt){
		
		// Only event code 0 is acted on; other codes match no case and are ignored.
		switch(evt.getEvent()){
		
		case 0:
			updateUpgrade(evt);
			break;		
		}
	}
	
	private void updateUpgrade(GameTouchEvent evt){
		
		int x= evt.getX();
		int y = evt.getY();
		Rect cancelRect;
		Rect buyRect;
		// Centers frame 1 on screen, e.g. an 800-pixel-wide screen and a 600-pixel frame give
		// alertX = (800-600)>>1 = 100. render uses the same formula, so hit areas line up with
		// what was drawn.
		int alertX = (Gdx.graphics.getWidth()-game.upgrade.getDecoder().getFrameWidth(1))>>1;
		int alertY = (Gdx.graphics.getHeight()-game.upgrade.getDecoder().getFrameHeight(1))>>1;
		
		// Decoder rects hold x, y, width and height
		cancelRect = game.upgrade.getDecoder().getFrameModule(58, 1);
		// Strict comparisons, so a tap exactly on a rectangle edge misses. A hit returns to the
		// gameplay state saved in lastGamePlayState; the method does not return, so the panel
		// checks below still run for the same tap.
		if((x>alertX+cancelRect.left) && (x<alertX+cancelRect.left+cancelRect.right)){
		if((y>alertY+cancelRect.top) && (y<alertY+cancelRect.top+cancelRect.bottom)){		
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);								
			
		}}
		
			// Resistance panel (hyperframe 10): when enabled and tapped, the alert opens only if
			// resistance already equals its maximum; otherwise the tap has no effect here.
			buyRect = game.upgrade.getDecoder().getHyperFrame(10, 1);
			if(isEnable[1]){
			if((x>alertX+buyRect.left) && (x<alertX+buyRect.left+buyRect.right)){
				if((y>alertY+buyRect.top) && (y<alertY+buyRect.top+buyRect.bottom)){
					if(game.gManager.gameSocial.upGradeObject.getMaxResistance()==game.gManager.gameSocial.upGradeObject.getResistance()){
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
						game.gManager.ui.uiAlert.setCurrentDialogue((byte)17);	
					}
				}
			}}
		
			// Range panel (hyperframe 11): a range below 5 selects dialogue 18, and a range of 5
			// or more selects 23.
			buyRect = game.upgrade.getDecoder().getHyperFrame(11, 1);
			if(isEnable[2]){
			if((x>alertX+buyRect.left) && (x<alertX+buyRect.left+buyRect.right)){
				if((y>alertY+buyRect.top) && (y<alertY+buyRect.top+buyRect.bottom)){
					if(game.gManager.gameSocial.upGradeObject.getRange()<5){
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
						game.gManager.ui.uiAlert.setCurrentDialogue((byte)18);
					}
					else{
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
						game.gManager.ui.uiAlert.setCurrentDialogue((byte)23);
					}
				}
			}}
		
			// Defender panel (hyperframe 9) opens dialogue 19 whenever it is enabled and tapped.
			buyRect = game.upgrade.getDecoder().getHyperFrame(9, 1);
			if(isEnable[0]){
			if((x>alertX+buyRect.left) && (x<alertX+buyRect.left+buyRect.right)){
				if((y>alertY+buyRect.top) && (y<alertY+buyRect.top+buyRect.bottom)){
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);						
						game.gManager.ui.uiAlert.setCurrentDialogue((byte)19);
				}
			}}
	}
	
	public void render(SpriteBatch batch){

		// The batch is begun and ended here, so the caller must not already have it drawing, or
		// SpriteBatch throws.
		batch.begin();
		int alertX = (Gdx.graphics.getWidth()-game.upgrade.getDecoder().getFrameWidth(1))>>1;
		int alertY =(Gdx.graphics.getHeight()- game.upgrade.getDecoder().getFrameHeight(1))>>1;		
		game.upgrade.drawFrame(batch, 1, alertX, alertY, (byte)0);
		Rect tempRect = game.upgrade.getDecoder().getFrameModule(-30, 1);
		// The title is vertically centered in module -30: its top plus half of the spare height
		// (module height minus font height).
		game.fontJPDBlackOutline_23.drawWrapped(batch, "Upgrade", tempRect.left+alertX, tempRect.top+alertY+((tempRect.bottom-game.fontJPDBlackOutline_23.getFontHeight())>>1), tempRect.right, HAlignment.CENTER);
		renderUpGrade(batch,alertX,alertY);
		
		batch.end();
	}
	
	private void renderUpGrade(SpriteBatch batch,int alertX,int alertY){
		
		Rect iconRect,labelRect;
		int[][] moduleid;
		// Both stay 0 if the group index matches none of the cases below. The range line then
		// reads "/ 0", and the defender panel shows as maxed unless the defender count is below 0.
		int maxRange = 0;
		int maxCowboys = 0;
		
		int entityGroupId = game.gManager.gameSocial.upGradeObject.getEntityGroupIndex();
		int entityGroupItemIndex = game.gManager.gameSocial.upGradeObject.getEntityItemIndex();
		
		String strTemp[]=new String[2];
		strTemp[0] = game.gManager.gameSocial.upGradeObject.getResistance()+"";
		strTemp[1] = game.gManager.gameSocial.upGradeObject.getMaxResistance()+"";
		 
		iconRect = game.upgrade.getDecoder().getFrameModule(-1, 1);
		labelRect = game.upgrade.getDecoder().getFrameModule(-9, 1);	
		
		Rect RangeRect = game.upgrade.getDecoder().getFrameModule(-2, 1);
		Rect CowboysRect = game.upgrade.getDecoder().getFrameModule(-3, 1);
		Rect ResistanceRect = game.upgrade.getDecoder().getFrameModule(-4, 1);
		
		
		
		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		game.fontTrebuchetBold_16.setColor(Color.BLACK);
		 
		 // Group 12 gets no resistance line, and renderUpgradeOptions also keeps its resistance
		 // option disabled.
		 if(game.gManager.gameSocial.upGradeObject.getEntityGroupIndex()!=12){
			 game.fontTrebuchetBold_16.drawWrapped(batch, StringUtils.getString("Resistance ~ / ~ sec",strTemp), ResistanceRect.left+alertX,ResistanceRect.top+alertY, ResistanceRect.right, HAlignment.CENTER);
		 }
		 // Switched to white here, and each matched case resets it to black; for an unmatched
		 // group the range and cowboy lines are therefore drawn in white.
		 game.fontTrebuchetBold_16.setColor(Color.WHITE);
		 
		 
		switch(entityGroupId){
		
		
		// Each case fetches the object for this item index and draws the first module of its icon,
		// centered horizontally in iconRect by adding (iconRect width - iconW)>>1. It then writes
		// the object's label and takes its defender and range limits.
		case 0:
			House house = game.gLoading.giDecoder.getHouseObj(true,entityGroupItemIndex);    						
			moduleid = house.getIcon().getDecoder().getModuleList();
			int iconW = house.getIcon().getDecoder().getModuleWidth(moduleid[0][0]);						
			house.getIcon().drawModule(batch, moduleid[0][0], iconRect.left+alertX + ((iconRect.right - iconW)>>1),iconRect.top+alertY, 0, 0, 0, (byte) 0);
			game.fontTrebuchetBold_18.drawWrapped(batch, house.getLabel(), labelRect.left+alertX, labelRect.top + alertY, labelRect.right, HAlignment.CENTER);
			game.fontTrebuchetBold_16.setColor(Color.BLACK);
			maxCowboys = house.getMaxDefenders();
			maxRange = house.getMaxRange();
			
			break;
		
case 2:
			
			Business business = game.gLoading.giDecoder.getBusinessObj(true,entityGroupItemIndex);
			moduleid = business.getIcon().getDecoder().getModuleList();
			iconW = business.getIcon().getDecoder().getModuleWidth(moduleid[0][0]);						
			business.getIcon().drawModule(batch, moduleid[0][0],iconRect.left+alertX + ((iconRect.right - iconW)>>1), iconRect.top+alertY, 0, 0, 0, (byte) 0);			
			game.fontTrebuchetBold_18.drawWrapped(batch, business.getLabel(), labelRect.left+alertX, labelRect.top+alertY, labelRect.right,HAlignment.CENTER);
			game.fontTrebuchetBold_16.setColor(Color.BLACK);
			maxCowboys = business.getMaxDefenders();
			maxRange = business.getMaxRange();
			break;
		case 6:
						
			TownBuildings communityHouse = game.gLoading.giDecoder.getTownBuildingsObj(true,entityGroupItemIndex);    				
			moduleid = communityHouse.getIcon().getDecoder().getModuleList();
			iconW = communityHouse.getIcon().getDecoder().getModuleWidth(moduleid[0][0]);						
			communityHouse.getIcon().drawModule(batch, moduleid[0][0], iconRect.left+alertX +((iconRect.right - iconW)>>1), iconRect.top+alertY, 0, 0, 0, (byte) 0);
			
		
			game.fontTrebuchetBold_18.drawWrapped(batch, communityHouse.getLabel(), labelRect.left+alertX, labelRect.top + alertY, labelRect.right, HAlignment.CENTER);
			game.fontTrebuchetBold_16.setColor(Color.BLACK);
			maxCowboys = communityHouse.getMaxDefenders();
			maxRange = communityHouse.getMaxRange();
			break;
			
case 12:

	Towers towers = game.gLoading.giDecoder.getTowersObj(true, entityGroupItemIndex);
	moduleid = towers.getIcon().getDecoder().getModuleList();
	iconW = towers.getIcon().getDecoder().getModuleWidth(moduleid[0][0]);						
	towers.getIcon().drawModule(batch, moduleid[0][0], iconRect.left+alertX +((iconRect.right - iconW)>>1), iconRect.top+alertY, 0, 0, 0, (byte) 0);
	
	game.fontTrebuchetBold_18.drawWrapped(batch, towers.getLabel(), labelRect.left+alertX, labelRect.top + alertY, labelRect.right, HAlignment.CENTER);
	game.fontTrebuchetBold_16.setColor(Color.BLACK);
	maxCowboys = towers.getMaxDefenders();
	maxRange = towers.getMaxRange();
	break;
			
		}
		
		game.fontTrebuchetBold_16.drawWrapped(batch, StringUtils.getString("Range ~ / ~ grids", new String[]{game.gManager.gameSocial.upGradeObject.getRange()+"",maxRange+""}), RangeRect.left+alertX,RangeRect.top+alertY, RangeRect.right, HAlignment.CENTER);
		String str[] = new String[2];
		str[0]= game.gManager.gameSocial.upGradeObject.getDefenderCount()+"";
		str[1]= maxCowboys+"";
		
		game.fontTrebuchetBold_16.drawWrapped(batch, StringUtils.getString("Cowboys ~ / ~",str), CowboysRect.left+alertX,CowboysRect.top+alertY, CowboysRect.right, HAlignment.CENTER);
		game.fontTrebuchetBold_16.setColor(Color.WHITE);
		
			
		// Draws the defender, resistance and range panels in that order; each branch sets its
		// isEnable flag, so all three flags are refreshed every frame.
		for(int i=0;i<UPGRADE_OPTIONS_COUNT;i++){			
			renderUpgradeOptions(batch,i,maxCowboys,alertX,alertY);
		}
	}
	
	private void renderUpgradeOptions(SpriteBatch batch,int option,int maxCowboys,int alertX,int alertY){
		String str;
		Rect upgradeBase =null;
		Rect tempRect = null;
		int drawY,drawX;
		// Options 0, 1 and 2 map to hyperframes 9, 10 and 11, the same rects that updateUpgrade
		// hit-tests.
		int count=(option+9);		
		upgradeBase = game.upgrade.getDecoder().getHyperFrame(count, 1);
		int[][] moduleid = game.upgrade.getDecoder().getFrameModuleList(count);
		// The third entry in the panel frame's module list gives the caption area.
		Rect textRect	=  game.upgrade.getDecoder().getFrameModule(moduleid[2][0],count);
		drawX=alertX+upgradeBase.left;
		drawY=alertY+upgradeBase.top;		
		// Cost text starts at the panel's horizontal midpoint.
		int costX = drawX+(upgradeBase.right>>1);
		
		int costY = drawY+ game.upgrade.getDecoder().getFrameModuleY(59,count)+((game.upgrade.getDecoder().getModuleHeight(59)-game.fontTrebuchetBold_18.getHeight(game.gManager.gameSocial.getObjectCost()+""))>>1);
		game.fontTrebuchetBold_16.drawWrapped(batch,STR_UPGRADE_TEXT[option], drawX+textRect.left,drawY+textRect.top,textRect.right,HAlignment.CENTER);
		switch(option){
		
		
		case UPGRADE_DEFENDER:
			// Enabled while defenders are below the object's limit. In the cost info, x is the
			// amount shown and y picks the currency icon: 2 draws module 59, 1 draws module 13,
			// and any other value draws none.
			if(game.gManager.gameSocial.upGradeObject.getDefenderCount()<maxCowboys){
				tempRect =game.upgrade.getDecoder().getFrameModule(-21,1);
				costY = alertY+tempRect.top;			
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				game.fontTrebuchetBold_18.draw(batch, game.gRangeResistLocking.getDefenderCostInfo().x+"", costX, costY);
				if(game.gRangeResistLocking.getDefenderCostInfo().y==2){
					game.upgrade.drawModule(batch, 59, alertX + tempRect.left, alertY+tempRect.top, 0, 0,tempRect.right,tempRect.bottom, 0);								
				}
				else if(game.gRangeResistLocking.getDefenderCostInfo().y==1){
					game.upgrade.drawModule(batch, 13, alertX + tempRect.left, alertY+tempRect.top, 0, 0,tempRect.right,tempRect.bottom, 0);
				}
				isEnable[0]=true;
			}
			else{			
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				tempRect =game.upgrade.getDecoder().getHyperFrame(count,1);
				// Frame 12 is drawn over the whole panel, together with the message, to mark the
				// option unavailable.
				game.upgrade.drawFrame(batch, 12, alertX+tempRect.left, alertY+tempRect.top, (byte) 0);
				game.fontTrebuchetBold_18.setColor(Color.WHITE);
				game.fontTrebuchetBold_18.drawWrapped(batch, "Reached maximum Cowboys", alertX+tempRect.left, alertY+tempRect.top+((tempRect.bottom-game.fontTrebuchetBold_18.getFontHeight())>>1), tempRect.right, HAlignment.CENTER);
				isEnable[0]=false;
				game.fontTrebuchetBold_18.setColor(Color.WHITE);
			}
		break;
		case UPGRADE_RESISTANCE:
			tempRect =game.upgrade.getDecoder().getFrameModule(-56,1);
			costY = alertY+tempRect.top;
			// Enabled only when resistance is below the locking limit and the object is not in
			// group 12.
			if((game.gManager.gameSocial.upGradeObject.getResistance()<game.gRangeResistLocking.getMaxResistance())&& (game.gManager.gameSocial.upGradeObject.getEntityGroupIndex()!=12)){
		
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				str = Integer.toString(game.gRangeResistLocking.getResistanceUnlockCost());
				game.fontTrebuchetBold_18.draw(batch, str, costX, costY);
				if(game.gRangeResistLocking.getResistanceUnlockType()==2){
					game.upgrade.drawModule(batch, 59, alertX + tempRect.left, alertY+tempRect.top, 0, 0,tempRect.right,tempRect.bottom, 0);
				}
				else if(game.gRangeResistLocking.getResistanceUnlockType()==1){
					game.upgrade.drawModule(batch, 13,  alertX + tempRect.left, alertY+tempRect.top, 0, 0,tempRect.right,tempRect.bottom, 0);
				}
				isEnable[1]=true;
			}
			else{
				tempRect =game.upgrade.getDecoder().getHyperFrame(count,1);
				game.upgrade.drawFrame(batch, 12, alertX+tempRect.left, alertY+tempRect.top, (byte) 0);
				isEnable[1]=false;
				
			}
			break;
			
		case UPGRADE_RANGE:
			tempRect =game.upgrade.getDecoder().getFrameModule(-55,1);
			costY = alertY+tempRect.top;
			// A range at or above the locking limit covers the panel with frame 12 and disables
			// it; otherwise the unlock cost is drawn next to a currency icon.
			if(game.gManager.gameSocial.upGradeObject.getRange()>=game.gRangeResistLocking.getMaxRange()){
				tempRect =game.upgrade.getDecoder().getHyperFrame(11,1);
				game.upgrade.drawFrame(batch, 12, alertX+tempRect.left, alertY+tempRect.top, (byte) 0);
				isEnable[2]=false;
			}
			else{
			
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				str = Integer.toString(game.gRangeResistLocking.getRangeUnlockCost());
				if(game.gRangeResistLocking.getResistanceUnlockType()==2){
					game.upgrade.drawModule(batch, 59, alertX + tempRect.left, alertY+tempRect.top, 0, 0,tempRect.right,tempRect.bottom, 0);
				}
				else if(game.gRangeResistLocking.getResistanceUnlockType()==1){
					game.upgrade.drawModule(batch, 13,  alertX + tempRect.left, alertY+tempRect.top, 0, 0,tempRect.right,tempRect.bottom, 0);
				}
				game.fontTrebuchetBold_18.draw(batch, str, costX, costY);
				isEnable[2]=true;
			}
			break;
		
		default:
			break;
		}
	}

}

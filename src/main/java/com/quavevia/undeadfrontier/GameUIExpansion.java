/*
 * Draws the map expansion purchase dialog and handles touches on it. render opens and closes the
 * sprite batch itself and shows the coin and gem prices read from the map. A touch goes through
 * updateInput to updateMapExpansion, which tests the gem button, then the coin button, then
 * cancel. A purchase that passes the score check expands the map, saves the session, moves the
 * road start point, sends two analytics events and returns to the game.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Expansions;

public class GameUIExpansion implements GameConstants, StringConstants {
	
	private Game game;
	

	public GameUIExpansion(Game game){
		this.game = game;
	}
	
	public void render(SpriteBatch batch){
		// The batch is begun and ended inside this method, so callers must not already have it
		// open, since a SpriteBatch rejects begin while it is drawing.
		batch.begin();
		// Half the spare screen space centres the alert frame, with the shift applied after the
		// subtraction.
		int alertX = Gdx.graphics.getWidth() -  game.alertSptSheet.getDecoder().getFrameWidth(24) >> 1;
		int alertY = Gdx.graphics.getHeight() -  game.alertSptSheet.getDecoder().getFrameHeight(24) >> 1;

		game.alertSptSheet.drawFrame(batch, 24, alertX, alertY, (byte) 0 );
		
		// The font is shared, so its colour is set for this dialog before any of its text is
		// drawn.
		game.fontTrebuchetBold_18.setColor(Color.WHITE);
		Rect titleRect, messageRect;
		
		//title
		titleRect = game.alertSptSheet.getDecoder().getFrameModule( -83, 24 );
		// Centres the title vertically inside its module, whose bottom field holds the height.
		game.fontJPDBlackOutline_23.drawWrapped(batch,"Expansion", titleRect.left + alertX, titleRect.top + alertY + (titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight() >> 1), titleRect.right, BitmapFont.HAlignment.CENTER  );
		messageRect = game.alertSptSheet.getDecoder().getFrameModule( -84, 24 );
		game.fontTrebuchetBold_18.drawWrapped( batch, "Buy", messageRect.left + alertX, messageRect.top + alertY,messageRect.right, BitmapFont.HAlignment.CENTER );
		messageRect = game.alertSptSheet.getDecoder().getFrameModule( -82, 24 );
		game.fontTrebuchetBold_18.drawWrapped( batch, "Buy", messageRect.left + alertX, messageRect.top + alertY,messageRect.right, BitmapFont.HAlignment.CENTER );
		
		
		Rect coinsRect = game.alertSptSheet.getDecoder().getFrameModule(47,24);

		int coinsVal = game.gManager.map.getExpCostCoins();
		// The price starts at the module's right edge, because right holds the width, and is
		// centred vertically against the height of a digit.
		game.fontTrebuchetBold_18.draw( batch, coinsVal + "", coinsRect.left+alertX + coinsRect.right,  coinsRect.top+alertY + (coinsRect.bottom - game.fontTrebuchetBold_18.getHeight("0") >> 1)  );
		
		Rect cashRect = game.alertSptSheet.getDecoder().getFrameModule(48,24);
		int gemsVal = game.gManager.map.getExpCostGems();
		game.fontTrebuchetBold_18.draw( batch, gemsVal + "", cashRect.left+alertX + cashRect.right,  cashRect.top+alertY + (cashRect.bottom - game.fontTrebuchetBold_18.getHeight("0") >> 1)  );
		
		Rect expansionTxt = game.alertSptSheet.getDecoder().getFrameModule( -69, 24 );
		game.fontJPDBlackOutline_23.scale(0.826086956f);
		game.fontJPDBlackOutline_23.drawWrapped(batch,"L Shaped Expansion", expansionTxt.left + alertX, expansionTxt.top + alertY,expansionTxt.right, BitmapFont.HAlignment.CENTER  );
		game.fontJPDBlackOutline_23.reset();
		batch.end();
	}
	
	
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt){
		switch (evt.getEvent()) {  
		// Only event code 0 reaches the hit tests; other events are ignored.
		case 0:	updateMapExpansion(evt);break;
		}
	}

	private void updateMapExpansion(GameTouchEvent evt) {
		int x = evt.getX();	int y = evt.getY();
		int alertX = Gdx.graphics.getWidth() -  game.alertSptSheet.getDecoder().getFrameWidth(24) >> 1;
		int alertY = Gdx.graphics.getHeight() -  game.alertSptSheet.getDecoder().getFrameHeight(24) >> 1;
		Rect buttonCancel = game.alertSptSheet.getDecoder().getFrameModule(32, 24);

		// buy buttons: hyper frame 1 pays with coins, 2 with gems
		Rect coinsBuy = game.alertSptSheet.getDecoder().getHyperFrame(23, 24, 1);
		Rect cashBuy = game.alertSptSheet.getDecoder().getHyperFrame( 23, 24, 2);
		String expEvent;
		// Gems are tested first, then coins, then cancel, and the else chain means a touch
		// triggers at most one action; touches exactly on an edge miss.
		if(x > cashBuy.left + alertX && x < cashBuy.left + alertX + cashBuy.right && y > cashBuy.top + (alertY) && y < (cashBuy.bottom +(alertY) + cashBuy.top)){
			int gemsCost = game.gManager.map.getExpCostGems();
			// Type 2 pays in gems and type 1 in coins. When the check fails nothing changes and
			// the dialog stays open.
			if(game.gManager.ui.scoreValidations( 2,gemsCost) )
			{
				// Expanding before saving means the written session already holds the new
				// expansion.
				game.gManager.map.expandLMap();
				game.writeGameSession();
				// The road start moves to the diagonal cell one below the new expansion count; a
				// count of 3 gives the point (2, 2).
				game.gManager.gRoad.changeStartPoint( new Point( game.gManager.map.getCurrentExp() - 1, game.gManager.map.getCurrentExp() - 1 ) );
				
				// The event name embeds the expansion index read after expanding.
				expEvent = StringUtils.getString("land_expansion<layer_~><block_0>", game.gManager.map.getCurrentExpansionIndex());
				// The reported base gems add the expansion's gem cost, read before expanding, to
				// the current balance.
				Apsalar.event(expEvent,"player_level",game.gManager.ui.getCurrentLevelforDisplay(),"base_amt_coins",game.gLoading.gScoreDecoder.getScore().getCoins(),"sale_amt_coins",0,"base_amt_gems",(game.gLoading.gScoreDecoder.getScore().getGems() + gemsCost),"sale_amt_gems",gemsCost);

				// Read after expandLMap, so the label is that of the expansion the map reports as
				// current after the purchase.
				Expansions expansion = game.gManager.map.getCurrentExpansionObj();
				// The amount sent is the gem balance plus the cost, the same figure as the Apsalar
				// base gem amount.
				game.skAnalytics.generateEvent(3,"name=Purchase&itemName="+expansion.getLabel()+"&category="+game.gManager.ui.getGroupName((byte) 9)
												+"&level="+game.gManager.ui.getCurrentLevelforDisplay()+"&currencyType=cash&amount="+(game.gLoading.gScoreDecoder.getScore().getGems() + gemsCost)+"&subCategory=coins" );

				game.gManager.ui.setUiState( GameUI.UI_STATE_GAME );
			}
		} else 
		if(x > coinsBuy.left + alertX && x < coinsBuy.left + alertX + coinsBuy.right && y > coinsBuy.top + (alertY) &&y < (coinsBuy.bottom + (alertY) + coinsBuy.top)){
			int coinsCost = game.gManager.map.getExpCostCoins();
			// Same steps as the gem branch, priced and reported in coins.
			if(game.gManager.ui.scoreValidations( 1,coinsCost) )
			{
				game.gManager.map.expandLMap();
				game.writeGameSession();
				game.gManager.gRoad.changeStartPoint( new Point( game.gManager.map.getCurrentExp() - 1, game.gManager.map.getCurrentExp() - 1 ) );
				
				expEvent = StringUtils.getString("land_expansion<layer_~><block_0>", game.gManager.map.getCurrentExpansionIndex());
				// The reported base coins add the expansion's coin cost, read before expanding, to
				// the current balance.
				Apsalar.event(expEvent,"player_level",game.gManager.ui.getCurrentLevelforDisplay(),"base_amt_coins",(game.gLoading.gScoreDecoder.getScore().getCoins()+coinsCost),"sale_amt_coins",coinsCost,"base_amt_gems",(game.gLoading.gScoreDecoder.getScore().getGems()),"sale_amt_gems",0);
				
				Expansions expansion = game.gManager.map.getCurrentExpansionObj();
				// The amount here is the coin balance plus the coin cost.
				game.skAnalytics.generateEvent(3,"name=Purchase&itemName="+expansion.getLabel()+"&category="+game.gManager.ui.getGroupName((byte) 9)
												+"&level="+game.gManager.ui.getCurrentLevelforDisplay()+"&currencyType=cash&amount="+(game.gLoading.gScoreDecoder.getScore().getCoins() + coinsCost)+"&subCategory=coins" );

				game.gManager.ui.setUiState( GameUI.UI_STATE_GAME );
			}
		} else if(x > buttonCancel.left + alertX  && x < (buttonCancel.left + alertX + buttonCancel.right ) && y > buttonCancel.top + (alertY) && y < (buttonCancel.bottom + (alertY) + buttonCancel.top)){
			 game.gManager.ui.setUiState( GameUI.UI_STATE_GAME );
		}	
		
	}

}

/*
 * Shows a panel that lists the entries of entity group 3 in a two-column grid over a full-screen
 * background, clipped so it can scroll vertically. Render rebuilds the store UI's touch regions
 * for every entry each frame. updateInput forwards taps and scrolls to the store UI, which owns
 * the selection logic and the scroll padding, while a tap on the cancel module returns to the game
 * state. Layout and hit tests use the same frame 44 modules, so they line up.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;

public class GameUICrops implements GameConstants {

	private Game game;
	private int uiCropsX;
	private int uiCropsY;
	
	public GameUICrops(Game game) {
		this.game = game;
		// Centers frame 44: the subtraction happens before the shift, giving (screen - frame) / 2.
		uiCropsX = Gdx.graphics.getWidth() - game.store.getDecoder().getFrameWidth(44) >> 1;
		uiCropsY = Gdx.graphics.getHeight() - game.store.getDecoder().getFrameHeight(44) >> 1;
		
	}
	
	public void render(SpriteBatch uiBatch) {
		uiBatch.begin();
		uiBatch.draw(game.gManager.ui.bgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0, 0);
		
		game.store.drawFrame(uiBatch, 44, uiCropsX, uiCropsY, (byte) 0);
		
		renderCropsEntityElements(uiBatch);
		
		// The show-me overlay is drawn last, on top of the panel, whenever the quest manager asks
		// for it.
		if(game.gManager.ui.uiQManger.isShowMe())
			GameUIQuest.showme.render(uiBatch);
		uiBatch.end();
	}

	private void renderCropsEntityElements(SpriteBatch batch) {
		batch.draw(game.gManager.ui.temp, 0, 0);
		int iX;
		int iY;
		
		int entityIndex = 3;
		final int itemCnt = game.gManager.ui.getEntityElementCount(entityIndex);
		int count = 0;
		Rect entityElementsRect1=game.store.getDecoder().getFrameModule(-20, 44);
		Rect entityElementsRect2=game.store.getDecoder().getFrameModule(-21, 44);

		// The clip width runs from the left of the first column's module to the right edge of the
		// second column's module. Its height is the first module's height.
		final int iWidth = (entityElementsRect2.left + entityElementsRect2.right) - entityElementsRect1.left;
		
		final int iHeight = uiCropsY + entityElementsRect1.top + entityElementsRect1.bottom;
		Gdx.gl.glScissor(uiCropsX + entityElementsRect1.left
				,Gdx.graphics.getHeight() - iHeight
				, iWidth
				, entityElementsRect1.bottom);
		
		int firstX = (uiCropsX + game.store.getDecoder().getFrameModuleX(-20, 44));
		// The start y adds the store's scroll padding, so scrolling moves every row while the
		// scissor keeps them inside the area.
		int firstY = (uiCropsY + game.store.getDecoder().getFrameModuleY(-20, 44)) + game.gManager.ui.uiStore.getEntityElementPadding();
		iX = firstX;
		iY = firstY;
		
		int width  = game.store.getDecoder().getFrameWidth(18);
		int height = game.store.getDecoder().getFrameHeight(18);
		// The regions are recreated each frame so that hit tests use the scrolled positions just
		// drawn.
		game.gManager.ui.uiStore.entityElementsTouch = new TouchRegion[itemCnt];
		
		for(int itemIndex = 0;itemIndex < itemCnt;itemIndex++) {
			count ++;
			
			// Even indices go in the left column and odd indices in the right.
			if((itemIndex%2) == 0) //If even
			{				
				iX = (uiCropsX + game.store.getDecoder().getFrameModuleX(-20, 44));
			}
			else
			{
				iX = (uiCropsX + game.store.getDecoder().getFrameModuleX(-21, 44));
			}
			game.store.drawFrame(batch, 18, iX, iY, (byte) 0);
			game.gManager.ui.uiStore.entityElementsTouch[itemIndex] = new TouchRegion(iX, iY, width, height);
			// Shrinks the outline font only for the entry draw and resets it right after, so other
			// text keeps its normal size.
			game.fontJPDBlackOutline_23.scale(0.913043478f);

			game.gManager.ui.uiStore.renderEntity(batch, entityIndex, itemIndex, iX, iY);
			game.fontJPDBlackOutline_23.reset();
			// count equals itemIndex + 1, so the row moves down after each odd index. Items 0 and
			// 1 share the first row; then y grows by the frame 18 height plus 20.
			if((count % 2) == 0)
			{
				iY += game.store.getDecoder().getFrameHeight(18) + 20;
			}		
		}
		
		batch.draw(game.gManager.ui.temp, 0, 0);
		Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
	}


	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {
		switch(evt.getEvent())
		{
			case 0:
			{
				int x = 0, y = 0;
				x = evt.getX();
				y = evt.getY();

				Rect cancelOption = game.store.getDecoder().getFrameModule(-22, 44);
				int  cancelOptionX = uiCropsX + cancelOption.left;
				int  cancelOptionY = uiCropsY + cancelOption.top;
				
				// A tap inside the cancel module leaves the panel. Any other tap goes to the
				// store's selection logic together with the panel's y.
				if((x>cancelOptionX) && (x<(cancelOptionX+cancelOption.right)) && y>cancelOptionY && y<(cancelOptionY+cancelOption.bottom))
				{
					game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
				} else {
					game.gManager.ui.uiStore.entitySelection(evt, ui_pre_evt, uiCropsY);
				}
			}
			break;
			case 2 :
			{
				int x = evt.getX();
				int y = evt.getY();
				
				Rect entityElementsRect2 = game.store.getDecoder().getFrameModule(-20, 44);
				Rect entityElementsRect3 = game.store.getDecoder().getFrameModule(-21, 44);
				// Scrolls only when the point lies inside the grid area spanned by the two column
				// modules.
				if(((x > (uiCropsX + entityElementsRect2.left)) && (x < (uiCropsX + entityElementsRect3.left + entityElementsRect3.right))) && ((y > (uiCropsY + entityElementsRect2.top)) && (y < (uiCropsY + entityElementsRect2.top + entityElementsRect2.bottom))))
				{
					game.gManager.ui.uiStore.scrollVerticalStore(evt, ui_pre_evt);
				}
			}
			break;
		}
	}

}

/*
 * Draws a modal dialog from one frame of an XCubeSprite and maps touches on it to button codes.
 * The frame chosen at construction decides which title and message areas are drawn and which
 * buttons exist; frames 12, 16, 17 and 43 are handled. drawAlert centres the frame on screen and
 * stores its position in alertX and alertY. getClickedButton then uses that position to offset the
 * frame's touch rectangles, so the dialog should be drawn before clicks are tested. Rectangles
 * come from the sprite decoder by module id: negative ids for text areas, positive ids for
 * buttons.
 */
package com.quavevia.common.utils;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.StringConstants;

public class Alert implements StringConstants, GameConstants {

	private int alertFrame;
	public int alertX, alertY;
	XCubeSprite alert;
	Texture temp;
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_YES = 1;
	public static final int BUTTON_NO = 2;
	public static final int BUTTON_CANCEL = 3;
	public static final int BUTTON_INVALID = -1;
	public static final int  BUTTON_SHARE  = 4 ; 
	public static final int BUTTON_BUY = 12;
	private Game game;

	public Alert(Game game,XCubeSprite dialoge, int alertFrame) {
		temp= new Texture(2,2,Pixmap.Format.RGBA8888);
		alert=dialoge;
		this.alertFrame=alertFrame;		
		this.game = game;

		// The initial centring uses frame 3's size, and halving the free space with >>1 centres
		// it: screen width 800 and frame width 400 give alertX 200. drawAlert replaces these
		// values with the drawn frame's position.
		alertX = (Gdx.graphics.getWidth()-dialoge.getDecoder().getFrameWidth(3)) >> 1;
		alertY =  (Gdx.graphics.getHeight() - dialoge.getDecoder().getFrameHeight(3)) >> 1;
	}

	public void drawAlert(SpriteBatch batch,String title, String message) {
		
		// The background texture is stretched over the whole screen before the dialog frame is
		// drawn.
		batch.draw(game.gManager.ui.bgTexture, 0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.0F, 0.0F, 0.0F, 0.0F);
		game.fontTrebuchetBold_23.setColor(Color.BLACK);
		// Any other frame value draws only the background and the 2x2 texture.
		switch (alertFrame) {
	
		case 12: {
			alertX = (Gdx.graphics.getWidth()-alert.getDecoder().getFrameWidth(12)) >> 1;
			alertY =  (Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(12)) >> 1;
			alert.drawFrame(batch, 12, alertX,alertY, (byte) 0);
			// Module rects hold left and top offsets, with the width in right and the height in
			// bottom. The title is centred vertically at top + (bottom - font height) / 2.
			Rect tempRect = alert.getDecoder().getFrameModule(-76,12);
			game.fontJPDBlackOutline_23.drawWrapped(batch,title,alertX + tempRect.left,
					alertY+ tempRect.top + ((tempRect.bottom- game.fontJPDBlackOutline_23.getFontHeight())>>1),
					tempRect.right ,  BitmapFont.HAlignment.CENTER);
				tempRect = alert.getDecoder().getFrameModule(-25, 12);
			// Shift binds looser than minus, so this is (bottom - wrapped height) >> 1: a
			// 100-pixel area with 40-pixel text starts 30 pixels below its top.
			float y = alertY + tempRect.top
					
					+ (tempRect.bottom - (int)game.fontTrebuchetBold_23
							.getWrappedBounds(message, tempRect.right).height>> 1);
			game.fontTrebuchetBold_23.drawWrapped(batch, message , (alertX + tempRect.left ),
					y, tempRect.right, BitmapFont.HAlignment.CENTER);
			
		}
			break;
	
		// Frames 16, 17 and 43 repeat the layout of frame 12 with their own title and message
		// module ids.
		case 16: {
			alertX = (Gdx.graphics.getWidth()-alert.getDecoder().getFrameWidth(16)) >> 1;
			alertY =  (Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(16)) >> 1;
			alert.drawFrame(batch, 16, alertX,alertY, (byte) 0);
			Rect tempRect = alert.getDecoder().getFrameModule(-78,16);
			game.fontJPDBlackOutline_23.drawWrapped(batch,title,alertX + tempRect.left,
					alertY+ tempRect.top + ((tempRect.bottom- game.fontJPDBlackOutline_23.getFontHeight())>>1),
					tempRect.right ,  BitmapFont.HAlignment.CENTER);
			tempRect = alert.getDecoder().getFrameModule(-27, 16);
			float y = alertY + tempRect.top
					
					+ (tempRect.bottom - (int)game.fontTrebuchetBold_23
							.getWrappedBounds(message, tempRect.right).height>> 1);
			game.fontTrebuchetBold_23.drawWrapped(batch, message , (alertX + tempRect.left ),
					y, tempRect.right, BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_23.setColor(Color.BLACK);
		}
			break;
		case 17: {
			alertX = (Gdx.graphics.getWidth()-alert.getDecoder().getFrameWidth(17)) >> 1;
			alertY =  (Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(17)) >> 1;
			alert.drawFrame(batch, 17, alertX,alertY, (byte) 0);
			Rect tempRect = alert.getDecoder().getFrameModule(-79, 17);
			game.fontJPDBlackOutline_23.drawWrapped(batch,title,alertX + tempRect.left,
					alertY+ tempRect.top + ((tempRect.bottom- game.fontJPDBlackOutline_23.getFontHeight())>>1),
					tempRect.right ,  BitmapFont.HAlignment.CENTER);			
			tempRect = alert.getDecoder().getFrameModule(-28, 17);
			float y = alertY + tempRect.top
					
					+ (tempRect.bottom - (int)game.fontTrebuchetBold_23
							.getWrappedBounds(message, tempRect.right).height>> 1);
			game.fontTrebuchetBold_23.drawWrapped(batch, message , (alertX + tempRect.left ),
					y, tempRect.right, BitmapFont.HAlignment.CENTER);
		}
			break;
		case 43: {
			alertX = (Gdx.graphics.getWidth()-alert.getDecoder().getFrameWidth(43)) >> 1;
			alertY =  (Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(43)) >> 1;
			alert.drawFrame(batch, 43, alertX,alertY, (byte) 0);
			Rect tempRect = alert.getDecoder().getFrameModule(-76,43);
			game.fontJPDBlackOutline_23.drawWrapped(batch,title,alertX + tempRect.left,
					alertY+ tempRect.top + ((tempRect.bottom- game.fontJPDBlackOutline_23.getFontHeight())>>1),
					tempRect.right ,  BitmapFont.HAlignment.CENTER);
			tempRect = alert.getDecoder().getFrameModule(-25, 43);
			float y = alertY + tempRect.top
					
					+ (tempRect.bottom - (int)game.fontTrebuchetBold_23
							.getWrappedBounds(message, tempRect.right).height>> 1);
			game.fontTrebuchetBold_23.drawWrapped(batch, message , (alertX + tempRect.left ),
					y, tempRect.right, BitmapFont.HAlignment.CENTER);
			break;
		}

		}
		
	batch.draw(temp, 0, 0);
	}

	/**
	 * Returns a BUTTON_ constant, or -1 (the same as BUTTON_INVALID) when no button is hit. The
	 * bounds are strict, so a touch exactly on an edge misses.
	 */
	public int getClickedButton(int clickX, int clickY) {

		int status = -1;

		switch (alertFrame) {
	
		case 12: {
			Rect okTouch = alert.getDecoder().getFrameModule(37, 12);
			// A touch is inside when alertX + left < x < alertX + left + right and alertY + top <
			// y < alertY + top + bottom. With alertX 200, left 50 and right 120, x must lie
			// between 250 and 370.
			if (clickX > alertX + okTouch.left
					&& clickX < alertX + okTouch.left + okTouch.right) {
				if (clickY > alertY + okTouch.top
						&& clickY < alertY + okTouch.bottom + okTouch.top)
					status = BUTTON_OK;
			}
			
		}
			break;
		case 16: {
			Rect yTouch = alert.getDecoder().getFrameModule(31, 16);
			if (clickX > alertX + yTouch.left
					&& clickX < alertX + yTouch.left + yTouch.right) {
				if (clickY > alertY + yTouch.top
						&& clickY < alertY + yTouch.bottom + yTouch.top)
					status = BUTTON_YES;
			}
			// Both buttons are tested in turn, so if their areas overlap, NO wins over YES.
			Rect nTouch = alert.getDecoder().getFrameModule(33, 16);
			if (clickX > alertX + nTouch.left
					&& clickX < alertX + nTouch.left + nTouch.right) {
				if (clickY > alertY + nTouch.top
						&& clickY < alertY + nTouch.bottom + nTouch.top)
					status = BUTTON_NO;
			}
		}
			break;
		case 17: {
			Rect okTouch = alert.getDecoder().getFrameModule(37, 17);
			if (clickX > alertX + okTouch.left
					&& clickX < alertX + okTouch.left + okTouch.right) {
				if (clickY > alertY + okTouch.top
						&& clickY < alertY + okTouch.bottom + okTouch.top)
					status = BUTTON_OK;
			}
			
			// The same overlap rule applies here: SHARE wins over OK.
			Rect shareTouch = alert.getDecoder().getFrameModule(36, 17);
			if (clickX > alertX + shareTouch.left
					&& clickX < alertX + shareTouch.left + shareTouch.right) {
				if (clickY > alertY + shareTouch.top
						&& clickY < alertY + shareTouch.bottom + shareTouch.top)
					status = BUTTON_SHARE;
			}
			
		}
			break;
		case 43: {
			// Cancel is tested first and buy only on a miss, so an overlap resolves to
			// BUTTON_CANCEL.
			Rect yTouch = alert.getDecoder().getFrameModule(32, 43);
			if (clickX > alertX + yTouch.left
					&& clickX < alertX + yTouch.left + yTouch.right
					&& clickY > alertY + yTouch.top
					&& clickY < alertY + yTouch.bottom + yTouch.top)
				status = BUTTON_CANCEL;
			else
			 { Rect nTouch = alert.getDecoder().getFrameModule(34, 43);
				if (clickX > alertX + nTouch.left
						&& clickX < alertX + nTouch.left + nTouch.right) {
					if (clickY > alertY + nTouch.top
							&& clickY < alertY + nTouch.bottom + nTouch.top)
						status = BUTTON_BUY;
				}
			 }
		}
			break;
		
	}
		return status;
	}

}

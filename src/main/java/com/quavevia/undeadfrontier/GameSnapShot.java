/*
 * Shows a captured screenshot inside a centred frame after a short white flash, and handles the
 * frame's close, share and save buttons. loadSnapShotSprite must run first, so that the UI holds
 * the captured sprite renderSnapShot draws. The public flash flag sequences rendering: while it is
 * false, renderFlash fades a full-screen white overlay in and then sets it true. Each button tap
 * resets flash to false, so the next display replays the flash.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;

import java.io.File;

public class GameSnapShot implements StringConstants{

	private final int FRAME_SNAP 			  = 1;
	private final byte BUTTON_MODULEID_SHARE  = 2;
	/**
	 * Share and save use the same module id in the same frame. The extra argument passed to
	 * getFrameModule in updateSnapTouch tells them apart.
	 */
	private final byte BUTTON_MODULEID_SAVE  = 2;
	private final byte BUTTON_MODULEID_CLOSE  = 7;
	private final short FILLRECT_SNAP		  = -3;

	private GameFacebook gFacebook;
	private Game game;
	private XCubeSprite snapShot;
	private int frameX;
	private int frameY;
	private Rect snapRect;
	Rect[] snapPosition;
	public boolean flash = false;	
	private Pixmap flashPixmap;
	private Texture flashTexture;
	private float flashAlphaInc = 0;
	
	
	public GameSnapShot(Game game, GameFacebook gFacebook){
		this.game = game;
		this.gFacebook = gFacebook;
		snapShot = new XCubeSprite("snap", true);
		// Centres the frame, where >> 1 halves the spare space. For example, an 800-pixel screen
		// and a 600-pixel frame give frameX = 100.
		frameX   = (Gdx.graphics.getWidth() - snapShot.getDecoder().getFrameWidth(FRAME_SNAP))>> 1;
		frameY   = (Gdx.graphics.getHeight()- snapShot.getDecoder().getFrameHeight(FRAME_SNAP))>> 1;
		
		setSnapRect(snapShot.getDecoder().getFrameModule(FILLRECT_SNAP, FRAME_SNAP));
		// A 2x2 white pixmap, stretched to full screen in renderFlash, serves as the flash
		// overlay. Its alpha starts at 0.
		flashPixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888); 
        flashTexture = new Texture(flashPixmap);
        flashPixmap.setColor(1,1,1,flashAlphaInc);
		
	}
	public void renderSnapShot(SpriteBatch batch){
		//display background actual image
		batch.draw(game.ui.getBgTexture(), 0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() , 0, 0 , 0 ,0);
		if(flash){
			game.ui.getSnapSprite().draw(batch);
			snapShot.drawFrame(batch, FRAME_SNAP, frameX, frameY, 0, (byte) 0);
		}
		else{
				renderFlash(batch);
		}
	}
	public void loadSnapShotSprite() {
		String path = Game.LOCATION_GAME_USER + File.separator +"capture"+File.separator;
		// The texture is loaded from the game's user capture folder under the screenshot's file
		// name, then flipped on the y axis before being handed to the UI.
		Sprite img = new Sprite(GameUtils.getTexture(false, path,game.gScreenShot.getFileName()));
		img.flip(false, true);
		game.ui.setSnapSprite(img);
		}
	
	private void renderFlash(SpriteBatch batch){
		// Alpha rises by 0.1 while it is at most 0.2, so it goes 0.1, 0.2, then about 0.3. The
		// next call finds it above 0.2, ends the flash and resets alpha for the next run.
		if(flashAlphaInc <= .2f){
			flashAlphaInc += 0.1f;
			flashPixmap.setColor(1,1,1,flashAlphaInc);
		}
		else{
			flash = true;
			flashAlphaInc = 0;
		}
		flashPixmap.fill();  
        flashPixmap.drawRectangle( 0, 0, 2, 2);
        // The pixmap is re-uploaded each call, so the new alpha reaches the texture before it is
        // drawn.
        flashTexture.draw(flashPixmap, 0,0);
        batch.draw(flashTexture, 0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() , 0, 0 , 1, 1);
	}

	public boolean updateSnapTouch(GameTouchEvent evt) {
		boolean status = false;
		int eventX = evt.getX();
		int eventY = evt.getY();

		Rect close = snapShot.getDecoder().getFrameModule(BUTTON_MODULEID_CLOSE,FRAME_SNAP);
		Rect share = snapShot.getDecoder().getFrameModule(BUTTON_MODULEID_SHARE, FRAME_SNAP, 2);
		Rect save = snapShot.getDecoder().getFrameModule(BUTTON_MODULEID_SAVE, FRAME_SNAP, 1);

		// Buttons are tested in the order close, share, save. Bounds use the same left+width,
		// top+height convention as the settings touch boxes.
		if(eventX >= frameX + close.left && eventX <= frameX + close.left + close.right && eventY >= frameY + close.top && 
				eventY <=frameY + close.top + close.bottom){
			flash = false;
			File snapFile = new File(game.gScreenShot.getAbsolutePath());
			// Closing discards the capture file before returning to the previous UI state.
			if (snapFile.exists ()) snapFile.delete ();	
			game.ui.setUiState(game.ui.getLastGameState());
			status = true;
		}
		else if(eventX >= frameX + share.left && eventX <= frameX + share.left + share.right && eventY >= frameY + share.top && 
				eventY <=frameY + share.top + share.bottom){
			flash = false;
			// Without a network, the share tap sets an error text and opens dialogue 5 instead of
			// posting, and the UI stays off the previous state.
			if(game.network.isNetworkAvailable()){
				gFacebook.imagePost(game.gScreenShot.getAbsolutePath(), "My big and strong Zombie West Town. Take a look at the toughest town in the wild west." );
				game.ui.setUiState(game.ui.getLastGameState());
			}
			else {
				game.screen.networkErrorStr =  "OOPS! We are not able to connect to the game server. Please check your network connection.";		
				game.ui.setUiState((short) 5); 
				game.ui.setCurrentDialogue((byte) 5);
				}
			status = true;
		}
		else if(eventX >= frameX + save.left && eventX <= frameX + save.left + save.right && eventY >= frameY + save.top && 
				eventY <=frameY + save.top  + save.bottom){
			flash = false;
			status = true;
			game.ui.setUiState((short) 5); 
			game.ui.setCurrentDialogue((byte) 29);

		}
		

		return status;
		
	}
	public void setSnapRect(Rect snapRect) {
		this.snapRect = snapRect;
	}
	public Rect getSnapRect() {
		return snapRect;
	}
	public int getFrameX() {
		return frameX;
	}
	public void setFrameX(int frameX) {
		this.frameX = frameX;
	}
	public int getFrameY() {
		return frameY;
	}
	public void setFrameY(int frameY) {
		this.frameY = frameY;
	}
	
}

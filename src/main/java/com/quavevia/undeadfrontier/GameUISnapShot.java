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

/**
 * Screenshot viewer: plays a white flash, then shows the captured image with close, share and save
 * buttons.
 */
public class GameUISnapShot implements StringConstants{
	
	Rect snapPosition[];
	
	/**
	 * Reference of parental object
	 */
	private Game game;
	public GameFacebook gFacebook;
	public XCubeSprite snapShot;
	private Rect snapRect;
	private final int FRAME_SNAP					= 1;
	private final byte BUTTON_MODULEID_SHARE		= 2;
	/**
	 * Same module ID as share. The two rects differ only by the third argument passed to
	 * getFrameModule.
	 */
	private final byte BUTTON_MODULEID_SAVE			= 2;
	private final byte BUTTON_MODULEID_CLOSE		= 7;
	private final short FILLRECT_SNAP				= -3;
	private int frameX;
	private int frameY;
	
	
	private Pixmap flashPixmap;
	private Texture flashTexture;
	public boolean flash							= false;
	private float flashAlphaInc						= 0.0F;
	
	/**
	 * Ctor 
	 * @param game
	 * @param gFacebook
	 */
	public GameUISnapShot(Game game, GameFacebook gFacebook) {
		this.game = game;
		this.gFacebook = gFacebook;

		// Takes care of decoding the picture;
		snapShot = new XCubeSprite("snap", true);
		
		// Centres the frame on screen. For example, (800 - 600) >> 1 = 100. The result is negative
		// when the frame is larger than the screen.
		frameX = (Gdx.graphics.getWidth() - snapShot.getDecoder().getFrameWidth(FRAME_SNAP)) >> 1;
		frameY = (Gdx.graphics.getHeight() - snapShot.getDecoder().getFrameHeight(FRAME_SNAP)) >> 1;
		
		// Getting snap shot position
		setSnapRect(snapShot.getDecoder().getFrameModule(FILLRECT_SNAP, FRAME_SNAP));
		initRefresh();
	}
	
	/**
	 * Create the flash pixmap and texture
	 */
	public void initRefresh(){
		// A 2x2 white pixmap whose alpha is raised per frame. It starts fully transparent.
		if(flashPixmap != null) {
			flashPixmap.dispose();
		}
		flashPixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		flashPixmap.setColor(1, 1, 1, flashAlphaInc);
		flashTexture = new Texture(flashPixmap);
	}
	
	/**
	 * Render snapshot..
	 * @param batch
	 */	
	public void render(SpriteBatch batch) {
		// Opens and closes its own batch, so the caller must not have the batch already begun.
		batch.begin();
		
		// BG
		batch.draw(game.gManager.ui.bgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0, 0); 
			
		if(!flash) {
			renderFlash(batch);
		} else {
			// Draw the snap
			game.gManager.ui.getSnapSprite().draw(batch);
			
			// Draw the snap module back-ground
			snapShot.drawFrame(batch, FRAME_SNAP, frameX, frameY, 0, (byte) 0);
			
			// Release the flash texture
			if(flashTexture != null) {
				// Once the snapshot shows, the flash texture is released. Another flash needs
				// initRefresh first.
				flashTexture.dispose();				
			}
		}
		
		batch.end();
	}

	public void loadSnapShotSprite(){
		String path = Game.LOCATION_GAME_USER + File.separator + "capture" + File.separator;
		Sprite img = new Sprite(GameUtils.getTexture(false, path, game.gManager.gScreenShot.getFileName()));
		// The loaded image is flipped vertically before the UI draws it.
		img.flip(false, true);
		
		game.gManager.ui.setSnapSprite(img);
	}
	
	/**
	 * Render flash
	 * @param batch
	 */
	private void renderFlash(SpriteBatch batch) {
		// Increase the alpha every render frame until maximum alpha limit is reached
		if(flashAlphaInc <= 0.2f) {
			// Alpha goes 0.1, 0.2, 0.3. The frame after it passes 0.2 ends the flash, giving about
			// four flash frames.
			flashAlphaInc += 0.1f;
			flashPixmap.setColor(1, 1, 1, flashAlphaInc);
		} else {
			flash = true;
			// Reset so the next flash starts from transparent.
			flashAlphaInc = 0.0f;
		}
		
		// Flashing the whole screen
		flashPixmap.fill();
		// Specify the drawing area over which the flash will be played
		flashPixmap.drawRectangle(0, 0, 2, 2);
				
		// Upload the flash pixmap and stretch it over the whole screen
		flashTexture.draw(flashPixmap, 0, 0);
		// Samples a 1x1 region of the texture and stretches it over the whole screen.
		batch.draw(flashTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 1, 1);
	}
	
	/**
	 * Update input events for the snap shot..
	 * 
	 * @param evt
	 * @param ui_pre_evt
	 */
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {
		// Only event type 0 is handled; all other events are ignored.
		switch(evt.getEvent()) {
			case 0:
				updateSnapTouch(evt);
				
				break;				
		}
	}
	
	/**
	 * Update snap touch..
	 * @param evt
	 * @return true if a button was pressed
	 */
	public boolean updateSnapTouch(GameTouchEvent evt) {
		int eventX = evt.getX();
		int eventY = evt.getY();
		boolean status = false;
		
		// Button rects are relative to the centred frame, with right and bottom holding width and
		// height. They are tested in the order close, share, save.
		Rect close = snapShot.getDecoder().getFrameModule(BUTTON_MODULEID_CLOSE, FRAME_SNAP);
		Rect share = snapShot.getDecoder().getFrameModule(BUTTON_MODULEID_SHARE, FRAME_SNAP, 2);
		Rect save = snapShot.getDecoder().getFrameModule(BUTTON_MODULEID_SAVE, FRAME_SNAP, 1);
		
		if (eventX >= frameX + close.left &&
				eventX <= frameX + close.left + close.right &&
				eventY >= frameY + close.top &&
				eventY <= frameY + close.top + close.bottom) {
			flash = false;
			
			// Only close deletes the capture file. Share posts the file from the same path.
			File snapFile = new File(game.gManager.gScreenShot.getAbsolutePath());
			
			// Delete the snapshot if exist
			if(snapFile.exists()) {
				snapFile.delete();
			}
			
			// Switch to the last state
			game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
			
			status = true;
		} else if(eventX >= frameX + share.left &&
				eventX <= frameX + share.left + share.right &&
				eventY >= frameY + share.top &&
				eventY <= frameY + share.top + share.bottom) {
			flash = false;
			
			// Check network connection
			if(game.network.isNetworkAvailable()) {
				// Use analytics
				game.skAnalytics.generateEvent(3, "name=share&category=facebook&shareType=SNAPSHOT");
				
				// Post snap shot message on facebook
				gFacebook.imagePost(game.gManager.gScreenShot.getAbsolutePath(), "My big and strong Zombie West Town. Take a look at the toughest town in the wild west.");
			} else {
				// Set the error message to be displayed
				game.gManager.networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
				
				// The error string is set before the alert dialogue opens.
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				game.gManager.ui.uiAlert.setCurrentDialogue((byte) 5);
			}
			
			status = true;
		} else if(eventX >= frameX + save.left &&
				eventX <= frameX + save.left + save.right &&
				eventY >= frameY + save.top &&
				eventY <= frameY + save.top + save.bottom) {
			// No file is written here; this only opens alert dialogue 29.
			status = true;
			flash = false;
			game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
			game.gManager.ui.uiAlert.setCurrentDialogue((byte) 29);
		}
		
		return status;
	}
	
	/**
	 * Get/Set the snap shot position inside the json file
	 */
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

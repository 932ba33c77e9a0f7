/*
 * Draws the settings panel and turns taps on its four icons into game actions. The constructor
 * reads icon rectangles from sprite frame 35 and builds enlarged touch boxes from them. Each
 * frame, renderSettingsScreen first copies the sound and music flags from Game into
 * settingsIconSelected, then plays the slide or clear animation for the current panel state.
 * updateSettings hit-tests taps only while slidingAnim's state is 0, relative to the animation's
 * position. setSetting records the last toggled module id and its rectangle for getSettingID and
 * getSettingPosition.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;

public class GameSettings implements StringConstants {

	private final byte INDEX_INFO		= 0;
	private final byte INDEX_FACEBOOK	= 1;
	private final byte INDEX_SOUND		= 2;
	private final byte INDEX_MUSIC		= 3;
	private final byte ACTIVE = 1;
	private final byte INACTIVE = 0;

	/**
	 * Frame in the score sprite that holds every icon module, and the background circle used to
	 * size the touch boxes.
	 */
	private final byte FRAMEID_SETTINGS = 35;
	// icon module ids, ordered info, facebook, sound, music
	private byte[] settingsIconInactive = {72, 
			75, 73, 74};
	private byte[] settingsIconActive   = {76, 71, 69, 70};
	/**
	 * Per-index ACTIVE/INACTIVE flags. Only the sound and music slots are ever written, so the
	 * info and facebook slots keep the array default of 0 (INACTIVE).
	 */
	private byte[] settingsIconSelected = new byte[4];
	/**
	 * Starts on the music icon's id, matching selectedSettingPos, which the constructor points at
	 * the last (music) rectangle.
	 */
	private byte selectedSettingID = 70;
	private Rect selectedSettingPos = new Rect();

	private int backgroundCircleWidth = 0;
	private int backgroundCircleHeight = 0;

	private Game game;
	private XCubeSprite score;
	public XCubeAnimation slidingAnim;
	public XCubeAnimation socialSetClearAnim;
	public XCubeAnimation snapShotClearAnim;

	private Rect[] settings;
 	private Rect[] settingIconsTouch;
	public Point socialSetAnimXY;
	public Point snapShotAnimXY;

	public GameSettings(Game game, XCubeSprite score) {
		this.game = game;
		this.score = score;
		slidingAnim = new XCubeAnimation(score, 3, 0, 0, 
			-1, -1, -1, (byte) 0, true, 1);
		socialSetClearAnim = new XCubeAnimation(score, 2, 0, 0, 
				-1, -1, -1, (byte) 0, false, 1);
		snapShotClearAnim = new XCubeAnimation(score, 6, 0, 0, 
				-1, -1, -1, (byte) 0, false, 1);
		
		// The module rectangles keep width in right and height in bottom, not edge coordinates, as
		// the left + right bounds checks in updateSettings rely on.
		backgroundCircleWidth = score.getDecoder().getFrameModule(76, FRAMEID_SETTINGS).right;
		backgroundCircleHeight = score.getDecoder().getFrameModule(76, FRAMEID_SETTINGS).bottom;
		settings = new Rect[settingsIconActive.length];
		settingIconsTouch = new Rect[settingsIconActive.length];
		// touch areas are the background circle centred on each icon
		for (byte i = 0; i < settingsIconActive.length; i++){
			settings[i] = score.getDecoder().getFrameModule(settingsIconActive[i], FRAMEID_SETTINGS);
			settingIconsTouch[i] = new Rect(0,0,0,0);
			// Centres the circle on the icon. For example, an icon at left 10 with width 40 and a
			// circle 60 wide gives left = 10 + (40 - 60) / 2 = 0, and right holds the width, 60.
			settingIconsTouch[i].left = settings[i].left + (settings[i].right - backgroundCircleWidth)/2;
			settingIconsTouch[i].right = backgroundCircleWidth;
			settingIconsTouch[i].top = settings[i].top + (settings[i].bottom - backgroundCircleHeight)/2;
			settingIconsTouch[i].bottom = backgroundCircleHeight;
		}
		selectedSettingPos = settings[settingsIconActive.length - 1];
		socialSetAnimXY = new Point();
		snapShotAnimXY = new Point();
	}

	/**
	 * Call once per frame. The flags set first decide which icons renderSettingIcon overlays.
	 */
	public void renderSettingsScreen(SpriteBatch batch) {
		if(game.isSoundOn())
			settingsIconSelected[INDEX_SOUND] = ACTIVE;
		else
			settingsIconSelected[INDEX_SOUND] = INACTIVE; 
		if(game.isMusicOn())
			settingsIconSelected[INDEX_MUSIC] = ACTIVE;
		else
			settingsIconSelected[INDEX_MUSIC] = INACTIVE; 

		// Panel is closing: finish the slide-out first, then play the clear animation for the
		// current mode. When that clear animation reaches state 0, the UI moves on (state 3 in
		// defence mode, otherwise state 0).
		if(game.screen.isSettingsEnabled() == false){// setting from visible to invisible
			if(slidingAnim.getAnimationState() != 0){
				slidingAnim.drawAnim(batch);	
			}
			else if(game.ui.isDefenceMode()){
				// The clear animation's current frame position is kept in public points so other
				// code can follow it.
				snapShotAnimXY = new Point((int)snapShotClearAnim.getFrameX(),(int) snapShotClearAnim.getFrameY());
				snapShotClearAnim.drawAnim(batch);
				if(snapShotClearAnim.getAnimationState() == 0){
					game.ui.setUiState((short) 3);
				}
			}
			else{
				socialSetAnimXY = new Point((int)socialSetClearAnim.getFrameX(),(int) socialSetClearAnim.getFrameY());
				socialSetClearAnim.drawAnim(batch);

				if(socialSetClearAnim.getAnimationState() == 0){
					game.ui.setUiState((short) 0);
				}
			}
		}
		else{
			
			// Panel is open: a clear animation still running for the current mode is drawn instead
			// of the slide. The icons are only drawn on top.
			if(socialSetClearAnim.getAnimationState() != 0 && game.ui.isDefenceMode() == false){
				socialSetAnimXY = new Point((int)socialSetClearAnim.getFrameX(),(int) socialSetClearAnim.getFrameY());
				socialSetClearAnim.drawAnim(batch);
			}
			else if(snapShotClearAnim.getAnimationState() != 0 && game.ui.isDefenceMode()){
				snapShotAnimXY = new Point((int)snapShotClearAnim.getFrameX(),(int) snapShotClearAnim.getFrameY());
				snapShotClearAnim.drawAnim(batch);
			}
			else{
				slidingAnim.drawAnim(batch);
			}
			
			
			renderSettingIcon(batch);
		}

	}

	/**
	 * Draws nothing while the slide is running, or while the social clear animation runs outside
	 * defence mode, so icons never float over a moving panel.
	 */
	public void renderSettingIcon(SpriteBatch batch){
		if(slidingAnim.getAnimationState() == 0 &&  
				(socialSetClearAnim.getAnimationState() == 0 || game.ui.isDefenceMode())){
			
			for(byte i = 0; i < settingsIconInactive.length; i++){
				if(settingsIconSelected[i] == ACTIVE){
					// Each overlay is placed where the matching active-icon module sits in the
					// slide's current frame, offset by the animation's position. The module drawn
					// is the one from settingsIconInactive at the same index.
					int x = score.getDecoder().getFrameModuleX(settingsIconActive[i], slidingAnim.getCurrentFrameID());
					int y = score.getDecoder().getFrameModuleY(settingsIconActive[i], slidingAnim.getCurrentFrameID());
					
					score.drawModule(batch, settingsIconInactive[i], slidingAnim.getPosX() + x,slidingAnim.getPosY() + y, 0, 0, 0, (byte) 0);
					
				}			
			}
		}
	}

	/**
	 * Returns true only when a tap lands in a handled icon box. Taps during the slide, or outside
	 * every box, return false. The first matching box wins because each case returns.
	 */
	public boolean updateSettings(GameTouchEvent evt){
		boolean status = false;
		int eventX = evt.getX();
		int eventY = evt.getY();
		
		if(slidingAnim.getAnimationState() == 0){
			Rect tempSelection = new Rect();
			int frameX = slidingAnim.getPosX();
			int frameY = slidingAnim.getPosY();
			//setting update
			for(byte i = 0; i < settingsIconActive.length; i++){
				// The box spans left..left+width and top..top+height, shifted by the panel's
				// position, with both edges inclusive.
				if(eventX >= settingIconsTouch[i].left + frameX && eventX <= settingIconsTouch[i].left + frameX + settingIconsTouch[i].right 
				&& eventY >= settingIconsTouch[i].top + frameY && eventY <= settingIconsTouch[i].top + frameY + settingIconsTouch[i].bottom){
					tempSelection = settings[i];
					// The switch is on the icon's module id, so reordering settingsIconActive
					// keeps each action tied to its icon.
					switch(settingsIconActive[i]){
					case 69: // sound
						if(game.isSoundOn()){
							settingsIconSelected[i] = INACTIVE;
							setSetting((byte) 69, tempSelection);
							game.setSounds("Sound", false);
						}
						else{
							setSetting((byte) 73, tempSelection);
							settingsIconSelected[i] = ACTIVE;
							game.setSounds("Sound", true);
						}
						return true;
					case 70: // music
						if(!game.isMusicOn()){
							settingsIconSelected[i] = INACTIVE;
							setSetting((byte) 74, tempSelection);
							game.setSounds("Music", true);
							// UI state 3 picks music track 1 and any other state picks track 0,
							// matching the state that the defence-mode clear animation sets.
							if(game.ui.getUiState() == 3)
								game.sound.playMusic((byte) 1, true);
							else
								game.sound.playMusic((byte) 0, true);
						}
						else{
							setSetting((byte) 70, tempSelection);
							settingsIconSelected[i] = ACTIVE;
							game.sound.stopMusic();
							game.setSounds("Music", false);
						}
						return true;
					case 71: // facebook
						game.ui.setUiState((short) 15);
						game.ui.contact.reset();
						// Closing the panel here makes renderSettingsScreen run its slide-out and
						// clear sequence.
						game.screen.setSettingsEnabled(false); 
						return true;
					case 76: // info
						game.ui.setUiState((short) 5);
						game.ui.setCurrentDialogue((byte) 22);
						game.screen.setSettingsEnabled(false); 
						return true;
					}
				}
			}

		}
		return status;
	}

	/**
	 * Stores the rectangle reference as given, so later changes to that Rect show through
	 * getSettingPosition.
	 */
	public void setSetting(byte selectedSettingID, Rect pos){
		this.selectedSettingID = selectedSettingID;
		this.selectedSettingPos = pos;
	}

	public byte getSettingID(){
		return selectedSettingID;
	}

	public Rect getSettingPosition(){
		return selectedSettingPos;
	}
}

package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;

/**
 * Settings overlay with four icons (info, facebook, sound, music). Array slots follow the INDEX_*
 * order, and every per-icon array here is indexed that way.
 */
public class GameUISettings implements StringConstants {
	
	private final byte INDEX_INFO						= 0;		//Index to info icon
	private final byte INDEX_FACEBOOK					= 1;		//Index to facebook icon
	private final byte INDEX_SOUND						= 2;		//Index to sound icon
	private final byte INDEX_MUSIC						= 3;		//Index to music icon
 
	private final byte ACTIVE							= 1;		//Active setting icon
	private final byte INACTIVE							= 0;		//Inactive settng icon
	
	private final byte FRAMEID_SETTINGS					= 35;		//Frame containing all settings sprites
	
	// UI Siettings attributes
	private byte[] settingsIconInactive					= {72, 75, 73, 74};
	/**
	 * Module IDs in frame FRAMEID_SETTINGS. Their layout rects are the touch basis, and
	 * updateSettings switches on these same IDs, so a changed ID must also change its case label.
	 */
	private byte[] settingsIconActive					= {76, 71, 69, 70};
	/**
	 * All start as INACTIVE (0). Only the sound and music slots are ever set to ACTIVE, so the
	 * info and facebook slots never draw an overlay.
	 */
	private byte[] settingsIconSelected					= new byte[4];
	private byte selectedSettingID						= 70;
	private Rect selectedSettingPos 					= new Rect();
	private int backgroundCircleWidth					= 0;
	private int backgroundCircleHeight					= 0;
	
	// Reference to parental objects
	private Game game									= null;		//Reference to game
	private XCubeSprite score							= null;		//Reference to score json
	
	// Settings animations
	public XCubeAnimation slidingAnim;
	public XCubeAnimation socialSetClearAnim;
	public XCubeAnimation snapShotClearAnim;
	
	// Icon module rectangles and their touch areas
	private Rect settings[];
	private Rect settingIconsTouch[];
	
	public Point socialSetAnimXY;
	public Point snapShotAnimXY;
	
	/**
	 * Ctor. 
	 * @param game
	 * @param score
	 */
	public GameUISettings(Game game, XCubeSprite score) {
		// Init. reference to parental objects
		this.game = game;
		this.score = score;

		// Create animations
		slidingAnim = new XCubeAnimation(score, 3, 0, 0, -1, -1, -1, (byte) 0, true, 1);
		socialSetClearAnim = new XCubeAnimation(score, 2, 0, 0, -1, -1, -1, (byte) 0, false, 1);
		snapShotClearAnim = new XCubeAnimation(score, 6, 0, 0, -1, -1, -1, (byte) 0, false, 1);
		
		// Calculating icon background circle width/height
		// So that we can set icons touch rectangle
		backgroundCircleWidth = score.getDecoder().getFrameModule(76, FRAMEID_SETTINGS).right;
		backgroundCircleHeight = score.getDecoder().getFrameModule(76, FRAMEID_SETTINGS).bottom;
		
		// Gathering ingormation of icon touch rectangle so that it
		// can be used with animation, to get absolute touch position
		// this information never changes throughout the entire cycle
		settings = new Rect[settingsIconActive.length];
		settingIconsTouch = new Rect[settingsIconActive.length];
		
		for(byte index = 0; index < settingsIconActive.length; index++) {
			settings[index] = score.getDecoder().getFrameModule(settingsIconActive[index], FRAMEID_SETTINGS);
			
			settingIconsTouch[index] = new Rect(0,0,0,0);
			// Centres the hit box on the icon. For example, icon left 10, width 60 and circle
			// width 40 give 10 + (60 - 40)/2 = 20. right and bottom hold the size, not the far
			// edges.
			settingIconsTouch[index].left = settings[index].left + (settings[index].right - backgroundCircleWidth)/2;
			settingIconsTouch[index].right = backgroundCircleWidth;
			settingIconsTouch[index].top = settings[index].top + (settings[index].bottom - backgroundCircleHeight)/2;
			settingIconsTouch[index].bottom = backgroundCircleHeight;
		}
		
		// Set default setting
		selectedSettingPos = settings[settingsIconActive.length-1];
	
		socialSetAnimXY = new Point();
		snapShotAnimXY = new Point();
	}
	
	public void renderSettingsScreen(SpriteBatch batch) {
		// Rebuilt from the game flags every frame, so values set in updateSettings last only until
		// the next render.
		if(game.isSoundOn()) {
			settingsIconSelected[INDEX_SOUND] = ACTIVE;
		} else {
			settingsIconSelected[INDEX_SOUND] = INACTIVE;
		}
		
		if(game.isMusicOn()) {
			settingsIconSelected[INDEX_MUSIC] = ACTIVE;
		} else {
			settingsIconSelected[INDEX_MUSIC] = INACTIVE;
		}
		
		// Icon not active yet
		if(!game.gManager.isSettingsEnabled()) {
			// But already moving across screen
			if(slidingAnim.getAnimationState() != 0) {
				/*
				 * Social settings clicked, perform sliding
				 */
				slidingAnim.drawAnim(batch);
			} else {
				// With sliding finished and settings disabled, the clear animation for the current
				// mode plays. Its end switches the UI state, to 0 outside defence mode and 3
				// inside it.
				if(!game.gManager.ui.isDefenceMode()) {
					// Play the clear animation, then switch UI state once it is done
					socialSetAnimXY = new Point((int)socialSetClearAnim.getFrameX(), (int)socialSetClearAnim.getFrameY());
					socialSetClearAnim.drawAnim(batch);
					
					// Checked after drawAnim, so the last frame is drawn before the state changes.
					if(socialSetClearAnim.getAnimationState() == 0) {
						game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
					}
				} else {
					snapShotAnimXY = new Point((int)snapShotClearAnim.getFrameX(), (int)snapShotClearAnim.getFrameY());
					snapShotClearAnim.drawAnim(batch);
					
					if(snapShotClearAnim.getAnimationState() == 0) {
						game.gManager.ui.setUiState(GameUI.UI_STATE_DEFENCE);
					}
				}
			}
		} else {
			// A clear animation still running takes precedence over the settings circle.
			if(socialSetClearAnim.getAnimationState() != 0 && !game.gManager.ui.isDefenceMode()) {
				socialSetAnimXY = new Point((int)socialSetClearAnim.getFrameX(), (int)socialSetClearAnim.getFrameY());
				socialSetClearAnim.drawAnim(batch);
			} else if(snapShotClearAnim.getAnimationState() != 0 && game.gManager.ui.isDefenceMode()){
				snapShotAnimXY = new Point((int)snapShotClearAnim.getFrameX(), (int)snapShotClearAnim.getFrameY());
				snapShotClearAnim.drawAnim(batch);
			} else {
				/* 
				 * Draw the settings circle
				 */
				slidingAnim.drawAnim(batch);
			}
			
			// Always called here; renderSettingIcon gates itself on the animation states.
			renderSettingIcon(batch);
		}
		
	}
	
	/**
	 * Render the selected state of the setting icons
	 * @param batch
	 */
	public void renderSettingIcon(SpriteBatch batch){
		// Stable enough to deal with setting icons and calculate position accurately
		if(slidingAnim.getAnimationState() == 0 && (socialSetClearAnim.getAnimationState() == 0 || game.gManager.ui.isDefenceMode())) {
			// Draws the settingsIconInactive module at the offset of the matching active module in
			// the current sliding frame, and only for slots marked ACTIVE.
			for(byte index = 0; index < settingsIconInactive.length; index++) {
				// Renders only if icon active
				if(settingsIconSelected[index] == ACTIVE) {
					int x = score.getDecoder().getFrameModuleX(settingsIconActive[index], slidingAnim.getCurrentFrameID());
					int y = score.getDecoder().getFrameModuleY(settingsIconActive[index], slidingAnim.getCurrentFrameID());

					score.drawModule(batch, settingsIconInactive[index], slidingAnim.getPosX() + x, slidingAnim.getPosY() + y, 0, 0, 0, (byte) 0);
				}
			}
		}
	}
	
	/**
	 * Touch only counts while the slide has stopped. Returns true for any hit on one of the four
	 * icons and false otherwise. The first icon in array order that contains the point wins.
	 */
	public boolean updateSettings(GameTouchEvent evt){
		boolean status = false;
		int eventX = evt.getX();
		int eventY = evt.getY();
		
		if(slidingAnim.getAnimationState() == 0) {
			Rect tempSelection = new Rect();
			int frameX = slidingAnim.getPosX();
			int frameY = slidingAnim.getPosY();
			
			for(byte index = 0; index < settingsIconActive.length; index++) {
				// Inclusive on all four edges, relative to the sliding animation's position.
				if(eventX >= settingIconsTouch[index].left + frameX && eventX <= settingIconsTouch[index].left + frameX + settingIconsTouch[index].right &&
				   eventY >= settingIconsTouch[index].top + frameY && eventY <= settingIconsTouch[index].top + frameY + settingIconsTouch[index].bottom) {
					
					// The same Rect object as settings[index], not a copy. Changes made through
					// getSettingPosition() also change the icon layout.
					tempSelection = settings[index];
				
					// Go through the events of each setting icon
					switch(settingsIconActive[index]) {
						case 71:
							game.gManager.ui.setUiState(GameUI.UI_STATE_CONTACTUS);
							game.gManager.ui.uiContactUs.contact.reset();
							// Disabling settings makes the next render take the clear-animation
							// branch.
							game.gManager.setSettingsEnabled(false);
							
							return true;
						case 69:
							if(game.isSoundOn()) {
								settingsIconSelected[index] = INACTIVE;
								setSetting((byte) 69, tempSelection);
								game.setSounds("Sound", false);
							} else {
								setSetting((byte) 73, tempSelection);
								settingsIconSelected[index] = ACTIVE;
								game.setSounds("Sound", true);
							}
							
							return true;
						case 70:
							if(!game.isMusicOn()) {
								settingsIconSelected[index] = INACTIVE;
								setSetting((byte) 74, tempSelection);
								game.setSounds("Music", true);
								// Resumes music by UI state: track 1 in state 3, track 0 in any
								// other state.
								if(game.gManager.ui.getUiState() == GameUI.UI_STATE_DEFENCE) {
									game.sound.playMusic((byte) 1, true);
								} else {
									game.sound.playMusic((byte) 0, true);
								}
							} else {
								setSetting((byte) 70, tempSelection);
								settingsIconSelected[index] = ACTIVE;
								// Music is stopped before the flag is saved off.
								game.sound.stopMusic();
								game.setSounds("Music", false);
							}
							
							return true;
						case 76:
							game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
							game.gManager.ui.uiAlert.setCurrentDialogue((byte) 22);
							game.gManager.setSettingsEnabled(false);
							
							return true;
						default:
							break;
					}
				}
			}
		}
		
		return status;
	}
	
	/**
	 * Set current setting module ID and position
	 * @param selectedSettingID
	 * @param pos
	 */
	public void setSetting(byte selectedSettingID, Rect pos) {
		this.selectedSettingID = selectedSettingID;
		this.selectedSettingPos = pos;
	}
	
	/**
	 * Get current setting ID
	 * @return current setting ID
	 */
	public byte getSettingID() {
		return selectedSettingID;
	}
	
	/**
	 * Get current setting position
	 * @return current setting position
	 */
	public Rect getSettingPosition() {
		return selectedSettingPos;
	}
}

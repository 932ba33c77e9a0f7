package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;

/**
 * Shows the edit-mode popup as an animation of the score sprite, and routes taps while objects are
 * being repositioned.
 */
public class GameEdit implements StringConstants {

	private Game game;
	private XCubeSprite scoreEdit;
	public XCubeAnimation scoreEditAnim;
	private byte FRAME_EDITMODE_POPUP = 1; // This is the global frame ID for
											// the edit mode dialog
	private byte MODULE_DONE = 51; // This is the global module ID done button
	private byte MODULE_EDITMODE_MSG = -1; // This is the global module ID msg
											// in edit mode

	private final byte ANIMID_SCORE = 5;

	private int scorebarStartX;

	private boolean isComplete = false;

	public final byte SCORE_FRAME_HUD = 53; // This indicates the frameid when
											// the hud is completely animated

	private Rect doneRect;
	private Rect msgRect;

	public GameEdit(Game game, XCubeSprite score) {
		this.game = game;
		this.scoreEdit = score;
		this.scorebarStartX = game.ui.scorebarStartX;
		this.scoreEditAnim = new XCubeAnimation(this.scoreEdit, ANIMID_SCORE,
				this.scorebarStartX, 0, -1, -1, -1, (byte) 0, true, 1);
		msgRect = scoreEdit.getDecoder().getFrameModule(MODULE_EDITMODE_MSG,
				FRAME_EDITMODE_POPUP);
		// The popup animation is drawn at scorebarStartX, so stored module rects are shifted by
		// the same amount.
		msgRect.left += this.scorebarStartX;
		doneRect = scoreEdit.getDecoder().getFrameModule(MODULE_DONE,
				FRAME_EDITMODE_POPUP);
		doneRect.left += this.scorebarStartX;
	}

	public void renderEditModePopup(SpriteBatch batch) {
		this.scoreEditAnim.drawAnim(batch);
		// The exit happens only after the reverse animation has finished (state 0). Clearing the
		// done flag keeps the return to UI state 0 from repeating.
		if (this.isDone()
				&& this.scoreEditAnim.getAnimationState() == 0) {
			this.game.ui.setUiState((short) 0);
			this.setDone(false);
		}
		// The message is drawn only after frame 53, once the HUD has fully animated in. It is
		// offset by the current hyper frame so it moves with the popup.
		if (scoreEditAnim.getCurrentFrameID() > (SCORE_FRAME_HUD)) {
			Rect currentMsgRect = scoreEdit.getDecoder().getHyperFrame(
					FRAME_EDITMODE_POPUP, scoreEditAnim.getCurrentFrameID());
			game.fontTrebuchetBold_18.setColor(0.54509807f, 0.27058825f,
					0.07450981f, 1);
			game.fontTrebuchetBold_18.drawWrapped(batch,
					"Drag objects to place them anywhere.", (msgRect.left
							+ currentMsgRect.left), (msgRect.top + currentMsgRect.top),
							msgRect.right, BitmapFont.HAlignment.CENTER);
		}

	}

	public void setDone(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public boolean isDone() {
		return this.isComplete;
	}

	/*
	 * Handles touches in edit mode: if the done button is tapped, remove the
	 * edit mode popup and leave edit mode.
	 */

	public boolean updateEditMode(GameTouchEvent evt) {
		int eventX = evt.getX(), eventY = evt.getY();
		// In state 4, touches are ignored while the popup animation is playing.
		if (!(game.ui.getUiState() == 4 && scoreEditAnim
				.getAnimationState() != 0)) {
			// Update touch if the state is in edit mode and there are no
			// animation effects playing
			switch (evt.getEvent()) {
			case 0: // tap down
				/*
				 * Check to see if the user has set every thing in the right
				 * position
				 */
				Rect editModeDone = scoreEdit.getDecoder().getHyperFrame(
						FRAME_EDITMODE_POPUP, scoreEditAnim.getCurrentFrameID());
				// The hit test uses the current animation frame's hyper frame so it tracks the
				// moving button. right and bottom are extents, and the edges count as a hit.
				if ((game.ui.getUiState() == 4)
						&& eventX >= doneRect.left + editModeDone.left
						&& eventX <= (doneRect.left + editModeDone.left + doneRect.right)
						&& eventY >= doneRect.top + editModeDone.top
						&& eventY <= (doneRect.top + editModeDone.top + doneRect.bottom)) {
					// Check if any objects are there in the edit mode
					// If so then dont remove edit mode yet
					if (game.ui.renderTempObject && game.ui.isWrongMove()) {
						// Dont remove edit mode now
						setDone(false);
						// A held object in a wrong position blocks leaving edit mode, and dialogue
						// 7 opens instead.
						game.ui.setUiState((short) 5);
						game.ui.setCurrentDialogue((byte) 7);
					} else if (game.ui.renderTempObject) {
						// Write the game to session before you remove edit
						// mode
						game.ui.removeDecorValue();
						game.writeGameSession();
						// Remove Edit mode popup
						scoreEditAnim.setReverseAnim();
						// Accept the object currently being moved
						game.ui.respondtoAcceptobject(
								(byte) 41, evt);
						setDone(true);
					} else {
						// Write the game to session before you remove edit mode
						game.ui.removeDecorValue();
						game.writeGameSession();
						// Remove Edit mode popup
						scoreEditAnim.setReverseAnim();
						setDone(true);
					}
					// Runs for all three done-button outcomes, and the event is always consumed.
					game.screen.objectLayer.updateValidDoorPoints();
					return true;
				}
				// Object handling is skipped while a dialogue (state 5) is open.
				if (game.ui.getUiState() != 5) {
					if (game.ui.renderTempObject) {
						game.ui.acceptobjectresponseid = game.ui
								.checkAcceptObjectResponse(evt);
						if (game.ui.respondtoAcceptobject(
								game.ui.acceptobjectresponseid, evt))
							return true;
					} else {
						// Check to see if the user has tapped an object that is
						// already in the Game Session
						game.ui.temp_obj = game.screen.checkObjectTaping(evt,
								true);
						if (game.ui.temp_obj != null) {
							// Before switching, the previously edited object gets type -1 and its
							// session entry is updated.
							if(game.ui.editPlacedObject != null){
								game.ui.editPlacedObject
								.getObj().setObjectType(
										(byte) -1);
							game.ui.updateSessionId(game.ui.editPlacedObject
									.getObj(), game.ui.editPlacedObject
									.getObj().getSessionId());
							}
							game.ui.editPlacedObject = (DisplayObjects) game.gLoading.giSessionDecoder
									.getDiplayObj()
									.get(game.ui.editPlacedObjectId);
							game.ui.tempObjectHold = true;
							game.ui.renderTempObject = true;
							game.ui.temp_obj.setObjectType((byte) 1);
							game.ui.wrong_move = game.ui.isWrongMove();
							// Records where the newly selected object was drawn before it is
							// moved.
							game.ui.editPlacedObjectInitialDrawPt.x = game.ui.editPlacedObject
									.getObj().getDrawX();
							game.ui.editPlacedObjectInitialDrawPt.y = game.ui.editPlacedObject
									.getObj().getDrawY();
						} else if (game.ui.renderTempObject) {
							game.ui.temp_obj = game.ui.editPlacedObject
									.getObj();
							game.ui.temp_obj
									.setObjectType((byte) 1);
						}
					}
				}
				break;

			default:
				break;
			}
		}
		return false;

	}

}

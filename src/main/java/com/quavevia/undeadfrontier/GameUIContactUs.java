/*
 * Runs a contact form dialog with Name, Email, Phone Number and Description fields drawn over a
 * centered sprite frame. Taps from updateInput either make a field active, cancel back to the
 * stored game play state, or, on OK, check the entries in a fixed order. A failed check shows an
 * alert naming the first problem; if all pass, the data is posted through the network object. The
 * shared contactUs object holds the entered text, the active field, the caret flag and a vertical
 * offset, and both drawing and hit tests subtract that offset so they stay aligned.
 * contactUsMessagePadding is the scroll position of the description text and is written by both
 * the scroll handler and render.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.font.Font;
import com.quavevia.common.input.GameTouchEvent;

public class GameUIContactUs implements GameConstants, StringConstants, SpriteConstants {

	private Game game;
	/**
	 * Form state shared by input handling and render, created once in the constructor.
	 */
	public contactUs contact;

	private int alertContactUsX;
	private int alertContactUsY;

	/**
	 * Frame counter for the caret: render cycles it from 1 up to contactUs.CURSOR_BLINK and shows
	 * the caret only during the first half of each cycle.
	 */
	private int cursorBlick = 0;

	/**
	 * Vertical scroll of the description text in pixels, kept between minus the overflow (text
	 * height minus box height) and zero, where zero shows the top of the text.
	 */
	public int contactUsMessagePadding = 0;

	public GameUIContactUs(Game game) {
		this.game = game;
		contact = new contactUs(game);
		// Centers frame 40 on screen: subtraction binds tighter than the shift, so this is (screen
		// width - frame width) / 2. For example, widths of 800 and 600 give 100.
		alertContactUsX = Gdx.graphics.getWidth()
				- game.alertSptSheet.getDecoder().getFrameWidth(40) >> 1;
		alertContactUsY = Gdx.graphics.getHeight()
				- game.alertSptSheet.getDecoder().getFrameHeight(40) >> 1;
	}

	/** update input for connectUs **/
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {
		// Event code 0 goes to field and button selection, and code 2 scrolls the description;
		// other codes are ignored.
		switch (evt.getEvent()) {
		case 0:
			updateTouchUp(evt);
			break;
		case 2:
			scrollVerticalContactUs(evt, ui_pre_evt);
			break;
		}
	}

	/**
	 * Scrolls the description by twice the vertical movement between the previous and current
	 * event. It acts only when the current point lies inside the description box (the module
	 * render draws the description in) and the wrapped text is taller than the box.
	 */
	private void scrollVerticalContactUs(GameTouchEvent present_event, GameTouchEvent previous_event) {
		int x = 0;
		int y = 0;
		x = present_event.getX();
		y = present_event.getY();

		Rect messageRect = game.alertSptSheet.getDecoder().getFrameModule(-59, 40);
		// Wraps at the box width, since Rect.right is used as a width and Rect.bottom as a height
		// throughout, to get the full text height.
		BitmapFont.TextBounds bounds = game.fontTrebuchetBold_18.getWrappedBounds(contact.getMessage(), messageRect.right);
		if (x > alertContactUsX + messageRect.left
				&& x < alertContactUsX + messageRect.left + messageRect.right
				&& y > alertContactUsY + messageRect.top - contact.getOffset()
				&& y < alertContactUsY + messageRect.top + messageRect.bottom - contact.getOffset() 
				&& bounds.height > messageRect.bottom) {
			int y1 = present_event.getY();
			int y2 = previous_event.getY();
			float time = 2.0f;
			// Overflow of the text past the box. For example, text 300 high in a box 200 high
			// gives 100, so the padding may range from -100 to 0.
			int boxMinPosition = (int) (bounds.height - messageRect.bottom);
			// For example, a move of 10 pixels adds 20: from padding 0 that is clamped back to 0,
			// while from -50 it becomes -30.
			contactUsMessagePadding = (int) (contactUsMessagePadding + (y1 - y2) * time);
			if(contactUsMessagePadding >= 0)
				contactUsMessagePadding = 0;
			if(contactUsMessagePadding < -boxMinPosition)
				contactUsMessagePadding = -boxMinPosition;
		}
	}

	/** update touch up for Connectus UI **/
	public boolean updateTouchUp(GameTouchEvent evt) {
		int x = 0;
		int y = 0;
		x = evt.getX();
		y = evt.getY();

		int alertX = Gdx.graphics.getWidth()
				- game.alertSptSheet.getDecoder().getFrameWidth(40) >> 1;
		int alertY = Gdx.graphics.getHeight()
				- game.alertSptSheet.getDecoder().getFrameHeight(40) >> 1;

		Rect field = game.alertSptSheet.getDecoder().getFrameModule(-56, 40);
		if (x > field.left + alertX
				&& x < field.left + alertX + field.right
				&& y > field.top + alertY - contact.getOffset()
				&& y < field.bottom + alertY + field.top - contact.getOffset()) {

			contact.setActiveField((byte) 1);
		} else {

			field = game.alertSptSheet.getDecoder().getFrameModule(-57, 40);
			if (x > field.left + alertX
					&& x < field.left + alertX + field.right
					&& y > field.top + alertY - contact.getOffset()
					&& y < field.bottom + alertY + field.top - contact.getOffset()) {
				contact.setActiveField((byte) 2);
			} else {

				field = game.alertSptSheet.getDecoder().getFrameModule(-58, 40);
				if (x > field.left + alertX
						&& x < field.left + alertX + field.right
						&& y > field.top + alertY - contact.getOffset()
						&& y < field.bottom + alertY + field.top - contact.getOffset()) {
					contact.setActiveField((byte) 3);
				} else {

					field = game.alertSptSheet.getDecoder().getFrameModule(-59,
							40);
					if (x > field.left + alertX
							&& x < field.left + alertX + field.right
							&& y > field.top + alertY - contact.getOffset()
							&& y < field.bottom + alertY + field.top - contact.getOffset()) {
						contact.setActiveField((byte) 4);
					} else {

						// Cancel clears the active field and returns to the stored game play
						// state. The cancel and OK tests are separate ifs, not else-if.
						Rect buttonCancel = game.alertSptSheet.getDecoder().getFrameModule(
								32, 40);
						if (x > buttonCancel.left + alertX
								&& x < buttonCancel.left + alertX + buttonCancel.right
								&& y > buttonCancel.top + alertY - contact.getOffset()
								&& y < buttonCancel.bottom + alertY + buttonCancel.top - contact.getOffset()) {
							contact.setActiveField((byte) 0);
							game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
						}
						Rect buttonOk = game.alertSptSheet.getDecoder().getFrameModule(
								37, 40);
						if (x > buttonOk.left + alertX
								&& x < buttonOk.left + alertX + buttonOk.right
								&& y > buttonOk.top + alertY - contact.getOffset()
								&& y < buttonOk.bottom + alertY + buttonOk.top - contact.getOffset()) {
							// Hides the on-screen keyboard before any validation result or alert
							// appears.
							Gdx.input.setOnscreenKeyboardVisible(false);
							// Validation stops at the first failing check, in this order: name
							// present, email present, email format, phone present, phone digits,
							// description present. Each failure shows dialogue 21 with its message
							// and records the field at fault (1 to 4) in validationActiveField.
							if (contact.getName().trim().length() == 0) {
								game.gManager.ui.uiAlert.setCurrentDialogue((byte) 21);
								contact.contactUsValidationStr = "Please enter your name";
								contact.validationActiveField = 1;
								game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
							} else if (contact.getEmail().trim().length() == 0) {
								game.gManager.ui.uiAlert.setCurrentDialogue((byte) 21);
								contact.contactUsValidationStr = "Please enter email id";
								contact.validationActiveField = 2;
								game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
							} else if (contact.isContainChar(contact.getEmail(), '@')
									&& contact.isContainChar(contact.getEmail(), '.')) {
								if (contact.getPhone().trim().length() == 0) {
									game.gManager.ui.uiAlert.setCurrentDialogue((byte) 21);
									contact.contactUsValidationStr = "Please enter phone number";
									contact.validationActiveField = 3;
									game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
								} else {
									if (!contact.isContainDigits(contact.getPhone().trim())) {
										game.gManager.ui.uiAlert.setCurrentDialogue((byte) 21);
										contact.contactUsValidationStr = "Please enter valid phone number";
										contact.validationActiveField = 3;
										game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
									} else {
										if (contact.getMessage().trim().length() == 0) {
											game.gManager.ui.uiAlert.setCurrentDialogue((byte) 21);
											contact.contactUsValidationStr = "Please enter description";
											contact.validationActiveField = 4;
											game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
										} else {
											
											// All checks passed: switch to the alert state with
											// dialogue 32, then send the values in the order name,
											// phone, email, message.
											game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
											game.gManager.ui.uiAlert.setCurrentDialogue((byte) 32);
											game.network.postContactUsData(contact.getName(), contact.getPhone(), contact.getEmail()
													, contact.getMessage());
										}
									}
								}
							} else {
								game.gManager.ui.uiAlert.setCurrentDialogue((byte) 21);
								contact.contactUsValidationStr = "Please enter valid email id";
								contact.validationActiveField = 2;
								game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
							}
						}
					}
				}
			}
		}
		return true;
	}

	/** showing connectUs UI **/
	public void render(SpriteBatch batch) {
		int iY = 0;
		int subStrIndex = 0;
		String str = "";
		batch.begin();
		int alertX = Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(
				40) >> 1;
		int alertY = Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(
				40) >> 1;

		// Wraps the counter before incrementing, so it runs 1 through CURSOR_BLINK.
		if (cursorBlick == contactUs.CURSOR_BLINK) {
			cursorBlick = 0;
		}
		cursorBlick++;

		game.alertSptSheet.drawFrame(batch, 40, alertX, alertY
				- contact.getOffset(), (byte) 0);

		Rect titleRect = game.alertSptSheet.getDecoder().getFrameModule(-61, 40);
		Font fontJPDBlackOutline_23 = game.fontJPDBlackOutline_23;
		float titleX = titleRect.left + alertX;
		float titleY = titleRect.top + alertY - contact.getOffset();
		// Centers the title horizontally in the title module and shifts it down by half of its
		// wrapped height.
		fontJPDBlackOutline_23.drawWrapped(batch, "Contact Us", titleX, titleY 
				+ game.fontJPDBlackOutline_23.getWrappedBounds("Contact Us", titleRect.right).height 
				/ 2f, titleRect.right, BitmapFont.HAlignment.CENTER);

		game.fontTrebuchetBold_18.setColor(Color.BLACK);

		Rect messageRect = game.alertSptSheet.getDecoder().getFrameModule(-56,
				40);

		// Labels are right-aligned in the strip from the dialog's left edge to half a font height
		// before the field. The y value centers the font in the field: top + (height - fontHeight)
		// / 2 - offset, and it is kept in iY for the caret.
		game.fontTrebuchetBold_18
				.drawWrapped(
						batch,
						"*Name",
						alertX,
						iY = messageRect.top + alertY
								+ (messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1)
								- contact.getOffset(), messageRect.left - (game.fontTrebuchetBold_18.getFontHeight() >>1),
						BitmapFont.HAlignment.RIGHT);

		// Fields show at most 28 characters. The active field shows the last 28 so the end being
		// typed stays visible; an inactive field shows the first 28. For example, a 30-character
		// name gives subStrIndex -2, so the active field shows characters 2 through 29.
		subStrIndex = 28 - contact.getName().length();
		str = contact.getName();
		if ((subStrIndex < 0) && (contact.getActiveField() == 1)) {
			str = contact.getName().substring(Math.abs(subStrIndex), contact.getName().length());
		} else {
			if (contact.getName().length() > 28) {
				str = contact.getName().substring(0, 28);
			}
		}

		game.fontTrebuchetBold_18
				.drawWrapped(
						batch,
						str,
						messageRect.left + alertX,
						iY = messageRect.top + alertY
								+ (messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1)
								- contact.getOffset(), messageRect.right, BitmapFont.HAlignment.LEFT);
		if ((contact.getActiveField() == 1)
				&& (contact.setCursorFlag == true)) {
			if (cursorBlick <= (contactUs.CURSOR_BLINK) >> 1) {

				// Places the caret just after the measured width of the visible text, at the
				// field's text y. Its height comes from the 16-point font.
				BitmapFont.TextBounds bounds = game.fontTrebuchetBold_18.getWrappedBounds(str,
						messageRect.right);
				batch.draw(contact.cursorTexture, messageRect.left + alertX + bounds.width, iY,
						contactUs.CURSOR_WIDTH, game.fontTrebuchetBold_16.getFontHeight(), 0f,
						0f, 1f, 1f);
			}
		}

		messageRect = game.alertSptSheet.getDecoder().getFrameModule(-57,
				40);

		game.fontTrebuchetBold_18.drawWrapped(batch, "*Email", 
				alertX, messageRect.top + alertY
				+ (messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1)
				- contact.getOffset(), messageRect.left - (game.fontTrebuchetBold_18.getFontHeight() >>1), 
				BitmapFont.HAlignment.RIGHT);

		// Same 28-character rule as the name, for field 2.
		subStrIndex = 28 - contact.getEmail().length();
		str = contact.getEmail();
		if ((subStrIndex < 0) && (contact.getActiveField() == 2)) {
			str = contact.getEmail().substring(Math.abs(subStrIndex), contact.getEmail().length());
		} else {
			if (contact.getEmail().length() > 28) {
				str = contact.getEmail().substring(0, 28);
			}
		}

		game.fontTrebuchetBold_18
				.drawWrapped(
						batch,
						str,
						messageRect.left + alertX,
						iY = messageRect.top + alertY
								+ (messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1)
								- contact.getOffset(), messageRect.right, BitmapFont.HAlignment.LEFT);
		if ((contact.getActiveField() == 2)
				&& (contact.setCursorFlag == true)) {
			if (cursorBlick <= (contactUs.CURSOR_BLINK) >> 1) {

				BitmapFont.TextBounds bounds = game.fontTrebuchetBold_18.getWrappedBounds(str,
						messageRect.right);
				batch.draw(contact.cursorTexture, messageRect.left + alertX + bounds.width, iY,
						contactUs.CURSOR_WIDTH, game.fontTrebuchetBold_16.getFontHeight(), 0f,
						0f, 1f, 1f);
			}
		}

		messageRect = game.alertSptSheet.getDecoder().getFrameModule(-58,
				40);

		game.fontTrebuchetBold_18.drawWrapped(
				batch,
				"*Phone Number",
				alertX,
				iY = messageRect.top + alertY
						+ (messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1)
						- contact.getOffset(), messageRect.left - (game.fontTrebuchetBold_18.getFontHeight() >>1), 
						BitmapFont.HAlignment.RIGHT);

		// Same 28-character rule, for the phone field (3).
		subStrIndex = 28 - contact.getPhone().length();
		str = contact.getPhone();
		if ((subStrIndex < 0) && (contact.getActiveField() == 3)) {
			str = contact.getPhone().substring(Math.abs(subStrIndex), contact.getPhone().length());
		} else {
			if (contact.getPhone().length() > 28) {
				str = contact.getPhone().substring(0, 28);
			}
		}

		game.fontTrebuchetBold_18
				.drawWrapped(
						batch,
						str,
						messageRect.left + alertX,
						iY = messageRect.top + alertY
								+ (messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1)
								- contact.getOffset(), messageRect.right, BitmapFont.HAlignment.LEFT);
		if ((contact.getActiveField() == 3)
				&& (contact.setCursorFlag == true)) {
			if (cursorBlick <= (contactUs.CURSOR_BLINK) >> 1) {

				BitmapFont.TextBounds bounds = game.fontTrebuchetBold_18.getWrappedBounds(str,
						messageRect.right);
				batch.draw(contact.cursorTexture, messageRect.left + alertX + bounds.width, iY, 
						contactUs.CURSOR_WIDTH, game.fontTrebuchetBold_16.getFontHeight(), 0f,
						0f, 1f, 1f);
			}
		}

		messageRect = game.alertSptSheet.getDecoder().getFrameModule(-59,
				40);
		int iY2;
		int iWidth = messageRect.right;
		// Bottom edge of the description box in the top-down layout coordinates. The scissor y
		// below is the screen height minus this value, because the GL scissor takes a bottom-up y.
		int iHeight = messageRect.top + alertY + messageRect.bottom
				- contact.getOffset();
		BitmapFont.TextBounds bounds = game.fontTrebuchetBold_18.getWrappedBounds(contact.getMessage(),
				messageRect.right);
		// Chooses the text's y. With no active field, the user-scrolled padding is used. When the
		// text fits, it starts at the box top. Otherwise the padding is forced to minus the
		// overflow so the last lines stay visible. For example, text 260 high in a 200 box sets
		// the padding to -60.
		if (contact.getActiveField() == 0) {
			iY2 =  messageRect.top + alertY + contactUsMessagePadding;
		} else if (bounds.height < messageRect.bottom) {
			iY2 = messageRect.top  + alertY;
		} else {
			contactUsMessagePadding = -(int) (bounds.height - messageRect.bottom);
			iY2 = messageRect.top + alertY + contactUsMessagePadding;
		}

		game.fontTrebuchetBold_18.drawWrapped(batch, "*Description",
				alertX, messageRect.top + alertY - contact.getOffset(),
				messageRect.left - (game.fontTrebuchetBold_18.getFontHeight() >>1), BitmapFont.HAlignment.RIGHT);
		// scrollable region with scissor start

		batch.draw(game.gManager.ui.temp, 0, 0);
		// Limits drawing to the description box so text scrolled outside it is cut off.
		Gdx.gl.glScissor(messageRect.left + alertX, Gdx.graphics.getHeight() - iHeight, iWidth, messageRect.bottom);

		game.fontTrebuchetBold_18.drawWrapped(batch, contact.getMessage(), messageRect.left + alertX, 
				iY2 - contact.getOffset(), messageRect.right, BitmapFont.HAlignment.LEFT);
		if ((contact.getActiveField() == 4)
				&& (contact.setCursorFlag == true)) {
			if (cursorBlick <= (contactUs.CURSOR_BLINK) >> 1) {
				// The description caret is drawn by redrawing the whole message with '|' appended
				// on top of the text already drawn.
				game.fontTrebuchetBold_18.drawWrapped(batch, contact.getMessage() + '|', messageRect.left + alertX, 
						iY2 - contact.getOffset(), messageRect.right, BitmapFont.HAlignment.LEFT);
			}
		}
		batch.draw(game.gManager.ui.temp, 0, 0);
		// Restores the scissor to the full screen so later drawing is not clipped.
		Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// scrollable region with scissor end
		batch.end();

	}
}

package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.Arrays;

/**
 * Input of the contact-us form: the name, e-mail, phone and message fields (1 to 4), the active
 * field that takes the typed characters, and the checks that GameUIContactUs runs on OK.
 */
public class contactUs {

	// Frames per cursor blink cycle; the cursor shows during the first half.
	public static final int CURSOR_BLINK = 30;
	public static final int CURSOR_WIDTH = 2;

	// Message of the failed check and the field to reopen when its alert is closed.
	public static String contactUsValidationStr = "";
	public static byte validationActiveField = 0;

	public Texture cursorTexture;
	public boolean setCursorFlag = false;

	private Game game;
	private String[] fields = { "", "", "", "" };
	private byte activeField = 0;

	public contactUs(Game game) {
		this.game = game;
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.BLACK);
		pixmap.fill();
		cursorTexture = new Texture(pixmap);
		pixmap.dispose();
	}

	/**
	 * Field 0 is none. Any other field opens the soft keyboard and shows the cursor.
	 */
	public void setActiveField(byte field) {
		activeField = field;
		setCursorFlag = field != 0;
		Gdx.input.setOnscreenKeyboardVisible(field != 0);
	}

	public byte getActiveField() {
		return activeField;
	}

	/**
	 * A backspace deletes the last character of the active field; other control characters are
	 * dropped.
	 */
	public void updateChar(char character) {
		if (activeField == 0)
			return;
		String text = fields[activeField - 1];
		if (character == '\b') {
			if (text.length() > 0)
				fields[activeField - 1] = text.substring(0, text.length() - 1);
		} else if (!Character.isISOControl(character)) {
			fields[activeField - 1] = text + character;
		}
	}

	/**
	 * While a field is active the soft keyboard covers about the lower half of the screen, so the
	 * whole form moves up by as much as the field's box reaches below the upper half.
	 */
	public int getOffset() {
		if (activeField == 0)
			return 0;
		// The boxes of fields 1 to 4 are the fill modules -56 to -59 of alert frame 40.
		Rect box = game.alertSptSheet.getDecoder().getFrameModule(-55 - activeField, 40);
		int alertY = Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(40) >> 1;
		return Math.max(0, alertY + box.top + box.bottom - (Gdx.graphics.getHeight() >> 1));
	}

	public String getName() {
		return fields[0];
	}

	public String getEmail() {
		return fields[1];
	}

	public String getPhone() {
		return fields[2];
	}

	public String getMessage() {
		return fields[3];
	}

	public boolean isContainChar(String str, char c) {
		return str.indexOf(c) != -1;
	}

	/**
	 * True when every character is a digit.
	 */
	public boolean isContainDigits(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}

	// Empties the form and closes the keyboard, each time the form is opened.
	public void reset() {
		Arrays.fill(fields, "");
		setActiveField((byte) 0);
	}
}

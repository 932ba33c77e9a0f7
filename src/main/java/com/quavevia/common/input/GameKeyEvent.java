/*
 * Keeps one static bit set of pressed keys. getKeyAction maps a libGDX keycode to a flag,
 * setKeyPressed ORs it in, and releaseKeys clears everything.
 */
package com.quavevia.common.input;

import com.badlogic.gdx.Input;

public class GameKeyEvent {

	/**
	 * KEY_NONE is itself bit 1, so setting it makes isKeyPressed() true.
	 */
	public static byte KEY_NONE = 1;
	public static byte KEY_BACK = 1 << 1; // 0x2
	public static byte KEY_VOLUME_UP = 1 << 2; // 0x4
	public static byte KEY_VOLUME_DOWN = 1 << 3; // 0x8

	private static int keypressed = 0;
	
	public static void setKeyPressed(byte key) {
		keypressed |= key;
	}

	public static boolean isKeyPressed(byte key) {
		return ((keypressed & key) == key);
	}
	
	public static boolean isKeyPressed() {
		return (keypressed != 0);
	}
	
	public static void releaseKeys() {
		keypressed = 0;
	}

	public static byte getKeyAction(int keycode) {
		byte status;

		switch (keycode) {
		case Input.Keys.BACK:
			status = KEY_BACK;
			break;
		case Input.Keys.VOLUME_UP:
			status = KEY_VOLUME_UP;
			break;
		case Input.Keys.VOLUME_DOWN:
			status = KEY_VOLUME_DOWN;
			break;
		default:
			status = KEY_NONE;
			break;
		}
		
		return status;

	}
}

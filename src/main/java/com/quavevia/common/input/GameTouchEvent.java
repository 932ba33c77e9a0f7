/*
 * Each instance holds one touch sample: position, pointer index, event code and time. A separate
 * static bit set records touch kinds through setTouch until releaseTouch clears it.
 */
package com.quavevia.common.input;

public class GameTouchEvent {

	public static final byte TOUCH_EVENT_DOWN = 1 << 1; //0x2
	public static final byte TOUCH_EVENT_UP = 1;
	public static final byte TOUCH_EVENT_DRAGG = 1 << 2; // 0x4
	public static final byte TOUCH_NONE = -1;

	/**
	 * This second set of codes does not line up with the flags above. TOUCH_UP is 0, so
	 * isTouched(TOUCH_UP) is true whatever is set.
	 */
	public static final byte TOUCH_UP = 0;
	public static final byte TOUCH_DOWN = 1;
	public static final byte TOUCH_DRAGG = 1 << 1; // 0x2

	private static byte touchEvent = 0;

	private byte event = TOUCH_NONE;
	private byte pointer = 0;
	private int x = 0;
	private int y = 0;
	private long eventTime;

	public GameTouchEvent(int x, int y, byte event, byte pointer, long mEventTime) {
		this.x = x;
		this.y = y;
		this.event = event;
		this.pointer = pointer;
		this.eventTime = mEventTime;
	}

	public long getEventTime() {
		return eventTime;
	}
	
	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}
	
	public byte getEvent() {
		return event;
	}

	public byte getPointer() {
		return pointer;
	}

	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}

	public static void setTouch(byte event) {
		touchEvent |= event;
	}

	/**
	 * Every bit of event must be set. For example, after setting DOWN (2) and DRAGG (4) the state
	 * is 6, so isTouched(6) is true.
	 */
	public static boolean isTouched(byte event) {
		return ((touchEvent & event) == event);
	}
	
	public static boolean isTouched() {
		return (touchEvent != 0);
	}
	
	public static void releaseTouch() {
		touchEvent = 0;
	}
}

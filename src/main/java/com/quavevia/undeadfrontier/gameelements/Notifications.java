/*
 * Immutable holder for one notification: a byte id, a message and a long time value, all set once
 * in the constructor and exposed only through getters.
 */
package com.quavevia.undeadfrontier.gameelements;

public class Notifications {

	private byte notificationId;
	private String message;

	private long time;

	public Notifications(byte notificationId, String message,long time) {
		this.notificationId = notificationId;
		this.message = message;
		this.time = time;
	}

	public byte getNotificationId() {
		return notificationId;
	}

	public String getMessage() {
		return message;
	}

	public long getTime() {
		return time;
	}

}

package com.quavevia.undeadfrontier.gameelements.facebook;

/**
 * Plain holder for one Facebook friend.
 */
public class Friend {
	private String id;
	private String name;

	public Friend(String id, String name) {
		this.id = id;
		this.name = name;
	}
}

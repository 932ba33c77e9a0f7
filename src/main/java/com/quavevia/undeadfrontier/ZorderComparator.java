package com.quavevia.undeadfrontier;

import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;

import java.util.Comparator;

/**
 * Orders the display list back to front by the bottom edge of each sprite on the map: the lower
 * an object stands on screen, the nearer it is, so it is drawn later. The positions are read from
 * the civilian, zombie or placed object itself, because those move.
 */
class ZorderComparator implements Comparator<DisplayObjects> {

	@Override
	public int compare(DisplayObjects obj1, DisplayObjects obj2) {
		return getBottom(obj1) - getBottom(obj2);
	}

	private int getBottom(DisplayObjects obj) {
		switch (obj.getType()) {
		case DisplayObjects.CIVILIAN:
			return obj.getCivilian().getDrawY() + obj.getCivilian().getHeight();
		case DisplayObjects.ZOMBIE:
			return obj.getZombie().getDrawY() + obj.getZombie().getHeight();
		default:
			return obj.getObj().getDrawY() + obj.getObj().getHeight();
		}
	}
}

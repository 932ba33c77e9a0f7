package com.quavevia.undeadfrontier.gameobjects;

import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.characters.Zombie;

/**
 * This class a single reference to display anything
 * -> CivilianObject, ZombieObject and all PlacableObjects especially
 * for the purpose of storing objects to display on the next iteration.
 *
 */
public class DisplayObjects {

	public static final byte PLACABLE_OBJ = 0x00;
	public static final byte CIVILIAN = 0x01;
	public static final byte ZOMBIE = 0x02;

	private int x = 0;
	private int y = 0;
	/**
	 * Every constructor overwrites this with its type argument, which is not checked against the
	 * reference given. Only that one reference is set; the other two stay null, so getType decides
	 * which getter to use.
	 */
	private byte objType = PLACABLE_OBJ;
	private byte flip = 0;
	private byte anchor = 0;

	// Reference objects
	private Civilian civilian;
	private Zombie zombie;
	private PlacableObject pobj;

	/**
	 * Display Object constructor for a civilian.
	 * @param type
	 * @param civi
	 */
	public DisplayObjects(byte type, Civilian civi) {

		objType = type;
		this.civilian = civi;

		// Position and flip are copied at construction, so later movement of the civilian is not
		// seen unless setXY is called.
		this.x = civi.getDrawX();
		this.y = civi.getDrawY();
		this.flip = civi.getFlip();
		// Always 0; no setter changes it.
		this.anchor = 0;
	}

	/**
	 * Display Object constructor for a zombie.
	 * @param type
	 * @param zombie
	 */
	public DisplayObjects(byte type, Zombie zombie) {

		objType = type;
		this.zombie = zombie;

		this.x = zombie.getDrawX();
		this.y = zombie.getDrawY();
		this.flip = zombie.getFlip();
		this.anchor = 0;
	}

	/**
	 * Display Objects constructor for a placable object.
	 * @param type
	 * @param obj
	 */
	public DisplayObjects(byte type, PlacableObject obj) {

		objType = type;
		this.pobj = obj;

		this.x = obj.getDrawX();
		this.y = obj.getDrawY();
		this.flip = obj.getFlip();
		this.anchor = 0;
	}

	/**
	 * Gets the current display object type.
	 * @return
	 */
	public byte getType() {

		return objType;
	}

	/**
	 * Gets the x position of the display object.
	 * @return
	 */
	public int getX() {

		return x;
	}

	/**
	 * Gets the y position of the display object.
	 * @return
	 */
	public int getY() {

		return y;
	}

	/**
	 * Sets the x and y value for this display object.
	 * @param x Value
	 * @param y Value
	 */
	public void setXY(int x, int y) {

		// Changes only this stored position, not the referenced civilian, zombie or placable
		// object.
		this.x = x;
		this.y = y;
	}

	/**
	 * Gets the flip value for this display object.
	 * @return
	 */
	public byte getFlip() {

		return flip;
	}

    /**
     * Gets the current anchor position.
     * @return
     */
	public byte getAnchor() {

		return anchor;
	}

	/**
	 * Gets the substituted Civilian reference.
	 * @return
	 */
	public Civilian getCivilian() {

		return civilian;
	}

	/**
	 * Gets the substituted Zombie reference.
	 * @return
	 */
	public Zombie getZombie() {

		return zombie;
	}

	/**
	 * Gets the substituted PlacableObject reference.
	 * @return
	 */
	public PlacableObject getObj() {

		return pobj;
	}
}

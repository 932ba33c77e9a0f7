package com.quavevia.common.map;

/**
 * Position and sprite animation of one animated grid. The sprite reader builds one for every grid
 * whose type is anim.
 */
public class AnimObject {
	private GridObject obj = null;
	private short spriteId = -1;
	private byte animId = -1;
	private int x = -1, y = -1;

	public AnimObject(short spriteId,byte animId,int x,int y){
		this.spriteId = spriteId;this.animId = animId;
		this.x = x;this.y = y;
	}

	/**
	 * @return the animId
	 */
	public byte getAnimId() {
		return animId;
	}
	
	/**
	 * @return the obj
	 */
	public GridObject getObj() {
		return obj;
	}
	
	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}
	
	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

	/**
	 * @return the spriteId
	 */
	public short getSpriteId() {
		return spriteId;
	}
	
}

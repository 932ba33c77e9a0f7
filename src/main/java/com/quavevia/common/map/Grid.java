package com.quavevia.common.map;

/**
 * One tile read by MapLayer, placed by row and column. Ids not set from the file stay -1.
 */
public class Grid {
	/**
	 * Possible values of the editable flag.
	 */
	public final static byte EDITABLE = 0;
	public final static byte NONEDITABLE = 1;
	private short spriteId = -1;
	private short moduleId = -1;
	private short frameId = -1;
	private short animId = -1;
	private byte editable = -1;
	private short row = 0;
	private short col = 0;
	/**
	 * @param spriteId
	 * @param moduleId
	 * @param frameId
	 * @param animId
	 * @param row
	 * @param col
	 */
	public Grid(short spriteId, short moduleId, short frameId, short animId, 
			short row, short col) {
		super();
		this.spriteId = spriteId;
		this.moduleId = moduleId;
		this.frameId = frameId;
		this.animId = animId;
		this.row = row;
		this.col = col;
	}
	/**
	 * @return the spriteId
	 */
	public short getSpriteId() {
		return spriteId;
	}
	/**
	 * @return the moduleId
	 */
	public short getModuleId() {
		return moduleId;
	}
	/**
	 * @return the frameId
	 */
	public short getFrameId() {
		return frameId;
	}
	/**
	 * @return the animId
	 */
	public short getAnimId() {
		return animId;
	}
	/**
	 * @return the row
	 */
	public short getRow() {
		return row;
	}
	/**
	 * @return the col
	 */
	public short getCol() {
		return col;
	}
	
	/**
	 * @return the editable
	 */
	public byte getEditable() {
		return editable;
	}
	
	
}

package com.quavevia.common.map;

/**
 * One placed grid within a layer, with its pixel position, its size and the sprite part it draws.
 * XCubeMapDecoder sets at most one of moduleId, frameId and animId, chosen by the grid's type;
 * the others stay 0.
 */
public class GridObject {
	private short col,row;
	private short spriteId = -1;
	private short moduleId = -1;
	private short frameId = -1;
	private byte animId = -1;
	private int width = 0,height = 0;
	private byte gridType = 0;
	private byte mapType = 0;
	/**
	 * Pixel coordinates stay -1 until setCoordinates is called.
	 */
	private int xCoordinate = -1;
	private int yCoordinate = -1;
	private boolean selected = false;
	
	public GridObject(short spriteId,short moduleId,short frmaeId,byte animId,int width, int height){
		this.spriteId = spriteId;this.moduleId = moduleId;this.frameId = frmaeId;
		this.animId = animId;this.width = width;this.height = height;
	}

	/**
	 * @return the col
	 */
	public short getCol() {
		return col;
	}

	/**
	 * @return the row
	 */
	public short getRow() {
		return row;
	}

	/**
	 * @return the animId
	 */
	public byte getAnimId() {
		return animId;
	}

	/**
	 * @return the frameId
	 */
	public short getFrameId() {
		return frameId;
	}

	/**
	 * @return the gridType
	 */
	public byte getGridType() {
		return gridType;
	}

	/**
	 * @return the moduleId
	 */
	public short getModuleId() {
		return moduleId;
	}

	/**
	 * @return the spriteId
	 */
	public short getSpriteId() {
		return spriteId;
	}

	/**
	 * @return the mapType
	 */
	public byte getMapType() {
		return mapType;
	}

	public void setCoordinates(int xc, int yc) {
		xCoordinate = xc;yCoordinate = yc;
		
	}
	
	public void setDimensions(int w, int h) {
		width = w;height = h;
		
	}

	/**
	 * @return the xCoordinate
	 */
	public int getxCoordinate() {
		return xCoordinate;
	}

	/**
	 * @return the yCoordinate
	 */
	public int getyCoordinate() {
		return yCoordinate;
	}
	
	public void enableSelection(boolean b) {
		selected = b;
		
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}
}

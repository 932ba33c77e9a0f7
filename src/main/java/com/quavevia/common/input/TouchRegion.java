package com.quavevia.common.input;

/**
 * A rectangular touch area: x and y are its top-left corner.
 */
public class TouchRegion {

	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;

	public TouchRegion(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

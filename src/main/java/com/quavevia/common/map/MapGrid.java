package com.quavevia.common.map;

import com.quavevia.common.anim.XCubeAnimation;

/**
 * A grid cell of a map layer, placed at its pixel position. LoadMap attaches the animation of a
 * cell whose anim id is not 0.
 */
public class MapGrid extends GridObject {
	private XCubeAnimation anim = null;

	public MapGrid(short spriteId,short moduleId,short frameId,byte animId,int width, int height){
		super(spriteId, moduleId, frameId, animId, width, height);
	}

	public int getX() {
		return getxCoordinate();
	}

	public int getY() {
		return getyCoordinate();
	}

	public XCubeAnimation getAnim() {
		return anim;
	}

	public void setAnim(XCubeAnimation anim) {
		this.anim = anim;
	}
}

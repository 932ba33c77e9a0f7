package com.quavevia.common.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;

import java.io.File;

public class LoadMap {

	private Layer[] layerList = null;
	private XCubeSprite[] spriteList = null;
	XCubeMapDecoder decoder = null;

	public LoadMap(String loc, String file) {
		this.decoder = new XCubeMapDecoder(loc + File.separator + file
				+ ".xcubemap");
		this.layerList = new Layer[this.decoder.getLayerList().size()];
		for (int i = 0; i < this.layerList.length; i++) {
			this.layerList[i] = this.decoder.getLayerList().get(i);
		}
		this.spriteList = new XCubeSprite[this.decoder.getSpriteList().size()];
		for (int i = 0; i < this.spriteList.length; i++) {
			this.spriteList[i] = new XCubeSprite(loc + File.separator
					+ this.decoder.getSpriteList().get(i), true);
		}
		// Create animations for grid objects that reference an animation id
		for (int i = 0; i < this.decoder.getLayerList().size(); i++) {
			for (int j = 0; j < this.decoder.getLayerList().get(i).getGridList()
					.size(); j++) {
				MapGrid gridObject = this.decoder.getLayerList().get(i)
						.getGridList().get(j);
				if (gridObject.getAnimId() != 0) {
					XCubeAnimation anim = new XCubeAnimation(
							spriteList[gridObject.getSpriteId()],
							gridObject.getAnimId(), gridObject.getX(),
							gridObject.getY(), -1, -1, -1, (byte) 0, true);
					anim.setPosX(anim.getPosX());
					anim.setPosY(anim.getPosY());
					gridObject.setAnim(anim);
				}
			}
		}
	}

	/**
	 * A nonzero module id wins even when frame or animation ids are also set. The animation is
	 * drawn only when module and frame ids are both 0, using the one the constructor attached. A
	 * null cell draws nothing.
	 */
	public void renderGridObject(SpriteBatch batch, MapGrid gridObj, int x, int y) {
		if (gridObj != null) {
			XCubeSprite sprite = null;
			sprite = spriteList[gridObj.getSpriteId()];
			if (gridObj.getModuleId() != 0) {
				sprite.drawModule(batch, gridObj.getModuleId(), x, y, 0, 0, 0,(byte) 0);
			} else if (gridObj.getFrameId() != 0) {
				sprite.drawFrame(batch, gridObj.getFrameId(), x, y,(byte) 0);
			} else if (gridObj.getAnimId() != 0) {
				gridObj.getAnim().drawAnim(batch);
			}

		}

	}

	// GETTERS AND SETTERS
	public Layer[] getLayerList() {
		return layerList;
	}

	public void setLayerList(Layer[] layerList) {
		this.layerList = layerList;
	}

	public XCubeSprite[] getSpriteList() {
		return spriteList;
	}

}

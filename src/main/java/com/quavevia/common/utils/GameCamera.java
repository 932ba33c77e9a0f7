package com.quavevia.common.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

/**
 * The map camera. Unlike OrthographicCamera, position is the top-left corner of the view and y
 * grows downwards, so the view covers position to position + zoom * viewport size.
 */
public class GameCamera extends OrthographicCamera {

	public GameCamera(int width, int height) {
		super(width, height);
	}

	@Override
	public void update(boolean updateFrustum) {
		projection.setToOrtho(0, zoom * viewportWidth, zoom * viewportHeight, 0, Math.abs(near), Math.abs(far));
		view.setToTranslation(-position.x, -position.y, -position.z);
		combined.set(projection);
		Matrix4.mul(combined.val, view.val);
		if (updateFrustum) {
			invProjectionView.set(combined);
			Matrix4.inv(invProjectionView.val);
			frustum.update(invProjectionView);
		}
	}

	public float getViewportWidth() {
		return viewportWidth;
	}

	public float getViewportHeight() {
		return viewportHeight;
	}
}

package com.quavevia.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.quavevia.undeadfrontier.Game;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Saves the frame buffer as a PNG in the capture folder of Game.LOCATION_GAME_USER. Each shot gets
 * a new file name, so saved shots are kept.
 */
public class ScreenShot {

	private String fileName;

	public void saveScreenShot(int x, int y, int width, int height, GL10 gl) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		// GL reads the bottom row first; the image file starts with the top row.
		int lineSize = width * 4;
		byte[] lines = new byte[lineSize * height];
		pixels.get(lines);
		for (int i = 0; i < height; i++) {
			pixels.position((height - 1 - i) * lineSize);
			pixels.put(lines, i * lineSize, lineSize);
		}
		pixels.position(0);
		fileName = "snap" + System.currentTimeMillis();
		PixmapIO.writePNG(Gdx.files.absolute(getAbsolutePath()), pixmap);
		pixmap.dispose();
	}

	/**
	 * The name of the last shot, without folder and extension.
	 */
	public String getFileName() {
		return fileName;
	}

	public String getAbsolutePath() {
		return Game.LOCATION_GAME_USER + File.separator + "capture" + File.separator + fileName + ".png";
	}
}

/*
 * Wraps a libGDX BitmapFont loaded from a matching .png and .fnt pair under font/. It passes
 * drawing, measuring, scaling and colouring calls straight through. Scale and colour stay on the
 * font for later draws until changed, and reset restores only the scale.
 */
package com.quavevia.common.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Font {
	private BitmapFont font;
	
	// Max values for the color
	public static int COLOR_MAX_VALUE = 255;

	public Font(String fontFile) {
		Texture t = new Texture("font/" + fontFile + ".png");
		// Linear filtering smooths scaled glyphs; the true flip argument suits y-down coordinates.
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("font/" + fontFile + ".fnt"), new TextureRegion(t), true);

	}

	public void draw(SpriteBatch sb, String string, float x, float y) {
		font.draw(sb, string, x, y);
	}

	public void drawWrapped(SpriteBatch sb, String string, float x, float y, float width) {
		font.drawWrapped(sb, string, x, y, width);
	}
	
	public void drawWrapped(SpriteBatch sb, String string, float x, float y, float width,  BitmapFont.HAlignment align) {
		font.drawWrapped(sb, string, x, y, width, align);
	}
	
	public void scaleXY(float x, float y) {
		font.setScale(x, y);
	}
	
	public void scale(float x) {
		font.setScale(x);
	}
	
	/**
	 * Single-line float bounds are truncated toward zero.
	 */
	public int getWidth(String str) {
		return (int)font.getBounds(str).width;
	}
	
	public int getHeight(String str) {
		return (int)font.getBounds(str).height;
	}
	
	public BitmapFont.TextBounds getWrappedBounds(String str, float wrapWidth) {
		return font.getWrappedBounds(str, wrapWidth);
	}
	
	public void setColor(Color color) {
		font.setColor(color);
	}
	
	public void setColor(float r, float g, float b, float a) {
		font.setColor(r, g, b, a);
	}
	
	/**
	 * Each 0–255 component is divided by COLOR_MAX_VALUE, so 128 becomes about 0.502 and 255
	 * becomes 1.0.
	 */
	public void setColor(int r, int g, int b, int a) {
		float red = r / (float) COLOR_MAX_VALUE;
		float green = g / (float) COLOR_MAX_VALUE;
		float blue = b / (float) COLOR_MAX_VALUE;
		float alpha = a / (float) COLOR_MAX_VALUE;
		
		font.setColor(red, green, blue, alpha);
	}

	public void reset() {
		font.setScale(1, 1);
	}
	
	public int getFontHeight() {
		return (int)(font.getLineHeight());
	}
}

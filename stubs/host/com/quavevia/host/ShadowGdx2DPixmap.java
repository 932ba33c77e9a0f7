package com.quavevia.host;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

/**
 * Stands in for libGDX's native gdx2d code: images are decoded with javax.imageio into RGBA8888, and every pixmap
 * keeps 4 bytes a pixel whatever its format; pixels are set and copied without blending, scaled nearest-neighbour.
 * Lines, circles and triangles draw nothing.
 */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	private static final AtomicLong lastId = new AtomicLong();
	private static final Map<Long, long[]> sizes = new ConcurrentHashMap<Long, long[]>();
	private static final Map<Long, ByteBuffer> pixels = new ConcurrentHashMap<Long, ByteBuffer>();

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
			throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		// ImageIO reads fewer formats than gdx2d's stb_image, TGA being one it lacks, and any
		// image it cannot read gives null here.
		if (image == null) {
			return null;
		}
		ByteBuffer result = newPixmap(nativeData, image.getWidth(), image.getHeight(), Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				setPixel(nativeData[0], x, y, argb << 8 | argb >>> 24);
			}
		}
		return result;
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		ByteBuffer result = ByteBuffer.allocateDirect(width * height * 4);
		nativeData[0] = lastId.incrementAndGet();
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		sizes.put(nativeData[0], nativeData.clone());
		pixels.put(nativeData[0], result.duplicate());
		return result;
	}

	@Implementation
	protected static void free(long pixmap) {
		sizes.remove(pixmap);
		pixels.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		long[] size = sizes.get(pixmap);
		fillRect(pixmap, 0, 0, (int) size[1], (int) size[2], color);
	}

	@Implementation
	protected static void setPixel(long pixmap, int x, int y, int color) {
		long[] size = sizes.get(pixmap);
		if (x >= 0 && y >= 0 && x < size[1] && y < size[2]) {
			pixels.get(pixmap).putInt((int) (y * size[1] + x) * 4, color);
		}
	}

	@Implementation
	protected static int getPixel(long pixmap, int x, int y) {
		long[] size = sizes.get(pixmap);
		if (x < 0 || y < 0 || x >= size[1] || y >= size[2]) {
			return 0;
		}
		return pixels.get(pixmap).getInt((int) (y * size[1] + x) * 4);
	}

	@Implementation
	protected static void fillRect(long pixmap, int x, int y, int width, int height, int color) {
		for (int j = y; j < y + height; j++) {
			for (int i = x; i < x + width; i++) {
				setPixel(pixmap, i, j, color);
			}
		}
	}

	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX,
			int dstY, int dstWidth, int dstHeight) {
		for (int j = 0; j < dstHeight; j++) {
			for (int i = 0; i < dstWidth; i++) {
				// Points outside the source read as 0 and overwrite dst with transparent black,
				// where gdx2d's blit skips them and leaves dst unchanged.
				setPixel(dst, dstX + i, dstY + j, getPixel(src, srcX + i * srcWidth / dstWidth, srcY + j * srcHeight / dstHeight));
			}
		}
	}
}

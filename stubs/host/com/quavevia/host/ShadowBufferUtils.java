package com.quavevia.host;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

/**
 * Stands in for libGDX's native BufferUtils code: copies work like its memcpy, to a byte offset from the start of
 * the buffer whatever its position and limit, from an array offset that counts elements (as the C code does).
 */
@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		// The bytes start zeroed here, while the native version's malloc leaves them unset.
		return ByteBuffer.allocateDirect(numBytes);
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		put(ByteBuffer.allocate(numBytes), buffer, 0);
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		put(ByteBuffer.wrap(src, srcOffset, numBytes), dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = bytes(numBytes);
		bytes.asCharBuffer().put(src, srcOffset, numBytes >> 1);
		put(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = bytes(numBytes);
		bytes.asShortBuffer().put(src, srcOffset, numBytes >> 1);
		put(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = bytes(numBytes);
		bytes.asIntBuffer().put(src, srcOffset, numBytes >> 2);
		put(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = bytes(numBytes);
		bytes.asLongBuffer().put(src, srcOffset, numBytes >> 3);
		put(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = bytes(numBytes);
		bytes.asFloatBuffer().put(src, srcOffset, numBytes >> 2);
		put(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = bytes(numBytes);
		bytes.asDoubleBuffer().put(src, srcOffset, numBytes >> 3);
		put(bytes, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		// The source must be a ByteBuffer, where the native code reads any direct buffer's memory.
		ByteBuffer bytes = ((ByteBuffer) src).duplicate();
		bytes.clear().position(srcOffset).limit(srcOffset + numBytes);
		put(bytes, dst, dstOffset);
	}

	private static ByteBuffer bytes(int numBytes) {
		return ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
	}

	/** Writes src's remaining bytes into dst (a ByteBuffer or FloatBuffer) at dstOffset bytes from its start. */
	private static void put(ByteBuffer src, Buffer dst, int dstOffset) {
		// Only ByteBuffer and FloatBuffer targets work: others fail the FloatBuffer cast, while
		// native memcpy writes into any direct buffer.
		if (dst instanceof ByteBuffer) {
			ByteBuffer bytes = ((ByteBuffer) dst).duplicate();
			bytes.clear().position(dstOffset);
			bytes.put(src);
		} else {
			FloatBuffer floats = ((FloatBuffer) dst).duplicate();
			floats.clear().position(dstOffset >> 2);
			floats.put(src.order(ByteOrder.nativeOrder()).asFloatBuffer());
		}
	}
}

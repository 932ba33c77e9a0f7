/*
 * Replaces Matrix4's native static methods with Java loops over column-major 16-float arrays:
 * products written back into the first array, in-place transforms of packed xyz vectors (full,
 * divided by w, or rotation only), and inverse and determinant through Matrix4's instance methods.
 */
package com.quavevia.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stands in for libGDX's native Matrix4 code (column-major 4x4 matrices, as its C code computes them).
 */
@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {
	private static final int VEC = 0, PRJ = 1, ROT = 2;

	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] result = new float[16];
		for (int i = 0; i < 16; i++) {
			for (int k = 0; k < 4; k++) {
				result[i] += mata[k * 4 + i % 4] * matb[i / 4 * 4 + k];
			}
		}
		System.arraycopy(result, 0, mata, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		apply(mat, vec, 0, 1, 3, VEC);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, VEC);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		apply(mat, vec, 0, 1, 3, PRJ);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, PRJ);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		apply(mat, vec, 0, 1, 3, ROT);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		apply(mat, vecs, offset, numVecs, stride, ROT);
	}

	@Implementation
	protected static boolean inv(float[] values) {
		Matrix4 matrix = new Matrix4(values);
		if (matrix.det() == 0) {
			return false;
		}
		System.arraycopy(matrix.inv().val, 0, values, 0, 16);
		return true;
	}

	@Implementation
	protected static float det(float[] values) {
		return new Matrix4(values).det();
	}

	private static void apply(float[] m, float[] v, int offset, int count, int stride, int kind) {
		for (int i = offset; count-- > 0; i += stride) {
			float x = v[i], y = v[i + 1], z = v[i + 2];
			float t = kind == ROT ? 0 : 1;
			float w = kind == PRJ ? 1 / (x * m[3] + y * m[7] + z * m[11] + m[15]) : 1;
			for (int j = 0; j < 3; j++) {
				v[i + j] = (x * m[j] + y * m[4 + j] + z * m[8 + j] + t * m[12 + j]) * w;
			}
		}
	}
}

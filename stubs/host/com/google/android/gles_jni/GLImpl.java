package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the phone's GL implementation (android-all's needs native code); EGL10's static setup builds
 * one. Must come before android-all on the test class path.
 */
public class GLImpl implements GL {
	public GLImpl() {
	}
}

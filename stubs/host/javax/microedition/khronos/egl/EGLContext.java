package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stands in for the phone's EGL (android-all's EGLContext needs native code): getEGL gives an EGL10 that
 * answers every call with false, 0 or null. Must come before android-all on the test class path.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return false;
				}
				return type == int.class ? (Object) 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}

package com.quavevia.host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stands in for the phone a libGDX activity runs on: its GL surface (created, sized 800x480, then a frame about
 * every 33 ms on the device's own thread, through a GL that draws nothing), its touch screen and keys (events
 * go through the activity and its view and reach the game on a following frame) and its media player.
 * Waits run on the calling (main) thread and let its looper's clock follow.
 */
public class Device implements Runnable {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return false;
				}
				if (type == String.class) {
					return "";
				}
				return type == int.class ? (Object) 0 : null;
			});

	private final ActivityController<? extends Activity> controller;
	private final AndroidGraphics graphics;
	private final Thread thread = new Thread(this, "GLThread");
	private volatile boolean running = true;
	private volatile int frames;
	private volatile Throwable failure;
	private long downTime;

	private Device(ActivityController<? extends Activity> controller) {
		this.controller = controller;
		graphics = (AndroidGraphics) Gdx.graphics;
		thread.start();
	}

	/** Starts the activity (created, started, resumed, visible, focused) and its surface. */
	public static Device start(Class<? extends Activity> activityClass) {
		// Clips an hour long: each restart of a looping track doubles the media player's messages.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// A phone with its SD card mounted, on Wi-Fi.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return new Device(Robolectric.buildActivity(activityClass).setup().windowFocusChanged(true));
	}

	public Activity getActivity() {
		return controller.get();
	}

	public void run() {
		try {
			graphics.onSurfaceCreated(GL, null);
			graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
			while (running) {
				graphics.onDrawFrame(GL);
				frames++;
				Thread.sleep(33);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			failure = e;
		}
	}

	/** Lets ms milliseconds pass. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
		} while (System.currentTimeMillis() < end);
	}

	/** Waits until count more frames are drawn. */
	public void frames(int count) {
		for (int end = frames + count; frames < end;) {
			step();
		}
	}

	private void step() {
		if (failure != null) {
			throw new IllegalStateException("frame failed", failure);
		}
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at (x1, y1), moves to (x2, y2) over ten frames and lets go. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		send(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		send(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public void type(String text) {
		send(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
	}

	/** Presses and lets go at (x, y) with no frame between, as a quick finger does. */
	public void tapAtOnce(int x, int y) {
		dispatch(MotionEvent.ACTION_DOWN, x, y);
		dispatch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, int x, int y) {
		dispatch(action, x, y);
		frames(action == MotionEvent.ACTION_MOVE ? 1 : 2);
	}

	private void dispatch(int action, int x, int y) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	private void send(KeyEvent event) {
		getActivity().dispatchKeyEvent(event);
		frames(2);
	}

	/** Whether the activity is finishing (the game has exited). */
	public boolean finished() {
		return getActivity().isFinishing();
	}

	/** Pauses, stops and destroys the activity, then stops the frames. */
	public void stop() {
		controller.pause().stop().destroy();
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}

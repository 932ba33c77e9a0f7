package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.common.input.GameKeyEvent;
import com.quavevia.host.Device;

/**
 * The start as the README's command runs it: the activity creates the game, frames are drawn and the splash
 * screens lead to the preload; BACK reaches the game instead of closing the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsThroughTheSplashScreensIntoPreload() {
		Device device = Device.start(UndeadFrontierActivity.class);
		Game game = (Game) UndeadFrontierActivity.getInstance().getApplicationListener();
		device.frames(2);
		assertEquals(0, game.getState());
		device.idle(3500);
		assertEquals(1, game.getState());
		device.key(KeyEvent.KEYCODE_BACK);
		assertFalse(device.finished());
		assertFalse(GameKeyEvent.isKeyPressed());
		device.idle(3000);
		assertTrue(game.getState() >= 2);
		device.stop();
	}
}

package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

/**
 * A new player loads the game from the server and reaches the welcome screen; the session that the game uploads
 * on exit comes back from the server on the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void newPlayerReachesWelcomeAndTheUploadedSessionComesBack() throws Exception {
		Player first = Player.launch();
		first.loaded(4);
		first.device.tap(400, 420);
		first.loaded(5);
		first.device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(12, first.game.gManager.ui.uiAlert.getCurrentDialogue());
		first.device.frames(2);
		first.tap(first.game.alertYesNo, 31, 16);
		first.waitFor(first.device::finished);
		first.device.idle(2000);
		first.device.stop();

		// The default session says gameExitTime 0; the uploaded one holds the time of the exit.
		Player second = Player.launch();
		second.loaded(4);
		assertTrue(second.game.gLoading.giSessionDecoder.gameExitTime > 0);
		second.device.stop();
	}
}

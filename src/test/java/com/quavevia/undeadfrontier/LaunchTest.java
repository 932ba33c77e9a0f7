package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.common.network.UploadManager;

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

	/** The player saves the town on this phone, then later on another: the later session on the server comes back. */
	@Test
	public void aLaterSessionOnTheServerWinsOverTheCopyKeptOnThePhone() throws Exception {
		Player first = Player.returning("town");
		first.enterTown();
		Player.served.clear();
		first.leave();
		first.waitForRequest("add-static-session.json");
		first.device.stop();

		long later = System.currentTimeMillis() + 3600000;
		File dir = Files.createTempDirectory("other-phone").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "player-town.zip")))) {
			for (String name : new String[] { "GameSession.json", "GameScore.json", "GameQuest.json" }) {
				String text = new String(LaunchTest.class.getResourceAsStream("/town/" + name).readAllBytes(), StandardCharsets.UTF_8);
				zip.putNextEntry(new ZipEntry(name));
				zip.write(text.replace("\"gameExitTime\":1,", "\"gameExitTime\":" + later + ",").getBytes(StandardCharsets.UTF_8));
			}
		}
		new UploadManager(null).uploadStaticSession(dir + File.separator, "player-town");

		Player second = Player.launch();
		second.loaded(6);
		assertEquals(later, second.game.gLoading.giSessionDecoder.gameExitTime);
		second.device.stop();
	}
}

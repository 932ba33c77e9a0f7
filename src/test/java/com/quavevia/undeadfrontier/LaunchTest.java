package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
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

	/** The launch fetches the served image pack; one that breaks off partway is not recorded as installed. */
	@Test
	public void anImagePackCutOffPartwayIsNotRecordedAsInstalled() throws Exception {
		Player p = Player.launch();
		p.loaded(4);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		String[] versions = intent.getStringArrayExtra("URL");
		byte[] pack;
		try (InputStream in = new URL(versions[1]).openStream()) {
			pack = in.readAllBytes();
		}
		File cut = File.createTempFile("pack", ".zip");
		Files.write(cut.toPath(), Arrays.copyOf(pack, pack.length / 2));
		intent.putExtra("URL", new String[] { versions[0], cut.toURI().toString() });

		GameDownloadAssets service = Robolectric.buildService(GameDownloadAssets.class, intent).create().startCommand(0, 1).get();
		p.waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(0, service.getSharedPreferences("com.quavevia.undeadfrontier", Context.MODE_PRIVATE)
				.getInt("CurrentImageVersion", 0));
		p.device.stop();
	}
}

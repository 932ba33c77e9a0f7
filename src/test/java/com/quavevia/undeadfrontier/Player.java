package com.quavevia.undeadfrontier;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Instrumentation;
import android.graphics.Rect;

import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.network.UploadManager;
import com.quavevia.common.utils.Alert;
import com.quavevia.host.Device;
import com.quavevia.host.server.GameServer;

/**
 * Plays the game in a test as the start command does: the server stand-in, and the activity on the device.
 * Taps aim at the regions that the game computed from its own sprites.
 */
class Player {
	private static GameServer server;
	/** The lines the server printed, one a request. */
	static final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	final Device device;
	final Game game;

	private Player() {
		device = Device.start(UndeadFrontierActivity.class);
		game = (Game) UndeadFrontierActivity.getInstance().getApplicationListener();
	}

	/** Starts the game (and, once per test run, the server). */
	static Player launch() throws IOException {
		startServer();
		return new Player();
	}

	private static void startServer() throws IOException {
		if (server == null) {
			System.setOut(new PrintStream(System.out, true) {
				@Override
				public void println(String line) {
					if (line.startsWith("server: "))
						served.add(line);
					super.println(line);
				}
			});
			server = GameServer.start(80);
		}
	}

	/**
	 * Starts the game for a returning player whose last session is on the server: the three files of the test
	 * resource folder named session, uploaded as the game uploads them.
	 */
	static Player returning(String session) throws IOException {
		String uid = "player-" + session;
		RuntimeEnvironment.getApplication().getSharedPreferences("com.quavevia.undeadfrontier", 0).edit()
				.putString("device_id", uid).commit();
		File dir = Files.createTempDirectory(uid).toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, uid + ".zip")))) {
			for (String name : new String[] { "GameSession.json", "GameScore.json", "GameQuest.json" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(Player.class.getResourceAsStream("/" + session + "/" + name).readAllBytes());
			}
		}
		startServer();
		new UploadManager(null).uploadStaticSession(dir + File.separator, uid);
		return new Player();
	}

	/** Goes on from the quest list that a returning player sees first into the town (game state 6, UI 0). */
	void enterTown() {
		loaded(6);
		waitFor(() -> game.gManager.ui.getUiState() == 6);
		device.frames(2);
		int list = game.gManager.ui.uiQManger.FRAME_QUESTS_LIST;
		tapCentred(game.alertSptSheet, 37, list);
		waitFor(() -> game.gManager.ui.getUiState() == 0);
	}

	/** Taps child id of a frame drawn centred on the screen. */
	void tapCentred(XCubeSprite sprite, int id, int frame) {
		tap(sprite, id, frame, (Device.WIDTH - sprite.getDecoder().getFrameWidth(frame)) >> 1,
				(Device.HEIGHT - sprite.getDecoder().getFrameHeight(frame)) >> 1);
	}

	/** Waits up to 60 s for the condition, frame by frame. */
	void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out in game state " + game.getState() + ", ui state " + game.gManager.ui.getUiState());
			}
			device.frames(1);
		}
	}

	/** Waits for the game to finish loading and show the welcome screen or the town. */
	void loaded(int state) {
		// The state is static: a game of an earlier test leaves its own until this game's manager resets it.
		waitFor(() -> game.gManager != null && game.getState() == state);
	}

	/** Taps the middle of child id of the sprite's frame drawn at (x, y). */
	void tap(XCubeSprite sprite, int id, int frame, int x, int y) {
		Rect r = sprite.getDecoder().getFrameModule(id, frame);
		device.tap(x + r.left + r.right / 2, y + r.top + r.bottom / 2);
	}

	/** Taps a button of an alert: child id of its frame, at the place the alert was last drawn. */
	void tap(Alert alert, int id, int frame) {
		tap(game.alertSptSheet, id, frame, alert.alertX, alert.alertY);
	}

	/** Waits for a request whose server line contains text. */
	void waitForRequest(String text) {
		waitFor(() -> served.stream().anyMatch(line -> line.contains(text)));
	}

	/** Taps the middle of a region held as left, top, width, height. */
	void tap(Rect r) {
		device.tap(r.left + r.right / 2, r.top + r.bottom / 2);
	}

	/** The activity goes to the background and comes back, as when the phone is locked and unlocked. */
	void pauseAndResume() {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(device.getActivity());
		instrumentation.callActivityOnResume(device.getActivity());
		device.frames(2);
	}
}

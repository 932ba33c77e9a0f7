package com.quavevia.undeadfrontier;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.graphics.Rect;

import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.Alert;
import com.quavevia.host.Device;
import com.quavevia.host.server.GameServer;

/**
 * Plays the game in a test as the start command does: the server stand-in, and the activity on the device.
 * Taps aim at the regions that the game computed from its own sprites.
 */
class Player {
	private static GameServer server;

	final Device device;
	final Game game;

	private Player() {
		device = Device.start(UndeadFrontierActivity.class);
		game = (Game) UndeadFrontierActivity.getInstance().getApplicationListener();
	}

	/** Starts the game (and, once per test run, the server). */
	static Player launch() throws IOException {
		if (server == null) {
			server = GameServer.start(80);
		}
		return new Player();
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
		waitFor(() -> game.getState() == state);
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
}

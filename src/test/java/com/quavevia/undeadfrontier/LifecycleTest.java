/*
 * Drives the game through its life on the device: leaving by BACK, pausing and resuming, ad calls,
 * loading errors and thread crashes. Each test starts its own game through Player, which also
 * records the server's printed lines in Player.served. The tests then step frames until the game
 * reaches a state and check what it saved, uploaded, started or showed. The two private helpers
 * hold the steps shared by the crash tests and by the loading-error tests.
 */
package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;

import com.chartboost.sdk.ChartBoost;
import com.quavevia.common.utils.GameNotifications;
import com.quavevia.host.server.GameServer;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;

/** The game's life on the phone: exit, pause and resume, ads, errors, notifications and crashes. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void backAsksAndYesCreditsSavesUploadsFinishesAndPostsNotifications() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		// The "town" session starts with 5000 coins, so the 30 in flight below should make 5030
		// once leaving credits it.
		Score score = p.game.gLoading.gScoreDecoder.getScore();
		// A sale's refund in flight to the score bar.
		p.game.gManager.gameSocial.collectionObjs.add(new CollectionObjects((byte) 1, (byte) 0,
				p.game.gLoading.giSessionDecoder.getDiplayObj().stream().filter(d -> d.getType() == 0).findFirst().get().getObj(),
				(byte) 1, 30));
		p.device.key(KeyEvent.KEYCODE_BACK);
		assertEquals(5, p.game.gManager.ui.getUiState());
		assertEquals(12, p.game.gManager.ui.uiAlert.getCurrentDialogue());
		// Emptied here so that the add-score check below can only match a request sent after Yes.
		Player.served.clear();
		// Clears earlier started services so that getNextStartedService below returns the one
		// started on exit.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		// Rounded down to a whole second, because a file system may keep modification times in
		// whole seconds; an unrounded value could be later than the save.
		long yes = System.currentTimeMillis() / 1000 * 1000;
		// The same Yes button that Player.leave taps: child 31 of alert frame 16.
		p.tap(p.game.alertYesNo, 31, 16);
		p.waitFor(p.device::finished);
		p.waitForRequest("add-static-session.json");
		assertEquals(5030, score.getCoins());
		assertTrue(Player.served.stream().anyMatch(line -> line.contains("add-score.xml") && line.contains("coins=5030")));
		assertTrue(new File(Game.LOCATION_GAME_ROOT + "users", "GameScore.json").lastModified() >= yes);
		p.device.stop();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GameNotifications.class.getName(), started.getComponent().getClassName());
		// Creating the service is what posts the notifications checked below.
		Robolectric.buildService(GameNotifications.class).create();
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void pauseDropsTheHeldObjectAndResumingWithoutFocusStopsTheMusic() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		// Focus is given first so that the resume that follows can restart the music; the second
		// round takes focus away to show the opposite.
		p.device.getActivity().onWindowFocusChanged(true);
		GameUI ui = p.game.gManager.ui;
		// Holding a bought object puts the UI in state 1, which the pause must drop back to 0.
		p.buy(0, 0);
		assertEquals(1, ui.getUiState());
		p.pauseAndResume();
		assertFalse(p.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject);
		assertEquals(0, ui.getUiState());
		assertTrue(p.game.sound.isMusicPlaying(0));
		p.device.getActivity().onWindowFocusChanged(false);
		p.pauseAndResume();
		assertFalse(p.game.sound.isMusicPlaying(0));
		p.device.stop();
	}

	@Test
	public void pauseWhilePlacingTheTutorialHouseGoesBackToTheStoreStep() throws Exception {
		Player p = Player.launch();
		Game game = p.game;
		p.holdTutorialHouse();
		assertEquals(4, game.gManager.tutorial.getState());
		p.pauseAndResume();
		assertEquals(2, game.gManager.tutorial.getState());
		assertFalse(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject);
		p.device.stop();
	}

	@Test
	public void adsAreCalledAtTheMomentsTheCodeNames() throws Exception {
		Player p = Player.returning("town");
		UndeadFrontierActivity activity = (UndeadFrontierActivity) p.device.getActivity();
		List<String> ads = Collections.synchronizedList(new ArrayList<String>());
		AtomicInteger hidden = new AtomicInteger();
		// Both ad objects are swapped before enterTown so that the launch interstitial is already
		// recorded.
		activity.chartBoost = new ChartBoost() {
			@Override
			public void showInterstitial(String location) {
				ads.add(location);
			}
		};
		activity.tapjoy = activity.new TapjoyAds() {
			{
				// Instance initializer: each hide of the display ad increments the counter.
				hide_ad_display = hidden::incrementAndGet;
			}

			@Override
			public void getFeaturedAppResponseFailed(String error) {
				ads.add("featured app");
			}
		};
		p.enterTown();
		assertEquals(Arrays.asList("CBInitialLaunch"), ads);
		// Two minutes in the town bring Tapjoy's featured app.
		p.game.gManager.adsDisplayStartTime -= 120000;
		p.waitFor(() -> ads.contains("featured app"));
		// The served master values turn display ads on: the ad is left shown and hidden once every 5 s.
		activity.adStartTime = System.currentTimeMillis();
		p.device.frames(2);
		int shown = hidden.get();
		p.device.frames(10);
		assertEquals(shown, hidden.get());
		// Pushing the start back 5000 ms crosses the 5 s period, so a hide must follow.
		activity.adStartTime -= 5000;
		p.waitFor(() -> hidden.get() > shown);
		p.device.stop();
	}

	@Test
	public void noNetworkStopsLoadingAndOkOpensTheNetworkSettings() throws Exception {
		Player p = Player.launch();
		// The broadcast is sent only once loading has begun (game state 1), so that loading is
		// what it interrupts.
		p.waitFor(() -> p.game.gManager != null && p.game.getState() == 1);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		stopsWith(p, 5, "OOPS! We are not able to connect to the game server. Please check your network connection.");
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(p.device.getActivity()).getNextStartedActivity().getAction());
		p.device.stop();
	}

	@Test
	public void noSdCardStopsLoadingAndOkCloses() throws Exception {
		Player p = Player.launch();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		stopsWith(p, 5, "No SD Card Found, Please insert SD card.");
		assertEquals(null, shadowOf(p.device.getActivity()).getNextStartedActivity());
		p.device.stop();
	}

	@Test
	public void unsupportedVersionStopsLoadingAndOkOpensTheMarket() throws Exception {
		// A static value, reset in finally so that later tests in the same run see the default
		// versions again.
		GameServer.supportedVersionsForTests = "0.9.0";
		try {
			Player p = Player.launch();
			stopsWith(p, 20, "Please update Zombie West version to the latest");
			assertEquals("market://details?id=com.quavevia.undeadfrontier",
					shadowOf(p.device.getActivity()).getNextStartedActivity().getDataString());
			p.device.stop();
		} finally {
			GameServer.supportedVersionsForTests = null;
		}
	}

	@Test
	public void uncaughtExceptionIsReportedToTheServerAndHandedOn() throws Exception {
		RuntimeException crash = new IllegalStateException("crash");
		// assertSame shows that the very throwable, not a wrapper, reaches the platform's handler.
		assertSame(crash, crashReported(() -> {
			throw crash;
		}));
	}

	@Test
	public void crashInAConstructorIsReportedToTheServerAndHandedOn() throws Exception {
		// Its stack trace holds a constructor frame, "<init>".
		assertTrue(crashReported(() -> new ArrayList<Object>(-1)) instanceof IllegalArgumentException);
	}

	/** Crashes a thread while the player is in the town; returns what the platform's handler got once the report is sent. */
	private static Throwable crashReported(Runnable crashing) throws Exception {
		// Set as the default before the game starts, so it is the handler in place when the game
		// launches; the test checks the crash still reaches it after the report.
		AtomicReference<Throwable> platform = new AtomicReference<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> platform.set(e));
		try {
			Player p = Player.returning("town");
			p.enterTown();
			Player.served.clear();
			Thread thread = new Thread(crashing);
			thread.start();
			thread.join();
			// The server prints this text for a crash report; served was cleared just before, so
			// an earlier report cannot match.
			p.waitForRequest("(crash report)");
			p.device.stop();
			return platform.get();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	/** Loading stops on the dialogue with the message; its OK button finishes the activity. */
	private static void stopsWith(Player p, int dialogue, String message) {
		// The manager and its UI are checked first, because loading can stop before either exists.
		p.waitFor(() -> p.game.gManager != null && p.game.gManager.ui != null && p.game.gManager.ui.getUiState() == 5);
		GameUI ui = p.game.gManager.ui;
		assertEquals(dialogue, ui.uiAlert.getCurrentDialogue());
		assertEquals(message, p.game.gManager.networkErrorStr);
		// Two frames let the alert be drawn, so that alertX and alertY hold where it is.
		p.device.frames(2);
		p.tap(p.game.alertNeutral, 37, 12);
		assertTrue(p.device.finished());
	}
}

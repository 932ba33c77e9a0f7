/*
 * Drives a returning player's town through the settings circle and the snapshot panel by tapping
 * sprite modules where the UI draws them, then asserting game and UI state. Before tapping, each
 * test enters the town and waits for the state it needs: the circle finishing its slide, or the
 * snapshot being captured. Each test ends with stopping the device, which joins its frame thread.
 * The helpers work out tap points from sprite decoders: settings icons from frame 35 at the
 * sliding animation's position, form children from alert frame 40 centred on screen and shifted by
 * the form's offset, and snapshot buttons from module 2 of frame 1.
 */
package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.host.Device;

/** The settings circle and what it opens: sound, music, notifications, contact us, snapshots. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void soundAndMusicSwitchAndAreSavedAtOnceNotificationsAsk() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameUI ui = p.game.gManager.ui;
		openSettings(p);
		// Module 69 switches sound off, and a second tap below switches it back on.
		tapSetting(p, 69);
		assertFalse(p.game.isSoundOn());
		tapSetting(p, 70);
		assertFalse(p.game.isMusicOn());
		// The switches are written to GameData.json under the game root at once, with no pause or
		// leave needed; spaces are stripped so the check ignores JSON formatting.
		String saved = new String(Files.readAllBytes(Paths.get(Game.LOCATION_GAME_ROOT, "assets", "GameData.json")));
		assertTrue(saved, saved.replace(" ", "").contains("\"sound\":false") && saved.replace(" ", "").contains("\"music\":false"));
		tapSetting(p, 69);
		assertTrue(p.game.isSoundOn());
		// Notifications ask first: module 76 opens dialogue 22, and only its Yes button disables
		// them.
		tapSetting(p, 76);
		assertEquals(22, ui.uiAlert.getCurrentDialogue());
		p.tap(p.game.alertYesNo, 31, 16);
		assertTrue(ui.isNotificationsDisabled());
		// Stopping pauses and destroys the activity and joins the frame thread.
		p.device.stop();
	}

	@Test
	public void contactUsRefusesABadEmailThenSendsTheForm() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameUI ui = p.game.gManager.ui;
		openSettings(p);
		tapSetting(p, 71);
		assertEquals(15, ui.getUiState());
		// Each field is tapped before typing so the text lands in it; the email is given without a
		// domain on purpose.
		type(p, -56, "Ann");
		type(p, -57, "ann.mail");
		type(p, -58, "5550100");
		type(p, -59, "Great town");
		// Child 37 submits; the email lacking @ fails validation with dialogue 21 and the message
		// kept on contactUs.
		tapForm(p, 37);
		assertEquals(21, ui.uiAlert.getCurrentDialogue());
		assertEquals("Please enter valid email id", contactUs.contactUsValidationStr);
		p.tap(p.game.alertNeutral, 37, 12);
		assertEquals(15, ui.getUiState());
		p.device.type("@x.com");
		// Clearing the served list makes the wait below match only a request sent by this submit.
		Player.served.clear();
		tapForm(p, 37);
		// A valid form shows dialogue 32 and sends the contact request.
		assertEquals(32, ui.uiAlert.getCurrentDialogue());
		p.waitForRequest("contact from ann.mail@x.com");
		p.device.stop();
	}

	@Test
	public void snapshotIsSavedSharedOrClosed() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameUI ui = p.game.gManager.ui;
		takeSnapshot(p);
		// Save (occurrence 1) shows dialogue 29 at once; share (occurrence 2) reaches dialogue 31
		// only after later frames, hence the wait.
		tapSnap(p, 1);
		assertEquals(29, ui.uiAlert.getCurrentDialogue());
		p.tap(p.game.alertNeutral, 37, 12);
		takeSnapshot(p);
		tapSnap(p, 2);
		p.waitFor(() -> ui.uiAlert.getCurrentDialogue() == 31);
		p.tap(p.game.alertNeutral, 37, 12);
		File shot = takeSnapshot(p);
		// Module 7 of frame 1 closes the panel: the UI returns to state 0 and the picture file is
		// deleted.
		p.tap(ui.uiSnapShot.snapShot, 7, 1, ui.uiSnapShot.getFrameX(), ui.uiSnapShot.getFrameY());
		assertEquals(0, ui.getUiState());
		assertFalse(shot.exists());
		p.device.stop();
	}

	/** Taps the snapshot icon and returns the picture taken. */
	private static File takeSnapshot(Player p) {
		GameUI ui = p.game.gManager.ui;
		p.tap(ui.utilIcon[1]);
		// State 7 is the snapshot panel; also waiting for isTakeScreenShot to clear means the
		// capture is done and the file exists.
		p.waitFor(() -> ui.getUiState() == 7 && !p.game.isTakeScreenShot());
		File shot = new File(p.game.gManager.gScreenShot.getAbsolutePath());
		assertTrue(shot.exists());
		return shot;
	}

	/** Taps the snapshot's button module 2, occurrence 1 (save) or 2 (share). */
	private static void tapSnap(Player p, int occurrence) {
		GameUISnapShot snap = p.game.gManager.ui.uiSnapShot;
		Rect r = snap.snapShot.getDecoder().getFrameModule(2, 1, occurrence);
		p.tap(r, snap.getFrameX(), snap.getFrameY());
	}

	/** Taps a field of the contact form (a fill of alert frame 40) and types into it. */
	private static void type(Player p, int field, String text) {
		tapForm(p, field);
		p.device.type(text);
	}

	/** Taps child id of the contact form, which moves up by the offset of the field being typed into. */
	private static void tapForm(Player p, int id) {
		// The form is centred on the 800x480 screen: a 600-wide frame gives x = (800 - 600) >> 1 =
		// 100; subtracting the offset follows the form as it moves up for the focused field.
		int frameWidth = p.game.alertSptSheet.getDecoder().getFrameWidth(40);
		int frameHeight = p.game.alertSptSheet.getDecoder().getFrameHeight(40);
		p.tap(p.game.alertSptSheet, id, 40, (Device.WIDTH - frameWidth) >> 1,
				((Device.HEIGHT - frameHeight) >> 1) - p.game.gManager.ui.uiContactUs.contact.getOffset());
	}

	private static void openSettings(Player p) {
		GameUI ui = p.game.gManager.ui;
		p.tap(ui.utilIcon[0]);
		// Animation state 0 means the circle has stopped sliding, so its position is final for
		// tapSetting.
		p.waitFor(() -> ui.getUiState() == 9 && ui.uiSettings.slidingAnim.getAnimationState() == 0);
	}

	/** Taps the settings icon drawn from module id of the circle's frame 35. */
	private static void tapSetting(Player p, int id) {
		GameUISettings settings = p.game.gManager.ui.uiSettings;
		// Icons are modules of the score sprite's frame 35 drawn at the sliding animation's
		// origin, so a tap before the slide ends would miss.
		p.tap(p.game.score, id, 35, settings.slidingAnim.getPosX(), settings.slidingAnim.getPosY());
	}
}

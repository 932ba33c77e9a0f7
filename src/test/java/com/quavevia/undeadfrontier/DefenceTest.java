package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.host.Device;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.WaveEntities;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;
import com.quavevia.undeadfrontier.sessionparser.GameWaveDecoder;

/**
 * A zombie wave in a town with roads and one cowboy: the defence clock offers the fight early and "Fight Later"
 * buys four minutes; when the timer runs out, "Fight Now" starts defence mode, the wave walks past the town and
 * zombifies the cowboy's house, and is lost; OK returns to the town with a new timer, and the house's "Repair" for
 * 1 gem makes it whole. A town of fully upgraded buildings with three cowboys each wins.
 */
@RunWith(RobolectricTestRunner.class)
public class DefenceTest {

	@Test
	public void clockFightLaterThenTimerFightNowAndLostWave() throws Exception {
		Player p = Player.returning("defence");
		p.enterTown();
		Game game = p.game;
		GameUIAlert alert = game.gManager.ui.uiAlert;
		Score score = game.gLoading.gScoreDecoder.getScore();
		// the player taps the cowboy's house, which gives it the catalogue's repair time
		PlacableObject house = p.placed(0, 2);
		p.bubble(house);
		Rect last = game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 1];
		Rect prev = game.gManager.ui.utilIcon[game.gManager.ui.utilIcon.length - 2];
		int side = game.score.getDecoder().getModuleWidth(52);
		p.device.tap(Device.WIDTH - side / 2, 2 * last.top + last.bottom - prev.top - prev.bottom + side / 2);
		assertEquals(9, alert.getCurrentDialogue());
		p.device.frames(2);
		tapStartButton(p, 5);
		assertEquals(0, game.gManager.ui.getUiState());
		assertEquals(4900, score.getCoins());
		assertTrue(game.gManager.gameSocial.defenceStartTime - game.getCurrentTimeInMills() > 230000);

		game.gManager.gameSocial.defenceStartTime = game.getCurrentTimeInMills();
		p.waitFor(() -> alert.getCurrentDialogue() == 9);
		p.device.frames(2);
		tapStartButton(p, 6);
		assertEquals(16, alert.getCurrentDialogue());
		p.device.frames(2);
		p.tapCentred(game.alertSptSheet, 13, 36);
		assertEquals(3, game.gManager.ui.getUiState());
		assertEquals(5000, score.getCoins());
		assertEquals(3, game.zombiesList.size());

		// a walker's hits stick until the house falls, and its cowboy turns into a zombie
		p.waitFor(() -> alert.getCurrentDialogue() == 10, 180);
		p.device.frames(2);
		assertFalse(game.gManager.gameDefence.getZombieWave().isCompleted());
		assertEquals(0, house.getResistance());
		assertEquals(0, house.getDefenderCount());
		assertEquals(4, game.zombiesList.size());
		p.tapCentred(game.alertSptSheet, 13, 51);
		assertEquals(0, game.gManager.ui.getUiState());
		assertEquals(5000, score.getCoins());
		assertTrue(game.gManager.gameSocial.defenceStartTime - game.getCurrentTimeInMills() > 290000);

		// Its bubble's "Repair" for 1 gem
		p.bubble(house);
		p.tap(game.gManager.gameSocial.gamePlacedObj.UpgradeTouchRegion);
		p.waitFor(() -> house.getResistance() == 20);
		assertEquals(49, score.getGems());
		p.device.stop();
	}

	@Test
	public void fullyUpgradedTownWinsTheWaveAndOkCreditsItsRewards() throws Exception {
		Player p = Player.returning("wave");
		p.enterTown();
		Game game = p.game;
		GameUIAlert alert = game.gManager.ui.uiAlert;
		Score score = game.gLoading.gScoreDecoder.getScore();
		game.gManager.gameSocial.defenceStartTime = game.getCurrentTimeInMills();
		p.waitFor(() -> alert.getCurrentDialogue() == 9);
		p.device.frames(2);
		tapStartButton(p, 6);
		p.device.frames(2);
		p.tapCentred(game.alertSptSheet, 13, 36);
		assertEquals(3, game.gManager.ui.getUiState());

		// Three cowboys at full range in each building shoot the three walkers down before they escape.
		p.waitFor(() -> alert.getCurrentDialogue() == 10, 180);
		p.device.frames(2);
		assertTrue(game.gManager.gameDefence.getZombieWave().isCompleted());
		assertEquals(3, score.getZombieDeadCount());
		p.tapCentred(game.alertSptSheet, 37, 37);
		assertEquals(0, game.gManager.ui.getUiState());
		assertEquals(5100 + 50, score.getCoins());
		assertEquals(10, score.getXp());
		assertTrue(game.gManager.gameSocial.defenceStartTime - game.getCurrentTimeInMills() > 290000);
		p.device.stop();
	}

	@Test
	public void nextWaveIsTheFirstUnfinishedOneUpToTheLevel() {
		GameWaveDecoder decoder = new GameWaveDecoder(null);
		Waves[] waves = new Waves[3];
		for (int i = 0; i < waves.length; i++) {
			waves[i] = new Waves(i + 1, "", i, i + 1, 5, 1, new String[0], new WaveEntities[0], new int[7], 30);
		}
		decoder.setWaves(waves);
		assertEquals(2, decoder.getNextWave(2).getId());
		waves[1].setCompleted(true);
		assertEquals(3, decoder.getNextWave(2).getId());
		assertEquals(3, decoder.getNumWavesCompleted());
		waves[2].setCompleted(true);
		assertEquals(1, decoder.getNextWave(2).getId());
	}

	/** Taps hyperframe id of the "Zombies Are Coming.." dialogue: 6 fight now, 5 fight later. */
	private static void tapStartButton(Player p, int id) {
		Rect r = p.game.upgrade.getDecoder().getHyperFrame(id, 2);
		p.tap(r, p.game.gManager.ui.uiAlert.alertX, p.game.gManager.ui.uiAlert.alertY);
	}
}

package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;
import android.graphics.Rect;

/** Expansion on the town of resource folder "build" (5000 coins). */
@RunWith(RobolectricTestRunner.class)
public class ExpandTest {

	/** A tap on locked land beside the town offers the expansion; paying coins, then gems, widens the town and saves it. */
	@Test
	public void expandsTheLandWithCoinsThenGems() throws Exception {
		Player p = Player.returning("build");
		p.enterTown();
		Game game = p.game;
		// Occurrence 1 of hyperframe 23 pays coins, 2 pays gems.
		for (int pay = 1; pay <= 2; pay++) {
			Point cell = game.gManager.map.getXY(12 + 5 * pay, 7);
			p.device.tap(p.screenX(cell.x), p.screenY(cell.y));
			assertEquals(12, game.gManager.ui.getUiState());
			p.device.frames(2);
			Rect buy = game.alertSptSheet.getDecoder().getHyperFrame(23, 24, pay);
			p.tapCentred(game.alertSptSheet, buy, 24);
			assertEquals(0, game.gManager.ui.getUiState());
			assertEquals(15 + 5 * pay, game.gManager.map.getCurrentExp());
		}
		assertEquals(4000, game.gLoading.gScoreDecoder.getScore().getCoins());
		assertEquals(40, game.gLoading.gScoreDecoder.getScore().getGems());
		p.device.idle(1000);
		String session = p.session();
		assertTrue(session.contains("\"expanded\":25"));
		p.device.stop();
	}
}

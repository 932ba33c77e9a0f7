package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Income in one town (one game start): collecting from every kind of object and restocking a business.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

	@Test
	public void collectsAndRestocks() throws Exception {
		Player p = Player.returning("farm");
		p.enterTown();
		Score s = p.game.gLoading.gScoreDecoder.getScore();

		// House, business, town building ready at 3; tower, animal, tree at 1 (the last two ripen on load)
		// and the XP so far once each one's collectables have flown to the counters; then all their coins
		int[][] ready = { { 0, 3, 2 }, { 2, 3, 4 }, { 6, 3, 6 }, { 12, 1, 9 }, { 5, 1, 11 }, { 4, 1, 13 } };
		for (int[] r : ready) {
			p.waitFor(() -> p.placed(r[0], r[1]) != null);
			PlacableObject o = p.placed(r[0], r[1]);
			p.device.frames(2);
			p.tap(o);
			p.waitFor(() -> o.getObjectStatus() != r[1]);
			p.waitFor(() -> s.getXp() == r[2]);
		}
		p.waitFor(() -> s.getCoins() == 5180);
		assertEquals(102, s.getGoods());

		// The bakery waiting at 1 takes 5 goods
		PlacableObject bakery = p.placed(2, 1);
		p.tapBody(bakery);
		p.waitFor(() -> bakery.getObjectStatus() == 2);
		assertEquals(97, s.getGoods());
		p.device.stop();
	}
}

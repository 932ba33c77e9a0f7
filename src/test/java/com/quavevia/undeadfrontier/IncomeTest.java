package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Income in one town (one game start): collecting from every kind of object, restocking a business, speeding up a
 * tree with gems, the HUD bubbles and the HUD "Buy".
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

	@Test
	public void collectsRestocksSpeedsUpAndBuys() throws Exception {
		Player p = Player.returning("farm");
		p.enterTown();
		Score s = p.game.gLoading.gScoreDecoder.getScore();
		GameUI ui = p.game.gManager.ui;

		// J9: house, business, town building ready at 3; tower, animal, tree at 1 (the last two ripen on load)
		// and the XP so far once each one's collectables have flown to the counters
		int[][] ready = { { 0, 3, 2 }, { 2, 3, 4 }, { 6, 3, 6 }, { 12, 1, 9 }, { 5, 1, 11 }, { 4, 1, 13 } };
		for (int[] r : ready) {
			p.waitFor(() -> p.placed(r[0], r[1]) != null);
			PlacableObject o = p.placed(r[0], r[1]);
			p.device.frames(2);
			p.tap(o);
			p.waitFor(() -> o.getObjectStatus() != r[1]);
			p.waitFor(() -> s.getXp() == r[2]);
		}
		assertEquals(102, s.getGoods());

		// J11: the bakery waiting at 1 takes 5 goods
		PlacableObject bakery = p.placed(2, 1);
		p.tapBody(bakery);
		p.waitFor(() -> bakery.getObjectStatus() == 2);
		assertEquals(97, s.getGoods());

		// J12: the growing tree's timer bubble, then its "Speed Up" for 1 gem
		PlacableObject tree = p.placed(4, 0);
		p.tapBody(tree);
		p.waitFor(() -> p.game.gManager.gameSocial.gamePlacedObj.speedUpTouchRegion != null);
		p.tap(p.game.gManager.gameSocial.gamePlacedObj.speedUpTouchRegion);
		p.waitFor(() -> tree.getObjectStatus() == 1);
		assertEquals(49, s.getGems());

		// J28: the coins counter's bubble, then "Buy" opens the store at the gems
		p.tap(ui.scoreRegions[1]);
		p.waitFor(() -> p.game.gManager.gameSocial.scoreTapped == 1);
		p.tap(ui.buyTouchRegions[0]);
		p.waitFor(() -> ui.getUiState() == 2);
		assertEquals(10, ui.uiStore.getEntityIcon());
		assertEquals(5180, s.getCoins());
		p.device.stop();
	}
}

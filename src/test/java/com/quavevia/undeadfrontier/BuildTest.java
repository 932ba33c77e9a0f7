package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Building the town: a returning player (resource folder "build", 5000 coins, entrance and exit roads) buys and places. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	/** One object of each kind bought in the store and placed, a farm plot too; the road groups get a road. */
	@Test
	public void buysAndPlacesAnObjectOfEachKind() throws Exception {
		Player p = Player.returning("build");
		p.enterTown();
		Game game = p.game;
		int roads = game.gManager.gRoad.roadObjects.size();
		// group, element, last row and column of the spot, price
		int[][] buys = { { 0, 0, 8, 12, 100 }, { 6, 0, 12, 8, 400 }, { 2, 1, 3, 13, 200 }, { 2, 0, 3, 6, 0 },
				{ 1, 0, 1, 1, 50 }, { 4, 0, 1, 7, 60 }, { 5, 0, 1, 12, 80 }, { 12, 0, 12, 1, 250 } };
		int coins = 5000;
		for (int[] buy : buys) {
			p.buy(buy[0], buy[1]);
			p.dragPlacing(buy[2], buy[3]);
			if (buy[0] == 6) {
				p.accept(40);
				assertEquals(1, game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.getFlip());
			}
			p.accept(41);
			coins -= buy[4];
			assertEquals("group " + buy[0], coins, game.gLoading.gScoreDecoder.getScore().getCoins());
			if (game.gManager.ui.getUiState() == 1) {
				// Decor, trees and animals offer another copy at once: cancel it, nothing is charged.
				p.accept(39);
			}
			assertEquals(0, game.gManager.ui.getUiState());
			assertEquals(coins, game.gLoading.gScoreDecoder.getScore().getCoins());
		}
		assertEquals(roads + 3, game.gManager.gRoad.roadObjects.size());
		assertEquals(1, p.placed(6).getFlip());
		// The farm plot (business element 0) is an empty crop plot whose bubble opens the crop list.
		p.tapBubble(p.placed(3, 6));
		assertEquals(11, game.gManager.ui.getUiState());
		p.device.idle(1000);
		String session = p.session();
		assertTrue(session.contains("o170") && session.contains("o180") && session.contains("o150"));
		p.device.stop();
	}

	/**
	 * On "refuse" (250 coins, three workman's houses, two bakeries) the store refuses a fourth workman's house
	 * before level 3 (dialogue 25), a ranch house over the population limit (4), the town hall on the town buildings
	 * that this leads to, unaffordable (0), and a third bakery (14); nothing is charged or placed.
	 */
	@Test
	public void storeRefusesWhatCannotBeBought() throws Exception {
		Player p = Player.returning("refuse");
		p.enterTown();
		Game game = p.game;
		p.buy(0, 0);
		// dialogue, then the next element tapped
		for (int[] step : new int[][] { { 25, 1 }, { 4, 0 } }) {
			assertEquals(step[0], game.gManager.ui.uiAlert.getCurrentDialogue());
			p.tap(game.alertNeutral, 37, 12);
			p.device.frames(2);
			p.tap(game.gManager.ui.uiStore.entityElementsTouch[step[1]]);
		}
		assertEquals(0, game.gManager.ui.uiAlert.getCurrentDialogue());
		p.tap(game.alertNeutral, 37, 12);
		assertEquals(0, game.gManager.ui.getUiState());
		p.buy(2, 1);
		assertEquals(14, game.gManager.ui.uiAlert.getCurrentDialogue());
		assertEquals(250, game.gLoading.gScoreDecoder.getScore().getCoins());
		assertEquals(null, game.gManager.gameSocial.gamePlaceNEditObj.temp_obj);
		p.device.stop();
	}
}

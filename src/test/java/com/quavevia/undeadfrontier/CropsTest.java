package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** A plot from empty to planted, grown, harvested and replanted; a withered plot cleared for coins. */
@RunWith(RobolectricTestRunner.class)
public class CropsTest {

	@Test
	public void plantsHarvestsReplantsAndClears() throws Exception {
		Player p = Player.returning("farm");
		p.enterTown();
		Score s = p.game.gLoading.gScoreDecoder.getScore();
		GamePlacedObjects placed = p.game.gManager.gameSocial.gamePlacedObj;

		// the empty plot's menu, "choose" opens the crop list (UI 11), Corn costs 20 coins
		PlacableObject plot = p.placed(3, 0);
		p.tapBody(plot);
		p.waitFor(() -> plot.getObjectStatus() == 5 && placed.cropMenuOption1TouchRegion != null);
		p.tap(placed.cropMenuOption1TouchRegion);
		p.waitFor(() -> p.game.gManager.ui.getUiState() == 11);
		p.device.frames(2);
		p.tap(p.game.gManager.ui.uiStore.entityElementsTouch[0]);
		p.waitFor(() -> plot.getObjectStatus() == 1);
		assertEquals(4980, s.getCoins());

		// it grows for its minute (set back as a saved session would), then the harvest pays 3 XP and 60 coins
		plot.setTimer(plot.getTimer() - 60000);
		p.waitFor(() -> plot.getObjectStatus() == 3);
		p.device.frames(2);
		p.tap(plot);
		p.waitFor(() -> s.getXp() == 3 && s.getCoins() == 5040);

		// the harvested plot's menu replants the previous crop
		p.waitFor(() -> plot.getObjectStatus() == 0);
		p.tapBody(plot);
		p.waitFor(() -> plot.getObjectStatus() == 5 && placed.cropMenuOption3TouchRegion != null);
		p.tap(placed.cropMenuOption3TouchRegion);
		p.waitFor(() -> plot.getObjectStatus() == 1);
		assertEquals(5020, s.getCoins());

		// the withered plot's clean-up costs 10 coins and brings the crop back ready
		PlacableObject withered = p.placed(3, 4);
		p.tapBody(withered);
		p.waitFor(() -> placed.cropMenuOption2TouchRegion != null);
		p.tap(placed.cropMenuOption2TouchRegion);
		p.waitFor(() -> withered.getObjectStatus() == 3);
		assertEquals(5010, s.getCoins());
		p.device.stop();
	}
}

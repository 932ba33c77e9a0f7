package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Upkeep in one town (one game start): crops planted, grown, harvested, replanted, sped up and restored; a cowboy
 * added, a house upgraded and a zombified house repaired.
 */
@RunWith(RobolectricTestRunner.class)
public class UpkeepTest {

	@Test
	public void farmsDefendsAndRepairs() throws Exception {
		Player p = Player.returning("upkeep");
		p.enterTown();
		Score s = p.game.gLoading.gScoreDecoder.getScore();
		GameUI ui = p.game.gManager.ui;
		GamePlacedObjects placed = p.game.gManager.gameSocial.gamePlacedObj;
		PlacableObject corn = crop(p, 0, 0);
		PlacableObject wheat = crop(p, 1, 0);
		PlacableObject withered = crop(p, 0, 4);
		PlacableObject witheredWheat = crop(p, 1, 4);
		PlacableObject waiting = p.placed(0, 1);
		PlacableObject earning = p.placed(0, 2);
		PlacableObject zombified = p.placed(0, 3);

		// The empty corn plot's "Plow" bubble opens its menu; "New Crop" opens the crop list (UI 11), Corn 20 coins
		p.device.frames(2);
		p.tap(corn);
		p.waitFor(() -> corn.getObjectStatus() == 5 && placed.cropMenuOption1TouchRegion != null);
		p.tap(placed.cropMenuOption1TouchRegion);
		p.waitFor(() -> ui.getUiState() == 11);
		p.device.frames(2);
		p.tap(ui.uiStore.entityElementsTouch[0]);
		p.waitFor(() -> corn.getObjectStatus() == 1);
		assertEquals(4980, s.getCoins());

		// it grows through both halves of its minute (timers set back as a saved session would), then the harvest pays
		// 3 XP and 60 coins
		p.waitFor(() -> {
			corn.setTimer(p.game.getCurrentTimeInMills() - 60000);
			return corn.getObjectStatus() == 3;
		});
		p.device.frames(2);
		p.tap(corn);
		p.waitFor(() -> s.getXp() == 3 && s.getCoins() == 5040);

		// the wheat plot's menu offers the corn harvested before: "Plant" replants it for 20 coins
		p.tap(wheat);
		p.waitFor(() -> placed.cropMenuOption3TouchRegion != null);
		p.tap(placed.cropMenuOption3TouchRegion);
		p.waitFor(() -> wheat.getObjectStatus() == 1 && wheat.getEntityItemIndex() == 0);
		assertEquals(5020, s.getCoins());

		// Once plowed, its timer bubble's "Speed Up" ripens it for 1 gem
		p.waitFor(() -> wheat.getAnim() != null && wheat.getAnim().getAnimationState() == 0);
		p.bubble(wheat);
		p.tap(placed.speedUpTouchRegion);
		p.waitFor(() -> wheat.getObjectStatus() == 3);
		assertEquals(49, s.getGems());

		// The withered plot's "Restore" costs 10 coins and brings the crop back ready
		p.tap(withered);
		p.waitFor(() -> placed.cropMenuOption2TouchRegion != null);
		p.tap(placed.cropMenuOption2TouchRegion);
		p.waitFor(() -> withered.getObjectStatus() == 3);
		assertEquals(5010, s.getCoins());

		// a withered wheat plot's restore is priced in gems: 10
		p.tap(witheredWheat);
		p.waitFor(() -> placed.cropMenuOption2TouchRegion != null);
		p.tap(placed.cropMenuOption2TouchRegion);
		p.waitFor(() -> witheredWheat.getObjectStatus() == 3);
		assertEquals(39, s.getGems());

		// rule: a ready crop left for its spoil time (60 minutes) withers
		p.waitFor(() -> {
			withered.setTimer(p.game.getCurrentTimeInMills() - 3600000);
			return withered.getObjectStatus() == 4;
		});

		// The house waiting for a cowboy: its bubble adds one for 20 coins (dialogue 24) and it starts earning
		p.tapBubble(waiting);
		p.waitFor(() -> ui.getUiState() == 5 && ui.uiAlert.getCurrentDialogue() == 24);
		assertEquals(4990, s.getCoins());
		p.device.frames(2);
		p.tap(p.game.alertNeutral, 37, 12);
		p.waitFor(() -> ui.getUiState() == 0);
		assertEquals(2, waiting.getObjectStatus());
		assertEquals(1, waiting.getDefenderCount());

		// The earning house's timer bubble, "Upgrade" (UI 14): resistance (dialogue 17) and range (18) for 40
		// coins each, a cowboy (19, then 24) for 50
		upgrade(p, earning, 10, 17);
		assertEquals(25, earning.getMaxResistance());
		upgrade(p, earning, 11, 18);
		assertEquals(2, earning.getRange());
		upgrade(p, earning, 9, 19);
		p.waitFor(() -> ui.getUiState() == 5 && ui.uiAlert.getCurrentDialogue() == 24);
		p.device.frames(2);
		p.tap(p.game.alertNeutral, 37, 12);
		p.waitFor(() -> ui.getUiState() == 0);
		assertEquals(2, earning.getDefenderCount());
		assertEquals(4860, s.getCoins());

		// The zombified house's bubble, "Repair" for 1 gem: full resistance again
		p.bubble(zombified);
		p.tap(placed.UpgradeTouchRegion);
		p.waitFor(() -> zombified.getObjectStatus() != 5 && zombified.getResistance() == 20);
		assertEquals(38, s.getGems());

		// rule: a repair costs a quarter, a third, a half or all of the price as resistance falls below 80, 40, 20 %
		GameSocial social = p.game.gManager.gameSocial;
		social.setObjectRepairCost(10);
		PlacableObject house = new PlacableObject((byte) 0, 0);
		house.setMaxResistance(20);
		int[] cost = new int[4];
		int[] resistance = { 19, 10, 6, 3 };
		for (int i = 0; i < 4; i++) {
			house.setResistance(resistance[i]);
			cost[i] = social.getCurrentRepairCost(house);
		}
		assertArrayEquals(new int[] { 3, 4, 5, 10 }, cost);
		p.device.stop();
	}

	/** The plot of the crop (entity item) in the status. */
	private static PlacableObject crop(Player p, int item, int status) {
		for (Object o : p.game.gLoading.giSessionDecoder.getDiplayObj().toArray()) {
			PlacableObject c = ((DisplayObjects) o).getObj();
			if (c != null && c.getEntityGroupIndex() == 3 && c.getEntityItemIndex() == item && c.getObjectStatus() == status)
				return c;
		}
		return null;
	}

	/** Opens the house's Upgrade panel from its timer bubble and confirms the option (hyperframe) in its dialogue. */
	private static void upgrade(Player p, PlacableObject house, int option, int dialogue) {
		GameUI ui = p.game.gManager.ui;
		GamePlacedObjects placed = p.game.gManager.gameSocial.gamePlacedObj;
		p.bubble(house);
		p.tap(placed.UpgradeTouchRegion);
		p.waitFor(() -> ui.getUiState() == 14);
		p.device.frames(2);
		Rect r = p.game.upgrade.getDecoder().getHyperFrame(option, 1);
		p.tapCentred(p.game.upgrade, r, 1);
		p.waitFor(() -> ui.getUiState() == 5 && ui.uiAlert.getCurrentDialogue() == dialogue);
		p.device.frames(2);
		p.tap(p.game.alertYesNo, 31, 16);
		p.waitFor(() -> ui.getUiState() != 5 || ui.uiAlert.getCurrentDialogue() != dialogue);
	}
}

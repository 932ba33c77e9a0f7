package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.host.Device;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** Selling, storing and the inventory on the towns of resource folders "build" (5000 coins, 50 gems) and "refuse" (250 coins, no gems, a town hall). */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

	/**
	 * In edit mode the house is moved and cancelled; dialogue 28 sells it (its resale of 50 coins flies to the
	 * counter), and the bakery goes to the inventory the same way; Done saves both. The bakery is then taken back out.
	 */
	@Test
	public void sellsAnObjectAndSendsAnotherToTheInventoryAndBack() throws Exception {
		Player p = Player.returning("build");
		p.enterTown();
		Game game = p.game;
		GamePlaceNEditObject edit = game.gManager.gameSocial.gamePlaceNEditObj;
		p.editMode();
		for (int group : new int[] { 0, 2 }) {
			PlacableObject o = p.placed(group);
			int w = game.gManager.ui.getEntitySpriteWidth(group, o.getEntityItemIndex());
			int h = game.gManager.ui.getEntitySpriteHeight(group, o.getEntityItemIndex());
			p.device.tap(p.screenX(o.getDrawX() + w / 2), p.screenY(o.getDrawY() + h / 2));
			p.dragPlacing(8, 12);
			p.accept(39);
			assertEquals(28, game.gManager.ui.uiAlert.getCurrentDialogue());
			tapDeleteOrAdd(p, group == 0 ? 2 : 1);
			assertEquals(4, game.gManager.ui.getUiState());
		}
		assertEquals(null, p.placed(0));
		assertTrue(p.placed(2).isInInventory());
		p.waitFor(() -> game.gLoading.gScoreDecoder.getScore().getCoins() == 5050);
		p.done();
		p.device.idle(1000);
		String session = p.session();
		assertTrue(!session.contains("o101") && session.contains("\"isInInventory\":true"));

		// Five more slots bought for 5 gems, then the bakery taken out of the inventory and placed.
		buySlots(p);
		assertEquals(45, game.gLoading.gScoreDecoder.getScore().getGems());
		assertEquals(15, game.gManager.ui.uiInventory.getTotalSlots());
		p.tap(game.gManager.ui.utilIcon[3]);
		p.device.frames(2);
		p.tap(game.gManager.ui.uiInventory.entityElementsTouch[0]);
		p.waitFor(() -> edit.scoreEditAnim.getAnimationState() == 0);
		p.dragPlacing(8, 12);
		p.accept(41);
		p.waitFor(() -> game.gManager.ui.getUiState() == 0);
		assertTrue(!p.placed(2).isInInventory());
		p.device.idle(1000);
		session = p.session();
		assertTrue(!session.contains("\"isInInventory\":true") && session.contains("\"inventorySlotsCnt\":15"));
		p.device.stop();
	}

	/**
	 * Refusals: the town hall that holds the population is not sold (dialogue 11), a planted crop is not stored
	 * (34); slots are not bought without gems (1).
	 */
	@Test
	public void refusesToSellTheTownHallStoreAPlantedCropOrBuySlotsWithoutGems() throws Exception {
		Player p = Player.returning("refuse");
		p.enterTown();
		Game game = p.game;
		p.editMode();
		PlacableObject[] objects = { p.placed(6), p.placed(3) };
		int[] dialogues = { 11, 34 };
		for (int i = 0; i < 2; i++) {
			PlacableObject o = objects[i];
			p.tapBody(o);
			p.accept(39);
			tapDeleteOrAdd(p, 2 - i);
			assertEquals(dialogues[i], game.gManager.ui.uiAlert.getCurrentDialogue());
			p.tap(game.alertNeutral, 37, 12);
			assertEquals(4, game.gManager.ui.getUiState());
			assertTrue(game.gLoading.giSessionDecoder.getDiplayObj().stream().anyMatch(d -> d.getObj() == o));
		}
		assertEquals(20, game.gLoading.gScoreDecoder.getScore().getPopulationLimit());
		assertTrue(!objects[1].isInInventory());
		// Without gems: the slots are not bought (dialogue 1).
		p.done();
		buySlots(p);
		assertEquals(1, game.gManager.ui.uiAlert.getCurrentDialogue());
		assertEquals(10, game.gManager.ui.uiInventory.getTotalSlots());
		p.device.stop();
	}

	/** From the town, opens the inventory, then its dialogue 33, and taps the first pack of slots. */
	private static void buySlots(Player p) {
		p.waitFor(() -> p.game.gManager.ui.getUiState() == 0);
		p.tap(p.game.gManager.ui.utilIcon[3]);
		p.device.frames(2);
		p.tap(p.game.store.getDecoder().getFrameModule(-35, 55));
		assertEquals(33, p.game.gManager.ui.uiAlert.getCurrentDialogue());
		p.device.frames(2);
		// The first pack is drawn as alert frame 1 at the corner of the slots area (fill -96 of frame 54).
		SpriteDecoder alert = p.game.alertSptSheet.getDecoder();
		Rect slots = alert.getFrameModule(-96, 54);
		p.device.tap(((Device.WIDTH - alert.getFrameWidth(54)) >> 1) + slots.left + alert.getFrameWidth(1) / 2,
				((Device.HEIGHT - alert.getFrameHeight(54)) >> 1) + slots.top + alert.getFrameHeight(1) / 2);
	}

	/** Taps a button of dialogue 28: occurrence 1 of module 55 of alert frame 53 adds to the inventory, 2 deletes. */
	private static void tapDeleteOrAdd(Player p, int occurrence) {
		p.device.frames(2);
		Rect button = p.game.alertSptSheet.getDecoder().getFrameModule(55, 53, occurrence);
		p.tap(button, p.game.gManager.ui.uiAlert.alertX, p.game.gManager.ui.uiAlert.alertY);
	}
}

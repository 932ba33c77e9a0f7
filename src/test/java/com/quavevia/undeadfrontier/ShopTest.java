/*
 * Tests the gem economy of a returning town: gem packs bought from the store or offered when gems
 * fall short for land, Tapjoy points credited on resume, the store's free gems entry and the sale
 * announcements. BillingService.paidForTests switches billing between a cancelled and a paid
 * purchase. Each test that sets it resets it in finally, so a failing assertion cannot leave later
 * tests paying. The served list is cleared before each paid step, so request waits match only what
 * that step sends. The "town" session starts with 50 gems and "fewgems" with 2.
 */
package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Point;
import android.graphics.Rect;

import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.extensions.inapppurchase.googleplay.BillingService;
import com.quavevia.extensions.tapjoy.publisher.TapjoyConnect;
import com.quavevia.undeadfrontier.gameelements.Score;

/** Gems for money, free gems from offers, and the announcements beside the store. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void buyingGemsIsRefusedUnpaidAndCreditedRecordedAndSavedWhenPaid() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		Score score = p.game.gLoading.gScoreDecoder.getScore();
		buyFirstPack(p);
		// Unpaid, billing reports a cancelled request by toast and the count stays at 50.
		p.waitFor(() -> "Purchase Request cancelled".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(50, score.getGems());
		BillingService.paidForTests = true;
		try {
			Player.served.clear();
			buyFirstPack(p);
			// A paid purchase is reported to the server, then the session is saved, waited for in
			// that order.
			p.waitForRequest("users/inapp-purchase.json");
			p.waitForRequest("add-static-session.json");
			assertEquals("Purchase Successful", ShadowToast.getTextOfLatestToast());
			// The catalogue's sale adds 10%.
			assertEquals(50 + 22, score.getGems());
			// The new total goes to add-score as cash: 50 + 22 = 72.
			assertTrue(Player.served.stream().anyMatch(line -> line.contains("add-score.xml") && line.contains("cash=72")));
		} finally {
			BillingService.paidForTests = false;
		}
		p.device.stop();
	}

	@Test
	public void gemsShortForLandOfferThePackThatArrivesWhenPaid() throws Exception {
		Player p = Player.returning("fewgems");
		p.enterTown();
		Game game = p.game;
		Point cell = game.gManager.map.getXY(17, 7);
		// Tapping map cell (17, 7) at its screen position opens the land offer; its gems button is
		// found through a hyperframe of the alert sprite.
		p.device.tap(p.screenX(cell.x), p.screenY(cell.y));
		p.device.frames(2);
		Rect gems = game.alertSptSheet.getDecoder().getHyperFrame(23, 24, 2);
		p.tapCentred(game.alertSptSheet, gems, 24);
		// Dialogue 1 offers a pack to cover the shortfall; Yes buys it.
		assertEquals(1, game.gManager.ui.uiAlert.getCurrentDialogue());
		BillingService.paidForTests = true;
		try {
			Player.served.clear();
			p.device.frames(2);
			p.tap(game.alertYesNo, 31, 16);
			p.waitForRequest("users/inapp-purchase.json");
			// The suggested pack of 120, with the sale's 10%.
			assertEquals(2 + 132, game.gLoading.gScoreDecoder.getScore().getGems());
		} finally {
			BillingService.paidForTests = false;
		}
		p.device.stop();
	}

	@Test
	public void tapjoyPointsBecomeGemsWithDialogue27OnResumeWhoseOkIsReported() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		Score score = p.game.gLoading.gScoreDecoder.getScore();
		// Points the player earned from an offer while the game was in the background.
		TapjoyConnect.getTapjoyConnectInstance().tapPoints = 15;
		p.pauseAndResume();
		GameUI ui = p.game.gManager.ui;
		// On resume the 15 points become 15 gems and dialogue 27 reports them; tapPoints is reset
		// to 0, so they are not credited again.
		assertEquals(27, ui.uiAlert.getCurrentDialogue());
		assertEquals(50 + 15, score.getGems());
		assertEquals(0, TapjoyConnect.getTapjoyConnectInstance().tapPoints);
		// OK closes the dialogue back to UI state 0.
		p.tap(p.game.alertNeutral, 37, 12);
		assertEquals(0, ui.getUiState());
		// The next pause sends the analytics; the points are not credited twice.
		p.pauseAndResume();
		// Sending gemsReceived=15 confirms the OK was reported.
		p.waitForRequest("gemsReceived=15");
		assertEquals(50 + 15, score.getGems());
		p.device.stop();
	}

	@Test
	public void freeGemsInTheStoreOpenTapjoysOffers() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameUI ui = p.game.gManager.ui;
		// offersShown is static and may carry over from earlier tests, so the test compares
		// against the value taken here.
		int shown = TapjoyConnect.offersShown;
		p.tap(ui.storeRegion);
		p.waitFor(() -> ui.getUiState() == 2 && ui.uiStore.entityIconsTouch[0] != null);
		// The store's first group is 14; its first element opens Tapjoy's offers, counted by
		// offersShown.
		assertEquals(14, ui.uiStore.objGroupingArray[0]);
		p.tap(ui.uiStore.entityIconsTouch[0]);
		p.waitFor(() -> ui.uiStore.entityElementsTouch != null);
		p.tap(ui.uiStore.entityElementsTouch[0]);
		p.waitFor(() -> TapjoyConnect.offersShown > shown);
		p.device.stop();
	}

	@Test
	public void theStoreOpensTheAnnouncementsOfTheCurrentSale() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameUI ui = p.game.gManager.ui;
		p.tap(ui.buyTouchRegions[0]);
		p.waitFor(() -> ui.getUiState() == 2);
		SpriteDecoder store = p.game.store.getDecoder();
		// The announcements button is frame 8 drawn at module 1 of store frame 71; tapping its
		// centre opens UI state 10.
		p.device.tap(store.getFrameModuleX(71, 1) + store.getFrameWidth(8) / 2,
				store.getFrameModuleY(71, 1) + store.getFrameHeight(8) / 2);
		assertEquals(10, ui.getUiState());
		// The current sale is the 10% offer behind the extra gems in the purchase tests.
		assertEquals("10% more gems", ui.uiAnnouncements.getCurrentOffers().get(0).getOffer_title());
		assertEquals(10, ui.uiAnnouncements.getDiscount());
		// Module 13 of alert frame 36 closes the announcements.
		p.tapCentred(p.game.alertSptSheet, 13, 36);
		assertEquals(0, ui.getUiState());
		p.device.stop();
	}

	/** The HUD's buy region opens the store on the gem packs; the first pack, then Yes. */
	private static void buyFirstPack(Player p) {
		GameUI ui = p.game.gManager.ui;
		p.tap(ui.buyTouchRegions[0]);
		// Waiting for entityElementsTouch means the pack buttons are laid out before the first is
		// tapped.
		p.waitFor(() -> ui.getUiState() == 2 && ui.uiStore.entityElementsTouch != null);
		p.tap(ui.uiStore.entityElementsTouch[0]);
		// Dialogue 3 confirms; Yes starts billing, which callers see as cancelled or paid.
		assertEquals(3, ui.uiAlert.getCurrentDialogue());
		p.tap(p.game.alertYesNo, 31, 16);
	}
}

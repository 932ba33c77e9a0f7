package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** J7 on the town of resource folder "build" (5000 coins). */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

	/**
	 * J7: in edit mode the house is moved and cancelled; dialogue 28 sells it (its resale of 50 coins flies to the
	 * counter), and the bakery goes to the inventory the same way; Done saves both.
	 */
	@Test
	public void sellsAnObjectAndSendsAnotherToTheInventory() throws Exception {
		Player p = Player.returning("build");
		p.enterTown();
		Game game = p.game;
		GamePlaceNEditObject edit = game.gManager.gameSocial.gamePlaceNEditObj;
		Rect design = game.gManager.ui.utilIcon[2];
		p.device.tap(design.left + design.right / 2, design.top + design.bottom / 2);
		p.waitFor(() -> edit.scoreEditAnim.getAnimationState() == 0);
		for (int group : new int[] { 0, 2 }) {
			PlacableObject o = p.placed(group);
			int w = game.gManager.ui.getEntitySpriteWidth(group, o.getEntityItemIndex());
			int h = game.gManager.ui.getEntitySpriteHeight(group, o.getEntityItemIndex());
			p.device.tap(p.screenX(o.getDrawX() + w / 2), p.screenY(o.getDrawY() + h / 2));
			p.dragPlacing(8, 12);
			p.accept(39);
			assertEquals(28, game.gManager.ui.uiAlert.getCurrentDialogue());
			p.device.frames(2);
			Rect button = game.alertSptSheet.getDecoder().getFrameModule(55, 53, group == 0 ? 2 : 1);
			p.device.tap(game.gManager.ui.uiAlert.alertX + button.left + button.right / 2,
					game.gManager.ui.uiAlert.alertY + button.top + button.bottom / 2);
			assertEquals(4, game.gManager.ui.getUiState());
		}
		assertEquals(null, p.placed(0));
		assertTrue(p.placed(2).isInInventory());
		p.waitFor(() -> game.gLoading.gScoreDecoder.getScore().getCoins() == 5050);
		p.done();
		p.device.idle(1000);
		String session = new String(Files.readAllBytes(new File(Game.LOCATION_GAME_ROOT, "users/GameSession.json").toPath()));
		assertTrue(!session.contains("o101") && session.contains("\"isInInventory\":true"));
		p.device.stop();
	}
}

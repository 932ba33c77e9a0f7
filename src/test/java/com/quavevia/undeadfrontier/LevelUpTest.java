package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Point;

import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** Levelling up by collecting, then the HUD counters' bubbles. */
@RunWith(RobolectricTestRunner.class)
public class LevelUpTest {

	@Test
	public void levelsUpWithUnlocksAndRewardsThenShowsTheCounterBubbles() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameUI ui = p.game.gManager.ui;
		Score s = p.game.gLoading.gScoreDecoder.getScore();

		// One XP short of level 2's threshold, the house's 2 XP level up and leave 1
		s.setXp(p.game.gLoading.giDecoder.getLevels()[2].getPoints() - 1);
		PlacableObject house = p.placed(0, 3);
		p.device.frames(2);
		p.tap(house);
		p.waitFor(() -> ui.getUiState() == 16);
		assertEquals(2, s.getLevel());
		assertEquals(1, s.getXp());
		assertEquals(Arrays.asList(new Point(0, 0)), ui.getUnlockObj());
		assertEquals(Arrays.asList(new Point(1, 200), new Point(2, 1), new Point(3, 10)), ui.getUnlockRewards());
		p.waitForRequest("level=2");
		p.tapCentred(p.game.alertSptSheet, 37, 11);
		p.waitFor(() -> ui.getUiState() == 0 && s.getCoins() == 5000 + 30 + 200);
		assertEquals(50 + 1, s.getGems());
		assertEquals(100 + 10, s.getGoods());

		// Each counter opens its bubble, which closes by itself
		GameSocial social = p.game.gManager.gameSocial;
		for (int i = 0; i < 5; i++) {
			p.tap(ui.scoreRegions[i]);
			assertEquals(i, social.scoreTapped);
		}
		p.waitFor(() -> social.scoreTapped == -1);
		p.device.stop();
	}
}

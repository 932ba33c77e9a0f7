package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A returning player who finished the tutorial goes from the quest list into the town with the saved score. */
@RunWith(RobolectricTestRunner.class)
public class ReturningPlayerTest {
	@Test
	public void returningPlayerEntersTown() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		assertEquals(5000, p.game.gLoading.gScoreDecoder.getScore().getCoins());
		p.device.stop();
	}
}

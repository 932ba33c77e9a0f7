package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** A tapped civilian stops and talks. */
@RunWith(RobolectricTestRunner.class)
public class CivilianTest {

	@Test
	public void tappedCivilianTalks() throws Exception {
		Player p = Player.returning("defence");
		p.enterTown();
		p.waitFor(() -> inTheOpen(p.game) != null);
		Civilian civilian = inTheOpen(p.game);
		p.tapWorld(civilian.getDrawX() + civilian.getWidth() / 2, civilian.getDrawY() + civilian.getHeight() / 2);
		assertEquals(Civilian.STATE_PAUSE, civilian.getState());
		assertEquals(3, civilian.getAnimObject().getAnimID());
		p.device.stop();
	}

	/** A walking civilian whose middle no building covers, or null. */
	private static Civilian inTheOpen(Game game) {
		for (DisplayObjects c : game.civilianList) {
			Civilian civilian = c.getCivilian();
			int x = civilian.getDrawX() + civilian.getWidth() / 2, y = civilian.getDrawY() + civilian.getHeight() / 2;
			boolean covered = civilian.getDrawX() < 0 || civilian.getState() != Civilian.STATE_WALKING;
			for (DisplayObjects d : game.gLoading.giSessionDecoder.getDiplayObj()) {
				PlacableObject o = d.getType() == 0 ? d.getObj() : null;
				covered |= o != null && x >= o.getDrawX() && x <= o.getDrawX() + o.getWidth() && y >= o.getDrawY()
						&& y <= o.getDrawY() + o.getHeight();
			}
			if (!covered) {
				return civilian;
			}
		}
		return null;
	}
}

package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.common.utils.GameCamera;

/** A returning player who finished the tutorial goes from the quest list into the town with the saved score; panning and zooming there. */
@RunWith(RobolectricTestRunner.class)
public class ReturningPlayerTest {
	@Test
	public void returningPlayerEntersTown() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		assertEquals(5000, p.game.gLoading.gScoreDecoder.getScore().getCoins());
		p.device.stop();
	}

	/** A drag pans the map with the finger, a pinch zooms it; both stop at their limits. */
	@Test
	public void pansAndZoomsTheMapWithinItsLimits() throws Exception {
		Player p = Player.returning("town");
		p.enterTown();
		GameCamera camera = p.game.camera;
		GameMap map = p.game.gManager.map;
		float x = camera.position.x;
		p.device.drag(500, 240, 400, 240);
		assertEquals(x + 100 * camera.zoom, camera.position.x, 0.01f);
		// Right and up until the camera stops: at the left of the view area and where the game opens.
		for (int i = 0; i < 5; i++) {
			p.device.drag(100, 400, 700, 80);
		}
		assertEquals((map.getMapWidth() - map.getMapViewArea() * 50) / 2, camera.position.x, 0);
		assertEquals(map.getXY(0, 0).y - camera.zoom * camera.viewportHeight, camera.position.y, 0.01f);
		for (int i = 0; i < 30 && camera.zoom != p.game.zoomMax; i++) {
			p.pinch(100, 500);
		}
		assertEquals(p.game.zoomMax, camera.zoom, 0);
		for (int i = 0; i < 60 && camera.zoom != p.game.zoomMin; i++) {
			p.pinch(500, 100);
		}
		assertEquals(p.game.zoomMin, camera.zoom, 0);
		p.device.stop();
	}
}

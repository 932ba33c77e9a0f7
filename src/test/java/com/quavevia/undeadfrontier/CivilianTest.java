package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.quavevia.host.Device;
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
		Civilian[] tapped = new Civilian[1];
		p.waitFor(() -> (tapped[0] = tapInTheOpen(p)) != null);
		p.device.frames(2);
		assertEquals(Civilian.STATE_PAUSE, tapped[0].getState());
		assertEquals(3, tapped[0].getAnimObject().getAnimID());
		p.device.stop();
	}

	/**
	 * Taps the middle of a walking civilian on the screen where nothing else takes the tap first (the HUD, a building,
	 * its bubble, another civilian), pressing and letting go in one frame at the place just read; null if none is clear.
	 */
	private static Civilian tapInTheOpen(Player p) {
		Game game = p.game;
		GameUI ui = game.gManager.ui;
		Rect quest = ui.uiQManger.touchQuest.length > 0 ? ui.uiQManger.touchQuest[0] : new Rect();
		int hud = Math.min(ui.utilIcon[0].left, Device.WIDTH - game.score.getDecoder().getModuleWidth(52));
		Object[] shown = game.gLoading.giSessionDecoder.getDiplayObj().toArray();
		// libGDX hands queued touches to the game frame by frame under the input's lock: holding it keeps both in one
		synchronized (Gdx.input) {
			for (Object c : game.civilianList.toArray()) {
				Civilian civilian = ((DisplayObjects) c).getCivilian();
				int x = civilian.getDrawX() + civilian.getWidth() / 2, y = civilian.getDrawY() + civilian.getHeight() / 2;
				int sx = p.screenX(x), sy = p.screenY(y);
				boolean clear = civilian.getState() == Civilian.STATE_WALKING && sx > quest.left + quest.right && sx < hud
						&& sy > 0 && sy < Device.HEIGHT && !(sx >= ui.storeRegion.getX() && sy >= Device.HEIGHT - ui.getStoreHeight());
				for (Object s : shown) {
					DisplayObjects d = (DisplayObjects) s;
					if (d.getType() == 0) {
						PlacableObject o = d.getObj();
						clear &= !covers(o.getDrawX(), o.getDrawY(), o.getWidth(), o.getHeight(), x, y)
								&& !covers(o.getTapX(), o.getTapY(), o.getTapWidth(), o.getTapHeight(), x, y)
								&& !covers(o.getTapX(), o.getTapY(), o.getTapWidth(), o.getTapHeight(), sx, sy);
					} else if (d.getType() == DisplayObjects.CIVILIAN && d.getCivilian() != civilian) {
						Civilian other = d.getCivilian();
						clear &= !covers(other.getDrawX(), other.getDrawY(), other.getWidth(), other.getHeight(), x, y);
					}
				}
				if (clear) {
					p.device.tapAtOnce(sx, sy);
					return civilian;
				}
			}
		}
		return null;
	}

	private static boolean covers(int left, int top, int width, int height, int x, int y) {
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}
}

package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** Edit mode on the town of resource folder "build". */
@RunWith(RobolectricTestRunner.class)
public class EditTest {

	/**
	 * In edit mode the house dropped on the bakery is refused at Done (dialogue 7) and goes back to its place;
	 * picked up again, moved to free land, flipped and accepted, it is saved by Done.
	 */
	@Test
	public void movesAndFlipsAnObjectAndRefusesAWrongMove() throws Exception {
		Player p = Player.returning("build");
		p.enterTown();
		Game game = p.game;
		GamePlaceNEditObject edit = game.gManager.gameSocial.gamePlaceNEditObj;
		p.editMode();
		PlacableObject house = p.placed(0);
		int x = house.getDrawX(), y = house.getDrawY();
		p.tapBody(house);
		p.dragPlacing(10, 6);
		p.done();
		assertEquals(7, game.gManager.ui.uiAlert.getCurrentDialogue());
		p.device.frames(2);
		// The alert puts the held house back where it was.
		assertNull(edit.temp_obj);
		p.tap(game.alertNeutral, 37, 12);
		assertEquals(4, game.gManager.ui.getUiState());
		assertEquals(x, house.getDrawX());
		assertEquals(y, house.getDrawY());
		p.tapBody(house);
		p.dragPlacing(8, 12);
		p.accept(40);
		p.accept(41);
		assertEquals(4, game.gManager.ui.getUiState());
		assertEquals(1, house.getFlip());
		p.done();
		p.waitFor(() -> game.gManager.ui.getUiState() == 0);
		p.device.idle(1000);
		String session = p.session();
		assertTrue(session.contains("\"flip\":1") && session.contains("\"sessionId\":" + game.gManager.map.getSessionId(8, 12) + ","));
		p.device.stop();
	}
}

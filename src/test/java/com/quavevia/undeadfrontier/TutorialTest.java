package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.host.Device;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** A new player goes from the welcome screen through every tutorial step into the town. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void newPlayerGoesThroughTheTutorialIntoTheTown() throws Exception {
		Player p = Player.launch();
		Game game = p.game;
		p.holdTutorialHouse();
		// The house appears on locked land at the centre; the player drags it into the town and accepts.
		p.dragPlacing(8, 12);
		p.accept(41);
		assertEquals(5, game.gManager.tutorial.getState());
		assertEquals(900, game.gLoading.gScoreDecoder.getScore().getCoins());

		p.device.frames(2);
		p.tap(game.gManager.gameSocial.gamePlacedObj.speedUpTouchRegion);
		p.device.tap(Device.WIDTH / 2, Device.HEIGHT / 2);
		PlacableObject house = p.placed(0);
		p.waitFor(() -> house.getObjectStatus() == 1);
		p.device.frames(2);
		p.tapBubble(house);
		p.tap(game.alertNeutral, 37, 12);
		Rect quest = game.gManager.ui.uiQManger.touchQuest[0];
		p.tap(quest);
		p.device.frames(2);
		GameUIQuest quests = game.gManager.ui.uiQManger;
		XCubeSprite questUi = quests.currentQuests[quests.getCurrentQuestIndex()].getQuestUI();
		p.tap(questUi, 58, 25, p.field(quests, "dialogueX"), p.field(quests, "frameY"));
		p.device.frames(2);
		p.tap(questUi, 37, quests.currentQuests[quests.getCurrentQuestIndex()].getFrameId(), p.field(quests, "frameX"),
				p.field(quests, "frameY"));
		assertEquals(6, game.getState());
		assertEquals(0, game.gManager.ui.getUiState());
		assertEquals(11, game.gManager.tutorial.getState());

		// Leaving the game saves the finished tutorial and the house.
		p.leave();
		p.device.idle(2000);
		JSONObject session = new JSONObject(p.session());
		assertEquals(11, session.getInt("tutorialState"));
		assertTrue(session.getJSONArray("placeObject").toString().contains("\"houses\""));
		p.device.stop();
	}
}

/*
 * Plays the quest flow on two returning sessions. The first test opens the first current quest,
 * accepts it, finishes its task by collecting rent and takes the reward. The second follows the
 * show-me guidance, whose static state advances with each tap, from the store to holding a house.
 * Taps on quest dialogues are computed from the quest's own sprite sheets or from positions read
 * by reflection.
 */
package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;

import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.host.Device;
import com.quavevia.undeadfrontier.gameelements.quest.Quest;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/** A quest read from its icon, finished by the action its task names (collecting rent) and shared. */
@RunWith(RobolectricTestRunner.class)
public class QuestTest {

	@Test
	public void readQuestCollectRentAndShareTheReward() throws Exception {
		Player p = Player.returning("defence");
		p.enterTown();
		Game game = p.game;
		GameUIQuest quests = game.gManager.ui.uiQManger;
		Quest q = quests.currentQuests[0];
		Rect icon = quests.touchQuest[0];
		p.tap(icon);
		assertEquals(6, game.gManager.ui.getUiState());
		p.device.frames(2);
		XCubeSprite face = q.getSprite()[1];
		// The face is drawn left of frame 25 and both are centred together. With a 400 px frame, a
		// 100 px face and an 800 px screen, the frame starts at ((800 - 500) >> 1) + 100 = 250.
		int faceWidth = face == null ? 0 : face.getDecoder().getModuleWidth(game.gManager.ui.getModuleOnIndex(face, 0, 0));
		XCubeSprite sheet = q.getQuestUI();
		p.tap(sheet, 58, 25, ((Device.WIDTH - (sheet.getDecoder().getFrameWidth(25) + faceWidth)) >> 1) + faceWidth,
				(Device.HEIGHT - sheet.getDecoder().getFrameHeight(25)) >> 1);
		assertEquals(1, q.getCurrentState());
		p.device.frames(2);
		p.tapCentred(sheet, 37, q.getFrameId());
		assertEquals(0, game.gManager.ui.getUiState());

		PlacableObject house = null;
		for (DisplayObjects d : game.gLoading.giSessionDecoder.getDiplayObj()) {
			// The house with session id 303 in the "defence" session is the one whose rent
			// finishes the task.
			if (d.getType() == 0 && d.getObj().getSessionId() == 303) {
				house = d.getObj();
			}
		}
		// This call returns null and leaves the first task's count at 0; only the tap below
		// advances it.
		assertNull(quests.doQuestTask("o101", 0));
		assertEquals(0, q.getTasks()[0].getCurrentCount());
		// Taps low in the middle of the house, as Player.tapBody does.
		p.tapWorld(house.getDrawX() + house.getWidth() / 2, house.getDrawY() + house.getHeight() * 3 / 4);
		p.waitFor(() -> game.gManager.ui.getUiState() == 6);
		assertEquals(2, q.getCurrentState());
		p.device.frames(2);
		int coins = game.gLoading.gScoreDecoder.getScore().getCoins();
		p.tapCentred(sheet, 36, 19);
		// The check is at least 150 more coins, not an exact sum.
		assertTrue(game.gLoading.gScoreDecoder.getScore().getCoins() >= coins + 150);
		assertTrue(quests.completedQuest.contains(q));
		p.device.stop();
	}

	@Test
	public void showMeArrowsLeadThroughTheStoreToTheHouse() throws Exception {
		// On the tutorial level the town opens without the quest list.
		Player p = Player.returning("showme");
		// Waits for the town directly, since enterTown would wait for a quest list that never
		// appears here.
		p.loaded(6);
		Game game = p.game;
		p.waitFor(() -> game.gManager.ui.getUiState() == 0);
		GameUI ui = game.gManager.ui;
		GameUIQuest quests = ui.uiQManger;
		Quest q = quests.currentQuests[0];
		Rect icon = quests.touchQuest[0];
		p.tap(icon);
		p.device.frames(2);
		// dialogueX and frameY are private; they hold where the quest dialogue was last drawn.
		p.tap(q.getQuestUI(), 58, 25, p.field(quests, "dialogueX"), p.field(quests, "frameY"));
		p.device.frames(2);
		java.lang.reflect.Field f = GameUIQuest.class.getDeclaredField("showmeTouch");
		f.setAccessible(true);
		// Taps 2 px inside the top-left corner of the first show-me area.
		p.device.tap(((Rect[]) f.get(quests))[0].left + 2, ((Rect[]) f.get(quests))[0].top + 2);
		assertEquals(0, ui.getUiState());
		assertEquals(0, GameUIQuest.showme.getState());
		p.tap(ui.storeRegion);
		assertEquals(1, GameUIQuest.showme.getState());
		p.device.frames(2);
		// The houses, after Free Gems.
		p.tap(ui.uiStore.entityIconsTouch[1]);
		assertEquals(2, GameUIQuest.showme.getState());
		p.device.frames(2);
		p.tap(ui.uiStore.entityElementsTouch[0]);
		assertEquals(1, ui.getUiState());
		// Holding the house ends the show-me guidance.
		assertFalse(quests.isShowMe());
		p.device.stop();
	}
}

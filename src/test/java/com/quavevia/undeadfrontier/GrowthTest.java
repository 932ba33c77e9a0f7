package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * A player on the second day of the daily-reward streak, 2 XP short of level 2: the day's reward on entering the
 * town, then a collection that levels up.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {

	@Test
	public void dailyRewardThenLevelUp() throws Exception {
		File root = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".root");
		File data = new File(root, "assets/GameData.json");
		data.getParentFile().mkdirs();
		Files.writeString(data.toPath(), "{\"music\":true,\"sound\":true,\"gameRegistration\":\"\",\"faceBook\":\"\","
				+ "\"imageVersion\":0,\"rewardStartTime\":" + (System.currentTimeMillis() - 30 * 3600000L)
				+ ",\"rewardedDay\":1,\"initialDisplay\":false,\"disableNotifications\":false}");
		Player p = Player.returning("growth");

		// J21: day 2 is due (30 h after the streak began): its panel on entering the town, 2000 coins on confirm
		p.loaded(6);
		Score s = p.game.gLoading.gScoreDecoder.getScore();
		GameUI ui = p.game.gManager.ui;
		p.waitFor(() -> ui.getUiState() == 6);
		p.device.frames(2);
		p.tapCentred(p.game.alertSptSheet, 37, ui.uiQManger.FRAME_QUESTS_LIST);
		p.waitFor(() -> ui.getUiState() == 13);
		p.device.frames(2);
		p.tapCentred(p.game.alertSptSheet, 13, 10);
		p.waitFor(() -> ui.getUiState() == 0);
		assertEquals(7000, s.getCoins());
		assertEquals(2, new JSONObject(Files.readString(data.toPath())).getInt("rewardedDay"));

		// J20: the house's 2 XP reach 80, level 2: UI 16 and the session saved; OK credits the level's rewards
		PlacableObject house = p.placed(0, 3);
		p.tap(house);
		p.waitFor(() -> ui.getUiState() == 16);
		assertEquals(2, s.getLevel());
		p.waitFor(() -> new File(root, "users/GameScore.json").exists());
		p.device.frames(2);
		p.tapCentred(p.game.alertSptSheet, 37, 11);
		p.waitFor(() -> ui.getUiState() == 0 && s.getCoins() == 7130);
		assertEquals(51, s.getGems());
		assertEquals(105, s.getGoods());
		p.device.stop();
	}
}

package com.quavevia.undeadfrontier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily-reward streak on entering the town: the second day's reward, the restart's panel shown once, and the last day waiting for the restart.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {

	@Test
	public void dailyReward() throws Exception {
		// Day 2 is due (30 h after the streak began): its panel on entering the town, 2000 coins on confirm
		assertEquals(2, confirmedPanel(1, 30, false, 7000).getInt("rewardedDay"));
	}

	@Test
	public void restartPanelShowsOnceThenTheStreakCountsOn() throws Exception {
		// A restarted streak's day-1 panel credits nothing, and its closing is saved so the next launch counts hours
		assertFalse(confirmedPanel(1, 30, true, 5000).getBoolean("initialDisplay"));
	}

	/**
	 * Saves a streak, goes from the quest list into the town, where the daily-reward panel shows, and confirms it.
	 * Checks the coins afterwards and returns the saved GameData.json.
	 */
	private static JSONObject confirmedPanel(int day, long hours, boolean initialDisplay, int coins) throws Exception {
		File data = saveStreak(day, hours, initialDisplay);
		Player p = Player.returning("growth");
		p.loaded(6);
		GameUI ui = p.game.gManager.ui;
		p.waitFor(() -> ui.getUiState() == 6);
		p.device.frames(2);
		p.tapCentred(p.game.alertSptSheet, 37, ui.uiQManger.FRAME_QUESTS_LIST);
		p.waitFor(() -> ui.getUiState() == 13);
		p.device.frames(2);
		p.tapCentred(p.game.alertSptSheet, 13, 10);
		p.waitFor(() -> ui.getUiState() == 0);
		assertEquals(coins, p.game.gLoading.gScoreDecoder.getScore().getCoins());
		p.device.stop();
		return new JSONObject(Files.readString(data.toPath()));
	}

	@Test
	public void lastDayWaitsForTheRestartInsteadOfCrashing() throws Exception {
		// Day 6 has no day 7: 150 h after the streak began (day 7's hours) the town opens with no panel, still on day 6
		File data = saveStreak(6, 150, false);
		Player p = Player.returning("growth");
		p.enterTown();
		p.device.frames(2);
		assertEquals(0, p.game.gManager.ui.getUiState());
		assertEquals(6, new JSONObject(Files.readString(data.toPath())).getInt("rewardedDay"));
		p.device.stop();
	}

	/** Saves a daily-reward streak on the given day, begun hours ago, with or without its restart's display pending. */
	private static File saveStreak(int day, long hours, boolean initialDisplay) throws Exception {
		File root = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".root");
		File data = new File(root, "assets/GameData.json");
		data.getParentFile().mkdirs();
		Files.writeString(data.toPath(), "{\"music\":true,\"sound\":true,\"gameRegistration\":\"\",\"faceBook\":\"\","
				+ "\"imageVersion\":0,\"rewardStartTime\":" + (System.currentTimeMillis() - hours * 3600000L)
				+ ",\"rewardedDay\":" + day + ",\"initialDisplay\":" + initialDisplay + ",\"disableNotifications\":false}");
		return data;
	}
}

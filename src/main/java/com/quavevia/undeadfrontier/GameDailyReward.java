/*
 * Runs a six-day login reward streak. Its state is a start time, a day number and a display flag,
 * loaded from and saved to the shared GameData object. A check turns the hours elapsed into the
 * next day's reward, a reset to day 1, or nothing. A chosen reward sets the UI to state 13 and
 * fills its text and score fields. The render call draws the alert with six slots, and the touch
 * call on its confirm button grants the stored score and returns the UI to state 0.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.StringUtils;

public class GameDailyReward implements GameConstants, StringConstants, SpriteConstants {

	private Game game;

	private long rewardStartTime;
	private int rewardedDay;
	private boolean initialDisplay;

	/**
	 * Both stay -1 until the first updateDailyReward call, which caches that day's type and amount
	 * here; later calls keep this cached pair for the text shown while initialDisplay is true.
	 */
	private int initialRewardType = -1;
	private int initialRewardAmt = -1;

	/**
	 * Type and amount passed to scoreUpdate on the confirm tap; the render shows type 1 as coins
	 * and any other type as gems.
	 */
	public int scoreType = -1;
	public int scoreValue = -1;
	
	/**
	 * Set only when the stored day is 0; it lets the confirm tap grant the reward even while
	 * initialDisplay is true, and that tap clears it.
	 */
	public boolean firstLaunch = false;

	/**
	 * One entry per streak day, indexed by day minus 1, with x as the amount and y as the type.
	 */
	private Point[] rewardsStatic;

	public GameDailyReward(Game game) {
		this.game = game;
		readDailyRewardData();
		rewardStartTime = getRewardStartTime();
		rewardedDay = getRewardedDay();
		initialDisplay = getInitialDisplay();
		// rewards
		rewardsStatic = new Point[6];
		addStaticRewardsData();
		// A stored day of -1 starts a streak at day 1 from now, with the flag off, and saves it at
		// once; a day of 0 keeps its stored values and only marks firstLaunch.
		if (getRewardedDay() == -1) {
			setRewardedDay(1);
			setRewardStartTime(game.getCurrentTimeInMills());
			setInitialDisplay(false);
			writeDailyRewardData();
		}else if(getRewardedDay() == 0){
			firstLaunch = true;
		}
	}

	private void addStaticRewardsData() {
		rewardsStatic[0] = new Point(1000, 1);

		rewardsStatic[1] = new Point(2000, 1);

		rewardsStatic[2] = new Point(4000, 1);

		rewardsStatic[3] = new Point(6000, 1);

		rewardsStatic[4] = new Point(8000, 1);

		rewardsStatic[5] = new Point(2, 2);

	}

	/**
	 * Any exception is printed, and fields not yet reached keep their previous values.
	 */
	public void readDailyRewardData() {
		try {
			setRewardStartTime(game.gLoading.gDataDecoder.getGameData()
					.getRewardStartTime());
			setRewardedDay(game.gLoading.gDataDecoder.getGameData()
					.getRewardedDay());
			setInitialDisplay(game.gLoading.gDataDecoder.getGameData()
					.isInitialDisplay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeDailyRewardData() {
		try {
			game.gLoading.gDataDecoder.getGameData().setRewardStartTime(
					getRewardStartTime());
			game.gLoading.gDataDecoder.getGameData().setRewardedDay(
					getRewardedDay());
			game.gLoading.gDataDecoder.getGameData().setInitialDisplay(
					getInitialDisplay());
			// The fields are copied into GameData before the write so the new values are
			// persisted; re-reading afterwards syncs the fields from that same object.
			game.gLoading.gDataWriter.write(game.gLoading.gDataDecoder
					.getGameData());
			readDailyRewardData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRewardStartTime(long startTime) {
		rewardStartTime = startTime;
	}

	public void setRewardedDay(int rewardedDay) {
		this.rewardedDay = rewardedDay;
	}

	public long getRewardStartTime() {
		return rewardStartTime;
	}

	public int getRewardedDay() {
		return rewardedDay;
	}

	public boolean getInitialDisplay() {
		return initialDisplay;
	}

	public void setInitialDisplay(boolean initialDisplay) {
		this.initialDisplay = initialDisplay;
	}

	/**
	 * Hours are measured from the streak start, not from the last claim. With day 1, a check 30
	 * hours after the start falls in 24..47, so the day advances to 2. From the 48th hour on, the
	 * streak resets instead.
	 */
	public void checkDailyRewards() {
		long timeDifference = game.getCurrentTimeInMills() - getRewardStartTime();
		int numHrs = GameUtils.convertTimerHrs(timeDifference);
		int currentDay = getRewardedDay();
		// While the flag is set, the current day's reward is shown again without moving the day or
		// the clock.
		if (initialDisplay) {
			updateDailyReward();
		} else {
			// The upper bound is exclusive, so exactly (day + 1) * 24 hours resets. Fewer
			// than day * 24 hours does nothing.
			if (currentDay < rewardsStatic.length && numHrs >= (currentDay * 24) && numHrs < ((currentDay + 1) * 24)) {
				initialDisplay = false;
				currentDay++;
				setRewardedDay(currentDay);
				writeDailyRewardData();
				updateDailyReward();
			}else if(numHrs >= ((currentDay + 1) * 24)){
				initialDisplay = true;
				setRewardedDay(1);
				setRewardStartTime(game.getCurrentTimeInMills());
				writeDailyRewardData();
			}
		}
	}
	
	/**
	 * Expects rewardedDay in 1..6, since each lookup indexes rewardsStatic at day minus 1.
	 * Example: day 2 reads (2000, 1), giving "Your Day 2 reward is 2000" plus the first won-item
	 * string.
	 */
	private void updateDailyReward(){
		game.ui.setUiState((short) 13);
		// While firstLaunch is set, only the first-call block below fills the score fields.
		if(!firstLaunch){
		scoreType = rewardsStatic[getRewardedDay()-1].y;
		scoreValue = rewardsStatic[getRewardedDay()-1].x;
		}
		if (initialRewardType == -1 && initialRewardAmt == -1) {

			initialRewardType = rewardsStatic[getRewardedDay() - 1].y;
			initialRewardAmt = rewardsStatic[getRewardedDay() - 1].x;
			scoreType = rewardsStatic[getRewardedDay() - 1].y;
			scoreValue = rewardsStatic[getRewardedDay() - 1].x;
		}
		String scoredType = null;
		if(rewardsStatic[getRewardedDay() - 1].y == 1){
			scoredType = STR_DAILYREWARD_WON_ITEM[0];
		}else{
			scoredType = STR_DAILYREWARD_WON_ITEM[1];
		}
		if (initialDisplay) {
			game.ui.setDailyRewardText(StringUtils.getString(
					"Your Day ~ reward is ~ ~", new String[] {
							Integer.toString(getRewardedDay()),
							Integer.toString(initialRewardAmt),
							scoredType }));
		} else {
			game.ui.setDailyRewardText(StringUtils.getString(
					"Your Day ~ reward is ~ ~", new String[] {
							Integer.toString(getRewardedDay()),
							Integer.toString(rewardsStatic[getRewardedDay() - 1].x),
							scoredType }));
		}
	}

	public void updateTouchDailyReward(GameTouchEvent evt) {
		int x = evt.getX();
		int y = evt.getY();
		// Centres frame 10 by taking half the spare width and height, a shift right by one; the
		// render uses the same offsets, so the hit box lines up with the drawing.
		final int alert_x = (Gdx.graphics.getWidth() - game.alertSptSheet
				.getDecoder().getFrameWidth(10)) >> 1;
		final int alert_y = (Gdx.graphics.getHeight() - game.alertSptSheet
				.getDecoder().getFrameHeight(10)) >> 1;
		// Confirm button of the alert box
		Rect buttonConfirm = game.alertSptSheet.getDecoder().getFrameModule(
				13, 10);

		// Reads the module rect as offset plus size: left and top are offsets inside the alert,
		// right is the width and bottom is the height. The bounds are strict, so a touch exactly
		// on an edge misses.
		if (x > (buttonConfirm.left + alert_x)
				&& x < ((buttonConfirm.left + alert_x) + buttonConfirm.right)
				&& y > (buttonConfirm.top + alert_y)
				&& y < (buttonConfirm.bottom + alert_y + buttonConfirm.top)) {
			game.ui.setRewardType(false);
			// Grant the daily reward
			if (!game.screen.dailyRewards.getInitialDisplay()
					|| game.screen.dailyRewards.firstLaunch) {
				if(game.screen.dailyRewards.firstLaunch){
					game.screen.dailyRewards.firstLaunch = false;
				}
				game.ui.scoreUpdate((byte) game.screen.dailyRewards.scoreType,
						1, game.screen.dailyRewards.scoreValue);
			}
			if (game.screen.dailyRewards.getInitialDisplay()) {
				game.screen.dailyRewards.setInitialDisplay(false);
			}
			game.ui.setUiState((short) 0);
			// Pending tap points are then added as type 2, and dialogue 27 opens in state 5,
			// replacing state 0.
			if(UndeadFrontierActivity.tapPointsToGems > 0){
				game.ui.scoreUpdate((byte) 2, 1,
					UndeadFrontierActivity.tapPointsToGems);
				game.ui.setUiState((short) 5);
				game.ui.setCurrentDialogue((byte) 27);
			}
		}

	}

	public void renderDailyReward(SpriteBatch batch, String daily_reward) {
		game.ui.setRewardType(true);
		final int alert_x = (Gdx.graphics.getWidth() - game.alertSptSheet
				.getDecoder().getFrameWidth(10)) >> 1;
		final int alert_y = (Gdx.graphics.getHeight() - game.alertSptSheet
				.getDecoder().getFrameHeight(10)) >> 1;
		game.alertSptSheet.drawFrame(batch, 10, alert_x, alert_y,
				(byte) 0);

		Rect titleRect = game.alertSptSheet.getDecoder().getFrameModule(
				-73, 10);
		// Centres the title vertically in its module: a module height of 60 and a font height of
		// 24 start the text 18 below the module top.
		game.fontJPDBlackOutline_23.drawWrapped(batch, daily_reward, alert_x
				+ titleRect.left, alert_y
				+ titleRect.top
				+ ((titleRect.bottom - game.fontJPDBlackOutline_23
						.getFontHeight()) >> 1), titleRect.right,
				BitmapFont.HAlignment.CENTER);
		game.fontTrebuchetBold_18.setColor(Color.BLACK);

		Rect alertBodyRect = game.alertSptSheet.getDecoder().getFrameModule(
				-23, 10);
		game.fontTrebuchetBold_18.drawWrapped(batch,
				"It's always good to have some extra resources available",
				alert_x + alertBodyRect.left, alert_y + alertBodyRect.top,
				alertBodyRect.right, BitmapFont.HAlignment.CENTER);
		
		// Slot i is hyper frame i of frame 10. a_x adds the gap that centres module 26 in a slot
		// of frame 1's width; for example, a width of 100 and a module width of 40 give 30.
		for (int i = 1; i <= 6; i++) {
			int a_x = game.alertSptSheet.getDecoder().getHyperFrameX(1,
					10, i)
					+ ((game.alertSptSheet.getDecoder().getFrameWidth(
							1) >> 1) - (game.alertSptSheet
							.getDecoder().getModuleWidth(
									26) >> 1));
			int a_y = game.alertSptSheet.getDecoder().getHyperFrameY(1,
					10, i) + 5;
			// The current day's slot gets highlight frame 2, a "Today" label and the score fields;
			// every other slot shows "Day i" and its static amount.
			if (i == game.screen.dailyRewards.getRewardedDay()) {
				game.alertSptSheet.drawFrame(
						batch,
						2,
						alert_x
								+ game.alertSptSheet.getDecoder().getHyperFrameX(
										1, 10, i),
						alert_y
								+ game.alertSptSheet.getDecoder().getHyperFrameY(
										1, 10, i),
						(byte) 0);
				game.fontTrebuchetBold_18
						.drawWrapped(
								batch,
								"Today",
								alert_x
										+ game.alertSptSheet
												.getDecoder()
												.getHyperFrameX(1, 10, i),
								alert_y
										+ a_y
										+ game.alertSptSheet
												.getDecoder()
												.getFrameHeight(1),
								(game.alertSptSheet.getDecoder().getFrameWidth(
										1) - 15),
								BitmapFont.HAlignment.CENTER);
				Rect wonAlertRect = game.alertSptSheet.getDecoder()
						.getFrameModule(-22,
								10);
				game.fontTrebuchetBold_18.drawWrapped(
						batch,
						StringUtils
								.getString(
										"Congrats your day ~ reward is ~ ~",
										new String[] {
												Integer.toString(i),
												Integer.toString(game.screen.dailyRewards.scoreValue),
												game.screen.dailyRewards.scoreType == 1 ? "coins" : "gems", }),
						alert_x + wonAlertRect.left, alert_y
								+ wonAlertRect.top, wonAlertRect.right,
						BitmapFont.HAlignment.CENTER);
				game.fontTrebuchetBold_18.drawWrapped(batch, Integer
						.toString(game.screen.dailyRewards.scoreValue), alert_x
						+ game.alertSptSheet.getDecoder().getHyperFrameX(1,
								10, i), alert_y
						+ a_y
						+ game.alertSptSheet.getDecoder().getModuleHeight(
								26),
						game.alertSptSheet.getDecoder().getFrameWidth(
								1), BitmapFont.HAlignment.CENTER);
			} else {

				game.fontTrebuchetBold_18.drawWrapped(batch, StringUtils
						.getString("Day ~", i), alert_x
						+ game.alertSptSheet.getDecoder().getHyperFrameX(1,
								10, i),
						alert_y
								+ a_y
								+ game.alertSptSheet.getDecoder()
										.getFrameHeight(1),
						(game.alertSptSheet.getDecoder().getFrameWidth(
								1) - 15),
						BitmapFont.HAlignment.CENTER);

				game.fontTrebuchetBold_18
						.drawWrapped(
								batch,
								Integer.toString(game.screen.dailyRewards.rewardsStatic[i - 1].x),
								alert_x
										+ game.alertSptSheet.getDecoder()
												.getHyperFrameX(1, 10, i),
								alert_y
										+ a_y
										+ game.alertSptSheet
												.getDecoder()
												.getModuleHeight(
														26),
								game.alertSptSheet.getDecoder()
										.getFrameWidth(
												1),
								BitmapFont.HAlignment.CENTER);
			}
			// The sixth slot uses module 30 as its icon; the others use module 26.
			if (i == 6) {
				game.alertSptSheet.drawModule(batch, 30, alert_x
						+ a_x, alert_y + a_y, 0, 0, 0, (byte) 0);
			} else {
				game.alertSptSheet.drawModule(batch, 26, alert_x
						+ a_x, alert_y + a_y, 0, 0, 0, (byte) 0);
			}
		}
	}

}

/*
 * Draws a modal game dialog chosen by alertType and maps taps on it back to button codes.
 * drawAlert covers the screen with the UI background, centres the sprite frame whose id equals
 * alertType (frame 18 for type 12 while socialFlyingToAlert is set), then places the title,
 * message and fixed labels inside module rectangles read from the sprite decoder. Each draw stores
 * the centred origin in alertX/alertY, and getClickedButton tests taps against module rectangles
 * offset by that origin, so hit-testing follows the most recent draw. Wave dialogs set bits in the
 * shared reward byte from a wave's income array, and renderRewards draws one icon and value per
 * set bit, then clears the byte.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Waves;

public class GameAlert implements StringConstants, GameConstants {

	/**
	 * Codes returned by getClickedButton; BUTTON_INVALID is returned when no tested rectangle
	 * contains the tap or the alert type has no hit-test case.
	 */
	public static final int BUTTON_ADD_DEFENDER = 10;
	public static final int BUTTON_ADD_RANGE = 11;
	public static final int BUTTON_ADD_RESISTANCE = 9;
	public static final int BUTTON_BUY = 12;
	public static final int BUTTON_CANCEL = 3;
	public static final int BUTTON_CASH_BUY = 5;
	public static final int BUTTON_CLOSE = 7;
	public static final int BUTTON_COINS_BUY = 6;
	public static final int BUTTON_INVALID = -1;
	public static final int BUTTON_NO = 2;
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_REPAIR = 8;
	public static final int BUTTON_SHARE = 4;
	public static final int BUTTON_YES = 1;

	// reward bit flags
	public static final byte COINS = 2;
	public static final byte GEMS = 1;
	public static final byte GOODS = 4;
	public static final byte RANGE = 16;
	public static final byte RESISTANCE = 32;
	public static final byte TIME = 64;
	public static final byte XP = 8;

	/**
	 * Indices into a wave's income array, each matching the flag 1 << index; renderRewards reads
	 * income[3], [1], [2] and [0] for XP, coins, goods and gems.
	 */
	public static final byte REWARD_COINS = 1;
	public static final byte REWARD_GEMS = 0;
	public static final byte REWARD_GOODS = 2;
	public static final byte REWARD_RANGE = 4;
	public static final byte REWARD_RESISTANCE = 5;
	public static final byte REWARD_TIME = 6;
	public static final byte REWARD_XP = 3;

	/**
	 * Dialog sprite whose decoder supplies every frame size, module rectangle and hyperframe used
	 * for layout and hit-testing.
	 */
	XCubeSprite alert;
	/**
	 * Top-left corner of the dialog on screen. The constructor sets it, each drawAlert case
	 * overwrites it, and getClickedButton reads it, so taps are tested against the last drawn
	 * position.
	 */
	public int alertX, alertY;
	private int alertType;
	private Game game;
	/**
	 * When true, alert type 12 is drawn with frame 18 and its message is placed at a fixed module
	 * y instead of being centred.
	 */
	private boolean socialFlyingToAlert = false;

	/**
	 * Starts the dialog centred on frame 3's size; the first drawAlert recentres it on the frame
	 * its alert type actually uses.
	 */
	public GameAlert(Game game, XCubeSprite dialoge, int alertType) {

		alert = dialoge;
		this.alertType = alertType;
		this.game = game;

		// Subtraction binds tighter than >>, so this is (screenWidth - frameWidth) / 2 rounded
		// down; for example 800 and 500 give 150.
		alertX = Gdx.graphics.getWidth() - dialoge.getDecoder().getFrameWidth(3) >> 1;
		alertY = Gdx.graphics.getHeight() - dialoge.getDecoder().getFrameHeight(3) >> 1;
	}

	final private int PADDING = 30;
	final private int IMAGE_PADDING = 10;
	/**
	 * Reward flags built during a draw and consumed by renderRewards, which resets the byte to 0
	 * once the icons are drawn.
	 */
	private byte reward = 0;
	/**
	 * Small 2x2 RGBA texture that drawAlert draws at the origin after every dialog.
	 */
	Texture temp = new Texture(2, 2, Pixmap.Format.RGBA8888);
	final private int ICON_PADDING = 40;
	final private int TEXT_PADDING = 20;

	/**
	 * Renders one frame of the dialog; it must run before getClickedButton because it sets alertX
	 * and alertY. Alert types without a case draw only the background and the small texture.
	 */
	public void drawAlert(SpriteBatch batch, String title, String message) {

		batch.draw(game.ui.getBgTexture(), 0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0f, 0f, 0f, 0f);

		// The 23pt font is shared game state, and some cases leave it white or red, so each draw
		// starts from black.
		game.fontTrebuchetBold_23.setColor(Color.BLACK);

		switch (alertType) {

		case 12:

			byte frameId;

			if (socialFlyingToAlert)
				frameId = 18;
			else
				frameId = 12;

			// Frames differ in size, so the origin is recomputed for the chosen frame;
			// getClickedButton relies on the value stored here.
			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(frameId) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(frameId) >> 1;

			alert.drawFrame(batch, frameId, alertX, alertY, (byte) 0);

			Rect titleRect = alert.getDecoder().getFrameModule(-76, frameId);

			// Vertically centres one line of title in the module; for a box height of 60 and a
			// font height of 24 the text starts 18 pixels below the module top.
			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + ((titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1), titleRect.right, BitmapFont.HAlignment.CENTER);

			// Message x, width and box height always come from frame 12, even when frame 18 is
			// drawn.
			Rect messageRect = alert.getDecoder().getFrameModule(-25, 12);

			float messageWidth = messageRect.right;
			float messageX = alertX + messageRect.left;
			// Centres the wrapped message block; a 100-pixel box holding text 50 pixels tall
			// starts 25 pixels below the box top.
			float messageY = alertY + messageRect.top + ((messageRect.bottom - (int) game.fontTrebuchetBold_23.getWrappedBounds(message, messageWidth).height) >> 1);

			if (socialFlyingToAlert) {
				// In social mode only the y position changes, to the module's fixed y on the drawn
				// frame.
				messageY = alertY + alert.getDecoder().getFrameModuleY(-29, frameId);
				game.fontTrebuchetBold_23.setColor(Color.BLACK);

			}

			game.fontTrebuchetBold_23.drawWrapped(batch, message, messageX, messageY, messageWidth, BitmapFont.HAlignment.CENTER);

			break;

		case 16:

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(16) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(16) >> 1;

			alert.drawFrame(batch, 16, alertX, alertY, (byte) 0);

			titleRect = alert.getDecoder().getFrameModule(-78, 16);

			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + ((titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1), titleRect.right, BitmapFont.HAlignment.CENTER);

			messageRect = alert.getDecoder().getFrameModule(-27, 16);

			messageWidth = messageRect.right;
			messageX = alertX + messageRect.left;
			messageY = alertY + messageRect.top + ((messageRect.bottom - (int) game.fontTrebuchetBold_23.getWrappedBounds(message, messageWidth).height) >> 1);

			game.fontTrebuchetBold_23.drawWrapped(batch, message, messageX, messageY, messageWidth, BitmapFont.HAlignment.CENTER);

			game.fontTrebuchetBold_23.setColor(Color.BLACK);

			break;
		case 17:

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(17) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(17) >> 1;

			alert.drawFrame(batch, 17, alertX, alertY, (byte) 0);

			titleRect = alert.getDecoder().getFrameModule(-79, 17);

			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + ((titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1), titleRect.right, BitmapFont.HAlignment.CENTER);

			messageRect = alert.getDecoder().getFrameModule(-28, 17);

			messageWidth = messageRect.right;
			messageX = alertX + messageRect.left;
			messageY = alertY + messageRect.top + ((messageRect.bottom - (int) game.fontTrebuchetBold_23.getWrappedBounds(message, messageWidth).height) >> 1);

			game.fontTrebuchetBold_23.drawWrapped(batch, message, messageX, messageY, messageWidth, BitmapFont.HAlignment.CENTER);

			break;

		case 2:

			// White 18pt text is used for the Earn and Lose labels and the two cost values below.
			game.fontTrebuchetBold_18.setColor(Color.WHITE);

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(2) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(2) >> 1;

			alert.drawFrame(batch, 2, alertX, alertY, (byte) 0);

			titleRect = alert.getDecoder().getFrameModule(-31, 2);

			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + ((titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1), titleRect.right, BitmapFont.HAlignment.CENTER);

			game.fontTrebuchetBold_23.setColor(Color.WHITE);

			messageRect = alert.getDecoder().getFrameModule(-33, 2);
			// Button labels are placed at their module's top edge without vertical centring.
			game.fontTrebuchetBold_23.drawWrapped(batch, "Fight Now", alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

			messageRect = alert.getDecoder().getFrameModule(-32, 2);
			game.fontTrebuchetBold_23.drawWrapped(batch, "Fight Later", alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

			messageRect = alert.getDecoder().getFrameModule(-35, 2);
			game.fontTrebuchetBold_18.drawWrapped(batch, "Earn", alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.RIGHT);

			messageRect = alert.getDecoder().getFrameModule(-34, 2);
			game.fontTrebuchetBold_18.drawWrapped(batch, "Lose", alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.RIGHT);

			Rect nowRect = alert.getDecoder().getFrameModule(-12, 2);
			Rect laterRect = alert.getDecoder().getFrameModule(-11, 2);
			Rect timerRect = alert.getDecoder().getFrameModule(-14, 2);

			// Both the Now and the Later option show the same fixed cost text.
			game.fontTrebuchetBold_18.drawWrapped(batch, "100", alertX + nowRect.left, alertY + nowRect.top, nowRect.right, BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_18.drawWrapped(batch, "100", alertX + laterRect.left, alertY + laterRect.top, laterRect.right, BitmapFont.HAlignment.CENTER);

			// The countdown line is drawn only while the defence timer still has time left.
			if (game.screen.getDefenceRemainingTimer() > 0L) {
				String time = GameUtils.convertTimer(game.screen.getDefenceRemainingTimer());
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				String timer = StringUtils.getString("Zombies are Coming In ~", time);
				game.fontTrebuchetBold_18.drawWrapped(batch, timer, alertX + timerRect.left, alertY + timerRect.top, timerRect.right, BitmapFont.HAlignment.CENTER);
			}

			// The close icon appears only when inTime is false; getClickedButton applies the same
			// condition before returning BUTTON_CLOSE.
			if (!game.screen.inTime) {
				Rect closeRect = alert.getDecoder().getFrameModule(-13, 2);
				alert.drawModule(batch, 58, alertX + closeRect.left, alertY + closeRect.top, 0, 0, 0, (byte) 0);
			}

			// not enough coins to postpone the fight
			Score scoreObj = game.gLoading.gScoreDecoder.getScore();
			// The threshold of 100 coins matches the hit test that allows BUTTON_CANCEL, so the
			// overlay covers exactly the option that cannot be chosen.
			if (scoreObj.getCoins() < 100) {
				// Hyperframe 5 is the same rectangle getClickedButton tests for BUTTON_CANCEL;
				// frame 13 and the text are drawn over it.
				messageRect = alert.getDecoder().getHyperFrame(5, 2);
				alert.drawFrame(batch, 13, alertX + messageRect.left, alertY + messageRect.top, (byte) 0);
				game.fontTrebuchetBold_18.setColor(Color.WHITE);
				game.fontTrebuchetBold_18.drawWrapped(batch, "Insufficient \n Coins", alertX + messageRect.left, alertY + messageRect.top + ((messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight()) >> 1), messageRect.right, BitmapFont.HAlignment.CENTER);
			}

			break;

		case 43:

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(43) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(43) >> 1;

			alert.drawFrame(batch, 43, alertX, alertY, (byte) 0);

			titleRect = alert.getDecoder().getFrameModule(-76, 43);

			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + ((titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1), titleRect.right, BitmapFont.HAlignment.CENTER);

			messageRect = alert.getDecoder().getFrameModule(-25, 43);

			messageWidth = messageRect.right;
			messageX = alertX + messageRect.left;
			messageY = alertY + messageRect.top + ((messageRect.bottom - (int) game.fontTrebuchetBold_23.getWrappedBounds(message, messageWidth).height) >> 1);

			game.fontTrebuchetBold_23.drawWrapped(batch, message, messageX, messageY, messageWidth, BitmapFont.HAlignment.CENTER);

			break;

		case 36:

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(36) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(36) >> 1;

			alert.drawFrame(batch, 36, alertX, alertY, (byte) 0);

			// Wave that follows the player's current level; its label and income array fill this
			// dialog.
			Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gLoading.gScoreDecoder.getScore().getLevel());

			titleRect = alert.getDecoder().getFrameModule(-51, 36);

			// Offsets the title by half of its wrapped height rather than centring it against the
			// module height.
			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + (game.fontJPDBlackOutline_23.getWrappedBounds(title, titleRect.width()).height / 2f), titleRect.width(), BitmapFont.HAlignment.CENTER);

			// RGB 139, 69, 19 scaled into the 0 to 1 range the font colour expects.
			game.fontTrebuchetBold_23.setColor(139f / 255f, 69f / 255f, 19f / 255f, 1);
			titleRect = alert.getDecoder().getFrameModule(-50, 36);

			game.fontTrebuchetBold_23.drawWrapped(batch, wave.getLabel(), alertX + titleRect.left, alertY + titleRect.top, titleRect.width(), BitmapFont.HAlignment.CENTER);

			game.fontTrebuchetBold_23.setColor(Color.BLACK);

			messageRect = alert.getDecoder().getFrameModule(-42, 36);

			game.fontTrebuchetBold_23.drawWrapped(batch, "Prepare for the fight of your life. \n The zombies are here !!", alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_23.setColor(Color.RED);
			Rect rewardsRect = alert.getDecoder().getFrameModule(-44, 36);

			// The heading spans the whole frame width starting at alertX, so it is centred on the
			// dialog rather than on its module.
			game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", alertX, alertY + rewardsRect.top, alert.getDecoder().getFrameWidth(36), BitmapFont.HAlignment.CENTER);

			game.fontTrebuchetBold_18.setColor(Color.BLACK);

			// Bit i is set when income[i] is nonzero, so income index i lines up with REWARD_*
			// value i and with flag 1 << i (index 3 gives XP = 8). The compound |= narrows to
			// byte. renderRewards clears the bits after drawing, so each draw starts empty.
			for (int i = 0; i < wave.getIncome().length; i++) {
				if (wave.getIncome()[i] != 0)
					reward |= (1 << i);
			}

			// The icon row starts at the bottom edge of the rewards module, just below the
			// heading.
			renderRewards(batch, alertX, alertY, 36, alertY + rewardsRect.top + rewardsRect.bottom, wave);

			break;

		case 51:

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(51) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(51) >> 1;

			alert.drawFrame(batch, 51, alertX, alertY, (byte) 0);

			titleRect = alert.getDecoder().getFrameModule(-52, 51);

			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + (game.fontJPDBlackOutline_23.getWrappedBounds(title, titleRect.width()).height / 2f), titleRect.width(), BitmapFont.HAlignment.CENTER);

			// An unfinished wave shows only the message; a completed wave moves the message to
			// another module and adds the rewards row.
			if (!game.defence.getZombieWave().isCompleted()) {

				game.fontTrebuchetBold_23.setColor(Color.BLACK);

				messageRect = alert.getDecoder().getFrameModule(-46, 51);

				game.fontTrebuchetBold_23.drawWrapped(batch, message, alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

			} else {

				game.fontTrebuchetBold_23.setColor(Color.BLACK);

				messageRect = alert.getDecoder().getFrameModule(-62, 51);

				game.fontTrebuchetBold_23.drawWrapped(batch, message, alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

				game.fontTrebuchetBold_18.setColor(Color.BLACK);

				game.fontTrebuchetBold_23.setColor(Color.RED);

				rewardsRect = alert.getDecoder().getFrameModule(-48, 51);

				game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", alertX, alertY + rewardsRect.top, alert.getDecoder().getFrameWidth(51), BitmapFont.HAlignment.CENTER);

				// Same bit building as alert type 36, but read from the zombie wave in progress
				// instead of the next wave.
				for (int i = 0; i < game.defence.getZombieWave().getIncome().length; i++) {
					if (game.defence.getZombieWave().getIncome()[i] != 0)
						reward |= (1 << i);
				}

				// The icon row starts one font height below the top of the rewards heading.
				renderRewards(batch, alertX, alertY, 51, alertY + rewardsRect.top + game.fontTrebuchetBold_23.getFontHeight(), game.defence.getZombieWave());

			}

			break;

		case 37:

			alertX = Gdx.graphics.getWidth() - alert.getDecoder().getFrameWidth(37) >> 1;
			alertY = Gdx.graphics.getHeight() - alert.getDecoder().getFrameHeight(37) >> 1;

			alert.drawFrame(batch, 37, alertX, alertY, (byte) 0);

			titleRect = alert.getDecoder().getFrameModule(-52, 37);

			game.fontJPDBlackOutline_23.drawWrapped(batch, title, alertX + titleRect.left, alertY + titleRect.top + (game.fontJPDBlackOutline_23.getWrappedBounds(title, titleRect.width()).height / 2f), titleRect.width(), BitmapFont.HAlignment.CENTER);

			// Same layout and logic as alert type 51, using frame 37's modules.
			if (!game.defence.getZombieWave().isCompleted()) {

				game.fontTrebuchetBold_23.setColor(Color.BLACK);

				messageRect = alert.getDecoder().getFrameModule(-46, 37);

				game.fontTrebuchetBold_23.drawWrapped(batch, message, alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

			} else {

				game.fontTrebuchetBold_23.setColor(Color.BLACK);

				messageRect = alert.getDecoder().getFrameModule(-62, 37);

				game.fontTrebuchetBold_23.drawWrapped(batch, message, alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

				game.fontTrebuchetBold_18.setColor(Color.BLACK);

				game.fontTrebuchetBold_23.setColor(Color.RED);

				rewardsRect = alert.getDecoder().getFrameModule(-48, 37);

				game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", alertX, alertY + rewardsRect.top, alert.getDecoder().getFrameWidth(37), BitmapFont.HAlignment.CENTER);

				for (int i = 0; i < game.defence.getZombieWave().getIncome().length; i++) {
					if (game.defence.getZombieWave().getIncome()[i] != 0)
						reward |= (1 << i);
				}

				renderRewards(batch, alertX, alertY, 37, alertY + rewardsRect.top + game.fontTrebuchetBold_23.getFontHeight(), game.defence.getZombieWave());

			}

			break;
		}

		// Drawn after every dialog type, including types with no case above.
		batch.draw(temp, 0, 0);

	}

	/**
	 * Returns the button code whose rectangle contains (x, y), using the origin stored by the last
	 * drawAlert.
	 */
	public int getClickedButton(int x, int y) {

		int status = BUTTON_INVALID;
		Rect buttonRect;

		switch (alertType) {

		case 12:

			buttonRect = alert.getDecoder().getFrameModule(37, 12);

			// Bounds are strict, so edge pixels miss. In these module rectangles right holds the
			// width and bottom holds the height, which are added to left and top to get the far
			// edges.
			if (x > (alertX + buttonRect.left) && x < (alertX + buttonRect.left + buttonRect.right)) {
				if (y > alertY + buttonRect.top && y < (alertY + buttonRect.bottom + buttonRect.top)) {
					status = BUTTON_OK;
				}
			}

			break;

		case 17:

			buttonRect = alert.getDecoder().getFrameModule(37, 17);

			if (x > (alertX + buttonRect.left) && x < (alertX + buttonRect.left + buttonRect.right)) {
				if (y > alertY + buttonRect.top && y < (alertY + buttonRect.bottom + buttonRect.top)) {
					status = BUTTON_OK;
				}
			}

			// Tested after OK without a break, so if the two rectangles overlap, SHARE wins.
			buttonRect = alert.getDecoder().getFrameModule(36, 17);

			if (x > (alertX + buttonRect.left) && x < (alertX + buttonRect.left + buttonRect.right)) {
				if (y > alertY + buttonRect.top && y < (alertY + buttonRect.bottom + buttonRect.top)) {
					status = BUTTON_SHARE;
				}
			}

			break;

		case 2:

			// Hyperframe rectangles use the same left, top, width, height layout as the module
			// rectangles.
			buttonRect = alert.getDecoder().getHyperFrame(6, 2);

			if (x > (alertX + buttonRect.left) && x < (alertX + buttonRect.left + buttonRect.right)) {
				if (y > alertY + buttonRect.top && y < (alertY + buttonRect.bottom + buttonRect.top)) {
					status = BUTTON_OK;
				}
			}

			buttonRect = alert.getDecoder().getHyperFrame(5, 2);

			if (x > (alertX + buttonRect.left) && x < (alertX + buttonRect.left + buttonRect.right)) {
				// Refused below 100 coins, the same condition under which drawAlert covers this
				// rectangle with the insufficient-coins overlay; such a tap falls through to the
				// close test or stays BUTTON_INVALID.
				if (y > alertY + buttonRect.top && y < (alertY + buttonRect.bottom + buttonRect.top) && game.gLoading.gScoreDecoder.getScore().getCoins() >= 100) {
					status = BUTTON_CANCEL;
				}
			}

			buttonRect = alert.getDecoder().getFrameModule(-13, 2);

			if (x > (alertX + buttonRect.left) && x < (alertX + buttonRect.left + buttonRect.right)) {
				// Requires inTime to be false, matching when drawAlert shows the close icon, so a
				// hidden close area is never returned.
				if (y > alertY + buttonRect.top && y < (alertY + buttonRect.bottom + buttonRect.top) && !game.screen.inTime) {
					status = BUTTON_CLOSE;
				}
			}

			break;

		case 16:

			buttonRect = alert.getDecoder().getFrameModule(31, 16);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_YES;
				}
			}

			buttonRect = alert.getDecoder().getFrameModule(33, 16);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_NO;
				}
			}

			break;

		case 43:

			buttonRect = alert.getDecoder().getFrameModule(32, 43);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_CANCEL;
					// This break leaves the whole switch, so a tap inside the cancel rectangle
					// never reaches the BUY test even if the rectangles overlap.
					break;
				}
			}

			buttonRect = alert.getDecoder().getFrameModule(34, 43);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_BUY;
				}
			}

			break;

		case 36:

			buttonRect = alert.getDecoder().getFrameModule(13, 36);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_OK;
				}
			}

			break;

		case 51:

			buttonRect = alert.getDecoder().getFrameModule(13, 51);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_OK;
				}
			}

			break;

		case 37:

			buttonRect = alert.getDecoder().getFrameModule(37, 37);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_OK;
				}
			}

			buttonRect = alert.getDecoder().getFrameModule(36, 37);

			if (x > (alertX + buttonRect.left) && x < alertX + buttonRect.left + buttonRect.right) {
				if (y > (alertY + buttonRect.top) && y < alertY + buttonRect.bottom + buttonRect.top) {
					status = BUTTON_SHARE;
				}
			}

			break;
		}

		return status;
	}

	public void setSocialFlyingToAlert(boolean value) {

		socialFlyingToAlert = value;
	}

	public boolean getSocialFlyingToAlert() {

		return socialFlyingToAlert;
	}

	/**
	 * Lays out one row of reward icons, each followed by its value, starting at iconStrtY. It
	 * reads the reward bits set by the caller and the matching income entries, then clears the
	 * bits.
	 */
	private void renderRewards(SpriteBatch batch, int frameX, int frameY, int frameID, int iconStrtY, Waves wave) {

		int rewardCount = getBitCount(reward);

		// Moves the row left of the frame centre by one icon width per reward; with frame width
		// 400, frameX 100, two rewards and a 32-pixel icon, the row starts at 200 + 100 - 64 =
		// 236.
		int iconStrtX = (alert.getDecoder().getFrameWidth(frameID) >> 1) + frameX - (alert.getDecoder().getModuleWidth(15) * rewardCount);

		int imgHeight = alert.getDecoder().getModuleHeight(15);

		// Value text is centred against the XP icon's height, which every icon in the row also
		// uses as its reference height.
		int valueY = iconStrtY + ((imgHeight - game.fontTrebuchetBold_23.getFontHeight()) >> 1);

		game.fontTrebuchetBold_23.setColor(Color.BLACK);
		int value;

		// Drawing order is XP, coins, goods, gems; only these four flags have a branch, although
		// higher bits still count toward the starting offset.
		if ((reward & XP) == XP) {
			value = wave.getIncome()[3];
			alert.drawModule(batch, 15, iconStrtX, iconStrtY, 0, 0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, "" + value, iconStrtX + alert.getDecoder().getModuleWidth(15), valueY);

			// Advances past the icon, its value text and a 40-pixel gap; a 32-pixel icon with
			// 30-pixel text moves x by 102.
			iconStrtX += (alert.getDecoder().getModuleWidth(15) + game.fontTrebuchetBold_23.getWidth("" + value) + IMAGE_PADDING * 4);
		}

		if ((reward & COINS) == COINS) {

			value = wave.getIncome()[1];

			// Icons of other heights are centred vertically against the XP icon's height so the
			// row lines up.
			alert.drawModule(batch, 26, iconStrtX, iconStrtY + ((imgHeight - alert.getDecoder().getModuleHeight(26)) >> 1), 0, 0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, "" + value, iconStrtX + alert.getDecoder().getModuleWidth(26), valueY);

			iconStrtX += (alert.getDecoder().getModuleWidth(26) + game.fontTrebuchetBold_23.getWidth("" + value) + IMAGE_PADDING * 4);
		}

		if ((reward & GOODS) == GOODS) {

			value = wave.getIncome()[2];

			alert.drawModule(batch, 88, iconStrtX, iconStrtY + ((imgHeight - alert.getDecoder().getModuleHeight(88)) >> 1), 0, 0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, "" + value, iconStrtX + alert.getDecoder().getModuleWidth(88), valueY);

			iconStrtX += (alert.getDecoder().getModuleWidth(88) + game.fontTrebuchetBold_23.getWidth("" + value) + IMAGE_PADDING * 4);
		}

		if ((reward & GEMS) == GEMS) {

			value = wave.getIncome()[0];

			alert.drawModule(batch, 30, iconStrtX, iconStrtY + ((imgHeight - alert.getDecoder().getModuleHeight(30)) >> 1), 0, 0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, "" + value, iconStrtX + alert.getDecoder().getModuleWidth(30), valueY);

			iconStrtX += (alert.getDecoder().getModuleWidth(30) + game.fontTrebuchetBold_23.getWidth("" + value) + IMAGE_PADDING * 4);
		}
		// Resetting here keeps the next draw from adding to this frame's bits, since drawAlert
		// only ORs bits in.
		reward = 0;
	}

	/**
	 * Counts set bits by testing the low bit and shifting right while the value is positive; 11
	 * (binary 1011) gives 3. A negative byte skips the loop and returns 0.
	 */
	public byte getBitCount(byte r) {

		byte count = 0;

		while (r > 0) {
			count += (r & 1);
			r >>= 1;
		}

		return count;
	}

}

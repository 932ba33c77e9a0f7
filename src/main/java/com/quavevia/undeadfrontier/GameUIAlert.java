/*
 * Shows the game's modal alerts and handles taps on them, with the byte in currentDialogue
 * choosing which alert is active. Callers pick an alert with setCurrentDialogue. Each frame,
 * render draws it through renderAlert, which uses the shared yes/no or single-button alert widgets
 * for plain messages and custom sprite-sheet layouts for the defence, reward, inventory and
 * storage-slot dialogs. updateAlertTouch switches on the same code to map a tap to a button, then
 * changes the UI state, game mode, score, inventory counts or the object being edited. The custom
 * layouts save their centred origin in alertX and alertY, and the slot boxes in storageSlots,
 * while rendering; the touch code hit-tests against those saved values, so an alert has to be
 * drawn before its taps are handled.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.Log;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Waves;

import java.util.ArrayList;

/**
 * Implements the two constant interfaces so that names such as STR_ENTITY_ICON_TEXT can be used
 * here without qualification.
 */
public class GameUIAlert implements GameConstants, StringConstants {

	/**
	 * Means no alert is shown, and is the starting value of both currentDialogue and prevDialogue.
	 * Neither switch has a case for it, so nothing is drawn and every tap returns false.
	 */
	public static final byte ALERT_NONE = -1;

	/**
	 * Alert codes used as the case labels in renderAlert and updateAlertTouch. They are bytes, so
	 * a new code must stay in the byte range, and an alert needs a case in both switches to be
	 * drawn and to be closable.
	 */
	public static final byte ALERT_INSUFFICIENT_COINS = 0;
	public static final byte ALERT_INSUFFICIENT_GEMS = 1;
	public static final byte ALERT_INSUFFICIENT_GOODS = 2;
	public static final byte ALERT_PURCHASE = 3;
	public static final byte ALERT_POPULATION = 4;
	public static final byte ALERT_NETWORK_ERROR = 5;
	public static final byte ALERT_FB_POST = 6;
	public static final byte ALERT_EDIT_WRONG_MOVE = 7;
	public static final byte ALERT_REACHED_MAX_VALUE = 8;
	public static final byte ALERT_DEFENCE_MODE_START = 9;
	public static final byte ALERT_DEFENCE_MODE_END = 10;
	public static final byte ALERT_INSUFFICIENT_MAXPOPULATION = 11;
	public static final byte ALERT_EXIT_GAME = 12;
	public static final byte ALERT_UNLOCKOBJECT = 13;
	public static final byte ALERT_MAXCOUNT_REACHED = 14;
	public static final byte ALERT_LEVEL_COUNT_REACHED = 15;
	public static final byte ALERT_FIGHT_NOW = 16;
	public static final byte ALERT_UNLOCK_RESISTANCE = 17;
	public static final byte ALERT_UNLOCK_RANGE = 18;
	public static final byte ALERT_UNLOCK_DEFENDER = 19;
	public static final byte ALERT_GAMEVERSION_UPDATE = 20;
	public static final byte ALERT_CONTACT_US_VALIDATION = 21;
	public static final byte ALERT_NOTIFICATIONS = 22;
	public static final byte ALERT_UNLOCK_MAXIMUM_RANGE = 23;
	public static final byte ALERT_ADD_DEFENDER = 24;
	public static final byte ALERT_REQUIRES_LEVEL = 25;
	public static final byte ALERT_NO_EDIT_MODE_TUTORIAL_LEVEL = 26;
	public static final byte ALERT_TAPJOY_GEMS_ADDED = 27;
	public static final byte ALERT_OBJECT_DELETE_CONFIRMATION = 28;
	public static final byte ALERT_PICTURE_SAVED_TO_ALBUM = 29;
	public static final byte ALERT_UPDATE_MARKET = 30;
	public static final byte ALERT_PICTURE_SAVED_TO_FACEBOOK_WALL = 31;
	public static final byte ALERT_CONTACT_US_CONFORMATION = 32;
	public static final byte ALERT_BUY_INVENTORY_SLOTS = 33;
	public static final byte ALERT_CANT_SEND_TO_INVENTORY = 34;
	public static final byte ALERT_ADD_COWBOY_TO_RESTOCK = 35;

	/**
	 * The active alert and the one it replaced. Both are written only through setCurrentDialogue
	 * and setPrevDialogue.
	 */
	private byte currentDialogue = -1;
	private byte prevDialogue = -1;

	/**
	 * Figures for the ALERT_INSUFFICIENT_GEMS message. buyStorageSlots fills both when the player
	 * cannot afford a slot pack, and together with nearestGemsCost they become the three
	 * placeholders of that message.
	 */
	public int insufficientGems = 0;
	public int nearestGems = 0;
	/**
	 * Scratch rectangles that the render methods overwrite on every frame. The code treats a Rect
	 * from the sprite decoder as x, y, width and height, reading right and bottom as the sizes.
	 */
	Rect titleRect;
	Rect messageRect;
	Rect rewardsRect;

	/**
	 * Box for the wrapped message in renderInventoryMove, recomputed on each draw.
	 */
	float messageWidth;
	float messageX;
	float messageY;

	private final int ICON_PADDING = 40;
	/**
	 * Horizontal gap that renderRewards leaves after each reward value before the next icon.
	 */
	private final int TEXT_PADDING = 20;

	/**
	 * Price shown as the third placeholder of the insufficient-gems message. It is a float, so it
	 * prints in Java float form, for example 4.99f as "4.99".
	 */
	public float nearestGemsCost;

	public final static byte REWARD_GEMS = 0;
	public final static byte REWARD_COINS = 1;
	public final static byte REWARD_GOODS = 2;
	public final static byte REWARD_XP = 3;
	public final static byte REWARD_RANGE = 4;
	public final static byte REWARD_RESISTANCE = 5;
	public final static byte REWARD_TIME = 6;

	/**
	 * Bit flags for the reward mask. Each one equals 1 << i for the wave income index it
	 * represents: GEMS for index 0, COINS for 1, GOODS for 2 and XP for 3. RANGE, RESISTANCE and
	 * TIME continue the pattern at bits 4 to 6, but renderRewards tests only the first four.
	 */
	public final static byte GEMS = 1;
	public final static byte COINS = 2;
	public final static byte XP = 8;
	public final static byte GOODS = 4;
	public final static byte TIME = 64;
	public final static byte RANGE = 16;
	public final static byte RESISTANCE = 32;

	/**
	 * Reward bit mask. The fight render methods OR in one bit for each non-zero wave income just
	 * before calling renderRewards, which reads the mask and clears it again.
	 */
	private byte reward = 0;

	private Game game;
	/**
	 * Top-left corner of the last custom alert frame that was drawn. Touch handlers add it to
	 * module rectangles to build hit boxes, so it has to come from the frame that is on screen.
	 */
	int alertX = 0;
	int alertY = 0;

	/**
	 * Screen positions of the purchasable slot boxes, rebuilt on each draw of the buy-slots alert.
	 * buyStorageSlots matches a tap against them by list index.
	 */
	public ArrayList<Point> storageSlots = new ArrayList<Point>();

	/**
	 * Message for ALERT_CANT_SEND_TO_INVENTORY. The Add-to-inventory handler overwrites it with
	 * the reason before that alert is drawn.
	 */
	private String inventoryStr = "Buildings under construction cannot be sent to inventory.";

	private GameFacebook gFacebook;

	/**
	 * Only stores the two references. No drawing or state change happens until an alert is
	 * selected.
	 */
	public GameUIAlert(Game game, GameFacebook gFacebook) {
		this.game = game;
		this.gFacebook = gFacebook;
	}

	/**
	 * Records the outgoing alert as previous before switching, so selecting the same code twice
	 * makes both fields equal. A network error raised while the game state is 5 or 6 first writes
	 * and uploads the user session, before the alert replaces the current one.
	 */
	public void setCurrentDialogue(byte dialogue) {
		if ((game.getState() == 6 || game.getState() == 5)
				&& dialogue == ALERT_NETWORK_ERROR) {
			game.gLoading.writeAndUploadUserSession();
		}
		setPrevDialogue(currentDialogue);
		currentDialogue = dialogue;
	}

	/**
	 * @return the dialogue
	 */
	public byte getCurrentDialogue() {
		return currentDialogue;
	}

	public void setPrevDialogue(byte prevDialogue) {
		this.prevDialogue = prevDialogue;
	}

	public byte getPrevDialogue() {
		return prevDialogue;
	}

	/**
	 * Returns true for exactly five codes: defence start, defence end, fight now, version update
	 * and wrong edit move. Every other code, ALERT_NONE included, gives false.
	 */
	public boolean isRewardedAlert(byte alert) {
		if (alert == ALERT_DEFENCE_MODE_END || alert == ALERT_DEFENCE_MODE_START || alert == ALERT_FIGHT_NOW
				|| alert == ALERT_GAMEVERSION_UPDATE || alert == ALERT_EDIT_WRONG_MOVE)
			return true;
		else
			return false;
	}

	/**
	 * Opens and closes the batch itself, so the caller must not have begun it; libGDX throws when
	 * begin is called twice. Any pending edit object is reset on every frame, except while the
	 * delete confirmation is showing, because that dialog still needs the object.
	 */
	public void render(SpriteBatch batch) {
		batch.begin();
		if (game.gManager.gameSocial.gamePlaceNEditObj.temp_obj != null && getCurrentDialogue() != ALERT_OBJECT_DELETE_CONFIRMATION) {
			game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
		}

		renderAlert(batch);
		batch.end();
	}

	/**
	 * Expects an open batch. A code without a case, such as ALERT_NONE, draws nothing.
	 */
	public void renderAlert(SpriteBatch batch) {
		switch (currentDialogue) {
		case ALERT_PURCHASE:

			game.alertYesNo.drawAlert(batch, "Confirmation", game.gManager.ui.getPurchaseDialogue());
			break;

		case ALERT_INSUFFICIENT_COINS:

			game.alertNeutral.drawAlert(batch, "Warning",
					"Insufficient Coins to complete your tasks. Collect from houses.");
			break;

		case ALERT_INSUFFICIENT_GEMS:
			// The three values fill the ~ markers in order. For example, 18 missing gems, a 25-gem
			// pack and a cost of 4.99 give "You need 18 more gem(s) to make this purchase.
			// Purchase 25 gems for 4.99$."
			String insuffStr = StringUtils.getString(
					"You need ~ more gem(s) to make this purchase. Purchase ~ gems for ~$.", new String[] {
							insufficientGems + "", nearestGems + "", nearestGemsCost + "" });
			game.alertYesNo.drawAlert(batch, "Confirmation", insuffStr);

			break;

		case ALERT_INSUFFICIENT_GOODS:
			game.alertNeutral.drawAlert(batch, "Warning",
					"Insufficient Goods to complete your tasks. Harvest more crops and animals.");
			break;

		case ALERT_INSUFFICIENT_MAXPOPULATION:
			game.alertNeutral.drawAlert(batch, "Warning",
					"The town population is lower than the current population limit. \n Can't resale this Townbuilding !!");
			break;

		case ALERT_POPULATION:
			game.alertNeutral.drawAlert(batch, "Warning",
					"The current population is over-crowding beyond the total population limit. \n Buy a Townbuilding for the increasing population !!");
			break;

		case ALERT_FB_POST:
			game.alertNeutral.drawAlert(batch, "Warning", "Your image is posted onto facebook");
			break;

		case ALERT_EDIT_WRONG_MOVE:
			game.alertNeutral.drawAlert(batch, "Warning", "Please place object properly");
			break;

		case ALERT_REACHED_MAX_VALUE:
			game.alertNeutral.drawAlert(batch, "Warning", "Reached Max Value");
			break;

		case ALERT_DEFENCE_MODE_START:
			renderDefenceModeStart(batch);
			break;

		case ALERT_DEFENCE_MODE_END:
			// The same alert code shows the win or the loss layout, depending on whether the
			// current zombie wave reports completion.
			if (game.gManager.gameDefence.getZombieWave().isCompleted()) {
				renderFightWon(batch);
			} else
				renderFightLost(batch);
			break;

		case ALERT_EXIT_GAME:
			// Changes the question when the UI is in its reward type, so the player knows that
			// leaving skips the rewards.
			if (game.gManager.ui.isRewaredType()) {
				game.alertYesNo.drawAlert(batch, "Confirmation", "Do you want to exit the game without adding rewards?");
			} else {
				game.alertYesNo.drawAlert(batch, "Confirmation", "Are you sure you want to exit game?");
			}
			break;

		case ALERT_NETWORK_ERROR:
			game.alertNeutral.drawAlert(batch, "Warning", game.gManager.networkErrorStr);
			break;

		case ALERT_GAMEVERSION_UPDATE:
			game.alertNeutral.drawAlert(batch, "Warning", game.gManager.networkErrorStr);
			break;

		case ALERT_CONTACT_US_VALIDATION:
			game.alertNeutral.drawAlert(batch, "Warning", contactUs.contactUsValidationStr);
			break;

		case ALERT_CONTACT_US_CONFORMATION:
			game.alertNeutral.drawAlert(batch, "Your Thoughts Received",
					"Your message has been sucessfully sent! We will send a note back soon");
			break;
		case ALERT_NOTIFICATIONS:
			// The question offers the opposite of the current setting, and the Yes handler flips
			// the stored flag to match.
			if (!game.gManager.ui.isNotificationsDisabled()) {
				game.alertYesNo.drawAlert(batch, "Confirmation", "Are you sure you want to disable notifications?");
			} else {
				game.alertYesNo.drawAlert(batch, "Confirmation", "Are you sure you want to enable notifications?");
			}
			break;

		case ALERT_UNLOCKOBJECT:
			// Crops unlocked through a business building are looked up in entity group 2; other
			// items use the store's currently selected icon group. Both use the store's selected
			// element index.
			if (game.gManager.ui.uiStore.newCropFromBusiness) {
				game.alertYesNo.drawAlert(
						batch,
						"Confirmation",
						StringUtils.getString(
								"Do you want to unlock ~?",
								game.gManager.ui.getEntityObj(2, game.gManager.ui.uiStore.getEntityElement())
										.getLabel()));
			} else {
				game.alertYesNo.drawAlert(
						batch,
						"Confirmation",
						StringUtils.getString("Do you want to unlock ~?", game.gManager.ui.getEntityObj(
								game.gManager.ui.uiStore.getEntityIcon(), game.gManager.ui.uiStore.getEntityElement())
								.getLabel()));
			}
			break;

		case ALERT_MAXCOUNT_REACHED:
			game.alertNeutral.drawAlert(batch, "Warning", "Object Max Count Reached.");
			break;

		case ALERT_LEVEL_COUNT_REACHED:
			game.alertNeutral.drawAlert(batch, "Warning", "Current Level Count Reached.");
			break;

		case ALERT_FIGHT_NOW:
			renderFightNow(batch);
			break;

		case ALERT_UNLOCK_RESISTANCE:
			// Currency type 2 is worded as cash and anything else as coins. For example, a cost of
			// 50 with type 2 reads "Are you sure you want to increase resistance with 50 cash?".
			String[] temp = new String[3];
			temp[0] = "resistance";
			temp[1] = Integer.toString(game.gRangeResistLocking.getResistanceUnlockCost());
			temp[2] = (game.gRangeResistLocking.getResistanceUnlockType() == 2) ? "cash" : "coins";
			game.alertYesNo.drawAlert(batch, "Confirmation",
					StringUtils.getString("Are you sure you want to increase ~ with ~ ~?", temp));
			break;

		case ALERT_UNLOCK_RANGE:
			game.alertYesNo.drawAlert(
					batch,
					"Confirmation",
					StringUtils.getString("Are you sure you want to increase ~ with ~ ~?", new String[] { "range",
							Integer.toString(game.gRangeResistLocking.getRangeUnlockCost()),
							(game.gRangeResistLocking.getRangeUnlockType() == 2) ? "cash" : "coins" }));
			break;

		case ALERT_UNLOCK_DEFENDER:
			String defenederStr[] = new String[3];
			defenederStr[0] = "Cowboy ";
			// The defender cost info carries the price in x and the currency type in y, and y is
			// read the same way as the range and resistance types.
			defenederStr[1] = Integer.toString(game.gRangeResistLocking.getDefenderCostInfo().x);
			defenederStr[2] = (game.gRangeResistLocking.getDefenderCostInfo().y == 2) ? "cash" : "coins";

			game.alertYesNo.drawAlert(batch, "Confirmation",
					StringUtils.getString("Are you sure you want to increase ~ with ~ ~?", defenederStr));
			break;

		case ALERT_TAPJOY_GEMS_ADDED:
			game.alertNeutral.drawAlert(batch, "Done", StringUtils.getString(
					"Congratulations! you have been awarded ~ gems.", UndeadFrontierActivity.tapPointsToGems));
			break;
		case ALERT_UNLOCK_MAXIMUM_RANGE:
			game.alertNeutral.drawAlert(batch, "Warning", "Reached Maximum Range(5 Meters)");
			break;
		case ALERT_ADD_DEFENDER:
			game.alertNeutral.drawAlert(batch, "Done", game.gManager.ui.addDefenderText);
			break;
		case ALERT_REQUIRES_LEVEL:
			GameElements gObj = game.gManager.ui.getEntityObj(
					game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityGroupIndex(),
					game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityItemIndex());
			// Shows the level id of the next unlock step, plus one. For example, with unlock index
			// 1 in a three-entry array and entry 2 having level id 9, the text reads "Requires
			// Level 10". At the last entry i becomes 0, so the text reads "Level 1".
			int i = gObj.getUnlockLevelIndex() >= (gObj.getUnlockLevel().length - 1) ? 0 : gObj.getUnlockLevel()[gObj
					.getUnlockLevelIndex() + 1].getLevelId();
			String str = StringUtils.getString("Requires Level ~ to unlock ~",
					new String[] { (i + 1) + "", gObj.getLabel() });
			game.alertNeutral.drawAlert(batch, "Warning", str);
			break;

		case ALERT_NO_EDIT_MODE_TUTORIAL_LEVEL:
			game.alertNeutral.drawAlert(batch, "Warning", "Object can't be replaced in tutorial mode.");
			break;

		case ALERT_OBJECT_DELETE_CONFIRMATION:
			renderInventoryMove(batch, "Do you want to add to inventory (or) remove permanently?");
			break;

		case ALERT_PICTURE_SAVED_TO_ALBUM:
			game.alertNeutral.drawAlert(batch, "Picture Saved", "Picture saved to your album.");
			break;

		case ALERT_PICTURE_SAVED_TO_FACEBOOK_WALL:
			game.alertNeutral.drawAlert(batch, "Picture Shared", "Picture shared successfully to your Facebook wall.");
			break;

		case ALERT_UPDATE_MARKET:
			game.alertNeutral
					.drawAlert(
							batch,
							"Message",
							"This app cannot connect to Market. Your version of Market may be out of date. You can continue to use this app but you won't be able to make purchases.");
			break;

		case ALERT_BUY_INVENTORY_SLOTS:
			renderBuyInventorySlots(batch);

			break;

		case ALERT_CANT_SEND_TO_INVENTORY:
			game.alertNeutral.drawAlert(batch, "Warning", getInventoryStr());
			break;
		case ALERT_ADD_COWBOY_TO_RESTOCK:
			game.alertNeutral.drawAlert(batch, "Warning", "Add cowboy to restock the business");
			break;
		}
	}

	public void renderInventoryMove(SpriteBatch batch, String message) {

		// Centres frame 53 on the screen. For example, a 1280-pixel-wide screen and a 600-pixel
		// frame give alertX = 680 >> 1 = 340. The delete-confirmation tap handler reuses these
		// field values.
		alertX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(53)) >> 1;
		alertY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(53)) >> 1;

		game.alertSptSheet.drawFrame(batch, 53, alertX, alertY, (byte) 0);

		messageRect = game.alertSptSheet.getDecoder().getFrameModule(-97, 53);

		messageWidth = messageRect.right;
		messageX = alertX + messageRect.left;
		// Centres the wrapped message vertically in its module. For example, a module 120 high
		// holding text 60 high starts 30 pixels below the module top.
		messageY = alertY
				+ messageRect.top
				+ ((messageRect.bottom - (int) game.fontTrebuchetBold_23.getWrappedBounds(message, messageWidth).height) >> 1);

		GameElements obj = game.gManager.ui.getEntityObj(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
				.getObj().getEntityGroupIndex(), game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj()
				.getEntityItemIndex());

		// A crop plot (group 3) whose status is 0 or 6 shows the icon and label of entity group 2,
		// item 0, instead of its own entity.
		if (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex() == 3
				&& (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getObjectStatus() == 0 || game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
						.getObj().getObjectStatus() == 6))
			obj = game.gManager.ui.getEntityObj(2, 0);
		int[][] moduleId = obj.getIcon().getDecoder().getModuleList();
		// Draws the first module of the entity's icon sheet, a quarter of the message top offset
		// in from the frame's left edge and level with the message top.
		obj.getIcon().drawModule(batch, moduleId[0][0], alertX + (messageRect.top >> 2), alertY + messageRect.top, 0, 0,
				0, (byte) 0);

		game.fontJPDBrownOutline_23.setColor(Color.WHITE);
		// The label is centred across the whole frame width, half a module-97 height below the
		// frame top; the font is reset afterwards so other callers do not inherit the white
		// colour.
		game.fontJPDBrownOutline_23.drawWrapped(batch, obj.getLabel(), alertX, alertY
				+ (game.alertSptSheet.getDecoder().getModuleHeight(97) >> 1),
				game.alertSptSheet.getDecoder().getFrameWidth(53), BitmapFont.HAlignment.CENTER);
		game.fontJPDBrownOutline_23.reset();

		game.fontTrebuchetBold_23.drawWrapped(batch, message, messageX, messageY, messageWidth, BitmapFont.HAlignment.CENTER);
		// Only the Add and Delete captions are drawn in black. This method does not reset the
		// colour, so the shared font stays black afterwards.
		game.fontTrebuchetBold_23.setColor(Color.BLACK);

		// Module 55 of frame 53, instances 1 and 2, are the Add and Delete buttons.
		// updateAlertTouch looks up the same rectangles, so the two places must stay in step.
		Rect add = game.alertSptSheet.getDecoder().getFrameModule(55, 53, 1);

		game.fontTrebuchetBold_23.drawWrapped(batch, "Add", alertX + add.left, alertY + add.top
				+ ((add.bottom - game.fontTrebuchetBold_23.getFontHeight()) / 2), add.right, BitmapFont.HAlignment.CENTER);

		Rect delete = game.alertSptSheet.getDecoder().getFrameModule(55, 53, 2);
		game.fontTrebuchetBold_23.drawWrapped(batch, "Delete", alertX + delete.left, alertY + delete.top + 
							((delete.bottom - game.fontTrebuchetBold_23.getFontHeight()) / 2), delete.right, BitmapFont.HAlignment.CENTER);

	}

	/**
	 * Draws the "zombies are coming" dialog from frame 2 of the upgrade sheet, with Fight Now and
	 * Fight Later buttons, their coin amounts, an optional countdown, an optional close button and
	 * an optional insufficient-coins overlay.
	 */
	public void renderDefenceModeStart(SpriteBatch batch) {

		game.fontTrebuchetBold_18.setColor(Color.WHITE);

		alertX = (Gdx.graphics.getWidth() - game.upgrade.getDecoder().getFrameWidth(2)) >> 1;
		alertY = (Gdx.graphics.getHeight() - game.upgrade.getDecoder().getFrameHeight(2)) >> 1;

		game.upgrade.drawFrame(batch, 2, alertX, alertY, (byte) 0);

		titleRect = game.upgrade.getDecoder().getFrameModule(-31, 2);
		game.fontJPDBlackOutline_23.drawWrapped(batch, "Zombies Are Coming..", alertX + titleRect.left, alertY
				+ titleRect.top + ((titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1),
				titleRect.right, BitmapFont.HAlignment.CENTER);

		game.fontTrebuchetBold_23.setColor(Color.WHITE);
		messageRect = game.upgrade.getDecoder().getFrameModule(-33, 2);
		game.fontTrebuchetBold_23.drawWrapped(batch, "Fight Now", alertX + messageRect.left, alertY + messageRect.top,
				messageRect.right, BitmapFont.HAlignment.CENTER);

		messageRect = game.upgrade.getDecoder().getFrameModule(-32, 2);
		game.fontTrebuchetBold_23.drawWrapped(batch, "Fight Later", alertX + messageRect.left, alertY + messageRect.top,
				messageRect.right, BitmapFont.HAlignment.CENTER);

		messageRect = game.upgrade.getDecoder().getFrameModule(-35, 2);
		game.fontTrebuchetBold_18.drawWrapped(batch, "Earn", alertX + messageRect.left, alertY + messageRect.top,
				messageRect.right, BitmapFont.HAlignment.RIGHT);
		messageRect = game.upgrade.getDecoder().getFrameModule(-34, 2);
		game.fontTrebuchetBold_18.drawWrapped(batch, "Lose", alertX + messageRect.left, alertY + messageRect.top,
				messageRect.right, BitmapFont.HAlignment.RIGHT);
		Rect nowRect = game.upgrade.getDecoder().getFrameModule(-12, 2);
		Rect laterRect = game.upgrade.getDecoder().getFrameModule(-11, 2);
		Rect timerRect = game.upgrade.getDecoder().getFrameModule(-14, 2);

		// The hard-coded 100 matches the coins that the Fight Now tap grants and that the Fight
		// Later tap charges.
		game.fontTrebuchetBold_18.drawWrapped(batch, "100", alertX + nowRect.left, alertY + nowRect.top,
				nowRect.right, BitmapFont.HAlignment.CENTER);
		game.fontTrebuchetBold_18.drawWrapped(batch, "100", alertX + laterRect.left, alertY + laterRect.top,
				laterRect.right, BitmapFont.HAlignment.CENTER);

		// The countdown line appears only while the defence timer has time left, and it is drawn
		// in black over the white text above.
		if (game.gManager.gameSocial.getDefenceRemainingTimer() > 0) {
			String time = GameUtils.convertTimer(game.gManager.gameSocial.getDefenceRemainingTimer());

			game.fontTrebuchetBold_18.setColor(Color.BLACK);
			String timer = StringUtils.getString("Zombies are Coming In ~", time);
			game.fontTrebuchetBold_18.drawWrapped(batch, timer, alertX + timerRect.left, alertY + timerRect.top,
					timerRect.right, BitmapFont.HAlignment.CENTER);
		}
		// The close button is drawn only when inTime is false. The tap handler checks the same
		// flag, so an undrawn button cannot be tapped.
		if (!game.gManager.gameSocial.inTime) {

			Rect closeRect = game.upgrade.getDecoder().getFrameModule(-13, 2);
			game.upgrade.drawModule(batch, 58, alertX + closeRect.left, alertY + closeRect.top, 0, 0, 0, (byte) 0);
		}
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		// With fewer than 100 coins, frame 13 covers hyper-frame 5, the same rectangle the tap
		// handler uses for Fight Later. A Later tap in that state ends defence mode without
		// charging anything.
		if (scoreObj.getCoins() < 100) {

			messageRect = game.upgrade.getDecoder().getHyperFrame(5, 2);

			game.upgrade.drawFrame(batch, 13, alertX + messageRect.left, alertY + messageRect.top, (byte) 0);

			game.fontTrebuchetBold_18.setColor(Color.WHITE);
			game.fontTrebuchetBold_18.drawWrapped(batch, "Insufficient \n Coins", alertX + messageRect.left, alertY
					+ messageRect.top
					+ ((messageRect.bottom - game.fontTrebuchetBold_18.getFontHeight()) >> 1), messageRect.right,
					BitmapFont.HAlignment.CENTER);
		}
	}

	/**
	 * Uses local alertX and alertY that hide the fields, so this method leaves the fields
	 * unchanged. The ALERT_BUY_INVENTORY_SLOTS tap case recomputes them with the same formula.
	 */
	public void renderBuyInventorySlots(SpriteBatch batch) {
		int alertX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(54)) >> 1;
		int alertY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(54)) >> 1;

		game.alertSptSheet.drawFrame(batch, 54, alertX, alertY, (byte) 0);

		Rect inventoryHeading = game.alertSptSheet.getDecoder().getFrameModule(-98, 54);

		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		game.fontTrebuchetBold_23.setColor(Color.BLACK);

		game.fontJPDBlackOutline_23.drawWrapped(batch, "Buy More Storage Slots", inventoryHeading.left + alertX,
				inventoryHeading.top + alertY, inventoryHeading.right, BitmapFont.HAlignment.CENTER);

		Rect totalSpace = game.alertSptSheet.getDecoder().getFrameModule(-96, 54);

		int frameWidth = game.alertSptSheet.getDecoder().getFrameWidth(1);

		// Fits as many slot frames as the area can hold and spreads the leftover width as equal
		// gaps. For example, a 600-wide area with 180-wide frames gives count 3 and space (600 -
		// 540) / 4 = 15. x advances by space plus the frame width, and the first box starts at the
		// area's left edge.
		int count = totalSpace.right / frameWidth;
		int space = (totalSpace.right - (count * frameWidth)) / (count + 1);
		byte offset = 10;

		int x = alertX + totalSpace.left;
		int y = alertY + totalSpace.top;

		// Rebuilt on every frame so that list index n is the n-th box drawn. buyStorageSlots
		// depends on that order when it maps a tap back to an inventory object.
		storageSlots.clear();
		for (int i = 0; i < game.gManager.ui.getEntityElementCount(15); i++) {
			// Entries whose group label is "default slots", in any letter case, cannot be bought
			// and are neither drawn nor added to storageSlots.
			if (!game.gLoading.giDecoder.getInventoryObj(true, i).getGroupLabel().equalsIgnoreCase("default slots")) {
				game.alertSptSheet.drawFrame(batch, 1, x, y, (byte) 0);
				game.gManager.ui.uiAlert.storageSlots.add(new Point(x, y));

				game.alertSptSheet.drawModule(batch, 30,
						((frameWidth - game.alertSptSheet.getDecoder().getModuleWidth(30)) / 2) + x, y + offset, 0, 0,
						0, (byte) 0);

				// Prints the pack's gem price for the current level. buyStorageSlots charges the
				// same getValue call with the same arguments.
				game.fontTrebuchetBold_18.drawWrapped(batch, "" + game.gLoading.giDecoder.getInventoryObj(true, i)
						.getValue(game.gManager.ui.getCurrentLevel(), 0, 2), x, y + offset
						+ game.alertSptSheet.getDecoder().getModuleHeight(30), frameWidth, BitmapFont.HAlignment.CENTER);
				// The slot count sits one font height above the box.
				game.fontTrebuchetBold_23.drawWrapped(batch,
						"" + game.gLoading.giDecoder.getInventoryObj(true, i).getSlots() + " slots", x, y
								- game.fontJPDBrownOutline_23.getFontHeight(), frameWidth, BitmapFont.HAlignment.CENTER);
				x = x + space + frameWidth;
			}
		}

		Rect cancelRect = game.alertSptSheet.getDecoder().getFrameModule(55, 54);
		game.fontTrebuchetBold_23.drawWrapped(batch, "Cancel", cancelRect.left + alertX, cancelRect.top + alertY + 
												((cancelRect.bottom - game.fontTrebuchetBold_18.getFontHeight()) / 2),
												cancelRect.right, BitmapFont.HAlignment.CENTER);
		// Both fonts were set to black above, so they are reset before other screens draw with
		// them.
		game.fontTrebuchetBold_18.reset();
		game.fontTrebuchetBold_23.reset();
	}

	/**
	 * Describes the next wave for the player's current level, read from the score, and lists its
	 * rewards.
	 */
	public void renderFightNow(SpriteBatch batch) {

		alertX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(36)) >> 1;
		alertY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(36)) >> 1;

		game.alertSptSheet.drawFrame(batch, 36, alertX, alertY, (byte) 0);

		Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gLoading.gScoreDecoder.getScore().getLevel());

		titleRect = game.alertSptSheet.getDecoder().getFrameModule(-51, 36);
		// The title is pushed down by half its wrapped height inside the title module.
		game.fontJPDBlackOutline_23.drawWrapped(batch, "Fight Now", alertX + titleRect.left, alertY + titleRect.top
				+ ((game.fontJPDBlackOutline_23.getWrappedBounds("Fight Now", titleRect.width()).height) / 2),
				titleRect.width(), BitmapFont.HAlignment.CENTER);

		game.fontTrebuchetBold_23.setColor(0.54509807f, 0.27058825f, 0.07450981f, 1.0f);
		Rect labelRect = game.alertSptSheet.getDecoder().getFrameModule(-50, 36);
		game.fontTrebuchetBold_23.drawWrapped(batch, wave.getLabel(), alertX + labelRect.left, alertY + labelRect.top,
				labelRect.width(), BitmapFont.HAlignment.CENTER);

		game.fontTrebuchetBold_23.setColor(Color.BLACK);
		Rect messageRect1 = game.alertSptSheet.getDecoder().getFrameModule(-42, 36);
		game.fontTrebuchetBold_23.drawWrapped(batch, "Prepare for the fight of your life. \n The zombies are here !!",
				alertX + messageRect1.left, alertY + messageRect1.top, messageRect1.right, BitmapFont.HAlignment.CENTER);

		game.fontTrebuchetBold_23.setColor(Color.RED);
		rewardsRect = game.alertSptSheet.getDecoder().getFrameModule(-44, 36);
		game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", alertX, alertY + rewardsRect.top,
				game.alertSptSheet.getDecoder().getFrameWidth(36), BitmapFont.HAlignment.CENTER);

		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		// Sets bit i for each non-zero income entry. For example, incomes {0, 50, 0, 20} give
		// reward = 2 | 8 = 10, so renderRewards shows coins and XP.
		for (int i = 0; i < wave.getIncome().length; i++) {
			if (wave.getIncome()[i] != 0) {
				reward |= (1 << i);
			}
		}

		// Reward icons start below the rewards module, at its top plus its height.
		renderRewards(batch, alertX, alertY, 36, alertY + rewardsRect.top + rewardsRect.bottom, wave);

	}

	/**
	 * renderAlert calls this only when the wave reports completion, so from there the rewards
	 * branch runs. It rebuilds the reward mask from the finished wave's income before drawing.
	 */
	public void renderFightWon(SpriteBatch batch) {
		alertX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(37)) >> 1;
		alertY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(37)) >> 1;

		game.alertSptSheet.drawFrame(batch, 37, alertX, alertY, (byte) 0);

		titleRect = game.alertSptSheet.getDecoder().getFrameModule(-52, 37);
		game.fontJPDBlackOutline_23.drawWrapped(batch, "Great job!", alertX + titleRect.left, alertY + titleRect.top
				+ ((game.fontJPDBlackOutline_23.getWrappedBounds("Great job!", titleRect.width()).height) / 2),
				titleRect.width(), BitmapFont.HAlignment.CENTER);

		if (game.gManager.gameDefence.getZombieWave().isCompleted()) {
			game.fontTrebuchetBold_23.setColor(Color.BLACK);
			messageRect = game.alertSptSheet.getDecoder().getFrameModule(-62, 37);
			game.fontTrebuchetBold_23.drawWrapped(batch, "Congratulations! \n You saved the town from zombies!",
					alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_18.setColor(Color.BLACK);
			game.fontTrebuchetBold_23.setColor(Color.RED);
			rewardsRect = game.alertSptSheet.getDecoder().getFrameModule(-48, 37);
			game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", alertX, alertY + rewardsRect.top,
					game.alertSptSheet.getDecoder().getFrameWidth(37), BitmapFont.HAlignment.CENTER);

			for (int i = 0; i < game.gManager.gameDefence.getZombieWave().getIncome().length; i++) {
				if (game.gManager.gameDefence.getZombieWave().getIncome()[i] != 0) {
					reward |= (1 << i);
				}

			}

			renderRewards(batch, alertX, alertY, 37,
					alertY + rewardsRect.top + game.fontTrebuchetBold_23.getFontHeight(),
					game.gManager.gameDefence.getZombieWave());
		} else {
			game.fontTrebuchetBold_23.setColor(Color.BLACK);
			messageRect = game.alertSptSheet.getDecoder().getFrameModule(-46, 37);
			game.fontTrebuchetBold_23.drawWrapped(batch, "Congratulations! \n You saved the town from zombies!",
					alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);
		}
	}

	/**
	 * renderAlert calls this only when the wave is not completed, so from there the else branch
	 * runs and no rewards are listed.
	 */
	public void renderFightLost(SpriteBatch batch) {

		alertX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(51)) >> 1;
		alertY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(51)) >> 1;

		game.alertSptSheet.drawFrame(batch, 51, alertX, alertY, (byte) 0);

		titleRect = game.alertSptSheet.getDecoder().getFrameModule(-52, 51);
		game.fontJPDBlackOutline_23.drawWrapped(batch, "ZOMBIE BITE", alertX + titleRect.left, alertY + titleRect.top
				+ ((game.fontJPDBlackOutline_23.getWrappedBounds("ZOMBIE BITE", titleRect.width()).height) / 2),
				titleRect.width(), BitmapFont.HAlignment.CENTER);

		if (game.gManager.gameDefence.getZombieWave().isCompleted()) {
			game.fontTrebuchetBold_23.setColor(Color.BLACK);
			messageRect = game.alertSptSheet.getDecoder().getFrameModule(-62, 51);
			game.fontTrebuchetBold_23
					.drawWrapped(
							batch,
							"You have let the zombies walk past. Repair and rebuild your town.\n Hint: Kill all zombies that enter town to win the wave.",
							alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);

			game.fontTrebuchetBold_18.setColor(Color.BLACK);
			game.fontTrebuchetBold_23.setColor(Color.RED);
			rewardsRect = game.alertSptSheet.getDecoder().getFrameModule(-48, 51);
			game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", alertX, alertY + rewardsRect.top,
					game.alertSptSheet.getDecoder().getFrameWidth(51), BitmapFont.HAlignment.CENTER);

			for (int i = 0; i < game.gManager.gameDefence.getZombieWave().getIncome().length; i++) {
				if (game.gManager.gameDefence.getZombieWave().getIncome()[i] != 0) {
					reward |= (1 << i);
				}
			}
			renderRewards(batch, alertX, alertY, 51,
					alertY + rewardsRect.top + game.fontTrebuchetBold_23.getFontHeight(),
					game.gManager.gameDefence.getZombieWave());
		} else {
			game.fontTrebuchetBold_23.setColor(Color.BLACK);
			messageRect = game.alertSptSheet.getDecoder().getFrameModule(-46, 51);
			game.fontTrebuchetBold_23
					.drawWrapped(
							batch,
							"You have let the zombies walk past. Repair and rebuild your town.\n Hint: Kill all zombies that enter town to win the wave.",
							alertX + messageRect.left, alertY + messageRect.top, messageRect.right, BitmapFont.HAlignment.CENTER);
		}
	}

	/**
	 * Centres the reward row roughly by starting one module-15 width per reward to the left of the
	 * frame's middle. For example, frame width 500 at x 100 with 40-wide icons and two rewards
	 * starts at 250 + 100 - 80 = 270. Rewards are drawn in the order XP, coins, goods, gems, each
	 * as an icon, then its value, then TEXT_PADDING.
	 */
	private void renderRewards(SpriteBatch batch, int frameX, int frameY, int frameID, int iconStrtY, Waves wave) {
		int rewardCount = getBitCount(reward);

		int iconStrtX = (game.alertSptSheet.getDecoder().getFrameWidth(frameID) >> 1)
				+ frameX
				- (game.alertSptSheet.getDecoder().getModuleWidth(15) * rewardCount);
		int valueY = 0;

		int imgHeight = game.alertSptSheet.getDecoder().getModuleHeight(15);
		// Value text is centred vertically against the XP icon's height, and the other icons are
		// centred against that same height, so all values share one baseline.
		valueY = iconStrtY + ((imgHeight - game.fontTrebuchetBold_23.getFontHeight()) >> 1);
		int value;
		game.fontTrebuchetBold_23.setColor(Color.BLACK);
		if ((reward & XP) == XP) {
			value = wave.getIncome()[3];

			game.alertSptSheet.drawModule(batch, 15, iconStrtX, iconStrtY, 0, 0, 0, (byte) 0);
			game.fontTrebuchetBold_23.draw(batch, value + "", iconStrtX
					+ game.alertSptSheet.getDecoder().getModuleWidth(15), valueY);

			iconStrtX += game.alertSptSheet.getDecoder().getModuleWidth(15)
					+ game.fontTrebuchetBold_23.getWidth(value + "") + TEXT_PADDING;
		}
		if ((reward & COINS) == COINS) {
			value = wave.getIncome()[1];
			game.alertSptSheet.drawModule(batch, 26, iconStrtX,
					iconStrtY + ((imgHeight - game.alertSptSheet.getDecoder().getModuleHeight(26)) >> 1), 0, 0, 0,
					(byte) 0);

			game.fontTrebuchetBold_23.draw(batch, value + "", iconStrtX
					+ game.alertSptSheet.getDecoder().getModuleWidth(26), valueY);

			iconStrtX += game.alertSptSheet.getDecoder().getModuleWidth(26)
					+ game.fontTrebuchetBold_23.getWidth(value + "") + TEXT_PADDING;
		}

		if ((reward & GOODS) == GOODS) {
			value = wave.getIncome()[2];

			game.alertSptSheet.drawModule(batch, 88, iconStrtX,
					iconStrtY + ((imgHeight - game.alertSptSheet.getDecoder().getModuleHeight(88)) >> 1), 0, 0, 0,
					(byte) 0);
			game.fontTrebuchetBold_23.draw(batch, value + "", iconStrtX
					+ game.alertSptSheet.getDecoder().getModuleWidth(88), valueY);

			iconStrtX += game.alertSptSheet.getDecoder().getModuleWidth(88)
					+ game.fontTrebuchetBold_23.getWidth(value + "") + TEXT_PADDING;
		}

		if ((reward & GEMS) == GEMS) {
			value = wave.getIncome()[0];

			game.alertSptSheet.drawModule(batch, 30, iconStrtX,
					iconStrtY + ((imgHeight - game.alertSptSheet.getDecoder().getModuleHeight(30)) >> 1), 0, 0, 0,
					(byte) 0);
			game.fontTrebuchetBold_23.draw(batch, value + "", iconStrtX
					+ game.alertSptSheet.getDecoder().getModuleWidth(30), valueY);

			iconStrtX += game.alertSptSheet.getDecoder().getModuleWidth(30)
					+ game.fontTrebuchetBold_23.getWidth(value + "") + TEXT_PADDING;
		}
		// Clears the mask so that the next alert's bits are not combined with this one's.
		reward = 0;
	}

	/**
	 * Counts the set bits by shifting right until the value is zero. For example, 10 (binary 1010)
	 * gives 2. A negative byte fails the loop test at once and gives 0.
	 */
	public byte getBitCount(byte r) {
		byte count = 0;
		while (r > 0) {
			count = (byte) (count + (r & 1));
			r >>= 1;
		}
		return count;
	}

	/**
	 * Only touch event type 0 reaches the alert handlers; all other event types are ignored.
	 */
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {
		switch (evt.getEvent()) {
		case 0:
			updateAlertTouch(evt);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when a tap hit a button that the case treats as handled, and false otherwise,
	 * including taps outside every button. Several cases rely on alertX and alertY from the most
	 * recent render of the same alert.
	 */
	public boolean updateAlertTouch(GameTouchEvent evt) {
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		int x = evt.getX();
		int y = evt.getY();

		switch (currentDialogue) {
		// This if has no break after it, so a tap that misses falls through to the
		// ALERT_INSUFFICIENT_COINS test, which performs the same check.
		case ALERT_NO_EDIT_MODE_TUTORIAL_LEVEL:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
		case ALERT_INSUFFICIENT_COINS:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_NOTIFICATIONS:
			// As this switch uses them, the yes/no widget reports 1 for yes and 2 for no, and the
			// single-button widget reports 0 for its button.
			if (game.alertYesNo.getClickedButton(x, y) == 1) {
				game.gLoading.gDataDecoder.getGameData().setNotificationsDisabled(
						!game.gManager.ui.isNotificationsDisabled());
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			if (game.alertYesNo.getClickedButton(x, y) == 2) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_INSUFFICIENT_GEMS:
		case ALERT_PURCHASE:
			// Confirming starts a purchase request named by the purchase object's label, trimmed
			// and lower-cased, and records the start time before the request is sent.
			if (game.alertYesNo.getClickedButton(x, y) == 1) {
				game.gManager.ui.purchaseStartTimer = game.getCurrentTimeInMills();
				UndeadFrontierActivity.getInstance();
				UndeadFrontierActivity.pHandler.request(game.gManager.ui.getPurchaseObject().getLabel()
						.trim().toLowerCase());
				game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
				return true;
			} else if (game.alertYesNo.getClickedButton(x, y) == 2) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_INSUFFICIENT_GOODS:
		case ALERT_REACHED_MAX_VALUE:
		case ALERT_FB_POST:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
				return true;
			}
			break;

		case ALERT_MAXCOUNT_REACHED:
		case ALERT_UNLOCK_MAXIMUM_RANGE:
		case ALERT_PICTURE_SAVED_TO_FACEBOOK_WALL:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_LEVEL_COUNT_REACHED:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
				return true;
			}
			break;

		case ALERT_CONTACT_US_VALIDATION:
			// Returns to the contact form and restores the field that failed validation. This case
			// does not return true, so the method still reports false.
			if (game.alertNeutral.getClickedButton(evt.getX(), evt.getY()) == 0) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_CONTACTUS);
				game.gManager.ui.uiContactUs.contact.setActiveField(contactUs.validationActiveField);
			}
			break;

		case ALERT_NETWORK_ERROR:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				// Raises the network intent and then finishes the game, so no UI state is
				// restored.
				UndeadFrontierActivity.getInstance().riseNetworkIntent();
				game.finish(false);
				return true;
			}
			break;

		case ALERT_CONTACT_US_CONFORMATION:
			if (game.alertNeutral.getClickedButton(evt.getX(), evt.getY()) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_EDIT_WRONG_MOVE:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				return true;
			}
			break;

		case ALERT_UPDATE_MARKET:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_BUY_INVENTORY_SLOTS:

			// Recomputed here because renderBuyInventorySlots keeps its origin in locals.
			alertX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(54)) >> 1;
			alertY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(54)) >> 1;

			// Modules 97 and 55 are both treated as cancel areas and return to the game. A tap
			// inside the slot area (module -96) is passed to buyStorageSlots, which finds the box
			// that was hit.
			Rect buyCancel1 = game.alertSptSheet.getDecoder().getFrameModule(97, 54);
			Rect buyCancel2 = game.alertSptSheet.getDecoder().getFrameModule(55, 54);
			Rect slotsSpace = game.alertSptSheet.getDecoder().getFrameModule(-96, 54);
			if ((x > alertX + buyCancel1.left && x < alertX + buyCancel1.left + buyCancel1.right
					&& y > alertY + buyCancel1.top && y < alertY + buyCancel1.bottom + buyCancel1.top)
					|| (x > alertX + buyCancel2.left && x < alertX + buyCancel2.left + buyCancel2.right
							&& y > alertY + buyCancel2.top && y < alertY + buyCancel2.bottom + buyCancel2.top)) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
			} else if (x > alertX + slotsSpace.left && x < alertX + slotsSpace.left + slotsSpace.right
					&& y > alertY + slotsSpace.top && y < alertY + slotsSpace.bottom + slotsSpace.top) {
				buyStorageSlots(evt.getX(), evt.getY());
			}

			break;

		case ALERT_POPULATION:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				// Sends the player to the store, opened on entity icon 6, so they can buy more
				// population capacity.
				game.gManager.ui.uiStore.setEntityElementPadding(0);
				game.gManager.ui.uiStore.setEntityIcon((short) 6);
				game.gManager.ui.updateObjectLock(6);
				game.gManager.ui.uiStore.setEntityIconIndex(3);
				game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
				return true;
			}
			break;

		case ALERT_INSUFFICIENT_MAXPOPULATION:
			if (game.alertNeutral.getClickedButton(evt.getX(), evt.getY()) == 0) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				return true;
			}
			break;

		case ALERT_OBJECT_DELETE_CONFIRMATION:
			// Hit boxes are offset by the alertX and alertY that renderInventoryMove last stored,
			// so this alert has to have been drawn.
			Rect add = game.alertSptSheet.getDecoder().getFrameModule(55, 53, 1);
			Rect delete = game.alertSptSheet.getDecoder().getFrameModule(55, 53, 2);
			Rect cancel = game.alertSptSheet.getDecoder().getFrameModule(97, 53);

			if (x > alertX + delete.left && x < alertX + delete.left + delete.right && y > alertY + delete.top
					&& y < alertY + delete.bottom + delete.top) {

				// The UI changes only when uiEditDelete reports success; a failed delete still
				// consumes the tap and leaves the dialog open.
				if (game.gManager.gameSocial.gamePlaceNEditObj.uiEditDelete()) {
					game.gManager.ui.uiInventory.tempObjFromInventory = false;
					setCurrentDialogue(ALERT_NONE);
					game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				}
				return true;
			} else if (x > alertX + cancel.left && x < alertX + cancel.left + cancel.right && y > alertY + cancel.top
					&& y < alertY + cancel.bottom + cancel.top) {
				// Cancelling puts an object that came from the inventory back there and raises the
				// inventory count by one. An object already on the map is just released from
				// editing.
				if (game.gManager.ui.uiInventory.tempObjFromInventory) {
					game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().moveToInventory(true);
					game.gManager.gameSocial.gamePlaceNEditObj.resetInventoryObj();
					game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory
							.getTotalInventoryObjs() + 1);
				} else {
					game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
				}
				game.gManager.ui.uiInventory.tempObjFromInventory = false;
				game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);

				return true;
			} else if (x > alertX + add.left && x < alertX + add.left + add.right && y > alertY + add.top
					&& y < alertY + add.bottom + add.top) {
				// Three refusals are checked in order: a road-group building still under
				// construction, a crop plot whose status is neither 0 nor 6, and a zombified
				// road-group building. Each one opens the cannot-send alert with its own reason.
				if (game.gManager.ui.isGrpWithRoad(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj()
						.getEntityGroupIndex())
						&& !game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
								.getObj())) {
					cannotMoveToInventory();
					setInventoryStr("Buildings under construction cannot be sent to inventory.");
					return true;
				} else if (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex() == 3
						&& (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getObjectStatus() != 0 && game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
								.getObj().getObjectStatus() != 6)) {
					cannotMoveToInventory();
					setInventoryStr("Harvest the crop and then move to inventory");
					return true;
				} else if (game.gManager.ui.isGrpWithRoad(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
						.getObj().getEntityGroupIndex())
						&& game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().isZombified()) {
					cannotMoveToInventory();
					setInventoryStr("Cannot send zombified building to inventory");
					return true;
				}

				// Defenders need a free inventory entry and a successful population update. Each
				// one stored raises both the object total and the occupied-slot total by one.
				if (game.gManager.ui.isGrpWithDefenders(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
						.getObj().getEntityGroupIndex())) {
					if (game.gManager.ui.uiInventory.getTotalInventoryObjs() < game.gManager.ui.uiInventory
							.getTotalSlots()) {
						// If the population update fails, the tap is consumed but the dialog stays
						// up.
						if (game.gManager.gameSocial.gamePlaceNEditObj.updatePopulation()) {
							game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().moveToInventory(true);

							game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory
									.getTotalInventoryObjs() + 1);
							game.gManager.ui.uiInventory.setTotalSlotsOccupied(game.gManager.ui.uiInventory
									.getTotalSlotsOccupied() + 1);
							game.gManager.gameSocial.gamePlaceNEditObj.resetInventoryObj();
							setCurrentDialogue(ALERT_NONE);
							game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
						} else
							return true;
					} else {
						// With the inventory full, the object is released and the buy-slots alert
						// opens instead.
						game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
						setCurrentDialogue(GameUIAlert.ALERT_BUY_INVENTORY_SLOTS);
					}
				} else if (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex() == 3
						&& (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getObjectStatus() == 0 || game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
								.getObj().getObjectStatus() == 6)
						&& game.gManager.ui.uiInventory.getTotalInventoryObjs() < game.gManager.ui.uiInventory
								.getTotalSlots()) {
					// crop in inventory
					game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().moveToInventory(true);
					// All crop plots share one inventory slot. Only the first plot raises the
					// occupied-slot count; the third plot, for example, makes farmPlotCount 3 and
					// leaves the slot count as it was.
					game.gManager.ui.uiInventory.setFarmPlotCount(game.gManager.ui.uiInventory.getFarmPlotCount() + 1);
					game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory
							.getTotalInventoryObjs() + 1);

					if (game.gManager.ui.uiInventory.getFarmPlotCount() == 1) {
						game.gManager.ui.uiInventory.setTotalSlotsOccupied(game.gManager.ui.uiInventory
								.getTotalSlotsOccupied() + 1);
					}
					game.gManager.gameSocial.gamePlaceNEditObj.resetInventoryObj();
					setCurrentDialogue(GameUIAlert.ALERT_NONE);
					game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				} else if (!game.gManager.ui.uiInventory.checkSlotOccupied(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
						.getObj().getEntityGroupIndex(),
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityItemIndex())
						&& game.gManager.ui.uiInventory.getTotalInventoryObjs() < game.gManager.ui.uiInventory
								.getTotalSlots()) {

					// Decoration objects (group 1) give back their decor value when they leave the
					// map.
					if (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex() == 1)
						game.gManager.gameSocial.gamePlaceNEditObj.removeDecorValue();

					game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().moveToInventory(true);

					// An item type that is not in the inventory yet takes a new slot, and its
					// per-item counter in the inventory table goes up by one.
					game.gManager.ui.uiInventory
							.setTotalSlotsOccupied(game.gManager.ui.uiInventory.getTotalSlotsOccupied() + 1);
					game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory
							.getTotalInventoryObjs() + 1);
					game.gManager.ui.uiInventory.getInventoryObjsInfo()[game.gManager.ui.uiInventory
							.getGroup(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj()
									.getEntityGroupIndex())][game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
							.getObj().getEntityItemIndex()] = game.gManager.ui.uiInventory.getInventoryObjsInfo()[game.gManager.ui.uiInventory
							.getGroup(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj()
									.getEntityGroupIndex())][game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
							.getObj().getEntityItemIndex()] + 1;
					game.gManager.gameSocial.gamePlaceNEditObj.resetInventoryObj();
					setCurrentDialogue(GameUIAlert.ALERT_NONE);
					game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				} else if (game.gManager.ui.uiInventory.checkSlotOccupied(
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex(),
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityItemIndex())
						&& game.gManager.ui.uiInventory.getTotalInventoryObjs() < game.gManager.ui.uiInventory
								.getTotalSlots()) {
					// An item type that already has a slot stacks into it. Its per-item counter
					// and the object total rise, but the occupied-slot count does not.
					game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().moveToInventory(true);

					if (game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getEntityGroupIndex() == 1)
						game.gManager.gameSocial.gamePlaceNEditObj.removeDecorValue();

					game.gManager.ui.uiInventory.getInventoryObjsInfo()[game.gManager.ui.uiInventory
							.getGroup(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj()
									.getEntityGroupIndex())][game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
							.getObj().getEntityItemIndex()] = game.gManager.ui.uiInventory.getInventoryObjsInfo()[game.gManager.ui.uiInventory
							.getGroup(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj()
									.getEntityGroupIndex())][game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject
							.getObj().getEntityItemIndex()] + 1;
					game.gManager.ui.uiInventory.setTotalInventoryObjs(game.gManager.ui.uiInventory
							.getTotalInventoryObjs() + 1);
					game.gManager.gameSocial.gamePlaceNEditObj.resetInventoryObj();
					setCurrentDialogue(GameUIAlert.ALERT_NONE);
					game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				} else {
					// Reached when the object total has reached the slot limit.
					game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
					game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
					setCurrentDialogue(GameUIAlert.ALERT_BUY_INVENTORY_SLOTS);// items that are remaining and newly
																				// available
				}

				return true;
			}

			break;

		case ALERT_EXIT_GAME:
			if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 1) {
				// Confirming exit sets the flag the game loop reads and adds all collections
				// first.
				game.exitGame = true;
				game.gManager.gameSocial.gamePlacedObjCollections.addAllCollections();
				return true;
			} else if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 2) {
				// Declining returns to the previous game state. Outside state 5, the previous UI
				// state is restored, except that temporary-object placement goes back to the game
				// screen and the snapshot screen goes back to the last gameplay screen.
				GameUIQuest.enableShowMe(false);
				game.gManager.gameSocial.DefenceAlert = false;
				game.setState(game.getPrevState());
				if (game.getPrevState() != 5) {
					if (game.gManager.ui.prevUIState == GameUI.UI_STATE_PLACE_TEMP_OBJ) {
						game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
					} else if (game.gManager.ui.prevUIState == GameUI.UI_STATE_SNAPSHOT) {
						game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
					} else
						game.gManager.ui.setUiState(game.gManager.ui.prevUIState);
				} else {
					// In game state 5, tutorial step 8 and above restores the previous UI state;
					// earlier steps clear the alert and show the game screen.
					int uiState = game.gManager.tutorial.getState();
					if (uiState >= 8) {
						game.gManager.ui.setUiState(game.gManager.ui.prevUIState);
					} else {
						setCurrentDialogue(GameUIAlert.ALERT_NONE);
						game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
					}
				}
				return true;
			}
			break;

		case ALERT_UNLOCKOBJECT:
			if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 1) {
				// check to see if new crop from business building.
				GameElements obj = game.gManager.ui.getEntityObj(
						game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityGroupIndex(),
						game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityItemIndex());
				// The unlock is paid in currency type 2, the same type the alert text calls cash.
				// Analytics events are sent only after the score check succeeds.
				if (game.gManager.ui.scoreValidations(2, obj.getUnlockCost())) {

					Apsalar.event("gems_used", "item_name", obj.getLabel(), "item_group",
							STR_ENTITY_ICON_TEXT[game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked
									.getEntityGroupIndex()], "amount", obj.getUnlockCost());

					Apsalar.event("unlock_item", "item_group", game.gManager.ui
							.getGroupName(game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked
									.getEntityGroupIndex()), "item_name", obj.getLabel(), "player_level",
							game.gManager.ui.getCurrentLevelforDisplay(), "unlock_cost", obj.getUnlockCost(),
							"currency_type", "cash");

					if (game.gManager.ui.uiStore.newCropFromBusiness) {
						obj = game.gManager.ui.getEntityObj(2,
								game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityItemIndex());
					}

					// When the number of copies on the map has reached the count of the current
					// unlock step, the object moves on to the next step. For example, step 0 with
					// count 2 and two copies placed advances to step 1.
					if (obj.getObjectsCountOnMap() == obj.getUnlockLevel()[obj.getUnlockLevelIndex()].getCount())
						obj.setUnlockLevelIndex(obj.getUnlockLevelIndex() + 1);

					obj.setLocked(false);

					if (game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityGroupIndex() == 3
							&& !game.gManager.ui.uiStore.newCropFromBusiness) {
						// Both temporary-object references are cleared on every path, so the
						// locked object cannot leak into later edits.
						game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = null;
						game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = null;
						game.gManager.ui.setUiState(GameUI.UI_STATE_CROPS);
					} else {
						game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = null;
						game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = null;
						game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
					}
					game.gManager.ui.uiStore.newCropFromBusiness = false;
				} else {
					game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = null;
					game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = null;
				}
				return true;
			} else if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 2) {
				// Cancelling returns to the crops screen for ordinary crops and to the store
				// otherwise, mirroring the confirm path.
				if (game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityGroupIndex() == 3
						&& !game.gManager.ui.uiStore.newCropFromBusiness) {
					game.gManager.ui.setUiState(GameUI.UI_STATE_CROPS);
				} else {
					game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
				}
				game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = null;
				game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = null;
				game.gManager.ui.uiStore.newCropFromBusiness = false;
				return true;
			}
			break;

		case ALERT_REQUIRES_LEVEL:
			// Any tap closes this alert; there is no button test. tempObjLocked must still be set,
			// because its group decides whether to return to the crops screen or the store.
			if (game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked.getEntityGroupIndex() == 3
					&& !game.gManager.ui.uiStore.newCropFromBusiness) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_CROPS);
			} else {
				game.gManager.ui.setUiState(GameUI.UI_STATE_STORE);
			}
			game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = null;
			game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked = null;
			game.gManager.ui.uiStore.newCropFromBusiness = false;
			return true;

		case ALERT_FIGHT_NOW:
			// The hit box uses alertX and alertY stored by renderFightNow.
			Rect buttonOk = game.alertSptSheet.getDecoder().getFrameModule(13, 36);

			if ((x > alertX + buttonOk.left && x < alertX + buttonOk.left + buttonOk.right
					&& y > alertY + buttonOk.top && y < alertY + buttonOk.bottom + buttonOk.top)) {
				setCurrentDialogue(ALERT_NONE);

				Apsalar.event("fight_now", "player_level", game.gManager.ui.getCurrentLevelforDisplay());

				// Grants the 100 coins shown on the start dialog, then switches to game mode 1 to
				// begin the defence.
				scoreObj.setCoins(scoreObj.getCoins() + 100);

				game.gManager.setGameMode((byte) 1);

				return true;
			}
			break;

		case ALERT_UNLOCK_RESISTANCE:
			if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 1) {
				// After a failed currency check the tap is still consumed, but this handler leaves
				// the UI state unchanged.
				if (game.gManager.ui.scoreValidations(game.gRangeResistLocking.getResistanceUnlockType(),
						game.gRangeResistLocking.getResistanceUnlockCost())) {
					game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
					game.gRangeResistLocking.addResistance();
				}
				return true;
			} else if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 2) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_UNLOCK_RANGE:
			if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 1) {
				if (game.gManager.ui.scoreValidations(game.gRangeResistLocking.getRangeUnlockType(),
						game.gRangeResistLocking.getRangeUnlockCost())) {
					game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
					game.gRangeResistLocking.addRange();
				}
				return true;
			} else if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 2) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_UNLOCK_DEFENDER:
			if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 1) {
				// Confirming hands off to addDefender and does not change the UI state here.
				game.gRangeResistLocking.addDefender();
				return true;
			} else if (game.alertYesNo.getClickedButton(evt.getX(), evt.getY()) == 2) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_ADD_DEFENDER:
			if (game.alertNeutral.getClickedButton(evt.getX(), evt.getY()) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_DEFENCE_MODE_START:

			// Hyper-frames 6 and 5 of upgrade frame 2 are the Now and Later buttons. The close box
			// is module -13 and is live only when inTime is false, matching what the renderer
			// draws.
			Rect butNow = game.upgrade.getDecoder().getHyperFrame(6, 2);
			Rect butLater = game.upgrade.getDecoder().getHyperFrame(5, 2);
			Rect close = game.upgrade.getDecoder().getFrameModule(-13, 2);

			if ((x > alertX + butNow.left && x < alertX + butNow.left + butNow.right && y > alertY + butNow.top && y < alertY
					+ butNow.bottom + butNow.top)) {

				Apsalar.event("fight_reward", "player_level", game.gManager.ui.getCurrentLevelforDisplay(),
						"currency_type", "coins", "amount", 100);

				setCurrentDialogue(ALERT_FIGHT_NOW);
				return true;
			} else if (x > alertX + butLater.left && x < alertX + butLater.left + butLater.right
					&& y > alertY + butLater.top && y < alertY + butLater.bottom + butLater.top) {
				// Fight Later costs 100 coins and restarts the defence timer with getMillis(4).
				// Without enough coins, defence mode ends with no charge and no timer reset.
				if (scoreObj.getCoins() >= 100) {
					scoreObj.setCoins(scoreObj.getCoins() - 100);

					game.gManager.gameSocial.DefenceAlert = false;
					game.gManager.setGameMode((byte) 0);
					game.gManager.gameSocial.setDefenceWaveTimer(game.getCurrentTimeInMills(),
							game.gManager.getMillis(4));

					Apsalar.event("No_fight_charges", "player_level", game.gManager.ui.getCurrentLevelforDisplay(),
							"currency_type", "coins", "amount", 100);

					Apsalar.event("fight_later", "player_level", game.gManager.ui.getCurrentLevelforDisplay());

				} else {
					game.gManager.gameSocial.DefenceAlert = false;
					game.gManager.setGameMode((byte) 0);
				}

				return true;
			} else if (x > alertX + close.left && x < alertX + close.left + close.right && y > alertY + close.top
					&& y < alertY + close.bottom + close.top && !game.gManager.gameSocial.inTime) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
				game.gManager.gameSocial.DefenceAlert = false;
				return true;
			}
			break;

		case ALERT_DEFENCE_MODE_END:
			// Dead zombies are counted only for the analytics events below.
			int zombieDeadCnt = 0;
			int i;
			for (i = 0; i < game.zombiesList.size(); i++) {
				Zombie zombie = game.zombiesList.get(i);
				if (zombie.isAlive() == false) {
					zombieDeadCnt++;
				}
			}

			// Buttons from the win frame (37) and the loss frame (51) are all tested against the
			// same origin, so a tap on any of the three closes the result.
			Rect buttonOk2 = game.alertSptSheet.getDecoder().getFrameModule(37, 37);
			Rect buttonShare2 = game.alertSptSheet.getDecoder().getFrameModule(36, 37);
			Rect buttonLostOk = game.alertSptSheet.getDecoder().getFrameModule(13, 51);

			if ((x > alertX + buttonOk2.left && x < alertX + buttonOk2.left + buttonOk2.right
					&& y > alertY + buttonOk2.top && y < alertY + buttonOk2.bottom + buttonOk2.top)
					|| (x > alertX + buttonShare2.left && x < alertX + buttonShare2.left + buttonShare2.right
							&& y > alertY + buttonShare2.top && y < alertY + buttonShare2.bottom + buttonShare2.top)
					|| (x > alertX + buttonLostOk.left && x < alertX + buttonLostOk.left + buttonLostOk.right
							&& y > alertY + buttonLostOk.top && y < alertY + buttonLostOk.bottom + buttonLostOk.top)) {
				game.gManager.gameDefence.isDefenceModeCompleted = false;
				// The next wave for the player's level supplies the label for analytics and the
				// pre-defence time used to restart the timer.
				Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
				if (game.gManager.gameDefence.getZombieWave().isCompleted()) {
					game.gManager.ui.setRewardType(false);
					// Only income indexes 0, 1 and 3 have cases. Index 0 adds cash (score type 2),
					// index 1 adds coins (type 1) and index 3 adds XP (type 0); other non-zero
					// indexes are skipped.
					for (i = 0; i < game.gManager.gameDefence.getZombieWave().getIncome().length; i++) {
						if (game.gManager.gameDefence.getZombieWave().getIncome()[i] != 0) {
							switch (i) {
							case 0:
								Log.print("cash index = " + i + " , value = "
										+ game.gManager.gameDefence.getZombieWave().getIncome()[i]);
								game.gManager.ui.scoreUpdate((byte) 2, 1, game.gManager.gameDefence
										.getZombieWave().getIncome()[i]);

								Apsalar.event("fight_reward_wave_win", "player_level",
										game.gManager.ui.getCurrentLevelforDisplay(), "currency_type", "cash", "amount",
										game.gManager.gameDefence.getZombieWave().getIncome()[i], "zombie_wave_number",
										game.gManager.gameDefence.getZombieWave().getId());

								break;
							case 1:
								Log.print("coins index = " + i + " , value = "
										+ game.gManager.gameDefence.getZombieWave().getIncome()[i]);
								game.gManager.ui.scoreUpdate((byte) 1, 1, game.gManager.gameDefence
										.getZombieWave().getIncome()[i]);

								Apsalar.event("fight_reward_wave_win", "player_level",
										game.gManager.ui.getCurrentLevelforDisplay(), "currency_type", "coins",
										"amount", game.gManager.gameDefence.getZombieWave().getIncome()[i],
										"zombie_wave_number", game.gManager.gameDefence.getZombieWave().getId());

								break;
							case 3:
								Log.print(
										"points index = " + i + " , value = "
												+ game.gManager.gameDefence.getZombieWave().getIncome()[i]);
								game.gManager.ui.scoreUpdate((byte) 0, 1,
										game.gManager.gameDefence.getZombieWave().getIncome()[i]);

								Apsalar.event("fight_reward_wave_win", "player_level",
										game.gManager.ui.getCurrentLevelforDisplay(), "currency_type", "xp", "amount",
										game.gManager.gameDefence.getZombieWave().getIncome()[i], "zombie_wave_number",
										game.gManager.gameDefence.getZombieWave().getId());

								break;
							}

						}
					}
					Apsalar.event("successful_zombie_wave", "player_level",
							game.gManager.ui.getCurrentLevelforDisplay(), "zombie_wave_number", wave.getLabel(),
							"zombie_killed", zombieDeadCnt);

					// Rewards are already granted at this point. The share button also posts to
					// the Facebook wall when the network is available.
					if (x > alertX + buttonShare2.left && x < alertX + buttonShare2.left + buttonShare2.right
							&& y > alertY + buttonShare2.top && y < alertY + buttonShare2.bottom + buttonShare2.top) {

						game.gManager.gameSocial.inTime = false;
						game.gManager.setGameMode((byte) 0);
						game.gManager.gameSocial.DefenceAlert = false;
						game.gManager.gameSocial.setDefenceWaveTimer(game.getCurrentTimeInMills(), game.gManager
								.getMillis(wave.getPreDefenseTime()));
						if (game.network.isNetworkAvailable()) {

							game.skAnalytics.generateEvent(3, "name=share&category=facebook&shareType="
									+ "WAVE WON");
							gFacebook
									.wallPost("Hee Haw! Made the invading zombie horde bite dust with my quick draw shooting at Zombie West Town!");
							game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
						} else {
							// This break leaves the outer switch, so the wave reset below is
							// skipped, the method returns false, and the network-error alert stays
							// up.
							game.gManager.networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
							setCurrentDialogue(ALERT_NETWORK_ERROR);
							game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
							break;
						}
					}

				} else {
					Apsalar.event("unsuccessful_zombie_wave", "player_level",
							game.gManager.ui.getCurrentLevelforDisplay(), "zombie_wave_number", wave.getLabel(),
							"zombie_killed", zombieDeadCnt);

				}
				// Clears the finished wave, leaves defence mode and restarts the countdown to the
				// next wave.
				game.gManager.gameDefence.setZombieWave(null);
				game.gManager.gameSocial.inTime = false;
				game.gManager.setGameMode((byte) 0);
				game.gManager.gameSocial.DefenceAlert = false;
				game.gManager.gameSocial.setDefenceWaveTimer(game.getCurrentTimeInMills(),
						game.gManager.getMillis(wave.getPreDefenseTime()));

				return true;
			}

			break;

		case ALERT_TAPJOY_GEMS_ADDED:
			if (game.alertNeutral.getClickedButton(evt.getX(), evt.getY()) == 0) {
				// skanalytics
				game.skAnalytics.generateEvent(3, "name=Offerwall Reedem&offerName= &level="
						+ game.gManager.ui.getCurrentLevelforDisplay() + "&gemsReceived="
						+ UndeadFrontierActivity.tapPointsToGems + "&coinReceived=0&type= ");
				// Reset to -1 after the event is sent, so the reward is reported only once.
				UndeadFrontierActivity.tapPointsToGems = -1;
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;

		case ALERT_ADD_COWBOY_TO_RESTOCK:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				// Sets the quest "show me" helper to state 3 before returning to the last gameplay
				// screen.
				GameUIQuest.showme.setState((byte) 3);
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}
			break;
		case ALERT_CANT_SEND_TO_INVENTORY:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
				return true;
			}
			break;

		case ALERT_PICTURE_SAVED_TO_ALBUM:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				game.gManager.ui.setUiState(game.gManager.ui.lastGamePlayState);
				return true;
			}

			break;

		case ALERT_GAMEVERSION_UPDATE:
			if (game.alertNeutral.getClickedButton(x, y) == 0) {
				// Opens the store page so the player can update; the UI state is not changed here.
				game.pushToMarket();
				return true;
			}
			break;

		}

		return false;
	}

	/**
	 * Returns false on every path. A purchase completes only when a tapped box's pack price is
	 * covered by the player's gems; otherwise it switches to the insufficient-gems alert. A tap
	 * that hits no box closes the dialog.
	 */
	public boolean buyStorageSlots(int x, int y) {

		int frameWidth = game.alertSptSheet.getDecoder().getFrameWidth(1);
		int frameHeight = game.alertSptSheet.getDecoder().getFrameHeight(1);
		for (int i = 0; i < storageSlots.size(); i++) {

			if ((x > storageSlots.get(i).x && x < storageSlots.get(i).x + frameWidth
					&& y > storageSlots.get(i).y && y < storageSlots.get(i).y + frameHeight)) {
				// Rebuilds the mapping from box index to inventory object index with the same
				// "default slots" filter the renderer uses, so box i points at the object it
				// shows.
				int[] actualIdx = new int[storageSlots.size()];
				int count = 0;
				for (int m = 0; m < game.gManager.ui.getEntityElementCount(15); m++) {
					if (!game.gLoading.giDecoder.getInventoryObj(true, m).getGroupLabel()
							.equalsIgnoreCase("default slots")) {
						actualIdx[count] = m;
						count++;
					}
				}
				int numGems = game.gLoading.giDecoder.getInventoryObj(true, actualIdx[i]).getValue(
																		game.gManager.ui.getCurrentLevel(), 0, 2);
				int numSlots = game.gLoading.giDecoder.getInventoryObj(true, actualIdx[i]).getSlots();
				// Charges the gems through scoreUpdate with type 2 and sign -1, then adds the
				// pack's slots to the slot limit.
				if (game.gLoading.gScoreDecoder.getScore().getGems() >= numGems) {
					game.gManager.ui.scoreUpdate((byte) 2, -1, numGems);
					game.gManager.ui.uiInventory.setTotalSlots(game.gManager.ui.uiInventory.getTotalSlots() + numSlots);
					game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
					game.gManager.ui.uiAlert.setCurrentDialogue(GameUIAlert.ALERT_NONE);
				} else {
					game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
					game.gManager.ui.uiAlert.setCurrentDialogue(GameUIAlert.ALERT_INSUFFICIENT_GEMS);
					// Stores the shortfall and the nearest pack for the message. For example, a
					// 30-gem pack with 12 gems owned gives 18.
					insufficientGems = (short) (numGems - game.gLoading.gScoreDecoder.getScore().getGems());
					nearestGems = game.gManager.ui.nearestGems(insufficientGems);
					return false;
				}
			}
		}
		game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
		game.gManager.ui.uiAlert.setCurrentDialogue(GameUIAlert.ALERT_NONE);
		return false;
	}

	public void setInventoryStr(String str) {
		inventoryStr = str;
	}

	public String getInventoryStr() {
		return inventoryStr;
	}

	/**
	 * Callers set the reason text right after calling this, and the text is read only when the
	 * alert is drawn on a later frame.
	 */
	public void cannotMoveToInventory() {
		game.gManager.ui.uiInventory.tempObjFromInventory = false;
		game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
		game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
		setCurrentDialogue(GameUIAlert.ALERT_CANT_SEND_TO_INVENTORY);
	}
}

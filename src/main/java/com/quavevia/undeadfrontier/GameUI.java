/*
 * Drives the in-game heads-up layer. It holds the current UI state, draws the score bar and the
 * panel that state selects, routes touch events to the matching sub-screen, and applies currency,
 * XP and level changes to the shared Score object. The constructor derives its layout from the
 * score sprite decoder and builds one helper screen per state. paint and updateInput then switch
 * on uiState every frame, and setUiState is where state changes and their side effects, such as
 * the store refresh and sounds, happen. Purchases and defender additions check balances through
 * scoreValidations or validations and open alerts by setting a dialogue together with the alert
 * state. levelUp ties XP overflow to quest, unlock and reward updates, and the grid helpers stamp
 * or clear an object's footprint in the game map by session id.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.FreeGems;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.MasterValues;
import com.quavevia.undeadfrontier.gameelements.Purchases;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements both constant interfaces, so their arrays, such as STR_SCOREBOARD and
 * STR_ENTITY_ICON_TEXT, are used here unqualified.
 */
public class GameUI implements GameConstants, StringConstants {

	/**
	 * UI state ids held in uiState. paint and updateInput switch on them, and a state with no case
	 * there gets no panel or input handler of its own.
	 */
	public static final short UI_STATE_GAME = 0;
	public static final short UI_STATE_PLACE_TEMP_OBJ = 1;
	public static final short UI_STATE_STORE = 2;
	public static final short UI_STATE_DEFENCE = 3;
	public static final short UI_STATE_EDIT = 4;
	public static final short UI_STATE_ALERT = 5;
	public static final short UI_STATE_QUEST = 6;
	public static final short UI_STATE_SNAPSHOT = 7;
	public static final short UI_STATE_SOCIAL = 8;
	public static final short UI_STATE_SETTINGS = 9;
	public static final short UI_STATE_ANNOUNCEMENTS = 10;
	public static final short UI_STATE_CROPS = 11;
	public static final short UI_STATE_MAPEXPANSION = 12;
	public static final short UI_STATE_DAILYREWARD = 13;
	public static final short UI_STATE_UPGRADE = 14;
	public static final short UI_STATE_CONTACTUS = 15;
	public static final short UI_STATE_LEVELUP = 16;
	public static final short UI_STATE_INVENTORY = 17;

	public static final short INDEX_FREEGEMS = 0;
	public static final short INDEX_HOUSE = 1;
	public static final short INDEX_BUSINESS = 2;
	public static final short INDEX_COMMUNITY = 3;
	public static final short INDEX_DECOR = 4;
	public static final short INDEX_ANIMALS = 5;
	public static final short INDEX_TREES = 6;
	public static final short INDEX_CASH = 7;
	public static final short INDEX_TOWERS = 8;

	/**
	 * Single-bit flags (1, 2, 4, 8, 16), so several failures can be combined in one byte with
	 * bitwise OR.
	 */
	public static final byte FAILURE_ENERGY = 0X01;
	public static final byte FAILURE_GOLD = 0X02;
	public static final byte FAILURE_GEMS = 0X04;
	public static final byte FAILURE_POPULATION = 0X08;
	public static final byte FAILURE_LEVEL = 0X10;

	/**
	 * Y of the population panel: the screen height minus the height of score frame 46. It is
	 * static and set in the constructor, so the last instance built sets it for all instances.
	 */
	private static int populationY;
	private static int POPULATION_RECT = 4;

	private Pixmap bgColor;
	private float gainedPoints;
	private int popFrameId;
	private Sprite snapSprite;
	/**
	 * Rebuilt on every paint in the game state, so it stays null until the first such frame.
	 */
	public TouchRegion storeRegion;
	private ArrayList<Point> unlockRewards;

	/**
	 * Vertical offset added to every utility icon rectangle in initializeUtilTouch.
	 */
	private final byte utilIconStartOffsetY = 28;
	/**
	 * Screen rectangles of the utility icons, one per entry of utilArray, filled by
	 * initializeUtilTouch.
	 */
	public Rect[] utilIcon;

	public TouchRegion[] buyTouchRegions = new TouchRegion[1];
	/**
	 * Touch areas over the five score bar sections, in the order intializeTouchRegions builds
	 * them.
	 */
	public TouchRegion[] scoreRegions = new TouchRegion[5];

	/**
	 * Current UI state. Change it only through setUiState, so that prevUIState, lastGamePlayState
	 * and the store and alert side effects stay in step.
	 */
	private short uiState = UI_STATE_GAME;
	/**
	 * State before the latest change. It stays -1 until setUiState first runs and is never
	 * overwritten with the alert state.
	 */
	public short prevUIState = -1;
	/**
	 * The last game or defence state that was left through setUiState.
	 */
	public short lastGamePlayState = UI_STATE_GAME;

	public final static byte POPULATION_TEXT = -2;

	/**
	 * Module ids of the utility icons inside score frame 26. renderUtilIcon relies on this order
	 * when it hides the trailing icons in the defence and settings states.
	 */
	private final int[] utilArray = { 2, 4, 5, 100 };

	/**
	 * Message built by addDefender after a defender has been added.
	 */
	String addDefenderText = "";

	private boolean notication = true;

	public int scorebarStartX;

	public byte MODULE_BUBBLE = 14;

	/**
	 * First of the score bubble frames. renderPopup adds a per-type offset to it.
	 */
	public byte frameStartIndex = 39;

	/**
	 * Offsets that renderPopup adds to frameStartIndex and to its module ids.
	 */
	public final byte POP_CHAR_INDEX = 0;
	public final byte POP_NAME_INDEX = 1;
	public final byte POP_SCORE_INDEX = 2;

	/**
	 * Size of score module 49, used as the full bar size in renderXPStatus.
	 */
	private int LOADINGBAR_WIDTH, LOADINGBAR_HEIGHT;

	/**
	 * Store tab that setUiState restores when the store would otherwise open on tab 3.
	 */
	private int previouseEntityState = 0, previousIndex = 0;

	public Texture temp = new Texture(2, 2, Format.RGBA8888);
	/**
	 * XP needed for the next level, held as a float. It starts at 40, is reloaded from the level
	 * table by renderScoreValues and levelUp, and is the divisor in scoreUpdate's level check.
	 */
	private float totalPoints;

	public long purchaseStartTimer = 0;

	private boolean rewardType = false;

	/**
	 * Decoder of the score sprite, the source of most layout numbers in this class.
	 */
	private SpriteDecoder scoreDecoder;

	private Game game;

	private GameFacebook gFacebook;

	private GameManager gManager;

	public int tempCounter = 0;

	/**
	 * Purchase confirmation text and the item it refers to. doPurchase sets both; nearestGems also
	 * replaces the item.
	 */
	private String strPurchase = null;
	private Purchases purchaseObj = null;
	/**
	 * Refreshed by renderScoreValues and read by the first bubble in renderPopup, so it stays null
	 * until the score bar has been drawn once.
	 */
	public String remainingXP = null;
	private String strXp;
	private String level;

	ZorderComparator zOrderComparator = new ZorderComparator();

	public boolean dummyconstructionchk = false;

	private String dailyRewardText = null;

	/**
	 * Objects unlocked by the latest level up; levelUp replaces this list.
	 */
	private ArrayList<Point> unlockObj;

	/**
	 * Translucent black 2 by 2 texture built by getBgTexture.
	 */
	public Texture bgTexture;
	public GameUIStore uiStore;
	public GameUICrops uiStoreCrops;
	public GameUIContactUs uiContactUs;
	public GameUILevelUP uiLevelup;
	public GameUIUpgrade uiUpgrade;
	public GameUIInventory uiInventory;
	public GameUIAlert uiAlert;
	public GameUIExpansion uiExpansion;
	public GameUIDailyReward uiDailyRewards;
	public GameUIAnnouncements uiAnnouncements;
	public GameUISnapShot uiSnapShot;
	public GameUIQuest uiQManger;
	public GameUISettings uiSettings;

	/**
	 * Order matters here. scoreDecoder and scorebarStartX must be set before
	 * intializeTouchRegions, which offsets every region by scorebarStartX, and the helper screens
	 * are built last.
	 */
	public GameUI(Game game, GameFacebook gFacebook) {

		this.game = game;
		this.gFacebook = gFacebook;
		this.gManager= game.gManager;
		
		scoreDecoder = game.score.getDecoder();
		populationY = Gdx.graphics.getHeight()
				- (game.score.getDecoder().getFrameHeight(46));
		// Centres frame 53 horizontally. The shift binds after the subtraction, so an 800 pixel
		// screen and a 500 pixel frame give (800 - 500) >> 1 = 150.
		scorebarStartX = Gdx.graphics.getWidth()
				- (scoreDecoder.getFrameWidth(53)) >> 1;

		LOADINGBAR_WIDTH = scoreDecoder.getModuleWidth(49);
		LOADINGBAR_HEIGHT = scoreDecoder.getModuleHeight(49);

		intializeTouchRegions();
		initializeUtilTouch();

		// Starting divisor for the XP level check until renderScoreValues loads the real
		// threshold.
		totalPoints = 40;

		unlockObj = new ArrayList<Point>();

		// getBgTexture also stores the texture into bgTexture, so this assignment repeats that.
		bgTexture=getBgTexture();
		uiStore = new GameUIStore(game);
		uiStoreCrops = new GameUICrops(game);
		uiContactUs= new GameUIContactUs(game);
		uiLevelup= new GameUILevelUP(game,gFacebook);
		uiUpgrade= new GameUIUpgrade(game);
		uiInventory = new GameUIInventory(game);
		uiAlert = new GameUIAlert(game,gFacebook);
		uiExpansion = new GameUIExpansion(game);
		uiDailyRewards= new GameUIDailyReward(game);
		uiAnnouncements = new GameUIAnnouncements(game);
		uiSnapShot = new GameUISnapShot(game,gFacebook);
		uiQManger = new GameUIQuest(game,gFacebook);
		uiSettings = new GameUISettings(game, game.score);

	}

	/**
	 * Builds touch areas from the positions of frames 48 to 52 inside frame 53, each sized by one
	 * module. The array order is 48, 50, 51, 49, 52 rather than frame order, so any handler that
	 * reads scoreRegions by index must follow that order.
	 */
	public void intializeTouchRegions() {
		scoreRegions[0] = new TouchRegion(scorebarStartX
				+ scoreDecoder.getHyperFrameX(48, 53), scoreDecoder
				.getHyperFrameY(48, 53), scoreDecoder.getModuleWidth(24),
				scoreDecoder.getModuleHeight(24));

		scoreRegions[1] = new TouchRegion(scorebarStartX
				+ scoreDecoder.getHyperFrameX(50, 53), scoreDecoder
				.getHyperFrameY(50, 53), scoreDecoder.getModuleWidth(25),
				scoreDecoder.getModuleHeight(25));

		scoreRegions[2] = new TouchRegion(scorebarStartX
				+ scoreDecoder.getHyperFrameX(51, 53), scoreDecoder
				.getHyperFrameY(51, 53), scoreDecoder.getModuleWidth(22),
				scoreDecoder.getModuleHeight(22));

		scoreRegions[3] = new TouchRegion(scorebarStartX
				+ scoreDecoder.getHyperFrameX(49, 53), scoreDecoder
				.getHyperFrameY(49, 53), scoreDecoder.getModuleWidth(23),
				scoreDecoder.getModuleHeight(23));
		scoreRegions[4] = new TouchRegion(scorebarStartX
				+ scoreDecoder.getHyperFrameX(52, 53), scoreDecoder
				.getHyperFrameY(52, 53), scoreDecoder.getModuleWidth(94),
				scoreDecoder.getModuleHeight(94));

		// The buy area sits inside frame 51, shifted right by module 96's x within that frame. It
		// takes module 96's width and the whole frame's height.
		buyTouchRegions[0] = new TouchRegion(scorebarStartX
				+ scoreDecoder.getHyperFrameX(51, 53)
				+ scoreDecoder.getFrameModuleX(96, 51), scoreDecoder
				.getHyperFrameY(51, 53), scoreDecoder.getModuleWidth(96),
				scoreDecoder.getFrameHeight(51));

	}

	/**
	 * Turns each utility icon's rectangle in frame 26 into screen space. The x is moved by the
	 * screen width minus the frame width, which puts the frame's right edge at the screen's right
	 * edge, and the y is shifted by utilIconStartOffsetY. The returned Rect is changed in place.
	 */
	public void initializeUtilTouch() {
		utilIcon = new Rect[utilArray.length];
		for (int i = 0; i < utilIcon.length; i++) {
			utilIcon[i] = scoreDecoder.getFrameModule(utilArray[i], 26);
			utilIcon[i].left = utilIcon[i].left
					+ (Gdx.graphics.getWidth() - scoreDecoder.getFrameWidth(26));
			utilIcon[i].top = utilIcon[i].top + utilIconStartOffsetY;
		}
	}

	/**
	 * Draws the score bar first, in every state except edit and social, then the panel for the
	 * current state. Some panels get a batch begun here. Store, crops, expansion, announcements,
	 * upgrade, alert, quest, snapshot, contact and level up are handed uiBatch or autoScaleBatch
	 * without begin being called here.
	 */
	public void paint(SpriteBatch uiBatch, SpriteBatch autoScaleBatch) {
		
		uiBatch.begin();
		if (uiState != UI_STATE_EDIT && getUiState() != UI_STATE_SOCIAL){
			game.score.drawFrame(uiBatch, 53, scorebarStartX, 0.0f, (byte) 0);
			renderScoreValues(uiBatch);
			
		}
		// Any pending edit object is reset while neither edit nor placement is running and the
		// alert shows neither dialogue 28 nor 7. This runs inside the first begin/end pair, before
		// the state panel is drawn.
		if (uiAlert.getCurrentDialogue() != 28 && uiState!= UI_STATE_EDIT && uiState != UI_STATE_PLACE_TEMP_OBJ &&
				uiAlert.getCurrentDialogue() != 28 
				&& uiAlert.getCurrentDialogue() != 7 )
		
			game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
			
		uiBatch.end();
		
		
		switch (uiState) {
		// ===============================Settings
		// state=========================================================

		case UI_STATE_SETTINGS:
		
			
			uiBatch.begin();
			game.gManager.ui.uiSettings.renderSettingsScreen(uiBatch);
			uiBatch.end();
			// falls through: the game HUD is drawn under the settings panel
		// ===============================Game
		// state=========================================================
		case UI_STATE_GAME:
			
			uiBatch.begin();
			//Render instruction display
			if (game.gManager.gHintLoops.getHintLoopString() != null)
				game.gManager.gHintLoops.renderHintLoops(uiBatch);

			// The store button is anchored so that its frame's far edges meet the screen width and
			// height.
			int store_x = Gdx.graphics.getWidth()
					- game.store.getDecoder().getFrameWidth(43);
			int store_y = Gdx.graphics.getHeight()
					- game.store.getDecoder().getFrameHeight(43);
			
			
			game.store.drawFrame(uiBatch, 43, store_x, store_y, (byte) 0);
			
			// A new region is made each frame from the current screen size and frame size.
			storeRegion = new TouchRegion (store_x,
					store_y, game.store.getDecoder().getFrameWidth(43),
								game.store.getDecoder().getFrameHeight(43));
			
			game.score.drawFrame(uiBatch, 46, 0.0f, populationY, (byte) 0);
			game.fontTrebuchetBold_18.setColor(Color.WHITE);
			// Population is shown as current over limit, for example 12/30.
			String populationValue = (game.gLoading.gScoreDecoder.getScore()
					.getPopulation()) + "/"
					+ (game.gLoading.gScoreDecoder.getScore().getPopulationLimit());
			// Rect right and bottom are used below as the module's width and height. Text wraps to
			// right and is centred vertically by half of bottom minus the text height.
			Rect populationRect = game.score.getDecoder().getFrameModule((byte) (-85), 46);

			// The shift binds after the subtraction, so a 30 pixel module and 18 pixel text give a
			// vertical offset of 6.
			game.fontTrebuchetBold_18.drawWrapped(uiBatch, populationValue,
					populationRect.left, populationY
							+ populationRect.top
							+ (populationRect.bottom - game.fontTrebuchetBold_18.
							getHeight(populationValue) >> 1), populationRect.right,
							HAlignment.CENTER);
			game.fontTrebuchetBold_18.setColor(Color.BLACK);
			Rect populationTitleRect = game.score.getDecoder().getFrameModule(
					(byte) (-82), 46);
			String	populationTitle="Zombie West";
			
			game.fontTrebuchetBold_16.setColor(Color.BLACK);
			game.fontTrebuchetBold_16.drawWrapped(uiBatch, populationTitle,
					populationTitleRect.left, populationY
							+ populationTitleRect.top
							+ (populationTitleRect.bottom - game.fontTrebuchetBold_16.
							getHeight(populationTitle) >> 1), 
							populationTitleRect.right,
							HAlignment.CENTER);
			game.fontTrebuchetBold_16.reset();

			renderUtilIcon(uiBatch);
			
			renderQuest(uiBatch);
			// scoreTapped is -1 while no score bubble is open.
			if (game.gManager.gameSocial.scoreTapped != -1)
			{
				renderPopup(uiBatch,game.gManager.gameSocial.scoreTapped);
			}
			if(uiQManger.isShowMe()){
				GameUIQuest.showme.render(uiBatch);
			}
			uiBatch.end();

			break;
		// ===============================Place State===========================================================

		case UI_STATE_PLACE_TEMP_OBJ:

			// Placement draws nothing beyond the shared score bar.
			break;
		// ===============================Store State===========================================================

		case UI_STATE_STORE:
			uiStore.render(autoScaleBatch);
			break;

		// ===============================gameDefence
		// state=========================================================

		case UI_STATE_DEFENCE:

			uiBatch.begin();

			// The settings panel is drawn not only while settings are enabled but also while
			// slidingAnim or snapShotClearAnim is in state 2.
			if (game.gManager.isSettingsEnabled() || uiSettings.slidingAnim.getAnimationState()==2 || uiSettings.snapShotClearAnim.getAnimationState()==2) {
				uiSettings.renderSettingsScreen(uiBatch);
			}

			renderUtilIcon(uiBatch);

			uiBatch.end();

			break;

		

		case UI_STATE_EDIT:

			uiBatch.begin();

			// In edit mode the score bar frame is not drawn at the top, but renderScoreValues
			// still lays out its values along scoreEditAnim's current frame.
			game.gManager.gameSocial.gamePlaceNEditObj.renderEditModePopup(uiBatch);

			renderScoreValues(uiBatch);

			uiBatch.end();
			break;
		//===============Crops =========================
				
		case UI_STATE_CROPS:
					
			uiStoreCrops.render(uiBatch);
					break;
		//===============End Crops ===================
		//===============Expansion =========================
				
		case UI_STATE_MAPEXPANSION:
					
					uiExpansion.render(uiBatch);
					break;
					//===============Inventory =========================
				
			case UI_STATE_INVENTORY:
			// Inventory is the one panel whose autoScaleBatch is begun and ended here.
			autoScaleBatch.begin();
						
			uiInventory.render(autoScaleBatch);
			autoScaleBatch.end();
			break;
		
				//===============End Inventory ===================
		case UI_STATE_DAILYREWARD:
			uiBatch.begin();
			uiDailyRewards.renderDailyReward(uiBatch, "Daily Reward");
			uiBatch.end();
			break;
			
		case UI_STATE_ANNOUNCEMENTS:
			
			uiAnnouncements.render(uiBatch);
			break;

		case UI_STATE_UPGRADE:
		
			uiUpgrade.render(uiBatch);
			break;
			
		case UI_STATE_ALERT:

			uiAlert.render(uiBatch);
			break;

		case UI_STATE_QUEST:
			uiQManger.render(uiBatch);
			break;

		case UI_STATE_SNAPSHOT:
			uiSnapShot.render(uiBatch);
			break;

		case UI_STATE_CONTACTUS:
			uiContactUs.render(uiBatch);
			break;

		case UI_STATE_LEVELUP:
			uiLevelup.render(uiBatch);
			break;
		}

	}

	/**
	 * Draws the bubble for score section type 0 to 5 from frame frameStartIndex plus a per-type
	 * offset (0, 2, 3, 1, 4, 5 in type order) and centres the STR_SCOREBOARD text in one of that
	 * frame's modules. Any other type draws nothing.
	 */
	public void renderPopup(SpriteBatch batch, int type){
		
		// Once 3000 ms have passed since scoreBubbleTimer, the bubble is marked closed, but this
		// call still draws it one last time.
		if(game.getCurrentTimeInMills() - game.gManager.gameSocial.scoreBubbleTimer >= 3000)
			game.gManager.gameSocial.scoreTapped = -1;
		
		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		game.fontTrebuchetBold_16.setColor(Color.BLACK);
	
		int bubbleY;
		switch(type){
		case 0:
			Rect bubbleRect = game.score.getDecoder().getFrameModule((byte)(POP_NAME_INDEX-10), (frameStartIndex+POP_CHAR_INDEX));
			// remainingXP comes from the most recent renderScoreValues call.
			String strXP="Next Level At: "+remainingXP+" XP";
			Rect msgRect = game.score.getDecoder().getFrameModule((byte) -15, (frameStartIndex+POP_CHAR_INDEX));
			game.score.drawFrame(batch, type+frameStartIndex, scorebarStartX, 0.0f, (byte) 0);
			game.fontTrebuchetBold_16.drawWrapped(batch, STR_SCOREBOARD[POP_CHAR_INDEX], scorebarStartX+bubbleRect.left, bubbleRect.top, bubbleRect.right, HAlignment.CENTER);
			game.fontTrebuchetBold_16.drawWrapped(batch, strXP, scorebarStartX+msgRect.left, msgRect.top, msgRect.right, HAlignment.CENTER);

			break;

		case 1:
			
			bubbleRect = game.score.getDecoder().getFrameModule((byte) -11, (frameStartIndex+POP_SCORE_INDEX));
			game.score.drawFrame(batch, frameStartIndex+POP_SCORE_INDEX, scorebarStartX, 0.0f, (byte) 0);
			// Vertical centring: top plus half the gap between the module height and the wrapped
			// text height. A 40 pixel module and 20 pixel text start the text 10 pixels down.
			bubbleY=bubbleRect.top+(bubbleRect.bottom-(int)game.fontTrebuchetBold_16.getWrappedBounds(STR_SCOREBOARD[1], bubbleRect.right).height>>1);
			game.fontTrebuchetBold_16.drawWrapped(batch, STR_SCOREBOARD[1], scorebarStartX+bubbleRect.left, bubbleY, bubbleRect.right,HAlignment.CENTER);
			
			break;
			
		case 2:
			
			bubbleRect = game.score.getDecoder().getFrameModule((byte) -12, (frameStartIndex+POP_CHAR_INDEX+3));
			game.score.drawFrame(batch, frameStartIndex+POP_CHAR_INDEX+3, scorebarStartX, 0.0f, (byte) 0);
			bubbleY=bubbleRect.top+(bubbleRect.bottom-(int)game.fontTrebuchetBold_16.getWrappedBounds(STR_SCOREBOARD[2], bubbleRect.right).height>>1);
			game.fontTrebuchetBold_16.drawWrapped(batch, STR_SCOREBOARD[2], scorebarStartX+bubbleRect.left, bubbleY, bubbleRect.right,HAlignment.CENTER);
			
			break;
		
		case 3:
			
			bubbleRect = game.score.getDecoder().getFrameModule((byte) -10, (frameStartIndex+POP_CHAR_INDEX+1));
			game.score.drawFrame(batch, frameStartIndex+POP_CHAR_INDEX+1, scorebarStartX, 0.0f, (byte) 0);
			bubbleY=bubbleRect.top+(bubbleRect.bottom-(int)game.fontTrebuchetBold_16.getWrappedBounds(STR_SCOREBOARD[3], bubbleRect.right).height>>1);
			game.fontTrebuchetBold_16.drawWrapped(batch, STR_SCOREBOARD[3], scorebarStartX+bubbleRect.left, bubbleY, bubbleRect.right,HAlignment.CENTER);
			
			break;

		case 4:
			
			bubbleRect = game.score.getDecoder().getFrameModule((byte) -13, (frameStartIndex+POP_CHAR_INDEX+4));
			game.score.drawFrame(batch, frameStartIndex+POP_CHAR_INDEX+4, scorebarStartX, 0.0f, (byte) 0);
			bubbleY=bubbleRect.top+(bubbleRect.bottom-(int)game.fontTrebuchetBold_16.getWrappedBounds(STR_SCOREBOARD[4], bubbleRect.right).height>>1);
			game.fontTrebuchetBold_16.drawWrapped(batch, STR_SCOREBOARD[4], scorebarStartX+bubbleRect.left, bubbleY, bubbleRect.right,HAlignment.CENTER);

			break;

		case 5:
			
			bubbleRect = game.score.getDecoder().getFrameModule((byte) -14, (frameStartIndex+POP_CHAR_INDEX+5));
			game.score.drawFrame(batch, frameStartIndex+POP_CHAR_INDEX+5, scorebarStartX, 0.0f, (byte) 0);
			bubbleY=bubbleRect.top+(bubbleRect.bottom-(int)game.fontTrebuchetBold_16.getWrappedBounds(STR_SCOREBOARD[5], bubbleRect.right).height>>1);
			game.fontTrebuchetBold_16.drawWrapped(batch, STR_SCOREBOARD[5], scorebarStartX+bubbleRect.left, bubbleY, bubbleRect.right,HAlignment.CENTER);
		
			break;

		
		}		
		
	}

	/**
	 * Routes a touch event by its kind (0, 1 or 2) and the current state. Kind 0 reaches nearly
	 * every panel. Kind 1 reaches only store, level up and inventory. Kind 2 reaches only store,
	 * crops, level up, contact and inventory, and only when a previous event is given.
	 */
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {

			switch (evt.getEvent()) {
			case 0:
				switch (uiState) {

				// In the game state, only an open show-me hint takes input here.
				case UI_STATE_GAME:
					if(uiQManger.isShowMe()){
						GameUIQuest.showme.updateInput(evt);
					}
					break;
					
				case UI_STATE_SETTINGS:

					// When updateSettings returns false while settings are enabled and the slide
					// is not in state 2, the slide and social animations are reversed and settings
					// are switched off.
					if (!uiSettings.updateSettings(evt)) {
						if ((uiSettings.slidingAnim.getAnimationState()!=2)) {
							if (game.gManager.isSettingsEnabled()){
								uiSettings.slidingAnim.setReverseAnim();
								// The social animation is moved back to its stored x before
								// reversing.
								uiSettings.socialSetClearAnim.setPosX(uiSettings.socialSetAnimXY.x);                            
								uiSettings.socialSetClearAnim.setReverseAnim();
								game.gManager.setSettingsEnabled(!game.gManager.isSettingsEnabled());
							}
						}
					}

					break;
				
				case UI_STATE_SNAPSHOT:
					uiSnapShot.updateInput(evt,ui_pre_evt);
					break;
					
				case UI_STATE_STORE:
					uiStore.updateInput(evt,ui_pre_evt);
				
					break;
					
				case UI_STATE_CROPS:
					uiStoreCrops.updateInput(evt,ui_pre_evt);
					
					break;
					
				case UI_STATE_MAPEXPANSION:
					uiExpansion.updateInput(evt,ui_pre_evt);
					
					break;
				
				case UI_STATE_DAILYREWARD:
					
					uiDailyRewards.updateInput(evt,ui_pre_evt);
					break;
				
				case UI_STATE_ANNOUNCEMENTS:

					uiAnnouncements.updateInput(evt,ui_pre_evt);
					break;

				case UI_STATE_ALERT:
					uiAlert.updateInput(evt,ui_pre_evt);
					break;

				case UI_STATE_UPGRADE:
				
					uiUpgrade.updateInput(evt,ui_pre_evt);
					break;

					
				case UI_STATE_QUEST:
					uiQManger.updateInput(evt,ui_pre_evt);
					break;
					
				case UI_STATE_INVENTORY:
					uiInventory.updateInput(evt,ui_pre_evt);
					break;

				case UI_STATE_CONTACTUS:
					uiContactUs.updateInput(evt,ui_pre_evt);
					break;
					
				case UI_STATE_LEVELUP:
					uiLevelup.updateInput(evt,ui_pre_evt);
					break;
				}
				// While settings are enabled and slidingAnim is in state 0, the settings panel
				// also gets the event after the current state's handler, unless it was that handler.
				if ((uiSettings.slidingAnim.getAnimationState()==0)) {
					if (game.gManager.isSettingsEnabled() && uiState != UI_STATE_SETTINGS)
						uiSettings.updateSettings(evt);
				}
				break;
				
			case 1:

				switch (uiState) {
					
					case UI_STATE_STORE:
						
						uiStore.updateInput(evt,ui_pre_evt);
					
						break;
					case UI_STATE_LEVELUP:
				
						uiLevelup.updateInput(evt,ui_pre_evt);
						break;
						
					case UI_STATE_INVENTORY:
						uiInventory.updateInput(evt,ui_pre_evt);
						break;
						
					
				}
				break;
				
			case 2:
			
				if (ui_pre_evt != null) {
					switch (uiState) {
					case UI_STATE_STORE:

						uiStore.updateInput(evt,ui_pre_evt);

						break;
						
					case UI_STATE_CROPS:
						uiStoreCrops.updateInput(evt,ui_pre_evt);
						
						break;
						
					case UI_STATE_LEVELUP:
				
						uiLevelup.updateInput(evt,ui_pre_evt);
						break;
				

					case UI_STATE_CONTACTUS:
						uiContactUs.updateInput(evt,ui_pre_evt);
						break;
					
					case UI_STATE_INVENTORY:
	
						uiInventory.updateInput(evt,ui_pre_evt);
						break;
					}
				}
						
				
				break;

		}

	}

	/**
	 * Returns the cost in x and the currency type in y, as 1 or 2, the codes scoreValidations
	 * takes. The cost is the larger of the level's two per-currency values, and type 2 wins ties:
	 * values 5 and 300 for types 2 and 1 give (300, 1), while 300 and 300 give (300, 2). Houses
	 * and town buildings in status 1, and businesses in status 6, use their default defender cost
	 * in currency 1 instead. Groups other than 0, 2, 6 and 12 give (0, 2).
	 */
	public Point getDefenderCost(PlacableObject pObj)
	{
		int defenderCost = 0;
		byte defenderCostType = 2;
		
		switch(pObj.getEntityGroupIndex())
		{
		case 0:
			
			House house = game.gLoading.giDecoder.getHouseObj(true,pObj.getEntityItemIndex());
			defenderCost = Math.max(house.getValue(game.gManager.ui.getCurrentLevel(), 10, 2),house.getValue(game.gManager.ui.getCurrentLevel(), 10, 1));
			defenderCostType = (house.getValue(game.gManager.ui.getCurrentLevel(), 10, 2) >=defenderCost)? (byte) 2:(byte) 1;
			if(pObj.getObjectStatus() == 1)
			{
				defenderCost =house.getDefaultDefenderCost();
				defenderCostType = 1;
			}
			break;
		
		case 2:
			Business business = game.gLoading.giDecoder.getBusinessObj(true,pObj.getEntityItemIndex());
			defenderCost = Math.max(business.getValue(game.gManager.ui.getCurrentLevel(), 10, 2),business.getValue(game.gManager.ui.getCurrentLevel(), 10, 1));
			defenderCostType = (business.getValue(game.gManager.ui.getCurrentLevel(), 10, 2) >=defenderCost)? (byte) 2:(byte) 1;
			if(pObj.getObjectStatus() == 6)
			{
				defenderCost =business.getDefaultDefenderCost();
				defenderCostType = 1;
			}
			break;
		
		case 6:
			TownBuildings townBuilding = game.gLoading.giDecoder.getTownBuildingsObj(true, pObj.getEntityItemIndex());
			defenderCost =  Math.max(townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 10, 2),townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 10, 1));
			defenderCostType = (townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 10, 2) >=defenderCost)? (byte) 2:(byte) 1;
			if(pObj.getObjectStatus() == 1)
			{
				defenderCost =townBuilding.getDefaultDefenderCost();
				defenderCostType = 1;
			}
			break;
		
		case 12:
			Towers towers = game.gLoading.giDecoder.getTowersObj(true, pObj.getEntityItemIndex());
			defenderCost = Math.max(towers.getValue(game.gManager.ui.getCurrentLevel(), 10, 2),towers.getValue(game.gManager.ui.getCurrentLevel(), 10, 1));
			defenderCostType = (towers.getValue(game.gManager.ui.getCurrentLevel(), 10, 2) >=defenderCost)? (byte) 2:(byte) 1;
			break;
		}
		
		Point defenderCostInfo = new Point(defenderCost, defenderCostType);
		return defenderCostInfo;
	}
	
	
		/**
		 * Charges the defender cost first. Only when scoreValidations succeeds, and has already
		 * deducted the cost, is the defender added and an analytics event logged; alert 24 then
		 * opens unless the addition completes a quest of kind 6. Returns false when the balance
		 * was short, in which case scoreValidations has already opened the matching alert.
		 */
		public boolean addDefender(PlacableObject pObj)
			{
			boolean result = true;
			int defenderCost = 0;
			byte defenderCostType = 2;
			
			{
				Point defenderCostInfo = getDefenderCost(pObj);
				if(defenderCostInfo != null)
				{
					defenderCost = defenderCostInfo.x;
					defenderCostType = (byte)defenderCostInfo.y;
				}
			}
			// The object is looked up for its label, used in the event and the message.
			GameElements obj = getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			if (scoreValidations(defenderCostType, defenderCost)) 
			{
				game.gManager.gameDefence.addNewDefender(pObj);
					
				// The next wave is read only for its id in the analytics event.
				Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
				Apsalar.event("defenders_increased", "item_group", game.gManager.ui.getGroupName(pObj.getEntityGroupIndex()), "item_name", obj.getLabel(), "player_level",  getCurrentLevelforDisplay(), "currency_type", "cash", "amount", defenderCost, "zombie_wave_number", wave.getId());
				// The ~ in the template is replaced with the object's label.
				addDefenderText = StringUtils.getString("One cowboy has been added to defend the ~. You can get more cowboys by upgrading your buildings.", obj.getLabel());
				String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), pObj.isVisible());
	
				if(!uiQManger.checkQuestComplete(code, 6))
				{
					// The state is set before the dialogue, so setUiState's alert sound check sees
					// the dialogue that was current before 24.
					game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
					uiAlert.setCurrentDialogue((byte) 24);
				}
				
			}
			else
			{
				result = false;
			}
			return result;
			
		}

		/**
		 * Prepares the confirmation for the store item currently selected. It stores the message
		 * and the item, then opens one of three things: the external offers view for an item
		 * identified as free, network error alert 5 when offline, or purchase alert 3.
		 */
		public void doPurchase()
		{
			Purchases purchase = game.gLoading.giDecoder.getPurchasesObj(true,uiStore.getEntityElement());
			int totalQuantity = purchase.getQuantity() + (purchase.getQuantity()*uiAnnouncements.getDiscount()/100);
			// Each ~ is filled in order, first with the name and then with the cost.
			String purchaseMessage= StringUtils.getString(
					"Would you like to buy ~ for ~ $?",
					new String[] {purchase.getName(),
							purchase.getPurchaseCost() + "" });
			setPurchaseDialogue(purchaseMessage);
			setPurchaseObject(purchase);
			
			if(game.gManager.ui.getPurchaseObject().getIdentifier().equalsIgnoreCase("free"))
			{
				Apsalar.event("offer_view", "item_name", getPurchaseObject().getLabel(),"player_level", getCurrentLevelforDisplay());
				if(game.network.isNetworkAvailable()){
					game.showTapjoyOffers();
				}
				else{
					game.gManager.networkErrorStr="OOPS! We are not able to connect to the game server. Please check your network connection.";
					// The dialogue is set before the state here, so setUiState sees dialogue 5 and
					// plays no alert sound.
					uiAlert.setCurrentDialogue((byte) 5);
					setUiState(GameUI.UI_STATE_ALERT);
				}
			}
			else
			{
				// Here the state is set first, so the alert sound check reads whichever dialogue
				// was current before 3.
				setUiState(GameUI.UI_STATE_ALERT);
				uiAlert.setCurrentDialogue((byte) 3);
			}
		}
	

		/**
		 * Opens the offers view for the selected item only when three conditions hold: the offer
		 * wall is enabled, the displayed level reaches the configured minimum, and at least the
		 * chunk limit of levels has passed since the last in-app purchase. For example,
		 * inAppDoneAtLevel 4 and a chunk limit of 3 need displayed level 7. postPurchase stores
		 * the zero-based level there, while the comparison uses the one-based displayed level. The
		 * item's label must also equal Free Gems, ignoring case; otherwise nothing happens.
		 */
		public void doFreeGemsPurchase()
		{

			FreeGems freeGems = null;
			freeGems = game.gLoading.giDecoder.getFreeGemsObj(true,
					uiStore.getEntityElement());
			
			
			if((MasterValues.isEnabledTapjoyOfferWall()) && (getCurrentLevelforDisplay() >= MasterValues.getOfferWallLevelLimit()) 
	    			&& getCurrentLevelforDisplay() >= (game.gLoading.giSessionDecoder.inAppDoneAtLevel + MasterValues.getOfferWallLevelChunkLimit()))
	    			{
	    					if(game.gLoading.giDecoder.getFreeGemsObj(true, uiStore.getEntityElement()).getLabel().equalsIgnoreCase("Free Gems"))
	    					{
	    						Apsalar.event("offer_view", "item_name", freeGems.getLabel(),"player_level", getCurrentLevelforDisplay());
	    						if(game.network.isNetworkAvailable()){
	    							game.showTapjoyOffers();
	    						}
	    						else{
	    							game.gManager.networkErrorStr="OOPS! We are not able to connect to the game server. Please check your network connection.";
	    							uiAlert.setCurrentDialogue((byte) 5);
	    							setUiState(GameUI.UI_STATE_ALERT);
	    						}
	    					} 
	    			}
		}

	private void setPurchaseDialogue(String strPurchase){
		this.strPurchase = strPurchase;
	}
	
	public String getPurchaseDialogue(){
		return strPurchase;
	}
	
	private void setPurchaseObject(Purchases purchaseObj) {
		this.purchaseObj = purchaseObj;
	}

	public Purchases getPurchaseObject() {

		return purchaseObj;
	}

	/**
	 * Refreshes totalPoints, remainingXP, level and strXp from the score and the level table on
	 * every call, then draws the XP fill, the level badge and the four counters inside the score
	 * bar sections. The level table must have an entry at index level + 1, which holds the next
	 * threshold.
	 */
	private void renderScoreValues(SpriteBatch uiBatch) {
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		totalPoints = game.gLoading.giDecoder.getLevels()[getCurrentLevel() + 1]
				.getPoints();
		// XP still needed: a threshold of 120 with 90 XP gives 30.
		remainingXP = Integer.toString(((int) totalPoints)
				- scoreObj.getXp());
		level = Integer.toString(getCurrentLevelforDisplay());
		strXp = Integer.toString(scoreObj.getXp()) + "/"
				+ Integer.toString((int) totalPoints);

		Rect xpFill = game.score.getDecoder().getFrameModule((byte) (-84), 48);
		Rect goodsFill = game.score.getDecoder()
				.getFrameModule((byte) (-89), 49);
		Rect coinsFill = game.score.getDecoder()
				.getFrameModule((byte) (-86), 50);
		Rect gemsFill = game.score.getDecoder().getFrameModule((byte) (-87), 51);
		Rect zombieCntFill = game.score.getDecoder()
				.getFrameModule((byte) (-88), 52);
		
		Rect buyGems = game.score.getDecoder().getFrameModule((byte) (-90), 51);
		int currentFrame;
		// In edit mode the section positions follow scoreEditAnim's current frame, so the values
		// move with the animated bar; otherwise frame 53 is used.
		if (getUiState() == UI_STATE_EDIT){
			currentFrame = game.gManager.gameSocial.gamePlaceNEditObj.
					scoreEditAnim.getCurrentFrameID();
		}
		else
			currentFrame = 53;

		Rect xpFrame = game.score.getDecoder().getHyperFrame(48, currentFrame);
		Rect goodsFrame = game.score.getDecoder()
				.getHyperFrame(49, currentFrame);
		Rect coinsFrame = game.score.getDecoder().getHyperFrame(50,
				currentFrame);
		Rect gemsFrame = game.score.getDecoder().getHyperFrame(51,
				currentFrame);
		Rect zombieCntFrame = game.score.getDecoder().getHyperFrame(52,
				currentFrame);

		// Buy label on the gems bar
		game.fontTrebuchetBold_14.setColor(Color.BLACK);
		game.fontTrebuchetBold_14.drawWrapped(uiBatch,"Buy",
				scorebarStartX + buyGems.left + gemsFrame.left,
				buyGems.top + gemsFrame.top,
				buyGems.right, HAlignment.CENTER);
		game.fontTrebuchetBold_14.reset();
		
		// Fill width scales with XP: 30 XP of a 120 threshold in a 200 pixel fill gives 50 pixels.
		// The product is formed before dividing by the float threshold.
		game.score.drawModule(uiBatch, 87, scorebarStartX + xpFrame.left + xpFill.left,
				xpFrame.top + xpFill.top, 0.0f, 0.0f, (int) ((scoreObj.getXp()* xpFill.right) / totalPoints),
				game.score.getDecoder().getModuleHeight(87), 0);
		
		
		game.score.drawModule(uiBatch, 24, scorebarStartX + xpFrame.left,
				xpFrame.top, 0, 0, 0, (byte)0);
        
		game.fontTrebuchetBold_18.setColor(Color.WHITE);
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, "" + level,
				scorebarStartX + xpFrame.left + 4, xpFrame.top+16+4,
				scoreDecoder.getModuleWidth(24), HAlignment.CENTER);
		
		// Each counter is centred vertically by half the absolute gap between its module height
		// and the font height.
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, strXp,
				scorebarStartX + xpFrame.left + xpFill.left,
				xpFrame.top + xpFill.top +2 + (Math
						.abs(game.score.getDecoder().getModuleHeight(87) - game.fontTrebuchetBold_18
								.getFontHeight()) >> 1),
				xpFill.right, HAlignment.CENTER);
		// coins
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, ""
				+ scoreObj.getCoins(), scorebarStartX + coinsFrame.left
				+ coinsFill.left, coinsFrame.top + coinsFill.top
				+ (Math.abs(coinsFill.bottom - game.fontTrebuchetBold_18.getFontHeight()) >> 1),
				coinsFill.right, HAlignment.CENTER);
		// Gems
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, "" + scoreObj.getGems(),
				scorebarStartX + gemsFrame.left + gemsFill.left, gemsFrame.top
						+ gemsFill.top + (Math.abs(gemsFill.bottom - game.fontTrebuchetBold_18.getFontHeight()) >> 1),
				gemsFill.right, HAlignment.CENTER);
		// GOODS
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, ""
				+ scoreObj.getGoods(), scorebarStartX + goodsFrame.left
				+ goodsFill.left, goodsFrame.top + goodsFill.top
				+ (Math.abs(goodsFill.bottom - game.fontTrebuchetBold_18.getFontHeight()) >> 1),
				goodsFill.right, HAlignment.CENTER);
		// Zombie Count
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, ""
				+ scoreObj.getZombieDeadCount(), scorebarStartX + zombieCntFrame.left
				+ zombieCntFill.left, zombieCntFrame.top + zombieCntFill.top
				+ (Math.abs(zombieCntFill.bottom - game.fontTrebuchetBold_18.getFontHeight()) >> 1),
				zombieCntFill.right, HAlignment.CENTER);
		game.fontTrebuchetBold_18.reset();

	}

	

	/**
	 * Draws an XP bar and level badge, placed by frame 2's position inside CURRENTFRAME. The text
	 * shows XP over the span between the current and next level thresholds: thresholds 200 and 320
	 * give /120. The bar width divides by the totalPoints field.
	 */
	public void renderXPStatus(SpriteBatch uiBatch, int CURRENTFRAME) {
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		// Half the gap between module 29 and the font height, used to centre the XP text.
		final int SCOREVALUE_Y = (scoreDecoder.getModuleHeight(29) - game.fontTrebuchetBold_18
				.getFontHeight()) / 2;

		final int scoreY = scoreDecoder.getFrameModuleY(29, 2) + SCOREVALUE_Y;
		// Render the rectangle start XY

		int XPLOADING_X = (scorebarStartX
				+ (scoreDecoder.getHyperFrameX(2, CURRENTFRAME) + scoreDecoder
						.getFrameModuleX((byte) (-4), 2)));
		int XPLOADING_Y = (scoreDecoder.getHyperFrameY(2, CURRENTFRAME) + scoreDecoder
				.getFrameModuleY((byte) (-4), 2));

		int total_points = game.gLoading.giDecoder.getLevels()[getCurrentLevel() + 1]
				.getPoints()
				- game.gLoading.giDecoder.getLevels()[getCurrentLevel()]
						.getPoints();
		String strXp = Integer.toString(scoreObj.getXp()) + "/"
				+ Integer.toString(total_points);
		game.score.drawModule(uiBatch, 48, XPLOADING_X, XPLOADING_Y, 0.0f,
				0.0f, (int) ((scoreObj.getXp() * LOADINGBAR_WIDTH) / totalPoints),
				LOADINGBAR_HEIGHT, 0);

		game.score.drawModule(uiBatch, 24, scorebarStartX + scoreDecoder.getHyperFrameX(2, CURRENTFRAME),
				scoreDecoder.getHyperFrameY(2, CURRENTFRAME), 0, 0, 0, (byte)0);
        
		game.fontTrebuchetBold_18.setColor(Color.WHITE);
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, "" + getCurrentLevelforDisplay(),
				scorebarStartX + scoreDecoder.getHyperFrameX(2, CURRENTFRAME),
				scoreDecoder.getHyperFrameY(2, CURRENTFRAME)+(scoreDecoder.getModuleHeight(24)-game.fontTrebuchetBold_18.getFontHeight())/2,
				scoreDecoder.getModuleWidth(24), HAlignment.CENTER);
		game.fontTrebuchetBold_18.drawWrapped(uiBatch, strXp,
				scorebarStartX + scoreDecoder.getHyperFrameX(2, 53)+ scoreDecoder.getModuleWidth(24), scoreY,
				scoreDecoder.getModuleWidth(29)
						- scoreDecoder.getModuleWidth(24), HAlignment.CENTER);

	}

	/**
	 * Adds type * scoreValue to the score selected by collection_type
	 * (0 = XP, 1 = coins, 2 = gems, 3 = goods). Gaining a full level of XP
	 * triggers a level up.
	 */
	public void scoreUpdate(byte collection_type, int type, int scoreValue) {

		// type multiplies the amount, so -1 subtracts it. XP added with type 1 also plays sound
		// 20.
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		switch (collection_type) {
		case 1:
			
			scoreObj.setCoins(scoreObj.getCoins() + (type * scoreValue));
		
			break;
			
		case 0:
			if (type == 1)
				game.sound.playSound(20);
		

			scoreObj.setXp(scoreObj.getXp() + (type * scoreValue));

			// Levelling happens at most once per call. With a threshold of 100, 90 XP plus 25
			// gives 1.15, and levelUp leaves 15. XP beyond a second threshold waits for the next
			// XP update.
			gainedPoints = scoreObj.getXp() / totalPoints;
			if (gainedPoints >= 1.0f) {
			
				levelUp(scoreObj);
	
			}
			break;
		
		case 3:
			
			scoreObj.setGoods(scoreObj.getGoods() + (type * scoreValue));
		
			break;
		case 2:

			scoreObj.setGems(scoreObj.getGems() + (type * scoreValue));
		
			break;

		
		}

		
	}
	
	/**
	 * Checks and charges in one step. For type 1 (coins), 3 (goods) or 2 (gems) it deducts the
	 * amount when the balance covers it and returns true. Otherwise it leaves the balance
	 * unchanged, opens alert dialogue 0, 2 or 1 and returns false. Any other type returns false
	 * without touching anything. An amount equal to the balance is allowed and leaves zero.
	 */
	public boolean scoreValidations(int scoreType, int amount){
		boolean result = true;
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		switch(scoreType){
		case 1:
			if ((scoreObj.getCoins() - amount) >= 0) {
				scoreObj.setCoins(scoreObj.getCoins() - amount);
				
			} else {
					
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				uiAlert.setCurrentDialogue((byte) 0);
				result = false;
				
			}
		
			break;

		case 3:
			if ((scoreObj.getGoods() - amount) >= 0) {
				scoreObj.setGoods((scoreObj.getGoods() - amount));
				
			} else {
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				uiAlert.setCurrentDialogue((byte) 2);
				result = false;
			
			}

			break;

		case 2:
			if ((scoreObj.getGems() - amount) >= 0) {
				scoreObj.setGems((scoreObj.getGems() - amount));

			} else {
				
				game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				uiAlert.setCurrentDialogue((byte) 1);
				// For gems, the shortfall is handed to the alert together with the pack
				// nearestGems picks: 50 needed with 20 held gives 30.
				uiAlert.insufficientGems = (short) (amount - scoreObj.getGems());
				uiAlert.nearestGems = nearestGems(uiAlert.insufficientGems);
				result = false;

			}

			break;
		default:
			result = false;

		}
		return result;
	}

	/**
	 * The old threshold is subtracted before the level increments, and totalPoints is then
	 * reloaded for the new level. setUnlockRewards and getUnlockedObjects read the incremented
	 * level, so this order must be kept.
	 */
	public void levelUp(Score scoreObj) {

		game.sound.playSound(5);
		
			scoreObj.setXp(scoreObj.getXp()
				- (int) totalPoints);//Reset remaining level xp
		
			scoreObj.setLevel(getCurrentLevel()+1);

		
		totalPoints = game.gLoading.giDecoder.getLevels()[getCurrentLevel() + 1]
				.getPoints();
		gainedPoints = 0.0f;
		uiQManger.updateQuest(getCurrentLevel());
		game.gLoading.giDecoder.updateCostIndex(getCurrentLevelforDisplay());
		unlockObj = getUnlockedObjects(getCurrentLevel());

		// Schedules the defence wave timer 15000 ms from now.
		game.gManager.gameSocial.setDefenceWaveTimer(game.getCurrentTimeInMills(), 15000L);
		// The session is saved before the level-up panel opens.
		game.writeGameSession();
		setUnlockRewards();
		setUiState(UI_STATE_LEVELUP);

		}

	/**
	 * Sorts in place with the z-order comparator; lists of zero or one element are left as they
	 * are.
	 */
	public void ZOrderSorting(ArrayList<DisplayObjects> array) {

		if (array.size() >= 2) {
			Collections.sort(array, zOrderComparator);
		}
	}

	/**
	 * Writes session_id over the object's footprint. Row and column become one-based exclusive
	 * ends: rows row-size_w to row-1 and columns col-size_h to col-1 are filled, with grid width
	 * along rows and grid height along columns. An object at row 4 with width 2 covers rows 3 and
	 * 4. If the footprint crosses the map edge, below 0 or past getCurrentExp, nothing is written.
	 */
	public void updateSessionId(PlacableObject pObj, int session_id) {
		int col = (int) pObj.getColumn() + 1, row = (int) pObj.getRow() + 1;
		int size_w = getEntityElementGridWidth(pObj);
		int size_h = getEntityElementGridHeight(pObj);
		if (row - size_w >= 0 && col - size_h >= 0
				&& row <= game.gManager.map.getCurrentExp()
				&& col <= game.gManager.map.getCurrentExp())
			for (int i = row - size_w; i < row; i++) {
				for (int j = col - size_h; j < col; j++) {
					// For road groups the door tile is left as it was. It is matched as (row,
					// column) against the door point's x and y.
					if (game.gManager.ui.isGrpWithRoad(pObj.getEntityGroupIndex())) {
						// the door tile stays free
						Point doorPt = pObj.getDoorPoint();
						if (doorPt.x != i || doorPt.y != j)
							gManager.map
									.setGameMap(i, j, session_id);
					} else {
						gManager.map.setGameMap(i, j, session_id);

					}
				}
			}
		
	}

	/**
	 * Resets every cell of the currentExp by currentExp area that holds sessionId back to
	 * MAP_PLAYABLE. Cells outside that square are not scanned.
	 */
	public void removeSessionId(int sessionId) {
		int[][] map =  game.gManager.map.getGameMap();
		for (int row = 0; row < game.gManager.map.getCurrentExp(); row++) {
			for (int col = 0; col < game.gManager.map.getCurrentExp(); col++) {
				if (map[row][col] == sessionId)
					gManager.map
							.setGameMap(row, col, GameMap.MAP_PLAYABLE);
			}
		}
		// Only drops the local reference.
		map = null;
	}

	/**
	 * Clears the same footprint that updateSessionId fills, door tile included, with the same edge
	 * check.
	 */
	public void removeSessionId(PlacableObject pObj) {
		int col = (int) pObj.getColumn() + 1, row = (int) pObj.getRow() + 1;
		int size_w = getEntityElementGridWidth(pObj);
		int size_h = getEntityElementGridHeight(pObj);
		if (row - size_w >= 0 && col - size_h >= 0
				&& row <= game.gManager.map.getCurrentExp()
				&& col <= game.gManager.map.getCurrentExp()) {
			for (int i = row - size_w; i < row; i++) {
				for (int j = col - size_h; j < col; j++) {
					gManager.map
							.setGameMap(i, j, GameMap.MAP_PLAYABLE);
				}
			}
		}
	}

	public Point getGridLocation(PlacableObject pObj) {
		return game.gManager.map.getGridLocation(pObj.getDrawX(),
				pObj.getDrawY());

	}

	/**
	 * Maps an entity group to its display name. Groups 3 and 9 use fixed text, and group 14 shares
	 * entry 0 with any unlisted group.
	 */
	public String getGroupName(byte index) 
	{
		String groupName;
		switch (index) {
		case 0:

			groupName = STR_ENTITY_ICON_TEXT[1];

			break;
		case 1:

			groupName = STR_ENTITY_ICON_TEXT[4];

			break;
		case 2:

			groupName = STR_ENTITY_ICON_TEXT[2];

			break;
		case 3:
			groupName = "Crops";

			break;
		case 4:
			groupName = STR_ENTITY_ICON_TEXT[6];

			break;
		case 5:
			groupName = STR_ENTITY_ICON_TEXT[5];

			break;
		case 6:
			groupName = STR_ENTITY_ICON_TEXT[3];

			break;
		case 9:
			groupName = "Expansion";
			break;
		case 10:
			groupName = STR_ENTITY_ICON_TEXT[7];
			break;
		case 12:
			groupName = STR_ENTITY_ICON_TEXT[8];

			break;
		case 14:
			groupName = STR_ENTITY_ICON_TEXT[0];

			break;

		default:
			groupName = STR_ENTITY_ICON_TEXT[0];
			
			break;
		}

		return groupName;

	}

	/**
	 * Returns true when a shortfall was found and the alert opened, with gold checked before gems.
	 * false means both balances cover the cost. Nothing is deducted here, unlike scoreValidations.
	 */
	public boolean validations(int objGold, int objGems) {
		boolean result = true;
		int currentGold = game.gLoading.gScoreDecoder.getScore()
				.getCoins();
		int currentGems = game.gLoading.gScoreDecoder.getScore()
				.getGems();

		if (currentGold < objGold) {
		

			setUiState(GameUI.UI_STATE_ALERT);

			uiAlert.setCurrentDialogue((byte) 0);

		} else if (currentGems < objGems) {
			
			setUiState(GameUI.UI_STATE_ALERT);
			uiAlert.setCurrentDialogue((byte) 1);

			
			uiAlert.insufficientGems = (short) (objGems - currentGems);
			uiAlert.nearestGems = nearestGems(uiAlert.insufficientGems);

		} else{
			result = false;
	}
	return result;
	}
	
	/**
	 * Picks a gem pack for a shortfall of neededGems, defaulting to purchase 1. Scanning from the
	 * last purchase down to 2, it stops at the first index i whose predecessor holds fewer gems
	 * than needed and takes pack i. With packs 1 to 4 holding 10, 25, 60 and 130 gems, a need of
	 * 40 picks pack 3 (60) and a need of 5 keeps pack 1. It also sets the purchase object and the
	 * alert's nearestGemsCost, and it returns the chosen pack's gems.
	 */
	public int nearestGems(int neededGems) {
		int gems;

		Purchases defaultPurchase = game.gLoading.giDecoder.getPurchasesObj(true, 1);

		gems = defaultPurchase.getQuantity();
		uiAlert.nearestGemsCost =defaultPurchase.getPurchaseCost();
		setPurchaseObject(defaultPurchase);
		// The number of purchase entries comes from entity group 10.
		int count = getEntityElementCount(10);

		for (int i = count - 1; i > 1; i--) {

			Purchases purchase1 = game.gLoading.giDecoder.getPurchasesObj(true, i);
			Purchases purchase2 = game.gLoading.giDecoder.getPurchasesObj(true, i - 1);

			if (neededGems > purchase2.getQuantity()) {
				gems = purchase1.getQuantity();
				setPurchaseObject(purchase1);
				uiAlert.nearestGemsCost = purchase1.getPurchaseCost();

				break;
			}
		}
		return gems;
	}

	public int getEntityElementCount(int entityIndex) {
		return game.gLoading.giDecoder.getEntityElementCount(entityIndex);
	}

	/**
	 * Looks up the element for a supported group (0 to 6, 12 or 14). Any other group gives null,
	 * so callers must pass a supported group.
	 */
	public GameElements getEntityObj(int entityGroup, int entityItem) {
		GameElements gObj;
		switch (entityGroup) {
		case 0:
			gObj = game.gLoading.giDecoder.getHouseObj(true, entityItem);
			break;
		case 1:
			gObj = game.gLoading.giDecoder.getDecorObj(true, entityItem);
			break;
		case 2:
			gObj = game.gLoading.giDecoder.getBusinessObj(true, entityItem);
			break;
		case 3:
			gObj = game.gLoading.giDecoder.getCropsObj(true, entityItem);
			break;
		case 4:
			gObj = game.gLoading.giDecoder.getTreesObj(true, entityItem);
			break;
		case 5:
			gObj = game.gLoading.giDecoder.getAnimalsObj(true, entityItem);
			break;
		case 6:
			gObj = game.gLoading.giDecoder.getTownBuildingsObj(true, entityItem);
			break;
		case 12:
			gObj = game.gLoading.giDecoder.getTowersObj(true, entityItem);
			break;
		case 14:
			gObj = game.gLoading.giDecoder.getFreeGemsObj(true, entityItem);
			break;
		default:
			gObj = null;
			break;
		}

		return gObj;

	}

	public int getEntityElementGridWidth(PlacableObject pObj) {
		GameElements gObj = getEntityObj(pObj.getEntityGroupIndex(),
				pObj.getEntityItemIndex());
		// A flip other than 0 swaps the sides: a 3 by 2 element flipped gives grid width 2.
		return (pObj.getFlip() == 0) ? gObj.getWidth() : gObj.getHeight();
	}

	public int getEntitySpriteWidth(int entityGroup, int entityItem) {
		int width = -1;
		GameElements gObj = getEntityObj(entityGroup, entityItem);
		// Width of the element sprite's last frame.
		width = getSpriteWidth(gObj.getSprite(), -1);
		return width;
	}

	public int getEntityElementGridHeight(PlacableObject pObj) {
		GameElements gObj = getEntityObj(pObj.getEntityGroupIndex(),
				pObj.getEntityItemIndex());
		return (pObj.getFlip() == 0) ? gObj.getHeight() : gObj.getWidth();
	}

	public int getEntitySpriteHeight(int entityGroup, int entityItem) {
		int height = -1;
		GameElements gObj = getEntityObj(entityGroup, entityItem);
		height = getSpriteHeight(gObj.getSprite(), -1);
		return height;
	}

	/**
	 * Records where the UI came from before switching. Leaving game or defence updates
	 * lastGamePlayState, and leaving any state but alert updates prevUIState, so prevUIState keeps
	 * the screen that was active before an alert.
	 */
	public void setUiState(short state) {
		if((uiState == UI_STATE_GAME) || (uiState == UI_STATE_DEFENCE))
				lastGamePlayState = uiState;

		if(uiState != UI_STATE_ALERT)
			prevUIState = uiState;
		uiState = state;
		// Entering the store does several things: it refreshes its lists, plays sound 8, replaces
		// tab 3 with the remembered previous tab, refreshes lock flags for the shown group, resets
		// element padding to 0 and clears its touch list.
		if (uiState == UI_STATE_STORE) {

			game.gManager.ui.uiStore.updateEntityIconsLists();
			game.sound.playSound(8);
			if (uiStore.getEntityIcon() == 3) {
				uiStore.setEntityIcon((short)getPreviouseEntityState());
			}
			updateObjectLock(uiStore.getEntityIcon());
			uiStore.setEntityElementPadding(0);
			game.gManager.ui.uiStore.entityElementsTouch = null;

			
		}
		// Alert sound 10 plays unless the current dialogue is 5, so callers decide by setting the
		// dialogue before or after the state.
		if (uiState == UI_STATE_ALERT && uiAlert.getCurrentDialogue() != 5)
			game.sound.playSound(10);

	}

	public short getUiState() {
		return uiState;
	}
	
	public void setLastGameState(short state) {
		lastGamePlayState = state;
	}

	public short getLastGameState() {
		return lastGamePlayState;
	}


	public int getStoreHeight() {
		
		return game.store.getDecoder().getFrameHeight(43);
	}
	
	
	public int getFrameOnIndex(XCubeSprite sprite, int frameId, int attribute) {
		int[][] frameList = sprite.getDecoder().getFrameList();
		// Reads one attribute of a frame entry, with no range check.
		return frameList[frameId][attribute];
	}

	public int getModuleOnIndex(XCubeSprite sprite, int moduleId, int attribute) {
		int[][] moduleList = sprite.getDecoder().getModuleList();
		// Returns -1 when the sprite has no modules.
		return moduleList.length > 0 ? moduleList[moduleId][attribute] : -1;
	}

	public int getSpriteHeight(XCubeSprite sprite, int frameId) {
		// frameId -1 selects the last frame. Attribute 0 of that frame entry is passed on as the
		// frame id to measure.
		int id = (frameId == -1) ? sprite.getDecoder().getFrameList().length - 1
				: frameId;
		return sprite.getDecoder().getFrameHeight(getFrameOnIndex(sprite, id, 0));
	}

	public int getSpriteWidth(XCubeSprite sprite, int frameId) {
		int id = (frameId == -1) ? sprite.getDecoder().getFrameList().length - 1
				: frameId;
		return sprite.getDecoder().getFrameWidth(getFrameOnIndex(sprite, id, 0));
	}

	public int getCurrentLevel() {
		return game.gLoading.gScoreDecoder.getScore().getLevel();
	}

	public int getCurrentLevelforDisplay() {
		// The level is stored zero-based, and display adds one, so a stored 0 shows as level 1.
		return getCurrentLevel() + 1;
	}

	public boolean isRewardUiState() {
		return uiState == UI_STATE_QUEST;
	}

	public boolean isEditMode() {
		// Each mode check also needs game state 6.
		return (game.getState() == 6)
				&& uiState == UI_STATE_EDIT;

	}

	public boolean isDefenceMode() {
		return (game.getState() == 6)
				&& uiState == UI_STATE_DEFENCE;
	}
	
	public boolean isGameMode() {
		return (game.getState() == 6)
				&& uiState == UI_STATE_GAME;

	}

	public boolean isPlaceTempObj() {
		return (game.getState() == 6)
				&& uiState == UI_STATE_PLACE_TEMP_OBJ;

	}
	
	public float getTotalXpPoints() {
		return totalPoints;
	}
	
	private void renderUtilIcon(SpriteBatch batch) {
		
		// In defence only the first two of the four icons are drawn, and only the first while the
		// settings panel is shown or animating. The settings state shows just the first icon, and
		// other states draw every entry of utilArray.
		if(getUiState()==UI_STATE_DEFENCE){
			// the last two icons are hidden in defence mode, one more while settings are shown
			int length=utilIcon.length-2;
			if (game.gManager.isSettingsEnabled() || uiSettings.slidingAnim.getAnimationState()==2 || uiSettings.snapShotClearAnim.getAnimationState()==2)length=length-1;
			for(int i=0;i<length;i++)
			{
				game.score.drawModule(batch, utilArray[i], utilIcon[i].left, utilIcon[i].top, 0, 0, 0, (byte)0);
			}
		}
		else if(getUiState()==UI_STATE_SETTINGS){
			game.score.drawModule(batch, utilArray[0], utilIcon[0].left, utilIcon[0].top, 0, 0, 0, (byte)0);
			}
		else
		{
			for(int i=0;i<utilIcon.length;i++)
			{
				game.score.drawModule(batch, utilArray[i], utilIcon[i].left, utilIcon[i].top, 0, 0, 0, (byte)0);
			}
		}
	}
	//======================
	
	//************************** Render Quests*********************/
	private void renderQuest(SpriteBatch batch)
	{
		XCubeSprite icon;
		int iconX,iconY;
		// Draws each non-null quest icon from the last slot to the first, centred in its
		// touchQuest rectangle by module 1's size, then draws the quest info on top.
		for(int i=uiQManger.currentQuests.length-1;i>=0;i--)
		{
			if(uiQManger.currentQuests[i]==null) continue;
				
			icon=uiQManger.currentQuests[i].getSprite()[0];
			
			// The shift applies to the whole difference: an 80 pixel rectangle and a 60 pixel
			// module give an offset of 10.
			iconX=uiQManger.touchQuest[i].left+(uiQManger.touchQuest[i].right-icon.getDecoder().getModuleWidth(1)>>1);
			iconY=uiQManger.touchQuest[i].top+(uiQManger.touchQuest[i].bottom-icon.getDecoder().getModuleHeight(1)>>1);
					
			icon.drawModule(batch, icon.getDecoder().getModuleList()[0][0], iconX, iconY, 0, 0, 68, 88, 0);
		}
		
		 uiQManger.renderQuestsInfo(batch);
	}
	//********************************End*******************************

	public void setDailyRewardText(String dailyRewardText) {
		this.dailyRewardText = dailyRewardText;
	}

	public String getDailyRewardText() {
		return dailyRewardText;
	}

	public ArrayList<Point> getUnlockObj() {
		return unlockObj;
	}
	public ArrayList<Point> getUnlockRewards() {
		return unlockRewards;
	}
	
	/**
	 * Rebuilds the reward list for the current level, adding a Point only for each positive
	 * reward. x is 1 for gold, 2 for gems and 3 for goods, the same codes scoreUpdate uses for
	 * coins, gems and goods, and y is the amount.
	 */
	private void setUnlockRewards() {
		unlockRewards = null; 
		unlockRewards= new ArrayList<Point>();
		if(game.gLoading.giDecoder.getLevels()[game.gManager.ui.getCurrentLevel()].getGold()> 0){
			unlockRewards.add(new Point(1, game.gLoading.giDecoder.getLevels()[game.gManager.ui.getCurrentLevel()]
								.getGold()));
		}
		if(game.gLoading.giDecoder.getLevels()[game.gManager.ui.getCurrentLevel()].getGems()> 0){
			unlockRewards.add(new Point(2, game.gLoading.giDecoder.getLevels()[game.gManager.ui.getCurrentLevel()]
								.getGems()));
		}
		if(game.gLoading.giDecoder.getLevels()[game.gManager.ui.getCurrentLevel()].getGoods()> 0){
			unlockRewards.add(new Point(3, game.gLoading.giDecoder.getLevels()[game.gManager.ui.getCurrentLevel()]
								.getGoods()));
		}
	return;
		
	}

	/**
	 * Fills a 2 by 2 pixmap with black at 0.7 alpha and uploads it as a new texture, which also
	 * replaces bgTexture. Each call creates a new pixmap and a new texture.
	 */
	public Texture getBgTexture() {
		bgColor = new Pixmap(2, 2, Format.RGBA8888);
		bgColor.setColor(0.0f, 0.0f, 0.0f, 0.7f);
		bgColor.fill();
		bgTexture = new Texture(bgColor);
		return bgTexture;
	}

	public int getScoreBarStartX() {
		return scorebarStartX;
	}

	/**
	 * Runs after a completed purchase. It records the zero-based level for the spacing check in
	 * doFreeGemsPurchase, credits gems only for cash items, and saves the session in every case.
	 */
	public void postPurchase() {
		game.gLoading.giSessionDecoder.inAppDoneAtLevel = getCurrentLevel();
		Score score = game.gLoading.gScoreDecoder.getScore();
		if (getPurchaseObject().getIdentifier().equalsIgnoreCase("cash")) {
			// Gems credited include the announcement discount, with integer division: 100 gems at
			// 15 percent give 100 + 1500 / 100 = 115. The analytics event and the server post
			// carry the base 100.
			int totalCash = game.gManager.ui.getPurchaseObject().getQuantity()
					+ (getPurchaseObject().getQuantity() * uiAnnouncements.getDiscount() / 100);
			score.setGems(score.getGems() + totalCash);
			game.skAnalytics.generateEvent(3, "name=Inapp Purchase&amount="
					+ getPurchaseObject().getPurchaseCost() + "&purchaseType="
					+ getPurchaseObject().getIdentifier() + "&purchaseAmount="
					+ getPurchaseObject().getQuantity() + "&drivenType=store");
			game.network.postInAppPurchaseData(game.gManager.ui.getPurchaseObject().getQuantity() + "",
					game.gManager.ui.getPurchaseObject().getPurchaseCost() + "");
		}
		game.writeGameSession();
	}

	/**
	 * Houses, businesses and town buildings start at full resistance taken from their element
	 * data, with the current value, the increase target and the maximum all equal. Towers get a
	 * fixed 99 and one defender. Other groups are left unchanged.
	 */
	public void setInitialResistance(PlacableObject pObj) {
		switch (pObj.getEntityGroupIndex()) {
		case 0:
			House house = game.gLoading.giDecoder.instance().getHouseObj(
					pObj.isVisible(), pObj.getEntityItemIndex());
			pObj.setResistance(house.getResistance());
			pObj.setResistanceIncToMax(house.getResistance());
			pObj.setMaxResistance(house.getResistance());
			break;
		case 2:
			Business business = game.gLoading.giDecoder.instance().getBusinessObj(
					pObj.isVisible(), pObj.getEntityItemIndex());
			pObj.setResistance(business.getResistance());
			pObj.setResistanceIncToMax(business.getResistance());
			pObj.setMaxResistance(business.getResistance());
			break;
		case 6:
			TownBuildings buildings = game.gLoading.giDecoder.instance().getTownBuildingsObj(
					pObj.isVisible(), pObj.getEntityItemIndex());
			pObj.setResistance(buildings.getResistance());
			pObj.setResistanceIncToMax(buildings.getResistance());
			pObj.setMaxResistance(buildings.getResistance());
			break;
		case 12:
			game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(),
					pObj.getEntityItemIndex());
			pObj.setResistance(99);
			pObj.setMaxResistance(99);
			pObj.setDefenderCount(1);
			break;
		}
	}

	/**
	 * For groups 0 to 12 except 10, collects each object whose next unlock entry's level id equals
	 * currentLevel and advances its unlock index. An object already at its last unlock entry
	 * counts as level 0. The result holds (group, index) pairs in scan order.
	 */
	public ArrayList<Point> getUnlockedObjects(int currentLevel) {
		ArrayList<Point> unlockedObj = new ArrayList<Point>();

		for (int group = 0, count = 0; group <= 12; group++) {
			if (group == 10 || group == 14)
				continue;
			for (int index = 0; index < game.gManager.ui.getEntityElementCount(group); index++) {
				GameElements obj = getEntityObj(group, index);
				int levelIndex = (obj.getUnlockLevelIndex() >= obj
						.getUnlockLevel().length - 1) ? 0 : obj
						.getUnlockLevel()[obj.getUnlockLevelIndex() + 1]
						.getLevelId();
				if (levelIndex == currentLevel) {
					obj.setUnlockLevelIndex(obj.getUnlockLevelIndex() + 1);
					unlockedObj.add(count++, new Point(group, index));
				}
			}
		}

		return unlockedObj;
	}
	
	/**
	 * Recomputes the locked flag of every element in a group; groups below 0, above 12, or equal
	 * to 10 are ignored. Elements without an unlock table are unlocked. Otherwise the first
	 * matching rule wins. Reaching the map maximum, or placing every forced unlock, locks it. A
	 * next unlock level at or below the current level unlocks it. Failing both, it stays unlocked
	 * only while fewer copies are placed than the current unlock entry allows: an allowance of 2
	 * with 1 placed is unlocked, and with 2 placed it is locked.
	 */
	public void updateObjectLock(int group) {
		if ((group < 0) || (group > 12) ||
				group == 10 || group == 14)
				return;
		for (int i = 0; i < getEntityElementCount(group); i++) {
			GameElements obj = getEntityObj(group, i);
			if (obj.getUnlockLevel() != null) {
				if (obj.isMaxObjPlacedOnMap() )
				      obj.setLocked(true); 
				else if(obj.isAllForcedUnlockObjPlaced())
				{
					obj.setLocked(true);
				}
				else
				{
				// At the last unlock entry the next level counts as 0, so only the placement
				// limits can lock the element.
				int levelIndex = (obj.getUnlockLevelIndex() >= obj
						.getUnlockLevel().length - 1) ? 0 : obj
						.getUnlockLevel()[obj.getUnlockLevelIndex() + 1]
						.getLevelId();
				if (levelIndex <= getCurrentLevel())
					obj.setLocked(false);
				else {
					if (obj.getObjectsCountOnMap() < obj
							.getUnlockLevel()[obj.getUnlockLevelIndex()]
							.getCount())
						obj.setLocked(false);
					else {
						obj.setLocked(true);
					}
				}
				}
			} else {
				obj.setLocked(false);
			}
		}
	}

	/**
	 * Applies the same rules as updateObjectLock to one element, setting its flag and returning
	 * true when it is locked. Ignored groups return false without a lookup.
	 */
	public boolean isObjectLocked(int group, int index) {
		 boolean result=false;
			if ((group < 0) || (group > 12) ||
					group == 10 || group == 14)
					return result;
			
				GameElements obj = getEntityObj(group, index);
				if (obj.getUnlockLevel() != null) 
				{
					if (obj.isMaxObjPlacedOnMap()) {
						obj.setLocked(true);
						result=true;
					}
					else if(obj.isAllForcedUnlockObjPlaced())
					{
						obj.setLocked(true);
						result=true;
					}
					else
						{
						int levelIndex = (obj.getUnlockLevelIndex() >= obj
								.getUnlockLevel().length - 1) ? 0 : obj
								.getUnlockLevel()[obj.getUnlockLevelIndex() + 1]
								.getLevelId();
						if (levelIndex <= getCurrentLevel())
							obj.setLocked(false);
						else {
							if (obj.getObjectsCountOnMap() < obj
									.getUnlockLevel()[obj.getUnlockLevelIndex()]
									.getCount())
								obj.setLocked(false);
							else 
							{
								obj.setLocked(true);
								result=true;	
							}
						}
					}
				} 
				else
				{
					obj.setLocked(false);
				}
		
		return result;
	}

	/**
	 * Places the sprite over the snapshot rectangle, using right and bottom as width and height,
	 * and rotates it by -4 degrees. Sprite.rotate adds to the current rotation, so passing the
	 * same sprite twice leaves it at -8.
	 */
	public void setSnapSprite(Sprite snapSprite) {
		this.snapSprite = snapSprite;
		Rect snap = game.gManager.ui.uiSnapShot.getSnapRect();
		this.snapSprite.setBounds(game.gManager.ui.uiSnapShot.getFrameX() + snap.left,
				game.gManager.ui.uiSnapShot.getFrameY() + snap.top, snap.right, snap.bottom);
		this.snapSprite.rotate(-4.0f);
	}

	public Sprite getSnapSprite() {
		return snapSprite;
	}

	public void setPreviouseEntityState(int previouseEntityState) {
		this.previouseEntityState = previouseEntityState;
	}

	public int getPreviouseEntityState() {
		return previouseEntityState;
	}

	public void setPreviousIndex(int previousIndex) {
		this.previousIndex = previousIndex;
	}

	public int getPreviousIndex() {
		return previousIndex;
	}

	public boolean isNotificationsDisabled() {
		return (game.gLoading.gDataDecoder.getGameData().isNotificationsDisabled());

	}

	/**
	 * Groups 0, 2 and 6 have a door tile that updateSessionId keeps free.
	 */
	public boolean isGrpWithRoad(int entityGrp) {
		
		return (entityGrp == 0 || entityGrp == 2 || entityGrp == 6) ? true: false;
	}
	
	public boolean isGrpWithDefenders(int entityGrp) 
	{	
		// The road groups plus group 12: the same groups that getDefenderCost and
		// setInitialResistance handle.
		return (entityGrp == 0 || entityGrp == 2 || entityGrp == 6 || entityGrp == 12) ? true: false;
	}

	public void setRewardType(boolean rewardType) {
		this.rewardType = rewardType;
	}

	public boolean isRewaredType() {
		return rewardType;
	}

}

/*
 * Runs the screen-level state machine. update() moves game.getState() from the two timed splash
 * states through preloading and loading to the welcome, tutorial and main-game states. paint()
 * draws what the current state needs, and updateInput() sends each touch to the handler for the
 * current game state and UI state. In the main game a tap goes through a fixed chain of checkers
 * (defence clock, store, quests, crop menu, utility icons, collection objects, placed objects,
 * scoreboard, map expansion), and the first that consumes it ends the chain. Camera panning and
 * pinch zoom keep the view inside the map area, and the object handlers store the tapped object's
 * costs in fields that the UI reads through the getters.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.FloatMath;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.AStarPathFinder;
import com.quavevia.common.utils.GameCamera;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

/**
 * Drives the game states. 0 is the white splash, 1 draws the quavevia sprite, 2 is preload, 3 is
 * loading, 4 is the welcome screen, 5 is the tutorial and 6 is the main game. It also routes
 * touches to the matching handler.
 */
public class GameScreen implements GameConstants, StringConstants {
	private Game game;

	/**
	 * Last applied camera zoom. It is static, so every instance shares it. updateZoomingCamera
	 * compares it with the new zoom to work out how far to shift the camera, and the constructor
	 * seeds it with game.zoomNormal.
	 */
	public static float prev_zoom;
	int dx;
	int dy;

	public XCubeSprite quavevia;
	private int camStartY;
	public GameMap map;
	/**
	 * Previous touch for camera gestures. updateCamera compares its pointer with the new event to
	 * choose between pinch zoom and pan, and replaces it after each call that is not blocked.
	 */
	public GameTouchEvent cam_pre_evt;
	public GamePlacingObjects objectLayer;
	private GameCollectionObjects collectionObjectsLayer;
	public GameCamera camera;
	public GameDailyReward dailyRewards;
	public GameAnnouncements gAnnouncements;
	/**
	 * Result of the last game.gLoading.updatePreLoad() call. update() raises an error dialogue for
	 * codes 1, 2, 3 and 5, and updateInput() reads the same code to decide how a touch on that
	 * dialogue ends the game.
	 */
	private byte preLoadStatus;
	/**
	 * Previous touch passed to game.ui.updateInput. updateInput refreshes it together with
	 * cam_pre_evt and pObj_pre_evt, except when the event went only to the camera or a handler
	 * returned early.
	 */
	public GameTouchEvent ui_pre_evt;
	/**
	 * Previous touch used by game.ui.moveObject while a held temporary object is dragged.
	 */
	public GameTouchEvent pObj_pre_evt;
	/**
	 * Collection objects that checkCollectionObjectTaping hit-tests in map coordinates, in list
	 * order.
	 */
	public ArrayList<CollectionObjects> collectionObjs = new ArrayList<CollectionObjects>();
	public XCubeSprite welcome;
	/**
	 * Accept button of the welcome screen, covering the middle third of the width and the bottom
	 * quarter of the height. An 800x480 screen gives x 266, y 360, width 266 and height 120.
	 */
	private TouchRegion welcomeAcceptTouch;
	/**
	 * Absolute game time, on the getCurrentTimeInMills clock, at which the wave alert fires. While
	 * it is 0 no timer has been set, and update() never raises the alert.
	 */
	private long defenceStartTime = 0;
	/**
	 * Set when the wave alert dialogue opens, either from the timer in update() or from a tap on
	 * the clock. While it is set the timed alert is not raised again and paint() hides the defence
	 * clock.
	 */
	public boolean DefenceAlert = false;

	public XCubeSprite tapjoySplash;
	/**
	 * A 2x2 white pixmap. It is uploaded into tapjoySplashTexture and stretched over the whole
	 * screen as the state-0 background. Both are disposed when loading finishes.
	 */
	public Pixmap tapjoySplashPixmap;
	public Texture tapjoySplashTexture;

	public final byte SETTINGS = 0;
	private final byte SNAPSHOT = 1;
	private final byte DESIGN = 2;
	private final byte TAPJOY_SPLASH_MODULE = 1;

	/**
	 * True when the wave alert opened because the timer ran out. checkDefenceTimerTapping sets it
	 * false when the player opens the alert early.
	 */
	public boolean inTime = false;
	public long disInfectTime = 0;

	public final int NO_CROP = -1;
	private int rangeUnlockLevel = 0;
	private int resistanceUnlockLevel = 0;
	private int defenderUnlockLevel = 0;
	private int resistanceUnlockValue = -1;
	private int rangeUnlockValue = -1;
	/**
	 * Milliseconds left until defenceStartTime, recomputed on every state-6 update. It goes
	 * negative once that time has passed, and setDefenceWaveTimer resets it to 0.
	 */
	private long remaingTimeForDefence;
	/**
	 * Cost, repair and unlock values for the object the player last tapped. The tapping handlers
	 * fill them and the UI reads them back through the getters at the end of the class.
	 */
	private int objectCost;
	private int objectRepairTime;
	private int objectRepairCost;
	private int rangeUnlockCost;
	private int resistanceUnlockCost;

	public long startTime;
	public String networkErrorStr = "";
	/**
	 * Game time at which a scoreboard region was last selected; checkScoreboardTapping stamps it.
	 */
	public long scoreBubbleTimer;

	private boolean settingsMode = false;
	/**
	 * Index of the selected scoreboard region, 0 to 4, or -1 for none. Tapping the same region
	 * again clears it. In state 6, an event of type 1 outside the selected region also clears it.
	 */
	public byte scoreTapped = -1;
	public boolean purchaseTapped = false;
	/**
	 * Display-list indexes of the crop last tapped for harvest, for new planting or for a withered
	 * replacement. checkCropsTapping resets all three to NO_CROP and then sets at most one of
	 * them.
	 */
	private int harvestCropObjectID = -1;
	private int newCropObjectID = -1;
	private int witheredCropObjectID = -1;
	/**
	 * Defender object whose upgrade region was last tapped. checkObjectTaping sets it before
	 * charging getCurrentRepairCost for a zombified object.
	 */
	public PlacableObject upGradeObject = null;
	/**
	 * Finger distance from the previous pinch step. zoomType compares it with the new distance to
	 * tell a spread from a pinch.
	 */
	private float prev_dist;

	/**
	 * Crop whose harvest or withered menu is open. checkCropsTapping sets it, and
	 * checkCropMenuTapping acts on it and then clears it.
	 */
	PlacableObject cropMenuObject = null;

	/**
	 * Loads the splash and welcome sprites for this screen size by appending
	 * game.getResolution(width, height) to the base names. It then builds the white splash
	 * background and starts in state 0. startTime is not set here, so it must be stamped before
	 * the first update(); with its default of 0, state 0 would end at once.
	 */
	public GameScreen(Game game) {
		this.game = game;

		String yesgnomefile = "quavevia"
				+ game.getResolution(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		quavevia = new XCubeSprite(yesgnomefile, true);

		String welcomefile = "welcome"
				+ game.getResolution(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		welcome = new XCubeSprite(welcomefile, true);
		welcomeAcceptTouch = new TouchRegion(Gdx.graphics.getWidth() / 3,
				Gdx.graphics.getHeight() * 3 / 4, Gdx.graphics.getWidth() / 3,
				Gdx.graphics.getHeight() / 4);

		tapjoySplash = new XCubeSprite("tapjoysplash", true);
		tapjoySplashPixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		tapjoySplashPixmap.setColor(Color.WHITE);
		tapjoySplashPixmap.fill();
		tapjoySplashPixmap.drawRectangle(0, 0, 2, 2);
		tapjoySplashTexture = new Texture(tapjoySplashPixmap);

		game.setState((byte) 0);
		prev_zoom = game.zoomNormal;
	}

	/**
	 * Creates the map, the object layers, the daily rewards and the path finder only while each is
	 * still null. This lets update() call it on every loading frame without rebuilding anything.
	 * The path finder is built on the map, so the map is created first.
	 */
	public void createObjects() {
		if (map == null) {
			map = new GameMap(game);
		}
		if (objectLayer == null) {
			objectLayer = new GamePlacingObjects(game);
		}
		if (collectionObjectsLayer == null) {
			collectionObjectsLayer = new GameCollectionObjects(game);
		}
		if (dailyRewards == null) {
			dailyRewards = new GameDailyReward(game);
		}
		if (game.pathFinder == null) {
			game.pathFinder = new AStarPathFinder(map, (byte) 0, (byte) 0,
					(byte) 0, (byte) 0);
		}
	}

	/**
	 * Draws the current state. The world batch and the UI batch are begun and ended one after the
	 * other, so each batch's draws are flushed before the other batch starts.
	 */
	public void paint(SpriteBatch batch, SpriteBatch uiBatch) {
		switch (game.getState()) {
		case 0:
			batch.begin();
			// Uploads the white pixmap into the texture each frame and then stretches the texture
			// over the screen as a background.
			tapjoySplashTexture.draw(tapjoySplashPixmap, 0, 0);
			batch.draw(tapjoySplashTexture, 0.0F, 0.0F, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
			// Centres the module on screen. For an 800-pixel-wide screen and a 200-pixel-wide
			// module, it is drawn at x 300.
			tapjoySplash.drawModule(batch, TAPJOY_SPLASH_MODULE,
					(Gdx.graphics.getWidth() - tapjoySplash.getDecoder()
							.getModuleWidth(TAPJOY_SPLASH_MODULE)) / 2,
					(Gdx.graphics.getHeight() - tapjoySplash.getDecoder()
							.getModuleHeight(TAPJOY_SPLASH_MODULE)) / 2, 0, 0,
					0, (byte) 0);
			batch.end();
			break;
		case 1:
			uiBatch.begin();
			quavevia.drawFrame(uiBatch, 1, 0.0F, 0.0F, (byte) 0);
			uiBatch.end();
			break;
		case 2:
		case 3:
			batch.begin();
			// Preload and loading draw the splash frame, the progress and the game.ui alerts. This
			// way the error dialogues raised in update() show over the loading screen.
			game.gLoading.splash.drawFrame(batch, 1, 0.0F, 0.0F, (byte) 0);
			game.gLoading.renderLoading(batch);
			game.ui.renderAlert(batch);
			batch.end();
			break;
		case 4:
			uiBatch.begin();
			welcome.drawFrame(uiBatch, 1, 0.0F, 0.0F, (byte) 0);
			uiBatch.end();
			break;
		case 5:
		case 6:
			batch.begin();
			map.render(batch);
			game.gRoad.render(batch);
			batch.end();
			// Each display-list index gets its own world pass followed by its own bubble pass.
			// What is drawn for one index therefore sits above that index's object but below
			// anything drawn for later indexes, and update() keeps the list z-sorted.
			for (int loop_count = 0; loop_count < game.gLoading.giSessionDecoder
					.getDiplayObj().size(); loop_count++) {
				batch.begin();
				objectLayer.renderRange(batch, loop_count);
				objectLayer.renderZombies(batch, loop_count);
				objectLayer.renderCivilians(batch, loop_count);
				objectLayer.renderGameObjects(batch, loop_count);
				batch.end();

				uiBatch.begin();
				objectLayer.renderGameBubbles(uiBatch, loop_count);
				uiBatch.end();
			}
			// The temporary object being placed is drawn after every display object, so it stays
			// above the map objects. Its accept controls are drawn in screen space.
			batch.begin();
			objectLayer.renderTempObject(batch);
			batch.end();

			uiBatch.begin();
			objectLayer.renderTempAcceptObject(uiBatch);
			uiBatch.end();

			// SnapShot
			batch.begin();
			collectionObjectsLayer.renderCollectionObjects(batch, this);
			// The flush sends everything batched so far to the screen before the pixels are read.
			// The capture therefore holds the map, the objects and the collection objects, but
			// none of the UI drawn afterwards. The snapshot utility icon sets the flag, and it is
			// cleared here after one capture.
			if (game.isTakeScreenShot()) {
				batch.flush();
				game.gScreenShot.saveScreenShot(0, 0, Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight(), Gdx.gl10);
				game.gSnapShot.loadSnapShotSprite();
				game.setTakeScreenShot(false);
			}
			batch.end();

			uiBatch.begin();
			// 3089 = GL_SCISSOR_TEST
			Gdx.gl.glEnable(3089);
			// The defence clock is hidden in UI states 3 and 4, while the wave alert is up and
			// while the settings panel is open.
			if (game.ui.getUiState() != 3
					&& game.ui.getUiState() != 4
					&& !DefenceAlert && !isSettingsEnabled())

				game.renderDefenceClock(uiBatch);

			game.ui.paint(uiBatch);
			// Restores a full-screen scissor box before turning the test off, so a box left by the
			// UI does not clip later drawing.
			Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
			Gdx.gl.glDisable(3089);

			// In the tutorial, the overlay is drawn over the UI. When UI state 5 is up, the UI is
			// painted a second time so its dialogue stays above the overlay.
			if (game.getState() == 5) {
				game.tutorial.render(uiBatch);
				if (game.ui.getUiState() == 5) {
					game.ui.paint(uiBatch);
				}
			}

			uiBatch.end();

			break;
		default:
			break;
		}
	}

	/**
	 * Advances the current state once per frame. In states 5 and 6 it re-sorts the display list at
	 * the end, so paint() sees the new z-order. The early returns on the error and defence-end
	 * paths skip that sort for one frame.
	 */
	public void update() {
	
		switch (game.getState()) {
		case 0:
			// States 0 and 1 each last just over 3000 ms. Restamping startTime here starts the
			// clock for state 1.
			if ((System.currentTimeMillis() - startTime) > 3000) {
				startTime = System.currentTimeMillis();
				game.setState((byte) 1);
			}
			break;
		case 1:
			if ((System.currentTimeMillis() - startTime) > 3000) {
				game.setState((byte) 2);
			}
			break;
		case 2:
			// Preloading is polled once per frame, and preload state 4 moves on to full loading
			// with music 0. Codes 1, 2 and 5 store the connection message and code 3 stores the
			// storage message, then dialogue 5 opens in UI state 5. The early return keeps the
			// error visible on every following frame.
			preLoadStatus = game.gLoading.updatePreLoad();
			if (game.gLoading.getPreloadState() == 4) {
				game.setState((byte) 3);
				game.sound.playMusic((byte) 0, true);
			} else {
				switch (preLoadStatus) {
				case 1:
				case 2:
				case 5:
					networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
					game.ui.setCurrentDialogue((byte) 5);
					game.ui.setUiState((short) 5);
					return;
				case 3:
					networkErrorStr = "No SD Card Found, Please insert SD card.";
					game.ui.setCurrentDialogue((byte) 5);
					game.ui.setUiState((short) 5);
					return;
				}
			}

			break;
		case 3:
			// Loading runs until game.gLoading.updateLoading() and the map both report done. The
			// map loads step by step across frames through mapLoading().
			createObjects();
			if (!map.isLoaded()) {
				map.mapLoading();
			}
			if (game.gLoading.updateLoading() && map.isLoaded()) {
				/* To dispose the tapjoysplash screen */
				tapjoySplash = null;
				tapjoySplashPixmap.dispose();
				tapjoySplashPixmap = null;
				tapjoySplashTexture.dispose();
				tapjoySplashTexture = null;
				quavevia = null;
				this.enter();

			} else {
				// While loading is unfinished, game.network.loadingError picks the message. Codes
				// 1, 2 and 5 give the connection message, 3 gives the storage message, and 4 gives
				// the version message with dialogue 20, which updateInput answers by pushing to
				// the market. Code 0 shows nothing.
				switch (game.network.loadingError) {
				case 1:
				case 2:
				case 5:
					networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
					game.ui.setCurrentDialogue((byte) 5);
					game.ui.setUiState((short) 5);
					break;
				case 3:
					networkErrorStr = "SD Card Un Mounted While Loading, Please relaunch the game.";
					game.ui.setCurrentDialogue((byte) 5);
					game.ui.setUiState((short) 5);
					break;
				case 4:
					networkErrorStr = "Please update Zombie West version to the latest";
					game.ui.setCurrentDialogue((byte) 20);
					game.ui.setUiState((short) 5);
					break;

				}
			}
			break;
		case 6:
	
			if (!game.ui.isRewaredType()) {
				game.ui.setRewardType(false);
			}
			// To update ingame hints and loops
			if (game.ui.isGameMode()) {
				game.gHintLoops.updateHintLoops();
			}

			if (!game.ui.isDefenceMode() && game.getState() == 6) {
				/* To generate the path for the civilian movement */
				if (Civilian.pathStack.size() > 0) {
					game.civilianPathGenerator.generatePath(game);
				}
			}
			// Civilians move only outside defence and edit modes, and zombies move only in defence
			// mode, so the two lists are never both updated in the same frame.
			if (!game.ui.isDefenceMode() && !game.ui.isEditMode()) {

				for (int count = 0; count < game.civilianList.size(); count++) {
					Civilian civi = game.civilianList.get(count).getCivilian();
					civi.updateCivilians(game);
				}
			}

			if (game.ui.isDefenceMode()) {

				for (int j = 0; j < game.zombiesList.size(); j++) {
					Zombie zomb = game.zombiesList.get(j);
					zomb.updateZombies(game);
				}
			}

			// For example, with defenceStartTime at 1,000,000 and the clock at 940,000, the
			// remaining time is 60,000 ms. Once the clock passes the start time, the value turns
			// negative.
			remaingTimeForDefence = defenceStartTime - game.getCurrentTimeInMills();
			/* Wave attack alert is shown only from the main game UI state */
			if (game.ui.getUiState() == 0 && !DefenceAlert
					&& defenceStartTime != 0) {

				if (game.getCurrentTimeInMills() > defenceStartTime) {
					inTime = true;
					DefenceAlert = true;
					game.ui.resetEditObject();
					game.ui.setUiState((short) 5);
					game.ui.setCurrentDialogue((byte) 9);
				}

			} else {

				// When the timed alert path is not taken and UI state 3 reports a finished
				// defence, the dialogue depends on the wave. With a wave, sound 17 plays for a
				// completed wave or sound 12 otherwise, and dialogue 10 opens. Without a wave, the
				// UI simply returns to state 0.
				if (game.ui.getUiState() == 3) {
					/* Defence mode completed here */
					if (game.defence.isDefenceCompleted()) {
						Waves nextWave = null;
						if (game.defence.getZombieWave() != null) {
							nextWave = game.defence.getZombieWave();
							if (nextWave.isCompleted()) {
								game.sound
										.playSound(17);
							} else {
								game.sound
										.playSound(12);
							}
							game.ui.setUiState((short) 5);
							game.ui.setCurrentDialogue((byte) 10);
							return;
						} else {
							game.ui.setUiState((short) 0);
							return;
						}

					}
				}
			}

			if (game.ui.isGameMode()) {
				// Restarts music 0 in game mode when music 2 is not playing and the current track
				// is not 0.
				if (!game.sound.isMusicPlaying(2)) {
					if (game.sound.getCurrentMusic() != 0) {
						game.sound.playMusic((byte) 0, true);
					}
				}

			}
			break;
		default:
			break;
		}

		/* update sort after updating objects co ordinates */

		if (game.getState() == 6
				|| game.getState() == 5) {
			game.ui.ZOrderSorting(game.gLoading.giSessionDecoder
					.getDiplayObj());
		}
	}

	/**
	 * Places the camera at normal zoom with x equal to the map origin x minus half the viewport
	 * width, and y equal to the origin y minus the viewport height. For example, zoom 1, an
	 * 800x480 viewport and origin (1000, 900) give (600, 420). It then picks the next state from
	 * the saved tutorial state. Tutorial state 0 shows the welcome screen, an unfinished tutorial
	 * resumes through enterTutorial, and any other value enters the game with UI state 6.
	 */
	public void enter() {

		camera.zoom = game.zoomNormal;
		float camViewportHt = camera.zoom * camera.viewportHeight;
		float camViewportWt = camera.zoom * camera.viewportWidth;
		camera.position.set(
				map.getXY(0, 0).x - ((int) camViewportWt >> 1),
				map.getXY(0, 0).y - camViewportHt, 0);
		// Quests are refreshed for the current level. The announcements object is created only on
		// the first entry and reused afterwards.
		game.qManger.updateQuest(game.ui.getCurrentLevel());
		if(gAnnouncements == null)
			gAnnouncements = new GameAnnouncements(game, game.alertSptSheet);
		/* If the Session decoder tutorial value = 0 then welcome screen pop ups */
		if (game.gLoading.giSessionDecoder.tutorialState == 0) {
			game.setState((byte) 4);
		} else if (!game.tutorial.isTutorialLevelComplete()) {
			enterTutorial(game.gLoading.giSessionDecoder.tutorialState);
		} else {
			game.tutorial
					.setState(game.gLoading.giSessionDecoder.tutorialState);
			game.setState((byte) 6);
			game.qManger.setState((byte) 0);
			game.ui.setUiState((short) 6);
		}
	}

	/**
	 * Starts the main game after the welcome or tutorial steps. It releases the welcome sprite,
	 * sets state 6 with UI state 0 and, once the tutorial is complete, starts the wave timer.
	 */
	public void enterGame() {

		welcome = null;
		game.setState((byte) 6);
		game.ui.setUiState((short) 0);
		
		Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.ui.getCurrentLevel());

		if (game.tutorial.isTutorialLevelComplete()) {

			// A remaining attack time saved in the session takes priority. Otherwise the next
			// wave's pre-defence minutes are converted with getMillis; for example, 30 minutes
			// becomes 1,800,000 ms from now.
			if (game.gLoading.giSessionDecoder.getZombieAttackRemainingTime() != 0) {

				this.setDefenceWaveTimer(game.getCurrentTimeInMills(),
						game.gLoading.giSessionDecoder
								.getZombieAttackRemainingTime());
			} else {
				this.setDefenceWaveTimer(game.getCurrentTimeInMills(),
						getMillis(wave.getPreDefenseTime()));
			}

		}
		// Daily rewards are checked only while the rewarded day is 6 or lower.
		if(dailyRewards.getRewardedDay() <= 6)
		dailyRewards.checkDailyRewards();
		// Pending tapPointsToGems are credited as score type 2 and then announced with dialogue
		// 27.
		if (UndeadFrontierActivity.tapPointsToGems > 0) {
			game.ui.scoreUpdate((byte) 2, 1, UndeadFrontierActivity.tapPointsToGems);
			game.ui.setUiState((short) 5);
			game.ui.setCurrentDialogue((byte) 27);
		}
	}

	/**
	 * Starts or resumes the tutorial at the given step. For a fresh start (step 0), each placed
	 * object is prepared: group 3 objects in status 3 get their timer restarted now, and groups 12
	 * and 5 are put into status 1. Step 11 goes straight to the main game with UI state 0, and
	 * every other step runs in tutorial state 5. The bakery status is set to 2 in every case.
	 */
	public void enterTutorial(int tutorialState) {

		if (tutorialState == 0) {
			for (int count = game.gLoading.giSessionDecoder.getDiplayObj()
					.size() - 1; count >= 0; count--) {
				// Only display entries of type 0 carry a PlacableObject, so other types, such as
				// civilians, are skipped.
				if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(count))
						.getType() == 0) {
					PlacableObject placeObj = ((DisplayObjects) game.gLoading.giSessionDecoder
							.getDiplayObj().get(count)).getObj();

					if (placeObj.getEntityGroupIndex() == 3
							&& placeObj.getObjectStatus() == 3) {
						placeObj.setTimer(game.getCurrentTimeInMills());
					}

					if (placeObj.getEntityGroupIndex() == 12) {
						placeObj.setObjectStatus((byte) 1);
					}

					if (placeObj.getEntityGroupIndex() == 5) {
						placeObj.setObjectStatus((byte) 1);
					}

				}
			}
		}
		game.tutorial.setState(tutorialState);
		if (tutorialState == 11) {
			game.ui.setUiState((short) 0);
			game.setState((byte) 6);
		} else {
			game.setState((byte) 5);
		}

		game.tutorial.setBakeryStatus(2);

	}

	/**
	 * Applies a drag (event type 2) to the camera. When the drag comes from a different pointer
	 * than the previous event, two fingers are involved and the camera zooms; otherwise it pans.
	 * Nothing happens while a temporary object is held or the social screen is in state 0, and
	 * cam_pre_evt is then left unchanged. The first drag after a null previous event only records
	 * itself.
	 */
	public void updateCamera(GameTouchEvent evt) {
		if ((game.ui.renderTempObject && game.ui.tempObjectHold)||(game.ui.getUiState() == 8 && game.gSocial.getSocialState() == 0))
			return;

		switch (evt.getEvent()) {
		case 2:

			if (cam_pre_evt != null) {
				if (cam_pre_evt.getPointer() != evt.getPointer())
					updateZoomingCamera(camera, zoomType(evt, cam_pre_evt),
							evt, cam_pre_evt);
				else
					updatePanningCamera(camera, evt, cam_pre_evt);
			}
			break;

		default:
			break;
		}
		cam_pre_evt = evt;
	}

	/**
	 * Moves the camera against the finger so the map follows it. A finger moving from x 100 to x
	 * 130 lowers camera x by 30. The delta is in screen pixels and is not scaled by zoom, and
	 * adjustCamera clamps the result.
	 */
	public void updatePanningCamera(GameCamera camera, GameTouchEvent evt,
			GameTouchEvent pre_evt) {
		float camera_x = camera.position.x;
		float camera_y = camera.position.y;
		int x1 = evt.getX();
		int x2 = pre_evt.getX();
		int y1 = evt.getY();
		int y2 = pre_evt.getY();
		camera_x += x2 - x1;
		camera_y += y2 - y1;
		adjustCamera(camera, camera_x, camera_y);
	}

	/**
	 * Clamps a requested camera position to the map view area and applies it. The area is
	 * map.getMapViewArea() * 50 wide and centred horizontally in the map. For example, map width
	 * 3000 and view area 40 give a 2000-wide area starting at x 500, so with an 800-wide viewport
	 * at zoom 1 the camera x stays between 500 and 1700.
	 */
	public void adjustCamera(GameCamera camera, float camera_x, float camera_y) {

		int mapViewWt = map.getMapViewArea() * 50;
		int mapViewHt = map.getMapViewArea() * 26
				+ (GameMap.EXPANSION_CONSTANT * 26);
		int mapViewX = (map.getMapWidth() - mapViewWt) >> 1;
		int mapViewY = map.getMapHeight();

		float camViewportWt = camera.zoom * camera.viewportWidth;
		float camViewportHt = camera.zoom * camera.viewportHeight;
		// The highest allowed y is the same start height that enter() uses, stored in camStartY.
		// The lowest is the map height minus (view area + EXPANSION_CONSTANT) * 26.
		camStartY = map.getXY(0, 0).y - (int) camViewportHt;
		if (camera_x + camViewportWt > mapViewX + mapViewWt) {
			camera_x = mapViewX + (mapViewWt - camViewportWt);
		} else if (camera_x < mapViewX) {
			camera_x = mapViewX;
		}
		if (camera_y < mapViewY - mapViewHt) {
			camera_y = (mapViewY - mapViewHt);
		} else if (camera_y > camStartY) {
			camera_y = camStartY;
		}
		camera.position.set(camera_x, camera_y, 0);
	}

	/**
	 * Steps the zoom by 0.02 per drag event. Type 0 raises camera.zoom up to game.zoomMin, type 1
	 * lowers it down to game.zoomMax, and any other type leaves it unchanged. The position shifts
	 * by half the change in viewport size so the view stays centred: going from zoom 1.0 to 1.02
	 * on an 800-wide viewport moves x back by (816 - 800) / 2 = 8. prev_zoom is updated afterwards
	 * in every case.
	 */
	public void updateZoomingCamera(GameCamera camera, byte zoomType,
			GameTouchEvent evt, GameTouchEvent pre_evt) {
		float delta_w, delta_h;
		switch (zoomType) {
		case 0:
			camera.zoom += 0.02f;
			if (camera.zoom >= game.zoomMin) {
				camera.zoom = game.zoomMin;
			}
			delta_w = ((camera.viewportWidth * camera.zoom) - (camera.viewportWidth * prev_zoom)) / 2;
			delta_h = ((camera.viewportHeight * camera.zoom) - (camera.viewportHeight * prev_zoom)) / 2;
			adjustCamera(camera, (camera.position.x - delta_w),
					(camera.position.y - delta_h));
			break;
		case 1:

			camera.zoom -= 0.02f;
			if (camera.zoom <= game.zoomMax) {
				camera.zoom = game.zoomMax;
			}
			delta_w = ((camera.viewportWidth * prev_zoom) - (camera.viewportWidth * camera.zoom)) / 2;
			delta_h = ((camera.viewportHeight * prev_zoom) - (camera.viewportHeight * camera.zoom)) / 2;
			adjustCamera(camera, (camera.position.x + delta_w),
					(camera.position.y + delta_h));
			break;

		}

		prev_zoom = camera.zoom;
	}

	/**
	 * Handles touches while an object is being placed or edited, in UI states 4 and 1. An event of
	 * type 1 goes to setTempObectHold. Type 0 refreshes road links or the wrong-move flag and then
	 * passes the touch to edit mode. Type 2 drags the held object or moves the camera. It returns
	 * the edit-mode result, and true makes updateInput stop there.
	 */
	public boolean updateTempObject(GameTouchEvent evt) {
		boolean ret = false;
		if (evt.getEvent() == 1) {

			if ((game.ui.getUiState() == 4 ||
                    game.ui.getUiState() == 1)
					&& game.ui.renderTempObject)
                game.ui.setTempObectHold(evt);
		} else if (evt.getEvent() == 0) {
			if (game.ui.renderTempObject) {
				// check road data
				if (game.ui.isGrpWithRoad(game.ui.temp_obj
						.getEntityGroupIndex())) {

					// Road-linked groups refresh road data from the new temporary object (type 0)
					// or from the placed object being moved (type 1). Other groups recheck whether
					// the current spot is a wrong move.
					if (game.ui.temp_obj.getObjectType() == 0) {
                        game.ui.updateRoadData(game.ui.temp_obj);
                    } else if (game.ui.temp_obj.getObjectType() == 1) {
                        game.ui.updateRoadData(game.ui.editPlacedObject.getObj());
                    }
				} else {
                    game.ui.wrong_move = game.ui.isWrongMove();
				}

			}
			ret = game.gEditMode.updateEditMode(evt);
		} else if (evt.getEvent() == 2) {
			if (!game.ui.tempObjectHold) {
				updateCamera(evt);
			} else if (game.ui.renderTempObject && game.ui.tempObjectHold) {
				game.ui.moveObject(evt, pObj_pre_evt);
			}
		}
		return ret;
	}

	/**
	 * Entry point for every touch; touches are ignored once the game is exiting. It runs under
	 * game.syncObject, so it cannot interleave with other code holding that lock. Edit states try
	 * updateTempObject first, and a drag in UI states 0, 3 or 8 only moves the camera. Everything
	 * else is dispatched by game state, and then the three previous-event fields are set to this
	 * event.
	 */
	public void updateInput(GameTouchEvent evt) {
		if(game.exitGame)
			return;

		synchronized (game.syncObject) {

			/*
			 * TempObject input will return true when need to check for input
			 * one more time with chnged mode
			 */

			if ((game.ui.getUiState() == 4 || game.ui
					.getUiState() == 1)
					&& updateTempObject(evt))
				return;

			if ((game.ui.getUiState() == 0
					|| game.ui.getUiState() == 3 || game.ui.getUiState() == 8)
					&& evt.getEvent() == 2) {
				updateCamera(evt);
			} else {
				switch (game.getState()) {
				// During preload and loading, a touch answers the error dialogue. Connection
				// errors call riseNetworkIntent and finish with false, storage errors finish with
				// true, and the version error pushes to the market. Any other code does nothing.
				case 2:

					switch (preLoadStatus) {
					case 1:
					case 2:
					case 5:
						UndeadFrontierActivity.getInstance()
								.riseNetworkIntent();
						game.finish(false);
						break;
					case 3:
						game.finish(true);
						break;
					}
					break;
				case 3:

					switch (game.network.loadingError) {
					case 1:
					case 2:
					case 5:
						UndeadFrontierActivity.getInstance()
								.riseNetworkIntent();
						game.finish(false);
						break;
					case 3:
						game.finish(true);
						break;
					case 4:
						game.pushToMarket();

						break;

					}
					break;
				case 4:
					// Alerts get the touch first. Otherwise, a type 0 event strictly inside
					// welcomeAcceptTouch starts the tutorial from step 0.
					if (game.ui.updateAlertTouch(evt))
						return;
					if (evt.getEvent() == 0
							&& evt.getX() > welcomeAcceptTouch.getX()
							&& evt.getX() < welcomeAcceptTouch.getX()
									+ welcomeAcceptTouch.getWidth()
							&& evt.getY() > welcomeAcceptTouch.getY()
							&& evt.getY() < welcomeAcceptTouch.getY()
									+ welcomeAcceptTouch.getHeight()) {
						enterTutorial(0);
						return;
					}
					break;
				case 5:
					if (game.ui.updateAlertTouch(evt))
						return;

					// Tutorial input is ignored while UI state 5 is showing.
					if (game.ui.getUiState() != 5)
						game.tutorial.updateInput(evt);
					break;
				case 6:

					// An event of type 1 outside the selected scoreboard region drops the
					// selection.
					if (evt.getEvent() == 1
							&& scoreTapped != -1
							&& !(evt.getX() >= game.ui.scoreRegions[scoreTapped].getX()
									&& evt.getX() <= game.ui.scoreRegions[scoreTapped].getX()
											+ game.ui.scoreRegions[scoreTapped].getWidth()
									&& evt.getY() >= game.ui.scoreRegions[scoreTapped].getY()
									&& evt.getY() <= game.ui.scoreRegions[scoreTapped].getY()
											+ game.ui.scoreRegions[scoreTapped].getHeight())) {
						scoreTapped = -1;
					}
					// In UI state 0, a tap (type 0) is offered in turn to the defence clock, the
					// store, the quests and the crop menu, and the first that consumes it ends the
					// handling. Other listed UI states hand the tap to their own screen and
					// return. Social state 2 also passes it to updateCamera.
					if (evt.getEvent() == 0) {
						switch (game.ui.getUiState()) {
						case 0:
							if (checkDefenceTimerTapping(evt))
								return;
							if (checkStoreTapping(evt))
								return;
							if (checkQuestTapping(evt))
								return;
							if (checkCropMenuTapping(evt))
								return;
							break;
						case 5:
							game.ui.updateAlertTouch(evt);
							return;
						case 6:
							game.qManger.updateQuestTouch(evt);
							return;
						case 7:
							game.gSnapShot.updateSnapTouch(evt);
							return;
						case 8:
							game.gSocial.updateSocialScreen(evt);
							if(game.gSocial.getSocialState() == 2)
								updateCamera(evt);
							return;
						case 9:
							// In settings, a tap that the settings panel does not use closes it by
							// reversing both slide animations, unless the slide animation is in
							// state 2. The tap is consumed either way.
							if (game.gSettings.updateSettings(evt))
								return;

							if (game.gSettings.slidingAnim.getAnimationState() != 2) {
								if (isSettingsEnabled()) {

									game.gSettings.slidingAnim.setReverseAnim();
									game.gSettings.socialSetClearAnim
											.setPosX(game.gSettings.socialSetAnimXY.x);
									game.gSettings.socialSetClearAnim
											.setReverseAnim();
									setSettingsEnabled(!isSettingsEnabled());
									return;
								}
							}
							return;

						case 10:
							gAnnouncements.updateAnnouncements(evt);
							return;
						default:
							break;
						}
						// Taps not consumed so far reach the utility icons. Then, in game or
						// defence mode, collection objects are tried before placed objects, and a
						// tapped placed object releases the touch and ends handling.
						if (checkUtilIconTapping(evt))
							return;

						if (game.ui.isGameMode()
								|| game.ui.isDefenceMode()) {
							if (!checkCollectionObjectTaping(evt)
									&& checkObjectTaping(evt, false) != null) {
								GameTouchEvent.releaseTouch();
								return;
							}
							if (checkScoreboardTapping(evt))
								return;
						}

						// The upgrade and speed-up regions are cleared here, so they last only
						// until the next tap that gets this far. A tap on an expandable map area
						// then opens UI state 12.
						objectLayer.UpgradeTouchRegion = null;
						objectLayer.speedUpTouchRegion = null;
						if (game.ui.isGameMode()
								&& game.screen.map.isExpandable(evt)) {
							game.ui.setUiState((short) 12);
							return;
						}

					}
					// Events not returned above reach game.ui.updateInput, together with the
					// previous UI event.
					game.ui.updateInput(evt, ui_pre_evt);

					break;
				default:
					break;
				}
				/* update previous input events */
				ui_pre_evt = evt;
				cam_pre_evt = evt;
				pObj_pre_evt = evt;
			}
		}
	}
	/**
	 * Opens the wave attack alert early when the defence clock is tapped.
	 * */
	public boolean checkDefenceTimerTapping(GameTouchEvent evt){
		// Only available after the tutorial. The clock sits at the right edge and is module 52
		// wide. Its top comes from the last two utility icons, whose Rect bottom acts as a height:
		// last top + last height + (last top - (previous top + previous height)). For example,
		// tops 300 and 220 with height 50 give 300 + 50 + 30 = 380. The hit box is square, module
		// 52 wide on both axes.
		if(!game.tutorial.isTutorialLevelComplete())
			return false;
		
		int clockX = Gdx.graphics.getWidth() - game.score.getDecoder().getModuleWidth(52);
		int clockY = game.ui.utilIcon[game.ui.utilIcon.length -1].top + game.ui.utilIcon[game.ui.utilIcon.length -1].bottom +
				    (game.ui.utilIcon[game.ui.utilIcon.length -1].top - (game.ui.utilIcon[game.ui.utilIcon.length -2].top +
				    game.ui.utilIcon[game.ui.utilIcon.length -2].bottom));
		if (evt.getX() > clockX
				&& evt.getX() < clockX
						+ (game.score.getDecoder()
								.getModuleWidth(52))

				&& evt.getY() > clockY
				&& evt.getY() < clockY
						+ (game.score.getDecoder()
								.getModuleWidth(52))) {
			// Unlike the timed path, inTime is false here. An analytics event records the level,
			// the countdown left and the next wave id.
			inTime = false;
			DefenceAlert = true;
			game.ui.resetEditObject();
			game.ui.setUiState((short) 5);
			game.ui.setCurrentDialogue((byte) 9);
			
			String time = GameUtils.convertTimer(getDefenceRemainingTimer());
			Apsalar.event("fight_before_time","player_level",game.ui.getCurrentLevelforDisplay(),"countdown_timer",time,"zombie_wave_number",game.gLoading.gWaveDecoder.getNextWave(game.gLoading.gScoreDecoder.getScore().getLevel()).getId() + "");

			return true;
		}
		return false;
	}

	/**
	 * Opens the store (UI state 2) for a tap at or right of storeRegion's x and within the bottom
	 * getStoreHeight() pixels of the screen. No right-hand limit is checked, and a pending show-me
	 * hint also receives the tap.
	 */
	public boolean checkStoreTapping(GameTouchEvent evt) {
		if (game.ui.storeRegion != null) {
			if (evt.getX() >= game.ui.storeRegion.getX()
					&& evt.getY() >= Gdx.graphics.getHeight()
							- game.ui.getStoreHeight()) {
				game.ui.setUiState((short) 2);
				if (game.qManger.isShowMe()) {
                    GameQuest.showme.updateInput(evt);
                }
				return true;
			}
		}
		return false;
	}

	public boolean checkQuestTapping(GameTouchEvent evt) {
		/* If and Only if Quests are loaded then only this code gets executed */
		if (game.qManger.touchQuest.length > 0) {
			/* Get Touch Co-ordinates */
			int eventX = evt.getX();
			int eventY = evt.getY();

			/* First Check the touch only on the Quest Region for Optimization */
			if (eventX > game.qManger.touchQuest[0].left
					+ game.qManger.touchQuest[0].right)
				return false;

			// The first region containing the tap becomes the current quest, plays sound 19 and
			// opens UI state 6.
			for (int i = 0; i < game.qManger.touchQuest.length; i++) {
				/* Check Each Quest Region for Touch */
				if (eventX >= game.qManger.touchQuest[i].left
						&& eventX <= game.qManger.touchQuest[i].left
								+ game.qManger.touchQuest[i].right
						&& eventY >= game.qManger.touchQuest[i].top
						&& eventY <= game.qManger.touchQuest[i].top
								+ game.qManger.touchQuest[i].bottom) {

					game.sound.playSound(19);
					game.ui.setUiState((short) 6);
					game.qManger.setCurrentQuestIndex((byte) i);
					return true;
				}
			}
		}
		return false;
	}

	/** utility Menu Index **/
	public boolean checkUtilIconTapping(GameTouchEvent evt) {
		int eventX = evt.getX();
		int eventY = evt.getY();
		int utilIndex = -1;
		Rect util = game.ui.utilIcon[0];
		if (eventX < util.left)
			return false;

		if (game.ui.getUiState() != 0
				&& game.ui.getUiState() != 3) {
			return false;
		}

		// In defence mode the last icon is left out and the loop does not break, so the last
		// matching icon wins. Otherwise the first match is taken. No match leaves -1 and returns
		// false.
		if (game.ui.isDefenceMode()) {
			for (int i = 0; i < game.ui.utilIcon.length - 1; i++) {
				Rect utilTouch1 = game.ui.utilIcon[i];
				if (eventX >= utilTouch1.left
						&& eventX <= utilTouch1.left
								+ utilTouch1.right
						&& eventY >= utilTouch1.top
						&& eventY <= utilTouch1.top + utilTouch1.bottom
								+ 15) {
					utilIndex = i;
				}
			}
		} else {
			for (int i = 0; i < game.ui.utilIcon.length; i++) {
				Rect utilTouch = game.ui.utilIcon[i];
				if (eventX >= utilTouch.left
						&& eventX <= utilTouch.left + utilTouch.right
						&& eventY >= utilTouch.top
						&& eventY <= utilTouch.top + utilTouch.bottom + 15) {
					utilIndex = i;
					break;
				}
			}
		}

		switch (utilIndex) {
		case 0:

			// Opening settings resets the three slide animations and places them at icons 0 and 1.
			// UI state 9 is entered only outside defence mode. Closing plays the animations in
			// reverse from their stored start positions.
			setSettingsEnabled(!isSettingsEnabled());
			final int padding = 3;
			if (isSettingsEnabled()) {
				game.gSettings.slidingAnim.resetReverseAnim();
				game.gSettings.slidingAnim
						.setPosX(game.ui.utilIcon[0].left + padding);
				game.gSettings.slidingAnim
						.setPosY(game.ui.utilIcon[0].top
								+ game.ui.utilIcon[0].bottom / 2);

				/* Social and Snapshot Animation setting */
				game.gSettings.socialSetClearAnim.resetReverseAnim();
				game.gSettings.socialSetClearAnim
						.setPosX(game.ui.utilIcon[1].left);
				game.gSettings.socialSetClearAnim
						.setPosY(game.ui.utilIcon[1].top);

				/* Social and Snapshot Animation setting */
				game.gSettings.snapShotClearAnim.resetReverseAnim();
				game.gSettings.snapShotClearAnim
						.setPosX(game.ui.utilIcon[1].left);
				game.gSettings.snapShotClearAnim
						.setPosY(game.ui.utilIcon[1].top);

				if (!game.ui.isDefenceMode()) {
					game.ui.setUiState((short) 9);
				}
				return true;
			} else {
				game.gSettings.slidingAnim.setReverseAnim();
				game.gSettings.slidingAnim
						.setAnimationState((byte) 2);

				game.gSettings.socialSetClearAnim
						.setPosX(game.gSettings.socialSetAnimXY.x);
				game.gSettings.socialSetClearAnim.setReverseAnim();

				game.gSettings.snapShotClearAnim
						.setPosX(game.gSettings.snapShotAnimXY.x);
				game.gSettings.snapShotClearAnim.setReverseAnim();
				game.gSettings.snapShotClearAnim.setAnimationState((byte) 2);
				return true;
			}

		case 1:

			// The screenshot icon works only while settings are closed; otherwise the tap is not
			// consumed. The edit icon also needs the finished tutorial. If either condition fails,
			// dialogue 26 opens and the tap is still consumed.
			if (isSettingsEnabled())
				return false;
			game.setTakeScreenShot(true);
			game.ui.setUiState((short) 7);
			return true;
		case 2:

			if (!isSettingsEnabled() && game.tutorial.isTutorialLevelComplete()) {
				game.gEditMode.scoreEditAnim
						.setAnimationState((byte) 2);
				game.gEditMode.scoreEditAnim.resetReverseAnim();
				game.ui.setUiState((short) 4);
				return true;
			} else {
				game.ui.setUiState((short) 5);
				game.ui.setCurrentDialogue((byte) 26);
				return true;
			}
		}

		return false;
	}

	public void setSettingsEnabled(boolean settingsDisplay) {
		this.settingsMode = settingsDisplay;
	}

	public boolean isSettingsEnabled() {
		return settingsMode;
	}

	/**
	 * Handles taps in the scoreboard strip and rejects any y greater than region 0's height. In
	 * game mode, tapping one of regions 0 to 4 selects it and stamps scoreBubbleTimer, or clears
	 * it if it was already selected.
	 */
	public boolean checkScoreboardTapping(GameTouchEvent evt) {
		int eventX = evt.getX();
		int eventY = evt.getY();
		/* First check the touched input is in score board regions */
		if (eventY > game.ui.scoreRegions[0].getHeight()) {
			return false;
		}

		/* If it is in score board regions do the following operations */
		boolean isTapped = false;
		boolean consumeEvent = false;
		if (game.ui.isGameMode()) {
			for (byte i = 0; i <= 4; i++) {
				if (eventX >= game.ui.scoreRegions[i].getX()
						&& eventX <= game.ui.scoreRegions[i].getX()
								+ game.ui.scoreRegions[i].getWidth()
						&& eventY >= game.ui.scoreRegions[i].getY()
						&& eventY <= game.ui.scoreRegions[i].getY()
								+ game.ui.scoreRegions[i].getHeight()) {
					isTapped = true;
					if (scoreTapped == i) {
						scoreTapped = -1;
					} else {
						scoreTapped = i;
						scoreBubbleTimer = game.getCurrentTimeInMills();
					}
					consumeEvent = true;
				}
			}
		}

		// Buy regions 0, 1 and 2 always open the store, and buy region 3 only while region 2 is
		// selected. The buy regions are checked after the selection, so one tap covering region 2
		// and buy region 3 does both.
		for (byte j = 0; j < game.ui.buyTouchRegions.length; j++) {
			if (eventX >= game.ui.buyTouchRegions[j].getX()
					&& eventX <= game.ui.buyTouchRegions[j].getX()
							+ game.ui.buyTouchRegions[j].getWidth()
					&& eventY >= game.ui.buyTouchRegions[j].getY()
					&& eventY <= game.ui.buyTouchRegions[j].getY()
							+ game.ui.buyTouchRegions[j].getHeight()) {
				if (j == 2 || (j == 3 && scoreTapped == 2)) {
					consumeEvent = true;
					buyTouch();
				} else if (j == 0 || j == 1) {
					consumeEvent = true;
					buyTouch();
				}

			}
		}
		// Any tap that misses the score regions clears the selection, including one that hits a
		// buy region.
		if (!isTapped)
			scoreTapped = -1;

		return consumeEvent;
	}

	/**
	 * Opens the store (UI state 2) on entity icon 10 at index 7, with the icon shifted up by two
	 * frame heights, and sets purchaseTapped.
	 */
	public void buyTouch() {
		purchaseTapped = true;
		game.ui.setEntityIcon((short) 10);
		game.ui.setEntityElementPadding(0);
		game.ui.setEntityIconPadding(-2 * game.ui.getFrameHeight());
		game.ui.setEntityIconIndex(7);
		short dummyPrevUiState = game.ui.getLastGameState();
		game.ui.setLastGameState(dummyPrevUiState);
		game.ui.setUiState((short) 2);
	}

	/**
	 * User tapped position and crop position are compared here and move to
	 * respective handling function...
	 * 
	 * @return consumeEvent - If touched anyone one sub icon in sub menu return
	 *         true
	 */
	public boolean checkCropMenuTapping(GameTouchEvent evt) {

		int x = evt.getX();
		int y = evt.getY();
		if (cropMenuObject != null) {

			// Crop data for the open menu. The object's status chooses the menu: 4 for a withered
			// crop and 5 for the harvest menu that checkCropsTapping opens.
			Crops crop = game.gLoading.giDecoder.instance().getCropsObj(
					cropMenuObject.isVisible(),
					cropMenuObject.getEntityItemIndex());
			
			switch (cropMenuObject.getObjectStatus()) {
			case 4:

				// Harvest Tapped...
				if (objectLayer.cropMenuOption1TouchRegion != null
						&& x >= objectLayer.cropMenuOption1TouchRegion.getX()
						&& x <= objectLayer.cropMenuOption1TouchRegion.getX()
								+ objectLayer.cropMenuOption1TouchRegion
										.getWidth()
						&& y >= objectLayer.cropMenuOption1TouchRegion.getY()
						&& y <= objectLayer.cropMenuOption1TouchRegion.getY()
								+ objectLayer.cropMenuOption1TouchRegion
										.getHeight()) {
					
					// Option 1 on a withered crop removes it. The crop count on the map drops by
					// one, and the object goes back to status 0 with construction status 0.
					crop.setObjectsCountOnMap(crop.getObjectsCountOnMap()-1);
					
					cropMenuObject.setConstructionStatus(0);
					cropMenuObject.setObjectStatus((byte) 0);

					return true;
				}
				// Withered Crop is tapped here, ready to replace it with new
				// crop..
				if (objectLayer.cropMenuOption2TouchRegion != null
						&& x >= objectLayer.cropMenuOption2TouchRegion.getX()
						&& x <= objectLayer.cropMenuOption2TouchRegion.getX()
								+ objectLayer.cropMenuOption2TouchRegion
										.getWidth()
						&& y >= objectLayer.cropMenuOption2TouchRegion.getY()
						&& y <= objectLayer.cropMenuOption2TouchRegion.getY()
								+ objectLayer.cropMenuOption2TouchRegion
										.getHeight()) {

					 /** Withered crop Cost and Dynamic Score handled for Cash **/
					if (crop.getWitherdCostType()
                            .equalsIgnoreCase("cash")) {
                        if (!game.ui.scoreValidations(
                                2,
                                crop.getWitherdCost())) {
                            return true;
                        }
                        Apsalar.event("gems_used", "item_name", crop.getLabel(), 
                        		"item_group", game.ui.getGroupName((byte) 3), 
                        		"amount", crop.getWitherdCost());
                    }
					/** Withered crop Cost and Dynamic Score handled for Coins **/
					else if (crop.getWitherdCostType()
                            .equalsIgnoreCase("coins")) {
                        if (!game.ui.scoreValidations(
                                1,
                                crop.getWitherdCost())) {
                            return true;
                        }
                    }
					// After payment, the crop restarts in status 3 with its timer set to now and
					// its menu closed.
					cropMenuObject.setTimer(game.getCurrentTimeInMills());
					cropMenuObject.setObjectTapped(false);
					cropMenuObject
							.setConstructionStatus(3);
					cropMenuObject.setObjectStatus((byte) 3);
					return true;
				}
				
				break;
			case 5:

				// If the Menu is Tapped, Harvest the old crop value and set it
				// in ready for purchase mode..
				if (objectLayer.cropMenuOption1TouchRegion != null
						&& x >= objectLayer.cropMenuOption1TouchRegion.getX()
						&& x <= objectLayer.cropMenuOption1TouchRegion.getX()
								+ objectLayer.cropMenuOption1TouchRegion
										.getWidth()
						&& y >= objectLayer.cropMenuOption1TouchRegion.getY()
						&& y <= objectLayer.cropMenuOption1TouchRegion.getY()
								+ objectLayer.cropMenuOption1TouchRegion
										.getHeight()) {

					// Option 1 of the harvest menu returns the crop to status 0 and opens the crop
					// picker in UI state 11. It stores the current entity icon as the previous one
					// unless that icon is already 3.
					game.sound.playSound(21);

					cropMenuObject.setObjectStatus((byte) 0);
					game.ui.updateObjectLock(3);
					game.ui.setPreviousIndex(game.ui.getEntityIconIndex());
					if (game.ui.getEntityIcon() != 3) {
                        game.ui.setPreviouseEntityState(game.ui.getEntityIcon());
                    }
					game.ui.setEntityIcon((short) 3);
					game.ui.setUiState((short) 11);
					return true;

				} else if (objectLayer.cropMenuOption2TouchRegion != null
						&& x >= objectLayer.cropMenuOption2TouchRegion.getX()
						&& x <= objectLayer.cropMenuOption2TouchRegion.getX()
								+ objectLayer.cropMenuOption2TouchRegion
										.getWidth()
						&& y >= objectLayer.cropMenuOption2TouchRegion.getY()
						&& y <= objectLayer.cropMenuOption2TouchRegion.getY()
								+ objectLayer.cropMenuOption2TouchRegion
										.getHeight()) {

					// Option 2 replants the same crop. getCostIcon chooses between the level's
					// value types 1 and 2. The crop is replanted in status 1, with its map count
					// raised by one, only if it is unlocked and affordable, and the tap is
					// consumed either way.
					int costType = game.ui.getCostIcon(crop.getValue(game.ui.getCurrentLevel(),
                            0,
                            1),
                            (byte) 1,
                            crop.getValue(game.ui.getCurrentLevel(),
                                    0,
                                    2),
                            (byte) 2);

					if (cropMenuObject.getObjectStatus() == 5) {

						if (!game.ui.isObjectLocked(3,
								cropMenuObject.getEntityItemIndex())) {
							if (game.ui.scoreValidations(
									costType,
									crop.getValue(
											game.ui.getCurrentLevel(),
											0,
											costType))) {
								game.sound.playSound(21);
								cropMenuObject.setAnim(null);
								cropMenuObject.setTimer(game.getCurrentTimeInMills());
								cropMenuObject.setConstructionStatus(1);
								cropMenuObject.setObjectStatus((byte) 1);
								
								crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() + 1);
							}
						}

					}
					return true;

				} else if (objectLayer.getPrevCropHarvestId() != NO_CROP
						&& objectLayer.cropMenuOption3TouchRegion != null) {
					// If the Menu is Tapped for selecting the previous
					// harvested object
					if (x >= objectLayer.cropMenuOption3TouchRegion.getX()
							&& x <= objectLayer.cropMenuOption3TouchRegion
									.getX()
									+ objectLayer.cropMenuOption3TouchRegion
											.getWidth()
							&& y >= objectLayer.cropMenuOption3TouchRegion.getY()
							&& y <= objectLayer.cropMenuOption3TouchRegion
									.getY()
									+ objectLayer.cropMenuOption3TouchRegion
											.getHeight()) {

						int costType = 	game.ui.getCostIcon(game.ui.getEntityObj(
										3,
										objectLayer.getPrevCropHarvestId())
										.getValue(game.ui.getCurrentLevel(),
                                                    0,
                                                    1),
                                            (byte) 1,
                                            game.ui.getEntityObj(
                                                            3,
                                                            objectLayer.getPrevCropHarvestId()).getValue(
                                                            game.ui.getCurrentLevel(),
                                                            0,
                                                            2),
                                            (byte) 2);

						if (!game.ui
								.isObjectLocked(
										3,
										objectLayer.getPrevCropHarvestId())) {
							if (game.ui
									.scoreValidations(
											costType,
											game.ui.getEntityObj(
													3,
													objectLayer.getPrevCropHarvestId())
													.getValue(game.ui
                                                                    .getCurrentLevel(),
                                                                    0,
                                                                    costType))) {
								game.sound
                                        .playSound(21);
								game.ui.replaceNewCrop(cropMenuObject,
										objectLayer.getPrevCropHarvestId());
							}
						}

						return true;
					}
				}
				// A harvest-menu tap that hits no option cancels the menu by returning the crop to
				// status 0.
				cropMenuObject
						.setObjectStatus((byte) 0);
				break;
			default:
				break;
			}
			// For any tap that picked no option, the menu closes. The object is untapped,
			// cropMenuObject and all three option regions are cleared, and returning false lets
			// the tap go on to the later checks.
			cropMenuObject.setObjectTapped(false);
			cropMenuObject = null;
			this.objectLayer.cropMenuOption1TouchRegion = null;
			this.objectLayer.cropMenuOption2TouchRegion = null;
			this.objectLayer.cropMenuOption3TouchRegion = null;
		}

		return false;
	}

	/**
	 * These ids are display-list indexes passed in by checkCropsTapping, or NO_CROP.
	 */
	public void setHarvestCropObjectID(int cropID) {
		harvestCropObjectID = cropID;
	}

	public int getHarvestCropObjectID() {
		return harvestCropObjectID;
	}

	public void setNewCropObjectID(int cropID) {
		newCropObjectID = cropID;
	}

	public int getNewCropObjectID() {
		return newCropObjectID;
	}

	public void setWitheredCropObjectID(int cropID) {
		witheredCropObjectID = cropID;
	}

	public int getWitheredCropObjectID() {
		return witheredCropObjectID;
	}

	/**
	 * Find whether the user tapped near by the object pose.
	 * 
	 * @return true - In case of object tapped.
	 */
	private boolean isObjectTouched(int x, int y, PlacableObject pObj) {

		// The hit area is the triangle from the top centre of the drawn box to its two bottom
		// corners. For example, a box at (0,0), 100 wide and 50 high, gives points (50,0), (0,50)
		// and (100,50) and a slope of -50/50 = -1 on both sides. At x 20 the edge lies at y 0 + 30
		// = 30, so y 40 hits and y 20 misses. The slope is computed by integer division.
		final Point centerPoint = new Point(pObj.getDrawX() + pObj.getWidth()
				/ 2, pObj.getDrawY()),
				leftPoint = new Point(pObj.getDrawX(), pObj.getDrawY()
						+ pObj.getHeight()),
				RightPoint = new Point(pObj.getDrawX() + pObj.getWidth(),
						pObj.getDrawY() + pObj.getHeight());

		/**
		 * Find the object Taps boundary, so accuracy can be found decently
		 */
		if (y < centerPoint.y || y > leftPoint.y || x < leftPoint.x
				|| x > RightPoint.x)
			return false;

		if (x < centerPoint.x
				&& y < (centerPoint.y - ((centerPoint.y - leftPoint.y)
						/ (centerPoint.x - leftPoint.x) * (centerPoint.x - x))))
			return false;

		if (x > centerPoint.x
				&& y < (centerPoint.y - ((centerPoint.y - RightPoint.y)
						/ (RightPoint.x - centerPoint.x) * (x - centerPoint.x))))
			return false;

		return true;
	}

	/**
	 * Checks the object's tap rectangle with strict bounds. Callers pass map coordinates for
	 * bubbles on the map and screen coordinates for UI bubbles.
	 */
	private boolean isBubbleTouched(int x, int y, PlacableObject obj) {

		if (x > obj.getTapX() && x < obj.getTapX() + obj.getTapWidth()
				&& y > obj.getTapY() && y < obj.getTapY() + obj.getTapHeight())
			return true;
		return false;
	}

	/**
	 * Acts only when the tap falls strictly inside the speed-up region. The region is cleared and
	 * the object's animation and tapped flag are reset before any payment. Each handled group pays
	 * its level's value (1, 2) in score type 2, and groups 0, 2 and 6 do so only in status 0. It
	 * returns true for a handled group even when payment fails, and false for a miss or an
	 * unhandled group.
	 */
	private boolean isSpeedUp(PlacableObject obj, int x, int y) {
		/***
		 * If user tap on speedupTouchRegion is validated here, When tapped on
		 * speedupRegion the construction duration and tax get over over
		 **/
		if (objectLayer.speedUpTouchRegion != null
				&& x > objectLayer.speedUpTouchRegion.getX()
				&& x < objectLayer.speedUpTouchRegion.getX()
						+ objectLayer.speedUpTouchRegion.getWidth()
				&& y > objectLayer.speedUpTouchRegion.getY()
				&& y < objectLayer.speedUpTouchRegion.getY()
						+ objectLayer.speedUpTouchRegion.getHeight()) {
			Score scoreObj = game.gLoading.gScoreDecoder.getScore();
			obj.setObjectTapped(false);
			obj.setAnim(null);
			objectLayer.speedUpTouchRegion = null;
			switch (obj.getEntityGroupIndex()) {
			case 0:
				if (obj.getObjectStatus() == 0) {
					House house = game.gLoading.giDecoder
							.getHouseObj(obj.isVisible(),
									obj.getEntityItemIndex());
					int cash = house.getValue(game.ui
                            .getCurrentLevel(),
                            1,
                            2);
					if (game.ui.scoreValidations(
                            2,
                            cash)) {
						// Remaining build time in ms is the full duration minus the time since
						// construction started minus the steps already done. For example, 60
						// minutes over 4 steps, status 2 and 10 minutes elapsed give 3,600,000 -
						// 600,000 - 900,000 = 2,100,000 ms. This value is only logged.
						long remainingTime = ((house.getBuildingDuration()* 60 * 1000)
								- (game.getCurrentTimeInMills() - obj.getConstructionTimer()))
								- ((obj.getConstructionStatus() - 1) * (((house
										.getBuildingDuration() / house
										.getConstructionSteps()) * 60) * 1000));
						
						Apsalar.event("speed_up", "item_name",house.getLabel(), "item_group", 
								game.ui.getGroupName((byte) 0), 
								"player_level", game.ui.getCurrentLevelforDisplay(), 
								"base_amt_gems", scoreObj.getGems() + cash, 
								"sale_amt_gems", cash,
								"hours_saved", GameUtils.getHours(remainingTime),
								"total_time", GameUtils.getHours(house.getBuildingDuration() * 60 * 1000));
						
						Apsalar.event("gems_used", "item_name",house.getLabel(), "item_group", 
								game.ui.getGroupName((byte) 0), "amount", cash);
						// The speed-up value is 32 divided by the steps left. With 3 steps and
						// status 1 it is 32 / 3 = 10 in integer division. Status 4 follows.
						obj.setSpeedUpConstruction((32 / ((house
                                .getConstructionSteps() + 1) - obj
                                .getConstructionStatus())));
						obj.setObjectStatus((byte) 4);
					}
				}

				return true;

			case 2:
				if (obj.getObjectStatus() == 0) {
					Business business = game.gLoading.giDecoder
							.getBusinessObj(obj.isVisible(),
									obj.getEntityItemIndex());
					int cash = business.getValue(game.ui.getCurrentLevel(),
							1,
							2);
					if (game.ui.scoreValidations(
                            2,
                            cash)) {
						long remainingTime = ((business.getBuildingDuration()* 60 * 1000)
								- (game.getCurrentTimeInMills() - obj.getConstructionTimer()))
								- ((obj.getConstructionStatus() - 1) * (((business
										.getBuildingDuration() / business
										.getConstructionSteps()) * 60) * 1000));
						Apsalar.event("speed_up", "item_name",business.getLabel(), "item_group", 
								game.ui.getGroupName((byte) 2), 
								"player_level", game.ui.getCurrentLevelforDisplay(), 
								"base_amt_gems", scoreObj.getGems() + cash, 
								"sale_amt_gems", cash,
								"hours_saved", GameUtils.getHours(remainingTime),
								"total_time", GameUtils.getHours(business.getBuildingDuration() * 60 * 1000));
						
						Apsalar.event("gems_used", "item_name",business.getLabel(), "item_group", 
								game.ui.getGroupName((byte) 2), "amount", cash);
						obj.setSpeedUpConstruction((32 / ((business
                                .getConstructionSteps() + 1) - obj
                                .getConstructionStatus())));
						obj.setObjectStatus((byte) 4);
					}
				}
				return true;

			case 3:

				obj.setObjectTapped(false);
				Crops crop = game.gLoading.giDecoder.getCropsObj(
						obj.isVisible(), obj.getEntityItemIndex());
				int cash = crop.getValue(game.ui
                        .getCurrentLevel(),
                        1,
                        2);
				if (game.ui.scoreValidations(
                        2,
                        cash)) {
					
					Apsalar.event("gems_used", "item_name",crop.getLabel(), "item_group", 
							game.ui.getGroupName((byte) 3), 
							"amount", crop.getValue(game.ui.getCurrentLevel(), 1,
									2));
					
                    // The guard skips the division when the status is 3 or higher, where the
                    // divisor would be zero or negative. Status 1 gives 32 / 2 = 16. The crop then
                    // moves to status 7.
                    if ((3 - obj
                            .getObjectStatus()) > 0) {
                        obj.setSpeedUpConstruction((32 / (3 - obj
                                .getObjectStatus())));
                    }
                    obj.setObjectStatus((byte) 7);
                }
				return true;

			case 4:
				obj.setObjectTapped(false);
				Trees tree = game.gLoading.giDecoder.getTreesObj(
						obj.isVisible(), obj.getEntityItemIndex());
				cash = tree.getValue(game.ui.getCurrentLevel(),
						1,
						2);
				if (game.ui.scoreValidations(
                        2,
                        cash)) {
					
					Apsalar.event("gems_used", "item_name",tree.getLabel(), "item_group", 
							game.ui.getGroupName((byte) 3), 
							"amount", tree.getValue(game.ui.getCurrentLevel(), 1,
									2));
					 // A paid tree jumps to construction status 2 and object status 1. Paid
					 // animals and towers go straight to status 1.
					 obj
                     .setConstructionStatus(2);
                    obj.setObjectStatus((byte) 1);
                }
				return true;

			case 5:
				obj.setObjectTapped(false);
				Animals animal = game.gLoading.giDecoder
						.getAnimalsObj(obj.isVisible(),
								obj.getEntityItemIndex());
				cash = animal.getValue(game.ui.getCurrentLevel(),
						1,
						2);
				if (game.ui.scoreValidations(
                        2,
                        cash)) {
					
					Apsalar.event("gems_used", "item_name",animal.getLabel(), "item_group", 
							game.ui.getGroupName((byte) 3), 
							"amount", animal.getValue(game.ui.getCurrentLevel(), 1,
									2));
					
                    obj.setObjectStatus((byte) 1);
                }
				return true;
				
			case 6:
				if (obj.getObjectStatus() == 0) {
					TownBuildings townbuilding = game.gLoading.giDecoder
							.getTownBuildingsObj(obj.isVisible(),
									obj.getEntityItemIndex());
					cash = townbuilding.getValue(game.ui.getCurrentLevel(),
                            1,
                            2);
					if (game.ui.scoreValidations(
                            2,
                            cash)) {
						long remainingTime = ((townbuilding.getBuildingDuration()* 60 * 1000)
								- (game.getCurrentTimeInMills() - obj.getConstructionTimer()))
								- ((obj.getConstructionStatus() - 1) * (((townbuilding
										.getBuildingDuration() / townbuilding
										.getConstructionSteps()) * 60) * 1000));
						Apsalar.event("speed_up", "item_name",townbuilding.getLabel(), "item_group", 
								game.ui.getGroupName((byte) 6), 
								"player_level", game.ui.getCurrentLevelforDisplay(), 
								"base_amt_gems", scoreObj.getGems() + cash, 
								"sale_amt_gems", cash,
								"hours_saved", GameUtils.getHours(remainingTime),
								"total_time", GameUtils.getHours(townbuilding.getBuildingDuration() * 60 * 1000));
						
						Apsalar.event("gems_used", "item_name",townbuilding.getLabel(), "item_group", 
								game.ui.getGroupName((byte) 6), "amount", cash);
						obj.setSpeedUpConstruction((32 / ((townbuilding
                                .getConstructionSteps() + 1) - obj
                                .getConstructionStatus())));
						obj.setObjectStatus((byte) 4);
					}
				}
				return true;
			case 12:
				obj.setObjectTapped(false);
				Towers tower = game.gLoading.giDecoder
						.getTowersObj(obj.isVisible(),
								obj.getEntityItemIndex());
				cash = tower.getValue(game.ui.getCurrentLevel(),
                        1,
                        2);
				if (game.ui.scoreValidations(
                        2,
                        cash)) {
					
					Apsalar.event("gems_used", "item_name",tower.getLabel(), "item_group", 
							game.ui.getGroupName((byte) 3), 
							"amount", tower.getValue(game.ui.getCurrentLevel(), 1,
									2));
					
                    obj.setObjectStatus((byte) 1);
                }
				return true;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Finds the topmost placed object under a tap (event type 0 only) and handles it. Screen
	 * coordinates are scaled by the zoom and offset by the camera to get map coordinates; for
	 * example, x 100 at zoom 1.5 with camera x 400 gives 550. It returns the first placed object
	 * hit on its shape, map bubble or UI bubble, whatever its handler did. It returns null when
	 * nothing was hit or the tap was blocked.
	 */
	public PlacableObject checkObjectTaping(GameTouchEvent evt,
			boolean updateObject) {

		int x = evt.getX();
		int y = evt.getY();
		int zoomX = (int) (evt.getX() * camera.zoom + camera.position.x);
		int zoomY = (int) (evt.getY() * camera.zoom + camera.position.y);

		if (evt.getEvent() != 0)
			return null;
		int entityGroup;
		PlacableObject obj;
		game.gLoading.gScoreDecoder.getScore();
		// The display list is scanned from its end, so later entries win. In game mode, a civilian
		// that handles the event stops the scan and returns null.
		for (int count = game.gLoading.giSessionDecoder.getDiplayObj().size() - 1; count >= 0; count--) {
			/** For ingame Partition **/
			if (game.ui.isGameMode()
					&& ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(count))
							.getType() == 1) {
				Civilian civi = ((DisplayObjects) game.gLoading.giSessionDecoder
						.getDiplayObj().get(count)).getCivilian();
				if (civi.processEventsOnCivilian(game, evt)) {
					return null;
				}
			}
			if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(count))
					.getType() != 0)
				continue;
			obj = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(count))
					.getObj();
			entityGroup = obj.getEntityGroupIndex();

			/** Touched on Object or its bubbles **/
			final boolean objectTouch = isObjectTouched(zoomX, zoomY, obj), mapBubbleTouch = isBubbleTouched(
					zoomX, zoomY, obj), uiBubbleTouch = isBubbleTouched(x, y,
					obj);

			if (objectTouch || uiBubbleTouch || mapBubbleTouch) {

				// An object whose animation is in state 2 blocks the tap, unless that animation
				// uses the construction worker sprite.
				if (obj.getAnim() != null
						&& obj.getAnim().getAnimationState() == 2
						&& (obj.getAnim().getXCubeSprite() != objectLayer.constructionWorker)) {
					return null;
				}
				/*
				 * Until the Tutorial is completed incorrect Effect will not
				 * Appear
				 */
				if (!game.tutorial.isTutorialLevelComplete()) {
					GameQuest.enableShowMe(false);
				}

				/**
				 * Object drag operation is tracked here, in case of virtual
				 * object holds for new object purchase or placedObject Showing
				 * move option..
				 ***/
				if (updateObject) {
					// With updateObject set, the object is picked up for editing instead. Its
					// session id is removed, road links are updated for road groups, and its
					// display index is stored as editPlacedObjectId.
					game.ui.removeSessionId(obj);
					if (game.ui.isGrpWithRoad(entityGroup))
						game.gRoad.updateEditObject(obj);
					game.ui.editPlacedObjectId = count;
					return obj;
				}

				/***
				 * If user tap on upgradeTouchRegion is validated here, When
				 * tapped on upgradeRegion the object upgradation duration and
				 * tax get activated here.
				 **/
				if ((game.ui.isGrpWithDefenders(entityGroup))
						&& objectLayer.UpgradeTouchRegion != null
						&& (x > objectLayer.UpgradeTouchRegion.getX() && x < (objectLayer.UpgradeTouchRegion
								.getX() + objectLayer.UpgradeTouchRegion
								.getWidth()))
						&& (y > objectLayer.UpgradeTouchRegion.getY() && y < (objectLayer.UpgradeTouchRegion
								.getY() + objectLayer.UpgradeTouchRegion
								.getHeight()))) {
					// A tap in a defender's upgrade region repairs the object if it is zombified,
					// charging getCurrentRepairCost in score type 2. Groups 0, 2 and 6 move to
					// status 5, and the repair resistance becomes the missing resistance; for
					// example, max 100 and resistance 30 give 70. A defender that is not zombified
					// opens UI state 14 instead.
					upGradeObject = obj;
					objectLayer.UpgradeTouchRegion = null;
					if (obj.isZombified()) {

						if (game.ui
								.scoreValidations(
                                        2,
										game.screen
												.getCurrentRepairCost(game.screen.upGradeObject))) {
							
							GameElements elementObj =
									game.ui.getEntityObj(
									upGradeObject.getEntityGroupIndex(),
									upGradeObject.getEntityItemIndex());
							
							Apsalar.event("gems_used", "item_name",elementObj.getLabel(), "item_group", 
									game.ui.getGroupName((byte) entityGroup), 
									"amount", game.screen.getCurrentRepairCost(game.screen.upGradeObject));
							
							if (obj.getEntityGroupIndex() == 0)
								obj.setObjectStatus((byte) 5);
							else if (obj.getEntityGroupIndex() == 2)
								obj.setObjectStatus((byte) 5);
							else if (obj.getEntityGroupIndex() == 6)
								obj.setObjectStatus((byte) 5);
							
							obj.setAnim(null);
							game.screen.upGradeObject
									.setRepairResistance(game.screen.upGradeObject
											.getMaxResistance()
											- game.screen.upGradeObject
													.getResistance());
							Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.ui.getCurrentLevel());
							Apsalar.event("repairs_made","item_group",game.ui.getGroupName(upGradeObject.getEntityGroupIndex()),"item_name",
									elementObj.getLabel(),"player_level",game.ui.getCurrentLevelforDisplay(),
									"currency_type","cash","amount",game.screen.getCurrentRepairCost(game.screen.upGradeObject),"zombie_wave_number",wave.getId());

						}
					} else {
						game.ui.setUiState((short) 14);
					}
					obj.setObjectTapped(false);
					return obj;
				}
				if (isSpeedUp(obj, x, y))
					return obj;

				// Otherwise the group's own handler runs. Groups without a case are still returned
				// as tapped.
				switch (entityGroup) {
				case 0:
					checkHouseTapping(obj, uiBubbleTouch);
					break;
				case 2:
					checkBusinessTapping(obj, uiBubbleTouch);
					break;
				case 3:
					checkCropsTapping(obj, count, uiBubbleTouch);
					break;
				case 4:
					checkTreesTapping(obj);
					break;
				case 5:
					checkAnimalsTapping(obj);
					break;
				case 6:
					checkCommunityTapping(obj, uiBubbleTouch);
					break;
				case 12:
					checkTowersTapping(obj, uiBubbleTouch);
				}
				return obj;
			}
		}
		return null;
	}

	/**
	 * Stores the house's cost (0, 1), repair cost (8, 2) and repair time (7, 4) for the current
	 * level in this screen and in the object. It refreshes getCostInfo for kinds 10 and 9 and the
	 * defender cost, then reacts by status. It acts in game mode, in defence mode and at tutorial
	 * step 7, and never while a temporary object is shown.
	 */
	private void checkHouseTapping(PlacableObject obj, boolean uiBubbleTouch) {
		House house = game.gLoading.giDecoder.getHouseObj(obj.isVisible(), obj.getEntityItemIndex());
		setObjectCost(house.getValue(game.ui.getCurrentLevel(), 0, 1));
		setObjectRepairCost(house.getValue(game.ui.getCurrentLevel(), 8, 2));
		obj.setRepairTime(house.getValue(game.ui.getCurrentLevel(), 7, 4));
		setObjectRepairTime(house.getValue(game.ui.getCurrentLevel(), 7, 4));
		game.gRangeResistLocking.getCostInfo(obj, (byte) 10);
		game.gRangeResistLocking.getCostInfo(obj, (byte) 9);
		game.gRangeResistLocking.setDefenderCostInfo(game.ui.getDefenderCost(obj));
		if (game.ui.isGameMode() || game.ui.isDefenceMode()
				|| (game.getState() == 5 && game.tutorial
						.getState() == 7)) {

			if (!game.ui.renderTempObject) {

				switch (obj.getObjectStatus()) {
				// Status 0 toggles the info display. Opening it restarts the display timer and
				// drops the loading animation.
				case 0:
					/** Touch For House moving and selling **/
					if (!obj.isObjectTapped()) {
						obj.setDisplayTimer(game.getCurrentTimeInMills());
						obj.setObjectTapped(true);
						if (obj.getAnim() == game.screen.objectLayer.loadingAnim) {
							obj.setAnim(null);
						}
					}

					else {
						obj.setObjectTapped(false);
					}
					break;
				case 1:
					// Status 1 reacts only to the UI bubble. An accepted defender moves the house
					// to status 2 with its timer set to now, and advances tutorial step 7 to step
					// 8.
					if (uiBubbleTouch) {
						if (game.ui.addDefender(obj)) {
							if (game.getState() == 5
									&& game.tutorial.getState() == 7) {
								game.tutorial
										.setState(8);
							}

							obj.setObjectStatus((byte) 2);
							obj.setTimer(game.getCurrentTimeInMills());
						}
					}
					break;
				case 2:
					if (obj.isObjectTapped()) {
						obj.setObjectTapped(false);
					} else {
						obj.setDisplayTimer(game.getCurrentTimeInMills());
						obj.setObjectTapped(true);
					}
					break;
				// Status 3 toggles the info display in defence mode or for a zombified house. In
				// game mode, a house at full resistance is collected: for each value type 0 to 3
				// with a non-zero amount in value row 6, setRecurringIncomeType receives bit 1 <<
				// type. For example, types 1 and 3 give 2 and then 8, and type 1 also plays sound
				// 1 and logs an event.
				case 3:
					if (game.ui.isDefenceMode() || (obj.isZombified() && game.ui.isGameMode())) {
						obj.setDisplayTimer(game.getCurrentTimeInMills());
						if (obj.isObjectTapped()) {
							obj.setObjectTapped(false);
						} else {
							obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
						}
					}

					if (game.ui.isGameMode()
							&& obj.getResistance() == obj.getMaxResistance()) {
						obj.setObjectTapped(true);
						for (byte type = 0; type < 4; type++) {
							if (house.getValue(game.ui.getCurrentLevel(),
                                    6, type) != 0) {
								if (type == 1) {
									game.sound
											.playSound(1);
									Apsalar.event("collect_houses","item_name",house.getLabel(),"amount",house.getValue(
											game.ui.getCurrentLevel(), 6, type));
								}
								obj.setRecurringIncomeType((byte) (1 << type));
							}
						}

					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Works like the house handler but without repair data. Status 0 toggles the info display, and
	 * status 1 toggles it in defence mode or collects row-6 income in game mode.
	 */
	private void checkTowersTapping(PlacableObject obj, boolean uiBubbleTouch) {
		Towers towers = game.gLoading.giDecoder.getTowersObj(
				obj.isVisible(), obj.getEntityItemIndex());
		setObjectCost(towers.getValue(game.ui.getCurrentLevel(),
				0, 1));
		game.gRangeResistLocking.getCostInfo(obj,
                (byte) 10);
		game.gRangeResistLocking.setDefenderCostInfo(game.ui.getDefenderCost(obj));
		if (game.ui.isGameMode()
				|| game.ui.isDefenceMode()) {

			if (!game.ui.renderTempObject) {
				switch (obj.getObjectStatus()) {
				case 0:
					/*
					 * When user tap on the object, the below process will get
					 * activated
					 */
					if (obj.isObjectTapped()) {
						obj.setObjectTapped(false);
					} else {
						obj.setDisplayTimer(game.getCurrentTimeInMills());
						obj.setObjectTapped(true);
					}

					break;
				case 1:

					if (game.ui.isDefenceMode()) {
						obj.setDisplayTimer(game.getCurrentTimeInMills());
						if (obj.isObjectTapped()) {
							obj.setObjectTapped(false);
						} else {
							obj.setDisplayTimer(game.getCurrentTimeInMills());
							obj.setObjectTapped(true);
						}
					}

					if ((game.ui.isGameMode())) {
						obj.setObjectTapped(true);
						for (byte type = 0; type < 4; type++) {
							if (towers.getValue(game.ui.getCurrentLevel(),
                                    6, type) != 0) {
								if (type == 1) {
									game.sound
											.playSound(1);
									Apsalar.event("collect_houses","item_name",towers.getLabel(),"amount",towers.getValue(
											game.ui.getCurrentLevel(), 6, type));
								}
								obj.setRecurringIncomeType((byte) (1 << type));
							}
						}

					}
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Mirrors the house handler with two differences. Status 1 in game mode, for a business that
	 * is not zombified, marks it tapped only if score type 3 covers entry 31 of the level's
	 * values. Status 6 moves to status 1, not 2, when a defender is accepted through the UI
	 * bubble.
	 */
	private void checkBusinessTapping(PlacableObject obj, boolean uiBubbleTouch) {
		Business business = game.gLoading.giDecoder
				.getBusinessObj(obj.isVisible(), obj.getEntityItemIndex());
		setObjectCost(business.getValue(game.ui.getCurrentLevel(),
                0, 1));
		setObjectRepairCost(business.getValue(game.ui.getCurrentLevel(),
                8, 2));
		obj.setRepairTime(business.getValue(game.ui.getCurrentLevel(),
                7, 4));
		game.gRangeResistLocking.getCostInfo(obj,
                (byte) 10);
		game.gRangeResistLocking.getCostInfo(obj,
                (byte) 9);
		game.gRangeResistLocking.setDefenderCostInfo(game.ui.getDefenderCost(obj));
		if ((game.ui.isGameMode()
				|| game.ui.isDefenceMode())
				&& !game.ui.renderTempObject) {
			switch (obj.getObjectStatus()) {
			case 0:
				/*
				 * When user tap on the object, the below process will get
				 * activated
				 */
				if (!obj.isObjectTapped()) {
					obj.setDisplayTimer(game.getCurrentTimeInMills());
					obj.setObjectTapped(true);
					if (obj.getAnim() == game.screen.objectLayer.loadingAnim) {
						obj.setAnim(null);
					}
				} else {
					obj.setObjectTapped(false);
				}
				break;
			case 1:
				if (!game.ui.isDefenceMode() && (!obj.isZombified() || !game.ui.isGameMode())) {
					if ((game.ui.isGameMode())) {
						if (game.ui
								.scoreValidations(
                                        3, business.getValueArray(game.ui.getCurrentLevel())[31]
                                               )) {

							obj.setObjectTapped(true);
						}
						break;
					}
					obj.setObjectTapped(false);
					break;
				} else {

					obj.setDisplayTimer(game.getCurrentTimeInMills());
					if (obj.isObjectTapped()) {
						obj.setObjectTapped(false);
					} else {
						obj.setObjectTapped(true);
						obj.setDisplayTimer(game.getCurrentTimeInMills());
					}
					break;
				}
			case 2:
				if (obj.isObjectTapped()) {
					obj.setObjectTapped(false);
				} else {
					obj.setObjectTapped(true);
					obj.setDisplayTimer(game.getCurrentTimeInMills());
				}
				break;
			case 3:

				if (game.ui.isDefenceMode() || (obj.isZombified() && game.ui.isGameMode())) {
					obj.setDisplayTimer(game.getCurrentTimeInMills());
					if (obj.isObjectTapped()) {
						obj.setObjectTapped(false);
					} else {
						obj.setObjectTapped(true);
						obj.setDisplayTimer(game.getCurrentTimeInMills());
					}
				}

				if ((game.ui.isGameMode())
						&& obj.getResistance() == obj.getMaxResistance()) {
					obj.setObjectTapped(true);
					for (byte type = 0; type < 4; type++) {
						if (business.getValue(game.ui.getCurrentLevel(),
                                6, type) != 0) {
							if (type == 1) {
								game.sound
										.playSound(1);
								Apsalar.event("collect_business","item_name",business.getLabel(),"amount",business.getValue(
										game.ui.getCurrentLevel(), 6, type));
							}
							obj.setRecurringIncomeType((byte) (1 << type));
						}
					}
				}
				break;
			case 6:
				if (uiBubbleTouch && game.ui.addDefender(obj)) {
					obj.setObjectStatus((byte) 1);
				}
				break;
			default:
				break;
			}
		}
	}
	

	/**
	 * Mirrors the house handler for town buildings, without the tutorial step. Status 3 collection
	 * logs a community event.
	 */
	public void checkCommunityTapping(PlacableObject obj, boolean uiBubbleTouch) {
		TownBuildings townbuilding = game.gLoading.giDecoder
				.getTownBuildingsObj(obj.isVisible(), obj.getEntityItemIndex());
		setObjectCost(townbuilding.getValue(game.ui.getCurrentLevel(),
                0, 1));
		setObjectRepairCost(townbuilding.getValue(game.ui.getCurrentLevel(),
                8, 2));
		obj.setRepairTime(townbuilding.getValue(game.ui.getCurrentLevel(),
                7, 4));
		game.gRangeResistLocking.getCostInfo(obj,
                (byte) 10);
		game.gRangeResistLocking.getCostInfo(obj,
                (byte) 9);
		game.gRangeResistLocking.setDefenderCostInfo(game.ui.getDefenderCost(obj));
		if ((game.ui.isGameMode()
				|| game.ui.isDefenceMode())
				&& !game.ui.renderTempObject) {

			switch (obj.getObjectStatus()) {
			case 0:

				if (!obj.isObjectTapped()) {
					obj.setDisplayTimer(game.getCurrentTimeInMills());
					obj.setObjectTapped(true);
					if (obj.getAnim() == game.screen.objectLayer.loadingAnim) {
						obj.setAnim(null);
					}
				} else {
					obj.setObjectTapped(false);
				}
				break;
			case 1:
				if (uiBubbleTouch) {
					if (game.ui.addDefender(obj)) {

						obj.setObjectStatus((byte) 2);
						obj.setTimer(game.getCurrentTimeInMills());
					}
				}
				break;
			case 2:
				if (obj.isObjectTapped()) {
					obj.setObjectTapped(false);
				} else {
					obj.setObjectTapped(true);
					obj.setDisplayTimer(game.getCurrentTimeInMills());
				}
				break;
			case 3:
				if (game.ui.isDefenceMode() || (obj.isZombified() && game.ui.isGameMode())) {
					obj.setDisplayTimer(game.getCurrentTimeInMills());
					if (obj.isObjectTapped()) {
						obj.setObjectTapped(false);
					} else {
						obj.setObjectTapped(true);
						obj.setDisplayTimer(game.getCurrentTimeInMills());
					}
				}

				if ((game.ui.isGameMode())
						&& obj.getResistance() == obj.getMaxResistance()) {
					obj.setObjectTapped(true);
					for (byte type = 0; type < 4; type++) {
						if (townbuilding.getValue(
                                game.ui.getCurrentLevel(),
                                6, type) != 0) {
							if (type == 1) {
								game.sound
										.playSound(1);
								Apsalar.event("collect_community","item_name",townbuilding.getLabel(),"amount",townbuilding.getValue(
										game.ui.getCurrentLevel(), 6, type));
							}
							obj.setRecurringIncomeType((byte) (1 << type));
						}
					}

				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Acts only in game mode with no temporary object shown. Status 0 toggles the info display,
	 * and status 1 collects every value type with a non-zero amount in value row 6.
	 */
	private void checkAnimalsTapping(PlacableObject obj) {
		Animals animal = game.gLoading.giDecoder.getAnimalsObj(
				obj.isVisible(), obj.getEntityItemIndex());
		if ((game.ui.isGameMode())
				&& !game.ui.renderTempObject) {

			switch (obj.getObjectStatus()) {
			case 0:

				/*
				 * When user tap on the object, the below process will get
				 * activated
				 */
				if (obj.isObjectTapped()) {
					obj.setObjectTapped(false);
				} else {

					obj.setObjectTapped(true);
					obj.setDisplayTimer(game.getCurrentTimeInMills());
				}
				break;
			case 1:
				if (game.ui.isGameMode()) {
					obj.setObjectTapped(true);
					for (byte type = 0; type < 4; type++) {
						if (animal.getValue(game.ui.getCurrentLevel(),
								6, type) != 0) {
							if (type == 1) {
								game.sound.playSound(1);
								Apsalar.event("collect_community","item_name",animal.getLabel(),"amount",animal.getValue(
										game.ui.getCurrentLevel(), 6, type));
							}
							obj.setRecurringIncomeType((byte) (1 << type));
						}
					}
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Behaves like the animal handler, for trees.
	 */
	private void checkTreesTapping(PlacableObject obj) {
		Trees tree = game.gLoading.giDecoder.getTreesObj(
				obj.isVisible(), obj.getEntityItemIndex());
		if ((game.ui.isGameMode()) && !game.ui.renderTempObject) {

			switch (obj.getObjectStatus()) {
			case 0:
				/*
				 * When user tap on the object, the below process will get
				 * activated
				 */
				if (obj.isObjectTapped()) {
					obj.setObjectTapped(false);
				} else {

					obj.setObjectTapped(true);
					obj.setDisplayTimer(game.getCurrentTimeInMills());
				}
				break;
			case 1:
				if (game.ui.isGameMode()) {
					obj.setObjectTapped(true);
					for (byte type = 0; type < 4; type++) {
						if (tree.getValue(game.ui.getCurrentLevel(),
								6, type) != 0) {
							if (type == 1) {
								game.sound.playSound(1);
								Apsalar.event("collect_community","item_name",tree.getLabel(),"amount",tree.getValue(
										game.ui.getCurrentLevel(), 6, type));
							}
							obj.setRecurringIncomeType((byte) (1 << type));
						}
					}
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Resets the three crop ids to NO_CROP, then reacts by status in game mode. Status 0 opens the
	 * harvest menu (status 5) with this crop as cropMenuObject. Statuses 1 and 2 toggle the info
	 * display, and status 3 collects the income types found in value row 2. Status 4 toggles the
	 * withered menu, and status 6 opens the crop picker from the UI bubble. count is the
	 * display-list index stored as the crop id.
	 */
	private void checkCropsTapping(PlacableObject obj, int count,
			boolean uiBubbleTouch) {

		setHarvestCropObjectID(NO_CROP);
		setNewCropObjectID(NO_CROP);
		setWitheredCropObjectID(NO_CROP);

		Crops crop = game.gLoading.giDecoder.getCropsObj(
				obj.isVisible(), obj.getEntityItemIndex());

		if (game.ui.isGameMode() && !game.ui.renderTempObject) {
			// Any previous menu object is dropped first, so at most one crop menu is open at a
			// time.
			cropMenuObject = null;
			switch (obj.getObjectStatus()) {
			case 0:
				/*
				 * When user tap on the Crops, the below process will get
				 * activated and Harvest Tap Button gets initiated here.
				 */
				obj.setObjectStatus((byte) 5);
				objectLayer.setPreviousCropHarvestID(obj);
				cropMenuObject = obj;
				setHarvestCropObjectID(count);
				objectLayer.setHarvestMenu(true);
				break;
			case 1:
				objectLayer.setHarvestMenu(false);
				if (obj.isObjectTapped()) {
					obj.setObjectTapped(false);
				} else {

					obj.setObjectTapped(true);
					obj.setDisplayTimer(game.getCurrentTimeInMills());
				}
				break;
			case 2:
				if (obj.isObjectTapped()) {
					obj.setObjectTapped(false);
				} else {
					obj.setObjectTapped(true);
					obj.setDisplayTimer(game.getCurrentTimeInMills());
				}
				break;

			case 3:
				if (game.ui.isGameMode()) {

					obj.setAnim(null);
					obj.setObjectTapped(true);
					for (byte type = 0; type < 4; type++) {

						if (crop.getValue(game.ui.getCurrentLevel(),
                                2, type) != 0) {
							// Each non-zero type sets bit 1 << type; for example, type 2 sets 4.
							// Only type 3 is logged.
							obj.setIncomeType((byte) (1 << type));
							if (type == 3) {
								Apsalar.event("collect_crops","item_name",crop.getLabel(),"amount",crop.getValue(
										game.ui.getCurrentLevel(), 6, type));
							}

						}

					}
					game.sound.playSound(3);

				}
				break;
			case 4:
				if (game.ui.isGameMode()) {
					obj.setAnim(null);
					if (obj.isObjectTapped()) {
						obj.setObjectTapped(false);
					} else {
						cropMenuObject = obj;
						setWitheredCropObjectID(count);
						obj.setObjectTapped(true);
						obj.setDisplayTimer(game.getCurrentTimeInMills());
					}
				}
				break;
			case 6:
				if (uiBubbleTouch) {

					game.sound.playSound(21);

					setNewCropObjectID(count);
					game.ui.setPreviousIndex(game.ui.getEntityIconIndex());
					if (game.ui.getEntityIcon() != 3) {
                        game.ui.setPreviouseEntityState(game.ui.getEntityIcon());
                    }
					game.ui.setEntityIcon((short) 3);
					game.ui.setUiState((short) 11);
					game.ui.updateObjectLock(3);
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Only checks funds for score types 0 (xp), 1 (coins), 2 (gems) and 3 (goods). It returns true
	 * when the balance minus the cost is not negative; for example, 50 gems against a cost of 50
	 * passes. Nothing is subtracted, and an unknown type returns false.
	 */
	public boolean deduct(int cost, byte type) {
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		switch (type) {
		case 0:
			if ((scoreObj.getXp() - cost) >= 0) {
				return true;
			}
			break;
		case 1:
			if ((scoreObj.getCoins() - cost) >= 0) {
				return true;
			}
			break;
		case 2:
			if ((scoreObj.getGems() - cost) >= 0) {
				return true;
			}
			break;
		case 3:
		{
			if ((scoreObj.getGoods() - cost) >= 0) {
				return true;
			}
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Tests the tap against each collection object in list order with strict bounds, after
	 * converting it to map coordinates as checkObjectTaping does. The first hit of type 0 to 3
	 * moves from status 0 to 1 and consumes the tap even if it was already past status 0. Objects
	 * of other types are skipped, and the scan goes on.
	 */
	public boolean checkCollectionObjectTaping(GameTouchEvent evt) {
		int x = (int) (evt.getX() * camera.zoom + camera.position.x);
		int y = (int) (evt.getY() * camera.zoom + camera.position.y);
		CollectionObjects obj;
		if (evt.getEvent() != 0)
			return false;

		for (int count = 0; count < collectionObjs.size(); count++) {

			obj = collectionObjs.get(count);
			int obj_x = obj.getX();
			int obj_y = obj.getY();
			if ((x > obj_x)
					&& (x < obj_x
							+ obj.getWidth())
					&& (y > obj_y)
					&& (y < obj_y + obj.getHeight())) {
				switch (obj.getType()) {

				case 0:
					if (obj.getStatus() == 0) {
                        obj.setStatus((byte) 1);
                    }
					return true;

				case 1:
					if (obj.getStatus() == 0) {
                        obj.setStatus((byte) 1);
                    }
					return true;

				case 2:
					if (obj.getStatus() == 0) {
                        obj.setStatus((byte) 1);
                    }

					return true;

				case 3:
					if (obj.getStatus() == 0) {
                        obj.setStatus((byte) 1);
                    }
					return true;

				default:
					break;
				}
			}
		}
		return false;

	}

	/**
	 * The camera must be a GameCamera; any other Camera makes the cast throw ClassCastException.
	 */
	public void setCamera(Camera camera) {
		this.camera = (GameCamera) camera;
	}

	/**
	 * Distance in screen pixels between two touch points, or 0 when there is no previous event.
	 * Points 30 apart in x and 40 apart in y give 50.
	 */
	private float distance(GameTouchEvent event,GameTouchEvent preEvent) {
		float dist;
		if (preEvent == null) {
	        dist = 0;
	    } else {
			float x = event.getX() - preEvent.getX();
	        float y = event.getY() - preEvent.getY();
	        dist = FloatMath.sqrt(x * x + y * y);
	    }
		return dist;
	}
	/**
	 * Classifies a pinch step. Fingers moving apart give 1 and the zoom value falls, fingers
	 * moving together give 0 and it rises, and no change gives 2. Panning by a zero delta only
	 * re-clamps the camera through adjustCamera. The first step compares against a prev_dist of 0,
	 * so any spread counts as type 1.
	 */
	private byte zoomType(GameTouchEvent event,GameTouchEvent preEvent) {
		byte type = 2;
		float dist = distance(event, preEvent);
		if (dist > prev_dist) {
	        type = 1;
	    }
	    if (dist < prev_dist) {
	        type = 0;
	    }
	    updatePanningCamera(camera, event, event);
	    prev_dist = dist;
	    return type;

	}

	/**
	 * Remaining repair time in ms. The object's repair time in minutes is scaled by the missing
	 * share of resistance, converted to ms, and reduced by the time since the attack began. For
	 * example, at 75 percent resistance, if getPercentage(25, 10) returns 2, the result is 120,000
	 * ms minus the elapsed time. It turns negative once that time has passed.
	 */
	public long getDisInfectTime(PlacableObject pObj) {

		int resistancePercentage = GameUtils.calculatePercentage(
				pObj.getMaxResistance(), pObj.getResistance());
		int repairTime = GameUtils.getPercentage(100 - resistancePercentage,
				pObj.getRepairTime());
		return 60 * 1000 * repairTime
				- (game.getCurrentTimeInMills() - pObj.getAttackStartTime());

	}
	/**
	 * Get Current Repair Cost for Objects
	 * **/
	public int getCurrentRepairCost(PlacableObject pObj) {

		// The cost uses the repair cost cached by the group handlers and is divided by 4, 3 or 2
		// as resistance falls through the 80, 40 and 20 percent thresholds. For example, a cost of
		// 10 and max resistance 100 give ceil(10/4) = 3 at 85, 4 at 50, 5 at 30 and 10 at 10. Full
		// resistance matches no tier and returns 0.
		final float FIRST_PERCENT = 4.0f;
		final float SECOND_PERCENT = 3.0f;
		final float THIRD_PERCENT = 2.0f;
		int repairCost = 0;

		if (pObj.getResistance() >= GameUtils.getPercentage(80,pObj.getMaxResistance())
				&& pObj.getResistance() < pObj.getMaxResistance()) {

			repairCost = (int) Math.ceil(getObjectRepairCost() / FIRST_PERCENT);

		}

		else if (pObj.getResistance() >= GameUtils.getPercentage(40,pObj.getMaxResistance())
				&& pObj.getResistance() < GameUtils.getPercentage(80,pObj.getMaxResistance())) {

			repairCost = (int) Math.ceil(getObjectRepairCost() / SECOND_PERCENT);

		}

		else if (pObj.getResistance() >= GameUtils.getPercentage(20,pObj.getMaxResistance())
                && pObj.getResistance() < GameUtils.getPercentage(40,pObj.getMaxResistance())) {

            repairCost = (int) Math.ceil(getObjectRepairCost()/ THIRD_PERCENT);

        }
		
		else if (pObj.getResistance() <= GameUtils.getPercentage(20,pObj.getMaxResistance()) ) {

            repairCost =  Math.round(getObjectRepairCost());

        }

		return repairCost;
	}

	/** WAVE Attack Timer **/
	public void setDefenceWaveTimer(long millis, long time) {
		// Stores the absolute alert time, where time is an offset in ms from millis. The remaining
		// time is zeroed until the next update() recomputes it.
		defenceStartTime = millis + time;
		remaingTimeForDefence = 0l;
	}

	public long getDefenceRemainingTimer() {
		return remaingTimeForDefence;
	}

	public long getMillis(int mins) {
		// Converts minutes to ms in int arithmetic before widening, so 30 gives 1,800,000.
		// Anything above 35,791 minutes overflows.
		return (mins * 60 * 1000);
	}

	/*
	 * Setters and getters for the cost, repair and unlock values of the
	 * tapped object.
	 */

	public int getObjectCost() {
		return objectCost;
	}

	public void setObjectCost(int cost) {
		objectCost = cost;
	}

	public void setObjectRepairCost(int objectRepairCost) {
		this.objectRepairCost = objectRepairCost;
	}

	public int getObjectRepairCost() {
		return objectRepairCost;
	}

	public void setObjectRepairTime(int objectRepairTime) {
		this.objectRepairTime = objectRepairTime;
	}

	public int getObjectRepairTime() {
		return objectRepairTime;
	}

	public void setResistanceUnlockCost(int resistanceUnlockCost) {
		this.resistanceUnlockCost = resistanceUnlockCost;
	}

	public int getResistanceUnlockCost() {
		return resistanceUnlockCost;
	}

	public void setResistanceUnlockLevel(int resistanceUnlockLevel) {
		this.resistanceUnlockLevel = resistanceUnlockLevel;
	}

	public int getResistanceUnlockLevel() {
		return resistanceUnlockLevel;
	}

	public void setResistanceUnlockValue(int resistanceUnlockValue) {
		this.resistanceUnlockValue = resistanceUnlockValue;
	}

	public int getResistanceUnlockValue() {
		return resistanceUnlockValue;
	}

	public void setRangeUnlockValue(int rangeUnlockValue) {
		this.rangeUnlockValue = rangeUnlockValue;
	}

	public int getRangeUnlockValue() {
		return rangeUnlockValue;
	}

	public void setRangeUnlockLevel(int rangeUnlockLevel) {
		this.rangeUnlockLevel = rangeUnlockLevel;
	}

	public int getRangeUnlockLevel() {
		return rangeUnlockLevel;
	}

	public void setRangeUnlockCost(int rangeUnlockCost) {
		this.rangeUnlockCost = rangeUnlockCost;
	}

	public int getRangeUnlockCost() {
		return rangeUnlockCost;
	}

	public void setDefenderUnlockLevel(int defenderUnlockLevel) {
		this.defenderUnlockLevel = defenderUnlockLevel;
	}

	public int getDefenderUnlockLevel() {
		return defenderUnlockLevel;
	}

}

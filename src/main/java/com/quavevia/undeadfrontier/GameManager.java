/*
 * Drives the game through numbered states held by the Game object: a white splash with a centred
 * module, a logo, preloading, loading, a welcome screen, the tutorial and play, with render,
 * update and updateInput each dispatching on that state. Timers move the first two states on and
 * load results move the next two. After that, enter, enterTutorial and enterGame choose where play
 * begins. During play it ticks civilians, zombies and the defence timer, routes taps to icons,
 * objects and the UI, and turns drags into panning or pinch zoom clamped to the map's view area.
 * createObjects must have run before the play methods, which use its parts directly.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;
import android.util.FloatMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.AStarPathFinder;
import com.quavevia.common.utils.GameCamera;
import com.quavevia.common.utils.ScreenShot;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.characters.CivilianPathGenerator;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.MasterValues;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class GameManager implements GameConstants ,StringConstants{
	
	//////// BEGIN Game Loading ///////
	public Texture tapjoySplashTexture ;
	/**
	 * The 2x2 white pixmap and its texture are stretched over the screen as the background of
	 * state 0; updateLoading disposes both once loading finishes.
	 */
	public Pixmap tapjoySplashPixmap;

	
	/**
	 * Values for gameMode; setGameMode loads the matching sprites and objects for each.
	 */
	public static final byte GAMEMODE_SOCIAL    = 0;
	public static final byte GAMEMODE_DEFENCE   = 1;
	
	//////// END Game Loading ///////
	
	private Game game;

	public GameUI ui;
	public GameMap map;
	public GameSocial gameSocial;
	public GameDefence gameDefence;
	public CivilianPathGenerator civilianPathGenerator;
	public GameRoad gRoad;
	public GameHintLoops gHintLoops;
	public GameTutorial tutorial;
	
	public ScreenShot gScreenShot;
	
	public XCubeSprite quavevia, welcome;
	/**
	 * Accept area of the welcome screen: the middle third of the width and the bottom quarter of
	 * the height, fixed from the screen size when the manager is built.
	 */
	private TouchRegion welcomeAcceptTouch;
	/**
	 * Reference time for the 3000 ms steps in update(); it is reset when state 0 hands over, so
	 * the logo gets its own full 3 seconds.
	 */
	public long startTime;
	public XCubeSprite tapjoySplash;
	int dx, dy;
	
	/**
	 * Zoom after the last pinch step; updateZoomingCamera measures how much the view grew or
	 * shrank from it, so it must track camera.zoom. It is static and shared by every instance.
	 */
	public static float prev_zoom;
	/**
	 * Finger spread on the previous pinch event, compared with the new spread by zoomType.
	 */
	private float prev_dist;
	
	/**
	 * Highest allowed camera y, recomputed by each adjustCamera call as the map origin's y minus
	 * the visible height.
	 */
	private int camStartY;
	
	/**
	 * Last preload result, kept so a touch in state 2 can act on the error it reported.
	 */
	private byte preLoadStatus;
	
	/**
	 * Previous event of any kind, handed to the UI and edit handlers so they can compare
	 * positions.
	 */
	public GameTouchEvent ui_pre_evt; //maintained in GameManager
	/**
	 * Previous event for the camera; updateCamera compares its pointer with the new one to choose
	 * between pinch and pan.
	 */
	public GameTouchEvent cam_pre_evt; //maintained in GameManager
	
	/**
	 * Indexes into ui.utilIcon, matched against the icon found by checkUtilIconTapping.
	 */
	public final byte SETTINGS = 0;
	private final byte SNAPSHOT = 1;
	private final byte DESIGN = 2;
	public final byte INVENTORY = 3;
	
	private final byte TAPJOY_SPLASH_MODULE = 1;
	
	/**
	 * Alternates the two offer calls in initializeSocialMode on successive returns to social mode.
	 */
	private boolean offerWall;
	/**
	 * Starts in state 0 with the splash assets built here. prev_zoom is seeded with the normal
	 * zoom so the first pinch measures from it, and the delay timer for the featured offers in
	 * updateGame is started.
	 */
	public GameManager(Game game) {
		
		offerWall = false;
		gameMode = GameManager.GAMEMODE_SOCIAL;
		this.game = game;
		quavevia = new XCubeSprite("quavevia", true);
		welcome = new XCubeSprite("welcome", true);
		welcomeAcceptTouch = new TouchRegion(Gdx.graphics.getWidth()/3, Gdx.graphics.getHeight()*3/4, Gdx.graphics.getWidth()/3, Gdx.graphics.getHeight()/4);
		
		tapjoySplash = new XCubeSprite("tapjoysplash",true);
		
		tapjoySplashPixmap = new Pixmap(2,  2,  Pixmap.Format.RGBA8888);
		tapjoySplashPixmap.setColor(Color.WHITE);
		tapjoySplashPixmap.fill();	
		tapjoySplashPixmap.drawRectangle(0, 0, 2, 2);
		
		tapjoySplashTexture = new Texture(tapjoySplashPixmap);
		
		game.setState((byte) 0);
		prev_zoom = game.zoomNormal;
		
		adsDisplayStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Each part is built only while its field is null, so the preload and loading steps can call
	 * this every frame and only the first call constructs anything. The path finder takes map, so
	 * map is created first. postCommonSprites runs on every call.
	 */
	public void createObjects()
	{
		if(ui == null)		ui = new GameUI(game, UndeadFrontierActivity.getInstance().gFacebook);		
		if(map == null)		map = new GameMap(game);
		if(game.pathFinder == null) 	game. pathFinder = new AStarPathFinder(map, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
		if(gameSocial == null)			gameSocial = new GameSocial(game);
		if(gameDefence == null)			gameDefence = new GameDefence(game);
		if(civilianPathGenerator == null) civilianPathGenerator = new CivilianPathGenerator();
		if(gRoad == null)          		gRoad = new GameRoad(game);
		if(gHintLoops == null)          gHintLoops = new GameHintLoops(game);
		if(tutorial == null)			tutorial = new GameTutorial(game);
		if(gScreenShot == null)			gScreenShot = new ScreenShot();
		
		game.postCommonSprites();
	}
	
	public void render(SpriteBatch batch, SpriteBatch uiBatch, SpriteBatch autoScaleBatch) {

		// State codes: 0 white splash, 1 logo, 2 preload, 3 loading, 4 welcome, 5 tutorial, 6
		// play; 5 and 6 share the game scene.
		switch(game.getState()) {
		case 0:
			batch.begin();
			tapjoySplashTexture.draw(tapjoySplashPixmap, 0, 0);
			batch.draw(tapjoySplashTexture, 0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0f, 0f, 1f, 1f);
			// The module is centred: on a 480 wide screen a 200 wide module is drawn at x = 140.
			tapjoySplash.drawModule(batch, TAPJOY_SPLASH_MODULE, (Gdx.graphics.getWidth() - tapjoySplash.getDecoder().getModuleWidth(TAPJOY_SPLASH_MODULE))/2,
							                                 (Gdx.graphics.getHeight() - tapjoySplash.getDecoder().getModuleHeight(TAPJOY_SPLASH_MODULE))/2, 0, 0, 0, (byte) 0);
			batch.end();
			break;
		case 1:
			autoScaleBatch.begin();
			quavevia.drawFrame(autoScaleBatch, 1, 0f, 0f, (byte) 0);
			autoScaleBatch.end();
			break;
		case 2:
		case 3:
			autoScaleBatch.begin();
			game.gLoading.splash.drawFrame(autoScaleBatch, 1, 0f, 0f, (byte) 0);
			game.gLoading.renderLoading(autoScaleBatch);
			autoScaleBatch.end();
			// Load errors raise alerts in states 2 and 3, so those alerts are drawn over the
			// loading screen once the UI exists.
			if (ui != null && ui.uiAlert != null) {
				batch.begin();//For Alerts
				ui.uiAlert.renderAlert(batch);
				batch.end();
			}
			break;
		case 4:
			autoScaleBatch.begin();
			welcome.drawFrame(autoScaleBatch, 1, 0f, 0f, (byte) 0);
			autoScaleBatch.end();
			break;
		case 5:
		case 6:
			renderGame(batch, uiBatch, autoScaleBatch);
			break;
		}

	}

	/**
	 * Draws one frame of play in layers. The world batch takes the map, objects and characters,
	 * the UI batch takes bubbles, the defence clock and the tutorial, and the auto-scale batch is
	 * passed to the UI. The loops walk the session display list by index, and update() re-sorts
	 * that list every frame.
	 */
	public void renderGame(SpriteBatch batch, SpriteBatch uiBatch, SpriteBatch autoScaleBatch) {

		//1st. Render back ground tiles
		batch.begin();
		map.renderBackgroundTile(batch);
		gRoad.render(batch);
		batch.end();
		
		//2nd. Render ranges of placed objects
		for(int i=0; i < game.gLoading.giSessionDecoder.getDiplayObj().size(); i++) {
			gameSocial.gamePlacedObj.renderRange(game.sRender, i);
		}
		
		//3rd. Render Interactive objects & Trees On background
		batch.begin();
		map.renderBackgroundEnv(batch);
		for(int i=0; i < game.gLoading.giSessionDecoder.getDiplayObj().size(); i++) {
			gameSocial.gamePlacedObj.renderZombies(batch, i);
			gameSocial.gamePlacedObj.renderCivilians(batch, i);
			gameSocial.gamePlacedObj.renderGameObjects(batch, i);

		}
		game.gManager.map.bird.render(batch);
		gameSocial.gamePlaceNEditObj.renderTempObject(batch);
		gameSocial.gamePlacedObjCollections.renderCollectionObjects(batch, this);
		
    if(game.isTakeScreenShot()) {
			//Snap Shot is taken at this point, before the UI is drawn
      batch.flush();
      // The flush above sends every queued world sprite to the frame buffer, so the capture holds
      // the whole scene; clearing the flag limits each request to one capture.
      gScreenShot.saveScreenShot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl10);
      ui.uiSnapShot.loadSnapShotSprite();
      game.setTakeScreenShot(false);
	  }
		
		batch.end();
		
		//4th. Render bubbles
		uiBatch.begin();
		for(int i=0; i < game.gLoading.giSessionDecoder.getDiplayObj().size(); i++) {
			gameSocial.gamePlacedObj.renderGameBubbles(uiBatch, i);
		}
		gameSocial.gamePlaceNEditObj.renderTempAcceptObject(uiBatch);
		// The defence countdown shows only in ordinary play, not during defence or editing or
		// after the defence alert has fired.
		if(ui.getUiState() != GameUI.UI_STATE_DEFENCE && ui.getUiState() != GameUI.UI_STATE_EDIT && !gameSocial.DefenceAlert) {
			gameSocial.renderDefenceClock(uiBatch);
		}
		uiBatch.end();
		
		// The scissor test lets the UI clip its panels. Resetting the box to the full screen and
		// disabling it afterwards leaves the next world pass unclipped.
		Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
		ui.paint(uiBatch, autoScaleBatch);			//UI Class
		Gdx.gl.glScissor(0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glDisable(GL10.GL_SCISSOR_TEST);
		
		// In the tutorial its layer is drawn over the UI, so an open alert is painted a second
		// time to stay on top; that pass has no auto-scale batch.
		if(game.getState() == 5) {
			tutorial.render(uiBatch);
			
			if(ui.getUiState() == GameUI.UI_STATE_ALERT) {
				ui.paint(uiBatch, null);
			}
			
		}

	}

	/**
	 * Advances the current state by one tick. States 4 and 5 have no step here and move on through
	 * input and the enter methods.
	 */
	public void update() {
		
		switch(game.getState()) {
		case 0:
			// Wall-clock milliseconds are compared, so each of the first two screens lasts just
			// over 3000 ms whatever the frame rate.
			if(System.currentTimeMillis() - startTime > 3000) {
				startTime = System.currentTimeMillis();
				game.setState((byte) 1);
			}
			break;
		case 1:
			if(System.currentTimeMillis() - startTime > 3000) {
				game.setState((byte) 2);
			}
			break;
		case 2:
			updatePreload();
			break;
		case 3:
			updateLoading();
			break;
		case 6:
			updateGame();
			break;
			
		}
		
		// Sorting follows the update, so the next render draws moved objects in depth order.
		if(game.getState() == 6 || game.getState() == 5) 		ui.ZOrderSorting(game.gLoading.giSessionDecoder.getDiplayObj());	
	}

	/**
	 * Runs every frame in state 2 until the loader reports preload state 4, then moves to state 3
	 * and starts looping music 0. Statuses 1, 2 and 5 raise the network dialogue and 3 the storage
	 * dialogue; any other status simply waits for the next frame.
	 */
	public void updatePreload() {
		
		createObjects();
		preLoadStatus = game.gLoading.updatePreLoad();
		if(game.gLoading.getPreloadState() == 4) {
			game.setState((byte) 3);
			game.sound.playMusic((byte) 0, true);
		}
		else {
			switch(preLoadStatus) {
			case 1:
			case 2:
			case 5:
				networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
				ui.uiAlert.setCurrentDialogue((byte) 5);
				ui.setUiState(GameUI.UI_STATE_ALERT);
				break;
				
			case 3:
				networkErrorStr = "No SD Card Found, Please insert SD card." ;
				ui.uiAlert.setCurrentDialogue((byte) 5);
				ui.setUiState(GameUI.UI_STATE_ALERT);
				break;
			}
		}
		
	}
	
	/**
	 * Runs every frame in state 3. On completion the loader, splash and logo assets are released,
	 * since the states that draw them are over, and enter() chooses the next state. Otherwise
	 * network.loadingError picks the alert: 1, 2 and 5 network, 3 storage lost, 4 the update
	 * dialogue 20.
	 */
	public void updateLoading() {
		createObjects();
		if(game.gLoading.updateLoading()) {
			game.gLoading.dispose();
			
			if(tapjoySplash != null) {
				tapjoySplash.dispose(); tapjoySplash = null;
			}
	
			tapjoySplashTexture.dispose();
			
			if(quavevia != null) {
				quavevia.dispose(); quavevia = null;
			}
			
			tapjoySplashPixmap.dispose();
			tapjoySplashPixmap = null;
			
			enter();
		}
		else {
			switch(game.network.loadingError) {
			case 1:
			case 2:
			case 5:
				networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
				ui.uiAlert.setCurrentDialogue((byte) 5);
				ui.setUiState(GameUI.UI_STATE_ALERT);
				break;
			case 3:
				networkErrorStr = "SD Card Un Mounted While Loading, Please relaunch the game.";
				ui.uiAlert.setCurrentDialogue((byte) 5);
				ui.setUiState(GameUI.UI_STATE_ALERT);
				break;
			case 4:
				networkErrorStr = "Please update Zombie West version to the latest";
				ui.uiAlert.setCurrentDialogue((byte) 20);
				ui.setUiState(GameUI.UI_STATE_ALERT);
				break;
			}
		}
	}
	
	/**
	 * Text of the current load error alert, set just before that alert is shown.
	 */
	public String networkErrorStr = "";
	
	public void updateGame() {
		
		// A total of -1 marks the inventory as not yet filled, so the first tick of play fills it.
		if(ui.uiInventory.getTotalSlots() == -1)		ui.uiInventory.setInitialInventoryInfo();
		
		// Featured offers are shown once, 120000 ms (2 minutes) after adsDisplayStartTime.
		// enterGame resets that time, so the delay counts from entering play.
		if (System.currentTimeMillis() >= adsDisplayStartTime + 120000L && !featuredAddsDisplayed) {
			game.showFeaturedTapjoyOffers();
			featuredAddsDisplayed = true;
		}
		
		if (!ui.isRewaredType())
			ui.setRewardType(false);
		
		if (ui.isGameMode())
			gHintLoops.updateHintLoops();
		
		// Civilian paths are built only in state 6 outside defence, and only while requests wait
		// in Civilian.pathStack.
		if(!ui.isDefenceMode() && game.getState() == 6 && Civilian.pathStack.size() > 0) {
			
			civilianPathGenerator.generatePath(game);
		}
		
		if(!ui.isDefenceMode() && !ui.isEditMode()) {
			for(int i=0; i < game.civilianList.size(); i++) {
	
					Civilian civi = game.civilianList.get(i).getCivilian();
					civi.updateCivilians(game);
	
			}
		}
		
		// Zombies move only in defence mode and while the activity's window has focus, so a wave
		// pauses while the window is covered.
		if(UndeadFrontierActivity.getInstance().windowsFocus) {
			if(ui.isDefenceMode()) {
				for(int i=0; i < game.zombiesList.size(); i++) {
					Zombie zombie = game.zombiesList.get(i);
					zombie.updateZombies(game);
				}
			}
		}
		
		// This goes negative once the start time has passed; the trigger below compares the start
		// time directly.
		gameSocial.remaingTimeForDefence = (gameSocial.defenceStartTime - game.getCurrentTimeInMills());
		////////////////////////////////ENABLING DEFENCE MODE///////////////
		//Enabling Defence Message
		
		if(ui.getUiState() == GameUI.UI_STATE_GAME && !gameSocial.DefenceAlert && gameSocial.defenceStartTime != 0) {
			// Fires once: in plain play with a non-zero start time that has passed, DefenceAlert
			// is raised so this branch cannot repeat, any object being edited is dropped and
			// dialogue 9 is shown.
			if(game.getCurrentTimeInMills() > gameSocial.defenceStartTime) {
				gameSocial.inTime = true;
				gameSocial.DefenceAlert = true;
				gameSocial.gamePlaceNEditObj.resetEditObject();
				ui.setUiState(GameUI.UI_STATE_ALERT);
				ui.uiAlert.setCurrentDialogue((byte) 9);
			}
		}//////////////////DEFENCE MODE///////////////////
		else {
			// Completion is polled until it first succeeds. On that tick a sound marks the result
			// (17 if the wave finished, 12 if not) and the method returns. On the next tick the
			// flag is already set, so dialogue 10 appears. Without a wave, plain play resumes at
			// once.
			if(ui.getUiState() == GameUI.UI_STATE_DEFENCE) {
				if(!game.gManager.gameDefence.isDefenceModeCompleted) {
					game.gManager.gameDefence.isDefenceModeCompleted = game.gManager.gameDefence.isDefenceCompleted();
					if(game.gManager.gameDefence.isDefenceModeCompleted) {
						if(game.gManager.gameDefence.getZombieWave() != null) {
							if(game.gManager.gameDefence.getZombieWave().isCompleted()) {
								game.sound.playSound(17);
							}
							else {
								game.sound.playSound(12);
							}
						}
						else {
							ui.setUiState(GameUI.UI_STATE_GAME);
						}
						return;
					}
				}
				//Defence Ends
				if(game.gManager.gameDefence.isDefenceModeCompleted) {
					ui.setUiState(GameUI.UI_STATE_ALERT);
					ui.uiAlert.setCurrentDialogue((byte) 10);
				}
			}
		}
		// Restarts looping music 0 in play when music 2 has stopped and another track is current;
		// initializeSocialMode starts music 2 without looping.
		if(ui.isGameMode() && !game.sound.isMusicPlaying(2) && game.sound.getCurrentMusic() != 0) {
			game.sound.playMusic((byte) 0, true);
		}
	}
	
	/**
	 * Runs once loading completes. It sets the zoom limits and normal zoom, then places the camera
	 * half a visible width left of the map origin and a full visible height below it, the same top
	 * limit adjustCamera uses. With an 800x480 viewport at zoom 1.5 that is origin.x - 600 and
	 * origin.y - 720.
	 */
	public void enter() {
		game.setMinMaxZoomLevels();
		game.camera.zoom = game.zoomNormal;
		float screen_h = game.camera.zoom * game.camera.viewportHeight;
		float screen_w = game.camera.zoom * game.camera.viewportWidth;
		
		game.camera.position.set(map.getXY(0, 0).x - ((int)screen_w >> 1), map.getXY(0, 0).y - screen_h  ,0);
		
		//Quest
		ui.uiQManger.updateQuest(ui.getCurrentLevel());
		// The offers are read once the announcements and the server time are loaded.
		ui.uiAnnouncements = new GameUIAnnouncements(game);
		
		// Tutorial state 0 means the player has not begun, so the welcome screen (state 4) comes
		// first. An unfinished tutorial resumes at its saved state, and a finished one enters play
		// with the quest screen open.
		if (game.gLoading.giSessionDecoder.tutorialState== 0)
			game.setState((byte) 4);
		else {
			//Check for the Tutorial Completion
			if (!tutorial.isTutorialLevelComplete()) {
				enterTutorial(game.gLoading.giSessionDecoder.tutorialState);
			} else {
				tutorial.setState(game.gLoading.giSessionDecoder.tutorialState);
				game.setState((byte) 6);
				ui.uiQManger.setState((byte) 0);
				ui.setUiState(GameUI.UI_STATE_QUEST);
			}
		}
	}
	
	/**
	 * Enters play (state 6): it drops the welcome sprite, loads the social sprites, sets the ad
	 * app id and signature from MasterValues and shows the launch offer.
	 */
	public void enterGame() {
		if (welcome != null) {
			welcome.dispose(); welcome =null;
		}
		
		game.loadSocialSprites();
		
		UndeadFrontierActivity.getInstance().chartBoost.setAppId(MasterValues.getChartBoostAppID());
		UndeadFrontierActivity.getInstance().chartBoost.setAppSignature(MasterValues.getChartBoostAppSignature());
		
		game.showChartBoostOffers("CBInitialLaunch");
		game.setState((byte) 6);
		ui.setUiState(GameUI.UI_STATE_GAME);
		Waves wave = game.gLoading.gWaveDecoder.getNextWave(ui.getCurrentLevel());
		if(tutorial.isTutorialLevelComplete()) {
			// A saved non-zero remaining attack time resumes the countdown; otherwise the next
			// wave's pre-defence minutes are converted, so 5 minutes gives 300000 ms. Neither
			// happens before the tutorial is complete.
			if(game.gLoading.giSessionDecoder.getZombieAttackRemainingTime() != 0) {
				gameSocial.setDefenceWaveTimer(game.getCurrentTimeInMills(), game.gLoading.giSessionDecoder.getZombieAttackRemainingTime());
			}
			else {
				gameSocial.setDefenceWaveTimer(game.getCurrentTimeInMills(),getMillis(wave.getPreDefenseTime()));
			}
		}		
		ui.uiDailyRewards = new GameUIDailyReward(game);
		// Daily rewards are checked only while the rewarded day is 6 or less.
		if(ui.uiDailyRewards.getRewardedDay() <= 6) {
			ui.uiDailyRewards.checkDailyRewards();
		}		
		// Points converted to gems are added as score type 2 and announced with dialogue 27.
		if (UndeadFrontierActivity.tapPointsToGems > 0){
			ui.scoreUpdate((byte) 2, 1, UndeadFrontierActivity.tapPointsToGems);
			ui.setUiState(GameUI.UI_STATE_ALERT);
			ui.uiAlert.setCurrentDialogue((byte) 27);
		}		
		game.skAnalytics.setDefaultAnalyticsData();
		// The 2-minute offer delay in updateGame counts from here.
		adsDisplayStartTime = System. currentTimeMillis();
	}

	/**
	 * 
	 * @param state
	 */
	public void enterTutorial(int state) {
		
		// For a fresh tutorial (state 0) the display list is walked from the end. Among placeable
		// objects (type 0), group 3 objects with status 3 restart their timer at the current time,
		// and groups 12 and 5 are set to status 1; other entries are left alone.
		if (state == 0) {
			ArrayList<DisplayObjects> displayObj = game.gLoading.giSessionDecoder.getDiplayObj();
			int size = displayObj.size();
			
			for (int index = size-1; index >=0; index--) {
				switch((displayObj.get(index)).getType()) {
				case 0 :
					PlacableObject pObj = displayObj.get(index).getObj();
					
					if (pObj.getEntityGroupIndex() == 3 && pObj.getObjectStatus() == 3) {
						pObj.setTimer(game.getCurrentTimeInMills());
					}
					
					if (pObj.getEntityGroupIndex() == 12) {
						pObj.setObjectStatus((byte) 1);
					}
					
					if (pObj.getEntityGroupIndex() == 5) {
						pObj.setObjectStatus((byte) 1);
					}
					
					break;
				}

			}
			
		}
		
		// State 11 goes straight to play (state 6); any other state runs the tutorial (state 5).
		// The bakery status is set to 2 in both cases.
		tutorial.setState(state);
		
		if (state == 11){

			ui.setUiState(GameUI.UI_STATE_GAME);
			game.setState((byte) 6);
		}
		else {
			game.setState((byte) 5);
		}
		
		tutorial.setBakeryStatus(2);
		
	}
	
	/**
	 * 
	 * Currently CAN only be used for TOUCH_DRAG event.
	 * @param evt
	 */
	public void updateCamera(GameTouchEvent evt) {
		// Camera moves are ignored in the social UI state, and also while a temporary object is
		// held for placement so that the drag moves the object.
		if((gameSocial.gamePlaceNEditObj.renderTempObject && gameSocial.gamePlaceNEditObj.tempObjectHold) || ui.getUiState() == GameUI.UI_STATE_SOCIAL)		return;
		
		switch(evt.getEvent()) {
		// Event 2 is a drag. A pointer differing from the previous event's means a second finger
		// moved, which is treated as a pinch; the same pointer pans. Without a previous event the
		// drag is only recorded.
		case 2: {
			if (cam_pre_evt != null) {
				if (cam_pre_evt.getPointer() != evt.getPointer()) {
					updateZoomingCamera(game.camera, zoomType(evt, cam_pre_evt), evt, cam_pre_evt );
				} else {
					//Moving
					updatePanningCamera(game.camera, evt, cam_pre_evt);

					
				}
			}
		}

			break;
		
		}
		// Stored so the next drag compares with this one; updateInput stores the same event again
		// after this returns.
		cam_pre_evt = evt;
	}

	/**
	 * Moves the camera against the finger, scaled by zoom so the map stays under the finger at any
	 * zoom: a finger moving 10 px right at zoom 1.5 lowers camera x by 15. adjustCamera then
	 * clamps the result.
	 */
	public void updatePanningCamera(GameCamera camera, GameTouchEvent evt, GameTouchEvent pre_evt) {

		float camera_x = camera.position.x;
		float camera_y = camera.position.y;

		int x1 = evt.getX();
		
		int x2 = pre_evt.getX();

		int y1 = evt.getY();

		int y2 = pre_evt.getY();

		camera_x = camera_x + ((x2 - x1) * camera.zoom);
		camera_y = camera_y + ((y2 - y1) * camera.zoom);
		adjustCamera(camera, camera_x, camera_y);

	}

	/**
	 * Clamps the wanted camera corner to the map's view area and applies it. The area is
	 * getMapViewArea() * 50 wide and centred on the map, and getMapViewArea() * 26 + MAP_OFFSET
	 * tall below the map height. For a view area of 20 and a map width of 1400, x stays between
	 * 200 and 1200 minus the visible width.
	 */
	public void adjustCamera(GameCamera camera, float camera_x, float camera_y) {

		int mapViewWt = map.getMapViewArea() * 50;
		int mapViewHt = map.getMapViewArea() * 26 + GameMap.MAP_OFFSET;
		
		int mapViewX = (map.getMapWidth()  - mapViewWt) >> 1;
		int mapViewY = map.getMapHeight();
		
		float camViewportWt = camera.zoom * camera.viewportWidth;
		float camViewportHt = camera.zoom * camera.viewportHeight;
		
		camStartY = map.getXY(0, 0).y - (int)camViewportHt;

		// The right edge is tested first. When the visible width exceeds the area, this sets x
		// below mapViewX and the left bound is skipped.
		if (camera_x + (camViewportWt) > (mapViewX + mapViewWt)) {
			camera_x = (mapViewX + (mapViewWt - camViewportWt));
		} else if (camera_x < mapViewX) {
			camera_x = mapViewX;
		}
		
		// y stays between the bottom of the view area and camStartY, the height enter() starts
		// from.
		if (camera_y < (mapViewY - mapViewHt)) {
			camera_y = (mapViewY - mapViewHt);
		} else if (camera_y > camStartY) {
			camera_y = camStartY;
		}
		
		camera.position.set(camera_x, camera_y, 0);

	}

	/**
	 * Applies one pinch step of 0.02. Type 0 (fingers closing) raises zoom to show more map,
	 * stopped at zoomMin; type 1 (fingers opening) lowers it, stopped at zoomMax; type 2 changes
	 * nothing.
	 */
	public void updateZoomingCamera(GameCamera camera, byte zoomType, GameTouchEvent evt, GameTouchEvent pre_evt) {

		switch(zoomType) {
			case 0:
				camera.zoom = camera.zoom + 0.02f;
				if(camera.zoom >= game.zoomMin) 	camera.zoom = game.zoomMin;
				
				// Half the change in visible size comes off the corner so the view grows about its
				// centre: with width 800, prev_zoom 1.0 and zoom 1.02, delta_w is (816 - 800) / 2
				// = 8 and x moves 8 left.
				float delta_w = ((camera.viewportWidth * camera.zoom) - (camera.viewportWidth * prev_zoom))/2;
				float delta_h = ((camera.viewportHeight * camera.zoom) - (camera.viewportHeight * prev_zoom))/2;
				
				adjustCamera(camera, camera.position.x - delta_w, camera.position.y - delta_h);
				break;
				
			case 1:
				camera.zoom = camera.zoom - 0.02f;
				if(camera.zoom <= game.zoomMax) 	camera.zoom = game.zoomMax;
				
				delta_w = ((camera.viewportWidth * prev_zoom) - (camera.viewportWidth * camera.zoom))/2;
				delta_h = ((camera.viewportHeight * prev_zoom) - (camera.viewportHeight * camera.zoom))/2;
				
				adjustCamera(camera, camera.position.x + delta_w, camera.position.y + delta_h);
				break;
			default:
		}
		
		//prev_zoom must follow the camera zoom.
		prev_zoom = camera.zoom;
		
	}
	
	/**
	 * Entry point for every touch. Touches are dropped once the game is exiting, and states 0 and
	 * 1 take no input. After dispatch both previous-event fields hold this event.
	 */
	public void updateInput(GameTouchEvent evt) {
		if(game.exitGame) 	return;
		switch(game.getState()) {
		case 2:
			updatePreloadInput(evt);
			break;
		case 3:
			updateLoadingInput(evt);
			break;
		case 4:
			updateWelcomeInput(evt);
			break;
		case 5:
			updateTutorialInput(evt);
			break;
		case 6:
			updateGameInput(evt);
			break;
		}
		
		ui_pre_evt = evt;
		cam_pre_evt = evt;
	}
	
	/**
	 * Acts only on a stored error. Network errors (1, 2, 5) raise the activity's network intent
	 * and finish with false; a storage error (3) finishes with true. With no error the touch is
	 * ignored.
	 */
	public void updatePreloadInput(GameTouchEvent evt) {
		
		switch(preLoadStatus) {
		case 1:
		case 2:
		case 5:
			UndeadFrontierActivity.getInstance().riseNetworkIntent();
			game.finish(false);
			break;
		case 3:
			game.finish(true);
			break;
		}
	}
	
	/**
	 * Works like the preload handler but keys on network.loadingError, and code 4 calls
	 * pushToMarket.
	 */
	public void updateLoadingInput(GameTouchEvent evt) {
		switch(game.network.loadingError) {
		case 1:
		case 2:
		case 5:
			UndeadFrontierActivity.getInstance().riseNetworkIntent();
			game.finish(false);
			break;
		case 3:
			game.finish(true);
			break;
		case 4:
			game.pushToMarket();
			break;
		}
	}
	
	/**
	 * An open alert takes the touch first. Otherwise only a touch-down (event 0) strictly inside
	 * the accept area starts the tutorial; on an 800x480 screen that is x between 266 and 532 and
	 * y between 360 and 480, edges excluded.
	 */
	public void updateWelcomeInput(GameTouchEvent evt) {
		
		if(ui.uiAlert.updateAlertTouch(evt)) 	return;

		switch(evt.getEvent()) {
			
		case 0:
			if(evt.getX() > welcomeAcceptTouch.getX() && evt.getX() < (welcomeAcceptTouch.getX() + welcomeAcceptTouch.getWidth())) {
				if(evt.getY() > welcomeAcceptTouch.getY() && evt.getY() < (welcomeAcceptTouch.getY() + welcomeAcceptTouch.getHeight())) {
					enterTutorial(0);
				}
			}
			break;
		}
	}
	
	/**
	 * Alerts come first, then tutorial steps get input unless the alert state is showing; edit and
	 * placement handling runs either way.
	 */
	public void updateTutorialInput(GameTouchEvent evt) {
	
		if(ui.uiAlert.updateAlertTouch(evt)) 	return;
		
		if(ui.getUiState() != GameUI.UI_STATE_ALERT)				tutorial.updateInput(evt);
		//Game is running parallelly with Dialogues. So, Game inputs should not be blocked.
		if ((ui.getUiState() == GameUI.UI_STATE_EDIT || ui.getUiState() == GameUI.UI_STATE_PLACE_TEMP_OBJ) && gameSocial.gamePlaceNEditObj.updateInput(evt, ui_pre_evt)) 	return;
		
	}
	
	/**
	 * Editing and placement take input first. Drags in the game, defence or social states go to
	 * the camera; every other event passes the tap checks below and then reaches ui.updateInput
	 * unless a check returns.
	 */
	public void updateGameInput(GameTouchEvent evt) {
		
		if ((ui.getUiState() == GameUI.UI_STATE_EDIT || ui.getUiState() == GameUI.UI_STATE_PLACE_TEMP_OBJ) && gameSocial.gamePlaceNEditObj.updateInput(evt, ui_pre_evt)) 	return;
		
		/////BEGIN Social Mode input
		if (!((ui.getUiState() == GameUI.UI_STATE_GAME || ui.getUiState() == GameUI.UI_STATE_DEFENCE || ui.getUiState() == GameUI.UI_STATE_SOCIAL) && evt.getEvent() == 2)) {
			
			if(evt.getEvent() == 1) {
				// A touch on the open bubble's own region keeps it, so its release closes it.
				TouchRegion open = gameSocial.scoreTapped != -1 ? ui.scoreRegions[gameSocial.scoreTapped] : null;
				if(open != null && !(evt.getX() >= open.getX() && evt.getX() <= open.getX() + open.getWidth()
						&& evt.getY() >= open.getY() && evt.getY() <= open.getY() + open.getHeight())) 	gameSocial.scoreTapped = -1;
			}
			
			// Touch-down checks run in priority order: game-mode shortcuts, utility icons,
			// objects, scoreboard, then map expansion. The first to claim the tap returns, though
			// a collection-object hit still falls through to the scoreboard check.
			if(evt.getEvent() == 0) {
				
				if(ui.isGameMode() && (gameSocial.checkDefenceTimerTapping(evt) || gameSocial.checkStoreTapping(evt) || gameSocial.checkQuestTapping(evt) || gameSocial.checkCropMenuTapping(evt)))	return;
				
				if (checkUtilIconTapping(evt)) return;
				
				if (ui.isGameMode() || ui.isDefenceMode()) {
					if(!gameSocial.checkCollectionObjectTaping(evt)) {
						if(gameSocial.checkObjectTaping(evt, false) != null ) {
							GameTouchEvent.releaseTouch();
							return;
						} 
					}
																		
					if (gameSocial.checkScoreboardTapping(evt)) return;
				}
				
				if(ui.isGameMode() && game.gManager.map.isExpandable(evt)) {
					ui.setUiState(GameUI.UI_STATE_MAPEXPANSION);
					return;
				}
				
				// A tap that no check above claimed clears the upgrade and speed-up regions.
				gameSocial.gamePlacedObj.UpgradeTouchRegion = null;			
				gameSocial.gamePlacedObj.speedUpTouchRegion = null;
			}
			
			ui.updateInput(evt, ui_pre_evt);
		}
		else {
			updateCamera(evt);
		}
	}

	/**
	 * Finds the utility icon under a touch and acts on it, returning true when handled. Touches
	 * left of icon 0, or outside the game and defence states, are rejected at once. Each Rect's
	 * right and bottom are added to left and top as extents, and hits reach 15 px lower. In
	 * defence mode the last two icons are skipped and the last match wins; otherwise the first
	 * match wins.
	 */
	public boolean checkUtilIconTapping(GameTouchEvent evt) {
		int eventX = evt.getX();
		int eventY = evt.getY();
		Rect utilTouch;
		int i = -1;
		utilTouch = ui.utilIcon[0];
		if(!(eventX >= utilTouch.left) || !(ui.getUiState() == GameUI.UI_STATE_GAME || ui.getUiState() == GameUI.UI_STATE_DEFENCE)) {
			return false;
		} 
		if(ui.isDefenceMode()) {
		for(int index = 0 ; index< ui.utilIcon.length -2; index++) { //Only Settings and Snap shot are allowed in Defence Mode
			utilTouch = ui.utilIcon[index];
			if(eventX >= utilTouch.left && eventX <= (utilTouch.left + utilTouch.right) 
					&&eventY >= utilTouch.top && eventY <=(utilTouch.top + utilTouch.bottom +15)) {
				i = index;
			}
		}
	}else {
			
			for(int index = 0 ; index< ui.utilIcon.length; index ++) {
				utilTouch = ui.utilIcon[index];
				if(eventX >= utilTouch.left && eventX <= (utilTouch.left + utilTouch.right) 
						&&eventY >= utilTouch.top && eventY <=(utilTouch.top + utilTouch.bottom +15)) {
					i = index;
					break;
				}
			}
		} 
		
		switch(i) {
			case SETTINGS:
				// Toggles settings. Opening sets the slide animations to start at the settings and
				// snapshot icons; closing reverses them toward their stored positions.
				setSettingsEnabled(!isSettingsEnabled());
				if(isSettingsEnabled()) {
					ui.uiSettings.slidingAnim.resetReverseAnim();
					ui.uiSettings.slidingAnim.setPosX(ui.utilIcon[SETTINGS].left);
					ui.uiSettings.slidingAnim.setPosY(ui.utilIcon[SETTINGS].top+ui.utilIcon[SETTINGS].bottom/2);
					
					ui.uiSettings.socialSetClearAnim.resetReverseAnim();
					ui.uiSettings.socialSetClearAnim.setPosX(ui.utilIcon[SNAPSHOT].left);
					ui.uiSettings.socialSetClearAnim.setPosY(ui.utilIcon[SNAPSHOT].top);
					ui.uiSettings.snapShotClearAnim.resetReverseAnim();
					ui.uiSettings.snapShotClearAnim.setPosX(ui.utilIcon[SNAPSHOT].left);
					ui.uiSettings.snapShotClearAnim.setPosY(ui.utilIcon[SNAPSHOT].top);
					//do not change ui state in defence mode
					if(!ui.isDefenceMode()){
						ui.setUiState(GameUI.UI_STATE_SETTINGS);
					}
				} else {			
					ui.uiSettings.slidingAnim.setReverseAnim(); 
					ui.uiSettings.slidingAnim.setAnimationState((byte) 2);
					ui.uiSettings.socialSetClearAnim.setPosX(ui.uiSettings.socialSetAnimXY.x);
					ui.uiSettings.socialSetClearAnim.setReverseAnim();
					ui.uiSettings.snapShotClearAnim.setPosX(ui.uiSettings.snapShotAnimXY.x);
					ui.uiSettings.snapShotClearAnim.setReverseAnim();
					ui.uiSettings.snapShotClearAnim.setAnimationState((byte) 2);
				}
				return true;
			case SNAPSHOT:
				// While settings are open, snapshot and inventory return false so the tap falls
				// through. Design instead shows dialogue 26, as it also does before the tutorial
				// is complete.
				if(isSettingsEnabled()) return false;
				// The flag makes the next renderGame capture the world before the UI is drawn.
				game.setTakeScreenShot(true);
				ui.uiSnapShot.initRefresh();
				ui.setUiState(GameUI.UI_STATE_SNAPSHOT);
				return true;
			case DESIGN: {
					if (!isSettingsEnabled() && tutorial.isTutorialLevelComplete()) {
						gameSocial.gamePlaceNEditObj.scoreEditAnim.setAnimationState((byte) 2);
						gameSocial.gamePlaceNEditObj.scoreEditAnim.resetReverseAnim();
						ui.setUiState(GameUI.UI_STATE_EDIT);
					} else {
						ui.setUiState(GameUI.UI_STATE_ALERT);
						ui.uiAlert.setCurrentDialogue((byte) 26);
					}
					return true;
				}
			case INVENTORY: {
				if(isSettingsEnabled()) return false;
				ui.uiInventory.resetObjs();
				ui.setUiState(GameUI.UI_STATE_INVENTORY);
				return true;
			}
		}
		
		return false;
	}
	
	public void setSettingsEnabled(boolean settingsDisplay) {
		settingsMode = settingsDisplay;
	}
	public boolean isSettingsEnabled() {
		return settingsMode;
	}
	
	private boolean settingsMode = false;
	
	/**
	 * Reports whether one currency covers the cost: 0 XP, 1 coins, 2 gems, 3 goods. An equal
	 * balance passes; with 100 coins a cost of 100 gives true and 120 false. Unknown types give
	 * false, and the score itself is not changed here.
	 */
	public boolean deduct(int cost, byte type) {
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		
		switch(type) {
		case 0:
			if(scoreObj.getXp() - cost < 0)		return false;
			else 							return true;
			
		case 1:
			if(scoreObj.getCoins() - cost <0)		return false;
			else							return true;
			
		case 2:
			if(scoreObj.getGems() - cost < 0)		return false;
			else							return true;
			
		case 3:
			if(scoreObj.getGoods() - cost < 0)		return false;
			else							return true;		
		}
		
		return false;
	}
	
	private byte gameMode = GAMEMODE_SOCIAL;
	/**
	 * Stores the mode, stops music and sets up the mode's content: social mode through
	 * initializeSocialMode, defence mode through gameDefence.
	 */
	public void setGameMode(byte gameMode) {
		this.gameMode = gameMode;
		game.sound.stopMusic();
		
		switch(gameMode) {
		case GAMEMODE_SOCIAL:
			initializeSocialMode();
			break;
			
		case GAMEMODE_DEFENCE:
			game.gManager.gameDefence.initializeDefenceMode();
			break;
		}
	}
	
	/**
	 * Returns to social play. It swaps the sprite sets, resets the display list and zombies on the
	 * render thread, plays music 2 once, returns the UI to plain play and alternates the two offer
	 * calls.
	 */
	public void initializeSocialMode() {
		game.unLoadDefenceSprites();
		game.loadSocialSprites();
		// The list changes are posted to the render thread, so they run before the next frame, not
		// inside this call, and never while a frame sorts the list.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				ArrayList<DisplayObjects> displayObjects = game.gLoading.giSessionDecoder.getDiplayObj();
				//Fade villagers in, drop zombies and clear defenders
				for(int index=0; index < displayObjects.size(); index++) {
					// Type 1 entries are civilians and fade back in. Removing a type 2 entry
					// shifts the next one into its slot, so index is stepped back to visit it.
					// Other entries are placeable objects, and groups 0, 2 and 6 lose their
					// defenders.
					if(displayObjects.get(index).getType() == 1) {
						Civilian civilian = displayObjects.get(index).getCivilian();
						civilian.setFadeIn(true);
					} else if(displayObjects.get(index).getType() == 2) {
						displayObjects.remove(index);
						index--;
					} else {
						PlacableObject pObj = displayObjects.get(index).getObj();
						switch(pObj.getEntityGroupIndex()) {
						case 0:
						case 2:
						case 6:
							if(pObj.getDefenderList() != null)		pObj.setDefendersList(null);		
							break;
								
						}
							
					}
				}
				
				game.zombiesList.clear();
				
			}
			
		});
		game.sound.playMusic((byte) 2, false);
		// A level-up screen keeps its state so the player still sees it.
		if(game.gManager.ui.getUiState() != GameUI.UI_STATE_LEVELUP) {
			game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
		}
		
		if(offerWall){
			game.showChartBoostOffers("CBWaveComplete");
			offerWall = false;
		}else {
			game.showFeaturedTapjoyOffers();
			offerWall = true;
		}
	}
	
	public byte getGameMode() {
		return gameMode;
	}
	
	/************ BEGIN Initial Ads variables ***********/
	protected long adsDisplayStartTime = -1;
	/**
	 * Set once the featured offers are shown, so updateGame shows them only once for this manager.
	 */
	protected boolean featuredAddsDisplayed = false;
	/************ END Initial Ads variables ***********/
	
	
	
	private float distance(GameTouchEvent event, GameTouchEvent preEvent) {
		// Spread between the two touch points, or 0 with no previous event; points at (100,100)
		// and (400,500) give sqrt(300² + 400²) = 500.
		if (preEvent == null)
			return 0.0f;

		float x = event.getX() - preEvent.getX();
		float y = event.getY() - preEvent.getY();
		return FloatMath.sqrt(x * x + y * y);
	}
	/**
	 * A wider spread than prev_dist gives 1 (zoom in), a narrower one 0 (zoom out), an equal one
	 * 2.
	 */
	private byte zoomType(GameTouchEvent event, GameTouchEvent preEvent) {
		float currentDistance = distance(event, preEvent);
		byte type = 2;
		
		if (currentDistance > prev_dist) {
			type = 1;
		}

		if (currentDistance < prev_dist) {
			type = 0;
		}
		
		// Passing the same event twice makes the pan delta zero, so this call only re-clamps the
		// camera to the view area.
		updatePanningCamera(game.camera, event, event);
		
		prev_dist = currentDistance;
		
		return type;
	}
	
	/**
	 * Minutes to milliseconds; 5 gives 300000.
	 */
	public long getMillis(int mins) {
		return 60000 * mins;
	}

	
}

/*
 * Runs as the libGDX application listener and input processor for the game. The constructor starts
 * three handler threads and sets storage paths; create records the screen size and builds batches,
 * fonts, sprites, alerts, network, loading, manager, sound and camera in an order where later
 * objects use earlier ones. Each render call first checks the exit flag, then updates camera,
 * keys, manager and ad visibility, clears the screen and draws through GameManager. A static byte
 * game state, read through getState, decides which key and touch events reach GameManager. Sprite
 * sheets are loaded and unloaded in groups (common, social, defence), and gameExit tears
 * everything down before finishing the activity.
 */
package com.quavevia.undeadfrontier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.font.Font;
import com.quavevia.common.input.GameKeyEvent;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.network.Network;
import com.quavevia.common.utils.AStarPathFinder;
import com.quavevia.common.utils.Alert;
import com.quavevia.common.utils.GameCamera;
import com.quavevia.common.utils.Log;
import com.quavevia.extensions.tapjoy.publisher.TapjoyConnect;
import com.quavevia.undeadfrontier.analytics.SKAnalytics;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.MasterValues;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Game implements ApplicationListener, InputProcessor, GameConstants, StringConstants {
	
	/**
	 * Starts at -1, the value render sets before gameExit and the one changeMusic and resume check
	 * before stopping music; static, so every Game shares it.
	 */
	private static byte 			gameState	=	-1;
	
	/**
	 * Holds whatever gameState was before the last setState call, even when that call set the same
	 * value again.
	 */
	private static byte 			prevGameState	=	0;
	
	/**
	 * Set in the constructor, so getInstance returns null until a Game has been built.
	 */
	public static Game				gameInstance;
	
	public Network					network;	
	
	public GameManager				gManager;
	
	public GameCamera 				camera;
	
	public AStarPathFinder 			pathFinder;
	
	public ShapeRenderer			sRender;
	
	public GameSound				sound;
	
	// Android Context---------------------------
	
	private Context					context;
	
	/**
	 * Draws in world space: gameUpdate gives it the camera's combined matrix every frame.
	 */
	private SpriteBatch				mapBatch;
	
	/**
	 * Draws in screen pixels with a y-down projection set once in initializeGame.
	 */
	private SpriteBatch				uiBatch;
	
	public Font						fontTrebuchetBold_8;
	public Font						fontTrebuchetBold_14;	
	public Font						fontTrebuchetBold_16;
	public Font						fontTrebuchetBold_18;
	public Font						fontTrebuchetBold_23;
	public Font						fontJPDBlackOutline_23;
	public Font						fontJPDBrownOutline_23;
	
	// Alerts-----------------------------
	
	public Alert					alertNeutral;
	
	public Alert					alertYesNo;
	
	public Alert					alertOkShare;
	
	public XCubeSprite				alertSptSheet;
	
	//Upgrade.
	public GameUpgradeValueLocking	gRangeResistLocking;
	
	// Characters-------------------------
	
	//Avatars	
	public XCubeSprite				townWorker1;
	
	public XCubeSprite				townLady1;
	public XCubeSprite				townLady2;
	
	public XCubeSprite				townGirl1;
	public XCubeSprite				townGirl2;
	
	public XCubeSprite				townMan1;
	public XCubeSprite				townMan2;
	
	public XCubeSprite				townManBaldHair1;
	public XCubeSprite				townManBaldHair2;
	
	//common Sprites.	
	public XCubeSprite				constructionWorker;	
	public XCubeSprite				score;
	public XCubeSprite				upgrade;	
	public XCubeSprite				store;
	public XCubeSprite				menuUi;
	public XCubeSprite				bulletSprite;
	public XCubeSprite				grass;
	public XCubeSprite				road;
	
	//Storage-----------------------------
	
	public GameLoading				gLoading;

	/**
	 * Only stored and read through setTakeScreenShot and isTakeScreenShot in this class.
	 */
	private boolean					takeScreenShot			=	false;

	private PowerManager 			pm;
	
	/**
	 * Static and acquired in initializeGame only when the screen is on; pushToMarket and gameExit
	 * release it only if it is still held.
	 */
	private static PowerManager.WakeLock 		wakeLock;
	
	public boolean 					exitGame				=	false;	
	
	/**
	 * Set from Gdx.graphics in create before initializeGame, which needs it for the camera and UI
	 * projection.
	 */
	private int						width;
	
	private int						height;
	
	//SKSocial---------------
	
	public SKAnalytics				skAnalytics;
	
	//NPC'S---------
	
	public ArrayList<Zombie>		zombiesList				=	new ArrayList<Zombie>();
	
	/**
	 * loadCharacterAnims drops entries whose civilian has a character type above 8.
	 */
	public ArrayList<DisplayObjects>     civilianList       	=   new ArrayList<DisplayObjects>();
	
	//Thread-----
	private int[] gameServerVersions;
	/**
	 * Each of these three handlers runs posted work on its own HandlerThread made in the
	 * constructor, so posted tasks run off the render thread and one after another per handler.
	 */
	public 	Handler 				mHandler;
	public 	Handler 				exitHandler;
	public 	Handler 				addsHandler;
	/**
	 * Only created here, as a shared lock for other classes.
	 */
	public  Object					syncObject;

	//Zoom level factors.
	public 	float					zoomMin 		=	1f;
	/**
	 * All three stay at 1 until setMinMaxZoomLevels replaces them.
	 */
	public 	float					zoomNormal		=	1f;
	public 	float					zoomMax		    =	1f;
	
	private 	SpriteBatch				autoScaleBatch;	
	
	//Dialogs
	
	public ProgressDialog			exitDialogue;
	
	private String					fps						=	"";
	public static String			LOCATION_GAME_ROOT;
	public static String			LOCATION_GAME_USER;

	private String					memory					=	"";
	
	/**
	 * Set by touchDragged once a move passes the drag threshold, and cleared on each touchDown;
	 * touchUp sends a tap only while it is false.
	 */
	private boolean					isDragged				=	false;
	
	/**
	 * Screen position of the latest touchDown, the origin touchDragged measures distance from.
	 */
	Point							touchDownEvt			=	new Point();
	
	/**
	 * Runs before create, so it does no GL work: it only stores the context, registers the
	 * instance, starts the worker threads and builds the two storage paths.
	 */
	public Game(Context context){
		
		 // Context
		
		this.context = context;
		
		//Game Instance.
		
		gameInstance	=	this;
		
		//Thread Initialize.
		
		HandlerThread nwThread = new HandlerThread("Network");
		
		nwThread.start();
		
		// The handler is bound to the new thread's looper, so Runnables posted to mHandler run on
		// the Network thread.
		mHandler = new Handler(nwThread.getLooper());

		//Thread Exit task.---
		
		HandlerThread nwExit = new HandlerThread("Exit");
		
		nwExit.start();
		
		exitHandler = new Handler(nwExit.getLooper());
		
		//ads Thread.---
		
		HandlerThread addsThread = new HandlerThread("Adds");
		
		addsThread.start();
		
		addsHandler = new Handler(addsThread.getLooper());
		
		//For network request syncing externally.
		
		syncObject	=	new Object();
		
		// Both paths end with a separator so file names can be appended straight on.
		LOCATION_GAME_ROOT = context.getExternalCacheDir() + File.separator + ".root" + File.separator;
		
		LOCATION_GAME_USER = Environment.getExternalStorageDirectory() + File.separator + "Zombie West" + File.separator;
		
		Log.print("Constructor:::::::::::::::::::::::::::::::::::::::::::");
	
	}

	/**
	 * Deletes the local game folder and unregisters network listeners before opening the store
	 * page and finishing the activity; it needs network to be set, so it only works after
	 * initializeGame.
	 */
	public void pushToMarket(){
		
		Log.print("Version updated::::::::::::::::::::::::::::pushToMarket:::");
		
		network.deleteGameFolder();
		
		network.unRegisterSystemListeners();
		
		// The held check keeps release from running on a lock that was never acquired or is
		// already released.
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
		}
		
		Uri marketUri = Uri.parse("market://details?id=com.quavevia.undeadfrontier");
				
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		
		((Activity) context).startActivity(marketIntent);
		
		((Activity) context).finish();		
	}
	
	/**
	 * Returns the last Game built, or null before the constructor has run.
	 */
	public static Game getInstance(){
		return gameInstance;
	}

	/**
	 * Called by libGDX once the GL context exists; width and height must be read before
	 * initializeGame, since the camera and UI projection use them.
	 */
	public void create() {
		
		width	=	Gdx.graphics.getWidth();
		
		height	=	Gdx.graphics.getHeight();
		
		initializeGame();
		
		Log.print("create:::::::::::::::::::::::::::::::::::::::::::");
		
	}
	
	/**
	 * finish only asks the activity to close; with normalExit false the process is also killed
	 * right away, after the network listeners are unregistered.
	 */
	public void finish(boolean normalExit){
		
		((Activity) context).finish();
		
		network.unRegisterSystemListeners();
		
		if(!normalExit){
			
			android.os.Process.killProcess(android.os.Process.myPid());	
		}
		
	}
	
	/**
	 * Order matters: common sprites come before the alerts that take alertSptSheet, and network
	 * comes before GameLoading, which is given network.userUID.
	 */
	public void initializeGame(){
		
		pm 		= (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		
        // A screen-dim lock keeps the screen from sleeping while it is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        
        // If the screen is off the lock is created but not acquired, and the release calls later
        // skip it.
        if (pm.isScreenOn()) {
        	wakeLock.acquire();
        }		
		
		mapBatch	=	new SpriteBatch();
		
		uiBatch		=	new SpriteBatch();
		
		autoScaleBatch	=	new SpriteBatch();

		sRender		=	new ShapeRenderer();
		
		//Load UI Common Sprites.
		
		loadCommonSprites();
		
		//UI initializing.

	    alertNeutral		=	new Alert(this, alertSptSheet, 12);
		
		// Built after loadCommonSprites, like alertNeutral above, because both read alertSptSheet,
		// which is null until that call.
		alertYesNo			=	new Alert(this, alertSptSheet, 16);
		
		alertOkShare 		=   new Alert(this, alertSptSheet, 17);
		
		
		// Network...
		
		network			= new Network(this, context);
		
		// Must run before GameLoading is built below, which reads network.userUID.
		network.startSystemInfo(UndeadFrontierActivity.getInstance());
		
		//Then intialize game....
		
		gLoading		=	new GameLoading(this,  network.userUID);
		
		// Sound and camera come after GameManager; camera uses the width and height that create
		// stored.
		gManager		=	new GameManager(this);
		
		sound			=	new GameSound(this);
		
		//Camera...
		
		camera 				= new GameCamera(width, height);
		
		gRangeResistLocking	=   new GameUpgradeValueLocking(this);
		
		skAnalytics			=   new SKAnalytics(this);
		
		// From here on libGDX sends touch and key callbacks to this object.
		Gdx.input.setInputProcessor(this);
		
		camera.position.set(0, 0, 0);

		// Reference size divided by screen size: with a 480x320 reference on a 960x640 screen both
		// ratios are 0.5.
		float storeScaleRatioX			=	(float)supportedResol[0].x / (float)width;
		
		float storeScaleRatioY			=	(float)supportedResol[0].y / (float)height;
		
		//Auto scaling batch...
		
		Matrix4 mat					=	new Matrix4();
		
		mat.setToScaling(storeScaleRatioX, storeScaleRatioY, 0f);
		
		// The orthographic projection spans the first supportedResol size, so drawing in that
		// reference size stretches to fill the real screen.
		mat.setToOrtho(0, supportedResol[0].x, supportedResol[0].y, 0, 0 , 1);
		
		autoScaleBatch.setProjectionMatrix(mat);
		
		// Bottom is height and top is 0, so y grows downward, matching touch coordinates for UI
		// hit tests.
		uiBatch.setProjectionMatrix(new Matrix4().setToOrtho(0, width, height, 0, 0 , 1));
		
		//Normal game sec time factor.
		
		gManager.startTime 	=	System.currentTimeMillis();
		
	}
    
    /**
     * The dialog is shown from a task on the Network thread, not the caller's thread, and is
     * stored in exitDialogue once that task runs.
     */
    public void progressDialogue(final String message){    	
    	mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				exitDialogue  = 	ProgressDialog.show((Activity)context, "", message, true);
			}
		});

    }
    
	/**
	 * Teardown order: analytics event, defence rewards, sound, wake lock and session upload run
	 * while gManager is intact; then sheets are unloaded before the batches and shape renderer are
	 * disposed, and the activity finishes last.
	 */
	public void gameExit(boolean normalExit){
		
		Log.print("Exit game:::::normalExit::::"+normalExit);
		
		// Event id 2 is only passed through to SKAnalytics here.
		skAnalytics.generateEvent(2, "");
		
		// Rewards are settled only when the last game state was the defence UI.
		if(gManager.ui.getLastGameState() == GameUI.UI_STATE_DEFENCE){
			
			gManager.gameDefence.updateDefenceRewards();
		}
		
		//sound....
		
		if(sound != null){
			sound.dispose();
		}
		
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();			
		}	
		
		//User Data Exit when in map
		if(network != null){

			// Write user session unless in the battle UI or the excluded game states.
			if(gManager.ui.getUiState() != GameUI.UI_STATE_SOCIAL && getState() != 2 && getState() != 3){
				
				gLoading.writeAndUploadUserSession();
			}
		}
		
		//Delete Objects....
		
		if(gManager.civilianPathGenerator != null){
			gManager.civilianPathGenerator	=	null;
		}
		
		// Needs gManager and gLoading still set, since the unloaders go through them.
		unloadAllSheets();
		
		//clear batch...
		
		mapBatch.dispose();
		
		// Disposing these after unloadAllSheets leaves nothing drawn through them.
		uiBatch.dispose();
		
		autoScaleBatch.dispose();
		
		sRender.dispose();
		
		// Destroys the activity's pHandler before finish, so nothing it holds outlives the exit.
		UndeadFrontierActivity.getInstance().pHandler.destroy();
		
		// normalExit is passed on, so only an abnormal exit kills the process.
		finish(normalExit);
		
	}

	/**
	 * Uploads the session only in game states 5 and 6, the same states that take touch and key
	 * input.
	 */
	public void writeGameSession(){
		
		 if(getState() == 6 || getState() == 5){
			 
			 gLoading.writeAndUploadUserSession();
		 }
	}
	
	/**
	 * start true picks a track from the UI state: track 1 in defence, track 0 in game mode and any
	 * other state; nothing plays if gManager or its UI is not built yet.
	 */
	public void changeMusic(boolean start){
		
		if(start){
			
			if(gManager != null && gManager.ui != null){
				
				// Passing true to playMusic in every branch keeps the call the same across states.
				switch(gManager.ui.getUiState()){
				
				case GameUI.UI_STATE_GAME:
					
					sound.playMusic((byte) 0, true);
					break;
					
				case GameUI.UI_STATE_DEFENCE:
					sound.playMusic((byte) 1, true);
					break;
					
				default:
					sound.playMusic((byte) 0, true);
					break;
				}
			}
			
		}else{
			
			// State -1 is set in render just before gameExit, which has already disposed sound, so
			// stopMusic is skipped then.
			if(sound != null && getState() != -1){
			    sound.stopMusic();
			}
		}		
	}

	/**
	 * Camera matrices are refreshed first so both world renderers use this frame's camera for
	 * drawing.
	 */
	public void gameUpdate(){
		
		// apply loads the camera into the GL10 pipeline before the combined matrix is copied to
		// the batches.
		camera.update();
		camera.apply(Gdx.gl10);
		
		//map 
		mapBatch.setProjectionMatrix(camera.combined);

    	//shaperenderer....
		sRender.setProjectionMatrix(camera.combined);
			
		// Keys are handled before gManager.update, so an alert opened by back is in place during
		// the same frame's update.
		processKeys();
		
		gManager.update();
		
		//Add control....
		
		if(gManager == null || gManager.ui == null){
			return;
		}
		
		// In game or defence mode with Tapjoy ads on, the hide task is posted at most once per
		// 5000 ms: with adStartTime 10000, a frame at 15000 posts it and moves adStartTime to
		// 15000; in every other case it is posted each frame.
		if(gManager.ui.isGameMode() || gManager.ui.isDefenceMode()){
			
			//For in interval.
			if(MasterValues.isEnableTapjoyAdds()){
				
				if(System.currentTimeMillis() >= UndeadFrontierActivity.getInstance().adStartTime + 5000L){
					
					UndeadFrontierActivity.getInstance().mHandler.post(UndeadFrontierActivity.getInstance().tapjoy.hide_ad_display);
					
					UndeadFrontierActivity.getInstance().adStartTime = System.currentTimeMillis();
				}
				
			}else{
				
				//hide add.
				UndeadFrontierActivity.getInstance().mHandler.post(UndeadFrontierActivity.getInstance().tapjoy.hide_ad_display);
			}
			
		}
		else{
			//hide add.
			UndeadFrontierActivity.getInstance().mHandler.post(UndeadFrontierActivity.getInstance().tapjoy.hide_ad_display);
		}
	}
	
	//Android key 's...
	
	public void processKeys(){
		
		// Take care of Back KEY event....
		
		switch(getState()){
			
		// In state 5, back rolls tutorial states 3 and 4 back to 2 and opens exit confirmation
		// dialogue 12 in the alert UI.
		case 5:
			if(GameKeyEvent.isKeyPressed(GameKeyEvent.KEY_BACK)){
								
				// Setting the same state again makes prevGameState 5 as well.
				setState((byte) 5);
				
				if(gManager.tutorial.getState() == 3){
					
					gManager.tutorial.setState(2);
					
				}else if(gManager.tutorial.getState() == 4){
					
					gManager.tutorial.setState(2);
				}
				
				gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
				
				//Exit confirmation dialogue.
				
				gManager.ui.uiAlert.setCurrentDialogue((byte) 12);
				
			}
		
			break;
			
		// In state 6, back opens the same dialogue 12 without touching the tutorial.
		case 6:
    		    		
    		if(GameKeyEvent.isKeyPressed(GameKeyEvent.KEY_BACK)){
    			
    			setState((byte) 6);
    			
    			gManager.ui.setUiState(GameUI.UI_STATE_ALERT);    			
    			
    			gManager.ui.uiAlert.setCurrentDialogue((byte) 12);
    			
    		}
    		
    		if(GameKeyEvent.isKeyPressed(GameKeyEvent.KEY_VOLUME_UP)){
    			
    			Log.print("Volume key Up:::::::::::::::::::::::");
    		}
    		
    		// Reads the volume-down flag without acting on it.
    		GameKeyEvent.isKeyPressed(GameKeyEvent.KEY_VOLUME_DOWN);
    		
    		break;
			
		default:
			break;
		}
		
		// Runs every frame whatever the state, after the checks above have read the key flags.
		GameKeyEvent.releaseKeys();
		
	}
	
	/**
	 * Frame step: a pending exit goes first and ends the frame, else update, clear and draw.
	 */
	public void render() {
		
		//Close game...
						
		if(exitGame){
			// The flag is cleared first, so gameExit runs once even if another frame comes.
			exitGame	=	false;
			setState((byte) -1);
			gameExit(true);
			return;
		}
		
		//Update..

		gameUpdate();
			
		//Clear..
			
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// glClearColor only affects later glClear calls, so this color is used by the next frame's
		// clear.
		Gdx.gl.glClearColor(0.8509803921568627f, 0.6627450980392157f, 0.21568627450980393f, 0);		
		Gdx.gl.glDisable(GL10.GL_DITHER);
		Gdx.gl.glDisable(GL10.GL_LIGHTING);
		Gdx.gl.glDisable(GL10.GL_DEPTH_TEST);
			
		//Render for each state.....
			
		gManager.render(mapBatch, uiBatch, autoScaleBatch);			
		
		//Frame rate independent....
		
		try {
			// Sleeps the FPS value minus the last frame's milliseconds: at 60 FPS with a 0.016 s
			// delta that is 60 - 16 = 44 ms; zero or negative results skip the sleep.
			int sleepTime = Gdx.graphics.getFramesPerSecond() - (int)(Gdx.graphics.getDeltaTime() * 1000);
			if(sleepTime > 0) {
				Thread.sleep(sleepTime);
			
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Every touch resets the drag origin and flag, but only states 5 and 6 pass the touch on to
	 * GameManager.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Recorded before the state check so touchDragged measures from here in every state.
		touchDownEvt.set(x, y);		
		isDragged	=	false;
		
		switch (getState()) {
	    
	    case 5:
	    case 6:
	    	// Each callback sends its own touch code and event type: down, up and drag each use
	    	// different values.
	    	GameTouchEvent.setTouch((byte) 2);
	    	gManager.updateInput(new GameTouchEvent(x, y, (byte) 1, (byte)pointer, System.currentTimeMillis()));
	    	break;
			
		default:
			break;
		}
	    
	    return true;
	    
	}

	/**
	 * Unlike touchDown and touchDragged it does not check the game state, so a tap reaches
	 * GameManager in any state unless a drag was seen.
	 */
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		// A touch that became a drag ends without a tap event, so a release after scrolling is not
		// also read as a tap.
		if(!isDragged){
			
			GameTouchEvent.setTouch((byte) 1);
			
			gManager.updateInput(new GameTouchEvent(x, y, (byte) 0, (byte)pointer, System.currentTimeMillis()));
		}
		
		return true;
	}

	/**
	 * Only states 5 and 6 check for a drag; elsewhere isDragged stays false.
	 */
	public boolean touchDragged(int x, int y, int pointer) {
		
		if(getState() == 6 || getState() == 5){
			
			// Distance in pixels from the touchDown point, cut to an int: from (100,100), a move
			// to (112,110) gives sqrt(244) = 15 and is not a drag, while (112,112) gives sqrt(288)
			// = 16 and is.
			int dist 	= (int)Math.sqrt((touchDownEvt.x - x) * (touchDownEvt.x - x) + (touchDownEvt.y - y) * (touchDownEvt.y - y));
			
			// Moves of up to 15 px are ignored, so a slightly shaky tap still arrives as a tap on
			// touchUp.
			if(dist > 15){
				
				isDragged	=	true;
				GameTouchEvent.setTouch((byte) 4);
				gManager.updateInput(new GameTouchEvent(x, y, (byte) 2, (byte)pointer, System.currentTimeMillis()));
			}
		}
		
		return true;
	}

	public void resize(int width, int height) {
	
	}

	public void dispose() {
		// gameExit has already released everything else before the activity finishes.
		quitLooper(mHandler);
		quitLooper(exitHandler);
		quitLooper(addsHandler);
	}
	
	private void quitLooper(final Handler handler){
		// Quits after the work already queued on the handler has run.
		handler.post(new Runnable() {
			public void run() {
				handler.getLooper().quit();
			}
		});
	}

	public boolean mouseMoved(int x, int y) {

		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}
	
	public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        
    	return false;
    }

    public boolean keyTyped(char character) {
        
    	// Typed characters go only to the contact form in UI state 15 (the UI exists from the preload on).
    	if(gManager.ui != null && gManager.ui.getUiState() == GameUI.UI_STATE_CONTACTUS){
    		gManager.ui.uiContactUs.contact.updateChar(character);
    	}
    	
    	return false;
    }

	/**
	 * Tidies UI state before the app goes to the background; nothing runs until the UI exists.
	 */
	public void pause() {

		Log.print("pause:::::::::::::::::::::::::::::::::::::::::::");
		
        if(gManager.ui != null){
	 
        	//In edit mode resetting the gX,gY of the temp object.And bringing back to previous InGame State.
    		
    		if(gManager.ui.getUiState() == GameUI.UI_STATE_EDIT || gManager.ui.getUiState() == GameUI.UI_STATE_PLACE_TEMP_OBJ){
    			
    			// Only acts while a temporary object is on screen in edit or place mode.
    			if(gManager.gameSocial.gamePlaceNEditObj.renderTempObject){
    				
    				// An object taken from the inventory goes back into it, and the inventory
    				// count rises by 1 to match.
    				if(gManager.ui.uiInventory.tempObjFromInventory){
    					gManager.gameSocial.gamePlaceNEditObj.temp_obj.moveToInventory(true);
    					gManager.ui.uiInventory.setTotalInventoryObjs(gManager.ui.uiInventory.getTotalInventoryObjs() + 1);
    				}
    				
    				gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
        			// The UI returns to the state it was in before edit mode.
        			gManager.ui.setUiState((short)gManager.ui.getLastGameState()); 
    			}
        	}
    		
    		// Same tutorial rollback as the back key in state 5: states 3 and 4 go back to 2.
    		if(getState() == 5){
    			
    			if(gManager.tutorial.getState() == 3){
    				
    				gManager.tutorial.setState(2);
    			}else if(gManager.tutorial.getState() == 4){
    				
    				gManager.tutorial.setState(2);
    			}
    		}
    		
    		//Logging...
    		
    		skAnalytics.generateEvent(4, "");
        }
	}

	/**
	 * Stops music if the window has no focus, reloads the snapshot sprite and reports converted
	 * tap points.
	 */
	public void resume() {
		
		Log.print("resume:::::::::::::::::::::::::::::::::::::::::::");
	
		// getState of -1 marks the exit path, where sound is already disposed.
		if(!UndeadFrontierActivity.getInstance().windowsFocus){
			
			if(sound != null){
				
				if(getState() != -1){
					sound.stopMusic();
				}
				
			}
		}
		
		//snap short.
		
		if(gManager.ui != null){
			
			//setting state.
			
			if(gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT){
				// unLoadCommonSprites disposes and nulls the snapshot sprite, so it is reloaded
				// here when resuming into the snapshot UI.
				gManager.ui.uiSnapShot.loadSnapShotSprite();
			}
		}		
		
		// Only shown once the score data is loaded, since scoreUpdate and alert 27 show
		// tapPointsToGems on top of that score.
		if(UndeadFrontierActivity.tapPointsToGems > 0 && gManager.ui != null  && gLoading != null && gLoading.gScoreDecoder != null && gLoading.gScoreDecoder.getScore() != null){
			
			gManager.ui.scoreUpdate((byte) 2, 1, UndeadFrontierActivity.tapPointsToGems);
			
			gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
			
			gManager.ui.uiAlert.setCurrentDialogue((byte) 27);
		}
	}
	
	/**
	 * Reads the first line of the version asset; each group of three parts, split on '-', '.' or
	 * ';', has its parts joined as digits and parsed as one int.
	 */
	public int[] getLocalGameVersions(){
		int[] versionNumbers = null;
		try {
			
			InputStream fin = context.getResources().getAssets().open("version");
		
			DataInputStream in = new DataInputStream(fin);
					
			BufferedReader br =  new BufferedReader(new InputStreamReader(in));
			
			// An empty asset makes readLine return null and new String throw, which the catch
			// handles by returning null.
			String versionLine = new String(br.readLine());
			
			StringBuffer version = new StringBuffer("");
			
			//tokenize by reg ex version number separated by - . ;
			//    (major).(minor).(mini);(major).(minor).(mini);(major)....
			
			String[] versionParts = versionLine.split("[\\-.;]");
						
			// Starts at -1 so the first group's increment makes it 0.
			int incr = -1;
			
			// One slot per full group of three: "1.2.3;4.5.6" gives 6 parts and 2 slots.
			versionNumbers = new int[versionParts.length/3];
			
			for (byte i = 0; i < versionParts.length; i++) {
				
				// Every third part starts a new group and a new slot.
				if(i%3 == 0 ){
					
					version = new StringBuffer("");
					incr++;
				}
				
				version.append(versionParts[i]);
				// The slot is rewritten after each part, so the last write is the whole group:
				// "1","2","3" gives 1, then 12, then 123.
				versionNumbers[incr] = Integer.parseInt(version.toString());
			}
			
			br.close();
			in.close();
			fin.close();
			
			return versionNumbers;
		
		} catch (Exception e) {
			Log.print("error at integer conversion"+e);
			e.printStackTrace();
		}
		
		// If the part count is not a multiple of three, the extra group's index is past the array
		// end; the catch runs and the array comes back with only the full groups filled.
		return versionNumbers;
		
	}

	/**
	 * Keeps the old value as the previous state before storing the new one.
	 */
	public void setState(byte state) {
		prevGameState    =	gameState;
		gameState		 =	state;
	}

	public byte getState() {
		return gameState;
	}
	
	public byte getPrevState() {
		return prevGameState;
	}

	public int getScreenWidth() {
		return width;
	}
	
	public int getScreenHeight() {
		return height;
	}	
	
	/** @return The main 2D Batch */
	public SpriteBatch getUIBatch() {
		return uiBatch;
	}	

	public void setTakeScreenShot(boolean takeScreenShot) {
		this.takeScreenShot	= takeScreenShot;
	}
	
	public boolean isTakeScreenShot(){
		return takeScreenShot;
	}
	
	/**
	 * The type is matched ignoring case, and any value other than Sound or Music changes nothing;
	 * each change writes the whole game data through gDataWriter.
	 */
	public void setSounds(String soundType, boolean state){
		
		if(soundType.equalsIgnoreCase("Sound")){

			gLoading.gDataDecoder.getGameData().setSound(state);
			
			gLoading.gDataWriter.write(gLoading.gDataDecoder.getGameData());
			
		}else if(soundType.equalsIgnoreCase("Music")){
			
			gLoading.gDataDecoder.getGameData().setMusiq(state);
			
			gLoading.gDataWriter.write(gLoading.gDataDecoder.getGameData());
		}
		
	}
	
	/**
	 * Has no null checks, unlike isMusicOn, so it needs the game data to be loaded.
	 */
	public boolean isSoundOn(){
		return gLoading.gDataDecoder.getGameData().isSound();	
	}
	
	/**
	 * Returns false until gLoading, its decoder and the game data all exist.
	 */
	public boolean isMusicOn(){
		
		if (gLoading != null && gLoading.gDataDecoder != null && gLoading.gDataDecoder.getGameData() != null) {
			
			return gLoading.gDataDecoder.getGameData().isMusiq();
			
		}else{
			return false;
		}
	}
	
	/**
	 * With height 480, 480 / 26 is 18 in integer division, so zoomMin = 60 / 18 = 3.33, zoomMax =
	 * 0.5 and zoomNormal = 1.92; a height under 26 gives 0 and makes zoomMin infinite.
	 */
	public void setMinMaxZoomLevels(){
		
		float currentTilesCnt	=	60f;
		
		float refTilesCnt		=	Gdx.graphics.getHeight() / 26;
		
		zoomMin 				=   (currentTilesCnt / refTilesCnt);
		
		zoomMax 				=   0.5f;
		
		zoomNormal 				=   (zoomMin + zoomMax) / 2;
	}

	/**
	 * Server time plus time passed on the device since the stamp was taken: server stamp 1,000,000
	 * with initial device time 500 and now 2,500 gives 1,002,000.
	 */
	public long getCurrentTimeInMills(){
		return gLoading.gTimeStampDecoder.getServerTimeStamp() + (System.currentTimeMillis() - gLoading.gTimeStampDecoder.getInitialDeviceTime());
	}
	
	/**
	 * Builds new Font objects on every call, with no null check, so each loadCommonSprites call
	 * replaces all seven.
	 */
	public void initializeFonts(){
		
		fontTrebuchetBold_8		=	new Font("trebuchetbold_8");
		fontTrebuchetBold_8.setColor(Color.BLACK);
		
		fontTrebuchetBold_14		=	new Font("trebuchetbold_14");
		fontTrebuchetBold_14.setColor(Color.BLACK);
		
		fontTrebuchetBold_16	=	new Font("trebuchetbold_16");
		fontTrebuchetBold_16.setColor(Color.BLACK);
		
		fontTrebuchetBold_18	=	new Font("trebuchetbold_18");
		fontTrebuchetBold_18.setColor(Color.BLACK);
		
		fontTrebuchetBold_23	=	new Font("trebuchetbold_23");
		fontTrebuchetBold_23.setColor(Color.BLACK);
		
		// The two outline fonts keep their default color; only the Trebuchet fonts are set to
		// black.
		fontJPDBlackOutline_23	    =	new Font("joinpd_black_23");	
		
		fontJPDBrownOutline_23	    =	new Font("joinpd_brown_23");	

	}
	
	/**
	 * Each sheet is built only while its field is null, so repeated calls reuse loaded sheets;
	 * animations are then rebuilt for every civilian.
	 */
	public void loadCharacters(){
		
		//Avatars...
				
		if(townGirl1 == null){
			
			townGirl1 =  new XCubeSprite("characters/civilian_towngirl1", true);
		}
		
		if(townGirl2 == null){
			
			townGirl2 =  new XCubeSprite("characters/civilian_towngirl2", true);
		}
		
		if(townLady1 == null){
			
			townLady1 =  new XCubeSprite("characters/civilian_townlady1", true);
		}
		
		if(townLady2 == null){
			
			townLady2 =  new XCubeSprite("characters/civilian_townlady2", true);
		}
		
		if(townManBaldHair1 == null){
			
			townManBaldHair1 =  new XCubeSprite("characters/civilian_townman_baldhair_1", true);
		}
		
		if(townManBaldHair2 == null){
			
			townManBaldHair2 =  new XCubeSprite("characters/civilian_townman_baldhair_2", true);
		}
		
		if(townMan1 == null){
			
			townMan1 =  new XCubeSprite("characters/civilian_townman1", true);
		}
		
		if(townMan2 == null){
			
			townMan2 =  new XCubeSprite("characters/civilian_townman2", true);
		}
		
		if(townWorker1 == null){
			
			townWorker1 =  new XCubeSprite("characters/civilian_townworker1", true);
		}		
		
		// Runs after the sheets above are loaded, since each civilian's animation is built from
		// its sprite.
		loadCharacterAnims();
		
	}
	
	/**
	 * Walks civilianList, giving each civilian with a character type of 8 or less a new animation
	 * and removing the rest from the list.
	 */
	public void loadCharacterAnims(){
		
		for (int i = 0; i < civilianList.size(); i++) {
			
			Civilian civilian = civilianList.get(i).getCivilian();
			
			if (civilian.getCharacterType() <= 8) {
				XCubeAnimation anim = new XCubeAnimation(civilian.getSprite(civilian.getCharacterType()));
				civilian.setAnimObject(anim);
			} else {
				civilianList.remove(i);
				// Re-check the element shifted into this index.
				i--;
			}
			
		}
		
	}
	
	/**
	 * Each sheet is disposed and then set to null, so loadCharacters builds it again next time.
	 */
	public void unLoadCharacters(){
		
		//Avatars...
		

		if(townGirl1 != null){
			
			townGirl1.dispose();
			townGirl1 = null;
		}
		
		if(townGirl2 != null){
			
			townGirl2.dispose();
			townGirl2 = null;
		}
		
		if(townLady1 != null){
			
			townLady1.dispose();
			townLady1 = null;
		}
		
		if(townLady2 != null){
			
			townLady2.dispose();
			townLady2 = null;
		}
		
		if(townManBaldHair1 != null){
			
			townManBaldHair1.dispose();
			townManBaldHair1 = null;
		}
		
		if(townManBaldHair2 != null){
			
			townManBaldHair2.dispose();
			townManBaldHair2 = null;
		}
		
		if(townMan1 != null){
			
			townMan1.dispose();
			townMan1 = null;
		}
		
		if(townMan2 != null){
			
			townMan2.dispose();
			townMan2 = null;
		}

		if(townWorker1 != null){
			
			townWorker1.dispose();
			townWorker1 = null;
		}	
		
	}
	
	/**
	 * Every sheet is null-guarded, so only the ones dropped by unLoadCommonSprites are reloaded;
	 * alertSptSheet must be set here before the alerts are built.
	 */
	public void loadCommonSprites(){
		
		// Fonts...
		
		initializeFonts();
		
		// Every field here and in the unload below follows dispose then null, so a later load
		// rebuilds it.
		if(score == null){
			score		=	new XCubeSprite("uitopbar", true);
		}
		
		if(upgrade == null){
			upgrade		=	new XCubeSprite("upgrade", true);
		}
		
		if(alertSptSheet == null){
			alertSptSheet	=	new XCubeSprite("alert", true);
		}
		
		
		if(store == null){
			store		=	new XCubeSprite("store", true);
		}
		
		if(menuUi == null){
			menuUi		=	new XCubeSprite("menuui", true);
		}
		
		if(constructionWorker == null){
			constructionWorker	=	new XCubeSprite("characters/constructionworker", true);
		}
		
		if(bulletSprite == null){
			bulletSprite	=	new XCubeSprite("characters/zombiebullet", true);
		}
		
		if(grass == null){
			grass	=	new XCubeSprite("common/map/grass", true);
		}
		
		if(road == null){
			road	=	new XCubeSprite("common/map/road", true);
		}
		
		//free memory...
		
		System.gc();
		
	}
	
	/**
	 * Loads the defender-down sprite after GameManager exists, since it lives on gameDefence,
	 * which loadCommonSprites runs too early to reach.
	 */
	public void postCommonSprites(){
		
		if(gManager.gameDefence.defenderDownSprite == null){
			
			gManager.gameDefence.defenderDownSprite = new XCubeSprite("characters/defender1_down", true);
		}
		System.gc();
	}
	
	/**To unload all the common sprites when going to different modes*/
	
	public void unLoadCommonSprites(){
		
		// Reaches into gManager.map, gameDefence and ui.uiSnapShot with no null checks, so it
		// needs GameManager and its UI built.
		if(score != null){
			score.dispose();
			score = null;
		}
		
		if(upgrade != null){
			upgrade.dispose();
			upgrade = null;
		}
		
		if(alertSptSheet != null){
			alertSptSheet.dispose();
			alertSptSheet = null;
		}
		
		if(store != null){
			store.dispose();
			store = null;
		}

		if(gManager.map.bird != null){
			gManager.map.bird.dispose();
		}
		
		if(gManager.gameDefence.defenderDownSprite != null){
			
			gManager.gameDefence.defenderDownSprite.dispose();
			gManager.gameDefence.defenderDownSprite = null;
		}
		
		// resume reloads this sprite when it comes back in the snapshot UI.
		if(gManager.ui.uiSnapShot.snapShot != null){
			
			gManager.ui.uiSnapShot.snapShot.dispose();
			gManager.ui.uiSnapShot.snapShot = null;
		}
		
		if(menuUi != null){
			
			menuUi.dispose();
			menuUi = null;
		}
		
		if(constructionWorker != null){
			
			constructionWorker.dispose();
			constructionWorker = null;
		}
		
		if(bulletSprite != null){
			
			bulletSprite.dispose();
			bulletSprite = null;
		}
		
		if(grass != null){
			
			grass.dispose();
			grass = null;
		}
		
		if(road != null){
			
			road.dispose();
			road = null;
		}
		
		//free memory...
		
		System.gc();
		
	}
	
	/**
	 * Loads civilian sheets and their animations, then the avatars sheet through the decoder.
	 */
	public void loadSocialSprites(){
		
		//loading civilian....
		
		loadCharacters();
		
		gLoading.giDecoder.loadAvatarsSheet();
		
		//free memory...
		
		System.gc();
	}
	
	/**
	 * Undoes loadSocialSprites: civilian sheets first, then the avatars sheet.
	 */
	public void unLoadSocialSprites(){
		
		//un loadcivilian...
		
		unLoadCharacters();
		
		gLoading.giDecoder.unLoadAvatarsSheet();
		
		//free memory...
		
		System.gc();		
	}
	
	/**
	 * The defender sheet is null-guarded like the common sprites; the zombie sheet load is left to
	 * the decoder.
	 */
	public void loadDefenceSprites(){
		
		//loading defender.
		
        if(gManager.gameDefence.zombieDefender == null){
					
			gManager.gameDefence.zombieDefender  	= 	new XCubeSprite("characters/zombie_defender", true);
		}
		
        //load zombie sheet....
        
        gLoading.giDecoder.loadZombiesSheet();
        
        //free memory...
		
		System.gc();			
		
	}
	
	/**
	 * Disposes and nulls the defender sheet so loadDefenceSprites rebuilds it, then unloads the
	 * zombie sheet.
	 */
	public void unLoadDefenceSprites(){
		
		if(gManager.gameDefence.zombieDefender != null){
			
			gManager.gameDefence.zombieDefender.dispose();
			
			gManager.gameDefence.zombieDefender = null;
		}
		
		//unload zombie sheet....
        
        gLoading.giDecoder.unLoadZombiesSheet();
        
        //free memory...
		
		System.gc();		
	}
	
	/**
	 * Called from gameExit while gManager and gLoading are still set.
	 */
	public void unloadAllSheets(){
		
		// Runs now on the calling thread, which holds the GL context, before the caller disposes
		// batches and finishes the activity.
		new Runnable() {

			public void run() {
				
				// Common, social and defence groups are unloaded first, then the decoder's
				// remaining objects and the map.
				unLoadCommonSprites();
				
				unLoadSocialSprites();
				
				unLoadDefenceSprites();
				
				//Common and social unloads.
				
				gLoading.giDecoder.unloadAllObjects();
				
				//map sprites uloading 
				
				gManager.map.unloadMap();
				
				//free memory...
				
				System.gc();				
			}
		}.run();		
		
	}

	/**
	 * The offers call runs on the Adds thread, so it does not hold up the render thread.
	 */
	public void showTapjoyOffers(){
		
		addsHandler.post(new Runnable() {			
			public void run() {
				
				//Tapjoy offers....
		    	
	    		TapjoyConnect.getTapjoyConnectInstance().showOffers();				
			}
		});
	}
	
	/**
	 * Asks for a featured app on the Adds thread, passing the activity's tapjoy object.
	 */
	public void showFeaturedTapjoyOffers(){
		
		addsHandler.post(new Runnable() {
			
			@Override
			public void run() {
				TapjoyConnect.getTapjoyConnectInstance().getFeaturedApp(UndeadFrontierActivity.getInstance().tapjoy);
			}
		});
		
	}
	
	/**
	 * Posts nothing when ChartBoost is disabled in MasterValues.
	 */
	public void showChartBoostOffers(){
		
		// The more-apps screen is cached and then shown, both on the Adds thread.
		if(MasterValues.isChartBoostEnabled()){
			addsHandler.post(new Runnable() {
				
				@Override
				public void run() {
					//More apps..
					UndeadFrontierActivity.getInstance().chartBoost.cacheMoreApps();
					UndeadFrontierActivity.getInstance().chartBoost.showMoreApps();
				}
			});
		}
		
	}
	
	/**
	 * Unlike the overload above, this runs on the calling thread and does not check whether
	 * ChartBoost is enabled.
	 */
	public void showChartBoostOffers(String location){
    		
    		UndeadFrontierActivity.getInstance().chartBoost.cacheInterstitial(location);
    		
    		UndeadFrontierActivity.getInstance().chartBoost.showInterstitial(location);
		
	}

}

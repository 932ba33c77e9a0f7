/*
 * Shared constant pool: classes that implement this interface, as GameDownloadAssets does, use the
 * names unqualified. It holds tile and map geometry, colours, timings, byte codes for states,
 * score kinds, cost kinds and object groups, key-name arrays, and server URL templates with '~'
 * slots. Several runs of byte codes line up by position with a string array here, so the two must
 * change together. Primitive and String values are compile-time constants copied into each class
 * that uses them, so those classes need recompiling after a change.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;

/**
 * This file holds various static constants required for communication between the layers
 *
 */
public interface GameConstants {
	
	/**
	 * TILE_HALFWIDTH and TILE_HALFHEIGHT are literals, not derived, so resizing a tile means
	 * updating them too: 50/2 = 25, 26/2 = 13.
	 */
	public static final int TILE_WIDTH = 50; // width of a single tile
	public static final int TILE_HEIGHT = 26; // height of a single tile
	public static final int TILE_HALFWIDTH = 25; // TileWidth/2
	public static final int TILE_HALFHEIGHT = 13; // TileHeight/2
	
	public static final int MAP_COLS = 60; // no of tiles along x
	public static final int MAP_ROWS = 60; // no of tiles along y
	
	public static final int ENTITY_ELEMENT_PADDING = 20;
	public static final int ENTITY_ELEMENT_DISPLAY_CNT = 4;
	public static final byte ENTITY_FRAME_DISPLAY_CNT = 4;
	/**
	 * Icon codes run 14 to 17, each distinct, with CLOSE (14) listed after ANNOUNCEMENTS (15).
	 */
	public static final byte ENTITY_ICON_ANNOUNCEMENTS = 15;
	public static final byte ENTITY_ICON_CLOSE = 14;
	public static final byte ENTITY_ICON_COLLECTIONS = 16;
	public static final byte ENTITY_ICON_DEFENCE = 17;
	/**
	 * COLOR_DEFAULT is on a 0 to 255 scale, while the background channels are fractions of 255:
	 * 217/255 ≈ 0.8509804, 169/255 ≈ 0.6627451, 55/255 ≈ 0.2156863, with alpha 0.
	 */
	public static final float COLOR_DEFAULT = 255f;
	public static final float COLOR_BG_R = 0.8509804f;
	public static final float COLOR_BG_G = 0.6627451f;
	public static final float COLOR_BG_B = 0.21568628f;
	public static final float COLOR_BG_A = 0.0f;
	
	/**
	 * Each level gives R, G and B one shared value, so every tint is a grey; the suffixes 0, 20,
	 * 40, 80 match the ZOMBIFIED_*_PERCENTAGE values, and the shade lightens from 74/255 at 0 to
	 * 180/255 at 80.
	 */
	public static final float COLOR_ZOMBIFIED_R_0 = 0.2901961f;
	public static final float COLOR_ZOMBIFIED_R_20 = 0.41960785f;
	public static final float COLOR_ZOMBIFIED_R_40 = 0.5803922f;
	public static final float COLOR_ZOMBIFIED_R_80 = 0.7058824f;
	
	public static final float COLOR_ZOMBIFIED_G_0 = 0.2901961f;
	public static final float COLOR_ZOMBIFIED_G_20 = 0.41960785f;
	public static final float COLOR_ZOMBIFIED_G_40 = 0.5803922f;
	public static final float COLOR_ZOMBIFIED_G_80 = 0.7058824f;
	
	public static final float COLOR_ZOMBIFIED_B_0 = 0.2901961f;
	public static final float COLOR_ZOMBIFIED_B_20 = 0.41960785f;
	public static final float COLOR_ZOMBIFIED_B_40 = 0.5803922f;
	public static final float COLOR_ZOMBIFIED_B_80 = 0.7058824f;
	
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String GAME_ROOT = ".root";
	/**
	 * TIMER_10_SEC shows these counts are milliseconds: 10 s = 10000.
	 */
	public static final int TIMER_10_SEC = 10000;
	public static final int IMAGE_PADDING = 10;
	public static final int STORE_OFFSET_BOUNDARIES = 10;
	public static final int PADDING = 8;
	public static final byte MIN_DRAGG_DISTANCE = 15;
	
	public static final int UI_DRAG_PIXEL = 20;
	public static final int HINTLOOP_DISPLAY_TIME = 5000;
	public static final int HINTLOOP_POPUP_TIME = 10000;
	
	public static final int AD_DISPLAY_TIME = 5000;
	public static final int SPLASH_DISPLAY_TIME = 3000;
	public static final int BUBBLES_TIMER = 3000;
	
	public static final byte CHAR_DEFAULT_FRAME_ID = 1;
	/**
	 * Cost kinds 0x00 to 0x0D are consecutive and line up with the 14 names in COST_ENTITIES, e.g.
	 * REPAIR_TIME 0x07 sits at COST_ENTITIES[7] = "repairTime"; a new kind needs a name at the
	 * same position.
	 */
	public static final byte COST = 0x00;
	public static final byte CHEAT_COST = 0x01;
	public static final byte INCOME = 0x02;
	public static final byte RESALE = 0x03;
	public static final byte RECURRING_COST = 0x04;
	public static final byte UNLOCK_COST = 0x05;
	public static final byte RECURRING_INCOME = 0x06;
	public static final byte REPAIR_TIME = 0x07;
	public static final byte REPAIR_COST = 0x08;
	public static final byte MAX_RESISTANCE = 0x09;
	public static final byte MAX_RANGE = 0x0A;
	public static final byte RESISTANCE_UNLOCK = 0x0B;
	public static final byte RANGE_UNLOCK = 0x0C;
	public static final byte CONSTRUCTION_TIME = 0x0D;
	public static final String GAME_NAME = "Zombie West";
	public static final String GAME_PACKAGE = "com.quavevia.undeadfrontier";
	
	//Score Icons
	public static final byte SCORE_POINTS = 0x00;
	/**
	 * SCORE_POINTS to SCORE_RANGE, 0 to 6, line up with COST_PROPERTIES, where index 2 is "cash"
	 * for SCORE_GEMS; SCORE_TOTAL, 7, is one past its last index.
	 */
	public static final byte SCORE_COINS = 0x01;
	public static final byte SCORE_GEMS = 0x02;
	public static final byte SCORE_GOODS = 0x03;
	public static final byte SCORE_TIME = 0x04;
	public static final byte SCORE_RESISTANCE = 0x05;
	public static final byte SCORE_RANGE = 0x06;
	public static final byte SCORE_TOTAL = 0x07;
	/**
	 * SCORE_COUNT and SCORE_ZOMBIE_DEAD_COUNT reuse 4 (SCORE_TIME) and SCORE_POPULATION reuses 5
	 * (SCORE_RESISTANCE), so a bare number cannot tell these apart.
	 */
	public static final byte SCORE_COUNT = 0x04;
	public static final byte SCORE_POPULATION = 0x05;
	public static final byte SCORE_ZOMBIE_DEAD_COUNT = 0x04;
	
	public static final byte DEDUCTSCORE = -1;
	public static final byte ADDSCORE = +1;
	
	/**
	 * GameDownloadAssets appends these to an object code to name its icon files (code + "_1" +
	 * ".png" or ".sprite") and strip files ("_2"); an object counts as present only when all four
	 * files exist.
	 */
	public static final String ICON_INDEX = "_1";
	public static final String STRIP_INDEX = "_2";
	
	//Constants of Collection Time Interval (Every Minute lets check )
	public static final int TIME_24HRS = 24;
	public static final int TIME_32HRS = 32;
	public static final int COLLECTION_TIME_INTERVAL = 60*1000;
	public static final float CIVILIAN_SPAWN_GAP_TIME = 5.0f;
	public static final float ZOMBIE_SPAWN_GAP_TIME = 3.0f;
	public static final int CIVILIAN_ANIM_WALKING_SPEED = 75;
	public static final int ZOMBIE_ANIM_WALKING_SPEED = 20;
	
	public static final short LEFT_INDEX = 18;			// reference point of entity (leftbase)
	
	//Building bounds
	public static final int INDEX_ID = 0;				// tileval 
	/**
	 * INDEX_* are consecutive positions 0 to 4, so a bounds record read with them needs at least
	 * five slots.
	 */
	public static final int INDEX_X = 1;				// reference point of entity (leftbase)
	public static final int INDEX_Y = 2;				// reference point of entity (leftbase)
	public static final int INDEX_W = 3;				// (rightbase - leftbase)
	public static final int INDEX_H = 4;				// (leftbase - topbase)
	/**
	 * Grid values run 1 to 4; 0 is not one of them.
	 */
	public static final byte GRID_VALID  = 0x01;		// tileval for normal free tiles
	public static final byte GRID_INVALID = 0x02; 		// tileval for busy tiles
	public static final byte GRID_VALID_TRANS = 0x03;	// tileval for transparent free tiles
	public static final byte GRID_INVALID_TRANS = 0x04;	// tileval for transparent busy tiles
	/**
	 * Break times span 0x01 to 0x14, that is 1 to 20.
	 */
	public static final int MIN_BREAK_TIME = 0x01;
	public static final int MAX_BREAK_TIME = 0x14;
	public static final short WAVES_LENGTH = 36;		//base 36
	public static final byte WAVE_SCREEN_COUNT = 3;
	public static final byte QUEST_RENDER_COUNT = 5;
	/**
	 * In decimal: MAX_INC_RANGE 5, MAX_EXPANSION 0x32 = 50, MAX_DEFENDER 0x0E = 14, worker spawn
	 * 6, MINUTESFORHOUR 0x3C = 60.
	 */
	public static final byte MAX_INC_RANGE = 0x05;	//maxIncrease
	public static final int MAX_EXPANSION = 0x32;
	public static final byte MAX_DEFENDER = 0x0E;
	public static final int CONSTRUCTION_WORKER_SPAWN_TIME = 0x06;
	public static final int MINUTESFORHOUR = 0x3C;
	
	public static final int PROJECTILE_SPEED_MULTIPLIER = 10;
	/**
	 * Interface fields are final, but array entries and Point coordinates are not, so any class
	 * can overwrite an entry here and every user sees the change.
	 */
	public static final String[] PERMISSIONS =new String[] {"publish_stream","read_stream", "offline_access"};
	public static final short[] alphaValues={0xff,0xe1,0xc8,0xaf,0x96,0x7d,0x64,0x4b,0x32,0x19};
	public static final String URL_FACEBOOK = "https://social.example/pages/game-community";
	/**
	 * The id after details?id= equals GAME_PACKAGE; they are separate literals, so both must
	 * change together.
	 */
	public static final String URL_MARKET = "market://details?id=com.quavevia.undeadfrontier";
	public static final String URL_FACEBOOK_PICTURE = "https://cdn.example/icons/appicon.png";
	
	/**
	 * Each '~' marks a value slot; GameDownloadAssets fills URL_ASSET through
	 * StringUtils.getString with two values, the user id and the object code, for its username and
	 * code slots.
	 */
	public static final String URL_ASSET ="http://api.game-backend.example/api/v1/undead-frontier-android/sprites/get.json?username=~&code=~&quality=ald";
	public static final String URL_ANNOUNCEMENTS = "http://api.game-backend.example/api/v1/undead-frontier-android/messages/get.json?username=~&sync=no";
	public static final String URL_GAMEINFO = "http://api.game-backend.example/api/v1/undead-frontier-android/game-info/download.json";
	public static final String URL_TIMESTAMP="http://api.game-backend.example/api/v1/undead-frontier-android/ts.json";
	/**
	 * These session and check templates end in a bare username= with no '~' marker, unlike the
	 * slot templates.
	 */
	public static final String URL_USERSESSION="http://api.game-backend.example/api/v1/undead-frontier-android/users/get-static-session.json?username=";
	public static final String URL_NEIGHBOUR_SESSIONS = "http://api.game-backend.example/api/v1/undead-frontier-android/neighbours/list.json?username=";
	public static final String URL_SHOWCASE_SESSIONS="http://api.game-backend.example/api/v1/undead-frontier-android/users/random.json?username=";
	public static final String URL_ANALYTICS_SOCIALKINESIS="http://analytics.game-backend.example/api/v1/zombie-west-andriod/bulk/add.xml";
	/**
	 * Five slots, in the order username, deviceId, platform, name, deviceType.
	 */
	public static final String URL_ADDUSER="http://api.game-backend.example/api/v1/undead-frontier-android/users/login.json?username=~&deviceId=~&platform=~&name=~&deviceType=~";
	public static final String URL_ADD_FRIEND = "http://api.game-backend.example/api/v1/undead-frontier-android/users/add-friends.json?username=~&friends=~";
	public static final String URL_ADDSCORE="http://api.game-backend.example/api/v1/undead-frontier-android/users/add-score.xml?username=~&name=~&score=~&level=~&coins=~&goods=~&cash=~&appVersion=~";
	public static final String URL_ADDSESSION="http://api.game-backend.example/api/v1/undead-frontier-android/users/add-static-session.json";
	public static final String URL_CHECKUSER="http://api.game-backend.example/api/v1/undead-frontier-android/users/check.json?username=";
	public static final String URL_CHECK_NEIGHBOUR = "http://api.game-backend.example/api/v1/undead-frontier-android/neighbours/check.json?username=~&neighbourName=~";
	public static final String URL_WAVES = "http://api.game-backend.example/api/v1/undead-frontier-android//attacks/get.json?username=~&page=~";
	/**
	 * Eleven slots, from deviceId to countryName; deviceId comes before username here, unlike
	 * URL_ADDUSER.
	 */
	public static final String URL_INAPP_PURCHASE_POST = "http://api.game-backend.example/api/v1/undead-frontier-android/users/inapp-purchase.json?deviceId=~&username=~&amount=~&purchaseType=~&sandbox=~&level=~&appVersion=~&cash=~&&deviceType=~&deviceOS=~&countryName=~";
	public static final String URL_CRASH_POST = "http://api.game-backend.example/api/v1/undead-frontier-android/game-crash/add.json?username=~&deviceId=~&appVersion=~&deviceOs=~&deviceType=~&reason=~&description=~&level=~&displayName=~&score=~&coins=~&cash=~";
	public static final String URL_CONTACT_US_POST = "http://api.game-backend.example/api/v1/undead-frontier-android/support/send.json?username=~&udid=~&name=~&phone=~&email=~&subject=~&description=~&appVersion=~&deviceType=~&deviceOS=~&level=~&displayName=~&score=~&coins=~&cash=~";

		
	public static final String[] COST_ENTITIES={"cost","cheat","income","resale","recurring","unlock","recurringIncome","repairTime","repairCost","maxResistance","maxRange","resistanceUnlockCost","rangeUnlockCost","constructionTime"};
	/**
	 * Seven names whose positions match SCORE_POINTS to SCORE_RANGE; COST_LEVEL_PROPERTIES holds
	 * three of them.
	 */
	public static final String[] COST_PROPERTIES={"points","coins","cash","goods","time","resistance","range"};
	public static final String[] COST_LEVEL_PROPERTIES={"coins","cash","goods" };
	/**
	 * Same seven names as COST_PROPERTIES in another order, so SCORE_* positions do not apply:
	 * index 0 here is "cash", not "points".
	 */
	public static final String[] WAVE_REWARDS_PROPERTIES = {"cash","coins","goods","points","range","resistance","time"};
	public static final String[] UNLOCK_LEVELS = {"level_id","count"};
	
	/**
	 * STATE_NONE, -1, lies outside the state range 0x00 to 0x06.
	 */
	public static final byte STATE_NONE = -1;
	
	public static final byte STATE_TAPJOY_SPLASH 	= 0x00; //<--Starting state
	public static final byte STATE_QUAVEVIA_SPLASH	= 0x01;
	public static final byte STATE_PRELOAD 			= 0x02;
	public static final byte STATE_LOADING 			= 0x03;
	public static final byte STATE_WELCOME 			= 0x04;
	public static final byte STATE_TUTORIAL 		= 0x05;
	public static final byte STATE_GAME 			= 0x06;
	
	public static final byte ZOOM_IN				= 0x00;
	public static final byte ZOOM_OUT				= 0x01;
	public static final byte ZOOM_NONE				= 0x02;
	public static final float ZOOM_FACTOR			= 0.02f;
	public static final byte ANIM_WALKING_REVERSE_RIGHT = 0x01;
	public static final byte ANIM_WALKING_FORWARD_RIGHT = 0x02;
	public static final byte ANIM_WALKING_GREETING 		= 0x03;
	
	public static final byte ANIM_WALKING_STEP=2;
	
	/**
	 * Percentages fall 80, 40, 20, 0 and match the suffixes of the COLOR_ZOMBIFIED_* greys.
	 */
	public static final int ZOMBIFIED_INITIAL_PERCENTAGE=80;
	public static final int ZOMBIFIED_SECOND_PERCENTAGE=40;
	public static final int ZOMBIFIED_THIRD_PERCENTAGE=20;
	public static final int ZOMBIFIED_MAX_PERCENTAGE=0;
	
	/**
	 * NO_DAILYREWARDS_DAY, 0, marks none; reward days run 1 to 6.
	 */
	public static final byte NO_DAILYREWARDS_DAY = 0x00;
	public static final byte DAILYREWARDS_FIRST_DAY = 0x01;
	public static final byte DAILYREWARDS_FINAL_DAY = 0x06;
	/**
	 * Four screen sizes, each wider than tall, from 800x480 to 1280x800.
	 */
	public static final Point[] supportedResol =	{new Point(800, 480),new Point(854,480),new Point(960,540),new Point(1280,800)};
	
	
	/**
	 * Group codes cover 0x00 to 0x10 once each, with TOWERS 0x0C written after AVATARS 0x0D, so
	 * OBJ_GRP_COUNT 0x11 = 17 equals the number of groups; a new group needs the next value and a
	 * raised count.
	 */
	public static final byte OBJ_GRP_HOUSE = 0x00;
	public static final byte OBJ_GRP_DECORS = 0x01;
	public static final byte OBJ_GRP_BUSINESS = 0x02;
	public static final byte OBJ_GRP_CROPS = 0x03;
	public static final byte OBJ_GRP_TREES = 0x04;
	public static final byte OBJ_GRP_ANIMALS = 0x05;
	public static final byte OBJ_GRP_COMMUNITYBUILDINGS = 0x06;
	public static final byte OBJ_GRP_WEAPONS = 0x07;
	public static final byte OBJ_GRP_DEFENDERS = 0x08;
	public static final byte OBJ_GRP_EXPANSIONS = 0x09;
	public static final byte OBJ_GRP_INAPP_PURCHASE = 0x0A;
	public static final byte OBJ_GRP_ZOMBIES = 0x0B;
	public static final byte OBJ_GRP_AVATARS = 0x0D;
	public static final byte OBJ_GRP_TOWERS = 0x0C;
	public static final byte OBJ_GRP_FREEGEMS = 0x0E;
	public static final byte OBJ_GRP_INVENTORY = 0x0F;
	public static final byte OBJ_GRP_BUNKERS = 0x10;
	public static final byte OBJ_GRP_COUNT = 0x11;
	public static final byte OBJ_GRP_NONE	= -1;
	
	public static final byte BAKERY_BEFORE_TUTORIAL = 0x01;
	public static final byte BAKERY_IN_TUTORIAL = 0x02;
	public static final byte BAKERY_AFTER_TUTORIAL = 0x03;
	public static final int DEFRENCE_FIGHTNOW_REWARD = 100;
	public static final String BLANK_ZOMBIE_CODE="o313";
	public static final int SCREEN_LIMIT = 70;
	
	/**
	 * Two social session codes, 0 and 1.
	 */
	public static final byte SOCIAL_NEIGHBOUR_SESSIONS = 0x00;
	public static final byte SOCIAL_SHOWCASE_SESSIONS = 0x01;
}

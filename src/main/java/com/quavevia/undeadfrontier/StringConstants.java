/*
 * Holds the string constants the game shares: record keys for saved player data, downloaded game
 * info, quests, sessions, scores, waves and announcements; event and attribute names for the
 * analytics services; folder and file names; and all user-facing text. Keys are grouped into
 * nested interfaces by the data they read, while display text sits directly on the outer
 * interface. Every field is implicitly public, static and final, and the plain strings are
 * compile-time constants, so each caller gets its own copy of the value when it is compiled. Many
 * display strings and event names contain '~' as a slot for a value, the same character held by
 * STR_INVALID_CHAR. Several keys in one group share a value, so they name the same field.
 */
package com.quavevia.undeadfrontier;

/**
 * Declares no methods, so implementing it only brings the outer constants into scope unqualified.
 * The nested interfaces are implicitly public and static, so a key is reached as
 * GameDataKeys.GAMEDATA_SOUND with no instance. Changing a value needs every user recompiled,
 * because the old string is already copied into their class files.
 */
public interface StringConstants {

	/**
	 * Field names in the per-player settings record: the sound and music toggles, the daily-reward
	 * day and its start time, registration, the notification opt-out and the stored image version.
	 */
	interface GameDataKeys {
		String GAMEDATA_FACEBOOK = "faceBook";
		/**
		 * The constant says current version, but the key it names is "imageVersion", the same word
		 * used for image versions in the game info keys.
		 */
		String GAMEDATA_CURRENTVERSION = "imageVersion";
		String GAMEDATA_INTIALDAY = "initialDisplay";
		String GAMEDATA_REWARD_DAY = "rewardedDay";
		String GAMEDATA_REWARD_STARTTIME = "rewardStartTime";
		String GAMEDATA_SOUND = "sound";
		String GAMEDATA_MUSIC = "music";
		String GAMEDATA_GAME_REGISTRATION = "gameRegistration";
		String GAMEDATA_DISABLE_NOTIFICATIONS = "disableNotifications";
		
	}
	
	/**
	 * Event names sent to the analytics service. A value with '~' is a template and only becomes a
	 * complete event name after the tilde is replaced.
	 */
	interface ApsalarEventKeys {

		String APSALAR_EVENT_TUTORIAL_STEP1 = "tutorial_step1";
		String APSALAR_EVENT_TUTORIAL_STEP2 = "tutorial_step2";
		String APSALAR_EVENT_TUTORIAL_STEP3 = "tutorial_step3";
		String APSALAR_EVENT_TUTORIAL_STEP4 = "tutorial_step4";
		String APSALAR_EVENT_TUTORIAL_STEP5 = "tutorial_step5";
		String APSALAR_EVENT_TUTORIAL_STEP6 = "tutorial_step6";
		String APSALAR_EVENT_TUTORIAL_STEP7 = "tutorial_step7";
		String APSALAR_EVENT_ZOMBIE_KILLED = "zombie_killed";
		/**
		 * There is one tilde, so replacing it with "saloon" gives "purchase_saloon". SELL, LEVEL
		 * and PLATFORM below are built the same way.
		 */
		String APSALAR_EVENT_PURCHASE_ITEM = "purchase_~";
		String APSALAR_EVENT_PURCHASE_CANCELLED = "purchase_cancelled";
		String APSALAR_EVENT_PURCHASE_GEMS = "purchase_gems";
		String APSALAR_EVENT_SELL = "sell_~";
		String APSALAR_EVENT_SPEED_UP = "speed_up";
		/**
		 * Only the layer is a slot. The block part is the fixed text "block_0", so replacing the
		 * tilde with 2 gives "land_expansion<layer_2><block_0>".
		 */
		String APSALAR_EVENT_LAND_EXPANSION = "land_expansion<layer_~><block_0>";
		String APSALAR_EVENT_UNLOCK_ITEM = "unlock_item";
		String APSALAR_EVENT_LEVEL = "level_~";
		String APSALAR_EVENT_GEMS_USED = "gems_used";
		String APSALAR_EVENT_RESISTANCE_INCREASED = "resistance_increased";
		String APSALAR_EVENT_DEFENDERS_INCREASED = "defenders_increased";
		String APSALAR_EVENT_RANGE_INCREASED = "range_increased";
		String APSALAR_EVENT_REPAIRS_MADE = "repairs_made";
		String APSALAR_EVENT_COLLECT_HOUSES = "collect_houses";
		String APSALAR_EVENT_COLLECT_BUSINESS = "collect_business";
		String APSALAR_EVENT_COLLECT_COMMUNITY = "collect_community";
		String APSALAR_EVENT_COLLECT_CROPS = "collect_crops";
		String APSALAR_EVENT_FIGHT_NOW = "fight_now";
		String APSALAR_EVENT_FIGHT_BEFORE_TIME = "fight_before_time";
		String APSALAR_EVENT_ZOMBIE_UNSUCCESSFUL_WAVE = "unsuccessful_zombie_wave";
		String APSALAR_EVENT_ZOMBIE_SUCCESSFUL_WAVE = "successful_zombie_wave";
		String APSALAR_EVENT_ZOMBIE_ESCAPED = "zombie_escaped";
		String APSALAR_EVENT_PLATFORM= "platform_~";
		String APSALAR_EVENT_OFFER_VIEW = "offer_view";
		/**
		 * Event names are compared as exact strings, so this value's leading capital is part of
		 * the name.
		 */
		String APSALAR_EVENT_NO_FIGHT_CHARGES = "No_fight_charges";
		String APSALAR_EVENT_FIGHT_LATER = "fight_later";
		String APSALAR_EVENT_TUTORIAL_COMPLETE = "tutorial_complete";
		String APSALAR_EVENT_FIGHT_REWARD_WAVE_WIN = "fight_reward_wave_win";
		String APSALAR_EVENT_FIGHT_REWARD = "fight_reward";
	}

	/**
	 * Attribute keys that go with the events above. They are a separate set from the event names,
	 * even where a string matches one.
	 */
	interface ApsalarAttributeKeys {
		String APSALAR_ATTRIB_ZOMBIE_TYPE = "zombie_type";
		String APSALAR_ATTRIB_DEVICE_TYPE = "device_type";
		String APSALAR_ATTRIB_PLAYER_LEVEL = "player_level";
 
		String APSALAR_ATTRIB_ZOMBIE_WAVE_NUMBER = "zombie_wave_number";
		String APSALAR_ATTRIB_BASE_AMT_GEMS = "base_amt_gems";
		String APSALAR_ATTRIB_SALE_AMT_GEMS = "sale_amt_gems";
		String APSALAR_ATTRIB_BASE_AMT_COINS = "base_amt_coins";
		String APSALAR_ATTRIB_SALE_AMT_COINS = "sale_amt_coins";
		/**
		 * The attribute key sent is "game_unlock", whatever the constant's name says.
		 */
		String APSALAR_ATTRIB_GEMS_UNLOCK = "game_unlock";
		String APSALAR_ATTRIB_COINS_ADJ = "coins_adj";
		String APSALAR_ATTRIB_ITEM_GROUP = "item_group";
		String APSALAR_ATTRIB_ITEM_NAME = "item_name";
		String APSALAR_ATTRIB_HRS_SAVED = "hours_saved";
		String APSALAR_ATTRIB_CURRENCY_AMOUNT = "currency_amount";
		String APSALAR_ATTRIB_CURRENCY_TYPE = "currency_type";
		String APSALAR_ATTRIB_UNLOCK_COST = "unlock_cost";
		String APSALAR_ATTRIB_TIMESTAMP = "time_stamp";
		String APSALAR_ATTRIB_SESSION_NO = "session_number";
		String APSALAR_ATTRIB_TOTAL_TIME = "total_time";
		String APSALAR_ATTRIB_COUNT_DOWN_TIMER = "countdown_timer";
		String APSALAR_ATTRIB_OFFER_TYPE = "offer_type";
		String APSALAR_ATTRIB_OFFER_NAME = "offer_name";
		String APSALAR_ATTRIB_OFFER_GEMS_RECEIVED = "gems_received";
		String APSALAR_ATTRIB_OFFER_COINS_RECEIVED = "coins_received";
		String APSALAR_ATTRIB_TYPE_OF_REWARD = "type_of_reward";
		/**
		 * This string is the same as APSALAR_EVENT_ZOMBIE_KILLED. Here it is used as an attribute
		 * key, not as an event name.
		 */
		String APSALAR_ATTRIB_ZOMBIE_KILLED = "zombie_killed";
		String APSALAR_ATTRIB_AMOUNT ="amount";
		String APSALAR_ATTRIB_MESSAGE_ID = "message_id";
		String APSALAR_ATTRIB_MESSAGE_TYPE = "message_type";
		
	}
	

	
	/**
	 * Keys in the saved quest progress. QUESTCODE and TASKCODE are both "code", so the same field
	 * name is read on a quest and on a task; only the object being read tells them apart.
	 */
	interface GameQuestKeys {
		String GAMEQUEST_QUESTCODE = "code";
		String GAMEQUEST_ACTIVEQUEST = "activeQuest";
		String GAMEQUEST_INACTIVEQUEST = "inActiveQuest";
		String GAMEQUEST_TASKCODE = "code";
		/**
		 * The constant says code, but the key is "currentCount", which holds a task's progress
		 * count.
		 */
		String GAMEQUEST_TASKCURRENTCODE = "currentCount";
		String GAMEQUEST_TASKACTIONTYPE = "actionType";
		String GAMEQUEST_QUEST_ENTITIES = "entities";
	}
	
	/**
	 * Keys in the downloaded game info. The first few name its top-level sections (entities,
	 * entityGroups, quests, imageVersions, masterValues, levels). The rest name fields inside
	 * those sections.
	 */
	interface GameInfoKeys {
		String GAMEINFO_ANIMAL_RANGE = "animalRange";
		String GAMEINFO_ENTITIES = "entities";
		String GAMEINFO_ENTITYGROUP = "entityGroups";
		String GAMEINFO_QUEST = "quests";
		String GAMEINFO_IMAGEVERSIONS = "imageVersions";
		/**
		 * "masterValues" is a section key. The six constants after it name fields inside that
		 * section: the ad-network app id and signature, the ad and offer-wall switches, the
		 * offer-wall level chunk and limit, and the supported versions.
		 */
		String GAMEINFO_MASTERVALUES = "masterValues";
		String GAMEINFO_MASTERVALUES_CHART_APPID = "chartAppID";
		String GAMEINFO_MASTERVALUES_CHART_APPSIGNATURE = "chartAppSignature";
		String GAMEINFO_MASTERVALUES_SHOW_ADDS = "addShowEnabled";
		String GAMEINFO_MASTERVALUES_LEVEL_CHUNK_OW = "levelChunksOW";
		String GAMEINFO_MASTERVALUES_LEVEL_LIMIT_OW = "levelLimitOW";
		String GAMEINFO_MASTERVALUES_SHOW_OW = "canShowInOfferwall";
		String GAMEINFO_MASTERVALUES_SHOW_CHARTBOOST = "showChartBoost";
		String GAMEINFO_MASTERVALUES_SUPPORTED_VERSIONS = "supportedVersions";

		/**
		 * "levels" is also the value of GAMEINFO_ENTITY_UNLOCKLEVELS, so both constants read the
		 * same field name, one at top level and one inside an entity.
		 */
		String GAMEINFO_LEVELS = "levels";
		String GAMEINFO_LEVEL_ID = "id";
		String GAMEINFO_LEVEL_LABEL = "label";
		/**
		 * "from" and "to" give the bounds of a level's range.
		 */
		String GAMEINFO_LEVEL_FROM = "from";
		String GAMEINFO_LEVEL_TO = "to";
		String GAMEINFO_LEVEL_POINTS = "points";
		String GAMEINFO_LEVEL_INCOME = "income";
		String GAMEINFO_LEVEL_BONUS = "bonus";

		String GAMEINFO_ENTITY_MAXRESISTANCE = "maxresistance";
		String GAMEINFO_ENTITY_MAXDEFENDERS = "maxdefenders";
		String GAMEINFO_ENTITY_MAXRANGE = "maxrange";
		String GAMEINFO_ENTITY_ADD_DEFENDER_COST = "addDefenderCost";
		String GAMEINFO_ENTITY_ADDITIONAL_DEFENDER_COST = "additionalDefenderCost";
		String GAMEINFO_ENTITY_ADD_RESISTANCE_COST = "addResistanceCost";
		String GAMEINFO_ENTITY_ADD_RANGE_COST = "addRangeCost";
		String GAMEINFO_ENTITY_DEFAULT_DEFENDER_COST = "defaultDefenderCost";
		/**
		 * Has the same value as GAMEINFO_ENTITY_BUILDINGDURATION further down, so either constant
		 * reads the same field.
		 */
		String GAMEINFO_ENTITY_BUILDING_DURATION = "buildingDuration";
		/**
		 * GAMEINFO_ENTITY_LEVELID, GAMEINFO_ENTITY_COST_LEVEL and GAMEINFO_QUEST_LEVELID all hold
		 * "level_id". Changing one alone would make it read a different field from the others.
		 */
		String GAMEINFO_ENTITY_LEVELID = "level_id";
		String GAMEINFO_ENTITY_COST_LEVEL = "level_id";
		String GAMEINFO_ENTITY_UNLOCK_QUEST = "unlockedByQuestId";
		String GAMEINFO_ENTITY_UNLOCK_COST = "unlockCost";
	
		/**
		 * Field names of an entity group. "code", "label" and "status" are the same strings used
		 * for quests and entities.
		 */
		String GAMEINFO_GROUP_CODE = "code";
		String GAMEINFO_GROUP_LABEL = "label";
		String GAMEINFO_GROUP_VISIBLITY = "visibility";
		String GAMEINFO_GROUP_STATUS = "status";
		String GAMEINFO_GROUP_LASTRESET = "last_reset";

		String GAMEINFO_IMG_VERSION = "version";
		/**
		 * The field holding an image's URL for Android is "aldUrl". Lookups must use that exact
		 * spelling.
		 */
		String GAMEINFO_IMG_ANDROID_URL = "aldUrl";

		// Quest
		String GAMEINFO_QUEST_CODE = "code";
		/**
		 * Quest fields in the game info. GAMEINFO_QUEST_CODE, at the line above, is again "code".
		 */
		String GAMEINFO_QUEST_LABEL = "label";
		String GAMEINFO_QUEST_LEVELID = "level_id";
		String GAMEINFO_QUEST_TYPE = "type";
		String GAMEINFO_QUEST_DESCRIPTION = "description";
		String GAMEINFO_QUEST_PURCHASE = "purchase";
		String GAMEINFO_QUEST_ACTIVITY = "activity";
		/**
		 * This constant holds "harvest", and the two INCREASE constants below hold "resistance"
		 * and "range". Those last two are the same strings as GAMEINFO_ENTITY_RESISTANCE and
		 * GAMEINFO_ENTITY_RANGE.
		 */
		String GAMEINFO_QUEST_COLLECTORHARVEST = "harvest";
		String GAMEINFO_QUEST_COLLECT = "collect";
		String GAMEINFO_QUEST_RESTOCK = "restock";
		String GAMEINFO_QUEST_INCREASE_RESISTANCE = "resistance";
		String GAMEINFO_QUEST_INCREASE_RANGE = "range";
		String GAMEINFO_QUEST_DURATION = "duration";
		String GAMEINFO_QUEST_MAXLEVEL = "max_level";
		String GAMEINFO_QUEST_PARENT_CODE = "parentCode";
		String GAMEINFO_QUEST_COST = "cost";
		/**
		 * Holds "income", the same string as GAMEINFO_LEVEL_INCOME and ANNOUNCEMENT_INCOME.
		 */
		String GAMEINFO_QUEST_COST_INCOME = "income";

		String GAMEINFO_QUEST_ENTITES = "entities";
		String GAMEINFO_QUEST_ADD_DEFENDER = "defenders";

		/**
		 * Field names for each entity listed inside a quest's "entities" array, including how many
		 * are needed ("count") and the category code ("catCode").
		 */
		String GAMEINFO_QUEST_ENTITE_CODE = "code";
		String GAMEINFO_QUEST_ENTITE_ACTIONTYPE = "actionType";
		String GAMEINFO_QUEST_ENTITE_DESCRIPTION = "description";
		String GAMEINFO_QUEST_ENTITE_LABEL = "label";
		String GAMEINFO_QUEST_ENTITE_COUNT = "count";
		String GAMEINFO_QUEST_ENTITE_CATCODE = "catCode";

		String GAMEINFO_QUEST_STATUS = "status";
		String GAMEINFO_QUEST_TAGS = "tags";
		String GAMEINFO_QUEST_REWARD_DESCRIPTION = "reward_description";
		String GAMEINFO_QUEST_TUTORIAL = "tutorial";
		String GAMEINFO_QUEST_TRIGGER = "trigger";

		String GAMEINFO_ENTITY_NAME = "name";
		String GAMEINFO_ENTITY_CATEGORYCODE = "categoryCode";
		String GAMEINFO_ENTITY_CODE = "code";
		String GAMEINFO_ENTITY_LABEL = "label";
		String GAMEINFO_ENTITY_DESCRIPTION = "description";
		String GAMEINFO_ENTITY_COST = "cost";
		String GAMEINFO_ENTITY_QUANTITY = "quantity";
		String GAMEINFO_ENTITY_COSTTYPE = "costType";
		String GAMEINFO_ENTITY_RESISTANCE = "resistance";
		String GAMEINFO_ENTITY_RANGE = "range";
		String GAMEINFO_ENTITY_GOODS = "goods";
		String GAMEINFO_ENTITY_POPULATION = "population";	
		String GAMEINFO_ENTITY_EXPANSIONLEVEL = "expansionLevel";
		String GAMEINFO_ENTITY_CONSTRUCTION = "constructionSteps";
		String GAMEINFO_ENTITY_TOTALIMAGES = "totalImages";
		String GAMEINFO_ENTITY_TAG = "tag";
		String GAMEINFO_ENTITY_STATUS = "status";
		String GAMEINFO_ENTITY_TEXT = "text";
		/**
		 * "purchaseCost" is a separate field from "cost" (GAMEINFO_ENTITY_COST), so the two can
		 * hold different amounts for one entity.
		 */
		String GAMEINFO_ENTITY_PURCHASECOST = "purchaseCost";
		String GAMEINFO_ENTITY_DAMAGE_PER_HIT = "damageperhit";
		String GAMEINFO_ENTITY_HEALTH_DAMAGE = "healthdamage";
		String GAMEINFO_ENTITY_ANIMALRANGE = "animalRange";
		String GAMEINFO_ENTITY_DECOR_RANGE = "decorRange";
		String GAMEINFO_ENTITY_PER_INCERMENT = "percentageIncrement";

		String GAMEINFO_ENTITY_BLOCKID = "blockId";
		/**
		 * The key includes a trailing digit, "sprite_id1".
		 */
		String GAMEINFO_ENTITY_SPRITEID = "sprite_id1";
		String GAMEINFO_ENTITY_DOORPOINT = "doorpoint";
		String GAMEINFO_ENTITY_BESTVALUE = "bestValue";
		String GAMEINFO_ENTITY_ANIMATIONCOUNT = "animationCount";
		String GAMEINFO_ENTITY_HEIGHT = "height";
		String GAMEINFO_ENTITY_WIDTH = "width";
		String GAMEINFO_ENTITY_DOORX= "doorPointX";
		String GAMEINFO_ENTITY_DOORY= "doorPointY";
		String GAMEINFO_ENTITY_SPRITESHEET= "spritesheetPlist";
		String GAMEINFO_ENTITY_IDENTIFIER= "identifier";
		String GAMEINFO_ENTITY_ISFLIPPEDIMAGE= "isflippedimage";
		/**
		 * COLLECTION and COLLECTIONTIME both hold "collectionTime".
		 * GAMEINFO_ENTITY_COLLECTIONTIMESECCONDS holds "collectionTimeSeconds", which is a
		 * separate field.
		 */
		String GAMEINFO_ENTITY_COLLECTION= "collectionTime";
		String GAMEINFO_ENTITY_COLLECTIONTIME= "collectionTime";
		String GAMEINFO_ENTITY_SERVINGS= "servings";
		String GAMEINFO_ENTITY_FLAG= "flag";
		String GAMEINFO_ENTITY_POPULATIONINCREASE= "populationIncrease";
		String GAMEINFO_ENTITY_BUILDINGDURATION= "buildingDuration";
		String GAMEINFO_ENTITY_UNLOCKLEVELS= "levels";
		/**
		 * The key read is "maxpopulation", whatever the constant's name says.
		 */
		String GAMEINFO_ENTITY_UNLOCKPOPULATION= "maxpopulation";
		String GAMEINFO_ENTITY_LASTRESET= "last_reset";
		/**
		 * Both withered-cost keys are spelled "withherd…" in the data. Lookups succeed only with
		 * that exact spelling.
		 */
		String GAMEINFO_ENTITY_WITHERDCOST= "withherdCost";
		String GAMEINFO_ENTITY_WITHERDCOST_TYPE= "withherdCostType";
		String GAMEINFO_ENTITY_SPOIL_TIME= "spoilTime";
		String GAMEINFO_ENTITY_BUNKERSTAGE= "bunkerstage";
		String GAMEINFO_ENTITY_QUEST= "questId";
		String GAMEINFO_ENTITY_IMAGES= "images";
		String GAMEINFO_ENTITY_ZORDER= "zorder";
		/**
		 * Each floor has a normal angle key and a flipped one, so a placed object that is flipped
		 * reads the "flip…" variant.
		 */
		String GAMEINFO_ENTITY_FIRSTFLOOR_ANGLES_FLIPPED= "flipFirstFloorAngle";
		String GAMEINFO_ENTITY_FIRSTFLOOR_ANGLES= "firstFloorAngle";
		
		String GAMEINFO_ENTITY_GROUNDFLOOR_ANGLES_FLIPPED= "flipGroundFloorAngle";
		String GAMEINFO_ENTITY_GROUNDFLOOR_ANGLES= "groundFloorAngle";
		
		String GAMEINFO_ENTITY_GROUNDFLOOR_COUNT= "groundFloorCount";
		String GAMEINFO_ENTITY_FREQUENCY= "frequency";
		String GAMEINFO_ENTITY_ANGLE= "angle";
		String GAMEINFO_ENTITY_RIVERRANGE= "riverRange";
		String GAMEINFO_ENTITY_PATHRANGE= "pathRange";
		String GAMEINFO_ENTITY_COLLECTIONTIMESECCONDS= "collectionTimeSeconds";
		String GAMEINFO_ENTITY_WALKCYCLE= "walkcycle";
		String GAMEINFO_ENTITY_PATHS= "paths";
		String GAMEINFO_ENTITY_SLOTS= "slots";
		String GAMEINFO_ENTITY_BUNDLE= "bundle_id";
		String GAMEINFO_ENTITY_GOODS_PER_BULLET= "goodsperbullet";
		String GAMEINFO_ENTITY_PARENT= "parent";
		
		

	}
	
	/**
	 * Keys in the announcements feed. ANNOUNCEMENTS holds "announcements", the same string as
	 * NetworkKeys.FILENAME_GAMEANNOUNCEMENTS.
	 */
	interface AnnouncementKeys {
		String ANNOUNCEMENTS = "announcements";
		String ANNOUNCEMENT_CATEGORYCODE = "categoryCode";
		String ANNOUNCEMENT_ALERTTYPE = "alertType";
		/**
		 * The constant name is spelled MESSASGE, but the key is "message".
		 */
		String ANNOUNCEMENT_MESSASGE = "message";
		String ANNOUNCEMENT_BUTTONS = "buttons";
		String ANNOUNCEMENT_CODE = "code";
		String ANNOUNCEMENT_CROSSCHECKURL = "crossCheckUrl";
		String ANNOUNCEMENT_POINTS = "points";
		/**
		 * "cash" and "coins" are the same strings as SCORE_GEMS and SCORE_GOLD, so a reward field
		 * and the score field it adds to share a name.
		 */
		String ANNOUNCEMENT_CASH= "cash";
		String ANNOUNCEMENT_COINS= "coins";
		String ANNOUNCEMENT_INCOME= "income";
		String ANNOUNCEMENT_TITLE= "title";
		String ANNOUNCEMENT_SONGNAME= "songName";
		String ANNOUNCEMENT_ARTISTNAME= "artistName";
		String ANNOUNCEMENT_ALBUMNAME= "albumName";
		String ANNOUNCEMENT_PPITYPE= "ppiType";
		String ANNOUNCEMENT_PPATYPE= "ppaType";
		String ANNOUNCEMENT_ENERGY= "energy";
		String ANNOUNCEMENT_OFFERS= "offers";
		String ANNOUNCEMENT_ID= "id";
		String ANNOUNCEMENT_GOODS= "goods";
		String ANNOUNCEMENT_DISCOUNT= "discount";
		/**
		 * "fromDate" and "toDate" give the two ends of an offer's time window.
		 */
		String ANNOUNCEMENT_FROMDATE= "fromDate";
		String ANNOUNCEMENT_TODATE= "toDate";
		String ANNOUNCEMENT_URL= "url";
		String ANNOUNCEMENT_DESCRIPTION= "description";
		/**
		 * The key is all lower case, "collectiontime". Keys are matched exactly, so it does not
		 * match "collectionTime" in the game info keys.
		 */
		String ANNOUNCEMENT_COLLECTIONTIME= "collectiontime";
		String ANNOUNCEMENT_OFFERTYPE= "offerType";
		String ANNOUNCEMENT_OFFERTITLE= "offerTitle";
		
	}

	/**
	 * Keys in the player's score record. The constant names differ from the stored keys: gold is
	 * stored under "coins" and gems under "cash".
	 */
	interface GameScoreKeys {
		String SCORE_LEVEL = "level";
		String SCORE_XP = "xp";
		String SCORE_GOLD = "coins";
		String SCORE_GEMS = "cash";
		String SCORE_POPULATION = "population";
		String SCORE_POPULATION_LIMIT = "populationLimit";
		String SCORE_GOODS = "goods";
		String SCORE_ZOMBIE_DEADCOUNT = "zombieDeadCount";
	}
	
	/**
	 * Keys in the saved game session: session-wide values, then the map, the placed objects and
	 * the roads.
	 */
	interface GameSessionKeys {
		//Session Information
		String GAMESESSION_WAVES_PAGE_ID = "wavesPageId";
		
		/**
		 * The one constant just above this holds "wavesPageId".
		 */
		String GAMESESSION_BAKERY_STATUS = "bakeryStatus";
		String GAMESESSION_WAVEID_COMPLETED = "waveCompletedId";
		String GAMESESSION_ZOMBIEATTACK_REMAINING_TIME = "zombieAttackRemainingTime";
		/**
		 * The key is "gameExitTime", the stored time at which the session was left.
		 */
		String GAMESESSION_TIME = "gameExitTime";
		
		String GAMESESSION_INVENTORY_SLOTS_CNT = "inventorySlotsCnt";
		String GAMESESSION_INAPP_DONE_AT_LEVEL = "inAppDoneAtLevel";
		
		// Map Information
		String GAMESESSION_MAP = "map";
		/**
		 * "map" (the line above) names the map section. "expanded" and "expansion" are fields
		 * inside it.
		 */
		String GAMESESSION_MAP_EXPANDED = "expanded";
		String GAMESESSION_MAP_EXPANSION = "expansion";

		
		// Placeable Information
		String GAMESESSION_PLACEBLE = "placeObject";
		/**
		 * Holds "sessionId". GAMESESSION_ROAD_SESSIONID holds "sessionID". Because keys are
		 * case-sensitive, the two name different fields.
		 */
		String GAMESESSION_PLACEBLE_SESSIONID = "sessionId";
		String GAMESESSION_PLACEBLE_GROUPCODE = "entityGroupCode";
		String GAMESESSION_PLACEBLE_ITEMCODE = "entityItemCode";
		String GAMESESSION_PLACEBLE_CONSTRUCTION_STATUS = "constructionStatus";
		String GAMESESSION_PLACEBLE_FLIP = "flip";	
		/**
		 * The keys written for repair and attack time are "objrepairtime" and, further down,
		 * "zombiattacktime". Both are used exactly as spelled.
		 */
		String GAMESESSION_PLACEBLE_REPAIR_TIME = "objrepairtime";	
		String GAMESESSION_PLACEBLE_RESISTANCE = "resistance";
		String GAMESESSION_PLACEBLE_MAX_RESISTANCE = "maxResistance";
		String GAMESESSION_PLACEBLE_DEFENDER_COUNT = "defenderCount";
		String GAMESESSION_PLACEBLE_RESISTANCE_INC_TO_MAX = "resistanceIncToMax";
		String GAMESESSION_PLACEBLE_DEFENCE_RANGE = "defenceRange";
		String GAMESESSION_PLACEBLE_OBJECT_STATE = "objectState";
		String GAMESESSION_PLACEBLE_OBJECT_TIMER = "objectTime";
		String GAMESESSION_PLACEBLE_OBJECT_CONSTRUCTION_TIME= "objectConstructionTime";
		String GAMESESSION_PLACEBLE_IS_IN_INVENTORY= "isInInventory";
		String GAMESESSION_PLACEBLE_DECORPERCENTAGE= "decorPercentage";
		String GAMESESSION_PLACEBLE_ZOMBI_ATTACK_TIME = "zombiattacktime";
	
		//Road Information
		String GAMESESSION_ROAD = "road";
		/**
		 * Road keys, under the "road" section named by the line above. "parentId" and
		 * "junctionIndex" place a road piece relative to another.
		 */
		String GAMESESSION_ROAD_SESSIONID = "sessionID";
		String GAMESESSION_ROAD_PARENTID = "parentId";
		String GAMESESSION_ROAD_JUNCTIONINDEX = "junctionIndex";
		String GAMESESSION_ROAD_PATH = "path";
		String GAMESESSION_TUTORIAL_STATE="tutorialState";
		String GAMESESSION_UNLOCKED_OBJECTS = "unlockedObjects";

	}
	
	/**
	 * Parameter names for posts to the Facebook Graph API. FACEBOOK_KEY_PHOTOS holds "me/photos",
	 * which is a request path, not a field name like the others.
	 */
	interface FaceBookKeys {
		String FACEBOOK_KEY_ACCESS_TOKEN = "access_token";
		String FACEBOOK_KEY_NAME = "name";
		String FACEBOOK_KEY_CAPTION = "caption";
		String FACEBOOK_KEY_DESCRIPTION = "description";
		String FACEBOOK_KEY_HREF = "href";
		String FACEBOOK_KEY_SOURCE = "source";
		String FACEBOOK_KEY_PHOTOS =  "me/photos"; 
		String FACEBOOK_KEY_PICTURE = "picture";
		String FACEBOOK_KEY_MESSAGE =  "message"; 
    }

	/**
	 * Folder names are the first group and file names the second. FILENAME_GAMEANNOUNCEMENTS and
	 * FILENAME_WAVES hold the same strings as the announcements and waves section keys.
	 */
	interface NetworkKeys {
		String FOLDER_ASSETS = "assets";
		String FOLDER_CAPTURE = "capture";
		String FOLDER_USERS = "users";
		String FOLDER_GUEST = "guest";
		String FOLDER_UPLOADS = "uploads";
		String FOLDER_DOWNLOADS = "downloads";
		
		String FILENAME_GAMEDATA = "GameData";
		String FILENAME_GAMEINFO = "GameInfo";
		String FILENAME_GAMESCORE = "GameScore";
		String FILENAME_GAMESESSION = "GameSession";
		String FILENAME_GAMEQUEST = "GameQuest";
		String FILENAME_GAMEANNOUNCEMENTS = "announcements";
		String FILENAME_WAVES = "waves";
		
	}
	
	/**
	 * Event names for the second analytics service. Most are capitalised phrases with spaces, but
	 * "share", "invites" and "visit" are all lower case, and names are matched exactly.
	 */
	interface SKAnalyticsEventKeys {
		String SKANALYTICS_START_SESSION = "Start Session";
		String SKANALYTICS_PURCHASE = "Purchase";
		String SKANALYTICS_UNLOCK = "Unlock";
		String SKANALYTICS_SHARE = "share";
		String SKANALYTICS_SPEED_UP = "Speed Up";
		String SKANALYTICS_UPGRADE = "Upgrade";
		String SKANALYTICS_QUESTS_COMPLETED = "Quests Completed";
		String SKANALYTICS_INVITES = "invites";
		String SKANALYTICS_VISIT = "visit";
		String SKANALYTICS_FACEBOOK_LOGGED_IN = "Facebook Logged In";
		String SKANALYTICS_RECOVERY = "Recovery";
		String SKANALYTICS_OFFERWALL_REEDEM = "Offerwall Reedem";
		String SKANALYTICS_OFFERWALL_TAP = "Offerwall Tap";
		String SKANALYTICS_INAPP_PURCHASE = "Inapp Purchase";
	}
	
	/**
	 * Every key except the concat character and the four game values ends with '=', so a key and
	 * its value join directly. For example, SKANALYTICS_ITEMNAME + "Farm" +
	 * SKANALYTICS_CONCAT_CHAR + SKANALYTICS_LEVEL + "3" gives "itemName=Farm&level=3".
	 */
	interface SKAnalyticsItemKeys {
		String SKANALYTICS_CONCAT_CHAR = "&"; 
		
		String SKANALYTICS_ITEMNAME = "itemName=";
		String SKANALYTICS_CATEGORY = "category=";
		String SKANALYTICS_SUBCATEGORY = "subCategory=";
		String SKANALYTICS_AMOUNT = "amount=";
		String SKANALYTICS_DURATION = "duration=";
		String SKANALYTICS_LEVEL = "level=";
		String SKANALYTICS_COINRECEIVED = "coinReceived=";
		String SKANALYTICS_GEMSRECEIVED = "gemsReceived=";
		String SKANALYTICS_PURCHASEAMOUNT = "purchaseAmount=";
		String SKANALYTICS_PURCHASETYPE = "purchaseType=";
		String SKANALYTICS_INVITECOUNT = "inviteCount=";
		String SKANALYTICS_VISITORLEVEL = "visitorLevel=";
		String SKANALYTICS_VISITORUSERNAME = "visitorUsername=";
		String SKANALYTICS_OFFERNAME = "offerName=";
		String SKANALYTICS_CURRENCYTYPE = "currencyType=";
		String SKANALYTICS_SHARETYPE = "shareType=";
		String SKANALYTICS_SEGMENT = "segment=";
		String SKANALYTICS_NAME = "name=";
		String SKANALYTICS_LATITUDE = "lat=";
		/**
		 * The longitude key is "longi=", and latitude is "lat=".
		 */
		String SKANALYTICS_LONGITUDE = "longi=";
		String SKANALYTICS_DRIVENTYPE = "drivenType=";
		String SKANALYTICS_COUNTRYNAME = "countryName=";
		String SKANALYTICS_APPVERSION = "appVersion=";
		String SKANALYTICS_DEVICEOS = "deviceOs=";
		String SKANALYTICS_DEVICETYPE = "deviceType=";
		String SKANALYTICS_JAIL_BROKEN = "jailBroken=";
		String SKANALYTICS_DEVICE_TOKEN = "deviceToken=";
		String SKANALYTICS_UDID = "udid=";
		String SKANALYTICS_SESSION_START_TS = "sessionStartTs=";
		String SKANALYTICS_TIMESTAMP = "ts=";
		String SKANALYTICS_TYPE = "type=";
		// Game Specifics
		
		String SKANALYTICS_QUESTSHARE = "QUEST COMPLETED";
		/**
		 * These four have no '=', so they are values rather than keys. SKANALYTICS_QUESTSHARE,
		 * just above, holds "QUEST COMPLETED".
		 */
		String SKANALYTICS_SNAPSHOT_SHARE = "SNAPSHOT";
		String SKANALYTICS_WAVE_WON = "WAVE WON";
		String SKANALYTICS_LEVELUP = "LEVELUP";
	}
	
	/**
	 * Location names for the interstitial ad placements: first launch, quest completion, level up
	 * and wave completion.
	 */
	interface ChartBoostKeys {
		String CHARTBOOST_KEY_INITIALLAUNCH = "CBInitialLaunch";
		String CHARTBOOST_KEY_QUESTCOMPLETION = "CBQuestCompletion";
		String CHARTBOOST_KEY_LEVELUP = "CBLevelup";
		String CHARTBOOST_KEY_WAVECOMPLETE = "CBWaveComplete";
		
	}
	
	/**
	 * Keys in the waves data. WAVES holds "waves", the same string as NetworkKeys.FILENAME_WAVES.
	 */
	interface WaveKeys {
		String WAVES = "waves";
		String WAVES_LABEL = "label";
		String WAVES_ID = "id";
		/**
		 * The wave fields downloaded from the server use snake_case ("from_level",
		 * "pre_defense_time"). The last four keys use camelCase, so the two styles cannot be
		 * swapped.
		 */
		String WAVES_FROMLEVEL = "from_level";
		String WAVES_TOLEVEL = "to_level";
		String WAVES_STATUS = "status";
		String WAVES_PREDEFENSETIME = "pre_defense_time";
		String WAVES_ENTITES = "entities";
		
		/**
		 * Holds "id", the same string as WAVES_ID. A wave and each of its entities both carry an
		 * "id" field.
		 */
		String WAVES_ENTITY_ID = "id";
		String WAVES_ENTITY_CODE = "code";
		String WAVES_ENTITY_ENTITY = "entity";
		String WAVES_ENTITY_ENTITYID = "entity_id";
		String WAVES_ENTITY_ENTITYCATEGORY = "entity_category";
		String WAVES_ENTITY_ENTITYCATEGORYID = "entity_category_id";
		String WAVES_ENTITY_TOTAL = "total";
		String WAVES_ENTITY_WAVEID = "wave_id";
		String WAVES_HEALTH = "health";
		String WAVE_ENTITIES_ORDER = "waveEntitiesOrder";
		String WAVE_FROMLEVELLABEL = "fromLevelLabel";
		String WAVE_TOLEVELLABEL = "toLevelLabel";
		String WAVES_EXIT_COUNT = "exitCount";
		
	}
	

	/**
	 * Holds nine labels, indexes 0 to 8, with "Free Gems" at 0 and "Towers" at 8. The array is
	 * final only as a reference; its elements can still be reassigned by any code, and such a
	 * change is seen everywhere.
	 */
	String[] STR_ENTITY_ICON_TEXT = {"Free Gems","Houses", "Business", "Community", "Decor", "Animals", "Trees", "Purchases","Towers"};
	/**
	 * Holds eight labels. "All" is at index 0 and there is no "Purchases", so an index into this
	 * array names a different category from the same index in STR_ENTITY_ICON_TEXT; for example,
	 * index 7 is "Towers" here and "Purchases" there.
	 */
	String[] STR_ENTITY_INVENTORY_ICON_TEXT = {"All","Houses", "Business", "Community", "Decor", "Animals", "Trees","Towers"};
	
	/**
	 * Three upgrade labels: 0 adds a defender, 1 adds 5 seconds of resistance, 2 adds one grid of
	 * range.
	 */
	String[] STR_UPGRADE_TEXT = {"Add Cowboy", "Increase resistance by 5 secs", "Increase range by 1 grid"};
	/**
	 * Two prize labels: index 0 is "Gold" and index 1 is "Gems".
	 */
	String[] STR_DAILYREWARD_WON_ITEM = {"Gold", "Gems"};
	
	String STR_GAME_VERSION_UPDATE = "Please update Zombie West version to the latest";
	String STR_EXITING_PLEASE_WAIT = "Exiting. Please wait...";
	/**
	 * Templates with one tilde take one value. Here, replacing it with 4 gives "Population: +4".
	 */
	String STR_ADDSPOPULATION = "Population: +~";
	String STR_COWBOY = "Cowboy ";
	String STR_BUILDING_IN = "Builds in ~";
	String STR_COST = "Cost:";
	String STR_CROPS = "Crops";
	String STR_HARVEST_IN = "Harvest in ~";
	String STR_COLLECT_IN = "Collect in ~";
	String STR_REPAIR_IN = "Repair's In ~";
	String STR_NEWCROP = "New Crop";
	String STR_SPEEDUP_FOR = "Speed Up";
	String STR_REPAIRS_FOR = "Repair's";
	String STR_FREE = "FREE";
	
	/**
	 * Replacing the tilde with 5 gives "5 Min".
	 */
	String STR_EVERY_MIN = "~ Min";
	String STR_EARN = "Earn";
	String STR_EARNS = "Earns:";
	
	String STR_DAY = "Day ~";
	/**
	 * Holds three tildes: the day, then the amount, then the prize name. Filled with 2, 50 and
	 * "Gold" in that order, it reads "Your Day 2 reward is 50 Gold".
	 */
	String STR_DAILYREWARD_WON_MSG = "Your Day ~ reward is ~ ~";
	
	
	String STR_PLOW = "Plow";
	String STR_PLOWING = "Plowing";
	String STR_PLANT = "Plant";
	String STR_HARVEST = "Harvest";
	String STR_HARVESTING = "Harvesting";
	String STR_COLLECT = "Collect";
	String STR_SPEEDING = "Speeding";
	String STR_REPAIRING = "Repairing";
	String STR_BUILDING = "Building";
	String STR_CLEANING = "Cleaning";
	String STR_DOWNLOADING_DATA = "Downloading data. Please wait...";
	String STR_CAPTURING_IMAGE = "Capturing Image. Please wait...";
	String STR_SAVING_PLEASE_WAIT = "Saving Data. Please wait...";
	String STR_EXITING_CRASH_WAIT = "OOps ! An error occured! Exiting. Please Restart...";
	String STR_RESTOCK = "Restock";
	String STR_RESTORE = "Restore";
	/**
	 * The constant name is STR_LOOSE, but the displayed text is "Lose".
	 */
	String STR_LOOSE = "Lose";
	String STR_REPEAT = "Repeat";
	String STR_CLEAR = "Clear";
	String STR_UNLOCK_WITH = "Unlock With ~";
	String STR_TAP_TO_BUILD = "Tap to Build";
	
	
	
	String STR_GAMECRASH_ERROR = "OOPS! There is a error, crash log has been updated to server";
	String STR_SDCARD_ERROR = "No SD Card Found, Please insert SD card.";
	String STR_SDCARD_UNMOUNTED_ERROR = "SD Card Un Mounted While Loading, Please relaunch the game.";
	String STR_SDCARD_ERROR_TITLE = "SORRY!!";
	String STR_SDCARD_ERROR_MSG = "Zombie West Can't be played with out SDCARD";
	
	/**
	 * STR_NETWORK_ERROR, STR_NETWORK_WIFI_ERROR and STR_NETWORK_LOADING_ERROR hold identical text.
	 * Changing one changes only that message.
	 */
	String STR_NETWORK_ERROR = "OOPS! We are not able to connect to the game server. Please check your network connection.";
	String STR_NETWORK_ERROR_TITLE = "SORRY!!";
	String STR_NETWORK_ERROR_MSG = "Zombie West Can't be played with out NETWORK";
	String STR_NETWORK_WIFI_ERROR = "OOPS! We are not able to connect to the game server. Please check your network connection." ;
	String STR_NETWORK_LOADING_ERROR = "OOPS! We are not able to connect to the game server. Please check your network connection." ;
	String STR_NETWORK_WIFI_TOAST = "Network Connectivity is too low";

	

	
	String STR_MUSIC = "Music";
	String STR_SOUND = "Sound";
	String STR_CONTACTUS_TITLE = "Contact Us";
	String STR_CONTACTUS_NAME = "*Name";
	String STR_CONTACTUS_EMAIL = "*Email";
	String STR_CONTACTUS_PHONE = "*Phone Number";
	String STR_CONTACTUS_DESCRIPTION = "*Description";
	String STR_CONTACTUS_ENTER_NAME = "Please enter your name";
	String STR_CONTACTUS_ENTER_EMAIL = "Please enter email id";
	String STR_CONTACTUS_ENTER_VALID_EMAIL = "Please enter valid email id";
	String STR_CONTACTUS_ENTER_PHONE = "Please enter phone number";
	String STR_CONTACTUS_ENTER_VALID_PHONENUMBER = "Please enter valid phone number";
	String STR_CONTACTUS_ENTER_DESCRIPTION = "Please enter description";
	String STR_NO_ANNOUNCEMENTS = "Currently there are no announcements";

	String STR_ANNOUNCEMENTS = "Announcements";
	
	/**
	 * A char, not a String. It is the same '~' that marks every value slot in the templates in
	 * this interface.
	 */
	char STR_INVALID_CHAR = '~';
	String STR_OR = "Or";
	String STR_ENERGY_FULL = "Energy Full";
	String STR_NEXTENERGY = "Next Energy At: ";
	String STR_NEXTLEVEL = "Next Level At: ";
	/**
	 * Five help texts, indexes 0 to 4, one for each of XP, gold, gems, goods and zombies killed.
	 */
	String[] STR_SCOREBOARD = {"XP points are required for leveling up. Quests award you the highest XP. Finish them as quick as possible to move ahead faster in the game.",
								"Earn lots of gold by running businesses in your town. You can use this gold to buy cool stuff for your town." ,
								"You can use these gems to instantly finish tasks, and to buy some cool stuff in your town. If your running low, you can always buy as many gems as you want!",
								"You need to supply these goods to businesses to keep them running. Harvesting crops and animals will earn you goods.",
								"Total number of Zombies killed."};
	
	String STR_HINTLOOP_EARNGOLD = "Build a new business to earn more gold." ;
	String STR_HINTLOOP_EARNGOODS = "Town is running low on goods, Harvest more crops and animals." ;
	String STR_HINTLOOP_POPULATION = "Build more houses and increase your town population.";
	/**
	 * Each zombie timer hint has one tilde for the number of minutes.
	 */
	String STR_HINTLOOP_ZOMBIETIMER_3MINS = "The undead have sniffed the human scent and are headed your way in ~ minutes.";
	String STR_HINTLOOP_ZOMBIETIMER_1NHALFMINS = "You lie in the direct path of an incoming zombie horde. Brace yourselves in ~ minutes.";
	/**
	 * The two literals are joined at compile time into one constant, with one tilde, and they join
	 * exactly as written, with no space between "minutes." and "The".
	 */
	String STR_HINTLOOP_ZOMBIETIMER_1MINS = "Watch out! Zombies are on their way and will reach your town in ~ minutes." +
			"The zombie invasion has begun and will reach your door any moment.";

	//Tutorial Begin
	String STR_TUTORIAL_WELCOME_TITLE = "This is Zombie West";
	/**
	 * Tutorial texts. The title on the unnumbered line above leads them.
	 */
	String STR_TUTORIAL_WELCOME = "You're brave enough to come here. Are ya brave enough to stay on?";
	String STR_TUTORIAL_INTRODUCTION = "Build up yer town quickly... time is yer enemy. Introductions can wait. Tap to Continue.";
	String STR_TUTORIAL_QUEST_INTRO ="To build up yer town faster, you can take on these special quests. Tap on the quest icon.";
	String STR_TUTORIAL_SHOWSTORE ="Tap on the STORE to build Workman's House. Try it now!";
	String STR_TUTORIAL_PLACEHOUSE = "Right On! Now drag the object around until you see the grid in green and tap on green check mark to confirm and start construction.";
	String STR_TUTORIAL_CONSTRUCTION_MESSAGE ="Construction takes time, but you can speed it up! Tap on the speed up button to finish instantly.";
	String STR_TUTORIAL_CONSTRUCTION_COMPLETE = "You are doing great! Your townfolk need houses, so this is a good start. Tap to continue.";
	String STR_TUTORIAL_RESTOCK = "Add cowboy to restock the business";
	String STR_TUTORIAL_ADD_DEFENDER="You need cowboy to defend yer town. Tap on the Add Cowboy boy button.";
	//Tutorial End
	
	String STR_PUSH_NOTIFICATION_CONSTRUCTION_COMPLETE = "Construction Complete";
	/**
	 * Notification texts. The construction message just above this one has no slot.
	 */
	String STR_PUSH_NOTIFICATION_PLAYER_CALL1 = "Our Cowboy has gone missing. Please send him back.";
	String STR_PUSH_NOTIFICATION_PLAYER_CALL2 = "The town is missing its Cowboy. Saddle back.";
	String STR_PUSH_NOTIFICATION_BUSINESS_COLLECTION = "Business is ready for Collection";
	String STR_PUSH_NOTIFICATION_BUSINESS_RESTOCK = "Out of Stock! Supply the business with goods.";
	String STR_PUSH_NOTIFICATION_ZOMBIE_THREAT1 = "Your town is under Zombie threat! Get back now.";
	String STR_PUSH_NOTIFICATION_ZOMBIE_THREAT2 = "The Undead are on a rampage. Your town needs you!";
	String STR_PUSH_NOTIFICATION_HARVEST = "The Crops are ready to be harvested.";

	String STR_LOADING = "LOADING...";
	/**
	 * The tilde comes just before a literal '%'. Replacing it with 10 gives "Collect 10% extra by
	 * placing near your buildings".
	 */
	String STR_PERCENTAGE_INCREMENT ="Collect ~% extra by placing near your buildings";
	String STR_YOU_WON = "You Won";
	String STR_NETWORK_LOST = "Network Lost";
	String STR_SDCARD_LOST = "SD Card Not Found";
	String STR_REACHED_MAX_VALUE = "Reached Max Value";
	String STR_LEVEL_UP = "Level Up";
	String STR_UPGRADE = "Upgrade";
	
	String STR_ALERT_QUEST_TITLE = "Quest Completed";
	String STR_ALERT_MESSAGE_TITLE = "Message";
	String STR_ALERT_LEVELUP_TITLE = "Level Up!";
	String STR_ALERT_UPGRADE_TITLE = "Upgrade";
	String STR_ALERT_REVENUE_TITLE = "Revenue Alert!";
	String STR_ALERT_CONFIRMATION_TITLE = "Confirmation";
	String STR_ALERT_WARNING_TITLE = "Warning";
	String STR_ALERT_DEFENCE_MODE_TITLE = "Zombies Are Coming..";
	String STR_ALERT_MAIL_CONFORMATION_TITTLE = "Your Thoughts Received";

	String STR_ALERT_MAP_EXPANSION_TITLE = "Expansion";
	String STR_MAXCOUNT_REACHED = "Object Max Count Reached.";
	String STR_CANNOT_SEND_TO_INVENTORY = "Buildings under construction cannot be sent to inventory.";
	String STR_CANNOT_SEND_CROP_TO_INVENTORY= "Harvest the crop and then move to inventory";
	String STR_CANNOT_SEND_EFFECTED_BUILDING_TO_INVENTORY = "Cannot send zombified building to inventory";
	String STR_LESS_COINS = "Insufficient Coins to complete your tasks. Collect from houses.";
	String STR_LESS_GOODS = "Insufficient Goods to complete your tasks. Harvest more crops and animals.";
	String STR_FAILURE_COST = "COST EXCEEDED";
	String STR_FAILURE_DEFENDERS = "Reached maximum Cowboys";
	/**
	 * Replacing the tilde with 7 gives "Unlock at level 7".
	 */
	String STR_FAILURE_LEVEL = "Unlock at level ~";
	String STR_FAILURE_POPULATION = "POPULATION EXCEEDED";
	String STR_FAILURE_ENERGY = "INSUFFICIENT ENERGY";
	
	String STR_FAILURE_GEMS = "SCORE GEMS EXCEEDED";
	String STR_REQUIRES = "Requires:~";
	String STR_DEFAULT_MESSAGE = "It's always good to have some extra resources available";
	String STR_NO_EDIT_MODE_TUTORIAL_LEVEL = "Object can't be replaced in tutorial mode.";
	String STR_BUY_MORE_STORAGE_SLOTS = "Buy Storage Slots";
	String STR_INVENTORY = "Inventory";
	/**
	 * Holds two tildes, used in order, so 3 and 10 give "slots: 3/10".
	 */
	String STR_INVENTORY_SLOTS = "slots: ~/~";
	String STR_INVENTORY_DEFAULT_SLOTS = "default slots";
	String STR_ALERT_BUY_INVENTORY_SLOTS = "Buy More Slots";
	String STR_FIGHT_NOW = "Fight Now";
	String STR_FIGHT_NOW_TITLE = "Fight Now";
	String STR_FIGHT_LATER = "Fight Later";
	String STR_ZOMBIES_COMING_TIME = "Zombies are Coming In ~";
	/**
	 * The "\n" escapes break the message into three lines, and the tilde sits on the last one.
	 */
	String STR_ENERGY_WARNING = "You're steaming out of energy. Buy a pack now! \n More Energy in:\n ~";
	String STR_HOUSE_RESISTANCE = "Resistance ~ / ~ sec";
	String STR_TOWN_TITLE = "Zombie West";
	String STR_HINTLOOP_ZOMBIE_ATTACK = "The undead are coming, Build your town defenses.";
	
	String STR_DEFENCEMODE_WIN_TITLE = "Great job!";
	String STR_DEFENCEMODE_LOSE_TITLE = "ZOMBIE BITE";
	String STR_DEFENCE_WON = "Congratulations! \n You saved the town from zombies!";
	String STR_DEFENCE_LOSE = "You have let the zombies walk past. Repair and rebuild your town.\n Hint: Kill all zombies that enter town to win the wave.";
	/**
	 * Eight characters in three two-digit fields separated by colons.
	 */
	String STR_DEFENCE_CLOCKTIMER_FORMAT = "00:00:00";
	
	
	/**
	 * Each of these three templates holds a current value and then a maximum. STR_DEFENDER_COUNT
	 * filled with 2 and 4 reads "Cowboys 2 / 4".
	 */
	String STR_DEFENDER_COUNT = "Cowboys ~ / ~";
	String STR_DEFENDER_RANGE = "Range ~ / ~ grids";
	String STR_DENFENDER_ADDED = "One cowboy has been added to defend the ~. You can get more cowboys by upgrading your buildings.";
	String STR_RESISTANCE = "Resistance \n ~ / ~";
	String STR_UNLOCKED_ITEMS = "UNLOCKED ITEMS";
	/**
	 * The maximum range here is fixed text with no tilde, so it does not change if the range limit
	 * in the game data changes.
	 */
	String STR_UNLOCK_RANGE_REACHED = "Reached Maximum Range(5 Meters)";
	String STR_EXIT_GAME = "Are you sure you want to exit game?";
	String STR_EXIT_GAME_WITH_REWARDS = "Do you want to exit the game without adding rewards?";
	String STR_LEVEL_COMPLETE = "You have reached level ~";
	String STR_LEVEL_COUNT_REACHED = "Current Level Count Reached.";
	String STR_FARM = "Farm crops to get goods, these are needed to run businesses";
	String STR_EMPTY_SLOT = "Empty Slot";
	String STR_RESISTANCE_OF_OBJECTS = "Resistance: ~";
	/**
	 * Holds three tildes. Filled with "range", 10 and "Gems" it reads "Are you sure you want to
	 * increase range with 10 Gems?".
	 */
	String STR_UNLOCK_FEATURE = "Are you sure you want to increase ~ with ~ ~?";
	
	String STR_DELIVERING = "Delivering";
	String STR_COLLECTING = "Collecting";
	String STR_WARNING = "Warning !!";
	String STR_OBJECT_DELETE_BUSINESS_OBJ_TEXT = "You are about to resale a business. This will result in loss of revenue.";
	String STR_CANNOT_RESALE = "You can't resale this house.";
	/**
	 * One tilde, for the kind of object being resold.
	 */
	String STR_OBJECT_DELETE_COMMUNITY_OBJ_TEXT = "You are about to resale a ~. This will reduce your population count and might lead to population imbalance";
	String STR_OBJECT_DELETE_CONFIRMATION_TEXT = "Do you want to add to inventory (or) remove permanently?";
	String STR_WITHERED = "Withered";
	String STR_POPULATION_WARNING = "The current population is over-crowding beyond the total population limit. \n Buy a Townbuilding for the increasing population !!";
	String STR_INSUFFICIENT_MAXPOPULATION = "The town population is lower than the current population limit. \n Can't resale this Townbuilding !!";
	String STR_OBJECT_PLACABLE_TEXT = "Can't place here.";
	String STR_EDITMODE_POPUP = "Drag objects to place them anywhere.";
	String STR_EDIT_WRONG_MOVE = "Please place object properly";
	String STR_GEMS = "~ GEMS";
	/**
	 * Holds two tildes: the item, then the price placed before " $".
	 */
	String STR_PURCHASE_QUESTION = "Would you like to buy ~ for ~ $?";
	/**
	 * Holds three tildes: the gems still needed, the pack size, and its price before '$'.
	 */
	String STR_LESS_CASH = "You need ~ more gem(s) to make this purchase. Purchase ~ gems for ~$.";
	String STR_UNLOCK_QUESTION = "Do you want to unlock ~?";
	String STR_INSUFFICIENT_COINS = "Insufficient \n Coins";
	String STR_QUEST_COMPLETE = "Congratulations!";
	String STR_QUEST_CURRENTQUESTS = "My Quests";
	/**
	 * The tilde is followed by '%', so 40 gives "Active 40%". STR_QUEST_INFO_PROGRESS works the
	 * same way.
	 */
	String STR_QUEST_INFO_ACTIVE = "Active ~%";
	String STR_QUEST_INFO_NEWQUEST = "New Quest";
	String STR_QUEST_INFO_PROGRESS = "Progress ~%";
	String STR_QUEST_INFO_THANKS = "Thanks";
	String STR_SELECT_CROP = "Select your Crop";
	String STR_SELECT_PURCHASE = "Select your Purchase";
	String STR_ALERT_PICTUTE_SAVED_TEXT = "Picture saved to your album.";
	String STR_ALERT_PICTURE_SAVED_TITLE = "Picture Saved";
	String STR_ALERT_PICTURE_SHARED_TITLE = "Picture Shared";
	String STR_ALERT_PICTUTE_SHARED_TEXT = "Picture shared successfully to your Facebook wall.";
	String STR_MAIL_CONFORMATION_TEXT = "Your message has been sucessfully sent! We will send a note back soon";
	String STR_ALERT_QUEST_REWARD_TEXT = "Rewards";
	String STR_NOTIFICATION_ENABLE = "Are you sure you want to enable notifications?";
	String STR_NOTIFICATION_DISABLE = "Are you sure you want to disable notifications?";
	String STR_ALERT_DONE_TITLE = "Done";
	String STR_SNAPSHOT_TITLE = "SNAP SHOT";
	String STR_SNAPSHOT_IMAGEPOSTED = "Your image is posted onto facebook";
	String STR_ALERT_DAILY_REWARD_TITLE = "Daily Reward";
	/**
	 * Same text as STR_DAY.
	 */
	String STR_REWARD_DAY = "Day ~";
	String STR_TAPJOY_GEMS_ADDED = "Congratulations! you have been awarded ~ gems.";
	String STR_REWARDS = "Rewards";
	/**
	 * Holds two tildes, filled in order: the day, then the coin amount.
	 */
	String STR_REWARD_CONGRATS = "Congrats your day ~ reward is ~ coins";
	String STR_REWARD_TODAY = "Today";

	String STR_WAVE = "wave ~";
	String STR_PURCHASEOFFER = "~% Offer";
	String STR_WAVE_MESSAGE1 = "Prepare for the fight of your life. \n The zombies are here !!";
	/**
	 * Fixed labels for the two map expansion shapes.
	 */
	String STR_10_X_10 = "10 x 10 Expansion";
	String STR_MAP_EXPANSION = "L Shaped Expansion";
	String STR_MAP_EXPANSION_TITLE = "EXPAND MAP";
	
	String STR_SOCIAL_FLYING_TO = "Flying To ";
	String STR_SOCIAL_FLYING_HOME = "Flying Back Home";
	
	String STR_REQUIRES_LEVEL = "Requires Level ~ to unlock ~";
	String STR_ALERT_POPULATION_IN_BALANCE_TITLE = "Population Imbalance!";
	

	
	/**
	 * Display names for the two app markets.
	 */
	String STR_MARKET_AMAZON = "Amazon";
	String STR_MARKET_GOOGLEPLAY = "Google Play";
	
	
	String STR_MARKET_INCOMPATABLE = "This app cannot connect to Market. Your version of Market may be out of date. You can continue to use this app but you won't be able to make purchases.";
	
//Social TabStrings
	
	String STR_SOCIAL_NO_NETWORK = "Could not Connect To FairyTale server. Please try again later.";
	/**
	 * Social tab texts. The no-network message on the unnumbered line above also belongs to this
	 * group.
	 */
	String STR_SOCIAL_TITLE_VISIT_FRNDS = "Visit Friends";
	String STR_SOCIAL_NO_NEIGHBOURS = "You have not Invited any friend to be your neighbour yet. Invite friends to visit their cities and earn rewards.";
	
	String STR_FACEBOOK_HEADING = "Zombie West";
	String STR_FACEBOOK_DESCRIPTION = "Draw your guns and shoot the zombies down in a human/zombie stand-off in the wild west as you build your town to attract survivors and create a human settlement on the western frontier. ";
	/**
	 * One tilde, for the level reached.
	 */
	String STR_FACEBOOK_LEVELUP = "My town reached Level ~ in Zombie West. This means I'm getting bigger and better against zombie attacks and my town is prospering. Log in to the game and see how I have achieved this.";
	/**
	 * The escaped quotes surround the tilde with a space on each side, so "Barn Raising" gives
	 * "Completed quest \" Barn Raising \" …".
	 */
	String STR_FACEBOOK_QUEST_COMPLETE = "Completed quest \" ~ \" in Zombie West. Play the game and interact with interesting personalities living in the Zombie West town.";
	String STR_FACEBOOK_SNAP = "My big and strong Zombie West Town. Take a look at the toughest town in the wild west.";
	String STR_FACEBOOK_ZOMBIE_WAVE_WIN = "Hee Haw! Made the invading zombie horde bite dust with my quick draw shooting at Zombie West Town!";
	
	/**
	 * Same text as STR_ALERT_DAILY_REWARD_TITLE, but a separate constant.
	 */
	String STR_DAILYREWARD = "Daily Reward";
}

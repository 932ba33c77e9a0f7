/*
 * Holds fixed byte numbers, plus three int numbers in GrassSpt, that pick animations, frames,
 * modules and fill rectangles from sprite data, grouped into seven nested constant interfaces.
 * There are no methods and no mutable state; callers read a value by qualified name, such as
 * SpriteConstants.AlertSpt.MODULEID_YES, and hand it to drawing or hit-test code. Across the
 * groups, every FILLRECT name holds a negative value and every FRAME and ANIM name a positive one,
 * while MODULE names occur with both signs. Each value is a compile-time constant, so its number
 * is copied into every class that reads it, and those classes must be rebuilt after a value
 * changes.
 */
package com.quavevia.undeadfrontier;

/**
 * Declares no constants of its own, only nested interfaces, which are implicitly public and
 * static. A class that implements SpriteConstants inherits these member types and can write
 * AlertSpt.MODULEID_YES without the outer prefix. Fields declared in an interface are implicitly
 * public, static and final, so the modifiers on each line below add nothing, and writing static
 * final or final static gives the same result.
 */
public interface SpriteConstants {
  
  /**
   * Every number here must stay within the byte range of -128 to 127; a literal such as 130 would
   * not compile without a cast. The MODULE entries use both signs: -4, -8 and -1 sit alongside
   * positive IDs up to 100.
   */
  public interface UITopBarSpt{
    /**
     * The animation IDs run 2 through 6 in order, with no entry for 0 or 1 in this group.
     */
    public static final byte ANIMID_SLIDING=2;
    public static final byte ANIMID_SOCIALSETCLEAR=3;
    public static final byte ANIM_HINTLOOP_ID=4;
    public static final byte ANIMID_SCORE=5;
    public static final byte ANIMID_SNAPSHOTCLEAR=6;
    /**
     * The number in each name is the value with its sign dropped, so FILLRECT_UI_SCORE12 is -12.
     * Renumbering one of these without renaming it breaks that match.
     */
    public static final byte FILLRECT_UI_SCORE9=-9;
    public static final byte FILLRECT_UI_SCORE10=-10;
    public static final byte FILLRECT_UI_SCORE11=-11;
    public static final byte FILLRECT_UI_SCORE12=-12;
    public static final byte FILLRECT_UI_SCORE13=-13;
    public static final byte FILLRECT_UI_SCORE14=-14;
    public static final byte FILLRECT_UI_SCORE15=-15;
    /**
     * Coins, gems, zombie count, goods and buy gems take -86 to -90 in turn, hint loop and XP take
     * -83 and -84, and -85 is not used in this group.
     */
    public static final byte FILLRECT_UI_COINS_SCORE=-86;
    public static final byte FILLRECT_UI_GEMS_SCORE=-87;
    public static final byte FILLRECT_UI_ZOMBIE_COUNT=-88;
    public static final byte FILLRECT_UI_GOODS_SCORE=-89;
    public static final byte FILLRECT_UI_BUY_GEMS=-90;
    public static final byte FILLRECT_HINT_LOOP=-83;
    public static final byte FILLRECT_UI_XP_SCORE=-84;
    /**
     * A MODULE name, so its negative sign does not follow the FILLRECT rule; the same holds for
     * MODULE_BACKGROUND_CIRCLE and MODULE_EDITMODE_MSG.
     */
    public static final byte MODULE_XP_SCORE_LOADING=-4;
    public static final byte MODULE_BACKGROUND_CIRCLE=-8;
    /**
     * The settings icons fill 69 to 76, each value used once: sound, music and contact-us active
     * take 69 to 71, info inactive 72, sound and music inactive 73 and 74, facebook inactive 75,
     * and info active 76.
     */
    public static final byte MODULE_CONTACTUS_ACTIVE=71;
    public static final byte MODULE_MUSIC_ACTIVE=70;
    public static final byte MODULE_SOUND_ACTIVE=69;
    public static final byte MODULE_MUSIC_INACTIVE=74;
    public static final byte MODULE_SOUND_INACTIVE=73;
    public static final byte MODULE_SCORE_XP=24;
    public static final byte MODULE_SCORE_GOLD=25;
    public static final byte MODULE_SCORE_GOODS=23;
    public static final byte MODULE_SCORE_GEMS=22;
    public static final byte MODULE_SCORE_SCOREBAR=29;
    /**
     * Settings, social, snapshot and design modules take 2 to 5 in that order.
     */
    public static final byte MODULE_SCORE_SETTINGS=2;
    public static final byte MODULE_SCORE_SOCIAL=3;
    public static final byte MODULE_SCORE_SNAP=4;
    public static final byte MODULE_SCORE_DESIGN=5;
    public static final byte MODULE_SCORE_BUY=96;
    public static final byte MODULE_SCORE_ZOMBIE=94;
    public static final byte MODULE_SCORE_LOADINGBAR=48;
    public static final byte MODULE_ENERGYBAR=49;
    public static final byte MODULE_SCORE_ADD=50;
    public static final byte MODULE_RED_ZOMBIE_CLOCK_ID=97;
    public static final byte MODULE_GREEN_ZOMBIE_CLOCK_ID=52;
    public static final byte MODULE_DONE=51;
    public static final byte MODULE_EDITMODE_MSG=-1;
    /**
     * FRAME_SCORE_XP (2) and FRAME_XP_SCORE (48) are different numbers despite the similar names,
     * so they cannot stand in for each other.
     */
    public static final byte FRAME_SCORE_XP=2;
    /**
     * The XP, goods, coins, gems, zombie-count and HUD frames take 48 to 53 in order.
     */
    public static final byte FRAME_XP_SCORE=48;
    public static final byte FRAME_GOODS_SCORE=49;
    public static final byte FRAME_COINS_SCORE=50;
    public static final byte FRAME_GEMS_SCORE=51;
    public static final byte FRAME_ZOMBIE_COUNT=52;
    public static final byte FRAME_SCORE_HUD=53;
    public static final byte FRAME_EDITMODE_POPUP=1;
    public static final byte MODULE_XPBAR=87;
    public static final byte FRAME_SCORE_UTIL_ICONS = 26;
    /**
     * At 100 this is the largest positive value in UITopBarSpt.
     */
    public static final byte MODULE_INVENTORY = 100;
    public static final byte FRAME_HINT_LOOP = 47;
    public static final byte MODULE_INFO_INACTIVE = 72;
    public static final byte MODULE_INFO_ACTIVE = 76;
    public static final byte FRAME_UI_POPULATION=46;
    public static final byte MODULE_FACEBOOK_INACTIVE = 75;
    
  }
  
  /**
   * Many names here share a value, such as FRAME_LEVELUP and FRAME_LEVEL_UP (11) or
   * FRAME_CONTACTUS and FRAME_ALERT_CONTACT_US (40). Such aliases are interchangeable only while
   * their values match, and two equal values cannot both be case labels in one switch, since Java
   * rejects duplicate labels.
   */
  public interface AlertSpt {
    public static final byte FILL_ID=-4;
    
    /**
     * Equal to FRAME_QUEST_TASK_3 (9), so the two cannot be told apart by value.
     */
    public static final byte FRAMEID_ICON_BG=9;
    //Word Balloons
    public static final byte FRAME_TEXT1=27;
    public static final byte FRAME_TEXT2=28;
    public static final byte FRAME_TEXT3=32;
    public static final byte FRAME_WELCOME=26;
    /**
     * Equal to FRAME_DEFENCE_MODE and FRAME_ALERT_DEFENCE_MODE, all three being 2.
     */
    public static final byte FRAME_TODAY=2;
    
    /**
     * The arrow animations take 1 to 5. The new-quest and progress arrows also have fill
     * rectangles, -40 and -41, in the same order.
     */
    public static final byte ANIM_ARROW_LEFT=1;
    public static final byte ANIM_ARROW_DOWN=2;
    public static final byte ANIM_ARROW_SLANT=3;
    public static final byte ANIM_ARROW_NEWQUEST=4;
    public static final byte ANIM_ARROW_PROGRESS=5;
    
    public static final byte FILLRECT_ARROW_NEWQUEST=-40;
    public static final byte FILLRECT_ARROW_PROGRESS=-41;
    
    //Defence Mode Alert.
    public static final byte FRAME_DEFENCE_MODE=2;
    /**
     * In each defence pair the fill value is the frame value plus six, negated: frame 6 with -12
     * for NOW, 5 with -11 for LATER, and 7 with -13 for CLOSE.
     */
    public static final byte FILLRECT_DEFENCE_ALERT_NOW=-12;
    public static final byte FILLRECT_DEFENCE_ALERT_LATER=-11;
    public static final byte FRAME_DEFENCE_ALERT_NOW=6;
    public static final byte FRAME_DEFENCE_ALERT_LATER=5;
    public static final byte FRAME_DEFENCE_CLOSE=7;
    public static final byte FILLRECT_DEFENCE_CLOSE=-13;
    /**
     * Same value (2) as FRAME_DEFENCE_MODE above.
     */
    public static final byte FRAME_ALERT_DEFENCE_MODE=2;
    public static final byte FILLRECT_DEFENCE_ALERT_TIMER=-14;
    
    //Tutorial
    public static final byte FILLRECT_TUTORIAL_TEXT1=-36;
    /**
     * Holds -35, the same value as FILLRECT_EARN_TEXT further down.
     */
    public static final byte FILLRECT_TUTORIAL_TEXT2=-35;
    public static final byte FILLRECT_TUTORIAL_TEXT3=-39;
    public static final byte FILLRECT_TUTORIAL_WELCOME=-33;	
    /**
     * Holds 13, as do MODULEID_BIG_OK and MODULE_CANCEL, so all three name one module number.
     */
    public static final byte MODULE_TUTORIAL_OK=13;
    
     //Level Up
    public static final byte FRAME_LEVELUP=11;
    /**
     * FRAME_LEVELUP_WHITEBOX, FRAME_LEVEL_UP_BG and FRAME_ALERT_LEVEL_UP_BG all hold 6.
     */
    public static final byte FRAME_LEVELUP_WHITEBOX=6;
    public static final byte FRAME_LEVEL_UP=11;
    public static final byte FRAME_LEVEL_UP_BG=6;
    public static final byte FRAME_ALERT_LEVEL_UP_BG=6;
    public static final byte FILLRECT_LEVELUP24=-24;
    public static final byte FILLRECT_NEUTRAL25=-25;
    
    //Contact Us frames.
    public static final byte FRAME_CONTACTUS=40;
    public static final byte FILLRECT_CONTACTUS=-61;
    /**
     * The name, email, phone and message fields take -56 to -59, and the frame's own fill takes
     * -61. FILLRECT_ALERT_CONTACTUS_MESSAGE repeats -59.
     */
    public static final byte FILLRECT_CONTACTUS_EMAIL=-57;
    public static final byte FILLRECT_CONTACTUS_MESSAGE=-59;
    public static final byte FILLRECT_CONTACTUS_PHONE=-58;
    public static final byte FILLRECT_CONTACTUS_NAME=-56;
    public static final byte FRAME_ALERT_CONTACT_US=40;
    public static final byte FILLRECT_ALERT_CONTACTUS_MESSAGE=-59;
    
    //Daily Reward.
    public static final byte FILLRECT_DAILYREWARD22=-22;
    /**
     * Like FILLRECT_LEVELUP24 and the UI_SCORE names, the number in the name matches the value
     * with its sign dropped.
     */
    public static final byte FILLRECT_DAILYREWARD23=-23;
    public static final byte FRAME_DAILY_REWARD=10;
    public static final byte FRAME_ALERT_DAILY_REWARD=10;
    public static final byte FILLRECT_ALERT_DAILY_REWARD_TITLE=-73;
    
    //Quest Completed
    public static final byte FRAME_QUEST_COMPLETED=19;
    /**
     * Holds -31, also held by FILLRECT_ZOMBIES_COMING_TITLE.
     */
    public static final byte FILLRECT_QUEST_TITLE=-31;
    public static final byte FILLRECT_QUEST_COMPLETE=-30;
    
    //Flying To
    public static final byte FRAME_FLYING_TO=18;
    public static final byte FILLRECT_FLYING_TO=-29;
    
    //LOOSE, EARN accept.
    public static final byte FILLRECT_LOOSE_TEXT=-34;
    public static final byte FILLRECT_EARN_TEXT=-35;
    
    //Announcement
    public static final byte FRAME_ANNOUNCEMENT=36;
    
    //Quest Story And Progress.
    public static final byte FRAME_NEWQUEST=33;
    public static final byte FRAME_PROGRESS=34;
    /**
     * The three task frames take 7 to 9; FRAME_QUEST_STORY_BUBBLE also holds 7, the same as task
     * 1.
     */
    public static final byte FRAME_QUEST_TASK_1=7;
    public static final byte FRAME_QUEST_TASK_2=8;
    public static final byte FRAME_QUEST_TASK_3=9;
    public static final byte FRAME_QUEST_STORY=25;
    public static final byte FRAME_QUEST_STORY_BUBBLE=7;
    public static final byte FILLRECT_QUEST_STORY=-38;
    
    //Defence Mode Zombies fight alert.
    public static final byte FRAME_ALERT_FIGHT_NOW=36;
    /**
     * FRAME_FIGHT_NOW, FRAME_ALERT_FIGHT_NOW and FRAME_ANNOUNCEMENT all hold 36.
     */
    public static final byte FRAME_FIGHT_NOW=36;
    public static final byte FILLRECT_ZOMBIES_COMING_TITLE=-31;
    /**
     * Holds -33, the same value as FILLRECT_TUTORIAL_WELCOME.
     */
    public static final byte FILLRECT_ZOMBIES_FIGHT_NOW=-33;
    public static final byte FILLRECT_ZOMBIES_FIGHT_LATER=-32;
    
    //Defence Fight Over
    public static final byte FRAME_FIGHT_WIN=37;
    public static final byte FRAME_ALERT_FIGHT_WON=37;
    public static final byte FRAME_FIGHT_LOST=51;
    public static final byte FRAME_ALERT_FIGHT_LOST=51;
    /**
     * Holds -14, the same value as FILLRECT_DEFENCE_ALERT_TIMER.
     */
    public static final byte FILLRECT_REWARDS_TITLE=-14;
    
    public static final byte FRAME_ALERT_DEFENCE_UPGRADE=1;
    
    //Inventory Alert
    public static final byte FRAME_BUY_INVENTORY_SLOTS=54;
    public static final byte FRAME_ALERT_INVENTORY_BUY_SLOTS=54;
    public static final byte FRAME_INVENTORY_MOVE=53;
    public static final byte FRAME_ALERT_INVENTORY_MOVE=53;
    /**
     * Holds -96, the same value as FILLRECT_QUEST_ALERT_TEXT.
     */
    public static final byte FILLRECT_INVENTORY_SLOTS=-96;
    public static final byte FILLRECT_INVENTORY_MSG=-97;
    
    public static final byte FILLRECT_BUY_INVENTORY_SLOTS=-98;
    
    //Upgrade.
    public static final byte FRAME_UPGRADE_FIGHTNOW_ALPHA=13;
    
    
    //Next Slots Alert
    public static final byte FRAME_ALERT_BUY=23;
    
    //Cancel Slots Alert
    public static final byte FRAME_ALERT_BUY_CANCEL=43;
      
    
    //left Arrow
    public static final byte FRAME_ARROW_LEFT=29;
    /**
     * The four arrow states take 47 to 50: left disabled, left enabled, right disabled, then right
     * enabled.
     */
    public static final byte FRAME_LEFT_DISABLE=47;
    public static final byte FRAME_LEFT_ENABLE=48;
    
     //RightArrow
    
    public static final byte FRAME_RIGHT_DISABLE=49;
    public static final byte FRAME_RIGHT_ENABLE=50;
    
    /**
     * MODULE_XP and MODULE_POINTS both hold 15. The MODULE_UNLOCK_* names below repeat 88, 15, 30
     * and 26 for goods, XP, gems and coins.
     */
    public static final byte MODULE_COINS=26;
    public static final byte MODULE_GOODS=88;
    public static final byte MODULE_ENERGY=27;
    public static final byte MODULE_XP=15;
    public static final byte MODULE_GEMS=30;
    public static final byte MODULE_POINTS=15;
    public static final byte MODULE_REWARDS=16;
    public static final byte MODULE_COMPLETED=24;
    
     //Unlock Items Alert.
    
    public static final byte FRAME_ALERT_LEVEL_UP=11;
    /**
     * At -100 this is the lowest value in the file; FILLRECT_UNLOCK_ITEMS_LIST holds the same
     * value.
     */
    public static final byte FILLRECT_ALERT_LEVELUP=-100;
    public static final byte FILLRECT_ALERT_LEVEL_UP_TITLE=-74;
    public static final byte FILLRECT_ALERT_LEVEL_UP_UNLOKEDITEMS=-75;
   
    public static final byte FILLRECT_UNLOCK_ITEMS_LIST=-100;
    public static final byte MODULE_UNLOCK_GOODS=88;
    public static final byte MODULE_UNLOCK_XP=15;
    public static final byte MODULE_UNLOCK_GEMS=30;    
    public static final byte MODULE_UNLOCK_COINS=26;
    
    /**
     * FRAME_OK_SHARE holds the same 17, just as FRAME_YES_NO matches FRAME_ALERT_YES_NO at 16.
     */
    public static final byte FRAME_ALERT_OK_SHARE=17;
    public static final byte FILLRECT_ALERT_OK_SHARE_TITLE=-79;
    public static final byte FILLRECT_ALERT_YES_NO_TITLE=-78;
    public static final byte MODULE_SHARE=36;
    public static final byte MODULE_OK=37;
    
    public static final byte FRAME_ALERT_YES_NO=16;
    
    public static final byte FRAME_ALERT_NEUTRAL=12;
    public static final byte FRAME_NEUTRAL=12;
    public static final byte FILLRECT_ALERT_NUTRAL_TITLE=-76;
    
     //Quest Alert.
    
    public static final byte FILLRECT_QUEST_ALERT_TITLE=-80;
    public static final byte FILLRECT_QUEST_ALERT_IMAGE=-95;
    public static final byte FILLRECT_QUEST_ALERT_TEXT=-96;
    
    //Quest Dialog
    public static final byte FILLRECT_QUESTS_LIST_TITLE=-62;
    public static final byte FILLRECT_QUESTS_REWARDS_TEXT=-70;
    public static final byte FILLRECT_QUESTS_MSG_DESCRIPTION=-65;
    public static final byte FILLRECT_QUESTS_ICON=-68;
    public static final byte FILLRECT_QUESTS_DESCRIPTION=-67;
    public static final byte FILLRECT_QUESTS_DESC_PERCENTAGE=-66;
    
    public static final byte FRAME_QUESTS_DESC_BACKGROUND=42;
    /**
     * The list frames do not follow the number in their names: list 1 is 45, list 2 is 44, list 3
     * is 41 and list 4 is 46.
     */
    public static final byte FRAME_MYQUESTS_LIST_3=41;
    public static final byte FRAME_MYQUESTS_LIST_2=44;
    public static final byte FRAME_MYQUESTS_LIST_1=45;
    public static final byte FRAME_MYQUESTS_LIST_4=46;
    
    //Map Expansion Alert.
    public static final byte FRAME_MAP_EXPANSION=24;
    public static final byte FRAME_ALERT_MAP_EXPANSION=24;
    public static final byte FILLRECT_MAP_EXPANSIONTXT=-69;
    /**
     * The map expansion fills take -82 for coins, -83 for text and -84 for gems; -83 and -84 also
     * occur in UITopBarSpt, which is a separate group.
     */
    public static final byte FILLRECT_MAP_EXPANSION_TEXT=-83;
    public static final byte FILLRECT_MAP_EXPANSION_COINS_BUY=-82;
    public static final byte FILLRECT_MAP_EXPANSION_GEMS_BUY=-84;
    public static final byte MODULEID_MAP_COINS_BUY=47;
    public static final byte MODULEID_MAP_CASH_BUY=48;
    
    /**
     * MODULEID_CLOSE holds 58, the same as MODULE_NEXT, while MODULE_CLOSE holds 36, the same as
     * MODULEID_SHARE and MODULE_SHARE, so the two close names give different modules.
     */
    public static final byte MODULEID_CANCEL=32;
    public static final byte MODULEID_BUY=34;
    public static final byte MODULEID_COINS=26;
    public static final byte MODULEID_BIG_OK=13;
    public static final byte MODULEID_SMALL_OK=37;
    public static final byte MODULEID_YES=31;
    public static final byte MODULEID_SHARE=36;
    public static final byte MODULEID_NO=33;
    public static final byte MODULEID_CLOSE=58;
    /**
     * These MODULE names carry negative values (-51, -50, -42), unlike the button modules around
     * them.
     */
    public static final byte MODULE_TITLE_ANNOUNCEMENTS=-51;
    public static final byte MODULE_OFFERS_TEXT=-50;
    public static final byte MODULE_OFFER_DESCRIPTION=-42;
    public static final byte MODULE_CLOSE=36;
    public static final byte MODULE_READSTORY=55;
    public static final byte MODULE_SHOWME=68;
    public static final byte MODULE_NEXT=58;
    public static final byte MODULE_CANCEL=13;
    
    /**
     * Five modules take 83 to 87: active arrow 83, inactive arrow 84, inactive circle 85, active
     * circle 86 and disable button 87.
     */
    public static final byte MODULE_DISABLE_BUTTON=87;
    public static final byte MODULE_ACTIVE_ARROW=83;
    public static final byte MODULE_ACTIVE_CIRCLE=86;
    public static final byte MODULE_INACTIVE_ARROW=84;
    public static final byte MODULE_INACTIVE_CIRCLE=85;
    
    public static final byte MODULEID_MAP_TILE=73;
    public static final byte MODULE_INVENTORY_BUTTON=55;
    public static final byte MODULE_INVENTORY_CANCEL=97;
    public static final byte FRAME_OK_SHARE=17;
    public static final byte FRAME_OK_BUY=43;
    public static final byte FRAME_YES_NO=16;
    public static final byte FRAME_CONTACT_US=40;
    /**
     * Holds 1, the same value as FRAME_ALERT_DEFENCE_UPGRADE.
     */
    public static final byte FRAME_VALUE=1;
    
    /**
     * The number in each name again matches the value with its sign dropped: -28 and -27.
     */
    public static final byte FILLRECT_OKSHARE28=-28;
    public static final byte FILLRECT_YESNO27=-27;
    
  }
  
  /**
   * The only group typed int rather than byte. Because the values are constants in byte range,
   * they still assign to a byte without a cast.
   */
  public interface GrassSpt{
           public static final int FRAME_PLAYABLE1=1;
           public static final int FRAME_PLAYABLE2=2;
           public static final int FRAME_LOCKED=3;
  }
  
  /**
   * The four road modules take 1 to 4.
   */
  public interface RoadSpt{
           public final static byte MODULEID_ROAD=1;
           public static final byte MODULEID_TEMPROAD=2;
           public static final byte MODULEID_DEBUGROAD=3;
           public static final byte MODULEID_DEFENDER_RANGE=4;
  }
  
  /**
   * The repair, defender, range and alpha upgrade frames take 9 to 12 in order.
   */
  public interface UpgradeSpt{
    public static final byte FRAME_UPGRADE_REPAIRE=9;
    public static final byte FRAME_UPGRADE_DEFENDER=10;
    public static final byte FRAME_UPGRADE_RANGE=11;
    public static final byte FRAME_UPGRADE_ALPHA=12;
    public static final byte FRAME_DEFENCE_UPGRADE=1;
    
    /**
     * The number in each name matches the value with its sign dropped. In the run -42 to -52, only
     * -47 has no name.
     */
    public static final byte FILLRECT_UPGRADE42=-42;
    public static final byte FILLRECT_UPGRADE43=-43;
    public static final byte FILLRECT_UPGRADE44=-44;
    public static final byte FILLRECT_UPGRADE45=-45;
    public static final byte FILLRECT_UPGRADE46=-46;
    public static final byte FILLRECT_UPGRADE48=-48;
    public static final byte FILLRECT_UPGRADE49=-49;
    public static final byte FILLRECT_UPGRADE50=-50;
    public static final byte FILLRECT_UPGRADE51=-51;
    public static final byte FILLRECT_UPGRADE52=-52;
    public static final byte FILLRECT_UPGRADE9=-9;
    public static final byte FILLRECT_UPGRADE62=-62;
    
    /**
     * Unlike their neighbours, these cost fills carry no number in their names: -21, -55 and -56.
     */
    public static final byte FILLRECT_ADDDEFENDER_COST=-21;
    public static final byte FILLRECT_ADDRANGE_COST=-55;
    public static final byte FILLRECT_ADDRESISTANCE_COST=-56;
    
    public static final byte FRAME_UPGRADE_BAR_ALPHA=14;
    
    /**
     * The disabled buy module (16) is one above the enabled one (15) below.
     */
    public static final byte MODULE_UPGRADE_BUYDIS=16;
    
    
    
    public static final byte MODULE_UPGRADE_BUYEN=15;
    public static final byte MODULE_UPGRADE_TIMER=52;
    
     
    public static final byte MODULE_UPGRADE_COINS=13;
    public static final byte MODULE_UPGRADE_CANCEL=58;
    public static final byte MODULE_UPGRADE_CASH=59;
    
     
    public static final byte FILLRECT_UPGRADE_TITLE=-30;
    
    /**
     * FILLRECT_UPGRADE1 to 4 hold -1 to -4, matching their names.
     */
    public static final byte FILLRECT_UPGRADE1=-1;
    public static final byte FILLRECT_UPGRADE2=-2;
    public static final byte FILLRECT_UPGRADE3=-3;
    public static final byte FILLRECT_UPGRADE4=-4;
    
    
  }
  
  /**
   * Every number here must stay within the byte range of -128 to 127.
   */
  public interface StoreSpt{
    
    public static final byte FILLRECT_UI_STORE_XP=-50;
    public static final byte MODULE_UI_STORE_ANNOUNCEMENTS=71;   
  
    /**
     * The leading zero makes 01 an octal literal; it is still 1, but a literal such as 08 would
     * not compile.
     */
    public final static byte FRAME_UI_BACKGROUND=01;
    public final static byte FILLRECT_UI_STORE3=-3;
    public static final byte FILLRECT_UI_STORE30=-30;
    public final static byte FILLRECT_UI_STORE29=-29;
    public final static byte FILLRECT_UI_STORE1=-1;
    public final static byte FILLRECT_UI_STORE2=-2;
    
    public final static byte FILLRECT_UI_STORE4=-4;
    /**
     * Holds 4, the same value as FRAME_UI_ENTITYICON_FADEOUT_FRAME.
     */
    public final static byte FRAME_UI_ALL=4;
    
    public final static byte FRAME_UI_CROPS=11;
    public final static byte FRAME_UI_BG_CROPS=44;
    public final static byte FRAME_UI_ANIMALS=9;
    public final static byte FILLRECT_UI_STORE5=-5;
    public final static byte FRAME_UI_HOUSES=10;
    
    public static final byte FRAME_UI_LOCK_FRAME=49;
    /**
     * The icon background, fade-in and fade-out frames take 2, 3 and 4.
     */
    public static final byte FRAME_UI_ENTITYTICONS_BACKGROUND = 2;
    public static final byte FRAME_UI_ENTITYICON_FADEIN_FRAME = 3;
    public static final byte FRAME_UI_ENTITYICON_FADEOUT_FRAME = 4;
    
    /**
     * In these enable and disable pairs the enabled value is not always the lower one: cost bar
     * 22/23, cost 27/28, clock 30/31, but small gems 51 enabled with 52 disabled, top arrow 16/39
     * and bottom arrow 40 enabled with 15 disabled.
     */
    public final static byte FRAME_UI_COSTBAR_ENABLE=22;
    public final static byte FRAME_UI_COSTBAR_DISABLE=23;
    public final static byte FILLRECT_UI_STORE8=-8;
    public final static byte FILLRECT_UI_STORE9=-9;
    public final static byte FILLRECT_UI_STORE10=-10;
    public final static byte FILLRECT_UI_STORE11=-11;
    public final static byte FRAME_UI_CLOCK_DISABLE=31;
    public final static byte FILLRECT_UI_STORE15=-15;
    public final static byte FILLRECT_UI_STORE16=-16;
    public final static byte FRAME_UI_GEMS_DISABLE_SMALL=52;
    public final static byte FRAME_UI_GEMS_ENABLE_SMALL=51;
    public final static byte FILLRECT_UI_STORE19=-19;
    public final static byte FILLRECT_UI_STORE20=-20;
    public final static byte FILLRECT_UI_STORE21=-21;
    public final static byte FILLRECT_UI_STORE22=-22;
    public final static byte FILLRECT_BUY_MORE_SLOTS=-35;
    
    public static final byte FILLRECT_WHITEBOX_COUNT_OBJECTAREA=-36;
    public static final byte FILLRECT_WHITEBOX_OBJECTAREA=-37;
    
    /**
     * The inventory frame, white-box count and white box take 55, 56 and 57.
     */
    public static final byte FRAME_UI_INVENTORY=55;
    
    public static final byte FRAME_UI_INVENTORY_WHITEBOX = 57;
    
    public static final byte FRAME_UI_INVENTORY_WHITEBOX_COUNT = 56;
    
    public final static byte FRAME_UI_XP=50;
    public final static byte FRAME_UI_ARROW_TOP_ENABLE=16;
    public final static byte FRAME_UI_COMMUNITY=42;
    public final static byte FRAME_UI_TOWERS=53;
    public final static byte FRAME_UI_TAB_DISABLE=21;
    public final static byte FRAME_UI_ARROW_TOP_DISABLE=39;
    public final static byte FRAME_UI_BUISINESS=12;
    public final static byte FRAME_UI_GEMS_ENABLE=47;
    public static final byte FRAME_UI_FREEGEMS=54;
    
    public final static byte FRAME_UI_DECORS=13;
    public final static byte FRAME_UI_PURCHASE=34;
    public final static byte FRAME_UI_COST_ENABLE=27;
    public final static byte FRAME_UI_COST_DISABLE=28;
    public final static byte FRAME_UI_CLOCK_ENABLE=30;
  
    
    public final static byte FRAME_UI_TREES=14;
    public final static byte FRAME_UI_GOODS_ENABLE=48;
    public final static byte FRAME_UI_LOCK=29;
    public final static byte FRAME_UI_ARROW_BOTTOM_DISABLE=15;
    public final static byte FRAME_UI_ARROW_BOTTOM_ENABLE=40;
    public final static byte FRAME_UI_STORE=43;
    public final static byte FRAME_UI_CLOSE=8;
    public final static byte FRAME_UI_SEPERATOR=19;
    public final static byte FRAME_UI_WHITEBOX_FRAME=18;
    public final static byte FRAME_UI_WHITEBOX_FRAME_PURCHASES=46;
    
    /**
     * MODULE names with negative values, -82 and -85.
     */
    public final static byte MODULE_POPULATION_TITLE=-82;
    public final static byte MODULE_POPULATION_TEXT=-85;
  }
  
  /**
   * Every number here must stay within the byte range of -128 to 127.
   */
  public interface MenuUISpt{
    
    public final static byte ANIM_LOADINGBAR=1;
    public final static byte ANIM_LOADINGBAR_BUILDING=2;
    public static final byte ANIM_LENGTH_BUILDING_LOADINGBAR=32;
    
    public final static byte FRAME_NEWCROP=4;
    public final static byte FRAME_OPTION2_CROPMENU=5;
    public final static byte FRAME_OPTION1_CROPMENU=6;
    /**
     * A positive MODULE value, while MODULE_OPTION3_STR below holds -17.
     */
    public final static byte MODULE_OPTION3_CROPMENU=14;
    public final static byte FRAME_ACCEPTOBJECT=1;
    public final static byte FRAME_LOADINGBAR=2;
    public final static byte MODULE_PLOW=34;
    public final static byte MODULE_RESTOCK=35;
    public final static byte FRAME_CROPMENU=23;
    public final static byte MODULE_COLLECT_COINS=17;
    public final static byte MODULE_COLLECT_GOODS=29;
    public final static byte MODULE_HEALTH_BG=36;
    public final static byte MODULE_HEALTH_GREEN=37;
    public final static byte MODULE_HEALTH_RED=38;
    /**
     * Holds 25, while AlertSpt.MODULE_XP holds 15. A class that implements both interfaces must
     * qualify the name, since the bare name would be ambiguous.
     */
    public final static byte MODULE_XP=25;
    public final static byte MODULE_XP_SMALL=23;
    public final static byte MODULE_GOODS=31;
    public final static byte MODULE_ENERGY=28;
    /**
     * Each alpha module is one below its plain module: coins 19/18, cash 22/21, XP 25/24, goods
     * 31/30 and energy 28/27.
     */
    public final static byte MODULE_COINS=19;
    public static final byte MODULE_CASH=22;
    public static final byte MODULE_ALPHA_COINS=18;
    
    public static final byte MODULE_REPAIR_COST=20;
    public static final byte MODULE_ALPHA_XP=24;    
    public static final byte MODULE_ALPHA_GOODS=30;
    public static final byte MODULE_ALPHA_ENERGY=27;
    public static final byte MODULE_ALPHA_CASH=21;
    public static final byte FRAME_REPAIR=26;
    /**
     * The octal literals -01, -02 and 03 still give -1, -2 and 3.
     */
    public static final byte MODULE_COLLECT_ICON=-01;
    public static final byte MODULE_COLLECT_TEXT=-02;
    public static final byte FRAME_EMPTY_COLLECT=03;
    /**
     * Holds -12, the same value as MODULE_CROPMENU_LABEL.
     */
    public static final byte MODULE_REPAIR_LABEL=-12;
    public static final byte MODULE_REPEAT_CROPICON=-10;
    /**
     * Holds -17, the same value as MODULE_TIMERBOX_LABEL.
     */
    public static final byte MODULE_OPTION3_STR=-17;
    public static final byte MODULE_OPTION2_STR=-11;
    public static final byte MODULE_OPTION2_WITHERED_STR=-23;
    public static final byte MODULE_PLANT_CROPICON=-15;
    public static final byte MODULE_REPAIR_IN=-19;
    public static final byte FRAME_CROPNEWCROPMENU=11;
    public static final byte MODULE_TIMERBOX_TIMER=-18;
    public static final byte MODULE_TIMERBOX_LABEL=-17;
    public static final byte FRAME_TIMER_SPEEDUP=24;
    public static final byte MODULE_TIMER_SPEEDUP_VALUE=-16;
    public static final byte MODULE_TIMER_SPEEDUP_TIMER=-14;
    public static final byte MODULE_TIMER_SPEEDUP_LABEL=-13;
    public static final byte MODULE_CROPMENU_LABEL=-12;
    public static final byte MODULE_LOADINGBARTEXT=-9;
    public static final byte FRAME_CROPPLANTMENU = 27;
    /**
     * Holds 6, the same value as FRAME_OPTION1_CROPMENU.
     */
    public static final byte FRAME_SPEEDUP=6;
    public static final byte FRAME_TIMERBOX=25;
    public static final byte FRAME_WITHERED_MENU=30;
    public static final byte MODULE_WITHERED_CROPCOST=-22;
    public static final byte MODULE_WITHERED_CROPICON=-24;
    public static final byte MODULE_TIMER_REPAIR_VALUE=-25; 
    /**
     * A positive module, while its companion MODULE_TIMER_REPAIR_VALUE above holds -25.
     */
    public static final byte MODULE_TIMER_REPAIR=62; 
    public static final byte MODULE_TIMER_SPEEDUP_TEXT=-15;
    
    public static final byte FRAME_SCORE_EDITMODE = 32;
    /**
     * The edit buttons take 39 for cancel, 40 for rotate and 41 for ok.
     */
    public static final byte MODULE_UI_EDIT_CANCEL = 39;
    public static final byte MODULE_UI_EDIT_OK = 41;
    public static final byte MODULE_UI_EDIT_ROTATE = 40;
    public static final byte MODULE_ADD_DEFENDER=-20;
    /**
     * Each health set keeps the order background, green, red: 36 to 38 for the general bar, 49 to
     * 51 for houses and 46 to 48 for zombies.
     */
    public static final byte MODULE_HOUSE_HEALTH_BG=49;
    public static final byte MODULE_HOUSE_HEALTH_GREEN=50;
    public static final byte MODULE_HOUSE_HEALTH_RED=51;
    public static final byte FRAME_ADD_DEFENDER = 28;
    public static final byte FRAME_DISABLE_OPTION=29;
    
    public static final byte MODULE_ZOMBIE_HEALTH_BG=46;
    public static final byte MODULE_ZOMBIE_HEALTH_GREEN=47;
    public static final byte MODULE_ZOMBIE_HEALTH_RED=48;
    
    
  }
  
  
}

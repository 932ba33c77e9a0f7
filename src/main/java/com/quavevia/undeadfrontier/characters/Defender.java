/*
 * Holds the state of one defender character on a building: its gun, damage per bullet, shooting
 * angle, targeted zombie index and the XCubeAnimation that draws it. The constructor stores the
 * gun, derives damage from it, then builds the animation through setDefenderAnim. Later calls to
 * setDefenderAnim switch between walking and shooting, and setState tunes the animation's FPS,
 * displacement and loop count for each state. Position, centre and size are read from the current
 * animation frame, so currAnim must be non-null before those getters run. Shooting angles map to
 * 10-degree animation buckets, and angles past 180 reuse a mirrored bucket.
 */
package com.quavevia.undeadfrontier.characters;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Defender contains the Defender (player) State and Related modules
 * 
 */
public class Defender implements GameConstants{
	private Game game;
	/**
	 * Gun ids run from 0 to 9, matching this count of ten.
	 */
	public static final byte GUN_COUNT=10;
	public static final byte GUN_ARM=0;
	public static final byte GUN_PISTOL=1;
	public static final byte GUN_STUN=2;
	public static final byte GUN_MISSION=3;
	public static final byte GUN_SHORT_BARREL=4;
	public static final byte GUN_LONG_BARREL=5;
	public static final byte GUN_PEN_GUN=6;
	public static final byte GUN_SNIPER=7;
	public static final byte GUN_LONG_SNIPER=8;
	public static final byte GUN_SHORT_SNIPER=9;
	
	public static final int ANGLE_RANGE_1=23;
	public static final int ANGLE_RANGE_2=45;
	public static final int ANGLE_RANGE_3=68;
	public static final int ANGLE_RANGE_4=180;
	public static final int ANGLE_DEFAULT=0;
	
	public static final byte GROUND_FLOOR=0;
	public static final byte FIRST_FLOOR=1;
	public static final byte SECOND_FLOOR=2;
	public static final byte THIRD_FLOOR=3;
	
	/**
	 * ANIM_WALKING and ANIM_SHOOTING are request codes for setDefenderAnim, while the left and
	 * right walking values are animation IDs given to setAnimIDList; ANIM_SHOOTING shares the
	 * value 1 with ANIM_SHOOTING_0.
	 */
	public static final byte ANIM_WALKING			= 0;
	public static final byte ANIM_WALKING_LEFT		= 20;
	public static final byte ANIM_WALKING_RIGHT		= 21; 
	public static final byte ANIM_SHOOTING			= 1;

	/**
	 * One shooting animation ID per 10-degree bucket from 0 to 180; getShootingAnimId picks among
	 * them.
	 */
	public static final byte ANIM_SHOOTING_0 = 1;
	public static final byte ANIM_SHOOTING_10 = 2;
	public static final byte ANIM_SHOOTING_20 = 3;
	public static final byte ANIM_SHOOTING_30 = 4;
	public static final byte ANIM_SHOOTING_40 = 5;
	public static final byte ANIM_SHOOTING_50 = 6;
	public static final byte ANIM_SHOOTING_60 = 7;
	public static final byte ANIM_SHOOTING_70 = 8;
	public static final byte ANIM_SHOOTING_80 = 9;
	public static final byte ANIM_SHOOTING_90 = 10;
	public static final byte ANIM_SHOOTING_100 = 11;
	public static final byte ANIM_SHOOTING_110 = 12;
	public static final byte ANIM_SHOOTING_120 = 13;
	public static final byte ANIM_SHOOTING_130 = 14;
	public static final byte ANIM_SHOOTING_140 = 15;
	public static final byte ANIM_SHOOTING_150 = 16;
	public static final byte ANIM_SHOOTING_160 = 17;
	public static final byte ANIM_SHOOTING_170 = 18;
	public static final byte ANIM_SHOOTING_180 = 19;
	
	private byte gunType=GUN_ARM;
	
	/**
	 * Damage per bullet, set by updateHurtRatio; it stays 0 if the gun id passed there falls
	 * outside 0 to 9.
	 */
	private byte ZOMBIE_HURT_PER_BULLET=0;
	
	
	//State
	private byte state;
	public static final byte STATE_WALKING			= 0;
	public static final byte STATE_ZOMBIE_ALERT		= 1;
	public static final byte STATE_SHOOTING			= 2;
	
	private XCubeAnimation currAnim	= null;
	
	/** character Angle */
	private int shootingAngle;

	/**
	 * Only stored and returned by its setter and getter here.
	 */
	private int tempShootingAngle;
	
	
	
	/**zombie To Attack*/
	private int zombieToAttack;
	/**
	 * Written by setGunRange, but getGunRange ignores it and returns 200.
	 */
	private int gunRange;
	
	private int floor;
	
	public Defender(Game game,PlacableObject pObj, byte gun,byte anim, int angle) {
		this.game=game;
		this.gunType=gun;
		// -1 marks that no zombie is targeted.
		zombieToAttack=-1;//out of range  
		setShootingAngle(angle);

		updateHurtRatio(gun);
		// gunType is already assigned, which matters because the first-time branch of
		// setDefenderAnim calls setState(STATE_WALKING), whose FPS is taken from gunType.
		setDefenderAnim(anim,pObj,0);
	}
	
	/**
	 * Damage grows by 5 per gun id, i.e. 5 + 5 * gun, so GUN_SNIPER (7) gives 40; an unknown id
	 * keeps the previous value. gunType is not changed here, so the walking FPS still follows the
	 * constructor's gun.
	 */
	public void updateHurtRatio(byte gun){
		switch(gun){
		case GUN_ARM:
			ZOMBIE_HURT_PER_BULLET=5;
			break;
		case GUN_PISTOL:
			ZOMBIE_HURT_PER_BULLET=10;
			break;
		case GUN_STUN:
			ZOMBIE_HURT_PER_BULLET=15;
			break;
		case GUN_MISSION:
			ZOMBIE_HURT_PER_BULLET=20;
			break;
		case GUN_SHORT_BARREL:
			ZOMBIE_HURT_PER_BULLET=25;
			break;
		case GUN_LONG_BARREL:
			ZOMBIE_HURT_PER_BULLET=30;
			break;
		case GUN_PEN_GUN:
			ZOMBIE_HURT_PER_BULLET=35;
			break;
		case GUN_SNIPER:
			ZOMBIE_HURT_PER_BULLET=40;
			break;
		case GUN_LONG_SNIPER:
			ZOMBIE_HURT_PER_BULLET=45;
			break;
		case GUN_SHORT_SNIPER:
			ZOMBIE_HURT_PER_BULLET=50;
			break;
		}
	}

	/**
	 * @param currAnim the currAnim to set
	 */
	public void setCurrAnim(XCubeAnimation currAnim) {
		this.currAnim = currAnim;
	}
	
	/**
	 * @return the currAnim
	 */
	public XCubeAnimation getCurrAnim() {
		return currAnim;
	}

	/**
	 * Reset Animation on Render to NULL;
	 */
	public void resetCurrAnim() {
		currAnim=null;
	}


	/**
	 * set Position of Defender animation
	 * @param x  position x
	 * @param y  position y
	 */
	public void setPostion(int x,int y){
		currAnim.setPosX(x);
		currAnim.setPosY(y);
	}
	
	/**
	 * Returns the top-left of the current frame, truncated to ints.
	 */
	public Point getPosition(){
		Point retPt=new Point((int)(currAnim.getFrameX()),
				(int)(currAnim.getFrameY()));
		return retPt;
	}
	
	/**
	 * @return Defender Center X
	 */
	public int getCenterX() {
		// Left edge plus half the width, with integer halving: frame x 100 and width 51 give 125.
		return (int)(currAnim.getFrameX()+(getWidth()/2));
	}

	/**
	 * @return Defender Center Y  
	 */
	public int getCenterY() {
		return (int)(currAnim.getFrameY()+(getHeight()/2));
	}
	
	public int getRadius(){
		// Fixed at 70, whatever the gun or animation.
		return 70;
	}
	
	public int getWidth(){
		// Width and height always come from frame 1 of the sprite decoder, whatever frame is
		// showing.
		return currAnim.getXCubeSprite().getDecoder().getFrameWidth(1);
	}
	
	public int getHeight(){
		return currAnim.getXCubeSprite().getDecoder().getFrameHeight(1);
	}

	/**
	 * @param zombieIndxToAnimate the zombieToAttack to set
	 */
	public void setZombieToAttack(int zombieIndxToAnimate) {
		this.zombieToAttack = zombieIndxToAnimate;
	}

	/**
	 * @return the zombieToAttack
	 */
	public int getZombietoAttack() {
		return zombieToAttack;
	}
	
	/**
	 * Getting Hurt Ratio per Bullet
	 * @return Hurt to Zombie Per round
	 */
	public byte getGunPower(){
		return ZOMBIE_HURT_PER_BULLET;
	}
	
	/**
	 * @param state the state to set
	 */
	public void setState(byte state) {
		// The field is stored first, so an unknown state only changes the field. Walking loops
		// forever at the gun's FPS; alert loops forever at 512; shooting sets FPS -1, zero
		// displacement and a single loop.
		this.state = state;
		switch(state){
		case STATE_WALKING:
			getCurrAnim().setFPS(getFpsOnGunModel());
			getCurrAnim().resetZeroDisplacement();
			getCurrAnim().setLoopCount(-1);				//Infinite
			break;
		case STATE_ZOMBIE_ALERT:
			getCurrAnim().setFPS(512);
			getCurrAnim().resetZeroDisplacement();
			getCurrAnim().setLoopCount(-1);				//Infinite
			break;
		case STATE_SHOOTING:
			getCurrAnim().setFPS(-1);
			getCurrAnim().setZeroDisplacement();
			getCurrAnim().setLoopCount(1);
			break;
		}
	}
	
	private int getFpsOnGunModel(){
		// Unknown guns fall back to 12; known ones give 10 + 4 * gun, so GUN_PISTOL (1) gives 14.
		int retFPS=12;
		switch(this.gunType){
		case GUN_ARM:
			retFPS=10;
			break;
		case GUN_PISTOL:
			retFPS=14;
			break;
		case GUN_STUN:
			retFPS=18;
			break;
		case GUN_MISSION:
			retFPS=22;
			break;
		case GUN_SHORT_BARREL:
			retFPS=26;
			break;
		case GUN_LONG_BARREL:
			retFPS=30;
			break;
		case GUN_PEN_GUN:
			retFPS=34;
			break;
		case GUN_SNIPER:
			retFPS=38;
			break;
		case GUN_LONG_SNIPER:
			retFPS=42;
			break;
		case GUN_SHORT_SNIPER:
			retFPS=46;
			break;
		}
		return retFPS;
	}
	

	/**
	 * @return the state
	 */
	public byte getState() {
		return state;
	}
	
	/**
	 * @param gunRange the gunRange to set
	 */
	public void setGunRange(int gunRange) {
		this.gunRange = gunRange;
	}

	/**
	 * @return the gun range (fixed)
	 */
	public int getGunRange() {
		return 200;
	}

	/**Rotate Defender At particular Angle*/
	public void setShootingAngle(int shootingAngle) {
		this.shootingAngle= shootingAngle;
	}
	
	/**Get Shooting angle*/
	public int getShootingAngle(){
		return shootingAngle;
	}

	public void setTempShootingAngle(int tempShootingAngle) {
		this.tempShootingAngle=tempShootingAngle;
	}
	
	public int getTempShootingAngle(){
		return tempShootingAngle;
	}
	/**
	 * Reads the building's floor count through the decoder chosen by group index. Towers and
	 * unknown groups leave the count at 0 and return 0. Otherwise the count only has to be
	 * positive, and the result depends on the parity of the floor argument alone: floor 4 gives
	 * GROUND_FLOOR and floor 3 gives FIRST_FLOOR. The game parameter hides the field of the same
	 * name.
	 */
	public byte getFloor(Game game,PlacableObject pObj,int floor){
		int floorCount=0;
		House house;
		Business business;
		TownBuildings town;
		// group index: 0 = house, 2 = business, 6 = town building, 12 = tower
		switch(pObj.getEntityGroupIndex()){
		case 0:
			house=game.gLoading.giDecoder.getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
			floorCount=house.getFloorCount();
			break;
		case 2:
			business=game.gLoading.giDecoder.getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
			floorCount=business.getFloorCount();
			break;
		case 6:
			town=game.gLoading.giDecoder.getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
			floorCount=town.getFloorCount();
			break;
		case 12:
			game.gLoading.giDecoder.getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
			floorCount=0;
			break;
		}
		
		if(floorCount<=0){
			return 0;
		}
			
		if(floor%2==0 ){//it is Even Number
			return GROUND_FLOOR;
		}else{
			return FIRST_FLOOR;
		}
	}
	
	/**
	 * On the first call, when currAnim is null and the down sprite is loaded, this builds the
	 * animation at pObj's draw position, registers the walking right and left IDs and enters
	 * walking; anim and rotValue are not used then. On later calls pObj is not used: ANIM_WALKING
	 * resets the animation ID, and ANIM_SHOOTING picks the ID from rotValue before entering
	 * shooting.
	 */
	public void setDefenderAnim(int anim,PlacableObject pObj,int rotValue)  {
		//Loading Defend Anim First time
		 if(getCurrAnim()==null && game.gManager.gameDefence.defenderDownSprite!=null){
			 XCubeAnimation retAnim=new XCubeAnimation(game.gManager.gameDefence.defenderDownSprite, -1, 
					 pObj.getDrawX(), pObj.getDrawY(), -1, -1, -1, 
					 (byte)0,true);
			 retAnim.setAnimIDList(ANIM_WALKING_RIGHT,-1,ANIM_WALKING_LEFT,-1);
			 setCurrAnim(retAnim);
			 setState(STATE_WALKING);
		 }else{
			 XCubeAnimation defenderAnim=getCurrAnim();
			 
			 //Setting Animation From Given Value (ANIM_WALKING, ANIM_SHOOTING)
			if(anim==ANIM_WALKING){
				defenderAnim.resetAnimID();
				setState(STATE_WALKING);
			}else if(anim==ANIM_SHOOTING){
				setShootingAnim(rotValue);
				setState(STATE_SHOOTING);
			}
			// Runs for every anim value in this branch, including codes that match neither case.
			defenderAnim.setAnimationState((byte)1);
		 }
		 
	}
	
	public void setShootingAnim(int rotValue){
		XCubeAnimation animate=getCurrAnim();
		
		// The ID comes from the folded angle, and the flip restores the side: 270 uses the 90
		// bucket with flip 1.
		animate.setAnimID(getShootingAnimId(rotValue));
		// angles past 180 reuse the mirrored animation
		if(rotValue>180){
			animate.setHyperFlip((byte)1);
		}else{
			animate.setHyperFlip((byte)0);
		}
	}
	
	/**
	 * Angles above 180 fold to 360 minus the angle, so 350 becomes 10 and gives ANIM_SHOOTING_10.
	 * Each 10-degree bucket maps to floor(angle / 10) + 1, and exactly 180 gives
	 * ANIM_SHOOTING_180. Negative results, such as -5 or 400 folded to -40, match no range and
	 * return -1.
	 */
	private byte getShootingAnimId(int rotValue){
		if(rotValue>180){//Taking Absolute
			rotValue=360-rotValue;
		}
		
		byte retAnim=-1;
		if(rotValue>=0 && rotValue<10){
			retAnim=ANIM_SHOOTING_0;
		}else if(rotValue>=10 && rotValue<20){
			retAnim=ANIM_SHOOTING_10;
		}else if(rotValue>=20 && rotValue<30){
			retAnim=ANIM_SHOOTING_20;
		}else if(rotValue>=30 && rotValue<40){
			retAnim=ANIM_SHOOTING_30;
		}else if(rotValue>=40 && rotValue<50){
			retAnim=ANIM_SHOOTING_40;
		}else if(rotValue>=50 && rotValue<60){
			retAnim=ANIM_SHOOTING_50;
		}else if(rotValue>=60 && rotValue<70){
			retAnim=ANIM_SHOOTING_60;
		}else if(rotValue>=70 && rotValue<80){
			retAnim=ANIM_SHOOTING_70;
		}else if(rotValue>=80 && rotValue<90){
			retAnim=ANIM_SHOOTING_80;
		}else if(rotValue>=90 && rotValue<100){
			retAnim=ANIM_SHOOTING_90;
		}else if(rotValue>=100 && rotValue<110){
			retAnim=ANIM_SHOOTING_100;
		}else if(rotValue>=110 && rotValue<120){
			retAnim=ANIM_SHOOTING_110;
		}else if(rotValue>=120 && rotValue<130){
			retAnim=ANIM_SHOOTING_120;
		}else if(rotValue>=130 && rotValue<140){
			retAnim=ANIM_SHOOTING_130;
		}else if(rotValue>=140 && rotValue<150){
			retAnim=ANIM_SHOOTING_140;
		}else if(rotValue>=150 && rotValue<160){
			retAnim=ANIM_SHOOTING_150;
		}else if(rotValue>=160 && rotValue<170){
			retAnim=ANIM_SHOOTING_160;
		}else if(rotValue>=170 && rotValue<180){
			retAnim=ANIM_SHOOTING_170;
		}else if(rotValue>=180 && rotValue<190){
			retAnim=ANIM_SHOOTING_180;
		}
		
		return retAnim;
	}
}

/*
 * Drives one wandering townsperson as a small state machine. requestPath queues the civilian on
 * the shared pathStack in the wait state; once a route arrives, setBestPath builds the walking
 * animation and switches it to walking. Each frame updateCivilians advances that state (spawn
 * delay, arrival, fading into a house, rerouting around occupied cells, resuming after a tap),
 * render draws it, and setAnimDirection moves the draw position along the path.
 * processEventsOnCivilian pauses it for a talking animation. Static members hold the request
 * queue, a rotating type counter and civilian counts shared by every instance.
 */
package com.quavevia.undeadfrontier.characters;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.AvatarWalkingAnim;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameMap;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class Civilian implements GameConstants {

	/**
	 * Type ids are the keys for getSprite and for the sound and loop-count switches.
	 * CIVILIAN_COUNT equals the worker id, and nextCivilian wraps at CIVILIAN_COUNT, so it only
	 * yields 0 to 7.
	 */
	public static final byte
		CIVILIAN_TOWN_GIRL1 		= 0,
		CIVILIAN_TOWN_GIRL2 		= 1,
		CIVILIAN_TOWN_LADY1 		= 2,
		CIVILIAN_TOWN_LADY2 		= 3,
		CIVILIAN_TOWN_BALDHAIR_MAN1	= 4,
		CIVILIAN_TOWN_BALDHAIR_MAN2	= 5,
		CIVILIAN_TOWN_MAN1 			= 6,
		CIVILIAN_TOWN_MAN2 			= 7,
		CIVILIAN_TOWN_WORKER1      	= 8,
		CIVILIAN_COUNT				= 8;

	public static final Point DEFAULT_SOURCE_POINT = new Point(0,0);

	public static final byte STATE_WALKING 	= 0,
					  STATE_WAIT 	= 1,
					  STATE_PAUSE	= 2,
					  STATE_NONE	= -1;

	public static final byte STATUS_HAPPY 	= 0,
					  STATUS_SAD 	= 1,
					  STATUS_NONE	= -1;

	public static final byte CIVILIAN_PER_HOUSE = 2,
					   MIN_HOUSES = 2;

	//civilians waiting for a path
	public static ArrayList<Civilian> pathStack = new ArrayList<Civilian>();

	/**
	 * Shared by all civilians; currentCivilian starts at 0, so the first nextCivilian call returns
	 * 1.
	 */
	private static byte civilianCount=0,
						currentCivilian = 0,
						maxCivilians = 15;
	public static byte MAX_CIVILILIANS_TO_UPGRADE = 2;

	/**
	 * Stay at -1 until setDrawPos first runs; they hold the sprite's top-left corner, derived from
	 * a path point.
	 */
	private int 	drawX = -1,
					drawY = -1;

	/**
	 * Zero makes the first setAnimDirection call step along the path at once.
	 */
	private long lastRenderTime = 0;

	private XCubeAnimation civilianAnim;

	private Game game;
	/**
	 * The constructors and setSource assign currentPos the very same Point object as srcPoint, so
	 * setCurrentpos moves the source point too.
	 */
	private Point	srcPoint,
					destPoint,
					currentPos,
					prevDestPoint; //we dont' need path that's starts from prevDestPoint

	private AvatarWalkingAnim avtarWalkingAnim;

	private byte characterType = 0, flip=0;
	private int prevAnimId = -1;
	private int questAvatarIndex = 0;
	/**
	 * A delay in seconds, compared against tempTime, which sums Gdx frame delta times while the
	 * civilian is hidden.
	 */
	private float spawnTime = 0f;
	
	
	private boolean visibilty = false;
	
	/**
	 * dissapear is raised on arrival and handled on the next walking update; enterHouse decides
	 * whether arrival fades into a house.
	 */
	private boolean enterHouse = false,
					dissapear = false,
					fadeIn    = false;

	private byte status     = STATUS_NONE,
			     state      = STATE_NONE,
			     prevState  = STATE_NONE;

	//reference to placableobject when they are inside or entering houses
	PlacableObject sourceObj=null,
			 	   destObj=null;

	private float tempTime = 0f;

	private int alphaIndex = 0;//change in alpha after each frame update->during fade in and out
	int direction;

	/**
	 * setState(STATE_NONE) runs before requestPath, so the queued civilian waits with prevState
	 * NONE. A type outside the ids above makes getSprite return null.
	 */
	public Civilian(Game game, byte type, float spawn, Point src, Point dst) {
		//setting Sprite
		this.game = game;
		characterType = type;
		XCubeSprite animSprite = getSprite(type);
		civilianAnim = new XCubeAnimation(animSprite);
		setState(STATE_NONE);
		this.srcPoint = src;
		this.destPoint = dst;
		this.currentPos = src;
		prevDestPoint = new Point(0,0);
		requestPath();
		setSpawnTime(spawn);
	}

	/**
	 * Same as the other constructor, but with a sprite supplied by the caller and a quest avatar
	 * index instead of the type's shared sprite.
	 */
	public Civilian(Game game, byte type, XCubeSprite animSprite,float spawn, Point src, Point dst,int questIndex) {
		//setting Sprite
		this.game = game;
		characterType = type;
		setQuestAvatarIndex(questIndex);
		civilianAnim = new XCubeAnimation(animSprite);
		setState(STATE_NONE);
		this.srcPoint = src;
		this.destPoint = dst;
		this.currentPos = src;
		prevDestPoint = new Point(0,0);
		requestPath();
		setSpawnTime(spawn);
	}

	public XCubeSprite getSprite(int type)
	{
		XCubeSprite animSprite = null;
		switch (type) {
		case CIVILIAN_TOWN_GIRL1:
			animSprite =game.townGirl1;
			break;
		case CIVILIAN_TOWN_GIRL2:
			animSprite =game.townGirl2;
			break;
		case CIVILIAN_TOWN_LADY1:
			animSprite =game.townLady1;
			break;
		case CIVILIAN_TOWN_LADY2:
			animSprite =game.townLady2;
			break;
		case CIVILIAN_TOWN_BALDHAIR_MAN1:
			animSprite =game.townManBaldHair1;
			break;
		case CIVILIAN_TOWN_BALDHAIR_MAN2:
			animSprite =game.townManBaldHair2;
			break;
		case CIVILIAN_TOWN_MAN1:
			animSprite =game.townMan1;
			break;
		case CIVILIAN_TOWN_MAN2:
			animSprite =game.townMan2;
			break;
		case CIVILIAN_TOWN_WORKER1:
			animSprite =game.townWorker1;
			break;
		default:
			break;
		}
		return animSprite;
	}

	/**
	 * Called once per frame; only walking and paused civilians change here, so a waiting civilian
	 * stays put until its path arrives.
	 */
	public void updateCivilians(Game game) {
		// update only walking and pause
		switch (getState()) {
		case STATE_WALKING:
			if(!getVisibilty()) { //wait for the spawn time
				tempTime = tempTime + Gdx.graphics.getDeltaTime();
				// Example: spawnTime 3 with 0.5 s frames becomes visible on the seventh frame,
				// when tempTime reaches 3.5.
				if(tempTime > spawnTime) {
					spawnTime =0f;
					tempTime = 0f;
					setVisibility(true);
					setSourceHouse(null);
				}
			}else if(dissapear) {
				dissapear=false;
				// The old destination becomes the new start, and setSource also points currentPos
				// at it.
				setSource(getDest());//update source
				setSourceHouse(getDestHouse());
				if(enterHouse) {
					setVisibility(false); //u are now inside the house, cannot be attacked
					setPrevDest(getDest()); //don't want to enter the same house immediately
					setSpawnTime(GameUtils.getRandomFromRange(1, 20));
				}

				// With more than two houses near the arrival point, entering alternates with
				// passing by; otherwise the civilian never enters.
				if(game.gManager.gameSocial.gamePlacedObj.getNearByHouses(getDest()).size() > 2) {
					enterHouse =  ( !enterHouse ? true : false);
				}else {
					enterHouse =  false;
				}

				setRandomDest();//the civ will start from new dest to new dest
			}else if(hasReachedDest()) { //dude has reached the destination
				// Entering: alpha climbs one table step per frame. At the last step the end point
				// moves to (0,0), so hasReachedDest no longer matches the old target, and
				// dissapear is raised.
				if(enterHouse) {
					//fade it and turn visibilty off
					alphaIndex++;
					if(alphaIndex >= alphaValues.length) {//civ is not to be seen any more
						avtarWalkingAnim.setEndPoint(new Point(0,0));
						alphaIndex = (alphaValues.length-1);
						dissapear=true;
					}
					getAnimObject().getXCubeSprite().setAlpha(alphaValues[alphaIndex]);
				}else {//make him dissapear in reality
					avtarWalkingAnim.setEndPoint(new Point(0,0));
					dissapear=true;
				}
			}else if(checkObstacles()) {//an obstacle blocks the path
				// If the civilian's own cell is occupied, it hides and respawns from a random
				// house after a delay; otherwise it reroutes from where it stands.
				if(!game.gManager.map.isCellEmpty(getCurrentpos())) {//i am evil
					setVisibility(false); //u are now evil
					setSpawnTime(GameUtils.getRandomFromRange(1, 20));
					setRandomSource(); //reset source so as to deliver as fast as possible
				}
				else {
					setSource(getCurrentpos());
					setRandomDest(); //i am genuine, so fix new dest, based on my position
				}
			}
			// Near the end of the defence timer (below 2000, once the tutorial level is complete),
			// moving civilians fade out one step per frame; otherwise a pending fade-in continues.
			if(((!hasReachedDest() && game.gManager.gameSocial.getDefenceRemainingTimer() < 2000)) && game.gManager.tutorial.isTutorialLevelComplete()) {
				fadeOut();
			}
			else if(isFadeIn()) {
				fadeIn();
			}
			break;
		case STATE_PAUSE:
			// Animation state 0 means the talking loop has ended, so the walk animation is
			// restored, looping indefinitely (-1), together with the state before the tap.
			// getPrevState is read before setState overwrites it with PAUSE.
			if(getAnimObject().getAnimationState() == 0) {
				XCubeAnimation newAnimProps = getAnimObject();
				newAnimProps.setAnimID(getPrevAnimId());
				newAnimProps.setLoopCount(-1);
				newAnimProps.setAnimationState((byte) 1);
				newAnimProps.resetZeroDisplacement();
				setState(getPrevState());
			}
			break;
		default:
			break;
		}
	}

	public void render(SpriteBatch batch)
	{
		// Hidden civilians draw nothing. Waiting and paused ones draw in place, and only walking
		// ones also advance their position here, so movement is tied to rendering.
		if(getVisibilty()) {
			switch(getState()){
				case STATE_WALKING:
				 	setAnimDirection(avtarWalkingAnim.getDirection());
					getAnimObject().drawAnim(batch, getDrawX(),getDrawY(), getFlip());
					break;
				case STATE_WAIT:
				case STATE_PAUSE:
					getAnimObject().drawAnim(batch, getDrawX(),getDrawY(), getFlip());
					break;
			}
		}
	}

	/**
	 * Scans the whole path, including cells already walked, and returns true at the first cell
	 * that GameMap.isCellEmpty reports as not empty.
	 */
	public boolean checkObstacles() {
		boolean isEvil = true;
		GameMap gmap = game.gManager.map;
		int[][] pathArray = avtarWalkingAnim.getCompletePath();
		for(int i=0; i<pathArray.length; i++) {
			if(!gmap.isCellEmpty(pathArray[i][0], pathArray[i][1])) {//return true if any bad guy is found
				return isEvil;
			}
		}
		isEvil = false;
		return isEvil;
	}

	/**
	 * Maps directions 0 to 3 to animations 2, 1, 1, 2 with flips 0, 1, 0, 1, so two sprite
	 * animations cover four headings; other values keep the current animation and flip. The path
	 * step is throttled to one point per 75 ms of wall-clock time.
	 */
	public void setAnimDirection(int direction) {
		setDirection(direction);
		switch (direction) {
		case 0:
			if (getAnimObject().getAnimID() != 2) {
				getAnimObject().setAnimID(2);
			}
			setFlip((byte) 0);
			break;
		case 1:
				if (getAnimObject().getAnimID() != 1) {
					getAnimObject().setAnimID(1);
				}
				setFlip((byte) 1);
			break;
		case 2:
				if (getAnimObject().getAnimID() != 1) {
					getAnimObject().setAnimID(1);
				}
				setFlip((byte) 0);
			break;
		case 3:
				if (getAnimObject().getAnimID() != 2) {
					getAnimObject().setAnimID(2);
				}
				setFlip((byte) 1);
			break;
		}

		if (System.currentTimeMillis() - getLastRenderTime() > 75) {
			Point curXY = avtarWalkingAnim.getNextPoint();
			setDrawPos(curXY.x,curXY.y);
			setLastRenderTime(System.currentTimeMillis());
		}
	}

	public void setRandomDest(){
		// Passes the source, the enterHouse flag and prevDest to the placed-object manager;
		// requestPath then re-queues the civilian in the wait state.
		setDest(game.gManager.gameSocial.gamePlacedObj.getRandomDest(this,getSource(),enterHouse,getPrevDest())); //enterHouse update
		this.requestPath();
	}

	public void setRandomSource(){
		// Picks a house door as the new start: the only house if there is one, a random door
		// different from the current destination if there are several, else DEFAULT_SOURCE_POINT.
		// Each point is copied with new Point, so currentPos never aliases a house's door point.
		ArrayList<PlacableObject> sourcePoints = game.gManager.gameSocial.gamePlacedObj.getNearByHouses(new Point(-1,-1)); //get all houses
		int len = sourcePoints.size();
		if(len==1) {
			setSource(new Point(sourcePoints.get(0).getDoorPoint()));
			setSourceHouse(sourcePoints.get(0));
		}
		else if(len > 1) {
			Point newSrc = new Point();
			byte index=0;
			do {
				index = (byte) GameUtils.getRandom(sourcePoints.size());
				newSrc = sourcePoints.get(index).getDoorPoint();
			}while(newSrc.x == getDest().x && newSrc.y == getDest().y);
			setSource(new Point(newSrc));
			setSourceHouse(sourcePoints.get(index));
		}else{
			setSource(new Point(DEFAULT_SOURCE_POINT)); //default point
			setSourceHouse(null);
		}
		this.requestPath();
	}

	public void setDrawPos(int ptx,int pty) {
		// The given point is the character's foot: centred horizontally, 26 pixels below the
		// sprite's bottom. Example: (100, 200) with a 40x60 frame gives drawX 80 and drawY 114,
		// which hasReachedDest turns back into (100, 200).
		drawX = ptx - (getWidth() >> 1);
		drawY = pty - 26 - getHeight() ;
		GameMap map = game.gManager.map;
		// The grid row and column are written into currentPos in place, which is also the source
		// Point object.
		int row = map.getGridLocation(ptx, pty).x;
		int col = map.getGridLocation(ptx, pty).y;
		if(currentPos != null && destPoint != null && currentPos.x != destPoint.x || currentPos.y != destPoint.y) {
			setCurrentpos(row, col);
		}
	}
	public void setQuestAvatarIndex(int index){
		questAvatarIndex =  index;
	}
	public int getQuestAvatarIndex() {
		return questAvatarIndex;
	}
	public int getDrawX() {
		return drawX;
	}

	public int getDrawY() {
		return drawY;
	}

	/**
	 * Every state change records the old state, which the pause branch of updateCivilians
	 * restores.
	 */
	public void setState(byte state) {
		setPrevState(getState());
		this.state = state;
	}

	public byte getState() {
		return state;
	}

	public void setPrevState(byte state) {
	    this.prevState = state;
	}

	public byte getPrevState() {
	    return prevState;
	}

	public void setCurrentpos(int rowNum, int colNum) {
		currentPos.set(rowNum, colNum);
	}

	public Point getCurrentpos() {
		return currentPos;
	}

	/**
	 * Width and height come from frame 1 of the sprite decoder and are 0 while no decoder is
	 * loaded.
	 */
	public int getWidth() {
		return civilianAnim.getXCubeSprite().getDecoder() == null ? 0 :
				civilianAnim.getXCubeSprite().getDecoder().getFrameWidth(1);
	}

	public int getHeight() {
		return civilianAnim.getXCubeSprite().getDecoder() == null ? 0 :
				civilianAnim.getXCubeSprite().getDecoder().getFrameHeight(1);
	}

	/**
	 * currentPos becomes the same object as src, so later position updates change the source as
	 * well.
	 */
	public void setSource(Point src) {
		this.srcPoint = src;
		this.currentPos = srcPoint;
	}

	public Point getSource() {
		return srcPoint;
	}

	public void setDest(Point dst) {
		this.destPoint = dst;
	}

	public Point getDest() {
		return destPoint;
	}

	public void setPrevDest(Point dst) {
		this.prevDestPoint = dst;
	}

	public Point getPrevDest() {
		return prevDestPoint;
	}

	public void setLastRenderTime(long time){

		lastRenderTime = time;

	}

	public long getLastRenderTime(){
		return lastRenderTime;
	}

	public byte getCharacterType(){

		return characterType;
	}

	public void setEnteringHouse(boolean enteringHouse)
	{
		enterHouse = enteringHouse;
	}

	public void setAnimObject(XCubeAnimation cAnim){
		 civilianAnim = cAnim;
	}

	public XCubeAnimation getAnimObject(){
		return civilianAnim;
	}

	public void setFlip(byte flipVal) {
		 flip = flipVal;
	}

	public byte getFlip() {
		return flip;
	}

	/**
	 * Across all civilians the calls cycle 1, 2, ... 7, 0.
	 */
	public static byte nextCivilian() {
		currentCivilian++;
		if(currentCivilian >= CIVILIAN_COUNT) {
			currentCivilian =0;
		}
		return currentCivilian;
	}

	public static void updateCivilianCount(byte val) {
		civilianCount += val;
	}

	public static void resetCivilianCount() {
		civilianCount = 0;
	}

	public static byte getCivilianCount() {
		return civilianCount;
	}

	public static void updateMaxCivilians(byte val) {
		maxCivilians += val;
	}

	public static byte getMaxCivilians() {
		return maxCivilians;
	}

	public void setPrevAnimId(int id) {
		prevAnimId = id;
	}

	public int getPrevAnimId() {
		return prevAnimId;
	}

	public void setVisibility(boolean val) {
		visibilty = val;
	}

	public boolean getVisibilty() {
		return visibilty;
	}

	public void setSpawnTime(float val) {
		spawnTime = val;
	}

	public float getSpawnTime() {
		return spawnTime;
	}

	public void setStatus(byte val) {
	    status = val;
	}

	public byte getStatus() {
	    return status;
	}

	public void setDirection(int dirVal) {
		direction = dirVal;
	}

	/**
	 * Reads the walking animation's direction, not the field that setDirection sets, so
	 * setBestPath must have run first.
	 */
	public int getDirection() {
		return avtarWalkingAnim.getDirection();
	}

	public void setSourceHouse(PlacableObject pObj) {
		sourceObj = pObj;
	}

	public PlacableObject getSourceHouse(){
		return sourceObj;
	}

	public void setDestHouse(PlacableObject pObj) {
		destObj = pObj;
	}

	public PlacableObject getDestHouse() {
		return destObj;
	}

	/**
	 * Appends to the shared queue, and CivilianPathGenerator serves index 0 first, so requests are
	 * handled in order; the civilian stays in the wait state until setBestPath.
	 */
	public void requestPath() {
		//issue a path request, wait till u receive the reply
		Civilian.pathStack.add(this);
		setState(Civilian.STATE_WAIT);
	}

	/**
	 * Reverses the setDrawPos offset to get the foot point and needs an exact pixel match with the
	 * path's end point.
	 */
	public boolean hasReachedDest() {
		Point end = avtarWalkingAnim.getEndPoint();
		int tempX = getDrawX() + (getWidth() >> 1);
		int tempY = getDrawY() + 26 + getHeight();
		if( tempX == end.x && tempY == end.y) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * A new route replaces the walking animation, resets opacity to the first alpha entry and
	 * switches to walking.
	 */
	public void setBestPath(ArrayList<Point> pathPoints) {
		this.avtarWalkingAnim = null;
		this.avtarWalkingAnim = new AvatarWalkingAnim(game, pathPoints);
		alphaIndex=0;
		getAnimObject().getXCubeSprite().setAlpha(alphaValues[alphaIndex]);
		setState(Civilian.STATE_WALKING);
	}

	/**
	 * Walks alphaIndex down toward 0; the call that goes below 0 clamps it and clears the fade-in
	 * flag.
	 */
	public void fadeIn() {
		alphaIndex--;
		if(alphaIndex < 0) {
			alphaIndex = 0;
			setFadeIn(false);
		}
		else {
			getAnimObject().getXCubeSprite().setAlpha(alphaValues[alphaIndex]);
		}
	}

	/**
	 * Clamps at the last alpha entry, so repeated calls hold the final opacity.
	 */
	public void fadeOut() {
		alphaIndex++;
		if(alphaIndex >= alphaValues.length) {
			alphaIndex = (alphaValues.length-1);
		}
		getAnimObject().getXCubeSprite().setAlpha(alphaValues[alphaIndex]);
	}

	public boolean processEventsOnCivilian(Game game,
    		GameTouchEvent evt) {
    	boolean processed = false;
    	// A tap is ignored while the civilian is already paused.
    	if(getState() != Civilian.STATE_PAUSE) {
			int cWidth 		= 	getWidth();
			int cHeight 	= 	getHeight();
			int cXStart 	= 	getDrawX();
			int cYStart 	= 	getDrawY();

			// Screen to world: touch coordinate times camera zoom plus camera position; for
			// example, x 50 at zoom 2 with camera x 300 gives world x 400.
			int tempX = (int)(evt.getX()*game.camera.zoom+game.camera.position.x);
			int tempY = (int)(evt.getY()*game.camera.zoom+game.camera.position.y);

			// Strict bounds, so a tap exactly on the sprite's edge misses.
			if(tempX > cXStart && tempX < cXStart + cWidth && tempY > cYStart && tempY < cYStart + cHeight) {
				processed = true;

				switch (characterType) {
				case CIVILIAN_TOWN_GIRL1:
				case CIVILIAN_TOWN_GIRL2:
					game.sound.playSound(16);
					break;
				case CIVILIAN_TOWN_LADY1:
				case CIVILIAN_TOWN_LADY2:
					game.sound.playSound(15);
					break;
				case CIVILIAN_TOWN_BALDHAIR_MAN1:
				case CIVILIAN_TOWN_BALDHAIR_MAN2:
					game.sound.playSound(14);
					break;
				case CIVILIAN_TOWN_MAN1:
				case CIVILIAN_TOWN_MAN2:
					game.sound.playSound(14);
					break;
				case CIVILIAN_TOWN_WORKER1:
					game.sound.playSound(13);
					break;
				}
				// The current animation id is saved so that updateCivilians can restore it once
				// the talking loop ends.
				setPrevAnimId(getAnimObject().getAnimID());
				// Girls and the worker play the talking animation twice, all other types once.
				if(getAnimObject().getAnimID() != 3) {
					getAnimObject().setAnimID(3); //talking id
					switch (characterType) {
					case CIVILIAN_TOWN_GIRL1:
					case CIVILIAN_TOWN_GIRL2:
						getAnimObject().setLoopCount(2);
						break;
					case CIVILIAN_TOWN_LADY1:
					case CIVILIAN_TOWN_LADY2:
						getAnimObject().setLoopCount(1);
						break;
					case CIVILIAN_TOWN_BALDHAIR_MAN1:
					case CIVILIAN_TOWN_BALDHAIR_MAN2:
						getAnimObject().setLoopCount(1);
						break;
					case CIVILIAN_TOWN_MAN1:
					case CIVILIAN_TOWN_MAN2:
						getAnimObject().setLoopCount(1);
						break;
					case CIVILIAN_TOWN_WORKER1:
						getAnimObject().setLoopCount(2);
						break;
					default:
						getAnimObject().setLoopCount(1);
						break;
					}
					getAnimObject().setAnimationState((byte) 1);
				}
				setState(Civilian.STATE_PAUSE);
			}
    	}
		return processed;
	}

	/**
	 * Starting a fade-in jumps to the last alpha entry so fadeIn can step down from it; clearing
	 * the flag resets the index to the first entry.
	 */
	public void setFadeIn(boolean val) {
	    fadeIn = val;
		if(fadeIn)
	    	alphaIndex = (alphaValues.length-1);
	    else alphaIndex = 0;
	}

	public boolean isFadeIn() {
		return fadeIn;
	}
}

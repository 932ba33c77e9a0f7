package com.quavevia.undeadfrontier.characters;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.AvatarWalkingAnim;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameMap;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class Zombie implements GameConstants {
	
	/*--------------------------------------------------------------------------------------*/

	private int drawX = -1, drawY = -1, health = 0, maxHealth = 0;
	private byte flip = 0, state = STATE_NONE, zombieType = 0;
	private long lastRenderTime = 0; //last time at which the zombie was rendered
	private float spawnTime = 0; //to spawn zombie groups
	private boolean specialZombie = false, isAlive = true, visibilty = false, hasReachedDest = false, exitGate = false, hurtThisTime=false;
	private int damagePerHit, walkCycle=2;
	private Point srcPoint, destPoint, currentPos; //currentpos contains the grid co-ordniates of current positiion of zombie
	private PlacableObject pObj;
	private byte nextPointFactor = 1;
	private   int zombieIndex =-1; 
	private   float tempTime=0;// temp variable to count time b/w the waves of same type of zombie is spawned
	
	private XCubeAnimation zombieAnim, bulletAnim;//bulletAnim is bullet of defender
	private AvatarWalkingAnim zombieWalkingAnim;
	
	private int alphaIndex=0;
	
	
	private Game game;
			
	public static int ZombiesWaveCount = 0;
	
	public Zombie(byte zombieType, Game game, XCubeSprite zSprite, int health, int zombieIndex){
		this.game = game;
		this.zombieType = zombieType;
		this.zombieIndex = zombieIndex;
		setHealth(health);
		setMaxHealth(health);
		
		zombieAnim = new XCubeAnimation(zSprite,-1,0,0,-1,
				-1,-1,(byte) 0,true,-1);
		
		bulletAnim = new XCubeAnimation(game.gManager.gameDefence.bulletSprite,1,-1,-1,
				-1,-1,-1,(byte) 0,
				false,1);//just one loop
		// This is set last because setState changes zombieAnim, which must already exist.
		setState(STATE_WALKING); 
	}
	
	

	public void updateZombies(Game game){
		
		switch(getState()){
			case STATE_WALKING:
				// This branch is taken when the zombie is visible, has reached its destination, or
				// has no health left. hasReachedDest() is evaluated here and updates the reached
				// flag as a side effect.
				if( !(getVisibilty() == false && (hasReachedDest() == false && getHealth()>0))  ) { //if inversed
				
					if (hasReachedDest()){ //reached the destination
				
						if (isExitGate())
						{
							setVisibility(false);
							
							//if zombie health is less than 0 than remove it
							if ( getHealth() <= 0  ){
								setLife(false);
							}
										
							break;
						}
					
						//else is reached dest and attack
						alignGapForOtherZombies();
						setState(STATE_ATTACK);//Zombie attacks on last point
				
					}else{
				
						break;
					}
				
				}else{
					
					// tempTime is shared with the three-second pause in STATE_NEXTHOUSE. It is
					// reset to 0 after each use, so one phase never carries time into the other.
					tempTime += Gdx.graphics.getDeltaTime();
					if ( tempTime > getSpawnTime() ){//spawn time
						tempTime =0; //reset it to original value for next wave
						//show zombie
				   		setVisibility(true);
				   	}
				   	
			   }
				
			break;
			
			case STATE_DAMAGE: //Defender Zombie
				
				// Damage and death play a single loop, so animation state 0 means the clip has
				// finished. The zombie then goes back to attacking or walking, and the clip is
				// restarted.
				if (zombieAnim.getAnimationState() == 0 ) {//stop attack animtion 
					if(getHealth()<=0)//after it kills the object it is set to state death
					   setLife(false);
					else {
						if (isInDest())//if in dest
						   setState(STATE_ATTACK);
						else //if not in dest
						  setState(STATE_WALKING);
						 
						zombieAnim.setAnimationState((byte) 1);
					}
					if(bulletAnim.getAnimationState() == 0){
						// Setting the bullet to -1,-1 makes render re-centre it on the zombie the
						// next time damage is shown.
						bulletAnim.setPosX(-1);
						bulletAnim.setPosY(-1);
						bulletAnim.setAnimationState((byte) 1);
					}
				}			
				
			
			break;
			
			case STATE_DEATH://about to die
				
				if (zombieAnim.getAnimationState() == 0 ) {
					setLife(false);
				}
			break;
			
			case STATE_ATTACK://Attack
				
				if (zombieAnim.getAnimationState() == 0 ) {
					PlacableObject obj = getpObj();
					if(obj!=null){
						// reduceHealth sets this flag, so a zombie that was hit skips one damage
						// tick. The flag is cleared after every attack loop whether or not damage
						// was dealt.
						if(!isHurtThisTime())//so that it doesn't hurt multiple time per set of attack
							obj.updateResistance(-getDamagePerHit());
						setHurtThisTime(false);
						if(obj.getResistance()<=0)
						{
							ArrayList<Point> path;
							
							// This builds the route from the destroyed object's road to road
							// object 1, the same index setRandomPath uses for the exit path.
							path =game.gManager.gRoad.getInterNodePath(game.gManager.gRoad.getPath(getpObj()),
																	 game.gManager.gRoad.roadObjects.get(1).getPath());
							
							setExitGate(true);
							assignPath(path);
							//go forward
						
							zombieAnim.setZeroDisplacement();
							setState(STATE_NEXTHOUSE); 
							break;
							
						}
						
					}
					zombieAnim.setAnimationState((byte) 1);	
					
				}
				
			break;
			
			case STATE_NEXTHOUSE:
				
				tempTime += Gdx.graphics.getDeltaTime();
				// This is the three-second pause before the zombie heads to its next road.
				if(tempTime>3.0f)
				{
					tempTime=0;
					setState(STATE_WALKING);
					setReachedDest(false);
					zombieAnim.resetZeroDisplacement();
					zombieAnim.setAnimationState((byte) 1);
				}
			break;
		}
		

		
	}
	
	public void render(SpriteBatch batch ){
		
		if(getVisibilty()){
			setAnimation(zombieWalkingAnim.getDirection());
			
			if(getAnimObject()!=null){
				
				getAnimObject().drawAnim(batch, getDrawX(), getDrawY(),getFlip());
				
				if(getState()==STATE_DAMAGE){
					if(bulletAnim.getPosY() == -1 || bulletAnim.getPosY() == -1 ){
						bulletAnim.setPosX(getCenterX());
						bulletAnim.setPosY(getCenterY());
					}
					
					bulletAnim.drawAnim(batch);
				}
				
			}
			
		}
		
	
	}//end of render zombie
	


		
		public  void setAnimation(int direction   ){
			
		      int animId = zombieAnim.getAnimID();//To compare
		      
			  switch(getState()){
			  		case STATE_WALKING:
			  			
						  switch(zombieWalkingAnim.getDirection()){
						  	case 0: animId=ANIM_WALK_FWD_RIGHT; setFlip((byte) 0); break; //forward LR
						  	case 1: animId=ANIM_WALK_REV_RIGHT; setFlip((byte) 1); break; //reverse RL
						  	case 2: animId=ANIM_WALK_REV_RIGHT; setFlip((byte) 0); break; //forward TB
						  	case 3: animId=ANIM_WALK_FWD_RIGHT; setFlip((byte) 1); break; //reverse BT
						  }//end of direction
						  
						  //if the render time is greater than we move
						  if((System.currentTimeMillis() - getLastRenderTime()) > 20 ){//this is to slow down the animation so as to match speed 2 glitches
							  Point curXY = zombieWalkingAnim.getNextPoint(nextPointFactor);
							  if(curXY!=null){	  
									setDrawPos(curXY.x, curXY.y);
							  }
							  setLastRenderTime(System.currentTimeMillis());
						  }
					  
		
				  break;
				  
				  case STATE_DEATH:
						  if(isInDest()){
						  	  // The facing is chosen by which side of the target object's
						  	  // horizontal centre the destination lies on.
						  	  int house_cX = getpObj().getDrawX() +(getpObj().getWidth()/2)  ;
						  	  int x = game.gManager.map.getXY(getDest()).x;
						  	  
						  	  if(x > house_cX){ animId=ANIM_DEATH_RIGHT; setFlip((byte) 1);  }
						  	  else{ animId=ANIM_DEATH_RIGHT; setFlip((byte) 0); } 
						  	  
						  	if(zombieAnim.getAnimID() != animId){
						  		zombieAnim.setAnimID(animId);
						  		
						  	}
						  	return;//to break from outside switch case
				  		}
				  		else{ //death animation will always be relative to source point
							  switch(zombieWalkingAnim.getDirection()){
							  		case 0: animId=ANIM_DEATH_LEFT; setFlip((byte) 0); break; //forward LR
							  		case 1: animId=ANIM_DEATH_RIGHT; setFlip((byte) 1); break; //reverse RL
							  		case 2: animId=ANIM_DEATH_RIGHT; setFlip((byte) 0); break; //forward TB
							  		case 3: animId=ANIM_DEATH_LEFT; setFlip((byte) 1); break; //reverse BT
							  }//end of direction
						  }
						  
				  break;
				  
				  case  STATE_ATTACK:
				  		
					  //if Health is greater than zero
					  if(getpObj().getResistance() > 0){
						  int house_cX = getpObj().getDrawX()+(getpObj().getWidth()/2);
						  int x = game.gManager.map.getXY(getDest()).x;
						 	  if(x > house_cX){ animId=ANIM_ATTACK_RIGHT; setFlip((byte) 1); }
						 	  else{ animId=ANIM_ATTACK_RIGHT; setFlip((byte) 0); } 
						  
					  }else{
						  // Returning here leaves whatever animation is current in place.
						  return;//DO NOTHING.. the house is already killed, so no attack animation is set
					  }
					  
					  
				  break;
				  
			  }//end of state
			  
			
			  
			  //////////////Zombie Animation///////////////////////
			  
			  //To reduce the cpu overhead this thing is checked before
			   if(zombieAnim.getAnimID() != animId){
					zombieAnim.setAnimID(animId);
			    }
		  
			  
	}//end of setAnimation
	
	
	private void  alignGapForOtherZombies(){

		int counter=0;
		int gap = 5;
		
		// Counts other zombies that are already at the same target object. Each one shifts this
		// zombie 5 px, so with two already there it moves 10 px up and 10 px sideways, away from
		// the object's centre.
		for(int i=0;i<game.zombiesList.size();i++){
		
			Zombie zombie = game.zombiesList.get(i);
			
			if(zombie==this) continue;
			
			if(getpObj()!=null)
			if(zombie.getpObj() == getpObj()){
				if(zombie.isInDest())
							counter++;
			}	
			
		
		}
		
		if(getpObj() != null){
			int house_cX = getpObj().getDrawX() + (getpObj().getWidth()/2) ;
			
			//FIXME: what if the zombies come from 3 or four direactions
			if(getDrawX()>house_cX){//if greater than center than subtract
				setDrawX(getDrawX() - (gap*counter));
				setDrawY(getDrawY() - (gap*counter));
			}else{ //else add default
				setDrawX(getDrawX() + (gap*counter));
				setDrawY(getDrawY() - (gap*counter));
			}
		}
	
	}
	
	public  void setRandomPath(boolean canBeScratch){
		
			int index = getRandomPathIndex(zombieType);//any house
			// Without a house to attack, or when scratching is not allowed, the zombie takes road
			// object 1 as its exit path.
			if (index != -1 && canBeScratch) {//if there exists a home to attck
				setExitGate(false);//attack the house on path
			}else{//to exit on path
				setExitGate(true);
				index = 1;
			}
			
			assignPath(game.gManager.gRoad.roadObjects.get(index).getPath());//assign the newly selected path
			setpObj(game.gManager.gRoad.roadObjects.get(index).getpObj());//assign the newly selected house or home
			
	}
	
	public void assignPath(ArrayList<Point> path){
		
		//src and dest
		setSource(new Point(path.get(0)));
		// The path must contain at least one point. Its ends are copied, and a fresh walker
		// restarts from the first point.
		setDest( new Point(path.get(path.size() - 1 )));
		
			zombieWalkingAnim = null;
			zombieWalkingAnim = new AvatarWalkingAnim(game,path);
	
			setReachedDest(false);
		
	}
	
	private int getRandomPathIndex(int zombieType){
		
		//NOTE: zombieType is not used
		
		int result=-1; //if result is -1 indiactes no dest
		// A house index is chosen only when more than two road objects exist and not all houses
		// are zombified. Otherwise the result is -1.
		if (game.gManager.gRoad.roadObjects.size() > 2 ) {
			
	         if(game.gManager.gameDefence.isAllHousesZombified()==false)
	         {
				if(!isSpecialZombie())
				{
					result = game.gManager.gameDefence.getAttackHouse();
				}else{//special Zombie
					result = game.gManager.gameDefence.specialZombieAttackIndex;
				}	
	         }
	
		}//end of if

		return result;
		
	}
	
	/** to set visibility */
	public void setVisibility(boolean visibility) {
		visibilty=visibility;
	}
	
	/** to Get visibility */
	public boolean getVisibilty() {
		return visibilty;
	}
	
	/** to set Time */
	public void setSpawnTime(float time) {
			spawnTime=time;
	}
	
	public void setFlip(byte flip) {
		this.flip=flip;
	}
	
	public byte getFlip() {
		return flip;
	}
	
	public float getSpawnTime() {
		return spawnTime;
	}
	
	/** to set ZombiePosition ... x And Y:- which is the centerpoint of the map  */
	public void  setDrawPos( int x, int y){//this should be called so that each zombie gets some correct pos in the map grid
		
		// Converts a map point to the sprite's top-left corner. Point (100,200) with a 40x60
		// sprite gives a draw position of (80,114). hasReachedDest relies on undoing exactly these
		// offsets.
		drawX = x-(getWidth() >> 1); //draw from the horizontal centre of the sprite
		drawY = y-26-(getHeight());
		
		GameMap gMap = game.gManager.map;
		int r = gMap.getGridLocation(x,y).x;
		int c = gMap.getGridLocation(x,y).y;
		setCurrentpos(r,c);
		
	}
	
	private void setDrawX(int x){
		drawX = x;
	}
	
	private void setDrawY(int y){
		drawY = y;
	}
	
	public int getDrawX(){
		return drawX;
	}

	public int getDrawY(){
		return drawY;
	}
	
	public int getCenterX(){
		return drawX + (getWidth()/2);
	}
	
	public int getCenterY(){
		return drawY + (getHeight()/2);
	}
	   
	
	public int getWidth(){
		// Returns 0 when the sprite has no decoder, which makes draw offsets fall back to the raw
		// point.
		return ( zombieAnim.getXCubeSprite().getDecoder() ==null )    ?0:    zombieAnim.getXCubeSprite().getDecoder().getFrameWidth(1);
		
	}
	
	public int getHeight(){
		return ( zombieAnim.getXCubeSprite().getDecoder() ==null )    ?0:    zombieAnim.getXCubeSprite().getDecoder().getModuleHeight(1);
	}
	
	
	public void setSource(Point path){
		srcPoint = path;
		// currentPos is the same Point object as srcPoint. Because setCurrentpos mutates it in
		// place, getSource also tracks the zombie's current grid cell.
		currentPos = srcPoint;
	}	
	
	public Point getSource(){
		return srcPoint;
	}		
	
	public  void setDest(Point path){
		destPoint =path;
	}		
	
	public Point getDest(){
		return destPoint;
	}	
	
	public void setCurrentpos(int r, int c){
		currentPos.set(r, c);//does not make a new object so the same currentpos object just updated with it
	}	
	
	public Point getCurrentpos(){
		return currentPos;
	}	
	
	/** this is called to know when the zombie was rendered to match the speed of the zombie by jumping pixels */
	public void setLastRenderTime(long time){
		lastRenderTime = time;
	}
	
	public long getLastRenderTime(){
		return lastRenderTime;
	}
	
	public byte getZombieType(){
		return zombieType;
	}
	
	public XCubeAnimation getAnimObject(){
		return zombieAnim;
	}
	
	
	public void reduceHealth(){
		if(zombieType!=ZOMBIE_DEFENDER){
			// Defender zombies never lose health here, and health never drops below 0 through this
			// call.
			if(getHealth()>0) { setHurtThisTime(true);setHealth(getHealth()-1);}
		}
	}
	
	public void setHealth(int health){
		this.health = health;
	}
	
	public int getHealth(){//so that individual has no health less than zero
		// Negative stored health is reported as 0.
		return (health<=0)?0:health;
	}

	public void setHurtThisTime(boolean hurtThisTime) {
		this.hurtThisTime = hurtThisTime;
	}



	public boolean isHurtThisTime() {
		return hurtThisTime;
	}
	
	public void setMaxHealth(int maxHealth) {
		this.maxHealth=maxHealth;
	}
	
	public int getMaxHealth() {
		return maxHealth;
	}
	
	public AvatarWalkingAnim getAnimPath(){
		return zombieWalkingAnim;
	}
	
	public void setAnimPath(AvatarWalkingAnim animPath) {
		zombieWalkingAnim=animPath;
	}
	
	public int getDirection() {
		return zombieWalkingAnim.getDirection();
	}
	
	
	public void setLife(boolean life){
		isAlive= life;
		
		/** to remove from the zombies list */
		if(!life){
			// Dying also zeroes health and clears the visible and reached flags.
			setHealth(0);
			setVisibility(false);// not visible	
			setReachedDest(false);	//no dest is reached
		}
	}
	
	public boolean isAlive(){
		return isAlive;
	}
	
	public void setExitGate(boolean temp){
		exitGate = temp;
	}
	
	public boolean isExitGate(){
		return exitGate;
	}
	
	/** Zombie Animation Factor : walking, attacking, death  */
	public void setState(byte state){
		this.state = state;
		
		switch(state){
		case STATE_WALKING: zombieAnim.setLoopCount(-1); break;
		// There is no break here, so attack also falls through to a loop count of 1, and every
		// attack loop ends with animation state 0, which updateZombies uses as the hit tick.
		// getpObj() must be non-null before entering attack. The object's attack start time is
		// stamped only once, while it is still 0 and unflagged.
		case STATE_ATTACK: 
			
							if(getpObj().getAttackStartTime()==0 
									&& !getpObj().isZombiAttacked() )
							{
								getpObj().setAttackStartTime(game.getCurrentTimeInMills());
								getpObj().setZombiAttacked(true);
								
							}
							
		
		case STATE_DAMAGE: 
		case STATE_DEATH: zombieAnim.setLoopCount(1); break; //play only once
		}
		
	}
	
	public byte getState(){
		return state;
	}
	
	private void setReachedDest(boolean hasReachedDest){
		this.hasReachedDest = hasReachedDest;
	}
	
	public boolean isInDest(){
		return hasReachedDest;
	}
	
	/** checks whether zombie has reached the destination or not */
	public boolean hasReachedDest(){
		// This must mirror the offsets in setDrawPos and matches only on exact equality. For a 40
		// wide, 60 high sprite and end point (100,200), it matches only when drawX is 80 and drawY
		// is 114. It also sets the reached flag read by isInDest.
		boolean result = false;
		Point endPoint = zombieWalkingAnim.getEndPoint();
		int w = getWidth() >> 1;
		int h = 26+getHeight(); //because of the offsets that are due to the walking path modification
		
		if((getDrawX() + w  == endPoint.x) && (getDrawY() + h == endPoint.y)){
			setReachedDest(true); //then attack the house
				result = true;
		}else
			result = false;
		return result;
	}
	
	public void setpObj(PlacableObject pObj){
		this.pObj = pObj;
	}
	
	public PlacableObject getpObj(){
		return pObj;
	}
	
	public void setSpecialZombie(boolean enable) {
		specialZombie=enable;
	}
	
	public boolean isSpecialZombie() {
		return specialZombie;
	}
	
	/** 
	 * zombieIndex is the index of the zombie in the loaded zombie objects,
	 * -1 for the defender zombie
	 * */
	public int getZombieIndex(){
		return zombieIndex;
	}
	
	public String getLabel() {
		// An index of -1 marks the defender, which has no loaded object to take a label from.
		return (zombieIndex != -1) ? game.gLoading.giDecoder.getZombiesObj(true, getZombieIndex()).getLabel()
				: "defender Zombie";
	}
	
	public int getDamagePerHit() {
		return damagePerHit;
	}
	
	public int getWalkCycle(){
		return walkCycle;
	}
	
	public void setDamagePerHit(int damagePerHit) {
		this.damagePerHit = damagePerHit;
	}
	
	public void setWalkCycle(int walkCycle ){
		this.walkCycle = walkCycle;
		// Integer halving sets how far the walk advances each step. The default cycle of 2 gives
		// 1, a cycle of 5 gives 2, and a cycle of 1 gives 0.
		nextPointFactor = (byte) (this.walkCycle/2);
		
	}
	
	

	
	
	/*--------------------------------------------------------------------------------------*/
	public static final  int DIRECTION_NONE= -1;
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_FORWARD = 2;
	public static final int DIRECTION_REVERSE = 3;
	public static final int DIRECTION_COUNT = 4;
	
	public static final byte STATE_NONE = -1;
	public static final byte STATE_WALKING = 0; 
	public static final byte STATE_DAMAGE = 1;
	public static final byte STATE_DEATH = 2;
	public static final byte STATE_ATTACK = 3;
	public static final byte STATE_NEXTHOUSE =4 ;

	/* ----------------------------------------------------------- */
	
	public static final int ZOMBIE_MAX_HEALTH = 80;
	
	
	public static final byte ZOMBIE_NONE= -1;// no zombie
	
	public static final byte ZOMBIE_ATTACKER = 1;//Attacks houses
	public static final byte ZOMBIE_DEFENDER = 2;//Attacks House attckers
	

	public static final byte ANIM_ATTACK_RIGHT = 7;
	public static final byte ANIM_ATTACK_LEFT = 8;
	public static final byte ANIM_WALK_REV_RIGHT = 1;
	public static final byte ANIM_WALK_FWD_RIGHT = 2;
	public static final byte ANIM_DAMAGE_RIGHT = 3;
	public static final byte ANIM_DAMAGE_LEFT = 4;
	public static final byte ANIM_DEATH_RIGHT = 5;
	public static final byte ANIM_DEATH_LEFT = 6;
	
	/* ----------------------------------------------------------- */
	
	
	/*--------------------------------------------------------------------------------------*/
}

/*
 * Runs the zombie-defence phase: initializeDefenceMode loads the next wave into game.zombiesList,
 * marks a run of special zombies, picks a special target among road objects, clears defender
 * lists, then switches the UI to defence state. Placed objects get Defender instances through
 * addDefenders or addNewDefender. updateDefenders moves each defender through idle, target-found
 * and target-acquired states, choosing zombies in range and reducing their health through
 * attackZombie. isDefenceCompleted tallies dead and escaped zombies to end the phase and mark the
 * wave won, and updateDefenceRewards then charges coins for a lost wave. Several selectors scan
 * game.gManager.gRoad.roadObjects to choose which object zombies attack, sharing the static
 * attackIndex cursor.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;

import com.apsalar.sdk.Apsalar;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Road;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.WaveEntities;
import com.quavevia.undeadfrontier.gameelements.Waves;
import com.quavevia.undeadfrontier.gameelements.Zombies;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class GameDefence implements GameConstants
{
	/**
	 * Shared across instances as the cursor for getAttackHouse: each successful call scans road
	 * objects after it and moves it to the one picked; initializeDefenceMode sets it back to 1.
	 */
	public static int attackIndex = 1;
	private Game game;
	public XCubeSprite defenderDownSprite;
	public XCubeSprite bulletSprite;
	public XCubeSprite zombieDefender;
	private Waves zombieWave;
	/**
	 * Cleared by initializeDefenceMode; while true, isDefenceCompleted never marks the wave as
	 * won.
	 */
	public boolean isAnyHouseZombified = false;
	/**
	 * Set by isDefenceCompleted once every zombie is dead or has reached its exit, whether the
	 * wave was won or lost.
	 */
	public boolean isDefenceModeCompleted = false;
	/**
	 * Road-object index chosen at wave start by getRandomHouse or getLowestResistanceIndex;
	 * getAttackHouse skips it. It is -1 when no road object qualifies.
	 */
	public int specialZombieAttackIndex = 0;
	public GameDefence(Game game) 
	{
		// Copies the reference game.bulletSprite holds at construction time.
		this.game = game;
		bulletSprite = game.bulletSprite;
	}
	
	/**
	 * Builds the defender list for a placed object once. Returns false when a list already exists,
	 * when a house, business or town building has no resistance left and is not in the status its
	 * case allows, or when its frame has no hyper-anim slots. Groups outside the four cases leave
	 * hyperAnimCnt at 0 and also get false. A defender count of 0 gives an empty list that still
	 * returns true.
	 */
	public boolean addDefenders(PlacableObject pObj)
	{
		if(pObj.getDefenderList() != null)
		{
			return false;
		}
		
		Defender[] list = null;
		int hyperAnimCnt = 0;
		int frameId = -1;
		switch(pObj.getEntityGroupIndex())
		{
			case 0: // house
				House house = game.gLoading.giDecoder.getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
				if(pObj.getResistance() <= 0 && pObj.getObjectStatus() != 1 )
				{
					return false;
				}
					
				// The frame list index is the construction status minus one; towers instead always
				// use the last entry of their frame list.
				frameId = game.gManager.ui.getFrameOnIndex(house.getSprite(), pObj.getConstructionStatus() - 1, 0);
				hyperAnimCnt = house.getSprite().getHyperAnimCount(frameId);
				break;
			case 12: // tower
				Towers towers = game.gLoading.giDecoder.getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
				frameId = game.gManager.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length - 1, 0);
				hyperAnimCnt = towers.getSprite().getHyperAnimCount(frameId);
				break;
			case 2: // business
				Business business = game.gLoading.giDecoder.getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
				if(pObj.getResistance() <= 0 && pObj.getObjectStatus() != 6)
				{
					return false;
				}
				frameId = game.gManager.ui.getFrameOnIndex(business.getSprite(), pObj.getConstructionStatus() - 1, 0);
				hyperAnimCnt = business.getSprite().getHyperAnimCount(frameId);
				break;
			case 6: // town buildings
				TownBuildings tBuildings = game.gLoading.giDecoder.getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
				if(pObj.getResistance() <= 0 && pObj.getObjectStatus() != 1 )
				{
					return false;
				}
				frameId = game.gManager.ui.getFrameOnIndex(tBuildings.getSprite(), pObj.getConstructionStatus() - 1, 0);
				hyperAnimCnt = tBuildings.getSprite().getHyperAnimCount(frameId);
				break;
		}
		
		// hyperAnimCnt stays 0 when the chosen frame has no hyper anims or the group matched no
		// case, and then no defenders are made.
		if(hyperAnimCnt != 0)
		{
			list = new Defender[pObj.getDefenderCount()];
			for(int i=0;i< list.length; i++)
			{
				// The object is switched to its bunker form only while the Defender is built and
				// is restored right after; addDefenderAnim does its own switch.
				game.gManager.gameSocial.gamePlacedObj.changeToBunker(pObj);
				Defender defender = new Defender(game,pObj,(byte)(i%10),(byte)0,0);
				game.gManager.gameSocial.gamePlacedObj.resetToOriginal(pObj);
				// The flag is set only after the loop, so on a first build every defender adds one
				// hyper anim, at the floor getFloor gives for its index. No more are added until
				// resetDefenders clears the flag. Slots wrap with i%10, so defenders 0 and 10
				// share slot 0.
				if(!pObj.isDefenderAnimAdded())
				{
					addDefenderAnim(pObj, defender.getFloor(game,pObj,i));
				}
			 	list[i] = defender;
			}
			pObj.setDefenderAnimAdded(true);
			pObj.setDefendersList(list);
			return true;
		}
		return false;
	}
	/**
	 * Adds one defender to an object. Example: count 3 and a list of 3 give a defender in slot 3,
	 * count 4, a floor for index 3, and a list of 4 with the new one last. When the list is null
	 * but addDefenders can build it, the list is built for the current count and the new defender
	 * is then appended.
	 */
	public void addNewDefender(PlacableObject pObj)
	{
		game.gManager.gameSocial.gamePlacedObj.changeToBunker(pObj);
		if(pObj.getDefenderList() == null && !addDefenders(pObj))
		{
			// No list could be built yet, so only the count grows and a later addDefenders
			// builds every defender with its anim.
			pObj.setDefenderCount(pObj.getDefenderCount() + 1);
			game.gManager.gameSocial.gamePlacedObj.resetToOriginal(pObj);
			return;
		}
		//Add the new defender to the array
		Defender[] temp = new Defender[pObj.getDefenderList().length + 1];
		
		// The slot index and the floor below both use the count before the increment.
		Defender defender = new Defender(game,pObj,(byte)(pObj.getDefenderCount()%10),(byte)0,0);
		pObj.setDefenderCount(pObj.getDefenderCount() + 1);
		Log.print("addNewDefender:::addDefenderAnim::Group ::"+pObj.getEntityGroupIndex() +"::item index::"+pObj.getEntityItemIndex());
		addDefenderAnim(pObj, defender.getFloor(game,pObj,pObj.getDefenderCount() - 1));
		game.gManager.gameSocial.gamePlacedObj.resetToOriginal(pObj);
		System.arraycopy(pObj.getDefenderList(), 0, temp, 0, pObj.getDefenderList().length);
		temp[temp.length - 1] = defender;
		pObj.setDefendersList(temp);
	}
	/**
	 * Advances one defender per update, and only while the object still has resistance; states are
	 * 0 idle, 1 target found, 2 target acquired, and a target index of -1 means none.
	 */
	public void updateDefenders(Defender defender,PlacableObject pObj) 
	{
		if(pObj.getResistance() > 0)
		{
			switch(defender.getState())
			{
				case 0: // idle
					
					// canAttack picks a random zombie in alert range and stores its index; with
					// none, the defender stays idle.
					if(canAttack(defender,pObj))
					{
						defender.setState((byte)1);
					}
					// Animation state 0 is set back to 1 so the current animation plays again.
					if(defender.getCurrAnim().getAnimationState() == 0)
					{
						defender.getCurrAnim().setAnimationState((byte)1);
					}
					break;
				case 1: // target found
					// The stored target is a position in game.zombiesList, so it is checked
					// against the list size before use.
					if(defender.getZombietoAttack() < game.zombiesList.size())
					{
						Zombie zombie = game.zombiesList.get(defender.getZombietoAttack());
						int angle = getAngleBetweenPoints(defender.getCenterX(),defender.getCenterY(),zombie.getCenterX(), zombie.getCenterY());
						// Moving to state 2 needs the zombie in the tighter attacking range, not
						// only the alert range canAttack used; otherwise the target is dropped and
						// the defender goes idle.
						if(isInAttackingRange(pObj,zombie) && zombie.getHealth() > 0)
						{
							defender.setTempShootingAngle(angle);
							defender.setState((byte)2);
							defender.setDefenderAnim(1, pObj, angle);
						}
						else 
						{
							defender.setState((byte)0);
							defender.setZombieToAttack(-1);
						}
						if(defender.getCurrAnim().getAnimationState() == 0)
							defender.getCurrAnim().setAnimationState((byte)1);
					}
					break;
				case 2: // target acquired
					if(defender.getZombietoAttack() == -1 || defender.getZombietoAttack() >= game.zombiesList.size() )
					{
						return ;
					}
					// A zombie at this object's door takes priority. Without one, canAttack may
					// switch to another random zombie in alert range, and it keeps the old target
					// if none is found.
					if(!shootZombieAtDoorPt(pObj,defender))
					{
						canAttack(defender,pObj);
					}
					
					if(defender.getZombietoAttack() < game.zombiesList.size())
					{
						Zombie zombie = game.zombiesList.get(defender.getZombietoAttack());
						// The shot sound plays only on the first frame of the shooting animation,
						// and only for a live, visible target.
						if(defender.getCurrAnim().getCurrentFrameIdx() == 0 && zombie.getHealth() > 0 && zombie.getVisibilty() && zombie.isAlive())
						{
							game.sound.playSound(11);
						}
					}
					int zombieIndex = defender.getZombietoAttack();
					attackZombie(zombieIndex,defender,pObj);
					break;
			}
			// Checked again after the state step, so a defender whose object has reached zero
			// resistance returns to its default animation.
			if(pObj.getResistance() <= 0)
			{
				resetToDefaultAnim(defender,pObj);
			}
		}
	}
	
	/**
	 * Collects the indices of visible zombies that have health, are not of type 2 and lie in the
	 * alert range, then stores one chosen by GameUtils.getRandomFromRange as the target. Returns
	 * false and leaves the stored target unchanged when none qualify. Only the x of each Point is
	 * used, holding the list index.
	 */
	public boolean canAttack(Defender defender,PlacableObject pObj)
	{
		ArrayList<Point> zombies = new ArrayList<Point>();
		boolean chk = false;
		ArrayList<Zombie> zombieObjs = game.zombiesList;
		int size = zombieObjs.size();
		for(int i=0; i< size; i++)
		{
			Zombie zombie = zombieObjs.get(i);
			
			if(zombie.getVisibilty()&& zombie.getHealth() > 0 &&  zombie.getZombieType() != 2 && isInDefenderAlertRange(pObj,zombie))
			{
				zombies.add(new Point(i, -1));
			}
		}
		if(zombies.size() > 0)
		{
			int zIndex = GameUtils.getRandomFromRange(0,zombies.size()-1);
			int randomZombieToAttack = zombies.get(zIndex).x;
			
			Zombie zombie = zombieObjs.get(randomZombieToAttack);
			defender.setZombieToAttack(randomZombieToAttack);
			chk = true;
		}
		
		return chk;
	}
	
	/**
	 * Finds the segment of the hyper-anim path that holds the current frame position; the path is
	 * a flat x,y array and the result is the even offset of the segment start. Example: path
	 * {0,0,10,10,20,20} with position (12,15) fails at 0 because 12 is not below 10, and matches
	 * at 2. Returns 6 when no segment contains the position.
	 */
	public int getDefenderPoint(Defender defender)
	{
		float frameX = defender.getCurrAnim().getHyperFrameX();
		float frameY = defender.getCurrAnim().getHyperFrameY();
		
		int[] path = defender.getCurrAnim().getHyperAnimPath();
		int len = path.length;
		for(int i=0;i< len-2;i+=2)
		{
			if(frameX >= path[i] && frameX < path[i+2] && frameY >= path[i+1] && frameY < path[i+1+2])
			{
				return i;
			}
		}
		return 6;
	}
	/**
	 * Targets the first visible zombie with health, not of type 2, that has reached its
	 * destination and whose object is this one. Returns false and leaves the target as it was when
	 * there is none.
	 */
	public boolean shootZombieAtDoorPt(PlacableObject pObj,Defender defender)
	{
		boolean chk = false;
		ArrayList<Zombie> zombieObjs = game.zombiesList;
		int size = zombieObjs.size();
		for(int i=0; i< size; i++)
		{
			Zombie zombie = zombieObjs.get(i);
			
			if(zombie.getVisibilty()&& zombie.getHealth() > 0 )
			{
				if(zombie.getZombieType() == 2)
				{
					continue;
				}
				if(zombie.isInDest() && zombie.getpObj() == pObj)
				{
					defender.setZombieToAttack(i);
					return true;
				}
			}
		}
	
		return chk;
	}
	/**
	 * Applies one hit to the target zombie, and only while the defender's current animation state
	 * is 0; a shot sets that state to 1, so hits are spaced by the animation. The index must be
	 * valid in game.zombiesList.
	 */
	public void attackZombie(int zombieIndex,Defender defender,PlacableObject pObj)
	{
		Zombie zombie = game.zombiesList.get(zombieIndex);
		if(defender.getCurrAnim().getAnimationState() == 0)
		{
			int angle = getAngleBetweenPoints(defender.getCenterX(),defender.getCenterY(),zombie.getCenterX(), zombie.getCenterY());
			if(zombie.getHealth() > 0 && zombie.getVisibilty() && zombie.isAlive())
			{
				zombie.reduceHealth();
				// A hit zombie not of type 2 is set to state 1, except a zombie in state 3 whose
				// animation is still running.
				if(zombie.getZombieType() != 2)
				{
					
					int zombieState = zombie.getState();
					if(zombieState == 3 && zombie.getAnimObject().getAnimationState() == 0)
					{
						zombie.setState((byte)1);
					}
					else if(zombieState != 3)
					{
						zombie.setState((byte)1);
					}

				}
				// A kill sets the zombie to state 2 and clears the defender's target; the return
				// skips the range check and the next shot.
				if(zombie.getHealth() <= 0 )
				{
					zombie.setState((byte)2);
					resetToDefaultAnim(defender, pObj);
					return;
				}
			}else
			{
				resetToDefaultAnim(defender, pObj);
			}
			if(angle < defender.getTempShootingAngle()+defender.getShootingAngle() && angle < defender.getTempShootingAngle()+defender.getShootingAngle())
			{
			}
			// A target out of attacking range is dropped; otherwise the shooting animation is set
			// for the angle and restarted.
			if(!isInAttackingRange(pObj,zombie))
			{
				Log.print("resetToDefaultAnim:::::::::::::::::");
				resetToDefaultAnim(defender, pObj);
			}else
			{
				defender.setShootingAnim(angle);
				defender.getCurrAnim().setAnimationState((byte)1);
			}
		}
	}
	/**
	 * Tests the zombie's grid position against a box around the object: x against the row and y
	 * against the column. The box reaches gridRange past the object's far edge and gridRange plus
	 * its size on the near side. Example: row 10, width 2 and range 3 accept x from 6 to 13,
	 * because the low bound is exclusive.
	 */
	public boolean isInAttackingRange(PlacableObject pObj,Zombie zombie)
	{
		int r = pObj.getRow();
		int c = pObj.getColumn();
		int size_w = game.gManager.ui.getEntityElementGridWidth(pObj);
		int size_h = game.gManager.ui.getEntityElementGridHeight(pObj);
		int gridRange = pObj.getRange();
		Point zombiePnt = zombie.getCurrentpos();
		if(zombiePnt.x <= r+gridRange)
		if(zombiePnt.x > r-size_w-gridRange)
		{
			if(zombiePnt.y <= c+gridRange)
			if( zombiePnt.y > c-size_h-gridRange)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Uses the same box as isInAttackingRange but with inclusive low bounds, so row 10, width 2
	 * and range 3 also accept x of 5. canAttack uses this wider test and state 1 the tighter one.
	 */
	public boolean isInDefenderAlertRange(PlacableObject pObj,Zombie zombie)
	{
		int r = pObj.getRow();
		int c = pObj.getColumn();
		int size_w = game.gManager.ui.getEntityElementGridWidth(pObj);
		int size_h = game.gManager.ui.getEntityElementGridHeight(pObj);
		int gridRange = pObj.getRange();
		Point zombiePnt = zombie.getCurrentpos();
		if(zombiePnt.x <= r+gridRange )
		if(zombiePnt.x >= r-size_w-gridRange )
		{
			if(zombiePnt.y <= c+gridRange)
			if( zombiePnt.y >= c-size_h-gridRange)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Turns the direction from the zombie to the defender into degrees, rotated by 90 and kept in
	 * 0 to 359. With the defender at (0,0): a zombie at (10,0) gives atan2(0,-10) = 180, then 90;
	 * one at (0,10) gives -90, then -180, then 180; one at (-10,0) gives 0, then 270.
	 */
	private int getAngleBetweenPoints(int x1, int y1, int x2, int y2)
	{
		float dx = x1-x2;
		float dy = y1-y2;
		int angle = (int)(Math.atan2(dy,dx) * (180 / Math.PI));
		if(angle <= 270)
		{
			angle = angle -90;
		}else
		{
			angle = angle +270;
		}
		if(angle < 0)
		{
			angle = 360 +angle;
		}
		return angle;
	}
	/**
	 * Check if a defence is complete 
	 */
	public boolean isDefenceCompleted()
	{
		// The phase is complete once dead plus escaped zombies reach the list size. Allowed
		// escapes are the exit percentage of ZombiesWaveCount, truncated: 20 zombies at 25 give 5.
		// With 20 zombies, 16 dead and 4 escaped wins, while 14 dead and 6 escaped loses. The wave
		// must already be set by initializeDefenceMode.
		boolean chk = true;
		int zombieDeadCount = 0;		
		int exitGateZombiesCount = (int)(Zombie.ZombiesWaveCount * (this.getZombieWave().getExitCount() / 100.0f));
		int exitGateReachedCount = 0; 		

		Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
		// Counts are rebuilt from scratch on every call, and each call sends an analytics event
		// for every escaped and every dead zombie.
		for(int i=0; i< this.game.zombiesList.size(); i++)
		{
			Zombie zombie = game.zombiesList.get(i);
			if(zombie.isExitGate())
			{
				if(zombie.hasReachedDest())
				{
					exitGateReachedCount++;
					Apsalar.event("zombie_escaped", "zombie_type",zombie.getLabel(), "player_level",game.gManager.ui.getCurrentLevelforDisplay(), "zombie_wave_number", wave.getLabel());
				}
			}
			if(!zombie.isAlive())
			{
				zombieDeadCount++;
				Apsalar.event("zombie_killed", "zombie_type",zombie.getLabel(), "player_level",game.gManager.ui.getCurrentLevelforDisplay(), "zombie_wave_number", wave.getLabel());
			}
		}
		Log.print("zombieDeadCount::"+zombieDeadCount+"::exitGateReachedCount:::"+exitGateReachedCount+":::wave count:::"+game.zombiesList.size());
		if(zombieDeadCount+exitGateReachedCount >= game.zombiesList.size())
		{
			//Wave is complete
			Log.print("exitGateReachedCount::"+exitGateReachedCount+":::exitGateZombiesCount:::"+exitGateZombiesCount+":::size - exit gate cnt:::"+(game.zombiesList.size()-exitGateZombiesCount)+":::isAnyHouseZombified:::"+isAnyHouseZombified);
			if(exitGateReachedCount <= exitGateZombiesCount && zombieDeadCount >= game.zombiesList.size()-exitGateZombiesCount)
			{
				if(!isAnyHouseZombified)
				{
					//Wave success
					this.getZombieWave().setCompleted(true);
					// Only a won wave adds its kills to the saved score.
					game.gLoading.gScoreDecoder.getScore().setZombieDeadCount(game.gLoading.gScoreDecoder.getScore().getZombieDeadCount() + zombieDeadCount);
					
				}
			}
			// Set for a lost wave too; the wave's completed flag records whether it was won.
			isDefenceModeCompleted = true;
			
		}else
		{
			chk = false;
		}
		return chk;
	}
	public void updateDefenceRewards()
	{
		// Charges 100 coins when the current wave was not marked completed.
		if(!getZombieWave().isCompleted())
		{
			game.gLoading.gScoreDecoder.getScore().setCoins(game.gLoading.gScoreDecoder.getScore().getCoins()-100);
		}
	}
	private void resetToDefaultAnim(Defender defender,PlacableObject pObj)
	{
		// Used after a kill, a lost target or lost resistance.
		defender.setZombieToAttack(-1);
		defender.setDefenderAnim(0,pObj, 0);
	}
	
	/**
	 * Add a hyper anim to the objects
	 * */
	public void addDefenderAnim(PlacableObject pObj,byte floor)
	{
		// Houses, town buildings and businesses use the frame returned by changeToBunker with
		// floor 0 and are then restored; towers use their last frame and the caller's floor with
		// no switch. Other groups get no anim.
		int frameId = -1;
		switch(pObj.getEntityGroupIndex())
		{
			case 0: House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
							frameId = game.gManager.gameSocial.gamePlacedObj.changeToBunker(pObj);
							house.getSprite().addHyperAnim(frameId,(byte)0);
							game.gManager.gameSocial.gamePlacedObj.resetToOriginal(pObj);
							break;
			case 6:TownBuildings twnBuildings = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
									frameId = game.gManager.gameSocial.gamePlacedObj.changeToBunker(pObj);
									twnBuildings.getSprite().addHyperAnim(frameId,(byte)0);
									game.gManager.gameSocial.gamePlacedObj.resetToOriginal(pObj);
									break;
			case 12: Towers towers = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
						frameId = game.gManager.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length - 1, 0);
						towers.getSprite().addHyperAnim(frameId,floor);
						break;
 			case 2:Business bussiness = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
							frameId = game.gManager.gameSocial.gamePlacedObj.changeToBunker(pObj);
							bussiness.getSprite().addHyperAnim(frameId,(byte)0);
							game.gManager.gameSocial.gamePlacedObj.resetToOriginal(pObj);
							break;
		}

	}
	/**
	 * Initialize the defence mode and load the zombies
	 * from data.
	 * */
	public void initializeDefenceMode()
	{
		Waves wave = game.gLoading.gWaveDecoder.getNextWave(game.gManager.ui.getCurrentLevel());
		this.setZombieWave(wave);
		String[] order = wave.getWaveOrder();
		Zombie.ZombiesWaveCount = getZombieWaveCount(order);
		game.loadDefenceSprites();
		game.unLoadSocialSprites();
		
		//start sounds
		game.sound.playMusic((byte)1, true);
		
		// About 30% of the wave are special, in one run of consecutive order positions starting at
		// rand. Example: 20 zombies give 6 specials and rand from getRandomFromRange(0, 14), so
		// positions rand to rand+5 are marked.
		int specialZombieCnt = Math.round(0.30f * Zombie.ZombiesWaveCount);
		attackIndex = 1;
		//Set the special attack
		WaveEntities[] waveEntities = wave.getWaveEntities();
		int rand = GameUtils.getRandomFromRange(0, Zombie.ZombiesWaveCount - specialZombieCnt);
		this.isAnyHouseZombified = false;
		// When all defended roadside objects are at full resistance the special target is picked
		// at random; otherwise it is the one with the lowest resistance.
		if(this.isAllHousesWithFullResistance())
		{
			specialZombieAttackIndex = getRandomHouse();
		}else
		{
			specialZombieAttackIndex = getLowestResistanceIndex();
		}
		//Add zombies one by one
		for(int i=0; i < order.length;i++)
		{
			if(order[i].equalsIgnoreCase("o313"))
			{
				continue;
			}
			Zombie zombie = null;
			for(int j=0; j< game.gLoading.giDecoder.getZombiesVisibleCount() ;j++)
			{
				Zombies z = game.gLoading.giDecoder.getZombiesObj(true, j);
				// Health comes from the wave's entry for the code, or 10 when the wave lists none.
				int health = getZombieHealth(waveEntities,order[i]);			
				if(order[i].equalsIgnoreCase(z.getCode()))
				{
					zombie = new Zombie((byte)1,game,z.getSprite(),health,j);
					zombie.setDamagePerHit(z.getDamagePerHit());
					zombie.setWalkCycle(z.getWalkCycle());
					break;
				}
			}
			// An order code with no matching visible zombie type makes no zombie, though it was
			// counted in ZombiesWaveCount.
			if(zombie != null)
			{
				// Spawn time and the special window use the raw order index, skipped entries
				// included, so a skipped entry inside the window leaves one fewer special.
				zombie.setSpawnTime(i * 3);
				if(i >= rand && i < (rand+specialZombieCnt))
				{
					//Set Special attack
					zombie.setSpecialZombie(true);
				}

				zombie.setRandomPath(true);
				game.gLoading.giSessionDecoder.getDiplayObj().add(new DisplayObjects((byte)2,zombie));
				game.zombiesList.add(zombie);
			}
		}
		
		//Reset the defenders
		resetDefenders();
		game.gManager.ui.setUiState(GameUI.UI_STATE_DEFENCE);
	}
	/**
	 * Clears the defender list and anim flag of every placed object (display type 0) whose group
	 * has a road, so addDefenders rebuilds them and adds their anims again.
	 */
	private void resetDefenders()
	{
		for(int index =0; index < game.gLoading.giSessionDecoder.getDiplayObj().size(); index++)
		{
			if(game.gLoading.giSessionDecoder.getDiplayObj().get(index).getType() == 0)
			{
				PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(index).getObj();
				if(game.gManager.ui.isGrpWithRoad(pObj.getEntityGroupIndex()))
				{
					pObj.setDefendersList(null);
					pObj.setDefenderAnimAdded(false);
				}
			}
		}
	}
	private int getZombieWaveCount(String[] order)
	{
		// Counts order entries other than "o313", ignoring case, to give ZombiesWaveCount.
		int count = 0;
		for(int i=0; i < order.length;i++)
		{
			if(!order[i].equalsIgnoreCase("o313"))
			{
				count++;
			}
		}
		return count;
	}
	private int getZombieHealth(WaveEntities[] waveEntities,String code)
	{
		// The first entry whose code matches, ignoring case, wins.
		for(int i=0; i < waveEntities.length;i++)
		{
			if(waveEntities[i].getCode().equalsIgnoreCase(code))
			{
				return waveEntities[i].getHealth();
			}
		}
		return 10;//Default - Not found
	}

	public void setZombieWave(Waves zombieWave) 
	{
		this.zombieWave = zombieWave;
	}
	public Waves getZombieWave() 
	{
		return zombieWave;
	}
	/**
	 * Checks if all houses are already broken
	 * */
	public boolean isAllHousesZombified()
	{
		// Returns false at the first road object that is built, has defenders and still has
		// resistance; returns true otherwise, including when there are no road objects.
		for(int i=0; i < game.gManager.gRoad.roadObjects.size(); i++)
		{
			if(game.gManager.gRoad.roadObjects.get(i).getpObj() != null)
			{
				if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gRoad.roadObjects.get(i).getpObj()) 
						&& game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0 && game.gManager.gRoad.roadObjects.get(i).getpObj().getResistance() > 0)
				{
					return false;
				}
			}
		}
		return true;
	}
	public boolean isAllHousesWithFullResistance()
	{
		// Returns false at the first built, defended roadside object below max resistance; objects
		// without defenders do not count.
		for(int i=0; i < game.gManager.gRoad.roadObjects.size(); i++)
		{
			if(game.gManager.gRoad.roadObjects.get(i).getpObj() != null)
			{
				if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gRoad.roadObjects.get(i).getpObj())
						&& game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0 
						&& game.gManager.gRoad.roadObjects.get(i).getpObj().getResistance() < game.gManager.gRoad.roadObjects.get(i).getpObj().getMaxResistance()
						&& game.gManager.ui.isGrpWithRoad(game.gManager.gRoad.roadObjects.get(i).getpObj().getEntityGroupIndex()))
				{
					return false;
				}
			}
		}
		return true;
	}
	private int getLowestResistanceIndex()
	{
		// The first pass seeds low with the first qualifying object that still has resistance. The
		// second pass drops that check and keeps the strictly lowest resistance below max, so ties
		// keep the earlier index and a zero-resistance object can win. Example: resistances max,
		// 40, 20, 20 give 0, then 1, then 2. Returns -1 when none qualify.
		int low = -1;
		for(int i=0; i < game.gManager.gRoad.roadObjects.size(); i++)
		{
			if(game.gManager.gRoad.roadObjects.get(i).getpObj() != null)
			{
				if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gRoad.roadObjects.get(i).getpObj()) 
						&& game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0 && game.gManager.gRoad.roadObjects.get(i).getpObj().getResistance() > 0 && game.gManager.gRoad.roadObjects.get(i).getPath().size() > 0
						&& game.gManager.ui.isGrpWithRoad(game.gManager.gRoad.roadObjects.get(i).getpObj().getEntityGroupIndex()))
				{
					
					low = i;
					break;
				}
			}
		}
		for(int i=0; i < game.gManager.gRoad.roadObjects.size(); i++)
		{
			if(game.gManager.gRoad.roadObjects.get(i).getpObj() != null)
			{
				if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gRoad.roadObjects.get(i).getpObj()) 
						&& game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0 && game.gManager.gRoad.roadObjects.get(i).getPath().size() > 0
						&& game.gManager.ui.isGrpWithRoad(game.gManager.gRoad.roadObjects.get(i).getpObj().getEntityGroupIndex()))
				{
					if(game.gManager.gRoad.roadObjects.get(i).getpObj().getResistance() < game.gManager.gRoad.roadObjects.get(i).getpObj().getMaxResistance())
					if(low == -1 || game.gManager.gRoad.roadObjects.get(i).getpObj().getResistance() < game.gManager.gRoad.roadObjects.get(low).getpObj().getResistance())
					{
						low = i;
					}
				}
			}
			Log.print("picking the lowest resistance house:::"+low);
		}
		return low;
	}
	public int getRandomHouse()
	{
		// The parity of a random number picks the scan direction, and each loop keeps its last
		// match. An even number gives the highest qualifying index, an odd one the lowest above 0,
		// because the backward loop stops before index 0. Returns -1 when none qualify.
		int low = -1;
		int stIndex = GameUtils.getRandom(game.gManager.gRoad.roadObjects.size());
		if(stIndex%2 == 0)
		{
			for(int i=0; i < game.gManager.gRoad.roadObjects.size(); i++)
			{
				if(game.gManager.gRoad.roadObjects.get(i).getpObj() != null)
				{
					if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gRoad.roadObjects.get(i).getpObj()) 
							&& game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0  && game.gManager.gRoad.roadObjects.get(i).getPath().size() > 0
							&& game.gManager.ui.isGrpWithRoad(game.gManager.gRoad.roadObjects.get(i).getpObj().getEntityGroupIndex()))
					{
						low = i;
					}
				}
			}
		}else
		{
			for(int i=game.gManager.gRoad.roadObjects.size()-1; i >0; i--)
			{
				if(game.gManager.gRoad.roadObjects.get(i).getpObj() != null)
				{
					if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(game.gManager.gRoad.roadObjects.get(i).getpObj()) 
							&& game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0 && game.gManager.gRoad.roadObjects.get(i).getPath().size() > 0
							&& game.gManager.ui.isGrpWithRoad(game.gManager.gRoad.roadObjects.get(i).getpObj().getEntityGroupIndex()))
					{
						low = i;
					}
				}
			}
		}
		
		return low;
	}
	public int getAttackHouse()
	{
		ArrayList<Road> roads = game.gManager.gRoad.roadObjects;
		// The local shadows the static cursor. Scanning starts after GameDefence.attackIndex,
		// skips specialZombieAttackIndex and stops at the first built, defended roadside object
		// with resistance and a path. Example: cursor 1, qualifying indices 3 and 5, special 3:
		// returns 5, and the next call starts at 6. Returns -1 once none remain, leaving the
		// cursor as it was.
		int attackIndex = -1;
		for(int i=GameDefence.attackIndex+1; i < roads.size(); i++)
		{
			PlacableObject pObj = roads.get(i).getpObj();
			if(pObj != null)
			if(pObj.getResistance() > 0)
			if(game.gManager.gameSocial.gamePlacedObj.isConstructionDone(pObj))
			if(i != specialZombieAttackIndex)
			if( game.gManager.gRoad.roadObjects.get(i).getpObj().getDefenderCount() > 0  && game.gManager.gRoad.roadObjects.get(i).getPath().size() > 0
			 && game.gManager.ui.isGrpWithRoad(game.gManager.gRoad.roadObjects.get(i).getpObj().getEntityGroupIndex()))
			{
				GameDefence.attackIndex = i;
				attackIndex = GameDefence.attackIndex;
				break;
			}
		}
		return attackIndex;
	}
	
	public int checkNoOfZombiesEffectingObj(PlacableObject pObj)
	{
		// Counts zombies whose target is this exact object and which have reached their
		// destination.
		int zombiesAttackingHouse = 0;
		for(int i=0;i< game.zombiesList.size(); i++)
		{
			Zombie zombie = game.zombiesList.get(i);
			if(zombie.getpObj() != null)
			{
				if(zombie.getpObj() == pObj)
				{
					if(zombie.isInDest())
					{
						zombiesAttackingHouse++;
					}
				}
			}
		}
		return zombiesAttackingHouse;
	}
}

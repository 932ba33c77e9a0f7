/*
 * Holds the state of one object placed on a grid: its entity group and item index, draw and tap
 * rectangles, grid cell, timers, animations, resistance, defenders and byte bit masks for income
 * and cost types. Almost every method is a plain getter or setter, so callers write state and read
 * it back later. The few computed results are the session id derived from row and column, the zero
 * floor in updateResistance, the zombified test comparing resistance with its maximum, and the
 * OR-accumulating type setters. No method here advances timers or animations on its own.
 */
package com.quavevia.undeadfrontier.gameobjects;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameSound;
import com.quavevia.undeadfrontier.characters.Defender;

import java.util.ArrayList;

public class PlacableObject implements GameConstants
{
	/**
	 * Nothing in this class reads these codes; objectType simply holds whatever byte setObjectType
	 * receives.
	 */
	public static final byte TYPE_PLACED = -1;
	public static final byte TYPE_NEW = 0;
	public static final byte TYPE_UPDATE = 1;
	
	private int decorPercentage;
	private int drawX;
	private int drawY;
	private int originalDrawX;
	private int originalDrawY;
	private int width;
	private int height;
	private int tapX;
	private int tapY;
	private int tapWidth;
	private int tapHeight;
	private GameSound sound;
	private long timer;
	private long animalTimer;
	private long bubbleTimer;
	private long constructionTimer;
	private XCubeAnimation anim = null;
	private XCubeAnimation animalAnim = null;
	private byte objectType;
	private boolean visible = true;
	/**
	 * Starts as an empty list rather than null, so getPath returns a list even if setPath is never
	 * called; setPath swaps the whole reference.
	 */
	private ArrayList<Point> path = new ArrayList<Point>();
	/**
	 * Public, so callers can write it directly without going through setConstructionStatus; it
	 * starts at 1.
	 */
	public int constructionStatus = 1;
	private byte constructionWorkerDirection = -1;
	private short constructonWorkerAlpha = 255;
	private byte objectStatus = 0;
	private long startTime = 0;
	private boolean isZombiAttacked = false;
	private Defender[] defenderList;
	private boolean defenderAnimAdded = false;
	private byte flip = 0;

	/**
	 * Each flag is a distinct power of two, so flags combine by OR into one byte; for example,
	 * COINS | GOODS is 10. These are instance fields, so they are reached through an object.
	 */
	public final byte POINTS = 1;
	public final byte COINS = 2;
	public final byte CASH = 4;
	public final byte GOODS = 8;
	
	private byte entityGroupIndex;
	private int entityItemIndex;
	/**
	 * These four bytes are bit masks. The matching set...Type methods add bits to them, and only
	 * the matching reset...Type methods clear them.
	 */
	private byte income = 0;
	private byte recurringIncome = 0;
	private byte recurringCost = 0;
	private byte unlockCost = 0;
	private boolean isObjMoved = false;
	private int row = 0, col = 0;
	private boolean isTapped = false;
	private byte collectionIcon = -1;
	private int resistance = 0;
	private int maxResistance = 0;
	
	/**
	 * Starts as its own Point; setDoorPoint replaces this reference instead of copying coordinates
	 * into it.
	 */
	Point doorPoint = new Point();
	Point tempDoorPoint = new Point();
	
	/**
	 * Stays 1 unless the five-argument constructor or setRange changes it.
	 */
	private int range = 1;
	private int repairTime = 0;
	private int defenderCount = 0;
	/**
	 * Starts at -1 and changes only when setSpeedUpConstruction is called.
	 */
	private int speedUpConstruction = -1;
	
	private boolean isInInventory = false;
	private int resistanceIncToMax=0;
	
	/**
	 * Sets only the identity, so width and height stay 0, range stays 1 and the cell is row 0,
	 * column 0.
	 */
	public PlacableObject( byte entityGroupIndex, int entityItemIndex )
	{
		this.entityGroupIndex = entityGroupIndex;
		this.entityItemIndex = entityItemIndex;
	}

	public PlacableObject( byte entityGroupIndex, int entityItemIndex, int entityWidth, int entityHeight )
	{
		this.entityGroupIndex = entityGroupIndex;
		this.entityItemIndex = entityItemIndex;
		this.width=entityWidth;
		this.height=entityHeight;
		// row and col still hold their initial 0 here, so these calls keep the object at row 0,
		// column 0.
		setRow(row);
		setColumn(col);
	}
	
	/**
	 * Same as the four-argument constructor, plus gridWidth replaces the default range of 1.
	 */
	public PlacableObject( byte entityGroupIndex, int entityItemIndex, int entityWidth, int entityHeight , int gridWidth )
	{
		this.entityGroupIndex = entityGroupIndex;
		this.entityItemIndex = entityItemIndex;
		this.width=entityWidth;
		this.height=entityHeight;
		setRow(row);
		setColumn(col);
		setRange(gridWidth);
	}

	public byte getEntityGroupIndex()
	{
		return entityGroupIndex;
	}

	public void setEntityGroupIndex( byte entityGroupIndex )
	{
		this.entityGroupIndex = entityGroupIndex;
	}

	public int getEntityItemIndex()
	{
		return entityItemIndex;
	}

	public void setEntityItemIndex( int entityItemIndex )
	{
		this.entityItemIndex = entityItemIndex;
	}

	public void setDrawX( int drawX )
	{
		this.drawX = drawX;
	}

	public void setDrawY( int drawY )
	{
		this.drawY = drawY;
	}

	public int getDrawX()
	{
		return drawX;
	}

	public int getDrawY()
	{
		return drawY;
	}
	
	// Stores the current draw position; the argument is not used
	public void setOriginalDrawX( int originalDrawX )
	{
		this.originalDrawX = drawX;
	}

	/**
	 * As with X, this copies the current drawY and ignores the argument, so setDrawY has to be
	 * called first if the snapshot should hold the new position.
	 */
	public void setOriginalDrawY( int originalDrawY )
	{
		this.originalDrawY = drawY;
	}

	public int getOriginalDrawX()
	{
		return originalDrawX;
	}

	public int getOriginalDrawY()
	{
		return originalDrawY;
	}

	public void setWidth( int width )
	{
		this.width = width;
	}

	public int getWidth()
	{
		return width;
	}

	public void setHeight( int height )
	{
		this.height = height;
	}

	public int getHeight()
	{
		return height;
	}

	public int getConstructionStatus()
	{
		return constructionStatus;
	}

	public void setConstructionStatus( int value )
	{
		this.constructionStatus = value;
	}

	public void setObjectStatus( byte value )
	{
		objectStatus = value;
	}

	public byte getObjectStatus()
	{
		return objectStatus;
	}

	public void setTimer( long timer )
	{
		this.timer = timer;
	}

	public long getTimer()
	{
		return timer;
	}

	public void setAnim( XCubeAnimation anim )
	{
		this.anim = anim;
	}

	public XCubeAnimation getAnim()
	{
		return anim;
	}

	public void setObjectType( byte objType )
	{
		this.objectType = objType;
	}

	public byte getObjectType()
	{
		return objectType;
	}
	
	public byte getFlip()
	{
		return flip;
	}

	public void setFlip( byte flip )
	{
		this.flip = flip;
	}

	public byte getIncomeType()
	{
		return income;
	}

	/**
	 * ORs the bit in rather than replacing the value, so COINS (2) then CASH (4) leaves 6. Setting
	 * a bit that is already present changes nothing.
	 */
	public void setIncomeType( byte type )
	{
		this.income |= type;
	}

	/**
	 * The only way to drop bits added by setIncomeType; call it before setting a fresh
	 * combination.
	 */
	public void resetIncomeType()
	{
		this.income = 0;
	}

	public byte getRecurringIncomeType()
	{
		return recurringIncome;
	}

	public void setRecurringIncomeType( byte type )
	{
		this.recurringIncome |= type;
	}

	public void resetRecurringIncomeType()
	{
		this.recurringIncome = 0;
	}

	public byte getRecurringCostType()
	{
		return recurringCost;
	}

	public void setRecurringCostType( byte type )
	{
		this.recurringCost |= type;
	}

	public void resetRecurringCostType()
	{
		this.recurringCost = 0;
	}

	public byte getUnlockCostType()
	{
		return unlockCost;
	}

	public void setUnlockCostType( byte type )
	{
		this.unlockCost |= type;
	}

	public void resetUnlockCostType()
	{
		this.unlockCost = 0;
	}

	public void setAnimalAnim( XCubeAnimation animalAnim )
	{
		this.animalAnim = animalAnim;
	}

	public XCubeAnimation getAnimalAnim()
	{
		return animalAnim;
	}

	public void setAnimalTimer( long animalTimer )
	{
		this.animalTimer = animalTimer;
	}

	public long getAnimalTimer()
	{
		return animalTimer;
	}

	public boolean isObjMoved()
	{
		return isObjMoved;
	}

	public void setObjMoved( boolean isObjMoved )
	{
		this.isObjMoved = isObjMoved;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setRow( int row )
	{
		this.row = row;
	}

	public int getRow()
	{
		return row;
	}

	public void setColumn( int column )
	{
		this.col = column;
	}

	public int getColumn()
	{
		return col;
	}

	public void setObjectTapped( boolean isTapped )
	{
		this.isTapped = isTapped;
	}

	public boolean isObjectTapped()
	{
		return isTapped;
	}

	public void setCollectionIcon( byte collectionIcon )
	{
		this.collectionIcon = collectionIcon;
	}

	public byte getCollectionIcon()
	{
		return collectionIcon;
	}

	public void setTapX( int tapX )
	{
		this.tapX = tapX;
	}

	public int getTapX()
	{
		return tapX;
	}

	public void setTapY( int tapY )
	{
		this.tapY = tapY;
	}

	public int getTapY()
	{
		return tapY;
	}

	public void setTapWidth( int tapWidth )
	{
		this.tapWidth = tapWidth;
	}

	public int getTapWidth()
	{
		return tapWidth;
	}

	public void setTapHeight( int tapHeight )
	{
		this.tapHeight = tapHeight;
	}

	public int getTapHeight()
	{
		return tapHeight;
	}
	
	/**
	 * Keeps the caller's Point object itself, so later changes the caller makes to pnt show up
	 * through getDoorPoint.
	 */
	public void setDoorPoint( Point pnt )
	{
		this.doorPoint = pnt;
	}

	public Point getDoorPoint()
	{
		return doorPoint;
	}

	public void setDefendersList( Defender[] defenderList )
	{
		this.defenderList = defenderList;
	}

	public Defender[] getDefenderList()
	{
		return defenderList;
	}

	/**
	 * Returns the live list, so points a caller adds or removes change this object's path
	 * directly.
	 */
	public ArrayList<Point> getPath()
	{
		return path;
	}

	public void setPath( ArrayList<Point> path )
	{
		this.path = path;
	}

	/**
	 * Packs the cell into one int as row * 60 + col; for example, row 2, column 5 gives 125. Two
	 * cells get distinct ids only while columns stay in 0..59.
	 */
	public int getSessionId()
	{
		return (row * 60) + col;
	}

	/**
	 * Adds a signed change and floors the result at 0; for example, resistance 3 with value -5
	 * ends at 0, not -2. No upper cap against maxResistance is applied here.
	 */
	public void updateResistance( int value )
	{
		resistance += value;
		if ( resistance < 0 )
			resistance = 0;
	}

	public void setResistance( int value )
	{
		resistance = value;
	}

	public int getResistance()
	{
		return resistance;
	}

	public void setMaxResistance( int value )
	{
		maxResistance = value;
	}

	public int getMaxResistance()
	{
		return maxResistance;
	}

	public void setRange( int value )
	{
		range = value;
	}

	public int getRange()
	{
		return range;
	}

	public void setConstructionTimer( long timer )
	{
		this.constructionTimer = timer;
	}

	public long getConstructionTimer()
	{
		return constructionTimer;
	}

	/**
	 * The display-timer accessors read and write the bubbleTimer field.
	 */
	public void setDisplayTimer( long timer )
	{
		this.bubbleTimer = timer;
	}

	public long getDisplayTimer()
	{
		return bubbleTimer;
	}

	/**
	 * True whenever resistance is below its maximum; for example, 40 of 100 gives true. If both
	 * are still 0, the result is false.
	 */
	public boolean isZombified()
	{
		return getResistance() < getMaxResistance();
	}

	public void setConstructionWorkerDirection( byte dir )
	{
		constructionWorkerDirection = dir;
	}

	public byte getConstructionWorkerDirection()
	{
		return constructionWorkerDirection;
	}

	/**
	 * The alpha starts at 255 and is only stored and returned here.
	 */
	public void setConstructonWorkerAlpha( short value )
	{
		constructonWorkerAlpha = value;
	}

	public short getConstructonWorkerAlpha()
	{
		return constructonWorkerAlpha;
	}

	/**
	 * Stores the value in startTime, the field that getAttackStartTime returns.
	 */
	public void setAttackStartTime( long startTime )
	{
		this.startTime = startTime;
	}

	public long getAttackStartTime()
	{
		return startTime;
	}

	public void setZombiAttacked( boolean isZombiAttacked )
	{
		this.isZombiAttacked = isZombiAttacked;
	}

	public boolean isZombiAttacked()
	{
		return isZombiAttacked;
	}

	public void setRepairTime( int time )
	{
		repairTime = time;
	}

	public int getRepairTime()
	{
		return repairTime;
	}

	public void resetSound()
	{
		sound = null;
	}

	public void setDefenderCount( int count )
	{
		defenderCount = count;
	}

	public int getDefenderCount()
	{
		return defenderCount;
	}

	public void setSpeedUpConstruction( int value )
	{
		speedUpConstruction = value;
	}

	public int getSpeedUpConstruction()
	{
		return speedUpConstruction;
	}

	public void setDecorPercentage( int decorPercentage )
	{
		this.decorPercentage = decorPercentage;
	}

	public int getDecorPercentage()
	{
		return decorPercentage;
	}

	public boolean isDefenderAnimAdded()
	{
		return defenderAnimAdded;
	}

	public void setDefenderAnimAdded( boolean defenderAnimAdded )
	{
		this.defenderAnimAdded = defenderAnimAdded;
	}
	/**
	 * Sets the inventory flag to b, so passing false clears it again.
	 */
	public void moveToInventory( boolean b )
	{
		isInInventory = b;
	}
	
	public boolean isInInventory()
	{
		return isInInventory;
	}
	
	/**
	 * Only stored for callers; no method in this class adds it to resistance or maxResistance.
	 */
	public void setResistanceIncToMax(int inc)
	{
		resistanceIncToMax = inc;
	}
	
	public int getResistanceIncToMax()
	{
		return resistanceIncToMax;
	}
}

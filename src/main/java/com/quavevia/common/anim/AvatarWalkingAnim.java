/*
 * Turns a tile path into a sequence of points for a walking avatar. The constructor keeps only the
 * tiles where the heading changes, plus the final tile. Each getNextPoint call then walks one
 * straight run between two of those tiles. It first converts the run's tiles through the game map,
 * then steps along them with an integer line algorithm. The run endpoints, the stepping state from
 * line() and the run index are fields shared by these methods. So getNextPoint must be called in
 * sequence, and isDirectionChanged and getDirection describe only the latest call.
 */
package com.quavevia.common.anim;

import android.graphics.Point;

import com.quavevia.undeadfrontier.Game;

import java.util.ArrayList;

public class AvatarWalkingAnim {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_FORWARD = 2;
	public static final int DIRECTION_REVERSE = 3;

	Game game;
	
	// To calculate the avatar path
	ArrayList<Point> tempPoints = new ArrayList<Point>(); 
	/**
	 * tempPoints holds the tile where each straight run begins, plus the final tile. This list
	 * holds the tile right after each run's start, so both are indexed by position.
	 */
	ArrayList<Point> tempNextPoint = new ArrayList<Point>();
	
	/**
	 * Index of the current run's start in tempPoints; once it reaches tempPoints.size()-1, no run
	 * is left to set up.
	 */
	int position = 0;
	
	// Used to calculate the next point for the avatar movement
	int startX = 0;
	int startY = 0;
	/**
	 * Starting at 0 while nextPoint is (0,0) makes the first getNextPoint call set up the first
	 * run.
	 */
	int endX = 0;
	int endY = 0;

	Point startPoint = new Point();
	Point endPoint = new Point();
	Point nextTilePoint = new Point();
	Point nextPoint = new Point();
	
	int longest;
	int shortest;
	int dx1 = 0;
	int dy1 = 0;
	int dx2 = 0;
	int dy2 = 0;
	int numerator;
	int currentPosition = 0;
	int returnPointX = 0;
	int returnPointY = 0;
	int w, h;
	
	// Flag that will tell if the current destination path is completed or not
	private boolean destinationReached = false;
	private byte spriteDirection = 0;
	private boolean directionChanged = false;
	
	int[][] completePath;
	
	public AvatarWalkingAnim(Game game, ArrayList<Point> actualPath) {
		this.game = game;
				
		byte direction = -1, tempDir = 0;
		
		completePath = new int[actualPath.size()][2];

		// A tile becomes a turn tile only when its step heading differs from the previous step's.
		// For example, (0,0),(0,1),(0,2),(1,2) yields turn tiles (0,0) and (0,2), and then the
		// final (1,2) is added after the loop.
		for(int i=0; i<actualPath.size()-1; i++) {
			completePath[i][0] = actualPath.get(i).x;
			completePath[i][1] = actualPath.get(i).y;
			
			tempDir = getDirection((byte)actualPath.get(i).x, (byte)actualPath.get(i).y, (byte)actualPath.get(i+1).x, (byte)actualPath.get(i+1).y);
			if(direction != tempDir) {
				tempPoints.add(new Point(actualPath.get(i).x, actualPath.get(i).y));
				if(i <= actualPath.size()-1)
					tempNextPoint.add(new Point(actualPath.get(i+1).x, actualPath.get(i+1).y));
				direction = tempDir;
			}
		}
		
		// The loop stops before the last tile, so it is copied here; an empty path fails at this
		// index.
		completePath[completePath.length-1][0] = actualPath.get(actualPath.size()-1).x;
		completePath[completePath.length-1][1] = actualPath.get(actualPath.size()-1).y;
		tempPoints.add(new Point(actualPath.get(actualPath.size()-1).x, actualPath.get(actualPath.size()-1).y));
	}

	public Point getNextPoint(byte factor){
		Point point = null;
		// Takes up to factor single steps and stops early at the destination; returns null when
		// factor is zero or negative.
		for(byte i=0; i<factor; i++) { 
			point = getNextPoint();
			if (destinationReached)
				break;
		}
		return point;
	}

	public Point getNextPoint(){
		if(directionChanged)
			directionChanged= false;
		
		if(position != tempPoints.size()-1) {
			// A new run is prepared only once the current run's last point has been returned and a
			// further turn tile remains.
			if(endX == nextPoint.x && endY == nextPoint.y) {
				// Calculate the tile after next
				nextTilePoint = tempNextPoint.get(position);
				spriteDirection = getDirection((byte)endPoint.x, (byte)endPoint.y, (byte)nextTilePoint.x, (byte)nextTilePoint.y);
				getNextTempPath();
				directionChanged = true;				
				line(startX, startY, endX, endY);
			}			
		}
		
		// Each run starts at the previous run's end, so turn points repeat. In line(0,0,4,2) the
		// points are (0,0),(1,1),(2,1),(3,2),(4,2), with numerator going 4→0, 2, 4→0, 2. When the
		// final run is used up, destinationReached is set and the last point is returned again.
		if(currentPosition <= longest) {
			setNextPoint(returnPointX, returnPointY);			

			numerator += shortest;        
			if (numerator >= longest) {
				numerator -= longest;
				returnPointX +=  dx1;
				returnPointY +=  dy1;
			} else {
				returnPointX +=  dx2;
				returnPointY +=  dy2;
			}
			
			currentPosition++;
		} else
			destinationReached = true;

		return nextPoint;
	}

	public void setNextPoint(int xPos,  int yPos){
		nextPoint.x = xPos;
		nextPoint.y = yPos;
	}

	public void getNextTempPath(){
		startPoint = tempPoints.get(position);
		endPoint = tempPoints.get(position+1);
		
		int tileStartX = game.gManager.map.getXY(startPoint.x, startPoint.y).x;
		int tileStartY = game.gManager.map.getXY(startPoint.x, startPoint.y).y;		
		startX = tileStartX;
		startY = tileStartY;
				
		int tileEndX = game.gManager.map.getXY(endPoint.x, endPoint.y).x;
		int tileEndY = game.gManager.map.getXY(endPoint.x, endPoint.y).y;		
		endX = tileEndX;
		endY = tileEndY;

		// On the first run endPoint is not yet a path tile, so the heading comes from the start
		// tile instead.
		if(position == 0)
			spriteDirection = getDirection((byte)startPoint.x, (byte)startPoint.y, (byte)nextTilePoint.x, (byte)nextTilePoint.y);

		position++;
	}

	private byte getDirection(byte currentTileRow, byte currentTileCol, byte nextTileRow, byte nextTileCol){
		// Columns are checked first, so any column change wins over a row change. Equal tiles
		// leave spriteDirection unchanged and return it. Arguments are bytes, so coordinates
		// outside -128..127 wrap.
		if(nextTileCol < currentTileCol)
			spriteDirection = DIRECTION_LEFT;
		else if(nextTileCol > currentTileCol)
			spriteDirection = DIRECTION_RIGHT;
		else if(nextTileRow < currentTileRow)
			spriteDirection = DIRECTION_REVERSE;
		else if(nextTileRow > currentTileRow)
			spriteDirection = DIRECTION_FORWARD;

		return spriteDirection;
	}

	public void line(int x, int y, int x2, int y2)	{
		w = x2 - x;
		h = y2 - y;

		dx1 = 0;
		dy1 = 0;
		dx2 = 0;
		dy2 = 0;
		
		currentPosition = 0;
		if (w<0) dx1 = -1;
		else if (w>0) dx1 = 1;

		if (h<0) dy1 = -1;
		else if (h>0) dy1 = 1;

		if (w<0) dx2 = -1;
		else if (w>0) dx2 = 1;

		longest = Math.abs(w);
		shortest = Math.abs(h);

		// When the line is at least as tall as wide, the axes swap, and the minor step moves only
		// along y.
		if (longest <= shortest){
			longest = Math.abs(h);
			shortest = Math.abs(w);

			if (h<0) dy2 = -1;
			else if (h>0) dy2 = 1;

			dx2 = 0;
		}

		// Starting at half of longest centres the rounding of the minor axis.
		numerator = longest>>1;
		returnPointX = x;
		returnPointY = y;
	}

	public Point getEndPoint() {
		// Gives the run's end coordinates only while the run ends on the final path tile, else
		// (-1,-1).
		if(tempPoints.get(tempPoints.size()-1).x == endPoint.x &&
			tempPoints.get(tempPoints.size()-1).y == endPoint.y)
			return new Point(endX, endY);
		else 
			return new Point(-1, -1);
	}

	/**
	 * Moving the end changes when getNextPoint considers the current run finished.
	 */
	public void setEndPoint(Point endPoint) {
		this.endX = endPoint.x;
		this.endY = endPoint.y;
	}

	public boolean isDirectionChanged() {
		return directionChanged;
	}

	public int[][] getCompletePath() {
		return completePath;
	}
	
	public boolean isDestinationReached() {
		return destinationReached;
	}

	public byte getDirection() {
		return spriteDirection;
	}
}

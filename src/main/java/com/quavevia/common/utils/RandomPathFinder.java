/*
 * Moves a walker one grid cell per call, in one of eight directions, through a GameMap taken from
 * the game's manager. getNextStep moves only when the target cell is inside the allowed bounds and
 * map.isCellEmpty(row, column) reports it empty. Otherwise the position stays the same and a new
 * direction is picked for the next call. New directions come from getMoveDirection, which
 * alternates between a random pick and stepping to the next direction in order.
 */
package com.quavevia.common.utils;

import android.graphics.Point;

import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameMap;

public class RandomPathFinder {

	private int direction = 0;
	private int prevDirection = 0;
	private Game game;
	private GameMap map;
	public static final int DIRECTION_FORWARD_RIGHT = 0;
	public static final int DIRECTION_FORWARD_LEFT = 1;
	public static final int DIRECTION_REVERSE_RIGHT = 2;
	public static final int DIRECTION_REVERSE_LEFT = 3;
	public static final int DIRECTION_LEFT = 4;
	public static final int DIRECTION_RIGHT = 5;
	public static final int DIRECTION_FORWARD = 6;
	public static final int DIRECTION_REVERSE = 7;
	public static final int DIRECTION_COUNT = 8;

	/**
	 * Because this is static, the alternation is shared by every instance, so which branch an
	 * instance's first pick takes depends on calls made elsewhere.
	 */
	private static int toggle = 0;
	public RandomPathFinder(Game game) {
		this.game = game;
		map = game.gManager.map;
		direction = getMoveDirection();
		prevDirection = direction;
	}

	public Point getNextStep(Point currentPos) {
		// Decreasing moves require the new coordinate to exceed 1, so rows and columns 0 and 1 are
		// never entered. Diagonal moves keep the increased coordinate below size minus 1, so the
		// last row or column is reached only by straight moves.
		Point nextPos = new Point(currentPos.x, currentPos.y);
		switch (direction) {
		case DIRECTION_FORWARD_RIGHT:
			if ((currentPos.x + 1) < map.getMapColumns()
					&& map.isCellEmpty(currentPos.y, currentPos.x + 1)) {
				nextPos.x = currentPos.x + 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_FORWARD_LEFT:
			if ((currentPos.y + 1) < map.getMapRows()
					&& map.isCellEmpty(currentPos.y + 1, currentPos.x)) {
				nextPos.y = currentPos.y + 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_REVERSE_RIGHT:
			if ((currentPos.y - 1) > 1
					&& map.isCellEmpty(currentPos.y - 1, currentPos.x)) {
				nextPos.y = currentPos.y - 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_REVERSE_LEFT:
			if ((currentPos.x - 1) > 1
					&& map.isCellEmpty(currentPos.y, currentPos.x - 1)) {
				nextPos.x = currentPos.x - 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_LEFT:
			if (((currentPos.x - 1) > 1) && ((currentPos.y+1) < map.getMapRows()-1)
					&& map.isCellEmpty(currentPos.y + 1, currentPos.x - 1)) {
				nextPos.x = currentPos.x - 1;
				nextPos.y = currentPos.y + 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_RIGHT:
			if (((currentPos.x + 1) < map.getMapColumns()-1) && ((currentPos.y-1) > 1)
					&& map.isCellEmpty(currentPos.y - 1, currentPos.x + 1)) {
				nextPos.x = currentPos.x + 1;
				nextPos.y = currentPos.y - 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_FORWARD:
			if (((currentPos.x+1)<map.getMapColumns()-1) && ((currentPos.y+1) < map.getMapRows()-1	) && map.isCellEmpty(currentPos.y + 1, currentPos.x + 1)) {
				nextPos.y = currentPos.y + 1;
				nextPos.x = currentPos.x + 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		case DIRECTION_REVERSE:
			if (((currentPos.y - 1) > 1) && (currentPos.x-1)>1
					&& map.isCellEmpty(currentPos.y - 1, currentPos.x - 1)) {
				nextPos.x = currentPos.x - 1;
				nextPos.y = currentPos.y - 1;
			} else {
				direction = getMoveDirection();
			}
			break;
		// A direction outside 0..7, set through setDirection, gives no move and is never replaced.
		default:
			break;
		}
		return nextPos;
	}

	public int getDirection() {
		return this.direction;
	}
	
	public int getPrevDirection() {
		return this.prevDirection;
	}
	
	public void setPrevDirection(int prevDir) {
		
		this.prevDirection = prevDir;
	}
	
	public void setDirection(int direction) {
		this.direction = direction;
	}

	// alternates between a random direction and the next direction in order
	public int getMoveDirection() {
		// Odd-numbered calls return getNextInt(8), which is 1..7. Even ones advance the direction
		// field itself and wrap 7 to 0, so 0 comes only from the stepping branch.
		toggle = toggle ^ 1;
		if ( toggle == 1) {
			return GameUtils.getNextInt(DIRECTION_COUNT);
		}
		direction++;
		if (direction >= DIRECTION_COUNT)
			direction = 0;
		return direction;
	}

}

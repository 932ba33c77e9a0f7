package com.quavevia.undeadfrontier.gameobjects;

import android.graphics.Point;

import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.undeadfrontier.GameConstants;

import java.util.ArrayList;

/**
 * This class represents a single bird and holds
 * its path, position and animation.
 *
 */
public class BirdObject implements GameConstants {

	/**
	 * Animation ids are numbered separately from the DIRECTION_ values: top-left is 0x02 here but
	 * 0x01 as a direction.
	 */
	public static final byte ANIM_ID_TOP_LEFT = 0x02;
	public static final byte ANIM_ID_TOP_RIGHT = 0x01;

	public static final byte DIRECTION_NONE = 0x00;
	public static final byte DIRECTION_TOP_LEFT = 0x01;
	public static final byte DIRECTION_TOP_RIGHT = 0x02;
	public static final byte DIRECTION_BOTTOM_LEFT = 0x03;
	public static final byte DIRECTION_BOTTOM_RIGHT = 0x04;

	private ArrayList<Point> collectionPaths = null;
	private Point startPoint;
	private Point endPoint;
	private XCubeAnimation birdAnimObj;
	private byte direction;

	private int position = 0;

	/**
	 * Constructor
	 * @param start_point
	 * @param end_point
	 * @param direction_value
	 * @param bird_anim_obj
	 */
	public BirdObject(Point start_point, Point end_point, byte direction_value
			, XCubeAnimation bird_anim_obj) {

		// Replaced by the result of collectionPath below, so this empty list is never used.
		collectionPaths = new ArrayList<Point>();

		startPoint = start_point;
		endPoint = end_point;
		birdAnimObj = bird_anim_obj;
		// Must be assigned before collectionPath runs, because collectionPath switches on this
		// field rather than on a parameter.
		direction = direction_value;
		collectionPaths = collectionPath(start_point.x, start_point.y, end_point.x
				, end_point.y);
	}

	/**
	 * Gets the bird Xcube animation object reference.
	 * @return
	 */
	public XCubeAnimation getObject() {

		return birdAnimObj;
	}

	/**
	 * Get the directional value of the bird object.
	 * @return
	 */
	public byte getDirection() {

		return direction;
	}

	/**
	 * Based on the starting and ending coordinates of the bird, takes the calculated
	 * paths for the bird to pass through.
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @return
	 */
	public ArrayList<Point> collectionPath(int x0, int y0, int x1, int y1) {

	    ArrayList<Point> linePoints = new ArrayList<Point>();

	    int x; int y;
	    int dx; int dy;

	    dx = x1-x0;
	    dy = y1-y0;

	    // Float division, so dx of 0 gives an infinite slope, or NaN when dy is also 0, instead of
	    // an exception.
	    float m = (float) dy/ (float) dx;

	    x = x0;
	    y = y0;
	    float yy = y;

	    // DIRECTION_NONE and the bottom directions match no case and return an empty path.
	    switch(direction) {

	    case DIRECTION_TOP_LEFT:

		    // Walks x upward in steps of 10, so x0 must not exceed x1 or the path is empty; x1 is
		    // included only if it lies on a step.
		    while(x <= x1) {

		    	Point p = new Point();
		    	// y moves by slope plus 5 per 10-pixel x step, so the path leaves the straight
		    	// line. Example: (0,0) to (30,60) gives m = 2 and points (0,7), (10,14), (20,21),
		    	// (30,28).
		    	yy += m+5;
		    	p.x = x;
		    	p.y = (int) yy;

		    	linePoints.add(p);
		    	x += 10;
		    }
		    break;

	    case DIRECTION_TOP_RIGHT:

	    	// Mirror of the case above: x walks downward, so x0 must not be below x1.
	    	while(x >= x1) {

		    	Point p = new Point();
		    	yy += m+5;
		    	p.x = x;
		    	p.y = (int) yy;

		    	linePoints.add(p);
		    	x -= 10;
		    }
	    	break;
	    }

	    return linePoints;
	}

	/**
	 * Returns the projected path list of the current bird.
	 * @return
	 */
	public ArrayList<Point> getPath() {

		return collectionPaths;
	}

	/**
	 * Updates the position index of the bird.
	 */
	public void updatePositionIndex() {

		// Unbounded; callers must compare it against getPath().size() before indexing.
		position += 1;
	}

	/**
	 * Returns the current position index.
	 * @return
	 */
	public int getPositionIndex() {

		return position;
	}

	/**
	 * Returns the intial start point of the bird.
	 * @return
	 */
	public Point getStartPoint() {

		return startPoint;
	}

	/**
	 * Returns the end point of the current bird.
	 * @return
	 */
	public Point getEndPoint() {

		return endPoint;
	}
}

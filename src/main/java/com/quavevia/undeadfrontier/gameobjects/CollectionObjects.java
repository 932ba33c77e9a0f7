package com.quavevia.undeadfrontier.gameobjects;

import android.graphics.Point;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;
import com.quavevia.undeadfrontier.GameConstants;

import java.util.ArrayList;

/**
 * This class stores a single moving collection object which is being
 * collected for the current animation frame.
 *
 */
public class CollectionObjects implements GameConstants {

	/**
	 * The constant groups below reuse the same small values, so a byte's meaning depends on which
	 * field holds it.
	 */
	public static final byte COLLECTION_OBJ = 0x00;
	public static final byte COLLECTION_ADDITION = 0x01;
	public static final byte COLLECTION_DEDUCTION = 0x02;

    public static final byte STATE_COLLECTION_START = 0x00;
	public static final byte STATE_COLLECTION_END = 0x01;
	public static final byte STATE_COLLECTION_IDEAL = 0x02;

	public static final byte STATE_COINS = 0x01;
	public static final byte STATE_CASH = 0x02;
    public static final byte STATE_GOODS = 0x03;
    public static final byte STATE_POINTS = 0x00;

	public static final long OBJ_TIME = 500;

	// particle effect objects
	private static ParticleEffect pEffect;
	/**
	 * Static, so every collection object shares one effect, and setPaticleEffectPos moves it for
	 * all of them.
	 */
	private static Array<ParticleEmitter> pEmitters;

	private byte type;
	public PlacableObject pObj;
	/**
	 * A short, so 0xff holds 255; in a byte it would read back as -1.
	 */
	private short alphaVal = 0xff;
	private byte status;
	private byte collectionType;

	private int x;
	private int y;
	private int width;
	private int height;
	private int currentPoint;
	private int increment;
	private int scoreValue;

	private float[] projectilePath;
	private float[] objProjectilePath;
	private int projectilePathIndex = 0;

	private long timer = 0;
	private long lastRenderTime;

	private ArrayList<Point> renderAnimPoints;

	// common
	private static final int PROJECT_PARAMS = 0x02;
	public static final int PROJECT_X = 0x00;
	public static final int PROJECT_Y = 0x01;

	/**
	 * 0x14 = 20 points per path. Path arrays hold the 20 x offsets first, then the 20 y offsets.
	 */
	public static final int STEPS = 0x14;
	private static final double ACCELERATION = -9.81;
	public final byte COLLECTION_VELOCITY = 0x12;
	/**
	 * computeProjectile passes this straight to Math.cos and Math.sin, which take radians.
	 */
	public final byte COLLECTION_ANGLE = 0x2D;
	private float projectileTotalTime = 0;

	/**
	 * Collection Object constructor which instantiates the basic
	 * parts of this class.
	 * @param type
	 * @param status
	 * @param placable_obj
	 * @param collection_type
	 * @param score_value
	 */
	public CollectionObjects(byte type, byte status, PlacableObject placable_obj
			, byte collection_type, int score_value) {

		this.type = type;
		// This constructor centres x on the object's width and computes no projectile, so
		// getProjectilePath returns null for it.
		this.x = placable_obj.getDrawX() + (placable_obj.getWidth() / 2);
		this.y = placable_obj.getDrawY() + (placable_obj.getHeight() / 2);

		this.status = status;
		this.pObj = placable_obj;
		this.collectionType = collection_type;
		this.scoreValue = score_value;
	}

	public CollectionObjects(byte type, PlacableObject placable_obj, int width
			, int height, byte status, byte collection_type, int score_value) {

		this.type = type;
		this.pObj = placable_obj;
		// Uses a quarter of the width, unlike the other constructor's half.
		this.x = placable_obj.getDrawX() + (placable_obj.getWidth() / 4);
		this.y = placable_obj.getDrawY() + (placable_obj.getHeight() / 2);
		this.width = width;
		this.height = height;
		this.status = status;
		this.collectionType = collection_type;
		this.scoreValue = score_value;
		projectilePathIndex = 0;

		// The field is still null here, so each object computes its own path. It must be filled
		// before updateProjectile, which reads it.
		if(projectilePath == null)
		    projectilePath = computeProjectile(COLLECTION_VELOCITY, COLLECTION_ANGLE);

		// Plain collection objects fly to the left, all others to the right.
		if(type == COLLECTION_OBJ)
			objProjectilePath = updateProjectile((float) x, (float) y, false);
		else
			objProjectilePath = updateProjectile((float) x, (float) y, true);
	}


	/**
	 * Sets the collection object type.
	 * @param type
	 */
	public void setType(byte type) {

		this.type = type;
	}

	/**
	 * Gets the collection object type.
	 * @return
	 */
	public byte getType() {

		return type ;
	}

	/**
	 * Sets the x position of the collection object.
	 * @param x
	 */
	public void setX(int x) {

		this.x = x;
	}

	/**
	 * Gests the X position of the current collection object.
	 * @return
	 */
	public int getX() {

		return x;
	}

	/**
	 * Sets the y position of the current collection object.
	 * @param y
	 */
	public void setY(int y) {

		this.y = y;
	}

	/**
	 * Gets the current Y position of the collection object.
	 * @return
	 */
	public int getY() {

		return this.y;
	}

	/**
	 * Sets the width of the object.
	 * @param width
	 */
	public void setWidth(int width) {

		this.width = width;
	}

	/**
	 * Gets the width of the object.
	 * @return
	 */
	public int getWidth() {

		return this.width;
	}

	/**
	 * Sets the height of the object.
	 * @param height
	 */
	public void setHeight(int height) {

		this.height = height;
	}

	/**
	 * Gets the current object height.
	 * @return
	 */
	public int getHeight() {

		return this.height;
	}

	/**
	 * Sets the displayable state of the object.
	 * @param status
	 */
	public void setStatus(byte status) {

		this.status = status;
	}

	/**
	 * Returns the current objects display state.
	 * @return
	 */
	public byte getStatus() {

		return status;
	}

	/**
	 * Sets the parent placable object reference.
	 * @param obj
	 */
	public void setPlacableObj(PlacableObject obj) {

		this.pObj = obj;
	}

	/**
	 * Gets the placable object reference.
	 * @return
	 */
	public PlacableObject getPlacableObj() {

		return pObj;
	}

	/**
	 * Sets the current point value.
	 * @param current_Point
	 */
	public void setCurrentPoint(int current_Point) {

		this.currentPoint = current_Point;
	}

	/**
	 * Gets the current point value.
	 * @return
	 */
	public int getCurrentPoint() {

		return currentPoint;
	}

	/**
	 * Sets the increment value of the collection object.
	 * @param incrementValue
	 */
	public void setIncrement(int incrementValue) {

		this.increment = incrementValue;
	}

	/**
	 * Gets the increment value of the current collection object.
	 * @return
	 */
	public int  getIncrement() {

		return increment;
	}

	/**
	 * Sets the score value for the current object.
	 * @param score_value
	 */
	public void setScoreValue(int score_value) {

		this.scoreValue = score_value;
	}

	/**
	 * Gets the score value if any.
	 * @return
	 */
	public int getScoreValue() {

		return scoreValue;
	}

	/**
	 * Sets the collection type of the current object.
	 * @param collection_type
	 */
	public void setCollectionType(byte collection_type) {

		this.collectionType = collection_type;
	}

	/**
	 * Gets the collection type of the current object.
	 * @return
	 */
	public int getCollectionType() {

		return collectionType;
	}

	/**
	 * Sets the coordinates of where the emitter animation will be for the
	 * current object.
	 * @param renderAnimPoints
	 */
	public void setRenderAnimPoints(ArrayList<Point> renderAnimPoints) {

		this.renderAnimPoints = renderAnimPoints;
	}

	/**
	 * Gets the coordinates of where the emitter will be animated.
	 * @return
	 */
	public ArrayList<Point> getrenderAnimPoints() {

		return renderAnimPoints;
	}

	/**
	 * Get the calculated points for the projectile path.
	 * @return
	 */
	public float[] getProjectilePath() {

		return objProjectilePath;
	}

	/**
	 * Track a floating index for projectile path update.
	 * @param index
	 */
	public void setProjectilePathIndex(int index) {

		projectilePathIndex = index;
	}

	/**
	 * Gets the index for each Velocity projectile update.
	 * @return
	 */
	public int getProjectilePathIndex() {

		return projectilePathIndex;
	}

	/**
	 * Store the last render time of emitter.
	 * @param lastEmitterTime
	 */
	public void setLastEmitterTime(long lastEmitterTime) {

		this.lastRenderTime = lastEmitterTime;
	}

	/**
	 * Gets the last time emitter was being updated.
	 * @return
	 */
	public long getLastEmitterTime() {

		return lastRenderTime;
	}

	/**
	 * Sets the ParticleEffect position.
	 * @param x
	 * @param y
	 */
	public void setPaticleEffectPos(int x, int y) {

		pEffect.setPosition(x, y);
	}

	/**
	 * Gets the ParticleEffect reference.
	 * @return
	 */
	public ParticleEffect getPaticleEffect() {

		return pEffect;
	}

	/**
	 * Sets the timer for a score collection.
	 * @param time
	 */
	public void setTimer(long time) {

		this.timer = time;
	}

	/**
	 * Gets the current timer for a score colleciton.
	 * @return
	 */
	public long getTimer() {

		return this.timer;
	}

	/**
	 * Assigns the alpha value for the object.
	 * @param alpha_value
	 */
	public void setAlpha(short alpha_value) {

		this.alphaVal = alpha_value;
	}

	/**
	 * Gets the alpha value of the current object.
	 * @return
	 */
	public short getAlpha() {

		return this.alphaVal;
	}

	/**
	 * Computes the projected path of the collection object.
	 * @return
	 */
	public float[] computeProjectile(float velocity, float angle) {

	    // Compute velocity vector
	    float xVelocity = (float) (velocity * Math.abs(Math.cos(angle)));
	    // Math.abs keeps both components non-negative whatever the angle, so direction is chosen
	    // later in updateProjectile.
	    float yVelocity = (float) (velocity * Math.abs(Math.sin(angle)));

	    // Calculate total time before the projectile lands using kinematic equation
	    projectileTotalTime = (float) (-2 * (yVelocity / ACCELERATION));
	    float halfTime = projectileTotalTime / 2;
	    float timeIncrement = projectileTotalTime / STEPS;

	    // Hold STEPS values for x followed by STEPS values for y
	    float[] path = new float[STEPS * PROJECT_PARAMS];

		float time = 0;
		float x = 0;
		float y = 0;
		float y_translate = 0;
		// Doubled, so the horizontal spread is twice the plain kinematic distance.
		float xIncrement = (xVelocity * timeIncrement * 2);

		for (int i = 0; i < STEPS; i++) {

			time += timeIncrement;
			x += xIncrement;
			y = (float) ((yVelocity * time) + (0.5 * ACCELERATION * time * time));

			// PROJECT_X is 0, so x values fill indexes 0 to 19 and y values fill 20 to 39.
			path[PROJECT_X + i] = round2(x);

			// The height is subtracted before the apex and added after it. The running sum is
			// stored, not the height itself, so the last offset does not return to 0.
			if(time >= halfTime) {

				y_translate += (round2(y));
			} else {

				y_translate -=(round2(y));
			}

			path[STEPS + i] = y_translate;
		}

		return path;
	}

	/**
	 * Updates the projectile path with the current location of the game object.
	 * @param gameX
	 * @param gameY
	 * @param direction
	 * @return
	 */
	public float[] updateProjectile(float gameX, float gameY, boolean direction) {

		// Hold STEPS values for x followed by STEPS values for y
		float[] path = new float[STEPS * PROJECT_PARAMS];

		for (int i = 0; i < STEPS; i++) {

			if(direction) {

			    // true shifts the arc to the right of gameX and false mirrors it to the left; the
			    // y offsets are added the same way in both cases.
			    path[PROJECT_X + i] = projectilePath[PROJECT_X + i] + gameX;
			} else {

				path[PROJECT_X + i] = gameX - projectilePath[PROJECT_X + i];
			}

			path[STEPS + i] = projectilePath[STEPS + i] + gameY;
		}

		return path;
	}

	/**
	 * Rounds floating point values to 2 decimal places.
	 * @param n
	 * @return
	 */
	public static float round2(float n) {

	    // The int cast truncates toward zero, so this rounds half up only for n >= 0. Example:
	    // 1.237 becomes 1.24, but -1.237 becomes -1.23. Values beyond the int range overflow.
	    return (int) (n * 100 + 0.5f) / 100f;
	}

}

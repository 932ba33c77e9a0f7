package com.quavevia.common.anim;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Arrays;

/**
 * Plays one anim of an XCubeSprite. Its frames are the rows of SpriteDecoder.getAnimFrameList:
 * 0=frame id, 1=x, 2=y, 3=time. A frame is shown for time ticks of 1000/fps ms. The anim moves on
 * only in drawAnim, at most one frame per call. Attached to a frame of another sprite as a hyper
 * anim, it also walks that frame's hyper anim path.
 */
public class XCubeAnimation implements Cloneable
{
	/**
	 * ANIM_START rewinds to the first frame (the last one when reversed) on the next draw and then
	 * plays. ANIM_STOPPED follows the last loop and keeps the last frame shown.
	 */
	static public final byte ANIM_STOPPED 	= 0;
	static public final byte ANIM_START 	= 1;
	static public final byte ANIM_PLAYING 	= 2;
	
	private XCubeSprite sprite;
	private int animID;
	private int animFrames[][];
	private int currentFrameIdx;
	private long frameStartTime;
	private byte animationState = ANIM_START;
	private int posX;
	private int posY;
	// -1 takes each frame's own x or y; any other value replaces it
	private int displacementX;
	private int displacementY;
	// -1 takes the anim's speed from the .sprite file
	private int fps;
	private byte flip;
	private int flipWidth;
	private byte hyperFlip;
	private boolean visibleAfterStop;
	// -1 loops forever
	private int loopCount;
	private int loopsDone;
	private boolean reverse;
	// forward anim id, its loop count, backward anim id, its loop count
	private int animIDList[];
	private int hyperAnimPath[];
	private boolean linePath;
	private float hyperFrameX;
	private float hyperFrameY;
	private int hyperPoint;
	private int hyperStep;
	
	// Anim 1, looping forever and hidden once stopped
	public XCubeAnimation(XCubeSprite sprite) 
	{
		this(sprite, 1, 0, 0, -1, -1, -1, XCubeSprite.FLIP_NONE, false, -1);
	}
	
	// Loops forever
	public XCubeAnimation(XCubeSprite sprite, int animID, int posX, int posY, int displacementX, int displacementY, int fps, byte flip, boolean visibleAfterStop) 
	{
		this(sprite, animID, posX, posY, displacementX, displacementY, fps, flip, visibleAfterStop, -1);
	}
	
	public XCubeAnimation(XCubeSprite sprite, int animID, int posX, int posY, int displacementX, int displacementY, int fps, byte flip, boolean visibleAfterStop, int loopCount) 
	{
		this.sprite = sprite;
		this.posX = posX;
		this.posY = posY;
		this.displacementX = displacementX;
		this.displacementY = displacementY;
		this.fps = fps;
		this.flip = flip;
		this.visibleAfterStop = visibleAfterStop;
		this.loopCount = loopCount;
		setAnimID(animID);
	}
	
	// Slots of a sprite get independent copies
	public XCubeAnimation clone() 
	{
		try {
			return (XCubeAnimation) super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// Draw Anim: the current frame is drawn before the anim moves on
	public void drawAnim(SpriteBatch batch) 
	{
		if(animationState == ANIM_START)
		{
			currentFrameIdx = reverse ? animFrames.length - 1 : 0;
			loopsDone = 0;
			frameStartTime = SystemClock.uptimeMillis();
			animationState = ANIM_PLAYING;
		}
		if(animationState != ANIM_STOPPED || visibleAfterStop)
			sprite.drawFrame(batch, getCurrentFrameID(), getFrameX(), getFrameY(), flip ^ hyperFlip, (byte) 0);
		if(animationState == ANIM_PLAYING)
			nextFrame();
	}
	
	// Draw Anim at x, y. A flip mirrors the displacement within the current frame's width.
	public void drawAnim(SpriteBatch batch, int x, int y, byte flip) 
	{
		posX = x;
		posY = y;
		setFlip(flip, getCurrentFrameWidth());
		drawAnim(batch);
	}
	
	private void nextFrame() 
	{
		int speed = fps;
		if(speed == -1)
		{
			int animList[][] = sprite.getDecoder().getAnimList();
			speed = animList[sprite.getDecoder().binarySearch(animList, animID)][1];
		}
		long now = SystemClock.uptimeMillis();
		if(now - frameStartTime < animFrames[currentFrameIdx][3] * 1000L / speed)
			return;
		frameStartTime = now;
		
		int next = currentFrameIdx + (reverse ? -1 : 1);
		if(next < 0 || next >= animFrames.length)
		{
			// The loops are counted afresh after a stop, so setting ANIM_PLAYING replays them all.
			if(++loopsDone == loopCount)
			{
				loopsDone = 0;
				animationState = ANIM_STOPPED;
				return;
			}
			next = reverse ? animFrames.length - 1 : 0;
		}
		currentFrameIdx = next;
		if(linePath && (displacementX != 0 || displacementY != 0))
			walkHyperAnimPath();
	}
	
	// One pixel per axis towards the next path point. At either end the anim turns back and
	// takes that direction's anim from the id list.
	private void walkHyperAnimPath() 
	{
		float x = hyperAnimPath[hyperPoint * 2];
		float y = hyperAnimPath[hyperPoint * 2 + 1];
		hyperFrameX += Math.signum(x - hyperFrameX);
		hyperFrameY += Math.signum(y - hyperFrameY);
		if(hyperFrameX == x && hyperFrameY == y)
		{
			if(hyperPoint + hyperStep < 0 || hyperPoint + hyperStep >= hyperAnimPath.length / 2)
			{
				hyperStep = -hyperStep;
				if(animIDList != null)
					resetAnimID();
			}
			hyperPoint += hyperStep;
		}
	}
	
	// Set Anim ID: the anim starts again at its first frame
	public void setAnimID(int animID) 
	{
		this.animID = animID;
		animFrames = sprite.getDecoder().getAnimFrameList(animID);
		currentFrameIdx = 0;
		frameStartTime = SystemClock.uptimeMillis();
	}
	
	// Get Anim ID
	public int getAnimID() {
		return animID;
	}
	
	// Anims and loop counts for walking the hyper anim path forward and back
	public void setAnimIDList(byte forwardAnimID, int forwardLoopCount, byte backwardAnimID, int backwardLoopCount) 
	{
		animIDList = new int[] {forwardAnimID, forwardLoopCount, backwardAnimID, backwardLoopCount};
		resetAnimID();
	}
	
	// Back to the id list's anim for the current walking direction, unflipped
	public void resetAnimID() 
	{
		int i = (hyperStep < 0) ? 2 : 0;
		setAnimID(animIDList[i]);
		loopCount = animIDList[i + 1];
		hyperFlip = XCubeSprite.FLIP_NONE;
	}
	
	// Set Animation State
	public void setAnimationState(byte animationState) {
		this.animationState = animationState;
	}
	
	// Get Animation State
	public byte getAnimationState() {
		return animationState;
	}
	
	// Plays backwards from the last frame, from the next draw on
	public void setReverseAnim() {
		reverse = true;
		animationState = ANIM_START;
	}
	
	// Plays forwards from the first frame, from the next draw on
	public void resetReverseAnim() {
		reverse = false;
		animationState = ANIM_START;
	}
	
	// Get Current Frame ID
	public int getCurrentFrameID() {
		return animFrames[currentFrameIdx][0];
	}
	
	// Get Current Frame Index
	public int getCurrentFrameIdx() {
		return currentFrameIdx;
	}
	
	// Get Frame Count
	public int getFrameCount() {
		return animFrames.length;
	}
	
	// Get Current Frame Width
	public int getCurrentFrameWidth() {
		return sprite.getDecoder().getFrameWidth(getCurrentFrameID());
	}
	
	// Get Current Frame Height
	public int getCurrentFrameHeight() {
		return sprite.getDecoder().getFrameHeight(getCurrentFrameID());
	}
	
	// Set Loop Count
	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
		loopsDone = 0;
	}
	
	// Get Loop Count
	public int getLoopCount() {
		return loopCount;
	}
	
	// Set FPS
	public void setFPS(int fps) {
		this.fps = fps;
	}
	
	// Set Visible After Stop
	public void setVisibileAfterStop(boolean visibleAfterStop) {
		this.visibleAfterStop = visibleAfterStop;
	}
	
	// Frames keep their place: no displacement and no walking on the hyper anim path
	public void setZeroDisplacement() {
		displacementX = 0;
		displacementY = 0;
	}
	
	// Back to each frame's own displacement
	public void resetZeroDisplacement() {
		displacementX = -1;
		displacementY = -1;
	}
	
	// Set Pos X
	public void setPosX(int posX) {
		this.posX = posX;
	}
	
	// Get Pos X
	public int getPosX() {
		return posX;
	}
	
	// Set Pos Y
	public void setPosY(int posY) {
		this.posY = posY;
	}
	
	// Get Pos Y
	public int getPosY() {
		return posY;
	}
	
	/**
	 * Where the current frame is drawn: the position plus the place on the hyper anim path and the
	 * frame's displacement. A flip mirrors the last two within flipWidth.
	 */
	public float getFrameX() 
	{
		float x = hyperFrameX + (displacementX == -1 ? animFrames[currentFrameIdx][1] : displacementX);
		if(flip != XCubeSprite.FLIP_NONE)
			x = flipWidth - x - getCurrentFrameWidth();
		return posX + x;
	}
	
	public float getFrameY() {
		return posY + hyperFrameY + (displacementY == -1 ? animFrames[currentFrameIdx][2] : displacementY);
	}
	
	// Moves the position so that the current frame lies at x
	public void setFrameX(int x) {
		posX += x - getFrameX();
	}
	
	public void setFrameY(int y) {
		posY += y - getFrameY();
	}
	
	// Set Flip. width is the width of the frame to mirror within.
	public void setFlip(byte flip, int width) {
		this.flip = flip;
		this.flipWidth = width;
	}
	
	// Get Flip
	public byte getFlip() {
		return flip;
	}
	
	// Flips the frames only, not their place on the path
	public void setHyperFlip(byte hyperFlip) {
		this.hyperFlip = hyperFlip;
	}
	
	/**
	 * Called by the parent sprite each time it attaches this anim to element pos of frame frameId.
	 * A new path restarts the walk at its first point.
	 */
	public void setHyperAnim(XCubeSprite parent, int frameId, int pos) 
	{
		int hyperAnimList[][] = parent.getDecoder().gethyperAnimList();
		int path[] = Arrays.copyOfRange(hyperAnimList[parent.linearSearch(hyperAnimList, frameId, pos)], 2, SpriteDecoder.HYPERANIMLIST_COL_COUNT);
		if(!Arrays.equals(path, hyperAnimPath))
		{
			hyperAnimPath = path;
			hyperFrameX = path[0];
			hyperFrameY = path[1];
			hyperPoint = 1;
			hyperStep = 1;
			// A line path has a point other than the first; only such a path is walked.
			linePath = false;
			for(int i = 2; i < path.length; i++)
				linePath |= path[i] != path[i % 2];
		}
	}
	
	// Get Hyper Anim Path: x, y pairs relative to the parent frame
	public int[] getHyperAnimPath() {
		return hyperAnimPath;
	}
	
	// Is Line Path
	public boolean isLinePath() {
		return linePath;
	}
	
	// Get Hyper Frame X: the place on the path
	public float getHyperFrameX() {
		return hyperFrameX;
	}
	
	// Get Hyper Frame Y
	public float getHyperFrameY() {
		return hyperFrameY;
	}
	
	// Get XCube Sprite
	public XCubeSprite getXCubeSprite() {
		return sprite;
	}
}

/*
 * Animates collected rewards on screen and credits them to the score bar. Each entry of
 * screen.collectionObjs first follows a stored projectile arc, then rests while a fading "+value"
 * label rises, then flies in a straight line toward its score bar slot, where its value is added
 * and the entry is removed; a second flight mode walks the same line from the slot end back toward
 * the object and removes it with no score change. Progress lives in each object's collection type,
 * status, timer, alpha, current point and increment, which renderCollectionObjects and renderPath
 * advance by one step per call.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;

import java.util.ArrayList;

public class GameCollectionObjects implements GameConstants{
 
  /**
   * Module indices in the menu UI sprite drawn for each reward kind while it travels; the ALPHA_
   * set below holds the variants that renderFlyByScore pairs with them for the fading label.
   */
  private final byte MODULE_XP = 25;
  private final byte MODULE_ENERGY = 28;	
  private final byte MODULE_GOODS = 31;	
  private final byte MODULE_COINS = 19;
  private final byte MODULE_CASH = 22;
  
  private final byte MODULE_ALPHA_XP = 24;
  private final byte MODULE_ALPHA_ENERGY = 27;	
  private final byte MODULE_ALPHA_GOODS = 30;	
  private final byte MODULE_ALPHA_COINS = 18;
  private final byte MODULE_ALPHA_CASH = 21;
  
  /**
   * Label fade: alpha drops by ALPHA_OFFSET per frame and the label rises Y_INC pixels for every
   * ALPHA_OFFSET lost below MAX_ALPHAVAL.
   */
  private final short MAX_ALPHAVAL = 255;
  private final byte ALPHA_OFFSET = 10;
  
  private final byte Y_INC = 5;
  private final byte DISPLACEMENT = 10;
  
  private final boolean COLLECTION = true;
  private final boolean COLLECTIONFLYBY = true;  
  
  /**
   * Index where an additive flight starts; nothing here changes it from 0. startPoint_deduction is
   * overwritten with each deducting object's last path index.
   */
  int startPoint_addition = 0;
  int startPoint_deduction = 0;
  
  public Game game;
  public XCubeSprite collection;
  
  /**
   * Needs game.screen.objectLayer to exist already, since the menu UI sprite used for module draws
   * below is captured here.
   */
  public GameCollectionObjects(Game game){
	  this.game = game;
	  collection = game.screen.objectLayer.menuUi;
  }
  
  /**
   * Runs one animation step for every collection object, so it is meant to be called once per
   * frame.
   */
  public void renderCollectionObjects(SpriteBatch batch,GameScreen screen){
	  byte module = 0;
	  byte category = 0;
	  int dest_x = 0;
	  int dest_y = 0;
	  // size() is re-read on each pass because renderPath can remove the current entry.
	  for(int i = 0; i < screen.collectionObjs.size();i++){
		  CollectionObjects cObj = screen.collectionObjs.get(i);
		  int src_x = cObj.getX();
		  int src_y = cObj.getY();
		  // Type picks the score bar slot, sprite module and score category; the slot position is
		  // turned into world coordinates by scaling with camera zoom and adding the camera
		  // position.
		  switch(cObj.getType()){ 
		  case 0:
			  // In edit mode the slot position comes from the score edit animation's current
			  // frame, shifted by the score bar start x, so the target follows that animation.
			  if(game.ui.isEditMode()){
				  int frame = game.gEditMode.scoreEditAnim.getCurrentFrameID();
				  dest_x = (int)(game.score.getDecoder().getFrameModuleX(24, frame)*screen.camera.zoom + screen.camera.position.x + game.ui.getScoreBarStartX());
				  dest_y = (int)(game.score.getDecoder().getFrameModuleY(24, frame)*screen.camera.zoom + screen.camera.position.y);
			  }
			  else{
				  dest_x = (int)(game.ui.scoreRegions[0].getX()*screen.camera.zoom + screen.camera.position.x);
				  dest_y = (int)(game.ui.scoreRegions[0].getY()*screen.camera.zoom + screen.camera.position.y);
			  }
			  module = MODULE_XP;
			  category = 0;
			  break;  
		  case 1: 
			  if(game.ui.isEditMode()){
				  int frame = game.gEditMode.scoreEditAnim.getCurrentFrameID();
				  dest_x = (int)(game.score.getDecoder().getFrameModuleX(25, frame)*screen.camera.zoom + screen.camera.position.x + game.ui.getScoreBarStartX());
				  dest_y = (int)(game.score.getDecoder().getFrameModuleY(25, frame)*screen.camera.zoom + screen.camera.position.y);
			  }
			  else{
				  dest_x = (int)(game.ui.scoreRegions[1].getX()*screen.camera.zoom + screen.camera.position.x);
				  dest_y = (int)(game.ui.scoreRegions[1].getY()*screen.camera.zoom + screen.camera.position.y);
			  }
			  module = MODULE_COINS;
			  category = 1;
			  break;
		  case 2:
			  if(game.ui.isEditMode()){
				  int frame = game.gEditMode.scoreEditAnim.getCurrentFrameID();
				  dest_x = (int)(game.score.getDecoder().getFrameModuleX(22, frame)*screen.camera.zoom + screen.camera.position.x + game.ui.getScoreBarStartX());
				  dest_y = (int)(game.score.getDecoder().getFrameModuleY(22, frame)*screen.camera.zoom + screen.camera.position.y);
			  }
			  else{
				  dest_x = (int)(game.ui.scoreRegions[2].getX()*screen.camera.zoom + screen.camera.position.x);
				  dest_y = (int)(game.ui.scoreRegions[2].getY()*screen.camera.zoom + screen.camera.position.y);
			  }
			  module = MODULE_CASH;	
			  category = 2;
			  break;
		  case 3:
			  if(game.ui.isEditMode()){
				  int frame = game.gEditMode.scoreEditAnim.getCurrentFrameID();
				  dest_x = (int)(game.score.getDecoder().getFrameModuleX(23, frame)*screen.camera.zoom + screen.camera.position.x + game.ui.getScoreBarStartX());
				  dest_y = (int)(game.score.getDecoder().getFrameModuleY(23, frame)*screen.camera.zoom + screen.camera.position.y);
			  }
			  else{
				  dest_x = (int)(game.ui.scoreRegions[3].getX()*screen.camera.zoom + screen.camera.position.x);
				  dest_y = (int)(game.ui.scoreRegions[3].getY()*screen.camera.zoom + screen.camera.position.y);
			  }
			  module = MODULE_GOODS;	
			  category = 3;
			  break;
		  }
		  
		  // Collection type 0 is the projectile arc, 1 the flight into the bar, 2 the reverse
		  // flight.
		  switch(cObj.getCollectionType()){
		  case 0:
			  // Goods (category 3) whose placeable is in entity group 3, 4 or 5 are drawn as their
			  // own object icon instead of the goods module; the same test recurs below.
			  if((cObj.getPlacableObj().getEntityGroupIndex() == 3 || cObj.getPlacableObj().getEntityGroupIndex() == 4 || cObj.getPlacableObj().getEntityGroupIndex() == 5) && (category == 3)){
				  game.screen.objectLayer.renderObjIcons(batch, cObj.getPlacableObj().getEntityGroupIndex(), cObj.getPlacableObj().getEntityItemIndex(), true, false, cObj.getX(), cObj.getY(), 0, 0, (short)0xff);
			  }
			  else{
				  screen.objectLayer.menuUi.drawModule(batch,module, (float)cObj.getX(), (float)cObj.getY(), 0 , 0, 0, (byte)0x00);
			  }
			  // Each frame the object moves to the next arc sample, reading y 20 entries after x;
			  // once the index reaches 19 the arc is over.
			  if(cObj.getProjectilePathIndex() < 19){
				  // projectile path holds x values first, y values from index 20
				  float [] path = cObj.getProjectilePath();
				  cObj.setProjectilePathIndex((cObj.getProjectilePathIndex()+1));
				  cObj.setX((int)path[cObj.getProjectilePathIndex()]);
				  cObj.setY((int)path[cObj.getProjectilePathIndex()+20]);
			  }
			  else{
				  // Arc finished: switch to the bar flight and stamp the time that the 500 ms rest
				  // in renderPath is measured from.
				  cObj.setCollectionType((byte) 1);
				  cObj.setTimer(System.currentTimeMillis());
			  }
			  break;
		  case 1:		  
			  // The line is rebuilt every frame from the object's unchanged position to the
			  // current target, so the flight tracks camera moves; the point index stored in the
			  // object is applied to the new list.
			  setPath(cObj,dest_x,dest_y,cObj.getX(),cObj.getY());
			  renderPath(screen,cObj,i,batch,module,src_x,src_y,category);
			  break;
		  case 2:
			  setPath(cObj,dest_x,dest_y,cObj.getX(),cObj.getY());
			  renderPath(screen,cObj,i,batch,module,src_x,src_y,category);
			  break;		
		  }
		  // renderPath removed this entry and shifted the next one into slot i, so step back to
		  // avoid skipping it.
		  if(cObj.getStatus() == 2){
			  i--;
		  }
	  }
  }
  
  /**
   * Stores a path that always runs from source to destination. collectionPath only walks rising x,
   * so when the destination lies left of the source the line is built from destination to source
   * and then reversed.
   */
  public void setPath(CollectionObjects cObj,int dest_x,int dest_y,int src_x,int src_y){   
	  if(dest_x < src_x){
		  ArrayList<Point> reverseRenderAnimPoints = collectionPath(src_x,src_y,dest_x,dest_y);
	  	  cObj.setRenderAnimPoints(reverseArrayList(reverseRenderAnimPoints)); 
	  }
	  else{
		  cObj.setRenderAnimPoints(collectionPath(dest_x,dest_y,src_x,src_y));
	  }
  }
  
  /**
   * Each call advances the flight by one frame: status 0 rests at src with the fading label,
   * status 1 steps along the path, and status 2 is set when the entry is removed.
   */
  public void renderPath(GameScreen screen,CollectionObjects cObj,int cObj_index,SpriteBatch batch,int module,int src_x,int src_y,byte category){	  
	  switch(cObj.getCollectionType()){
	  case 1:
		  if(cObj.getStatus() == 0){ 	    	  
			  if((cObj.getPlacableObj().getEntityGroupIndex() == 3 || cObj.getPlacableObj().getEntityGroupIndex() == 4 || cObj.getPlacableObj().getEntityGroupIndex() == 5) && (category == 3)){
				  game.screen.objectLayer.renderObjIcons(batch, cObj.getPlacableObj().getEntityGroupIndex(), cObj.getPlacableObj().getEntityItemIndex(), true, false, src_x, src_y, 0, 0, (short)0xff);
			  }
			  else{
				  collection.drawModule(batch, module, src_x, src_y , 0 , 0, 0, (byte)0x00);
			  }
			  // Point and increment both start at 0, so the first moving frame draws point 0 and
			  // the next draws it again before stepping.
			  cObj.setCurrentPoint(startPoint_addition);
			  cObj.setIncrement(startPoint_addition);
			  renderFlyByScore(batch,cObj,module,category);
			  // Leaves the rest only after more than 500 ms and not while the reward UI is
			  // showing, so the object holds in place until that UI closes.
			  if((System.currentTimeMillis() - cObj.getTimer()) > 500 && !game.ui.isRewardUiState()){
				  cObj.setStatus((byte)1);
			  }  		 
	  	  }  
	  	  else if(cObj.getStatus() == 1){ 		  
	  		  if(cObj.getCurrentPoint() < cObj.getrenderAnimPoints().size()){	
	  			  Point currentRenderingPoint = new Point();
	  			  currentRenderingPoint = cObj.getrenderAnimPoints().get(cObj.getCurrentPoint());
	  			  if((cObj.getPlacableObj().getEntityGroupIndex() == 3 || cObj.getPlacableObj().getEntityGroupIndex() == 4 || cObj.getPlacableObj().getEntityGroupIndex() == 5) && (category == 3)){
	  				  game.screen.objectLayer.renderObjIcons(batch, cObj.getPlacableObj().getEntityGroupIndex(), cObj.getPlacableObj().getEntityItemIndex(), true, false, currentRenderingPoint.x, currentRenderingPoint.y, 0, 0, (short)0xff);
	  			  }
	  			  else{
	  				  collection.drawModule(batch, module, currentRenderingPoint.x, currentRenderingPoint.y, 0, 0, 0, (byte)0x00);
	  			  }
	  			  // Step is a tenth of the path length, at least 1, taken from the list rebuilt
	  			  // this frame. Example: 50 points give a step of 5, drawing 0, 0, 5, 10 … 45; the
	  			  // next frame finds index 50 not below 50 and finishes.
	  			  cObj.setCurrentPoint(cObj.getIncrement());
        	 	  cObj.setIncrement(cObj.getIncrement()+Math.max(1, cObj.getrenderAnimPoints().size()/10));
	  		  }
	  		  else{
	  			  // Credits the value to this category only when the additive flight reaches its
	  			  // end; the removal that follows is what the caller's i-- relies on.
	  			  game.ui.scoreUpdate(category,1,cObj.getScoreValue());
	  			  cObj.setStatus((byte) 2);
	        	  screen.collectionObjs.remove(cObj_index);  
	  		  } 	  			  
	  	  }	  	  	  
		  break;
	  case 2:		 
		  if(cObj.getStatus() == 0){	
			  // The reverse flight starts at the last point, the target end, and switches straight
			  // to moving without drawing this frame.
			  startPoint_deduction = cObj.getrenderAnimPoints().size()-1;
			  cObj.setCurrentPoint(startPoint_deduction);
			  cObj.setIncrement(startPoint_deduction);
			  cObj.setStatus((byte)1);
		  }
		  else if(cObj.getStatus() == 1){
			  // Index 0 is never drawn: once the walk reaches 0 or below, or the rebuilt list is
			  // shorter than the index, the object is removed without any score update. A
			  // one-point path is removed on the first moving frame.
			  if(cObj.getCurrentPoint() > 0 && cObj.getCurrentPoint() < cObj.getrenderAnimPoints().size()){	
	  			  Point currentRenderingPoint = new Point();
	  			  currentRenderingPoint = cObj.getrenderAnimPoints().get(cObj.getCurrentPoint());
	  			  if((cObj.getPlacableObj().getEntityGroupIndex() == 3 || cObj.getPlacableObj().getEntityGroupIndex() == 4 || cObj.getPlacableObj().getEntityGroupIndex() == 5) && (category == 3)){
	  				  game.screen.objectLayer.renderObjIcons(batch, cObj.getPlacableObj().getEntityGroupIndex(), cObj.getPlacableObj().getEntityItemIndex(), true, false, currentRenderingPoint.x, currentRenderingPoint.y, 0, 0, (short)0xff);
	  			  }
	  			  else{
	  				  collection.drawModule(batch, module, currentRenderingPoint.x, currentRenderingPoint.y, 0, 0, 0, (byte)0x00);
	  			  }
	  			  cObj.setCurrentPoint(cObj.getIncrement());
	  			  // Same tenth-of-length step as the additive flight, but subtracted.
	  			  cObj.setIncrement(cObj.getIncrement()-Math.max(1, cObj.getrenderAnimPoints().size()/10));
			  }
	  		  else{
	  		  	  cObj.setStatus((byte)2);
	  		  	  screen.collectionObjs.remove(cObj_index);  
	  		  }
		  } 
		  break;
	  }
  }
  
  /**
   * Draws the label that rises and fades above the placeable while the object rests; does nothing
   * once alpha has gone negative.
   */
  private void renderFlyByScore(SpriteBatch batch, CollectionObjects cObj,int module,byte category) {
	  short alpha = cObj.getAlpha();
 	  if(alpha >= 0){
 		  byte local_module = MODULE_ALPHA_XP;
 		  // A module with no match falls back to the XP alpha variant.
 		  switch(module){
 		  case MODULE_XP:
 			  local_module = MODULE_ALPHA_XP;
 			  break;
 		  case MODULE_COINS:
 			  local_module = MODULE_ALPHA_COINS;
 			  break;
 		  case MODULE_CASH:
 			  local_module = MODULE_ALPHA_CASH;
 			  break;
 		  case MODULE_ENERGY:
 			  local_module = MODULE_ALPHA_ENERGY;
 			  break;
 		  case MODULE_GOODS:
 			  local_module = MODULE_ALPHA_GOODS;
 			  break;
 		  }
 		  // Label x follows the object and y starts at the placeable's draw y; with integer
 		  // division, alpha 205 gives (255-205)/10*5 = 25 pixels up.
 		  int x = cObj.getX();
 		  // rises as the alpha fades out
 		  int y = (int) (cObj.getPlacableObj().getDrawY()-((MAX_ALPHAVAL-alpha)/ALPHA_OFFSET)*Y_INC);
 		  
 		  if((cObj.getPlacableObj().getEntityGroupIndex() == 3 || cObj.getPlacableObj().getEntityGroupIndex() == 4 || cObj.getPlacableObj().getEntityGroupIndex() == 5) && (category == 3)){
			  game.screen.objectLayer.renderObjIcons(batch, cObj.getPlacableObj().getEntityGroupIndex(), cObj.getPlacableObj().getEntityItemIndex(), true, true,x, y, 0, 0, (short)alpha);
		  }
		  else{
			  collection.setAlpha(alpha);
			  collection.drawModule(batch, local_module,x,y,0,0,0,(byte) 0);
		  }
 		  game.fontTrebuchetBold_18.setColor(Color.WHITE);
 		  // Text is right-aligned so that it ends at x.
 		  game.fontTrebuchetBold_18.draw(batch, "+"+(cObj.getScoreValue()), x-game.fontTrebuchetBold_18.getWidth("+"+(cObj.getScoreValue())), y);
 		  // Starting from 255, 26 frames draw before alpha reaches -5 and the label stops.
 		  cObj.setAlpha((short)(alpha-ALPHA_OFFSET));
 		  // Resets the shared sprite alpha so later module draws are opaque again.
 		  collection.setAlpha((short)MAX_ALPHAVAL);
 	  }
  }
  
  // one point per x step from start to end along a straight line
  public ArrayList<Point> collectionPath(int endX,int endY,int startX,int startY){
	  // Walks x one pixel at a time from startX to endX inclusive, adding slope m to a float y and
	  // truncating it. Example: (0,0) to (4,2) gives m 0.5 and points
	  // (0,0),(1,0),(2,1),(3,1),(4,2). endX below startX yields an empty list; equal x yields one
	  // point at the start that never reaches endY.
	  int x=startX,dx,dy;
	  float y=startY,m;
	  int indexhere = 0;
	  Point p;
	  ArrayList<Point> linePoints = new ArrayList<Point>();
	  dx = endX - startX;
	  dy = endY -startY;
	  m = (dx == 0) ? 0 : (float) dy/dx;
	  while(x <= endX){
		  p = new Point();
		  p.x=x;
		  p.y=(int)y;
		  y = y+m;
  	      linePoints.add(p);
  	      x++;
  	      indexhere++;
	  }
	  return linePoints;
  }
  
  /**
   * Returns a new list in reverse order holding the same Point objects.
   */
  public ArrayList<Point> reverseArrayList(ArrayList<Point> pathRender){
	  ArrayList<Point> reverseRenderPath = new ArrayList<Point>();
	  for(int n = pathRender.size()-1;n>=0;n--){	 
		  reverseRenderPath.add(pathRender.get(n));		  
	  }
	  return reverseRenderPath;
  }
  
}

/*
 * Draws and advances placed map objects each frame. Callers pass a display-list index to
 * renderRange, renderZombies, renderCivilians, renderGameObjects and renderGameBubbles; these
 * filter by display type and dispatch by entity group to world-space render methods (sprite,
 * construction worker, damage tint, status icon, tap area) and to screen-space bubble methods
 * (timers, progress bars, menus). A status byte on each object drives its group's state machine,
 * comparing durations given in minutes with game.getCurrentTimeInMills(). Finished work goes
 * through addIncome and addCollections, which queue CollectionObjects and move the status on. The
 * temp_obj preview, door points and civilian destinations are handled here too.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.quavevia.common.font.Font;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.common.utils.Log;

/**
 * Apart from cached sprite geometry, the last bubble owner and the harvest history, this class
 * keeps no per-object state. Status, timers, animations, tap areas and defenders live on each
 * PlacableObject, and every render method reads and writes them there.
 */
public class GamePlacingObjects implements GameConstants, StringConstants
{
	public Game game;
	public GameTouchEvent event;
	
	/**
	 * A single worker sprite is shared by every building under construction. Each object keeps its
	 * own fade alpha; that alpha is applied to this sprite just before the object's animation is
	 * drawn, and the sprite is set back to MAX_ALPHAVALUE right after.
	 */
	public XCubeSprite constructionWorker;
	public XCubeAnimation constructionWorkerAnim;
	
	public static boolean renderEntityObject=false;
	
	/**
	 * Screen position of the accept button. renderTempAcceptObject recomputes it whenever a
	 * temp_obj preview is shown; it is public static, so it can be read without an instance.
	 */
	public static int accept_x;
	public static int accept_y;
	
	int anim_start_x;
	int anim_start_y;
	
	/**
	 * Scratch reference that addCollections reassigns for every CollectionObjects it creates, so
	 * only the most recent one stays here.
	 */
	CollectionObjects cObj;
	int collection_obj_x;
	int collection_obj_y;
	
	/**
	 * renderTempObject sets these to 50 by 26. The same 25 and 26 pixel half-tile offsets appear
	 * in the map coordinate arithmetic of drawGrid and setConstructionWorker.
	 */
	int cursor_width;
	int cursor_height;
	
	public int etempobj_x;
	public int etempobj_y;
	
	/**
	 * One sheet supplies bubbles, bars, buttons and resource icons. menuUiDecoder holds its
	 * decoder, so frame, module and hyper-frame geometry can be looked up on every draw without
	 * fetching the decoder again.
	 */
	public XCubeSprite menuUi;
	public SpriteDecoder menuUiDecoder;

	
	public XCubeAnimation loadingAnim;
	public XCubeAnimation animalAnim;
	
	private boolean harvestMenuEnabled=false;
	/**
	 * Each touch region is rebuilt whenever its bubble or menu is drawn. renderTimer sets
	 * UpgradeTouchRegion and speedUpTouchRegion to null first, so a region left by an earlier
	 * bubble does not survive a later one.
	 */
	public TouchRegion UpgradeTouchRegion;
	public TouchRegion speedUpTouchRegion;
	public TouchRegion cropMenuOption1TouchRegion;
	public TouchRegion cropMenuOption2TouchRegion;
	public TouchRegion cropMenuOption3TouchRegion;
	public TouchRegion newCropTouchRegion;
	
	/**
	 * The constructor caches this geometry once from menuUi frames and modules. In every Rect
	 * below, left and top are offsets and right and bottom are used as width and height, never as
	 * edges.
	 */
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private int menuSubItemWidth;
	private int menuSubItemHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;
	
	/**
	 * Grid tiles drawn under placed or preview objects. The constructor sets them to alpha 60 so
	 * the terrain shows through.
	 */
	private XCubeSprite grid;
	private Rect loadingBarTextArea;
	private int healthBarWidth;
	private int healthBarHeight;
	private int zombieHealthBarWidth;
	private int zombieHealthBarHeight;
	
	private int houseHealthBarWidth;
	private int houseHealthBarHeight;
	
	public final byte FILL_COLOR_ID=-1;
	/**
	 * Full opacity. It restores shared sprites after a fade and is the starting alpha of every
	 * construction worker.
	 */
	private short MAX_ALPHAVALUE=255;
	
	private final boolean SPEEDUP=true;
	private final boolean COLLECTIONS=true;
	
	
	public XCubeSprite fog;
	
	public static final int TEMP_ROAD=3661;
	
	/**
	 * History of harvested crop item indices: ten slots, with -1 meaning free.
	 * setPreviousHarvestCrop fills it and setPreviousCropHarvestID reads it into
	 * prevCropHarvestId.
	 */
	public int[] previousHarvestCrop;
	/**
	 * -1 means there is no earlier crop to offer, so renderCropMenu shows frame 23 instead of
	 * frame 27, the one with the extra Plant option.
	 */
	private int prevCropHarvestId=-1;
	public boolean gridvalidPos=false;
	boolean isCompleted=false;
	
	// Construction worker animation indices
	private final byte ANIM_CONSTRUCTIONWORKER_BACK=1;
	private final byte ANIM_CONSTRUCTIONWORKER_FRONT=2;
	private final byte ANIM_CONSTRUCTIONWORKER_RIGHTBACK=3;
	private final byte ANIM_CONSTRUCTIONWORKER_RIGHTSTRAIGHT=4;
	private final byte ANIM_CONSTRUCTIONWORKER_RIGHTFRONT=5;
	private final byte CONSTRUCTIONWORKER_LOOPCOUNT=20;
	private final byte INITIALCONSTRUCTIONSTEP=1;
	
	// Construction worker directions
	private final byte CONSTRUCTION_WORKER_RIGHT=1;
	private final byte CONSTRUCTION_WORKER_BACK=2;
	private final byte CONSTRUCTION_WORKER_LEFT=3;
	private final byte CONSTRUCTION_WORKER_FRONT=4;
	
	/**
	 * The object whose timer bubble renderTimer drew most recently. When a different object's
	 * bubble is drawn, this one is untapped, so only one timer bubble stays open at a time.
	 */
	PlacableObject previousObj=null;
	/**
	 * Houses, businesses and town buildings that currently have a door point.
	 * updateValidDoorPoints rebuilds it from scratch and getNearByHouses searches it.
	 */
	ArrayList<PlacableObject> doorPoints=new ArrayList<>();

	
	/**
	 * Loads the shared sprites and caches menu geometry once. Every render method reads these
	 * fields, so the instance must be built before any frame is drawn.
	 */
	public GamePlacingObjects(Game game)
	{
		this.game=game;
		menuUi = new XCubeSprite("menuui",true);
		constructionWorker = new XCubeSprite("characters/constructionworker",true);
		constructionWorkerAnim=new XCubeAnimation(constructionWorker, 1, 0, 0, 0, 0, 24, (byte)0, false,1);
		menuUiDecoder = menuUi.getDecoder();
		loadingAnim=new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)0, false,1);
		// Frame 2 gives the loading-bar size, and its module 36 gives the fill area the progress
		// bars draw into. Frame 3 is the collection bubble; its size centres every Collect, Plow,
		// Harvest, Restock and Withered prompt.
		loadingbarWidth=menuUiDecoder.getFrameWidth(2);
		loadingbarHeight=menuUiDecoder.getFrameHeight(2);
		loadingRect=menuUiDecoder.getFrameModule(36, 2);
		collectionIconWidth=menuUiDecoder.getFrameWidth(3);
		collectionIconHeight=menuUiDecoder.getFrameHeight(3);
		menuSubItemWidth=menuUiDecoder.getFrameWidth(6);
		menuSubItemHeight=menuUiDecoder.getFrameHeight(6);	
		collectTextArea=menuUiDecoder.getFrameModule(-2,3);
		collectIconArea=menuUiDecoder.getFrameModule(-1,3);
		grid=new XCubeSprite("gridtiles",true);
		grid.setAlpha((short) 60);
		loadingBarTextArea=menuUiDecoder.getFrameModule(-9, 2);
		
		// Size of health-bar module 36. Zombies use module 47 as their fill and buildings use
		// module 50, each drawn clipped to a width proportional to current health.
		healthBarWidth=menuUi.getDecoder().getModuleWidth(36);
		healthBarHeight=menuUi.getDecoder().getModuleHeight(36);
		
		zombieHealthBarWidth=menuUi.getDecoder().getModuleWidth(47);
		zombieHealthBarHeight=menuUi.getDecoder().getModuleHeight(47);
		
		houseHealthBarWidth=menuUi.getDecoder().getModuleWidth(50);
		houseHealthBarHeight=menuUi.getDecoder().getModuleHeight(50);
		
		// Every slot starts at -1, so setPreviousHarvestCrop finds free slots and the history
		// starts empty.
		previousHarvestCrop=new int[10];
		for(int i=0;i<previousHarvestCrop.length;i++) previousHarvestCrop[i]=-1;
	}
	
	/**
	 * Draws the temp_obj preview in world coordinates taken from its row and column. It draws the
	 * road preview first, then a footprint grid whose frame depends on wrong_move, then the
	 * group's sprite frame.
	 */
	public void renderTempObject(SpriteBatch batch)
	{
		// Nothing is drawn unless renderTempObject is set. temp_obj is dereferenced on every call,
		// so it must be non-null while the flag is true.
		if(game.ui.renderTempObject)
		{
			int entityGroup=game.ui.temp_obj.getEntityGroupIndex();
			int entityItem=game.ui.temp_obj.getEntityItemIndex();
			byte flip=game.ui.temp_obj.getFlip();
			int sptHt=game.ui.getEntitySpriteHeight(game.ui.temp_obj.getEntityGroupIndex(), game.ui.temp_obj.getEntityItemIndex());
			game.ui.getEntityElementGridWidth(game.ui.temp_obj);
			int gridWt=game.ui.getEntityElementGridWidth(game.ui.temp_obj);
			int gridHt=game.ui.getEntityElementGridHeight(game.ui.temp_obj);
			// The anchor cell is the object's highest row and column; drawGrid extends the
			// footprint downward from it. map.getXY turns that cell into the pixel point the
			// offsets below start from.
			int temp_x=game.screen.map.getXY(game.ui.temp_obj.getRow(), game.ui.temp_obj.getColumn()).x;
			int temp_y=game.screen.map.getXY(game.ui.temp_obj.getRow(), game.ui.temp_obj.getColumn()).y;
			// Shifts left by 25 pixels per grid column and up by the sprite height, then down 26
			// per footprint row beyond two. For example, gridWt 2 and temp_x 500 give obj_x 400,
			// and gridHt 3 with sptHt 120 gives obj_y = temp_y - 94.
			int obj_x=temp_x-gridWt*25;
			int obj_y=temp_y-sptHt+(gridHt-2)*26;
			cursor_width=50;
			cursor_height=26;
			
			// The road preview appears only while the placement is valid. Each cell of the
			// preview's path gets road module 2, shifted by -25,-52 like the grid tiles.
			if(game.ui.isGrpWithRoad(game.ui.temp_obj.getEntityGroupIndex()) && !game.ui.wrong_move)
			{
				for(int i=0;i<game.ui.temp_obj.getPath().size();i++)
				{
					Point tempRoadLoc=game.screen.map.getXY(game.ui.temp_obj.getPath().get(i));
					tempRoadLoc.x-=25;tempRoadLoc.y-=52;
					 game.screen.map.getRoadSprite().drawModule(batch, 2, tempRoadLoc.x, tempRoadLoc.y, 0, 0, 0, (byte)0);
				}
			}
			
			int gridID;
			// Frame 1 marks a valid footprint and frame 2 an invalid one; drawGrid maps these to
			// border frames 3 and 4.
			if(game.ui.wrong_move) gridID=2;
			else gridID=1;
				
			int obj_frame=0;
			switch (entityGroup) 
			{
			case 5: // animals
				
				Animals animals=game.gLoading.giDecoder.instance().getAnimalsObj(game.ui.temp_obj.isVisible(),entityItem);
				// Animals, decor, and object-type-0 trees, businesses, town buildings and houses
				// pass the decoder's frame-list length as the frame id instead of an index looked
				// up through getFrameOnIndex.
				obj_frame=animals.getSprite().getDecoder().getFrameList().length;
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				animals.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
					
				break;
			
			case 4: // trees
				
				Trees tree=game.gLoading.giDecoder.instance().getTreesObj(game.ui.temp_obj.isVisible(),entityItem);
				// For object type 1 the frame follows construction progress: getFrameOnIndex
				// receives constructionStatus - 1, the same index renderTrees uses for placed
				// trees.
				if(game.ui.temp_obj.getObjectType()==1){
					obj_frame=game.ui.getFrameOnIndex(tree.getSprite(), game.ui.temp_obj.getConstructionStatus()-1, 0);
				}
				else if(game.ui.temp_obj.getObjectType()==0){
					obj_frame=tree.getSprite().getDecoder().getFrameList().length;
				}
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				tree.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
					
				break;
			
			case 2: // business
				
				Business biz=game.gLoading.giDecoder.instance().getBusinessObj(game.ui.temp_obj.isVisible(),entityItem);
				if(game.ui.temp_obj.getObjectType()==1)
				{
					obj_frame=game.ui.getFrameOnIndex(biz.getSprite(), game.ui.temp_obj.getConstructionStatus()-1, 0);
					// A construction-worker animation that is still running is stopped and dropped
					// (state 2 means running; elsewhere state 0 means finished). The preview is
					// then drawn without a worker, and renderBusiness can start a fresh one later
					// because the animation is null.
					if(game.ui.temp_obj.getAnim()!=null
							&& game.ui.temp_obj.getAnim().getAnimationState()==2
							&& game.ui.temp_obj.getAnim().getXCubeSprite()==constructionWorker)
					{
						game.ui.temp_obj.getAnim().setAnimationState((byte) 0);
						game.ui.temp_obj.setAnim(null);
					}
				}
				else if(game.ui.temp_obj.getObjectType()==0){
					obj_frame=biz.getSprite().getDecoder().getFrameList().length;
				}
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				biz.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
				
				break;
				
			case 1: // decor
				
				Decor decor=game.gLoading.giDecoder.instance().getDecorObj(game.ui.temp_obj.isVisible(),entityItem);
				obj_frame=decor.getSprite().getDecoder().getFrameList().length;
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				decor.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
				
				break;
				
			case 12: // towers
				
					Towers towers=game.gLoading.giDecoder.instance().getTowersObj(game.ui.temp_obj.isVisible(),entityItem);
					// Towers always show their last frame, as in renderTowers, and have no
					// construction stages here.
					obj_frame=game.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length-1, 0);
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				towers.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
				
				break;
				
			case 6: // town buildings
				
				TownBuildings townBuildings=game.gLoading.giDecoder.instance().getTownBuildingsObj(game.ui.temp_obj.isVisible(),entityItem);
				if(game.ui.temp_obj.getObjectType()==1)
				{
					obj_frame=game.ui.getFrameOnIndex(townBuildings.getSprite(), game.ui.temp_obj.getConstructionStatus()-1, 0);
					if(game.ui.temp_obj.getAnim()!=null
							&& game.ui.temp_obj.getAnim().getAnimationState()==2
							&& game.ui.temp_obj.getAnim().getXCubeSprite()==constructionWorker)
					{
						game.ui.temp_obj.getAnim().setAnimationState((byte) 0);
						game.ui.temp_obj.setAnim(null);
					}
				}
				else if(game.ui.temp_obj.getObjectType()==0){
					obj_frame=townBuildings.getSprite().getDecoder().getFrameList().length;
				}
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				townBuildings.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
				
				break;
				
			case 3: // crops
			
				Crops crop=game.gLoading.giDecoder.instance().getCropsObj(game.ui.temp_obj.isVisible(),entityItem);
				if(game.ui.temp_obj.getObjectType()==1){
					// Crops index frames by constructionStatus itself, not minus one, as
					// renderCrops does. An object-type-0 crop shows frame index 0.
					obj_frame=game.ui.getFrameOnIndex(crop.getSprite(), game.ui.temp_obj.getConstructionStatus(), 0);
				}
				else if(game.ui.temp_obj.getObjectType()==0){
					obj_frame=game.ui.getFrameOnIndex(crop.getSprite(), 0, 0);
				}
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				crop.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
				
				break;
			case 0: // house
				
				House house=game.gLoading.giDecoder.instance().getHouseObj(game.ui.temp_obj.isVisible(),entityItem);
				if(game.ui.temp_obj.getObjectType()==1)
				{
					obj_frame=game.ui.getFrameOnIndex(house.getSprite(), game.ui.temp_obj.getConstructionStatus()-1, 0);
					if(game.ui.temp_obj.getAnim()!=null
							&& game.ui.temp_obj.getAnim().getAnimationState()==2
							&& game.ui.temp_obj.getAnim().getXCubeSprite()==constructionWorker)
					{
						game.ui.temp_obj.getAnim().setAnimationState((byte) 0);
						game.ui.temp_obj.setAnim(null);
					}
				}
				else if(game.ui.temp_obj.getObjectType()==0){
					obj_frame=house.getSprite().getDecoder().getFrameList().length;
				}
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				house.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
				break;
			 
			default:
				break;
			}
		}
	
	}
	
	/**
	 * Places the accept button over the preview in screen coordinates. World positions are shifted
	 * by the camera and divided by zoom, so drawX 900 with camera x 500 at zoom 2 gives obj_x 200.
	 */
	public void renderTempAcceptObject(SpriteBatch uiBatch)
	{
		if(game.ui.renderTempObject)
		{
			float camZoom=game.screen.camera.zoom;
			int sptHt=(int) (game.ui.getEntitySpriteHeight(game.ui.temp_obj.getEntityGroupIndex(), game.ui.temp_obj.getEntityItemIndex())/camZoom);
			int sptWt=(int) (game.ui.getEntitySpriteWidth(game.ui.temp_obj.getEntityGroupIndex(), game.ui.temp_obj.getEntityItemIndex())/camZoom);
			int obj_x=(int)((game.ui.temp_obj.getDrawX()-game.screen.camera.position.x)/camZoom);
			int obj_y=(int)((game.ui.temp_obj.getDrawY()-game.screen.camera.position.y)/camZoom);
			int dest_y;
			
			// dest_y is the top of scoreRegions[0] plus the height of a score frame: frame 53 for
			// object type 0, frame 32 otherwise.
			if(game.ui.temp_obj.getObjectType()==0)
			{
				dest_y=game.ui.scoreRegions[0].getY()+game.score.getDecoder().getFrameHeight(53);
			}else
			{
				dest_y=game.ui.scoreRegions[0].getY()+game.score.getDecoder().getFrameHeight(32);
			}
			 accept_y=obj_y-menuUiDecoder.getFrameHeight(1);
			 // The button is centred over the sprite and placed its own height above the sprite
			 // top. With sptWt 120 and a 40-pixel button, accept_x = obj_x + 40.
			 accept_x=((sptWt-menuUiDecoder.getFrameWidth(1))>>1)+obj_x;
			// Clamped first so it is not above dest_y, then so it is not below the sprite bottom.
			// When the sprite bottom is itself above dest_y, the second clamp wins.
			if(accept_y < dest_y) accept_y=dest_y;
			if(accept_y > obj_y+sptHt) accept_y=obj_y+sptHt;
			menuUi.drawFrame(uiBatch,1, accept_x,  accept_y, (byte) 0);
			
		}
	}
	/**
	 * Tiles the footprint plus a border of range cells. Width counts rows and height counts
	 * columns, both stepping down from the anchor cell (startRow, startCol).
	 */
	public void drawGrid(SpriteBatch batch,int gridId,int startRow,int startCol,int width,int height,int range,boolean drawOverBounds)
	{
		// Border tiles use frame 3 for a valid grid and frame 4 for an invalid one. Any other
		// gridId leaves -1.
		int trans_gridId=-1;
		if(gridId==1)
			trans_gridId=3;
		else if(gridId==2)
			trans_gridId=4;
		
		// Rows run from startRow+range down to startRow-width-range+1. For example, startRow 10,
		// width 2 and range 1 visit rows 11, 10, 9 and 8, of which 10 and 9 are footprint. Columns
		// follow the same pattern using height.
		for(int row=startRow+range;row>startRow-width-range;row--)
		{
			for(int col=startCol+range;col>startCol-height-range;col--)
			{
				// Unless drawing over bounds, only the in-map border around the object is drawn
				if(!drawOverBounds && (row<0 || row>=game.screen.map.getCurrentExp() || col<0 || col>=game.screen.map.getCurrentExp()
						|| (row<=startRow && col<=startCol && row>startRow-width && col>startCol-height)))
					continue;

				// Each tile is drawn from its cell point shifted by -25,-52, the same offset the
				// road preview uses. getXY is called once for x and once for y.
				int x=game.screen.map.getXY(row, col).x-25;
				int y=game.screen.map.getXY(row, col).y-52;
				
				// Cells inside the footprint get the requested gridId frame; cells outside get the
				// border frame. renderRange uses that border to show a defender's range.
				if(row<=startRow && col<=startCol && row>startRow-width && col>startCol-height)
					grid.drawFrame(batch,gridId,x, y, (byte)0);
				else
					grid.drawFrame(batch, trans_gridId, x, y, (byte)0);
			}
		}
	}
	/**
	 * Restores a damaged object once game.screen reports its disinfect time as elapsed. Resistance
	 * returns to maximum, the attack is cleared and the animation dropped. Houses and town
	 * buildings with no defenders go to status 1 and businesses with none to 6; any of these three
	 * with defenders goes to 2. Other groups keep their status.
	 */
	private void checkObjectHealing(PlacableObject pObj)
	{
		if(pObj.getResistance()!=pObj.getMaxResistance())
		{
			// Runs only while resistance is below maximum, so undamaged objects never query the
			// disinfect time.
			long disInfectTime=game.screen.getDisInfectTime(pObj);
			if(disInfectTime<=0)
			{
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setAttackStartTime(0);
				pObj.setZombiAttacked(false);
				if(pObj.getEntityGroupIndex()==0)
				{
					if(pObj.getDefenderCount()==0)
						pObj.setObjectStatus((byte) 1);
					else
						pObj.setObjectStatus((byte) 2);
					
				}
				else if(pObj.getEntityGroupIndex()==2)
				{
					if(pObj.getDefenderCount()==0)
						pObj.setObjectStatus((byte) 6);
					else
						pObj.setObjectStatus((byte) 2);
				}
				else if(pObj.getEntityGroupIndex()==6)
				{
					if(pObj.getDefenderCount()==0)
						pObj.setObjectStatus((byte) 1);
					else
						pObj.setObjectStatus((byte) 2);
				}
				pObj.setAnim(null);
			}
		}
	}

	/**
	 * Per-frame logic for a placed object, run by renderGameObjects before drawing and whether or
	 * not the object is on screen. It turns a fallen object's defenders into zombies, lets the
	 * object heal, then in defence mode updates each defender of groups that hold them.
	 */
	private void update(DisplayObjects dObj)
	{
		PlacableObject pObj=dObj.getObj();
		
		if(pObj.getResistance()<=0)
		{
			// A fallen object turns its defenders into zombies leaving through the exit gate
			for(int i=0;i<pObj.getDefenderCount();i++)
			{
				// Zombie type 3 is the type renderZombies draws without a health bar. Spawn times
				// step by 3 seconds (0, 3 and 6 for three defenders), so the zombies leave one
				// after another.
				Zombie defenderZombie=new Zombie((byte) 3, game , game.defence.zombieDefender, 80);
				defenderZombie.setSpawnTime(i*3.0F);
				// Each path joins the object's road path to the path of road object 1 through
				// getInterNodePath, so every converted defender follows the same route.
				ArrayList<Point> path=game.gRoad.getInterNodePath(game.gRoad.getPath(pObj), game.gRoad.roadObjects.get(1).getPath());
				defenderZombie.setExitGate(true);
				defenderZombie.assignPath(path);
				game.gLoading.giSessionDecoder.getDiplayObj().add(new DisplayObjects((byte) 2, defenderZombie));
				game.zombiesList.add(defenderZombie);
				game.defence.isAnyHouseZombified=true;
			}
			// Clearing the list and count makes the conversion happen once. Later frames, with
			// resistance still at or below zero, find no defenders to convert.
			pObj.setDefendersList(null);
			pObj.setDefenderCount(0);
		}
		checkObjectHealing(dObj.getObj());
		// Only display-type-0 objects in groups that hold defenders are updated. A null defender
		// list ends the method early.
		if(game.ui.isDefenceMode() && dObj.getType()==0 && game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex()))
		{
			Defender[] defenderList=pObj.getDefenderList();
			if(defenderList==null) return;
			for(int i=0;i<defenderList.length;i++)
			{

				Defender defender=defenderList[i];
				game.defence.updateDefenders(defender,pObj);
				
			}
		}
	}
	

/**
 * Draws and updates the placed game objects (zombies, civilians, houses and the
 * other placable entities) and their bubbles.
 */

	public void renderRange(SpriteBatch batch, int count) {

		float camX = game.screen.camera.position.x;
		float camY = game.screen.camera.position.y;
		float camWidth = game.screen.camera.zoom * game.screen.camera.getViewportWidth();
		float camHeight = game.screen.camera.zoom * game.screen.camera.getViewportHeight();

		if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
				.getType() == (byte) ((byte) 0)) {
			PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj()
					.get(count).getObj();
			GameElements dObj = game.ui.getEntityObj(pObj.getEntityGroupIndex(),
					pObj.getEntityItemIndex());
			if (game.ui.isDefenceMode()) {
				if (game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
					if (pObj.getResistance() > 0) {
						if (camX <= pObj.getDrawX() + pObj.getWidth()
								&& camX + camWidth >= pObj.getDrawX()
								&& camY <= pObj.getDrawY() + pObj.getHeight()
								&& camY + camHeight >= pObj.getDrawY()) {
							// With drawOverBounds false, footprint cells and off-map cells are
							// skipped, so only the border of pObj.getRange() cells appears. A
							// range of 0 draws nothing.
							drawGrid(batch, 1, pObj.getRow(), pObj.getColumn(),
									dObj.getWidth(), dObj.getHeight(),
									pObj.getRange(), false);
						}
					}
				}
			}
		}

	}

	/**
	 * Draws a zombie display entry (type 2) when ui state is 7 or defence mode is on. Each living,
	 * visible zombie other than type 3 also gets a health bar, and special zombies get an extra
	 * marker above it.
	 */
	public void renderZombies(SpriteBatch batch, int count) {

		if (game.ui.getUiState() == 7 || game.ui.isDefenceMode()) {
			if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
					.getType() == 2) {
				Zombie zombie = game.gLoading.giSessionDecoder
						.getDiplayObj().get(count).getZombie();
				zombie.render(batch);

				// Zombie Health Bars
				if (zombie.isAlive() && zombie.getVisibilty()
						&& zombie.getZombieType() != 3) {
					// The bar is centred on the zombie's centre x and sits its own height above
					// the zombie's draw y.
					int barX = zombie.getCenterX() - zombieHealthBarWidth / 2;
					int barY = zombie.getDrawY() - zombieHealthBarHeight;
					// Fill width scales with health using integer division. Health 30 of 120 on a
					// 40-pixel bar gives 10 pixels, and the width reaches 0 when health does.
					int width = zombie.getHealth() * zombieHealthBarWidth
							/ zombie.getMaxHealth();
					// Module 48 is drawn first as the background. Module 47 goes on top, shifted
					// one pixel in each direction and clipped to the computed width.
					menuUi.drawModule(batch, 48, barX, barY, 0, 0, 0, (byte) 0);
					menuUi.drawModule(batch, 47, barX + 1, barY + 1, 0.0F, 0.0F, width,
							zombieHealthBarHeight, 0);

					if (zombie.isSpecialZombie()) {
						// Module 23 is centred on the zombie directly above the bar.
						int xpX = zombie.getCenterX() - (menuUi.getDecoder().getModuleWidth(23) >> 1);
						int xpY = barY - menuUi.getDecoder().getModuleHeight(23);
						menuUi.drawModule(batch, 23, xpX, xpY, 0, 0, 0, (byte) 0);
					}
				}
			}
		}
	}

	/**
	 * Draws a civilian display entry (type 1) only outside defence mode while game state is 6, and
	 * only when ui state is 0, or 7 with a last game state other than 3.
	 */
	public void renderCivilians(SpriteBatch batch, int count) {

		boolean alive;

		alive = (((!game.ui.isDefenceMode() && game.getState() == 6)
				&& ((game.ui.getUiState() == 7 && game.ui.getLastGameState() != 3) || (game.ui.getUiState() == 0)))) ? true
				: false;
		if (alive) {
			if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
					.getType() == 1) {
				Civilian civi = game.gLoading.giSessionDecoder
						.getDiplayObj().get(count).getCivilian();

				civi.render(batch);

			}
		}
	}

	/**
	 * For a type-0 entry, runs update and then, if the object is not object type 1 and its sprite
	 * overlaps the camera, draws it through its group's render method. The shared caption font is
	 * scaled for the icon texts and reset on both exit paths.
	 */
	public void renderGameObjects(SpriteBatch batch, int count) {
		game.fontJPDBrownOutline_23.scale(0.73913044F);

		if (game.gLoading.giSessionDecoder.getDiplayObj().get(count).getType() == 0) {
			update(game.gLoading.giSessionDecoder.getDiplayObj().get(count));

			float camX = game.screen.camera.position.x;
			float camY = game.screen.camera.position.y;
			float camWidth = game.screen.camera.zoom * game.screen.camera.getViewportWidth();
			float camHeight = game.screen.camera.zoom * game.screen.camera.getViewportHeight();

			PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(count).getObj();

			// Objects of object type 1 are not drawn in this pass. The font is reset before
			// returning, as at the end of the method.
			if (pObj == null || pObj.getObjectType() == 1) {
				game.fontJPDBrownOutline_23.reset();
				return;
			}

			int sptHt = game.ui.getEntitySpriteHeight(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt = game.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());

			// The sprite rectangle must overlap the camera rectangle on both axes. Status and
			// construction timers live in the render methods, so they advance only while the
			// object is on screen; their elapsed-time comparisons catch up as soon as it becomes
			// visible again.
			if (pObj.getDrawX() + SptWt >= camX && pObj.getDrawX() <= camX + camWidth && pObj.getDrawY() + sptHt >= camY
					&& pObj.getDrawY() <= camY + camHeight) {
				int entityGroup = pObj.getEntityGroupIndex();
				switch (entityGroup) {
					case 0: {
						renderHouse(batch, pObj);
					}
					break;
					case 1: {
						renderDecors(batch, pObj);
					}
					break;
					case 2: {
						renderBusiness(batch, pObj);
					}
					break;
					case 3: {
						renderCrops(batch, pObj);
					}
					break;
					case 4: {
						renderTrees(batch, pObj);
					}
					break;
					case 5: {
						renderAnimals(batch, pObj);
					}
					break;
					case 6: {
						renderCommunityBuildings(batch, pObj);
					}
					break;
					case 12: {
						renderTowers(batch, pObj);
					}
					break;
					default: {
					}
				}
			}

		}
		game.fontJPDBrownOutline_23.reset();
	}

	/**
	 * Second pass over the same entries, for bubbles, timers and menus. These methods convert to
	 * screen coordinates themselves (camera offset divided by zoom), whereas renderGameObjects
	 * draws in world coordinates.
	 */
	public void renderGameBubbles(SpriteBatch batch, int count) {
		game.fontJPDBrownOutline_23.scale(0.73913044F);
		if (game.gLoading.giSessionDecoder.getDiplayObj().get(count)
				.getType() == 0) {

			PlacableObject pObj = game.gLoading.giSessionDecoder
					.getDiplayObj().get(count).getObj();
			if (pObj == null || pObj.getObjectType() == 1) {
				game.fontJPDBrownOutline_23.reset();
				return;
			}

			float camX = game.screen.camera.position.x;
			float camY = game.screen.camera.position.y;
			float camWidth = game.screen.camera.zoom
					* game.screen.camera.getViewportWidth();
			float camHeight = game.screen.camera.zoom
					* game.screen.camera.getViewportHeight();

			int sptHt = game.ui.getEntitySpriteHeight(
					pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt = game.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(),
					pObj.getEntityItemIndex());

			if (pObj.getDrawX() + SptWt >= camX
					&& pObj.getDrawX() <= camX + camWidth
					&& pObj.getDrawY() + sptHt >= camY
					&& pObj.getDrawY() <= camY + camHeight) {
				int entityGroup = pObj.getEntityGroupIndex();
				switch (entityGroup) {
				case 4: {
					renderTreesBubbles(batch, pObj);
				}
					break;
				case 3: {
					renderCropsBubbles(batch, pObj);
				}
					break;
				case 12: {
					renderTowersBubbles(batch, pObj);
				}
					break;
				case 5: {
					renderAnimalsBubbles(batch, pObj);
				}
					break;
				case 0: {
					renderHouseBubbles(batch, pObj);
				}
					break;
				case 6: {
					renderCommunityBuildingsBubbles(batch, pObj);
				}
					break;
				case 2: {
					renderBusinessBubbles(batch, pObj);
				}
					break;
				default: {
				}
				}
			}

		}
		game.fontJPDBrownOutline_23.reset();
	}

	/**
	 * Draws a house and runs its life cycle. In status 0 it builds in timed steps with a fading
	 * worker; on completion it adds population, income, civilians and a quest check and moves to
	 * status 1. Status 2 waits for collection and status 3 shows the Collect prompt.
	 * renderHouseBubbles handles statuses 1, 4 and 5.
	 */
	private void renderHouse(SpriteBatch batch, PlacableObject pObj) {
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		House house = game.gLoading.giDecoder.instance().getHouseObj(
				pObj.isVisible(), pObj.getEntityItemIndex());

		int frameId = game.ui.getFrameOnIndex(house.getSprite(), pObj.getConstructionStatus() - 1, 0);
		// Hyper-animation slots on this frame are cleared on every draw and refilled from the
		// defender list below. The sprite is shared by every house of this item, so it then
		// carries only this house's defenders.
		house.getSprite().clearAllHyperAnim(frameId);



		// The first time the frame offers slots and the house has no defender list,
		// game.defence.addDefenders creates one. Later frames skip this block because the list is
		// no longer null.
		if (0 != house.getSprite().getHyperAnimCount(frameId) && pObj.getDefenderList() == null) {

			game.defence.addDefenders(pObj);
			if (pObj.getDefenderList() != null && pObj.getResistance() > 0) {
				for (int i = 0; i < pObj.getDefenderList().length; i++) {
					Defender def = pObj.getDefenderList()[i];
					house.getSprite().setHyperAnim(def.getCurrAnim(), frameId);
					if (pObj.getObjectStatus() != 0) {
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					}
				}

			}
		}


		// Defender animations are attached, and the health bar shown, in defence mode or in ui
		// state 7 reached from game state 3.
		if (game.ui.isDefenceMode() || (game.ui.getUiState() == 7 && game.ui.getLastGameState() == 3)) {

			if (pObj.getDefenderList() != null && pObj.getResistance() > 0) {
				for (int i = 0; i < pObj.getDefenderList().length; i++) {
					Defender def = pObj.getDefenderList()[i];
					house.getSprite().setHyperAnim(def.getCurrAnim(), frameId);
				}
			}

			// The health bar appears only for finished houses, whose status is past the last step.
			// Background module 51 is drawn first, then module 50 clipped to resistance × bar
			// width / max; for example, 50 of 200 on a 60-pixel bar gives 15.
			if (pObj.getConstructionStatus() > house.getConstructionSteps()) {
				int healthBarX = pObj.getDrawX() + pObj.getWidth() / 2 - houseHealthBarWidth / 2;
				int healthBarY = pObj.getDrawY() - houseHealthBarHeight;
				int currHealthWidth = pObj.getResistance() * houseHealthBarWidth / pObj.getMaxResistance();

				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte) 0);
				menuUi.drawModule(batch, 50, healthBarX, healthBarY, 0.0F, 0.0F, currHealthWidth,
						houseHealthBarHeight, 0);
			}
		}

		// Damage tint bands on the shared sprite, each darker than the last: below 80% and above
		// 40% of max resistance; down to 40% and above 20%; down to 20% and above 0; at or below
		// 0. At 80% or more no tint is set. The colour is reset to white at the end of the method.
		if (pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance())
				&& pObj.getResistance() > GameUtils.getPercentage(40, pObj.getMaxResistance())) {
			(house.getSprite()).setColor(0.7058824f, 0.7058824f, 0.7058824f);
		} else if (pObj.getResistance() <= GameUtils.getPercentage(40, pObj.getMaxResistance())
				&& pObj.getResistance() > GameUtils.getPercentage(20, pObj.getMaxResistance())) {
			(house.getSprite()).setColor(.5803922f, .5803922f,.5803922f);
		} else if (pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance())
				&& pObj.getResistance() > GameUtils.getPercentage(0, pObj.getMaxResistance())) {
			(house.getSprite()).setColor(.41960785f, .41960785f,.41960785f);
		} else if (pObj.getResistance() <= 0) {
			(house.getSprite()).setColor(.2901961f, .2901961f,.2901961f);
		}
		// Status 0 skips this draw because the construction branch draws the building itself,
		// before or after the worker depending on the worker's side.
		if (pObj.getObjectStatus() != 0) {
			house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		}
		// The whole sprite is the default tap area. The status-3 prompt below narrows it to the
		// bubble when an icon is shown.
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(),
				pObj.getHeight());

		int population;
		switch (pObj.getObjectStatus()) {
			case 0: {
				if (pObj.getConstructionStatus() <= house.getConstructionSteps()) {
					// A new worker appears when the time since the last step, modulo 10 seconds,
					// falls within 0 to 50 ms and no worker is active. In practice that is roughly
					// every 10 seconds for one or a few frames, and never in defence mode.
					if (!game.ui.isDefenceMode() && (game.getCurrentTimeInMills()
							- pObj.getConstructionTimer()) % 10000 >= 0
							&& (game.getCurrentTimeInMills()
							- pObj.getConstructionTimer()) % 10000 <= 50
							&& null == pObj.getAnim()) {
						game.sound.playSound(18);
						setConstructionWorker(pObj, house.getWidth(),
								house.getHeight());
					}

					if (!game.ui.isDefenceMode() && pObj.getAnim() != null) {

						// Draw order fakes depth. For directions 1 and 2, and for the first step,
						// the building is drawn first so the worker appears on top. For directions
						// 3 and 4 after the first step, the building is drawn after the worker and
						// covers it.
						if (pObj.getConstructionWorkerDirection() == 1
								|| pObj.getConstructionWorkerDirection() == 2
								|| pObj.getConstructionStatus() == 1) {
							house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}
						// Alpha falls by 255 / (frameCount × loopCount) per frame using integer
						// division. For example, 8 frames × 20 loops gives a step of 1, so the
						// worker fades over 255 frames.
						short alpha = (short) (pObj
								.getConstructonWorkerAlpha()- (MAX_ALPHAVALUE / (pObj.getAnim().getFrameCount() * pObj.getAnim().getLoopCount())));
						// While alpha is positive, the shared worker sprite takes this object's
						// alpha for its draw. Once alpha reaches 0, the animation is stopped, its
						// sound reset and the animation dropped; the null animation lets the
						// 10-second window spawn the next worker.
						if (alpha > 0) {
							(constructionWorker).setAlpha(alpha);
							pObj.setConstructonWorkerAlpha(alpha);
							(pObj.getAnim()).drawAnim(batch);

							if (pObj.getConstructionStatus() != 1) {
								if (pObj.getConstructionWorkerDirection() == 3
										|| pObj.getConstructionWorkerDirection() == 4) {
									house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
								}
							}
						} else {
							house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
							(pObj.getAnim()).setAnimationState((byte) 0);
							pObj.resetSound();
							pObj.setAnim(null);
						}
						(constructionWorker).setAlpha(MAX_ALPHAVALUE);
					} else {
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					}

					// building duration is given in minutes
					if (game.getCurrentTimeInMills()
							- pObj.getConstructionTimer() >= (((float) house.getBuildingDuration())/ house
							.getConstructionSteps()) * 60000.0F) {
						pObj.setConstructionTimer(game
								.getCurrentTimeInMills());

						pObj.constructionStatus++;
						pObj.setConstructionStatus(pObj.constructionStatus);
					}

				} else {
					// Construction completed

					pObj.setAnim(null);

					// Population grows by the house's population value. addIncome with block 2
					// marks which resources the house pays on completion and addCollections queues
					// them; addCollections leaves a status-1 house at 1, so the add-defender
					// button follows.
					population = game.gLoading.gScoreDecoder.getScore()
							.getPopulation()
							+ house.getPopulation();
					game.gLoading.gScoreDecoder.getScore().setPopulation(
							population);
					pObj.setObjectStatus((byte) 1);
					addIncome(house.getValueArray(game.ui.getCurrentLevel()),
							(byte) 2, pObj);
					addCollections(pObj, house.getValueArray(game.ui.getCurrentLevel()));
					game.sound.playSound(0);

					Point srcPoint = pObj.getDoorPoint();
					// Two civilians leave the door only if both fit under the civilian cap and the
					// house has a door point; the second starts 5 seconds after the first. Because
					// enterHouse is false, their destinations come from getEmptyCell.
					if ((Civilian.getCivilianCount() + 2) <= Civilian
							.getMaxCivilians()) {
						if (srcPoint != null) {

							for (int i = 0; i < 2; i++) {
								Point destPoint = getRandomDest(null, srcPoint,
										false, new Point());
								Civilian c = new Civilian(
										game,
										Civilian.nextCivilian(),
										i * 5.0F,
										srcPoint, destPoint);
								c.setSourceHouse(pObj);
								Civilian.updateCivilianCount((byte) 1);
								DisplayObjects cObj = new DisplayObjects(
										(byte) 1, c);
								game.gLoading.giSessionDecoder.getDiplayObj()
										.add(cObj);

								game.civilianList.add(cObj);

							}

						}
					}

					// In game state 5, a finished house moves tutorial state 5 on to 6.
					if (game.getState() == 5) {
						if (game.tutorial.getState() == 5) {
							game.tutorial.setState(6);
						}
					}

					// The object code identifies the finished item for the quest manager.
					// Completion kind 0 is also used when businesses and town buildings finish
					// building.
					String code = game.gLoading.giDecoder.getObjectCode(
							pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(),
							pObj.isVisible());
					game.qManger.checkQuestComplete(code, 0);
				}

			}
			break;
			// After getCollectionTime() minutes since the timer, which addCollections reset, the
			// house becomes ready to collect (status 3). This happens only in game mode and only
			// when the house is not zombified.
			case 2: {
				// collection time is given in minutes
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= house
						.getCollectionTime() * 60000
						&& game.ui.isGameMode() && !pObj.isZombified()) {
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 3);
				}

				// While a temp_obj preview is shown and this house is in decorEffected, the
				// decor's percentage bubble is drawn above the house.
				if (!pObj.isObjectTapped() && game.ui.renderTempObject
						&& (game.ui.decorEffected.contains(pObj))) {
					renderDecorIcon(batch, pObj, pObj.getWidth() / 2
							+ obj_x - collectionIconWidth / 2, obj_y
							- collectionIconHeight);

				}

			}
			break;
			case 3: {
				// A Collect prompt needs an untapped house at full resistance, in game mode or
				// while a preview is being placed. A damaged house shows no prompt.
				if (!pObj.isObjectTapped()
						&& (game.ui.isGameMode() || game.ui
								.isPlaceTempObj())
						&& pObj.getResistance() == pObj.getMaxResistance()) {

					if (game.ui.renderTempObject
							&& (game.ui.decorEffected.contains(pObj))) {
						renderDecorIcon(batch, pObj, pObj.getWidth() / 2
								+ obj_x - collectionIconWidth / 2, obj_y
								- collectionIconHeight);
					} else if (pObj.getCollectionIcon() == -1) {
						// With no icon set yet, addIncome reads block 6 (recurring income) and
						// sets icon 17 or 29. The icon is drawn from the next frame on.
						addIncome(house.getValueArray(game.ui.getCurrentLevel()),
								(byte) 6, pObj);
					} else {
						// While a preview is being placed the prompt is hidden. Otherwise the tap
						// area shrinks to the bubble, so a tap on the house itself no longer hits.
						if (!game.ui.isPlaceTempObj()) {
							pObj.setAnim(null);
							setObjTappingArea(pObj, pObj.getWidth() / 2
											+ obj_x - collectionIconWidth / 2,
									obj_y - collectionIconHeight,
									collectionIconWidth, collectionIconHeight);

							menuUi.drawFrame(batch, 3,
									pObj.getWidth() / 2 + obj_x
											- collectionIconWidth / 2, obj_y
											- collectionIconHeight, (byte) 0);
							// The caption is centred on the bubble: x = bubble x - (text width -
							// bubble width) / 2. For example, bubble x 100, text width 60 and
							// bubble width 40 give 90.
							int strX = pObj.getWidth() / 2
									+ obj_x
									- collectionIconWidth
									/ 2
									- (game.fontJPDBrownOutline_23
											.getWidth("Collect") - collectionIconWidth) / 2;
							game.fontJPDBrownOutline_23
									.draw(batch,
											"Collect",
											strX,
											collectTextArea.top
													+ obj_y
													- collectionIconHeight);
							// The resource module is centred in collectIconArea, whose right and
							// bottom hold its width and height.
							menuUi.drawModule(
									batch,
									pObj.getCollectionIcon(),
									pObj.getWidth()
											/ 2
											+ obj_x
											- collectionIconWidth
											/ 2
											+ collectIconArea.left
											+ (collectIconArea.right - menuUiDecoder
													.getModuleWidth(pObj
															.getCollectionIcon())) / 2,
									obj_y
											- collectionIconHeight
											+ collectIconArea.top
											+ (collectIconArea.bottom - menuUiDecoder
													.getModuleHeight(pObj
															.getCollectionIcon())) / 2,
									0, 0, 0, (byte) 0);
						}
					}

				}
			}
			break;
			default: {
				break;
			}
		}// End Switch
		// Restores the shared sprite colour so this house's damage tint does not carry over to the
		// next object drawn with the same sprite.
		house.getSprite().setColor(1f, 1f, 1f);

	}


	
	/**
	 * Screen-space bubble for a house, chosen by status: build countdown, add-defender button,
	 * collection countdown, collecting progress, speed-up progress and repair progress. Each
	 * progress animation, when it finishes, moves the status on.
	 */
	private void renderHouseBubbles(SpriteBatch batch,
			PlacableObject pObj)
	{
		float camZoom = game.screen.camera.zoom;
		House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(house.getSprite(), pObj.getConstructionStatus()-1, 0);
		int sptHt = (int) (house.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (house.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		int obj_x = (int) ((pObj.getDrawX() - game.screen.camera.position.x)/camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
		switch (pObj.getObjectStatus())
		{
		case 0: // Building
			if (pObj.isObjectTapped())
			{
				// Any touch closes an open bubble, except in game state 5, where the bubble stays.
				if (GameTouchEvent.isTouched((byte) 1) && game.getState() != 5)
				{
					pObj.setObjectTapped(false);
					break;
				}
				
				// Remaining build time = total - time in the current step - completed steps × step
				// length, in ms. For example, 30 minutes, 3 steps, status 2 and 2 minutes into the
				// step give 1800000 - 120000 - 600000 = 1080000.
				long remainingTime = (house.getBuildingDuration()*60000)-
						(game.getCurrentTimeInMills() - pObj.getConstructionTimer()) -
						((pObj.getConstructionStatus()-1)*((house.getBuildingDuration()/(house.getConstructionSteps()))*60000));
				
				// speedUp true adds the speed-up offer, using the house's value at (level, 1, 2)
				// as its cost.
				renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
						house.getLabel(), "Builds in ~", 
						true, house.getValue(game.ui.getCurrentLevel(), 1, 2));
			}
			break;
		
		case 1: // Ready to take defenders
			
			
			// ADD DEFENDERS
			int addDefenderButtonX = (obj_x + sptWt/2) - menuUiDecoder.getFrameWidth(28)/2;
			int addDefenderButtonY = obj_y - menuUiDecoder.getFrameHeight(28);
			
			menuUi.drawFrame(batch, 28, addDefenderButtonX, addDefenderButtonY, (byte) 0);
			Rect addDefenderArea = menuUiDecoder.getHyperFrame( 6, 28);
			game.fontTrebuchetBold_14.setColor(Color.WHITE); 
			
			Rect addDefenderTxtRect = menuUi.getDecoder().getFrameModule(-20, 28);
			game.fontTrebuchetBold_14.drawWrapped(batch, UPGRADE_TEXT[0], addDefenderTxtRect.left + addDefenderButtonX, 
					addDefenderTxtRect.top+addDefenderButtonY, addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
			String costStr = ""+ house.getDefaultDefenderCost();
			// The cost text and module 17 are centred together in the button area: left = area
			// left + (area width - (text width + icon width)) / 2. They sit a quarter of the font
			// height below the caption.
			Rect costRect = new Rect(addDefenderArea.left + addDefenderButtonX + 
					((addDefenderArea.right - (game.fontTrebuchetBold_14.getWidth(costStr)+menuUi.getDecoder().getModuleWidth(17)))/2),					
					addDefenderTxtRect.top+addDefenderButtonY+addDefenderTxtRect.bottom+(game.fontTrebuchetBold_14.getFontHeight()>>2),
					game.fontTrebuchetBold_14.getWidth(costStr),
					game.fontTrebuchetBold_14.getHeight(costStr));
			menuUi.drawModule(batch, 17, costRect.left,
					costRect.top-(game.fontTrebuchetBold_14.getFontHeight()>>2),
					0, 0, 0, (byte) 0);
			game.fontTrebuchetBold_14.draw(batch, costStr , costRect.left+costRect.right, costRect.top);
			game.fontTrebuchetBold_14.reset();
			
			setObjTappingArea( pObj, addDefenderButtonX+addDefenderArea.left ,
					addDefenderButtonY+addDefenderArea.top, addDefenderArea.right, addDefenderArea.bottom );
			
			break;
			
		case 2: // Collection
			if (pObj.isObjectTapped())
			{
				if (GameTouchEvent.isTouched((byte) 1))
				{
					pObj.setObjectTapped(false);
					break;
				}				
				
				// Countdown to the end of the collection wait. addCollections restarted the timer
				// when the house entered status 2.
				long remainingTime = (house.getCollectionTime()*60000) - 
						(game.getCurrentTimeInMills() - pObj.getTimer());		
				renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
						house.getLabel(), "Collect in ~", 
						false, -1);

			}
			break;
			
		case 3: // Ready to Collect
			if (pObj.isObjectTapped())
			{
				// In defence mode a ready house shows only its timer bubble; collecting happens
				// only outside defence mode.
				if (game.ui.isDefenceMode())
				{
					if (GameTouchEvent.isTouched((byte) 1))
					{
						pObj.setObjectTapped(false);
						break;
					}				
					
					long remainingTime = (house.getCollectionTime()*60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());		
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							house.getLabel(), "Collect in ~", 
							false, -1);

					break;
				}
				else
				{
					// Collecting plays a loading animation over the bar. When it stops (state 0),
					// the house is untapped and addCollections queues the rewards and returns it
					// to status 2 with a new timer.
					if (!pObj.isZombified())
					{
						if (pObj.getAnim() == null)
						{
							pObj.setAnim(new XCubeAnimation(menuUi, 1,
									0, 0, 0, 0, 24, (byte) 0, false, 1));
						}
						
						pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
						pObj.getAnim().setPosY(obj_y- loadingbarHeight );
						pObj.getAnim().drawAnim(batch);
						if (pObj.getAnim().getAnimationState() == 2)
						{
							// Fill width = current frame × fill width / frame count. For example,
							// frame 6 of 24 on an 80-pixel fill gives 20.
							menuUi.drawModule(batch, 37,
									pObj.getAnim().getPosX()+loadingRect.left,
									pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
									(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
									loadingRect.bottom, 0);		
							
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
									loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2,
									loadingBarTextArea.top + obj_y- loadingbarHeight, 
									loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
						
						if (pObj.getAnim().getAnimationState() == 0)
						{
							pObj.setObjectTapped(false);
							pObj.setAnim(null);
							addCollections(pObj, house.getValueArray(game.ui.getCurrentLevel()));
						}
					}
					else
					{
						// A zombified house shows a zero timer. renderTimer replaces the text with
						// the repair countdown because of the zombified check.
						if (GameTouchEvent.isTouched((byte) 1))
						{
							pObj.setObjectTapped(false);
							break;
						}				
						
						long remainingTime = 0;		
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
								house.getLabel(), "Collect in ~", 
								false, -1);

					}
				}
					
				
			}
			break;
		
		// Status 4 plays the speed-up animation without going through addCollections. When the
		// animation ends, construction jumps past the last step and the status becomes 0, so
		// renderHouse runs its completion branch on the next frame.
		case 4:
			if (pObj.getAnim() == null) 
			{
				pObj.setAnim(new XCubeAnimation(menuUi, 2,
						0, 0, 0, 0, 24, (byte) 0, false, 1));
			}
			
			pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2)
			{
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX()+loadingRect.left,
						pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
						(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
						loadingRect.bottom, 0);		
				
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Building", 
						loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2, 
						loadingBarTextArea.top+obj_y - loadingbarHeight, 
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			
			// Each time the frame index hits a non-zero multiple of the speed-up value, the value
			// doubles and one construction step is added. Starting at 3, steps advance at frames
			// 3, 6, 12 and 24, if those frames are reached. Values 0 and -1 turn this off.
			if (pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1) 
			{
				if (pObj.getConstructionStatus() < house.getConstructionSteps()+1)
				{
					if (pObj.getAnim() != null)
					{
						if (pObj.getAnim().getCurrentFrameIdx() != 0 &&
								pObj.getAnim().getCurrentFrameIdx() % pObj.getSpeedUpConstruction() == 0)							
						{
							pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
							pObj.setConstructionStatus(pObj.getConstructionStatus()+1);
						}
					}
				}
			}			
			// Completion sets construction to steps + 1 whatever the doubling rule reached, so a
			// short animation still finishes the building.
			if (pObj.getAnim().getAnimationState() == 0)
			{
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(house.getConstructionSteps()+1);
				pObj.setObjectStatus((byte) 0);
			}
			
			break;
			
		case 5: // Building Repair
			if (pObj.getAnim() == null) 
			{
				pObj.setAnim(new XCubeAnimation(menuUi, 2,
						0, 0, 0, 0, 24, (byte) 0, false, 1));
			}
			
			pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2)
			{
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX()+loadingRect.left,
						pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
						(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
						loadingRect.bottom, 0);		
				
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", 
						loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2, 
						loadingBarTextArea.top+obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			
			// Resistance is refilled whenever the frame index is a non-zero multiple of
			// getRepairResistance(). When the animation ends, the status becomes 1 without
			// defenders and 2 with them.
			if (pObj.getAnim().getCurrentFrameIdx() != 0)
			{
				if (pObj.getAnim().getCurrentFrameIdx() % pObj.getRepairResistance() == 0)
					pObj.setResistance(pObj.getMaxResistance());
			}
			
			if (pObj.getAnim().getAnimationState() == 0)
			{
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				if (pObj.getDefenderCount() == 0)
					pObj.setObjectStatus((byte) 1);
				else
					pObj.setObjectStatus((byte) 2);
			}
			
			break;
		}
	}
	
	
	/**
	 * Draws a tower with its defenders. Towers always use their last frame and have only two
	 * statuses: 0 waits out the collection time, and 1 offers the Collect prompt.
	 */
	private void renderTowers(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		
		byte flip = pObj.getFlip();
		
		Towers towers = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length-1, 0);
		
		towers.getSprite().clearAllHyperAnim(frameId);
		// Same defender setup as renderHouse: addDefenders runs once, when the frame has slots and
		// no list exists yet.
		if (towers.getSprite().getHyperAnimCount(frameId) != 0 )
		{
			if (pObj.getDefenderList() == null)
			{
				game.defence.addDefenders(pObj);
				Defender[] defenderList = pObj.getDefenderList();
				if (defenderList != null)
				{
					if (pObj.getResistance() > 0)
					{
						for (int i=0; i<defenderList.length;i++)
						{
							Defender defender = defenderList[i];
							towers.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);							
							towers.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}
					}
				}
			}
		}		
		if (game.ui.isDefenceMode() || 
				(game.ui.getUiState()== 7 && game.ui.getLastGameState() == 3))
		{
			Defender[] defenderList = pObj.getDefenderList();
			if (defenderList != null)
			{
				if (pObj.getResistance() > 0)
				{
					for (int i=0; i<defenderList.length;i++)
					{
						Defender defender = defenderList[i];
						towers.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);											
					}
				}
			}
		}
		// Unlike houses, the tower sprite is drawn in every status.
		towers.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);	
		
			
		setObjTappingArea(pObj, obj_x,
				obj_y, pObj.getWidth(), pObj.getHeight());
		
		switch(pObj.getObjectStatus())
		{
			case 0: 
				// Status 0 turns into 1 after getCollectionTime() minutes, but only in game mode;
				// in defence mode the tower keeps waiting.
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= towers.getCollectionTime()*60000)
				{
					if (game.ui.isGameMode())
					{
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
						pObj.setObjectStatus((byte) 1);
					}
				}
				break;
				
			case 1:
				if (!pObj.isObjectTapped() && (game.ui.isGameMode() || game.ui.isPlaceTempObj()) && 
						pObj.getResistance() == pObj.getMaxResistance())
				{
					// With no icon yet, addIncome with block 6 chooses one. Otherwise the prompt
					// and icon are drawn unless a preview is being placed.
					if (pObj.getCollectionIcon() == -1 )
					{
						addIncome(towers.getValueArray(
								game.ui.getCurrentLevel()), (byte) 6, pObj);						
					}
					else
					{					
						if (!game.ui.isPlaceTempObj())
						{
							pObj.setAnim(null);
							setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) -
									(collectionIconWidth/2),
									obj_y - collectionIconHeight, 
									collectionIconWidth, collectionIconHeight);
							
							menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2)-(collectionIconWidth/2), obj_y - collectionIconHeight, (byte) 0);
							
							int strX = obj_x + (pObj.getWidth()/2)- (collectionIconWidth/2) - 
									((game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth)/2);
							 
							game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, 
									collectTextArea.top+obj_y - collectionIconHeight);
							
							menuUi.drawModule(batch, pObj.getCollectionIcon(), 
									obj_x+(pObj.getWidth()/2)-(collectionIconWidth/2)+ collectIconArea.left + 
									((collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2), 
									(obj_y - collectionIconHeight) + collectIconArea.top + 
									((collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2), 0, 0, 0, (byte) 0);
						}
					}
				}
				break;
		}
		
		towers.getSprite().setColor(1.0f, 1.0f, 1.0f);
	}
	
	
	/**
	 * Tower bubble. Status 0 shows the collection countdown, with a speed-up offer outside defence
	 * mode. Status 1 runs the collecting animation; in defence mode or when zombified it shows
	 * only a timer.
	 */
	private void renderTowersBubbles(SpriteBatch batch,
			PlacableObject pObj)
	{
		float camZoom = game.screen.camera.zoom;
		Towers towers = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(towers.getSprite(), towers.getSprite().getDecoder().getFrameList().length-1, 0);
		int sptHt = (int) (towers.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (towers.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		int obj_x = (int) ((pObj.getDrawX() - game.screen.camera.position.x)/camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
		
		switch (pObj.getObjectStatus())
		{
		case 0: // Collection
			if (pObj.isObjectTapped())
			{
				if (GameTouchEvent.isTouched((byte) 1))
				{
					pObj.setObjectTapped(false);
					break;
				}				
				
				long remainingTime = (towers.getCollectionTime()*60000) - 
						(game.getCurrentTimeInMills() - pObj.getTimer());
				if (game.ui.isDefenceMode())
					 renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							 towers.getLabel(), "Collect in ~", 
							false, -1);
				else
				{
					// Outside defence mode the value at (level, 1, 2) is the speed-up cost shown
					// in the bubble.
					int costVal = towers.getValue(game.ui.getCurrentLevel(), 1, 2);
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							towers.getLabel(), "Collect in ~", 
							true, costVal);
				}
			}
			break;
			
		case 1: // Ready to Collect
			if (pObj.isObjectTapped())
			{
				if (game.ui.isDefenceMode())
				{
					if (GameTouchEvent.isTouched((byte) 1))
					{
						pObj.setObjectTapped(false);
						break;
					}				
					
					long remainingTime = (towers.getCollectionTime()*60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());		
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
							towers.getLabel(), "Collect in ~", 
							false, -1);

					break;
				}
				else
				{
					if (!pObj.isZombified())
					{
						if (pObj.getAnim() == null)
						{
							pObj.setAnim(new XCubeAnimation(menuUi, 1,
									0, 0, 0, 0, 24, (byte) 0, false, 1));
						}
						
						pObj.getAnim().setPosX(obj_x + (sptWt/2) - (loadingbarWidth/2));
						pObj.getAnim().setPosY(obj_y- loadingbarHeight );
						pObj.getAnim().drawAnim(batch);
						if (pObj.getAnim().getAnimationState() == 2)
						{
							menuUi.drawModule(batch, 37,
									pObj.getAnim().getPosX()+loadingRect.left,
									pObj.getAnim().getPosY() + loadingRect.top, 0, 0,
									(pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(),
									loadingRect.bottom, 0);		
							
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
									loadingBarTextArea.left+obj_x + sptWt/2 - loadingbarWidth/2,
									loadingBarTextArea.top + obj_y- loadingbarHeight, 
									loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
						
						if (pObj.getAnim().getAnimationState() == 0)
						{
							pObj.setObjectTapped(false);
							pObj.setAnim(null);
							// addCollections checks the quest with kind 1, restarts the timer and
							// returns the tower to status 0.
							addCollections(pObj, towers.getValueArray(game.ui.getCurrentLevel()));
						}
					}
					else
					{
						if (GameTouchEvent.isTouched((byte) 1))
						{
							pObj.setObjectTapped(false);
							break;
						}				
						
						long remainingTime = 0;		
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, 
								towers.getLabel(), "Collect in ~", 
								false, -1);

					}
				}
					
				
			}
			break;
		
		}
	}
	


		
	/**
	 * Draws an animal through its own animation and handles its two statuses: 0 waits for the
	 * collection time, and 1 shows the Collect prompt in game mode.
	 */
	private void renderAnimals(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();

		Animals animal = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// Each placed animal gets its own animation object, created on first draw from the
		// element's sprite. It uses animation 1 with one loop, stays visible after stopping, and
		// is flipped when the object is.
		if(pObj.getAnimalAnim() == null)
		{
			pObj.setAnimalAnim(new XCubeAnimation(animal.getAnim().getXCubeSprite()));
			pObj.getAnimalAnim().setAnimID(1);
			pObj.getAnimalAnim().setLoopCount(1);
			pObj.getAnimalAnim().setVisibileAfterStop(true);
			if(pObj.getFlip() == 1)
			{
				// setFlip receives the first entry of the decoder's first frame-list row as its
				// second argument.
				pObj.getAnimalAnim().setFlip((byte) 1, animal.getSprite().getDecoder().getFrameList()[0][0]);
			}
		}
		// Restart the animal animation a while after it has stopped
		if(pObj.getAnimalAnim().getAnimationState() == 0)
		{
			// An animal timer of 0 means not yet stamped. The first stopped frame records the
			// time; 3000 ms later the animation plays one more loop and the timer returns to 0, so
			// animals idle for three seconds between plays.
			if(pObj.getAnimalTimer() == 0)
			{
				pObj.setAnimalTimer(game.getCurrentTimeInMills());
			}
			if((game.getCurrentTimeInMills()-pObj.getAnimalTimer()) >= 3000)
			{
				pObj.getAnimalAnim().setLoopCount(1);
				pObj.getAnimalAnim().setAnimationState((byte) 1);
				pObj.setAnimalTimer(0);
			}		
		}
		pObj.getAnimalAnim().setPosX(obj_x);
		pObj.getAnimalAnim().setPosY(obj_y);
		pObj.getAnimalAnim().drawAnim(batch);	
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		switch(pObj.getObjectStatus())
		{
		case 0:
		{
			// Status 0 becomes 1 once collectionTime minutes have passed since the timer, which
			// addCollections resets after each collection; game mode is required.
			if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (animal.getCollectionTime()*60000) && game.ui.isGameMode())
			{
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setObjectStatus((byte) 1);
			}
		}break;
		case 1:
		{
			if(pObj.isObjectTapped() == false && game.ui.isGameMode())
			{
				// Block 6 sets the icon when it is missing. Otherwise the Collect prompt shows
				// this animal's own icon through renderObjIcons, and the tap area shrinks to the
				// bubble.
				if(pObj.getCollectionIcon() == -1)
				{
					addIncome(animal.getValueArray(game.ui.getCurrentLevel()), (byte) 6, pObj);
				}
				else
				{
					pObj.setAnim(null);
					setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) ,obj_y - collectionIconHeight ,collectionIconWidth, collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) , obj_y - collectionIconHeight, (byte) 0);

						int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
								- ((int)(game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth))/2;
						game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, collectTextArea.top+obj_y - collectionIconHeight);
					renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, 
							obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) + collectIconArea.left+(collectIconArea.right-menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2 , 
								obj_y - collectionIconHeight+collectIconArea.top+(collectIconArea.bottom-menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2, 
							collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
				}
			}
		}break;
		}	}
	
	/**
	 * Animal bubble. Status 0 shows a countdown, with a speed-up offered only for a positive cost.
	 * In status 1, once tapped, it runs the collecting animation and then addCollections, which
	 * checks the quest, resets the timer and returns the animal to status 0.
	 */
	private void renderAnimalsBubbles(SpriteBatch batch, PlacableObject pObj)
	{
        float camZoom = game.screen.camera.zoom;
		Animals animal = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(animal.getSprite(), pObj.getConstructionStatus()-1, 0);
		int sptHt = (int) (animal.getSprite().getDecoder().getFrameHeight(frameId)/camZoom);
		int sptWt = (int) (animal.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x = (int) ((pObj.getDrawX()-game.screen.camera.position.x)/camZoom);
		int obj_y = (int) ((pObj.getDrawY()-game.screen.camera.position.y)/camZoom);
		
		switch(pObj.getObjectStatus())
		{
		case 0:
		{
			if(pObj.isObjectTapped())
			{
				// A touch while the bubble is open closes it instead of redrawing it.
				if (GameTouchEvent.isTouched((byte) 1) != true) 
				{
					long remainingTime = (animal.getCollectionTime()*60000) - (game.getCurrentTimeInMills()-pObj.getTimer());
					int costVal = animal.getValue(game.ui.getCurrentLevel(), 1, 2);
					if ( costVal <= 0) {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, animal.getLabel(), "Collect in ~", false, -1);
					} else {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, animal.getLabel(), "Collect in ~", true, costVal);
					}
					
	    		} 
				else 
				{
					pObj.setObjectTapped(false);
				}
			}
		}break;
		case 1:
		{
			if(pObj.isObjectTapped())
			{
				if(pObj.getAnim() == null)
				{
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
				}	
				pObj.getAnim().setPosX(obj_x+sptWt/2-loadingbarWidth/2);
				pObj.getAnim().setPosY(obj_y-loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if(pObj.getAnim().getAnimationState()==2)
				{
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top, 
							0.0F, 0.0F, pObj.getAnim().getCurrentFrameIdx()*loadingRect.right/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", loadingBarTextArea.left+obj_x+sptWt/2-loadingbarWidth/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				if(pObj.getAnim().getAnimationState()==0)
				{
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					addCollections(pObj, animal.getValueArray(game.ui.getCurrentLevel()));
				}
			}
		}break;
		}
	}
	
	/**
	 * Decor is drawn with no status handling. The bonus it gives to neighbours is summed by
	 * isDecorValueExist.
	 */
	private void renderDecors(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Decor decor = game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(decor.getSprite(), pObj.getConstructionStatus()-1, 0);
		decor.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
	}
	
	/**
	 * Draws a crop and advances its growth. Status 0 shows Plow. Statuses 1 and 2 each last half
	 * the collection time and bump the growth frame. Status 3 shows Harvest until the spoil time
	 * passes, and status 4 shows Withered.
	 */
	private void renderCrops(SpriteBatch batch, PlacableObject pObj)
	{
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// The frame index is constructionStatus itself. Every growth transition below increments
		// it, so the drawn crop changes stage at each step.
		int frameId = game.ui.getFrameOnIndex(crop.getSprite(), pObj.getConstructionStatus(), 0);
		crop.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		
		switch(pObj.getObjectStatus())
		{
		case 0:
		{
			if(game.ui.isGameMode())
			{
				// Plow prompt, in game mode only, with the tap area narrowed to the bubble. Module
				// 34 is centred in the icon area.
				setObjTappingArea(pObj, obj_x + (pObj.getWidth() - collectionIconWidth)/2, obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
				menuUi.drawFrame(batch, 3, (pObj.getWidth() - collectionIconWidth)/2 + obj_x, obj_y - collectionIconHeight, (byte) 0);

					int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
							- ((int)(game.fontJPDBrownOutline_23.getWidth("Plow")-collectionIconWidth))/2;
					game.fontJPDBrownOutline_23.draw(batch, "Plow", strX, collectTextArea.top+obj_y - collectionIconHeight);
				menuUi.drawModule(batch, 34, 
						collectIconArea.left+obj_x+(pObj.getWidth() - collectionIconWidth)/2 + (collectIconArea.right-menuUiDecoder.getModuleWidth(34))/2,
							collectIconArea.top+obj_y - collectionIconHeight+(collectIconArea.bottom-menuUiDecoder.getModuleHeight(34))/2, 0, 0, 0, (byte) 0);
			}
		}break;
		case 1:
		{
			// Status 1 waits for the plow animation to stop before its half-time check; with a
			// 10-minute collection time, each half lasts 300000 ms. Advancing bumps the frame,
			// restarts the timer and moves the crop to status 2.
			if(pObj.getAnim() != null)
			{
				if(pObj.getAnim().getAnimationState() == 0)
				{
					if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (crop.getCollectionTime()*60000/2))
					{
						pObj.constructionStatus++;
						pObj.setAnim(null);
						pObj.setConstructionStatus(pObj.constructionStatus);
						pObj.setTimer(game.getCurrentTimeInMills());
						pObj.setObjectStatus((byte) 2);
					}
				}
			}
		}break;
		case 2:
		{
			// The second half ends in status 3 with the timer restarted, so the spoil time is
			// counted from this moment.
			if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (crop.getCollectionTime()*60000/2))
			{
				pObj.constructionStatus++;
				pObj.setConstructionStatus(pObj.constructionStatus);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectTapped(false);
				pObj.setObjectStatus((byte) 3);
			}
		}break;
		case 3:
		{
			// The Harvest prompt needs game mode, but the spoil check below runs whenever the crop
			// is untapped, so a crop tapped for harvesting does not wither meanwhile.
			if(pObj.isObjectTapped() == false)
			{
				if(game.ui.isGameMode())
				{
					pObj.setAnim(null);
					setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) ,obj_y - collectionIconHeight ,collectionIconWidth, collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) , obj_y - collectionIconHeight, (byte) 0);

							int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
									- ((int)(game.fontJPDBrownOutline_23.getWidth("Harvest")-collectionIconWidth))/2;
							game.fontJPDBrownOutline_23.draw(batch, "Harvest", strX, collectTextArea.top+obj_y - collectionIconHeight);
						renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, 
								 collectIconArea.left+obj_x+pObj.getWidth()/2 - collectionIconWidth/2 + (collectIconArea.right-menuUiDecoder.getModuleWidth(29))/2 ,
									 collectIconArea.top+obj_y - collectionIconHeight+(collectIconArea.bottom-menuUiDecoder.getModuleHeight(29))/2, collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
					}
				// Crop withers once the spoil time has passed without a harvest
				if((game.getCurrentTimeInMills()-pObj.getTimer()) >= (crop.getSpoilTime()*60000))
				{
					// Withering bumps the frame once more and sets status 4.
					pObj.constructionStatus++;
					pObj.setConstructionStatus(pObj.constructionStatus);
					pObj.setObjectStatus((byte) 4);
				}
			}
		}break;
		case 4:
		{
			if(pObj.isObjectTapped() == false && game.ui.isGameMode())
			{
				setObjTappingArea(pObj, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) ,obj_y - collectionIconHeight ,collectionIconWidth, collectionIconHeight);
				menuUi.drawFrame(batch, 3, obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) , obj_y - collectionIconHeight, (byte) 0);

					int strX = obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) 
							- ((int)(game.fontJPDBrownOutline_23.getWidth("Withered")-collectionIconWidth))/2;
					game.fontJPDBrownOutline_23.draw(batch, "Withered", strX, collectTextArea.top+obj_y - collectionIconHeight);
				// renderObjIcons centres the crop's own icon inside the icon area passed to it.
				renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, 
						obj_x + (pObj.getWidth()/2) - (collectionIconWidth/2) + collectIconArea.left ,
							obj_y - collectionIconHeight+collectIconArea.top, collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
			}
		}break;
		}	}
	

/**
 * Draws the bubbles and menus shown above placed crops and handles their
 * touch areas.
 */

	private void renderCropsBubbles(SpriteBatch batch, PlacableObject pObj) {
		float camZoom = game.screen.camera.zoom;
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		// Uses the same frame index as renderCrops (constructionStatus without -1), so the bubble
		// is centred over the frame actually drawn.
		int frameId = game.ui.getFrameOnIndex(crop.getSprite(), pObj.getConstructionStatus(), 0);
		int sptHt = (int) (crop.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (crop.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);

		// Calculating object onscreen starting position coordinates
		int obj_x = (int) ((pObj.getDrawX() - game.screen.camera.position.x) / camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.screen.camera.position.y) / camZoom);

		int currentFrame = 0;
		switch (pObj.getObjectStatus()) {
			case 1: {
				// On the first frame the plow animation is only created; it is positioned and
				// drawn from the next frame on.
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
				} else {
					pObj.getAnim().setPosX((sptWt - loadingbarWidth) / 2 + obj_x);
					pObj.getAnim().setPosY(obj_y - loadingbarHeight);
					pObj.getAnim().drawAnim(batch);
					if (pObj.getAnim().getAnimID() == 1 && pObj.getAnim().getAnimationState() == 2) {
						menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left,
								pObj.getAnim().getPosY() + loadingRect.top, 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)
										/ pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
						game.fontJPDBrownOutline_23.drawWrapped(batch, "Plowing", loadingBarTextArea.left + obj_x + (sptWt - loadingbarWidth) / 2,
								loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
					}
				}
	
				// Once plowing has stopped, tapping shows the full harvest countdown measured from
				// the timer; a touch closes it.
				if (pObj.getAnim().getAnimationState() == 0 && pObj.isObjectTapped() && game.ui.isGameMode() == true) {
					if (GameTouchEvent.isTouched((byte) 1) == false) {
						long remainingTime = (crop.getCollectionTime() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, crop.getLabel(), "Harvest in ~", true, crop.getValue(
								game.ui.getCurrentLevel(), 1, 2));
					} else {
						pObj.setObjectTapped(false);
					}
				}
				break;
			}
	
			case 2: {
				if (pObj.getAnim() != null) {
					pObj.getAnim().drawAnim(batch);
				}
				if (pObj.isObjectTapped() && game.ui.isGameMode() == true) {
					if (GameTouchEvent.isTouched((byte) 1) == false) {
						// Status 2 counts down only the second half of the collection time, from
						// the timer restarted at the halfway point.
						long remainingTime = ((crop.getCollectionTime() * 60 * 1000) / 2) - (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, crop.getLabel(), "Harvest in ~", true, crop.getValue(
								game.ui.getCurrentLevel(), 1, 2));
					} else {
						pObj.setObjectTapped(false);
					}
				}
				break;
			}
	
			case 3: {
				if (pObj.isObjectTapped()) {
					if (pObj.getAnim() == null) {
						pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
					} else {
						pObj.getAnim().setPosX((sptWt - loadingbarWidth) / 2 + obj_x);
						pObj.getAnim().setPosY(obj_y - loadingbarHeight);
						pObj.getAnim().drawAnim(batch);
						if (pObj.getAnim().getAnimationState() == 2) {
							menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left,
									pObj.getAnim().getPosY() + loadingRect.top, 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)
											/ pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
							
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Harvesting", loadingBarTextArea.left	+ obj_x + (sptWt - loadingbarWidth) / 2, loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);

						}
					}
					// After harvesting, the item goes into the harvest history and the crop's
					// on-map count drops by one. addCollections then resets construction and
					// status to 0, so the plot starts over.
					if (pObj.getAnim().getAnimationState() == 0) {
						setPreviousHarvestCrop(pObj.getEntityItemIndex());
						pObj.setAnim(null);
						pObj.setObjectTapped(false);
						crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() - 1);
						addCollections(pObj, crop.getValueArray(game.ui.getCurrentLevel()));
					}
				}
				break;
			}
	
			// Status 4 shows the Clear/Restore menu only while tapped; status 5 shows the replant
			// menu whenever in game mode.
			case 4: {
				if (pObj.isObjectTapped() && game.ui.isGameMode() == true && game.ui.isGameMode()) {
					renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt, sptHt);
				}
				break;
			}
	
			case 5: {
				if (game.ui.isGameMode()) {
					renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt, sptHt);
				}
				break;
			}
	
			// Status 6 shows a single New Crop button. Its hyper frame 4 becomes both
			// newCropTouchRegion and the object's tap area.
			case 6: {
				if (game.ui.isGameMode()) {
					currentFrame = 11;
					int frameX = (sptWt / 2 + obj_x) - (menuUiDecoder.getFrameWidth(currentFrame) / 2);
					int frameY = obj_y - menuUiDecoder.getFrameHeight(currentFrame);

					menuUi.drawFrame(batch, currentFrame, frameX, frameY, (byte) 0);

					Rect newCropArea = menuUiDecoder.getHyperFrame(4, currentFrame);
					newCropTouchRegion = new TouchRegion(newCropArea.left + frameX, newCropArea.top + frameY, newCropArea.right, newCropArea.bottom);
					game.fontTrebuchetBold_14.scale(1.3333333333333333f);
					game.fontTrebuchetBold_14.setColor(Color.WHITE);
					game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop", newCropArea.left + frameX, newCropArea.top + frameY
							+ (game.fontTrebuchetBold_14.getFontHeight() >> 2), newCropArea.right, BitmapFont.HAlignment.CENTER);
					game.fontTrebuchetBold_14.reset();
					setObjTappingArea(pObj, newCropArea.left + frameX, newCropArea.top + frameY, newCropArea.right, newCropArea.bottom);
				}
				break;
			}
	
			// Status 7 runs the speed-up animation. Steps advance at frames that are non-zero
			// multiples of a doubling value while construction is below 3. On completion,
			// construction becomes 3, the status 3 and the timer restarts, the same state reached
			// by normal ripening.
			case 7: {
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte) 0, false, 1));
				}
	
				pObj.getAnim().setPosX((sptWt / 2 + obj_x) - (loadingbarWidth / 2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if (pObj.getAnim().getAnimationState() == 2) {
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top,
							0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right) / pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Speeding", loadingBarTextArea.left + obj_x + (sptWt / 2) - (loadingbarWidth / 2), loadingBarTextArea.top
							+ obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
	
				if (pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1 && pObj.getConstructionStatus() < 3 && pObj.getAnim() != null
						&& pObj.getAnim().getCurrentFrameIdx() != 0 && (pObj.getAnim().getCurrentFrameIdx() % pObj.getSpeedUpConstruction()) == 0) {
					pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction() << 1);
					pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
				}
	
				if (pObj.getAnim().getAnimationState() == 0) {
					pObj.setAnim(null);
					pObj.setObjectTapped(false);
					pObj.setTimer(game.getCurrentTimeInMills());
					pObj.setConstructionStatus(3);
					pObj.setObjectStatus((byte) 3);
				}
				break;
			}
		}
	}

	/**
	 * Draws the withered or replant menu above a crop and rebuilds its option touch regions. It
	 * uses frame 30 for withered crops, frame 27 for replant when a previous crop exists, and
	 * frame 23 otherwise.
	 */
	private void renderCropMenu(SpriteBatch batch, PlacableObject pObj, Crops crop, int obj_x, int obj_y, int sptWt, int sptHt) {

		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		int currentFrame = 23;
		if (pObj.getObjectStatus() == 5) {
			if (getPrevCropHarvestId() != -1) {
				currentFrame = 27;
			} else {
				currentFrame = 23;
			}
		} else if (pObj.getObjectStatus() == 4) {
			currentFrame = 30;
		}

		int frameX = (sptWt / 2 + obj_x) - (menuUiDecoder.getFrameWidth(currentFrame) / 2);
		int frameY = obj_y - menuUiDecoder.getFrameHeight(currentFrame);

		menuUi.drawFrame(batch, currentFrame, frameX, frameY, (byte) 0);

		// Option 1 sits at hyper frame 6 and option 2 at hyper frame 5's y. For withered crops the
		// two are swapped, so option 1 moves to hyper frame 5.
		int option1MenuX = frameX + menuUiDecoder.getHyperFrameX(6, currentFrame);
		int option1MenuY = frameY + menuUiDecoder.getHyperFrameY(6, currentFrame);

		int option2MenuX = option1MenuX;
		int option2MenuY = frameY + menuUiDecoder.getHyperFrameY(5, currentFrame);

		if (pObj.getObjectStatus() == 4) {
			option1MenuX = frameX + menuUiDecoder.getHyperFrameX(5, currentFrame);
			option1MenuY = frameY + menuUiDecoder.getHyperFrameY(5, currentFrame);
			option2MenuX = option1MenuX;
			option2MenuY = frameY + menuUiDecoder.getHyperFrameY(6, currentFrame);
		}

		// Option regions are menuSubItemWidth × menuSubItemHeight boxes, rebuilt on every draw.
		cropMenuOption1TouchRegion = new TouchRegion(option1MenuX, option1MenuY, menuSubItemWidth, menuSubItemHeight);
		cropMenuOption2TouchRegion = new TouchRegion(option2MenuX, option2MenuY, menuSubItemWidth, menuSubItemHeight);
		game.fontTrebuchetBold_14.setColor(Color.WHITE);
		game.fontTrebuchetBold_14.scale(1.3333333333333333f);
		Rect restoreTxt, restoreCost;

		switch (pObj.getObjectStatus()) {
			case 4: {
				game.fontTrebuchetBold_14.drawWrapped(batch, "Clear", option1MenuX, option1MenuY + (menuSubItemHeight - game.fontTrebuchetBold_14.getFontHeight()) / 2,
						menuSubItemWidth, BitmapFont.HAlignment.CENTER);
				restoreTxt = menuUiDecoder.getFrameModule(-23, currentFrame);
				game.fontTrebuchetBold_14.drawWrapped(batch, "Restore", restoreTxt.left + frameX, restoreTxt.top + frameY , restoreTxt.right, BitmapFont.HAlignment.CENTER);

				restoreCost = menuUiDecoder.getFrameModule(-22, currentFrame);
				game.fontTrebuchetBold_14.drawWrapped(batch, crop.getWitherdCost() + "", restoreCost.left + frameX, restoreCost.top + frameY, restoreCost.right, BitmapFont.HAlignment.CENTER);
				// Restore cost icon: module 20 when the type is cash, module 17 for coins and for
				// any other text.
				int costType= 17;
				if(crop.getWitherdCostType().equalsIgnoreCase("cash")){
					costType = 20;
				}else if(crop.getWitherdCostType().equalsIgnoreCase("coins")){
					costType = 17;
				}
				Rect witheredIconRect = menuUiDecoder.getFrameModule(-24, currentFrame);
				menuUi.drawModule(batch, costType, witheredIconRect.left + frameX, witheredIconRect.top + frameY, 0.0F, 0.0F, witheredIconRect.right, witheredIconRect.bottom, 0);
				break;
			}
			case 5: {
				Rect cropIconRect = menuUiDecoder.getFrameModule(-10, currentFrame);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop", option1MenuX,option1MenuY
						+ (game.fontTrebuchetBold_14.getFontHeight() >> 1),menuSubItemWidth, BitmapFont.HAlignment.CENTER);
				
					game.fontTrebuchetBold_14.drawWrapped(batch, "Repeat", menuUiDecoder.getFrameModule(-11, currentFrame).left + frameX, option2MenuY
							+ (game.fontTrebuchetBold_14.getFontHeight() >> 2), menuUiDecoder.getFrameModule(-11, currentFrame).right, BitmapFont.HAlignment.CENTER);
				// Frame 27 adds a third option, Plant, showing the icon of the previously
				// harvested crop, with lock frame 29 over it when that item is locked.
				if (currentFrame == 27) {
					int option3MenuY = frameY + menuUiDecoder.getFrameModuleY(14, currentFrame);
					cropMenuOption3TouchRegion = new TouchRegion(option2MenuX, option3MenuY, menuSubItemWidth, menuSubItemHeight);
					game.fontTrebuchetBold_14.drawWrapped(batch, "Plant", menuUiDecoder.getFrameModule(-17, currentFrame).left + frameX, option3MenuY
							+ (game.fontTrebuchetBold_14.getFontHeight() >> 2), menuUiDecoder.getFrameModule(-17, currentFrame).right, BitmapFont.HAlignment.LEFT);

					Rect cropPlantIconRect = menuUiDecoder.getFrameModule(-15, currentFrame);
					renderObjIcons(batch, (byte) 3, getPrevCropHarvestId(), false, false, cropPlantIconRect.left + frameX, cropPlantIconRect.top + frameY,
							menuUiDecoder.getFrameModule(-10, currentFrame).right, menuUiDecoder.getFrameModule(-10, currentFrame).bottom, MAX_ALPHAVALUE);
					if (game.ui.isObjectLocked(3, getPrevCropHarvestId()) == true) {
						menuUi.drawFrame(batch, 29, option2MenuX, option3MenuY, (byte) 0);
					}
				}

				renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, cropIconRect.left + frameX, cropIconRect.top + frameY,
						cropIconRect.right, cropIconRect.bottom, MAX_ALPHAVALUE);

				// Lock frame 29 also covers option 2 when this crop's own item is locked.
				if (game.ui.isObjectLocked(3, pObj.getEntityItemIndex()) == true) {
					menuUi.drawFrame(batch, 29, option2MenuX, option2MenuY, (byte) 0);
				}
				break;
			}
		}
		game.fontTrebuchetBold_14.reset();
	}

	/**
	 * Appends to the first free slot. Once all ten slots are used, further harvests are not
	 * recorded, and duplicates are kept.
	 */
	public void setPreviousHarvestCrop(int index) {

		for (int i = 0; i < previousHarvestCrop.length; i++) {
			if (previousHarvestCrop[i] == -1) {
				previousHarvestCrop[i] = index;
				break;
			}
		}

	}

	public int getPrevCropHarvestId() {
		return prevCropHarvestId;
	}

	/**
	 * Picks the first history entry that differs from this crop's item, even if that entry is a
	 * free -1 slot. For example, [4, 4, 7, -1, ...] gives 7 for crop 4 and 4 for crop 7, while [4,
	 * -1, ...] gives -1 for crop 4.
	 */
	public void setPreviousCropHarvestID(PlacableObject pObj) {

		prevCropHarvestId = -1;
		if (previousHarvestCrop.length != 0)
			for (int m = 0; m < previousHarvestCrop.length; m++) {

				if (previousHarvestCrop[m] == pObj.getEntityItemIndex()) {
					continue;
				} else {
					prevCropHarvestId = previousHarvestCrop[m];
					break;
				}

			}

	}

	/**
	 * Renders the icon of an object of the given group and index.
	 * 
	 * @param batch
	 * @param group
	 * @param index
	 * @param collections
	 * @param collectionsFlyBy
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param alpha
	 */
	public void renderObjIcons(SpriteBatch batch, byte group, int index, boolean collections, boolean collectionsFlyBy, int x, int y, int width, int height,
			short alpha) {
		// Icons with more than one module row use the first module of row 1 for collection bubbles
		// and of row 2 for fly-by and plain icons. Single-row icons fall back to fixed modules 31
		// and 29.
		GameElements obj = game.ui.getEntityObj(group, index);
		int module;
		int[][] moduleId = obj.getIcon().getDecoder().getModuleList();
		if (obj.getIcon().getDecoder().getModuleList().length > 1) {
			int i = moduleId[0][0];
			if (collections == true) {
				if (collectionsFlyBy == true) {
					module = moduleId[2][0];
					// Fly-by icons are drawn at the given alpha, and the shared icon sprite is set
					// back to full alpha right after.
					obj.getIcon().setAlpha(alpha);
					obj.getIcon().drawModule(batch, module, x, y, 0, 0, 0, (byte) 0);
					obj.getIcon().setAlpha(MAX_ALPHAVALUE);
				} else {
					module = moduleId[1][0];
					obj.getIcon().drawModule(batch, module, x, y, 0, 0, 0, (byte) 0);
				}
			} else {
				module = moduleId[2][0];
				// Plain icons are centred in the width × height box; width 40 and a 30-pixel
				// module give x + 5.
				obj.getIcon().drawModule(batch, module, x + (width - obj.getIcon().getDecoder().getModuleWidth(module)) / 2,
						y + (height - obj.getIcon().getDecoder().getModuleHeight(module)) / 2, 0, 0, 0, (byte) 0);
			}
		} else {
			int moduleI;
			if (collections == true) {
				if (collectionsFlyBy == true) {
					moduleI = 29;
					obj.getIcon().setAlpha(alpha);
					obj.getIcon().drawModule(batch, moduleI, x, y, 0, 0, 0, (byte) 0);
					obj.getIcon().setAlpha(MAX_ALPHAVALUE);
				} else {
					moduleI = 31;
					obj.getIcon().drawModule(batch, moduleI, x, y, 0, 0, 0, (byte) 0);
				}
			} else {
				moduleI = 29;
				obj.getIcon().drawModule(batch, moduleI, x + (width - obj.getIcon().getDecoder().getModuleWidth(moduleI)) / 2,
						y + (height - obj.getIcon().getDecoder().getModuleHeight(moduleI)) / 2, 0, 0, 0, (byte) 0);
			}
		}
	}


	
	// -- XCubes ----------------------------
	
	// -- Decoders --------------------------
	
	private void renderBusiness(SpriteBatch aSpriteBatch,PlacableObject BusinesObj)
	{
		// Stores the current frame id
		int frameID;
		
		// Store the house x,y positions
		final int obj_x=BusinesObj.getDrawX();
		// Draws a business and runs its cycle. Status 0 builds and ends in status 6; status 1
		// offers Restock; status 2 waits for the collection time; status 3 offers Collect.
		// addCollections moves status 1 to 2 and status 3 to 1, so restock and collect alternate.
		final int obj_y=BusinesObj.getDrawY();
		
		// Store the flip state of the houses
		byte houseFlip=BusinesObj.getFlip();		
		
		// Get Business
		final Business businessObj = game.gLoading.giDecoder.instance().getBusinessObj(BusinesObj.isVisible(),BusinesObj.getEntityItemIndex());
		
		
		frameID=game.ui.getFrameOnIndex(businessObj.getSprite(),(BusinesObj.getConstructionStatus()-1), 0);
		businessObj.getSprite().clearAllHyperAnim(frameID);
	
		Defender list[];
		
		// Add the defenders once the frame has slots for them
		if(businessObj.getSprite().getHyperAnimCount(frameID)!=0 && BusinesObj.getDefenderList()==null)
		{
			game.defence.addDefenders(BusinesObj);
							
			list =BusinesObj.getDefenderList();
					
			// Render Defenders
			if(list!=null && BusinesObj.getResistance()>0)
			{	
				for(int i=0 ; i< list.length;i++)
				{	
				    Defender defender = list[i];
					
					businessObj.getSprite().setHyperAnim(defender.getCurrAnim(),frameID);
									
					if(BusinesObj.getObjectStatus()!=0)
					{
						businessObj.getSprite()
						.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
					}	
										
				}
			
			} // if
	
		} 
		
		
		// In defence mode, or in ui state 7 reached from game state 3, defender animations are
		// attached and finished businesses show the health bar.
		if(game.ui.isDefenceMode() || ((game.ui.getUiState()==7) && game.ui.getLastGameState()==3))
		{
			list = BusinesObj.getDefenderList();
			
			// Render Defenders
			if ((list != null) && (BusinesObj.getResistance() > 0))
			{
				for (int i = 0; i < list.length; i++)
				{
					final Defender defender = list[i];
					businessObj.getSprite().setHyperAnim(defender.getCurrAnim(), frameID);
					
				} // for
				
			} // if
			
	
			// Same bar as houses: background module 51, then module 50 clipped to resistance × bar
			// width / max resistance, using integer division.
			if (BusinesObj.getConstructionStatus() > businessObj.getConstructionSteps()) 
			{
				final int mouseDefenceBar_x = BusinesObj.getDrawX()+ ((BusinesObj.getWidth() / 2) - (houseHealthBarWidth / 2));
				final int mouseDefenceBar_y = BusinesObj.getDrawY() - houseHealthBarHeight;
				
				final int currHealthWidth = (BusinesObj.getResistance()* houseHealthBarWidth)/ BusinesObj.getMaxResistance();
			
				// Render Mouse Defence Bar
				menuUi.drawModule(aSpriteBatch, 51, mouseDefenceBar_x, mouseDefenceBar_y, 0, 0, 0, (byte) 0);
				menuUi.drawModule(aSpriteBatch, 50, mouseDefenceBar_x,  mouseDefenceBar_y, 0.0f, 0.0f, currHealthWidth, houseHealthBarHeight, 0);
			}
		
		}
		
		
		
		// Darken the building as its resistance drops
			if(BusinesObj.getResistance()<GameUtils.getPercentage(80, BusinesObj.getMaxResistance()) && 
			   BusinesObj.getResistance()>GameUtils.getPercentage(40, BusinesObj.getMaxResistance()))
			{
					businessObj.getSprite().setColor(0.7058824f, 0.7058824f, 0.7058824f);
			}
	  else if(BusinesObj.getResistance()<=GameUtils.getPercentage(40, BusinesObj.getMaxResistance()) && 
			   BusinesObj.getResistance()>GameUtils.getPercentage(20, BusinesObj.getMaxResistance()))
			{
					businessObj.getSprite().setColor(0.5803922f, 0.5803922f, 0.5803922f);
			}
	  else if(BusinesObj.getResistance()<=GameUtils.getPercentage(20, BusinesObj.getMaxResistance()) && 
			   BusinesObj.getResistance()>GameUtils.getPercentage(0, BusinesObj.getMaxResistance()))
			{
					businessObj.getSprite().setColor(0.41960785f, 0.41960785f, 0.41960785f);
			}
	  else if(BusinesObj.getResistance()<=0)
			{
					businessObj.getSprite().setColor(0.2901961f, 0.2901961f, 0.2901961f);
			}
		
			
			
		// Drawn here for every status except 0, whose branch interleaves the building with the
		// worker.
		if(BusinesObj.getObjectStatus()!=0)
			businessObj.getSprite().drawFrame(aSpriteBatch, frameID,obj_x, obj_y ,houseFlip,(byte)0);
			
			// Set the click area
			setObjTappingArea(BusinesObj,obj_x,obj_y,BusinesObj.getWidth(),BusinesObj.getHeight());	
			
			
			switch(BusinesObj.getObjectStatus())
			{
			case 0:
						
							// If Building is still under construction..
							if(BusinesObj.getConstructionStatus()<=businessObj.getConstructionSteps())
							{
								
								// The outer if has no braces, so it guards only the spawn check.
								// That check uses the same 10-second, 50 ms window as houses and
								// runs only outside defence mode.
								if(false==(game.ui.isDefenceMode()))
									if((game.getCurrentTimeInMills()-BusinesObj.getConstructionTimer())%10000L>=0
									 &&(game.getCurrentTimeInMills()-BusinesObj.getConstructionTimer())%10000L<=50 && BusinesObj.getAnim()==null)
									{
										setConstructionWorker(BusinesObj,businessObj.getWidth(),businessObj.getHeight());
										
										game.sound.playSound(18);							
									}
									
								if(false==(game.ui.isDefenceMode()) && BusinesObj.getAnim()!=null)
								{
									// Render Sprite from under the building
									if(BusinesObj.getConstructionWorkerDirection()==1 || 
									   BusinesObj.getConstructionWorkerDirection()==2 ||
									   BusinesObj.getConstructionStatus()==1)
										businessObj.getSprite()
									   .drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
									
									// The alpha step is 255 / (frames × loops) using integer
									// division, applied once per drawn frame until alpha reaches
									// 0.
									final short delta_alphaValue=(short) (BusinesObj.getConstructonWorkerAlpha() - 
											              (MAX_ALPHAVALUE/(BusinesObj.getAnim().getFrameCount()*BusinesObj.getAnim().getLoopCount())));
									
									if(delta_alphaValue>0)
									{
										// Fade the worker out
										constructionWorker.setAlpha(delta_alphaValue);
										BusinesObj.setConstructonWorkerAlpha(delta_alphaValue);
										
										BusinesObj.getAnim().drawAnim(aSpriteBatch);
										
										if(BusinesObj.getConstructionStatus()!=1 && 
										   (BusinesObj.getConstructionWorkerDirection()==3 || 
										    BusinesObj.getConstructionWorkerDirection()==4))
										{
											// The building is rendered after the worker shape...
											businessObj.getSprite()
											.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
										}
									}
									else
									{
										// Worker has faded out, stop its animation
										businessObj.getSprite()
										.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
										
										BusinesObj.getAnim().setAnimationState((byte)0);
										BusinesObj.resetSound();
										BusinesObj.setAnim(null);
								
									}
									
									constructionWorker.setAlpha(MAX_ALPHAVALUE);	
								}
								else
								{
											businessObj.getSprite()
											.drawFrame(aSpriteBatch,frameID, obj_x, obj_y,houseFlip,(byte)0);
									
								}
									
								
								// Building duration is given in minutes
								float time = (((float)businessObj.getBuildingDuration()/businessObj.getConstructionSteps())*60000f);
								
								// Shorter construction steps during the bakery tutorial
								if (businessObj.getCode().equalsIgnoreCase("o164") && game.tutorial.getBakeryStatus() == 2)
									time = 10000f/(businessObj.getConstructionSteps());
								
								// For the item with code o164 while bakery status is 2, the step
								// length is 10000 / steps ms (2500 ms for 4 steps), so the whole
								// build takes 10 seconds.
								if(game.getCurrentTimeInMills()-BusinesObj.getConstructionTimer()>=time)
								{
									
									BusinesObj.setConstructionTimer(game.getCurrentTimeInMills());
									BusinesObj.constructionStatus +=1;
									BusinesObj.setConstructionStatus(BusinesObj.constructionStatus);
									
								}
													
							}
							else
							{
								// Completing that item moves bakery status from 2 to 3.
								if(businessObj.getCode().equalsIgnoreCase("o164") && game.tutorial.getBakeryStatus() == 2)
									game.tutorial.setBakeryStatus(3);
								
								
								// Order matters here. addCollections sets a status-0 business to
								// 1, and setObjectStatus(6) afterwards overrides it, so the
								// add-defender button shows next.
								BusinesObj.setAnim(null);
								// Construction Over
								game.sound.playSound(0);
								
								// -- Add Income -----------------------------
								addIncome(businessObj.getValueArray(game.ui.getCurrentLevel()),(byte)2,BusinesObj);
								
								// -- Add Collections ------------------------
								addCollections(BusinesObj,businessObj.getValueArray(game.ui.getCurrentLevel()));
								
								// Set player status
								BusinesObj.setObjectStatus((byte)6);
								BusinesObj.setObjectTapped(false);
								
								// Check Quest Status
								String code = game.gLoading.giDecoder
										.getObjectCode(BusinesObj.getEntityGroupIndex(),
												BusinesObj.getEntityItemIndex(),
												BusinesObj.isVisible());
								
								game.qManger.checkQuestComplete(code,0);
							
							}
							

							break;
				case 1:
				
							// The Restock prompt needs an untapped, non-zombified business. During
							// preview placement the decor bubble shows instead; otherwise, in game
							// mode, the bubble is drawn with module 29.
							if(BusinesObj.isObjectTapped()==false && !BusinesObj.isZombified())
							{
								// Render Decor Effect
								if(game.ui.renderTempObject==true && 
								   game.ui.decorEffected.contains(BusinesObj))
									renderDecorIcon(aSpriteBatch,BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight));
								else
								if(game.ui.isGameMode() && !BusinesObj.isZombified())
								{
									BusinesObj.setAnim(null);
									
									// Set the object tapping area
									setObjTappingArea(BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight),collectionIconWidth,collectionIconHeight);
									
									// Render Restock Icon..
									menuUi.drawFrame(aSpriteBatch, 3, (obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2), obj_y-collectionIconHeight, (byte)0);
									
									int restockOffSet=obj_x+(BusinesObj.getWidth()/2)-(collectionIconWidth/2)-((game.fontJPDBrownOutline_23.getWidth("Restock")-collectionIconWidth)/2);
									
									game.fontJPDBrownOutline_23.draw(
            								aSpriteBatch,
            								"Restock",
            								restockOffSet,
            								collectTextArea.top+obj_y-collectionIconHeight
            								);
									
									menuUi.drawModule(aSpriteBatch,29,collectIconArea.left+obj_x+(BusinesObj.getWidth()/2)-(collectionIconWidth/2)+((collectIconArea.right-menuUiDecoder.getModuleWidth(29))/2), collectIconArea.top+obj_y-collectionIconHeight+((collectIconArea.bottom-menuUiDecoder.getModuleHeight(29))/2), 0, 0,0,(byte)0);
								}
							}
							
							break;
				case 2:
			
							 
							// Once the collection time has passed, the business becomes ready
							// (status 3) in game mode unless it is zombified.
							if((game.getCurrentTimeInMills()-BusinesObj.getTimer())>=businessObj.getCollectionTime()*60000)
			            	{	// Turn ON Selection..check itsn't temp placing mode
								if(game.ui.isGameMode() && !BusinesObj.isZombified())
								{
			            			BusinesObj.setObjectTapped(false);
			            			BusinesObj.setAnim(null);							
									
			            			BusinesObj.setObjectStatus((byte)3);
								}
							
			            	}
			
							
							// Render Decor Effect
							if(BusinesObj.isObjectTapped()==false && 
							   game.ui.renderTempObject==true && 
							   game.ui.decorEffected.contains(BusinesObj))
								renderDecorIcon(aSpriteBatch,BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight));
							
							break;
				case 3:
							
							// Check the Render Decor Flag..			
							if(BusinesObj.isObjectTapped()==false && 
							  (game.ui.isGameMode() || game.ui.isPlaceTempObj()) && BusinesObj.getResistance()==BusinesObj.getMaxResistance())
								
							{							
								// Render Decor Effect
								if(game.ui.renderTempObject==true && 
								   game.ui.decorEffected.contains(BusinesObj))
									renderDecorIcon(aSpriteBatch,BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight));
								else
								// Buildings without a collection icon produce directly
								{
									// Block 6 chooses the icon on first use. After that, the
									// Collect prompt is drawn unless a preview is being placed.
									if(BusinesObj.getCollectionIcon()==-1)
										addIncome(businessObj.getValueArray(game.ui.getCurrentLevel()),(byte)6,BusinesObj);
									else
									{
										// Turn ON Selection..check itsn't temp placing mode
										if(!game.ui.isPlaceTempObj())
										{
											BusinesObj.setAnim(null);
											
											// Set the object tapping area
											setObjTappingArea(BusinesObj,(obj_x+(BusinesObj.getWidth()/2))-(collectionIconWidth/2),(obj_y-collectionIconHeight),collectionIconWidth,collectionIconHeight);
											
											//Render Collection Icon..
											menuUi.drawFrame(aSpriteBatch, 3, obj_x+((BusinesObj.getWidth()-collectionIconWidth)/2), obj_y-collectionIconHeight, (byte)0);
											menuUi.drawModule(aSpriteBatch,BusinesObj.getCollectionIcon(),obj_x+((BusinesObj.getWidth()/2)-(collectionIconWidth/2))+collectIconArea.left+((collectIconArea.right-menuUiDecoder.getModuleWidth(BusinesObj.getCollectionIcon()))/2), obj_y-collectionIconHeight+collectIconArea.top+((collectIconArea.bottom-menuUiDecoder.getModuleHeight(BusinesObj.getCollectionIcon()))/2), 0, 0,0,(byte)0);
											
											int collectLocalisationOffSet=obj_x+(BusinesObj.getWidth()/2)-(collectionIconWidth/2)-((game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth)/2);
											
											game.fontJPDBrownOutline_23.draw(
		            								aSpriteBatch,
		            								"Collect",
		            								collectLocalisationOffSet,
		            								collectTextArea.top+obj_y-collectionIconHeight
		            								);
							
										}	
								
									}
									
								}
								
							}
							
							break;
				default:
							break;
		
							
			}						

			businessObj.getSprite().setColor(1f, 1f, 1f);
			
	} // render Business
	
	


	//bubbles
	//icons
	
	//	 -----------------------------------------------------------------------------------------------------------------------------
	// bubbles

	private void renderBusinessBubbles(SpriteBatch batch, PlacableObject pObj) {
	
		// Screen-space bubble for a business by status: build countdown, Restock delivery,
		// collection countdowns, collecting, speed-up, repair, and the add-defender button in
		// status 6.
		float camZoom = game.screen.camera.zoom;
		Business business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(business.getSprite(), pObj.getConstructionStatus() - 1, 0);

	
		int sptHt = (int)(business.getSprite().getDecoder().getFrameHeight(frameId)/camZoom), sptWt = (int)(business.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x = (int)((pObj.getDrawX() - game.screen.camera.position.x)/camZoom),
				obj_y = (int)((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
	
		// Bubble Animations
			switch (pObj.getObjectStatus()) {
			case 0:
				if (pObj.isObjectTapped()) {
					if (!GameTouchEvent.isTouched((byte) 1)) {
						// Same remaining-build formula as houses. The branch below replaces the
						// total with 10000 ms for item index 1 while bakery status is 2.
						long remainingTime = (business.getBuildingDuration() * 60000)
								- (game.getCurrentTimeInMills() - pObj.getConstructionTimer())
								-
								((pObj.getConstructionStatus() - 1) * (( business.getBuildingDuration() / business.getConstructionSteps()) * 60000));
						if( pObj.getEntityItemIndex() == 1 && game.tutorial.getBakeryStatus() == 2)
							remainingTime = 10000L
									- (game.getCurrentTimeInMills() - pObj.getConstructionTimer())
									-
									((pObj.getConstructionStatus() - 1) * (( 10000 / (business.getBuildingDuration() * 60000))  / business.getConstructionSteps() * 60000));
						
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(), "Builds in ~",
								true, business.getValue(game.ui.getCurrentLevel(), 1, 2) ); 
					} else
						pObj.setObjectTapped(false);
				}
				break;
			case 1:
				if (pObj.isObjectTapped()) {
					// When zombified or in defence mode, only the collection timer is shown.
					// Otherwise an open bubble starts a restock.
					if (pObj.isZombified() || game.ui.isDefenceMode()) {
						if (!GameTouchEvent.isTouched((byte) 1)) {
							long remainingTime = (business.getCollectionTime() * 60000)
									- (game.getCurrentTimeInMills() - pObj.getTimer());
							renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
									"Collect in ~",
									false, -1);
						} else
							pObj.setObjectTapped(false);
					} else {
						// deductRecurringCost marks from block 4 which resources the restock
						// costs. When that block is all zero the mask stays 0 and no delivery
						// starts.
						deductRecurringCost(business.getValueArray(game.ui.getCurrentLevel()), pObj);
						if (pObj.getRecurringCostType() > 0) {
							if (pObj.getAnim() == null) {
								pObj.setAnim(new XCubeAnimation(menuUi, 1, 0,
										0, 0, 0, 24, (byte) 0, false, 1));
								// The delivery sound plays once, when the animation is created;
								// drawing starts on the next frame.
								game.sound.playSound(2);
							} else {
								pObj.getAnim().setPosX(
										(sptWt - loadingbarWidth) / 2 + obj_x);
								pObj.getAnim().setPosY(obj_y - loadingbarHeight);
								pObj.getAnim().drawAnim(batch);
								if (pObj.getAnim().getAnimationState() == 2) {
									menuUi
											.drawModule(
													batch,
													37,
													pObj.getAnim().getPosX() + loadingRect.left,
													pObj.getAnim().getPosY() + loadingRect.top,
													0.0F,
													0.0F,
													pObj.getAnim().getCurrentFrameIdx()
															* loadingRect.right
															/ pObj.getAnim().getFrameCount(),
													loadingRect.bottom, 0);
							
									game.fontJPDBrownOutline_23.drawWrapped(batch, "Delivering",
											 loadingBarTextArea.left
													+ obj_x + (sptWt - loadingbarWidth) / 2,  loadingBarTextArea.top
														+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
								}
								
							}
							// When delivery is done, addCollections queues the restock cost and
							// moves status 1 to 2 with a fresh timer.
							if (pObj.getAnim().getAnimationState() == 0) {
								pObj.setAnim(null);
								pObj.setObjectTapped(false);
								addCollections(pObj, business.getValueArray(game.ui
										.getCurrentLevel()));				
							
							}
						}
					}
				}
				break;
			case 2:
				if (pObj.isObjectTapped()) {
					if (!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (business.getCollectionTime() * 60000)
								- (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
										"Collect in ~",
										false, -1);
					} else
						pObj.setObjectTapped(false);
				}
				break;
			case 3:
				if (pObj.isObjectTapped()) {
					if (game.ui.isDefenceMode()) {
						if (!GameTouchEvent.isTouched((byte) 1)) {
							long remainingTime = (business.getCollectionTime() * 60000)
									- (game.getCurrentTimeInMills() - pObj.getTimer());
							renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
									"Collect in ~",
									false, -1);
						} else
							pObj.setObjectTapped(false);
					} else {
						// Collecting ends in addCollections, which returns the business from
						// status 3 to 1 for the next restock.
						if (!pObj.isZombified()) {
							if (pObj.getAnim() == null) {
								pObj.setAnim(new XCubeAnimation(menuUi, 1, 0,
										0, 0, 0, 24, (byte) 0, false, 1));
							} else {
								pObj.getAnim().setPosX(
										(sptWt - loadingbarWidth) / 2 + obj_x);
								pObj.getAnim().setPosY(
										 obj_y - loadingbarHeight);
								pObj.getAnim().drawAnim(batch);
								if (pObj.getAnim().getAnimationState() == 2){
									menuUi
											.drawModule(
													batch,
													37,
													pObj.getAnim().getPosX() + loadingRect.left,
													pObj.getAnim().getPosY() + loadingRect.top,
													0.0F,
													0.0F,
													pObj.getAnim().getCurrentFrameIdx()
															* loadingRect.right
															/ pObj.getAnim().getFrameCount(),
													loadingRect.bottom, 0);
									game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
										 loadingBarTextArea.left
												+ obj_x + (sptWt - loadingbarWidth) / 2,  loadingBarTextArea.top
													+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
									
								}
							}
							if (pObj.getAnim().getAnimationState() == 0) {
								pObj.setAnim(null);
								pObj.setObjectTapped(false);
								addCollections(pObj, business.getValueArray(game.ui
										.getCurrentLevel()));								
							}
						} else {
							if (!GameTouchEvent.isTouched((byte) 1))
								renderTimer(batch, 0L, pObj, obj_x, obj_y, sptWt, sptHt, business.getLabel(),
											"Collect in ~", false, -1);
								
							else
								pObj.setObjectTapped(false);
						}
					}
				}
				break;
			// Speed-up uses the same doubling rule as houses. Completion sets construction past
			// the last step and the status to 0, so renderBusiness runs its completion branch.
			case 4:
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)0,false,1));
				}
				pObj.getAnim().setPosX((sptWt/2) + obj_x - (loadingbarWidth/2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if(pObj.getAnim().getAnimationState() == 2){
					menuUi.drawModule(batch, 37, 
							pObj.getAnim().getPosX() + loadingRect.left,
							pObj.getAnim().getPosY() + loadingRect.top,
							0.0F, 0.0F, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(),
							loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Building",
							 loadingBarTextArea.left
									+ obj_x + (sptWt/2) - (loadingbarWidth/2),  loadingBarTextArea.top
										+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				//logic for speed up
				if(pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1
						&& pObj.getConstructionStatus() < business.getConstructionSteps() +1 
						&& pObj.getAnim() != null && pObj.getAnim().getCurrentFrameIdx() != 0
						&& pObj.getAnim().getCurrentFrameIdx()% pObj.getSpeedUpConstruction() == 0){
					pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
					pObj.setConstructionStatus(pObj.getConstructionStatus()+1);
				}
				//completed
				if(pObj.getAnim().getAnimationState() == 0){
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setConstructionStatus(business.getConstructionSteps()+1);
					pObj.setObjectStatus((byte) 0);	
				}
				break;
			case 5:
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)0,false,1));
				}
				pObj.getAnim().setPosX((sptWt/2) + obj_x - (loadingbarWidth/2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if(pObj.getAnim().getAnimationState() == 2){
					menuUi.drawModule(batch, 37, 
							pObj.getAnim().getPosX() + loadingRect.left,
							pObj.getAnim().getPosY() + loadingRect.top,
							0.0F, 0.0F, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(),
							loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing",
							 loadingBarTextArea.left
									+ obj_x + (sptWt/2) - (loadingbarWidth/2),  loadingBarTextArea.top
										+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				// restore resistance at repair steps
				if(pObj.getAnim().getCurrentFrameIdx() != 0
						&& pObj.getAnim().getCurrentFrameIdx() % pObj.getRepairResistance() == 0){
					pObj.setResistance(pObj.getMaxResistance());
				}
				//completed
				if(pObj.getAnim().getAnimationState() == 0){
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					// After a repair, a business without defenders returns to status 6 rather than
					// 1, so the add-defender button reappears.
					if(pObj.getDefenderCount() == 0){
						pObj.setObjectStatus((byte) 6);
					}else{
						pObj.setObjectStatus((byte) 2);
					}
				}
				break;
			case 6: // add defender
				// Same button layout as the house's status 1, with the cost from
				// getDefaultDefenderCost().
				int frameX = (sptWt/2) +obj_x-(menuUiDecoder.getFrameWidth(28)/2);
				int frameY = obj_y - menuUiDecoder.getFrameHeight(28);
				menuUi.drawFrame(batch, 28, frameX, frameY, (byte) 0);
				Rect addDefenderArea = menuUiDecoder.getHyperFrame(6, 28);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				Rect addDefenderTxtRect = menuUi.getDecoder().getFrameModule(-20, 28);
				
				game.fontTrebuchetBold_14.drawWrapped(batch, UPGRADE_TEXT[0], addDefenderTxtRect.left + frameX, addDefenderTxtRect.top+  frameY, addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
				String costStr = ""+business.getDefaultDefenderCost();
				Rect costRect = new Rect(addDefenderArea.left + frameX + (addDefenderArea.right - (game.fontTrebuchetBold_14.getWidth(costStr) + menuUi.getDecoder().getModuleWidth(17)))/2,
						addDefenderTxtRect.top + frameY + addDefenderTxtRect.bottom + (game.fontTrebuchetBold_14.getFontHeight()>>2),
						game.fontTrebuchetBold_14.getWidth(costStr),
						game.fontTrebuchetBold_14.getHeight(costStr));
				game.fontTrebuchetBold_14.draw(batch, costStr, costRect.left + costRect.right, costRect.top);
				menuUi.drawModule(batch, 17, costRect.left, costRect.top-(game.fontTrebuchetBold_14.getFontHeight()>>2), 0, 0, 0, (byte) 0);
				game.fontTrebuchetBold_14.reset();
				setObjTappingArea(pObj, frameX + addDefenderArea.left, frameY + addDefenderArea.top, addDefenderArea.right, addDefenderArea.bottom);
				break;
			}
		
	}
	
		//	 -----------------------------------------------------------------------------------------------------------------------------
	// icons

	private void renderTrees(SpriteBatch batch, PlacableObject pObj) {
		       
				// Trees alternate between frame indexes 0 and 1. Status 0 waits out the collection
				// time, then construction 2 and status 1 show the grown frame; addCollections sets
				// construction 1 and status 0 again.
				int obj_x = pObj.getDrawX(), obj_y = pObj.getDrawY();
				byte flip = pObj.getFlip();

				Trees tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
				int frameId = game.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);

				tree.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
				setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
			
				//tapping areas
				switch (pObj.getObjectStatus()) {
				case 0:
					if((game.getCurrentTimeInMills() - pObj.getTimer()) >= (tree.getCollectionTime()*60000) && game.ui.isGameMode()){
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
							pObj.setConstructionStatus(2);
						pObj.setObjectStatus((byte) 1);
					}
					break;
				case 1:
					if (!pObj.isObjectTapped() && game.ui.isGameMode()) {

						// Block 6 sets the icon when it is missing. Otherwise the Collect prompt
						// is drawn with the tree's own icon, and the tap area shrinks to the
						// bubble.
						if(pObj.getCollectionIcon() == -1){
							addIncome(tree.getValueArray(game.ui.getCurrentLevel()),(byte) 6, pObj);						
						}else{
							
							pObj.setAnim(null);
							setObjTappingArea(pObj, obj_x + pObj.getWidth()/2 -(collectionIconWidth/2), obj_y -collectionIconHeight,
									collectionIconWidth, collectionIconHeight);
							
						
							menuUi.drawFrame(batch, 3, obj_x + pObj.getWidth()/2 -(collectionIconWidth/2), obj_y -collectionIconHeight, (byte) 0);
							int strX = obj_x + pObj.getWidth()/2 -(collectionIconWidth/2)-((game.fontJPDBrownOutline_23.getWidth("Collect")- collectionIconWidth)/2); 
							 game.fontJPDBrownOutline_23.draw(
									 batch, "Collect", strX, collectTextArea.top + obj_y-collectionIconHeight);
							
							renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false,
										obj_x + pObj.getWidth()/2 -(collectionIconWidth/2) + collectIconArea.left + 
											(collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2,
										obj_y -collectionIconHeight  + collectIconArea.top + 
											(collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2,
											collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
							
						}
					
					}
					
					break;
				}
			
	
	}

	private void renderTreesBubbles(SpriteBatch batch, PlacableObject pObj) {
	
		float camZoom = game.screen.camera.zoom;
	
		Trees tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);

	
		int sptHt = (int)(tree.getSprite().getDecoder().getFrameHeight(frameId)/camZoom), sptWt = (int)(tree.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x = (int)((pObj.getDrawX() - game.screen.camera.position.x)/camZoom),
				obj_y = (int)((pObj.getDrawY() - game.screen.camera.position.y)/camZoom);
		
	
		// Bubble Animations
						switch (pObj.getObjectStatus()) {
						case 0:
							if (pObj.isObjectTapped()) {
								if(!GameTouchEvent.isTouched((byte) 1)){
								long remainingTime = (tree.getCollectionTime() * 60000)
										- (game.getCurrentTimeInMills() - pObj.getTimer());
								// A non-positive value means no speed-up: it becomes -1 and the
								// bubble is drawn without the button.
								int costVal = tree.getValue(game.ui.getCurrentLevel(), 1, 2);
								if( costVal <= 0)
									costVal= -1;
								if(costVal <= 0){
									renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, tree.getLabel(), "Collect in ~",
											false, costVal); 
								}else{
									renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, tree.getLabel(), "Collect in ~",
										true, costVal); // cost
								}
							}else
								pObj.setObjectTapped(false);

							}
							break;
						case 1:
							if (pObj.isObjectTapped()) {
								if (pObj.getAnim() == null) {
									pObj.setAnim(new XCubeAnimation(menuUi, 1, 0,
											0, 0, 0, 24, (byte) 0, false, 1));
								}
								pObj.getAnim().setPosX(
										(sptWt/2 +obj_x) - (loadingbarWidth/2));
								pObj.getAnim().setPosY(obj_y - loadingbarHeight);
								pObj.getAnim().drawAnim(batch);
								if (pObj.getAnim().getAnimationState() == 2){
									menuUi
											.drawModule(
													batch,
													37,
													pObj.getAnim().getPosX() + loadingRect.left,
													pObj.getAnim().getPosY() + loadingRect.top,
													0.0F,
													0.0F,
													pObj.getAnim().getCurrentFrameIdx()
															* loadingRect.right
															/ pObj.getAnim().getFrameCount(),
													loadingRect.bottom, 0);
									game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting",
											 loadingBarTextArea.left
													+ obj_x + (sptWt/2) - (loadingbarWidth/2),  loadingBarTextArea.top
														+ obj_y - loadingbarHeight,  loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
								}
								// When collection finishes, addCollections checks the quest for a
								// tree in status 1 and restarts the cycle.
								if (pObj.getAnim().getAnimationState() == 0) {
									pObj.setObjectTapped(false);
									pObj.setAnim(null);
									addCollections(pObj, tree.getValueArray(game.ui
											.getCurrentLevel()));
								}
							}
							break;
						}
			
		}

	 //	 -----------------------------------------------------------------------------------------------------------------------------

	//************** Community Buildings **************
	
	private void renderCommunityBuildings(SpriteBatch batch, PlacableObject pObj)
	{
		// Draws a town building with the same construction, defender, health-bar and damage-tint
		// handling as houses. Completion raises the population limit instead of the population,
		// and only statuses 0, 2 and 3 are handled here.
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		
		TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus()-1, 0);
		townBuilding.getSprite().clearAllHyperAnim(frameId);
		
		if(townBuilding.getSprite().getHyperAnimCount(frameId) !=0 && pObj.getDefenderList() == null)
		{
			game.defence.addDefenders(pObj);
			Defender[] defenderList = pObj.getDefenderList();
			if(defenderList != null && pObj.getResistance()> 0)
			{
				for(int i = 0; i < defenderList.length; i++)
				{
					Defender defender = defenderList[i];
					
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);
					if(pObj.getObjectStatus() != 0)
						townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
				}
			}
		}
		
		if(game.ui.isDefenceMode() || (game.ui.getUiState() == 7 && game.ui.getLastGameState() == 3))
		{
			Defender[] defenderList = pObj.getDefenderList();
			if(defenderList != null && pObj.getResistance() > 0)
			{
				for(int i = 0; i < defenderList.length; i++)
				{
					Defender defender = defenderList[i];
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);
				}
			}
			
			if(pObj.getConstructionStatus() > townBuilding.getConstructionSteps())
			{
				int healthBarX = pObj.getDrawX()+pObj.getWidth()/2-houseHealthBarWidth/2;
				int healthBarY = pObj.getDrawY() - houseHealthBarHeight;
				
				int currHealthWidth = (pObj.getResistance() * houseHealthBarWidth) / pObj.getMaxResistance();
				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte) 0);
				menuUi.drawModule(batch, 50, healthBarX, healthBarY, 0.0F, 0.0F, currHealthWidth, houseHealthBarHeight, 0);
			}
		}
		// darken the building as its resistance drops
		if(pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance()) && pObj.getResistance() > GameUtils.getPercentage(40, pObj.getMaxResistance()))
			townBuilding.getSprite().setColor(0.7058824F, 0.7058824F, 0.7058824F);
		else if(pObj.getResistance() <= GameUtils.getPercentage(40, pObj.getMaxResistance()) && pObj.getResistance() > GameUtils.getPercentage(20, pObj.getMaxResistance()))
			townBuilding.getSprite().setColor(0.5803922F, 0.5803922F, 0.5803922F);
		else if(pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance()) && pObj.getResistance() > GameUtils.getPercentage(0, pObj.getMaxResistance()))
			townBuilding.getSprite().setColor(0.41960785F, 0.41960785F, 0.41960785F);
		else if(pObj.getResistance() <= 0)
			townBuilding.getSprite().setColor(0.2901961F, 0.2901961F, 0.2901961F);
		
		if(pObj.getObjectStatus() != 0)
			townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		
		switch(pObj.getObjectStatus())
		{	
			case 0: 
				// Completion runs once, on the first frame past the last step: status 1, income
				// and collections, population limit raised by getMaxPopulation(), and a quest
				// check with kind 0.
				if(pObj.getConstructionStatus() > townBuilding.getConstructionSteps())
				{
					pObj.setAnim(null);
					
					pObj.setObjectStatus((byte) 1);
					game.sound.playSound(0);
					addIncome(townBuilding.getValueArray(game.ui.getCurrentLevel()), (byte) 2, pObj);
					addCollections(pObj, townBuilding.getValueArray(game.ui.getCurrentLevel()));
					
					// The limit is raised with the current score value plus the building's
					// maximum, so each finished building adds its share once.
					int populationLimit = game.gLoading.gScoreDecoder.getScore().getPopulationLimit() + townBuilding.getMaxPopulation();
					game.gLoading.gScoreDecoder.getScore().setPopulationLimit(populationLimit);
					
					String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), pObj.isVisible());
					game.qManger.checkQuestComplete(code, 0);
				}
				else
				{
					if(!game.ui.isDefenceMode() &&  (game.getCurrentTimeInMills()-pObj.getConstructionTimer())%10000 >= 0 && (game.getCurrentTimeInMills()-pObj.getConstructionTimer())%10000 <= 50 && pObj.getAnim() == null)
					{
						setConstructionWorker(pObj, townBuilding.getWidth(), townBuilding.getHeight()); //spawn a construction worker
						game.sound.playSound(18);
					}
					
					if(!game.ui.isDefenceMode() && pObj.getAnim() != null)
					{
						// Unlike houses, the first step gets no special draw order here; only the
						// worker's direction decides.
						if(pObj.getConstructionWorkerDirection() == 1 || pObj.getConstructionWorkerDirection() == 2)
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						
						short alpha = (short) (pObj.getConstructonWorkerAlpha() - MAX_ALPHAVALUE/(pObj.getAnim().getFrameCount()*pObj.getAnim().getLoopCount()));
						if(alpha > 0)
						{
							constructionWorker.setAlpha(alpha);
							pObj.setConstructonWorkerAlpha(alpha);
							
							pObj.getAnim().drawAnim(batch);							
							if(pObj.getConstructionWorkerDirection() == 3|| pObj.getConstructionWorkerDirection() == 4)
								townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}
						else
						{
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
							pObj.getAnim().setAnimationState((byte) 0);
							pObj.resetSound();
							pObj.setAnim(null);
						}
						
						constructionWorker.setAlpha(MAX_ALPHAVALUE);
					}
					else
						townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					
					// Step length is duration / steps minutes as a float, and the timer restarts
					// on each step.
					if(game.getCurrentTimeInMills() - pObj.getConstructionTimer() >= (float)townBuilding.getBuildingDuration()/townBuilding.getConstructionSteps()*60000.0F ) //minutes to milliseconds
					{
						pObj.setConstructionTimer(game.getCurrentTimeInMills());
						pObj.constructionStatus += 1; 
						pObj.setConstructionStatus(pObj.constructionStatus);
					}
				}
				break;
				
			case 2:
				if((game.getCurrentTimeInMills() - pObj.getTimer()) >= townBuilding.getCollectionTime()*60000)
				{
					if(game.ui.isGameMode() && !pObj.isZombified())
					{
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
						pObj.setObjectStatus((byte) 3);
					}
				}
				
				if(!pObj.isObjectTapped())
				{
					if(game.ui.renderTempObject)
					{
						if(game.ui.decorEffected.contains(pObj))
						{
							// obj_x and obj_y are overwritten with the bubble position before
							// renderDecorIcon; nothing after this in the case reads them.
							obj_x = pObj.getWidth()/2 + obj_x - collectionIconWidth/2;
							obj_y = obj_y - collectionIconHeight;
							renderDecorIcon(batch, pObj, obj_x, obj_y);
						}
					}
				}
				break;
				
			case 3:
				// A prompt needs an untapped building at full resistance, in game mode or while a
				// preview is being placed.
				boolean isGame = game.ui.isGameMode() ? true : false;
				if(!pObj.isObjectTapped() && (isGame || game.ui.isPlaceTempObj()) && pObj.getResistance() == pObj.getMaxResistance())
				{
					if(game.ui.renderTempObject && game.ui.decorEffected.contains(pObj))
					{
						obj_x = pObj.getWidth()/2 + obj_x - collectionIconWidth/2;
						obj_y = obj_y - collectionIconHeight;
						renderDecorIcon(batch, pObj, obj_x, obj_y);
					}
					else
					{
						if(pObj.getCollectionIcon() == -1)
							addIncome(townBuilding.getValueArray(game.ui.getCurrentLevel()), (byte) 6, pObj);
						else
						{
							pObj.setAnim(null);
							int tapX = pObj.getWidth()/2 + obj_x - collectionIconWidth/2;
							int tapY = obj_y - collectionIconHeight;
							setObjTappingArea(pObj, tapX, tapY, collectionIconWidth, collectionIconHeight);
							
							menuUi.drawFrame(batch, 3, obj_x+ (pObj.getWidth() - collectionIconWidth)/2, tapY, (byte) 0);
							menuUi.drawModule(batch, pObj.getCollectionIcon(), tapX + collectIconArea.left + (collectIconArea.right-menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2, tapY + collectIconArea.top + (collectIconArea.bottom-menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2, 0, 0, 0, (byte) 0);
							
							int strX = (obj_x+pObj.getWidth()/2 - collectionIconWidth/2) - (game.fontJPDBrownOutline_23.getWidth("Collect") - collectionIconWidth)/2;
							game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, obj_y+collectTextArea.top-collectionIconHeight);
						}
					}
				}
				break;
		}
		townBuilding.getSprite().setColor(1, 1, 1);
	}
	
	private void renderCommunityBuildingsBubbles(SpriteBatch batch, PlacableObject pObj)
	{
		// Town building bubble by status: build countdown, add-defender button, collection
		// countdown, collecting, speed-up and repair, laid out like renderHouseBubbles.
		float camZoom = game.screen.camera.zoom;
		TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus()-1, 0);
		
		int sptHt = (int) (townBuilding.getSprite().getDecoder().getFrameHeight(frameId)/camZoom);
		int sptWt = (int) (townBuilding.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x = (int) ((pObj.getDrawX()-game.screen.camera.position.x)/camZoom);	
		int obj_y = (int) ((pObj.getDrawY()-game.screen.camera.position.y)/camZoom);	
		
		Rect costRect, modRect, rectArea;
		switch(pObj.getObjectStatus())
		{	
			case 0: 
			{
				if(!pObj.isObjectTapped())
					break;
				if(!GameTouchEvent.isTouched((byte) 1))
				{
					// Same remaining-build formula as houses, written with 1000*60 for minutes and
					// an integer step length.
					long remainingTime = 1000*60*townBuilding.getBuildingDuration()-(game.getCurrentTimeInMills()-pObj.getConstructionTimer())-((pObj.getConstructionStatus()-1)*(1000*60*(townBuilding.getBuildingDuration()/townBuilding.getConstructionSteps())));
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(),  "Builds in ~", true, townBuilding.getValue(game.ui.getCurrentLevel(), 1, 2));
				}
				else
					pObj.setObjectTapped(false);
			}
			break;
			
			case 1:
			{
				int frameX, frameY;
				// Status 1 always shows the add-defender button, with hyper frame 6 as the tap
				// area and the cost from getDefaultDefenderCost().
				frameX = obj_x + sptWt/2 - menuUiDecoder.getFrameWidth(28)/2;
				frameY = obj_y - menuUiDecoder.getFrameHeight(28);
				
				menuUi.drawFrame(batch, 28, frameX, frameY, (byte) 0);
				rectArea = menuUiDecoder.getHyperFrame(6, 28);
				
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				modRect = menuUi.getDecoder().getFrameModule(-20, 28);
				game.fontTrebuchetBold_14.drawWrapped(batch, UPGRADE_TEXT[0], modRect.left + frameX, modRect.top + frameY, modRect.right, BitmapFont.HAlignment.CENTER);
				
				String costStr = String.valueOf(townBuilding.getDefaultDefenderCost());
				costRect = new Rect(rectArea.left + frameX + (rectArea.right-(game.fontTrebuchetBold_14.getWidth(costStr) + menuUi.getDecoder().getModuleWidth(17)))/2, 
									modRect.top + frameY + modRect.bottom + (game.fontTrebuchetBold_14.getFontHeight()>>2),
									game.fontTrebuchetBold_14.getWidth(costStr),  
									game.fontTrebuchetBold_14.getHeight(costStr));
				game.fontTrebuchetBold_14.draw(batch, costStr, costRect.left + costRect.right, costRect.top);
				menuUi.drawModule(batch, 17, costRect.left, costRect.top-(game.fontTrebuchetBold_14.getFontHeight()>>2),0, 0, 0, (byte) 0);
				game.fontTrebuchetBold_14.reset();
				
				setObjTappingArea(pObj, frameX+rectArea.left, frameY+rectArea.top, rectArea.right, rectArea.bottom);
			}
			break;
				
			case 2:
			{
				if(!pObj.isObjectTapped())
					break;
				if(!GameTouchEvent.isTouched((byte) 1))
				{
					long remainingTime = (long) (1000*60*townBuilding.getCollectionTime()-(game.getCurrentTimeInMills()-pObj.getTimer()));
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(), "Collect in ~", false, -1);
				}
				else
					pObj.setObjectTapped(false);
			}
			break;
			
			case 3:
			{
				if(!pObj.isObjectTapped())
					break;
				if(game.ui.isDefenceMode())
				{
					if(!GameTouchEvent.isTouched((byte) 1))
					{
						long remainingTime = (long) (1000*60*townBuilding.getCollectionTime()-(game.getCurrentTimeInMills()-pObj.getTimer()));
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(), "Collect in ~", false, -1);
					}
					else
						pObj.setObjectTapped(false);
					break;
				}
				// Collecting ends in addCollections, which sets a building in status 3 to status 2
				// and restarts its timer.
				if(!pObj.isZombified())
				{
					if(pObj.getAnim() == null)
						pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false,1));		
					else
					{
						pObj.getAnim().setPosX(obj_x+(sptWt-loadingbarWidth)/2);
						pObj.getAnim().setPosY(obj_y-loadingbarHeight);
						pObj.getAnim().drawAnim(batch);
						
						if(pObj.getAnim().getAnimationState() == 2)
						{
							menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,
																		 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x+loadingBarTextArea.left+(sptWt-loadingbarWidth)/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
					}
					if(pObj.getAnim().getAnimationState() == 0)
					{
						pObj.setAnim(null);
						pObj.setObjectTapped(false);
						addCollections(pObj, townBuilding.getValueArray(game.ui.getCurrentLevel()));
					}
				}
				else
				{
					if(!GameTouchEvent.isTouched((byte) 1))
						renderTimer(batch, 0, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(),  "Collect in ~", false, -1);
					else
						pObj.setObjectTapped(false);
				}
			}
			break;
				
			case 4:
			{		
				if(pObj.getAnim() == null)
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte) 0, false,1));		
					
				pObj.getAnim().setPosX(obj_x+sptWt/2-loadingbarWidth/2);
				pObj.getAnim().setPosY(obj_y-loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				
				if(pObj.getAnim().getAnimationState() == 2)
				{					
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,
																 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Building", obj_x+loadingBarTextArea.left+sptWt/2-loadingbarWidth/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				
				// Speed-up follows the doubling rule. Completion jumps construction past the last
				// step and sets status 0, so renderCommunityBuildings finishes the building.
				if(pObj.getSpeedUpConstruction() != 0)
				{
					if(pObj.getSpeedUpConstruction() != -1 &&
					   pObj.getConstructionStatus() < townBuilding.getConstructionSteps()+1 &&
					   pObj.getAnim() != null &&
					   pObj.getAnim().getCurrentFrameIdx() != 0 &&
					   pObj.getAnim().getCurrentFrameIdx()%pObj.getSpeedUpConstruction() == 0)
					{
						pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
						pObj.setConstructionStatus(pObj.getConstructionStatus()+1); 
					}
				}
				
				if(pObj.getAnim().getAnimationState() == 0)
				{
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setConstructionStatus(townBuilding.getConstructionSteps()+1);
					pObj.setObjectStatus((byte) 0);
				}
			}
			break;
			
			case 5:
			{
				if(pObj.getAnim() == null)
					pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte) 0, false,1));		
				
				pObj.getAnim().setPosX(obj_x+sptWt/2-loadingbarWidth/2);
				pObj.getAnim().setPosY(obj_y-loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				
				if(pObj.getAnim().getAnimationState() == 2)
				{
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,
																 0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx()*loadingRect.right)/pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", obj_x+loadingBarTextArea.left+sptWt/2-loadingbarWidth/2, loadingBarTextArea.top+obj_y-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
				
				if(pObj.getAnim().getCurrentFrameIdx() != 0 && pObj.getAnim().getCurrentFrameIdx()%pObj.getRepairResistance() == 0)
					pObj.setResistance(pObj.getMaxResistance());
				
				if(pObj.getAnim().getAnimationState() == 0)
				{
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					// After a repair the status is 1 without defenders and 2 with them.
					if(pObj.getDefenderCount() == 0)
						pObj.setObjectStatus((byte) 1);
					else
						pObj.setObjectStatus((byte) 2);
				}
			}
			break;
		}
	}


	// Places the construction worker on the next side of the object and advances its direction
	private void setConstructionWorker(PlacableObject pObj, int numRows, int numCols) {

		// Offsets use the size of the worker's frame 1. numRows and numCols receive the element's
		// width and height.
		int constructionWorkerWidth = constructionWorker.getDecoder().getFrameWidth(1);
		int constructionWorkerHeight = constructionWorker.getDecoder().getFrameHeight(1);

		int r, c, x = 0, y = 0;

		// Directions cycle -1 or 4, then 1, 2, 3, 4, one side per call. For example, an object at
		// row 10, column 10 with a 2×2 footprint gets its first worker at row 8, column 9, and the
		// next at row 9, column 8.
		switch (pObj.getConstructionWorkerDirection()) {
		case -1:
		case 4: {

			// Worker animations are created with a final argument of 20, the value
			// CONSTRUCTIONWORKER_LOOPCOUNT also holds; progress-bar animations pass 1. Together
			// with the frame count, this sets the fade step used by the render methods.
			pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24, (byte) 0, false, 20));
			r = pObj.getRow() - numRows;
			c = pObj.getColumn() - numCols / 2;

			x = game.screen.map.getXY(r, c).x - 25;
			y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;

			pObj.setConstructionWorkerDirection((byte) 1);

		}
			break;
		case 1: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 1, 0, 0, 0, 0, 24, (byte) 0, false, 20));
			r = pObj.getRow() - numRows / 2;
			c = pObj.getColumn() - numCols;

			x = game.screen.map.getXY(r, c).x - 25;
			y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;

			pObj.setConstructionWorkerDirection((byte) 2);

		}
			break;
		case 2: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24, (byte) 0, false, 20));
			pObj.getAnim().setFlip((byte) 1, constructionWorkerWidth);

			r = pObj.getRow();
			c = pObj.getColumn() - numCols / 2;

			// On the first step this side uses the same -25/-26 offset as the others. Later steps
			// use -52 vertically and no horizontal shift.
			if (pObj.getConstructionStatus() == 1) {
				x = game.screen.map.getXY(r, c).x - 25;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;
			} else {
				x = game.screen.map.getXY(r, c).x;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 52;
			}
			pObj.setConstructionWorkerDirection((byte) 3);
		}
			break;
		case 3: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 2, 0, 0, 0, 0, 24, (byte) 0, false, 20));

			r = pObj.getRow() - numRows / 2;
			c = pObj.getColumn() - 0;
			if (pObj.getConstructionStatus() == 1) {
				x = game.screen.map.getXY(r, c).x - 25;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;

			} else {
				x = game.screen.map.getXY(r, c).x - 25;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 52;
			}
			pObj.setConstructionWorkerDirection((byte) 4);
		}
			break;

		default:
			break;

		}

		// Position and full alpha are applied after the switch, so each new worker starts opaque
		// at its side.
		pObj.getAnim().setPosX(x);
		pObj.getAnim().setPosY(y);
		pObj.setConstructonWorkerAlpha(MAX_ALPHAVALUE);

	}

	/**
	 * Stores the rectangle that taps are hit-tested against. Callers may set it more than once per
	 * frame and the last call wins, so bubble and button areas override the whole-sprite area.
	 */
	private void setObjTappingArea(PlacableObject pObj, int x, int y, int width, int height) {

		pObj.setTapX(x);
		pObj.setTapY(y);
		pObj.setTapWidth(width);
		pObj.setTapHeight(height);

	}

	/**
	 * Sums the percentage increments of every placed decor whose footprint, grown by its decor
	 * range on each side, overlaps currentObj's footprint. For example, a 1×1 decor at (10,10)
	 * with range 2 spans 7 to 12 on both axes; it counts for a 2×2 object at (13,13) but not at
	 * (14,14).
	 */
	public int isDecorValueExist(PlacableObject currentObj) {

		int totalPercentage = 0;

		for (int k = 0; k < game.gLoading.giSessionDecoder.getDiplayObj().size(); k++) {
			if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(k)).getType() == 0) {

				PlacableObject pObj = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(k))
						.getObj();
				if (pObj.getEntityGroupIndex() == 1) {
					Decor decor = game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(),
							pObj.getEntityItemIndex());

					Point decorEndRC = new Point(pObj.getRow(), pObj.getColumn());
					Point decorStartRC = new Point(decorEndRC.x - decor.getWidth(), decorEndRC.y
							- decor.getHeight());

					decorStartRC.set(decorStartRC.x - decor.getDecorRange(),
							decorStartRC.y - decor.getDecorRange());
					decorEndRC.set(decorEndRC.x + decor.getDecorRange(),
							decorEndRC.y + decor.getDecorRange());

					Point currentObjEndRC = new Point(currentObj.getRow(), currentObj.getColumn());
					int grid_w = game.ui.getEntityElementGridWidth(currentObj);
					int grid_h = game.ui.getEntityElementGridHeight(currentObj);
					Point currentObjStartRC = new Point(currentObjEndRC.x - grid_w, currentObjEndRC.y
							- grid_h);

					// The comparisons are strict, so rectangles that only touch along an edge do
					// not count. Each overlapping decor adds its percentage once.
					if (decorStartRC.x < currentObjEndRC.x && decorEndRC.x > currentObjStartRC.x
							&& decorEndRC.y > currentObjStartRC.y && decorStartRC.y < currentObjEndRC.y) {
						totalPercentage = totalPercentage + decor.getPercentageIncrement();
					}
				}
			}
		}
		return totalPercentage;

	}

	/**
	 * Acts only while a decor preview is being placed. It draws the bubble with that decor's
	 * percentage in black inside collectIconArea.
	 */
	private void renderDecorIcon(SpriteBatch batch, PlacableObject pObj, int x, int y) {
		if (game.ui.renderTempObject && game.ui.temp_obj.getEntityGroupIndex() == 1) {
			Decor decor = game.gLoading.giDecoder.instance().getDecorObj(game.ui.temp_obj.isVisible(),
					game.ui.temp_obj.getEntityItemIndex());
			menuUi.drawFrame(batch, 3, x, y, 0, (byte) 0);
			game.fontTrebuchetBold_18.setColor(Color.BLACK);
			game.fontTrebuchetBold_18.drawWrapped(batch, Integer.toString(decor.getPercentageIncrement())
					+ "%", collectIconArea.left + x, collectIconArea.top + y, collectIconArea.right,
					BitmapFont.HAlignment.CENTER);
		}
	}

	/**
	 * Draws the info bubble for a tapped object and publishes the touch regions for its buttons.
	 * The bubble is a speed-up offer, a repair or upgrade panel for defender groups, or a plain
	 * timer, with label and timer text on top.
	 */
	public void renderTimer(SpriteBatch batch, long remainingTime, PlacableObject pObj, int obj_x, int obj_y,
			int width, int height, String label, String timerFormat, boolean speedUp, int costValue) {
		speedUpTouchRegion = null;
		UpgradeTouchRegion = null;
		// Opening a bubble for a different object untaps the previous one; the same object keeps
		// its bubble.
		if (previousObj != null) {
			if (previousObj != pObj) {
				previousObj.setObjectTapped(false);
				previousObj = pObj;
			}
		} else {
			previousObj = pObj;
		}
		// The bubble is shown for 3000 ms after the object's display timer in game or defence
		// mode, or always in game state 5, because && binds tighter than ||. Otherwise the object
		// is untapped.
		if ((game.ui.isGameMode() || game.ui.isDefenceMode())
				&& (game.getCurrentTimeInMills() - pObj.getDisplayTimer()) < 3000 || game.getState() == 5) {

			Font tempFont = game.fontTrebuchetBold_18;
			tempFont.scale(1);
			Rect repairRect = null;
			Rect timerStrArea = null;
			Rect labelArea = null;
			Rect costArea = null;
			Rect speedUpTextRect = null;
			String timerStr = "";
			byte currentFrame = 24;

			// dest_y is the top of scoreRegions[0] plus the height of score frame 53. The bubble
			// is kept from rising above it.
			int dest_y = game.ui.scoreRegions[0].getY() + game.score.getDecoder().getFrameHeight(53);
			// Frame choice: 24 for speed-up; for defender groups, 26 when zombified and 24
			// otherwise (towers switch to 25 below); 25 for other groups.
			if (speedUp) {
				currentFrame = 24;
			} else if (game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
				if (pObj.isZombified()) {
					currentFrame = 26;
				} else {
					currentFrame = 24;
				}
			} else {
				currentFrame = 25;
			}
			int frameWidth = menuUiDecoder.getFrameWidth(currentFrame);
			int frameHeight = menuUiDecoder.getFrameHeight(currentFrame);
			// Centred above the object: x = obj_x + width/2 - frame width/2, with the bubble's
			// bottom at the object's top.
			int x = obj_x + width / 2 - frameWidth / 2;
			int y = obj_y - frameHeight;

			// Clamped so the top is not above dest_y and not below obj_y.
			if (y < dest_y) {
				y = dest_y;
			}

			if (y > obj_y) {
				y = obj_y;
			}

			// The speed-up panel draws its caption and cost in white and publishes hyper frame 6
			// as speedUpTouchRegion.
			if (speedUp) {
				labelArea = menuUiDecoder.getFrameModule(-13, currentFrame);
				timerStrArea = menuUiDecoder.getFrameModule(-14, currentFrame);
				costArea = menuUiDecoder.getFrameModule(-16, currentFrame);
				speedUpTextRect = menuUiDecoder.getFrameModule(-15, currentFrame);
				menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);

				tempFont.setColor(Color.WHITE);
				tempFont.scale(0.9f);
				int iconHeight = 0;

				// Text is centred vertically in its area using an offset of (area height - font
				// height) / 2.
				iconHeight = (speedUpTextRect.bottom - tempFont.getFontHeight()) / 2;
				tempFont.drawWrapped(batch, "Speed Up For", speedUpTextRect.left + x, speedUpTextRect.top + y
						+ iconHeight, speedUpTextRect.right, BitmapFont.HAlignment.CENTER);

				tempFont.scale(1f);
				iconHeight = (costArea.bottom - tempFont.getFontHeight()) / 2;
				tempFont.drawWrapped(batch, Integer.toString((costValue)), costArea.left + x, costArea.top + y
						+ iconHeight, costArea.right, BitmapFont.HAlignment.CENTER);
				Rect speedUpTouch = menuUiDecoder.getHyperFrame(6, currentFrame);

				speedUpTouchRegion = new TouchRegion(speedUpTouch.left + x, speedUpTouch.top + y,
						speedUpTouch.right, speedUpTouch.bottom);

			} else if (game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {

				if (pObj.isZombified()) {

					// A zombified object shows the repair panel. The repair cost comes from
					// getCurrentRepairCost, and the repair button becomes UpgradeTouchRegion.
					remainingTime = -1;
					menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);

					labelArea = menuUiDecoder.getFrameModule(-12, currentFrame);
					costArea = menuUiDecoder.getFrameModule(-25, currentFrame);
					menuUiDecoder.getFrameModule(20, currentFrame);
					timerStrArea = menuUiDecoder.getFrameModule(-19, currentFrame);
					repairRect = menuUiDecoder.getHyperFrame(6, currentFrame);

					UpgradeTouchRegion = new TouchRegion(repairRect.left + x, repairRect.top + y,
							repairRect.right, repairRect.bottom);
					tempFont.setColor(Color.WHITE);

					tempFont.drawWrapped(batch, "Repair's For", repairRect.left + x, repairRect.top + y,
							repairRect.right, BitmapFont.HAlignment.CENTER);

					tempFont.drawWrapped(batch,
							String.valueOf(game.screen.getCurrentRepairCost(pObj)), costArea.left + x,
							costArea.top + y, costArea.right, BitmapFont.HAlignment.CENTER);

				} else {
					tempFont.setColor(Color.WHITE);
					// Towers use frame 25 with an Upgrade button (frame 6) centred at the timer
					// row. Other defender groups place the button at hyper frame 6. Either way it
					// becomes UpgradeTouchRegion.
					if (pObj.getEntityGroupIndex() == 12) {
						currentFrame = 25;
						menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);
						labelArea = menuUiDecoder.getFrameModule(-17, currentFrame);// Label
						speedUpTextRect = menuUiDecoder.getFrameModule(-18, currentFrame);// timer
						menuUi.drawFrame(
								batch,
								6,
								x
										+ (menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder
												.getFrameWidth(6)) / 2, speedUpTextRect.top
										+ y, (byte) 0);
						tempFont.drawWrapped(
								batch,
								"Upgrade",
								x
										+ (menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder
												.getFrameWidth(6)) / 2, speedUpTextRect.top
										+ y + tempFont.getFontHeight() / 2,
								menuUiDecoder.getFrameWidth(6), BitmapFont.HAlignment.CENTER);
						UpgradeTouchRegion = new TouchRegion(speedUpTextRect.left + x, speedUpTextRect.top
								+ y, speedUpTextRect.right, speedUpTextRect.bottom);
					} else {
						labelArea = menuUiDecoder.getFrameModule(-13, currentFrame);
						timerStrArea = menuUiDecoder.getFrameModule(-14, currentFrame);
						speedUpTextRect = menuUiDecoder.getFrameModule(-15, currentFrame);
						menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);
						Rect speedUpTouch = menuUiDecoder.getHyperFrame(6, currentFrame);
						menuUi.drawFrame(batch, 6, speedUpTouch.left + x, speedUpTouch.top + y, 0, (byte) 0);
						tempFont.drawWrapped(batch, "Upgrade", speedUpTextRect.left + x, speedUpTextRect.top
								+ y + tempFont.getFontHeight() / 2, speedUpTextRect.right,
								BitmapFont.HAlignment.CENTER);
						UpgradeTouchRegion = new TouchRegion(speedUpTouch.left + x, speedUpTouch.top + y,
								speedUpTouch.right, speedUpTouch.bottom);
					}

				}

			} else {

				labelArea = menuUiDecoder.getFrameModule(-17, currentFrame);// Label
				timerStrArea = menuUiDecoder.getFrameModule(-18, currentFrame);// timer
				menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);
			}
			if (labelArea != null) {

				int wrapStringWidth = labelArea.right;

				// Text priority: the repair countdown from the disinfect time when zombified;
				// otherwise, outside defence mode, the given format with the converted remaining
				// time; otherwise, except for towers, current and maximum resistance.
				if (pObj.isZombified()) {
					timerStr = StringUtils.getString("Repair's In ~",
							GameUtils.convertTimer(game.screen.getDisInfectTime(pObj)));
				} else if (remainingTime != -1 && !game.ui.isDefenceMode()) {
					timerStr = StringUtils.getString(timerFormat, GameUtils.convertTimer(remainingTime));
				} else if (pObj.getEntityGroupIndex() != 12) {
					timerStr = StringUtils.getString("Resistance \n ~ / ~",
							new String[] { String.valueOf(pObj.getResistance()),
									String.valueOf(pObj.getMaxResistance()) });

				}

				// The tap area grows to cover the bubble and the object (bubble height plus object
				// height, from the bubble top), so taps on the open bubble still hit the object.
				setObjTappingArea(pObj, obj_x, y, width, menuUiDecoder.getFrameHeight(currentFrame) + height);
				tempFont.setColor(0.54509807f, 0.27058825f, 0.07450981f, 1.0f);
				tempFont.drawWrapped(batch, label, labelArea.left + x, labelArea.top + y, wrapStringWidth,
						BitmapFont.HAlignment.CENTER);
				tempFont.setColor(Color.BLACK);

				// Towers show no timer text in defence mode; other groups always draw it.
				if (pObj.getEntityGroupIndex() == 12 && !game.ui.isDefenceMode()) {
					tempFont.drawWrapped(batch, timerStr, timerStrArea.left + x, timerStrArea.top + y,
							timerStrArea.right, BitmapFont.HAlignment.CENTER);
				} else if (pObj.getEntityGroupIndex() != 12) {
					tempFont.drawWrapped(batch, timerStr, timerStrArea.left + x, timerStrArea.top + y,
							timerStrArea.right, BitmapFont.HAlignment.CENTER);
				}
			}
		} else {
			// Once the display window has passed, the object is untapped, so the bubble methods
			// stop calling here.
			pObj.setObjectTapped(false);
		}

	}

	/**
	 * Cost arrays hold blocks of seven slots, one block per addition type, with the resources in
	 * the first four: slot = additionType × 7 + type. Block 2 (slots 14-17) calls setIncomeType
	 * with bit 1<<type for each non-zero slot. Block 6 (slots 42-45) sets the collection icon: 17
	 * for resource 1 and 29 for resource 3, with resource 3 winning when both are set.
	 */
	public void addIncome(int[] cost, byte additionType, PlacableObject pObj) {

		for (byte type = 0; type < 4; type++) {
			if (additionType == 2
					&& cost[additionType * 7 + type] != 0) {
				pObj.setIncomeType((byte) (1 << type));

			} else if (additionType == 6
					&& cost[additionType * 7 + type] != 0) {
				if (type == 1)
					pObj.setCollectionIcon((byte) 17);
				else if (type == 3)
					pObj.setCollectionIcon((byte) 29);
			}
		}
	}

	/**
	 * Reads block 4 (slots 28-31). Each non-zero resource calls setRecurringCostType with bit
	 * 1<<type; for example, cost[29] = 15 gives bit 2.
	 */
	public void deductRecurringCost(int[] cost, PlacableObject pObj) {

		for (byte type = 0; type < 4; type++) {
			if (cost[type + 28] != 0) {
				pObj.setRecurringCostType((byte) (1 << type));
			}
		}
	}

	public boolean getHarvestMenu() {
		return harvestMenuEnabled;
	}

	public void setHarvestMenu(boolean harvestMenuEnabled) {
		this.harvestMenuEnabled = harvestMenuEnabled;
	}


// Placing objects: registering their income and cost collections, tracking door points for
// houses, businesses and town buildings, updating civilians' routes to and from doors, and
// finding empty cells and random destinations.


public void addCollections(PlacableObject pObj,int [] cost){
	// Queues one CollectionObjects on game.screen for each bit set in the object's income,
	// recurring income, recurring cost and unlock cost masks. It then clears the masks and moves
	// the status on by entity group. Bits map to resources: 1 to resource 0 (module 25), 2 to
	// resource 1 (module 19), 4 to resource 2 (module 22), 8 to resource 3 (module 31).
	int entityGrpIndex;
	String code;
	GameScreen screen=game.screen;
	// one collection object per resource bit set in the income, recurring income,
	// recurring cost and unlock cost types
	if((pObj.getIncomeType()&1)==1){
		// Gains use cost slots 14-17 (income) and 42-45 (recurring income), sized by the icon
		// module. Costs use slots 28-31 (recurring) and 35-38 (unlock) through the other
		// constructor, with a trailing (byte)2 argument.
		cObj=new CollectionObjects((byte)0, pObj, menuUiDecoder.getModuleWidth(25), menuUiDecoder.getModuleHeight(25), (byte)0,(byte)0, cost[14]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&1)==1){
		cObj=new CollectionObjects((byte)0, pObj, menuUiDecoder.getModuleWidth(25), menuUiDecoder.getModuleHeight(25), (byte)0,(byte)0, cost[42]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&1)==1){
		cObj=new CollectionObjects((byte)0, (byte)0,pObj, (byte)2, cost[28]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&1)==1){
		cObj=new CollectionObjects((byte)0, (byte)0,pObj, (byte)2, cost[35]);
		screen.collectionObjs.add(cObj);
	}

	if((pObj.getIncomeType()&8)==8){
		cObj=new CollectionObjects((byte)3, pObj, menuUiDecoder.getModuleWidth(31), menuUiDecoder.getModuleHeight(31), (byte)0,(byte)0, cost[17]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&8)==8){
		cObj=new CollectionObjects((byte)3, pObj, menuUiDecoder.getModuleWidth(31), menuUiDecoder.getModuleHeight(31), (byte)0,(byte)0, cost[45]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&8)==8){
		cObj=new CollectionObjects((byte)3, (byte)0,pObj, (byte)2, cost[31]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&8)==8){
		cObj=new CollectionObjects((byte)3, (byte)0,pObj, (byte)2, cost[38]);
		screen.collectionObjs.add(cObj);
	}

	if((pObj.getIncomeType()&2)==2){
		cObj=new CollectionObjects((byte)1, pObj, menuUiDecoder.getModuleWidth(19), menuUiDecoder.getModuleHeight(19), (byte)0,(byte)0, cost[15]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&2)==2){
		// recurring income raised by the decoration percentage
		int percentInc=pObj.getDecorPercentage();
		// Only recurring income of resource 1 gets the decor bonus. With 120 and 25%, the amount
		// is 120*25/100 + 120 = 150; the multiplication comes before the division.
		cObj=new CollectionObjects((byte)1, pObj, menuUiDecoder.getModuleWidth(19), menuUiDecoder.getModuleHeight(19), (byte)0,(byte)0, cost[43]*percentInc/100+cost[43]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&2)==2){
		cObj=new CollectionObjects((byte)1, (byte)0,pObj, (byte)2, cost[29]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&2)==2){
		cObj=new CollectionObjects((byte)1, (byte)0,pObj, (byte)2, cost[36]);
		screen.collectionObjs.add(cObj);
	}

	if((pObj.getIncomeType()&4)==4){
		cObj=new CollectionObjects((byte)2, pObj, menuUiDecoder.getModuleWidth(22), menuUiDecoder.getModuleHeight(22), (byte)0,(byte)0, cost[16]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringIncomeType()&4)==4){
		cObj=new CollectionObjects((byte)2, pObj, menuUiDecoder.getModuleWidth(22), menuUiDecoder.getModuleHeight(22), (byte)0,(byte)0, cost[44]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getRecurringCostType()&4)==4){
		cObj=new CollectionObjects((byte)2, (byte)0,pObj, (byte)2, cost[30]);
		screen.collectionObjs.add(cObj);
	}
	if((pObj.getUnlockCostType()&4)==4){
		cObj=new CollectionObjects((byte)2, (byte)0,pObj, (byte)2, cost[37]);
		screen.collectionObjs.add(cObj);
	}

	// The masks are cleared so the same rewards are not queued twice. The next addIncome or
	// deductRecurringCost call sets them again.
	pObj.resetIncomeType();
	pObj.resetRecurringIncomeType();
	pObj.resetRecurringCostType();
	pObj.resetUnlockCostType();

	pObj.setAnim(null);

	entityGrpIndex=pObj.getEntityGroupIndex();
	code=game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(),pObj.getEntityItemIndex(),pObj.isVisible());
	// Status moves by group. Houses and town buildings go to 2 with a fresh timer unless they are
	// in status 1. Crops reset to construction 0 and status 0. Trees go to construction 1 and
	// status 0, and animals and towers to status 0; these three get a fresh timer.
	switch (entityGrpIndex)
	{
	case 0:
		// Quest kind 1 is reported when a house is collected from status 3. Kind 2 is used for
		// business restocks and kind 3 for crop harvests.
		if(pObj.getObjectStatus()==3){
			game.qManger.checkQuestComplete(code,1);
		}
		if(pObj.getObjectStatus()!=1){
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)2);
		}
		break;
	case 2:
		// Businesses go from 1 to 2 with a timer, and from 0 or 3 to 1. Status 6 and any other
		// status pass through unchanged.
		if(pObj.getObjectStatus()!=0 && pObj.getObjectStatus()!=3){
			if(pObj.getObjectStatus()==1){
				game.qManger.checkQuestComplete(code,2);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
			break;
		}
		if(pObj.getObjectStatus()==3){
			game.qManger.checkQuestComplete(code,1);
		}
		pObj.setObjectStatus((byte)1);
		break;
	case 3:
		game.qManger.checkQuestComplete(code,3);

		pObj.constructionStatus=0;
		pObj.setConstructionStatus(pObj.constructionStatus);
		pObj.setObjectStatus((byte)0);
		break;
	case 4:
		if(pObj.getObjectStatus()==1){
			game.qManger.checkQuestComplete(code,1);
		}
		pObj.setTimer(game.getCurrentTimeInMills());

		pObj.setConstructionStatus(1);
		pObj.setObjectStatus((byte)0);
		break;
	case 5:
		game.qManger.checkQuestComplete(code,1);

		pObj.setTimer(game.getCurrentTimeInMills());
		pObj.setObjectStatus((byte)0);
		break;
	case 6:
		if(pObj.getObjectStatus()==3){
			game.qManger.checkQuestComplete(code,1);
		}
		if(pObj.getObjectStatus()!=1){
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)2);
		}
		break;
	case 12:
		game.qManger.checkQuestComplete(code,1);

		pObj.setTimer(game.getCurrentTimeInMills());
		pObj.setObjectStatus((byte)0);
		break;
	default:
		break;
	}
}

/**
 * Rebuilds doorPoints from all placed houses, businesses and town buildings. Each object gets a
 * copy of its computed door, or null when updateDoorPoint finds none.
 */
public void updateValidDoorPoints(){
	PlacableObject pObj;
	doorPoints.clear();
	for(int i=0;i<game.gLoading.giSessionDecoder.getDiplayObj().size();i++){
		if(((DisplayObjects)game.gLoading.giSessionDecoder.getDiplayObj().get(i)).getType()==0)
		{
			pObj=((DisplayObjects)game.gLoading.giSessionDecoder.getDiplayObj().get(i)).getObj();
			switch (pObj.getEntityGroupIndex()) {
			case 0:
			case 2:
			case 6:
				Point doorPnt=updateDoorPoint(pObj);
				if(doorPnt!=null){
					doorPoints.add(pObj);
					pObj.setDoorPoint(new Point(doorPnt));
				}else{
					pObj.setDoorPoint(null);
				}
				break;
			default:
				break;
			}
		}
	}
}

/**
 * Computes the door cell from the anchor cell and the footprint. The door offset is (0,1), swapped
 * to (1,0) for flipped objects, and door = (row + 1 - (width - dx), column + 1 - (height - dy)).
 * For example, row 10, column 12 and a 2×3 footprint give (9, 11), or (10, 10) when flipped.
 */
public Point updateDoorPoint(PlacableObject pObj){
	int wt=0;
	int ht=0;
	House house;
	Business bussiness;
	TownBuildings twnBuildings;

	int entityGrpIndex=pObj.getEntityGroupIndex();
	switch (entityGrpIndex) {
	
	case 0:
		house=game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());
		wt=house.getWidth();
		ht=house.getHeight();
		break;
	case 2:
		bussiness=game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(),pObj.getEntityItemIndex());
		wt=bussiness.getWidth();
		ht=bussiness.getHeight();
		break;
	case 6:
		twnBuildings=game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(),pObj.getEntityItemIndex());
		wt=twnBuildings.getWidth();
		ht=twnBuildings.getHeight();
		break;
	default:
		break;
	}
	Point serverDoorPnt=new Point(0,1);
	Point defaultDoorPnt=new Point(serverDoorPnt.x,serverDoorPnt.y);
	if(pObj.getFlip()!=0){
		defaultDoorPnt=new Point(serverDoorPnt.y,serverDoorPnt.x);
	}

	int xPnt=(pObj.getRow()+1)-(wt-defaultDoorPnt.x);
	int yPnt=(pObj.getColumn()+1)-(ht-defaultDoorPnt.y);
	// Either coordinate below zero means no door, and null is returned. Otherwise the door is
	// stored on pObj and the caller receives a separate copy.
	if(xPnt>=0 && yPnt>=0){
		Point doorPnt=new Point(xPnt,yPnt);
		pObj.setDoorPoint(doorPnt);
		return new Point(doorPnt);
	}
	return null;
}

/**
 * Re-routes civilians after a building's door changes, for buildings whose object type is not 0.
 * Civilians spawned from it restart at the new door, or at a random source when there is no door,
 * after a random 1-20 delay. Civilians heading into it turn from their current position towards a
 * new destination.
 */
public void updateCivilianDoorPoints(PlacableObject hObj){
	Civilian civi;
	int entityGrpIndex;
	if(hObj.getObjectType()!=0)
	{
		entityGrpIndex=hObj.getEntityGroupIndex();
		switch (entityGrpIndex) {
		case 0:
		case 2:
		case 6:
			for(int i=0;i<game.civilianList.size();i++){
				civi=game.civilianList.get(i).getCivilian();
				if(civi.getSourceHouse()==hObj){
					if(hObj.getDoorPoint()!=null){
						civi.setSource(new Point(hObj.getDoorPoint()));
						civi.setRandomDest();
					}else{
						civi.setRandomSource();
					}
					// The random delay spreads the re-spawned civilians out, so they do not all
					// leave the door at once.
					civi.setSpawnTime(GameUtils.getRandomFromRange(1, 20));
				}
				else if(civi.getDestHouse()==hObj){
					civi.setSource(civi.getCurrentpos());
					civi.setEnteringHouse(false);
					civi.setRandomDest();
				}
			}
			break;
		default:
			break;
		}
	}
}

/**
 * Re-routes the same civilians as updateCivilianDoorPoints, but without the object-type check and
 * without a new spawn delay. The building's own civilians get random sources, and visitors get a
 * new destination.
 */
public void deleteDoorPoint(PlacableObject hObj){
	Civilian civi;
	int entityGrpIndex;
	entityGrpIndex=hObj.getEntityGroupIndex();
	switch (entityGrpIndex) {

	case 0:
	case 2:
	case 6:

		for(int i=0;i<game.civilianList.size();i++){
			civi=game.civilianList.get(i).getCivilian();
			if(civi.getSourceHouse()==hObj){
				civi.setRandomSource();
			}
			else if(civi.getDestHouse()==hObj){
				civi.setSource(civi.getCurrentpos());
				civi.setEnteringHouse(false);
				civi.setRandomDest();
			}
		}
		break;
	default:
		break;
	}
}

/**
 * Returns buildings from doorPoints whose door lies within 20 cells of curPoint on both axes, a
 * square rather than a circle. From (5,5), a door at (24,10) counts and one at (26,10) does not. A
 * point with -1 in either coordinate gets an empty list.
 */
public ArrayList<PlacableObject> getNearByHouses(Point curPoint){
	ArrayList<PlacableObject> nearByHouses=new ArrayList<PlacableObject>();
	Point doorPnt;
	PlacableObject pObj;
	int dist=20;
	for(int i=0;i<doorPoints.size();i++){
		pObj=doorPoints.get(i);
		doorPnt=pObj.getDoorPoint();
		if(curPoint.x!=-1 && curPoint.y!=-1 &&
				(Math.abs(doorPnt.x-curPoint.x))<=dist && (Math.abs(doorPnt.y-curPoint.y))<=dist){
			nearByHouses.add(pObj);
		}
	}
	return nearByHouses;
}

/**
 * Picks a civilian's next target. With enterHouse and more than two nearby doors, it picks a
 * random door other than the current and last points and records its building as the destination
 * house. Otherwise it picks a nearby empty cell and no destination house. The result is null when
 * getEmptyCell finds no cell.
 */
public Point getRandomDest(Civilian civilian,Point currPoint,boolean enterHouse,Point lastPoint){
	byte index;
	int maxMin=(byte)(GameMap.DEFAULT_EXPANSION_CONSTANT-1);
	Point newPoint=new Point(maxMin,maxMin);
	ArrayList<PlacableObject> doorPnts=new ArrayList<PlacableObject>();
	if(enterHouse){
		doorPnts=getNearByHouses(currPoint);
	}
	// Draws repeatedly until the chosen door differs from both currPoint and lastPoint. A civilian
	// passed as null gets no destination house recorded.
	if(doorPnts.size()>2 && enterHouse){
		do
		{
			index=(byte)GameUtils.getRandom(doorPnts.size());
			newPoint.set(doorPnts.get(index).getDoorPoint().x,doorPnts.get(index).getDoorPoint().y);
		}while((newPoint.x==currPoint.x && newPoint.y==currPoint.y) || 
				(newPoint.x==lastPoint.x && newPoint.y==lastPoint.y));
	}
	else{
		// index -1 marks the empty-cell case, so the destination house is cleared below.
		index=-1;
		newPoint=getEmptyCell(currPoint);

	}
	if(civilian!=null){
		if(index==-1)
		{
			civilian.setDestHouse(null);
		}else{
			civilian.setDestHouse(doorPnts.get(index));
		}
	}

	return newPoint;
}

/**
 * Searches a 21×21 window around curPoint, clamped to the current map expansion, from a random
 * starting cell. For example, curPoint (5, 30) on a 40-cell map gives rows 0-15 and columns 20-39.
 * Returns null when the scan finds no empty cell.
 */
private Point getEmptyCell(Point curPoint){
	int row=curPoint.x-10;
	int col=curPoint.y-10;
	int maxRow=curPoint.x+10;
	int maxCol=curPoint.y+10;
	if(row<0){
		row=0;
	}
	if(col<0){
		col=0;
	}
	if(maxRow>(game.screen.map.getCurrentExp()-1)){
		maxRow=game.screen.map.getCurrentExp()-1;
	}
	if(maxCol>(game.screen.map.getCurrentExp()-1)){
		maxCol=game.screen.map.getCurrentExp()-1;
	}
	
	int iniRow=GameUtils.getRandomFromRange(row, maxRow);
	int iniCol=GameUtils.getRandomFromRange(col, maxCol);
	Log.print("iniRow:::::"+(iniRow)+":::iniCol:::"+(iniCol)+":::maxRow:::"+(maxRow)+":::maxCol:::"+(maxCol));
	// scan downward from the far corner on even start rows, upward from the start otherwise
	if(iniRow%2==0){
		// The bounds are exclusive. The even-row scan never checks the start row or column, and
		// the odd-row scan never checks the maximum row or column, so an empty cell there is not
		// found from that start.
		for(int i=maxRow;i>iniRow;i--){
			for(int j=maxCol;j>iniCol;j--){
				if(game.screen.map.isCellEmpty(i, j)){
					return new Point(i, j);
				}
			}
		}
	}else{
		for(int i=iniRow;i<maxRow;i++){
			for(int j=iniCol;j<maxCol;j++){
				if(game.screen.map.isCellEmpty(i, j)){
					return new Point(i, j);
				}
			}
		}
	}
	return null;
}


}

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

/**
 * Draws the object being placed, with its grid footprint and accept button, and updates the health
 * and defenders of placed objects.
 */
public class GamePlacingObjects implements GameConstants, StringConstants
{
	public Game game;
	public GameTouchEvent event;
	
	public XCubeSprite constructionWorker;
	public XCubeAnimation constructionWorkerAnim;
	
	public static boolean renderEntityObject=false;
	
	/**
	 * Screen position of the accept button, rewritten on every render of the placed object.
	 */
	public static int accept_x;
	public static int accept_y;
	
	int anim_start_x;
	int anim_start_y;
	
	CollectionObjects cObj;
	int collection_obj_x;
	int collection_obj_y;
	
	int cursor_width;
	int cursor_height;
	
	public int etempobj_x;
	public int etempobj_y;
	
	public XCubeSprite menuUi;
	public SpriteDecoder menuUiDecoder;

	
	public XCubeAnimation loadingAnim;
	public XCubeAnimation animalAnim;
	
	private boolean harvestMenuEnabled=false;
	public TouchRegion UpgradeTouchRegion;
	public TouchRegion speedUpTouchRegion;
	public TouchRegion cropMenuOption1TouchRegion;
	public TouchRegion cropMenuOption2TouchRegion;
	public TouchRegion cropMenuOption3TouchRegion;
	public TouchRegion newCropTouchRegion;
	
	private int loadingbarWidth;
	private int loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth;
	private int collectionIconHeight;
	private int menuSubItemWidth;
	private int menuSubItemHeight;
	private Rect collectTextArea;
	private Rect collectIconArea;
	
	private XCubeSprite grid;
	private Rect loadingBarTextArea;
	private int healthBarWidth;
	private int healthBarHeight;
	private int zombieHealthBarWidth;
	private int zombieHealthBarHeight;
	
	private int houseHealthBarWidth;
	private int houseHealthBarHeight;
	
	public final byte FILL_COLOR_ID=-1;
	private short MAX_ALPHAVALUE=255;
	
	private final boolean SPEEDUP=true;
	private final boolean COLLECTIONS=true;
	
	
	public XCubeSprite fog;
	
	public static final int TEMP_ROAD=3661;
	
	public int[] previousHarvestCrop;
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
	
	PlacableObject previousObj=null;
	ArrayList<PlacableObject> doorPoints=new ArrayList<>();

	
	public GamePlacingObjects(Game game)
	{
		this.game=game;
		menuUi = new XCubeSprite("menuui",true);
		constructionWorker = new XCubeSprite("characters/constructionworker",true);
		constructionWorkerAnim=new XCubeAnimation(constructionWorker, 1, 0, 0, 0, 0, 24, (byte)0, false,1);
		menuUiDecoder = menuUi.getDecoder();
		loadingAnim=new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)0, false,1);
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
		// Alpha 60 of 255 leaves the map visible under the grid tiles.
		grid.setAlpha((short) 60);
		loadingBarTextArea=menuUiDecoder.getFrameModule(-9, 2);
		
		healthBarWidth=menuUi.getDecoder().getModuleWidth(36);
		healthBarHeight=menuUi.getDecoder().getModuleHeight(36);
		
		zombieHealthBarWidth=menuUi.getDecoder().getModuleWidth(47);
		zombieHealthBarHeight=menuUi.getDecoder().getModuleHeight(47);
		
		houseHealthBarWidth=menuUi.getDecoder().getModuleWidth(50);
		houseHealthBarHeight=menuUi.getDecoder().getModuleHeight(50);
		
		// Ten harvest slots, each starting at -1.
		previousHarvestCrop=new int[10];
		for(int i=0;i<previousHarvestCrop.length;i++) previousHarvestCrop[i]=-1;
	}
	
	public void renderTempObject(SpriteBatch batch)
	{
		if(game.ui.renderTempObject)
		{
			int entityGroup=game.ui.temp_obj.getEntityGroupIndex();
			int entityItem=game.ui.temp_obj.getEntityItemIndex();
			byte flip=game.ui.temp_obj.getFlip();
			int sptHt=game.ui.getEntitySpriteHeight(game.ui.temp_obj.getEntityGroupIndex(), game.ui.temp_obj.getEntityItemIndex());
			game.ui.getEntityElementGridWidth(game.ui.temp_obj);
			int gridWt=game.ui.getEntityElementGridWidth(game.ui.temp_obj);
			int gridHt=game.ui.getEntityElementGridHeight(game.ui.temp_obj);
			int temp_x=game.screen.map.getXY(game.ui.temp_obj.getRow(), game.ui.temp_obj.getColumn()).x;
			int temp_y=game.screen.map.getXY(game.ui.temp_obj.getRow(), game.ui.temp_obj.getColumn()).y;
			// Tiles are 50 by 26 pixels. X moves left half a tile per grid column, e.g. gridWt 2
			// gives 50 px.
			int obj_x=temp_x-gridWt*25;
			// Bottom-aligns the sprite on the anchor tile and moves it 26 px down per row beyond
			// two, e.g. temp_y 300, sptHt 120, gridHt 3 give 206.
			int obj_y=temp_y-sptHt+(gridHt-2)*26;
			cursor_width=50;
			cursor_height=26;
			
			// Road tiles along the pending path are drawn only while the placement is valid.
			if(game.ui.isGrpWithRoad(game.ui.temp_obj.getEntityGroupIndex()) && !game.ui.wrong_move)
			{
				for(int i=0;i<game.ui.temp_obj.getPath().size();i++)
				{
					Point tempRoadLoc=game.screen.map.getXY(game.ui.temp_obj.getPath().get(i));
					// Same tile offset as drawGrid, half a tile left and two tile heights up.
					tempRoadLoc.x-=25;tempRoadLoc.y-=52;
					 game.screen.map.getRoadSprite().drawModule(batch, 2, tempRoadLoc.x, tempRoadLoc.y, 0, 0, 0, (byte)0);
				}
			}
			
			int gridID;
			// Frame 1 marks a valid footprint, frame 2 an invalid one.
			if(game.ui.wrong_move) gridID=2;
			else gridID=1;
				
			int obj_frame=0;
			switch (entityGroup) 
			{
			case 5: // animals
				
				Animals animals=game.gLoading.giDecoder.instance().getAnimalsObj(game.ui.temp_obj.isVisible(),entityItem);
				obj_frame=animals.getSprite().getDecoder().getFrameList().length;
				drawGrid(batch,gridID,game.ui.temp_obj.getRow(),game.ui.temp_obj.getColumn(),gridWt,gridHt,1,true);
				animals.getSprite().drawFrame(batch, obj_frame, obj_x, obj_y, flip, (byte) 0);
					
				break;
			
			case 4: // trees
				
				Trees tree=game.gLoading.giDecoder.instance().getTreesObj(game.ui.temp_obj.isVisible(),entityItem);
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
					// Only a state-2 animation running on the construction worker sprite is reset
					// and detached; any other animation stays attached.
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
					// Towers always take the index one below the frame count, whatever the object
					// type.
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
					// Unlike the other groups, crops pass the construction status to
					// getFrameOnIndex without subtracting one.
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
	
	public void renderTempAcceptObject(SpriteBatch uiBatch)
	{
		if(game.ui.renderTempObject)
		{
			float camZoom=game.screen.camera.zoom;
			// Sprite size is divided by zoom too, so it matches the screen-space position below.
			int sptHt=(int) (game.ui.getEntitySpriteHeight(game.ui.temp_obj.getEntityGroupIndex(), game.ui.temp_obj.getEntityItemIndex())/camZoom);
			int sptWt=(int) (game.ui.getEntitySpriteWidth(game.ui.temp_obj.getEntityGroupIndex(), game.ui.temp_obj.getEntityItemIndex())/camZoom);
			// World to screen: subtract the camera position, then divide by zoom. For example,
			// drawX 500, camera x 300 and zoom 2 give 100.
			int obj_x=(int)((game.ui.temp_obj.getDrawX()-game.screen.camera.position.x)/camZoom);
			int obj_y=(int)((game.ui.temp_obj.getDrawY()-game.screen.camera.position.y)/camZoom);
			int dest_y;
			
			// The lower bound depends on the object type: score frame 53 for type 0, frame 32
			// otherwise.
			if(game.ui.temp_obj.getObjectType()==0)
			{
				dest_y=game.ui.scoreRegions[0].getY()+game.score.getDecoder().getFrameHeight(53);
			}else
			{
				dest_y=game.ui.scoreRegions[0].getY()+game.score.getDecoder().getFrameHeight(32);
			}
			 accept_y=obj_y-menuUiDecoder.getFrameHeight(1);
			 // Centres the button over the sprite, e.g. sprite width 100 and button width 40 give
			 // obj_x+30.
			 accept_x=((sptWt-menuUiDecoder.getFrameWidth(1))>>1)+obj_x;
			// Keeps the button below the score bar. The second clamp runs last, so when the
			// object's bottom is above dest_y the button sits at the object's bottom.
			if(accept_y < dest_y) accept_y=dest_y;
			if(accept_y > obj_y+sptHt) accept_y=obj_y+sptHt;
			menuUi.drawFrame(uiBatch,1, accept_x,  accept_y, (byte) 0);
			
		}
	}
	public void drawGrid(SpriteBatch batch,int gridId,int startRow,int startCol,int width,int height,int range,boolean drawOverBounds)
	{
		// Border frame for the chosen footprint frame (1 gives 3, 2 gives 4); any other gridId
		// leaves it at -1.
		int trans_gridId=-1;
		if(gridId==1)
			trans_gridId=3;
		else if(gridId==2)
			trans_gridId=4;
		
		// Rows run downward from startRow+range through startRow-width-range+1, so width counts
		// rows and height counts columns. For example, start (10,10) with width 2, height 2 and
		// range 1 covers rows and columns 11 down to 8: 16 cells, of which 4 are the footprint and
		// 12 the border.
		for(int row=startRow+range;row>startRow-width-range;row--)
		{
			for(int col=startCol+range;col>startCol-height-range;col--)
			{
				// Unless drawing over bounds, only the in-map border around the object is drawn
				if(!drawOverBounds && (row<0 || row>=game.screen.map.getCurrentExp() || col<0 || col>=game.screen.map.getCurrentExp()
						|| (row<=startRow && col<=startCol && row>startRow-width && col>startCol-height)))
					continue;

				int x=game.screen.map.getXY(row, col).x-25;
				int y=game.screen.map.getXY(row, col).y-52;
				
				// Footprint cells are rows in (startRow-width, startRow] and columns in
				// (startCol-height, startCol]; every other cell is border and takes the
				// translucent frame.
				if(row<=startRow && col<=startCol && row>startRow-width && col>startCol-height)
					grid.drawFrame(batch,gridId,x, y, (byte)0);
				else
					grid.drawFrame(batch, trans_gridId, x, y, (byte)0);
			}
		}
	}
	/**
	 * Runs only while resistance differs from its maximum. Once the disinfect time has run out,
	 * the object is restored to full resistance, its attack state is cleared, and its status is
	 * reset by group.
	 */
	private void checkObjectHealing(PlacableObject pObj)
	{
		if(pObj.getResistance()!=pObj.getMaxResistance())
		{
			long disInfectTime=game.screen.getDisInfectTime(pObj);
			if(disInfectTime<=0)
			{
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setAttackStartTime(0);
				pObj.setZombiAttacked(false);
				// Groups 0 and 6 get status 1 without defenders and 2 with them. Group 2 gets 6
				// without defenders. Other groups keep their status.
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
				// Runs for every group once healing completes.
				pObj.setAnim(null);
			}
		}
	}

	/**
	 * Per-frame update of one display object: zombify its defenders when it falls, then heal it,
	 * then update its defenders.
	 */
	private void update(DisplayObjects dObj)
	{
		PlacableObject pObj=dObj.getObj();
		
		if(pObj.getResistance()<=0)
		{
			// A fallen object turns its defenders into zombies leaving through the exit gate
			for(int i=0;i<pObj.getDefenderCount();i++)
			{
				Zombie defenderZombie=new Zombie((byte) 3, game , game.defence.zombieDefender, 80);
				// Spawns are staggered 3 seconds apart, e.g. three defenders start at 0, 3 and 6
				// seconds.
				defenderZombie.setSpawnTime(i*3.0F);
				// Each zombie walks from the fallen object's road to the path of the road object
				// at index 1.
				ArrayList<Point> path=game.gRoad.getInterNodePath(game.gRoad.getPath(pObj), game.gRoad.roadObjects.get(1).getPath());
				defenderZombie.setExitGate(true);
				defenderZombie.assignPath(path);
				game.gLoading.giSessionDecoder.getDiplayObj().add(new DisplayObjects((byte) 2, defenderZombie));
				game.zombiesList.add(defenderZombie);
				game.defence.isAnyHouseZombified=true;
			}
			// Defenders are cleared only after the loop, because the loop re-reads
			// getDefenderCount on each pass; with the count at zero, later updates of a fallen
			// object spawn no further zombies.
			pObj.setDefendersList(null);
			pObj.setDefenderCount(0);
		}
		checkObjectHealing(dObj.getObj());
		// Defenders update only in defence mode, for type-0 display objects whose group has
		// defenders. A null list ends the update.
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
	
}

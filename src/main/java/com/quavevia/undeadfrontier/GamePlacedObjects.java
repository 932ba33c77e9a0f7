/*
 * Draws every placed map object each frame and runs the per-object status machine behind it. For
 * one display index, renderGameObjects draws the world sprite and renderGameBubbles draws timers,
 * bubbles and loading bars; each skips objects that are off camera or in the inventory and hands
 * the object to a method for its entity group. Statuses advance from elapsed time and from the
 * state of a per-object XCubeAnimation used as a loading bar. A finished bar calls addCollections,
 * which queues CollectionObjects on gameSocial, clears the object's currency bits and sets its
 * next status. Bunker mode swaps a shared template sprite and the draw position through
 * changeToBunker, and the same render call restores both with resetToOriginal. The class also
 * keeps door cells for buildings, spawns civilians when a house finishes, and picks random
 * destinations for them.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.characters.Zombie;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.common.font.Font;
import com.quavevia.common.utils.StringUtils;

public class GamePlacedObjects implements GameConstants,StringConstants {
	
	public GameTouchEvent event;
	public Game game;
	boolean isCompleted;
	public static final int TEMP_ROAD = 3661;
	public  static boolean renderEntityObject;
	private final boolean SPEEDUP= true;
	private final boolean COLLECTIONS= true;
	private final byte ANIM_CONSTRUCTIONWORKER_BACK = 1;
	private final byte ANIM_CONSTRUCTIONWORKER_FRONT = 2;
	private final byte ANIM_CONSTRUCTIONWORKER_RIGHTBACK = 3;
	private final byte ANIM_CONSTRUCTIONWORKER_RIGHTSTRAIGHT = 4;
	private final byte ANIM_CONSTRUCTIONWORKER_RIGHTFRONT = 5;
	private final byte CONSTRUCTIONWORKER_LOOPCOUNT = 20;
	private final byte INITIALCONSTRUCTIONSTEP = 1;
	private final byte CONSTRUCTION_WORKER_RIGHT = 1;
	private final byte CONSTRUCTION_WORKER_BACK = 2;
	private final byte CONSTRUCTION_WORKER_LEFT = 3;
	private final byte CONSTRUCTION_WORKER_FRONT = 4;
	/**
	 * Width and height of menu frame 6. renderCropMenu uses them as the size of each option's
	 * touch region and as the wrap width of option text.
	 */
	private int menuSubItemWidth,menuSubItemHeight;
	/**
	 * Layout rectangles inside collection bubble frame 3, read once from the decoder. Like every
	 * Rect taken from the decoder in this class, left and top are offsets from the frame's origin,
	 * while right and bottom are used as width and height rather than as far edges.
	 */
	private Rect collectTextArea,collectIconArea;
	/**
	 * Tap area (hyperframe 6) and text box of add-defender frame 28. Houses, businesses and group
	 * 6 buildings share this bubble layout.
	 */
	private Rect addDefenderArea,addDefenderTxtRect;
	/**
	 * Text box inside loading bar frame 2, where labels such as "Collecting", "Building" or
	 * "Repairing" are centred.
	 */
	private Rect loadingBarTextArea;
	/**
	 * Pixel sizes of health bar fill modules 47 (zombies) and 50 (buildings). The fill is drawn
	 * clipped to a fraction of these widths.
	 */
	private int zombieHealthBarWidth,zombieHealthBarHeight,houseHealthBarWidth,houseHealthBarHeight;
	/**
	 * Sprites owned by the game and shared by every caller. Alpha and colour set on them carry
	 * over to later draws, so each render path puts them back.
	 */
	private XCubeSprite menuUi,constructionWorker;
	public XCubeAnimation constructionWorkerAnim;
	public SpriteDecoder menuUiDecoder;
	public XCubeAnimation loadingAnim;
	public XCubeAnimation animalAnim;
	/**
	 * Last CollectionObjects built by addCollections. Every one built is also added to the
	 * gameSocial collection queue.
	 */
	CollectionObjects cObj;
	/**
	 * Size of loading bar frame 2. Every progress bar is centred on its object and placed
	 * loadingbarHeight above the object's top.
	 */
	private int loadingbarWidth,loadingbarHeight;
	/**
	 * Fill area of the loading bar, taken from module 36 of frame 2. Progress is drawn as module
	 * 37 clipped to currentFrameIdx * loadingRect.right / frameCount pixels.
	 */
	private Rect loadingRect;
	/**
	 * Size of collection bubble frame 3. Bubbles are centred over the object and sit
	 * collectionIconHeight above its draw y.
	 */
	private int collectionIconWidth,collectionIconHeight;
	/**
	 * Crop item offered by the crop menu's Plant option, or -1 for none. setPreviousCropHarvestID
	 * sets it, and renderCropMenu reads it to choose frame 27 over frame 23.
	 */
	private int prevCropHarvestId=-1;
	int anim_start_x,anim_start_y,collection_obj_x,collection_obj_y;
	/**
	 * Touch regions of bubble buttons, rebuilt while bubbles are drawn. renderTimer nulls
	 * speedUpTouchRegion and UpgradeTouchRegion first, so a null value means that call drew no
	 * such button.
	 */
	public TouchRegion speedUpTouchRegion,newCropTouchRegion,UpgradeTouchRegion;
	/**
	 * Option regions of the crop menu, replaced on each renderCropMenu call. The third region is
	 * assigned only when the Plant option is drawn; otherwise it keeps its earlier value.
	 */
	public TouchRegion cropMenuOption1TouchRegion,cropMenuOption2TouchRegion,cropMenuOption3TouchRegion;
	private boolean harvestMenuEnabled=false;
    /**
     * Full opacity. It is also the total alpha a construction worker animation loses while it
     * plays: MAX_ALPHAVALUE / (frameCount * loopCount) per drawn frame.
     */
    private short MAX_ALPHAVALUE = 255;
    /**
     * Object whose timer bubble renderTimer drew last. When another object's timer is drawn, this
     * one's tapped flag is cleared, so its bubble stops showing.
     */
    PlacableObject previousObj = null;
    /**
     * Layout rectangles of the timer bubble, read from the decoder for the frame in use.
     * timerPrevFrame records that frame, and the defender-group branches of renderTimer read them
     * again only when they are null or the frame has changed.
     */
    private Rect timerLabelArea = null;
    private Rect timerStrArea = null;
    private Rect timerSpeedUpTouch = null;
    private Rect timerSpeedUpTextRect = null;
    private Rect timerCostArea = null;
    private Rect timerRepairRect = null;
    private byte timerPrevFrame = 0;
    /**
     * Placed houses, businesses and group 6 buildings that have a valid door cell.
     * updateValidDoorPoints rebuilds the list and getNearByHouses searches it.
     */
    ArrayList<PlacableObject> doorPoints = new ArrayList<PlacableObject>();
    /**
     * Ten slots of harvested crop item indexes, where -1 marks an empty slot.
     * setPreviousHarvestCrop fills them in order.
     */
    public int[] previousHarvestCrop;

	/**
	 * Caches the shared sprites and reads every bubble, bar, icon and health bar size from the
	 * menu decoder once. All later layout therefore follows the sprite data that is loaded when
	 * this object is built.
	 */
	public GamePlacedObjects(Game game) {
		this.game = game;
		menuUi = game.menuUi;
		constructionWorker=game.constructionWorker;
		constructionWorkerAnim=new XCubeAnimation(constructionWorker,1,0,0,0,0,24,(byte)0,false,1);
		menuUiDecoder = menuUi.getDecoder();
		loadingAnim=new XCubeAnimation (menuUi,1,0,0,0,0,24,(byte)0,false,1);
		loadingbarWidth=menuUiDecoder.getFrameWidth(2);
		loadingbarHeight=menuUiDecoder.getFrameHeight(2);
		// Module 36 of frame 2 gives the area inside the loading bar that progress fills.
		loadingRect=menuUiDecoder.getFrameModule(36, 2);//loading part
		collectionIconWidth=menuUiDecoder.getFrameWidth(3);
		collectionIconHeight=menuUiDecoder.getFrameHeight(3);
		menuSubItemWidth=menuUiDecoder.getFrameWidth(6);
        menuSubItemHeight=menuUiDecoder.getFrameHeight(6);
		
		// Negative ids select module rectangles inside a frame. Here they are the text slot and
		// icon slot of collection bubble frame 3.
		collectTextArea=menuUiDecoder.getFrameModule(-2, 3);
		collectIconArea=menuUiDecoder.getFrameModule(-1, 3);
		addDefenderArea=menuUiDecoder.getHyperFrame(6, 28);
		addDefenderTxtRect=menuUi.getDecoder().getFrameModule(-20,28);	
		loadingBarTextArea=menuUiDecoder.getFrameModule(-9, 2);
		
		// for health bar drawing purpose
		zombieHealthBarWidth=menuUi.getDecoder().getModuleWidth(47);
		zombieHealthBarHeight=menuUi.getDecoder().getModuleHeight(47);
		
		houseHealthBarWidth=menuUi.getDecoder().getModuleWidth(50);
		houseHealthBarHeight=menuUi.getDecoder().getModuleHeight(50);
		// All slots start at -1 so setPreviousHarvestCrop can find the first empty one.
		previousHarvestCrop=new int[10];
		for(int i=0;i<previousHarvestCrop.length;i++){
			previousHarvestCrop[i]=-1;
		}
	}
	
	/**
	 * Heals a damaged object once its disinfect time has run out. getDisInfectTime returns the
	 * time still left; at zero or below, resistance returns to max, the attack state clears, and a
	 * status is picked from the group and the defender count. With defenders the status is 2.
	 * Without defenders, houses and group 6 get 1 and businesses get 6, which are the statuses
	 * whose bubbles offer to add a defender.
	 */
	private void checkObjectHealing(PlacableObject pObj) {

		long diff;
		// An object already at full resistance skips the social lookup.
		if ((pObj.getResistance() != pObj.getMaxResistance())) {
			diff = game.gManager.gameSocial.getDisInfectTime(pObj);
			if (diff <= 0) {
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setAttackStartTime(0L);
				pObj.setZombiAttacked(false);
				if (pObj.getEntityGroupIndex()==0) {
					if(pObj.getDefenderCount() == 0){
						pObj.setObjectStatus((byte) 1);
					}else{
						pObj.setObjectStatus((byte) 2);
					}
				}else if(pObj.getEntityGroupIndex()==2) {
					if(pObj.getDefenderCount() == 0){
						pObj.setObjectStatus((byte) 6);
					}else{
						pObj.setObjectStatus((byte) 2);
					}
				} else if(pObj.getEntityGroupIndex()==6) {
					if(pObj.getDefenderCount() == 0){
						pObj.setObjectStatus((byte) 1);
					}else{
						pObj.setObjectStatus((byte) 2);
					}
				}
				
				// Drops any running bar so the status just chosen starts with a fresh animation.
				pObj.setAnim(null);
			}

		}

	}

	/**
	 * Per-frame bookkeeping for one placed object. renderGameObjects calls it before its null,
	 * inventory and culling checks, so it also runs for objects off screen. It turns defenders
	 * into zombies when resistance is gone, tries healing, and in defence mode steps the
	 * defenders' logic while the window has focus.
	 */
	private void update(DisplayObjects dObj) {
		PlacableObject pObj;
		pObj = dObj.getObj();
		if (pObj.getResistance() <= 0) {
			// Each defender becomes a zombie of type 2. It walks from this object's road path to
			// the path of road object 1 and leaves through the exit gate. Spawn times are 3
			// seconds apart, so three defenders spawn at 0, 3 and 6.
			for (int i = 0; i < pObj.getDefenderCount(); i++) {
				Zombie dZombie = new Zombie((byte) 2, game,game.gManager.gameDefence.zombieDefender, 80, -1);
				dZombie.setSpawnTime((float) (i * 3));
				ArrayList<Point> path = game.gManager.gRoad.getInterNodePath(
						game.gManager.gRoad.getPath(pObj), game.gManager.gRoad.roadObjects.get(1).getPath());
				dZombie.setExitGate(true);
				dZombie.assignPath(path);
				game.gLoading.giSessionDecoder.getDiplayObj().add(new DisplayObjects((byte) 2, dZombie));
				game.zombiesList.add(dZombie);
				game.gManager.gameDefence.isAnyHouseZombified =  true;
			}
			// With the list cleared and the count at zero, the loop above runs no times on later
			// frames, so one zombification spawns its zombies once.
			pObj.setDefendersList(null);
			pObj.setDefenderCount(0);

		}

		checkObjectHealing(dObj.getObj());

		// Defender updates need window focus and defence mode, and they apply only to display
		// objects of type 0 whose group can hold defenders.
		if (UndeadFrontierActivity.getInstance().windowsFocus){
			if(game.gManager.ui.isDefenceMode()){
				if (dObj.getType() == 0 && game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
					Defender[] defenderList = pObj.getDefenderList();
					if (defenderList != null) {
						for (int i = 0; i < defenderList.length; i++) {
							Defender defender = defenderList[i];
							game.gManager.gameDefence.updateDefenders(defender,pObj);
						}
					}
				}
                
            }
        }

	}
	
	// Draws the defence range of a placed object as a filled diamond with grid lines over it.
	public void renderRange(ShapeRenderer sRenderer,int displayIndex){
		float orthoCamX,orthoCamY,orthoCamWidth,orthoCamHeight;
		int midX_L1,midY_L1,midX_L2,midY_L2;
		orthoCamX = game.camera.position.x;
        orthoCamY = game.camera.position.y;
        orthoCamWidth = game.camera.zoom*game.camera.getViewportWidth();
        orthoCamHeight = game.camera.zoom*game.camera.getViewportHeight();
        // Only display objects of type 0 carry a range; any other type draws nothing.
        if (game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getType() == 0) {
			PlacableObject pObj;
			pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getObj();
			if (game.gManager.ui.isDefenceMode() && game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
				// Destroyed objects and inventory items show no range.
				if (pObj.getResistance() > 0 && !pObj.isInInventory()) {
	                // Coarse culling. The camera position is used as one corner of a rectangle of
	                // zoom times the viewport size, and the range is drawn only when the object's
	                // draw box overlaps that rectangle.
	                if	(orthoCamX <= (pObj.getDrawX() +pObj.getWidth()) && 
	            		orthoCamX + orthoCamWidth >= pObj.getDrawX() && 
	            		orthoCamY <= (pObj.getDrawY() + pObj.getHeight()) && 
	            		orthoCamY + orthoCamHeight >= pObj.getDrawY()) {
	                	int h=0;
	                    int w=0;
	                    int bottomX=0;
	                    int bottomY=0;
	                    int topX=0;
	                    int topY=0;
	                    int leftX=0;
	                    int leftY=0;
	                   
					
					// Footprint in grid cells. The diamond covers this footprint widened by
					// getRange cells on every side.
					w=game.gManager.ui.getEntityElementGridWidth(pObj);
	                h=game.gManager.ui.getEntityElementGridHeight(pObj);
	                
	                // The four corners come from grid corners of the widened footprint. The top
	                // uses row plus range and column plus range; the bottom subtracts both
	                // footprint and range; left and right use the mixed pairs. Each corner's y is
	                // raised by 52 pixels.
	                topX=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()+pObj.getRange()).x;
	                topY=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()+pObj.getRange()).y-52;
	                
	                bottomX=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).x;
	                bottomY=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).y-52;
	                
	                leftX=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()+pObj.getRange()).x;
	                leftY=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()+pObj.getRange()).y-52;
	                
	                int rightX=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).x;
	                int rightY=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).y-52;
	                
					// Two filled triangles that share the top-to-bottom diagonal make up the whole
					// diamond.
					sRenderer.begin(ShapeType.Filled);
					sRenderer.setColor(0.6784314f, 1f, 0.18431373f, 1);

					sRenderer.triangle(topX, topY, bottomX,bottomY, leftX, leftY);
					sRenderer.triangle(topX, topY, bottomX,bottomY, rightX, rightY);

					sRenderer.end();
					sRenderer.begin(ShapeType.Line);
					sRenderer.setColor(255, 0, 0, 1);
					// One line per cell boundary along this axis, (range << 1) + w + 1 lines, each
					// moved 25 pixels across and 13 pixels vertically per cell. With range 2 and w
					// 3 that is eight lines, i from 0 to 7.
					for (int i = 0; i <= (pObj.getRange() << 1) + w; i++) {

						midX_L1= bottomX+(i * 25);
						midY_L1= bottomY- (i * 13);
						midX_L2 = leftX + (i * 25);
						midY_L2 = leftY +- (i * 13);

						sRenderer.line(midX_L1, midY_L1, midX_L2, midY_L2);
					}
					

					// Lines along the other axis, (range << 1) + h + 1 of them, stepped from the
					// top corner and the left corner.
					for (int i = 0; i <= (pObj.getRange() << 1) + h; i++) {

						midX_L1= topX+(i * 25);
						midY_L1= topY+ (i * 13);

						midX_L2 = leftX + (i * 25);
						midY_L2 = leftY + (i * 13);
						sRenderer.line(midX_L1, midY_L1, midX_L2, midY_L2);
					}
					sRenderer.end();
					return;
				}
			}
		}
	}
	}

	/**
	 * Draws zombie display objects (type 2) in snapshot or defence UI only. A health bar is added
	 * for zombies that are alive, visible and not of type 2, the type that update spawns from lost
	 * defenders.
	 */
	public void renderZombies(SpriteBatch batch, int displayIndex) {
		if ((game.gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT||game.gManager.ui
				.isDefenceMode())
				&& game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getType() == 2)
		{

			Zombie zombie = game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getZombie();
			XCubeAnimation zAnim = zombie.getAnimObject();

			if (zAnim != null) {
				zombie.render(batch);
				if(zombie.isAlive()&&zombie.getVisibilty()&&zombie.getZombieType()!=2){
					// The bar is centred on the zombie and sits directly above its draw y.
					int x=zombie.getCenterX()-zombieHealthBarWidth/2;
					int y=zombie.getDrawY()-zombieHealthBarHeight;
					// Fill width is proportional to health: 30 of 60 health on a 40 pixel bar
					// gives 20 pixels. Background module 48 is drawn whole, and the fill is inset
					// by one pixel.
					int healthbarWidth=(zombie.getHealth()*zombieHealthBarWidth)/zombie.getMaxHealth();
					menuUi.drawModule(batch,48,x,y,0,0,0,(byte)0);
					menuUi.drawModule(batch,47,x+1,y+1,0f,0f,healthbarWidth,zombieHealthBarHeight,0);
					// Special zombies also get module 23, centred horizontally and placed above
					// the bar.
					if(zombie.isSpecialZombie()){
						int x1=zombie.getCenterX()-(menuUi.getDecoder().getModuleWidth(23)>>1);
						int y1=y-menuUi.getDecoder().getModuleHeight(23);
						menuUi.drawModule(batch,23,x1, y1,0,0,0,(byte)0);
					}
				}
			}
		}
	}

	public void renderCivilians(SpriteBatch batch,int displayIndex) {

		
		// Civilians are drawn only outside defence mode and in game state 6. The UI must be the
		// normal game UI, or a snapshot that was not entered from defence.
		boolean civiLiveState =!game.gManager.ui.isDefenceMode() && ((game.getState() == 6)
				&& ((game.gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT &&game.gManager.ui.getLastGameState() != GameUI.UI_STATE_DEFENCE)||(game.gManager.ui.getUiState()==GameUI.UI_STATE_GAME)));			
									
		
		if (civiLiveState) {

			if (game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getType() == 1) {
				Civilian civi = game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getCivilian();

				// A civilian with no sprite for its character type, or no animation object yet, is
				// skipped this frame.
				if (civi.getSprite(civi.getCharacterType()) != null) {

					XCubeAnimation cAnim = civi.getAnimObject();
					if (cAnim == null) {
						return;
					}
					civi.render(batch);

				}
			}
		}

	}
	
	/**
	 * First pass for one display index: draws the world sprite of a placed object through its
	 * group's renderer. The font scale set here applies to all text the group renderers draw, and
	 * every exit path resets it.
	 */
	public void renderGameObjects(SpriteBatch batch,int displayIndex) {
		game.fontJPDBrownOutline_23.scale(0.73913043478f);
		// Objects and Houses
		if (game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getType() == 0) {
			// Runs before the null, inventory and visibility checks, so zombification and healing
			// go on for every placed object each frame.
			update(game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex));
			PlacableObject pObj;
			float orthoCamX,orthoCamY,orthoCamWidth,orthoCamHeight;
			orthoCamX = game.camera.position.x;
	        orthoCamY = game.camera.position.y;
	        orthoCamWidth = game.camera.zoom*game.camera.getViewportWidth();
	        orthoCamHeight = game.camera.zoom*game.camera.getViewportHeight();
	        
			pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getObj();
			// Null objects, objects of object type 1 and inventory items are not drawn.
			if(pObj==null||(pObj.getObjectType()==1)||pObj.isInInventory()){
				game.fontJPDBrownOutline_23.reset();
				return;
			}
			int sptHt = game.gManager.ui.getEntitySpriteHeight(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt  = game.gManager.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(),pObj.getEntityItemIndex());
			// Culls against the camera rectangle using the item's sprite size in world
			// coordinates.
			if (!(pObj.getDrawX() + SptWt >= orthoCamX && 
					pObj.getDrawX() <= orthoCamX + orthoCamWidth && 
					pObj.getDrawY() + sptHt >= orthoCamY
					 && pObj.getDrawY() <= orthoCamY + orthoCamHeight))
				 {
				game.fontJPDBrownOutline_23.reset();
				return;
			}
				
			
				int entityGroup=pObj.getEntityGroupIndex();
				// A group with no case here is not drawn.
				switch(entityGroup){
				case 0:
					renderHouse(batch,pObj);
					break;
		    	case 12:
		    		renderTowers(batch, pObj);
		    		break;
		    	case 5:
		    		renderAnimals(batch, pObj);
		    		break;
		    	case 1:
		    		renderDecors(batch, pObj);
		    		break;
		    	case 3:
		    		renderCrops(batch, pObj);
		    		break;
		    	case 2:
		    		renderBusiness(batch, pObj);
		    		break;
		    	case 4:
		    		renderTrees(batch, pObj);
		    		break;
		    	case 6:
		    		renderCommunityBuildings(batch, pObj);
		    		break;
				}
			
		}
			game.fontJPDBrownOutline_23.reset();
		
	}

	/**
	 * Second pass for one display index. It draws bubbles, timers and progress bars, and advances
	 * the statuses that depend on them. The culling matches renderGameObjects; each group method
	 * converts to camera-relative coordinates itself. Decor (group 1) has no case here, so it gets
	 * no bubble.
	 */
	public void renderGameBubbles(SpriteBatch batch, int displayIndex) {
		
		game.fontJPDBrownOutline_23.scale(0.73913043478f);
		if (game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getType() == 0) {
			PlacableObject pObj;
			pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex).getObj();
			if (pObj == null||(pObj.getObjectType()==1)||pObj.isInInventory()) {
				game.fontJPDBrownOutline_23.reset();
				return;
			}
			float orthoCamX,orthoCamY,orthoCamWidth,orthoCamHeight;
			orthoCamX = game.camera.position.x;
	        orthoCamY = game.camera.position.y;
	        orthoCamWidth = game.camera.zoom*game.camera.getViewportWidth();
	        orthoCamHeight = game.camera.zoom*game.camera.getViewportHeight();
			int sptHt = game.gManager.ui.getEntitySpriteHeight(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt  = game.gManager.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(),pObj.getEntityItemIndex());
			if (!(pObj.getDrawX() + SptWt >= orthoCamX
					&& pObj.getDrawX() <= orthoCamX + orthoCamWidth
					&& pObj.getDrawY() + sptHt >= orthoCamY && pObj.getDrawY() <= orthoCamY
					+ orthoCamHeight)) {
				game.fontJPDBrownOutline_23.reset();
				return;
			}
				int entityGroup=pObj.getEntityGroupIndex();
				switch(entityGroup){
				case 0:
					renderHouseBubbles(batch,pObj);
					break;
		    	case 12:
		    		renderTowersBubbles(batch, pObj);
		    		break;
		    	case 5:
		    		renderAnimalsBubbles(batch, pObj);
		    		break;
		    	case 3:
		    		renderCropsBubbles(batch, pObj);
		    		break;
		    	case 4:
		    		renderTreesBubbles(batch, pObj);
		    		break;
		    	case 2:
		    		renderBusinessBubbles(batch, pObj);
		    		break;
		    	case 6:
		    		renderCommunityBuildingsBubbles(batch, pObj);
		    		break;
				}
		}
			game.fontJPDBrownOutline_23.reset();
		
	}

	

	
	/**
	 * Draws one placed house and advances its state: construction by elapsed time, the completion
	 * reward, the income wait and the collect bubble. The sprite belongs to the item's House
	 * template, which every placed house of that item shares. For that reason tint, hyper anims
	 * and any bunker swap are reset at the end, before the next object uses the sprite.
	 */
	private void renderHouse(SpriteBatch batch, PlacableObject pObj){
		int obj_x=pObj.getDrawX();
		int obj_y=pObj.getDrawY();
		byte flip=pObj.getFlip();
		int frameId;
		boolean updated=false;
		// Template lookup by visibility flag and item index.
		House house=game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());

		// The first defence-mode frame of a house without a defender list creates its defenders.
		// updated records that this call created them.
		if(game.gManager.ui.isDefenceMode() && pObj.getDefenderList()==null){
			game.gManager.gameDefence.addDefenders(pObj);
			updated=true;
		}
		// In bunker mode the template sprite is swapped and the draw position moved, so the
		// position is read again after the swap.
		if(isInBunkerMode(pObj)){
			frameId=changeToBunker(pObj);
			obj_x=pObj.getDrawX();
			obj_y=pObj.getDrawY();
		}else{
			// Construction stage s selects frame s - 1. A finished house is at stage steps + 1 and
			// shows its last stage frame. Hyper anims sit on this shared frame, which is why the
			// next line clears those left by the previous house.
			frameId=game.gManager.ui.getFrameOnIndex(
					house.getSprite(),pObj.getConstructionStatus()-1, 0);
		}
		
		//----------reset hyper anims
		house.getSprite().clearAllHyperAnim(frameId);
		
		//--------- if defence mode attach defender anims and render.
		if(game.gManager.ui.isDefenceMode() && 
				house.getSprite().getHyperAnimCount(frameId)!=0 && updated){
			// Runs only on the frame that created the defenders, and only when the frame has
			// hyper-anim anchor points. Each defender's current animation is attached and the
			// house frame is drawn with it.
			Defender[] defenderList=pObj.getDefenderList();
			if(defenderList!=null && pObj.getResistance()>0){
				for(int i=0;i<defenderList.length;++i){
					Defender defender=defenderList[i];
					house.getSprite().setHyperAnim(defender
							.getCurrAnim(), frameId);
					if(pObj.getObjectStatus()!=0){
						house.getSprite().drawFrame(batch,frameId,obj_x,obj_y, flip,(byte) 0);
					}
				}
			}
		}
		
		// In defence mode, or in a snapshot entered from defence, each frame attaches the
		// defenders' animations. Once construction is past its last step, a health bar is also
		// drawn.
		if( game.gManager.ui.isDefenceMode()
				|| (game.gManager.ui.getUiState()==GameUI.UI_STATE_SNAPSHOT
				&& game.gManager.ui.getLastGameState()==GameUI.UI_STATE_DEFENCE)){
			Defender[] defenderList=pObj.getDefenderList();
			
			// setting defender anims
			if(defenderList!=null && pObj.getResistance()>0){
				for(int i=0;i<defenderList.length;++i){
					Defender defender=defenderList[i];
					house.getSprite().setHyperAnim(defender
							.getCurrAnim(), frameId);
				}
			}
			
			if(pObj.getConstructionStatus()>house.getConstructionSteps()){
				int healthBarX=pObj.getDrawX()+pObj.getWidth()/2-houseHealthBarWidth/2;
				int healthBarY=pObj.getDrawY()-houseHealthBarHeight;
				// Fill width is proportional to resistance: 50 of 200 on a 60 pixel bar gives 15
				// pixels.
				int currHealthWidth=pObj.getResistance()*houseHealthBarWidth/pObj.getMaxResistance();
				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0,0,0,(byte)0);
				menuUi.drawModule(batch, 50, healthBarX,healthBarY,(float)0, (float)0, currHealthWidth,
						houseHealthBarHeight,0);

			}
		}

		// darken the house as its resistance drops
		if(pObj.getResistance()<GameUtils.
			getPercentage(80, pObj.getMaxResistance()) && 
			pObj.getResistance()>GameUtils.
			getPercentage(40, pObj.getMaxResistance())){
			// The tint has four bands. Below 80 percent of max but above 40 percent, the grey is
			// about 0.706, the same as for businesses and group 6 buildings. Lower bands follow at
			// 40, 20 and 0 percent. At or above 80 percent no tint is set, so the sprite keeps the
			// white it was reset to.
			house.getSprite().setColor(1-0.294117647f,1-0.294117647f,1-0.294117647f);
		}else if(pObj.getResistance()<=GameUtils.
			getPercentage(40, pObj.getMaxResistance()) && 
			pObj.getResistance()>GameUtils.
			getPercentage(20, pObj.getMaxResistance())){
			house.getSprite().setColor(1-0.41960784f,1-0.41960784f,1-0.41960784f);
		}else if(pObj.getResistance()<=GameUtils.
			getPercentage(20, pObj.getMaxResistance()) && 
			pObj.getResistance()>GameUtils.
			getPercentage(0, pObj.getMaxResistance())){
			house.getSprite().setColor(0.41960785f,0.41960785f,0.41960785f);
		}else if(pObj.getResistance()<=0){
			house.getSprite().setColor(1-0.709803922f,1-0.709803922f,1-0.709803922f);
		}
			
		// Status 0 is drawn inside the switch, which orders the building and the worker animation
		// itself.
		if(pObj.getObjectStatus()!=0){
			house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
		}
		// The tap area starts as the whole sprite; ready statuses narrow it to the bubble.
		setObjTappingArea(pObj,obj_x,obj_y,
				pObj.getWidth(),pObj.getHeight());

		switch (pObj.getObjectStatus()) {

		case 0://Being constructed
			// The house is still building while its stage is at most the step count. Once the
			// stage passes the step count, the next frame takes the completion branch.
			if(pObj.getConstructionStatus()<=house.getConstructionSteps()){
				// A construction worker appears during the first 51 milliseconds of each 10 second
				// window since construction began, if none is active. An elapsed time of 20030 ms
				// leaves 30 and triggers; 20080 ms leaves 80 and does not. If no frame lands in
				// that window, that cycle has no worker.
				if(!game.gManager.ui.isDefenceMode() && 
						(game.getCurrentTimeInMills()-
						pObj.getConstructionTimer())%10000>=0
						&&(game.getCurrentTimeInMills()-
						pObj.getConstructionTimer())%10000<=50
						&&pObj.getAnim()==null){
					game.sound.playSound(18);
					int wt=house.getWidth();
					int ht=house.getHeight();
				  	setConstructionWorker(pObj,wt,ht);
				}
				
				if(!game.gManager.ui.isDefenceMode() && 
						pObj.getAnim()!=null){
					// Draw order decides who is in front. For worker directions 1 and 2, or at
					// stage 1, the building is drawn first and the worker covers it. For
					// directions 3 and 4 the building is drawn after the worker.
					if(pObj.getConstructionWorkerDirection()==1||
					   pObj.getConstructionWorkerDirection()==2||
					   pObj.getConstructionStatus()==1){
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
					}
					// The worker fades by MAX_ALPHAVALUE / (frameCount * loopCount) each frame.
					// With 6 frames and 20 loops that is 255 / 120 = 2, so it fades out over about
					// 127 frames.
					short alpha=(short)(pObj.getConstructonWorkerAlpha()-MAX_ALPHAVALUE/	
							(pObj.getAnim().getFrameCount()*pObj.getAnim().getLoopCount()));
					if(alpha>0){
						constructionWorker.setAlpha(alpha);
						pObj.setConstructonWorkerAlpha(alpha);
						pObj.getAnim().drawAnim(batch);
						if(pObj.getConstructionStatus()!=1){
							if(pObj.getConstructionWorkerDirection()==3 || 
									   pObj.getConstructionWorkerDirection()==4){
								house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
							}
						}
					}else{
						// Fully faded: the building is drawn, the worker is stopped and dropped,
						// and the 10 second trigger can place it on the next side.
						house.getSprite().drawFrame(batch, frameId, obj_x, obj_y,flip, (byte)0);
						pObj.getAnim().setAnimationState((byte) 0);
						pObj.resetSound();
						pObj.setAnim(null);
					}
					// The worker sprite is shared, so its alpha returns to full for the next
					// object.
					constructionWorker.setAlpha(MAX_ALPHAVALUE);
				}else{
					house.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip,(byte)0);
				}
				//setting building stage based on time
				long timeTakenToConstructBlding=game.getCurrentTimeInMills()-
						pObj.getConstructionTimer();
				// The stage follows elapsed time. Each step lasts the building duration in minutes
				// divided by the step count, converted to milliseconds. With 6 minutes and 3 steps
				// each step is 120000 ms, so 250000 ms elapsed gives stage 3.
				long eachStepTime=(long)((house.getBuildingDuration()/(float)
						house.getConstructionSteps())*60000.0f);
				// Integer division plus one gives the stage, which is capped at steps + 1. In the
				// example above, anything past 360000 ms stays at 4.
				pObj.constructionStatus=(int)(timeTakenToConstructBlding/eachStepTime)+1;
				if(pObj.constructionStatus>house.getConstructionSteps()){
					pObj.constructionStatus=house.getConstructionSteps()+1;
				}
				pObj.setConstructionStatus(pObj.constructionStatus);
			}else{
				// Completion. The status becomes 1 before addCollections runs, and addCollections
				// leaves a house at status 1 unchanged. The house therefore waits at the
				// add-defender bubble rather than starting an income timer.
				pObj.setAnim(null);
				pObj.setObjectStatus((byte) 1);
				// addIncome with row 2 marks which currencies the build reward pays, and
				// addCollections queues them.
				addIncome(house.getValueArray(game.gManager.ui.
						getCurrentLevel()),(byte) 2, pObj);
				addCollections(pObj, house.getValueArray(
						game.gManager.ui.getCurrentLevel()));
				
				game.sound.playSound(0);
				addPopulation(pObj);
				
				// When a house finishes during game state 5, tutorial step 5 advances to 6.
				if(game.getState()==5 &&
					game.gManager.tutorial.getState()==5){
					game.gManager.tutorial.setState(6);
				}
				String code=game.gLoading.giDecoder.getObjectCode(pObj.
						getEntityGroupIndex(), pObj.getEntityItemIndex(),pObj.isVisible());
				game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
			}
			break;
		case 2://Income being generated here
			// Income is ready getCollectionTime minutes after getTimer. The move to status 3 needs
			// game mode and a house that is not zombified.
			if((game.getCurrentTimeInMills()-
					pObj.getTimer())>=house. getCollectionTime()*60000){
				if(game.gManager.ui.isGameMode() && !pObj.isZombified()){
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 3);
				}
			}
			// While a decor whose range covers this house is being placed, the decor's bonus
			// percentage is shown instead of a timer.
			if(!pObj.isObjectTapped()&& 
					game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject&&
					game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj)){
				renderDecorIcon(batch, pObj, pObj.getWidth()/2+obj_x-collectionIconWidth/2, 
						obj_y-collectionIconHeight);
			}
			break;
			
		case 3:
			// The ready bubble needs no open tap, game or temp placement mode, and full
			// resistance.
			if(!pObj.isObjectTapped() && (game.gManager.ui.isGameMode() ||
					game.gManager.ui.isPlaceTempObj()) && 
					pObj.getResistance()==pObj.getMaxResistance()){
				if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject&&
						game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj)){
					renderDecorIcon(batch, pObj, pObj.getWidth()/2+obj_x-collectionIconWidth/2, 
							obj_y-collectionIconHeight);
				}else if(pObj.getCollectionIcon()==-1){
					// An icon of -1 means none is chosen yet. addIncome with row 6 picks one from
					// the value array, and the bubble shows on the next frame.
					addIncome(house.getValueArray(
							game.gManager.ui.getCurrentLevel()),(byte) 6, pObj);
				}else if(!game.gManager.ui.isPlaceTempObj()){
					pObj.setAnim(null);
					// The tap area shrinks to the bubble, so only the bubble collects.
					setObjTappingArea(pObj,pObj.getWidth()/2+obj_x-collectionIconWidth/2, 
							obj_y-collectionIconHeight,collectionIconWidth,collectionIconHeight);
					menuUi.drawFrame(batch, 3, pObj.getWidth()/2
							+obj_x-collectionIconWidth/2, obj_y-collectionIconHeight, (byte)0);
					
					// The word is centred on the bubble by starting (textWidth - iconWidth) / 2
					// left of it. A 60 pixel word over a 40 pixel bubble starts 10 pixels to its
					// left.
					int strX=pObj.getWidth()/2
							+obj_x-collectionIconWidth/2-
							(game.fontJPDBrownOutline_23.getWidth("Collect")-collectionIconWidth)/2;
					game.fontJPDBrownOutline_23.draw(batch, "Collect",
							strX, collectTextArea.top+obj_y-collectionIconHeight);
					// The icon is centred in the bubble's icon slot using the module's own size.
					int iconX=pObj.getWidth()/2+obj_x-collectionIconWidth/2+
							collectIconArea.left+(collectIconArea.right-
							menuUiDecoder.getModuleWidth(pObj.getCollectionIcon()))/2;
					int iconY=obj_y-collectionIconHeight+
							collectIconArea.top+(collectIconArea.bottom-
							menuUiDecoder.getModuleHeight(pObj.getCollectionIcon()))/2;
					menuUi.drawModule(batch, pObj.getCollectionIcon(), iconX,iconY,0, 0, 0,(byte) 0);
				}
			}
			break;
		}


		
		// Resets the template's colour and sprite for the next placed object of this item.
		house.getSprite().setColor(1,1,1);
		house.setSprite(house.getOriginalSprite());
		if(isInBunkerMode(pObj)){
			resetToOriginal(pObj);
		}
	}
	/**
	 * Draws a house's bubble in camera-relative coordinates: world position minus camera position,
	 * divided by zoom. It also advances the statuses that end with a loading bar: collection,
	 * build speed-up and repair.
	 */
	private void renderHouseBubbles(SpriteBatch batch,PlacableObject pObj){
		float camZoom=game.camera.zoom;
		House house=game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(),pObj.getEntityItemIndex());
		int frameId=game.gManager.ui.getFrameOnIndex(
				house.getSprite(),pObj.getConstructionStatus()-1, 0);
		// Sizes are taken from the normal stage frame even in bunker mode; only the position is
		// read again from the bunker.
		int sptHt=(int) (house.getSprite().getDecoder().getFrameHeight(frameId)/camZoom);
		int sptWt=(int) (house.getSprite().getDecoder().getFrameWidth(frameId)/camZoom);
		int obj_x=(int) ((pObj.getDrawX()-game.camera.position.x)/camZoom);
		int obj_y=(int) ((pObj.getDrawY()-game.camera.position.y)/camZoom);
		if(isInBunkerMode(pObj)){
			changeToBunker(pObj);
			obj_x=(int) ((pObj.getDrawX()-game.camera.position.x)/camZoom);
			obj_y=(int) ((pObj.getDrawY()-game.camera.position.y)/camZoom);
		}
		switch (pObj.getObjectStatus()) {
		case 0://object being constructed
			// In game state 5 a touch of type 1 does not close the timer; in any other state it
			// clears the tap.
			if(pObj.isObjectTapped()){
				if(GameTouchEvent.isTouched((byte) 1) && game.getState() !=5){
					if(game.getState() !=5){
						pObj.setObjectTapped(false);
					}
				}else{
					// Time left is the full building duration in milliseconds minus elapsed time.
					// The speed-up cost is getValue(level, 1, 2).
					long remainingTime=(house.getBuildingDuration()*60000-
							(game.getCurrentTimeInMills()-pObj.getConstructionTimer()));
					renderTimer(batch,remainingTime,pObj,obj_x,obj_y,sptWt,sptHt,house.getLabel(),
							"Builds in ~",true,house.getValue(game.gManager.ui.
									getCurrentLevel(),1,2));
				}
			}
			break;
		case 1://add defender bubble
			{
				// Add-defender frame 28, centred over the house.
				int frameX=sptWt/2+obj_x-menuUiDecoder.getFrameWidth(28)/2;
				int frameY=obj_y-menuUiDecoder
						.getFrameHeight(28);
				int frame=28;
				int costType=17;
			
				menuUi.drawFrame(batch, frame, frameX, frameY, (byte) 0);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				game.fontTrebuchetBold_14.drawWrapped(batch, STR_UPGRADE_TEXT[0], 
						addDefenderTxtRect.left+frameX, addDefenderTxtRect.top+frameY,
						addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
				int val=house.getDefaultDefenderCost();
				int n=menuUiDecoder.getModuleWidth(costType);
				
				String costString=new StringBuilder().append(val).toString();
				// The cost text and coin module 17 are centred as one block. With a 120 pixel
				// frame, 30 pixel text and a 20 pixel coin, posx is 35: the coin is drawn at 35
				// and the text right after it.
				int posx=(menuUiDecoder.getFrameWidth(28)-
						(game.fontTrebuchetBold_14.getWidth(costString)+n))>>1;
				game.fontTrebuchetBold_14.draw(batch, costString, frameX+posx+ n,
						addDefenderTxtRect.top+frameY+addDefenderTxtRect.bottom);
				// The coin is raised by a quarter of the font height so it lines up with the text.
				menuUi.drawModule(batch, costType,frameX+posx,
						addDefenderTxtRect.top+frameY+addDefenderTxtRect.bottom
						-(game.fontTrebuchetBold_14.getFontHeight()>>2),0,0, 0, (byte) 0);
				game.fontTrebuchetBold_14.reset();
				// The tap area becomes the hyperframe 6 button of the bubble.
				setObjTappingArea(pObj, frameX+addDefenderArea.left, frameY+addDefenderArea.top, 
						addDefenderArea.right, addDefenderArea.bottom);
			}
			break;
		case 2://Collections being made here
			if(pObj.isObjectTapped()){
				if(!GameTouchEvent.isTouched((byte) 1)){
					// Countdown to income, measured from getTimer.
					long remainingTime=(house. getCollectionTime()*60000-
						(game.getCurrentTimeInMills()-pObj.getTimer()));
					renderTimer(batch,remainingTime,pObj,obj_x,obj_y,sptWt,sptHt,
							house.getLabel(),"Collect in ~",false,-1);
				}else{
					pObj.setObjectTapped(false);
				}
			}
			break;
			
		case 3:
			if(pObj.isObjectTapped()){
				// In defence mode a ready house only shows its timer; collecting happens outside
				// defence.
				if(game.gManager.ui.isDefenceMode() ){
					if(!GameTouchEvent.isTouched((byte) 1)){
						long remainingTime=(house.getCollectionTime()*60000-
								(game.getCurrentTimeInMills()-pObj.getTimer()));
						renderTimer(batch,remainingTime,pObj,obj_x,obj_y,sptWt,sptHt,
								house.getLabel(),"Collect in ~",false,-1);
					}else{
						pObj.setObjectTapped(false);
					}
				}else if(!pObj.isZombified() ){
					// Collect bar: animation 1 of the menu sprite, created on first use and played
					// once.
					if(pObj.getAnim()==null){
						pObj.setAnim(new XCubeAnimation(menuUi,
								1,0,0,0,0,24,(byte) 0, false, 1));
					}
					pObj.getAnim().setPosX(sptWt/2+obj_x-loadingbarWidth/2);
					pObj.getAnim().setPosY(obj_y-loadingbarHeight);
					pObj.getAnim().drawAnim(batch);
					
					// State 2 means the bar is playing. The fill grows with the frame index: frame
					// 6 of 12 on an 80 pixel bar gives 40 pixels.
					if(pObj.getAnim().getAnimationState()==2){
						menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+
								loadingRect.left, pObj.getAnim().getPosY()+loadingRect.top,(float)0, (float)0, 
								pObj.getAnim().getCurrentFrameIdx()*
								loadingRect.right/pObj.getAnim().getFrameCount(),
								loadingRect.bottom,0);
						game.fontJPDBrownOutline_23.drawWrapped(batch,"Collecting", 
								loadingBarTextArea.left+obj_x+sptWt/2-
								loadingbarWidth/2,loadingBarTextArea.top+obj_y-loadingbarHeight,
								loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
					}
					// State 0 after playing means the bar is done. The tap clears, and
					// addCollections queues the income and restarts the timer.
					if(pObj.getAnim().getAnimationState()==0){
						pObj.setObjectTapped(false);
						pObj.setAnim(null);
						addCollections(pObj, house.getValueArray(
								game.gManager.ui.getCurrentLevel()));
					}
				}else{
					// A zombified house shows a timer with no time left instead of collecting.
					if(!GameTouchEvent.isTouched((byte) 1)){
						long remainingTime=0;
						renderTimer(batch,remainingTime,pObj,obj_x,obj_y,
								sptWt,sptHt,house.getLabel(),"Collect in ~",false,-1);
					}else{
						pObj.setObjectTapped(false);
					}
				}
			}
			break;
			
		//building progress bar
		case 4:
			// Status 4 runs the build speed-up bar (animation 2) whether or not the house is
			// tapped.
			if(pObj.getAnim()==null){
				pObj.setAnim(new XCubeAnimation(menuUi,
						2,0,0,0,0,24,(byte) 0, false, 1));
			}
			pObj.getAnim().setPosX(sptWt/2+obj_x-loadingbarWidth/2);
			pObj.getAnim().setPosY(obj_y-loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if(pObj.getAnim().getAnimationState()==2){
				menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+
						loadingRect.left,pObj.getAnim().getPosY()+loadingRect.top,(float)0, (float)0, 
						pObj.getAnim().getCurrentFrameIdx()*
						loadingRect.right/pObj.getAnim().getFrameCount(),
						loadingRect.bottom,0);
				game.fontJPDBrownOutline_23.drawWrapped(batch,"Building", 
						loadingBarTextArea.left+obj_x+sptWt/2-
						loadingbarWidth/2,loadingBarTextArea.top+obj_y-loadingbarHeight,
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			// Speed-up moves through stages. Whenever the bar's frame index is a nonzero multiple
			// of the stored value, the stage goes up by one and the value doubles. Starting from
			// 2, stages advance at frames 2, 4, 8 and so on, while the stage is below steps + 1.
			if(pObj.getSpeedUpConstruction()!=0 && 
				pObj.getSpeedUpConstruction()!=-1){
				if(pObj.getConstructionStatus()<house.getConstructionSteps()+1){
					if(pObj.getAnim()!=null){
						if((pObj.getAnim().getCurrentFrameIdx())!=0 &&
							(pObj.getAnim().getCurrentFrameIdx())
							%pObj.getSpeedUpConstruction()==0){
							pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction()<<1);
							pObj.setConstructionStatus(pObj.getConstructionStatus()+1);
						}
					}
				}
			}

			// When the bar ends, the stage jumps to steps + 1 and the status returns to 0, so
			// renderHouse runs its completion branch on the next frame.
			if(pObj.getAnim().getAnimationState()==0){
				
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(house.getConstructionSteps()+1);
				pObj.setObjectStatus((byte) 0);
			}
			break;
			
		//ui repair state
		case 5:

			if(pObj.getAnim()==null){
				pObj.setAnim(new XCubeAnimation(menuUi,
					2,0,0,0,0,24,(byte) 0, false, 1));
			}
			pObj.getAnim().setPosX(sptWt/2+obj_x-loadingbarWidth/2);
			pObj.getAnim().setPosY(obj_y-loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if(pObj.getAnim().getAnimationState()==2){
				menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()+
						loadingRect.left,pObj.getAnim().getPosY()+loadingRect.top,(float)0, (float)0, 
						pObj.getAnim().getCurrentFrameIdx()*
						loadingRect.right/pObj.getAnim().getFrameCount(),
						loadingRect.bottom,0);
				game.fontJPDBrownOutline_23.drawWrapped(batch,"Repairing", 
						loadingBarTextArea.left+obj_x+sptWt/2-loadingbarWidth/2,
						loadingBarTextArea.top+obj_y-loadingbarHeight,
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			// if Repairing is Done
			if(pObj.getAnim().getAnimationState()==0){
				// Repair done: full resistance, then status 2 with defenders or 1 without, as in
				// checkObjectHealing.
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				if(pObj.getDefenderCount()==0){
					pObj.setObjectStatus((byte) 1);
				}else{
					pObj.setObjectStatus((byte) 2);
				}
			}
		break;

		default:
			break;
		}

		house.setSprite(house.getOriginalSprite());
		if(isInBunkerMode(pObj)){
			resetToOriginal(pObj);
		}
		
	}
	
	

/**
 * Draws placed objects (towers, animals and decor) on the game screen, handles their
 * collect timers and bubbles, and shows their collect buttons.
 */


    // collection timer

    /* Renders the Towers in the map */
    private void renderTowers(SpriteBatch batch, PlacableObject pObj) {

        // Draws a tower with its defenders, then runs its two-status income cycle: 0 waiting, 1
        // ready. Towers use one fixed frame, have no construction or bunker handling, and get no
        // damage tint, although the colour is reset at the end.
        int obj_x;
        int obj_y;
        byte flip;

        obj_x = pObj.getDrawX();
        obj_y = pObj.getDrawY();

        flip = pObj.getFlip();

        Towers twrs = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());

        // The frame at the last index of the sprite's frame list is the one that is drawn.
        int currFrame = game.gManager.ui.getFrameOnIndex(twrs.getSprite(), twrs.getSprite().getDecoder().getFrameList().length - 1, 0);

        // Clears anims that the previous tower of this item left on the shared frame.
        twrs.getSprite().clearAllHyperAnim(currFrame);


        // When the frame can carry hyper anims and no defender list exists yet, for example for a
        // tower loaded from saved data, defenders are created in any mode and drawn once with
        // their animations.
        if (twrs.getSprite().getHyperAnimCount(currFrame) != 0) {
            //if this is the first time of this object.. mainly loaded from saved data
            if (pObj.getDefenderList() == null) {
                game.gManager.gameDefence.addDefenders(pObj);

                Defender[] defenderList = pObj.getDefenderList();

                if (defenderList != null && pObj.getResistance() > 0) {
                    for (int i = 0; i < defenderList.length; i++) {
                        Defender d = defenderList[i];
                        twrs.getSprite().setHyperAnim(d.getCurrAnim(), currFrame);
                        twrs.getSprite().drawFrame(batch, currFrame, obj_x, obj_y, flip, (byte) 0);
                    }
                }
            }

        }

        // In defence mode, or a snapshot entered from defence, each defender's current animation
        // is attached before the frame is drawn.
        if (game.gManager.ui.isDefenceMode() || game.gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT && game.gManager.ui.getLastGameState() == GameUI.UI_STATE_DEFENCE) {

            Defender[] defenderList = pObj.getDefenderList();
            if (defenderList != null && pObj.getResistance() > 0) {
                for (Defender defender : defenderList) {
                    twrs.getSprite().setHyperAnim(defender.getCurrAnim(), currFrame);
                }
            }
        }

        twrs.getSprite().drawFrame(batch, currFrame, obj_x, obj_y, flip, (byte) 0);

        setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

        // Tower Collections

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                // Waiting ends getCollectionTime minutes after getTimer; the check runs only in
                // game mode.
                if (game.getCurrentTimeInMills() - pObj.getTimer() >= twrs.getCollectionTime() * 60000 && game.gManager.ui.isGameMode()) {

                    pObj.setObjectTapped(false);
                    pObj.setAnim(null);
                    pObj.setObjectStatus((byte) 1);

                }

                break;

            // Waiting complete
            case 1:

                // The ready bubble needs no open tap, game or temp placement mode, and full
                // resistance. During temp placement nothing is drawn unless the icon still has to
                // be chosen.
                if (!pObj.isObjectTapped() && (game.gManager.ui.isGameMode() || game.gManager.ui.isPlaceTempObj()) && pObj.getResistance() == pObj.getMaxResistance()) {
                    if (pObj.getCollectionIcon() == -1) {
                        // update the collection...
                        addIncome(twrs.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 6, pObj);
                    } else {

                        if (!game.gManager.ui.isPlaceTempObj()) {

                            pObj.setAnim(null);

                            setObjTappingArea(pObj, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
                            menuUi.drawFrame(batch, 3, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, (byte) 0);
                            // Same centring as the house bubble: the word starts half its extra
                            // width to the left of the bubble.
                            int textOffSetX = (int) game.fontJPDBrownOutline_23.getWidth("Collect");
                            textOffSetX = obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 - ((textOffSetX - collectionIconWidth) / 2);

                            game.fontJPDBrownOutline_23.draw(batch, "Collect", textOffSetX, obj_y - collectionIconHeight + collectTextArea.top);
                            menuUi.drawModule(batch, pObj.getCollectionIcon(), obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 + collectIconArea.left + (collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2, obj_y - collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2, 0, 0, 0, (byte) 0);
                        }
                    }

                }

                break;
        }

        twrs.getSprite().setColor(1, 1, 1);

    }

    /**
     * Bubble pass for towers in camera-relative coordinates. While waiting, a tap shows a timer,
     * with a speed-up offer outside defence mode. Once ready, a tap runs the collect bar.
     */
    private void renderTowersBubbles(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;
        int sptWt;
        int sptHt;
        float zoom = game.camera.zoom;
        long remainingTime = 0;

        Towers twrs = game.gLoading.giDecoder.instance().getTowersObj(pObj.isVisible(), pObj.getEntityItemIndex());

        int currFrame = game.gManager.ui.getFrameOnIndex(twrs.getSprite(), twrs.getSprite().getDecoder().getFrameList().length - 1, 0);

        sptHt = (int) (twrs.getSprite().getDecoder().getFrameHeight(currFrame) / zoom);
        sptWt = (int) (twrs.getSprite().getDecoder().getFrameWidth(currFrame) / zoom);
        obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / zoom);
        obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / zoom);

        // Tower Collections

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                if (pObj.isObjectTapped()) {

                    if (!GameTouchEvent.isTouched((byte) 1)) {
                        // Remaining wait in milliseconds. In defence mode the timer is drawn
                        // without a speed-up button.
                        remainingTime = twrs.getCollectionTime() * 60000 - (game.getCurrentTimeInMills() - pObj.getTimer());

                        if (game.gManager.ui.isDefenceMode()) {
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", false, -1);
                        } else {
                            int costVal = twrs.getValue(game.gManager.ui.getCurrentLevel(), 1, 2);
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", true, costVal);
                        }
                    } else
                        pObj.setObjectTapped(false);
                }

                break;

            // Waiting complete
            case 1:

                if (pObj.isObjectTapped()) {

                    // In defence mode a ready tower shows its timer instead of collecting.
                    if (game.gManager.ui.isDefenceMode()) {
                        if (!GameTouchEvent.isTouched((byte) 1)) {
                            remainingTime = twrs.getCollectionTime() * 60000 - (game.getCurrentTimeInMills() - pObj.getTimer());
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", false, -1);
                        } else
                            pObj.setObjectTapped(false);

                    } else {
                        if (!pObj.isZombified()) {
                            if (pObj.getAnim() == null) {
                                pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
                            }

                            pObj.getAnim().setPosX(obj_x + sptWt / 2 - loadingbarWidth / 2);
                            pObj.getAnim().setPosY(obj_y - loadingbarHeight);

                            pObj.getAnim().drawAnim(batch);

                            if (pObj.getAnim().getAnimationState() == 2) {
                                menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 0f, 0f, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);

                                game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x + loadingBarTextArea.left + sptWt / 2 - loadingbarWidth / 2, obj_y + loadingBarTextArea.top - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
                            }

                            // Bar finished: addCollections reports the quest and returns the tower
                            // to status 0 with a new timer.
                            if (pObj.getAnim().getAnimationState() == 0) {
                                pObj.setObjectTapped(false);
                                pObj.setAnim(null);
                                addCollections(pObj, twrs.getValueArray(game.gManager.ui.getCurrentLevel()));

                            }
                        } else {

                            // A zombified tower shows a timer with no time left instead of
                            // collecting.
                            if (!GameTouchEvent.isTouched((byte) 1)) {
                                renderTimer(batch, 0, pObj, obj_x, obj_y, sptWt, sptHt, twrs.getLabel(), "Collect in ~", false, -1);
                            } else
                                pObj.setObjectTapped(false);
                        }

                    }
                }

                break;
        }

    }

    /* Renders the Animals in the map */
    private void renderAnimals(SpriteBatch batch, PlacableObject pObj) {

        // Draws an animal with its own idle animation, then runs the waiting (0) and ready (1)
        // collection statuses.
        int obj_x;
        int obj_y;

        obj_x = pObj.getDrawX();
        obj_y = pObj.getDrawY();

        // Template for this animal item, shared by every placed animal of the item.
        Animals ani = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());

        // The first animation
        if (pObj.getAnimalAnim() == null) {
            // Each placed animal gets its own animation on the template's sprite. It plays
            // animation 1 once and stays visible after it stops. A flipped animal is mirrored
            // using the first entry of the sprite's frame list.
            pObj.setAnimalAnim(new XCubeAnimation(ani.getAnim().getXCubeSprite()));
            pObj.getAnimalAnim().setAnimID(1);
            pObj.getAnimalAnim().setLoopCount(1);
            pObj.getAnimalAnim().setVisibileAfterStop(true);

            if (pObj.getFlip() == 1)
                pObj.getAnimalAnim().setFlip((byte) 1, ani.getSprite().getDecoder().getFrameList()[0][0]);
        }

        // State 0 means the single loop has ended. The first stopped frame stamps the time, and an
        // animal timer of 0 means no stamp has been taken.
        if (pObj.getAnimalAnim().getAnimationState() == 0) {
            if (pObj.getAnimalTimer() == 0)
                pObj.setAnimalTimer(game.getCurrentTimeInMills());

            // replay the animation one second after it stopped
            if (game.getCurrentTimeInMills() - pObj.getAnimalTimer() >= 1000L) {
                // Restarts for one more loop and clears the stamp so the next stop is timed again.
                pObj.getAnimalAnim().setLoopCount(1);
                pObj.getAnimalAnim().setAnimationState((byte) 1);
                pObj.setAnimalTimer(0);
            }
        }

        pObj.getAnimalAnim().setPosX(obj_x);
        pObj.getAnimalAnim().setPosY(obj_y);

        pObj.getAnimalAnim().drawAnim(batch);

        setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                // Waiting ends getCollectionTime minutes after getTimer, and only in game mode.
                if (game.getCurrentTimeInMills() - pObj.getTimer() >= ani.getCollectionTime() * 60000 && game.gManager.ui.isGameMode()) {

                    pObj.setObjectTapped(false);
                    pObj.setAnim(null);
                    pObj.setObjectStatus((byte) 1);

                }

                break;

            // Waiting complete
            case 1:

                // Unlike houses and towers, the ready bubble requires game mode and does not check
                // resistance.
                if (!pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {

                    if (pObj.getCollectionIcon() == -1) {
                        // update the collection...
                        addIncome(ani.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 6, pObj);

                    } else {

                        pObj.setAnim(null);

                        setObjTappingArea(pObj, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
                        menuUi.drawFrame(batch, 3, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y - collectionIconHeight, (byte) 0);
                        int textOffSetX = (int) game.fontJPDBrownOutline_23.getWidth("Collect");
                        textOffSetX = obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 - ((textOffSetX - collectionIconWidth) / 2);

                        game.fontJPDBrownOutline_23.draw(batch, "Collect", textOffSetX, obj_y - collectionIconHeight + collectTextArea.top);
                        // The icon is the animal item's own icon, centred in the slot by
                        // renderObjIcons.
                        renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, obj_x + pObj.getWidth() / 2 - collectionIconWidth / 2 + collectIconArea.left + (collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2, obj_y - collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2, collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);
                    }
                }

                break;
        }

    }

    /**
     * Bubble pass for animals. While waiting, a tap shows a timer. Once ready, a tap runs the
     * collect bar, with no zombie or defence check.
     */
    private void renderAnimalsBubbles(SpriteBatch batch, PlacableObject pObj) {

        int obj_x;
        int obj_y;
        int sptWt;
        int sptHt;
        float zoom = game.camera.zoom;
        long remainingTime = 0;

        Animals ani = game.gLoading.giDecoder.instance().getAnimalsObj(pObj.isVisible(), pObj.getEntityItemIndex());

        int currFrame = game.gManager.ui.getFrameOnIndex(ani.getSprite(), pObj.getConstructionStatus() - 1, 0);

        sptHt = (int) (ani.getSprite().getDecoder().getFrameHeight(currFrame) / zoom);
        sptWt = (int) (ani.getSprite().getDecoder().getFrameWidth(currFrame) / zoom);
        obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / zoom);
        obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / zoom);

        switch (pObj.getObjectStatus()) {

            // Waiting
            case 0:

                if (pObj.isObjectTapped()) {

                    if (!GameTouchEvent.isTouched((byte) 1)) {
                        remainingTime = ani.getCollectionTime() * 60000 - (game.getCurrentTimeInMills() - pObj.getTimer());
                        int costVal = ani.getValue(game.gManager.ui.getCurrentLevel(), 1, 2);
                        // A speed-up offer appears only when getValue(level, 1, 2) is positive;
                        // otherwise the timer has no button.
                        if (costVal > 0) {
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, ani.getLabel(), "Collect in ~", true, costVal);
                        } else {
                            renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt, ani.getLabel(), "Collect in ~", false, -1);
                        }
                    } else
                        pObj.setObjectTapped(false);

                }

                break;

            // Waiting complete
            case 1:

                if (pObj.isObjectTapped()) {

                    // The collect bar is created lazily on the first tapped frame and played once.
                    if (pObj.getAnim() == null) {
                        pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte) 0, false, 1));
                    }

                    pObj.getAnim().setPosX(obj_x + sptWt / 2 - loadingbarWidth / 2);
                    pObj.getAnim().setPosY(obj_y - loadingbarHeight);

                    pObj.getAnim().drawAnim(batch);

                    if (pObj.getAnim().getAnimationState() == 2) {
                        menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 0f, 0f, pObj.getAnim().getCurrentFrameIdx() * loadingRect.right / pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);

                        game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x + loadingBarTextArea.left + sptWt / 2 - loadingbarWidth / 2, obj_y + loadingBarTextArea.top - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
                    }

                    // Done: addCollections reports the quest, restarts the timer and returns the
                    // animal to status 0.
                    if (pObj.getAnim().getAnimationState() == 0) {
                        pObj.setObjectTapped(false);
                        pObj.setAnim(null);
                        addCollections(pObj, ani.getValueArray(game.gManager.ui.getCurrentLevel()));
                    }
                }

                break;
        }
    }

    /* Renders the decor in the map */
    private void renderDecors(SpriteBatch batch, PlacableObject pObj) {

        // Decor has no status machine. It is drawn at its stage frame and given a tap area;
        // isDecorValueExist computes its bonus for other objects.
        int obj_x;
        int obj_y;

        byte flip;

        obj_x = pObj.getDrawX();
        obj_y = pObj.getDrawY();

        flip = pObj.getFlip();

        Decor dec = game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(), pObj.getEntityItemIndex());

        int currFrame = game.gManager.ui.getFrameOnIndex(dec.getSprite(), pObj.getConstructionStatus() - 1, 0);

        dec.getSprite().drawFrame(batch, currFrame, obj_x, obj_y, flip, (byte) 0);
        setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
    }


	// menu icon sets
	// decoder for menu ui
	// loadingBar

	private void renderCrops(SpriteBatch batch, PlacableObject pObj) {
		// Draws a crop and advances its growth. Unlike the other groups, the stage itself is used
		// as the frame index, with no minus one. Status 0 offers plowing, 1 waits for the plow
		// bar, 2 grows, 3 is ready and can spoil, and 4 is withered.
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(
				pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(crop.getSprite(),
				pObj.getConstructionStatus(), 0);
		crop.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(),
				pObj.getHeight());

		switch (pObj.getObjectStatus()) {
		case 0:
			// Plow bubble with menu module 34 as its icon, shown only in game mode. The tap area
			// is the bubble.
			if (game.gManager.ui.isGameMode()) {
				setObjTappingArea(pObj, obj_x
						+ (pObj.getWidth() - collectionIconWidth) / 2,
						obj_y - collectionIconHeight, collectionIconWidth,
						collectionIconHeight);
				menuUi.drawFrame(batch, 3, obj_x
						+ (pObj.getWidth() - collectionIconWidth) / 2, obj_y
						- collectionIconHeight, (byte) 0);
				int strX = obj_x + pObj.getWidth() / 2
						- collectionIconWidth / 2 - (game.fontJPDBrownOutline_23
						.getWidth("Plow") - collectionIconWidth) / 2;
				game.fontJPDBrownOutline_23.draw(batch, "Plow", strX, obj_y
						- collectionIconHeight + collectTextArea.top);
				menuUi.drawModule(batch, 34, obj_x
						+ (pObj.getWidth() - collectionIconWidth) / 2
						+ collectIconArea.left
						+ (collectIconArea.right - menuUiDecoder
								.getModuleWidth(34)) / 2, (obj_y
						- collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder
						.getModuleHeight(34)) / 2), 0, 0, 0, (byte) 0);
			}
			break;
		case 1:
			// After the plow bar drawn by renderCropsBubbles has finished, and half the collection
			// time has passed since getTimer, the crop grows one stage and starts the second half.
			// With a 10 minute collection time each half is 300000 ms.
			if (pObj.getAnim() != null
					&& pObj.getAnim().getAnimationState() == 0) {
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= (crop.getCollectionTime()
						* 60 * 1000) / 2) {
					pObj.constructionStatus++;
					pObj.setAnim(null);
					pObj.setConstructionStatus(pObj.constructionStatus);
					pObj.setTimer(game.getCurrentTimeInMills());
					pObj.setObjectStatus((byte) 2);
				}
			}
			break;
		case 2:
			// Second half done: one more stage, ready status 3, and a restarted timer so spoiling
			// is measured from this moment.
			if (game.getCurrentTimeInMills() - pObj.getTimer() >= (crop.getCollectionTime()
					* 60 * 1000) / 2) {
				pObj.constructionStatus++;
				pObj.setConstructionStatus(pObj.constructionStatus);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectTapped(false);
				pObj.setObjectStatus((byte) 3);
			}
			break;
		case 3:
			// A ready crop shows a harvest bubble in game mode. The spoil check runs only while
			// the crop is not tapped.
			if (!pObj.isObjectTapped()) {
				if (game.gManager.ui.isGameMode()) {
					pObj.setAnim(null);
					setObjTappingArea(pObj, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, collectionIconWidth,
							collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, (byte) 0);
					int strX = obj_x + pObj.getWidth() / 2
							- collectionIconWidth / 2 - (game.fontJPDBrownOutline_23
							.getWidth("Harvest") - collectionIconWidth) / 2;
					game.fontJPDBrownOutline_23.draw(batch, "Harvest", strX,
							obj_y - collectionIconHeight + collectTextArea.top);
					renderObjIcons(batch, pObj.getEntityGroupIndex(),
							pObj.getEntityItemIndex(), false, false, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2
							+ collectIconArea.left
							+ (collectIconArea.right - menuUiDecoder.getModuleWidth(29)) / 2,
							obj_y
									- collectionIconHeight
									+ collectIconArea.top
									+ (collectIconArea.bottom - menuUiDecoder
											.getModuleHeight(29)) / 2,
							collectIconArea.right, collectIconArea.bottom,
							MAX_ALPHAVALUE);
				}
				// After getSpoilTime minutes at ready, the crop moves one more stage and withers
				// into status 4.
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= 60 * 1000
						* crop.getSpoilTime()) {
					pObj.constructionStatus++;
					pObj.setConstructionStatus(pObj.constructionStatus);
					pObj.setObjectStatus((byte) 4);
				}
			}
			break;
		case 4:
			if (!pObj.isObjectTapped()) {
				if (game.gManager.ui.isGameMode()) {
					setObjTappingArea(pObj, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, collectionIconWidth,
							collectionIconHeight);
					menuUi.drawFrame(batch, 3, obj_x
							+ pObj.getWidth() / 2 - collectionIconWidth / 2, obj_y
							- collectionIconHeight, (byte) 0);
					int strX = obj_x + pObj.getWidth() / 2
							- collectionIconWidth / 2 - (game.fontJPDBrownOutline_23
							.getWidth("Withered") - collectionIconWidth) / 2;
					game.fontJPDBrownOutline_23.draw(batch, "Withered", strX,
							obj_y - collectionIconHeight + collectTextArea.top);
					// renderObjIcons centres the item icon within the slot size passed here.
					renderObjIcons(batch, pObj.getEntityGroupIndex(),
							pObj.getEntityItemIndex(), false, false, obj_x
									+ pObj.getWidth() / 2
									- collectionIconWidth / 2
									+ collectIconArea.left, obj_y
									- collectionIconHeight
									+ collectIconArea.top,
							collectIconArea.right, collectIconArea.bottom,
							MAX_ALPHAVALUE);
				}
			}
			break;
		}
	}

	/**
	 * Bubble pass for crops. It covers the plow, harvest and speed-up bars, the growth timers, the
	 * crop menu for withered or emptied fields, and the New Crop button.
	 */
	private void renderCropsBubbles(SpriteBatch batch, PlacableObject pObj) {
		float camZoom = game.camera.zoom;
		Crops crop = game.gLoading.giDecoder.instance().getCropsObj(
				pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(crop.getSprite(),
				pObj.getConstructionStatus(), 0);
		int sptHt = (int) (crop.getSprite().getDecoder()
				.getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (crop.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		int obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		int obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);

		switch (pObj.getObjectStatus()) {
		case 1:
			// The plow bar is created on one frame and drawn from the next. The fill and label
			// show only while its animation id is 1 and its state is 2.
			if (pObj.getAnim() == null) {
				pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0,
						24, (byte) 0, false, 1));
			} else {
				pObj.getAnim().setPosX(obj_x + (sptWt - loadingbarWidth) / 2);
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if (pObj.getAnim().getAnimID() == 1
						&& pObj.getAnim().getAnimationState() == 2) {
					menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()
							+ loadingRect.left, pObj.getAnim().getPosY()
							+ loadingRect.top, 0, 0, pObj.getAnim()
							.getCurrentFrameIdx()
							* loadingRect.right
							/ pObj.getAnim().getFrameCount(),
							loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Plowing",
							obj_x + (sptWt - loadingbarWidth) / 2
									+ loadingBarTextArea.left, obj_y
									- loadingbarHeight + loadingBarTextArea.top,
							loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}
			}
			// Once plowing has finished, a tap in game mode shows the full collection time still
			// to go, with a speed-up offer.
			if (pObj.getAnim().getAnimationState() == 0
					&& pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {
				if (!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (crop.getCollectionTime() * 60 * 1000)
							- (game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y,
							sptWt, sptHt, crop.getLabel(), "Harvest in ~",
							true, crop.getValue(
									game.gManager.ui.getCurrentLevel(), 1, 2));
				} else
					pObj.setObjectTapped(false);
			}
			break;
		case 2:
			if (pObj.getAnim() != null) {
				pObj.getAnim().drawAnim(batch);
			}
			if (pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {
				if (!GameTouchEvent.isTouched((byte) 1)) {
					// Second-half countdown: half the collection time minus the time since
					// getTimer, which renderCrops restarted when growth began.
					long remainingTime = ((crop.getCollectionTime() * 60 * 1000) / 2)
							- (game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y,
							sptWt, sptHt, crop.getLabel(), "Harvest in ~",
							true, crop.getValue(
									game.gManager.ui.getCurrentLevel(), 1, 2));
				} else
					pObj.setObjectTapped(false);
			}
			break;
		case 3:
			if (pObj.isObjectTapped()) {
				if (pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0,
							24, (byte) 0, false, 1));
				} else {
					pObj.getAnim().setPosX(
							obj_x + (sptWt - loadingbarWidth) / 2);
					pObj.getAnim().setPosY(obj_y - loadingbarHeight);
					pObj.getAnim().drawAnim(batch);
					if (pObj.getAnim().getAnimationState() == 2) {
						menuUi.drawModule(batch, 37, pObj.getAnim().getPosX()
								+ loadingRect.left, pObj.getAnim().getPosY()
								+ loadingRect.top, 0, 0, pObj.getAnim()
								.getCurrentFrameIdx()
								* loadingRect.right
								/ pObj.getAnim().getFrameCount(),
								loadingRect.bottom, 0);
						game.fontJPDBrownOutline_23.drawWrapped(
								batch,
								"Harvesting",
								obj_x + (sptWt - loadingbarWidth) / 2
										+ loadingBarTextArea.left, obj_y
										- loadingbarHeight
										+ loadingBarTextArea.top,
								loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
					}
				}
				// Harvest done. The item is remembered for the Plant option, the item's count on
				// the map drops by one, and addCollections pays out and returns the crop to stage
				// 0, status 0.
				if (pObj.getAnim().getAnimationState() == 0) {
					setPreviousHarvestCrop(pObj.getEntityItemIndex());
					pObj.setAnim(null);
					pObj.setObjectTapped(false);
					crop.setObjectsCountOnMap(crop.getObjectsCountOnMap() - 1);
					addCollections(
							pObj,
							crop.getValueArray(game.gManager.ui
									.getCurrentLevel()));
				}
			}
			break;
		case 4:
			if (pObj.isObjectTapped() && game.gManager.ui.isGameMode()) {
				if (game.gManager.ui.isGameMode()) {
					renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt,
							sptHt);
				}
			}
			break;
		// Status 5 shows the crop menu without needing a tap.
		case 5:
			if (game.gManager.ui.isGameMode()) {
				renderCropMenu(batch, pObj, crop, obj_x, obj_y, sptWt, sptHt);
			}
			break;
		case 6:
			if (game.gManager.ui.isGameMode()) {
				int frameX = obj_x + sptWt / 2
						- menuUiDecoder.getFrameWidth(11) / 2;
				int frameY = obj_y - menuUiDecoder.getFrameHeight(11);
				menuUi.drawFrame(batch, 11, frameX, frameY, (byte) 0);
				// The New Crop button area comes from hyperframe 4 of frame 11. It is both the
				// touch region and the object's tap area.
				Rect newCropArea = menuUiDecoder.getHyperFrame(4, 11);
				newCropTouchRegion = new TouchRegion(newCropArea.left + frameX,
						newCropArea.top + frameY, newCropArea.right,
						newCropArea.bottom);
				// Scales the font by 4/3 for this label; the reset below undoes it.
				game.fontTrebuchetBold_14.scale(4.0f / 3.0f);
				game.fontTrebuchetBold_14.setColor(Color.WHITE);
				game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop",
						newCropArea.left + frameX, newCropArea.top + frameY
								+ (game.fontTrebuchetBold_14.getFontHeight() >> 2),
						newCropArea.right, BitmapFont.HAlignment.CENTER);
				game.fontTrebuchetBold_14.reset();
				setObjTappingArea(pObj, frameX + newCropArea.left, frameY
						+ newCropArea.top, newCropArea.right, newCropArea.bottom);
			}
			break;
		case 7:
			// Status 7 is a speed-up bar. Stages advance at doubling frame multiples, as for
			// buildings, but only while the stage is below 3.
			if (pObj.getAnim() == null) {
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0,
						24, (byte) 0, false, 1));
			}
			pObj.getAnim().setPosX(obj_x + sptWt / 2 - loadingbarWidth / 2);
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX() + loadingRect.left, pObj
								.getAnim().getPosY() + loadingRect.top, 0, 0,
						pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
								/ pObj.getAnim().getFrameCount(),
						loadingRect.bottom, 0);
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Speeding",
						obj_x + sptWt / 2 - loadingbarWidth / 2
								+ loadingBarTextArea.left, obj_y
								- loadingbarHeight + loadingBarTextArea.top,
						loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}
			if (pObj.getSpeedUpConstruction() != 0
					&& pObj.getSpeedUpConstruction() != -1) {
				if (pObj.getConstructionStatus() < 3) {
					if (pObj.getAnim() != null
							&& pObj.getAnim().getCurrentFrameIdx() != 0
							&& pObj.getAnim().getCurrentFrameIdx()
									% pObj.getSpeedUpConstruction() == 0) {
						pObj.setSpeedUpConstruction(pObj
								.getSpeedUpConstruction() << 1);
						pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
					}
				}
			}
			// Bar finished: stage 3, ready status 3, and a restarted timer so spoiling starts now.
			if (pObj.getAnim().getAnimationState() == 0) {
				pObj.setAnim(null);
				pObj.setObjectTapped(false);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setConstructionStatus(3);
				pObj.setObjectStatus((byte) 3);
			}
		}
	}

	/**
	 * Draws the menu bubble for a withered crop (status 4) or an emptied field (status 5), and
	 * rebuilds its option touch regions. A withered crop uses frame 30. An emptied field uses
	 * frame 27, which adds a Plant option, when a previous harvest id is set, and frame 23
	 * otherwise.
	 */
	private void renderCropMenu(SpriteBatch batch, PlacableObject pObj,
			Crops crop, int obj_x, int obj_y, int sptWt, int sptHt) {
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());
		int currentFrame = 23;
		if (pObj.getObjectStatus() == 5) {
			if (getPrevCropHarvestId() == -1) {
				currentFrame = 23;
			} else {
				currentFrame = 27;
			}
		} else if (pObj.getObjectStatus() == 4) {
			currentFrame = 30;
		}
		int frameX = obj_x + sptWt / 2
				- menuUiDecoder.getFrameWidth(currentFrame) / 2;
		int frameY = obj_y - menuUiDecoder.getFrameHeight(currentFrame);
		menuUi.drawFrame(batch, currentFrame, frameX, frameY, (byte) 0);
		// Option positions come from hyperframes 6 and 5 of the chosen frame.
		int option1MenuX = frameX
				+ menuUiDecoder.getHyperFrameX(6, currentFrame);
		int option1MenuY = frameY
				+ menuUiDecoder.getHyperFrameY(6, currentFrame);
		int option2MenuX = option1MenuX;
		int option2MenuY = frameY
				+ menuUiDecoder.getHyperFrameY(5, currentFrame);

		// A withered crop swaps the two positions, so option 1 sits at hyperframe 5.
		if (pObj.getObjectStatus() == 4) {
			option1MenuX = frameX
					+ menuUiDecoder.getHyperFrameX(5, currentFrame);
			option1MenuY = frameY
					+ menuUiDecoder.getHyperFrameY(5, currentFrame);
			option2MenuX = option1MenuX;
			option2MenuY = frameY
					+ menuUiDecoder.getHyperFrameY(6, currentFrame);
		}
		// Each option region has the size of menu frame 6.
		cropMenuOption1TouchRegion = new TouchRegion(option1MenuX,
				option1MenuY, menuSubItemWidth, menuSubItemHeight);
		cropMenuOption2TouchRegion = new TouchRegion(option2MenuX,
				option2MenuY, menuSubItemWidth, menuSubItemHeight);
		game.fontTrebuchetBold_14.setColor(Color.WHITE);
		game.fontTrebuchetBold_14.scale(4.0f / 3.0f);
		switch (pObj.getObjectStatus()) {
		case 4:
			// "Clear" text
			game.fontTrebuchetBold_14.drawWrapped(batch, "Clear", option1MenuX,
					(menuSubItemHeight - game.fontTrebuchetBold_14
							.getFontHeight()) / 2 + option1MenuY,
					menuSubItemWidth, BitmapFont.HAlignment.CENTER);
			// "Restore" text
			Rect restoreTxt = menuUiDecoder
					.getFrameModule(-23, currentFrame);
			game.fontTrebuchetBold_14.drawWrapped(batch, "Restore",
					restoreTxt.left + frameX, restoreTxt.top + frameY,
					restoreTxt.right, BitmapFont.HAlignment.CENTER);
			// restore cost text
			Rect restoreCost = menuUiDecoder.getFrameModule(-22, currentFrame);
			game.fontTrebuchetBold_14.drawWrapped(batch,
					new StringBuilder().append(crop.getWitherdCost())
							.toString(), restoreCost.left + frameX, restoreCost.top
							+ frameY, restoreCost.right, BitmapFont.HAlignment.CENTER);

			// Restore cost icon: module 20 when the cost type is "cash" and module 17 otherwise,
			// compared ignoring case.
			int costType = 17;
			if (crop.getWitherdCostType().equalsIgnoreCase("cash")) {
				costType = 20;
			} else if (crop.getWitherdCostType().equalsIgnoreCase("coins")) {
				costType = 17;
			}
			// restore cost icon
			Rect witheredIconRect = menuUiDecoder.getFrameModule(-24,
					currentFrame);
			menuUi.drawModule(batch, costType, witheredIconRect.left + frameX,
					witheredIconRect.top + frameY, 0, 0, witheredIconRect.right,
					witheredIconRect.bottom, 0);
			break;
		case 5:
			// crop icon
			Rect cropIconRect = menuUiDecoder.getFrameModule(-10, currentFrame);
			// new crop text
			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			game.fontTrebuchetBold_14.drawWrapped(batch, "New Crop", option1MenuX,
					(game.fontTrebuchetBold_14.getFontHeight() >> 1)
							+ option1MenuY, menuSubItemWidth, BitmapFont.HAlignment.CENTER);
			// repeat text
			game.fontTrebuchetBold_14.drawWrapped(batch,
					"Repeat",
					menuUiDecoder.getFrameModule(-11, currentFrame).left
							+ frameX,
					(game.fontTrebuchetBold_14.getFontHeight() >> 2)
							+ option2MenuY,
					menuUiDecoder.getFrameModule(-11, currentFrame).right,
					BitmapFont.HAlignment.CENTER);
			// option to plant the previously harvested crop
			if (currentFrame == 27) {
				// "Plant" text
				int option3MenuY = frameY
						+ menuUiDecoder.getFrameModuleY(14, currentFrame);
				// The Plant option region shares option 2's x and the menu item size.
				cropMenuOption3TouchRegion = new TouchRegion(option2MenuX,
						option3MenuY, menuSubItemWidth, menuSubItemHeight);
				game.fontTrebuchetBold_14.drawWrapped(batch, "Plant",
						menuUiDecoder.getFrameModule(-17, currentFrame).left
								+ frameX,
						(game.fontTrebuchetBold_14.getFontHeight() >> 2)
								+ option3MenuY,
						menuUiDecoder.getFrameModule(-17, currentFrame).right,
						BitmapFont.HAlignment.LEFT);
				// plant crop icon
				Rect cropPlantIconRect = menuUiDecoder.getFrameModule(-15,
						currentFrame);
				renderObjIcons(batch, (byte) 3, getPrevCropHarvestId(), false,
						false,
						frameX + cropPlantIconRect.left,
						frameY + cropPlantIconRect.top,
						menuUiDecoder.getFrameModule(-10, currentFrame).right,
						menuUiDecoder.getFrameModule(-10, currentFrame).bottom,
						MAX_ALPHAVALUE);
				// Frame 29 is drawn over an option whose crop is locked.
				if (game.gManager.ui.isObjectLocked(3,
						getPrevCropHarvestId())) {
					menuUi.drawFrame(batch, 29, option2MenuX, option3MenuY,
							(byte) 0);
				}
			}
			renderObjIcons(batch, pObj.getEntityGroupIndex(),
					pObj.getEntityItemIndex(), false, false, frameX
							+ cropIconRect.left, frameY + cropIconRect.top,
					cropIconRect.right, cropIconRect.bottom, MAX_ALPHAVALUE);
			if (game.gManager.ui.isObjectLocked(3, pObj.getEntityItemIndex())) {
				menuUi.drawFrame(batch, 29, option2MenuX, option2MenuY,
						(byte) 0);
			}
		}
		// Undoes the colour and the 4/3 scale for later text.
		game.fontTrebuchetBold_14.reset();
	}


    /**
     * Stores a harvested crop item in the first empty slot. When all ten slots are full the index
     * is dropped. The same item can be stored in several slots.
     */
    public void setPreviousHarvestCrop(int index){    
    	for (int i=0;i<previousHarvestCrop.length;i++){
    		if (previousHarvestCrop[i] ==-1){
        	previousHarvestCrop[i] =index;
        	break;
    		}

    	}
    }
    
    /**
     * Crop for the Plant option as set by the last setPreviousCropHarvestID call.
     */
    public int getPrevCropHarvestId(){
       	return prevCropHarvestId;
    }

    /**
     * Picks the crop to offer in the Plant option: the first slot, in order, whose value differs
     * from this field's item, and an empty -1 slot counts as different. With slots [4, -1, ...], a
     * field of item 4 gets -1 and a field of item 7 gets 4.
     */
    public void setPreviousCropHarvestID(PlacableObject pObj){
        boolean foundNotMatch =false;
    	prevCropHarvestId=-1;
    	if(previousHarvestCrop.length!=0){    	 
	    	for(int m=0;m<previousHarvestCrop.length;m++){
	        	if(previousHarvestCrop[m] !=pObj.getEntityItemIndex() ){
	    	        prevCropHarvestId = previousHarvestCrop[m];
	    	        foundNotMatch = true;
	    	    }

	        	if(foundNotMatch){ 
	        		break;
	        	}
	    	}
    	}

    }
     
	/**
	 * Draws an item's icon. Icon sprites with more than two modules use module list entry 2 for
	 * bubbles, centred in width and height. For collections they use entry 1, or entry 2 at the
	 * given alpha when collectionsFlyBy is set, with full alpha restored afterwards. Icon sprites
	 * with two or fewer modules fall back to menu modules: 29 for bubbles and flying collections,
	 * 31 for collections.
	 */
	public void renderObjIcons ( final SpriteBatch batch, final byte group, final int index, final boolean collections, final boolean collectionsFlyBy,
                           final int x, final int y, final int width, final int height, final short alpha ) {

		GameElements obj = this.game.gManager.ui.getEntityObj( group, index );
		int [ ][ ] moduleId = obj.getIcon( ).getDecoder( ).getModuleList( );
		if ( obj.getIcon( ).getDecoder( ).getModuleList( ).length > 2 ) {
			int i = moduleId [ 0 ][ 0 ];
			if ( collections ) {
				if ( collectionsFlyBy ) {
					i = moduleId [ 2 ][ 0 ];
					obj.getIcon( ).setAlpha( alpha );
					obj.getIcon( ).drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
					obj.getIcon( ).setAlpha( this.MAX_ALPHAVALUE );
				} else {
					i = moduleId [ 1 ][ 0 ];
					obj.getIcon( ).drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
				}
			} else {
				i = moduleId [ 2 ][ 0 ];
				obj.getIcon( ).drawModule( batch, i, ( width  - obj.getIcon( ).getDecoder( ).getModuleWidth ( i ) ) / 2 + x,
						(height - obj.getIcon( ).getDecoder( ).getModuleHeight( i ) ) / 2 + y, 0, 0, 0, (byte)0 );
			}
		} else {
			int i = 29;
			if ( collections ) {
				if ( collectionsFlyBy ) {
					i = 29;
					this.menuUi.setAlpha( alpha );
					this.menuUi.drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
					this.menuUi.setAlpha( this.MAX_ALPHAVALUE );
				} else {
					i = 31;
					this.menuUi.drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
				}
			} else {
				i = 29;
				this.menuUi.drawModule( batch, i, ( width  - this.menuUiDecoder.getModuleWidth ( i ) ) / 2 + x,
						(height - this.menuUiDecoder.getModuleHeight( i ) ) / 2 + y, 0, 0, 0, (byte)0 );
			}
		}
	}

	
	
	/**
	 * Draws a business and advances its state. When construction completes the business is set to
	 * status 6, the add-defender bubble. Its income cycle runs restock (1), producing (2), ready
	 * (3), then back to 1 on collect, driven here, by renderBusinessBubbles and by addCollections.
	 */
	private void renderBusiness(SpriteBatch batch, PlacableObject pObj) {
		int obj_x    = pObj.getDrawX( );
		int obj_y    = pObj.getDrawY( );
		byte flip = pObj.getFlip( );
		boolean updated = false;
		Business business = this.game.gLoading.giDecoder.instance( ).getBusinessObj( pObj.isVisible(), pObj.getEntityItemIndex( ) );

		// As for houses, the first defence-mode frame without a defender list creates the
		// defenders and marks updated.
		if (this.game.gManager.ui.isDefenceMode( ) && pObj.getDefenderList( ) == null) {
			this.game.gManager.gameDefence.addDefenders( pObj );
			updated = true;
		}

		int frameId;
		// Bunker mode swaps the shared sprite and moves the object, so the position is read again.
		if ( isInBunkerMode (pObj) ){
			frameId =  changeToBunker( pObj );
			obj_x = pObj.getDrawX( );
			obj_y = pObj.getDrawY( );
		}else{
			frameId = this.game.gManager.ui.getFrameOnIndex( business.getSprite( ), pObj.getConstructionStatus( ) - 1, 0 );
		}

		// Clears the previous business's anims from the shared frame before this business's
		// defenders are attached.
		business.getSprite( ).clearAllHyperAnim( frameId );
		if (this.game.gManager.ui.isDefenceMode( ) && business.getSprite( ).getHyperAnimCount( frameId ) != 0 && updated) {
			Defender[ ] defenderList = pObj.getDefenderList( );
			if (defenderList != null && pObj.getResistance( ) > 0) {
				for (int i=0; i<defenderList.length; i++){
					Defender defender = defenderList[ i ];
					business.getSprite( ).setHyperAnim( defender.getCurrAnim( ), frameId );
					if (pObj.getObjectStatus( ) != 0)
						business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
				}
			}
		}

		if (this.game.gManager.ui.isDefenceMode( ) || (this.game.gManager.ui.getUiState( ) == GameUI.UI_STATE_SNAPSHOT && this.game.gManager.ui.getLastGameState( ) == GameUI.UI_STATE_DEFENCE) ) {
			// Draw defenders
			Defender[ ] defenderList = pObj.getDefenderList( );
			if (defenderList != null && pObj.getResistance( ) > 0) {
				for (int i=0; i<defenderList.length; i++){
					Defender defender = defenderList[ i ];
					business.getSprite( ).setHyperAnim( defender.getCurrAnim( ), frameId );
				}
			}
			/**
			* Display resistance bar
			* @param [width,height]=> width and height of the rectangle to display health
			*        [x,y]=> start position to draw the rectangle
			*/

			if ((pObj.getConstructionStatus( ) > business.getConstructionSteps( ) )) {
				int healthBarX = pObj.getDrawX( ) + pObj.getWidth( )/2 - this.houseHealthBarWidth/2;
				int healthBarY = pObj.getDrawY( ) - this.houseHealthBarHeight;
				int currHealthWidth = pObj.getResistance( ) * this.houseHealthBarWidth/pObj.getMaxResistance( );
				this.menuUi.drawModule( batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte)0 );
				this.menuUi.drawModule( batch, 50, healthBarX, healthBarY, 0.0f, 0.0f, currHealthWidth, this.houseHealthBarHeight, 0 );
			}
		}

		// tint the building according to its resistance
		if (pObj.getResistance( ) < GameUtils.getPercentage( 80, pObj.getMaxResistance( ) ) && pObj.getResistance( ) > GameUtils.getPercentage( 40, pObj.getMaxResistance( ) )){
			// Damage tint bands: below 80 percent of max down to just above 40 percent, then down
			// to 20 percent, then down to 0, then 0 or less.
			business.getSprite( ).setColor( 0.7058824f, 0.7058824f, 0.7058824f); // 71%
		}else if (pObj.getResistance( ) <= GameUtils.getPercentage( 40, pObj.getMaxResistance( ) ) && pObj.getResistance( ) > GameUtils.getPercentage( 20, pObj.getMaxResistance( ) )){
			business.getSprite( ).setColor( 0.5803922f, 0.5803922f, 0.5803922f); // 58%
		}else if (pObj.getResistance( ) <= GameUtils.getPercentage( 20, pObj.getMaxResistance( ) ) && pObj.getResistance( ) > GameUtils.getPercentage( 0, pObj.getMaxResistance( ) )){
            business.getSprite( ).setColor( 0.41960785f, 0.41960785f, 0.41960785f); //42%
		}else if (pObj.getResistance( ) <= 0){
            business.getSprite( ).setColor( 0.2901961f, 0.2901961f, 0.2901961f); //29%
		}
		if (pObj.getObjectStatus( ) != 0) {
			business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
		}
		setObjTappingArea( pObj, obj_x, obj_y, pObj.getWidth( ), pObj.getHeight( ) );
		switch (pObj.getObjectStatus( )) {
			case 0:
				// Construction complete. Item "o164" also moves the bakery tutorial from 2 to 3
				// when it is at 2.
				if (pObj.getConstructionStatus( ) > business.getConstructionSteps( )) {
					// Construction is finished add to collectables list
					if ( business.getCode ().equalsIgnoreCase( "o164" ) && this.game.gManager.tutorial.getBakeryStatus( ) == 2 ) {
						this.game.gManager.tutorial.setBakeryStatus( 3 );
					}
					pObj.setAnim( null );
					this.game.sound.playSound( 0 );
					// addCollections moves status 0 to 1, and the status is then set to 6, so a
					// new business first shows the add-defender bubble.
					addIncome( business.getValueArray( this.game.gManager.ui.getCurrentLevel( ) ), ( byte )2, pObj );
					addCollections(pObj, business.getValueArray( this.game.gManager.ui.getCurrentLevel( ) ) );
					pObj.setObjectStatus( (byte)6 );
					pObj.setObjectTapped(false);
					String code = this.game.gLoading.giDecoder.getObjectCode( pObj.getEntityGroupIndex( ), pObj.getEntityItemIndex( ), pObj.isVisible( ) );
					// check for business build quest here
					this.game.gManager.ui.uiQManger.checkQuestComplete( code, 0 );
				} else {
					if (!this.game.gManager.ui.isDefenceMode( )){
						// Worker trigger in the first 51 ms of each 10 second window, as for
						// houses.
						if ( ( this.game.getCurrentTimeInMills( ) - pObj.getConstructionTimer( ) ) % 10000L >= 0L &&
								( this.game.getCurrentTimeInMills( ) - pObj.getConstructionTimer( ) ) % 10000L <= 50L &&
								pObj.getAnim( ) == null) {
							setConstructionWorker(pObj, business.getWidth( ), business.getHeight( ) );
							this.game.sound.playSound( 18 );
						}
					}
					
					if (!this.game.gManager.ui.isDefenceMode( ) && pObj.getAnim( ) != null) {
						// depending on the worker direction the building is drawn before or after the worker anim
						if (( pObj.getConstructionWorkerDirection( ) == 1 || 
								pObj.getConstructionWorkerDirection( ) == 2 || 
								pObj.getConstructionStatus () == 1)) {
							business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
						}
						short alpha = (short)(pObj.getConstructonWorkerAlpha( ) - this.MAX_ALPHAVALUE/ (pObj.getAnim( ).getFrameCount( ) * pObj.getAnim( ).getLoopCount( )));
						if ( alpha > 0) {
							this.constructionWorker.setAlpha( alpha );
							pObj.setConstructonWorkerAlpha( alpha );
							pObj.getAnim( ).drawAnim( batch );
							if ( pObj.getConstructionStatus( ) != 1 && ( pObj.getConstructionWorkerDirection( ) == 3 || 
									pObj.getConstructionWorkerDirection( ) == 4 )) {
								business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
							}
						} else {
							business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
							pObj.getAnim( ).setAnimationState( (byte)0 );
							pObj.resetSound( );
							pObj.setAnim( null );
						}
						this.constructionWorker.setAlpha( this.MAX_ALPHAVALUE );
					} else {
						business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
					}
					// update the construction progress of the business
					float buildingDuration = ( business.getBuildingDuration( ) / (float)business.getConstructionSteps( ) ) * 60000.0f;
					// During bakery tutorial step 2 the whole build of "o164" takes 10 seconds.
					// With 5 steps each step then lasts 2000 ms instead of the duration-based
					// time.
					if ( business.getCode ().equalsIgnoreCase( "o164" ) && this.game.gManager.tutorial.getBakeryStatus( ) == 2 ) {
						buildingDuration = 10000.0f / business.getConstructionSteps( );
					}
					long timeTakenToConstructBlding = this.game.getCurrentTimeInMills( ) - pObj.getConstructionTimer( );
					// Stage = elapsed / step time + 1, capped at steps + 1 so the completion
					// branch runs on the next frame.
					pObj.constructionStatus = (int) ( timeTakenToConstructBlding / buildingDuration ) + 1;
					if ( pObj.constructionStatus > business.getConstructionSteps( ) ) {
						pObj.constructionStatus = business.getConstructionSteps( ) + 1;
					}
					pObj.setConstructionStatus( pObj.constructionStatus );
				}
				break;
			case 1:
				// Restock bubble with menu module 29 as its icon. A decor bonus preview takes
				// priority and ends the case.
				if (!pObj.isObjectTapped( )) {
					if (!pObj.isZombified( )) {
						if ( this.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && this.game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains( pObj )) {
							renderDecorIcon( batch, pObj, pObj.getWidth( )/2 + obj_x   - this.collectionIconWidth /2, obj_y - this.collectionIconHeight );
							break;
						}
						if (this.game.gManager.ui.isGameMode( ) && !pObj.isZombified( )) {
							pObj.setAnim( null );
							setObjTappingArea( pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight ,
				                       this.collectionIconWidth , this.collectionIconHeight );
							this.menuUi.drawFrame( batch, 3, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight , (byte)0 );

							int strX = pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2 - (this.game.fontJPDBrownOutline_23.getWidth( "Restock" ) - this.collectionIconWidth) / 2;
						    this.game.fontJPDBrownOutline_23.draw( batch, "Restock", strX, this.collectTextArea.top + obj_y - this.collectionIconHeight );
							this.menuUi.drawModule( batch, 29, this.collectIconArea.left + obj_x + pObj.getWidth( )/2 - this.collectionIconWidth /2 + (this.collectIconArea.right  - this.menuUiDecoder.getModuleWidth ( 29 ))/2, this.collectIconArea.top + obj_y - this.collectionIconHeight + (this.collectIconArea.bottom - this.menuUiDecoder.getModuleHeight( 29 ))/2, 0, 0, 0, (byte)0);
						}
					}
				}
				break;
			case 2:
				// Production ends getCollectionTime minutes after getTimer, in game mode, for a
				// business that is not zombified.
				if (this.game.getCurrentTimeInMills( ) - pObj.getTimer( ) >= business.getCollectionTime( ) * 60000 && this.game.gManager.ui.isGameMode( ) && !pObj.isZombified( )) {
					pObj.setObjectTapped(false);
					pObj.setAnim( null );
					pObj.setObjectStatus( (byte)3 );
				}
				if (!pObj.isObjectTapped( )) {
					if ( this.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && this.game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains( pObj )) {
						renderDecorIcon( batch, pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight );
					}
				}
				break;
			case 3:
				if (!pObj.isObjectTapped( )) {
					if (this.game.gManager.ui.isGameMode( ) || this.game.gManager.ui.isPlaceTempObj( )) {
						if(pObj.getResistance( ) == pObj.getMaxResistance( )){
							if ( this.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && this.game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains( pObj )) {
								renderDecorIcon( batch, pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight );
							} else {
								if (pObj.getCollectionIcon( ) == -1) {
									addIncome( business.getValueArray( this.game.gManager.ui.getCurrentLevel( ) ), ( byte )6, pObj );
								} else {
									// During temp placement the collect bubble is not drawn.
									if (this.game.gManager.ui.isPlaceTempObj( )) {
										break;
									}
									pObj.setAnim( null );
									setObjTappingArea( pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight,
										               this.collectionIconWidth , this.collectionIconHeight );
									this.menuUi.drawFrame( batch, 3,  (pObj.getWidth( ) - this.collectionIconWidth ) / 2 + obj_x, obj_y - this.collectionIconHeight, (byte)0 );
									this.menuUi.drawModule( batch, pObj.getCollectionIcon( ), pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2 + this.collectIconArea.left +
										                 (this.collectIconArea.right  - this.menuUiDecoder.getModuleWidth ( pObj.getCollectionIcon( ) ))/2, obj_y - this.collectionIconHeight + this.collectIconArea.top +
										                 (this.collectIconArea.bottom - this.menuUiDecoder.getModuleHeight( pObj.getCollectionIcon( ) ))/2, 0, 0, 0, (byte)0);

									int strX = pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2 - (this.game.fontJPDBrownOutline_23.getWidth( "Collect" ) - this.collectionIconWidth) / 2;
									this.game.fontJPDBrownOutline_23.draw( batch, "Collect", strX, this.collectTextArea.top + obj_y - this.collectionIconHeight );
								}
							}
						}
					}
				}
				break;
		}
		// reset colors for next obj
		business.getSprite( ).setColor( 1, 1, 1 );
		business.setSprite( business.getOriginalSprite( ) );
		if (isInBunkerMode( pObj )) {
			resetToOriginal( pObj );
		}
	}
	


	// Bar Module
	// width and height of loading bar module
	// loading bar area module

	private void renderBusinessBubbles(SpriteBatch batch, PlacableObject pObj) {
		float camZoom = game.camera.zoom;
		int sptHt, sptWt, obj_x, obj_y;
		Business business;
		business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(business.getSprite(), pObj.getConstructionStatus() - 1, 0);
		sptHt = (int)(business.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		sptWt = (int)(business.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		// convert from world position to camera position
		obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);

		//for bunker mode
		if(isInBunkerMode(pObj)){
			changeToBunker(pObj);
			obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
			obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);
		}


		switch(pObj.getObjectStatus()) {
		case 0: //show construction timer
			if (pObj.isObjectTapped()) {

				if(!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (business.getBuildingDuration() * 60000) - 
							(game.getCurrentTimeInMills() - pObj.getConstructionTimer());

					// During bakery tutorial step 2, item index 1 counts down from the 10 second
					// build instead of the normal duration.
					if(pObj.getEntityItemIndex() == 1 && 
							game.gManager.tutorial.getBakeryStatus() == 2) {

						// bakery during the tutorial builds in 10 seconds
						remainingTime = (10 * 1000l) - 
								(game.getCurrentTimeInMills() - pObj.getConstructionTimer()) - ((pObj.getConstructionStatus() - 1) * 
										((10000 / ((business.getBuildingDuration()) * 60000) / 
												business.getConstructionSteps()) * 60000));
					}
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
							sptHt, business.getLabel(), "Builds in ~", true, business.getValue(game.gManager.ui.getCurrentLevel(), 1, 2));
				} else {
					pObj.setObjectTapped(false);
				}
			}
			break;

		case 1: //collection update path, gives loading bar 
			if (pObj.isObjectTapped()) {
				if (!pObj.isZombified() && !game.gManager.ui.isDefenceMode()) {

					// Sets the recurring cost bits from value array entries 28 to 31 on each frame
					// the business is tapped. The delivery bar runs only when some recurring cost
					// bit is set.
					deductRecurringCost(business.getValueArray(game.gManager.ui.getCurrentLevel()), pObj);

					if (pObj.getRecurringCostType() > 0) 
					{
						if(!(pObj.getAnim() == null)) {


							//set the sprite pos when anim selected
							pObj.getAnim().setPosX(((sptWt-loadingbarWidth)/2)+obj_x);
							pObj.getAnim().setPosY(obj_y - loadingbarHeight);
							pObj.getAnim().drawAnim(batch);
							if (pObj.getAnim().getAnimationState() == 2) {
								menuUi.drawModule(batch, 37,  
										pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
										0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
												/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
								game.fontJPDBrownOutline_23.drawWrapped(batch, "Delivering", loadingBarTextArea.left + obj_x+(sptWt-loadingbarWidth)/2,
										loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
							}
						} else {
							// Sound 2 plays once, when the bar is created.
							pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)(0), false, 1));
							game.sound.playSound(2);
						}

						// Delivery done. addCollections queues the recurring cost and, for a
						// business at status 1, reports quest type 2, restarts the timer and moves
						// it to producing status 2.
						if(pObj.getAnim().getAnimationState() == 0) {
							pObj.setAnim(null);
							pObj.setObjectTapped(false);

							addCollections(pObj, business.getValueArray(game.gManager.ui.getCurrentLevel()));
						}
					}
				} else {
					// show collection timer
					if(!GameTouchEvent.isTouched((byte) 1)) {
						// Zombified or in defence mode: a tap only shows the timer.
						long remainingTime = (business.getCollectionTime() * 60000) - 
								(game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, business.getLabel(), "Collect in ~", false, -1);
					} else {
						pObj.setObjectTapped(false);
					}
				}
			}
			break;

		case 2: //without bar, normal collection update path, without any loading
			if (pObj.isObjectTapped()) {
				if(!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (business.getCollectionTime() * 60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
							sptHt, business.getLabel(), "Collect in ~", false, -1);
				} else {
					pObj.setObjectTapped(false);
				}
			}
			break;

		case 3: //collection object ready
			if (pObj.isObjectTapped()) {
				if(game.gManager.ui.isDefenceMode()) {
					if(!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (business.getCollectionTime() * 60000) - 
								(game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, business.getLabel(), "Collect in ~", false, -1);
					} else {
						pObj.setObjectTapped(false);
					}

				} else {
					if (!pObj.isZombified()) {

						if(!(pObj.getAnim() == null)) {

							pObj.getAnim().setPosX(((sptWt-loadingbarWidth)/2)+obj_x);
							pObj.getAnim().setPosY(obj_y - loadingbarHeight);
							pObj.getAnim().drawAnim(batch);

							if (pObj.getAnim().getAnimationState() == 2) {
								menuUi.drawModule(batch, 37,  
										pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
										0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
												/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
								game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", loadingBarTextArea.left + obj_x +(sptWt-loadingbarWidth)/2,
										loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
							}
						} else {
							pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)(0), false, 1));
						}

						// Collect done. addCollections at status 3 reports the quest and returns
						// the business to restock status 1.
						if(pObj.getAnim().getAnimationState() == 0) {
							pObj.setAnim(null);
							pObj.setObjectTapped(false);

							addCollections(pObj, business.getValueArray(game.gManager.ui.getCurrentLevel()));
						}
					} else {

						if(!GameTouchEvent.isTouched((byte) 1)) {
							// show collection timer
							long remainingTime = 0;
							renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
									sptHt, business.getLabel(), "Collect in ~", false, -1);
						} else {
							pObj.setObjectTapped(false);
						}
					}
				}
			}
			break;

		case 4: //construction in progress
			if(pObj.getAnim() == null)
			{
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)(0), false, 1));
			}

			pObj.getAnim().setPosX(((sptWt/2)+obj_x)-(loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);
			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,  
						pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
						0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
								/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Building", loadingBarTextArea.left + obj_x +(sptWt/2)-(loadingbarWidth/2),
						loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}


			// Speed-up steps through stages at doubling frame multiples while below steps + 1, as
			// for houses.
			if((pObj.getSpeedUpConstruction() != 0) && 
					(pObj.getSpeedUpConstruction() != -1) && 
					(pObj.getConstructionStatus() < 1 + business.getConstructionSteps())) {

				if(pObj.getAnim() != null) {
					if((pObj.getAnim().getCurrentFrameIdx() != 0)  && 
							( pObj.getAnim().getCurrentFrameIdx() % pObj.getSpeedUpConstruction() == 0)) {
						pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction() << 1);
						pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
					}
				}
			}

			// Ends with stage steps + 1 and status 0, so renderBusiness completes the build on the
			// next frame.
			if(pObj.getAnim().getAnimationState() == 0) {

				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(business.getConstructionSteps() + 1);

				pObj.setObjectStatus((byte) 0);
			}
			break;

		case 5: // repair object
			if(pObj.getAnim() == null) {
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0, 24, (byte)(0), false, 1));
			}
			pObj.getAnim().setPosX(((sptWt/2)+obj_x)-(loadingbarWidth/2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);

			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,  
						pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
						0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
								/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", loadingBarTextArea.left + obj_x +(sptWt/2)-(loadingbarWidth/2),
						loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}

			// Repair done: status 2 with defenders, otherwise 6, the add-defender status.
			if(pObj.getAnim().getAnimationState() == 0) {
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				if (pObj.getDefenderCount() == 0) {
					pObj.setObjectStatus((byte) 6);
				} else {
					pObj.setObjectStatus((byte) 2);
				}
			}
			break;

		case 6: // Adding defenders to object
			int frameX =  ((sptWt/2)+obj_x) - (menuUiDecoder.getFrameWidth(28) / 2);
			int frameY =  (obj_y) - (menuUiDecoder.getFrameHeight(28));
			menuUi.drawFrame(batch, 28, frameX, frameY, (byte) 0);


			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			game.fontTrebuchetBold_14.drawWrapped(batch, STR_UPGRADE_TEXT[0], addDefenderTxtRect.left + frameX, 
					addDefenderTxtRect.top + frameY, addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);

			int defenderCost = business.getDefaultDefenderCost();

			// Coin module 17 and the cost text are centred together inside frame 28, the same way
			// as in the house's add-defender bubble.
			int costType = 17;
			int coinFrameWidth = (menuUiDecoder.getModuleWidth(costType)); 
			// string in center

			int posx = (((menuUiDecoder.getFrameWidth(28) - ((game.fontTrebuchetBold_14.getWidth(""+ defenderCost) + coinFrameWidth)))) >> 1);

			game.fontTrebuchetBold_14.draw(batch, "" + defenderCost + " ", frameX + posx + coinFrameWidth,
					addDefenderTxtRect.top + frameY + addDefenderTxtRect.bottom);

			menuUi.drawModule(batch, costType, frameX  + posx, addDefenderTxtRect.top +
					frameY + addDefenderTxtRect.bottom - (game.fontTrebuchetBold_14.getFontHeight() >> 2), 0, 0, 0, (byte) (0));
			game.fontTrebuchetBold_14.reset();
			setObjTappingArea(pObj, frameX + addDefenderArea.left, frameY + addDefenderArea.top, addDefenderArea.right, addDefenderArea.bottom);

			break;
		default:

			break;
		}

		//for bunker mode
		business.setSprite(business.getOriginalSprite());

		if(isInBunkerMode(pObj)){
			resetToOriginal(pObj);
		}

	}

	/**
	 * Draws a tree and runs its two statuses: 0 growing and 1 fruit ready. The stage selects frame
	 * stage - 1; reaching ready sets stage 2, and addCollections sets stage 1 again.
	 */
	private void renderTrees(SpriteBatch batch, PlacableObject pObj) 
	{ 
		int obj_x = pObj.getDrawX();
		int obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		Trees tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);
		tree.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte)(0));
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

		long timeDiff;

		switch (pObj.getObjectStatus()) {
		case 0:

			// check if collection time is complete
			timeDiff = game.getCurrentTimeInMills() - pObj.getTimer();

			// Ripe once getCollectionTime minutes have passed since getTimer, checked only in game
			// mode.
			if(timeDiff >= (tree.getCollectionTime()*  60000) && game.gManager.ui.isGameMode()) {

				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(2);
				pObj.setObjectStatus((byte) 1);
			}
			break;

		case 1: //Fruiting complete

			if(!pObj.isObjectTapped() && game.gManager.ui.isGameMode()){

				// An icon of -1 is picked by addIncome with row 6 first, and the bubble shows on
				// the next frame.
				if(pObj.getCollectionIcon() == -1){
					addIncome(tree.getValueArray(game.gManager.ui.getCurrentLevel()), 
							(byte) 6,pObj);
				}else{
					pObj.setAnim(null);

					setObjTappingArea(pObj, pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2	, 
							obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);

					menuUi.drawFrame(batch, 3, pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2, obj_y - collectionIconHeight, (byte)0);

					int strX = (pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2 - ((game.fontJPDBrownOutline_23.getWidth("Collect") - collectionIconWidth) / 2));
					game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, collectTextArea.top + obj_y -collectionIconHeight);

					renderObjIcons(batch, pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), false, false, (pObj.getWidth() / 2 + obj_x - collectionIconWidth / 2) + 
							collectIconArea.left + (collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2,
							obj_y - collectionIconHeight + collectIconArea.top + (collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2, 
							collectIconArea.right, collectIconArea.bottom, MAX_ALPHAVALUE);

				}
			}
			break;
		}
	}

	/**
	 * Bubble pass for trees. While growing, a tap shows a timer, with a speed-up offer only when
	 * getValue(level, 1, 2) is positive. Once ripe, a tap runs the collect bar.
	 */
	private void renderTreesBubbles(SpriteBatch batch, PlacableObject pObj) {
		byte status = pObj.getObjectStatus();
		int sptHt, sptWt, obj_x, obj_y;
		Trees tree;
		float camZoom = game.camera.zoom;

		tree = game.gLoading.giDecoder.instance().getTreesObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(tree.getSprite(), pObj.getConstructionStatus() - 1, 0);
		sptHt = (int)(tree.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		sptWt = (int)(tree.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		// convert from world position to camera position
		obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);


		switch(status) {

		case 0:

			if (pObj.isObjectTapped()) {
				if(!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (tree.getCollectionTime() * 60000) - 
							(game.getCurrentTimeInMills() - pObj.getTimer());
					int costVal = tree.getValue(game.gManager.ui.getCurrentLevel(), 1, 2);	
					if(costVal <= 0) {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, tree.getLabel(), "Collect in ~", false, -1);
					} else {
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, 
								sptHt, tree.getLabel(), "Collect in ~", true, costVal);
					}
				} else {
					pObj.setObjectTapped(false);
				}
			}
			break;

		case 1: // loading bar while collecting

			if (pObj.isObjectTapped()) {
				if(pObj.getAnim() == null) {
					pObj.setAnim(new XCubeAnimation(menuUi, 1, 0, 0, 0, 0, 24, (byte)(0), false, 1));
				}
				pObj.getAnim().setPosX(((sptWt/2)+obj_x)-(loadingbarWidth/2));
				pObj.getAnim().setPosY(obj_y - loadingbarHeight);
				pObj.getAnim().drawAnim(batch);
				if (pObj.getAnim().getAnimationState() == 2) {
					menuUi.drawModule(batch, 37,  
							pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top, 
							0.0F, 0.0F, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right
									/ pObj.getAnim().getFrameCount()), loadingRect.bottom, 0);
					game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", loadingBarTextArea.left + obj_x +(sptWt/2)-(loadingbarWidth/2),
							loadingBarTextArea.top + obj_y - loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
				}

				// Done: addCollections reports the quest, restarts the timer and sets stage 1,
				// status 0.
				if(pObj.getAnim().getAnimationState() == 0) {
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					addCollections(pObj, tree.getValueArray(game.gManager.ui.getCurrentLevel()));
				}
			}
			break;
		}

	}


	/**
	 * Draws a group 6 building with the same flow as renderHouse. Construction follows time, with
	 * the worker; defence mode adds defenders and a health bar; damage adds a tint; income is
	 * collected. On completion addPopulation raises the population limit.
	 */
	private void renderCommunityBuildings(SpriteBatch batch, PlacableObject pObj) {
		int obj_x = pObj.getDrawX(), obj_y = pObj.getDrawY();
		byte flip = pObj.getFlip();
		boolean updated = false;

		TownBuildings townBuilding = null;
		townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());

		// As for houses, the first defence-mode frame without a defender list creates the
		// defenders and marks updated.
		if (game.gManager.ui.isDefenceMode() && pObj.getDefenderList() == null) {
			game.gManager.gameDefence.addDefenders(pObj);
			updated = true;
		}

		int frameId;

		// Bunker mode swaps the shared sprite and moves the object.
		if (isInBunkerMode(pObj)) {
			frameId = changeToBunker(pObj);
			// Draw position changes with the bunker, read it again
			obj_x = pObj.getDrawX();
			obj_y = pObj.getDrawY();
		} else frameId = game.gManager.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus() - 1, 0);

        // Clears anims that the previous building of this item left on the shared frame.
        townBuilding.getSprite().clearAllHyperAnim(frameId);

		if (game.gManager.ui.isDefenceMode() && townBuilding.getSprite().getHyperAnimCount(frameId) != 0 && updated) { // Only once on the object load

			Defender[] defenderList = pObj.getDefenderList();
			if (defenderList != null && pObj.getResistance() > 0 ) {
				for (int animIndex = 0; animIndex < defenderList.length; animIndex++) {
					Defender defender = defenderList[animIndex];
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);

					if (pObj.getObjectStatus() != 0)
						townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					}
			}

		}

		if (game.gManager.ui.isDefenceMode() || ( game.gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT  && game.gManager.ui.getLastGameState() == GameUI.UI_STATE_DEFENCE )) {
			Defender[] defenderList = pObj.getDefenderList();
			if (defenderList != null && pObj.getResistance() > 0 ) {
				for (int animIndex = 0; animIndex < defenderList.length; animIndex++) {
					Defender defender = defenderList[animIndex];
					townBuilding.getSprite().setHyperAnim(defender.getCurrAnim(), frameId);
				}
			}

			if (pObj.getConstructionStatus() > townBuilding.getConstructionSteps()) {

			int healthBarX = pObj.getDrawX() + pObj.getWidth() / 2 - houseHealthBarWidth / 2;
			int healthBarY = pObj.getDrawY() - houseHealthBarHeight;
				int currHealthWidth = (pObj.getResistance() * houseHealthBarWidth) / pObj.getMaxResistance();
				menuUi.drawModule(batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte) 0);
				menuUi.drawModule(batch, 50, healthBarX, healthBarY, 0, 0, currHealthWidth, houseHealthBarHeight, 0);
			}
		}

		// Damage effect
		if (pObj.getResistance() < GameUtils.getPercentage(80, pObj.getMaxResistance())
				    && pObj.getResistance() > GameUtils.getPercentage(40, pObj.getMaxResistance())) {
            townBuilding.getSprite().setColor(0.7058824f, 0.7058824f, 0.7058824f);
        } else if (pObj.getResistance() <= GameUtils.getPercentage(40, pObj.getMaxResistance())
                    && pObj.getResistance() > GameUtils.getPercentage(20, pObj.getMaxResistance())) {
            townBuilding.getSprite().setColor(0.5803922f, 0.5803922f, 0.5803922f);
        } else if (pObj.getResistance() <= GameUtils.getPercentage(20, pObj.getMaxResistance())
                    && pObj.getResistance() > GameUtils.getPercentage(0, pObj.getMaxResistance())) {
            townBuilding.getSprite().setColor(0.41960785f, 0.41960785f, 0.41960785f);
        } else if (pObj.getResistance() <= 0) {
            townBuilding.getSprite().setColor(0.2901961f, 0.2901961f, 0.2901961f);
        }

		if (pObj.getObjectStatus() != 0) {
			townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
		}

		// TappingArea
		setObjTappingArea(pObj, obj_x, obj_y, pObj.getWidth(), pObj.getHeight());

		switch (pObj.getObjectStatus()) {
			case 0:

				// The building is still going up while its stage is at most the step count.
				if (pObj.getConstructionStatus() <= townBuilding.getConstructionSteps()) {
					// Construction worker shows up every 10 sec
					if (!game.gManager.ui.isDefenceMode() 
							&& (game.getCurrentTimeInMills() - pObj.getConstructionTimer()) % 10000 >= 0 
							&& (game.getCurrentTimeInMills() - pObj.getConstructionTimer()) % 10000 <= 50 
							&& pObj.getAnim() == null) {
						setConstructionWorker(pObj, townBuilding.getWidth(), townBuilding.getHeight());
						game.sound.playSound(18);
					}
					
					if (!game.gManager.ui.isDefenceMode() && pObj.getAnim() != null) {
					// Current state buildings

						if (pObj.getConstructionWorkerDirection() == 1 
								|| pObj.getConstructionWorkerDirection() == 2) {
							// Unlike houses and businesses, stage 1 has no special case here: only
							// worker directions 1 and 2 draw the building before the worker.
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
						}

					// constructionWorker characters
						short alpha = (short) (pObj.getConstructonWorkerAlpha()- MAX_ALPHAVALUE / (pObj.getAnim().getFrameCount() * pObj.getAnim().getLoopCount()));
						
						if(alpha > 0){
							constructionWorker.setAlpha(alpha);
							pObj.setConstructonWorkerAlpha(alpha);
							pObj.getAnim().drawAnim(batch);
							

						if (pObj.getConstructionWorkerDirection() == 3
							|| pObj.getConstructionWorkerDirection() == 4) {
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip,(byte) 0);
						}
						} else {
							townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip,(byte) 0);
							pObj.getAnim().setAnimationState((byte) 0);
							pObj.resetSound();
							pObj.setAnim(null);
						}
						constructionWorker.setAlpha(MAX_ALPHAVALUE);
						
					} else townBuilding.getSprite().drawFrame(batch, frameId, obj_x, obj_y, flip, (byte) 0);
					
					final long timeTakenToConstructBlding = game.getCurrentTimeInMills() - pObj.getConstructionTimer();
									
					// Step time in milliseconds from the duration in minutes. Elapsed divided by
					// it, plus one, gives the stage, capped at steps + 1.
					final long eachStepTime = (long) (((float) townBuilding.getBuildingDuration() / townBuilding.getConstructionSteps()) * 60 * 1000);

					pObj.constructionStatus = (int) (timeTakenToConstructBlding / eachStepTime) + 1;
					if (pObj.constructionStatus > townBuilding.getConstructionSteps()) {
						pObj.constructionStatus = townBuilding.getConstructionSteps() + 1;
					}
					pObj.setConstructionStatus(pObj.constructionStatus);

					// Finished buildings
				} else {
					// The status becomes 1 before addCollections, which leaves status 1 unchanged,
					// so the building waits at the add-defender bubble.
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 1);

					game.sound.playSound(0);

					addIncome(townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 2, pObj);
					addCollections(pObj, townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()));

					addPopulation(pObj);
		
					String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(), pObj.isVisible());
					game.gManager.ui.uiQManger.checkQuestComplete(code, 0);
				}
				break;

			case 2:
				
				// Transform to resource
				if (game.getCurrentTimeInMills() - pObj.getTimer() >= townBuilding.getCollectionTime() * 60 * 1000 && game.gManager.ui.isGameMode() && !pObj.isZombified()) {
					pObj.setObjectTapped(false);
					pObj.setAnim(null);
					pObj.setObjectStatus((byte) 3);
				}

				// Status Bubble
				if (!pObj.isObjectTapped()) {
					if (game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject
							&& game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj))
		                renderDecorIcon(batch, pObj, ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2), obj_y - collectionIconHeight);
				}
				break;

			case 3:
				if (!pObj.isObjectTapped() && (game.gManager.ui.isGameMode() || game.gManager.ui.isPlaceTempObj() )) {
					if (pObj.getResistance() == pObj.getMaxResistance()) {
						// Build objects showing decor icons
						if (game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject
								&& game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains(pObj))
			                renderDecorIcon(batch, pObj, ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2), obj_y - collectionIconHeight);
						else {
							if (pObj.getCollectionIcon() == -1) {
								addIncome(townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()), (byte) 6, pObj);
							} else {
								pObj.setAnim(null);
								setObjTappingArea(pObj, (pObj.getWidth() / 2) + obj_x - (collectionIconWidth / 2), obj_y - collectionIconHeight, collectionIconWidth, collectionIconHeight);
								// Collection bubble
								menuUi.drawFrame(batch, 3, ((pObj.getWidth() - collectionIconWidth) / 2) + obj_x, obj_y - collectionIconHeight, (byte) 0);
								menuUi.drawModule(batch, pObj.getCollectionIcon(), ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2) + collectIconArea.left
										+ ((collectIconArea.right - menuUiDecoder.getModuleWidth(pObj.getCollectionIcon())) / 2),
										(obj_y - collectionIconHeight) + collectIconArea.top + ((collectIconArea.bottom - menuUiDecoder.getModuleHeight(pObj.getCollectionIcon())) / 2),
										 0,0, 0, (byte) 0);
								int strX = ((pObj.getWidth() / 2) + obj_x) - (collectionIconWidth / 2) - (game.fontJPDBrownOutline_23.getWidth("Collect") - collectionIconWidth) / 2;
								game.fontJPDBrownOutline_23.draw(batch, "Collect", strX, (collectTextArea.top + obj_y-collectionIconHeight));
							}
						}
					}
				}
				break;
		}

		townBuilding.getSprite().setColor(1f, 1f, 1f);
		townBuilding.setSprite(townBuilding.getOriginalSprite());
		
		if(isInBunkerMode(pObj))resetToOriginal(pObj);
	}

	
	/**
	 * Bubble pass for group 6 buildings: build timer, income timer, collect bar, speed-up and
	 * repair bars, and the add-defender bubble at status 1.
	 */
	private void renderCommunityBuildingsBubbles(SpriteBatch batch, PlacableObject pObj) {	
		float camZoom = game.camera.zoom;
	
		TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
		int frameId = game.gManager.ui.getFrameOnIndex(townBuilding.getSprite(), pObj.getConstructionStatus() - 1, 0);
		int sptHt = (int) (townBuilding.getSprite().getDecoder().getFrameHeight(frameId) / camZoom);
		int sptWt = (int) (townBuilding.getSprite().getDecoder().getFrameWidth(frameId) / camZoom);
		int obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom), obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);

		if(isInBunkerMode(pObj)){
		changeToBunker(pObj);
		 // Draw position changes with the bunker, read it again
		obj_x = (int) ((pObj.getDrawX() - game.camera.position.x) / camZoom);
		obj_y = (int) ((pObj.getDrawY() - game.camera.position.y) / camZoom);
		}
		
		switch (pObj.getObjectStatus()) {
		case 0:
			if (pObj.isObjectTapped()) {
				if (!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (townBuilding.getBuildingDuration() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getConstructionTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt,
							townBuilding.getLabel(), "Builds in ~", true,
							townBuilding.getValue(game.gManager.ui.getCurrentLevel(), 1, 2));
				} else pObj.setObjectTapped(false);
			}
			break;

		case 2:
			if (pObj.isObjectTapped()) {
				if (!GameTouchEvent.isTouched((byte) 1)) {
					long remainingTime = (townBuilding.getCollectionTime() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getTimer());
					renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt,
							townBuilding.getLabel(), "Collect in ~", false, -1);
				} else pObj.setObjectTapped(false);
			}
			break;

		case 3:
			if (pObj.isObjectTapped()) {
				if (game.gManager.ui.isDefenceMode()) {
					if (!GameTouchEvent.isTouched((byte) 1)) {
						long remainingTime = (townBuilding.getCollectionTime() * 60 * 1000) - (game.getCurrentTimeInMills() - pObj.getTimer());
						renderTimer(batch, remainingTime, pObj, obj_x, obj_y, sptWt, sptHt,
								townBuilding.getLabel(), "Collect in ~", false, -1);
					} else pObj.setObjectTapped(false);
				} else if (!pObj.isZombified()) {
					// The collect bar is created on one frame and drawn from the next.
					if (pObj.getAnim() == null) {
						// Progress bar
						pObj.setAnim(new XCubeAnimation(menuUi,1, 0, 0, 0, 0,24, (byte) 0, false,1));
					} else {
						pObj.getAnim().setPosX(((sptWt - loadingbarWidth) / 2) + obj_x);
						pObj.getAnim().setPosY(obj_y - loadingbarHeight);
						pObj.getAnim().drawAnim(batch);

						if (pObj.getAnim().getAnimationState() == 2) {
							menuUi.drawModule(batch, 37, pObj.getAnim().getPosX() + loadingRect.left, pObj.getAnim().getPosY()+ loadingRect.top, 0, 0,(pObj.getAnim().getCurrentFrameIdx() * loadingRect.right) / pObj.getAnim().getFrameCount(),loadingRect.bottom, 0);
							game.fontJPDBrownOutline_23.drawWrapped(batch, "Collecting", obj_x+ loadingBarTextArea.left + ((sptWt - loadingbarWidth) / 2), (obj_y + loadingBarTextArea.top -loadingbarHeight),loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
						}
					}

					if (pObj.getAnim().getAnimationState() == 0) {
						pObj.setAnim(null);
						pObj.setObjectTapped(false);
						addCollections(pObj, townBuilding.getValueArray(game.gManager.ui.getCurrentLevel()));
					}
				} else {
					if (!GameTouchEvent.isTouched((byte) 1))
						renderTimer(batch, 0, pObj, obj_x, obj_y, sptWt, sptHt, townBuilding.getLabel(), "Collect in ~", false, -1);
					else
						pObj.setObjectTapped(false);
				}
			}
			break;

		case 4:
			if (pObj.getAnim() == null)
				pObj.setAnim(new XCubeAnimation(menuUi,2, 0, 0, 0, 0,24, (byte) 0, false,1));

			pObj.getAnim().setPosX((sptWt / 2) + obj_x - (loadingbarWidth / 2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);

			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch,37, pObj.getAnim().getPosX()+ loadingRect.left, pObj.getAnim().getPosY() + loadingRect.top,0, 0, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)/ pObj.getAnim().getFrameCount(), loadingRect.bottom,0);

				game.fontJPDBrownOutline_23.drawWrapped(batch, "Building",loadingBarTextArea.left + obj_x + (sptWt/2) - (loadingbarWidth/2), obj_y + loadingBarTextArea.top-loadingbarHeight,loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}

			if (pObj.getSpeedUpConstruction() != 0 && pObj.getSpeedUpConstruction() != -1 && pObj.getConstructionStatus() < townBuilding.getConstructionSteps() + 1) {
				if (pObj.getAnim() != null && pObj.getAnim().getCurrentFrameIdx() != 0&& pObj.getAnim().getCurrentFrameIdx()% pObj.getSpeedUpConstruction() == 0) {
						pObj.setSpeedUpConstruction(pObj.getSpeedUpConstruction() << 1);
						pObj.setConstructionStatus(pObj.getConstructionStatus() + 1);
					 }
			}

			if (pObj.getAnim().getAnimationState() == 0) {
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
				pObj.setConstructionStatus(townBuilding.getConstructionSteps() + 1);
				pObj.setObjectStatus((byte) 0);
			}
			break;

		case 5:
			if (pObj.getAnim() == null)
				pObj.setAnim(new XCubeAnimation(menuUi, 2, 0, 0, 0, 0,24, (byte) 0, false,1));

			pObj.getAnim().setPosX((sptWt / 2) + obj_x - (loadingbarWidth / 2));
			pObj.getAnim().setPosY(obj_y - loadingbarHeight);
			pObj.getAnim().drawAnim(batch);

			if (pObj.getAnim().getAnimationState() == 2) {
				menuUi.drawModule(batch, 37,
						pObj.getAnim().getPosX() + loadingRect.left,
						pObj.getAnim().getPosY() + loadingRect.top,
						0, 0, (pObj.getAnim().getCurrentFrameIdx() * loadingRect.right)/ pObj.getAnim().getFrameCount(), loadingRect.bottom, 0);
				
				game.fontJPDBrownOutline_23.drawWrapped(batch, "Repairing", loadingBarTextArea.left + obj_x + (sptWt / 2) - (loadingbarWidth / 2),
						obj_y + loadingBarTextArea.top-loadingbarHeight, loadingBarTextArea.right, BitmapFont.HAlignment.CENTER);
			}

			if (pObj.getAnim().getAnimationState() == 0) {
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setObjectTapped(false);
				pObj.setAnim(null);
			
				// Repaired: status 1 without defenders, otherwise 2.
				if (pObj.getDefenderCount() == 0) pObj.setObjectStatus((byte) 1);
				else pObj.setObjectStatus((byte) 2);
			}
			break;
		
		case 1:
			// Add-defender bubble with the same layout and cost centring as the house's.
			int bubbleX = obj_x + ((sptWt / 2) - (menuUiDecoder.getFrameWidth(28) / 2));					
			int bubbleY = obj_y - menuUiDecoder.getFrameHeight(28);

			menuUi.drawFrame(batch, 28, bubbleX, bubbleY, (byte) 0);
			game.fontTrebuchetBold_14.setColor(Color.WHITE);
			
			game.fontTrebuchetBold_14.drawWrapped(batch, STR_UPGRADE_TEXT[0], addDefenderTxtRect.left + bubbleX,addDefenderTxtRect.top + bubbleY,addDefenderTxtRect.right, BitmapFont.HAlignment.CENTER);
			
			int defenderCost = townBuilding.getDefaultDefenderCost();
			int coinModId = 17;
			int coinFrameWidth = menuUiDecoder.getModuleWidth(coinModId);
			int posx = (menuUiDecoder.getFrameWidth(28)	- (game.fontTrebuchetBold_14.getWidth(new StringBuilder().append(defenderCost).toString()) + coinFrameWidth)) >> 1;
			
			game.fontTrebuchetBold_14.draw(batch, new StringBuilder().append(defenderCost).append(" ").toString(), posx + bubbleX + coinFrameWidth, addDefenderTxtRect.top + bubbleY + addDefenderTxtRect.bottom);
			menuUi.drawModule(batch, coinModId, posx + bubbleX, (addDefenderTxtRect.top + bubbleY + addDefenderTxtRect.bottom) - (game.fontTrebuchetBold_14.getFontHeight() >> 2),	0, 0, 0, (byte) 0);
			game.fontTrebuchetBold_14.reset();
			
			setObjTappingArea(pObj, bubbleX + addDefenderArea.left, bubbleY+ addDefenderArea.top,addDefenderArea.right, addDefenderArea.bottom);
			break;
		}
		
		townBuilding.setSprite(townBuilding.getOriginalSprite());
		if(isInBunkerMode(pObj))resetToOriginal(pObj);
	}

	


		
	/**
	 * Moves the construction worker to the next side of a building and starts a fresh animation
	 * with 20 loops there. Direction -1 (no worker yet) or 4 goes to 1, then 2, 3 and 4 in turn.
	 * numRows and numCols are the template's size in cells. Each position is a grid cell near an
	 * edge of the footprint, converted by map.getXY and shifted up by the worker's height plus 26
	 * pixels, or 52 after stage 1 on the last two sides.
	 */
	private void setConstructionWorker(PlacableObject pObj, int numRows,	int numCols) {

		int x = 0, y = 0;
		int r, c;
		
		int constructionWorkerWidth = constructionWorker.getDecoder().getFrameWidth(1);
		int constructionWorkerHeight = constructionWorker.getDecoder().getFrameHeight(1);
		
		// Move the worker on to the next side of the object
		switch(pObj.getConstructionWorkerDirection())
		{
			case -1:
			case 4:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24,  (byte)0 , false , 20));
				
				r = pObj.getRow() - numRows; 
				c = pObj.getColumn() - numCols/2;
				
				x = game.gManager.map.getXY(r, c).x - 25;
				y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				pObj.setConstructionWorkerDirection((byte)1);
				break;
			case 1:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 1, 0, 0, 0, 0, 24,  (byte)0 , false , 20));
				
				r = pObj.getRow() - numRows/2;
				c = pObj.getColumn() - numCols;
				
				x = game.gManager.map.getXY(r, c).x - 25;
				y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				pObj.setConstructionWorkerDirection((byte)2);
				break;		
			case 2:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24,  (byte)0 , false , 20));
				// This side reuses animation 4, mirrored across the worker frame width.
				pObj.getAnim().setFlip((byte)1,constructionWorkerWidth);
				
				r = pObj.getRow();
				c = pObj.getColumn() -numCols/2;
				
				if(pObj.getConstructionStatus() == 1)
				{
					x = game.gManager.map.getXY(r, c).x - 25 ;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				}
				else
				{
					x = game.gManager.map.getXY(r, c).x ;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 52;
				}
				pObj.setConstructionWorkerDirection((byte)3);
				break;
			case 3:
				pObj.setAnim(new XCubeAnimation(constructionWorker, 2, 0, 0, 0, 0, 24,  (byte)0 , false , 20));				
				r = pObj.getRow()- numRows/2;
				c = pObj.getColumn();
				
				if(pObj.getConstructionStatus() == 1)
				{
					x = game.gManager.map.getXY(r, c).x - 25;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 26;
				}
				else
				{
					x = game.gManager.map.getXY(r, c).x - 25;
					y = game.gManager.map.getXY(r, c).y - constructionWorkerHeight - 52;
				}
				pObj.setConstructionWorkerDirection((byte)4);
				break;
			default:
				break;
		}
		
		// For Animation 
		pObj.getAnim().setPosX(x);
		pObj.getAnim().setPosY(y);		
		// Alpha starts at full; the renderers fade it out and drop the animation when it reaches
		// zero.
		pObj.setConstructonWorkerAlpha(MAX_ALPHAVALUE);
	}
	
	/**
	 * Records the tap rectangle on the object; the last call in a frame decides it. Object
	 * renderers pass world coordinates, while bubble methods and renderTimer pass camera-relative
	 * ones.
	 */
	private void setObjTappingArea(PlacableObject pObj, int x, int y,
			int width, int height) {
		pObj.setTapX(x);
		pObj.setTapY(y);
		pObj.setTapWidth(width);
		pObj.setTapHeight(height);
	}
	
	
	/**
	 * Sums the percentage increments of all placed decor objects whose decor range overlaps the area of the given object.
	 * @param currentObj based upon which decor bonus will be calculated
	 * @return   int containing percentage increment value from the decor effect range
	 */
	public int isDecorValueExist(PlacableObject currentObj)
	{	
		int totalPercentage=0;
		
		//iterate over the  objects for checking the decor value
		for(int k=0;k<game.gLoading.giSessionDecoder.getDiplayObj().size();k++)
		{			
			
			// only placed objects of decor group 1 are checked
			if(game.gLoading.giSessionDecoder.getDiplayObj().get(k).getType()==0)
			{
				PlacableObject pObj	= game.gLoading.giSessionDecoder.getDiplayObj().get(k).getObj();
				if(pObj.getEntityGroupIndex()!=1)
				 continue;
				
				//Decor Display Object
				Decor decor= game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(),pObj.getEntityItemIndex());
				
				//0-down right points end point row - column
				Point decorEndRC=new Point(pObj.getRow(),pObj.getColumn());
				
				//2 -top left up point row - column
				Point decorStartRC=new Point(decorEndRC.x-decor.getWidth(),decorEndRC.y-decor.getHeight());	
				// The decor's area in rows and columns is its footprint, from (row - width, column
				// - height) to (row, column), widened by the decor range on every side.
				decorStartRC.set(decorStartRC.x-decor.getDecorRange(),decorStartRC.y-decor.getDecorRange());
				decorEndRC.set(decorEndRC.x+decor.getDecorRange(),decorEndRC.y+decor.getDecorRange());
				
				
				//the current object on which menu is clicked or tapped
				
				//1 -down right point end point row - column
				Point currentObjEndRC=new Point(currentObj.getRow(),currentObj.getColumn());				
				
				//3 -top left point row - column
			    int grid_w = game.gManager.ui.getEntityElementGridWidth(currentObj);
		    	int grid_h = game.gManager.ui.getEntityElementGridHeight(currentObj);
		    	// Overlap uses strict comparisons, so areas that only share an edge do not count.
		    	// A decor at row 10 with width 2 and range 1 spans rows 7 to 11. An object ending
		    	// at row 14 with width 3 starts at row 11, and 11 > 11 fails, so there is no
		    	// bonus.
		    	Point currentObjStartRC=new Point(currentObjEndRC.x-grid_w,currentObjEndRC.y-grid_h);
		    	
				// the decor range and the object area overlap
		    	if(decorStartRC.x<currentObjEndRC.x && decorEndRC.x>currentObjStartRC.x && decorEndRC.y>currentObjStartRC.y && decorStartRC.y<currentObjEndRC.y)			
				{
		    		// update the existing dis increment value
					totalPercentage=totalPercentage+decor.getPercentageIncrement();
				}
			}
		}//end of for loop for display objects	
		
		// Sum over every overlapping decor: two 10 percent decors give 20.
		return totalPercentage;
	}
	
	/**
	 * Shows the bonus percentage of the decor being placed, for example "15%", inside a collection
	 * bubble frame. Nothing is drawn unless the temp object is a decor (group 1).
	 */
	private void renderDecorIcon(SpriteBatch batch, PlacableObject pObj, int x,	int y) {

    	 if(game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.getEntityGroupIndex()==1 )
		   {
			  Decor decor= game.gLoading.giDecoder.instance().getDecorObj(game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.isVisible(),game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.getEntityItemIndex());
   			   
    		   //font changes for decor range
   			  menuUi.drawFrame(batch, 3, x, y, 0, (byte)0);
  	    	  game.fontTrebuchetBold_18.setColor(Color.BLACK);
  	    	  game.fontTrebuchetBold_18.drawWrapped(batch, new StringBuilder(Integer.toString(decor.getPercentageIncrement())).append("%").toString(),collectIconArea.left+x , collectIconArea.top+y, collectIconArea.right, BitmapFont.HAlignment.CENTER);
	       }	
	}
	
	/**
	 * Draws the info bubble for a tapped object. It holds a title, then a countdown, repair time
	 * or resistance line, plus a Speed Up, Repair or Upgrade button whose touch region it
	 * publishes. It also marks the object as gameSocial's upgrade target and clears the tap of the
	 * object shown before it.
	 */
	public void renderTimer(SpriteBatch batch, long remainingTime, PlacableObject pObj, int obj_x, int obj_y, int width, int height, String action, String display_entity, boolean speedUp, int cost) {
	    
		byte currentFrame;
		Font tempFont;
		int wrapStringWidth;
		int objX, objY;
		objX = objY = 0;
		String timerStr = null;
		// Both button regions start null each call; only the button drawn in this call gets one.
		speedUpTouchRegion = null;
		UpgradeTouchRegion = null;
		game.gManager.gameSocial.upGradeObject = pObj;
		if(previousObj!=null)
		{
			if(previousObj!=pObj)
			{
				previousObj.setObjectTapped(false);
				previousObj = pObj;
			}
		}
		else previousObj = pObj;
		
		// hide the timer outside game/defence mode or after three seconds, unless in state 5
		if((!game.gManager.ui.isGameMode() && !game.gManager.ui.isDefenceMode()
				|| (game.getCurrentTimeInMills()-pObj.getDisplayTimer())>=3000) && game.getState()!=5)
		{
			// Hidden bubble: the tap and the upgrade target both clear, and no layout is touched.
			pObj.setObjectTapped(false);	
			game.gManager.gameSocial.upGradeObject = null;
			return;
		}
		
		tempFont = game.fontTrebuchetBold_18; 
	    tempFont.scale(1.0f);
		
		// Bubbles stay below the score area. The top is raised to at least Y_POS, then lowered to
		// at most obj_y. With obj_y 40, a 90 pixel frame and Y_POS 70, the top goes from -50 to 70
		// and then to 40.
		int Y_POS = game.gManager.ui.scoreRegions[0].getY()
				+ game.score.getDecoder().getFrameHeight(53);
		
		// Frame choice: 24 for speed-up bubbles and for healthy objects in defender groups, 26 for
		// zombified objects in defender groups, 25 otherwise. Group 12 switches to 25 further
		// down.
		if(speedUp)
			currentFrame = 24;
		else if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())){
			if(pObj.isZombified()){
				currentFrame = 26;
			}else{
				currentFrame= 24;		
			}	
		}
		else
			currentFrame=25;
		
		
		int frame_module_width = menuUiDecoder.getFrameWidth(currentFrame);
		int frame_module_height = menuUiDecoder.getFrameHeight(currentFrame);
		
		objX = width/2 + obj_x - frame_module_width/2;
		objY = obj_y - frame_module_height;
		
		if(objY < Y_POS)				
			objY = Y_POS;
		if(objY > obj_y) 
			objY = obj_y;
		
		// for SpeedUp Of Buildings
		if(speedUp)
		{
			// The speed-up layout is read again on every call.
			timerLabelArea=menuUiDecoder.getFrameModule(-13, currentFrame);
			timerStrArea=menuUiDecoder.getFrameModule(-14, currentFrame);
			timerCostArea=menuUiDecoder.getFrameModule(-16,currentFrame);
			timerSpeedUpTextRect=menuUiDecoder.getFrameModule(-15, currentFrame);
			timerSpeedUpTouch=menuUiDecoder.getHyperFrame(6,currentFrame);
			timerPrevFrame = currentFrame;
			
			
			menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
			//Draw "Speed Up"
			tempFont.setColor(Color.WHITE);
			tempFont.scale(0.9f);
			tempFont.drawWrapped(batch,"Speed Up",timerSpeedUpTextRect.left+objX , timerSpeedUpTextRect.top+objY+(timerSpeedUpTextRect.bottom-tempFont.getFontHeight())/2, timerSpeedUpTextRect.right, BitmapFont.HAlignment.CENTER);
			//Draw speed up cost
			tempFont.scale(1.0f);
			tempFont.drawWrapped(batch,new StringBuilder().append(cost).toString(),timerCostArea.left+objX , timerCostArea.top+objY+(timerCostArea.bottom-tempFont.getFontHeight())/2, timerCostArea.right, BitmapFont.HAlignment.CENTER);	
			
			speedUpTouchRegion = new TouchRegion(timerSpeedUpTouch.left+objX ,timerSpeedUpTouch.top+objY,timerSpeedUpTouch.right ,timerSpeedUpTouch.bottom);
		}
		//for available and collect button of the defence
		else if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())){
			if(pObj.isZombified()){
				//for repair button		   			
				remainingTime= -1;
				menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);

				timerLabelArea= menuUiDecoder.getFrameModule(-12, currentFrame);
				timerCostArea=menuUiDecoder.getFrameModule(-25, currentFrame);
				timerStrArea=menuUiDecoder.getFrameModule(-19, currentFrame);
				timerRepairRect=menuUiDecoder.getHyperFrame(6,currentFrame);
				timerPrevFrame = currentFrame;
				
				// For a zombified object the repair button serves as UpgradeTouchRegion, and its
				// cost comes from getCurrentRepairCost.
				UpgradeTouchRegion = new TouchRegion(timerRepairRect.left+objX,timerRepairRect.top+objY,timerRepairRect.right,timerRepairRect.bottom);
				
				tempFont.setColor(Color.WHITE);
				tempFont.drawWrapped(batch,"Repair's" ,timerRepairRect.left+objX , timerRepairRect.top+objY, timerRepairRect.right, BitmapFont.HAlignment.CENTER);
				tempFont.drawWrapped(batch,new StringBuilder().append(game.gManager.gameSocial.getCurrentRepairCost(pObj)).toString(), timerCostArea.left+objX , timerCostArea.top+objY, timerCostArea.right, BitmapFont.HAlignment.CENTER);
			}
			else{
				tempFont.setColor(Color.WHITE);
				
				// group 12 uses its own frame layout
				if(pObj.getEntityGroupIndex()==12)
				{
					currentFrame= 25;
					
					menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
					
					//for collect button
					if(timerSpeedUpTextRect==null || timerPrevFrame!=currentFrame){
						timerLabelArea= menuUiDecoder.getFrameModule(-17, currentFrame);
						timerSpeedUpTextRect = menuUiDecoder.getFrameModule(-18, currentFrame);
						timerPrevFrame = currentFrame;
					}
					
					// Upgrade button frame 6 is centred horizontally in the tower's frame.
					menuUi.drawFrame(batch, 6, (menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder.getFrameWidth(6))/2 + objX,  timerSpeedUpTextRect.top+objY, (byte)0);
					tempFont.drawWrapped(batch,"Upgrade" ,(menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder.getFrameWidth(6))/2 + objX , timerSpeedUpTextRect.top+objY+tempFont.getFontHeight()/2, menuUiDecoder.getFrameWidth(6), BitmapFont.HAlignment.CENTER);
				
					UpgradeTouchRegion = new TouchRegion(timerSpeedUpTextRect.left+objX ,timerSpeedUpTextRect.top+objY,timerSpeedUpTextRect.right ,timerSpeedUpTextRect.bottom);
				}
				else
				{
					
					//the collect and available label
					if(timerSpeedUpTouch==null || timerPrevFrame!=currentFrame){
						timerLabelArea= menuUiDecoder.getFrameModule(-13, currentFrame);
						timerStrArea=menuUiDecoder.getFrameModule(-14, currentFrame);
						timerSpeedUpTextRect=menuUiDecoder.getFrameModule(-15, currentFrame);
						timerSpeedUpTouch=menuUiDecoder.getHyperFrame(6,currentFrame);
						timerPrevFrame = currentFrame;
					}
					
					
					menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
					menuUi.drawFrame(batch, 6, timerSpeedUpTouch.left+objX ,timerSpeedUpTouch.top+objY, 0, (byte)0);
					
					tempFont.drawWrapped(batch,"Upgrade" ,timerSpeedUpTextRect.left+objX , timerSpeedUpTextRect.top+objY+tempFont.getFontHeight()/2, timerSpeedUpTextRect.right, BitmapFont.HAlignment.CENTER);
					UpgradeTouchRegion = new TouchRegion(timerSpeedUpTouch.left+objX ,timerSpeedUpTouch.top+objY,timerSpeedUpTouch.right ,timerSpeedUpTouch.bottom);
				
				}
			}
		}
		else// For Building Under Construction/Training/Manufacturing
		{
			//the collect and available label
			timerLabelArea=menuUiDecoder.getFrameModule(-17, currentFrame);
			timerStrArea=menuUiDecoder.getFrameModule(-18, currentFrame);
			// This frame has no button, so the speed-up text rect is dropped.
			timerSpeedUpTextRect = null;
			timerPrevFrame = currentFrame;
			
			
			menuUi.drawFrame(batch, currentFrame, objX, objY, 0, (byte)0);
		}
		
		// Text line: a zombified object shows the time to repair from getDisInfectTime. Otherwise,
		// outside defence mode with remainingTime not -1, it shows the countdown. In defence mode
		// it shows resistance as current / max, with each ~ replaced in order. Towers in defence
		// mode show no text.
		if(timerLabelArea != null)
		{
			//for display the timer
			wrapStringWidth= timerLabelArea.right;
			
			//Draw Time to Complete Training
			if(pObj.isZombified())
			{
				timerStr = StringUtils.getString("Repair's In ~",GameUtils.convertTimer(game.gManager.gameSocial.getDisInfectTime(pObj)));	
			}
			else if(remainingTime != -1 && !game.gManager.ui.isDefenceMode())
			{
				timerStr = StringUtils.getString(display_entity, GameUtils.convertTimer(remainingTime));
			}
			else if(pObj.getEntityGroupIndex() != 12)
				timerStr=StringUtils.getString("Resistance \n ~ / ~", new String[]{new StringBuilder().append(pObj.getResistance()).toString(),new StringBuilder().append(pObj.getMaxResistance()).toString()});
			else
			{
				timerStr = "";
			}
		}
		else 
		{
			return;
		}
		
		
		// The tap area grows upward to include the bubble.
		setObjTappingArea(pObj, obj_x, objY, width, height + menuUiDecoder.getFrameHeight(currentFrame));
		
		//Draw Title for Action
		tempFont.setColor(0.54509807f,0.27058825f,0.07450981f,1f);
		tempFont.drawWrapped(batch, action, timerLabelArea.left+objX , timerLabelArea.top+objY, wrapStringWidth,BitmapFont.HAlignment.CENTER);
		tempFont.setColor(Color.BLACK);
		// Towers in defence mode skip the second line.
		if(pObj.getEntityGroupIndex() != 12 || !game.gManager.ui.isDefenceMode()){
		    tempFont.drawWrapped(batch,timerStr, timerStrArea.left+objX , timerStrArea.top+objY, timerStrArea.right, BitmapFont.HAlignment.CENTER);
		}
	}
	
	/**
	 * Reads one row of the value array, which has seven entries per row with columns 0 to 3 for
	 * the four currencies. Row 2 (entries 14 to 17) passes bit 1 << t to setIncomeType for each
	 * nonzero column. Row 6 (entries 42 to 45) picks the collection icon: module 17 if column 1 is
	 * nonzero, module 29 if column 3 is, and column 3 wins when both are.
	 */
	public void addIncome(int[] cost,byte additionType, PlacableObject pObj)
	{
		byte t;
		for(t=0;t<4;t++)
		{
			if(additionType ==  2 && cost[additionType*7+t] != 0)
				pObj.setIncomeType((byte)(1 << t));
			else if(additionType == 6 && cost[additionType*7+t] != 0)
			{
				if(t==1)
				{
					 pObj.setCollectionIcon((byte)17);	
				}
				else if(t==3)
				{
					pObj.setCollectionIcon((byte)29);
				}
			}
		}
	}
	
	/**
	 * Row 4, entries 28 to 31: each nonzero column t passes bit 1 << t to setRecurringCostType.
	 */
	public void deductRecurringCost(int[] cost, PlacableObject pObj)
	{
		byte t;
		for(t=0;t<4;t++)
		{
			if(cost[t + 28] != 0)
				pObj.setRecurringCostType((byte)(1 << t));
		}
	}

	public boolean getHarvestMenu() {
		return harvestMenuEnabled;
	}
	
	public void setHarvestMenu(boolean harvestMenuEnabled) {
		this.harvestMenuEnabled = harvestMenuEnabled;
	}

	


	
	/**
	 * Queues one CollectionObjects for each currency bit set on the object, clears the bits, and
	 * moves the object to its next status by group. Bit 1 reads column 0, bit 2 column 1, bit 4
	 * column 2 and bit 8 column 3. Income reads row 2, recurring income row 6, recurring cost row
	 * 4 and unlock cost row 5.
	 */
	public void addCollections(PlacableObject pObj, final int[] cost)
	{
		Game game = this.game;
		GameManager screen = game.gManager;

		if((pObj.getIncomeType() & 1) == 1)   //Income
		{
			int width = menuUiDecoder.getModuleWidth(25);
			int height = menuUiDecoder.getModuleHeight(25);
			// Income entries pass the size of their icon module; cost entries use the other
			// constructor and pass 2.
			int costValue = cost[14];
			cObj = new CollectionObjects((byte)0,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 1) == 1)   //CYCLIC Income
		{
			int width = menuUiDecoder.getModuleWidth(25);
			int height = menuUiDecoder.getModuleHeight(25);
			int costValue = cost[42];
			cObj = new CollectionObjects((byte)0,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 1) == 1)
		{
			int costValue = cost[28];
			cObj = new CollectionObjects((byte)0,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 1) == 1)
		{
			int costValue = cost[35];
			cObj = new CollectionObjects((byte)0,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getIncomeType() & 8) == 8)
		{
			int width = menuUiDecoder.getModuleWidth(31);
			int height = menuUiDecoder.getModuleHeight(31);
			int costValue = cost[17];
			cObj = new CollectionObjects((byte)3,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 8) == 8)
		{
			int width = menuUiDecoder.getModuleWidth(31);
			int height = menuUiDecoder.getModuleHeight(31);
			int costValue = cost[45];
			cObj = new CollectionObjects((byte)3,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 8) == 8)
		{
			int costValue = cost[31];
			cObj = new CollectionObjects((byte)3,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 8) == 8)
		{
			int costValue = cost[38];
			cObj = new CollectionObjects((byte)3,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getIncomeType() & 2) == 2)
		{
			int width = menuUiDecoder.getModuleWidth(19);
			int height = menuUiDecoder.getModuleHeight(19);
			int costValue = cost[15];
			cObj = new CollectionObjects((byte)1,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 2) == 2)
		{
			// Only this currency gets the decor bonus. 200 with a 15 percent decor gives 200 * 15
			// / 100 + 200 = 230, using integer division.
			int percentInc = pObj.getDecorPercentage();
			int width = menuUiDecoder.getModuleWidth(19);
			int height = menuUiDecoder.getModuleHeight(19);
			// recurring income raised by the object's decoration percentage
			int costValue = cost[43] * percentInc / 100 + cost[43];
			cObj = new CollectionObjects((byte)1,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 2) == 2)
		{
			int costValue = cost[29] ;
			cObj = new CollectionObjects((byte)1,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 2) == 2)
		{
			int costValue = cost[36];
			cObj = new CollectionObjects((byte)1,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getIncomeType() & 4) == 4)
		{
			int width = menuUiDecoder.getModuleWidth(22);
			int height = menuUiDecoder.getModuleHeight(22);
			int costValue = cost[16];
			cObj = new CollectionObjects((byte)2,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringIncomeType() & 4) == 4)
		{
			int width = menuUiDecoder.getModuleWidth(22);
			int height = menuUiDecoder.getModuleHeight(22);
			int costValue = cost[44];
			cObj = new CollectionObjects((byte)2,pObj,width,height,(byte)0,(byte)0,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getRecurringCostType() & 4) == 4)
		{
			int costValue = cost[30];
			cObj = new CollectionObjects((byte)2,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		if((pObj.getUnlockCostType() & 4) == 4)
		{
			int costValue = cost[37];
			cObj = new CollectionObjects((byte)2,(byte)0,pObj,(byte)2,costValue);
			screen.gameSocial.collectionObjs.add(cObj);
		}
		// The bits are cleared so a later call does not queue the same amounts again.
		pObj.resetIncomeType();
		pObj.resetRecurringIncomeType();
		pObj.resetRecurringCostType();
		pObj.resetUnlockCostType();
		pObj.setAnim(null);

		int entityGroup = pObj.getEntityGroupIndex();
		String code = game.gLoading.giDecoder.getObjectCode(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex(),pObj.isVisible());
		switch(entityGroup)
		{

		case 0:
		{
			// Houses: a collect from ready status 3 reports quest type 1. Any status other than 1
			// restarts the timer in income status 2, so a just-built house at 1 stays there.
			if(pObj.getObjectStatus() == 3)
				game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			if(pObj.getObjectStatus() != 1)
			{
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
		}
		break;
		case 2:
		{
			// Businesses go from 0 (just built) or 3 (collected) to restock status 1. From 1
			// (delivered) they report quest type 2, restart the timer and move to producing status
			// 2.
			if(pObj.getObjectStatus() == 0 || pObj.getObjectStatus() == 3)
			{
				if(pObj.getObjectStatus() == 3)
					game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
				pObj.setObjectStatus((byte)1);
			}
			else if(pObj.getObjectStatus() == 1)
			{
				game.gManager.ui.uiQManger.checkQuestComplete(code, 2);
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
		}
		break;
		case 3:
		{
			// Crops report quest type 3 and return to stage 0, status 0.
			game.gManager.ui.uiQManger.checkQuestComplete(code, 3);
			pObj.constructionStatus = 0;
			pObj.setConstructionStatus(pObj.constructionStatus);
			pObj.setObjectStatus((byte)0);
		}
		break;
		case 4:
		{
			// Trees report the quest only when collected from ripe status 1, then return to
			// growing stage 1 with a new timer.
			if(pObj.getObjectStatus() == 1)
			{
				game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			}

			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setConstructionStatus(1);
			pObj.setObjectStatus((byte)0);
		}
		break;
		case 5:
		{
			// Animals, and towers (group 12) below, report the quest and restart their wait at
			// status 0.
			game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)0);
		}
		break;
		case 6:
		{
			// Group 6 follows the same rules as houses.
			if(pObj.getObjectStatus() == 3)
				game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			if(pObj.getObjectStatus() != 1)
			{
				pObj.setTimer(game.getCurrentTimeInMills());
				pObj.setObjectStatus((byte)2);
			}
		}
		break;
		case 12:
		{
			game.gManager.ui.uiQManger.checkQuestComplete(code, 1);
			pObj.setTimer(game.getCurrentTimeInMills());
			pObj.setObjectStatus((byte)0);
		}
		break;
		}

	}

	/**
	 * Rebuilds the door list from every placed house, business and group 6 building. An object
	 * whose door falls off the map gets a null door point and stays out of the list.
	 */
	public void updateValidDoorPoints()
	{
		doorPoints.clear();
		for(int i=0;i< game.gLoading.giSessionDecoder.getDiplayObj().size(); i++)
		{
			if( game.gLoading.giSessionDecoder.getDiplayObj().get(i).getType() == 0)
			{
				PlacableObject pObj =  game.gLoading.giSessionDecoder.getDiplayObj().get(i).getObj();
				switch(pObj.getEntityGroupIndex())
				{
				case 0:
				case 2:
				case 6:
				{
					Point doorPnt = updateDoorPoint(pObj);

					if(doorPnt != null)
					{
						doorPoints.add(pObj);
						// The object gets its own copy of the door point.
						pObj.setDoorPoint(new Point(doorPnt));
					}
					else
						pObj.setDoorPoint(null);
				}
				break;
				}
			}
		}
	}

	/**
	 * Returns the buildings whose door is within 20 cells of curPoint on both axes. A door at (30,
	 * 40) and a point at (45, 55) differ by 15 and 15, so that building counts. A point with -1 in
	 * either coordinate matches nothing.
	 */
	public ArrayList<PlacableObject> getNearByHouses(Point curPoint)
	{
		ArrayList<PlacableObject> nearByHouses = new ArrayList<PlacableObject>();
		for(int i=0;i<doorPoints.size();i++)
		{
			PlacableObject pObj = doorPoints.get(i);
			Point doorPnt = pObj.getDoorPoint();
			if(curPoint.x == -1 || curPoint.y == -1) continue;
			if((Math.abs(doorPnt.x - curPoint.x) <= 20) && (Math.abs(doorPnt.y - curPoint.y) <= 20))
				nearByHouses.add(pObj);

		}
		return nearByHouses;
	}

	/**
	 * Computes a building's door cell from the template's door offset. The offset defaults to (0,
	 * 1) when the template gives none or the group is not 0, 2 or 6, and a flipped object swaps
	 * its axes. A negative row or column returns null; otherwise the door is stored on the object
	 * and a copy is returned.
	 */
	public Point updateDoorPoint(PlacableObject pObj)
	{
		int width =0;
		int height = 0;
		int entityGroup = pObj.getEntityGroupIndex();
		Point serverDoorPnt = new Point(0,1);
		switch(entityGroup)
		{
		case 0:
		{
			House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
			width = house.getWidth();
			height = house.getHeight();
			serverDoorPnt = house.getDoorPoint();
		}
		break;
		case 2:
		{
			Business bussiness = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
			width = bussiness.getWidth();
			height = bussiness.getHeight();
			serverDoorPnt = bussiness.getDoorPoint();
		}
		break;
		case 6:
		{
			TownBuildings twnBuildings = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
			width = twnBuildings.getWidth();
			height = twnBuildings.getHeight();
			serverDoorPnt = twnBuildings.getDoorPoint();
		}
		break;
		}
		if(serverDoorPnt == null)
			serverDoorPnt = new Point(0,1);
		Point defaultDoorPnt = new Point(serverDoorPnt.x,serverDoorPnt.y);
		if(pObj.getFlip() != 0)
		{
			defaultDoorPnt = new Point(serverDoorPnt.y,serverDoorPnt.x);
		}
		// row = row + 1 - (width - offset x): row 20, width 3 and offset 1 give 19. The column
		// uses height and offset y the same way.
		int row = (pObj.getRow() +1)- (width -defaultDoorPnt.x);
		int col = (pObj.getColumn() + 1) - (height - defaultDoorPnt.y);


		if(row < 0 || col <0)
			return null;
		Point doorPnt = new Point(row, col);
		pObj.setDoorPoint(doorPnt);
		return new Point(doorPnt);
	}

	/**
	 * After a building changes place, civilians that came from it restart at its new door, or at a
	 * random source if it has none. They get a new random destination and a random spawn time from
	 * 1 to 20. Civilians heading to it restart from where they are, with a new destination.
	 * Objects of object type 0 are ignored.
	 */
	public void updateCivilianDoorPoints(PlacableObject pObj)
	{
		if(pObj.getObjectType() == 0) return;
		int entityGroup = pObj.getEntityGroupIndex();
		switch(entityGroup)
		{
		case 0:
		case 2:
		case 6:
		{
			for(int i=0;i<game.civilianList.size();i++)
			{
				Civilian civi = game.civilianList.get(i).getCivilian();
				if(civi.getSourceHouse() == pObj)
				{
					if(pObj.getDoorPoint() != null)
					{
						civi.setSource(new Point(pObj.getDoorPoint()));
						civi.setRandomDest();
					}
					else
						civi.setRandomSource();
					civi.setSpawnTime(GameUtils.getRandomFromRange(1, 20));
				}
				else if(civi.getDestHouse() == pObj)
				{
					civi.setSource(civi.getCurrentpos());
					civi.setEnteringHouse(false);
					civi.setRandomDest();

				}
			}
		}
		break;
		}
	}

	/**
	 * For a building being removed: civilians from it get a random source, and civilians heading
	 * to it restart from their current position with a new destination.
	 */
	public void deleteDoorPoint(PlacableObject pObj)
	{
		int entityGroup = pObj.getEntityGroupIndex();
		switch(entityGroup)
		{
		case 0:
		case 2:
		case 6:
		{
			for(int i=0;i<game.civilianList.size();i++)
			{
				Civilian civi = game.civilianList.get(i).getCivilian();
				if(civi.getSourceHouse() == pObj)
					civi.setRandomSource();
				else if(civi.getDestHouse() == pObj)
				{
					civi.setSource(civi.getCurrentpos());
					civi.setEnteringHouse(false);
					civi.setRandomDest();
				}
			}
		}
		break;
		}
	}
	
	/**
	 * Applies a finished building's population effect. A house adds its population and spawns two
	 * civilians from its door; a group 6 building raises the population limit.
	 */
	public void addPopulation(PlacableObject pObj)
	{
		if(pObj.getEntityGroupIndex() == 0)
		{
			House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
			if(pObj.getConstructionStatus() > house.getConstructionSteps())
			{
				int population = game.gLoading.gScoreDecoder.getScore().getPopulation() + house.getPopulation();
				game. gLoading.gScoreDecoder.getScore().setPopulation(population);
				Point srcPoint = pObj.getDoorPoint();
				// Civilians spawn only if two more fit under the maximum and the house has a door.
				if(Civilian.getCivilianCount() +2 <= Civilian.getMaxCivilians() && srcPoint != null)
				{
					// In defence, or in an overlay entered from defence, characters are loaded for
					// the spawn and unloaded afterwards. The return below is the exact negation of
					// this test, so unLoadCharacters runs only when loadCharacters did.
					if(game.gManager.ui.isDefenceMode() || ((game.gManager.ui.getUiState() == GameUI.UI_STATE_ALERT || 
							game.gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT ||
							game.gManager.ui.getUiState() == GameUI.UI_STATE_UPGRADE || 
							game.gManager.ui.getUiState() == GameUI.UI_STATE_CONTACTUS) && 
							game.gManager.ui.getLastGameState() == GameUI.UI_STATE_DEFENCE))
							game.loadCharacters();
					for(int civil =0; civil < 2;civil++)
					{
						// The destination is an empty cell near the door from getRandomDest; a
						// civilian without one is skipped.
						Point destPoint = getRandomDest(null, srcPoint, false, new Point());
						if(srcPoint == null || destPoint == null)
							continue;
						Civilian civilian = new Civilian(game, Civilian.nextCivilian(),civil *5,
								srcPoint,destPoint);
						civilian.setSourceHouse(pObj);
						Civilian.updateCivilianCount((byte)1);

						DisplayObjects newDisplayObj = new DisplayObjects((byte)1,civilian);
						game.gLoading.giSessionDecoder.getDiplayObj().add(newDisplayObj);
						game.civilianList.add(newDisplayObj);
					}
					if(!game.gManager.ui.isDefenceMode() && ((game.gManager.ui.getUiState() != GameUI.UI_STATE_ALERT && 
							game.gManager.ui.getUiState() != GameUI.UI_STATE_SNAPSHOT &&
							game.gManager.ui.getUiState() != GameUI.UI_STATE_UPGRADE && 
							game.gManager.ui.getUiState() != GameUI.UI_STATE_CONTACTUS) || 
							game.gManager.ui.getLastGameState() != GameUI.UI_STATE_DEFENCE)) return;
					game.unLoadCharacters();
				}
			}
		}
		else if(pObj.getEntityGroupIndex() == 6)
		{
			// Group 6 raises the population limit by the template's max population.
			TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
			int populationLimit =  game. gLoading.gScoreDecoder.getScore().getPopulationLimit() + townBuilding.getMaxPopulation();
			game. gLoading.gScoreDecoder.getScore().setPopulationLimit(populationLimit);
		}
	}
	
	/**
	 * Picks a civilian's next target. When the civilian is entering a house and more than two
	 * doors are nearby, the target is a random door that differs from both the current point and
	 * the last point. Otherwise it is a random empty cell near the current point, which can be
	 * null. The civilian's destination house is set to the chosen building, or cleared.
	 */
	public Point getRandomDest(Civilian civilian, Point currPoint, boolean enterHouse, Point lastPoint) {
		byte index = -1;
		int mapExpansion = (byte) (GameMap.DEFAULT_EXPANSION_CONSTANT - 1);
		Point newPoint = new Point(mapExpansion,mapExpansion);
		ArrayList<PlacableObject> doorPnts = new ArrayList<PlacableObject>();

		if(enterHouse)
			doorPnts = getNearByHouses(currPoint) ;
		// With more than two candidates, at least one door differs from both points as long as the
		// door cells are distinct, so the retry loop can end.
		if(doorPnts.size() > 2 && enterHouse)
		{
			// pick a random nearby door, retrying while it matches the current or the last point
			do
			{
				index =(byte) GameUtils.getRandom(doorPnts.size());
				newPoint.set(doorPnts.get(index).getDoorPoint().x,doorPnts.get(index).getDoorPoint().y);
			}
			while((newPoint.x == currPoint.x && newPoint.y == currPoint.y) || (newPoint.x == lastPoint.x && newPoint.y == lastPoint.y));
		}
		else
		{
			newPoint =  getEmptyCell(currPoint);
			index = -1;
		}
		if(civilian != null)
		{
			if(index == -1)
				civilian.setDestHouse(null);
			else
				civilian.setDestHouse(doorPnts.get(index));
		}
		return newPoint;
	}

	/**
	 * Searches a window of 10 cells around curPoint, clamped to 0 and to the current expansion
	 * size minus 1, starting from a random cell. An even start row scans down from the far corner
	 * to just past the start; an odd one scans up from the start to just before the far corner. It
	 * returns the first empty cell, or null. Point (5, 30) on a 40 cell map gives rows 0 to 15 and
	 * columns 20 to 39.
	 */
	private Point getEmptyCell(Point curPoint) {
		int row =curPoint.x - 10;
		int col = curPoint.y - 10;
		int maxRow = curPoint.x + 10;
		int maxCol = curPoint.y +10;
		if(row < 0 ) row = 0;
		if(col < 0) col = 0;
		if(maxRow > game.gManager.map.getCurrentExp() -1) maxRow =game.gManager.map.getCurrentExp() -1;
		if(maxCol > game.gManager.map.getCurrentExp() -1) maxCol =game.gManager.map.getCurrentExp() -1;
		int iniRow = GameUtils.getRandomFromRange(row,maxRow);
		int iniCol = GameUtils.getRandomFromRange(col, maxCol);
		if(iniRow % 2 == 0)
		{
			for(int i=maxRow;i>iniRow;i--)
			{
				for(int j=maxCol;j>iniCol;j--)
				{
					if(game.gManager.map.isCellEmpty(i, j))
						return new Point(i,j);
				}
			}
		}
		else
		{
			for(int i=iniRow;i<maxRow;i++)
			{
				for(int j=iniCol;j<maxCol;j++)
				{
					if(game.gManager.map.isCellEmpty(i, j))
						return new Point(i,j);
				}
			}
		}
		return null;
	}
	
	

	/**
	 * True for a house, business or group 6 building whose stage is past its step count; false for
	 * any other group.
	 */
	public boolean isConstructionDone(PlacableObject pObj)
	{
		int entityGroup = pObj.getEntityGroupIndex();
		switch(entityGroup)
		{
		case 0:
		{
			House house = game.gLoading.giDecoder.getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());

			if(pObj.getConstructionStatus() > house.getConstructionSteps())
				return true;
		}
		break;
		case 2:
		{
			Business business = game.gLoading.giDecoder.getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());

			if(pObj.getConstructionStatus() > business.getConstructionSteps())
				return true;
		}
		break;
		case 6:
		{
			TownBuildings tBuildings = game.gLoading.giDecoder.getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());

			if(pObj.getConstructionStatus() > tBuildings.getConstructionSteps())
				return true;
		}
		break;
		}
		return false;
	}

    // finds the visible bunker with the given footprint, loading its icon on first use
    public XCubeSprite getBunkerSprite(int size_width, int size_height) {
        // Takes the first visible bunker whose footprint matches, loading its icon on first use.
        XCubeSprite bunkerSpt = null;
        for (int i = 0; i < game.gLoading.giDecoder.getBunkersVisibleCount(); i++) {
            if (game.gLoading.giDecoder.getBunkerObj(true, i).getWidth() == size_width && game.gLoading.giDecoder.getBunkerObj(true, i).getHeight() == size_height) {
                if (game.gLoading.giDecoder.getBunkerObj(true, i).getIcon() == null) {
                    XCubeSprite get_icon = game.gLoading.giDecoder.getIcon(game.gLoading.giDecoder.getBunkerObj(true, i).getCode());
                    game.gLoading.giDecoder.getBunkerObj(true, i).setIcon(get_icon);
                }
                bunkerSpt = game.gLoading.giDecoder.getBunkerObj(true, i).getIcon();
                break;
            }
        }
        // Null when no visible bunker has this footprint.
        return bunkerSpt;
    }

    //returns the start frame id of the required bunker stage
    public int changeToBunker(PlacableObject pObj) {
        int spriteStartFrameId = 1;
        int bunkerStage = 0;
        int res = 0;
        // Towers have no bunker: -1 is returned and nothing changes.
        if (pObj.getEntityGroupIndex() == 12) {
            spriteStartFrameId = -1;
        } else {
            pObj.getDrawX();
            pObj.getDrawY();

            GameElements obj = null;

            switch (pObj.getEntityGroupIndex()) {
                case 0:
                    House house = game.gLoading.giDecoder.instance().getHouseObj(pObj.isVisible(), pObj.getEntityItemIndex());
                    bunkerStage = house.getBunkerStage();
                    res = house.getResistance();
                    break;

                case 2:
                    Business business = game.gLoading.giDecoder.instance().getBusinessObj(pObj.isVisible(), pObj.getEntityItemIndex());
                    bunkerStage = business.getBunkerStage();
                    res = business.getResistance();
                    break;
                case 6:
                    TownBuildings townBuilding = game.gLoading.giDecoder.instance().getTownBuildingsObj(pObj.isVisible(), pObj.getEntityItemIndex());
                    bunkerStage = townBuilding.getBunkerStage();
                    res = townBuilding.getResistance();
                    break;
            }

            obj = game.gManager.ui.getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
            XCubeSprite bunkerSpt = getBunkerSprite(obj.getWidth(), obj.getHeight());
            if (bunkerSpt != null) {
                // The entity template's sprite is replaced, which affects every object of this
                // item until resetToOriginal runs.
                obj.setSprite(bunkerSpt);
                int numStages = bunkerStage;

                // one extra stage for every 5 points of resistance gained
                int currentStage = ((pObj.getResistanceIncToMax() - res) / 5);
                // Base stage 1, template resistance 100 and getResistanceIncToMax 112 give 12 / 5
                // = 2 extra, so stage 3. The result is capped at the last frame index, and a
                // negative result falls back to the base stage.
                numStages = bunkerStage + currentStage;

                if (numStages >= bunkerSpt.getDecoder().getFrameList().length - 1) {
                    numStages = bunkerSpt.getDecoder().getFrameList().length - 1;
                }
                if (numStages < 0) {
                    numStages = bunkerStage;
                }
                int buildingHeight_inc = 26;
                int gameW = game.gManager.ui.getEntityElementGridWidth(pObj);
                int gameH = game.gManager.ui.getEntityElementGridHeight(pObj);
                int lefX = game.gManager.map.getXY(pObj.getRow() - gameW, pObj.getColumn() - gameH).x;
                int lefY = game.gManager.map.getXY(pObj.getRow() - gameW, pObj.getColumn() - gameH).y;
                int sptHt = game.gManager.ui.getSpriteHeight(bunkerSpt, numStages);

                //set the draw coords
                //and the corresponding sprite frame id
                int obj_x = lefX - gameH * 25;
                // The draw position comes from the footprint's far grid corner, moved left 25
                // pixels per cell of grid height and up by 52 pixels plus the stage frame's
                // height.
                int obj_y = lefY - 26 - buildingHeight_inc - sptHt;
                pObj.setDrawX(obj_x);
                pObj.setDrawY(obj_y);
                spriteStartFrameId = game.gManager.ui.getFrameOnIndex(bunkerSpt, numStages, 0);
            }
        }
        // Without a matching bunker sprite, 1 is returned and the draw position is left unchanged.
        return spriteStartFrameId;
    }

    /**
     * Undoes changeToBunker by restoring the template sprite and the object's saved draw position.
     * Renderers call it at the end of the same call, because the swapped sprite is shared.
     */
    public void resetToOriginal(PlacableObject pObj) {
        if (pObj.getEntityGroupIndex() != 12) {
            GameElements obj = game.gManager.ui.getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
            obj.setSprite(obj.getOriginalSprite());
            pObj.setDrawX(pObj.getOriginalDrawX());
            pObj.setDrawY(pObj.getOriginalDrawY());
        }
    }

    /**
     * Bunker mode holds in defence, or in snapshot, alert, contact, level-up, quest or upgrade UI
     * entered from defence, for any object not at status 0. The switch has only a default case, so
     * every group is treated the same.
     */
    private boolean isInBunkerMode(PlacableObject pObj) {
        boolean bunkerMode = false;
        switch (pObj.getEntityGroupIndex()) {
            default:
                if ((game.gManager.ui.isDefenceMode() || ((game.gManager.ui.getUiState() == GameUI.UI_STATE_SNAPSHOT || game.gManager.ui.getUiState() == GameUI.UI_STATE_ALERT || game.gManager.ui.getUiState() == GameUI.UI_STATE_CONTACTUS || game.gManager.ui.getUiState() == GameUI.UI_STATE_LEVELUP || game.gManager.ui.getUiState() == GameUI.UI_STATE_QUEST || game.gManager.ui.getUiState() == GameUI.UI_STATE_UPGRADE) && game.gManager.ui.getLastGameState() == GameUI.UI_STATE_DEFENCE))
                        && (pObj.getObjectStatus() != 0)) {
                    bunkerMode = true;
                }
                break;
        }
        return bunkerMode;
    }
}

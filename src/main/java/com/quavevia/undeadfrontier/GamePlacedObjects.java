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
	private int menuSubItemWidth,menuSubItemHeight;
	private Rect collectTextArea,collectIconArea;
	private Rect addDefenderArea,addDefenderTxtRect;
	private Rect loadingBarTextArea;
	private int zombieHealthBarWidth,zombieHealthBarHeight,houseHealthBarWidth,houseHealthBarHeight;
	private XCubeSprite menuUi,constructionWorker;
	public XCubeAnimation constructionWorkerAnim;
	public SpriteDecoder menuUiDecoder;
	public XCubeAnimation loadingAnim;
	public XCubeAnimation animalAnim;
	CollectionObjects cObj;
	private int loadingbarWidth,loadingbarHeight;
	private Rect loadingRect;
	private int collectionIconWidth,collectionIconHeight;
	private int prevCropHarvestId=-1;
	int anim_start_x,anim_start_y,collection_obj_x,collection_obj_y;
	public TouchRegion speedUpTouchRegion,newCropTouchRegion,UpgradeTouchRegion;
	public TouchRegion cropMenuOption1TouchRegion,cropMenuOption2TouchRegion,cropMenuOption3TouchRegion;
	private boolean harvestMenuEnabled=false;
    private short MAX_ALPHAVALUE = 255;
    PlacableObject previousObj = null;
    private Rect timerLabelArea = null;
    private Rect timerStrArea = null;
    private Rect timerSpeedUpTouch = null;
    private Rect timerSpeedUpTextRect = null;
    private Rect timerCostArea = null;
    private Rect timerRepairRect = null;
    private byte timerPrevFrame = 0;
    ArrayList<PlacableObject> doorPoints = new ArrayList<PlacableObject>();
    public int[] previousHarvestCrop;

	public GamePlacedObjects(Game game) {
		this.game = game;
		menuUi = game.menuUi;
		constructionWorker=game.constructionWorker;
		constructionWorkerAnim=new XCubeAnimation(constructionWorker,1,0,0,0,0,24,(byte)0,false,1);
		menuUiDecoder = menuUi.getDecoder();
		loadingAnim=new XCubeAnimation (menuUi,1,0,0,0,0,24,(byte)0,false,1);
		loadingbarWidth=menuUiDecoder.getFrameWidth(2);
		loadingbarHeight=menuUiDecoder.getFrameHeight(2);
		loadingRect=menuUiDecoder.getFrameModule(36, 2);//loading part
		collectionIconWidth=menuUiDecoder.getFrameWidth(3);
		collectionIconHeight=menuUiDecoder.getFrameHeight(3);
		menuSubItemWidth=menuUiDecoder.getFrameWidth(6);
        menuSubItemHeight=menuUiDecoder.getFrameHeight(6);
		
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
		// Every slot starts at -1, the same value prevCropHarvestId starts with.
		previousHarvestCrop=new int[10];
		for(int i=0;i<previousHarvestCrop.length;i++){
			previousHarvestCrop[i]=-1;
		}
	}
	
	private void checkObjectHealing(PlacableObject pObj) {

		long diff;
		// Healing only begins once resistance differs from its maximum; a fully healthy object is
		// left alone.
		if ((pObj.getResistance() != pObj.getMaxResistance())) {
			diff = game.gManager.gameSocial.getDisInfectTime(pObj);
			// A remaining disinfect time of zero or less means the wait is over, so the object is
			// restored at once.
			if (diff <= 0) {
				pObj.setResistance(pObj.getMaxResistance());
				pObj.setAttackStartTime(0L);
				pObj.setZombiAttacked(false);
				// The status set here depends on the group and on whether defenders remain. Groups
				// other than 0, 2 and 6 keep whatever status they had.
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
				
				// Clears the current animation so the attacked one is no longer shown after
				// healing.
				pObj.setAnim(null);
			}

		}

	}

	private void update(DisplayObjects dObj) {
		PlacableObject pObj;
		pObj = dObj.getObj();
		// A destroyed object turns each of its defenders into a type 2 zombie that walks from the
		// object's road path to the path of road object 1.
		if (pObj.getResistance() <= 0) {
			for (int i = 0; i < pObj.getDefenderCount(); i++) {
				Zombie dZombie = new Zombie((byte) 2, game,game.gManager.gameDefence.zombieDefender, 80, -1);
				// Spawns are staggered 3 apart by index, so three defenders start at 0, 3 and 6.
				dZombie.setSpawnTime((float) (i * 3));
				ArrayList<Point> path = game.gManager.gRoad.getInterNodePath(
						game.gManager.gRoad.getPath(pObj), game.gManager.gRoad.roadObjects.get(1).getPath());
				dZombie.setExitGate(true);
				dZombie.assignPath(path);
				game.gLoading.giSessionDecoder.getDiplayObj().add(new DisplayObjects((byte) 2, dZombie));
				game.zombiesList.add(dZombie);
				game.gManager.gameDefence.isAnyHouseZombified =  true;
			}
			// The list and count are cleared only after the loop, because getDefenderCount bounds
			// it. Clearing them also stops the same defenders from being spawned again on later
			// frames.
			pObj.setDefendersList(null);
			pObj.setDefenderCount(0);

		}

		// Runs in the same call, after any zombie spawning.
		checkObjectHealing(dObj.getObj());

		// Defenders only act while the window has focus and the game is in defence mode.
		if (UndeadFrontierActivity.getInstance().windowsFocus){
			if(game.gManager.ui.isDefenceMode()){
				if (dObj.getType() == 0 && game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
					Defender[] dLst = pObj.getDefenderList();
					if (dLst != null) {
						for (int animIndex = 0; animIndex < dLst.length; animIndex++) {
							Defender dFender = dLst[animIndex];
							game.gManager.gameDefence.updateDefenders(dFender,pObj);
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
        if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getType() == 0) {
			PlacableObject pObj;
			pObj = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getObj();
			if (game.gManager.ui.isDefenceMode() && game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
				if (pObj.getResistance() > 0 && !pObj.isInInventory()) {
	                if	(orthoCamX <= (pObj.getDrawX() +pObj.getWidth()) && 
	            		orthoCamX + orthoCamWidth >= pObj.getDrawX() && 
	            		orthoCamY <= (pObj.getDrawY() + pObj.getHeight()) && 
	            		orthoCamY + orthoCamHeight >= pObj.getDrawY()) {
	                	int h=0;
	                    int w=0;
	                    int h11=0;
	                    int h22=0;
	                    int h1=0;
	                    int w1=0;
	                    int h2=0;
	                    int w2=0;
	                   
					
					// The footprint sizes are subtracted from row and column so the range box
					// covers the whole object plus range cells on every side.
					w=game.gManager.ui.getEntityElementGridWidth(pObj);
	                h=game.gManager.ui.getEntityElementGridHeight(pObj);
	                
	                h1=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()+pObj.getRange()).x;
	                // The same 52 offset is applied to all four corners.
	                w1=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()+pObj.getRange()).y-52;
	                
	                h11=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).x;
	                h22=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).y-52;
	                
	                h2=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()+pObj.getRange()).x;
	                w2=game.gManager.map.getXY(pObj.getRow()-w-pObj.getRange(),pObj.getColumn()+pObj.getRange()).y-52;
	                
	                int h3=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).x;
	                int w3=game.gManager.map.getXY(pObj.getRow()+pObj.getRange(),pObj.getColumn()-h-pObj.getRange()).y-52;
	                
					sRenderer.begin(ShapeType.FilledTriangle);
					sRenderer.setColor(0.6784314f, 1f, 0.18431373f, 1);

					// Two triangles sharing the edge between the first two corners fill the
					// diamond.
					sRenderer.filledTriangle(h1, w1, h11,h22, h2, w2);
					sRenderer.filledTriangle(h1, w1, h11,h22, h3, w3);

					sRenderer.end();
					sRenderer.begin(ShapeType.Line);
					sRenderer.setColor(255, 0, 0, 1);
					// One line per cell boundary. With range 2 and footprint 2 that is (2 << 1) +
					// 2 + 1 = 7 lines. Each step moves 25 across and 13 vertically, one cell on
					// the map.
					for (int i = 0; i <= (pObj.getRange() << 1) + w; i++) {

						midX_L1= h11+(i * 25);
						midY_L1= h22- (i * 13);
						midX_L2 = h2 + (i * 25);
						midY_L2 = w2 +- (i * 13);

						sRenderer.line(midX_L1, midY_L1, midX_L2, midY_L2);
					}
					

					for (int i = 0; i <= (pObj.getRange() << 1) + h; i++) {

						midX_L1= h1+(i * 25);
						midY_L1= w1+ (i * 13);

						midX_L2 = h2 + (i * 25);
						midY_L2 = w2 + (i * 13);
						sRenderer.line(midX_L1, midY_L1, midX_L2, midY_L2);
					}
					sRenderer.end();
					return;
				}
			}
		}
	}
	}

	public void renderZombies(SpriteBatch batch, int displayIndex) {
		// Zombies are drawn in ui state 7 or in defence mode, and only for display entries of type
		// 2.
		if ((game.gManager.ui.getUiState() == 7||game.gManager.ui
				.isDefenceMode())
				&& ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getType() == 2)
		{

			Zombie zombie = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getZombie();
			XCubeAnimation zAnim = zombie.getAnimObject();

			if (zAnim != null) {
				zombie.render(batch);
				// Type 2 zombies, the ones spawned from destroyed objects in update, get no health
				// bar.
				if(zombie.isAlive()&&zombie.getVisibilty()&&zombie.getZombieType()!=2){
					int x=zombie.getCenterX()-zombieHealthBarWidth/2;
					int y=zombie.getDrawY()-zombieHealthBarHeight;
					// The bar fill scales with health. With 30 of 60 health and a 40 wide bar, it
					// is 20 wide. getMaxHealth must be non-zero.
					int healthbarWidth=(zombie.getHealth()*zombieHealthBarWidth)/zombie.getMaxHealth();
					menuUi.drawModule(batch,48,x,y,0,0,0,(byte)0);
					// The fill is drawn 1 in from the frame's corner so the frame stays visible
					// around it.
					menuUi.drawModule(batch,47,x+1,y+1,0f,0f,healthbarWidth,zombieHealthBarHeight,0);
					if(zombie.isSpecialZombie()){
						// The special marker is centred on the zombie and sits on top of the
						// health bar.
						int x1=zombie.getCenterX()-(menuUi.getDecoder().getModuleWidth(23)>>1);
						int y1=y-menuUi.getDecoder().getModuleHeight(23);
						menuUi.drawModule(batch,23,x1, y1,0,0,0,(byte)0);
					}
				}
			}
		}
	}

	public void renderCivilians(SpriteBatch batch,int displayIndex) {

		
		// Civilians are hidden in defence mode. They are shown only in game state 6 with ui state
		// 0, or with ui state 7 when the last state was not 3.
		boolean civiLiveState =!game.gManager.ui.isDefenceMode() && ((game.getState() == 6)
				&& ((game.gManager.ui.getUiState() == 7 &&game.gManager.ui.getLastGameState() != 3)||(game.gManager.ui.getUiState()==0)));			
									
		
		if (civiLiveState) {

			if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getType() == 1) {
				Civilian civi = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getCivilian();

				if (civi.getSprite(civi.getCharacterType()) != null) {

					XCubeAnimation cAnim = civi.getAnimObject();
					// A civilian without an animation yet is skipped for this frame.
					if (cAnim == null) {
						return;
					}
					civi.render(batch);

				}
			}
		}

	}
	
	public void renderGameObjects(SpriteBatch batch,int displayIndex) {
		// Every exit from this method resets the font, so this scale does not carry into other
		// text drawing.
		game.fontJPDBrownOutline_23.scale(0.73913043478f);
		// Objects and Houses
		if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getType() == 0) {
			// Runs before the visibility test, so defender conversion and healing go on for
			// objects off screen too.
			update(((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)));
			PlacableObject pObj;
			float orthoCamX,orthoCamY,orthoCamWidth,orthoCamHeight;
			orthoCamX = game.camera.position.x;
	        orthoCamY = game.camera.position.y;
	        orthoCamWidth = game.camera.zoom*game.camera.getViewportWidth();
	        orthoCamHeight = game.camera.zoom*game.camera.getViewportHeight();
	        
			pObj = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getObj();
			// Objects of type 1 and those in the inventory are never drawn.
			if(pObj==null||(pObj.getObjectType()==1)||pObj.isInInventory()){
				game.fontJPDBrownOutline_23.reset();
				return;
			}
			int sptHt = game.gManager.ui.getEntitySpriteHeight(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int SptWt  = game.gManager.ui.getEntitySpriteWidth(pObj.getEntityGroupIndex(),pObj.getEntityItemIndex());
			// Skips objects whose sprite does not overlap the camera's zoomed view.
			if (!(pObj.getDrawX() + SptWt >= orthoCamX && 
					pObj.getDrawX() <= orthoCamX + orthoCamWidth && 
					pObj.getDrawY() + sptHt >= orthoCamY
					 && pObj.getDrawY() <= orthoCamY + orthoCamHeight))
				 {
				game.fontJPDBrownOutline_23.reset();
				return;
			}
				
			
				int entityGroup=pObj.getEntityGroupIndex();
				// Groups not listed here draw nothing.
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

	public void renderGameBubbles(SpriteBatch batch, int displayIndex) {
		
		// Every exit resets the font, as in renderGameObjects.
		game.fontJPDBrownOutline_23.scale(0.73913043478f);
		// Unlike renderGameObjects, this does not call update, so object state changes happen in
		// the object pass only.
		if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getType() == 0) {
			PlacableObject pObj;
			pObj = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(displayIndex)).getObj();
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
				// There is no case for group 1, so decor objects get no bubbles.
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

	
}

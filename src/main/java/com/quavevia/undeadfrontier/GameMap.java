package com.quavevia.undeadfrontier;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.map.Layer;
import com.quavevia.common.map.LoadMap;
import com.quavevia.common.map.MapGrid;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Expansions;
import com.quavevia.undeadfrontier.gameobjects.BirdObject;

import java.util.ArrayList;

public class GameMap implements GameConstants
{
	/**
	 * Cell values: MAP_EXPANSION (-1) locked, MAP_PLAYABLE (0) open, other values are ids written
	 * by updateRoad.
	 */
	private int[][] gameMap = new int[60][60];
	
	private float camX,camY,camWidth,camHeight;

	public static int EXPANSION_CONSTANT = 5;  // Expansion spot will have a square of size 5X5
	public static int DEFAULT_EXPANSION_CONSTANT = 15;  // Default expansion spot will have a square of size 15X15
	public static int MAP_OFFSET = 68;
	
	public static int MAP_PLAYABLE = 0;
	public static int MAP_EXPANSION = -1;
	
	private int currentExp = DEFAULT_EXPANSION_CONSTANT;
	
	Texture debugTexture = new Texture("common/map/debugtile.png"); 
	private Game game;
	private LoadMap loadMap;
	private XCubeSprite   grass, road;
	
	
	//Expansion on the right side
	private Texture expRight;
	private Sprite expandRightImg;
	
	//Expansion on the left side
	private Texture expLeft;
	private Sprite expandLeftImg;

	
	public Bird bird;
	
	public GameMap(Game game)
	{
		this.game = game;
		camWidth = game.camera.viewportWidth;
		camHeight = game.camera.viewportHeight;
		
		loadMap = new LoadMap("common/map","mapEnvironment");

		grass = game.grass;
		road = game.road;
		
		expRight = new Texture("common/map/taptoexpandright.png");
		expandRightImg = new Sprite(expRight);
		expandRightImg.flip(false, true);
		
		expLeft = new Texture("common/map/taptoexpandleft.png");
		expandLeftImg = new Sprite(expLeft);
		expandLeftImg.flip(false, true);
		
		bird = new Bird();

	}	
	
	public void renderBackgroundTile(SpriteBatch batch)
	{
		camX = game.camera.position.x;
		camY = game.camera.position.y;
		camWidth = game.camera.zoom * game.camera.viewportWidth;
		camHeight = game.camera.zoom * game.camera.viewportHeight;
		
		renderGrassTile(batch);
	}
	
	public void renderBackgroundEnv(SpriteBatch batch)
	{
		renderEnvironment(batch);
		renderExpandImage(batch);
	}
	
	//Draws all the environment objects of the map layers
	public void renderEnvironment(SpriteBatch mapBatch)
	{
		for(Layer layer: loadMap.getLayerList())
		{
			for(MapGrid gridObject : layer.getGridList())
			{
				//Render only visible grid objects
				if ((camX <= (gridObject.getX() + gridObject.getWidth())) && ((camX + camWidth) >= (gridObject.getX())) &&
					(camY <= (gridObject.getY() + gridObject.getHeight())) && ((camY + camHeight) >= (gridObject.getY())))
						loadMap.renderGridObject(mapBatch,gridObject,gridObject.getX(),gridObject.getY());
			}
			
		}
	}

	//Draws the grass tiles in the background
	public void renderGrassTile(SpriteBatch batch)
	{
		// One grass tile spans a 5x5 block of cells: 250 x 130 pixels.
		int grassTileWidth = EXPANSION_CONSTANT * 50;
		int grassTileHeight = EXPANSION_CONSTANT * 26;
		
		for (int row = 0; row < 50; row+=EXPANSION_CONSTANT)
		{
			for (int col = 0; col < 50; col+=EXPANSION_CONSTANT)
			{
				int grassTileX = getXY(row,col).x - (grassTileWidth >> 1) ;
				int grassTileY = getXY(row,col).y - grassTileHeight -26;

				if ((camX <= (grassTileX + grassTileWidth)) && ((camX + camWidth) >= (grassTileX)) &&
						(camY <= (grassTileY + grassTileHeight)) && ((camY + camHeight) >= (grassTileY)))
				{
					
					// Block rows 0, 5, 10, ... alternate parity, so open blocks alternate frames 1
					// and 2. Locked blocks use frames 3..6 by row % 4.
					int i = ((row & 1) == 0)?1:2;
					
					//Cells not yet expanded use a different grass frame
					if(gameMap[row][col] < 0)
						i = (int)(row % 4)+3;
					grass.drawFrame(batch,i,grassTileX,grassTileY,(byte)0);
				}
					
			}
		}
	}

	public void renderExpandImage(SpriteBatch batch)
	{
		if (currentExp < 50)
		{
			//Left side expansion logic
			int leftX = getXY((currentExp>>1), currentExp).x - (int)(expandLeftImg.getWidth()/2);
			int leftY = getXY((currentExp>>1), currentExp).y - (int)expandLeftImg.getHeight() + 50;
			
			// With EXPANSION_CONSTANT 5, >>3 is 0, so the left image gets no extra shift.
			expandLeftImg.setPosition((leftX + ((EXPANSION_CONSTANT >> 3) * 50) ), (leftY + ((EXPANSION_CONSTANT >> 3) *26)));
			expandLeftImg.draw(batch);
			
			//Right side expansion logic
			int rightX = getXY(currentExp, (currentExp>>1)).x - 50;
			int rightY = getXY(currentExp, (currentExp>>1)).y - (int)expandRightImg.getHeight() + 50;
			
			// With EXPANSION_CONSTANT 5, >>2 is 1, shifting the right image 50 left and 26 down.
			expandRightImg.setPosition((rightX - (((EXPANSION_CONSTANT >> 2) * 50) )), (rightY + ((EXPANSION_CONSTANT >> 2) *26)));
			expandRightImg.draw(batch);
		}
		
	}
	
	public void renderDebugGrids(SpriteBatch batch)
	{
		
		for (int r = 0; r < currentExp; r++)
		{
			for (int c = 0; c < currentExp; c++)
			{
					int x = getXY(r,c).x - 25;
					int y = getXY(r,c).y - 52;	
					
					batch.draw(debugTexture,x,y);
			}
		}
	}
	
	//Draw the actual values of cell in the map environment for debugging the map 
	//controller
	public void drawDebugMapValues(SpriteBatch batch)
	{
		
		for (int row = 0; row < currentExp; row++)
		{
	
			for (int col = 0; col < currentExp; col++)
			{
					
					int x = getXY(row,col).x - 25;
					int y = getXY(row,col).y - 52;
					getRoadSprite().drawModule(batch, 3, x, y, 0, 0, 0, (byte)0);
					
					int _x = getXY(row, col).x - 25;
					int _y = getXY(row, col).y - 52 + 13;
					String str = row+","+col+":"+gameMap[row][col];
					int wt  = game.fontTrebuchetBold_8.getWidth(str);
					int ht  = game.fontTrebuchetBold_8.getFontHeight();
					
					// Centers the label inside a 50x26 cell.
					int xOffset = ((50-wt)>>1);
					int yOffset = ((26-ht)>>1);
					
					game.fontTrebuchetBold_8.setColor(Color.WHITE);
					game.fontTrebuchetBold_8.draw(batch,str, _x+xOffset, _y-yOffset);
			}

		}
	}
	
	//Perform the expansion on the map
	public void expandMap(GameTouchEvent evt)
	{
		int evtX = (int) (evt.getX() * game.camera.zoom + game.camera.position.x);
		int evtY = (int) (evt.getY() * game.camera.zoom + game.camera.position.y);


		int row = getGridLocation(evtX,evtY).x;
		int col = getGridLocation(evtX,evtY).y;
		
		//If row or column values are beyond the maximum value, ignore the touch
		if (row <= 49 && col <= 49)
		{
			if ((gameMap[row][col] < 0))
			{
				//If touch is towards the east side of the map
				if ((row >= currentExp) && (row < (currentExp + EXPANSION_CONSTANT)) && (col < (currentExp)))
				{
					// Snaps to the block start so a whole 5x5 block opens, e.g. touch (17,8) with
					// currentExp 15 fills rows 15..19, cols 5..9.
					int temp_col = (col - (col % EXPANSION_CONSTANT));
					
					//Update the entire row area
					for (int r = currentExp; r < (EXPANSION_CONSTANT + currentExp); r++)
					{
						for (int c = temp_col; c < (EXPANSION_CONSTANT + temp_col); c++)
						{
							setGameMap(r, c, MAP_PLAYABLE);
						}
					}
				}
				//If the touch is towards the south side
				else if ((col >= currentExp) && (col < (currentExp + EXPANSION_CONSTANT)) && (row < (currentExp)))
				{
					//Update the entire column area
					int temp_row = (row - (row % EXPANSION_CONSTANT));
					for (int r = temp_row; r < (EXPANSION_CONSTANT + temp_row); r++)
					{
						for (int c = currentExp; c < (currentExp + EXPANSION_CONSTANT); c++)
						{
							setGameMap(r, c, MAP_PLAYABLE);
						}
					}
				}
				else if ((row >= currentExp) && (row < (currentExp + EXPANSION_CONSTANT)) && (col >= currentExp) && (col < (currentExp + EXPANSION_CONSTANT)))
				{
					//Update the touched corner block
					int temp_col  = (col - (col % EXPANSION_CONSTANT));
					int temp_row = (row - (row % EXPANSION_CONSTANT));
					for (int r = temp_row; r < (EXPANSION_CONSTANT + temp_row); r++)
					{
						for (int c = temp_col; c < (EXPANSION_CONSTANT + temp_col); c++)
						{
							setGameMap(r, c, MAP_PLAYABLE);
						}
					}					
				}			
				
				// The square grows by one block only after every border block is open. Until then
				// currentExp stays put, and later touches keep filling the same band.
				if (getMapExpansion() == getExpansionVal(currentExp))
				{
					currentExp += EXPANSION_CONSTANT;
					setCurrenExp(currentExp);
					//update the max civilians after the grid expansion is done.
					Civilian.updateMaxCivilians((byte)(EXPANSION_CONSTANT >> 1));
				}
			}
		}
	}
	/**
	 * Opens the entire next border band at once. cnt equals getExpansionCount(currentExp), e.g. 15
	 * gives 7 bits = 127, so the growth check below always passes while currentExp < 50.
	 */
	public void expandLMap()
	{
		int expansionBit = 1;
		int cnt = (((currentExp + EXPANSION_CONSTANT)/EXPANSION_CONSTANT)<<1)-1;
		int exp=0;
		
		for(int i=0; i<cnt ; i++)
		{
			exp |=  (expansionBit << i);
		}
		
		setMapExpansion(exp);

		if (getMapExpansion() == getExpansionVal(currentExp))
		{
			currentExp += EXPANSION_CONSTANT;
			setCurrenExp(currentExp);
			//update the max civilians after the grid expansion is done.
			Civilian.updateMaxCivilians(Civilian.MAX_CIVILILIANS_TO_UPGRADE);
		}
		// Zoom limits depend on the new map size, so they are reset after expanding.
		game.setMinMaxZoomLevels();	
	}
	//Determine if the touched area is eligible for expansion
	public boolean isExpandable(GameTouchEvent evt)
	{
		int evtX = (int) (evt.getX() * game.camera.zoom + game.camera.position.x);
		int evtY = (int) (evt.getY() * game.camera.zoom + game.camera.position.y);
		boolean expandable = false;


		int row = getGridLocation(evtX,evtY).x;
		int col = getGridLocation(evtX,evtY).y;
		
		// Only rows and cols 0..49 can be expanded, though the array is 60x60.
		if (row >= 0 && col >= 0 && row <= 49 && col <= 49)	
		{
			//Check only the touched cells expansion possibility
			if (gameMap[row][col] < 0)
			{
				//If touch is towards the east side of the map
				if ((row >= currentExp) && (row < (currentExp + (EXPANSION_CONSTANT << 1))) && (col < (currentExp)))
				{
					expandable = true;
				}
				//If the touch is towards the south side
				 else if ((col >= currentExp) && (col < (currentExp + (EXPANSION_CONSTANT << 1))) && (row < (currentExp)))
				 {
					 expandable = true;
				 }
				//If the touch is towards the diagonal direction on map box	
				 else if ((row >= currentExp) && (row < (currentExp + (EXPANSION_CONSTANT << 1))) && (col >= currentExp) && (col < (currentExp + (EXPANSION_CONSTANT << 1))))
				 {
					 expandable = true;
				 }			
			}
		}
		
		return expandable;
	}
	
	
	//Sets the value of a single map cell.
	public void setGameMap(int row,int col, int value)
	{
		this.gameMap[row][col] = value;
	}
	
	//Function to return a boolean value if the map grid is empty
	public boolean isCellEmpty(Point p)
	{
		// Only the upper bound is checked; negative indices would throw.
		if (p.x < 60 && p.y < 60)
		{
			// Values 0 and 3660 both count as empty; any other id or -1 means occupied or locked.
			return ((gameMap[p.x][p.y] == 0)||(gameMap[p.x][p.y] == 3660))?true : false;
		}
		else
		{
			return false;
		}
		
	}
	
	//Function to return a boolean value if the map grid is empty
	public boolean isCellEmpty(int row, int col)
	{
		if ((row < 60) && (col < 60))
		{
			return ((gameMap[row][col] == 0)||(gameMap[row][col] == 3660))?true : false;
		}
		else
		{
			return false;
		}
		
	}
	
	//Returns the map width and height
	public int getMapWidth() { return 3000;}
	public int getMapHeight() { return 1560;}
	public int getMapColumns()	{ return 60;}
	public int getMapRows() {return 60;}

	//The following function returns the x & y co-ordinates for placing any sprite on the grid
	//based on the units rows and columns
	public Point getXY(Point objRnC)
	{
		return getXY(objRnC.x,objRnC.y);
	}
	
	/**
	 * Maps a cell to its isometric anchor on the 3000-wide map; cells are 50 wide and 26 high.
	 * Example: (0,0) gives x 1500, y |-68-767-767| = 1602; (59,59) gives x 1500, y 68.
	 */
	public Point getXY(int r, int c)
	{
		int row = (59-r);
		int col = (59-c);
		
		int start_x = (getMapWidth() >> 1);
		int start_y = -MAP_OFFSET; // Little offset to make the hut appear properly in the center.
		
		//row goes from right to left.
		int grid_x = (row * 50) / 2;
		//col goes from left to right
		grid_x -= (col * 50) / 2;
		grid_x = start_x - grid_x;
		grid_x = Math.abs(grid_x);
		
		//row goes from left to right
		int grid_y = (row * (26)) / 2;
		grid_y = start_y - grid_y;
		
		//col goes from right to left
		int temp_y = (col * 26) / 2;
	
		grid_y =  grid_y - temp_y;
		grid_y = Math.abs(grid_y);
		
		Point p = new Point(grid_x,grid_y);
		return p;
	}
 
	
	//Return the row & column value for the touch position
	public Point getGridLocation(int x, int y)
	{
		int i = y - MAP_OFFSET;
		float unitWidth = 50;
		float unitHeight = 26;
		int gridRowsCount = getMapRows();
		float yMiddle = (gridRowsCount * unitHeight / 2) - (i - (x * unitHeight / unitWidth));
		float roundY = (yMiddle / unitHeight);
		if (!(roundY >= 0))
		{
		  roundY = roundY - 1;
		}
		float row = gridRowsCount - roundY;
		float column = ((x / unitWidth) - (yMiddle / (2 * unitHeight))) * 2;
		if (!(column >= 0))
		{
		  column = column - 1; 
		}
		
		Point p = new Point(0,0);
		
		int r = 59-Math.round(row);
		int c = 59-Math.round(column);
		
		p.set(r, c);
		
		return p;
		
	}
	
	//Returns the current expansion of the map
	public int getMapExpansion()
	{
		// Builds one bit per 5x5 border block, set when that block's cell counts as empty. For
		// currentExp 15, bits 0..3 test row 15 at columns 0, 5, 10, 15, and bits 4..6 test column
		// 15 at rows 10, 5, 0. That gives 7 bits, matching getExpansionCount(15). setMapExpansion
		// must keep this same bit order.
		byte byteShift =0;
		int exp=0;
		if (currentExp < 50)
		{
			//One bit per expansion block along the border of the current expansion:
			//first the blocks of row currentExp, then the blocks of column currentExp
			for(int col =0; col<= currentExp; col+=EXPANSION_CONSTANT)
			{
				if(isCellEmpty(currentExp,col))
				{
					exp |= (1 << byteShift);
				}
				byteShift++;
			}
			
			for(int row = currentExp-EXPANSION_CONSTANT; row>=0; row-=EXPANSION_CONSTANT)
			{
				//Reverse for the next set of expansion cells.
				if(isCellEmpty(row,currentExp))
				{
					exp |= (1 << (byteShift));
				}
					byteShift++;
			}
			
		}
		else
		{
			exp = getExpansionVal(currentExp);
		}
		
		return exp; 
	}
	
	//Set the grid map locations for a given expansion values.
	public void setMapExpansion(int expansion)
	{
		int val;
		
		if(currentExp<50)
		{
			int count = getExpansionCount(currentExp);
			
			for(int i=0,col = 0; i< count; col+=EXPANSION_CONSTANT ,i++)
			{
				//Check the integer value to see if it is an empty cell or not.
				val = (expansion & 1);
				//If true update the cell as empty.
				if(val == 1)
				{
					//Update the current rows telling them that cells are expanded.
					if(col<=currentExp)
					{
						for (int r = currentExp; r < (EXPANSION_CONSTANT + currentExp); r++)
						{
							for (int c = i * EXPANSION_CONSTANT; c < (i * EXPANSION_CONSTANT + EXPANSION_CONSTANT); c++)
							{
								setGameMap(r, c, MAP_PLAYABLE);
							}
						}							
					}
					else
					{
						//Update the columns for change.
						for (int r = (count-i)*EXPANSION_CONSTANT-1; (r >= (((count-i)*EXPANSION_CONSTANT)-EXPANSION_CONSTANT)); r--)
						{
							for (int c = currentExp; c < (currentExp + EXPANSION_CONSTANT); c++)
							{
								setGameMap(r, c, MAP_PLAYABLE);
							}
						}												
					}
				}
				
				//Shift the expansion to get the next expansion and its state.
				expansion>>=1;
			}
		}		
	}
	//Return the number of expansion cells for a given expansion val.
	public int getExpansionCount(int expansion)
	{
		// Number of border blocks around a square of side expansion, e.g. 15 gives (3<<1)+1 = 7.
		return ((((expansion/EXPANSION_CONSTANT)<<1)+1));
	}
	//Return the mask for the expansion cells for a given expansion val.
	public int getExpansionVal(int expansion) 
	{
		int val = 0;
		for(int i=0; i<getExpansionCount(expansion); i++)
				val |= (1<<i) ;
		
		return val;
	}

	public int getCurrentExp() { return currentExp;	}
	
	public int getCurrentExpansionId()
	{
		// Counts expansions bought beyond the default square: 15 gives 0, 20 gives 1.
		int expandableExp = getCurrentExp() - DEFAULT_EXPANSION_CONSTANT;
		return expandableExp/EXPANSION_CONSTANT;
	}
	
	public Expansions getCurrentExpansionObj()
	{
		// One less than getCurrentExpansionId: currentExp 15 gives -1, 20 gives 0.
		int index = (getCurrentExp()/EXPANSION_CONSTANT) - (DEFAULT_EXPANSION_CONSTANT/EXPANSION_CONSTANT) - 1;
		return game.gLoading.giDecoder.getExpansionsObj(true, index);
	}
	
	public int getCurrentExpansionIndex()
	{
		int index = (getCurrentExp()/EXPANSION_CONSTANT) - (DEFAULT_EXPANSION_CONSTANT/EXPANSION_CONSTANT) - 1;
		return index;
	}
	
	public int getExpCostCoins()
	{
		int numCoins = 0;
		if(getCurrentExpansionId() < game.gLoading.giDecoder.getExpansionVisibleCount())
		{
			int costIndex = 0;
			Expansions exp = game.gLoading.giDecoder.getExpansionsObj(true, getCurrentExpansionId());

			for(int i = 0; i < exp.getCost().length; i++)
			{
				costIndex = i;
				// Stops at the first tier whose level exceeds the player's and uses the tier
				// before it. When even tier 0 is above the level, -1 is clamped to 0 below.
				if(exp.getCost()[i].getLevel() > game.gManager.ui.getCurrentLevelforDisplay())
				{
					costIndex = i-1;
					break;
				}
			}
			
			if(costIndex < 0) costIndex = 0;
			int[] tempcost = exp.getCost()[costIndex].getCost();
			// Entry 1 of the cost array is returned as coins.
			numCoins = tempcost[1];
			
			return numCoins;
		}
		else
		{
			return numCoins;
		}
	}
	public int getExpCostGems()
	{
		int numGems = 0;
		if(getCurrentExpansionId() < game.gLoading.giDecoder.getExpansionVisibleCount())
		{
			int costIndex = 0;
			Expansions exp = game.gLoading.giDecoder.getExpansionsObj(true, getCurrentExpansionId());
			
			for(int i = 0; i < exp.getCost().length; i++)
			{
				costIndex = i;
				if(exp.getCost()[i].getLevel() > game.gManager.ui.getCurrentLevelforDisplay())
				{
					costIndex = i-1;
					break;
				}
			}
			if(costIndex < 0) costIndex = 0;
			// Entry 2 of the cost array is returned as gems.
			numGems = exp.getCost()[costIndex].getCost()[2];

			return numGems;
		}
		else
		{
			return numGems;
		}
	}
	
	public int getMapViewArea(){ return EXPANSION_CONSTANT +60; }
	
	public void setGameMap(int[][] gameMap) {
		this.gameMap = gameMap;
	}
	
	
	public int[][] getGameMap() {
		return gameMap;
	}

	public void setCurrenExp(int currentExp) { this.currentExp = currentExp;	}
	
	
	//Function to return the map id structure for the given cell.
	public int getSessionId(int row, int col)
	{
		return gameMap[row][col];
	}
	
	//Function to return the row and col position for the provide map id structure.
	public Point getRowNCol(int sessionID)
	{
		Point p = new Point();
		// Decodes id = row*60 + col, e.g. 185 gives (3,5).
		p.x = sessionID / 60;
		p.y = sessionID % 60;
		
		return p;
	}
	
	public void initGameMap()
	{
		//Mark the all the blocks as unused at init time.
		for(int row=0; row<60; row++)
			for(int col =0; col<60; col++)
				game.gManager.map.setGameMap(row, col, MAP_EXPANSION);
	}
	
	public void updateGameMap(int currentMapExpanded)
	{
		for(int row=0; row<currentMapExpanded; row++)
			for(int col =0; col<currentMapExpanded; col++)
				game.gManager.map.setGameMap(row, col, MAP_PLAYABLE);		
	}
	
	//Update the road cells with the building session ID.
	public void updateRoad(int sessionID, ArrayList<Point> path)
	{
		for(int i=0 ;i<path.size(); i++)
		{
			Point currLoc = path.get(i);
			// Overwrites cells with the id, so they stop counting as empty unless the id is 0 or
			// 3660.
			gameMap[currLoc.x][currLoc.y] = sessionID;
		}
	}
	
	//Returns the road sprite object
	public XCubeSprite getRoadSprite() { return road;}
	
	public void debug()
	{
		for(int i=0; i<50; i++)
		{
			for(int j=0; j<gameMap[i].length; j++)
			{
			
			}
		}
	}
	
	public void unloadMap()
	{
		// grass and road are the same objects Game passed in, so disposing them here affects
		// Game's references too.
		if(grass != null)
		{
			grass.dispose();
			grass = null;
		}
		if(road != null)
		{
			road.dispose();
			road = null;
		}
		
		expRight.dispose();
		expLeft.dispose();
		debugTexture.dispose();
		for(int i=0; i<loadMap.getSpriteList().length; i++)
		{
			loadMap.getSpriteList()[i].dispose();
			loadMap.getSpriteList()[i] = null;
		}
	}
	class Bird
	{
		private BirdObject[] birdObjs;
		private long birdStartTime = 0;
		private long REFRESHTIME = 50000;
		private BirdObject prevBird = null;
		private int offsetBtwnBirds = 15;
		private int MAX_BIRDS = 3;
		private XCubeSprite bird = new XCubeSprite("common/map/envbirds", true);
		private XCubeAnimation birdAnimObj = new XCubeAnimation(bird, 1, 0, 0, 0, 0, 8, (byte)0 , true, -1);


		public Bird()
		{
			initialize();
		}
		
		public void dispose()
		{
			bird.dispose();
		}
		

		public void initialize()
		{
			// Picks 0 to 2 birds, never MAX_BIRDS itself.
			int maxBirds = MathUtils.random.nextInt(1000) % MAX_BIRDS; 
			birdObjs = new BirdObject[maxBirds];
			byte startDirection;
			
			if(MathUtils.random.nextInt(1000)%2 == 0)
				startDirection = 2;
			else
				startDirection = 1;

			for(int i = 0; i< maxBirds; i++)
			{
				Point startPoint = new Point(0, 0);
				Point endPoint = new Point(0, 0);

					
				switch (startDirection)
				{
					case 1:
					{
							// Direction 1 flies diagonally from the camera position to twice the
							// view size away.
							startPoint.x = (int) game.camera.position.x;
							startPoint.y = (int) game.camera.position.y;
							endPoint.x = (int) (game.camera.position.x + camWidth*2);
							endPoint.y = (int) (game.camera.position.y + camHeight*2);
							// All birds share birdAnimObj, so every bird in one wave uses the same
							// animation.
							birdAnimObj.setAnimID(2);
					}
						break;
					case 2:
					{
							// Direction 2 flies from the right edge of the view back to the
							// camera's x while moving down one view height.
							startPoint.x = (int) (game.camera.position.x + camWidth);
							startPoint.y = (int) (game.camera.position.y);
							endPoint.x = (int) (game.camera.position.x);
							endPoint.y = (int) (game.camera.position.y + camHeight);
							birdAnimObj.setAnimID(1);
					}
						break;
				}
				
				BirdObject bObj = new BirdObject(startPoint, endPoint, startDirection, birdAnimObj);
				birdObjs[i] = bObj;
			}
		}
		
		public void render(SpriteBatch batch)
		{
	
			// birdStartTime starts at 0, so the first render always starts a new wave; after that
			// a new wave starts every 50 s.
			if(System.currentTimeMillis()-birdStartTime > REFRESHTIME)
			{
				initialize();
				birdStartTime = System.currentTimeMillis();
			}
			
			if(birdObjs != null)
			{
				for(int i = 0; i<birdObjs.length; i++ )
				{
					// A null earlier slot counts as no previous bird, so the next bird may start
					// at once.
					if(i>0)
						prevBird = birdObjs[i-1];
					
					BirdObject playingBird = birdObjs[i];
					
					//Draw current bird only if it is still alive and
					//1. there is no previous bird, or
					//2. the previous bird flies in another direction, or
					//3. the previous bird is far enough ahead on its path
					
					if ((playingBird != null) && 	
							(prevBird == null      ||
							 prevBird.getDirection() != playingBird.getDirection() ||
							 prevBird.getPositionIndex() >= offsetBtwnBirds)
						)
					{
						playingBird.updatePositionIndex();
						
						if(playingBird.getPositionIndex() < playingBird.getPath().size()-1)
						{
							playingBird.getObject().setPosX(playingBird.getPath().get(playingBird.getPositionIndex()).x);
							playingBird.getObject().setPosY(playingBird.getPath().get(playingBird.getPositionIndex()).y);
							playingBird.getObject().drawAnim(batch);
						}
						else
							birdObjs[i] = null;
					}
				}
				// Cleared so the first bird of the next frame never waits on the last bird of this
				// one.
				prevBird = null;
			}
		}
		
		public void reset()
		{
			birdObjs = null;		
		}
	}
}

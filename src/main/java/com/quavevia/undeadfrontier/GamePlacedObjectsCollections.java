package com.quavevia.undeadfrontier;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.undeadfrontier.gameobjects.CollectionObjects;

import java.util.ArrayList;

/**
 * Draws collection items: they follow a stored projectile path, wait near the placed object with a
 * fading "+score", then fly along a line to their score slot, and the score is credited when they
 * arrive.
 */
public class GamePlacedObjectsCollections implements GameConstants
{
	private final short MAX_ALPHAVAL = 255;
	private final byte ALPHA_OFFSET = 10, Y_INC = 5, DISPLACEMENT = 10;
	private final boolean COLLECTION = true, COLLECTIONFLYBY = true;
	int startPoint_addition = 0,startPoint_deduction = 0;
	public Game game;
	public XCubeSprite collection;
	
	public GamePlacedObjectsCollections(Game game) {
		this.game = game;
		// collection is the shared menuUi sprite, so any alpha set on it has to be put back to 255
		// after use (see renderFlyByScore).
		collection = game.menuUi;
	}
	
	public void renderCollectionObjects(SpriteBatch batch,GameManager screen)
	{
		if(!game.exitGame)
		{
			// These are declared outside the loop, so an entry whose type is not 0..3 keeps the
			// module, type and destination of the entry before it.
			byte module =0,
							type = 0;
			int dest_x = 0, dest_y = 0;
			for(int i=0;i<screen.gameSocial.collectionObjs.size();i++)
			{
				CollectionObjects cObj = screen.gameSocial.collectionObjs.get(i);
				int sizeBefore = screen.gameSocial.collectionObjs.size();
				int src_x = cObj.getX(), src_y = cObj.getY(); 
				switch(cObj.getType())
				{
					// The destination is a UI position scaled by camera zoom and offset by camera
					// position, so it is recomputed every frame and follows the camera. In edit
					// mode the slot comes from the current frame of the score edit animation, not
					// from scoreRegions.
					case 0:
						if(game.gManager.ui.isEditMode()){
							int frame = game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.getCurrentFrameID();
							
							dest_x = (int) (game.score.getDecoder().getFrameModuleX(24, frame)*game.camera.zoom+game.camera.position.x+game.gManager.ui.getScoreBarStartX());
							dest_y = (int) (game.score.getDecoder().getFrameModuleY(24, frame)*game.camera.zoom+game.camera.position.y);
						}
						else
						{
							dest_x = (int) (game.gManager.ui.scoreRegions[0].getX()*game.camera.zoom+game.camera.position.x);
							dest_y = (int) (game.gManager.ui.scoreRegions[0].getY()*game.camera.zoom+game.camera.position.y);
						}
						
						module = 25;
						type = 0;
						break;
					case 1:
						if(game.gManager.ui.isEditMode()){
							int frame = game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.getCurrentFrameID();
							
							dest_x = (int) (game.score.getDecoder().getFrameModuleX(25, frame)*game.camera.zoom+game.camera.position.x+game.gManager.ui.getScoreBarStartX());
							dest_y = (int) (game.score.getDecoder().getFrameModuleY(25, frame)*game.camera.zoom+game.camera.position.y);
						}
						else
						{
							dest_x = (int) (game.gManager.ui.scoreRegions[1].getX()*game.camera.zoom+game.camera.position.x);
							dest_y = (int) (game.gManager.ui.scoreRegions[1].getY()*game.camera.zoom+game.camera.position.y);
						}
						
						module = 19;
						type = 1;
						break;
					case 2:
						if(game.gManager.ui.isEditMode()){
							int frame = game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.getCurrentFrameID();
							
							dest_x = (int) (game.score.getDecoder().getFrameModuleX(22, frame)*game.camera.zoom+game.camera.position.x+game.gManager.ui.getScoreBarStartX());
							dest_y = (int) (game.score.getDecoder().getFrameModuleY(22, frame)*game.camera.zoom+game.camera.position.y);
						}
						else
						{
							dest_x = (int) (game.gManager.ui.scoreRegions[2].getX()*game.camera.zoom+game.camera.position.x);
							dest_y = (int) (game.gManager.ui.scoreRegions[2].getY()*game.camera.zoom+game.camera.position.y);
						}
						
						module = 22;
						type = 2;
						break;
					case 3:
						if(game.gManager.ui.isEditMode()){
							int frame = game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.getCurrentFrameID();
							
							dest_x = (int) (game.score.getDecoder().getFrameModuleX(23, frame)*game.camera.zoom+game.camera.position.x+game.gManager.ui.getScoreBarStartX());
							dest_y = (int) (game.score.getDecoder().getFrameModuleY(23, frame)*game.camera.zoom+game.camera.position.y);
						}
						else
						{
							dest_x = (int) (game.gManager.ui.scoreRegions[3].getX()*game.camera.zoom+game.camera.position.x);
							dest_y = (int) (game.gManager.ui.scoreRegions[3].getY()*game.camera.zoom+game.camera.position.y);
						}
						
						module = 31;
						type = 3;
						break;
					default:
						break;
				}
				
				switch(cObj.getCollectionType())
				{
					case 0://moving along the projectile path
						if((cObj.getPlacableObj().getEntityGroupIndex()==3||
							cObj.getPlacableObj().getEntityGroupIndex()==4||
							cObj.getPlacableObj().getEntityGroupIndex()==5)&&
							type==3)//draw icon if power
						
							game.gManager.gameSocial.gamePlacedObj.renderObjIcons(batch,
							   cObj.getPlacableObj().getEntityGroupIndex(),
							   cObj.getPlacableObj().getEntityItemIndex(),
							   true,false,
							   cObj.getX(),
							   cObj.getY(), 0, 0, MAX_ALPHAVAL);
						else
							collection.drawModule(batch, module, cObj.getX(),cObj.getY(), 0, 0, 0, (byte) 0);
						
						// The path holds 20 x values followed by 20 y values, so the index stops
						// at 19. The index is advanced before reading, so entry 0 is never read
						// here.
						if(cObj.getProjectilePathIndex()<19)
						{
							float[] path = cObj.getProjectilePath();
							cObj.setProjectilePathIndex(cObj.getProjectilePathIndex()+1);
							cObj.setX((int) path[cObj.getProjectilePathIndex()]);
							//y values are stored after the 20 x values
							cObj.setY((int) path[cObj.getProjectilePathIndex()+20]);
						}
						else
						{
							cObj.setCollectionType((byte) 1);
							// This marks the arrival time; renderPath waits 500 ms from it before
							// the item flies.
							cObj.setTimer(System.currentTimeMillis());
						}
						break;
					case 1:
						// The path is rebuilt every frame from the item's current position, so it
						// tracks the moving destination.
						setPath(cObj,dest_x,dest_y,cObj.getX(),cObj.getY());
						
						renderPath(screen,cObj,i,batch, module, src_x, src_y, type);
						break;
					case 2:
						setPath(cObj,dest_x,dest_y,cObj.getX(),cObj.getY());
						renderPath(screen,cObj,i,batch, module, src_x, src_y, type);
						break;
					
					default:
						break;
				}
				if(screen.gameSocial.collectionObjs.size()<sizeBefore)
					i--;
			}
		}
	}
	
	/**
	 * Function to quickly setup collection path
	 * @param cObj
	 * @param dest_x destination x
	 * @param dest_y destination y
	 * @param src_x source x
	 * @param src_y source y
	 */
	public void setPath(CollectionObjects cObj,int dest_x, int dest_y, int src_x, int src_y){
		// collectionPath only walks upward in x, so the pair with the larger x goes first. When
		// the destination is left of the source, the result runs from destination to source and
		// has to be reversed. Equal x takes the else branch and gives a single point.
		if(dest_x<src_x)
		{
			ArrayList<Point> reverseRenderAnimPoints = collectionPath(src_x, src_y, dest_x, dest_y);
			cObj.setRenderAnimPoints(reverseArrayList(reverseRenderAnimPoints));//reverse so the path runs from source to destination
		}
		else
		{
			cObj.setRenderAnimPoints(collectionPath(dest_x, dest_y, src_x, src_y));//no need to do rev
		}
	}
	
	
	/**
	 * Function to render the collection path based on collection state
	 * @param screen
	 * @param cObj
	 * @param cObj_index
	 * @param batch
	 * @param moduleID
	 * @param src_x source x
	 * @param src_y source y
	 * @param type
	 */
	public void renderPath(GameManager screen,CollectionObjects cObj,int cObj_index,
								SpriteBatch batch, int moduleID, int src_x, int src_y, byte type)
	{
		switch(cObj.getCollectionType())
		{
			case 1:		//is currently in a rendering cycle
					if(cObj.getStatus()==0)
					{
						if((cObj.getPlacableObj().getEntityGroupIndex()==3||
							cObj.getPlacableObj().getEntityGroupIndex()==4||
							cObj.getPlacableObj().getEntityGroupIndex()==5)&&
							type==3)//draw icon if power
							game.gManager.gameSocial.gamePlacedObj.renderObjIcons(batch,
							   cObj.getPlacableObj().getEntityGroupIndex(),
							   cObj.getPlacableObj().getEntityItemIndex(),
							   true,false,
							   src_x,
							   src_y, 0, 0, MAX_ALPHAVAL);
						else
							collection.drawModule(batch, moduleID, src_x,src_y, 0, 0, 0,(byte) 0);
						// Status 0 holds the item at its source for at least 500 ms, and for as
						// long as a reward UI is showing. Both counters restart from
						// startPoint_addition.
						cObj.setCurrentPoint(startPoint_addition);
						cObj.setIncrement(startPoint_addition);
						
						renderFlyByScore(batch, cObj, moduleID, type);
						if(System.currentTimeMillis()-cObj.getTimer()>500 && !game.gManager.ui.isRewardUiState())
							cObj.setStatus((byte)1);
					}
					else
					if(cObj.getStatus()==1)
					{
						if(cObj.getCurrentPoint()<cObj.getrenderAnimPoints().size())
						{													//while in bounds
							Point p = new Point();
							p = cObj.getrenderAnimPoints().get(cObj.getCurrentPoint());	//point to render
							if((cObj.getPlacableObj().getEntityGroupIndex()==3||
								cObj.getPlacableObj().getEntityGroupIndex()==4||
								cObj.getPlacableObj().getEntityGroupIndex()==5)&&
								type==3)//draw icon if power
								game.gManager.gameSocial.gamePlacedObj.renderObjIcons(batch,
								   cObj.getPlacableObj().getEntityGroupIndex(),
								   cObj.getPlacableObj().getEntityItemIndex(),
								   true,false,
								   p.x,
								   p.y, 0, 0, MAX_ALPHAVAL);
							else
								collection.drawModule(batch, moduleID, p.x, p.y, 0, 0, 0,(byte) 0);
							// The walk moves in steps of size/10 (at least 1). With 200
							// points it visits 0, 0, 20, 40 ... 180, then 200 is out of range and
							// the score is credited. Point 0 repeats because increment starts
							// equal to currentPoint.
							cObj.setCurrentPoint(cObj.getIncrement());					    //skip for rendering point
							cObj.setIncrement(cObj.getIncrement()+Math.max(1, cObj.getrenderAnimPoints().size()/10));//one step
						}
						else
						{//end of path reached, add to score
							game.gManager.ui.scoreUpdate(type, 1, cObj.getScoreValue());
							cObj.setStatus((byte) 2);
							// Removing this entry shifts later entries down by one; the caller
							// steps its index back so the next entry is still drawn this frame.
							screen.gameSocial.collectionObjs.remove(cObj_index);
						}
					}
				break;
			case 2://is currently in a rendering cycle
				if(cObj.getStatus()==0)
				{
					// Type 2 walks the path backwards from its last point. An empty path gives -1,
					// which ends on the next frame.
					startPoint_deduction = cObj.getrenderAnimPoints().size() - 1;
					cObj.setCurrentPoint(startPoint_deduction);
					cObj.setIncrement(startPoint_deduction);
					cObj.setStatus((byte)1);
				}
				else
				if(cObj.getStatus()==1)
				{//if is in rendering cycle
					// Index 0 is never drawn, and this direction ends without crediting any score.
					if(cObj.getCurrentPoint()>0&&cObj.getCurrentPoint()<cObj.getrenderAnimPoints().size())
					{//while in bounds
						Point p = new Point();
						p = cObj.getrenderAnimPoints().get(cObj.getCurrentPoint());//point to render
						if((cObj.getPlacableObj().getEntityGroupIndex()==3||
								cObj.getPlacableObj().getEntityGroupIndex()==4||
								cObj.getPlacableObj().getEntityGroupIndex()==5)&&
								type==3)//draw icon if power
								game.gManager.gameSocial.gamePlacedObj.renderObjIcons(batch,
								   cObj.getPlacableObj().getEntityGroupIndex(),
								   cObj.getPlacableObj().getEntityItemIndex(),
								   true,false,
								   p.x,
								   p.y, 0, 0, MAX_ALPHAVAL);
							else
								collection.drawModule(batch, moduleID, p.x, p.y, 0, 0, 0,(byte) 0);
						
						cObj.setCurrentPoint(cObj.getIncrement());						//skip for rendering point
						cObj.setIncrement(cObj.getIncrement()-Math.max(1, cObj.getrenderAnimPoints().size()/10));//one step
					}
					else
					{//end of path reached
						cObj.setStatus((byte) 2);
						
						screen.gameSocial.collectionObjs.remove(cObj_index);
					}
				}
				break;
			default:
				break;
		}
	}
	
	
	private void renderFlyByScore(SpriteBatch batch,CollectionObjects cObj,int moduleID, byte type)
	{
		// Alpha drops by ALPHA_OFFSET on each call, and drawing stops once it goes negative.
		// Starting from 255, that is 26 frames (255 down to 5).
		short curalphavalue = cObj.getAlpha();
		if(curalphavalue >= 0)
		{
			byte moduleFlyBy = 24;
			switch (moduleID)
			{
				case 25:
					//coin
					moduleFlyBy = 24;
					break;
				case 19:
					//crystal
					moduleFlyBy = 18;
					break;
				case 22:
					//EXP
					moduleFlyBy = 21;
					break;
				case 28:
					//cards
					moduleFlyBy = 27;
					break;
				case 31:
					//POWER
					moduleFlyBy = 30;
					break;


				default:
					break;
			}
			
			//rises as the alpha fades
			int x = cObj.getX(),
				y = (int) cObj.getPlacableObj().getDrawY()-((MAX_ALPHAVAL-curalphavalue)/ALPHA_OFFSET*Y_INC);
			// The rise uses integer division: alpha 155 gives (255-155)/10*5 = 50, which is
			// subtracted from the draw y.
			if((cObj.getPlacableObj().getEntityGroupIndex()==3||
					cObj.getPlacableObj().getEntityGroupIndex()==4||
					cObj.getPlacableObj().getEntityGroupIndex()==5)&&
					type==3)//draw icon if power
					game.gManager.gameSocial.gamePlacedObj.renderObjIcons(batch,
					   cObj.getPlacableObj().getEntityGroupIndex(),
					   cObj.getPlacableObj().getEntityItemIndex(),
					   true,true,
					   x,
					   y, 0, 0, curalphavalue);
				else{
					collection.setAlpha(curalphavalue);
					collection.drawModule(batch, moduleFlyBy,    
												x,
												y, 
												0, 0, 0, (byte)0);
				}
			
			game.fontTrebuchetBold_18.setColor(Color.WHITE);
			// The text is right-aligned to x by subtracting its width.
			game.fontTrebuchetBold_18.draw(batch, "+"+cObj.getScoreValue(), 
					x-game.fontTrebuchetBold_18.getWidth("+"+cObj.getScoreValue()), 
					(int)(y));
			cObj.setAlpha((short) (curalphavalue-ALPHA_OFFSET));
			// This restores full alpha on the shared sprite so later drawModule calls are not
			// faded.
			collection.setAlpha(MAX_ALPHAVAL);
		}
	}
	
	/**
	 * Calculates the points of a line between 2 points, one point per x step
	 * @param x1
	 * @param y1
	 * @param x0
	 * @param y0
	 * @return
	 */
	public ArrayList<Point> collectionPath(int x1,int y1,int x0,int y0)
	 {
        ArrayList<Point> linePoints =  new ArrayList<Point>();

        int dx = x1-x0;
        int dy = y1-y0;

        // This is float division, so a dx of 0 does not throw. m is then infinite, or NaN when dy
        // is also 0.
        float m = (float)dy/(float)dx;
        float yy = y0;

        int xx = x0;
       
        // This adds one point per x from x0 to x1 inclusive, and nothing when x1 < x0. y advances
        // after each point is stored, so the first point sits at y0. For example, (0,0) to
        // (4,8) gives m=2 and the points (0,0),(1,2),(2,4),(3,6),(4,8).
        while(xx <= x1){
            Point p =  new Point();
            p.x = xx;
            p.y = (int)yy;
            yy = yy+m;
            linePoints.add(p);
            xx++;
        }

        return linePoints;
    }
	
	/**
	 * Returns the given list in reverse order
	 * @param path
	 * @return
	 */
	public ArrayList<Point> reverseArrayList(ArrayList<Point> path)
	{
		ArrayList<Point> reversed = new ArrayList<Point>();
		
		for(int n=path.size()-1;n>=0;n--)
			reversed.add(path.get(n));
		
		return reversed;
	}
	
	/**
	 * This credits, at once, every entry still in collection type 1 and leaves them in the list.
	 * Entries of types 0 and 2 are not credited.
	 */
	public void addAllCollections()
	{
		for(int i=0;i<game.gManager.gameSocial.collectionObjs.size();i++)
		{
			CollectionObjects cObj = game.gManager.gameSocial.collectionObjs.get(i);
			switch(cObj.getCollectionType())
			{
				case 1:
					game.gManager.ui.scoreUpdate(cObj.getType(), 1, cObj.getScoreValue());
					break;
				default:
					break;
			}
		}
	}
}

/*
 * Keeps the game's road network as a list of Road entries, whose first two slots stay fixed
 * because sortRoadObjects never reorders them, and whose other entries are roads linking placed
 * objects to the network. Placing an object takes two steps in order. calTemp finds the existing
 * road tile nearest the object's door, stores that road's position and tile index in parentIndex
 * and objSrcIndex, and asks the path finder for a route. addTemp then joins the shared road prefix
 * to that route, records a new Road and resets both indices to 0. Every road tile is also written
 * into the map grid as 3660.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.gameelements.Road;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;
import java.util.Collections;

public class GameRoad 
{
	/**
	 * Value the map stores in road cells: updateRoad is called with it, and removeRoadSession
	 * clears cells that hold it.
	 */
	public static final int 		ROADSESSION 		= 3660;
	public ArrayList<Road> 			roadObjects 		= new ArrayList<Road>();
	
	private Game					game;
	/**
	 * Position in roadObjects of the road nearest the last door searched; findSourcePoint sets it,
	 * calTemp and addTemp read it, and addTemp resets it to 0.
	 */
	int 							parentIndex			= 0;
	/**
	 * Index of the tile in that road's path where the new route branches off; trimPath adjusts it
	 * and addTemp stores it as the new road's junction index.
	 */
	int 							objSrcIndex			= 0;
	
	public GameRoad(Game game) 
	{
		this.game	= game;
	}
	
	/**
	 * Returns true when no route could be made, either because the object has no door point or
	 * because the path finder found none. On false the object holds the trimmed route from the
	 * branch tile to its door, ready for addTemp.
	 */
	public boolean calTemp(PlacableObject obj)
	{
		Point objDoorRnC 			= obj.getDoorPoint();
		boolean resistance 			= true;
		
		if(objDoorRnC != null)
		{
			Point objSrcRnC 			= findSourcePoint(objDoorRnC);
			Road parentNode 			= roadObjects.get(parentIndex);
			// Prefix of the parent road up to and including the branch tile; here it is used only
			// to drop tiles that the new route would repeat.
			ArrayList<Point> path 		= findBasePath(parentNode.getPath(), objSrcIndex);
			
			game.pathFinder.setStartEndNodes(objSrcRnC, objDoorRnC);
			ArrayList<Point> tempath	= game.pathFinder.findBestPath();
			
			if(tempath != null)
			{
				// trimPath also shifts objSrcIndex, so addTemp must follow this call with no other
				// findSourcePoint in between.
				trimPath(path, tempath);	
				obj.setPath(tempath);
				resistance 				= false;
			}
		}
				
		return resistance;
	}
	
	/**
	 * Expects calTemp to have just succeeded for the same object, because it reads the indices
	 * calTemp left behind. Example: parent path [P0,P1,P2,P3] with objSrcIndex 2 and route [Q1,Q2]
	 * gives the stored path [P0,P1,P2,Q1,Q2], so each stored path starts at the parent road's
	 * origin.
	 */
	public void addTemp(PlacableObject obj)
	{
		int sessionId				= getSessionId(obj.getRow(), obj.getColumn());
		Road parentNode 			= roadObjects.get(parentIndex);
		ArrayList<Point> path 		= findBasePath(parentNode.getPath(), objSrcIndex);
		
		ArrayList<Point> tempath 	= obj.getPath();
		if(tempath != null)
		{
			appenPath(path, tempath);	
			obj.setPath(path);
		}
		game.gManager.map.updateRoad(3660, obj.getPath());
		roadObjects.add(new Road(sessionId, parentNode.getSessionId(), obj.getPath(), objSrcIndex, obj));
		sortRoadObjects();	
		// After this reset, an addTemp call without a fresh calTemp would branch from tile 0 of
		// the first road.
		parentIndex 				= 0;
		objSrcIndex 				= 0;	
	}
	
	/**
	 * Logs the resistance of each object road, skipping the two fixed entries.
	 */
	private void debugRoad()
	{
		Log.print("-------");
		for(int i=2; i<roadObjects.size(); i++)
			Log.print(">>>" + roadObjects.get(i).getpObj().getResistance());
	}
	
	/**
	 * Leaves the first two entries in place and orders the rest with RoadComparator. With fewer
	 * than four entries there is at most one movable road, so nothing is done.
	 */
	public void sortRoadObjects()
	{
		if(roadObjects.size() >= 4)
		{
			ArrayList<Road> tempRoadObjects	= new ArrayList<Road>();
			for(int i=2; i<roadObjects.size(); i++)
				tempRoadObjects.add(roadObjects.get(i));
			
			Collections.sort(tempRoadObjects, new RoadComparator());
			Road startNode	= roadObjects.get(0); 
			Road endNode	= roadObjects.get(1); 
			
			roadObjects.clear();
			
			roadObjects.add(startNode);
			roadObjects.add(endNode);
			for(int i=0; i<tempRoadObjects.size(); i++)
				roadObjects.add(tempRoadObjects.get(i));
			
			tempRoadObjects.clear();
		}
	}
	
	/**
	 * Draws each road tile once. A tile is skipped when its 50 by 26 sprite box, placed 25 left of
	 * and 52 above the tile's map point, lies outside the zoomed camera view. Rows must be below
	 * map.getCurrentExp(), and columns below 64, since each row's columns are bits of one long.
	 */
	public void render(SpriteBatch batch)
	{
		float camX 						= game.camera.position.x;
		float camY 						= game.camera.position.y;
		
		float camWidth 					= game.camera.zoom*game.camera.getViewportWidth();
		float camHeight 				= game.camera.zoom*game.camera.getViewportHeight();
		
		// one bit per column for each row, so tiles shared by several roads are drawn once
		long renderChk[] 			= new long[game.gManager.map.getCurrentExp()];
		
		for(int i=0; i<roadObjects.size(); i++)
		{
			ArrayList<Point> path	= roadObjects.get(i).getPath();
			int stPt				= 0;
			if(stPt >= 0)
			{
				for(int j=stPt; j<path.size(); j++)
				{
					int row 		= path.get(j).x;
					int col 		= path.get(j).y;
					
					if((renderChk[row] & (1L << col)) == 0)
					{
						int x 	= game.gManager.map.getXY(row, col).x - 25;
						int y 	= game.gManager.map.getXY(row, col).y - 52;
						if((x+50 >= camX && x <= camX+camWidth) && (y+26 >= camY && y <= camY+camHeight))
							game.gManager.map.getRoadSprite().drawModule(batch, 1, x, y, 0, 0, 0, (byte) 0);
						
						// The tile is marked even when it is off screen, so a tile shared by
						// several roads is tested only once.
						renderChk[row] |= (1L << col);
					}
				}
			}
		}
	}
	
	/**
	 * Scans every tile of every road for the one with the least grid distance to the door. The
	 * strict comparison keeps the earliest tile on ties, so the first road's first tile wins when
	 * no tile is nearer. Sets parentIndex and objSrcIndex as a side effect.
	 */
	private Point findSourcePoint(Point destRnC)
	{
		ArrayList<Point> path 	= roadObjects.get(0).getPath();
		
		Point temp 				= new Point(path.get(0).x, path.get(0).y);
		double minDistance		= getDistance(temp, destRnC);
		Point minRnC 			= path.get(0);
		objSrcIndex				= 0;
		parentIndex				= 0;
		
		for(int i=0; i<roadObjects.size(); i++)
		{
			ArrayList<Point> tempPath 	= roadObjects.get(i).getPath();
			for(int j=0; j<tempPath.size(); j++)
			{
				Point temp2 			= new Point(tempPath.get(j).x, tempPath.get(j).y);
				double trmpDist 		= getDistance(temp2, destRnC);
				if(minDistance > trmpDist)
				{
					minDistance 	= trmpDist;
					minRnC 			= tempPath.get(j);
					objSrcIndex		= j;
					parentIndex		= i;
				}	
			}
		}
		
		return minRnC;
	}
	
	/**
	 * Appends subSet backwards and skips its last element, so getInterNodePath does not repeat the
	 * shared junction tile.
	 */
	private void appendReversePath(ArrayList<Point> basePath, ArrayList<Point> subSet)
	{
		for(int i=subSet.size()-2; i>=0; i--)
			basePath.add(subSet.get(i));
	}
	
	private void appenPath(ArrayList<Point> base, ArrayList<Point> subSet)
	{
		for(int i=0; i<subSet.size(); i++)
			base.add(subSet.get(i));
	}
	
	/**
	 * Returns the first objIndex+1 points; index 2 gives three points.
	 */
	private ArrayList<Point> findBasePath(ArrayList<Point> path, int objIndex)
	{
		ArrayList<Point> tempPath 	= new ArrayList<Point>();
		for(int j=0; j<=objIndex; j++)
			tempPath.add(path.get(j));
		
		return tempPath;
	}
	
	/**
	 * Appends without sorting and marks the road's tiles on the map.
	 */
	public void addNode(Road gNode)
	{
		roadObjects.add(gNode);
		game.gManager.map.updateRoad(3660, gNode.getPath());
	}
	
	/**
	 * Grid (Manhattan) distance: (1,2) to (4,0) gives 3+2=5.
	 */
	private int getDistance(Point src, Point dest)
	{
		int rDiff 	= Math.abs(src.x - dest.x);
		int cDiff 	= Math.abs(src.y - dest.y);
		return rDiff + cDiff;
	}
	
	/**
	 * Packs row and column as row*60+col, so (2,5) gives 125; ids stay distinct only while columns
	 * are below 60.
	 */
	private int getSessionId(Point loc)
	{
		return (int)(loc.x*60+loc.y);
	}
	
	private int getSessionId(int row, int col)
	{
		return getSessionId(new Point(row,col));
	}
	
	/**
	 * Acts only when the edited object's road has a junction. Each child road gets its junction
	 * index reset to where the parent's junction tile appears in its own path, or -1 if it does
	 * not. When the index is past the end of the parent's path, the parent's first tile is used
	 * instead. All road cells are then cleared from the map, entries with the object's decoded
	 * session id are removed, and the remaining roads are written back.
	 */
	public void updateEditObject(PlacableObject obj)
	{
		Road removeRoad				= getRoadObj(obj);
		if(removeRoad != null && removeRoad.getJunctionIndex() >= 0)
		{
			Road[] childRoad			= getChildRoadObjs(removeRoad.getSessionId());
			Point parentJunctionLoc;
			if(removeRoad.getJunctionIndex() < removeRoad.getPath().size())
				parentJunctionLoc		= new Point(removeRoad.getPath().get(removeRoad.getJunctionIndex()));
			else
				parentJunctionLoc 		= new Point(removeRoad.getPath().get(0));
			
			updateJuntionPoints(childRoad, parentJunctionLoc);
			
			removeRoadSession();
			removeGameNode(game.gLoading.giSessionDecoder.getSesssionId(obj));
			for(int i=0; i<roadObjects.size(); i++)
				game.gManager.map.updateRoad(3660, roadObjects.get(i).getPath());
		}
	}
	
	private void removeGameNode(int sessionId)
	{
		for(int i=0; i<roadObjects.size(); i++)
		{
			if(roadObjects.get(i).getSessionId() == sessionId)
				roadObjects.remove(i);
		}
	}
	
	private void removeRoadSession()
	{
		int gameMap[][]	= game.gManager.map.getGameMap();
		
		for(int i=0; i<50; i++) 
		{
			for(int j=0; j<gameMap[i].length; j++) 
			{
				if(gameMap[i][j] == 3660)
					gameMap[i][j] 		= 0;
			}
		}
	}
	
	/**
	 * Removes from targetPath every point that is also in basePath. It lowers objSrcIndex once per
	 * removal, then raises it by one at the end if anything was removed. Example: objSrcIndex 3
	 * with two shared points gives 3-2+1=2.
	 */
	private void trimPath(ArrayList<Point> basePath, ArrayList<Point> targetPath)
	{
		boolean isRemoved		= false;
		for(int i=0; i<basePath.size(); i++)
		{
			Point srcPoint 		= basePath.get(i);
			for(int j=0; j<targetPath.size(); j++)
			{
				Point targetPoint 		= targetPath.get(j);
				if(srcPoint.x == targetPoint.x && srcPoint.y == targetPoint.y)
				{
					objSrcIndex--;
					targetPath.remove(j--);
					isRemoved 				= true;
				}
			}
		}
		
		if(isRemoved)
			objSrcIndex++;
	}
	
	/**
	 * Builds a walk from the end of the current path back to the latest tile it shares with the
	 * destination path, then out to the destination's end. Example: current [A,B,C,D] and
	 * destination [A,B,E,F] share B, giving [D,C,B,E,F]. With no shared tile the result holds only
	 * the current path's last point.
	 */
	public ArrayList<Point> getInterNodePath(ArrayList<Point> currentHousePath, ArrayList<Point> destHousePath)
	{
		// indices are counted from the end of each path
		int currentIndex = 0;
		int nextIndex	 = 0;
		boolean gotit	= false;
		for(int i=currentHousePath.size()-1; i>=0; i--) 
		{
			Point refPoint						= currentHousePath.get(i);
			for(int j=destHousePath.size()-1; j>=0; j--) 
			{
				Point toPoint					= destHousePath.get(j);
				if(refPoint.x == toPoint.x && refPoint.y == toPoint.y) 
				{
					gotit						= true;
					currentIndex				= currentHousePath.size()-1-i; 
					nextIndex 					= destHousePath.size()-1-j;
					break;
				}
			}
			
			if(gotit)
				break;
		}
		
		ArrayList<Point> currentPathSubPath	= new ArrayList<Point>();
		for(int i=currentHousePath.size()-1, j=currentIndex; j>=0; j--)
			currentPathSubPath.add(currentHousePath.get(i--));
		
		ArrayList<Point> nextPathSubPath	= new ArrayList<Point>();
		for(int i=destHousePath.size()-1, j=nextIndex; j>=0; j--)
			nextPathSubPath.add(destHousePath.get(i--));
		
		appendReversePath(currentPathSubPath, nextPathSubPath);
		
		return currentPathSubPath;
	}
	
	/**
	 * Searches only the object roads, matching by identity, and returns the live path list or
	 * null.
	 */
	public ArrayList<Point> getPath(PlacableObject pObj)
	{
		ArrayList<Point> path	= null;
		
		for(int i=2; i<roadObjects.size(); i++)
		{
			if(pObj == roadObjects.get(i).getpObj())
			{
				path = roadObjects.get(i).getPath();
				break;
			}
		}
		
		return path;
	}
	
	/**
	 * Builds a ten-tile link from the old entrance tile: three steps along rows, five along
	 * columns, then two more along rows, so (10,4) ends at (15,9). The entrance's path becomes
	 * just the new start point. Roads parented to the entrance's old session id move to the new
	 * point's id. The link is marked on the map and prepended to every other road.
	 */
	public void changeStartPoint(Point newStartPoint)
	{
		ArrayList<Point> newAppendPath 		= new ArrayList<Point>();
		
		Point oldStartPoint					= new Point(roadObjects.get(0).getPath().get(0));
		
		for(int i=0; i<3; i++)
		{
			oldStartPoint.x++;
			newAppendPath.add(new Point(oldStartPoint));
		}
		
		for(int i=0; i<5; i++)
		{
			oldStartPoint.y++;
			newAppendPath.add(new Point(oldStartPoint));
		}
		
		for(int i=0; i<2; i++)
		{
			oldStartPoint.x++;
			newAppendPath.add(new Point(oldStartPoint));
		}
		
		Road entrance	= roadObjects.get(0);
		int sessionId				= getSessionId(newStartPoint.x, newStartPoint.y);
		updateParent(entrance.getSessionId(), sessionId);
		entrance.setParentSessionId(sessionId);
		
		ArrayList<Point> entrancePath	= new ArrayList<Point>();
		entrancePath.add(new Point(newStartPoint));
		entrance.getPath().clear();
		entrance.setPath(entrancePath);
		
		game.gManager.map.updateRoad(3660, newAppendPath);
		
		updatePathsForExpansions(newAppendPath);
	}
	
	private void updateParent(int oldSesssionId, int newSessionId)
	{
		for(int i=0; i<roadObjects.size(); i++)
		{
			if(roadObjects.get(i).getParentSessionId() == oldSesssionId)
				roadObjects.get(i).setParentSessionId(newSessionId);
		}
	}
	
	/**
	 * Inserting each point at index 0 puts the link in reverse, so each path begins at the link's
	 * far end. Junction indices rise by the link length so they keep pointing at the same tile.
	 */
	private void updatePathsForExpansions(ArrayList<Point> newSemiPath)
	{
		for(int i=1; i<roadObjects.size(); i++)
		{
			ArrayList<Point> existingPath	= roadObjects.get(i).getPath();
			for(int j=0;j<newSemiPath.size(); j++)
				existingPath.add(0, newSemiPath.get(j));
			if(roadObjects.get(i).getJunctionIndex() >= 0)
				roadObjects.get(i).setJunctionIndex(roadObjects.get(i).getJunctionIndex() + newSemiPath.size());
		}
	}
	
	
	private Road getRoadObj(PlacableObject obj)
	{
		return getRoadObj(obj.getSessionId());
	}
	
	private Road getRoadObj(int sessionId)
	{
		Road road		= null;
		for(int i=0; i<roadObjects.size() ;i++)
		{
			if(roadObjects.get(i).getSessionId() == sessionId)
			{
				road 	= roadObjects.get(i);
				break;
			}
		}
		
		return road;
	}
	
	private Road[] getChildRoadObjs(int parentSessionId)
	{
		ArrayList<Road> childRoad	= new ArrayList<Road>();
		for(int i=0; i<roadObjects.size() ;i++)
		{
			if(roadObjects.get(i).getParentSessionId() == parentSessionId)
				childRoad.add(roadObjects.get(i));	
		}
		return childRoad.toArray(new Road[childRoad.size()]);
	}
	
	private Road[] getChildRoadObjs(PlacableObject obj)
	{
		return getChildRoadObjs(obj.getSessionId());
	}
	
	private void updateJuntionPoints(Road[] childRoad, Point juntionLoc)
	{
		for(int i=0; i<childRoad.length; i++)
		{
			int updatedJunctionIndex	= findJunctionUpdatedIndex(childRoad[i].getPath(), juntionLoc);
			childRoad[i].setJunctionIndex(updatedJunctionIndex);
		}
	}
	
	/**
	 * Returns the first matching position, or -1 when the point is not on the path.
	 */
	private int findJunctionUpdatedIndex(ArrayList<Point> path, Point jucPoint)
	{
		for(int i=0; i<path.size(); i++)
			if(path.get(i).x == jucPoint.x && path.get(i).y == jucPoint.y)
				return i;
		
		return -1;
	}
}

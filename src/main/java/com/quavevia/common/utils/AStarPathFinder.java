/*
 * Searches a 60-by-60 grid of GameMap cells for a four-way route between a start cell and an end
 * cell. findBestPath puts the start into the open list, then repeatedly takes the lowest-scored
 * open node, moves it to the closed list and expands its free neighbours. The inner Node class
 * does the expanding, reading the map and both lists of the enclosing finder. Each neighbour
 * records its parent, so once the end cell is reached the route is rebuilt by following parents
 * back. The open and closed lists persist between searches, and setStartEndNodes empties them and
 * sets new endpoints before another search.
 */
package com.quavevia.common.utils;

import android.graphics.Point;

import com.quavevia.undeadfrontier.GameMap;

import java.util.ArrayList;

public class AStarPathFinder {
	
	private byte mStartRow, mStartCol, mEndRow, mEndCol;
	private ArrayList <Node> openList,closedList;
	private boolean bestPathFound = false;
	private GameMap map;
	ArrayList <Node> bestPathList = new ArrayList<Node>();
	ArrayList <Point> bestPath = new ArrayList<Point>();
	
	public AStarPathFinder(GameMap map, byte mStartRow, byte mStartCol, byte mEndRow, byte mEndCol){
		this.mStartRow=mStartRow;
		this.mStartCol=mStartCol;
		this.mEndRow=mEndRow;
		this.mEndCol=mEndCol;
		openList = new ArrayList<Node>();
		closedList = new ArrayList<Node>();
		this.map = map;
	}
	
	/**
	 * Returns the bestPath field itself, which is cleared on the next call. Returns null when the
	 * open list runs out before the end cell is met as a neighbour.
	 */
	public ArrayList<Point> findBestPath(){
		
		Node startNode = new Node(mStartRow,mStartCol);
		Node currNode=null;
		Node endNode=null;
		startNode.setParent(null);
		Node[] currAdjacencies;
		
		bestPathList.clear();
		bestPath.clear();
		
		openList.add(startNode);
		
		bestPathFound = false;
		
		while (openList.size() > 0) {
			currNode = nextBestNode();			
			if (currNode == null)
				break;
			currAdjacencies = currNode.getAdjacencies();
			closedList.add(currNode);
			openList.remove(currNode);			
			for(int i=0;i<currAdjacencies.length;i++){
				if(currAdjacencies[i] != null){
					currAdjacencies[i].setParent(currNode);
					  
					// isDestination also sets bestPathFound, which ends the outer loop once this
					// node's expansion stops.
					if ( isDestination(currAdjacencies[i]) ){
						endNode = currAdjacencies[i];
						break;
					}
					else {
						
						openList.add(currAdjacencies[i]);
						calculateScore(currAdjacencies[i]);
					}
				}
			}
			if(bestPathFound) break;
		}
		
		if(bestPathFound) {
			currNode = endNode;
			
			do {
				bestPathList.add(currNode);
				currNode=currNode.getParent();
				
			}while(currNode != null);			
			
			// walk back from the destination so the path starts at the source
			for(int i = bestPathList.size()-1; i>=0; i--){
				// Point x carries the row and y the column.
				Point p = new Point(bestPathList.get(i).getRow(),bestPathList.get(i).getColumn());
				bestPath.add(p);
			}
			
			return bestPath;
		}
		else return null;
	}
	
	public void printPath(ArrayList <Point> bestPath) {
		for (int i=0; i< bestPath.size(); i++){
			Log.print("ROW:::"+bestPath.get(i).x + "::COLUMN::"+bestPath.get(i).y);
		}
	}
	
	public void calculateScore(Node mNode){
		Node currNode;
		int heuristicCost;
		int startNodeCost = -1;
		do {
			currNode=mNode.getParent();
			startNodeCost++;
		}while (currNode == null);
		
		// The heuristic is the Manhattan distance minus one: cell (2,3) with end (5,7) gives 3+4-1
		// = 6.
		heuristicCost = Math.abs(mNode.mRow - mEndRow) + Math.abs(mNode.mColumn - mEndCol) - 1;
		currNode.setScore(startNodeCost + heuristicCost);
		
	}
	
	/**
	 * A linear scan for the lowest score; the strict comparison keeps the earliest node on ties.
	 * It is only called with a non-empty open list, as the loop condition in findBestPath
	 * guarantees.
	 */
	public Node nextBestNode(){
		Node currNode;
		int bestScore,index;
		
		if (openList.size() == 1) return openList.get(0); 
		
		bestScore=openList.get(0).getScore();
		
		index=0;
		for (int i=1; i< openList.size(); i++){
			if(bestScore > openList.get(i).getScore()) {
				bestScore = openList.get(i).getScore();
				index=i;
			}
		}
		
		if(index != -1) currNode = openList.get(index);
		else currNode = null;
		return currNode;
	}
	
	/**
	 * A null src or dest leaves the endpoints and lists untouched. Point coordinates are cast to
	 * byte, which holds the grid range 0..59.
	 */
	public void setStartEndNodes(Point src,Point dest){
		if (src == null || dest == null) return;
		mStartRow=(byte) src.x;
		mStartCol=(byte) src.y;
		mEndRow=(byte) dest.x;
		mEndCol=(byte) dest.y;
		bestPathFound = false;
		while (openList.size() != 0) openList.remove(0);
		while (closedList.size() != 0) closedList.remove(0); 		
		openList.trimToSize();
		closedList.trimToSize();
		openList.size();
		closedList.size();
	}
	
	public boolean isDestination(final Node node){
		if ( node.getRow() == mEndRow && node.getColumn() == mEndCol){
			bestPathFound = true;
			return true;
		}
		return false;
	}	
	
	/**
	 * Both lookups scan their list linearly by coordinates, so each neighbour check costs time
	 * proportional to the list sizes.
	 */
	public boolean isClosedNode(byte row, byte col){
		for (int i=0;i< closedList.size(); i++){
			if (closedList.get(i).mRow == row && closedList.get(i).mColumn == col)
				return true;
		}
		return false;
	}
	
	public boolean isOpenNode(byte row, byte col){
		for (int i=0;i< openList.size(); i++){
			if (openList.get(i).mRow == row && openList.get(i).mColumn == col)
				return true;
		}
		return false;
	}
	
	 /**
	  * A non-static inner class, so getAdjacencies can reach map, isOpenNode and isClosedNode of
	  * the enclosing finder.
	  */
	 public class Node {
         
		private byte mRow, mColumn;
		private Node mParent;
		Node node;
		private int mScore;
	    Node[] adjacentNodes;
	    public Node(byte row, byte column) {
	        adjacentNodes = new Node[4];
	        mRow = row;
	        mColumn = column;
	    }
	    
	    public void setParent(Node parent) {
	    	mParent=parent;
	    }
	    
	    public Node getParent(){
	    	return mParent;
	    }
	    
	    public void setScore(int score){
	    	this.mScore=score;		    	
	    }
	    
	    public int getScore(){
	    	return mScore;
	    }
	    
	    public void setRow(byte row){
	    	mRow=row;
	    }
	    
	    public byte getRow(){
	    	return mRow;
	    }
	    
	    public void setColumn(byte column){
	    	mColumn=column;
	    }
	    
	    public byte getColumn(){
	    	return mColumn;
	    }
	    
	    // free neighbours (up, down, left, right) not yet visited; rows and columns run 0..59
	    public Node[] getAdjacencies() {
	    	
	    	// Slot order is 0 for row-1, 1 for row+1, 2 for column-1 and 3 for column+1; a slot
	    	// stays null when that neighbour fails any check.
	    	if (mRow > 0 && map.isCellEmpty(mRow-1,mColumn) && !isOpenNode((byte)(mRow-1),mColumn) && !isClosedNode((byte)(mRow-1),mColumn))
	    	{
	    		node = new Node((byte)(mRow-1),mColumn);
	    		adjacentNodes[0] = node;
	    	}
	    	if (mRow < 59 && map.isCellEmpty(mRow+1,mColumn) && !isOpenNode((byte)(mRow+1),mColumn)  && !isClosedNode((byte)(mRow+1),mColumn))
	    	{
	    		node = new Node((byte)(mRow+1),mColumn);
	    		adjacentNodes[1] = node;
	    	}
	    	if (mColumn > 0 && map.isCellEmpty(mRow,mColumn-1)  && !isOpenNode(mRow,(byte)(mColumn-1))  && !isClosedNode(mRow,(byte)(mColumn-1)))
	    	{
	    		node = new Node(mRow,(byte)(mColumn-1));
	    		adjacentNodes[2] = node;
	    	}
	    	if (mColumn < 59 && map.isCellEmpty(mRow,mColumn+1) && !isOpenNode(mRow,(byte)(mColumn+1)) && !isClosedNode(mRow,(byte)(mColumn+1)))
	    	{
	    		node = new Node(mRow,(byte)(mColumn+1));
	    		adjacentNodes[3] = node;	    		
	    	}	
	    	
	    	return adjacentNodes;
	    }
	 
	}
}

/*
 * Plain holder for one path of points tagged with a session id, a parent session id, a junction
 * index and an associated PlacableObject. All values are set in the constructor and can be
 * replaced later through setters.
 */
package com.quavevia.undeadfrontier.gameelements;

import android.graphics.Point;

import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.util.ArrayList;

public class Road {



	private int sessionId;
	private int parentSessionId;
	/**
	 * The list is kept by reference, so edits made through the list returned by getPath change
	 * this road's path directly.
	 */
	private ArrayList<Point> path;
	private int junctionIndex;

	private PlacableObject pObj;

	public Road(
			int sessionId, 
			int parentSessionId, 
			ArrayList<Point> path,
			int junctionIndex, PlacableObject pObj){

		this.sessionId = sessionId;
		this.parentSessionId = parentSessionId;
		this.path = path;
		this.junctionIndex = junctionIndex;
		this.pObj = pObj;

	}

	public int getSessionId() {
		return sessionId;
	}
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	public int getParentSessionId() {
		return parentSessionId;
	}
	public void setParentSessionId(int parentSessionId) {
		this.parentSessionId = parentSessionId;
	}
	public ArrayList<Point> getPath() {
		return path;
	}
	public void setPath(ArrayList<Point> path) {
		this.path = path;
	}

	public PlacableObject getpObj() {
		return pObj;
	}

	public void setpObj(PlacableObject pObj) {
		this.pObj = pObj;
	}

	public void setJunctionIndex(int junctionIndex) {
		this.junctionIndex = junctionIndex;
	}

	public int getJunctionIndex() {
		return junctionIndex;
	}
}

/*
 * Holds one map layer's grid cells, keeping the caller's list itself rather than a copy.
 */
package com.quavevia.common.map;

import java.util.ArrayList;

public class Layer {
	private ArrayList<MapGrid> gridList;
	
	public Layer(ArrayList<MapGrid> gridList){
		this.gridList = gridList;
	}
	public ArrayList<MapGrid> getGridList() {
		return gridList;
	}
	public void setGridList(ArrayList<MapGrid> gridList) {
		this.gridList = gridList;
	}

	

}

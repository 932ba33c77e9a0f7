package com.quavevia.common.map;

import java.util.ArrayList;

/**
 * The grids of one layer. getGridList returns the stored list itself, so adding to it changes the
 * layer.
 */
public class LayerObject {
	private ArrayList<GridObject> gridList;

	public LayerObject(ArrayList<GridObject> gridList) {
		super();
		this.gridList = gridList;
	}

	/**
	 * @return the gridList
	 */
	public ArrayList<GridObject> getGridList() {
		return gridList;
	}

	/**
	 * @param gridList the gridList to set
	 */
	public void setGridList(ArrayList<GridObject> gridList) {
		this.gridList = gridList;
	}
	
	
}

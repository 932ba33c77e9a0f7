package com.quavevia.common.anim;

public class ChildList {
	int list[][];

	// Constructor to create the array
	public ChildList(int rowLength, int colLength){
		// Instantiate the array with given size
		list = new int[rowLength][colLength];
	}

	// Method to set the value of the array at given row and column
	public void setValueAt(int value, int row, int col){
		list[row][col] = value;
	}
	
	// Method to get the value at given row and column
	public int getValueAt(int row, int col){
			return list[row][col];
	}
	
	// Get the array object
	public int[][] getList() {
		return list;
	}
	
	/**
	 * Grows the list by one row at idx (0..length) and ignores -1. Rows are copied by reference,
	 * so the new slot shares its row array with the next row, if there is one.
	 */
	public void insertAt(int idx) {
		if(idx != -1) {
			int temp[][] = new int[list.length + 1][list[0].length];
			System.arraycopy(list, 0, temp, 0, idx);
			if(idx < list.length) System.arraycopy(list, idx, temp, idx, 1);
			System.arraycopy(list, idx, temp, idx+1, list.length-idx);
			list = temp;
		}
	}
	
	/**
	 * idx must name an existing row.
	 */
	public void remove(int idx) {
		int temp[][] = new int[list.length -1][list[0].length];
		System.arraycopy(list, 0, temp, 0, idx);
		System.arraycopy(list, idx + 1, temp, idx, temp.length-idx);
		list = temp;
	}
}

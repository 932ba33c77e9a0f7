/*
 * Loads a map description through MapDecoder and flattens it into a Map built from the map's type,
 * row and column counts and tile size, an array of sprite names, and a list of Grid entries, one
 * per child of the grids element in file order. The constructor creates the grid list before
 * calling initialize, because initialize appends to it. Every index-based getter reads the Grid at
 * that position in the list. Calling initialize again rebuilds the map and sprite names but
 * appends the grids a second time.
 */
package com.quavevia.common.map;

import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

public class MapLayer {
	public final static byte MODULE = 0;
	public final static byte FRAME = 1;
	public final static byte ANIM = 2;

	private XmlReader.Element xmlmap = null;
	private XmlReader.Element xmlsprites = null;
	private XmlReader.Element xmlgrids = null;
	private Map map = null;
	private Grid grid = null;
	private String[] sprites = null;
	private ArrayList<Grid> gridObj = null;
	
	
	public MapLayer(String mapName) {
		xmlmap = MapDecoder.decode(mapName + ".xcubemap");
		gridObj = new ArrayList<Grid>();
		initialize();
	}
	
	public void initialize() {
		short mapType = Short.parseShort(xmlmap.getAttribute("map_type"));
		short rows = Short.parseShort(xmlmap.getAttribute("rows"));
		short cols= Short.parseShort(xmlmap.getAttribute("columns"));
		short tileWidth = Short.parseShort(xmlmap.getAttribute("tile_width"));
		short tileHeight = Short.parseShort(xmlmap.getAttribute("tile_height"));
		map = new Map(mapType, rows, cols,tileWidth, tileHeight);
		
		xmlsprites = xmlmap.getChildByName("sprites");
		int count = xmlsprites.getChildCount();
		sprites = new String[count];
		for(int i=0;i<count;i++) {
			XmlReader.Element xmlsprite = xmlsprites.getChild(i);
			String spriteFile = xmlsprite.getAttribute("sprite_name");
			// Keeps the name up to its first dot, so "hero.png" becomes "hero"; a name with no dot
			// makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
			sprites[i] = spriteFile.substring(0, spriteFile.indexOf('.'));
		}

		xmlgrids = xmlmap.getChildByName("grids");;
		for (int i=0;i< xmlgrids.getChildCount();i++) {
			XmlReader.Element xmlgrid = xmlgrids.getChild(i);
			short spriteId = Short.parseShort(xmlgrid.getAttribute("sprite_id"));
			short row = Short.parseShort(xmlgrid.getAttribute("row"));
			short col= Short.parseShort(xmlgrid.getAttribute("column"));
			byte editable = Byte.parseByte(xmlgrid.getAttribute("editable"));
			short type  = Short.parseShort(xmlgrid.getAttribute("type"));
			short value = Short.parseShort(xmlgrid.getAttribute("value"));
			// Only the id picked by type receives value, and the others stay -1: type 1 with value
			// 7 gives moduleId -1, frameId 7, animId -1. A type outside 0 to 2 leaves all three at
			// -1.
			short moduleId = -1,frameId = -1,animId= -1;
			
			switch (type) {
			case 0: moduleId = value;
										break;
			case 1: frameId = value;
										break;
			case 2: animId = value;
										break;
			default: 
										break;

			} 

			// The grid field is overwritten on each pass, so after the loop it holds only the last
			// Grid created.
			grid = new Grid(spriteId,moduleId,frameId,animId,row,col);
			gridObj.add(grid);
		}
		
	}

	/**
	 * @return the map
	 */
	public Map getMap() {
		return map;
	}
	
	public String[] getSprites(){
		return sprites;
	}
	
	/**
	 * The index follows the order of grid elements in the file; an index outside 0 to
	 * getGridCount() - 1 throws IndexOutOfBoundsException from ArrayList.
	 */
	public Grid getGridValues(int i) {

		return gridObj.get(i);
	}
	
	public short getGridRow(int i){
		return gridObj.get(i).getRow();
	}
	
	public short getGridCol(int i) {
		return gridObj.get(i).getCol();
	}

	/**
	 * @return the tileWidth
	 */
	public short getTileWidth() {
		// Delegates to map, so this is the tile_width parsed in initialize.
		return map.getTileWidth();
	}

	/**
	 * @return the tileHeight
	 */
	public short getTileHeight() {
		return map.getTileHeight();
	}

	public short getGridModuleId(int i) {
		return gridObj.get(i).getModuleId();
	}
	
	public short getGridFrameId(int i) {
		return gridObj.get(i).getFrameId();
	}
	
	public short getGridAnimId(int i) {
		return gridObj.get(i).getAnimId();
	}
	
	public short getGridSpritId(int i) {
		return gridObj.get(i).getSpriteId();
	}
	
	public int getGridCount() {
		return gridObj.size();
	}
}

/*
 * Runs the inventory screen for objects the player has stored. It counts stored objects from the
 * session's display objects, draws a scrollable category column and a two-column grid of slots,
 * and turns touches into category switches, slot purchases, closing, or taking an object out for
 * placement. setInitialInventoryInfo must run first, because it sizes the per-item count table
 * that setInitialTotalInventoryObjs and renderEntity index into. render rebuilds the slot list
 * whenever resetObjs has nulled it and records the touch regions that updateInput later hit-tests,
 * so input always works against the last layout drawn.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * supportedResol and STR_ENTITY_INVENTORY_ICON_TEXT are used unqualified and are not declared
 * here, so they come from the two implemented constant interfaces.
 */
public class GameUIInventory implements GameConstants, StringConstants {
	
	private Game game;
	/**
	 * Origin of the store frame; every drawn position and touch region is offset from it.
	 */
	private int uiStoreX = 0, uiStoreY = 0;
	/**
	 * Store frame indices drawn as category icons, one per tab; the tab at index 0 gets no icon
	 * and shows only its text.
	 */
	private int[] entityInventoryIconsArray = { 4, 10, 12, 42, 13, 9, 14, 53 };
	// Entity group selected by each entry of entityInventoryIconsArray
	private byte[] objGroupingArray = { 15, 0, 2, 6, 1, 5, 4, 12 };
	/**
	 * Filled by renderEntityIcons on every frame in reference coordinates and read by
	 * getSelectedFrame.
	 */
	public TouchRegion[] entityIconsTouch = new TouchRegion[entityInventoryIconsArray.length];
	/**
	 * Reallocated by each renderEntityElements call to exactly one region per drawn cell, empty
	 * slots included.
	 */
	public TouchRegion[] entityElementsTouch;
	private int entityIconIndex = 0;
	/**
	 * Starts at 15, the value under which the whole slot list plus empty slots is shown instead of
	 * a filtered category.
	 */
	private short selectedEntityIcon = 15;
	/**
	 * Stays -1 until setInitialInventoryInfo finds a slot count.
	 */
	private int totalSlots = -1; 
	/**
	 * Slots in use: each object of a group with defenders takes its own slot, objects of the same
	 * group and item share one, and all empty or reaped farm plots share one.
	 */
	private int totalSlotsOccupied = 0;
	/**
	 * One representative display object per occupied slot; null means it must be rebuilt before
	 * the next draw.
	 */
	private ArrayList<DisplayObjects> inventoryObjs = null;
	/**
	 * Subset of inventoryObjs for the current non-15 category, rebuilt by getEntityElementCount.
	 */
	private ArrayList<DisplayObjects> selectedObs = null;
	/**
	 * Rows are the getGroup results 0 to 3 and columns are item indices; each cell counts stored
	 * objects sharing that item's slot.
	 */
	private int[][] inventoryObjsInfo;
	/**
	 * Vertical scroll offset of the category column; kept between -minPosition and 0.
	 */
	private float entityIconPadding = 0; 
	/**
	 * Vertical scroll offset of the slot grid; kept at or below 0 by scrollVerticalStore.
	 */
	private int entityElementPadding = 0;
	/**
	 * Vertical gap between category icons; it is also used as the lift of the "Empty" label.
	 */
	private int padding = 17;
	private TouchRegion[] arrowsTouch = new TouchRegion[2];
	/**
	 * Frame indices of the two arrows. Entry 0 switches between 16 and 39, and entry 1 between 15
	 * and 40. updateInput only scrolls on a tap when an arrow shows 16 or 40.
	 */
	private final int[] arrows = { 16, 15 };
	/**
	 * Visible icon count; with 8 icons the column can scroll by frameHeight * (8 - 4.6) = 3.4
	 * rows.
	 */
	private final float ENTITY_ICON_DISPLAY_CNT = 4.6f;
	/**
	 * Grid scrolling is enabled once there are at least this minus one (3) items.
	 */
	private final int ENTITY_ELEMENT_DISPLAY_CNT = 4;
	/**
	 * Set only by updateInput event type 1. Until such an event arrives, minPosition stays 0 and
	 * drags cannot move the icon column.
	 */
	private int frameHeight;
	private int downY = 0;
	private float minPosition;
	/**
	 * Last result of getSelectedFrame, or -1 when the touch missed every category icon.
	 */
	public byte selectedFrameIcon = 0;
	private int selectedEntityElement = 0;
	/**
	 * Reference resolution divided by the screen size. Dividing a reference coordinate by it gives
	 * screen pixels; with a ratio of 0.5, reference x 100 maps to pixel 200.
	 */
	float storeScaleRatioX = 0;
	float storeScaleRatioY = 0;
	/**
	 * Counts every stored object, including those sharing a slot, so it can exceed
	 * totalSlotsOccupied.
	 */
	private int totalInventoryObjs = 0; 
	/**
	 * Number of stored empty or reaped farm plots, which all appear in one slot.
	 */
	private int farmPlotCnt = 0;
	/**
	 * Row indices of inventoryObjsInfo as returned by getGroup.
	 */
	public final byte GRP_DECORS = 0;
	public final byte GRP_ANIMALS = 1;
	public final byte GRP_TREES = 2;
	public final byte GRP_CROPS = 3;
	/**
	 * Set when checkEntitySelection hands an object to the placement editor.
	 */
	public boolean tempObjFromInventory = false;
	
	private int uiStoreCloseY;

	private Rect entityIconsRect;

	private Rect buyMoreSlots;

	private int uiStoreBackX;

	/**
	 * Needs game.store already loaded, because close-button and panel positions are read from its
	 * frame decoder. The Rects returned here have their right and bottom fields used as width and
	 * height throughout.
	 */
	public GameUIInventory(Game game) {
		this.game = game;
		entityIconIndex = 0;
		uiStoreBackX = uiStoreX + game.store.getDecoder().getHyperFrameX(8, 55);
		uiStoreCloseY = uiStoreY + game.store.getDecoder().getHyperFrameY(8, 55);
		entityIconsRect = game.store.getDecoder().getFrameModule(-1, 1);
		buyMoreSlots = game.store.getDecoder().getFrameModule(-35, 55);
		storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
		storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();
	}
	
	/**
	 * Slot capacity comes from the entity element in group 15 labelled "default slots". If no
	 * entry matches it becomes 0, and if that group has no elements totalSlots keeps its previous
	 * value.
	 */
	public void setInitialInventoryInfo(){
		for(int i=0; i < game.gManager.ui.getEntityElementCount(15); i++) {
			if(game.gLoading.giDecoder.getInventoryObj(true, i).getGroupLabel().equalsIgnoreCase("default slots")){
				totalSlots = game.gLoading.giDecoder.getInventoryObj(true, i).getSlots();
				break;
			}
			else totalSlots = 0;
		}
		// A larger session slot count, for example 25 against a default of 20, replaces the
		// default.
		if(game.gLoading.giSessionDecoder.inventorySlotsCnt > totalSlots) setTotalSlots(game.gLoading.giSessionDecoder.inventorySlotsCnt);
		int[] dimensions;
		// Wide enough for the largest visible item count of any of the four counted groups, so any
		// item index of those groups fits.
		dimensions = new int[] { 4, maxObjs() };	
		inventoryObjsInfo = (int[][]) Array.newInstance(int.class, dimensions);
		for(int i=0; i < inventoryObjsInfo.length; i++){
			for(int j=0; j < inventoryObjsInfo[i].length; j++){
				inventoryObjsInfo[i][j] = 0;
			}
		}
		// The list built here is dropped at once by resetObjs, so the first render rebuilds it
		// from the session data again.
		setInitialTotalInventoryObjs();
		resetObjs();
	}
	
	
	/**
	 * Recounts everything from scratch, so it can be called again at any time to resync the
	 * counters with the session objects.
	 */
	private void setInitialTotalInventoryObjs() {
		for(int i=0; i < inventoryObjsInfo.length; i++){
			for(int j=0; j < inventoryObjsInfo[i].length; j++){
				inventoryObjsInfo[i][j] = 0;
			}
		}
		inventoryObjs = null;
		inventoryObjs = new ArrayList<DisplayObjects>();
		setTotalSlotsOccupied(0);
		setTotalInventoryObjs(0);
		setFarmPlotCount(0);
		for(int j=0; j < game.gLoading.giSessionDecoder.getDiplayObj().size(); j++){
			// Only display objects of type 0 carry a placeable object that can be in the
			// inventory.
			if(game.gLoading.giSessionDecoder.getDiplayObj().get(j).getType() == 0){	
				PlacableObject pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(j).getObj();
				if(pObj.isInInventory()){
					setTotalInventoryObjs(getTotalInventoryObjs() + 1);
					if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())){
						// Groups with defenders never stack; each such object adds its own slot
						// and list entry.
						totalSlotsOccupied++;
						inventoryObjs.add(game.gLoading.giSessionDecoder.getDiplayObj().get(j));
					}
					else{
						// Empty or reaped farm plots all share a single slot
						if(pObj.getEntityGroupIndex() == 3 && (pObj.getObjectStatus() == 0 || pObj.getObjectStatus() == 6)) {
							setFarmPlotCount(getFarmPlotCount() + 1);
							// Only the first farm plot adds a slot and a representative; later
							// ones only raise farmPlotCnt. For example, three empty plots give
							// count 3 and one slot.
							if(getFarmPlotCount() == 1){
								totalSlotsOccupied++;
								inventoryObjs.add(game.gLoading.giSessionDecoder.getDiplayObj().get(j));
							}
						}
						else 
							setInventoryObjsInfo(game.gLoading.giSessionDecoder.getDiplayObj().get(j));
					}
				}
			}
		}
	}
	
	public void setTotalInventoryObjs(int totalInventoryObjs) {
		this.totalInventoryObjs = totalInventoryObjs;
	}

	public int getTotalInventoryObjs() {
		return totalInventoryObjs;
	}

	public void setFarmPlotCount(int farmPlotCnt) {
		this.farmPlotCnt = farmPlotCnt;
	}

	public int getFarmPlotCount() {
		return farmPlotCnt;
	}

	/**
	 * The object's entity group must be one that getGroup maps (1, 3, 4 or 5), since other groups
	 * give row -1. The first object of an item opens a slot, and later ones only raise the count:
	 * three identical trees give count 3, one slot and one list entry.
	 */
	private void setInventoryObjsInfo(DisplayObjects obj) {
		int cntInventoryItem = inventoryObjsInfo[getGroup(obj.getObj().getEntityGroupIndex())][obj.getObj().getEntityItemIndex()];
		cntInventoryItem++;
		inventoryObjsInfo[getGroup(obj.getObj().getEntityGroupIndex())][obj.getObj().getEntityItemIndex()] = cntInventoryItem;
		if(cntInventoryItem == 1){ 
			totalSlotsOccupied++;	
			inventoryObjs.add(obj);
		}
	}
	
	public int[][] getInventoryObjsInfo(){
		return inventoryObjsInfo;
	}
	
	/**
	 * Same row mapping as setInventoryObjsInfo; the caller passes the raw entity group.
	 */
	public boolean checkSlotOccupied(int group, int item){
		return inventoryObjsInfo[getGroup(group)][item] > 0 ? true : false;
	}
	
	/**
	 * Column count for inventoryObjsInfo: the largest visible count among decor, animals, trees
	 * and crops.
	 */
	public int maxObjs() {
		int tempSize = Math.max(game.gLoading.giDecoder.getDecorVisibleCount(), game.gLoading.giDecoder.getAnimalsVisibleCount());
		int size = Math.max(tempSize, game.gLoading.giDecoder.getTreesVisibleCount());
		size = Math.max(size, game.gLoading.giDecoder.getCropsVisibleCount());
		return size;
	}

	public void render(SpriteBatch autoScaleBatch) {
		game.store.drawFrame(autoScaleBatch, 55, uiStoreX, uiStoreY, (byte)0);
		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		// Centers the label vertically in the buy button: top plus half of (button height minus
		// font height).
		game.fontTrebuchetBold_18.drawWrapped(autoScaleBatch, "Buy Storage Slots", uiStoreX + buyMoreSlots.left,
				uiStoreY + buyMoreSlots.top + (buyMoreSlots.bottom - game.fontTrebuchetBold_18.getFontHeight() >> 1), buyMoreSlots.right, BitmapFont.HAlignment.CENTER);
		game.fontTrebuchetBold_18.reset();
		
		game.fontJPDBlackOutline_23.scale(1.3043479f);
		game.fontJPDBlackOutline_23.draw(autoScaleBatch, "Inventory", uiStoreX + entityIconsRect.left, uiStoreY + buyMoreSlots.bottom);
		
		Rect entityElementsRect1 = game.store.getDecoder().getFrameModule(-2, 55);
		// Fills "slots: ~/~" with the stored object total and capacity, for example "slots: 7/20".
		// It uses object count rather than occupied slots.
		String slotsInfo = StringUtils.getString("slots: ~/~", new String[]{
			""+game.gManager.ui.uiInventory.getTotalInventoryObjs(), ""+game.gManager.ui.uiInventory.getTotalSlots()
		});
		game.fontJPDBlackOutline_23.draw(autoScaleBatch, slotsInfo, uiStoreX + entityElementsRect1.left, buyMoreSlots.bottom);		
		game.fontJPDBlackOutline_23.reset();
		// Each helper sets and resets its own font state; grid drawing comes last.
		renderArrows(autoScaleBatch);
		renderEntityIcons(autoScaleBatch);
		renderEntityElements(autoScaleBatch);
	}

	
	private void renderEntityIcons(SpriteBatch autoScaleBatch) {
		int frame = 4;
		// Draws game.gManager.ui.temp just before and after the scissor change, as
		// renderEntityElements also does.
		autoScaleBatch.draw(game.gManager.ui.temp, 0, 0);			
		float scsrWidth = game.store.getDecoder().getFrameWidth(2) / storeScaleRatioX;
		float scsrHeight = (uiStoreY+entityIconsRect.top+entityIconsRect.bottom) / storeScaleRatioY;
		float ht = entityIconsRect.bottom / storeScaleRatioY;
		// GL scissor y is measured from the bottom, so the clip bottom is screen height minus the
		// pixel bottom of the icon area.
		Gdx.gl.glScissor(uiStoreX,Gdx.graphics.getHeight()-(int)scsrHeight, uiStoreX+(int)scsrWidth, (int)ht);
		int width = game.store.getDecoder().getFrameWidth(frame);
		int height = game.store.getDecoder().getFrameHeight(frame);
		int entityIconX = uiStoreX + entityIconsRect.left;
		// The scroll offset moves the whole icon stack; icons pushed above the area are clipped by
		// the scissor.
		int entityIconY = (int) ((uiStoreY+entityIconsRect.top)+getEntityIconPadding());
		for(int i = 0; i < entityInventoryIconsArray.length; i++){
			int icon = entityInventoryIconsArray[i];
			// The selected tab uses frame 3 with white text, the others frame 4 with black text.
			if(i == getEntityIconIndex()){
				game.fontTrebuchetBold_18.setColor(Color.WHITE);
				frame = 3;
			}
			else{
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				frame = 4;
			}
			game.store.drawFrame(autoScaleBatch, frame, entityIconX, entityIconY, (byte)0);
			// Touch regions use frame 4's size even for the selected tab and stay in reference
			// coordinates; getSelectedFrame converts them.
			entityIconsTouch[i] = new TouchRegion(entityIconX, entityIconY, width, height);
			if(i != 0){
				// Bottom-aligns the category icon inside its tab frame, then centers the title in
				// the frame's -4 module.
				game.store.drawFrame(autoScaleBatch, icon, entityIconX, height-game.store.getDecoder().getFrameHeight(icon)+entityIconY, (byte)0);
				Rect titleRect = game.store.getDecoder().getFrameModule(-4, frame);
				game.fontTrebuchetBold_18.drawWrapped(autoScaleBatch, STR_ENTITY_INVENTORY_ICON_TEXT[i], titleRect.left+entityIconX, 
						(height-game.fontTrebuchetBold_18.getHeight("A") >> 1)+entityIconY, titleRect.right, BitmapFont.HAlignment.CENTER);
			}
			else {
				int wrapWidth = game.store.getDecoder().getFrameWidth(frame);
				game.fontTrebuchetBold_18.drawWrapped(autoScaleBatch, STR_ENTITY_INVENTORY_ICON_TEXT[i], entityIconX, 
						(height-game.fontTrebuchetBold_18.getHeight("A") >> 1)+entityIconY, wrapWidth, BitmapFont.HAlignment.CENTER);	
			}
			// Steps by the current frame height plus padding (17).
			entityIconY += game.store.getDecoder().getFrameHeight(frame) + padding;
		}
		autoScaleBatch.draw(game.gManager.ui.temp, 0, 0);
		// Restores a full-screen scissor so later drawing is not clipped.
		Gdx.gl.glScissor( 0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());	
	}

	public void renderArrows(SpriteBatch autoScaleBatch){
		// Centers the arrow frame horizontally over frame 2 of hyper frame (2, 1).
		int arrowX = game.store.getDecoder().getHyperFrameX(2, 1) + 
				((game.store.getDecoder().getFrameWidth(2) - game.store.getDecoder().getFrameWidth(40)) >> 1);
		for(int i = 0; i < arrows.length; i++ ){
			// Arrow 0 is centered on the top edge of frame 2 and arrow 1 on its bottom edge,
			// because i multiplies the frame height.
			int	arrowY = (uiStoreY + (game.store.getDecoder().getHyperFrameY(2, 1)
					+ (game.store.getDecoder().getFrameHeight(2) * i)) - (game.store.getDecoder().getFrameHeight(arrows[i]) >>1));
			game.store.drawFrame(autoScaleBatch, arrows[i], uiStoreX + arrowX , arrowY, (byte)0);
			// The touch region is as wide as frame 2, so taps beside the arrow graphic still
			// count.
			arrowsTouch[i] = new TouchRegion(uiStoreX + arrowX , arrowY, game.store.getDecoder().getFrameWidth(2), game.store.getDecoder().getFrameHeight(arrows[i]));
		}
	}

	
	private void renderEntityElements(SpriteBatch autoScaleBatch){
		autoScaleBatch.draw(game.gManager.ui.temp, 0, 0);
		if(inventoryObjs == null) {
			inventoryObjs = new ArrayList<DisplayObjects>();
			// Rebuilding here is what restores the list after resetObjs.
			setInitialTotalInventoryObjs();
		}
		int count = 0;
		int entityIndex = getEntityIcon();
		int itemCnt;
		// The full view shows occupied slots plus free capacity. With 20 slots and 7 objects in 5
		// slots, 5 + (20 - 7) = 18 cells are drawn: 5 filled and 13 "Empty Slot".
		if(inventoryObjs != null && entityIndex == 15) itemCnt = getTotalSlotsOccupied() + (getTotalSlots() - getTotalInventoryObjs());
		else itemCnt = getEntityElementCount(entityIndex);
		entityElementsTouch = new TouchRegion[itemCnt];		
		int width = game.store.getDecoder().getFrameWidth(56);
		int height = game.store.getDecoder().getFrameHeight(56);	
		
		// Same ratios as the fields, recomputed locally, which shadows them inside this method.
		float storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
		float storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();

		Rect entityLeftColumnRect = game.store.getDecoder().getFrameModule(-2, 55);
		Rect entityRightColumnRect = game.store.getDecoder().getFrameModule(-3, 55);
		int entityY = (uiStoreY + entityLeftColumnRect.top) + entityElementPadding;
			
		// The clip spans both columns, from the left column's left edge to the right column's
		// right edge.
		float scsrWidth = (entityRightColumnRect.left + entityRightColumnRect.right - entityLeftColumnRect.left) / storeScaleRatioX;
		float scsrHeight = (uiStoreY+entityLeftColumnRect.top+entityLeftColumnRect.bottom) / storeScaleRatioY;
		float ht = entityLeftColumnRect.bottom / storeScaleRatioY;
		float left = (uiStoreX + entityLeftColumnRect.left) / storeScaleRatioX ;
		Gdx.gl.glScissor((int)left,Gdx.graphics.getHeight()-(int)scsrHeight, (int)scsrWidth, (int)ht);			
		
		if(itemCnt == 0) game.fontJPDBlackOutline_23.drawWrapped(autoScaleBatch, "Empty", entityLeftColumnRect.left, 
				(entityRightColumnRect.top + (entityRightColumnRect.bottom >> 1)) - padding, scsrWidth*storeScaleRatioX, BitmapFont.HAlignment.CENTER);
		// With at most one row there is nothing to scroll, so any leftover grid offset is cleared.
		if(itemCnt <= 2) entityElementPadding = 0;
		for(int i=0; i<itemCnt; i++){
			count++;
			int entityX;
			// Even indices go in the left column and odd indices in the right, so two cells share
			// each row.
			if(i % 2 == 0) entityX = uiStoreX + entityLeftColumnRect.left;
			else entityX = uiStoreX + entityRightColumnRect.left;									
			entityElementsTouch[i] = new TouchRegion(entityX, entityY, width, height);
			// The label font is scaled only around each cell and reset right after, so the other
			// text keeps its size.
			game.fontJPDBlackOutline_23.scale(0.9130435f);
			renderEntity(autoScaleBatch, entityIndex, i, entityX, entityY);
			game.fontJPDBlackOutline_23.reset();
			// After each second cell the row advances by the cell height plus a 20-unit gap.
			if(count % 2 == 0){ 
				entityY += game.store.getDecoder().getFrameHeight(56) + 20;
				// Separator line centred in the gap below each row
				int separatorX = uiStoreX + entityLeftColumnRect.left + 
						(entityRightColumnRect.left - entityLeftColumnRect.left + entityRightColumnRect.right - game.store.getDecoder().getFrameWidth(19) >> 1);
				// Centers the separator in that gap: (20 - separator height) / 2 below the gap's
				// top.
				int separatorY = (entityY-20) + (20-game.store.getDecoder().getFrameHeight(19))/2;
				game.store.drawFrame(autoScaleBatch, 19, separatorX, separatorY, (byte)0);
			}
		}	
		autoScaleBatch.draw(game.gManager.ui.temp, 0, 0);	
		Gdx.gl.glScissor( 0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}

	
	private void renderEntity(SpriteBatch autoScaleBatch, int entityIndex, int index, int x, int y){
		int frameWidth = game.store.getDecoder().getFrameWidth(57);
		int frameHeight = game.store.getDecoder().getFrameHeight(57);
		// Indices past the occupied slots are the free capacity added by renderEntityElements and
		// are drawn as empty slot frames.
		if(index > inventoryObjs.size()-1){
			game.store.drawFrame(autoScaleBatch, 57, x, y, (byte)0);
			game.fontJPDBrownOutline_23.drawWrapped(autoScaleBatch, "Empty Slot", x, (frameHeight-game.fontJPDBrownOutline_23.getHeight("A"))/2+y, 
					frameWidth, BitmapFont.HAlignment.CENTER);
		}
		else{
			PlacableObject pObj = null;
			if(getEntityIcon() == 15){
				// In the full view the index matches inventoryObjs, and in filtered views it
				// matches selectedObs.
				if(inventoryObjs != null && inventoryObjs.size() > 0 && index < inventoryObjs.size())pObj = inventoryObjs.get(index).getObj();
			}else {
				if(selectedObs != null && selectedObs.size() > 0)pObj = selectedObs.get(index).getObj();
			}
			GameElements obj;
			int coinsFrame = 27;
			int clockFrame = 30;
			int offsetX = 10;
			int offsetY = 3;
			int currentLevel = game.gManager.ui.getCurrentLevel();
			int earns, collectionTime = 0;
			int fontHeight = game.fontTrebuchetBold_14.getFontHeight();
			int coinsFrameHeight = game.store.getDecoder().getFrameHeight(coinsFrame);
			int coinsFrameWidth = game.store.getDecoder().getFrameWidth(clockFrame);
			int textX, textY, imgX, imgY;
			// Templates whose ~ is replaced per group; population set to null hides that line.
			String population = "Population : ~", 
					resistance = "Resistance : ~", 
					defenders = "Defenders  : ~" , 
					range = "Range      : ~";
			if(pObj != null){
				obj = game.gManager.ui.getEntityObj(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
				int[][] moduleId = obj.getIcon().getDecoder().getModuleList();
				Rect objArea;
				Rect count = game.store.getDecoder().getHyperFrame(22, 56);
				// Defender groups use the tall frame 57 and list value, collection time,
				// population, resistance, defenders and range.
				if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())){
					game.store.drawFrame(autoScaleBatch, 57, x, y, (byte)0);
					objArea = game.store.getDecoder().getFrameModule(-37, 57);
					imgX = objArea.left + x + objArea.right;
					imgY = y + objArea.top;
					textX = imgX+coinsFrameWidth + offsetX;
					textY = imgY + (coinsFrameHeight - fontHeight >> 1);
					obj.getIcon().drawModule(autoScaleBatch, moduleId[0][0], objArea.left + x, objArea.top + y, 0, 0, 0, (byte)0);
					game.store.drawFrame(autoScaleBatch, coinsFrame, imgX, imgY, (byte)0);
					// The coin line shows getValue(currentLevel, 6, 1) of the entity definition.
					game.fontTrebuchetBold_14.draw(autoScaleBatch, Integer.toString(obj.getValue(currentLevel, 6, 1)), textX, textY);
					switch(pObj.getEntityGroupIndex()){
						case 0 : {
							House house = game.gLoading.giDecoder.getHouseObj(true, pObj.getEntityItemIndex());
							collectionTime = house.getCollectionTime();
							population = StringUtils.getString(population, new StringBuilder(String.valueOf(house.getPopulation())).toString());
							defenders = StringUtils.getString(defenders, new StringBuilder(String.valueOf(pObj.getDefenderCount()))
										.append("/").append(house.getMaxDefenders()).toString());
							range = StringUtils.getString(range, new StringBuilder(String.valueOf(pObj.getRange()))
										.append("/").append(house.getMaxRange()).toString()); 
							break;
						}
						case 2 : {
							Business business = game.gLoading.giDecoder.getBusinessObj(true, pObj.getEntityItemIndex());
							collectionTime = business.getCollectionTime();
							// Businesses and towers have no population line; null skips it at the
							// draw below.
							population = null;
							defenders = StringUtils.getString(defenders, new StringBuilder(String.valueOf(pObj.getDefenderCount()))
										.append("/").append(business.getMaxDefenders()).toString());
							range = StringUtils.getString(range, new StringBuilder(String.valueOf(pObj.getRange()))
										.append("/").append(business.getMaxRange()).toString());
							break;
						}
						case 6 : {
							TownBuildings building = game.gLoading.giDecoder.getTownBuildingsObj(true, pObj.getEntityItemIndex());
							collectionTime = building.getCollectionTime();
							population = StringUtils.getString(population, new StringBuilder(String.valueOf(building.getMaxPopulation())).toString());
							defenders = StringUtils.getString(defenders, new StringBuilder(String.valueOf(pObj.getDefenderCount()))
										.append("/").append(building.getMaxDefenders()).toString());
							range = StringUtils.getString(range, new StringBuilder(String.valueOf(pObj.getRange()))
										.append("/").append(building.getMaxRange()).toString());
							break;
						}
						case 12 : {
							Towers tower = game.gLoading.giDecoder.getTowersObj(true, pObj.getEntityItemIndex());
							collectionTime = tower.getCollectionTime();
							population = null;
							defenders = StringUtils.getString(defenders, new StringBuilder(String.valueOf(pObj.getDefenderCount()))
										.append("/").append(tower.getMaxDefenders()).toString());
							range = StringUtils.getString(range, new StringBuilder(String.valueOf(pObj.getRange()))
										.append("/").append(tower.getMaxRange()).toString());
							break;
						}
						default : break;
					}	
					// Each text line is placed below the previous one by its frame or font height
					// plus offsetY.
					imgY += coinsFrameHeight;
					textY = imgY + (game.store.getDecoder().getFrameHeight(clockFrame) - fontHeight >> 1);
					game.store.drawFrame(autoScaleBatch, clockFrame, imgX, imgY, (byte)0);
					game.fontTrebuchetBold_14.draw(autoScaleBatch, StringUtils.getString("~ Min", collectionTime), textX, textY); 
					resistance = StringUtils.getString(resistance, new StringBuilder(String.valueOf(pObj.getResistance()))
								.append("/").append(pObj.getMaxResistance()).toString());
					imgY += game.store.getDecoder().getFrameHeight(clockFrame) + offsetY;
					if(population != null){
						game.fontTrebuchetBold_14.draw(autoScaleBatch, population, imgX, imgY);
						imgY += game.fontTrebuchetBold_14.getFontHeight() + offsetY;
					}
					
					game.fontTrebuchetBold_14.draw(autoScaleBatch, resistance, imgX, imgY); 
					imgY += game.fontTrebuchetBold_14.getFontHeight() + offsetY;
					game.fontTrebuchetBold_14.draw(autoScaleBatch,  defenders, imgX, imgY);
					imgY += game.fontTrebuchetBold_14.getFontHeight() + offsetY;
					game.fontTrebuchetBold_14.draw(autoScaleBatch,  range, imgX, imgY);
				}
				else{
					// Other groups use the short frame 56 with a stack count and, where available,
					// earnings and collection time.
					game.store.drawFrame(autoScaleBatch, 56, x, y, (byte)0);
					objArea = game.store.getDecoder().getFrameModule(-36, 56);
					imgX = objArea.left+x+objArea.right+offsetX;
					imgY = y + (objArea.bottom >> 1);
					textX = imgX+coinsFrameWidth+offsetX; 
					textY = imgY + (coinsFrameHeight - fontHeight >> 1);	
					int populationWidth = game.store.getDecoder().getFrameModule(-16, 18).right;
					// Shared-slot count from the table, for example 3 for three identical trees.
					int objCount = inventoryObjsInfo[getGroup(pObj.getEntityGroupIndex())][pObj.getEntityItemIndex()];
					// Empty or reaped farm plots show the label and icon of entity group 2 item 0,
					// the farm-plot count, and a fixed hint text.
					if(pObj.getEntityGroupIndex() == 3 && (pObj.getObjectStatus() == 0 || pObj.getObjectStatus() == 6)) {
						obj = game.gManager.ui.getEntityObj(2, 0);		
						objCount = getFarmPlotCount();
						obj.getIcon().drawModule(autoScaleBatch, moduleId[0][0], objArea.left + x, objArea.top + y, 0, 0, 0, (byte)0);
						game.fontTrebuchetBold_18.drawWrapped(autoScaleBatch, StringUtils.getString("Count: ~", objCount), count.left+x, 
								count.top+y+(game.fontTrebuchetBold_18.getHeight("count")/2), count.right, BitmapFont.HAlignment.CENTER);
						game.fontTrebuchetBold_16.drawWrapped(autoScaleBatch, "Farm crops to get goods, these are needed to run businesses",
								imgX, imgY, frameWidth-objArea.right-offsetX-offsetX, BitmapFont.HAlignment.CENTER);
					}
					else{
						obj.getIcon().drawModule(autoScaleBatch, moduleId[0][0], objArea.left + x, objArea.top + y, 0, 0, 0, (byte)0);
						game.fontTrebuchetBold_18.drawWrapped(autoScaleBatch, StringUtils.getString("Count: ~", objCount), count.left+x, count.top+y+(game.fontTrebuchetBold_18.getHeight("count")/2), count.right, BitmapFont.HAlignment.CENTER);
						// -1 marks "no earnings row"; decor and any group without a case keep it,
						// so only crops, trees and animals show coins and time.
						earns = -1; collectionTime = -1;
						switch(pObj.getEntityGroupIndex()){
							case 3		: 	Crops crop = game.gLoading.giDecoder.getCropsObj(true, pObj.getEntityItemIndex());
														// Crops read getValue(currentLevel, 2, 3) while
														// trees and animals read getValue(currentLevel, 6,
														// 3).
														earns = crop.getValue(currentLevel, 2, 3);	
														collectionTime = crop.getCollectionTime(); 
														break;
											
							case 4	:	Trees tree = game.gLoading.giDecoder.getTreesObj(true, pObj.getEntityItemIndex());
														earns = tree.getValue(currentLevel, 6, 3);
														collectionTime = tree.getCollectionTime();
														break;
											
							case 5	:	Animals animals = game.gLoading.giDecoder.getAnimalsObj(true, pObj.getEntityItemIndex());
														earns = animals.getValue(currentLevel, 6, 3);	
														collectionTime = animals.getCollectionTime();
														break;
											
							case 1	:	Decor decor = game.gLoading.giDecoder.getDecorObj(true, pObj.getEntityItemIndex());
														game.fontTrebuchetBold_18.drawWrapped(autoScaleBatch, decor.getDescription(), imgX, imgY, populationWidth, BitmapFont.HAlignment.CENTER);
									
						}
				
						if(earns != -1){
							game.store.drawFrame(autoScaleBatch, 48, imgX, imgY, (byte)0);							
							game.fontTrebuchetBold_14.draw(autoScaleBatch, ""+earns, textX, textY); 		
							imgY += coinsFrameHeight + offsetX;
							textY = imgY + (game.store.getDecoder().getFrameHeight(clockFrame) - fontHeight >> 1);
							game.store.drawFrame(autoScaleBatch, clockFrame, imgX, imgY, (byte)0);
							game.fontTrebuchetBold_14.draw(autoScaleBatch, StringUtils.getString("~ Min", collectionTime), textX, textY); 							
						}
					}
				}
				// The title is drawn last, at the cell's top-left, over the frame.
				game.fontJPDBlackOutline_23.drawWrapped(autoScaleBatch, obj.getLabel(), x, y, frameWidth, BitmapFont.HAlignment.CENTER);
			}
		}
	}
	
	/**
	 * Touch coordinates arrive in screen pixels, so every layout rectangle is divided by the scale
	 * ratios before comparing. Event type 0 handles category taps, the buy and close buttons, and
	 * cell picks; type 1 handles the arrows; type 2 handles drags.
	 */
	public void updateInput(GameTouchEvent present_event, GameTouchEvent previous_event) {
		int downX = present_event.getX();
		downY = present_event.getY();
		switch(present_event.getEvent()){
			case 0 : {
				int upX = present_event.getX();
				int upY = present_event.getY();
				selectedFrameIcon = getSelectedFrame(present_event);
				// Only a hit on a category icon (0 to 15) changes the category; -1 keeps the
				// current one.
				if(selectedFrameIcon >= 0 && selectedFrameIcon <= 15) selectedEntityIcon = selectedFrameIcon;
				float storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
				float storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();
				if(upX > (uiStoreX + buyMoreSlots.left)/storeScaleRatioX && upX < (uiStoreX + buyMoreSlots.left + buyMoreSlots.right)/storeScaleRatioX &&
						upY > (uiStoreY + buyMoreSlots.top)/storeScaleRatioY && upY < (uiStoreY + buyMoreSlots.top + buyMoreSlots.bottom)/storeScaleRatioY){
					// Opens alert dialogue 33 over the inventory when the buy-slots button is
					// touched.
					game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
					game.gManager.ui.uiAlert.setCurrentDialogue((byte)33);
				}
				else{ 
					float wid = ((uiStoreBackX + game.store.getDecoder().getFrameWidth(8))/storeScaleRatioX);					
					if(upX  > uiStoreBackX/storeScaleRatioX && upX < wid && upY > uiStoreCloseY/storeScaleRatioY && upY < (uiStoreCloseY + game.store.getDecoder().getFrameHeight(8))/storeScaleRatioY){
						// Clearing the lists makes the next render recount from the session data.
						resetObjs();
						game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
					}
					else entitySelection(present_event, previous_event, uiStoreY);
				}
				break;
			}
	
			case 1 : {
				float storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
				float storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();
				
				// One arrow tap scrolls by one icon step. For example, a frame-3 height of 60
				// gives 77 per step and a limit of 77 * 3.4 = 261.8.
				frameHeight = game.store.getDecoder().getFrameHeight(3) + padding;
				minPosition = frameHeight * (entityInventoryIconsArray.length - ENTITY_ICON_DISPLAY_CNT);
				
				// Arrows are ignored while the uiQManger panel is shown.
				if(!game.gManager.ui.uiQManger.isShowMe()){
					if(arrowsTouch != null){
						for(int i = 0; i < arrowsTouch.length; i++){
							if(arrows[i] == 16){ 
								if(downX > arrowsTouch[i].getX()/storeScaleRatioX && downX < (arrowsTouch[i].getX() + arrowsTouch[i].getWidth())/storeScaleRatioX &&
										downY > arrowsTouch[i].getY()/storeScaleRatioY && downY < (arrowsTouch[i].getY() + arrowsTouch[i].getHeight())/storeScaleRatioY)
									setEntityIconPadding(getEntityIconPadding() - frameHeight);
							}
							if(arrows[i] == 40){ 
								if(downX > arrowsTouch[i].getX()/storeScaleRatioX && downX < (arrowsTouch[i].getX() + arrowsTouch[i].getWidth())/storeScaleRatioX &&
										downY > arrowsTouch[i].getY()/storeScaleRatioY && downY < (arrowsTouch[i].getY() + arrowsTouch[i].getHeight())/storeScaleRatioY)
									setEntityIconPadding(getEntityIconPadding() + frameHeight);
							}
						}
					}
					// Clamps the offset and switches each arrow frame to show whether that
					// direction can still scroll.
					if(entityIconPadding >= 0 ){
						entityIconPadding = 0; 
						arrows[1] = 15;
					}
					else arrows[1] = 40;
					
					if(entityIconPadding < -minPosition){
						entityIconPadding = -minPosition; 
						arrows[0] = 39;
					}
					else arrows[0] = 16;
				}
				break;
			}
			case 2 : {
				int x = present_event.getX();
				int y = present_event.getY();	
				// A drag needs the previous sample to compute its distance.
				if(previous_event != null){
					float storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
					float storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();
					Rect entityLeftColumnRect = game.store.getDecoder().getFrameModule(-2, 55);
					// Converts the area rectangles to screen pixels; right and bottom are width
					// and height here too.
					entityLeftColumnRect.left = (int)((float)entityLeftColumnRect.left / storeScaleRatioX);
					entityLeftColumnRect.right = (int)((float)entityLeftColumnRect.right / storeScaleRatioX);
					entityLeftColumnRect.top = (int)((float)entityLeftColumnRect.top / storeScaleRatioY);
					entityLeftColumnRect.bottom = (int)((float)entityLeftColumnRect.bottom / storeScaleRatioY);
					Rect entityRightColumnRect = game.store.getDecoder().getFrameModule(-3, 55);
					entityRightColumnRect.left = (int)((float)entityRightColumnRect.left / storeScaleRatioX);
					entityRightColumnRect.right = (int)((float)entityRightColumnRect.right / storeScaleRatioX);
					entityRightColumnRect.top = (int)((float)entityRightColumnRect.top / storeScaleRatioY);
					entityRightColumnRect.bottom = (int)((float)entityRightColumnRect.bottom / storeScaleRatioY);
					Rect entityIconsRect = game.store.getDecoder().getFrameModule(-1, 55);
					entityIconsRect.left = (int)((float)entityIconsRect.left / storeScaleRatioX);
					entityIconsRect.right = (int)((float)entityIconsRect.right / storeScaleRatioX);
					entityIconsRect.top = (int)((float)entityIconsRect.top / storeScaleRatioY);
					entityIconsRect.bottom = (int)((float)entityIconsRect.bottom / storeScaleRatioY);
					if(x > uiStoreX + entityLeftColumnRect.left && x < uiStoreX + entityRightColumnRect.left + entityRightColumnRect.right && 
							y > uiStoreY + entityLeftColumnRect.top && y < uiStoreY + entityLeftColumnRect.top + entityLeftColumnRect.bottom){
						// A drag inside the grid scrolls the slot list.
						scrollVerticalStore(present_event, previous_event);
					}
					else if(x > uiStoreX + entityIconsRect.left && x < uiStoreX + entityIconsRect.left + entityIconsRect.right && 
							y > uiStoreY + entityIconsRect.top && y < uiStoreY + entityIconsRect.top + entityIconsRect.bottom){
						int y1 = present_event.getY();
						int y2 = previous_event.getY();
						float time = 2;
						// A drag inside the icon column moves it by twice the finger distance and
						// is then clamped like the arrow taps.
						entityIconPadding = entityIconPadding + (y1-y2)*time;
						if(entityIconPadding >= 0){
							entityIconPadding = 0; 
							arrows[1] = 15;
						}
						else arrows[1] = 40;

						if(entityIconPadding < -minPosition){
							entityIconPadding = -minPosition;
							// After clamping this test always holds when frameHeight is positive,
							// so the arrow switches to 39.
							if(entityIconPadding < -minPosition + frameHeight) arrows[0] = 39;
						}
						else arrows[0] = 16;
					}
				}
				break;
			}
		}
	}
	
	private void scrollVerticalStore(GameTouchEvent present_event, GameTouchEvent previous_event) {
		// This call refreshes selectedObs even when the full view then overrides the count.
		int itemCnt = getEntityElementCount(getEntityIcon());
		if(inventoryObjs != null && getEntityIcon() == 15) itemCnt = getTotalSlotsOccupied() + (getTotalSlots() - getTotalInventoryObjs());
		// With fewer than 3 items everything fits and the offset is left unchanged.
		if(itemCnt >= ENTITY_ELEMENT_DISPLAY_CNT-1){
			int y1 = present_event.getY(); 
			int y2 = previous_event.getY();
			float time = 2;
			int boxFrameHeight = game.store.getDecoder().getFrameHeight(56);
			// Rows round up: 7 items give 3 + 1 = 4 rows.
			int rows = (itemCnt / 2) + (itemCnt % 2);
			int padding = 20;
			// Content height minus the visible height, plus 10. For example, 4 rows of 100 with
			// 20-unit gaps give 460, so with a 300-high view the offset can reach -170.
			int boxMinPosition = ((rows*boxFrameHeight) + ((rows-1)*padding)) - game.store.getDecoder().getFrameModule(-2, 1).bottom 
					+ 10;
			
			// The drag distance is doubled, matching the icon-column drag.
			entityElementPadding = (int)(entityElementPadding+(y1-y2)*time);
			if(entityElementPadding >= 0) entityElementPadding = 0;
			// A negative limit, when the content is shorter than the view, is treated as 0 so the
			// grid cannot scroll at all.
			if(entityElementPadding < -Math.max(boxMinPosition, 0)) entityElementPadding = -Math.max(boxMinPosition, 0);
		}
	}

	private void entitySelection(GameTouchEvent present_event, GameTouchEvent previous_event, int startPos){
		float objX;
		float objY;
		float objWidth;
		float objHeight;
		
		int x = present_event.getX();
		int y = present_event.getY();
		int frameBackground = 44;
		int heightLimit = -20;
		
		// The grid of frame 55 uses module -2; any other start position tests module -20 of frame
		// 44.
		if(startPos == uiStoreY) { frameBackground = 55; 		heightLimit = -2;
		}
		float storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
		float storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();

		float stPos = ((game.store.getDecoder().getFrameModule(heightLimit, frameBackground).top) + startPos)/ storeScaleRatioY; 
		float endPos = game.store.getDecoder().getFrameModule(heightLimit, frameBackground).bottom / storeScaleRatioY;
		
		// Cell regions were recorded at draw time with the scroll offset already applied, so they
		// match what is on screen; the y-range check ignores taps on cells scrolled outside the
		// clipped area.
		if(y >= stPos && y <= (stPos + endPos) && entityElementsTouch != null){
			for(short i=0; i<entityElementsTouch.length; i++){
				objX = entityElementsTouch[i].getX()/storeScaleRatioX;
				objY = entityElementsTouch[i].getY()/storeScaleRatioY;
				objWidth = entityElementsTouch[i].getWidth()/storeScaleRatioX;
				objHeight = entityElementsTouch[i].getHeight()/storeScaleRatioY;

				// The first cell containing the point wins; empty-slot cells also match, and
				// checkEntitySelection then finds no object.
				if(x > objX && x < objX + objWidth && y > objY && y < objY + objHeight){
					selectedEntityElement = (short)i;
					checkEntitySelection();
					break;
				}
			}
		}
	}	

	
	private void checkEntitySelection() {
		PlacableObject pObj = null;
		DisplayObjects dObj = null;
		// In the full view, an index past the list is an empty slot and leaves dObj null, so
		// nothing happens.
		if(getEntityIcon() == 15){
			if(inventoryObjs != null && inventoryObjs.size() > 0 && selectedEntityElement < inventoryObjs.size())
				dObj = inventoryObjs.get(selectedEntityElement);
		}
		else if(getEntityIcon() != 15) dObj = selectedObs.get(selectedEntityElement);
		
		if(dObj != null) pObj = dObj.getObj();
		game.gManager.gameSocial.gamePlaceNEditObj.temp_obj = pObj;
		if(game.gManager.gameSocial.gamePlaceNEditObj.temp_obj != null){
			// Clearing the lists forces a full recount on the next inventory render, which
			// replaces the counter changes made below.
			tempObjFromInventory = true;
			resetObjs();
			// Takes the object out of storage before the slot counters are adjusted.
			pObj.moveToInventory(false);
			totalInventoryObjs--;
			if(game.gManager.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) totalSlotsOccupied--;
			else{
				// A shared slot is freed only when this was its last object.
				if(inventoryObjsInfo[getGroup(pObj.getEntityGroupIndex())][pObj.getEntityItemIndex()] == 1) {
					totalSlotsOccupied--;
					inventoryObjsInfo[getGroup(pObj.getEntityGroupIndex())][pObj.getEntityItemIndex()] = 0;
				}
			}
			
			game.gManager.ui.setUiState(GameUI.UI_STATE_EDIT);
			game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.setAnimationState((byte)2);
			game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.resetReverseAnim();
			// Any object already being edited gets type -1 and its session id refreshed before the
			// chosen one replaces it.
			if(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject != null){
				game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().setObjectType((byte)-1);
				game.gManager.ui.updateSessionId(game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj(), 
						game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getSessionId());
			}
			game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject = dObj;
			game.gManager.gameSocial.gamePlaceNEditObj.tempObjectHold = true;
			game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject = true;
			game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.setObjectType((byte) 1);
			game.gManager.gameSocial.gamePlaceNEditObj.wrong_move = game.gManager.gameSocial.gamePlaceNEditObj.updateWrongMove();
			// Takes the camera position plus half the screen scaled by zoom as the anchor; the
			// object is then offset by half its grid width and half its sprite height from that
			// point.
			int temp_x = (int) (game.camera.position.x  + game.camera.zoom * (Gdx.graphics.getWidth() >> 1));
			int temp_y = (int) (game.camera.position.y + game.camera.zoom * (Gdx.graphics.getHeight() >> 1));
			int sprit_height = game.gManager.ui.getEntitySpriteHeight(pObj.getEntityGroupIndex(), pObj.getEntityItemIndex());
			int obj_x = temp_x - game.gManager.ui.getEntityElementGridWidth(game.gManager.gameSocial.gamePlaceNEditObj.temp_obj) / 2 ;
			int obj_y = temp_y - sprit_height / 2 ;
			game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.setDrawX(obj_x);
			game.gManager.gameSocial.gamePlaceNEditObj.temp_obj.setDrawY(obj_y);
			game.gManager.gameSocial.gamePlaceNEditObj.updateRowNColumn(game.gManager.gameSocial.gamePlaceNEditObj.temp_obj);
			game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().setDrawX(obj_x);
			game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().setDrawY(obj_y);
			// The starting position and flip are kept so the editor can return the object to them.
			game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectInitialDrawPt.x = obj_x;
			game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectInitialDrawPt.y = obj_y;
			game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObjectInitialFilp = game.gManager.gameSocial.gamePlaceNEditObj.editPlacedObject.getObj().getFlip();
		}
	}

	/**
	 * Returns the entity group of the touched category tab, or -1. Any hit also resets the grid
	 * scroll, since the new category's list starts at the top.
	 */
	public byte getSelectedFrame(GameTouchEvent present_event) {
		float objX, objY, objWidth, objHeight;
		byte noFrame = -1;
		int x = present_event.getX();
		int y = present_event.getY();
		float storeScaleRatioX = (float)supportedResol[0].x/(float)Gdx.graphics.getWidth();
		float storeScaleRatioY = (float)supportedResol[0].y/(float)Gdx.graphics.getHeight();
		// The icon column is tested with frame 55's module -1, while renderEntityIcons clips with
		// frame 1's module -1.
		Rect iconsRect = game.store.getDecoder().getFrameModule(-1, 55);
		iconsRect.left = (int)((float)iconsRect.left / storeScaleRatioX);
		iconsRect.right = (int)((float)iconsRect.right / storeScaleRatioX);
		iconsRect.top = (int)((float)iconsRect.top / storeScaleRatioY);
		iconsRect.bottom = (int)((float)iconsRect.bottom / storeScaleRatioY);
		if(x > uiStoreX + iconsRect.left && x < uiStoreX + iconsRect.left + iconsRect.right && y > uiStoreY + iconsRect.top && 
				y < uiStoreY + iconsRect.top + iconsRect.bottom){
			for(int i = 0; i<entityIconsTouch.length; i++){
				objX = entityIconsTouch[i].getX()/storeScaleRatioX;
				objY = entityIconsTouch[i].getY()/storeScaleRatioY;
				objWidth = entityIconsTouch[i].getWidth()/storeScaleRatioX;
				objHeight = entityIconsTouch[i].getHeight()/storeScaleRatioY;
				if(x > objX && x < objX + objWidth && y > objY && y < objY + objHeight){
					entityElementPadding = 0;
					setEntityIconIndex(i);
					// objGroupingArray maps the tab position to the group value stored as the
					// current category.
					return objGroupingArray[i];
				}
			}
		}
		return noFrame;
	}

	/**
	 * Both lists are rebuilt lazily: inventoryObjs by renderEntityElements and selectedObs by
	 * getEntityElementCount.
	 */
	public void resetObjs(){
		inventoryObjs = null;
		selectedObs = null;
	}
	
	/**
	 * Filters inventoryObjs into a new selectedObs for the current category. It returns the full
	 * list size in the full view, otherwise the filtered size, or 0 when neither list exists.
	 */
	private int getEntityElementCount(int entityIndex) {
		if(inventoryObjs != null && inventoryObjs.size() > 0){
			selectedObs = new ArrayList<DisplayObjects>();
			for(int i = 0; i < inventoryObjs.size(); i++){
				int group = inventoryObjs.get(i).getObj().getEntityGroupIndex();
				// Empty or reaped farm plots are listed under group 2
				if(group == 3 && (inventoryObjs.get(i).getObj().getObjectStatus() == 0 || inventoryObjs.get(i).getObj().getObjectStatus() == 6)) group = 2;
				if(group == getEntityIcon())
					selectedObs.add(inventoryObjs.get(i));
			}
		}
		return inventoryObjs != null && getEntityIcon() == 15 ? inventoryObjs.size() : selectedObs != null ? selectedObs.size() : 0;
	}
	
	public short getEntityIcon() {
		return selectedEntityIcon;
	}

	public void setEntityIcon(short selectedEntityIcon) {
		this.selectedEntityIcon = selectedEntityIcon;
	}

	public int getEntityIconIndex() {
		return entityIconIndex;
	}

	public void setEntityIconIndex(int entityIconIndex) {
		this.entityIconIndex = entityIconIndex;
	}
	
	public float getEntityIconPadding() {
		return entityIconPadding;
	}

	public void setEntityIconPadding(float entityIconPadding) {
		this.entityIconPadding = entityIconPadding;
	}

	public void setTotalSlots(int defaultSlots) {
		totalSlots = defaultSlots;
	}

	public int getTotalSlots() {
		return totalSlots;
	}

	/**
	 * Maps an entity group to its inventoryObjsInfo row: decor 1 to 0, animals 5 to 1, trees 4 to
	 * 2, crops 3 to 3. Any other group returns -1.
	 */
	public int getGroup(int group) {
		int i = -1;
		switch(group){
			case 1		:  	 	i = GRP_DECORS;		break;
			case 5		: 		i = GRP_ANIMALS;	break;
			case 4		: 		i = GRP_TREES;		break;
			case 3		:  		i = GRP_CROPS;		break;
		}
		return i;
	}
	
	public int getTotalSlotsOccupied() {
		return totalSlotsOccupied;
	}

	public void setTotalSlotsOccupied(int totalSlotsOccupied) {
		this.totalSlotsOccupied = totalSlotsOccupied;
	}
}
